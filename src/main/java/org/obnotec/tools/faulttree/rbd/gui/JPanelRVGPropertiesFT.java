/*
 * Builds an editor for one random-variate distribution, adding a caption and text field for each
 * key of the given attribute map. For Exponential, when the project has FT labels, each row also
 * gets a "..." button that fills the field with a chosen label name. Fields start with the FT
 * label name, else the Markov metric's text, else the parameter's value. getAttributes reads the
 * fields back, and getRandomVariate and checkValidity pass that map with the distribution name to
 * RandomVariateFactory, updating the stored FT label on the way.
 */
package org.obnotec.tools.faulttree.rbd.gui;

import com.elteren.gui.JFrameDesdacTool;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import org.obnotec.tools.faulttree.rbd.blocks.BlockParameters;
import org.obnotec.tools.rbd.blocks.RBDMarkovMetric;
import org.obnotec.tools.faulttree.rbd.evaluatorrbd.FTLabel;
import org.obnotec.tools.spn.simulator.randomvariates.DefaulRandomParameterProvider;
import org.obnotec.tools.spn.simulator.randomvariates.IRandomParameterProvider;
import org.obnotec.tools.spn.simulator.randomvariates.RandomVariateFactory;
import org.obnotec.tools.spn.simulator.randomvariates.RandomVariateGenerator;

/*
 * Searches through the map of random parameters and creates and lay out
 * a dynamic textbox.
 */
public class JPanelRVGPropertiesFT extends JPanel {

    /**
     * Distribution name passed to RandomVariateFactory; the value Exponential also enables the
     * label buttons.
     */
    private final String variableName;
    private final Map<String, IRandomParameterProvider> attributes;
    /**
     * Property name to its text field, filled once per attribute key by initTextBoxes and read
     * back by getAttributes.
     */
    private final Map<String, JTextField> textFields;

    private RBDMarkovMetric ctmcMetric;
    /**
     * Label last resolved: set by the constructor, then cleared or replaced by each getAttributes
     * call.
     */
    private FTLabel ftLabel;

    /**
     * Creates new form JPanelRVGPropertiesFT
     *
     * @param variableName
     * @param attributes
     * @param ftLabel
     * @param markovMetric
     */
    public JPanelRVGPropertiesFT(String variableName, Map<String, IRandomParameterProvider> attributes,
            FTLabel ftLabel, RBDMarkovMetric markovMetric) {

        this.attributes = attributes;
        this.variableName = variableName;
        this.textFields = new HashMap<String, JTextField>();
        this.ctmcMetric = markovMetric;
        this.ftLabel = ftLabel;

        // initComponents creates jPanel1, which initTextBoxes fills, and ctmcMetric must already
        // be set because initTextBoxes reads it.
        initComponents(); // creating the layout
        initTextBoxes(ftLabel);
    }

    /**
     * Returns false when the factory rejects the parameters with IllegalArgumentException; any
     * other exception propagates.
     */
    public boolean checkValidity() throws Exception {
        try {
            RandomVariateFactory.getRandomVariate(variableName, getAttributes());
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /**
     * Parses the fields on every call, so both the result and getFTLabel follow the text as it is
     * now.
     */
    public RandomVariateGenerator getRandomVariate() throws Exception {
        return RandomVariateFactory.getRandomVariate(variableName, getAttributes());
    }

    private void initComponents() {

        jScrollPane1 = new JScrollPane();
        jPanel1 = new JPanel();

        jScrollPane1.setBorder(null);

        // Temporary layout; initTextBoxes switches jPanel1 to a single cell holding the grid-bag
        // panel of rows.
        jPanel1.setLayout(new GridLayout(0, 2));
        jScrollPane1.setViewportView(jPanel1);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(
                jScrollPane1, GroupLayout.DEFAULT_SIZE, 394, Short.MAX_VALUE));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(
                jScrollPane1, GroupLayout.DEFAULT_SIZE, 198, Short.MAX_VALUE));
    }

