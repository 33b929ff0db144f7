/*
 * Shows one named parameter as a text field with a "..." button. The button opens a popup of the
 * names in the current project's FT label set; choosing one writes that name into the field, locks
 * the field and marks the caption with "(label) ". One constructor starts from a plain value
 * string, the other from a Markov metric whose text is shown instead. getValue reads the field
 * back as a double.
 */
package org.obnotec.tools.faulttree.rbd.gui;

import com.elteren.gui.JFrameDesdacTool;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import org.obnotec.tools.rbd.blocks.RBDMarkovMetric;
import org.obnotec.tools.faulttree.rbd.evaluatorrbd.FTLabel;
import org.obnotec.tools.faulttree.rbd.evaluatorrbd.FTLabelSet;

public class JPanelInputParamFT extends JPanel {

    /**
     * Caption kept unchanged so the label marker is always built from it rather than from the
     * caption currently shown.
     */
    private final String label;
    private String value;
    /**
     * Set only by the metric constructor; stays null when the panel is built from a value string.
     */
    private RBDMarkovMetric ctmcMetric;

    private JButton btnOptions;
    private JLabel jLabel1;
    private JTextField jTextValue;

    /**
     * Creates new form JPanelInputParamFT
     */
    public JPanelInputParamFT(String parLabel, String parValue) {
        label = parLabel;
        value = parValue;
        initComponents();
    }

    public JPanelInputParamFT(String label, RBDMarkovMetric metric) {
        this.label = label;
        ctmcMetric = metric;
        // initComponents fills the field from value, which is null here, so fillParamValue must
        // run afterwards to show the metric's text.
        initComponents();
        fillParamValue();
    }

    private void initComponents() {

        jLabel1 = new JLabel();
        jTextValue = new JTextField();
        btnOptions = new JButton();

        setBorder(BorderFactory.createTitledBorder("Parameter"));

        jLabel1.setText(label);

        jTextValue.setText(value);

        btnOptions.setText("...");
        btnOptions.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnOptionsActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
                layout.createSequentialGroup().addContainerGap().addComponent(jLabel1)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jTextValue, GroupLayout.DEFAULT_SIZE, 218, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnOptions, GroupLayout.PREFERRED_SIZE, 42, GroupLayout.PREFERRED_SIZE)));
        // A fixed 53-pixel gap above the row and a container gap of at least 70 below it set the
        // panel's height.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
                layout.createSequentialGroup()
                        .addGap(53, 53, 53)
                        .addGroup(
                                layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(jLabel1)
                                        .addComponent(jTextValue, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                                GroupLayout.PREFERRED_SIZE).addComponent(btnOptions))
                        .addContainerGap(70, Short.MAX_VALUE)));

    }

    private void btnOptionsActionPerformed(ActionEvent evt) {
        // The menu is rebuilt on every click, so it lists the labels present in the project at
        // that moment; it opens just below the button.
        final JPopupMenu menu = createMenus(btnOptions, jTextValue, jLabel1);
        menu.show(btnOptions, 0, btnOptions.getHeight());
    }

    /**
     * Parses the field as a double; a label name or any other non-numeric text makes
     * Double.valueOf throw NumberFormatException.
     */
    public double getValue() {
        return Double.valueOf(jTextValue.getText()).doubleValue();
    }

    private JPopupMenu createMenus(final JButton btnOptions, final JTextField textField, final JLabel labelProperty) {

        final JPopupMenu menu = new JPopupMenu();

        // Labels come from the FT application of the project held by the JFrameDesdacTool
        // singleton.
        final FTLabelSet labelSet = JFrameDesdacTool.getInstance().getProjectDesdac().getAppFT().getLabelSet();

        for (final FTLabel lbl : labelSet.getLabels()) {
            final JMenuItem menuItem = new JMenuItem(lbl.getName());
            menu.add(menuItem);

            String labelName = lbl.getName();

            menuItem.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent ev) {
                    textField.setText(labelName);
                    textField.setEditable(false);
                    // Uses the unchanged caption field, so repeated picks keep a single marker:
                    // caption Rate becomes (label) Rate, never (label) (label) Rate.
                    labelProperty.setText("(label) " + label);

                }
            });
        }

        return menu;
    }

    public RBDMarkovMetric getFTMarkovMetric() {
        return ctmcMetric;
    }

    /**
     * Prefers the metric's text; with no metric the stored value string is shown.
     */
    private void fillParamValue() {
        if (ctmcMetric != null) {
            jTextValue.setText(ctmcMetric.toString());
        } else {
            jTextValue.setText(value);
        }

    }

}
