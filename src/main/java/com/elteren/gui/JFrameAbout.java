/*
 * Builds a small window that shows the main window's title and the project format version, centred
 * on screen, with a Close button that hides it.
 */
package com.elteren.gui;

import com.elteren.entities.ProjectDesdac;
import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * Help > About: the main window's title and the project format version.
 */
public class JFrameAbout extends JFrame {

    public JFrameAbout() {
        setTitle("About");
        setDefaultCloseOperation(HIDE_ON_CLOSE);
        // The title is read once, here. If the main window has not been created yet, the name is
        // empty, and later title changes are not shown.
        JFrameDesdacTool main = JFrameDesdacTool.getInstance();
        String name = main != null ? main.getTitle() : "";
        JLabel label = new JLabel("<html><center><b>" + name + "</b><br>Version "
                + ProjectDesdac.currentMercuryVersion + "</center></html>", SwingConstants.CENTER);
        label.setBorder(BorderFactory.createEmptyBorder(20, 40, 20, 40));
        JButton close = new JButton("Close");
        // Hiding rather than disposing lets the same window be shown again.
        close.addActionListener((ActionEvent e) -> setVisible(false));
        getContentPane().add(label, BorderLayout.CENTER);
        getContentPane().add(close, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(null);
    }
}
