/*
 * Computes and shows upper and lower bounds for four metrics of the RBD model held by
 * GraphViewRBD.app: steady-state availability, instantaneous availability, reliability and
 * downtime. The constructor fetches the model's minimal paths and cuts once and caches their
 * counts, which cap every iteration spinner. "Get Initial Values" checks the model and the time,
 * fills the first-step bounds for each ticked metric from element 0 of the cached arrays, and
 * enables that metric's spinners and the run button. "Run Iterations" builds an SDPMethod and
 * writes its per-step bound series, formatted by showBounds, into each tab's text area. The time
 * stored by Start is reused by Run, so Start has to be clicked before Run.
 */
package org.obnotec.tools.rbd.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.LayoutStyle;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.obnotec.tools.Util.Util;
import org.obnotec.tools.rbd.blocks.bounds.MinimalCut;
import org.obnotec.tools.rbd.blocks.bounds.MinimalPath;
import org.obnotec.tools.rbd.blocks.bounds.PathsAndCuts;
import org.obnotec.tools.rbd.blocks.bounds.SDPMethod;
import org.obnotec.tools.rbd.graphrbd.GraphViewRBD;

/**
 * The Class BoundsAnalisysScreen contains the methods needed to execute Bound
 * Analysis for the selected model.
 */
public class BoundsAnalisysScreen extends javax.swing.JDialog {

    /**
     * The time.
     */
    private double time;

    /**
     * The sdp method.
     */
    private SDPMethod sdpMethod;

    /**
     * The pathcut.
     */
    private PathsAndCuts pathcut;

    /**
     * The number of paths.
     */
    private Integer numberOfPaths;

    /**
     * The number of cuts.
     */
    private Integer numberOfCuts;

    /**
     * The min paths.
     */
    private MinimalPath[] minPaths;

    /**
     * The min cuts.
     */
    private MinimalCut[] minCuts;

    /**
     * The use last calc.
     */
    private boolean useLastCalc = false;

    /**
     * Instantiates a new bounds analysis screen.
     *
     * @param parent the parent
     * @param modal the modal
     */
    public BoundsAnalisysScreen(java.awt.Frame parent, boolean modal) {
        // The parent frame and modal flag go straight to JDialog, so a modal instance blocks input
        // to other windows of the application while it is visible.
        super(parent, modal);
        // The widgets are built before the minimal paths and cuts are fetched, so numberOfPaths
        // and numberOfCuts are still null while initComponents runs. The spinner listeners compare
        // against those counts, and initComponents keeps them from firing by setting each
        // spinner's value before attaching its listener.
        initComponents();
        // The minimal paths and cuts are fetched only here. Every Start click reuses these arrays
        // instead of asking the model again, while Run builds its SDPMethod from the model on each
        // click.
        minPaths = GraphViewRBD.app.getRBDModel().getMinimalPaths(true);
        minCuts = GraphViewRBD.app.getRBDModel().getMinimalCuts(true);
        // The counts are cached as Integer and act as the upper limits of the spinners. The
        // lower-bound spinners of the availability and reliability tabs are capped by the path
        // count, and their upper-bound spinners by the cut count. Start reads element 0 of both
        // arrays, so it needs at least one path and one cut; with an empty array that read throws
        // ArrayIndexOutOfBoundsException.
        numberOfPaths = minPaths.length;
        numberOfCuts = minCuts.length;
    }

