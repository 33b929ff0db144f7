/*
 * Reads a net specification text file into an EDSPN model and writes such a model back out in the
 * same layout. generateModel walks the file section by section. It reads the header counts, then
 * skips lines until each section banner and hands the scanner to the reader for that section. The
 * order is marking parameters, places, delay parameters, transitions with their arcs,
 * marking-dependent delays, weights, enabling functions, arc cardinalities and reward measures.
 * Later readers resolve names against lists already stored on the model, so that order is
 * required. All readers share the scanner field and the static model field, and exportFile writes
 * the sections in the order generateModel searches for them.
 */
package com.elteren.remote;

import com.elteren.entities.ProjectDesdac;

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
import org.obnotec.tools.spn.simulator.entities.InterfaceModelGenerator;
import org.obnotec.tools.spn.simulator.randomvariates.DefaulRandomParameterProvider;
import org.obnotec.tools.spn.simulator.randomvariates.ExponentialRandomVariateGenerator;
import org.obnotec.tools.spn.simulator.randomvariates.IRandomParameterProvider;
import org.obnotec.tools.spn.simulator.randomvariates.RandomVariateGenerator;

/**
 * Implements the simulator's model-generator interface for one input file. Every instance shares
 * the single static model, so generating from a second file replaces the model that getEdspn
 * returns for all callers.
 */
public class ModelGenerator implements InterfaceModelGenerator {

	/**
	 * Token source over the input file. generateModel creates it fresh and closes it when it
	 * returns, so the section readers work only while generateModel runs.
	 */
	private Scanner scanner;
	/**
	 * Model under construction, or the last model built, shared across all instances. The section
	 * readers look up places, parameters and transitions in it.
	 */
	private static EDSPN edspn;
	/**
	 * Specification file read by generateModel; the static exportFile does not use it.
	 */
	private File file;

	/**
	 * Verifica se o proximo token do scanner e a String esperada
	 */
	private void expectSentence(String text) throws Exception {
		// Consumes exactly one whitespace-delimited token, so a keyword matches whatever spacing
		// or blank lines precede it. A mismatch aborts parsing with the expected text in the
		// message, and an exhausted file makes the scanner throw NoSuchElementException.
		if (!scanner.next().equals(text)) {
			throw new Exception("Error generateModel: " + text);
		}

	}

	/**
	 * Construtor
	 */
	public ModelGenerator(File file) {
		this.file = file;
		// Publishes the current shared model. This is null until some generateModel call in this
		// process has assigned one; after that it is the last model built.
		ProjectDesdac.setRemoteEdspn(edspn);

	}

	/**
	 * getter edspn
	 */

	public static EDSPN getEdspn() {
		// Returns the model from the most recent generateModel call on any instance. If that call
		// failed after the header counts were read, the model is only partly filled.
		return edspn;

	}

	/**
	 * Obtém marking parameters de um file das especificações nele especificado
	 */
	public ArrayList<MarkingParameter> getMarkingParameters(
			int numberMarkingParameters) throws Exception {
		// Each section reader starts with this publication step, so ProjectDesdac receives the
		// model that is being filled.
		ProjectDesdac.setRemoteEdspn(edspn);
		ArrayList<MarkingParameter> markingParameters = new ArrayList<MarkingParameter>(
				numberMarkingParameters);
		// Each entry is MARKPAR name value followed by position data, and the rest of the line is
		// discarded; for example, 'MARKPAR N 3 1.0 2.0' yields parameter N with value 3. The count
		// comes from the header, so surplus entries are skipped by the places-banner search, and
		// too few entries raise an expectation error.
		for (int i = 0; i < numberMarkingParameters; i++) {
			expectSentence("MARKPAR");

			String name = scanner.next();
			int value = scanner.nextInt();
			scanner.nextLine();
			markingParameters.add(new MarkingParameter(name, value));
		}
		return markingParameters;
	}

	/**
	 * Obtém places de um file das especificações nele especificado
	 */
	public ArrayList<Place> getPlaces(int numberPlaces) throws Exception {
		ProjectDesdac.setRemoteEdspn(edspn);
		ArrayList<Place> places = new ArrayList<Place>(numberPlaces);
		for (int i = 0; i < numberPlaces; i++) {
			expectSentence("PLACE");
			String name = scanner.next();
			// The marking is either a literal integer or the name of a marking parameter; for
			// example, 'PLACE P1 N' takes the value of parameter N. The lookup needs
			// setMarkingParameters to have run first, and an unknown name leaves indexOf at -1, so
			// get throws IndexOutOfBoundsException.
			String StringTemp = scanner.next();
			int initialMarking = 0;
			try {
				initialMarking = Integer.parseInt(StringTemp);
			} catch (NumberFormatException numberFormatException) {
				ArrayList<MarkingParameter> ArrayMarking = edspn
						.getMarkingParameters();
				MarkingParameter markingParameter = ArrayMarking
						.get(ArrayMarking.indexOf(new MarkingParameter(
								StringTemp, 0)));
				initialMarking = markingParameter.getValue();
			}
			// Each Place keeps a reference to the shared model. The position columns after the
			// marking are dropped by the following nextLine.
			places.add(new Place(name, initialMarking, edspn));
			scanner.nextLine();
		}
		return places;
	}

