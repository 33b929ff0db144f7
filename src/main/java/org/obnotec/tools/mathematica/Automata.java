/*
 * Turns a continuous-time Markov model into text for external solvers. A symbolic generator matrix
 * of strings is built from one of three sources, then written as Mathematica code, a Mathematica
 * or Sage steady-state linear system, or SHARPE project and model files. The source is chosen by
 * which field is set: a CTMC model, an EDSPN plus a metric expression, or otherwise the XML
 * automaton file. Each builder fills the shared matrix, the two index maps, the marked-state set
 * and the arc count, and the print and append helpers then read them. The mathematica9 flag must
 * be set before a matrix is built, because it decides how the diagonal is filled.
 */
package org.obnotec.tools.mathematica;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;
import org.obnotec.model.ProgressListener;
import org.obnotec.tools.Util.FileOperations;
import org.obnotec.tools.ctmc.model.CTMC;
import org.obnotec.tools.ctmc.model.MarkovArc;
import org.obnotec.tools.ctmc.model.MarkovSpace;
import org.obnotec.tools.ctmc.numeric.GenericMatrix;
import org.obnotec.tools.spn.model.AdaptedTreeMapSet;
import org.obnotec.tools.spn.model.Definition;
import org.obnotec.tools.spn.model.EDSPN;
import org.obnotec.tools.spn.model.State;
import org.obnotec.tools.spn.parser.EDSPNRewardsParserManager;
import org.obnotec.tools.spn.parser.Evaluator;
import org.obnotec.tools.spn.parser.ParsedRewardMeasure;
import org.obnotec.tools.ctmc.parser.PrimitiveType;
import org.obnotec.tools.spn.parser.ProbabilityEvaluator;

public class Automata {

    private File xmlFile;
    private final SAXBuilder builder;
    /**
     * Maps an XML event id to its event name, which becomes the rate text of each transition
     * carrying that event.
     */
    Map<String, String> idToTransitionLabel;
    /**
     * Maps a state key to its row and column: the XML state id, the CTMC space name, or the
     * marking label built for EDSPN states.
     */
    Map<String, Integer> idToNodeIndex;
    /**
     * Reverse of idToNodeIndex, giving the label printed for each index in Mathematica labels and
     * SHARPE node names.
     */
    Map<Integer, String> indexToNodeLabel;
    /**
     * Square matrix of rate expressions; entry [i][j] is the rate from state i to state j, and "0"
     * means no arc.
     */
    private String[][] matrix;
    /**
     * Indexes of marked states; printDownStates reports them as not working.
     */
    private Set<Integer> marked;
    int minNode;
    private boolean mathematica9;

    /**
     * Arc count written into the SHARPE header. It counts transitions, so two arcs between the
     * same pair of states count twice even though the matrix keeps only the last.
     */
    private int transitionCount;

    private CTMC ctmc;
    private String currentDir;
    private EDSPN edspn;
    private String metricExpression;
    private List<String> parameters;

    /**
     * Constructor for the XML automaton source; the file is parsed only when a generator method
     * runs.
     */
    public Automata(File f, String currentDir) {
        this.xmlFile = f;
        this.builder = new SAXBuilder();
        this.idToTransitionLabel = new HashMap<>();
        this.idToNodeIndex = new HashMap<>();
        this.marked = new HashSet<>();
        this.indexToNodeLabel = new HashMap<>();
        this.minNode = -1;
        this.mathematica9 = false;
        this.currentDir = currentDir;
    }

    public void setParameters(List<String> parameters) {
        this.parameters = parameters;
    }

    public Automata(CTMC ctmc, String currentDir) {
        // Chains to the file constructor so the shared maps and flags exist; the CTMC then takes
        // precedence over the file in the methods that build a matrix.
        this(new File("xxx"), currentDir);
        this.ctmc = ctmc;
    }

    public Automata(EDSPN edspn, String metricExpression, String currentDir) {
        // With the EDSPN set and no CTMC, the matrix comes from the net's reachable states, and
        // metricExpression selects the reward measure whose probability states become the marked
        // set.
        this(new File("xxx"), currentDir);
        this.edspn = edspn;
        this.metricExpression = metricExpression;
    }

