/*
 * Builds a small stochastic Petri net of five places and three exponential transitions and solves
 * it for its steady state. It then prints the value of one reward measure, the probability that
 * maquina holds one token. Places, transitions and the measure are gathered into lists, wrapped in
 * an EDSPN and handed to the facade's stationary analysis.
 */
package teste;

import java.util.ArrayList;
import java.util.List;

import org.obnotec.model.ProgressListener;
import org.obnotec.tools.MercuryFacade;
import org.obnotec.tools.spn.EvaluatorParserException;
import org.obnotec.tools.spn.MarkingErrorException;
import org.obnotec.tools.spn.model.ArcInput;
import org.obnotec.tools.spn.model.ArcOutput;
import org.obnotec.tools.spn.model.Definition;
import org.obnotec.tools.spn.model.DelayParameter;
import org.obnotec.tools.spn.model.EDSPN;
import org.obnotec.tools.spn.model.LabelModel;
import org.obnotec.tools.spn.model.Place;
import org.obnotec.tools.spn.model.RewardMeasure;
import org.obnotec.tools.spn.model.Transition;
import org.obnotec.tools.spn.model.TransitionExponential;
import org.obnotec.tools.spn.parser.ParsedRewardMeasure;

public class Main2 {

	public static void main(String[] args) throws EvaluatorParserException, MarkingErrorException, Exception {

		// Definitions, delay parameters and label models stay empty but are still passed on.
		ArrayList<Place> places = new ArrayList<>();
		ArrayList<Transition> transitions = new ArrayList<>();
		ArrayList<LabelModel> labelModels = new ArrayList<>();
		ArrayList<RewardMeasure> rewardMeasures = new ArrayList<>();
		ArrayList<Definition> definitions = new ArrayList<>();
		ArrayList<DelayParameter> parameters = new ArrayList<>();
		
		//places
		Place porcas = new Place("porcas",6);
		Place parafusos = new Place("parafusos", 6);
		Place maquina = new Place("maquina", 1);
		Place pacote = new Place("pacote", 0);
		Place deposito = new Place("deposito", 0);
		
		places.add(porcas);
		places.add(parafusos);
		places.add(maquina);
		places.add(pacote);
		places.add(deposito);
		
		//inputs and outputs
		
		//reabastece
		double delay = 1;
		Transition reabastece = new TransitionExponential("reabastece", delay);
		// reabastece can fire only once deposito holds 2 tokens, which happens after two
		// enviaPacote firings. It then adds 6 tokens each to porcas and parafusos.
		ArcInput a1 = new ArcInput(deposito, 2);
		ArcOutput a2 = new ArcOutput(porcas, 6);
		ArcOutput a3 = new ArcOutput(parafusos, 6);
		
		ArrayList<ArcInput> inputs1 = new ArrayList<>();
		inputs1.add(a1);
		
		ArrayList<ArcOutput> outputs1 = new ArrayList<>();
		outputs1.add(a2);
		outputs1.add(a3);
		
		reabastece.setArcInputs(inputs1);
		reabastece.setArcOutputs(outputs1);
		
		//monta pacote
		Transition montaPacote = new TransitionExponential("montaPacote", delay);
		ArcInput a4 = new ArcInput(porcas, 3);
		ArcInput a5 = new ArcInput(parafusos, 3);
		// The single maquina token allows at most one pacote token at a time. Starting from
		// (6,6,1,0,0), montaPacote gives (3,3,0,1,0) and enviaPacote gives (3,3,1,0,1); then come
		// (0,0,0,1,1) and (0,0,1,0,2), and reabastece returns to (6,6,1,0,0), one finite cycle.
		ArcInput a6 = new ArcInput(maquina, 1);
		ArcOutput a7 = new ArcOutput(pacote, 1);
		
		ArrayList<ArcInput> inputs2 = new ArrayList<>();
		inputs2.add(a4);
		inputs2.add(a5);
		inputs2.add(a6);
		
		ArrayList<ArcOutput> outputs2 = new ArrayList<>();
		outputs2.add(a7);
		
		montaPacote.setArcInputs(inputs2);
		montaPacote.setArcOutputs(outputs2);
		
		//envia pacote
		Transition enviaPacote = new TransitionExponential("enviaPacote", 100);
		// enviaPacote is built with 100 instead of the shared value 1; it returns the maquina
		// token and adds one token to deposito.
		ArcInput a8 = new ArcInput(pacote, 1);
		ArcOutput a9 = new ArcOutput(maquina, 1);
		ArcOutput a10 = new ArcOutput(deposito, 1);
		
		ArrayList<ArcInput> inputs3 = new ArrayList<>();
		inputs3.add(a8);
		
		ArrayList<ArcOutput> outputs3 = new ArrayList<>();
		outputs3.add(a9);
		outputs3.add(a10);
		
		enviaPacote.setArcInputs(inputs3);
		enviaPacote.setArcOutputs(outputs3);
		
		transitions.add(reabastece);
		transitions.add(montaPacote);
		transitions.add(enviaPacote);		
		
		RewardMeasure r1 = new RewardMeasure("r1", "P{#maquina=1}");
		rewardMeasures.add(r1);
		
		
		EDSPN _edspn = new EDSPN(places, transitions, rewardMeasures, parameters, labelModels);
		_edspn.setDefinitions(definitions);
		
		MercuryFacade _facade = MercuryFacade.getInstance();
		
		// Selects the non-Gauss-Seidel technique, with a tolerance of 1e-7 and an iteration cap of
		// 1.
		boolean isGausSeidelNumericalTechnique = false;
		double maxError = 1e-7;
		int maxIterations = 1;
		
		ProgressListener listener = new ProgressListener() {
			
			@Override
			public void update(Object... object) {}

			@Override
			public void finish(Object... object) {}
		};
		
		List<ParsedRewardMeasure> listParsedRewardMeasures =  _facade.executeSPNStationaryAnalysis(_edspn, isGausSeidelNumericalTechnique,
				maxError, maxIterations, listener, listener,
				listener, false, "");
		
		for (ParsedRewardMeasure measure : listParsedRewardMeasures) {
			// Evaluates each parsed measure's expression and prints one line per measure.
			System.out.println(measure.getExpression().evaluate(true));
		}
		
	}

}