	/**
	 * Obtém delay parameters de um file das especificações nele especificado
	 */
	public ArrayList<DelayParameter> getDelayParameters(
			int numberDelayParameters) throws Exception {
		ProjectDesdac.setRemoteEdspn(edspn);
		ArrayList<DelayParameter> delayParameters = new ArrayList<DelayParameter>(
				numberDelayParameters);
		for (int i = 0; i < numberDelayParameters; i++) {
			double value = 0;
			expectSentence("DELAYPAR");

			String name = scanner.next();

			String valueString = scanner.next();
			// Only literal decimal values are accepted here. A non-numeric value throws
			// NumberFormatException, which propagates out of generateModel.
			value = Double.parseDouble(valueString);
			delayParameters.add(new DelayParameter(name, value));
			scanner.nextLine();
		}
		return delayParameters;
	}

	/**
	 * Obtém arcinput de um file das especificações nele especificado
	 */
	public ArrayList<ArcInput> getArcInputs(int numberArcInput)
			throws Exception {
		ProjectDesdac.setRemoteEdspn(edspn);
		ArrayList<ArcInput> arcInputs = new ArrayList<ArcInput>(numberArcInput);
		for (int arcIndex = 0; arcIndex < numberArcInput; arcIndex++) {
			// Each arc line is 'multiplicity place pointCount', followed by pointCount lines of
			// point data that are skipped. For example, '2 P1 0' gives multiplicity 2 on P1, and
			// '<MD> P3 2' gives multiplicity 0 and skips the next two lines.
			String stringMultiplicity = scanner.next();
			int multiplicity = 0;
			// se isMultiplicityDependent nao vai ser processado.
			if (!stringMultiplicity.equals("<MD>")) {
				// A marking-dependent multiplicity keeps 0 here and receives its expression later
				// from the CARDINALITY section.
				multiplicity = Integer.parseInt(stringMultiplicity);
			}
			String placeName = scanner.next();
			// get place
			ArrayList<Place> places = edspn.getPlaces();
			// Places are resolved by indexOf on a probe Place with the same name, so the places
			// must already be stored on the model. A name with no match makes get(-1) throw.
			Place place = places.get(places.indexOf(new Place(placeName, 0,
					edspn)));
			arcInputs.add(new ArcInput(place, multiplicity));
			int points = scanner.nextInt();
			// Ends the current arc line, so the loop below counts whole lines of point data.
			scanner.nextLine();
			for (int i = 0; i < points; i++) {
				scanner.nextLine();
			}
		}
		return arcInputs;
	}

	/**
	 * Obtém arcOutputs de um file das especificações nele especificado
	 */
	public ArrayList<ArcOutput> getArcOutputs(int numberArcOutout)
			throws Exception {
		ProjectDesdac.setRemoteEdspn(edspn);
		ArrayList<ArcOutput> arcOutputs = new ArrayList<ArcOutput>(
				numberArcOutout);
		for (int arcIndex = 0; arcIndex < numberArcOutout; arcIndex++) {
			// Uses the same line layout, marker handling and place lookup as the input arcs.
			String stringMultiplicity = scanner.next();
			int multipM = 0;
			// se isMultiplicityDependent nao vai ser processado.

			if (!stringMultiplicity.equals("<MD>")) {
				multipM = Integer.parseInt(stringMultiplicity);
			}
			String placeName = scanner.next();
			// get place
			ArrayList<Place> places = edspn.getPlaces();
			Place place = places.get(places.indexOf(new Place(placeName, 0,
					edspn)));
			arcOutputs.add(new ArcOutput(place, multipM));
			int points = scanner.nextInt();
			scanner.nextLine();
			for (int i = 0; i < points; i++) {
				scanner.nextLine();
			}
		}
		return arcOutputs;
	}

