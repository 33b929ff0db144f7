package org.obnotec.tools.spn.gui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Lists the references to a definition and asks whether they may be updated (after an edit) or
 * removed (before the definition is deleted). canProceed() is true only after "Yes".
 */
@SuppressWarnings("serial")
public class JDialogDefinitionReferencesConfirmation extends JDialogSPN {

    private boolean proceed;

    public JDialogDefinitionReferencesConfirmation(java.awt.Frame parent, boolean modal, String references,
            int numberOfReferences, String definitionName, boolean isUpdate) {
        super(parent, modal);
        setTitle("Definition - References");
        JLabel question = new JLabel(numberOfReferences + " reference(s) to the definition " + definitionName
                + (isUpdate ? " will be updated." : " will be removed.") + " Do you want to proceed?");
        JTextArea text = new JTextArea(references, 16, 60);
        text.setEditable(false);
        text.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
        text.setCaretPosition(0);
        JButton yes = new JButton("Yes");
        JButton no = new JButton("No");
        yes.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                proceed = true;
                dispose();
            }
        });
        no.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                canceled = true;
                dispose();
            }
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(yes);
        buttons.add(no);
        getContentPane().setLayout(new BorderLayout(6, 6));
        getContentPane().add(question, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(text), BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
    }

    public boolean canProceed() {
        return proceed;
    }
}
