/*
 * Builds a form that copies a data-center component and its sustainability component into text
 * fields, then writes the edited values back on request. loadParametersSustainability is the only
 * path from the fields back to the component. An icon picked with the file chooser is kept in the
 * panel and is not written to the component here.
 */
package com.hp.desdac.powerstructure.gui;

import com.hp.desdac.powerstructure.entities.DataCenterComponent;
import com.hp.desdac.sustainability.SustainabilityComponent;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.obnotec.tools.Util.Util;

/**
 * Edits a data-center component: its name, MTTF and MTTR, its icon, and the parameters of the
 * sustainability evaluation (maximum power, efficiency in percent, producer price, embedded
 * energy).
 */
public class JPanelEditComponent extends JPanel {

    /**
     * The component being edited; it and its sustainability component must be non-null when the
     * panel is built.
     */
    private DataCenterComponent dataCenterComponent;
    /**
     * The icon picked with "Change Icon", or null while the component keeps its own.
     */
    private ImageIcon imageIcon;

    private JTextField jTextFieldName;
    private JTextField jTextFieldMttf;
    private JTextField jTextFieldMttr;
    private JTextField jTextFieldMaxPower;
    private JTextField jTextFieldEfficiency;
    private JTextField jTextFieldProducerPrice;
    private JTextField jTextFieldEmbeddedEnergy;
    private JLabel jLabelFigure;

    public JPanelEditComponent(DataCenterComponent dataCenterComponent) {
        this.dataCenterComponent = dataCenterComponent;
        // Order matters: updateParameters sets text on fields that initComponents creates, so
        // swapping these calls throws a NullPointerException.
        initComponents();
        updateParameters();
    }

    public DataCenterComponent getDataCenterComponent() {
        return dataCenterComponent;
    }

    public ImageIcon getImageIcon() {
        return imageIcon;
    }

    private void updateParameters() {
        SustainabilityComponent sustainabilityComponent = dataCenterComponent.getSustainabilityComponent();
        jTextFieldName.setText(dataCenterComponent.getName());
        // Each value is turned into text by concatenation with an empty string, and
        // loadParametersSustainability parses it back with Double.parseDouble.
        jTextFieldMttf.setText(dataCenterComponent.getMttf() + "");
        jTextFieldMttr.setText(dataCenterComponent.getMttr() + "");
        jTextFieldMaxPower.setText(sustainabilityComponent.getMaxPower() + "");
        jTextFieldEfficiency.setText(sustainabilityComponent.getDeliEff() + "");
        jTextFieldProducerPrice.setText(sustainabilityComponent.getProducerPrice() + "");
        jTextFieldEmbeddedEnergy.setText(sustainabilityComponent.getEmbeddedEnergy() + "");
        URL url = null;
        // A null or empty path skips the lookup; Class.getResource resolves a path without a
        // leading slash against this class's package and returns null when nothing is found, in
        // which case the label keeps no icon.
        if (dataCenterComponent.getPath() != null && !dataCenterComponent.getPath().equals("")) {
            url = getClass().getResource(dataCenterComponent.getPath());
        }
        if (url != null) {
            jLabelFigure.setIcon(Util.resizeImage(new ImageIcon(url), 80));
        }
    }