	/**
	 * Obtém ArcInhibitor de um file das especificações nele especificado
	 */
	private ArrayList<ArcInhibitor> getArcInhibitor(int numberArcInhibit) {
		ProjectDesdac.setRemoteEdspn(edspn);
		ArrayList<ArcInhibitor> arcInhibitors = new ArrayList<ArcInhibitor>(
				numberArcInhibit);
		for (int arcIndex = 0; arcIndex < numberArcInhibit; arcIndex++) {
			// Unlike input and output arcs, the inhibitor multiplicity is read with nextInt, so it
			// must be a literal integer; a '<MD>' token throws InputMismatchException.
			int multiplicity = scanner.nextInt();
			String placeName = scanner.next();
			// get place
			ArrayList<Place> places = edspn.getPlaces();
			Place place = places.get(places.indexOf(new Place(placeName, 0,
					edspn)));

			arcInhibitors.add(new ArcInhibitor(place, multiplicity));

			int points = scanner.nextInt();
			// avançar uma linha
			scanner.nextLine();
			for (int i = 0; i < points; i++) {
				scanner.nextLine();
			}
		}
		return arcInhibitors;
	}

	/**
	 * Obtém transitions de um file das especificações nele especificado
	 */
	public ArrayList<Transition> getTransitions(int numberTransitions)
			throws Exception {
		ProjectDesdac.setRemoteEdspn(edspn);
		ArrayList<Transition> transitions = new ArrayList<Transition>(
				numberTransitions);
		for (int i = 0; i < numberTransitions; i++) {
			expectSentence("TRANSITION");
			// A transition line gives name, delay, server policy, kind, race type and priority in
			// that order. For example, 'TRANSITION T1 2.5 SS EXP RS 1 0 1 0 1.000000 ...' gives an
			// exponential single-server transition with mean delay 2.5, resampling race and
			// priority 1, and the remaining columns are discarded.
			String name = scanner.next();
			double delay = 1;
			// verifica se e dependent

			String stringTemp = scanner.next();
			// '<MD>' keeps the default delay of 1. A non-numeric token is resolved as a
			// delay-parameter name, which requires setDelayParameters to have run before this
			// method.
			if (!stringTemp.equals("<MD>")) {
				try {
					delay = Double.parseDouble(stringTemp);
				} catch (NumberFormatException numberFormatException) {
					ArrayList<DelayParameter> delayParameters = edspn
							.getDelayParameters();
					DelayParameter delayParameter = delayParameters
							.get(delayParameters.indexOf(new DelayParameter(
									stringTemp, 0)));
					delay = delayParameter.getValue();
				}
			}

			FiringPolicy firingPolicy = null;
			String firingType = scanner.next();
			if (firingType.equals("SS")) {
				firingPolicy = FiringPolicy.SINGLE_SERVER;
			} else if (firingType.equals("IS")) {
				firingPolicy = FiringPolicy.INFINITY_SERVER;
			} else {
				throw new Exception("Error: Server policy not exist");
			}

			// The kind is read here but applied only after the arcs, because both transition
			// constructors need the arc lists.
			String kind = scanner.next();

			RaceType raceType = null;
			String race = scanner.next();
			if (race.equals("RS")) {
				raceType = RaceType.RACE_WITH_RESAMPLING;
			} else if (race.equals("RA")) {
				raceType = RaceType.RACE_WITH_AGE_MEMORY;
			} else if (race.equals("RE")) {
				raceType = RaceType.RACE_WITH_ENABLING_MEMORY;
			} else {
				throw new Exception("Error: Race Type not exist");
			}

			String stringPriority = scanner.next();
			int priority = Integer.parseInt(stringPriority);
			// Discards orientation, phase, group and position columns, leaving the scanner at the
			// INPARCS keyword.
			scanner.nextLine();// avança uma linha
			expectSentence("INPARCS");
			// The count follows the keyword on the same line. With 0 the reader consumes nothing,
			// and the next keyword is matched directly.
			int numberArcInput = scanner.nextInt();
			ArrayList<ArcInput> arcInputs = getArcInputs(numberArcInput);

			expectSentence("OUTPARCS");
			int numberArcOutput = scanner.nextInt();
			ArrayList<ArcOutput> arcOutputs = getArcOutputs(numberArcOutput);

			expectSentence("INHARCS");
			int numberArcInhibit = scanner.nextInt();
			ArrayList<ArcInhibitor> arcInhibitors = getArcInhibitor(numberArcInhibit);

			if (kind.equals("EXP")) {
				Map<String, IRandomParameterProvider> map = new HashMap<String, IRandomParameterProvider>();
				// The mean delay is stored under the key 'Mean delay', the same key exportFile
				// reads back when writing the delay column.
				map.put("Mean delay", new DefaulRandomParameterProvider(delay));
				RandomVariateGenerator randomVariateGenerator = new ExponentialRandomVariateGenerator(
						map);
				TransitionExponential transitionExponential = new TransitionExponential(
						name, randomVariateGenerator, firingPolicy, raceType,
						arcInputs, arcOutputs, arcInhibitors, priority);
				transitions.add(transitionExponential);

			} else if (kind.equals("IM")) {
				// Immediate transitions take the parsed delay value directly instead of a variate
				// generator.
				TransitionImmediate transitionImmediate = new TransitionImmediate(
						name, delay, firingPolicy, raceType, arcInputs,
						arcOutputs, arcInhibitors, priority);
				transitions.add(transitionImmediate);
			} else {
				throw new Exception("Error: Unkwon type transition");
			}

		}
		return transitions;
	}

