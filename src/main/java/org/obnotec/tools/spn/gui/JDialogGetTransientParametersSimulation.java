package org.obnotec.tools.spn.gui;

import com.elteren.gui.JFrameDesdacTool;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.obnotec.tools.JDialogBase;
import org.obnotec.tools.spn.entities.ApplicationSPN;
import org.obnotec.tools.spn.simulator.engine.TransientParameters;

/**
 * Asks for the parameters of a transient simulation and leaves them on the SPN of the project
 * (ApplicationSPN.setTransientParameters); cancelling leaves null there, which stops the run. The
 * results go to one CSV file per metric, named after the chosen output file.
 */
@SuppressWarnings("serial")
public class JDialogGetTransientParametersSimulation extends JDialogBase {

    private final ApplicationSPN appSPN;

    private JTextField jTextFieldConfidence;
    private JTextField jTextFieldError;
    private JTextField jTextFieldSimulationTime;
    private JTextField jTextFieldSamplingPoints;
    private JTextField jTextFieldMaxTime;
    private JTextField jTextFieldFile;
    private JCheckBox jCheckBoxMTTF;
    private JButton jButtonBrowse;
    private JButton jButtonOk;
    private JButton jButtonCancel;

    public JDialogGetTransientParametersSimulation(JFrameDesdacTool parent, boolean modal) {
        this(parent, modal, parent.getProjectDesdac().getAppSPN());
    }

    JDialogGetTransientParametersSimulation(java.awt.Frame parent, boolean modal, ApplicationSPN appSPN) {
        super(parent, modal);
        this.appSPN = appSPN;
        initComponents();

        TransientParameters p = appSPN.getTransientParameters();
        if (p != null) {
            jTextFieldConfidence.setText(String.valueOf(p.getConfidenceLevel() * 100));
            jTextFieldError.setText(String.valueOf(p.getMaxRelativeError() * 100));
            jTextFieldSimulationTime.setText(String.valueOf(p.getSimulationTime()));
            jTextFieldSamplingPoints.setText(String.valueOf(p.getSamplingPoints()));
            jTextFieldMaxTime.setText(String.valueOf(p.getMaxRealSimulationTime() / 1000));
            if (p.getFile() != null) {
                jTextFieldFile.setText(p.getFile().getPath());
            }
            jCheckBoxMTTF.setSelected(p.calculateMTTF());
        }
        // Until OK is pressed, the run is cancelled.
        appSPN.setTransientParameters(null);
        this.setLocationRelativeTo(parent);
    }

    private void initComponents() {
        jTextFieldConfidence = new JTextField("95", 14);
        jTextFieldError = new JTextField("5", 14);
        jTextFieldSimulationTime = new JTextField("100", 14);
        jTextFieldSamplingPoints = new JTextField("10", 14);
        jTextFieldMaxTime = new JTextField("60", 14);
        jTextFieldFile = new JTextField(new File(System.getProperty("user.dir"), "transient").getPath(), 14);
        jCheckBoxMTTF = new JCheckBox("Calculate the MTTF");
        jButtonBrowse = new JButton("...");
        jButtonOk = new JButton("OK");
        jButtonCancel = new JButton("Cancel");

        setTitle("Transient Simulation Parameters");
        JPanel filePanel = new JPanel(new BorderLayout());
        filePanel.add(jTextFieldFile, BorderLayout.CENTER);
        filePanel.add(jButtonBrowse, BorderLayout.EAST);
        JPanel panel = new JPanel(new GridBagLayout());
        panel.setBorder(BorderFactory.createTitledBorder("Parameters"));
        addRow(panel, 0, "Confidence level (%):", jTextFieldConfidence);
        addRow(panel, 1, "Max. relative error (%):", jTextFieldError);
        addRow(panel, 2, "Simulation time (model time):", jTextFieldSimulationTime);
        addRow(panel, 3, "Sampling points:", jTextFieldSamplingPoints);
        addRow(panel, 4, "Max. real time (s, 0 = no limit):", jTextFieldMaxTime);
        addRow(panel, 5, "Output file:", filePanel);
        addRow(panel, 6, "", jCheckBoxMTTF);

        jButtonBrowse.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                JFileChooser chooser = new JFileChooser(new File(jTextFieldFile.getText()).getParentFile());
                if (chooser.showSaveDialog(JDialogGetTransientParametersSimulation.this) == JFileChooser.APPROVE_OPTION) {
                    jTextFieldFile.setText(chooser.getSelectedFile().getPath());
                }
            }
        });
        jButtonOk.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonOkActionPerformed();
            }
        });
        jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                canceled = true;
                dispose();
            }
        });
        getRootPane().setDefaultButton(jButtonOk);

        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(jButtonOk);
        buttons.add(jButtonCancel);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(panel, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
    }

    private void jButtonOkActionPerformed() {
        try {
            double confidence = Double.parseDouble(jTextFieldConfidence.getText().trim()) / 100;
            double error = Double.parseDouble(jTextFieldError.getText().trim()) / 100;
            double simulationTime = Double.parseDouble(jTextFieldSimulationTime.getText().trim());
            long samplingPoints = Long.parseLong(jTextFieldSamplingPoints.getText().trim());
            long maxTime = Long.parseLong(jTextFieldMaxTime.getText().trim()) * 1000;
            String fileName = jTextFieldFile.getText().trim();
            if (confidence <= 0 || confidence >= 1) {
                throw new Exception("The confidence level must be between 0 and 100.");
            }
            if (error <= 0 || simulationTime <= 0 || samplingPoints <= 0 || maxTime < 0) {
                throw new Exception("Error, simulation time and sampling points must be positive.");
            }
            if (fileName.isEmpty()) {
                throw new Exception("Choose the output file.");
            }
            appSPN.setTransientParameters(new TransientParameters(confidence, error, maxTime, simulationTime,
                    samplingPoints, new File(fileName), jCheckBoxMTTF.isSelected()));
            dispose();
        } catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(this, "Every field must hold a number.", "Error", JOptionPane.ERROR_MESSAGE);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
        }
    }
}
