/*
 * Shows the structural analysis of an EDSPN model in a tabbed Swing dialog and can save it as four
 * text files. The constructor opens a modal progress dialog on its own thread. It then builds an
 * IncidenceMatrix and takes the input, output, inhibitor and combined matrices from it, which feed
 * an SPNClassVerifier, an InvariantAnalyser and a TrapAnalyser. It fills the classification text,
 * the invariant, siphon and trap tables and the four matrix tables, and hides the progress dialog
 * in a finally block. The Save button calls chooseDirectory to set filePath, then asks the
 * analysers again through the text builders and writes one file per section.
 */
package org.obnotec.tools.spn.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.obnotec.tools.JDialogBase;
import org.obnotec.tools.spn.model.EDSPN;
import org.obnotec.tools.spn.model.IncidenceMatrix;
import org.obnotec.tools.spn.model.InvariantAnalyser;
import org.obnotec.tools.spn.model.SPNClassVerifier;
import org.obnotec.tools.spn.model.TrapAnalyser;

/**
 * Dialog whose state is filled in once by the constructor; after that only the Save and Close
 * buttons act on it, and both read the fields set there.
 */
public class JDialogSPNStructuralAnalysisNew extends JDialogBase {

    /**
     * Cell separator passed to the IncidenceMatrix print methods in getMatrixProperties, so the
     * saved matrices are tab separated.
     */
    final static String TAB = "\t";
    EDSPN spn;

    /**
     * Input, output and inhibitor matrices go to SPNClassVerifier. The combined matrix is copied
     * for the invariant and trap analysers. All four come from incidenceMatrix after compute().
     */
    private int[][] inputMatrix;
    private int[][] outputMatrix;
    private int[][] inhibitorMatrix;
    private int[][] combinedMatrix;
    private SPNClassVerifier classVerifier;
    /**
     * Base path chosen in chooseDirectory; the Save handler appends a suffix per file to it, so it
     * must be set before any write.
     */
    private String filePath;
    /**
     * Replaced by a new chooser on every chooseDirectory call, so no directory or selection
     * carries over between saves.
     */
    private JFileChooser chooser;
    private IncidenceMatrix incidenceMatrix;
    /**
     * Queried once in the constructor to fill the tables and again in getInvariantProperties when
     * saving.
     */
    private InvariantAnalyser inv;

    /**
     * Gives both the minimal siphons and the minimal traps. getTrapProperties has a local list
     * with the same name, so that method reaches this field through this.trap.
     */
    private TrapAnalyser trap;

    // Variables declaration - do not modify
    private JButton jButtonClose;
    private JButton jButtonSave;
    private JPanel jPanel1;
    private JPanel jPanel3;
    private JPanel jPanelBackwards;
    private JPanel jPanelClassification;
    private JPanel jPanelCombined;
    private JPanel jPanelFowards;
    private JPanel jPanelInhibition;
    private JPanel jPanelInvariant;
    private JPanel jPanelSiphons;
    private JPanel jPanelSiphonsTraps;
    private JPanel jPanelTraps;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane10;
    private JScrollPane jScrollPane11;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane5;
    private JScrollPane jScrollPane6;
    private JScrollPane jScrollPane7;
    private JScrollPane jScrollPane8;
    private JScrollPane jScrollPane9;
    private JSplitPane jSplitPane1;
    private JSplitPane jSplitPaneSiphonsTraps;
    private JTabbedPane jTabbedPane1;
    private JTable jTableBackwards;
    private JTable jTableCombined;
    private JTable jTableFowards;
    private JTable jTableInhibition;
    private JTable jTablePInvariant;
    private JTable jTableSiphons;
    private JTable jTableTInvariant;
    private JTable jTableTraps;
    private JTextArea jTextArea2;
    // End of variables declaration//GEN-END:variables