	/**
	 * Obtém enabling function de um file das especificações nele especificado
	 */
	private void updateTransitonEnablingFuntion(ArrayList<Transition> transitions) {
		// Reads 'FUNCTION name condition' entries until a token other than FUNCTION appears. That
		// token is consumed too, usually the '--' of the next banner, which is why the banner
		// searches in generateModel match by contains.
		String text = scanner.next();
		while (text.equals("FUNCTION")) {
			String transitionName = scanner.next();
			// The match is found through a probe TransitionImmediate and then cast, so the named
			// transition must be immediate. The condition is the rest of the line, including any
			// leading spaces and the terminator exportFile writes.
			TransitionImmediate transition = (TransitionImmediate) transitions
					.get(transitions.indexOf(new TransitionImmediate(
							transitionName)));

			String logicCondition = scanner.nextLine();
			transition.setLogicCondition(logicCondition);
			text = scanner.next();
		}
	}

	/**
	 * Obtém delay dependent de um file das especificações nele especificado
	 */

	private void updateDelayDependent(ArrayList<Transition> transitions)
			throws Exception {
		// Each EXP_DELAY entry supplies one transition name and a single token of expression, so
		// the expression must contain no whitespace. The loop ends on, and consumes, the first
		// other token.
		String text = scanner.next();
		while (text.equals("EXP_DELAY")) {
			String transitionName = scanner.next();
			// The lookup uses a probe TransitionExponential built from the name, so the match
			// depends on Transition equality; an unmatched name makes get(-1) throw.
			Transition transition = transitions.get(transitions
					.indexOf(new TransitionExponential(transitionName)));

			String delayExpression = scanner.next();

			// remover o terminador indesejavel da String lida no scanner.
			delayExpression = Util.removeEndComand(delayExpression);

			transition.setDelayExpression(IfElseExpression
					.parse(delayExpression));

			text = scanner.next();
		}
	}

	/**
	 * Obtém priority dependent de um file das especificações nele especificado
	 */
	private void updatePriorityDependent(ArrayList<Transition> transitions) {
		// WEIGHT entries are stored through setDelayExpression, the same slot exportFile reads
		// when it writes WEIGHT lines for immediate transitions.
		String text = scanner.next();
		while (text.equals("WEIGHT")) {
			String transitionName = scanner.next();
			Transition transition = transitions.get(transitions
					.indexOf(new TransitionImmediate(transitionName)));

			String delayExpression = scanner.next();
			delayExpression = Util.removeEndComand(delayExpression);

			transition.setDelayExpression(IfElseExpression
					.parse(delayExpression));

			text = scanner.next();
		}
	}

