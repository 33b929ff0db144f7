/*
 * Walks the user through two steps in one dialog: first a keyword-filtered list of the catalogue's
 * components with an image preview, then, after Next, an edit panel for a copy of the chosen
 * template plus a type-name field. The Next button checks the newComponent field to tell the steps
 * apart. Finish writes the panel's values into the copy, names it and adds it to the project's
 * available components. The dialog stays open on an empty or duplicate name.
 */
package org.obnotec.tools.efm.gui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.net.URL;
import java.util.ArrayList;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.obnotec.tools.Util.Util;
import org.obnotec.tools.efm.entities.ApplicationEFM;
import org.obnotec.tools.efm.entities.EfmComponent;

/**
 * Adds a component type to the EFM project: the user picks a template from the component
 * catalogue (EfmComponentSet), names the type and sets its parameters, and the new type joins the
 * components available in the EFM tree.
 */
public class JDialogAddComponent extends JDialog {

    /**
     * Project whose catalogue is listed and whose available-component list receives the new type.
     */
    private ApplicationEFM applicationEFM;
    /**
     * Null during the first step; once Next sets it, it marks the second step and holds the copy
     * being edited.
     */
    private EfmComponent newComponent;
    /**
     * In the second step exactly one of these two panels is set; jButtonNextActionPerformed tests
     * the cooling one for null to choose which panel writes its fields back.
     */
    private JPanelEditPowerComponent jPanelEditPowerComponent;
    private JPanelEditCoolingComponent jPanelEditCoolingComponent;

    private JList<EfmComponent> jList1;
    private JTextField jTextFieldKeyword;
    private JTextField jTextFieldType;
    private JLabel jLabelFigure;
    private JPanel jPanelTemplate;
    private JButton jButtonNext;

    public JDialogAddComponent(Frame parent, boolean modal, ApplicationEFM applicationEFM) {
        super(parent, modal);
        this.applicationEFM = applicationEFM;
        initComponents();
        // A null argument centres the dialog on the screen.
        setLocationRelativeTo(null);
        // An empty filter is contained in every type, so the list opens with the whole catalogue;
        // this must run after initComponents, which creates jList1.
        updateList("");
    }

    /**
     * Lists the catalogue components whose type contains subText, ignoring case.
     */
    public void updateList(String subText) {
        // A fresh model replaces the old one on each call, so filtering always starts from the
        // full catalogue rather than from the previous result.
        DefaultListModel<EfmComponent> listModel = new DefaultListModel<EfmComponent>();
        ArrayList<EfmComponent> efmComponents = null;
        // A project without a catalogue, or a catalogue returning no list, leaves the model empty.
        if (applicationEFM.getEfmComponentSet() != null) {
            efmComponents = applicationEFM.getEfmComponentSet().getEfmComponents();
        }
        if (efmComponents != null) {
            for (int i = 0; i < efmComponents.size(); i++) {
                EfmComponent efmComponent = efmComponents.get(i);
                // Case-insensitive substring match, e.g. the filter "UM" keeps the type "Pump";
                // subText and every type must be non-null.
                if (efmComponent.getType().toLowerCase().contains(subText.toLowerCase())) {
                    listModel.addElement(efmComponent);
                }
            }
        }
        jList1.setModel(listModel);
        // Selecting the first entry fires the selection listener, which refreshes the preview.
        if (listModel.getSize() > 0) {
            jList1.setSelectedIndex(0);
        }
    }

    private void showImageSelectedComponent() {
        EfmComponent efmComponent = jList1.getSelectedValue();
        if (efmComponent == null) {
            jLabelFigure.setIcon(null);
            return;
        }
        URL url = null;
        // A null or empty path skips the lookup; a non-empty one is resolved through
        // getClass().getResource.
        if (efmComponent.getPath() != null && !efmComponent.getPath().equals("")) {
            url = getClass().getResource(efmComponent.getPath());
        }
        // A missing image falls back to the generic component icon, and if that is absent too the
        // label shows no icon.
        if (url == null) {
            url = getClass().getResource("/org/obnotec/tools/gui/icons/Component.png");
        }
        jLabelFigure.setIcon(url == null ? null : Util.resizeImage(new ImageIcon(url), 120));
    }

    /**
     * A copy of the template, made the way the template's model (power, generator, cooling) copies.
     */
    public static EfmComponent copyTemplate(EfmComponent template) {
        // COOLING is tested before GENERATOR, so a model containing both is copied as cooling; any
        // other model uses the plain copy. The model must be non-null.
        if (template.getModel().contains("COOLING")) {
            return template.createNewEfmComponentCooling();
        } else if (template.getModel().contains("GENERATOR")) {
            return template.createNewEfmComponentGenerator();
        }
        return template.createNewEfmComponent();
    }