    /**
     * Creates new form JDialogSPNStructuralAnalysisNew.
     * @param parent The frame parent.
     * @param modal If it is a modal class.
     * @param spn The SPN class.
     */
    public JDialogSPNStructuralAnalysisNew(Frame parent, boolean modal, EDSPN spn) {
        // The base dialog must be built before initComponents adds components to its content pane.
        super(parent, modal);
        
        // Progress window titled for the computation below. Because it is modal, its
        // setVisible(true) blocks until it is hidden, which is why the call is made on a separate
        // thread.
        JDialog dlg = new JDialog(parent, "Computing the structural properties of the model...", true);
        JProgressBar dpb = new JProgressBar(0, 500);
        dlg.add(BorderLayout.CENTER, dpb);
        dlg.add(BorderLayout.NORTH, new JLabel("Progress..."));
        // The user cannot close the progress window while the analysis runs; only the finally
        // block hides it.
        dlg.setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        dlg.setSize(300, 75);
        dlg.setLocationRelativeTo(parent);
        
        // Runs the blocking setVisible(true) off this thread, so the constructor can go on with
        // the analysis while the progress window is shown.
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                dlg.setVisible(true);
            }
        });
        t.start();
        
        try {
        // Creates the text area and all the tables that the lines below fill, so it has to run
        // before any setModel or append call on them.
        initComponents();
        this.spn = spn;

        // compute() must run before the getters, which return the matrices it builds.
        incidenceMatrix = new IncidenceMatrix(spn);
        incidenceMatrix.compute();
        inputMatrix = incidenceMatrix.getInputMatrix();
        outputMatrix = incidenceMatrix.getOutputMatrix();
        inhibitorMatrix = incidenceMatrix.getInhibitorMatrix();
        combinedMatrix = incidenceMatrix.getCombinedMatrix();
        // Classification is decided from the separate input, output and inhibitor matrices, not
        // from the combined one.
        classVerifier = new SPNClassVerifier(inputMatrix, outputMatrix, inhibitorMatrix);

        // clone() on an int[][] copies only the outer array, so each analyser gets its own array
        // of row references while the row arrays themselves are shared with combinedMatrix.
        inv = new InvariantAnalyser(combinedMatrix.clone());
        trap = new TrapAnalyser(combinedMatrix.clone());

        // INSERTS THE BASIC TEXT IN THE INTERFACE
        String EOL = System.getProperty("line.separator");

        // The text area starts empty from initComponents, so append leaves only the classification
        // text in it; the same string is what Save writes to the -classifer file.
        jTextArea2.append(getClassificationProperties());
        jTextArea2.setEditable(false);
        
        // One table row per P-invariant, one column per place name; getInvariantModel puts a
        // single "No information" column when the list is empty.
        jTablePInvariant.setModel(getInvariantModel(inv.Pinvariant(), incidenceMatrix.getPlaces()));
        
        // T-invariants are vectors over transitions, so their columns are the transition names
        // rather than the places.
        jTableTInvariant.setModel(getInvariantModel(inv.Tinvariant(), incidenceMatrix.getTrans()));

        // Calling the minimal Traps and Siphons        
        jTableSiphons.setModel(getInvariantModel(trap.allMinimalSiphon(), incidenceMatrix.getPlaces()));
        
        // Minimal traps, like siphons, are sets of places, so both tables use the place names as
        // headers.
        jTableTraps.setModel(getInvariantModel(trap.allMinimalTrap(), incidenceMatrix.getPlaces()));
        
        // Transition names become the column headers. addColumn then appends a "#" column holding
        // the place names as row labels. moveColumn only changes the view order: with 3
        // transitions the model keeps "#" at index 3 while the view shows it at index 0.
        DefaultTableModel model = new DefaultTableModel(incidenceMatrix.getOutputMatrix2(), incidenceMatrix.getTrans());
        model.addColumn("#", incidenceMatrix.getPlaces());
        jTableFowards.setModel(model);
        jTableFowards.moveColumn(jTableFowards.getColumnCount()-1, 0);
        // View column 0 is now the "#" label column after the move, so the header-like renderer
        // styles the place names and not a matrix column.
        jTableFowards.getColumnModel().getColumn(0).setCellRenderer(new CustomRenderer());
        
        // Same layout as the O table, built from the input matrix for the "Matrix I" tab.
        model = new DefaultTableModel(incidenceMatrix.getInputMatrix2(), incidenceMatrix.getTrans());
        model.addColumn("#", incidenceMatrix.getPlaces());
        jTableBackwards.setModel(model);
        jTableBackwards.moveColumn(jTableBackwards.getColumnCount()-1, 0);
        jTableBackwards.getColumnModel().getColumn(0).setCellRenderer(new CustomRenderer());

        // Same layout again for the combined matrix shown on the "Matrix C" tab.
        model = new DefaultTableModel(incidenceMatrix.getCombinedMatrix2(), incidenceMatrix.getTrans());
        model.addColumn("#", incidenceMatrix.getPlaces());
        jTableCombined.setModel(model);
        jTableCombined.moveColumn(jTableCombined.getColumnCount()-1, 0);
        jTableCombined.getColumnModel().getColumn(0).setCellRenderer(new CustomRenderer());
        
        // Same layout for the inhibitor matrix on the "Matrix H" tab.
        model = new DefaultTableModel(incidenceMatrix.getInhibitorMatrix2(), incidenceMatrix.getTrans());
        model.addColumn("#", incidenceMatrix.getPlaces());
        jTableInhibition.setModel(model);
        jTableInhibition.moveColumn(jTableInhibition.getColumnCount()-1, 0);
        jTableInhibition.getColumnModel().getColumn(0).setCellRenderer(new CustomRenderer());

        } finally {
        // Hiding and disposing the dialog is the last step, after every table is filled or when a
        // computation fails. Hiding a modal dialog also lets the blocked setVisible(true) call in
        // thread t return.
        dlg.setVisible(false);
        // Frees the progress window's native resources once it is hidden; it is not reused.
        dlg.dispose();
        }
    }
    
    /**
     * Builds the invariant section of the saved output. For each kind it writes a header row of
     * names and then one row per invariant vector, with every value followed by "\t|\t". For
     * example, places P1, P2 and the invariant [1, 1] give "P1\t|\tP2\t|\t" and then
     * "1\t|\t1\t|\t". It calls Pinvariant and Tinvariant again instead of reading the tables.
     */
    private String getInvariantProperties(){
        String[] places = incidenceMatrix.getPlaces();
        String[] trans = incidenceMatrix.getTrans();
        ArrayList<int[]> pInv = inv.Pinvariant();
        ArrayList<int[]> tInv = inv.Tinvariant();
        
        final String EOL = System.getProperty("line.separator");
        String sep = "\t|\t";
        String result = "";
        
        result += "-    INVARIANT ANALYSIS      -";
        result += EOL;
        
        // PLACE INVARIANTS
        result += "-  P Invariants  -" + EOL;
        // With no P-invariants only a message is written, and it has no line end of its own.
        if (pInv.isEmpty()){
            result += "There are no P invariants";
        }
        else{
            for (String place : places){
                result += place + sep;
            }
            result += EOL;
            for (int[] p : pInv){
                for (int mark : p){
                    result += mark + sep;
                }
                result += EOL;
            }
        }
        
        // Ends the last P line, or the "no P invariants" message, so the T header always starts on
        // a new line.
        result += EOL;
        // TRANSITIONS INVARIANTS
        result += "-  T Invariants  -" + EOL;
        if (tInv.isEmpty()){
            result += "There are no T invariants";
        }
        else{
            for (String tran : trans){
                result += tran + sep;
            }
            result += EOL;
            for (int[] t : tInv){
                for (int mark : t){
                    result += mark + sep;
                }
                result += EOL;
            }
        }
        
        return result;
        
    }
    
    /**
     * Turns a list of int vectors into a table model whose columns are the given names. The
     * parameter inv hides the field of the same name, so only the passed list is used. Each line
     * goes to standard output labelled "pInv", whatever list was passed.
     */
    private TableModel getInvariantModel(ArrayList<int[]> inv, String[] columns){
      
        System.out.println("pInv\t" + inv.size());
        
        DefaultTableModel model = new DefaultTableModel();
        
        // An empty list gives a model with one "No information" column and zero rows, so the table
        // shows a header instead of blank space.
        if (inv.isEmpty()){
            model.addColumn("No information");
            return model;
        }
        
        // Replaces the empty model with one that has the given headers and no rows yet.
        model = new DefaultTableModel(columns, 0);
            
        for (int[] p : inv){
            // ArrayUtils.toObject turns int[] into Integer[], because addRow takes Object[]; for
            // example [1, 0, 2] becomes the cells 1, 0, 2 in column order.
            model.addRow(ArrayUtils.toObject(p));
        }
    
        return model;
    }

    /**
     * Formats one line per net class with the verifier's boolean result, printed as true or false.
     * The text is used both in the Classification tab and in the saved -classifer file.
     */
    private String getClassificationProperties() {
        String EOL = System.getProperty("line.separator");
        String matrix = "";

        matrix += "-     SPN CLASSIFICATION     -" + EOL;
        matrix += EOL;
        matrix += "State Machine\t-\t" + classVerifier.isSMClass() + EOL;
        matrix += "Marked Graph\t-\t" + classVerifier.isMGClass() + EOL;
        matrix += "Free Choice Net\t-\t" + classVerifier.isFCClass() + EOL;
        matrix += "Extended Free Choice Net\t-\t" + classVerifier.isEFCClass() + EOL;
        matrix += "Simple Net\t\t-\t" + classVerifier.isSNClass() + EOL;
        matrix += EOL;

        return matrix;
    }

    /**
     * Used only when saving. Each matrix is formatted by IncidenceMatrix with tab separators,
     * under a title that names it O, I, C or H, matching the tab titles.
     */
    private String getMatrixProperties() {
        String EOL = System.getProperty("line.separator");

        String matrix = "";
        matrix += "- SPN Structural Matrices -" + EOL;
        matrix += EOL;

        matrix += "Output Matrix (O):" + EOL;
        matrix += EOL;
        matrix += incidenceMatrix.printFMatrix(TAB) + EOL;
        matrix += EOL;

        matrix += "Input Matrix (I):" + EOL;
        matrix += EOL;
        matrix += incidenceMatrix.printBMatrix(TAB) + EOL;

        matrix += "Incidence Matrix (C)):" + EOL;
        matrix += EOL;
        matrix += incidenceMatrix.printCMatrix(TAB) + EOL;

        matrix += "Inhibitor Matrix (H):" + EOL;
        matrix += EOL;
        matrix += incidenceMatrix.printHMatrix(TAB) + EOL;

        return matrix;
    }

    /**
     * PrintWriter with a file name creates the file or truncates an existing one, and throws
     * FileNotFoundException when it cannot be opened. println adds a final line separator, and
     * close flushes the UTF-8 text to disk.
     */
    private void writeInFile(final String content, final String fileName) throws FileNotFoundException, UnsupportedEncodingException {
        PrintWriter writer = new PrintWriter(fileName, "UTF-8");
        writer.println(content);
        writer.close();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jTabbedPane1 = new JTabbedPane();
        jPanelFowards = new JPanel();
        jScrollPane8 = new JScrollPane();
        jTableFowards = new JTable();
        jPanelBackwards = new JPanel();
        jScrollPane5 = new JScrollPane();
        jTableBackwards = new JTable();
        jPanelCombined = new JPanel();
        jScrollPane6 = new JScrollPane();
        jTableCombined = new JTable();
        jPanelInhibition = new JPanel();
        jScrollPane1 = new JScrollPane();
        jTableInhibition = new JTable();
        jPanelClassification = new JPanel();
        jScrollPane2 = new JScrollPane();
        jTextArea2 = new JTextArea();
        jPanelInvariant = new JPanel();
        jSplitPane1 = new JSplitPane();
        jPanel1 = new JPanel();
        jScrollPane7 = new JScrollPane();
        jTablePInvariant = new JTable();
        jPanel3 = new JPanel();
        jScrollPane9 = new JScrollPane();
        jTableTInvariant = new JTable();
        jPanelSiphonsTraps = new JPanel();
        jSplitPaneSiphonsTraps = new JSplitPane();
        jPanelSiphons = new JPanel();
        jScrollPane10 = new JScrollPane();
        jTableSiphons = new JTable();
        jPanelTraps = new JPanel();
        jScrollPane11 = new JScrollPane();
        jTableTraps = new JTable();
        jButtonSave = new JButton();
        jButtonClose = new JButton();

        // Closing the window frees the dialog, just like the Close button.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Structural Analysis");
        // pack() below does not size the window under this minimum.
        setMinimumSize(new Dimension(855, 456));

        // Placeholder model with four empty rows and no columns; the constructor replaces it with
        // the real matrix model.
        jTableFowards.setModel(new javax.swing.table.DefaultTableModel(
            new Object[][] { {},
                    {},
                    {},
                    {}},
            new String [] {

            }
        ));
        // Drag is turned on only for the O table; the other tables keep the default.
        jTableFowards.setDragEnabled(true);
        jScrollPane8.setViewportView(jTableFowards);

        GroupLayout jPanelFowardsLayout = new GroupLayout(jPanelFowards);
        jPanelFowards.setLayout(jPanelFowardsLayout);
        jPanelFowardsLayout.setHorizontalGroup(jPanelFowardsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 842, Short.MAX_VALUE)
            .addGroup(jPanelFowardsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanelFowardsLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(jScrollPane8, GroupLayout.DEFAULT_SIZE, 830, Short.MAX_VALUE)
                    .addContainerGap()))
        );
        jPanelFowardsLayout.setVerticalGroup(jPanelFowardsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 370, Short.MAX_VALUE)
            .addGroup(jPanelFowardsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanelFowardsLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(jScrollPane8, GroupLayout.DEFAULT_SIZE, 358, Short.MAX_VALUE)
                    .addContainerGap()))
        );

        // Tab order is O, I, C, H, Classification, Invariant Analysis, Siphons/Traps; the
        // constructor fills each tab's table by its field, not by tab position.
        jTabbedPane1.addTab("Matrix O", jPanelFowards);

        jTableBackwards.setModel(new javax.swing.table.DefaultTableModel(
            new Object[][] { {},
                    {},
                    {},
                    {}},
            new String [] {

            }
        ));
        jScrollPane5.setViewportView(jTableBackwards);

        GroupLayout jPanelBackwardsLayout = new GroupLayout(jPanelBackwards);
        jPanelBackwards.setLayout(jPanelBackwardsLayout);
        jPanelBackwardsLayout.setHorizontalGroup(jPanelBackwardsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelBackwardsLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane5, GroupLayout.DEFAULT_SIZE, 830, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanelBackwardsLayout.setVerticalGroup(jPanelBackwardsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelBackwardsLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane5, GroupLayout.DEFAULT_SIZE, 358, Short.MAX_VALUE)
                .addContainerGap())
        );

        jTabbedPane1.addTab("Matrix I", jPanelBackwards);

        jTableCombined.setModel(new javax.swing.table.DefaultTableModel(
            new Object[][] { {},
                    {},
                    {},
                    {}},
            new String [] {

            }
        ));
        jScrollPane6.setViewportView(jTableCombined);

        GroupLayout jPanelCombinedLayout = new GroupLayout(jPanelCombined);
        jPanelCombined.setLayout(jPanelCombinedLayout);
        jPanelCombinedLayout.setHorizontalGroup(jPanelCombinedLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelCombinedLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane6, GroupLayout.DEFAULT_SIZE, 830, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanelCombinedLayout.setVerticalGroup(jPanelCombinedLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelCombinedLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane6, GroupLayout.DEFAULT_SIZE, 358, Short.MAX_VALUE)
                .addContainerGap())
        );

        jTabbedPane1.addTab("Matrix C", jPanelCombined);

        jTableInhibition.setModel(new javax.swing.table.DefaultTableModel(
            new Object[][] { {},
                    {},
                    {},
                    {}},
            new String [] {

            }
        ));
        jScrollPane1.setViewportView(jTableInhibition);

        GroupLayout jPanelInhibitionLayout = new GroupLayout(jPanelInhibition);
        jPanelInhibition.setLayout(jPanelInhibitionLayout);
        jPanelInhibitionLayout.setHorizontalGroup(jPanelInhibitionLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelInhibitionLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 830, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanelInhibitionLayout.setVerticalGroup(jPanelInhibitionLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelInhibitionLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 358, Short.MAX_VALUE)
                .addContainerGap())
        );

        jTabbedPane1.addTab("Matrix H", jPanelInhibition);

        jTextArea2.setColumns(20);
        // White text on a non-opaque area is drawn over whatever lies behind the scroll pane.
        jTextArea2.setForeground(new Color(255, 255, 255));
        jTextArea2.setRows(5);
        jTextArea2.setOpaque(false);
        jScrollPane2.setViewportView(jTextArea2);

        GroupLayout jPanelClassificationLayout = new GroupLayout(jPanelClassification);
        jPanelClassification.setLayout(jPanelClassificationLayout);
        jPanelClassificationLayout.setHorizontalGroup(jPanelClassificationLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelClassificationLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane2)
                .addContainerGap())
        );
        jPanelClassificationLayout.setVerticalGroup(jPanelClassificationLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelClassificationLayout.createSequentialGroup()
                .addGap(12, 12, 12)
                .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 352, Short.MAX_VALUE)
                .addContainerGap())
        );

        jTabbedPane1.addTab("Classification", jPanelClassification);

        // The top pane (P-invariants) starts 150 pixels tall, and the divider is 10 pixels thick.
        jSplitPane1.setDividerLocation(150);
        jSplitPane1.setDividerSize(10);
        jSplitPane1.setOrientation(JSplitPane.VERTICAL_SPLIT);

        jPanel1.setBorder(BorderFactory.createTitledBorder("-  P Invariants  -"));

        jTablePInvariant.setModel(new javax.swing.table.DefaultTableModel(
            new Object[][] { {},
                    {},
                    {},
                    {}},
            new String [] {

            }
        ));
        jScrollPane7.setViewportView(jTablePInvariant);

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane7, GroupLayout.DEFAULT_SIZE, 814, Short.MAX_VALUE)
        );
        // A preferred height of 0 lets the split pane shrink the P-invariant panel to nothing when
        // the divider is dragged up.
        jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane7, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
        );

        jSplitPane1.setLeftComponent(jPanel1);

        jPanel3.setBorder(BorderFactory.createTitledBorder("-  T Invariants  -"));

        jTableTInvariant.setModel(new javax.swing.table.DefaultTableModel(
            new Object[][] { {},
                    {},
                    {},
                    {}},
            new String [] {

            }
        ));
        jScrollPane9.setViewportView(jTableTInvariant);

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane9, GroupLayout.DEFAULT_SIZE, 814, Short.MAX_VALUE)
        );
        jPanel3Layout.setVerticalGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane9, GroupLayout.DEFAULT_SIZE, 172, Short.MAX_VALUE)
        );

        jSplitPane1.setRightComponent(jPanel3);

        GroupLayout jPanelInvariantLayout = new GroupLayout(jPanelInvariant);
        jPanelInvariant.setLayout(jPanelInvariantLayout);
        jPanelInvariantLayout.setHorizontalGroup(jPanelInvariantLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanelInvariantLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jSplitPane1)
                .addContainerGap())
        );
        jPanelInvariantLayout.setVerticalGroup(jPanelInvariantLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelInvariantLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jSplitPane1)
                .addContainerGap())
        );

        jTabbedPane1.addTab("Invariant Analysis", jPanelInvariant);

        // Same split as the invariant tab: minimal siphons on top, minimal traps below.
        jSplitPaneSiphonsTraps.setDividerLocation(150);
        jSplitPaneSiphonsTraps.setDividerSize(10);
        jSplitPaneSiphonsTraps.setOrientation(JSplitPane.VERTICAL_SPLIT);

        jPanelSiphons.setBorder(BorderFactory.createTitledBorder("-  Minimal Siphons  -"));

        jTableSiphons.setModel(new javax.swing.table.DefaultTableModel(
            new Object[][] { {},
                    {},
                    {},
                    {}},
            new String [] {

            }
        ));
        jScrollPane10.setViewportView(jTableSiphons);

        GroupLayout jPanelSiphonsLayout = new GroupLayout(jPanelSiphons);
        jPanelSiphons.setLayout(jPanelSiphonsLayout);
        jPanelSiphonsLayout.setHorizontalGroup(jPanelSiphonsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane10, GroupLayout.DEFAULT_SIZE, 814, Short.MAX_VALUE)
        );
        jPanelSiphonsLayout.setVerticalGroup(jPanelSiphonsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane10, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
        );

        jSplitPaneSiphonsTraps.setLeftComponent(jPanelSiphons);

        jPanelTraps.setBorder(BorderFactory.createTitledBorder("-  Minimal Trap  -"));

        jTableTraps.setModel(new javax.swing.table.DefaultTableModel(
            new Object[][] { {},
                    {},
                    {},
                    {}},
            new String [] {

            }
        ));
        jScrollPane11.setViewportView(jTableTraps);

        GroupLayout jPanelTrapsLayout = new GroupLayout(jPanelTraps);
        jPanelTraps.setLayout(jPanelTrapsLayout);
        jPanelTrapsLayout.setHorizontalGroup(jPanelTrapsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane11, GroupLayout.DEFAULT_SIZE, 814, Short.MAX_VALUE)
        );
        jPanelTrapsLayout.setVerticalGroup(jPanelTrapsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane11, GroupLayout.DEFAULT_SIZE, 172, Short.MAX_VALUE)
        );

        jSplitPaneSiphonsTraps.setRightComponent(jPanelTraps);

        GroupLayout jPanelSiphonsTrapsLayout = new GroupLayout(jPanelSiphonsTraps);
        jPanelSiphonsTraps.setLayout(jPanelSiphonsTrapsLayout);
        jPanelSiphonsTrapsLayout.setHorizontalGroup(jPanelSiphonsTrapsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 842, Short.MAX_VALUE)
            .addGroup(jPanelSiphonsTrapsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanelSiphonsTrapsLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(jSplitPaneSiphonsTraps)
                    .addContainerGap()))
        );
        jPanelSiphonsTrapsLayout.setVerticalGroup(jPanelSiphonsTrapsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 370, Short.MAX_VALUE)
            .addGroup(jPanelSiphonsTrapsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, jPanelSiphonsTrapsLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(jSplitPaneSiphonsTraps, GroupLayout.DEFAULT_SIZE, 358, Short.MAX_VALUE)
                    .addContainerGap()))
        );

        jTabbedPane1.addTab("Siphons/Traps", jPanelSiphonsTraps);

        jButtonSave.setText("Save to File");
        // The listener only forwards the event; the work is in jButtonSaveActionPerformed.
        jButtonSave.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButtonSaveActionPerformed(evt);
            }
        });

        jButtonClose.setText("Close");
        jButtonClose.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButtonCloseActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jTabbedPane1, GroupLayout.Alignment.TRAILING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jButtonSave, GroupLayout.PREFERRED_SIZE, 125, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jButtonClose)
                .addContainerGap())
        );
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 416, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jButtonSave)
                    .addComponent(jButtonClose))
                .addContainerGap())
        );

        jTabbedPane1.getAccessibleContext().setAccessibleName("Matrix");

        // Sizes the window to the preferred sizes of the layout, at least the minimum set above.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Nothing is written if the chooser is cancelled. With filePath "/d/net" the files are
     * /d/net-structural.txt, -invariant.txt, -classifer.txt and -sptrap.txt, written in that
     * order. If a write or an analyser call throws, the later files are skipped, the earlier ones
     * stay on disk, and one generic message is shown.
     */
    private void jButtonSaveActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonSaveActionPerformed
        boolean userChoice = chooseDirectory();

        if (userChoice) {
            try {
                writeInFile(getMatrixProperties(), filePath + "-structural.txt");
                writeInFile(getInvariantProperties(), filePath + "-invariant.txt");
                writeInFile(getClassificationProperties(), filePath + "-classifer.txt");
                writeInFile(getTrapProperties(), filePath + "-sptrap.txt");
                JOptionPane.showMessageDialog(null, "The data has been successfully exported.", "Information",
                        JOptionPane.INFORMATION_MESSAGE);
            } catch (Exception e) {
                JOptionPane.showMessageDialog(null, "Error while generating the file.", "Information",
                        JOptionPane.INFORMATION_MESSAGE);
            }
        }
    }//GEN-LAST:event_jButtonSaveActionPerformed

    /**
     * Frees this dialog; the analysis results are not kept anywhere else.
     */
    private void jButtonCloseActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonCloseActionPerformed
        dispose();
    }//GEN-LAST:event_jButtonCloseActionPerformed

    /**
     * Display the directory chooser to set or get a file name.
     *
     * @return If the filePath has been choose.
     */
    public boolean chooseDirectory() {
        // A fresh chooser each time, opened in the process working directory.
        chooser = new JFileChooser();
        chooser.setCurrentDirectory(new java.io.File("."));
        chooser.setDialogTitle("Save as ...");
        // The "All files" filter is removed and no other filter is added here.
        chooser.setAcceptAllFileFilterUsed(false);

        // Returns APPROVE_OPTION only when the user confirms a name; cancel or close returns false
        // without touching filePath.
        int userSelection = chooser.showSaveDialog(this);

        if (userSelection == JFileChooser.APPROVE_OPTION) {
            File fileToSave = chooser.getSelectedFile();
            // Absolute path, so the suffixes are appended to a full path whatever the working
            // directory is.
            filePath = fileToSave.getAbsolutePath();
            System.out.println(filePath);
            // The extension is dropped only when the chosen file already exists. An existing
            // "/d/net.txt" becomes "/d/net", giving "/d/net-structural.txt". A new name
            // "/d/net.txt" is kept as is, giving "/d/net.txt-structural.txt".
            if (fileToSave.exists()) {
                // Drop the extension but keep the chosen directory
                filePath = FilenameUtils.getFullPath(filePath) + FilenameUtils.getBaseName(filePath);
                System.out.println(filePath);
            }
            return true;
        }
        return false;
    }

    /**
     * Builds the siphon and trap section of the saved output in the same layout as
     * getInvariantProperties: a row of place names, then one "\t|\t"-separated row per minimal
     * set. Unlike the invariant text, it also treats a null list as empty.
     */
    private String getTrapProperties() {
        
        String[] places = incidenceMatrix.getPlaces();
        String[] trans = incidenceMatrix.getTrans();
        
        // The local list named trap hides the field, so the analyser is reached through this.trap
        // on both lines.
        ArrayList<int[]> siphon = this.trap.allMinimalSiphon();
        ArrayList<int[]> trap = this.trap.allMinimalTrap();
        
        final String EOL = System.getProperty("line.separator");
        String sep = "\t|\t";
        
        String result = "";
        
        result += "-    TRAP/SIPHON ANALYSIS      -";
        result += EOL;
        
        // MINIMAL SIPHONS
        result += "-  Minimal Siphons  -" + EOL;
        // A null or empty result writes only the message, which has no line end; the EOL after the
        // block separates it from the next header.
        if (siphon == null || siphon.isEmpty()){
            result += "There is no Siphon";
        }
        else{
            for (String place : places){
                result += place + sep;
            }
            result += EOL;
            for (int[] p : siphon){
                for (int mark : p){
                    result += mark + sep;
                }
                result += EOL;
            }            
        }
        
        // Ends the last siphon line or message before the trap header.
        result += EOL;
        // MINIMAL TRAPS
        result += "-  Minimal Trap  -" + EOL;
        if (trap == null || trap.isEmpty()){
            result += "There is no Trap";
        }
        else{
            for (String place : places){
                result += place + sep;
            }
            result += EOL;
            for (int[] p : trap){
                for (int mark : p){
                    result += mark + sep;
                }
                result += EOL;
            }
        }
        
        return result;        
    }
    
    /**
     * Renderer for the "#" row-label column: the look-and-feel table header background with white
     * text, so the place names look like a header column. DefaultTableCellRenderer treats
     * setBackground as the unselected colour, so selected cells still use the table's selection
     * colours.
     */
    public static class CustomRenderer extends DefaultTableCellRenderer {
        public CustomRenderer() {
            setBackground(UIManager.getColor("TableHeader.background"));
            setForeground(Color.WHITE);
        }
    }

}
