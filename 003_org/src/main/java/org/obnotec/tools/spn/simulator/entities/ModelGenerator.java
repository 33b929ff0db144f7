/*
 * Reads a sectioned text description of an eDSPN net into an EDSPN object, and writes such a model
 * back out in the same layout. generateModel opens a Scanner on the file and reads the header
 * counts. It then creates the model in the static edspn field and walks the sections in a fixed
 * order, skipping lines up to each section header before handing the shared scanner to the
 * matching reader method. The order matters because places look up marking parameters, and
 * transitions look up places and delay parameters, through edspn. Each list must therefore be set
 * on the model before the next section is read. exportFile writes the header, the lists and the
 * marking-dependent sections that generateModel expects, and undoes the position shift applied on
 * reading.
 */
package org.obnotec.tools.spn.simulator.entities;

import java.awt.geom.Point2D;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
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
import org.obnotec.tools.spn.simulator.randomvariates.ExponentialRandomVariateGenerator;
import org.obnotec.tools.spn.simulator.randomvariates.RandomVariateGenerator;

public class ModelGenerator implements InterfaceModelGenerator {

	/**
	 * Shared cursor for every reader method; each one continues from the token where the previous
	 * one stopped, so they only work when called in generateModel's order.
	 */
	private Scanner scanner;
	/**
	 * Static, so shared by every instance; the latest generateModel call on any instance sets it,
	 * and the section readers resolve names against it.
	 */
	private static EDSPN edspn;
	private File file;

	/**
	 * Consumes exactly one whitespace-delimited token and compares it case-sensitively; on a
	 * mismatch the token is still consumed and the exception message names the expected keyword.
	 */
	private void expectSentence(String sentence) throws Exception {
		String aux;
		aux = scanner.next();

		if (!aux.equals(sentence)) {
			throw new Exception("Error generateModel: " + sentence);
		}
	}

	public ModelGenerator(File file) {
		this.file = file;
	}

	/**
	 * Returns null before any parse and while a parse is starting; after a failed parse it may
	 * hold a partly filled model.
	 */
	public static EDSPN getEdspn() {
		return edspn;
	}

	/**
	 * Reads header-count lines of the form "MARKPAR name value x y"; value must be an integer
	 * token or nextInt throws.
	 */
	public ArrayList<MarkingParameter> getMarkingParameters(
			int numberMarkingParameters) throws Exception {

		ArrayList<MarkingParameter> markingParameters = new ArrayList<MarkingParameter>(
				numberMarkingParameters);

		for (int i = 0; i < numberMarkingParameters; i++) {
			expectSentence("MARKPAR");

			String name = scanner.next();
			int value = scanner.nextInt();

			// get position
			double xPos = Double.parseDouble(scanner.next());
			double yPos = Double.parseDouble(scanner.next());

			// Discards the rest of the line so the next MARKPAR entry starts on a fresh line.
			scanner.nextLine();

			Point2D.Double point2D = new Point2D.Double(xPos, yPos);

			markingParameters.add(new MarkingParameter(name, value));

		}

		return markingParameters;
	}

	public ArrayList<Place> getPlaces(int numberPlaces) throws Exception {

		ArrayList<Place> places = new ArrayList<Place>(numberPlaces);

		for (int i = 0; i < numberPlaces; i++) {
			expectSentence("PLACE");

			String name = scanner.next(); 
			// The marking is either an integer literal or the name of a marking parameter.
			String StringTemp = scanner.next();

			int initialMarking = 0;
			try {
				initialMarking = Integer.parseInt(StringTemp);
			} catch (NumberFormatException numberFormatException) {

				// Resolves the name with indexOf on a probe object, so it depends on
				// MarkingParameter.equals matching by name; an unknown name gives index -1 and get
				// throws. Example: with "MARKPAR N 3", the entry "PLACE p1 N 1 2 1.1 2.2" gets
				// marking 3.
				ArrayList<MarkingParameter> ArrayMarking = edspn
						.getMarkingParameters();
				MarkingParameter markingParameter = ArrayMarking
						.get(ArrayMarking.indexOf(new MarkingParameter(
								StringTemp, 0)));

				initialMarking = markingParameter.getValue();
			}

			// get position
			double xPos = Double.parseDouble(scanner.next());
			double yPos = Double.parseDouble(scanner.next());
			Point2D.Double positionPlace = new Point2D.Double(xPos, yPos);

			xPos = Double.parseDouble(scanner.next());
			yPos = Double.parseDouble(scanner.next());
			Point2D.Double positionTag = new Point2D.Double(xPos, yPos);
			
			
			places.add(new Place(name, initialMarking, positionPlace,
					positionTag));

			// next line
			scanner.nextLine();
		}

		return places;

	}

