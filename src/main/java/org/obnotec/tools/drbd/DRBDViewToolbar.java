/*
 * Builds the DRBD editor's toolbar. initToolbar creates icon buttons whose listeners either switch
 * the shared DRBDView into an operation mode (moving, connecting, or creating a SPARE or SDEP
 * block) or act at once on the view's current selection and then redraw the model. Selection-based
 * actions read the selected cell's value string and hand it to the view, which looks blocks up by
 * that name. The mode toggles share one ButtonGroup, so only one of them stays pressed at a time.
 */
package org.obnotec.tools.drbd;

import com.mxgraph.model.mxCell;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JSeparator;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

import org.obnotec.tools.jgraphx.AbstractModelView;

public class DRBDViewToolbar {

    /**
     * The toolbar that receives the buttons. It may be null, in which case initToolbar still
     * builds the buttons but adds none of them.
     */
    private final JToolBar toolbar;
    /**
     * Every button acts through this view: mode changes, padding, block edits, deletion and
     * fetching the model.
     */
    private final DRBDView drbdView;

    /**
     * The constructor only stores its arguments; the toolbar stays empty until initToolbar is
     * called.
     */
    public DRBDViewToolbar(JToolBar toolbar, DRBDView drbdView) {
        this.toolbar = toolbar;
        this.drbdView = drbdView;
    }