    private void initTextBoxes(final FTLabel ftLabel) {
        jPanel1.setLayout(new GridLayout(1, 1));
        final JPanel jPanelTemp = new JPanel();
        jPanelTemp.setLayout(new GridBagLayout());

        final GridBagConstraints gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(2, 2, 2, 2);

        int pos = 0;
        // Each key gets its own row, numbered 0, 1, 2 in the map's iteration order. gridx stays
        // relative, so caption, field and optional button sit left to right in that row.
        for (final String property : attributes.keySet()) {
            gbc.gridy = pos++;
            gbc.anchor = GridBagConstraints.LINE_END;
            // A key containing delay is captioned with value in its place; any other key keeps its
            // name. Either way a colon follows.
            final JLabel labelProperty = new JLabel(property.replace("delay", "value") + ":");

            final JTextField textField;
            // A given FT label puts its name in every field and takes precedence over the metric,
            // whose text likewise fills every field; otherwise each field shows its own
            // parameter's value.
            if (ftLabel != null) {
                textField = new JTextField(ftLabel.getName(), 15);
                labelProperty.setText(labelProperty.getText());
            } else if (ctmcMetric != null) {
                textField = new JTextField(ctmcMetric.toString(), 15);
            } else {
                textField = new JTextField("" + attributes.get(property).getParameterValue(), 15);
            }

            jPanelTemp.add(labelProperty, gbc);
            jPanelTemp.add(textField, gbc);

            // The label button is offered only for Exponential and only while the project's label
            // set is non-empty, checked again for each row.
            if (variableName.equals("Exponential")
                    && JFrameDesdacTool.getInstance().getProjectDesdac().getAppFT().getLabelSet().getLabels().size() > 0)
            {
                final JButton btnOptions = new JButton("...");

                // The popup is built once per row here, so labels added to the project later do
                // not appear in it.
                final JPopupMenu menu = createMenus(btnOptions, textField, labelProperty);

                btnOptions.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent ev) {
                        menu.show(btnOptions, 0, btnOptions.getHeight());
                    }
                });

                jPanelTemp.add(btnOptions, gbc);
            }

            textFields.put(property, textField);
        }
        jPanel1.add(jPanelTemp);
    }

    private JPopupMenu createMenus(final JButton btnOptions, final JTextField textField, final JLabel labelProperty) {

        final JPopupMenu menu = new JPopupMenu();

        // Each menu item writes its label's name into the row's field and makes that field
        // read-only.
        for (final FTLabel label : JFrameDesdacTool.getInstance().getProjectDesdac().getAppFT().getLabelSet()
                .getLabels()) {
            final JMenuItem menuItem = new JMenuItem(label.getName());
            menu.add(menuItem);

            String labelName = label.getName();

            menuItem.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent ev) {
                    textField.setText(labelName);
                    textField.setEditable(false);
                    labelProperty.setText(labelProperty.getText());
                }
            });
        }

        return menu;
    }

    // get a map with properties according with the textfields
    private Map<String, IRandomParameterProvider> getAttributes() throws IllegalArgumentException {
        final Map<String, IRandomParameterProvider> attrs = new HashMap<String, IRandomParameterProvider>();
        // With several fields, ftLabel ends as whatever the last field visited left it, in the key
        // set's iteration order.
        for (final String name : textFields.keySet()) {

            // non-numeric text is taken as the name of an FT label
            try {
                // Text 0.5 becomes a provider of 0.5 and clears any previously resolved label.
                attrs.put(name, new DefaulRandomParameterProvider(Double.parseDouble(textFields.get(name).getText())));
                this.ftLabel = null;
            } catch (final NumberFormatException e) {

                // The label's value is inverted, so a label worth 2000 gives a parameter of
                // 0.0005.
                ftLabel = BlockParameters.getLabel(textFields.get(name).getText());
                textFields.get(name).setToolTipText("FT Label");
                attrs.put(name, new DefaulRandomParameterProvider((1.0 / ftLabel.getValue())));
            }

        }
        return attrs;
    }

    public RBDMarkovMetric getCtmcMetrics() {
        return ctmcMetric;
    }

    public FTLabel getFTLabel() {
        return this.ftLabel;
    }

    private JPanel jPanel1;
    private JScrollPane jScrollPane1;

}
