/*
 * Reads a textual eDSPN net description into an EDSPN model and writes such a model back out in
 * the same layout. generateModel walks the file with one Scanner, skipping forward to each
 * section's header line and handing off to one reader method per section: marking parameters,
 * places, delay parameters, transitions with their arcs, then the marking-dependent expressions
 * that patch transitions and arcs, and finally reward measures. The static edspn field is shared
 * state: each list is stored into it as soon as it is read, because later readers resolve names
 * against it, so the section order cannot change. exportFile is static and emits the keywords and
 * headers that generateModel searches for.
 */
package org.obnotec.tools.spn.simulator.entities;

import java.awt.geom.Point2D;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import org.obnotec.tools.Util.Util;
import org.obnotec.tools.spn.model.Arc;
import org.obnotec.tools.spn.model.ArcInhibitor;
import org.obnotec.tools.spn.model.ArcInput;
import org.obnotec.tools.spn.model.ArcOutput;
import org.obnotec.tools.spn.model.DelayParameter;
import org.obnotec.tools.spn.model.EDSPN;
import org.obnotec.tools.spn.model.FiringPolicy;
import org.obnotec.tools.spn.model.MarkingParameter;
import org.obnotec.tools.spn.model.Place;
import org.obnotec.tools.spn.model.RaceType;
import org.obnotec.tools.spn.model.RewardMeasure;
import org.obnotec.tools.spn.model.Transition;
import org.obnotec.tools.spn.model.TransitionExponential;
import org.obnotec.tools.spn.model.TransitionImmediate;
import org.obnotec.tools.spn.model.expressions.IfElseExpression;
import org.obnotec.tools.spn.simulator.randomvariates.DefaulRandomParameterProvider;
import org.obnotec.tools.spn.simulator.randomvariates.ExponentialRandomVariateGenerator;
import org.obnotec.tools.spn.simulator.randomvariates.IRandomParameterProvider;
import org.obnotec.tools.spn.simulator.randomvariates.RandomVariateGenerator;

public class ModelGenerator implements InterfaceModelGenerator{
	/**
	 * Created fresh by generateModel and closed when it returns; every reader method consumes
	 * tokens from it, so they only work during a generateModel call.
	 */
	private Scanner scanner;//variable externa para leer el archivo Ej.mod
	/**
	 * Static, so the model being built is visible through getEdspn and to every reader; after a
	 * failed parse it holds the model built up to that point.
	 */
	private static EDSPN edspn;
	private File file;
	
	/**
	 * Consumes the next whitespace-separated token and throws an exception naming the expected
	 * keyword if it differs; used to check the fixed keywords that open records and sections.
	 */
	private void expectSentence(String text) throws Exception {
		if (!scanner.next().equals(text))
			throw new Exception("Error generateModel: " + text);
	}
	public ModelGenerator(File pfile) {
		file=pfile;
	}
	public static EDSPN getEdspn(){
		return edspn;
	}
	/**
	 * Reads numberMarkingParameters MARKPAR records of name, integer value and x/y position; the
	 * position is parsed to get past its tokens, but the MarkingParameter is built from name and
	 * value only.
	 */
	public ArrayList<MarkingParameter> getMarkingParameters(int numberMarkingParameters) throws Exception {
		ArrayList<MarkingParameter> markingParameters = new ArrayList<MarkingParameter>(
				numberMarkingParameters);

		for (int i = 0; i < numberMarkingParameters; i++) {
			expectSentence("MARKPAR");
			// nombre
			String name = scanner.next(); // Ej. m3
			// valor
			int value = scanner.nextInt(); // Ej. 0
			// posición
			double xPos = Double.parseDouble(scanner.next()); // Ej. 2.05
			double yPos = Double.parseDouble(scanner.next()); // Ej. 3.3
			// Drops anything left on the record line, so extra trailing tokens do not shift the
			// next record.
			scanner.nextLine();
			Point2D positionMarkingP = new Point2D.Double(xPos, yPos);

			markingParameters.add(new MarkingParameter(name, value));
		}
		return markingParameters;
	}
	/**
	 * Reads numberPlaces PLACE records of name, marking, place position and tag position. Must run
	 * after edspn.setMarkingParameters, because a marking given as a parameter name is resolved
	 * through edspn.
	 */
	public ArrayList<Place> getPlaces(int numberPlaces) throws Exception{
		ArrayList<Place> places = new ArrayList<>(numberPlaces);
		for (int i = 0; i < numberPlaces; i++) {
			expectSentence("PLACE");
			// nombre
			String name = scanner.next(); // Ej. m3
			// marca
			String StringTemp=scanner.next();
			int initialMarking=0;
			// A numeric marking such as 3 is used directly; any other token, such as m3, is taken
			// as a marking-parameter name and the place starts with that parameter's value. A name
			// not in the list makes indexOf return -1, and get(-1) throws
			// IndexOutOfBoundsException.
			try{
				initialMarking=Integer.parseInt(StringTemp);
			}catch(NumberFormatException n){
				// la marca es el nombre de un parametro de marcado
				ArrayList<MarkingParameter> ArrayMarking=edspn.getMarkingParameters();
				MarkingParameter m=ArrayMarking.get(ArrayMarking.indexOf(new MarkingParameter(StringTemp,0)));
				initialMarking=m.getValue();
			}
			double xPos = Double.parseDouble(scanner.next()); // Ej. 2.05
			double yPos = Double.parseDouble(scanner.next()); // Ej. 3.3
			Point2D.Double positionPlace = new Point2D.Double(xPos, yPos);
			// posición
			xPos = Double.parseDouble(scanner.next()); // Ej. 2.05
			yPos = Double.parseDouble(scanner.next()); // Ej. 3.3
			Point2D.Double positionTag = new Point2D.Double(xPos, yPos);
			// Each Place is given a reference to the shared model.
			places.add(new Place(name, initialMarking, positionPlace, positionTag,getEdspn()));
			scanner.nextLine();
		}
		return places;
	}
	
