/*
 * Parses the reward measures of a net and evaluates them on a probability vector. The constructor
 * fills a Context with the net's places and its non-empty definitions. parse then runs
 * MeasureParser on every non-empty measure expression, keeps those that pass the type check
 * together with their evaluator lists, and collects an error message for each failure.
 * evaluate(pi) re-attaches each evaluator list to its measure by index and stores every mean or
 * probability computed from pi. The constructor and parse must run before evaluate, which returns
 * null while no evaluators exist.
 */
package org.obnotec.tools.spn.parser;

import org.obnotec.tools.ctmc.parser.PrimitiveType;

import java.util.LinkedList;

import org.obnotec.tools.spn.model.Definition;
import org.obnotec.tools.spn.model.EDSPN;
import org.obnotec.tools.spn.model.RewardMeasure;

public class EDSPNRewardsParserManager {

    Context context = null;
    /**
     * Parallel to listParsedRewardMeasures: entry i belongs to measure i, and checkType appends to
     * both at the same time.
     */
    LinkedList<LinkedList<Evaluator>> evaluators = null;
    EDSPN edspn = null;
    LinkedList<ParsedRewardMeasure> listParsedRewardMeasures = null;

    /**
     * @return the list of parsed reward measures
     */
    public LinkedList<ParsedRewardMeasure> getListParsedRewardMeasure() {
        return listParsedRewardMeasures;
    }
    private boolean error = false;
    private String errorString = null;
    private LinkedList<String> listErrorString = null;

    /** Creates a new instance of EDSPNRewardsParserManager */
    public EDSPNRewardsParserManager(EDSPN edspn) {
        this.edspn = edspn;

        // Creat the context we will use
        context = new Context();

        int i;

        // Add the place in "context"
        for (i = 0; i < edspn.getPlaces().size(); i++) {
            // Places are registered under "#" plus their name, with their list index as the second
            // argument.
            Identifier ident = new Identifier("#" + edspn.getPlaces().get(i).getName(), (short) i, 0);
            context.add(ident);
        }

        // Add the definitions
        for (int j = 0; j < edspn.getDefinitions().size(); j++) {
            Definition definition = edspn.getDefinitions().get(j);

            if (!"".equals(definition.getValue())) {
                // Definitions are numbered after the places, because i equals the place count once
                // the first loop ends. With 3 places they start at 3. A skipped empty definition
                // still uses up its index j, which leaves gaps.
                Identifier ident = new Identifier(definition.getName(), (short) (i + j), 1);

                if (definition.getType() == PrimitiveType.INTEGER) {
                    // parseInt or parseDouble throws NumberFormatException on a non-numeric value,
                    // and that aborts the constructor.
                    ident.setValue(new IntegerValue(Integer.parseInt(definition.getValue())));
                } else {
                    ident.setValue(new RealValue(Double.parseDouble(definition.getValue())));
                }

                context.add(ident);
            }
        }

    }

    public LinkedList<String> parse() {
        // Each call starts new lists and discards earlier results. The error flag is not cleared,
        // so anyError also reflects earlier calls.
        listErrorString = new LinkedList<String>();
        listParsedRewardMeasures = new LinkedList<ParsedRewardMeasure>();

        evaluators = new LinkedList<LinkedList<Evaluator>>();

        for (int i = 0; i < edspn.getRewardMeasures().size(); i++) {

            RewardMeasure rewardMeasure = edspn.getRewardMeasures().get(i);

            // An empty expression is skipped with no measure and no error message.
            if (!rewardMeasure.getStringExpression().equals("")) {
                MeasureParser measureParser = new MeasureParser(rewardMeasure, context);
                measureParser.parse();

                ParsedRewardMeasure parsedRewardMeasure = measureParser.getParsedRewardMeasure();

                if (parsedRewardMeasure != null) {
                    parsedRewardMeasure.setStringExpression(rewardMeasure.getStringExpression());
                }

                // A null result from the parser reaches checkType, which records it as a syntax
                // error.
                checkType(parsedRewardMeasure, rewardMeasure);

            }
        }
        
        // An empty list means every non-empty measure parsed and passed the type check.
        return listErrorString;

    }

    public void checkType(ParsedRewardMeasure parsedRewardMeasure, RewardMeasure rewardMeasure) {

        if (parsedRewardMeasure != null) {
            if (parsedRewardMeasure.checkType()) {
                listParsedRewardMeasures.add(parsedRewardMeasure);
                evaluators.add(parsedRewardMeasure.getEvaluators());
            } else {
                error = true;
                // The message comes from the expression itself, with the measure name appended to
                // it.
                errorString = parsedRewardMeasure.getExpression().checkError();
                errorString += " at Reward Measure: " + rewardMeasure.getName();
                listErrorString.add(errorString);
            }
        } else {
            error = true;
            errorString = "Syntax error at Reward Measure: " + rewardMeasure.getName();
            listErrorString.add(errorString);
        }
    }

    /**
     * Measure i gets list i, so the argument needs at least as many lists as there are parsed
     * measures.
     */
    public void updateEvaluators(LinkedList<LinkedList<Evaluator>> evaluators) {

        setEvaluators(evaluators);

        for (int i = 0; i < listParsedRewardMeasures.size(); i++) {
            listParsedRewardMeasures.get(i).setEvaluators(evaluators.get(i));

        }

    }

    /**
     * Each evaluator's value from pi is stored as a mean or as a probability depending on its
     * type, and other evaluator types are skipped.
     */
    public void updateMetrics(double[] pi) {
        for (int i = 0; i < listParsedRewardMeasures.size(); i++) {

            listParsedRewardMeasures.get(i).setEvaluators(evaluators.get(i));

            for (int j = 0; j < listParsedRewardMeasures.get(i).getEvaluators().size(); j++) {

                if (listParsedRewardMeasures.get(i).getEvaluators().get(j) instanceof MeanValueEvaluator) {
                    ((MeanValueEvaluator) listParsedRewardMeasures.get(i).getEvaluators().get(j)).getMeanValueMetric().setMean(listParsedRewardMeasures.get(i).getEvaluators().get(j).calculate(pi));
                } else if (listParsedRewardMeasures.get(i).getEvaluators().get(j) instanceof ProbabilityEvaluator) {
                    ((ProbabilityEvaluator) listParsedRewardMeasures.get(i).getEvaluators().get(j)).getProbabilitymetric().setProbability(listParsedRewardMeasures.get(i).getEvaluators().get(j).calculate(pi));
                }

            }

        }

    }

    /**
     * @return the evaluators
     */
    public LinkedList<LinkedList<Evaluator>> getEvaluators() {
        return evaluators;
    }

    /**
     * @param evaluators the evaluators to set
     */
    public void setEvaluators(LinkedList<LinkedList<Evaluator>> evaluators) {
        this.evaluators = evaluators;
    }

    /**
     * @return the error
     */
    public boolean anyError() {
        return error;
    }

    public LinkedList<ParsedRewardMeasure> getListParsedMeasures() {
        return listParsedRewardMeasures;
    }

    /**
     * Returns the live list of parsed measures, with the values from pi stored in their metrics.
     */
    public LinkedList<ParsedRewardMeasure> evaluate(double[] pi) {
        if (evaluators != null) {
            updateEvaluators(evaluators);

            updateMetrics(pi);

            return getListParsedMeasures();

        } else {
            return null;
        }
    }
}