    public Automata(String[][] matrix, String currentDir) {
        // printLinearSystem and printLinearSystemSage use a matrix given here as is, because they
        // build one only when it is null; printMathematicaCode and generateSharpeCode always
        // rebuild it.
        this(new File("xxx"), currentDir);
        this.matrix = matrix;
    }

    public void setCurrentDir(String currentDir) {
        this.currentDir = currentDir;
    }

    public boolean isMathematica9() {
        return mathematica9;
    }

    /**
     * Must be called before a matrix is built: setDiagonals reads this flag, and
     * printMathematicaCode reads it again to choose the output format.
     */
    public void setMathematica9(boolean mathematica9) {
        this.mathematica9 = mathematica9;
    }

    /**
     * Reads the automaton XML as root > data with state, event and transition children. States get
     * indexes in document order, and a state whose properties element has a marked child joins the
     * marked set. Each transition writes its event name into [source][target], so a later
     * transition between the same pair replaces an earlier one. Parse and I/O errors are logged,
     * not thrown.
     */
    private void generateQMatrix() {
        try {
            Document document = this.builder.build(xmlFile);
            Element rootElement = document.getRootElement();
            Element data = rootElement.getChild("data");
            int size = data.getChildren("state").size();
            int i = 0;
            for (Element e : data.getChildren("state")) {
                this.idToNodeIndex.put(e.getAttributeValue("id"), i);
                if (e.getChild("properties").getChild("marked") != null) {
                    marked.add(i);
                }
                indexToNodeLabel.put(i, e.getChild("name").getValue());
                i++;
            }

            // Allocated only after the states are counted, since its size is the state count.
            matrix = new String[size][size];

            // Filled with "0" before any arc is written, so untouched entries read as no arc.
            initializeMatrix();

            List<Element> events = data.getChildren("event");
            // Events are read before transitions because each transition names its event by id.
            for (Element e : events) {
                this.idToTransitionLabel.put(e.getAttributeValue("id"), e.getChild("name").getValue());
            }

            List<Element> transitions = data.getChildren("transition");
            // The SHARPE header reads transitionCount as the arc count.
            transitionCount = transitions.size();
            for (Element e : transitions) {
                int source = idToNodeIndex.get(e.getAttributeValue("source"));
                int target = idToNodeIndex.get(e.getAttributeValue("target"));
                matrix[source][target] = idToTransitionLabel.get(e.getAttributeValue("event"));

            }
            
            // Runs last so the diagonal is derived from the complete set of off-diagonal rates.
            setDiagonals();
        } catch (JDOMException | IOException ex) {
            Logger.getLogger(Automata.class
                    .getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Builds the matrix from the CTMC. Spaces get indexes in list order and are keyed and labelled
     * by name; each output arc puts its symbolic rate at [source][target] and adds one to the arc
     * count.
     */
    private void convertCTMCToQMatrix() {
        matrix = new String[this.ctmc.getSpaces().size()][this.ctmc.getSpaces().size()];

        initializeMatrix();

        int i = 0;
        for (MarkovSpace space : ctmc.getSpaces()) {
            this.idToNodeIndex.put(space.getName(), i);
            this.indexToNodeLabel.put(i, space.getName());
            i++;
        }

        transitionCount = 0;
        for (MarkovSpace source : ctmc.getSpaces()) {
            for (MarkovArc arc : source.getArcOutputs()) {
                transitionCount++;
                MarkovSpace target = arc.getPlaceTarget();
                int src = idToNodeIndex.get(source.getName());
                int tgt = idToNodeIndex.get(target.getName());
                String value = arc.getSymbolicRate();
                matrix[src][tgt] = value;
            }
        }

        setDiagonals();
    }

    /**
     * Builds a numeric matrix from the EDSPN and restores symbolic names where it can. Each
     * definition is temporarily replaced by a random double, and the net's state space and matrix
     * are generated. Any entry whose reciprocal equals one of those doubles is then written back
     * as that definition's name. The finally block puts the original definitions back whether or
     * not generation succeeds.
     */
    private void convertEDSPNToQMatrix() {
        // Kept so the finally block can restore the definitions replaced below.
        ArrayList<Definition> oldDef = this.edspn.getDefinitions();
        try {
            ArrayList<Definition> defs = new ArrayList<>();
            Map<Double, String> map = new HashMap<>();

            for (Definition def : this.edspn.getDefinitions()) {
                // The map goes from each random value back to its definition name, for the reverse
                // lookup after generation.
                double value = Math.random();
                map.put(value, def.getName());
                Definition newdef = new Definition(def.getName());
                newdef.setValue(value + "");
                newdef.setType(PrimitiveType.DOUBLE);
                newdef.setPosition(def.getPosition());
                defs.add(newdef);
            }

            this.edspn.setDefinitions(defs);

            // Built after setDefinitions, so its evaluators see the random values.
            EDSPNRewardsParserManager parsingManager = new EDSPNRewardsParserManager(edspn);
            LinkedList<LinkedList<Evaluator>> evaluators = parsingManager.getEvaluators();

            org.obnotec.tools.spn.model.CTMCGenerator generator = new org.obnotec.tools.spn.model.CTMCGenerator(edspn, new ProgressListener() {
                public void update(Object... object) {
                }

                public void finish(Object... object) {
                }
            }, evaluators, false);

            GenericMatrix gm = generator.generate();

            // A second manager parses the reward measures; only a measure whose expression text
            // matches metricExpression after trimming is kept, and the last match wins.
            EDSPNRewardsParserManager manager = new EDSPNRewardsParserManager(edspn);

            manager.parse();
            List<ParsedRewardMeasure> listmeasures = manager.getListParsedRewardMeasure();
            ParsedRewardMeasure rewardMeasure = null;

            for (ParsedRewardMeasure prm : listmeasures) {
                if (prm.getStringExpression().trim().equals(this.metricExpression.trim())) {
                    rewardMeasure = prm;
                }
            }

            AdaptedTreeMapSet<State> states = generator.getStateSpace();
            Iterator<State> iterator = states.iterator();

            // The first evaluator of the chosen measure is cast to a ProbabilityEvaluator;
            // checkState below feeds it each reachable state, and its getStates result fills the
            // marked set.
            ProbabilityEvaluator pe = (ProbabilityEvaluator) rewardMeasure.getEvaluators().getFirst();

            int count = 0;

            while (iterator.hasNext()) {
                State st = iterator.next();
                short[] arr = st.getMarking();
                // Label is M followed by each marking value and an underscore, so marking {1, 0,
                // 2} gives M1_0_2_; indexes follow the iteration order of the state space.
                String str = "M";
                for (short s : arr) {
                    str += s + "_";
                }

                this.idToNodeIndex.put(str, count);
                this.indexToNodeLabel.put(count, str);
                count++;

                pe.checkState(st);
            }

            for (Integer i : pe.getStates()) {
                this.marked.add(i);
            }

            matrix = new String[gm.rows()][gm.columns()];

            for (int i = 0; i < gm.rows(); i++) {
                for (int j = 0; j < gm.columns(); j++) {
                    // Entries that are not reciprocals of a definition keep their decimal text.
                    // Example: if definition d was given 0.25 and an entry is 4.0, then 1/4.0
                    // equals 0.25 exactly and the entry becomes d.
                    double value = gm.get(i, j);
                    String str = Double.toString(gm.get(i, j));
                    // trigo esses nomes de volta
                    if (map.containsKey(1 / value)) {
                        str = map.get(1 / value);
                    }

                    matrix[i][j] = str;
                }
            }

            setDiagonals();

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            this.edspn.setDefinitions(oldDef);
        }

    }

    /**
     * Rebuilds the matrix, preferring the CTMC, then the EDSPN, and reading the XML file only when
     * neither is set. It writes Mathematica text into currentDir, to SPN_output.txt when an EDSPN
     * is set and to CTMC_output.txt otherwise. With mathematica9 the text is one
     * ContinuousMarkovProcess assignment; without it, the Labels and WorkingQ lists follow the
     * matrix.
     */
    public void printMathematicaCode() {
        if (this.ctmc == null && this.edspn == null) {
            generateQMatrix();
        } else if (this.ctmc != null) {
            convertCTMCToQMatrix();
        } else {
            convertEDSPNToQMatrix();
        }

        StringBuilder sb = new StringBuilder();
        sb.append(printMatrix()).append("\n");
        if (!isMathematica9()) {
            sb.append(printLabels()).append("\n");
            sb.append(printDownStates()).append("\n");
        }

        System.out.println("Current Dir: " + this.currentDir);
        FileOperations fo = new FileOperations(this.currentDir);
        fo.createFile(((this.edspn != null) ? "SPN" : "CTMC") + "_output.txt", sb);
    }

    /**
     * Writes a SHARPE project file <project>.rgl and a Markov model file <project>_<model>.mkv
     * into currentDir. Names longer than eight characters are cut to their first seven, so
     * MarkovModel1 becomes MarkovM, while a name of exactly eight is kept. Only the CTMC and the
     * XML file are sources here: with no CTMC the XML file is read even when an EDSPN is set.
     */
    public void generateSharpeCode(String projectName, String modelName) {

        if (projectName.length() > 8) {
            projectName = projectName.substring(0, 7);
        }

        if (modelName.length() > 8) {
            modelName = modelName.substring(0, 7);
        }

        // Built first because generateHeader reads the matrix size and arc count, and the XML node
        // and arc writers read the index maps filled here.
        if (this.ctmc == null) {
            generateQMatrix();
        } else {
            convertCTMCToQMatrix();
        }

        StringBuilder project = new StringBuilder();
        project.append("Model Name : ").append(projectName).append("\n");
        project.append("Owner : SHARPE Project Grou\nDate Created : ").append(new Date().toString()).append("\nComment : \n\nCommentEnd\n\n");
        project.append("SubModel : ").append(modelName).append("\n").append("Type : Markov Model\n\n");

        FileOperations fo = new FileOperations(this.currentDir);
        fo.createFile(projectName + ".rgl", project);

        // A CTMC has no automaton file: its states and arcs give the nodes and arcs.
        if (this.ctmc != null) {
            // Nodes take their drawing positions from each space, truncated to int; arcs carry the
            // symbolic rate in the same order in which convertCTMCToQMatrix counted them.
            StringBuilder model = new StringBuilder();
            generateHeader(model);
            for (MarkovSpace space : ctmc.getSpaces()) {
                appendNode(model, space.getName(), (int) space.getPositionPlace().getX(),
                        (int) space.getPositionPlace().getY());
            }
            for (MarkovSpace source : ctmc.getSpaces()) {
                for (MarkovArc arc : source.getArcOutputs()) {
                    appendArc(model, source.getName(), arc.getPlaceTarget().getName(), arc.getSymbolicRate());
                }
            }
            generateFooter(model);
            fo.createFile(projectName + "_" + modelName + ".mkv", model);
            return;
        }

        try {
            // The XML is parsed again here: node positions come from the meta section and arcs
            // from the data section.
            Document document = this.builder.build(xmlFile);

            Element meta = document.getRootElement().getChild("meta");

            StringBuilder model = new StringBuilder();

            generateHeader(model);

            // Meta state ids are looked up in idToNodeIndex, so they must match the ids of the
            // data states read by generateQMatrix.
            generateNodes(model, meta);

            Element data = document.getRootElement().getChild("data");

            generateArcs(model, data);

            generateFooter(model);

            fo.createFile(projectName + "_" + modelName + ".mkv", model);

        } catch (JDOMException | IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Each entry starts as "0", the marker that setDiagonals and the linear-system writers test
     * for to mean no arc.
     */
    private void initializeMatrix() {
        for (int i = 0; i < matrix.length; i++) {
            for (int j = 0; j < matrix[i].length; j++) {
                matrix[i][j] = "0";
            }
        }
    }

    /**
     * Fills each diagonal from its row. With mathematica9 the diagonal is the negated off-diagonal
     * rates joined as terms: a row with lambda at column 1 and mu at column 2 gets "-lambda -mu ",
     * and a row with no arcs gets "0". Without the flag the diagonal is left empty. The diagonal
     * itself is skipped in the scan, so calling this again on a filled matrix gives the same
     * result.
     */
    private void setDiagonals() {
        for (int i = 0; i < matrix.length; i++) {
            StringBuilder b = new StringBuilder();
            for (int j = 0; j < matrix[i].length; j++) {
                if (i != j && !matrix[i][j].equals("0")) {
                    b.append("-").append(matrix[i][j]).append(" ");
                }
            }
            if (mathematica9) {
                matrix[i][i] = (b.length() > 0) ? b.toString() : "0";
            } else {
                matrix[i][i] = "";
            }
        }
    }

    /**
     * Writes the matrix as a nested list such as {{a, b}, {c, d}}; each pair of deleteCharAt calls
     * strips the trailing ", " left by the loop before it. With mathematica9 the initial
     * distribution puts probability 1 on state 0 and 0 on the others, so three states give {1, 0,
     * 0}.
     */
    private String printMatrix() {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        for (int i = 0; i < matrix.length; i++) {
            sb.append("{");
            for (int j = 0; j < matrix[i].length; j++) {
                sb.append(matrix[i][j]).append(", ");
            }
            sb.deleteCharAt(sb.length() - 1);
            sb.deleteCharAt(sb.length() - 1);
            sb.append("}, ");
        }
        sb.deleteCharAt(sb.length() - 1);
        sb.deleteCharAt(sb.length() - 1);
        sb.append("}");

        if (isMathematica9()) {
            StringBuilder sb2 = new StringBuilder();
            sb2.append("{");
            for (int i = 0; i < matrix.length; i++) {
                if (i == 0) {
                    sb2.append('1').append(", ");
                } else {
                    sb2.append('0').append(", ");
                }
            }
            sb2.deleteCharAt(sb2.length() - 1);
            sb2.deleteCharAt(sb2.length() - 1);
            sb2.append("}");

            return "proc = ContinuousMarkovProcess[ " + sb2.toString()
                    + ", " + sb.toString() + " ];";
        } else {
            return "Mtemp = " + sb.toString() + ";";
        }
    }

    /**
     * Quoted label of each index in order, taken from indexToNodeLabel, for the Labels list.
     */
    private String printLabels() {
        StringBuilder sb = new StringBuilder();
        sb.append("Labels = {");

        for (int i = 0; i < matrix.length; i++) {
            sb.append('\"').append(indexToNodeLabel.get(i)).append("\", ");
        }

        sb.deleteCharAt(sb.length() - 1);
        sb.deleteCharAt(sb.length() - 1);
        sb.append("};");

        return sb.toString();
    }

    /**
     * One flag per state for the WorkingQ list: marked states give False and all others True.
     */
    private String printDownStates() {
        StringBuilder sb = new StringBuilder();
        sb.append("WorkingQ = {");
        for (int i = 0; i < matrix.length; i++) {
            if (marked.contains(i)) {
                sb.append("False, ");
            } else {
                sb.append("True, ");
            }
        }
        sb.deleteCharAt(sb.length() - 1);
        sb.deleteCharAt(sb.length() - 1);
        sb.append("};");
        return sb.toString();
    }

    /**
     * Writes a Mathematica Solve call for the steady-state distribution: one balance equation per
     * state, plus the normalization that the pi variables sum to 1. The flag is set first so the
     * diagonal holds the negated outgoing rates that the balance equations need.
     */
    public void printLinearSystem() {

        this.setMathematica9(true);

        // An existing matrix, including one passed to the constructor, is reused, but its
        // diagonal is recomputed.
        if (matrix != null) {
            // Needed because a given matrix, or one built without mathematica9, may have an empty
            // diagonal.
            setDiagonals();
        } else {
            if (this.ctmc == null && this.edspn == null) {
                generateQMatrix();
            } else if (this.ctmc != null) {
                convertCTMCToQMatrix();
            } else {
                convertEDSPNToQMatrix();
            }
        }

        String[][] m = new String[matrix.length][matrix.length];

        //transpose: rows become columns
        for (int i = 0; i < matrix.length; i++) {
            // After transposing, row i of m holds the rates into state i from each state j, so
            // each row becomes the equation sum over j of Q[j][i] times pij equals 0, that is pi Q
            // = 0.
            for (int j = 0; j < matrix.length; j++) {
                m[j][i] = matrix[i][j];
            }
        }

        StringBuilder sb = new StringBuilder();
        sb.append("Solve[ ");

        for (int i = 0; i < m.length; i++) {
            StringBuilder sb2 = new StringBuilder();
            for (int j = 0; j < m[i].length; j++) {
                if (!m[i][j].equals("0")) {
                    if (i == j) {
                        // The diagonal is wrapped in parentheses because it holds several terms.
                        // Two states with rate lambda from 0 to 1 and mu from 1 to 0 give, up to
                        // spacing, (-lambda ) pi0 + mu pi1 == 0 for state 0.
                        sb2.append("(").append(m[i][j]).append(")").append(" pi").append(j).append(" + ");
                    } else {
                        sb2.append(m[i][j]).append(" pi").append(j).append(" + ");
                    }
                }
            }
            sb2.deleteCharAt(sb2.length() - 1);
            sb2.deleteCharAt(sb2.length() - 1);
            sb.append(sb2).append(" == 0 &&\n");
        }

        // Normalization pi0 + pi1 + ... == 1, followed by the list of unknowns to solve for.
        StringBuilder sb2 = new StringBuilder();
        for (int i = 0; i < m.length; i++) {
            sb2.append("pi").append(i).append(" + ");
        }
        sb2.deleteCharAt(sb2.length() - 1);
        sb2.deleteCharAt(sb2.length() - 1);
        sb.append(sb2).append(" == 1\n").append(", ");

        sb2 = new StringBuilder();
        sb2.append("{");
        for (int i = 0; i < m.length; i++) {
            sb2.append("pi").append(i).append(", ");
        }
        sb2.deleteCharAt(sb2.length() - 1);
        sb2.deleteCharAt(sb2.length() - 1);
        sb2.append("}");
        sb.append(sb2).append("];");

        FileOperations fo = new FileOperations(this.currentDir);
        // Uses the same file name in currentDir as printMathematicaCode.
        fo.createFile(((this.edspn != null) ? "SPN" : "CTMC") + "_output.txt", sb);

    }

    /**
     * Node count is the matrix size and arc count is transitionCount, so a matrix builder must run
     * first; no parameters are declared.
     */
    private void generateHeader(StringBuilder model) {
        int numberOfNodes = matrix.length;
        int numberOfArcs = this.transitionCount;
        model.append("Type: Markov\n")
                .append("Number of nodes: ").append(numberOfNodes).append("\n")
                .append("Number of arcs: ").append(numberOfArcs).append("\n")
                .append("Number of parameters: 0\n");

    }

    /**
     * Receives the meta element. Each of its state children gives a node named by the label of the
     * matching data state and placed at its circle's x and y, truncated to int.
     */
    private void generateNodes(StringBuilder model, Element data) {
        for (Element e : data.getChildren("state")) {
            int index = idToNodeIndex.get(e.getAttributeValue("id"));
            String name = this.indexToNodeLabel.get(index);
            Element circle = e.getChild("circle");
            int x = (int) Double.parseDouble(circle.getAttributeValue("x"));
            int y = (int) Double.parseDouble(circle.getAttributeValue("y"));
            appendNode(model, name, x, y);
        }
    }

    /**
     * The label is placed at an offset of 10 in x and 20 in y from the node.
     */
    private void appendNode(StringBuilder model, String name, int x, int y) {
        model.append("\nNode:\n");
        model.append("Name: ").append(name).append("\n");
        model.append("X, Y: ").append(x).append(", ").append(y).append("\n");
        model.append("LabelX, LabelY: ").append(x + 10).append(", ").append(y + 20).append("\n");
    }

    /**
     * Each data transition becomes an arc named by state labels with the event name as its rate;
     * several transitions between the same states all appear here, while the matrix keeps one.
     */
    private void generateArcs(StringBuilder model, Element data) {
        for (Element e : data.getChildren("transition")) {
            String source = indexToNodeLabel.get(idToNodeIndex.get(e.getAttributeValue("source")));
            String destination = indexToNodeLabel.get(idToNodeIndex.get(e.getAttributeValue("target")));
            String rate = (this.idToTransitionLabel.get(e.getAttributeValue("event")));
            appendArc(model, source, destination, rate);

        }
    }

    private void appendArc(StringBuilder model, String source, String destination, String rate) {
        model.append("\nArc:\n")
                .append("Source: ").append(source).append("\n")
                .append("Dest: ").append(destination).append("\n")
                .append("Rate: ").append(rate).append("\n");
    }

    /**
     * Fixed trailer declaring no outputs, rewards or up/down vectors.
     */
    private void generateFooter(StringBuilder model) {
        model.append("Output:\n"
                + "Outputs created: 0\n"
                + "Hashtable Init Prob: 0\n"
                + "Hashtable Reward: 0\n"
                + "Vector UP: []\n"
                + "Hashtable UP: 0\n"
                + "Vector DOWN: []\n"
                + "Hashtable DOWN: 0\n"
                + "Vector Indice Text: []\n"
                + "\n"
                + "Needed:\n"
                + "Reward Needed:false\n");
    }

    /**
     * Writes a Sage script for the same steady-state system as printLinearSystem, with * between
     * rate and variable, and also prints it to standard output. Unlike printLinearSystem, an
     * existing matrix is used without recomputing its diagonal.
     */
    public void printLinearSystemSage() {

        this.setMathematica9(true);

        if (matrix == null) {
            if (this.ctmc == null && this.edspn == null) {
                generateQMatrix();
            } else if (this.ctmc != null) {
                convertCTMCToQMatrix();
            } else {
                convertEDSPNToQMatrix();
            }
        }

        String[][] m = new String[matrix.length][matrix.length];

        //transpose: rows become columns
        for (int i = 0; i < matrix.length; i++) {
            for (int j = 0; j < matrix.length; j++) {
                m[j][i] = matrix[i][j];
            }
        }

        //Sage script: declare variables, one balance equation per state plus the normalization, then solve
        StringBuilder sb = new StringBuilder();

        sb.append("var( ");

        // Parameters are declared before the pi variables so the symbolic rates used in the
        // equations are Sage variables too.
        if (this.parameters != null) {
            for (String p : this.parameters) {
                sb.append("\"").append(p).append("\", ");
            }
        }

        for (int i = 0; i < m.length; i++) {
            sb.append("\"pi").append(i).append("\", ");
        }
        // Removes the last comma but keeps the space after it, giving for example var( "lambda",
        // "pi0", "pi1" ).
        sb.deleteCharAt(sb.length() - 2);
        sb.append(")\n");

        sb.append("\nequations = [ ");

        for (int i = 0; i < m.length; i++) {

            StringBuilder sb2 = new StringBuilder();
            for (int j = 0; j < m[i].length; j++) {
                if (!m[i][j].equals("0")) {
                    if (i == j) {
                        // Diagonal terms are parenthesized because they hold several rates, for
                        // example (-lambda ) * pi0.
                        sb2.append("(").append(m[i][j]).append(") * ").append(" pi").append(j).append(" + ");
                    } else {
                        sb2.append(m[i][j]).append(" * pi").append(j).append(" + ");
                    }
                }
            }
            sb2.deleteCharAt(sb2.length() - 1);
            sb2.deleteCharAt(sb2.length() - 1);
            sb.append(sb2).append(" == 0 , ");
        }

        StringBuilder sb2 = new StringBuilder();

        for (int i = 0; i < m.length; i++) {
            sb2.append("pi").append(i).append(" + ");
        }
        sb2.deleteCharAt(sb2.length() - 1);
        sb2.deleteCharAt(sb2.length() - 1);

        sb.append(sb2).append(" == 1").append(" ]");

        // Unknowns are passed as separate arguments; the same deleteCharAt(length - 2) trim leaves
        // solve( equations, pi0, pi1 ).
        sb.append("\nsolve( equations, ");
        for (int i = 0; i < m.length; i++) {
            sb.append("pi").append(i).append(", ");
        }

        sb.deleteCharAt(sb.length() - 2);
        sb.append(")\n");

        System.out.println(sb.toString());

        FileOperations fo = new FileOperations(this.currentDir);
        fo.createFile(((this.edspn != null) ? "SPN" : "CTMC") + "_output.txt", sb);

    }

}