	/**
	 * Reads numberDelayParameters DELAYPAR records of name, real value and position; unlike
	 * marking parameters, the position is kept on the object.
	 */
	public ArrayList<DelayParameter> getDelayParameters(int numberDelayParameters)throws Exception {
		String StringTemp;
		ArrayList<DelayParameter> delayParameters = new ArrayList<DelayParameter>(numberDelayParameters);
		for (int i = 0; i < numberDelayParameters; i++) {
			double value=0;
			expectSentence("DELAYPAR");
			// Nombre
			String name = scanner.next(); // Ej. lambda
			// Valor
			StringTemp = scanner.next(); // Ej. 0.120000
			value=Double.parseDouble(StringTemp);
			// Posición
			double xPos = Double.parseDouble(scanner.next()); // Ej. 2.05
			double yPos = Double.parseDouble(scanner.next()); // Ej. 3.3
			Point2D.Double point2D=new Point2D.Double(xPos, yPos);
			delayParameters.add(new DelayParameter(name, value,point2D));
			scanner.nextLine();
		}
		return delayParameters;
	}
	/**
	 * Reads numberArcInput arc lines of the form multiplicity, place name and count of
	 * intermediate points, each followed by that many point lines. Places are looked up in edspn,
	 * so setPlaces must already have been called.
	 */
	public ArrayList<ArcInput> getArcInputs(int numberArcInput) throws Exception{
		ArrayList<ArcInput> arcInputs = new ArrayList<>(numberArcInput);
		for (int arcIndex = 0; arcIndex < numberArcInput; arcIndex++) {
			String stringMultiplicity = scanner.next();
			int multiplicity=0;
			// The token <MD> marks a marking-dependent multiplicity: the arc gets 0 here, and
			// updateArcsMultiplicty attaches the expression later when a matching CARDINALITY
			// entry exists.
			if(!stringMultiplicity.equals("<MD>")){//puede ser una MD 
				multiplicity = Integer.parseInt(stringMultiplicity); 
			}
			String placeName = scanner.next();
			ArrayList<Place>places=edspn.getPlaces();
			// A probe Place holding the name and marking 0 is searched with indexOf; a name not in
			// the list gives -1, and the following get throws.
			int index=places.indexOf(new Place(placeName, 0, getEdspn()));
			Place place = places.get(index);
			arcInputs.add(new ArcInput(place,multiplicity));
			int points = scanner.nextInt();// puntos intermedios del arco, se descartan
			// Finishes the arc line itself; the loop then skips one line per intermediate point,
			// so a count of 2 consumes the arc line plus two more, and the next arc starts on its
			// own line.
			scanner.nextLine(); 
			for (int i = 0; i < points; i++) {
				scanner.nextLine();
			}
		}
		return arcInputs;
	}
	
	/**
	 * Same line layout, <MD> handling and place lookup as getArcInputs, producing output arcs.
	 */
	public ArrayList<ArcOutput> getArcOutputs(int numberArcOutout) throws Exception{
		ArrayList<ArcOutput> arcOutputs = new ArrayList<>(numberArcOutout);
		for (int arcIndex = 0; arcIndex < numberArcOutout; arcIndex++) {
			String stringMultiplicity = scanner.next();
			int multiplicity=0;
			if(!stringMultiplicity.equals("<MD>")){//puede ser una MD 
				multiplicity = Integer.parseInt(stringMultiplicity); 
			}
			String placeName = scanner.next();
			ArrayList<Place>places=edspn.getPlaces();
			int index=places.indexOf(new Place(placeName,0,getEdspn()));
			Place place = places.get(index);
			arcOutputs.add(new ArcOutput(place , multiplicity));
			int points = scanner.nextInt();// puntos intermedios del arco, se descartan
			scanner.nextLine(); 
			for (int i = 0; i < points; i++) {
				scanner.nextLine();
			}
		}
		return arcOutputs;
	}
	