    /**
     * Adds the component as a new type unless the project already has a type of that name.
     */
    public boolean addComponentType(EfmComponent efmComponent) {
        // The list is created on first use so the loop and the add below always have a list to
        // work on.
        if (applicationEFM.getComponentsAvaiables() == null) {
            applicationEFM.setComponentsAvaiables(new ArrayList<EfmComponent>());
        }
        for (EfmComponent existing : applicationEFM.getComponentsAvaiables()) {
            // Type names are compared exactly and case-sensitively, so "Pump" and "pump" count as
            // different types.
            if (existing.getType().equals(efmComponent.getType())) {
                return false;
            }
        }
        applicationEFM.getComponentsAvaiables().add(efmComponent);
        return true;
    }

    private void initComponents() {
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Add Component");

        jList1 = new JList<EfmComponent>();
        jList1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Each selection change updates the preview image.
        jList1.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent evt) {
                showImageSelectedComponent();
            }
        });
        JScrollPane jScrollPane1 = new JScrollPane(jList1);
        jScrollPane1.setPreferredSize(new Dimension(200, 260));

        jTextFieldKeyword = new JTextField(14);
        // The list is refiltered with the field's full text on every key release.
        jTextFieldKeyword.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                updateList(jTextFieldKeyword.getText());
            }
        });
        JPanel jPanelKeyword = new JPanel(new FlowLayout(FlowLayout.LEFT));
        jPanelKeyword.add(new JLabel("Keyword:"));
        jPanelKeyword.add(jTextFieldKeyword);

        JPanel jPanelList = new JPanel(new BorderLayout());
        jPanelList.add(jPanelKeyword, BorderLayout.NORTH);
        jPanelList.add(jScrollPane1, BorderLayout.CENTER);

        jLabelFigure = new JLabel("", SwingConstants.CENTER);
        jLabelFigure.setPreferredSize(new Dimension(220, 220));
        jLabelFigure.setBorder(javax.swing.BorderFactory.createTitledBorder("Preview"));

        jPanelTemplate = new JPanel(new BorderLayout());
        jPanelTemplate.add(jPanelList, BorderLayout.WEST);
        jPanelTemplate.add(jLabelFigure, BorderLayout.CENTER);

        jButtonNext = new JButton("Next >>");
        jButtonNext.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonNextActionPerformed(evt);
            }
        });
        JButton jButtonCancel = new JButton(" Cancel ");
        jButtonCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                dispose();
            }
        });
        JPanel jPanelButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        jPanelButtons.add(jButtonNext);
        jPanelButtons.add(jButtonCancel);

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(jPanelTemplate, BorderLayout.CENTER);
        getContentPane().add(jPanelButtons, BorderLayout.SOUTH);
        pack();
    }

    private void jButtonNextActionPerformed(ActionEvent evt) {
        // First click: build the second step from the selected template.
        if (newComponent == null) {
            EfmComponent template = jList1.getSelectedValue();
            if (template == null) {
                JOptionPane.showMessageDialog(this, "Select a component");
                return;
            }
            // The catalogue template stays untouched; all edits go to this copy.
            newComponent = copyTemplate(template);
            JPanel jPanelEdit;
            // Only cooling models get the cooling panel; generators use the power panel, like
            // power components.
            if (newComponent.getModel().contains("COOLING")) {
                jPanelEditCoolingComponent = new JPanelEditCoolingComponent(newComponent);
                jPanelEdit = jPanelEditCoolingComponent;
            } else {
                jPanelEditPowerComponent = new JPanelEditPowerComponent(newComponent);
                jPanelEdit = jPanelEditPowerComponent;
            }
            // Prefilled with the template's type so the user can keep it or rename it.
            jTextFieldType = new JTextField(newComponent.getType(), 14);
            JPanel jPanelType = new JPanel(new FlowLayout(FlowLayout.LEFT));
            jPanelType.add(new JLabel("Type:"));
            jPanelType.add(jTextFieldType);
            // The list and preview are removed, so the catalogue can't be browsed again in this
            // dialog, and the button now finishes.
            jPanelTemplate.removeAll();
            jPanelTemplate.add(jPanelType, BorderLayout.NORTH);
            jPanelTemplate.add(jPanelEdit, BorderLayout.CENTER);
            jButtonNext.setText("Finish");
            // pack resizes the dialog to the new content before revalidate and repaint refresh the
            // replaced panel.
            pack();
            jPanelTemplate.revalidate();
            jPanelTemplate.repaint();
        } else {
            // Panel values are written into newComponent before the name check, so a rejected name
            // keeps them and the next Finish writes them again.
            if (jPanelEditCoolingComponent != null) {
                jPanelEditCoolingComponent.loadParametersSustainability();
            } else {
                jPanelEditPowerComponent.loadParametersEfm();
            }
            String type = jTextFieldType.getText().trim();
            if (type.isEmpty()) {
                JOptionPane.showMessageDialog(this, "Type a name for the component");
                return;
            }
            // Type and name both take the trimmed text, e.g. "  Chiller 2 " becomes "Chiller 2".
            newComponent.setType(type);
            newComponent.setName(type);
            // On a duplicate the dialog stays in the second step so the user can choose another
            // name.
            if (!addComponentType(newComponent)) {
                JOptionPane.showMessageDialog(this, "The project already has a component named " + type);
                return;
            }
            dispose();
        }
    }
}
