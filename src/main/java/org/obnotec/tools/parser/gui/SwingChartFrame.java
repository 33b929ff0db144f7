/*
 * Shows a screen-sized dialog with one tab per named series of (x, y) pairs, each drawn by a
 * ParameterChartPanel, plus a toolbar whose left and right icon buttons step the selected tab. The
 * constructor builds the widgets, stores the series and the shared chart-parameter dictionary, and
 * sizes the window to the usable screen area. It then writes that width and height into the
 * dictionary before creating the panels, so every panel is built with the final size and reads the
 * same dictionary object.
 */
package org.obnotec.tools.parser.gui;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

import org.apache.commons.lang3.tuple.Pair;
import org.obnotec.tools.parser.model.Dictionary;
import org.obnotec.tools.parser.model.NumberLiteral;

public class SwingChartFrame extends JDialog {
    private List<Pair<String, ArrayList<Pair<Double,Double>>>> paramList;
    private Dictionary chartParameters;

    public SwingChartFrame(Frame parent, boolean modal, List<Pair<String, ArrayList<Pair<Double, Double>>>> paramList, Dictionary chartParameters) {
        super(parent, modal);
        // Must come first: setInvisibleButton dereferences the button fields, which stay null
        // until initComponents creates them.
        initComponents();
        setInvisibleButton(jButtonLeft);
        setInvisibleButton(jButtonRight);
        // Both fields must be set before outputCharts reads them; the dictionary is the caller's
        // own object and is modified below.
        this.paramList = paramList;
        this.chartParameters = chartParameters;
        // Maximum window bounds are the screen minus insets such as taskbars; this replaces the
        // size pack() chose in initComponents.
        setBounds(GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds());
        Rectangle rect = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
        // Overwrites any earlier width and height entries, e.g. a 1920 by 1040 usable area stores
        // 1920.0 and 1040.0 for the panels built next.
        chartParameters.putValue("width",new NumberLiteral(rect.getWidth()));
        chartParameters.putValue("height",new NumberLiteral(rect.getHeight()));
        outputCharts();
    }

    /**
     * Hides background fill and border so only the icon is drawn.
     */
    private void setInvisibleButton(JButton button) {
        button.setOpaque(false);
        button.setContentAreaFilled(false);
        button.setBorderPainted(false);
    }

    private void initComponents() {
        jTabbedPane1 = new JTabbedPane();
        jToolBar1 = new JToolBar();
        jButtonLeft = new JButton();
        jButtonRight = new JButton();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Parameters");
        setLocationByPlatform(true);
        // While shown, the dialog blocks input to the application's other windows.
        setModalityType(Dialog.ModalityType.APPLICATION_MODAL);

        jToolBar1.setRollover(true);

        jButtonLeft.setIcon(new ImageIcon(getClass().getResource("/org/obnotec/tools/parser/gui/setinhhapraesquerda.jpg"))); // NOI18N
        jButtonLeft.setBorderPainted(false);
        jButtonLeft.setFocusable(false);
        jButtonLeft.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonLeft.setRolloverIcon(new ImageIcon(getClass().getResource("/org/obnotec/tools/parser/gui/setinhhapraesquerda_selected.jpg"))); // NOI18N
        jButtonLeft.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonLeft.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButtonLeftActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonLeft);

        jButtonRight.setIcon(new ImageIcon(getClass().getResource("/org/obnotec/tools/parser/gui/setinhapradireita.jpg"))); // NOI18N
        jButtonRight.setBorderPainted(false);
        jButtonRight.setFocusable(false);
        jButtonRight.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonRight.setRolloverIcon(new ImageIcon(getClass().getResource("/org/obnotec/tools/parser/gui/setinhapradireita_selected.jpg"))); // NOI18N
        jButtonRight.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonRight.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButtonRightActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonRight);

        // The tabbed pane fills the width between container gaps and the toolbar spans it fully;
        // vertically the toolbar is fixed at 46 pixels and the tabbed pane takes the remaining
        // height.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 655, Short.MAX_VALUE)
                .addContainerGap())
            .addComponent(jToolBar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, 46, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 445, Short.MAX_VALUE)
                .addContainerGap())
        );
        
        pack();
    }

    /**
     * At index 0, or with no tabs where the index is -1, the selection stays as it is.
     */
    private void jButtonLeftActionPerformed(ActionEvent evt) {
        int i = jTabbedPane1.getSelectedIndex();
        if (i > 0) {
            jTabbedPane1.setSelectedIndex(i-1);
        }
    }

    /**
     * With 3 tabs at index 2 the test 2 < 2 fails and selection stays; with no tabs -1 < -1 fails
     * too.
     */
    private void jButtonRightActionPerformed(ActionEvent evt) {
        int i = jTabbedPane1.getSelectedIndex();
        if (i < jTabbedPane1.getTabCount()-1) {
            jTabbedPane1.setSelectedIndex(i+1);
        }
    }

    /**
     * Tabs follow list order, titled by each key; duplicate keys give duplicate titles and an
     * empty list leaves no tabs.
     */
    private void outputCharts() {
        for(int i = 0; i < paramList.size(); i++) {
            Pair<String, ArrayList<Pair<Double, Double>>> param = paramList.get(i);
            ParameterChartPanel panel = new ParameterChartPanel(param.getKey(), param.getValue(), chartParameters);
            jTabbedPane1.add(param.getKey(), panel);
        }
    }

    /**
     * @return the chartParameters
     */
    public Dictionary getChartParameters() {
        // Same object passed to the constructor, now holding the width and height entries.
        return chartParameters;
    }

    private JButton jButtonLeft;
    private JButton jButtonRight;
    private JTabbedPane jTabbedPane1;
    private JToolBar jToolBar1;
    
}