	/**
	 * Inhibitor arcs use the same layout, but the multiplicity is read with nextInt, so an <MD>
	 * token here raises InputMismatchException.
	 */
	private ArrayList<ArcInhibitor> getArcInhibitor(int numberArcInhibit){
		ArrayList<ArcInhibitor> arcInhibitors = new ArrayList<ArcInhibitor>(numberArcInhibit);
		for (int arcIndex = 0; arcIndex < numberArcInhibit; arcIndex++) {
			int multiplicity=scanner.nextInt();
			String placeName = scanner.next();
			ArrayList<Place>places=edspn.getPlaces();
			int index=places.indexOf(new Place(placeName,0,getEdspn()));
			Place place = places.get(index);
			arcInhibitors.add(new ArcInhibitor(place , multiplicity));
			int points = scanner.nextInt();// puntos intermedios del arco, se descartan
			scanner.nextLine(); 
			for (int i = 0; i < points; i++) {
				scanner.nextLine();
			}
		}
		return arcInhibitors;
	}
	/**
	 * Reads numberTransitions TRANSITION records, each a header line followed by its INPARCS,
	 * OUTPARCS and INHARCS blocks, and builds an exponential or immediate transition from the kind
	 * token. Delay parameters and places must already be stored in edspn.
	 */
	public ArrayList<Transition> getTransitions(int numberTransitions) throws Exception {
		ArrayList<Transition> transitions = new ArrayList<>(numberTransitions);
		for (int i = 0; i < numberTransitions; i++) {
			expectSentence("TRANSITION");
			//nombre
			String name = scanner.next(); // Ej. t1
			//delay
			String stringTemp = scanner.next();
			// The delay defaults to 1 and stays 1 for the token <MD>. A number such as 0.12 is
			// used as is; any other token is looked up as a delay-parameter name and that
			// parameter's value is used.
			double delay=1;
			if(!stringTemp.equals("<MD>")){//puede ser una MD 
				try{
					delay=Double.parseDouble(stringTemp);
				}catch (NumberFormatException n) {
					ArrayList<DelayParameter> delayParameters=edspn.getDelayParameters();
					DelayParameter delayTemp=delayParameters.get(delayParameters.indexOf(new DelayParameter(stringTemp,0.0)));
					delay=delayTemp.getValue();
				}
			}
			//Firing policy
			FiringPolicy firingPolicy = null;
			// Only SS and IS are accepted; any other firing-policy token aborts the whole parse
			// with an exception.
			String firingType = scanner.next(); // Ej. SS
			if (firingType.equals("SS")) 
				firingPolicy = FiringPolicy.SINGLE_SERVER;
			else if (firingType.equals("IS"))
				firingPolicy = FiringPolicy.INFINITY_SERVER;
			else
				throw new Exception("Error: Server policy not exist");
			//Kind=Tipo de transicion
			String kind = scanner.next(); // Ej. EXP
			//Race type
			RaceType raceType=null;
			// RS, RA and RE map to the three race types; any other token aborts the parse.
			String race = scanner.next(); // Ej. RS
			if(race.equals("RS"))
				raceType=RaceType.RACE_WITH_RESAMPLING;
			else if (race.equals("RA")){
				raceType=RaceType.RACE_WITH_AGE_MEMORY;
			}else if(race.equals("RE")){
				raceType=RaceType.RACE_WITH_ENABLING_MEMORY;
			}else
				throw new Exception("Error: Race Type not exist");
			//Prioridad
			String stringPriority = scanner.next();
			// Parsed as an integer; the four tokens after it (orientation, phase, group, group
			// weight) are read only to move past them.
			int priority = Integer.parseInt(stringPriority);
			//oriationt no importa
			scanner.next();
			//phase no importa
			scanner.next();
			//group
			scanner.next();
			//group weight
			scanner.next();
			// posición transicion
			double xPos = Double.parseDouble(scanner.next()); // Ej. 2.05
			// The y values of both the transition and its tag are stored 0.35 lower than in the
			// file, and exportFile adds 0.35 back; a file value of 3.3 is held as about 2.95.
			double yPos = Double.parseDouble(scanner.next());//  3.3
			yPos -= 0.35;
			Point2D.Double positionTrans = new Point2D.Double(xPos, yPos);
			// Esto es para los nombres de las transiciones
			xPos = Double.parseDouble(scanner.next()); // Ej. 2.05
			yPos = Double.parseDouble(scanner.next()); // Ej. 3.3
			yPos -= 0.35;
			Point2D.Double positionTag = new Point2D.Double(xPos, yPos);
			// Ends the header line; any further tokens on it, such as the two shift values
			// exportFile writes, are dropped.
			scanner.nextLine();
			
			// Read input arcs
			expectSentence("INPARCS");
			// Each arc block starts with its keyword and a count, and the arc readers leave the
			// scanner at the start of the line after the block, ready for the next keyword.
			int numberArcInput = scanner.nextInt(); // Ej 1
			ArrayList<ArcInput> arcInputs = getArcInputs(numberArcInput);
			// Read output arcs
			expectSentence("OUTPARCS");
			int numberArcOutput = scanner.nextInt();
			ArrayList<ArcOutput> arcOutputs = getArcOutputs(numberArcOutput);
			// Read inhibitor arcs
			expectSentence("INHARCS");
			int numberArcInhibit = scanner.nextInt();
			ArrayList<ArcInhibitor> arcInhibitors =getArcInhibitor(numberArcInhibit);
			
			// The arcs are read before the kind is checked. For EXP the delay becomes the Mean
			// delay parameter of an exponential variate generator, the same key exportFile reads
			// back; for IM it is passed to the TransitionImmediate constructor; any other kind
			// aborts the parse.
			if (kind.equals("EXP")) {
				Map<String, IRandomParameterProvider> map= new HashMap<String, IRandomParameterProvider>();
				map.put("Mean delay", new DefaulRandomParameterProvider(delay));
				RandomVariateGenerator randomVariateGenerator=new ExponentialRandomVariateGenerator(map);
				TransitionExponential transitionExponential=new TransitionExponential(name, randomVariateGenerator, firingPolicy, raceType, arcInputs, arcOutputs, arcInhibitors, positionTrans, positionTag, priority);
				transitions.add(transitionExponential);
			} else if (kind.equals("IM")) {
				TransitionImmediate transitionImmediate = new TransitionImmediate(name, delay, firingPolicy, raceType, arcInputs, arcOutputs, arcInhibitors, positionTrans,positionTag, priority);
				transitions.add(transitionImmediate);
			} else
				throw new Exception("Error: Unkwon type transition");
		}
		return transitions;
	}
	/**
	 * Reads FUNCTION entries until the first token that is not FUNCTION. That token is consumed,
	 * and the caller's following nextLine reads the rest of its line.
	 */
	private void updateTransitonEnablingFuntion(ArrayList<Transition> transitions) {
		String text = scanner.next();
		while (text.equals("FUNCTION")) {
			String transitionName = scanner.next();
			TransitionImmediate transition = (TransitionImmediate) transitions.get(transitions.indexOf(new TransitionImmediate(transitionName)));
			// The condition is the remainder of the line after the transition name, leading
			// whitespace included, and is stored as raw text.
			String logicCondition = scanner.nextLine();
			transition.setLogicCondition(logicCondition);
			text = scanner.next();
		}

	}
	/**
	 * Reads EXP_DELAY entries, each a transition name and an expression parsed with
	 * IfElseExpression.parse and set as that transition's delay expression; like the other update
	 * readers, it stops on the first non-matching token and consumes it.
	 */
	private void updateDelayDependent(ArrayList<Transition> transitions) throws Exception{
		String text = scanner.next();
		while (text.equals("EXP_DELAY")) {
			String transitionName = scanner.next();
			Transition transition = transitions.get(transitions.indexOf(new TransitionExponential(transitionName)));
			// next() takes a single token, so the expression must be written without spaces; the
			// semicolon exportFile appends stays part of it.
			String delayExpression = scanner.next();
			delayExpression = Util.removeEndComand(delayExpression);
			transition.setDelayExpression(IfElseExpression.parse(delayExpression));
			text = scanner.next();
		}
	}
	/**
	 * Reads WEIGHT entries the same way as EXP_DELAY and stores the parsed weight through
	 * setDelayExpression, the field exportFile writes under WEIGHT for immediate transitions.
	 */
	private void updatePriorityDependent(ArrayList<Transition> transitions) {
		String text = scanner.next();
		while (text.equals("WEIGHT")) {
			String transitionName = scanner.next();
			Transition transition = transitions.get(transitions.indexOf(new TransitionImmediate(transitionName)));
			String delayExpression = scanner.next();
			delayExpression = Util.removeEndComand(delayExpression);
			transition.setDelayExpression(IfElseExpression.parse(delayExpression));
			text = scanner.next();
		}
	}
	/**
	 * Reads CARDINALITY entries of arc kind, transition name, place name and expression, and
	 * attaches the parsed expression to the first arc of that kind whose place has that name, on
	 * the first transition with that name.
	 */
	private void updateArcsMultiplicty(ArrayList<Transition> transitions){
		String text = scanner.next();
		while (text.equals("CARDINALITY")) {
			String arcType = scanner.next();
			String transName = scanner.next();
			String placeName = scanner.next();
			
			String ifExp = scanner.next();
			IfElseExpression ifElseExpression=IfElseExpression.parse(Util.removeEndComand(ifExp));
			// When parse gives null, the method returns at once and leaves the rest of the section
			// unread; generateModel then scans forward line by line to the reward-measures header.
			if(ifElseExpression==null){//significa que no tiene nada
				return;
			}
			for (int i = 0; i < transitions.size(); i++) {
				Transition transition =transitions.get(i) ;
				if(transName.equals(transition.getName())){
							
					// The arc kind chooses which of the transition's arc lists is searched.
					ArrayList<? extends Arc> arcs = null;
					if (arcType.equals("INPARC")) {
						arcs = transition.getArcInputs();
					} else if (arcType.equals("OUTPARC")) {
						arcs = transition.getArcOutputs();
					} else if (arcType.equals("INHARC")) {
						arcs = transition.getArcInhibitors();
					}
					for (int j = 0; j < arcs.size(); j++) {
						Arc arc=arcs.get(j);
						if(arc.getPlace().getName().equals(placeName)){
							arc.setMultiplicityExpression(ifElseExpression);
							break;
						}
					}
					break;
				 }
			}
			text = scanner.next();
		}
	}                                       
	
