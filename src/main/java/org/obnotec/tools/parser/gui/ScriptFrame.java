package org.obnotec.tools.parser.gui;

import java.awt.BorderLayout;

import javax.swing.JFrame;
import javax.swing.WindowConstants;

import org.fife.ui.rsyntaxtextarea.AbstractTokenMakerFactory;
import org.fife.ui.rsyntaxtextarea.RSyntaxTextArea;
import org.fife.ui.rsyntaxtextarea.TokenMakerFactory;
import org.fife.ui.rtextarea.RTextScrollPane;

/**
 * The script window: an editor of a modelling script, highlighted by CustomTokenMaker. The main
 * window opens it with the script it generates from the SPN, CTMC or RBD being edited.
 */
public class ScriptFrame extends JFrame {

	private static final long serialVersionUID = 1L;

	private final RSyntaxTextArea textArea;

	public ScriptFrame() {
		super("Script");
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		textArea = new RSyntaxTextArea(30, 90);
		AbstractTokenMakerFactory atmf = (AbstractTokenMakerFactory) TokenMakerFactory.getDefaultInstance();
		atmf.putMapping("text/myLanguage", "org.obnotec.tools.parser.gui.CustomTokenMaker");
		textArea.setSyntaxEditingStyle("text/myLanguage");
		textArea.setCodeFoldingEnabled(true);
		textArea.setAntiAliasingEnabled(true);
		RTextScrollPane sp = new RTextScrollPane(textArea);
		sp.setFoldIndicatorEnabled(true);
		getContentPane().add(sp, BorderLayout.CENTER);
		pack();
		setLocationRelativeTo(null);
	}

	public void setScript(String script) {
		textArea.setText(script);
		textArea.setCaretPosition(0);
	}

	public String getScript() {
		return textArea.getText();
	}
}