    /**
     * Inits the initial components of this Screen.
     */
    private void initComponents() {

        // Every widget is created before any layout is built, because the GroupLayout calls below
        // refer to these fields and would receive null otherwise. Each of the four tabs then gets
        // the same treatment in turn: spinners, read-only result fields, a text area, a layout and
        // finally addTab.
        buttonGroup1 = new javax.swing.ButtonGroup();
        jPanelMetrics = new javax.swing.JPanel();
        jCheckBoxAvaliability = new javax.swing.JCheckBox();
        jCheckBoxReliability = new javax.swing.JCheckBox();
        jCheckBoxSSAvaliability = new javax.swing.JCheckBox();
        jCheckBoxDowntime = new javax.swing.JCheckBox();
        jLabel4 = new javax.swing.JLabel();
        textTime = new javax.swing.JTextField();
        jButtonStart = new javax.swing.JButton();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        panelAvailability1 = new javax.swing.JPanel();
        jLabel15 = new javax.swing.JLabel();
        spinnerUBA1 = new javax.swing.JSpinner();
        spinnerLBA1 = new javax.swing.JSpinner();
        jLabel24 = new javax.swing.JLabel();
        jLabel25 = new javax.swing.JLabel();
        textUpperSSAvailability = new javax.swing.JTextField();
        textLowerSSAvailability = new javax.swing.JTextField();
        jLabel26 = new javax.swing.JLabel();
        jLabel27 = new javax.swing.JLabel();
        jtfUpperAv1 = new javax.swing.JTextField();
        jtfLowerAv1 = new javax.swing.JTextField();
        jScrollPane4 = new javax.swing.JScrollPane();
        textAreaAv1 = new javax.swing.JTextArea();
        jLabel33 = new javax.swing.JLabel();
        panelAvailability = new javax.swing.JPanel();
        jLabel13 = new javax.swing.JLabel();
        spinnerUBA = new javax.swing.JSpinner();
        spinnerLBA = new javax.swing.JSpinner();
        jLabel16 = new javax.swing.JLabel();
        jLabel17 = new javax.swing.JLabel();
        textUpperAvailability = new javax.swing.JTextField();
        textLowerAvailability = new javax.swing.JTextField();
        jLabel18 = new javax.swing.JLabel();
        jLabel19 = new javax.swing.JLabel();
        jtfUpperAv = new javax.swing.JTextField();
        jtfLowerAv = new javax.swing.JTextField();
        jScrollPane2 = new javax.swing.JScrollPane();
        textAreaAv = new javax.swing.JTextArea();
        jLabel2 = new javax.swing.JLabel();
        panelReliability = new javax.swing.JPanel();
        jLabel14 = new javax.swing.JLabel();
        spinnerUBR = new javax.swing.JSpinner();
        spinnerLBR = new javax.swing.JSpinner();
        jLabel20 = new javax.swing.JLabel();
        jLabel21 = new javax.swing.JLabel();
        textUpperReliability = new javax.swing.JTextField();
        textLowerReliability = new javax.swing.JTextField();
        jLabel22 = new javax.swing.JLabel();
        jLabel23 = new javax.swing.JLabel();
        jtfUpperRe = new javax.swing.JTextField();
        jtfLowerRe = new javax.swing.JTextField();
        jScrollPane3 = new javax.swing.JScrollPane();
        textAreaRe = new javax.swing.JTextArea();
        jLabel1 = new javax.swing.JLabel();
        panelAvailability2 = new javax.swing.JPanel();
        jLabel28 = new javax.swing.JLabel();
        spinnerUpperDowntime = new javax.swing.JSpinner();
        spinnerLowerDowntime = new javax.swing.JSpinner();
        jLabel29 = new javax.swing.JLabel();
        jLabel30 = new javax.swing.JLabel();
        textUpperDowntime = new javax.swing.JTextField();
        textLowerDowntime = new javax.swing.JTextField();
        jLabel31 = new javax.swing.JLabel();
        jLabel32 = new javax.swing.JLabel();
        jtfUpperDowntime = new javax.swing.JTextField();
        jtfLowerDowntime = new javax.swing.JTextField();
        jScrollPane5 = new javax.swing.JScrollPane();
        textAreaDowntime = new javax.swing.JTextArea();
        jLabel34 = new javax.swing.JLabel();
        jButtonRun = new javax.swing.JButton();
        jButtonCancel = new javax.swing.JButton();

        // The title is the only dialog-level property set here. Size comes from pack at the end of
        // the method.
        setTitle("RBD Bounds Analisys");

        // A titled border groups the four metric checkboxes. Start and Run both read the state of
        // those checkboxes.
        jPanelMetrics.setBorder(BorderFactory.createTitledBorder("Metrics"));

        // All four metrics start ticked, so a first Start with a positive finite time fills every
        // tab.
        jCheckBoxAvaliability.setSelected(true);
        jCheckBoxAvaliability.setText("Instantaneous Availability");

        jCheckBoxReliability.setSelected(true);
        jCheckBoxReliability.setText("Reliability");

        jCheckBoxSSAvaliability.setSelected(true);
        jCheckBoxSSAvaliability.setText("Stead State Availability");

        jCheckBoxDowntime.setSelected(true);
        jCheckBoxDowntime.setText("DownTime");

        // GroupLayout requires each component to appear in both the horizontal group and the
        // vertical group. A component added to only one of them makes layout fail with
        // IllegalStateException, so any widget added to this panel needs an entry in both.
        GroupLayout jPanelMetricsLayout = new GroupLayout(jPanelMetrics);
        jPanelMetrics.setLayout(jPanelMetricsLayout);
        // The horizontal layout places the checkboxes in one row separated by unrelated-size gaps.
        // The final container gap can grow to Short.MAX_VALUE, so extra width collects on the
        // right.
        jPanelMetricsLayout.setHorizontalGroup(
            jPanelMetricsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelMetricsLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jCheckBoxSSAvaliability)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jCheckBoxAvaliability)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jCheckBoxReliability)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jCheckBoxDowntime)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // The vertical layout aligns the checkboxes on their baseline. The steady-state checkbox
        // is given a preferred height of 23 that may stretch, and it sets the row height.
        jPanelMetricsLayout.setVerticalGroup(
            jPanelMetricsLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
            .addComponent(jCheckBoxSSAvaliability, GroupLayout.DEFAULT_SIZE, 23, Short.MAX_VALUE)
            .addComponent(jCheckBoxAvaliability)
            .addComponent(jCheckBoxReliability)
            .addComponent(jCheckBoxDowntime)
        );

        // This label sits beside textTime in the main layout. Start parses that field as the
        // mission time.
        jLabel4.setText("Time");

        // This button is the only control that enables Run and the spinners, so it must be clicked
        // first.
        jButtonStart.setText("Get Initial Values");
        // The anonymous listener only forwards to jButtonStartActionPerformed, which keeps the
        // logic in a named method.
        jButtonStart.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonStartActionPerformed(evt);
            }
        });

        // The steady-state tab's bounds are always computed at Double.MAX_VALUE, so the time
        // entered by the user has no effect on this tab.
        panelAvailability1.setBorder(BorderFactory.createTitledBorder("Stead State Availability"));

        jLabel15.setText("Iteractions");

        // The spinner gets a NumberEditor built over itself. The value stays in the spinner's
        // default number model, and the handlers read it back with toString and parse it.
        spinnerUBA1.setEditor(new JSpinner.NumberEditor(spinnerUBA1, ""));
        // The spinner stays disabled until Start fills this tab, so iteration counts cannot be
        // chosen before initial values exist.
        spinnerUBA1.setEnabled(false);
        // The value is set before the listener is attached. The default model starts at 0, so this
        // call fires a change event. If the listener were already attached, it would compare
        // against numberOfCuts, which is still null here, and unboxing that would throw
        // NullPointerException.
        spinnerUBA1.setValue(1);
        // The handler clamps the upper-bound iteration count to the range 1 through numberOfCuts.
        spinnerUBA1.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                spinnerUBA1StateChanged(evt);
            }
        });

        // The lower-bound spinner follows the same rule, but spinnerLBA1StateChanged clamps it to
        // numberOfPaths instead of the cut count.
        spinnerLBA1.setEditor(new JSpinner.NumberEditor(spinnerLBA1, ""));
        spinnerLBA1.setEnabled(false);
        spinnerLBA1.setValue(1);
        spinnerLBA1.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                spinnerLBA1StateChanged(evt);
            }
        });

        jLabel24.setText("Upper:");

        jLabel25.setText("Lower:");

        // The result fields are read-only. Only Start writes to them, and only clearFields empties
        // them.
        textUpperSSAvailability.setEditable(false);

        textLowerSSAvailability.setEditable(false);

        jLabel26.setText("of");

        jLabel27.setText("of");

        // The count fields show the totals that cap the spinners, so together with the "of" labels
        // a row reads as "iterations of total".
        jtfUpperAv1.setEditable(false);

        jtfLowerAv1.setEditable(false);

        // The text area is read-only and receives the formatted series from Run. Its titled border
        // labels the output.
        textAreaAv1.setColumns(20);
        textAreaAv1.setEditable(false);
        textAreaAv1.setRows(5);
        textAreaAv1.setBorder(BorderFactory.createTitledBorder("Availability Stead State Iterations Results"));
        jScrollPane4.setViewportView(textAreaAv1);

        jLabel33.setText("Bounds Availability");

        // The steady-state tab uses its own GroupLayout. Each tab panel has a separate layout
        // instance, because a GroupLayout is bound to the container it was created for.
        GroupLayout panelAvailability1Layout = new GroupLayout(panelAvailability1);
        panelAvailability1.setLayout(panelAvailability1Layout);
        // Horizontally, the scroll pane takes the full width. Below it a row holds the Upper and
        // Lower labels with their fields, then the spinners, the "of" labels and the count fields,
        // followed by a fixed 150-pixel gap that keeps those columns narrow.
        panelAvailability1Layout.setHorizontalGroup(
            panelAvailability1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panelAvailability1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(panelAvailability1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(panelAvailability1Layout.createSequentialGroup()
                        .addComponent(jScrollPane4, GroupLayout.DEFAULT_SIZE, 425, Short.MAX_VALUE)
                        .addContainerGap())
                    .addGroup(panelAvailability1Layout.createSequentialGroup()
                        .addGroup(panelAvailability1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(panelAvailability1Layout.createSequentialGroup()
                                .addComponent(jLabel25)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(textLowerSSAvailability, GroupLayout.PREFERRED_SIZE, 146, GroupLayout.PREFERRED_SIZE))
                            .addGroup(panelAvailability1Layout.createSequentialGroup()
                                .addComponent(jLabel24)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(panelAvailability1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(jLabel33)
                                    .addComponent(textUpperSSAvailability, GroupLayout.PREFERRED_SIZE, 146, GroupLayout.PREFERRED_SIZE))))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(panelAvailability1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel15)
                            .addGroup(GroupLayout.Alignment.TRAILING, panelAvailability1Layout.createSequentialGroup()
                                .addGroup(panelAvailability1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                    .addComponent(spinnerLBA1, GroupLayout.DEFAULT_SIZE, 39, Short.MAX_VALUE)
                                    .addComponent(spinnerUBA1, GroupLayout.DEFAULT_SIZE, 39, Short.MAX_VALUE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(panelAvailability1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(jLabel26)
                                    .addComponent(jLabel27))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(panelAvailability1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(jtfLowerAv1, GroupLayout.DEFAULT_SIZE, 37, Short.MAX_VALUE)
                                    .addComponent(jtfUpperAv1, GroupLayout.DEFAULT_SIZE, 37, Short.MAX_VALUE))))
                        .addGap(150, 150, 150))))
        );
        // Vertically, the header labels come first, then two rows (upper and lower) built in
        // parallel with the spinner and count rows, and finally the scroll pane, which absorbs
        // extra height from a preferred 259.
        panelAvailability1Layout.setVerticalGroup(
            panelAvailability1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panelAvailability1Layout.createSequentialGroup()
                .addGroup(panelAvailability1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel15)
                    .addComponent(jLabel33))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(panelAvailability1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(panelAvailability1Layout.createSequentialGroup()
                        .addGroup(panelAvailability1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel24)
                            .addComponent(textUpperSSAvailability, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(panelAvailability1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(textLowerSSAvailability, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel25)))
                    .addGroup(panelAvailability1Layout.createSequentialGroup()
                        .addGroup(panelAvailability1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel26)
                            .addComponent(spinnerUBA1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jtfUpperAv1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(panelAvailability1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel27)
                            .addComponent(spinnerLBA1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jtfLowerAv1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane4, GroupLayout.DEFAULT_SIZE, 259, Short.MAX_VALUE)
                .addContainerGap())
        );

        // Tabs appear in the order they are added: steady state, instantaneous availability,
        // reliability, downtime.
        jTabbedPane1.addTab("Stead State Availability", panelAvailability1);

        // The instantaneous-availability tab repeats the steady-state pattern, but its bounds use
        // the time entered by the user and are filled only when that time is positive and finite.
        panelAvailability.setBorder(BorderFactory.createTitledBorder("Instantaneous Availability"));

        jLabel13.setText("Iteractions");

        // Start enables these spinners only when instantaneous availability is ticked and the time
        // passes the range check.
        spinnerUBA.setEditor(new JSpinner.NumberEditor(spinnerUBA, ""));
        spinnerUBA.setEnabled(false);
        // As in the other tabs, the value is set before the listener is attached, so the listener
        // never runs while numberOfCuts is still null.
        spinnerUBA.setValue(1);
        spinnerUBA.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                spinnerUBAStateChanged(evt);
            }
        });

        // The lower instantaneous spinner is clamped to numberOfPaths by spinnerLBAStateChanged.
        spinnerLBA.setEditor(new JSpinner.NumberEditor(spinnerLBA, ""));
        spinnerLBA.setEnabled(false);
        spinnerLBA.setValue(1);
        spinnerLBA.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                spinnerLBAStateChanged(evt);
            }
        });

        jLabel16.setText("Bounds Availability");

        jLabel17.setText("Lower:");

        // The upper and lower instantaneous fields receive String.valueOf of a double, so they
        // show Java's full double text, unlike the 12-digit text area output.
        textUpperAvailability.setEditable(false);

        textLowerAvailability.setEditable(false);

        jLabel18.setText("of");

        jLabel19.setText("of");

        jtfUpperAv.setEditable(false);

        jtfLowerAv.setEditable(false);
        // Pressing Enter in this field raises an action event, which is routed to
        // jtfLowerAvActionPerformed.
        jtfLowerAv.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jtfLowerAvActionPerformed(evt);
            }
        });

        // This text area holds the iteration output for instantaneous availability, including the
        // number-of-nines column.
        textAreaAv.setColumns(20);
        textAreaAv.setEditable(false);
        textAreaAv.setRows(5);
        textAreaAv.setBorder(BorderFactory.createTitledBorder("Availability Iterations Results"));
        jScrollPane2.setViewportView(textAreaAv);

        jLabel2.setText("Upper:");

        GroupLayout panelAvailabilityLayout = new GroupLayout(panelAvailability);
        panelAvailability.setLayout(panelAvailabilityLayout);
        // The horizontal layout stacks the scroll pane, a header row offset by fixed gaps, and a
        // row of labels, fields, spinners, "of" labels and count fields, ending with a fixed
        // 140-pixel gap.
        panelAvailabilityLayout.setHorizontalGroup(
            panelAvailabilityLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panelAvailabilityLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(panelAvailabilityLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 425, Short.MAX_VALUE)
                    .addGroup(panelAvailabilityLayout.createSequentialGroup()
                        .addGap(39, 39, 39)
                        .addComponent(jLabel16)
                        .addGap(46, 46, 46)
                        .addComponent(jLabel13))
                    .addGroup(panelAvailabilityLayout.createSequentialGroup()
                        .addGroup(panelAvailabilityLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel2)
                            .addComponent(jLabel17))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(panelAvailabilityLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(textLowerAvailability, GroupLayout.DEFAULT_SIZE, 128, Short.MAX_VALUE)
                            .addComponent(textUpperAvailability, GroupLayout.DEFAULT_SIZE, 128, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(panelAvailabilityLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(spinnerUBA, GroupLayout.DEFAULT_SIZE, 48, Short.MAX_VALUE)
                            .addComponent(spinnerLBA, GroupLayout.DEFAULT_SIZE, 48, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(panelAvailabilityLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel18)
                            .addComponent(jLabel19))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(panelAvailabilityLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(jtfUpperAv, GroupLayout.DEFAULT_SIZE, 42, Short.MAX_VALUE)
                            .addComponent(jtfLowerAv, GroupLayout.DEFAULT_SIZE, 42, Short.MAX_VALUE))
                        .addGap(140, 140, 140)))
                .addContainerGap())
        );
        // The middle group is created non-resizable (false), so the upper and lower rows keep
        // their preferred heights and only the scroll pane grows.
        panelAvailabilityLayout.setVerticalGroup(
            panelAvailabilityLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panelAvailabilityLayout.createSequentialGroup()
                .addGroup(panelAvailabilityLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel16)
                    .addComponent(jLabel13))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(panelAvailabilityLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                    .addGroup(panelAvailabilityLayout.createSequentialGroup()
                        .addGroup(panelAvailabilityLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel2)
                            .addComponent(textUpperAvailability, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(panelAvailabilityLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(textLowerAvailability, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel17)))
                    .addGroup(panelAvailabilityLayout.createSequentialGroup()
                        .addGroup(panelAvailabilityLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel19)
                            .addComponent(spinnerUBA, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(panelAvailabilityLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel18)
                            .addComponent(spinnerLBA, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                    .addGroup(panelAvailabilityLayout.createSequentialGroup()
                        .addGap(1, 1, 1)
                        .addComponent(jtfUpperAv, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jtfLowerAv, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addGap(7, 7, 7)
                .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 258, Short.MAX_VALUE)
                .addContainerGap())
        );

        // The tab is added after its layout is complete. Its title repeats the panel's border
        // title.
        jTabbedPane1.addTab("Instantaneous Availability", panelAvailability);

        // The reliability tab uses calculateReliability and the reliability methods of SDPMethod.
        // Its output has no number-of-nines column.
        panelReliability.setBorder(BorderFactory.createTitledBorder("Reliability"));

        jLabel14.setText("Iteractions");

        // The reliability upper spinner starts disabled and is clamped to numberOfCuts once
        // enabled.
        spinnerUBR.setEditor(new JSpinner.NumberEditor(spinnerUBR, ""));
        spinnerUBR.setEnabled(false);
        // Setting the value before attaching the listener avoids comparing against the still-null
        // numberOfCuts.
        spinnerUBR.setValue(1);
        spinnerUBR.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                spinnerUBRStateChanged(evt);
            }
        });

        // The reliability lower spinner is clamped to numberOfPaths by spinnerLBRStateChanged.
        spinnerLBR.setEditor(new JSpinner.NumberEditor(spinnerLBR, ""));
        spinnerLBR.setEnabled(false);
        spinnerLBR.setValue(1);
        spinnerLBR.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                spinnerLBRStateChanged(evt);
            }
        });

        jLabel20.setText("Upper:");

        jLabel21.setText("Lower:");

        // The reliability result fields are read-only and are written by Start only when the time
        // is positive and finite.
        textUpperReliability.setEditable(false);

        textLowerReliability.setEditable(false);

        jLabel22.setText("of");

        jLabel23.setText("of");

        jtfUpperRe.setEditable(false);

        jtfLowerRe.setEditable(false);

        // This text area receives the reliability series from Run.
        textAreaRe.setColumns(20);
        textAreaRe.setEditable(false);
        textAreaRe.setRows(5);
        textAreaRe.setBorder(BorderFactory.createTitledBorder("Reliability Iterations Results"));
        jScrollPane3.setViewportView(textAreaRe);

        jLabel1.setText("Bound Reliability");

        GroupLayout panelReliabilityLayout = new GroupLayout(panelReliability);
        panelReliability.setLayout(panelReliabilityLayout);
        // The reliability horizontal layout places the labels, fields, spinners, "of" labels and
        // count fields side by side, with a fixed 140-pixel gap at the end. The scroll pane row
        // spans the full width.
        panelReliabilityLayout.setHorizontalGroup(
            panelReliabilityLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panelReliabilityLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(panelReliabilityLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(panelReliabilityLayout.createSequentialGroup()
                        .addComponent(jScrollPane3, GroupLayout.DEFAULT_SIZE, 425, Short.MAX_VALUE)
                        .addContainerGap())
                    .addGroup(GroupLayout.Alignment.TRAILING, panelReliabilityLayout.createSequentialGroup()
                        .addGroup(panelReliabilityLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel21)
                            .addComponent(jLabel20, GroupLayout.DEFAULT_SIZE, 39, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(panelReliabilityLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addGroup(panelReliabilityLayout.createSequentialGroup()
                                .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, 89, Short.MAX_VALUE)
                                .addGap(56, 56, 56))
                            .addGroup(panelReliabilityLayout.createSequentialGroup()
                                .addGroup(panelReliabilityLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                    .addComponent(textLowerReliability, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 135, Short.MAX_VALUE)
                                    .addComponent(textUpperReliability, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 135, Short.MAX_VALUE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)))
                        .addGroup(panelReliabilityLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel14, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(spinnerUBR, GroupLayout.DEFAULT_SIZE, 52, Short.MAX_VALUE)
                            .addComponent(spinnerLBR, GroupLayout.DEFAULT_SIZE, 52, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(panelReliabilityLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel23, GroupLayout.DEFAULT_SIZE, 18, Short.MAX_VALUE)
                            .addComponent(jLabel22, GroupLayout.DEFAULT_SIZE, 18, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(panelReliabilityLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jtfLowerRe, GroupLayout.DEFAULT_SIZE, 25, Short.MAX_VALUE)
                            .addComponent(jtfUpperRe, GroupLayout.DEFAULT_SIZE, 25, Short.MAX_VALUE))
                        .addGap(140, 140, 140))))
        );
        // Vertically, the header row comes first, then the upper row of field and spinner beside
        // the count fields, then the lower row, and finally the growing scroll pane.
        panelReliabilityLayout.setVerticalGroup(
            panelReliabilityLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panelReliabilityLayout.createSequentialGroup()
                .addGroup(panelReliabilityLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel14)
                    .addComponent(jLabel1))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(panelReliabilityLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(panelReliabilityLayout.createSequentialGroup()
                        .addGroup(panelReliabilityLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(panelReliabilityLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jLabel20)
                                .addComponent(textUpperReliability, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                            .addGroup(panelReliabilityLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(spinnerUBR, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jLabel22)))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(panelReliabilityLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(textLowerReliability, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(spinnerLBR, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel21)))
                    .addGroup(panelReliabilityLayout.createSequentialGroup()
                        .addComponent(jtfUpperRe, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(panelReliabilityLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jtfLowerRe, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel23))))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane3, GroupLayout.DEFAULT_SIZE, 259, Short.MAX_VALUE)
                .addContainerGap())
        );

        // The reliability tab is the third tab.
        jTabbedPane1.addTab("Reliability", panelReliability);

        // The downtime tab's bounds multiply the time by steady-state values, so they depend on
        // both the entered time and the Double.MAX_VALUE evaluations.
        panelAvailability2.setBorder(BorderFactory.createTitledBorder("Downtime"));

        jLabel28.setText("Iteractions");

        // Once enabled, spinnerUpperDowntime is clamped to 1 through numberOfCuts.
        spinnerUpperDowntime.setEditor(new JSpinner.NumberEditor(spinnerUpperDowntime, ""));
        spinnerUpperDowntime.setEnabled(false);
        // As in every tab, the value is set before the listener is attached, so the clamping
        // handler never sees a null count during construction.
        spinnerUpperDowntime.setValue(1);
        spinnerUpperDowntime.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                spinnerUpperDowntimeStateChanged(evt);
            }
        });

        // Once enabled, spinnerLowerDowntime is clamped to 1 through numberOfPaths.
        spinnerLowerDowntime.setEditor(new JSpinner.NumberEditor(spinnerLowerDowntime, ""));
        spinnerLowerDowntime.setEnabled(false);
        spinnerLowerDowntime.setValue(1);
        spinnerLowerDowntime.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                spinnerLowerDowntimeStateChanged(evt);
            }
        });

        jLabel29.setText("Bounds Downtime");

        jLabel30.setText("Lower:");

        // The downtime result fields are read-only and are written by Start.
        textUpperDowntime.setEditable(false);

        textLowerDowntime.setEditable(false);

        jLabel31.setText("of");

        jLabel32.setText("of");

        jtfUpperDowntime.setEditable(false);

        jtfLowerDowntime.setEditable(false);

        // This text area receives the downtime series from Run. showBounds is called with false
        // for it, so no number-of-nines column is printed.
        textAreaDowntime.setColumns(20);
        textAreaDowntime.setEditable(false);
        textAreaDowntime.setRows(5);
        textAreaDowntime.setBorder(BorderFactory.createTitledBorder("Downtime Iterations Results"));
        jScrollPane5.setViewportView(textAreaDowntime);

        jLabel34.setText("Upper:");

        GroupLayout panelAvailability2Layout = new GroupLayout(panelAvailability2);
        panelAvailability2.setLayout(panelAvailability2Layout);
        // Horizontally, each "of" label is paired with its count field by a fixed 4-pixel gap, and
        // a 144-pixel gap closes the row.
        panelAvailability2Layout.setHorizontalGroup(
            panelAvailability2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panelAvailability2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(panelAvailability2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane5, GroupLayout.DEFAULT_SIZE, 425, Short.MAX_VALUE)
                    .addGroup(panelAvailability2Layout.createSequentialGroup()
                        .addGroup(panelAvailability2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel34)
                            .addComponent(jLabel30))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(panelAvailability2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(textLowerDowntime, GroupLayout.DEFAULT_SIZE, 126, Short.MAX_VALUE)
                            .addComponent(textUpperDowntime, GroupLayout.DEFAULT_SIZE, 126, Short.MAX_VALUE)
                            .addComponent(jLabel29))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(panelAvailability2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel28)
                            .addGroup(panelAvailability2Layout.createSequentialGroup()
                                .addGroup(panelAvailability2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                    .addComponent(spinnerUpperDowntime, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 45, Short.MAX_VALUE)
                                    .addComponent(spinnerLowerDowntime, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 45, Short.MAX_VALUE))
                                .addGap(9, 9, 9)))
                        .addGroup(panelAvailability2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(panelAvailability2Layout.createSequentialGroup()
                                .addComponent(jLabel31)
                                .addGap(4, 4, 4)
                                .addComponent(jtfUpperDowntime, GroupLayout.DEFAULT_SIZE, 42, Short.MAX_VALUE))
                            .addGroup(panelAvailability2Layout.createSequentialGroup()
                                .addComponent(jLabel32)
                                .addGap(4, 4, 4)
                                .addComponent(jtfLowerDowntime, GroupLayout.DEFAULT_SIZE, 42, Short.MAX_VALUE)))
                        .addGap(144, 144, 144)))
                .addContainerGap())
        );
        // The non-resizable parallel group keeps the upper and lower rows at their preferred
        // heights, so extra height goes to the scroll pane.
        panelAvailability2Layout.setVerticalGroup(
            panelAvailability2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panelAvailability2Layout.createSequentialGroup()
                .addGroup(panelAvailability2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel28)
                    .addComponent(jLabel29))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(panelAvailability2Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addGroup(panelAvailability2Layout.createSequentialGroup()
                        .addGroup(panelAvailability2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(textUpperDowntime, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel34))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(panelAvailability2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(textLowerDowntime, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jtfLowerDowntime, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel32)
                            .addComponent(spinnerUpperDowntime, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel30)))
                    .addGroup(panelAvailability2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(jLabel31)
                        .addComponent(jtfUpperDowntime, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(spinnerLowerDowntime, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane5, GroupLayout.DEFAULT_SIZE, 259, Short.MAX_VALUE)
                .addContainerGap())
        );

        // Downtime is the last tab added.
        jTabbedPane1.addTab("Downtime", panelAvailability2);

        // Run starts disabled. Only Start enables it, once at least one metric has been filled, so
        // Run never executes before the time has been set by Start.
        jButtonRun.setText("Run Iterations ");
        jButtonRun.setEnabled(false);
        jButtonRun.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonRunActionPerformed(evt);
            }
        });

        // Cancel only hides the dialog (see jButtonCancelActionPerformed).
        jButtonCancel.setText("Cancel");
        jButtonCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonCancelActionPerformed(evt);
            }
        });

        // The main layout stacks the metrics panel, the row with the time field and the three
        // buttons, and the tabbed pane. Only the tabbed pane grows vertically.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Horizontally, the time field has a fixed preferred width of 93, and the buttons follow
        // it with standard gaps.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jPanelMetrics, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 462, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel4)
                        .addGap(18, 18, 18)
                        .addComponent(textTime, GroupLayout.PREFERRED_SIZE, 93, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jButtonStart)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jButtonRun)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButtonCancel)))
                .addContainerGap())
        );
        // Vertically, the time row is baseline-aligned, and the tabbed pane starts at a preferred
        // height of 397 and absorbs any extra height.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanelMetrics, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(textTime, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButtonStart)
                    .addComponent(jLabel4)
                    .addComponent(jButtonRun)
                    .addComponent(jButtonCancel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 397, Short.MAX_VALUE)
                .addContainerGap())
        );

        // pack sizes the dialog to the preferred sizes computed by the layouts above. It has to
        // come after all layouts are installed, otherwise the size would be computed without them.
        pack();
    }

    /**
     * J button start action performed.
     *
     * @param evt the evt
     */
    private void jButtonStartActionPerformed(ActionEvent evt) {
        // Run is enabled only after an earlier Start has filled some tab, so this test detects old
        // results and clears them. clearFields does not disable Run, so Run remains enabled even
        // if a check below stops this click.
        if (jButtonRun.isEnabled()) {
            clearFields();
        }
        // The model has to report reliability data as edited before any bound is computed. The
        // error dialog has a null parent, so Swing centres it on the screen, and the return leaves
        // all fields as they are.
        if (!GraphViewRBD.app.getRBDModel().isModelHasReliabilityEdited()) {
            JOptionPane.showMessageDialog(null, "Blocks not Edited", "ERROR", JOptionPane.ERROR_MESSAGE);
            return;
        }
        // Start does nothing useful unless at least one metric checkbox is ticked. Otherwise it
        // reports an error and skips every computation, including parsing the time.
        if (!jCheckBoxAvaliability.isSelected() && !jCheckBoxReliability.isSelected() && !jCheckBoxSSAvaliability.isSelected()
                && !jCheckBoxDowntime.isSelected()) {
            JOptionPane.showMessageDialog(null, "You need to choose a metric", "ERROR", JOptionPane.ERROR_MESSAGE);
        } else {
            // An empty time is accepted only when steady state availability is ticked. Time then
            // becomes Double.MAX_VALUE, which the checks below treat as "no finite time", so only
            // the steady state tab is filled. Any non-empty text must parse as a double; otherwise
            // an error message is shown and no field is filled.
            if (textTime.getText().equals("") && !jCheckBoxSSAvaliability.isSelected()) {
                // The return happens after any clearing above, so the tabs stay empty after this
                // error.
                JOptionPane.showMessageDialog(null, "Time is required!", "ERROR", JOptionPane.ERROR_MESSAGE);
                return;
            }
            else if (textTime.getText().equals(""))
                setTime(Double.MAX_VALUE);
            else {
                try {
                    // Double.parseDouble also accepts text such as "1e3", "NaN" or "Infinity".
                    // Those values and non-positive numbers are stored here but fail the range
                    // check below. For example, time "0" with only reliability ticked fills
                    // nothing and shows no message.
                    setTime(Double.parseDouble(textTime.getText()));
                } catch (NumberFormatException e) {
                    JOptionPane.showMessageDialog(null, "Time must be a number!", "ERROR", JOptionPane.ERROR_MESSAGE);
                    return;
                }
            }
            // The steady-state bounds ignore the entered time and evaluate the first cut and the
            // first path at Double.MAX_VALUE. The upper bound is one minus the cut's value. For
            // example, if minCuts[0] returns 0.02 the upper field shows 0.98, and if minPaths[0]
            // returns 0.97 the lower field shows 0.97.
            if (jCheckBoxSSAvaliability.isSelected()) {
                textUpperSSAvailability.setText(String.valueOf(1 - minCuts[0].calculateAvailability(Double.MAX_VALUE)));
                textLowerSSAvailability.setText(String.valueOf(minPaths[0].calculateAvailability(Double.MAX_VALUE)));
                // Enabling the spinners here is what lets the user choose iteration counts for
                // this metric before clicking Run.
                spinnerLBA1.setEnabled(true);
                spinnerUBA1.setEnabled(true);
                // The count fields show the spinner maxima: the lower bound iterates over up to
                // numberOfPaths paths, and the upper bound over up to numberOfCuts cuts.
                jtfLowerAv1.setText(String.valueOf(numberOfPaths));
                jtfUpperAv1.setText(String.valueOf(numberOfCuts));
                jButtonRun.setEnabled(true);
            }
            // This range check skips the three time-dependent metrics when the time was left empty
            // (Double.MAX_VALUE), is zero or negative, or is NaN or infinite, because every
            // comparison with NaN is false.
            if (getTime() < Double.MAX_VALUE && getTime() > 0.0d) {
                if (jCheckBoxAvaliability.isSelected()) {
                    // The upper instantaneous bound uses the same complement as the steady-state
                    // bound, evaluated at the entered time. With time 100 and minCuts[0] returning
                    // 0.05, the field shows 0.95.
                    textUpperAvailability.setText(String.valueOf(1 - minCuts[0].calculateAvailability(time)));
                    textLowerAvailability.setText(String.valueOf(minPaths[0].calculateAvailability(time)));
                    spinnerLBA.setEnabled(true);
                    spinnerUBA.setEnabled(true);
                    jtfLowerAv.setText(String.valueOf(numberOfPaths));
                    jtfUpperAv.setText(String.valueOf(numberOfCuts));
                    // Each filled metric enables Run again, so Run is enabled if any one metric is
                    // filled.
                    jButtonRun.setEnabled(true);
                }
                if (jCheckBoxReliability.isSelected()) {
                    // The reliability bounds follow the same pattern: one minus the first cut's
                    // reliability gives the upper bound, and the first path's reliability gives
                    // the lower bound, both at the entered time.
                    textUpperReliability.setText(String.valueOf(1 - minCuts[0].calculateReliability(time)));
                    textLowerReliability.setText(String.valueOf(minPaths[0].calculateReliability(time)));
                    spinnerUBR.setEnabled(true);
                    spinnerLBR.setEnabled(true);
                    jtfLowerRe.setText(String.valueOf(numberOfPaths));
                    jtfUpperRe.setText(String.valueOf(numberOfCuts));
                    jButtonRun.setEnabled(true);
                }
                if (jCheckBoxDowntime.isSelected()) {
                    // Downtime scales steady-state values by the entered time. With time 1000 and
                    // minCuts[0] returning 0.001 at Double.MAX_VALUE, the lower field shows about
                    // 1.0; with minPaths[0] returning 0.99, the upper field shows about 1000 ×
                    // 0.01 = 10, subject to double rounding.
                    textLowerDowntime.setText(String.valueOf(time * minCuts[0].calculateAvailability(Double.MAX_VALUE)));
                    textUpperDowntime.setText(String
                            .valueOf(time * (1 - minPaths[0].calculateAvailability(Double.MAX_VALUE))));
                    spinnerLowerDowntime.setEnabled(true);
                    spinnerUpperDowntime.setEnabled(true);
                    // In this tab the cut count is shown beside the lower bound and the path count
                    // beside the upper bound, matching the array each bound is computed from.
                    jtfLowerDowntime.setText(String.valueOf(numberOfCuts));
                    jtfUpperDowntime.setText(String.valueOf(numberOfPaths));
                    jButtonRun.setEnabled(true);
                }
            }
        }
    }

    /**
     * J button cancel action performed.
     *
     * @param evt the evt
     */
    private void jButtonCancelActionPerformed(ActionEvent evt) {
        // The dialog is hidden, not disposed, so its fields and spinner values remain if the same
        // instance is shown again.
        this.setVisible(false);
    }

    /**
     * Spinner lbr state changed.
     *
     * @param evt the evt
     */
    private void spinnerLBRStateChanged(ChangeEvent evt) {
        // The spinner value is converted to text and parsed back to an Integer before comparison.
        // Values below 1 are raised to 1.
        if (Integer.valueOf(spinnerLBR.getModel().getValue().toString()) < 1) {
            spinnerLBR.getModel().setValue(1);
        }
        // Values above the path count are lowered to it. For example, with 3 paths a typed 5
        // becomes 3. That setValue fires a new change event, which passes both checks and stops
        // there.
        if (Integer.valueOf(spinnerLBR.getModel().getValue().toString()) > numberOfPaths) {
            spinnerLBR.getModel().setValue(numberOfPaths);
        }
    }

    /**
     * J button run action performed.
     *
     * @param evt the evt
     */
    private void jButtonRunActionPerformed(ActionEvent evt) {
        // A new SDPMethod is built on every click. When useLastCalc is true it is built from the
        // PathsAndCuts stored by setPathcut; otherwise it is built from the current model, so
        // model changes made since the dialog opened affect Run.
        if (useLastCalc)
            sdpMethod = new SDPMethod(pathcut);
        else
            sdpMethod = new SDPMethod(GraphViewRBD.app.getRBDModel());
        // One result string is reused for all metrics and reset before each metric, so each text
        // area receives only its own output.
        String result = "";
        // Steady-state bounds are not gated on time and always use Double.MAX_VALUE. The checkbox
        // is read again here, so a box ticked after Start is computed with its spinner's current
        // value.
        if (jCheckBoxSSAvaliability.isSelected()) {
            result = "";
            // Both series pass true to showBounds, so the number-of-nines column is printed. The
            // upper series comes first, then a blank line, then the lower series.
            result = showBounds("Upper Values",
                    sdpMethod.getUpperValuesOfAvailability(Integer.parseInt(spinnerUBA1.getValue().toString()),
                            Double.MAX_VALUE), true);
            result += "\n\n"
                    + showBounds(
                            "Lower Values",
                            sdpMethod.getLowerValuesOfAvailability(
                                    Integer.valueOf(Integer.parseInt(spinnerLBA1.getValue().toString())),
                                    Double.valueOf(Double.MAX_VALUE)), true);
            textAreaAv1.setText(result);
        }
        // Run uses the time stored by the last Start, not the current text of textTime. Editing
        // the time field has no effect until Start is clicked again.
        if (getTime() > 0.0d && getTime() < Double.MAX_VALUE) {
            if (jCheckBoxReliability.isSelected()) {
                result = "";
                // The reliability series passes false, so no number-of-nines column is printed.
                // The iteration counts come from the reliability spinners, which are already
                // clamped to their path or cut limits.
                result = showBounds("Upper Values",
                        sdpMethod.getUpperValuesOfReliability(Integer.parseInt(spinnerUBR.getValue().toString()),
                                getTime()), false);
                result += "\n\n"
                        + showBounds(
                                "Lower Values",
                                sdpMethod.getLowerValuesOfReliability(
                                        Integer.valueOf(Integer.parseInt(spinnerLBR.getValue().toString())),
                                        Double.valueOf(getTime())), false);
                textAreaRe.setText(result);
            }
            if (jCheckBoxAvaliability.isSelected()) {
                result = "";
                // The instantaneous availability series is evaluated at the stored time and prints
                // the number-of-nines column, as in the steady-state tab.
                result = showBounds("Upper Values",
                        sdpMethod.getUpperValuesOfAvailability(Integer.parseInt(spinnerUBA.getValue().toString()),
                                getTime()), true);
                result += "\n\n"
                        + showBounds(
                                "Lower Values",
                                sdpMethod.getLowerValuesOfAvailability(
                                        Integer.valueOf(Integer.parseInt(spinnerLBA.getValue().toString())),
                                        Double.valueOf(getTime())), true);
                textAreaAv.setText(result);
            }
            if (jCheckBoxDowntime.isSelected()) {
                result = "";
                // The downtime series prints no nines column. Each call reads an iteration count
                // from one of the two downtime spinners and uses the stored time.
                result = showBounds("Upper Values",
                        sdpMethod.getUpperDowntime(Integer.parseInt(spinnerLowerDowntime.getValue().toString()),
                                getTime()), false);
                result += "\n\n"
                        + showBounds(
                                "Lower Values",
                                sdpMethod.getLowerDowntime(
                                        Integer.valueOf(Integer.parseInt(spinnerUpperDowntime.getValue().toString())),
                                        Double.valueOf(getTime())), false);
                textAreaDowntime.setText(result);
            }
        }
    }

    /**
     * Spinner ubr state changed.
     *
     * @param evt the evt
     */
    private void spinnerUBRStateChanged(ChangeEvent evt) {
        // The upper reliability count is kept within 1 through numberOfCuts. Re-setting the value
        // fires a further change event, which is a no-op once the value is in range.
        if (Integer.valueOf(spinnerUBR.getModel().getValue().toString()) < 1) {
            spinnerUBR.getModel().setValue(1);
        }
        if (Integer.valueOf(spinnerUBR.getModel().getValue().toString()) > numberOfCuts) {
            spinnerUBR.getModel().setValue(numberOfCuts);
        }
    }

    /**
     * Spinner uba state changed.
     *
     * @param evt the evt
     */
    private void spinnerUBAStateChanged(ChangeEvent evt) {
        // The upper instantaneous count is clamped to 1 through numberOfCuts. For example, with 4
        // cuts a value of 0 becomes 1 and a value of 9 becomes 4.
        if (Integer.valueOf(spinnerUBA.getModel().getValue().toString()) < 1) {
            spinnerUBA.getModel().setValue(1);
        }
        if (Integer.valueOf(spinnerUBA.getModel().getValue().toString()) > numberOfCuts) {
            spinnerUBA.getModel().setValue(numberOfCuts);
        }
    }

    /**
     * Spinner lba state changed.
     *
     * @param evt the evt
     */
    private void spinnerLBAStateChanged(ChangeEvent evt) {
        // The lower instantaneous count is clamped to 1 through numberOfPaths, the same rule as
        // the other lower-bound spinners.
        if (Integer.valueOf(spinnerLBA.getModel().getValue().toString()) < 1) {
            spinnerLBA.getModel().setValue(1);
        }
        if (Integer.valueOf(spinnerLBA.getModel().getValue().toString()) > numberOfPaths) {
            spinnerLBA.getModel().setValue(numberOfPaths);
        }
    }

    /**
     * Spinner uba1 state changed.
     *
     * @param evt the evt
     */
    private void spinnerUBA1StateChanged(ChangeEvent evt) {
        // The upper steady-state count is clamped to 1 through numberOfCuts before Run reads it.
        if (Integer.valueOf(spinnerUBA1.getModel().getValue().toString()) < 1) {
            spinnerUBA1.getModel().setValue(1);
        }
        if (Integer.valueOf(spinnerUBA1.getModel().getValue().toString()) > numberOfCuts) {
            spinnerUBA1.getModel().setValue(numberOfCuts);
        }
    }

    /**
     * Spinner lba1 state changed.
     *
     * @param evt the evt
     */
    private void spinnerLBA1StateChanged(ChangeEvent evt) {
        // The lower steady-state count is clamped to 1 through numberOfPaths before Run reads it.
        if (Integer.valueOf(spinnerLBA1.getModel().getValue().toString()) < 1) {
            spinnerLBA1.getModel().setValue(1);
        }
        if (Integer.valueOf(spinnerLBA1.getModel().getValue().toString()) > numberOfPaths) {
            spinnerLBA1.getModel().setValue(numberOfPaths);
        }
    }

    /**
     * Spinner upper downtime state changed.
     *
     * @param evt the evt
     */
    private void spinnerUpperDowntimeStateChanged(ChangeEvent evt) {
        // The upper downtime spinner is clamped to 1 through numberOfCuts. The parse via toString
        // expects an integer value in the spinner's model.
        if (Integer.valueOf(spinnerUpperDowntime.getModel().getValue().toString()) < 1) {
            spinnerUpperDowntime.getModel().setValue(1);
        }
        if (Integer.valueOf(spinnerUpperDowntime.getModel().getValue().toString()) > numberOfCuts) {
            spinnerUpperDowntime.getModel().setValue(numberOfCuts);
        }
    }

    /**
     * Spinner lower downtime state changed.
     *
     * @param evt the evt
     */
    private void spinnerLowerDowntimeStateChanged(ChangeEvent evt) {
        // The lower downtime spinner is clamped to 1 through numberOfPaths.
        if (Integer.valueOf(spinnerLowerDowntime.getModel().getValue().toString()) < 1) {
            spinnerLowerDowntime.getModel().setValue(1);
        }
        if (Integer.valueOf(spinnerLowerDowntime.getModel().getValue().toString()) > numberOfPaths) {
            spinnerLowerDowntime.getModel().setValue(numberOfPaths);
        }
    }

    /**
     * Jtf lower av action performed.
     *
     * @param evt the evt
     */
    private void jtfLowerAvActionPerformed(ActionEvent evt) {
    }

    /**
     * Clear fields.
     */
    private void clearFields() {
        // Clearing empties the result fields, count fields and text areas of all four tabs and
        // disables their spinners. The spinner values themselves, textTime, the checkboxes and the
        // Run button are left unchanged, so the previous iteration counts carry over to the next
        // Start.
        textAreaAv.setText("");
        textLowerAvailability.setText("");
        textUpperAvailability.setText("");
        spinnerLBA.setEnabled(false);
        spinnerUBA.setEnabled(false);
        jtfLowerAv.setText("");
        jtfUpperAv.setText("");
        textAreaAv1.setText("");
        textLowerSSAvailability.setText("");
        textUpperSSAvailability.setText("");
        spinnerLBA1.setEnabled(false);
        spinnerUBA1.setEnabled(false);
        jtfLowerAv1.setText("");
        jtfUpperAv1.setText("");
        textAreaRe.setText("");
        textLowerReliability.setText("");
        textUpperReliability.setText("");
        jtfLowerRe.setText("");
        jtfUpperRe.setText("");
        spinnerLBR.setEnabled(false);
        spinnerUBR.setEnabled(false);
        textAreaDowntime.setText("");
        textLowerDowntime.setText("");
        textUpperDowntime.setText("");
        spinnerLowerDowntime.setEnabled(false);
        spinnerUpperDowntime.setEnabled(false);
        jtfLowerDowntime.setText("");
        jtfUpperDowntime.setText("");
    }

    /**
     * The stored PathsAndCuts is what Run builds its SDPMethod from when useLastCalc is true.
     */
    private void setPathcut(PathsAndCuts pathAndCut) {
        this.pathcut = pathAndCut;
    }

    /**
     * Start writes the stored time and Run reads it. It holds Double.MAX_VALUE when the field was
     * left empty with steady state ticked.
     */
    private double getTime() {
        return time;
    }

    /**
     * Only Start writes the time, and it does so before the range checks that decide which tabs
     * are filled.
     */
    private void setTime(double time) {
        this.time = time;
    }

    /**
     * Metho to show bound results in the Text Area.
     *
     * @param header
     *            The header to show, tells if it is Upper ou Lower Bound
     * @param bounds
     *            The bounds array to show
     * @param showNumberOfNines
     *            Show the number of nines of the Availability
     * @return A string with the formated values
     */
    private String showBounds(String header, Double[] bounds, boolean showNumberOfNines) {
        // A StringBuilder collects the header line and one line per step.
        StringBuilder result = new StringBuilder();
        // NumberFormat.getInstance uses the default locale, so decimal and grouping separators
        // follow it.
        NumberFormat nf = NumberFormat.getInstance();
        // Raising the minimum fraction digits to 12 also raises the maximum to 12, so every value
        // prints exactly twelve decimals. For example, 0.5 prints as 0.500000000000 in a locale
        // that uses a point.
        nf.setMinimumFractionDigits(12);
        // The header line has no leading newline, so the caller's "\n\n" produces one blank line
        // between the upper and lower blocks.
        result.append(" ++ " + header + " +");
        // The nines heading is added to the header line only when requested. The same flag
        // controls the per-step column below, so the heading and the column always appear
        // together.
        if (showNumberOfNines)
            result.append("\t\t\t++ Number of nines +");
        // Steps are numbered from 1 and read from bounds[i - 1]. With two bounds the lines are
        // "Step 1" and "Step 2". An empty array gives only the header line.
        for (int i = 1; i <= bounds.length; i++) {
            result.append("\n\t- Step " + i + "  =  " + nf.format(bounds[i - 1]));
            if (showNumberOfNines) {
                // Util.numberOfNines is applied to the same bound and formatted with the same
                // 12-digit NumberFormat, separated from the step value by two tabs.
                result.append("\t\t" + nf.format(Util.numberOfNines(bounds[i - 1])));
            }
        }
        return result.toString();
    }

    /** The button group1. */
    // Variables declaration - do not modify
    private javax.swing.ButtonGroup buttonGroup1;

    /** The j button cancel. */
    private javax.swing.JButton jButtonCancel;

    /** The j button run. */
    private javax.swing.JButton jButtonRun;

    /** The j button start. */
    private javax.swing.JButton jButtonStart;

    /** The j check box avaliability. */
    private javax.swing.JCheckBox jCheckBoxAvaliability;

    /**
     * Start and Run both read this checkbox, and Run reads it again on every click.
     */
    private javax.swing.JCheckBox jCheckBoxDowntime;

    /**
     * When the time check passes, this checkbox controls whether Start fills the reliability tab
     * and whether Run computes its series.
     */
    private javax.swing.JCheckBox jCheckBoxReliability;

    /**
     * Steady state is the only metric that may be ticked with an empty time field.
     */
    private javax.swing.JCheckBox jCheckBoxSSAvaliability;

    /**
     * Like the other labels, this one only holds static text set in initComponents. Its text is
     * "Bound Reliability".
     */
    private javax.swing.JLabel jLabel1;

    private javax.swing.JLabel jLabel13;

    private javax.swing.JLabel jLabel14;

    private javax.swing.JLabel jLabel15;

    private javax.swing.JLabel jLabel16;

    private javax.swing.JLabel jLabel17;

    private javax.swing.JLabel jLabel18;

    private javax.swing.JLabel jLabel19;

    private javax.swing.JLabel jLabel2;

    private javax.swing.JLabel jLabel20;

    private javax.swing.JLabel jLabel21;

    private javax.swing.JLabel jLabel22;

    private javax.swing.JLabel jLabel23;

    private javax.swing.JLabel jLabel24;

    private javax.swing.JLabel jLabel25;

    private javax.swing.JLabel jLabel26;

    private javax.swing.JLabel jLabel27;

    private javax.swing.JLabel jLabel28;

    private javax.swing.JLabel jLabel29;

    private javax.swing.JLabel jLabel30;

    private javax.swing.JLabel jLabel31;

    private javax.swing.JLabel jLabel32;

    private javax.swing.JLabel jLabel33;

    private javax.swing.JLabel jLabel34;

    /**
     * This is the "Time" label placed before textTime in the main row.
     */
    private javax.swing.JLabel jLabel4;

    /** The j panel metrics. */
    private javax.swing.JPanel jPanelMetrics;

    /**
     * Like the other scroll panes, this one wraps a result text area. Its viewport is set in
     * initComponents.
     */
    private javax.swing.JScrollPane jScrollPane2;

    private javax.swing.JScrollPane jScrollPane3;

    private javax.swing.JScrollPane jScrollPane4;

    private javax.swing.JScrollPane jScrollPane5;

    /** The j tabbed pane1. */
    private javax.swing.JTabbedPane jTabbedPane1;

    /**
     * This field shows numberOfPaths beside the lower instantaneous spinner once Start fills the
     * tab.
     */
    private javax.swing.JTextField jtfLowerAv;

    /**
     * This field shows numberOfPaths beside the lower steady-state spinner.
     */
    private javax.swing.JTextField jtfLowerAv1;

    /**
     * This field shows numberOfCuts beside the lower downtime bound.
     */
    private javax.swing.JTextField jtfLowerDowntime;

    /**
     * This field shows numberOfPaths beside the lower reliability spinner.
     */
    private javax.swing.JTextField jtfLowerRe;

    /**
     * This field shows numberOfCuts beside the upper instantaneous spinner.
     */
    private javax.swing.JTextField jtfUpperAv;

    /**
     * This field shows numberOfCuts beside the upper steady-state spinner.
     */
    private javax.swing.JTextField jtfUpperAv1;

    /**
     * This field shows numberOfPaths beside the upper downtime bound.
     */
    private javax.swing.JTextField jtfUpperDowntime;

    /**
     * This field shows numberOfCuts beside the upper reliability spinner.
     */
    private javax.swing.JTextField jtfUpperRe;

    /** The panel availability. */
    private javax.swing.JPanel panelAvailability;

    /**
     * This panel is the steady-state tab, the first added to jTabbedPane1.
     */
    private javax.swing.JPanel panelAvailability1;

    /**
     * This panel is the downtime tab, the last added to jTabbedPane1.
     */
    private javax.swing.JPanel panelAvailability2;

    private javax.swing.JPanel panelReliability;

    /**
     * The lower instantaneous iteration count is limited to 1 through numberOfPaths and passed to
     * getLowerValuesOfAvailability.
     */
    private javax.swing.JSpinner spinnerLBA;

    /**
     * The lower steady-state iteration count is limited to 1 through numberOfPaths.
     */
    private javax.swing.JSpinner spinnerLBA1;

    /**
     * The lower reliability iteration count is limited to 1 through numberOfPaths.
     */
    private javax.swing.JSpinner spinnerLBR;

    /**
     * This downtime iteration count is limited to 1 through numberOfPaths, and Run reads it for
     * the downtime series.
     */
    private javax.swing.JSpinner spinnerLowerDowntime;

    /**
     * The upper instantaneous iteration count is limited to 1 through numberOfCuts.
     */
    private javax.swing.JSpinner spinnerUBA;

    /**
     * The upper steady-state iteration count is limited to 1 through numberOfCuts.
     */
    private javax.swing.JSpinner spinnerUBA1;

    /**
     * The upper reliability iteration count is limited to 1 through numberOfCuts.
     */
    private javax.swing.JSpinner spinnerUBR;

    /**
     * This downtime iteration count is limited to 1 through numberOfCuts, and Run reads it for the
     * downtime series.
     */
    private javax.swing.JSpinner spinnerUpperDowntime;

    /**
     * Run replaces this area's whole text with the instantaneous availability output, and
     * clearFields empties it.
     */
    private javax.swing.JTextArea textAreaAv;

    /**
     * Run replaces this area's whole text with the steady-state output on every click.
     */
    private javax.swing.JTextArea textAreaAv1;

    /**
     * Run replaces this area's whole text with the downtime output.
     */
    private javax.swing.JTextArea textAreaDowntime;

    /**
     * Run replaces this area's whole text with the reliability output.
     */
    private javax.swing.JTextArea textAreaRe;

    /** The text lower availability. */
    private javax.swing.JTextField textLowerAvailability;

    /**
     * This field holds time times the first cut's steady-state value.
     */
    private javax.swing.JTextField textLowerDowntime;

    /** The text lower reliability. */
    private javax.swing.JTextField textLowerReliability;

    /**
     * This field holds the first path's availability at Double.MAX_VALUE.
     */
    private javax.swing.JTextField textLowerSSAvailability;

    /** The text time. */
    private javax.swing.JTextField textTime;

    /** The text upper availability. */
    private javax.swing.JTextField textUpperAvailability;

    /**
     * This field holds time times one minus the first path's steady-state value.
     */
    private javax.swing.JTextField textUpperDowntime;

    /** The text upper reliability. */
    private javax.swing.JTextField textUpperReliability;

    /**
     * This field holds one minus the first cut's availability at Double.MAX_VALUE.
     */
    private javax.swing.JTextField textUpperSSAvailability;
    // End of variables declaration

}
