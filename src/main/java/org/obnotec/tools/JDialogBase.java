package org.obnotec.tools;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

/**
 * Base of the analysis and edit dialogs. It keeps a dialog open while a task still runs
 * (canClose), tells a closing by the window button to the subclass (onCancel, canceled) and checks
 * the names typed for model components, and lays out the rows of its forms (addRow).
 */
public class JDialogBase extends JDialog {

    /** Set when the dialog is left without confirming it. */
    protected boolean canceled = false;

    /** While false, the window button does not close the dialog. */
    private boolean closable = true;

    /**
     * Constructor.
     * @param parent Parent frame, may be null.
     * @param modal Type of modal.
     */
    public JDialogBase(Frame parent, boolean modal) {
        super(parent, modal);
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                if (closable) {
                    canceled = true;
                    onCancel();
                }
            }
        });
    }

    /**
     * Allows or blocks closing the dialog by its window button.
     * @param closable true to allow closing.
     */
    public void canClose(boolean closable) {
        this.closable = closable;
        setDefaultCloseOperation(closable ? WindowConstants.DISPOSE_ON_CLOSE
                : WindowConstants.DO_NOTHING_ON_CLOSE);
    }

    /**
     * Called when the dialog is closed by its window button. Subclasses undo or discard their
     * edits here.
     */
    public void onCancel() {
    }

    /**
     * @return true if the dialog was left without confirming it.
     */
    public boolean isCanceled() {
        return canceled;
    }

    /**
     * A name may hold only letters, digits and '_'.
     * @param name Name to check.
     * @throws Exception if the name holds any other character.
     */
    public void checkSpecialCharacteres(String name) throws Exception {
        for (char c : name.toCharArray()) {
            if (!Character.isLetterOrDigit(c) && c != '_') {
                throw new Exception("The name must not contain special characters or spaces: '" + c + "'.");
            }
        }
    }

    /**
     * A name must begin with a letter.
     * @param name Name to check.
     * @throws Exception if the first character is not a letter.
     */
    public void checkAlphaCharacter(String name) throws Exception {
        if (name.isEmpty() || !Character.isLetter(name.charAt(0))) {
            throw new Exception("The name must begin with a letter.");
        }
    }

    /**
     * Adds a row to a form in a GridBagLayout: the label right-aligned in column 0, the field
     * filling the width of column 1.
     */
    protected static void addRow(JPanel panel, int row, String label, JComponent field) {
        addRow(panel, row, label, field, GridBagConstraints.EAST);
    }

    /**
     * As addRow(panel, row, label, field), with the label placed in its cell by labelAnchor, a
     * GridBagConstraints anchor such as NORTHEAST for forms with multi-line fields.
     */
    protected static void addRow(JPanel panel, int row, String label, JComponent field, int labelAnchor) {
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(4, 6, 4, 6);
        c.gridy = row;
        c.gridx = 0;
        c.anchor = labelAnchor;
        panel.add(new JLabel(label), c);
        c.gridx = 1;
        c.weightx = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        panel.add(field, c);
    }
}