	/**
	 * Reads "DELAYPAR name value x y" lines; the value is parsed as a double and the position is
	 * kept on the parameter.
	 */
	public ArrayList<DelayParameter> getDelayParameters(
			int numberDelayParameters) throws Exception {

		ArrayList<DelayParameter> delayParameters = new ArrayList<DelayParameter>(
				numberDelayParameters);

		for (int i = 0; i < numberDelayParameters; i++) {

			double value = 0;

			expectSentence("DELAYPAR");

			String name = scanner.next();
			String valueString = scanner.next();
			value = Double.parseDouble(valueString);

			// get position
			double xPos = Double.parseDouble(scanner.next());
			double yPos = Double.parseDouble(scanner.next());

			Point2D.Double point2D = new Point2D.Double(xPos, yPos);

			delayParameters.add(new DelayParameter(name, value, point2D));

			scanner.nextLine();
		}

		return delayParameters;
	}

	/**
	 * Each arc line is "multiplicity place points", followed by that many drawing-point lines,
	 * which are skipped. "<MD>" leaves the multiplicity at 0; an expression can be attached later
	 * from the CARDINALITY section.
	 */
	public ArrayList<ArcInput> getArcInputs(int numberArcInput)
			throws Exception {

		ArrayList<ArcInput> arcInputs = new ArrayList<ArcInput>(numberArcInput);

		for (int arcIndex = 0; arcIndex < numberArcInput; arcIndex++) {
			String stringMultiplicity = scanner.next(); 
			int multiplicity = 0;
			if (stringMultiplicity.equals("<MD>")) {

			} else {
				multiplicity = Integer.parseInt(stringMultiplicity);
			}

			String placeName = scanner.next(); 
			ArrayList<Place> places = edspn.getPlaces();
			// Places must already be set on edspn; an unknown place name gives index -1 and get
			// throws.
			Place place = places.get(places.indexOf(new Place(placeName, 0)));

			// create and add ArcInput Object
			arcInputs.add(new ArcInput(place, multiplicity));

			// here received number points of arcDraw
			int points = scanner.nextInt();

			// Ends the arc line so the loop below counts whole lines; with points 2, the next two
			// lines are dropped. exportFile writes 0, so nothing is skipped then.
			scanner.nextLine();

			for (int i = 0; i < points; i++) {
				scanner.nextLine();
			}

		}

		return arcInputs;
	}

	/**
	 * Same line layout and "<MD>" rule as the input arcs.
	 */
	public ArrayList<ArcOutput> getArcOutputs(int numberArcOutout)
			throws Exception {

		ArrayList<ArcOutput> arcOutputs = new ArrayList<ArcOutput>(
				numberArcOutout);

		for (int arcIndex = 0; arcIndex < numberArcOutout; arcIndex++) {
			String stringMultiplicity = scanner.next(); 
			int multiplicity = 0;
			if (stringMultiplicity.equals("<MD>")) {

			} else {
				multiplicity = Integer.parseInt(stringMultiplicity);
			}

			String placeName = scanner.next(); 
			ArrayList<Place> places = edspn.getPlaces();
			Place place = places.get(places.indexOf(new Place(placeName, 0)));

			// create and add ArcOutput Object
			arcOutputs.add(new ArcOutput(place, multiplicity));

			// here received number points of arcDraw
			int points = scanner.nextInt();

			scanner.nextLine();

			for (int i = 0; i < points; i++) {
				scanner.nextLine();
			}

		}

		return arcOutputs;

	}