	/**
	 * Atualiza os arcos multiplicty de um file das especificações nele
	 * especificado
	 */
	private void updateArcsMultiplicty(ArrayList<Transition> transitions) {
		// Each entry is 'CARDINALITY arcType transition place expression'. The tokens may span
		// lines because next skips line breaks; for example, 'CARDINALITY INPARC T1 P2 expr;'
		// attaches the parsed expression to T1's input arc on place P2.
		String text = scanner.next();
		while (text.equals("CARDINALITY")) {
			String arcType = scanner.next();
			String transName = scanner.next();
			String placeName = scanner.next();
			String ifExp = scanner.next();
			IfElseExpression ifElseExpression = IfElseExpression
					.parse(Util.removeEndComand(ifExp));
			// sem expressao: passa a proxima entrada sem acrescentar.
			if (ifElseExpression == null) {
				text = scanner.next();
				continue;
			}
			// Only the first transition with that name is changed, and within it only the first
			// arc on the named place. An unknown transition name changes nothing.
			for (int i = 0; i < transitions.size(); i++) {
				Transition transition = transitions.get(i);
				if (transName.equals(transition.getName())) {
					ArrayList arcs = null;
					// The arc type must be one of these three keywords, matching what exportFile
					// writes.
					if (arcType.equals("INPARC")) {
						arcs = transition.getArcInputs();
					} else if (arcType.equals("OUTPARC")) {
						arcs = transition.getArcOutputs();
					} else if (arcType.equals("INHARC")) {
						arcs = transition.getArcInhibitors();
					}

					for (int j = 0; j < arcs.size(); j++) {
						Arc arc = (Arc) arcs.get(j);
						if (arc.getPlace().getName().equals(placeName)) {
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
	 * Obtém rewardmeasures de um file das especificações nele especificado
	 */
	private ArrayList<RewardMeasure> getRewardMeasures(int numberRewMeasures) {
		// The header count only sizes the list. Entries are read until a token other than MEASURE
		// appears, and that token is consumed.
		ArrayList<RewardMeasure> rewardMeasures = new ArrayList<RewardMeasure>(
				numberRewMeasures);
		String text = scanner.next();
		while (text.equals("MEASURE")) {
			String name = scanner.next();
			// The measure item is a single token, so it cannot contain whitespace.
			String rewItem = scanner.next();
			RewardMeasure rewardMeasure = new RewardMeasure(name, rewItem);
			rewardMeasures.add(rewardMeasure);
			text = scanner.next();
		}
		return rewardMeasures;
	}

	/**
	 * Gera modelo a partir do file das especificações
	 */
	@Override
	public EDSPN generateModel() throws FileNotFoundException, Exception {
		// Clearing the shared model first means a failure before the header counts leaves getEdspn
		// returning null instead of an earlier model. A later failure leaves the partly filled
		// model in place.
		edspn = null;

		// Scanner creation throws FileNotFoundException before the try block, so in that case
		// there is nothing to close.
		scanner = new Scanner(file);
		try {
		// header comment with the file path
		String tempString = scanner.nextLine();
		expectSentence("NET_TYPE:");
		expectSentence("eDSPN");
		// rest of the NET_TYPE line
		tempString = scanner.nextLine();
		// description
		tempString = scanner.nextLine();
		// Reading the description with nextLine lets it contain spaces without disturbing the
		// token reads of the counts below.
		expectSentence("PLACES:");
		int numberPlaces = scanner.nextInt();
		expectSentence("TRANSITIONS:");
		int numberTransitions = scanner.nextInt();
		expectSentence("DELAY_PARAMETERS:");
		int numberDelayParameters = scanner.nextInt();
		expectSentence("MARKING_PARAMETERS:");
		int numberMarkingParameters = scanner.nextInt();
		expectSentence("REWARD_MEASURES:");
		int numberRewardMeasures = scanner.nextInt();
		// The counts size the model and set how many entries the marking-parameter, place,
		// delay-parameter and transition readers consume.
		edspn = new EDSPN(numberPlaces, numberTransitions, numberDelayParameters,
				numberMarkingParameters, numberRewardMeasures);

		// marking parameters
		tempString = scanner.nextLine();
		// Each banner search skips any lines, including comments and surplus entries, until one
		// contains the banner text. If the banner is missing, nextLine throws
		// NoSuchElementException at end of file.
		while (!tempString.contains("-- LIST OF MARKING PARAMETERS (NAME, VALUE")) {
			tempString = scanner.nextLine();
		}

		ArrayList<MarkingParameter> markingParameters = getMarkingParameters(numberMarkingParameters);
		// Marking parameters must be stored before places are read, because a place marking may
		// name one.
		edspn.setMarkingParameters(markingParameters);

		// Places
		tempString = scanner.nextLine();
		while (!tempString.contains("-- LIST OF PLACES (NAME, MARKING")) {
			tempString = scanner.nextLine();
		}

		ArrayList<Place> places = getPlaces(numberPlaces);
		// Places must be stored before transitions are read, because their arcs resolve place
		// names against this list.
		edspn.setPlaces(places);

		// delay parameters
		tempString = scanner.nextLine();
		while (!tempString
				.contains("-- LIST OF DELAY PARAMETERS (NAME, VALUE")) {
			tempString = scanner.nextLine();
		}

		ArrayList<DelayParameter> delayParameters = getDelayParameters(numberDelayParameters);
		// Delay parameters must be stored before transitions are read, because a transition delay
		// may name one.
		edspn.setDelayParameters(delayParameters);

		// Transitions

		tempString = scanner.nextLine();
		while (!tempString
				.contains("(TRANSITION, TAG & DELAY), ARCS)")) {
			tempString = scanner.nextLine();
		}

		ArrayList<Transition> transitions = getTransitions(numberTransitions);
		// Transitions are stored before the dependent sections are read. Those sections look them
		// up in this local list and change them in place.
		edspn.setTransitions(transitions);

		// Delay Dependent
		tempString = scanner.nextLine();
		while (!tempString
				.contains("MARKING DEPENDENT FIRING DELAYS FOR EXP. TRANSITIONS")) {
			tempString = scanner.nextLine();
		}

		updateDelayDependent(transitions);

		// Priority Dependent
		tempString = scanner.nextLine();
		// Between the delay and weight sections the file may hold deterministic-delay and
		// probability-mass banners; this search skips them.
		while (!tempString
				.contains("MARKING DEPENDENT WEIGHTS FOR IMMEDIATE TRANSITIONS")) {
			tempString = scanner.nextLine();
		}

		updatePriorityDependent(transitions);

		tempString = scanner.nextLine();
		while (!tempString
				.contains("ENABLING FUNCTIONS FOR IMMEDIATE TRANSITIONS:")) {
			tempString = scanner.nextLine();
		}

		// enable funtion
		updateTransitonEnablingFuntion(transitions);

		// multiplicty arcs
		tempString = scanner.nextLine();
		while (!tempString.contains("MARKING DEPENDENT ARC CARDINALITIES")) {
			tempString = scanner.nextLine();
		}

		updateArcsMultiplicty(transitions);

		// reward measures
		tempString = scanner.nextLine();
		while (!tempString.contains("REWARD MEASURES:")) {
			tempString = scanner.nextLine();
		}

		ArrayList<RewardMeasure> rewardMeasures = getRewardMeasures(numberRewardMeasures);
		edspn.setRewardMeasures(rewardMeasures);

		// end of text
		tempString = scanner.nextLine();
		// The end banner must be present; reaching end of file first throws.
		while (!tempString.contains("END OF SPECIFICATION FILE")) {
			tempString = scanner.nextLine();
		}

		return edspn;
		} finally {
			// Closing in finally also releases the file when any section reader throws.
			scanner.close();
		}
	}

	/**
	 * Exporta model num file
	 */

	public static void exportFile(EDSPN e, File file)
			throws FileNotFoundException, Exception {

		// Null parameter lists on the passed model are replaced with empty ones, so the header
		// counts and loops below can call size and iterate. This changes the model itself.
		if (e.getDelayParameters() == null) {
			e.setDelayParameters(new ArrayList<DelayParameter>());
		}
		if (e.getMarkingParameters() == null) {
			e.setMarkingParameters(new ArrayList<MarkingParameter>());
		}

		FileOutputStream out = new FileOutputStream(file);
		// Closing the PrintWriter in finally flushes the buffered text and closes the underlying
		// stream.
		PrintWriter p = new PrintWriter(out);
		try {

		// The banner and header lines match what generateModel reads: it discards the first line
		// and the description, and checks NET_TYPE and the count keywords.
		p.println("-- FILE " + file.getAbsolutePath()
				+ " CONTAINING STRUCTURAL DESCRIPTION OF A NET\n");
		p.println("NET_TYPE:\t\t\teDSPN");
		p.println("DESCRIPTION:\t\t?");
		p.println("PLACES:\t\t\t" + e.getPlaces().size());
		p.println("TRANSITIONS:\t\t" + e.getTransitions().size());
		p.println("DELAY_PARAMETERS:\t\t" + e.getDelayParameters().size());
		p.println("MARKING_PARAMETERS:\t" + e.getMarkingParameters().size());
		p.println("REWARD_MEASURES:\t \t" + e.getRewardMeasures().size() + "\n");

		p.println("-- LIST OF MARKING PARAMETERS (NAME, VALUE, (X,Y)-POSITION):\n");
		ArrayList<MarkingParameter> arrayM = e.getMarkingParameters();
		for (MarkingParameter m : arrayM) {
			p.print("MARKPAR ");
			p.print(m.getName() + " ");
			p.print(m.getValue() + " ");
			// Position columns are written for layout only; generateModel discards everything
			// after the value.
			p.print("" + m.getPosition().getX());
			p.println(" " + (m.getPosition().getY()) + "\n");
		}

		p.println("\n-- LIST OF PLACES (NAME, MARKING, (X,Y)-POSITION (PLACE & TAG)):\n");
		ArrayList<Place> arrayP = e.getPlaces();
		for (Place plc : arrayP) {
			// A missing tag position, or one at the origin, is replaced on the place itself with
			// an offset of -0.1 in x and +0.2 in y from the place.
			if (plc.getPositionTag() == null
					|| (plc.getPositionTag().getX() == 0 && plc.getPositionTag()
							.getY() == 0)) {
				Point2D posiTag = new Point2D.Double(plc.getPositionPlace()
						.getX() - (0.1), plc.getPositionPlace().getY() + (0.2));
				plc.setPositionTag(posiTag);
			}
			p.print("PLACE ");
			p.print(plc.getName() + " ");
			p.print(plc.getMarking() + " ");
			p.print("" + plc.getPositionPlace().getX());
			p.print(" " + plc.getPositionPlace().getY());
			// The tag columns are computed from the place position as x - 0.1 and y + 0.15,
			// ignoring the stored tag. For a place at (2, 3) they come out at about 1.9 and 3.15.
			p.print(" " + (plc.getPositionPlace().getX() - (0.1)));
			p.println(" " + (plc.getPositionPlace().getY() + 0.15));

		}

		p.println("\n-- LIST OF DELAY PARAMETERS (NAME, VALUE, (X,Y)-POSITION):");
		ArrayList<DelayParameter> ArrayD = e.getDelayParameters();
		for (DelayParameter dp : ArrayD) {
			p.print("\n");
			p.print("DELAYPAR ");
			p.print(dp.getName() + " ");
			p.print(dp.getValue() + " ");
			p.print("" + dp.getPosition().getX());
			p.println(" " + (dp.getPosition().getY()));
		}

		p.print("\n");
		p.print("-- LIST OF TRANSITIONS\n-- \t(");
		p.print("NAME, DELAY, ENABLING DEPENDENCE, KIND, FIRING POLICY, PRIORITY,\n");
		p.print("-- \tORIENTATION, PHASE, GROUP, GROUP_WEIGHT,\n");
		p.println("-- \t(X,Y)-POSITION (TRANSITION, TAG & DELAY), ARCS)");

		ArrayList<Transition> arrayT = e.getTransitions();
		for (Transition t : arrayT) {
			// Only a null tag is replaced here; unlike places, a tag at the origin is kept.
			if (t.getPositionTag() == null) {
				Point2D posiTag = new Point2D.Double(t
						.getPositionTransition().getX() - (0.1), t
						.getPositionTransition().getY() + (0.2));
				t.setPositionTag(posiTag);
			}
			p.print("\nTRANSITION ");
			p.print(t.getName() + " ");

			// The delay column holds the mean delay for an exponential transition and a literal 1
			// for any other; generateModel reads it back as the delay.
			if (t instanceof TransitionExponential) {
				p.print(((TransitionExponential) t)
						.getRandomVariateGenerator().getAttributes().get(
								"Mean delay").getParameterValue());
			} else {
				p.print("1");
			}
			p.print(" ");

			// Any policy other than infinity server is written as SS.
			if (t.getFiringPolicy().toString().equalsIgnoreCase(
					"INFINITY_SERVER")) {
				p.print("IS ");
			} else {
				p.print("SS ");
			}

			if (t instanceof TransitionImmediate) {
				p.print("IM ");
			} else {
				p.print("EXP ");
			}

			if (t.getRaceType() == RaceType.RACE_WITH_AGE_MEMORY) {
				p.print("RA ");
			} else if (t.getRaceType() == RaceType.RACE_WITH_ENABLING_MEMORY) {
				p.print("RE ");
			} else if (t.getRaceType() == RaceType.RACE_WITH_RESAMPLING) {
				p.print("RS ");
			}

			// Exponential transitions always get priority 1 in the file; immediate ones keep their
			// own priority.
			if (t instanceof TransitionExponential) {
				p.print("1 ");
			} else {
				TransitionImmediate aux = (TransitionImmediate) t;
				p.print(aux.getPriority() + " ");
			}

			// fixed values for orientation, phase, group and group weight
			p.print("0 ");
			p.print("1 ");
			p.print("0 ");
			p.print("1.000000 ");
			p.print(t.getPositionTransition().getX() + " ");
			// Y positions are shifted by 0.35
			p.print(t.getPositionTransition().getY() + 0.35 + " ");
			p.print(t.getPositionTag().getX() + " ");
			p.print(t.getPositionTag().getY() + 0.35 + " ");
			p.print("0 ");
			p.println("0");

			// INPARCS
			p.print("INPARCS ");
			// Each arc is written as 'multiplicity place 0', where the 0 tells the reader there
			// are no point lines to skip. A null or empty list is written as a count of 0.
			if (t.getArcInputs() == null || t.getArcInputs().size() == 0) {
				p.println("0");
			} else {
				p.println(t.getArcInputs().size() + "");
				for (ArcInput arcInput : t.getArcInputs()) {
					// Only the integer multiplicity appears here; an arc's expression goes to the
					// cardinality section further down.
					p.print(arcInput.getMultiplicity() + " ");
					p.print(arcInput.getPlace().getName() + " ");
					p.println("0");
				}
			}

			// OUTPARCS
			p.print("OUTPARCS ");
			if (t.getArcOutputs() == null || t.getArcOutputs().size() == 0) {
				p.println("0");
			} else {
				p.println(t.getArcOutputs().size() + "");
				for (ArcOutput arcOutput : t.getArcOutputs()) {
					p.print(arcOutput.getMultiplicity() + " ");
					p.print(arcOutput.getPlace().getName() + " ");
					p.println("0");
				}
			}

			// INHARCS
			p.print("INHARCS ");
			if (t.getArcInhibitors() == null || t.getArcInhibitors().size() == 0) {
				p.println("0");
			} else {
				p.println(t.getArcInhibitors().size() + "");
				for (ArcInhibitor arcInharc : t.getArcInhibitors()) {
					p.print(arcInharc.getMultiplicity() + " ");
					p.print(arcInharc.getPlace().getName() + " ");
					p.println("0");
				}
			}

		}

		// Defininition of parameters
		p.print("\n-- ");
		p.println("DEFINITION OF PARAMETERS:");

		p.print("\n-- ");
		p.println("MARKING DEPENDENT FIRING DELAYS FOR EXP. TRANSITIONS:\n");
		// delayExpression
		for (Transition t : e.getTransitions()) {
			if (t instanceof TransitionExponential
					&& t.getDelayExpression() != null) {
				p.print("EXP_DELAY ");
				p.print(t.getName() + " ");
				p.print(t.getDelayExpression() + ";\n");
			}
		}
		// Deterministic
		p.print("\n-- ");
		// The deterministic-delay and probability-mass banners are written with no entries;
		// generateModel skips them while searching for the weights banner.
		p.println("MARKING DEPENDENT FIRING DELAYS FOR DET. TRANSITIONS:\n");
		// probablelidade massa function
		p.print("\n-- ");
		p
				.println("PROBABILITY MASS FUNCTION DEFINITIONS FOR GEN. TRANSITIONS:\n");
		// MARKING DEPENDENT WEIGHTS FOR IMMEDIATE TRANSITIONS
		p.print("\n-- ");
		p
				.println("MARKING DEPENDENT WEIGHTS FOR IMMEDIATE TRANSITIONS:\n");
		// weights
		for (Transition t : e.getTransitions()) {
			if (t instanceof TransitionImmediate
					&& t.getDelayExpression() != null) {
				p.print("WEIGHT ");
				p.print(t.getName() + " ");
				p.print(t.getDelayExpression() + ";\n");
			}
		}
		// ENABLING FUNCTIONS FOR IMMEDIATE TRANSITIONS:

		p.print("\n-- ");
		p.println("ENABLING FUNCTIONS FOR IMMEDIATE TRANSITIONS:\n");
		ArrayList<Transition> arrayTransition = e.getTransitions();
		for (Transition transition : arrayTransition) {
			// Only immediate transitions with a non-null condition string produce FUNCTION lines.
			if (transition instanceof TransitionImmediate) {
				TransitionImmediate transitionI = (TransitionImmediate) transition;
				if (transitionI.getStringLogicCondition() != null) {
					p.print("FUNCTION ");
					p.print(transitionI.getName() + "  ");
					p.print(transitionI.getStringLogicCondition() + ";\n");
				}
			}
		}

		// MARKING DEPENDENT ARC CARDINALITIES
		p.print("\n-- ");
		p.println("MARKING DEPENDENT ARC CARDINALITIES:\n");

		// Each entry puts the arc type keyword on one line and the rest on the next;
		// generateModel's token reads do not depend on that line break.
		for (Transition transition : e.getTransitions()) {

			if (transition.getArcInputs() != null
					&& transition.getArcInputs().size() > 0) {
				for (Arc arc : transition.getArcInputs()) {
					if (arc.getMultiplicityExpression() != null) {
						p.print("CARDINALITY ");
						p.println("INPARC");
						p.print("\t");
						p.print(transition.getName() + " ");
						p.print(arc.getPlace().getName() + " ");
						p.println(arc.getMultiplicityExpression() + ";");
					}
				}
			}
			if (transition.getArcOutputs() != null
					&& transition.getArcOutputs().size() > 0) {
				for (Arc arc : transition.getArcOutputs()) {
					if (arc.getMultiplicityExpression() != null) {
						p.print("CARDINALITY ");
						p.println("OUTPARC");
						p.print("\t");
						p.print(transition.getName() + " ");
						p.print(arc.getPlace().getName() + " ");
						p.println(arc.getMultiplicityExpression() + ";");
					}
				}
			}
			if (transition.getArcInhibitors() != null
					&& transition.getArcInhibitors().size() > 0) {
				for (Arc arc : transition.getArcInhibitors()) {
					if (arc.getMultiplicityExpression() != null) {
						p.print("CARDINALITY ");
						p.println("INHARC");
						p.print("\t");
						p.print(transition.getName() + " ");
						p.print(arc.getPlace().getName() + " ");
						p.println(arc.getMultiplicityExpression() + ";");
					}
				}
			}
		}

		// REWARD MEASURES

		p.print("\n-- ");
		p.println("REWARD MEASURES:\n");
		// Each measure is written as its name on one line and its expression, ended with ';', on
		// the next.
		for (RewardMeasure r : e.getRewardMeasures()) {
			p.print("MEASURE ");
			p.print(r.getName() + "\n");
			p.println(r.getStringExpression() + ";");
		}
		// END OF SPECIFICATION FILE
		p.print("\n-- ");
		// This banner is the last text generateModel searches for.
		p.println("END OF SPECIFICATION FILE");
		} finally {
		p.close();
		}

	}

}
