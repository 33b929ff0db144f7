package org.obnotec.tools.spn.gui;

import java.awt.BorderLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JWindow;

/**
 * Start-up window: an image above a progress bar with a message.
 */
public class SplashScreen extends JWindow {

    private final JProgressBar progressBar = new JProgressBar();

    public SplashScreen(ImageIcon image) {
        getContentPane().add(new JLabel(image), BorderLayout.CENTER);
        progressBar.setStringPainted(true);
        getContentPane().add(progressBar, BorderLayout.SOUTH);
        pack();
    }

    public void setProgressMax(int max) {
        progressBar.setMaximum(max);
    }

    public void setProgress(String message, int progress) {
        progressBar.setString(message);
        progressBar.setValue(progress);
    }

    public void setScreenVisible(boolean visible) {
        setVisible(visible);
    }
}