	/**
	 * Unlike input and output arcs, the multiplicity is read with nextInt, so "<MD>" here throws
	 * InputMismatchException.
	 */
	private ArrayList<ArcInhibitor> getArcInhibitor(int numberArcInhibit) {

		ArrayList<ArcInhibitor> arcInhibitors = new ArrayList<ArcInhibitor>(
				numberArcInhibit);

		for (int arcIndex = 0; arcIndex < numberArcInhibit; arcIndex++) {
			int multiplicity = scanner.nextInt(); 

			String placeName = scanner.next(); 

			ArrayList<Place> places = edspn.getPlaces();
			Place place = places.get(places.indexOf(new Place(placeName, 0)));

			// create and add ArcInhibitor Object
			arcInhibitors.add(new ArcInhibitor(place, multiplicity));

			// here received number points of arcDraw
			int points = scanner.nextInt();

			scanner.nextLine();

			for (int i = 0; i < points; i++) {
				scanner.nextLine();
			}

		}

		return arcInhibitors;

	}

	public ArrayList<Transition> getTransitions(int numberTransitions)
			throws Exception {

		ArrayList<Transition> transitions = new ArrayList<Transition>(
				numberTransitions);

		for (int i = 0; i < numberTransitions; i++) {

			expectSentence("TRANSITION");

			String name = scanner.next(); 

			// "<MD>" keeps delay 1.0, a number is parsed, and any other token is taken as a delay
			// parameter name. Example: with "DELAYPAR D 4.0", a delay token D gives 4.0.
			String stringTemp = scanner.next(); 
			double delay = 1.0;
			if (!stringTemp.equals("<MD>")) {

				try {
					delay = Double.parseDouble(stringTemp);
				} catch (NumberFormatException numberFormatException) {

					ArrayList<DelayParameter> delayParameters = edspn
							.getDelayParameters();
					DelayParameter delayParameter = delayParameters
							.get(delayParameters
									.indexOf(new DelayParameter(stringTemp, 0.0)));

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

			// The kind is only acted on after the arc blocks, so an unknown kind throws after its
			// arc lines have been consumed.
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
			int priority;
			
			// The priority must be an integer token, otherwise NumberFormatException.
			priority = Integer.parseInt(stringPriority);
			// skip orientation, phase, group and group weight
			scanner.next(); 
			scanner.next(); 
			scanner.next(); 
			scanner.next(); 
		

			double xPos = Double.parseDouble(scanner.next());
			double yPos = Double.parseDouble(scanner.next());
			// exportFile adds 0.35 back, so a file y of 2.35 is stored as about 2.0 and written
			// out again as about 2.35.
			yPos -= 0.35;
			Point2D.Double positionTrans = new Point2D.Double(xPos, yPos);

			xPos = Double.parseDouble(scanner.next());
			yPos = Double.parseDouble(scanner.next());
			yPos -= 0.35;
			Point2D.Double positionTag = new Point2D.Double(xPos, yPos);

			// Drops the rest of the line, such as the trailing "0 0" written by exportFile.
			scanner.nextLine();

			// The arc blocks must come in the order INPARCS, OUTPARCS, INHARCS, each keyword
			// followed by its count.
			expectSentence("INPARCS");

			int numberArcInput = scanner.nextInt();
			ArrayList<ArcInput> arcInputs = getArcInputs(numberArcInput);

			// OUT arcs
			expectSentence("OUTPARCS");
			int numberArcOutput = scanner.nextInt();
			ArrayList<ArcOutput> arcOutputs = getArcOutputs(numberArcOutput);

			// INHIBITION ARCS

			expectSentence("INHARCS");
			int numberArcInhibit = scanner.nextInt();
			ArrayList<ArcInhibitor> arcInhibitors = getArcInhibitor(numberArcInhibit);

			// Built with 1/delay, e.g. 0.25 for delay 4, while the transition keeps delay itself;
			// a delay of 0 gives Infinity through double division, not an exception.
			if (kind.equals("EXP")) {
				RandomVariateGenerator randomVariateGenerator = new ExponentialRandomVariateGenerator(
						1 / delay);

				TransitionExponential transitionExponential = new TransitionExponential(
						name, randomVariateGenerator, firingPolicy, raceType,
						arcInputs, arcOutputs, arcInhibitors, positionTrans,
						positionTag, delay);

				transitions.add(transitionExponential);

			} else if (kind.equals("IM")) {

				// Immediate transitions keep the value read from the delay token and also carry
				// the parsed priority.
				TransitionImmediate transitionImmediate = new TransitionImmediate(
						name, delay, firingPolicy, raceType, arcInputs,
						arcOutputs, arcInhibitors, positionTrans, positionTag,
						priority);

				transitions.add(transitionImmediate);

			} else {
				throw new Exception("Error: Unkwon type transition");
			}

		}

		return transitions;
	}

	/**
	 * Reads "FUNCTION name condition" entries until another token appears; that token is consumed,
	 * and generateModel's next skip loop reads the rest of its line. The condition is the rest of
	 * the line as written, including the spaces after the name and any trailing semicolon. The
	 * probe lookup depends on TransitionImmediate.equals, and the cast throws ClassCastException
	 * if the found transition is not immediate.
	 */
	private void updateTransitonEnablingFuntion(
			ArrayList<Transition> transitions) {

		String text = scanner.next(); 
		while (text.equals("FUNCTION")) {
			String transitionName = scanner.next(); 
			TransitionImmediate transition = (TransitionImmediate) transitions
					.get(transitions.indexOf(new TransitionImmediate(
							transitionName)));
			String logicCondition = scanner.nextLine(); 

			transition.setLogicCondition(logicCondition);

			text = scanner.next();
		}

	}

	/**
	 * Reads "EXP_DELAY name expression" entries; the expression must be a single token with no
	 * whitespace. It is passed through Util.removeEndComand before IfElseExpression.parse and
	 * stored as the transition's delay expression. The first non-matching token is consumed.
	 */
	private void updateDelayDependent(ArrayList<Transition> transitions) {

		String text = scanner.next(); 
		while (text.equals("EXP_DELAY")) {
			String transitionName = scanner.next();
			Transition transition = transitions.get(transitions
					.indexOf(new TransitionExponential(transitionName)));
			String delayExpression = scanner.next();
			delayExpression = org.obnotec.tools.Util.Util
					.removeEndComand(delayExpression);

			transition.setDelayExpression(IfElseExpression
					.parse(delayExpression));

			text = scanner.next();
		}

	}

	/**
	 * WEIGHT entries go through the same path and the same setDelayExpression field as EXP_DELAY.
	 * exportFile writes WEIGHT from getDelayExpression for immediate transitions, so weights
	 * round-trip through that field.
	 */
	private void updatePriorityDependent(ArrayList<Transition> transitions) {
		String text = scanner.next(); 
		while (text.equals("WEIGHT")) {
			String transitionName = scanner.next();
			Transition transition = transitions.get(transitions
					.indexOf(new TransitionImmediate(transitionName)));
			String delayExpression = scanner.next();
			delayExpression = org.obnotec.tools.Util.Util
					.removeEndComand(delayExpression);

			transition.setDelayExpression(IfElseExpression
					.parse(delayExpression));

			text = scanner.next();
		}

	}

	/**
	 * Reads "CARDINALITY arcType transition place expression" entries; next() crosses line breaks,
	 * so the tokens may be split over lines as exportFile writes them.
	 */
	private void updateArcsMultiplicty(ArrayList<Transition> transitions) {

		String text = scanner.next(); 

		while (text.equals("CARDINALITY")) {
			String arcType = scanner.next(); 
			String transName = scanner.next(); 
			String placeName = scanner.next(); 
			String ifExp = scanner.next(); 
			IfElseExpression ifElseExpression = IfElseExpression
					.parse(org.obnotec.tools.Util.Util.removeEndComand(ifExp));
			

			// A null parse result ends the method without reading the next token, so later entries
			// are left unread and generateModel's next skip loop scans past them.
			if (ifElseExpression == null) {
				return;
			}

			// Matches by getName in a linear scan; an entry naming no transition is ignored.
			for (int i = 0; i < transitions.size(); i++) {
				Transition transition = transitions.get(i);

				if (transName.equals(transition.getName())) {
					ArrayList arcs = null;

					// The arc type must be INPARC, OUTPARC or INHARC; any other value leaves arcs
					// null and arcs.size() throws NullPointerException.
					if (arcType.equals("INPARC")) {
						arcs = transition.getArcInputs();
					} else if (arcType.equals("OUTPARC")) {
						arcs = transition.getArcOutputs();
					} else if (arcType.equals("INHARC")) {
						arcs = transition.getArcInhibitors();
					}

					// Only the first arc to the named place gets the expression; its integer
					// multiplicity is left as read.
					for (int j = 0; j < arcs.size(); j++) {
						Arc arc = (Arc) arcs.get(j);
						String temp = arc.getPlace().getName();
						if (temp.equals(placeName)) {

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
	 * Reads "MEASURE name item" entries with item as one token. The header count only sizes the
	 * list; the number of entries read depends on how many MEASURE tokens appear.
	 */
	private ArrayList<RewardMeasure> getRewardMeasures(int numberRewMeasures) {

		String text = scanner.next(); 
		ArrayList<RewardMeasure> rewardMeasures = new ArrayList<RewardMeasure>(
				numberRewMeasures);

		while (text.equals("MEASURE")) {
			String name = scanner.next(); 
			String rewItem = scanner.next(); 
			RewardMeasure rewardMeasure = new RewardMeasure(name, rewItem);

			rewardMeasures.add(rewardMeasure);

			text = scanner.next(); 

		}

		return rewardMeasures;
	}

	public EDSPN generateModel() throws FileNotFoundException, Exception {

		// Cleared first so getEdspn never returns the previous model while this file is being
		// parsed.
		edspn = null;

		// Throws FileNotFoundException if the file cannot be opened; once opened, the finally
		// block closes the scanner on every path.
		scanner = new Scanner(file);
		try {

		String tempString;

		// Discards the first line, which exportFile writes as a comment line.
		tempString = scanner.nextLine();

		expectSentence("NET_TYPE:");
		expectSentence("eDSPN");
		// Finishes the NET_TYPE line; the next nextLine discards the DESCRIPTION line.
		scanner.nextLine();

		tempString = scanner.nextLine();

		expectSentence("PLACES:");

		// The five counts must appear in this exact order, each keyword followed by an integer.
		int numberPlaces = scanner.nextInt();

		expectSentence("TRANSITIONS:");

		int numberTransitions = scanner.nextInt();

		expectSentence("DELAY_PARAMETERS:");

		int numberDelayParameters = scanner.nextInt();

		expectSentence("MARKING_PARAMETERS:");

		int numberMarkingParameters = scanner.nextInt();

		expectSentence("REWARD_MEASURES:");

		int numberRewardMeasures = scanner.nextInt();

		// initialize main EDSPN object
		edspn = new EDSPN(numberPlaces, numberTransitions,
				numberDelayParameters, numberMarkingParameters,
				numberRewardMeasures);

		// each loop below skips lines up to the next section header
		for (tempString = scanner.nextLine(); !tempString
				.contains("LIST OF MARKING PARAMETERS (NAME, VALUE, (X,Y)-POSITION):"); tempString = scanner
				.nextLine()) {
		}

		// getMarkingParameters

		ArrayList<MarkingParameter> markingParameters = getMarkingParameters(numberMarkingParameters);

		// Must be set before getPlaces, which resolves marking parameter names through edspn.
		edspn.setMarkingParameters(markingParameters);

		// Each skip loop reads whole lines until one contains the header text; if the header never
		// appears, nextLine throws NoSuchElementException at end of input.
		for (tempString = scanner.nextLine(); !tempString
				.contains("LIST OF PLACES (NAME, MARKING, (X,Y)-POSITION (PLACE & TAG)):"); tempString = scanner
				.nextLine()) {
		}

		ArrayList<Place> places = getPlaces(numberPlaces);

		// Must be set before getTransitions, whose arc readers resolve place names through edspn.
		edspn.setPlaces(places);

		for (tempString = scanner.nextLine(); !tempString
				.contains("LIST OF DELAY PARAMETERS (NAME, VALUE, (X,Y)-POSITION)"); tempString = scanner
				.nextLine()) {
		}

		ArrayList<DelayParameter> delayParameters = getDelayParameters(numberDelayParameters);

		// Must be set before getTransitions, which resolves delay parameter names.
		edspn.setDelayParameters(delayParameters);

		for (tempString = scanner.nextLine(); !tempString
				.contains("(TRANSITION, TAG & DELAY), ARCS)"); tempString = scanner
				.nextLine()) {
		}

		ArrayList<Transition> transitions = getTransitions(numberTransitions);

		edspn.setTransitions(transitions);

		for (tempString = scanner.nextLine(); !tempString
				.contains("MARKING DEPENDENT FIRING DELAYS FOR EXP. TRANSITIONS"); tempString = scanner
				.nextLine()) {
		}

		// The marking-dependent sections are read in file order, delays, weights, enabling
		// functions and then cardinalities, because the scanner only moves forward.
		updateDelayDependent(transitions);
		
		for (tempString = scanner.nextLine(); !tempString
				.contains("MARKING DEPENDENT WEIGHTS FOR IMMEDIATE TRANSITIONS"); tempString = scanner
				.nextLine()) {
		}
		
		updatePriorityDependent(transitions);

		// The weights loop has already consumed the "--" that starts this header line, so nextLine
		// returns the rest of that line; contains, rather than equals, still matches it.
		for (tempString = scanner.nextLine(); !tempString
				.contains("ENABLING FUNCTIONS FOR IMMEDIATE TRANSITIONS:"); tempString = scanner
				.nextLine()) {
		}

		updateTransitonEnablingFuntion(transitions);

		for (tempString = scanner.nextLine(); !tempString
				.contains("MARKING DEPENDENT ARC CARDINALITIES"); tempString = scanner
				.nextLine()) {
		}

		updateArcsMultiplicty(transitions);

		for (tempString = scanner.nextLine(); !tempString
				.contains("REWARD MEASURES:"); tempString = scanner
				.nextLine()) {
		}
		
		//REWARD_MEASURES

		ArrayList<RewardMeasure> rewardMeasures = getRewardMeasures(numberRewardMeasures);
		edspn.setRewardMeasures(rewardMeasures);

		// The file must end with the END OF SPECIFICATION FILE marker, or this loop throws at end
		// of input.
		for (tempString = scanner.nextLine(); !tempString
				.contains("END OF SPECIFICATION FILE"); tempString = scanner
				.nextLine()) {
		}

		// The same object is also available through getEdspn.
		return edspn;
		} finally {
			scanner.close();
		}
	}

	/**
	 * Mutates e: null delay or marking parameter lists are replaced with empty ones, and missing
	 * tag positions are filled in on places and transitions.
	 */
	public static void exportFile(EDSPN e, File file)
			throws FileNotFoundException, Exception {

		if (e.getDelayParameters() == null) {
			e.setDelayParameters(new ArrayList<DelayParameter>());
		}
		if (e.getMarkingParameters() == null) {
			e.setMarkingParameters(new ArrayList<MarkingParameter>());
		}
		// ------------------------------------------------------------------
		FileOutputStream out = new FileOutputStream(file);
		PrintWriter p = new PrintWriter(out);
		try {
		// Written as a comment line plus a blank line; generateModel discards the first line, and
		// token reading skips the blank one.
		p.println("-- FILE " + file.getAbsolutePath()
				+ " CONTAINING STRUCTURAL DESCRIPTION OF A NET" + "\n");

		p.println("NET_TYPE:\t\t\teDSPN");
		// The placeholder description line is the one generateModel discards unread.
		p.println("DESCRIPTION:\t\t?");

		// Counts are written in the order generateModel expects them; places, transitions and
		// reward measures must be non-null.
		p.println("PLACES:\t\t\t" + e.getPlaces().size());
		p.println("TRANSITIONS:\t\t" + e.getTransitions().size());
		p.println("DELAY_PARAMETERS:\t\t" + e.getDelayParameters().size());
		p.println("MARKING_PARAMETERS:\t" + e.getMarkingParameters().size());
		p.println("REWARD_MEASURES:\t \t" + e.getRewardMeasures().size()
				+ "\n");

		p.println("-- LIST OF MARKING PARAMETERS (NAME, VALUE, (X,Y)-POSITION):"
				+ "\n");

		ArrayList<MarkingParameter> arrayM = e.getMarkingParameters();

		for (MarkingParameter m : arrayM) {
			p.print("MARKPAR ");
			p.print(m.getName() + " ");
			p.print(m.getValue() + " ");
			p.print("" + m.getPosition().getX());
			p.println(" " + m.getPosition().getY() + "\n");
		}

		p.println("\n-- LIST OF PLACES (NAME, MARKING, (X,Y)-POSITION (PLACE & TAG)):"
				+ "\n");

		ArrayList<Place> arrayP = e.getPlaces();

		for (Place plc : arrayP) {

			// A missing tag, or one at (0,0), is placed relative to the place and stored on it; a
			// place at (3,5) gets a tag at (2.9,5.2).
			if ((plc.getPositionTag() == null)
					|| ((plc.getPositionTag().getX() == 0) && (plc
							.getPositionTag().getY() == 0))) {

				Point2D posiTag = new Point2D.Double(
						plc.getPositionPlace().getX() - 0.1, plc
								.getPositionPlace().getY() + 0.2);

				plc.setPositionTag(posiTag);
			}

			p.print("PLACE ");
			p.print(plc.getName() + " ");
			p.print(plc.getMarking() + " ");
			p.print("" + plc.getPositionPlace().getX());
			p.print(" " + plc.getPositionPlace().getY());
			p.print(" " + plc.getPositionTag().getX());
			p.println(" " + plc.getPositionTag().getY());
		}

		p.println("\n-- LIST OF DELAY PARAMETERS (NAME, VALUE, (X,Y)-POSITION):");

		ArrayList<DelayParameter> ArrayD = e.getDelayParameters();

		for (DelayParameter dp : ArrayD) {
			p.print("\n");
			p.print("DELAYPAR ");
			p.print(dp.getName() + " ");
			p.print(dp.getValue() + " ");
			p.print("" + dp.getPosition().getX());
			p.println(" " + dp.getPosition().getY());
		}

		p.print("\n");

		// The last header line contains "(TRANSITION, TAG & DELAY), ARCS)", which is what
		// generateModel's skip loop searches for.
		p.print("-- LIST OF TRANSITIONS\n-- \t(");

		p.print("NAME, DELAY, ENABLING DEPENDENCE, KIND, FIRING POLICY, PRIORITY,\n");
		p.print("-- \tORIENTATION, PHASE, GROUP, GROUP_WEIGHT,\n");
		p.println("-- \t(X,Y)-POSITION (TRANSITION, TAG & DELAY), ARCS)");
		ArrayList<Transition> arrayT = e.getTransitions();

		for (Transition t : arrayT) {

			// Unlike places, only a null tag is replaced; a tag at (0,0) is written as is.
			if (t.getPositionTag() == null) {

				Point2D posiTag = new Point2D.Double(t.getPositionTransition()
						.getX() - 0.1, t.getPositionTransition().getY() + 0.2);

				t.setPositionTag(posiTag);

			}

			p.print("\nTRANSITION ");
			p.print(t.getName() + " ");
			// Always numeric, so "<MD>" is never written; a marking-dependent delay is written in
			// the EXP_DELAY section instead.
			p.print(t.getDelay() + " ");

			// Compared by the enum's text; any policy other than INFINITY_SERVER is written as SS.
			if (t.getFiringPolicy().toString().equalsIgnoreCase(
					"INFINITY_SERVER")) {
				p.print("IS ");
			} else
				p.print("SS ");

			// Any transition that is not immediate is written as EXP.
			if (t instanceof TransitionImmediate) {
				p.print("IM ");
			} else
				p.print("EXP ");

			if (t.getRaceType() == RaceType.RACE_WITH_AGE_MEMORY) {
				p.print("RA ");
			} else if (t.getRaceType() == RaceType.RACE_WITH_ENABLING_MEMORY) {
				p.print("RE ");
			} else if (t.getRaceType() == RaceType.RACE_WITH_RESAMPLING)
				p.print("RS ");

			// Exponential transitions get priority 1; any other transition is cast to read its
			// priority.
			if (t instanceof TransitionExponential) {
				p.print("1 ");
			} else {
				TransitionImmediate aux = (TransitionImmediate) t;
				p.print(aux.getPriority() + " ");
			}

			// Orientation, phase, group and group weight placeholders, which getTransitions skips.
			p.print("0 ");
			p.print("1 ");
			p.print("0 ");
			p.print("1.000000 ");
			p.print(t.getPositionTransition().getX() + " ");
			// Adds back the 0.35 that getTransitions subtracts from both y values.
			p.print((t.getPositionTransition().getY() + 0.35) + " ");
			p.print(t.getPositionTag().getX() + " ");
			p.print((t.getPositionTag().getY() + 0.35) + " ");

			// The trailing pair is dropped by the reader's nextLine.
			p.print("0 ");
			p.println("0");

			p.print("INPARCS ");
			if ((t.getArcInputs() == null) || (t.getArcInputs().size() == 0)) {
				p.println("0");
			} else {
				p.println(t.getArcInputs().size() + "");
				for (ArcInput arcInput : t.getArcInputs()) {
					p.print(arcInput.getMultiplicity() + " ");
					p.print(arcInput.getPlace().getName() + " ");
					// Zero drawing points, so the arc readers skip no extra lines.
					p.println("0");
				}
			}

			p.print("OUTPARCS ");
			if ((t.getArcOutputs() == null) || (t.getArcOutputs().size() == 0)) {
				p.println("0");

			} else {
				p.println(t.getArcOutputs().size() + "");
				for (ArcOutput arcOutput : t.getArcOutputs()) {
					p.print(arcOutput.getMultiplicity() + " ");
					p.print(arcOutput.getPlace().getName() + " ");
					p.println("0");
				}
			}

			p.print("INHARCS ");
			if ((t.getArcInhibitors() == null)
					|| (t.getArcInhibitors().size() == 0)) {
				p.println("0");
			} else {
				p.println(t.getArcInhibitors().size() + "");

				for (ArcInhibitor arcInharc : t.getArcInhibitors()) {
					p.print(arcInharc.getMultiplicity() + " ");
					p.print(arcInharc.getPlace().getName() + " ");
					p.println("0");

				}
			}

		} // for transitions

		p.print("\n-- ");
		p.println("DEFINITION OF PARAMETERS:");

		p.print("\n-- ");
		p.println("MARKING DEPENDENT FIRING DELAYS FOR EXP. TRANSITIONS:"
				+ "\n");

		for (Transition t : e.getTransitions()) {
			if (t instanceof TransitionExponential) {

				if (t.getDelayExpression() != null) {

					p.print("EXP_DELAY ");
					p.print(t.getName() + " ");
					// Written as the expression's text plus ";"; to be read back as one token, the
					// text must contain no whitespace.
					p.print(t.getDelayExpression() + ";" + "\n");

				}

			}
		}

		// The DET and GEN headers are written with no entries; generateModel's skip loops pass
		// over them.
		p.print("\n-- ");
		p.println("MARKING DEPENDENT FIRING DELAYS FOR DET. TRANSITIONS:"
				+ "\n");

		p.print("\n-- ");
		p.println("PROBABILITY MASS FUNCTION DEFINITIONS FOR GEN. TRANSITIONS:"
				+ "\n");

		p.print("\n-- ");
		p.println("MARKING DEPENDENT WEIGHTS FOR IMMEDIATE TRANSITIONS:" + "\n");

		for (Transition t : e.getTransitions()) {

			if (t instanceof TransitionImmediate) {
				if (t.getDelayExpression() != null) {

					p.print("WEIGHT ");
					p.print(t.getName() + " ");
					p.print(t.getDelayExpression() + ";" + "\n");

				}

			}
		}

		p.print("\n-- ");

		p.println("ENABLING FUNCTIONS FOR IMMEDIATE TRANSITIONS:" + "\n");

		ArrayList<Transition> arrayTransition = e.getTransitions();

		for (Transition transition : arrayTransition) {

			if (transition instanceof TransitionImmediate) {
				TransitionImmediate transitionI = (TransitionImmediate) transition;
				// Written after two spaces; the reader takes everything after the name up to the
				// end of the line as the condition.
				if (transitionI.getStringLogicCondition() != null) {
					p.print("FUNCTION ");
					p.print(transitionI.getName() + "  ");

					p.print(transitionI.getStringLogicCondition() + ";" + "\n");
				}

			}
		}

		p.print("\n-- ");
		p.println("MARKING DEPENDENT ARC CARDINALITIES:" + "\n");

		for (Transition transition : e.getTransitions()) {
			// input arcs

			if (transition.getArcInputs() != null
					&& transition.getArcInputs().size() > 0) {

				for (Arc arc : transition.getArcInputs()) {
					if (arc.getMultiplicityExpression() != null) {
						// The keyword and arc type share one line, and the names and expression
						// follow on the next; the reader's token calls cross the line break.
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

		p.print("\n-- ");

		p.println("REWARD MEASURES:" + "\n");

		for (RewardMeasure r : e.getRewardMeasures()) {
			p.print("MEASURE ");
			// The expression goes on the next line; getRewardMeasures reads it as the token after
			// the name.
			p.print(r.getName() + "\n");
			p.println(r.getStringExpression() + ";");
		}

		p.print("\n-- ");
		p.println("END OF SPECIFICATION FILE");
		} finally {
			// Closing the PrintWriter flushes it and also closes the wrapped FileOutputStream.
			p.close();
		}

	}

}
