/*
 * Builds a five-state continuous-time Markov chain by hand, with every transition rate set to 1.
 * It starts the chain in s0 with certainty and runs a uniformization transient analysis through
 * the shared facade. The progress callbacks do nothing, so no output is produced here.
 */
package teste;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.obnotec.model.ProgressListener;
import org.obnotec.tools.MercuryFacade;
import org.obnotec.tools.ctmc.model.CTMC;
import org.obnotec.tools.ctmc.model.MarkovSpace;
import org.obnotec.tools.spn.FileHandler;

public class Main {

	public static void main(String[] args) {
		MercuryFacade _facade = MercuryFacade.getInstance();
		// Ignores every update and finish event; the same listener fills both listener slots of
		// the analysis call.
		ProgressListener progListener = new ProgressListener() {
			
			@Override
			public void update(Object... object) {
				
			}
			
			@Override
			public void finish(Object... object) {
				
			}
		};
		
		MarkovSpace s0 = new MarkovSpace("s0");
		MarkovSpace s1 = new MarkovSpace("s1");
		MarkovSpace s2 = new MarkovSpace("s2");
		MarkovSpace s3 = new MarkovSpace("s3");
		MarkovSpace s4 = new MarkovSpace("s4");
		
		double rate = 1;
		
		// Each link is recorded on both states, as an output arc of the source and an input arc of
		// the target. The links are s0 to s2, s2 to s1 and s3, s1 and s3 to s4, and s4 back to s0,
		// so s2 is left at a total rate of 2.
		s0.addInputArc(s4, rate);
		s0.addOutputArc(s2, rate);
		
		s1.addInputArc(s2, rate);
		s1.addOutputArc(s4, rate);
		
		s2.addInputArc(s0, rate);
		s2.addOutputArc(s3, rate);
		s2.addOutputArc(s1, rate);
		
		s3.addInputArc(s2, rate);
		s3.addOutputArc(s4, rate);
		
		s4.addInputArc(s1, rate);
		s4.addInputArc(s3, rate);
		s4.addOutputArc(s0, rate);
		
		ArrayList<MarkovSpace> spaces = new ArrayList<>();
		spaces.add(s0);
		spaces.add(s1);
		spaces.add(s2);
		spaces.add(s3);
		spaces.add(s4);
		
		// Puts all probability on s0, and the five entries sum to 1; LinkedHashMap keeps them in
		// state order.
		LinkedHashMap<String, Double> initialStates = new LinkedHashMap<>();
		initialStates.put("s0", 1.0);
		initialStates.put("s1", 0.0);
		initialStates.put("s2", 0.0);
		initialStates.put("s3", 0.0);
		initialStates.put("s4", 0.0);
		
		CTMC ctmc = new CTMC(spaces);
		// The matrix is generated before the analysis call that receives this chain.
		ctmc.generateMatrix();
	
		_facade.executeCTMCTransientAnalysis(
				"100", 
				"0.1", 
				" 0.0000000001", 
				"Uniformization", 
				initialStates, 
				progListener, 
				progListener, 
				false, 
				FileHandler.getNullFileHandler(), 
				false, 
				ctmc, 
				false, 
				null);
	
		
	}
		
}