    /**
     * Writes the fields into the component. Returns false, with a message, when a number is not
     * valid; the component is then left unchanged.
     */
    public boolean loadParametersSustainability() {
        try {
            // All six numbers are parsed before any setter runs, so one bad number throws before
            // the component changes; empty text also throws, while Double.parseDouble accepts
            // forms such as NaN and Infinity.
            double mttf = Double.parseDouble(jTextFieldMttf.getText().trim());
            double mttr = Double.parseDouble(jTextFieldMttr.getText().trim());
            double maxPower = Double.parseDouble(jTextFieldMaxPower.getText().trim());
            double efficiency = Double.parseDouble(jTextFieldEfficiency.getText().trim());
            double producerPrice = Double.parseDouble(jTextFieldProducerPrice.getText().trim());
            double embeddedEnergy = Double.parseDouble(jTextFieldEmbeddedEnergy.getText().trim());
            String name = jTextFieldName.getText().trim();
            // A blank name keeps the current name and type; the numbers are still written.
            if (!name.isEmpty()) {
                // A catalogue entry is named after its type, and the tree and the editor find it by
                // type: renaming it renames the type.
                if (dataCenterComponent.getName() == null || dataCenterComponent.getName().equals(dataCenterComponent.getType())) {
                    // For a component named "UPS" with type "UPS", entering "UPS A" sets both to
                    // "UPS A"; one named "UPS 1" with type "UPS" keeps type "UPS".
                    dataCenterComponent.setType(name);
                }
                dataCenterComponent.setName(name);
            }
            dataCenterComponent.setMttf(mttf);
            dataCenterComponent.setMttr(mttr);
            SustainabilityComponent sustainabilityComponent = dataCenterComponent.getSustainabilityComponent();
            sustainabilityComponent.setMaxPower(maxPower);
            // The efficiency is stored exactly as typed, so the percent the label asks for, e.g.
            // 95, is not scaled to 0.95 here.
            sustainabilityComponent.setDeliEff(efficiency);
            sustainabilityComponent.setProducerPrice(producerPrice);
            sustainabilityComponent.setEmbeddedEnergy(embeddedEnergy);
            return true;
        } catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(this, "Incorret Number format.");
            return false;
        }
    }

    /**
     * Adds a label and a ten-column text field as one row of the two-column grid, so the order of
     * calls fixes the row order on screen.
     */
    private JTextField addField(JPanel panel, String label) {
        panel.add(new JLabel(label));
        JTextField field = new JTextField(10);
        panel.add(field);
        return field;
    }

    private void initComponents() {
        setLayout(new BorderLayout());
        // Zero rows lets the grid add rows as fields come; two columns put each label beside its
        // field, with gaps of 6 and 4 pixels.
        JPanel jPanelParameters = new JPanel(new GridLayout(0, 2, 6, 4));
        jPanelParameters.setBorder(javax.swing.BorderFactory.createTitledBorder("Component"));
        jTextFieldName = addField(jPanelParameters, "Name:");
        jTextFieldMttf = addField(jPanelParameters, "MTTF (h):");
        jTextFieldMttr = addField(jPanelParameters, "MTTR (h):");
        jTextFieldMaxPower = addField(jPanelParameters, "Max. Power (kW):");
        jTextFieldEfficiency = addField(jPanelParameters, "Efficiency (%):");
        jTextFieldProducerPrice = addField(jPanelParameters, "Producer Price:");
        jTextFieldEmbeddedEnergy = addField(jPanelParameters, "Embedded Energy (GJ):");

        jLabelFigure = new JLabel("", SwingConstants.CENTER);
        JButton jButtonIcon = new JButton("Change Icon");
        jButtonIcon.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                JFileChooser fc = new JFileChooser(System.getProperty("user.dir"));
                fc.setFileFilter(new FileNameExtensionFilter("Images", "png", "jpg", "jpeg", "gif"));
                // Only an approved choice replaces imageIcon and the preview; cancelling the
                // chooser keeps the previous pick or null.
                if (fc.showOpenDialog(JPanelEditComponent.this) == JFileChooser.APPROVE_OPTION) {
                    File file = fc.getSelectedFile();
                    // The file's absolute path is loaded as is, and the icon goes through
                    // Util.resizeImage with 80, as the component's own icon does in
                    // updateParameters.
                    imageIcon = Util.resizeImage(new ImageIcon(file.getAbsolutePath()), 80);
                    jLabelFigure.setIcon(imageIcon);
                }
            }
        });
        JPanel jPanelIcon = new JPanel(new BorderLayout());
        jPanelIcon.setBorder(javax.swing.BorderFactory.createTitledBorder("Icon"));
        jPanelIcon.add(jLabelFigure, BorderLayout.CENTER);
        jPanelIcon.add(jButtonIcon, BorderLayout.SOUTH);

        add(jPanelParameters, BorderLayout.CENTER);
        add(jPanelIcon, BorderLayout.EAST);
    }
}
