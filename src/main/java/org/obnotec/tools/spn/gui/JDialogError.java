package org.obnotec.tools.spn.gui;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Reports an error met while a distribution parameter is evaluated during a run. The message is
 * shown once after setShowErrorMessage(true); later errors of the same run are only kept.
 */
public final class JDialogError {

    private static boolean showErrorMessage;

    private static Exception exception;

    private JDialogError() {
    }

    public static void setShowErrorMessage(boolean show) {
        showErrorMessage = show;
    }

    public static Exception getException() {
        return exception;
    }

    public static synchronized void setException(Exception e) {
        exception = e;
        if (showErrorMessage) {
            showErrorMessage = false;
            final String message = "An error occurred while evaluating a distribution parameter:\n" + e.getMessage();
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    JOptionPane.showMessageDialog(null, message, "Error", JOptionPane.ERROR_MESSAGE);
                }
            });
        }
    }
}