        /**
         * Collects MEASURE entries of name and one-token expression until the first other token;
         * the list is presized from numberRewMeasures, but the number read depends on the MEASURE
         * keywords in the file. The expression keeps the trailing semicolon that exportFile
         * writes.
         */
        private ArrayList<RewardMeasure> getRewardMeasures(int numberRewMeasures){
            ArrayList<RewardMeasure> rewardMeasures = new ArrayList<RewardMeasure>(numberRewMeasures);
            String text = scanner.next();
            while(text.equals("MEASURE")){
                String name = scanner.next();
                String rewItem = scanner.next();
                RewardMeasure rewardMeasure = new RewardMeasure(name, rewItem);
                rewardMeasures.add(rewardMeasure);
                text = scanner.next();
            }
            return rewardMeasures;
        }
        
	@Override
	public EDSPN generateModel() throws FileNotFoundException, Exception {
		// Clears the shared model before opening the file, so getEdspn gives null, not an earlier
		// model, until the header counts have been read.
		edspn=null;
		scanner = new Scanner(file);
		try {
		// The first line is a free-text banner and is not checked.
		String tempString = scanner.nextLine(); // Ej. "-- FILE data/remote.mod CONTAINING STRUCTURAL DESCRIPTION OF A NET"
		expectSentence("NET_TYPE:");
		expectSentence("eDSPN");
		
		//gran descripción
		scanner.nextLine();
	
		// After NET_TYPE: eDSPN, the rest of that line is consumed and then the DESCRIPTION line
		// is skipped whole, so the description can hold any text.
		tempString = scanner.nextLine();
		expectSentence("PLACES:");	
		int numberPlaces=scanner.nextInt();
		
		expectSentence("TRANSITIONS:");	
		int numberTransitions=scanner.nextInt();
		
		expectSentence("DELAY_PARAMETERS:");	
		int numberDelayParameters=scanner.nextInt();
		
		expectSentence("MARKING_PARAMETERS:");	
		int numberMarkingParameters=scanner.nextInt();
		
		expectSentence("REWARD_MEASURES:");	
		int numberRewardMeasures=scanner.nextInt();
		// The header counts size the model and set how many records each reader consumes; reward
		// measures are read by keyword instead.
		edspn=new EDSPN(numberPlaces,numberTransitions,numberDelayParameters,numberMarkingParameters,numberRewardMeasures);
		// paso 1
		tempString = scanner.nextLine(); 
		// Each section is found by reading whole lines until one contains its header text, so
		// blank and comment lines in between are skipped; if the header is missing, nextLine
		// throws NoSuchElementException at end of input.
		while(!tempString.contains("LIST OF MARKING PARAMETERS (NAME, VALUE, (X,Y)-POSITION):")){
			tempString = scanner.nextLine(); 
		}
		//paso2
		ArrayList<MarkingParameter> markingParameters=getMarkingParameters(numberMarkingParameters);
		// Stored before places are read, because getPlaces resolves parameter-named markings
		// through edspn.
		edspn.setMarkingParameters(markingParameters);
		//paso3
		tempString = scanner.nextLine(); 
		while(!tempString.contains("LIST OF PLACES (NAME, MARKING, (X,Y)-POSITION (PLACE & TAG)):")){
			tempString = scanner.nextLine();
		}
		//paso4
		ArrayList<Place> places=getPlaces(numberPlaces);
		// Stored before transitions so that the arc readers can find places by name.
		edspn.setPlaces(places);
		//paso5
		tempString = scanner.nextLine(); // Ej. "-- LIST OF DELAY PARAMETERS (NAME, VALUE, (X,Y)-POSITION):"
		while(!tempString.contains("LIST OF DELAY PARAMETERS (NAME, VALUE, (X,Y)-POSITION)")){
			tempString = scanner.nextLine(); // Ej. "-- LIST OF DELAY PARAMETERS (NAME, VALUE, (X,Y)-POSITION):"
		}
		//paso6
		ArrayList<DelayParameter> delayParameters=getDelayParameters(numberDelayParameters);
		// Stored before transitions so that named delays can be resolved.
		edspn.setDelayParameters(delayParameters);
		
		//paso7
		// Ej. "-- LIST OF TRANSITIONS"
		tempString = scanner.nextLine();	
	
		// Matches the last line of the multi-line transitions header that exportFile writes.
		while(!tempString.contains("(TRANSITION, TAG & DELAY), ARCS)"))
			tempString = scanner.nextLine();
					
		//paso8
		ArrayList<Transition> transitions=getTransitions(numberTransitions);
		edspn.setTransitions(transitions);
		
		//paso 11
		tempString = scanner.nextLine();
		while (!tempString.contains("MARKING DEPENDENT FIRING DELAYS FOR EXP. TRANSITIONS")) {
			tempString = scanner.nextLine();
		}
		// The four update steps must follow the file's order: EXP_DELAY, WEIGHT, FUNCTION,
		// CARDINALITY. Each stops on a token of a later line, the nextLine after it reads the rest
		// of that line, and the scan then continues to the next header.
		updateDelayDependent(transitions);
		//paso 14
		tempString = scanner.nextLine();
		while (!tempString.contains("MARKING DEPENDENT WEIGHTS FOR IMMEDIATE TRANSITIONS")){
			tempString = scanner.nextLine();
		}
		updatePriorityDependent(transitions);
		//paso 15
		tempString = scanner.nextLine();
		while (!tempString.contains("ENABLING FUNCTIONS FOR IMMEDIATE TRANSITIONS:")) {
			tempString = scanner.nextLine();
		}
		updateTransitonEnablingFuntion(transitions);
		//paso 16
		tempString = scanner.nextLine();
		while (!tempString.contains("MARKING DEPENDENT ARC CARDINALITIES")) {
			tempString = scanner.nextLine();
		}
		updateArcsMultiplicty(transitions);
		
		//paso 17
		tempString = scanner.nextLine();
		while(!tempString.contains("REWARD MEASURES:")){
			tempString = scanner.nextLine();
		}
		ArrayList<RewardMeasure> rewardMeasures = getRewardMeasures(numberRewardMeasures);
		edspn.setRewardMeasures(rewardMeasures);
		//Ultimo paso
		tempString = scanner.nextLine();
		// The input must contain the END OF SPECIFICATION FILE line; reaching end of input first
		// throws.
		while(!tempString.contains("END OF SPECIFICATION FILE")){
			tempString = scanner.nextLine();
		}
		return edspn;
		} finally {
			// Closes the scanner, and with it the file, both on success and on any exception.
			scanner.close();
		}
	}
	
	
	/**
	 * Writes e to file in the layout generateModel reads: header counts, then the parameter,
	 * place, delay-parameter and transition sections, then the marking-dependent definitions and
	 * reward measures. It also changes e: null parameter lists become empty lists, and missing tag
	 * positions are filled in.
	 */
	public static void exportFile(EDSPN e, File file) throws FileNotFoundException, Exception{
		if (e.getDelayParameters()==null) e.setDelayParameters(new ArrayList<>());
		if (e.getMarkingParameters()==null) e.setMarkingParameters(new ArrayList<>());
		// Opening the stream overwrites an existing file; it happens before the try, so a failed
		// open leaves nothing to close.
		FileOutputStream out= new FileOutputStream(file);
		PrintWriter p= new PrintWriter(out);
		try {
		// The absolute path goes into the banner line, which generateModel reads and ignores.
		p.println("-- FILE "+ file.getAbsolutePath() +" CONTAINING STRUCTURAL DESCRIPTION OF A NET\n");
		
		//Imprimo la descripcion
		p.println("NET_TYPE:\t\t\t"+"eDSPN");
		p.println("DESCRIPTION:\t\t"+ "?");
		// These counts are what generateModel uses to know how many records of each kind follow.
		p.println("PLACES:\t\t\t"+e.getPlaces().size());
		p.println("TRANSITIONS:\t\t"+e.getTransitions().size());
		p.println("DELAY_PARAMETERS:\t\t"+e.getDelayParameters().size());
		p.println("MARKING_PARAMETERS:\t"+e.getMarkingParameters().size());
		p.println("REWARD_MEASURES:"+"\t \t"+e.getRewardMeasures().size()+"\n");
		
		//'MarkingParameters'
		p.println("-- LIST OF MARKING PARAMETERS (NAME, VALUE, (X,Y)-POSITION):\n");
		ArrayList<MarkingParameter> arrayM=e.getMarkingParameters();
		for (MarkingParameter m:arrayM){
			p.print("MARKPAR ");
			p.print(m.getName()+" ");
			p.print(m.getValue()+" ");
			p.print(m.getPosition().getX()+"");
			p.println(" "+m.getPosition().getY()+"\n");
		}
		
		//'Places'
		p.println("\n-- LIST OF PLACES (NAME, MARKING, (X,Y)-POSITION (PLACE & TAG)):\n");
		ArrayList<Place> arrayP=e.getPlaces();
		for (Place plc: arrayP){
			//seteo al tagg la posicion
			  if(plc.getPositionTag()==null || (plc.getPositionTag().getX()==0 && plc.getPositionTag().getY()==0)){
				  Point2D posiTag= new Point2D.Double(plc.getPositionPlace().getX()-0.1, plc.getPositionPlace().getY()+0.2);
				  plc.setPositionTag(posiTag);	  
			  }
			  // fin del tag
			p.print("PLACE ");//Name
			p.print(plc.getName()+" ");//Place_Marking
			p.print(plc.getMarking()+" ");//Place_Position
			p.print(plc.getPositionPlace().getX()+"");
			p.print(" "+plc.getPositionPlace().getY());
			p.print(" "+plc.getPositionTag().getX());
			p.println(" "+plc.getPositionTag().getY());
		}
		
		// DelayParameters
		p.println("\n-- LIST OF DELAY PARAMETERS (NAME, VALUE, (X,Y)-POSITION):");
		ArrayList<DelayParameter>ArrayD=e.getDelayParameters();
		for (DelayParameter dp:ArrayD){
			p.print("\n");
			p.print("DELAYPAR ");//Name
			p.print(dp.getName()+" ");
			p.print(dp.getValue()+" ");
			p.print(dp.getPosition().getX()+"");
			p.println(" " + dp.getPosition().getY() ); 
		}
		
		//'Transitions'
		p.print("\n");
		p.print("-- LIST OF TRANSITIONS\n-- \t(");
		p.print("NAME, DELAY, ENABLING DEPENDENCE, KIND, FIRING POLICY, PRIORITY,\n");
		p.print("-- \t" + "ORIENTATION, PHASE, GROUP, GROUP_WEIGHT,\n");
		p.println("-- \t" + "(X,Y)-POSITION (TRANSITION, TAG & DELAY), ARCS)" );
		ArrayList<Transition> arrayT=e.getTransitions();
		for (Transition t: arrayT ){
			//seteo al tagg la posicion
			  if(t.getPositionTag()==null){
				  Point2D posiTag= new Point2D.Double(t.getPositionTransition().getX()-0.1, t.getPositionTransition().getY()+0.2);
				  t.setPositionTag(posiTag);	  
			  }
			//fin del tagg
			p.print("\nTRANSITION ");
			p.print(t.getName()+" ");
			//Delay
			p.print(t instanceof TransitionExponential ? ((TransitionExponential)t).getRandomVariateGenerator().getAttributes().get("Mean delay").getParameterValue()+" " : ((TransitionImmediate)t).getWeight()+" ");
			//Firing policy
			if (t instanceof TransitionExponential && t.getFiringPolicy().toString().equalsIgnoreCase("INFINITY_SERVER")) {
				p.print("IS ");
			}else{
				p.print("SS ");
			}
			//kind
			if (t instanceof TransitionImmediate ) {
				p.print("IM ");
			}			
			else{
				p.print("EXP ");
			}
			//Race type	
			if(t.getRaceType()==null || t.getRaceType()== RaceType.RACE_WITH_AGE_MEMORY){
				p.print("RA ");
			}else{
				if(t.getRaceType()== RaceType.RACE_WITH_ENABLING_MEMORY){
					p.print("RE ");
				}else{
					if (t.getRaceType()== RaceType.RACE_WITH_RESAMPLING) {
						p.print("RS ");
					}
				}
				
			}
			//priority 
			if (t instanceof TransitionExponential) {
				TransitionExponential aux = (TransitionExponential) t;
				p.print(aux.getPriority()+" ");
			}else{
				TransitionImmediate aux = (TransitionImmediate) t;
				p.print(aux.getPriority()+" ");	
			}
			// Fixed orientation, phase, group and group weight, which generateModel reads and
			// discards.
			p.print("0 "); //Orientation
			p.print("1 "); // phase
			p.print("0 "); // group
			p.print("1.000000 "); //groupW
			p.print(t.getPositionTransition().getX()+" ");
			// Adds back the 0.35 that generateModel subtracted, so a read followed by a write
			// keeps the file's y values.
			p.print((t.getPositionTransition().getY()+0.35)+" ");
			
			p.print(t.getPositionTag().getX()+" ");
			p.print((t.getPositionTag().getY()+0.35)+" ");
			// These two trailing zeros end the header line; generateModel drops them with
			// nextLine.
			p.print("0 ");	//SHIFTTX
			p.println("0"); //SHIFTTY
			
			//Arc inputs
			p.print("INPARCS ");
			if(t.getArcInputs()==null || t.getArcInputs().size()==0){
				p.println("0");
			}else{
				p.println(t.getArcInputs().size()+"");
				for (ArcInput arcInput : t.getArcInputs()) {
					// The numeric multiplicity is written even for arcs with an expression, which
					// goes to the CARDINALITY section instead; the final 0 means no intermediate
					// point lines follow.
					p.print(arcInput.getMultiplicity()+" ");
					p.print(arcInput.getPlace().getName()+" ");
					p.println("0");
				}
			}
			
			//Arc outputs
			p.print("OUTPARCS ");
			if(t.getArcOutputs()==null || t.getArcOutputs().size()==0){
				p.println("0");
			}else{
				p.println(t.getArcOutputs().size()+"");
				for (ArcOutput arcOutput : t.getArcOutputs()) {
					p.print(arcOutput.getMultiplicity()+" ");
					p.print(arcOutput.getPlace().getName()+" ");
					p.println("0");//no es guardada la posicion del arco
				}
			}
			
			//Arc inhibitors
			p.print("INHARCS ");
			if(t.getArcInhibitors()==null || t.getArcInhibitors().size()==0){
				p.println("0");
			}else{
				p.println(t.getArcInhibitors().size()+"");
				for (ArcInhibitor arcInharc : t.getArcInhibitors()) {
					p.print(arcInharc.getMultiplicity()+" ");
					p.print(arcInharc.getPlace().getName()+" ");
					p.println("0");//no es guardada la posicion del arco
				}
			}
		}
		
		//'Definition Parameters'
		p.print("\n-- ");
		p.println("DEFINITION OF PARAMETERS:");
		p.print("\n-- ");
		p.println("MARKING DEPENDENT FIRING DELAYS FOR EXP. TRANSITIONS:\n");
		for (Transition t: e.getTransitions()) {
			// Only exponential transitions that have a delay expression get an EXP_DELAY entry.
			if((t instanceof TransitionExponential) && t.getDelayExpression()!=null){
				p.print("EXP_DELAY ");
				p.print(t.getName()+" ");
				p.print(t.getDelayExpression().getStringCondition()+";\n");
			}
		}
		//Falta de tranisiciones determinista P.MASS
		p.print("\n-- ");
		// These two headers are written with no entries; generateModel passes over them while it
		// searches for the weights header.
		p.println("MARKING DEPENDENT FIRING DELAYS FOR DET. TRANSITIONS:\n");	
		p.print("\n-- ");
		p.println("PROBABILITY MASS FUNCTION DEFINITIONS FOR GEN. TRANSITIONS:\n");
		
		p.print("\n-- ");
		p.println("MARKING DEPENDENT WEIGHTS FOR IMMEDIATE TRANSITIONS:\n");
		for (Transition t: e.getTransitions()) {
			if((t instanceof TransitionImmediate ) && (t.getDelayExpression()!=null)){
				p.print("WEIGHT ");
				p.print(t.getName()+" ");
				// Unlike EXP_DELAY, the expression object itself is concatenated here, so the
				// written text comes from its toString.
				p.print(t.getDelayExpression()+";\n");
			}
		}
			
		//Enabling function for immediate transisition
		p.print("\n-- ");
		p.println("ENABLING FUNCTIONS FOR IMMEDIATE TRANSITIONS:\n");
		ArrayList <Transition> arrayTransition= e.getTransitions();
		for (Transition transition : arrayTransition) {
			if(transition instanceof TransitionImmediate){
				TransitionImmediate transitionI =(TransitionImmediate)transition;
				// Only immediate transitions with a stored condition text get a FUNCTION line.
				if(transitionI.getStringLogicCondition()!=null){
					p.print("FUNCTION ");
					p.print(transitionI.getName()+"  ");
					p.print(transitionI.getStringLogicCondition()+";\n");
				}
			}
		}
		
		//Marking dependent arc cardinality
		p.print("\n-- ");
		p.println("MARKING DEPENDENT ARC CARDINALITIES:\n");
		for (Transition transition : e.getTransitions()) {
			if(transition.getArcInputs()!=null && transition.getArcInputs().size()>0){
				for (Arc arc: transition.getArcInputs()){
					if(arc.getMultiplicityExpression()!=null){
						// Each CARDINALITY entry spans two lines, with the kind on the first and
						// transition, place and expression on the second; generateModel reads them
						// as tokens, so the line break does not matter.
						p.print("CARDINALITY ");
						p.println("INPARC");
						p.print("\t");
						p.print(transition.getName()+" ");
						p.print(arc.getPlace().getName()+" ");
						p.println(arc.getMultiplicityExpression().getStringCondition()+";");
					}
				}
			}
			if(transition.getArcOutputs()!=null && transition.getArcOutputs().size()>0){
				for (Arc arc: transition.getArcOutputs()){
					if(arc.getMultiplicityExpression()!=null){
						p.print("CARDINALITY ");
						p.println("OUTPARC");
						p.print("\t");
						p.print(transition.getName()+" ");
						p.print(arc.getPlace().getName()+" ");
						p.println(arc.getMultiplicityExpression().getStringCondition()+";");
					}
				}
			}
			if(transition.getArcInhibitors()!=null && transition.getArcInhibitors().size()>0){
				for (Arc arc: transition.getArcInhibitors()){
					if(arc.getMultiplicityExpression()!=null){
						p.print("CARDINALITY ");
						p.println("INHARC");
						p.print("\t");
						p.print(transition.getName()+" ");
						p.print(arc.getPlace().getName()+" ");
						p.println(arc.getMultiplicityExpression().getStringCondition()+";");
					}
				}
			}
		}
		
		//Reward measures
		p.print("\n-- ");
		p.println("REWARD MEASURES:\n");
		// One MEASURE entry per reward measure; the name and expression sit on separate lines,
		// which generateModel reads as two tokens.
		for (RewardMeasure r: e.getRewardMeasures()){
			p.print("MEASURE ");
			p.print(r.getName()+"\n");
			p.println(r.getStringExpression()+";");
		}
		
		//Fin
		p.print("\n-- ");
		// generateModel needs this closing line to finish reading.
		p.println("END OF SPECIFICATION FILE");
		} finally {
		// PrintWriter buffers its output, so closing it here also flushes everything to the file
		// and closes the stream.
		p.close();//lo libero
		}
	}
	
}