    /**
     * Each call creates a fresh set of buttons and adds them again. Most actions end with
     * redrawModel so the canvas shows the change.
     */
    void initToolbar() {
        JToggleButton setMovingModeBtn
                = getToogleButton("/org/obnotec/tools/drbd/icons/cursor.png",
                        new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent ae) {
                        drbdView.setOperationMode(AbstractModelView.OperationMode.MOVING);
                    }
                },
                        "Select block");

        JToggleButton connectButton = getToogleButton("/org/obnotec/tools/drbd/icons/connect.png",
                new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                drbdView.setOperationMode(AbstractModelView.OperationMode.CONNECTING);
            }
        }, "Add arc");

        // Although it is a toggle, this button sets no mode; each click deletes the current
        // selection at once.
        JToggleButton deleteElementBtn = getToogleButton("/org/obnotec/tools/drbd/icons/delete.png",
                new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                deleteSelectedElement();
                drbdView.redrawModel();
            }
        }, "Delete element");

        JButton increaseHPadBtn
                = getButton("/org/obnotec/tools/drbd/icons/hspaceplus.png", new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // With a selection, only the block named by the selected cell's value gets more
                // padding; otherwise the view's global padding grows. The return stops the global
                // change from also running.
                if (drbdView.getSelectionCell() != null) {
                    String cellValue = getSelectedCellValue();
                    drbdView.increaseHPad(cellValue);
                    drbdView.redrawModel();
                    return;
                }
                drbdView.increaseHPad();
                drbdView.redrawModel();
            }
        },
                        "Increase horizontal padding");

        JButton deceaseHPadBtn = getButton("/org/obnotec/tools/drbd/icons/hspaceminus.png", new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The same selection-or-global split as the increase button, shrinking the padding
                // instead.
                if (drbdView.getSelectionCell() != null) {
                    String cellValue = getSelectedCellValue();
                    drbdView.decreaseHPad(cellValue);
                    drbdView.redrawModel();
                    return;
                }
                drbdView.decreaseHPad();
                drbdView.redrawModel();
            }
        }, "Decrease horizontal padding");

        JButton increaseVPadBtn = getButton("/org/obnotec/tools/drbd/icons/vspaceplus.png", new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (drbdView.getSelectionCell() != null) {
                    String cellValue = getSelectedCellValue();
                    drbdView.increaseVPad(cellValue);
                    drbdView.redrawModel();
                    return;
                }
                drbdView.increaseVPad();
                drbdView.redrawModel();
            }
        }, "Increase vertical padding");

        JButton deceaseVPadBtn = getButton("/org/obnotec/tools/drbd/icons/vspaceminus.png", new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (drbdView.getSelectionCell() != null) {
                    String cellValue = getSelectedCellValue();
                    drbdView.decreaseVPad(cellValue);
                    drbdView.redrawModel();
                    return;
                }
                drbdView.decreaseVPad();
                drbdView.redrawModel();
            }
        }, "Decrease vertical padding");

        JToggleButton addSpare = getToogleButton("/org/obnotec/tools/drbd/icons/spare.png", new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Both the mode and the block type are set, so the creating mode knows which of
                // the two control block kinds to make.
                drbdView.setOperationMode(AbstractModelView.OperationMode.CREATING);
                drbdView.setType(DRBDView.BlockType.SPARE);
            }
        }, "Add SPARE block");
        JToggleButton addSdep = getToogleButton("/org/obnotec/tools/drbd/icons/sdep.png", new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                drbdView.setOperationMode(AbstractModelView.OperationMode.CREATING);
                drbdView.setType(DRBDView.BlockType.SDEP);
            }
        }, "Add SDEP block");

        // This acts at once on the selected block. If nothing suitable is selected, addSeriesBlock
        // does nothing, but the redraw still runs.
        JButton addSeriesBlockBtn = getButton("/org/obnotec/tools/drbd/icons/addseries.png", new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                addSeriesBlock();
                drbdView.redrawModel();
            }
        },
                        "Add block in series");

        JButton addParallelBlockBtn = getButton("/org/obnotec/tools/drbd/icons/addparallel.png",
                new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent ae) {
                        addParallelBlock();
                        drbdView.redrawModel();
                    }
                },
                        "Add block in parallel");

        JButton runModelButton = getButton("/org/obnotec/tools/drbd/icons/addparallel.png",
                new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent ae) {
                        // The model is fetched at click time, so the script reflects the latest
                        // edits.
                        DRBDGraphicalModel model = drbdView.getDrbdModel();
                        runModel(model);
                    }
                },
                        "Add block in parallel");

        // Without a toolbar, none of the buttons is shown, and the button group below is never
        // formed.
        if (toolbar != null) {
            toolbar.add(setMovingModeBtn);
            toolbar.add(addSdep);
            toolbar.add(addSpare);
            toolbar.add(addSdep);
            toolbar.add(connectButton);

            toolbar.add(new JSeparator(SwingConstants.VERTICAL));

            toolbar.add(addSeriesBlockBtn);
            toolbar.add(addParallelBlockBtn);

            toolbar.add(new JSeparator(SwingConstants.VERTICAL));

            toolbar.add(increaseHPadBtn);
            toolbar.add(deceaseHPadBtn);
            toolbar.add(increaseVPadBtn);
            toolbar.add(deceaseVPadBtn);

            toolbar.add(new JSeparator(SwingConstants.VERTICAL));

            toolbar.add(deleteElementBtn);
            toolbar.add(new JSeparator(SwingConstants.VERTICAL));
            toolbar.add(runModelButton);

            // Grouping makes the mode toggles mutually exclusive: pressing one releases the one
            // that was pressed before.
            ButtonGroup buttonGroup = new ButtonGroup();
            buttonGroup.add(setMovingModeBtn);
            buttonGroup.add(addSpare);
            buttonGroup.add(addSdep);
            buttonGroup.add(connectButton);

            // setSelected fires no ActionEvent, so this only shows moving as the initial mode; it
            // does not call setOperationMode.
            setMovingModeBtn.setSelected(true);
        }
    }

    /**
     * Get the name of selected block.
     *
     * @return value of selected cell
     */
    private String getSelectedCellValue() {
        // Callers check getSelectionCell() first. The BEGIN and END dots have no value and give
        // "", as an edge does. Blocks are looked up by this value string.
        Object value = ((mxCell) drbdView.getSelectionCell()).getValue();
        return value == null ? "" : value.toString();
    }

    /**
     * The leading "/" in the icon path resolves from the classpath root. A missing resource makes
     * getResource return null, and building the ImageIcon then fails.
     */
    private JButton getButton(String iconName, ActionListener listener, String toolTipText) {
        JButton btn = new JButton("");
        btn.setIcon(new ImageIcon(getClass().getResource(iconName)));
        btn.addActionListener(listener);
        btn.setToolTipText(toolTipText);
        return btn;
    }

    private JToggleButton getToogleButton(String iconName, ActionListener listener, String toolTipText) {
        JToggleButton btn = new JToggleButton();
        btn.setIcon(new ImageIcon(getClass().getResource(iconName)));
        btn.addActionListener(listener);
        btn.setToolTipText(toolTipText);
        return btn;
    }

    /**
     * This quietly ignores an empty selection, and also an edge or control block whose value names
     * no block, before asking the view to insert a block in series.
     */
    private void addSeriesBlock() {
        if (drbdView.getSelectionCell() == null) {//cannot add
            return;
        }

        String cellValue = getSelectedCellValue();

        if (!drbdView.isBlock(cellValue)) {//selected element must be a block
            return;
        }

        drbdView.addSeriesBlock(cellValue);
    }

    private void addParallelBlock() {
        if (drbdView.getSelectionCell() == null) {
            //cannot add
            return;
        }

        String cellValue = getSelectedCellValue();

        if (!drbdView.isBlock(cellValue)) {//selected element must be a block
            return;
        }

        drbdView.addParallelBlock(cellValue);
    }

    /**
     * Only plain blocks are removed. Control blocks and edges are recognised, but this method only
     * prints their kind to standard output.
     */
    public void deleteSelectedElement() {
        if (drbdView.getSelectionCell() == null) {
            return;
        }

        String cellValue = getSelectedCellValue();

        // The block lookup by value comes first; the cell-based control-block test and the edge
        // test run only when the value names no block.
        if (drbdView.isBlock(cellValue)) {
            drbdView.deleteBlock(cellValue);
        } else if (drbdView.isControlBlock((mxCell) drbdView.getSelectionCell())) {
            System.out.println("Control block");
        } else if (((mxCell) drbdView.getSelectionCell()).isEdge()) {
            System.out.println("Edge");
        }
    }

    /**
     * This prints the generated script to standard output and does not execute it.
     */
    private void runModel(DRBDGraphicalModel model) {
        String script = model.convertToScript();
        System.out.println(script);
    }
}
