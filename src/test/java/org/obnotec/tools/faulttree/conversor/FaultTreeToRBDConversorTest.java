package org.obnotec.tools.faulttree.conversor;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;
import org.obnotec.tools.faulttree.entities.ApplicationFT;
import org.obnotec.tools.faulttree.mercuryfx.entities.FaultTreeANDNode;
import org.obnotec.tools.faulttree.mercuryfx.entities.FaultTreeComponentNode;
import org.obnotec.tools.faulttree.mercuryfx.entities.FaultTreeNode;
import org.obnotec.tools.faulttree.mercuryfx.entities.FaultTreeORNode;
import org.obnotec.tools.faulttree.rbd.blocks.RBDModelFT;
import org.obnotec.tools.faulttree.rbd.evaluatorrbd.FTLabelSet;
import org.obnotec.tools.faulttree.rbd.sdp.SumOfDisjointProducts;
import org.obnotec.tools.rbd.blocks.BlockExponential;
import org.obnotec.tools.rbd.blocks.BlockParallel;
import org.obnotec.tools.rbd.file.FileStream;

import com.elteren.gui.JFrameDesdacTool;

/**
 * Job 4: a fault tree drawn in the fault-tree editor is converted to an RBD and evaluated; an AND
 * gate of two events gives the availability of the two blocks in parallel.
 */
class FaultTreeToRBDConversorTest {

    private static FaultTreeComponentNode event(double failureRate, double repairRate) {
        FaultTreeComponentNode event = new FaultTreeComponentNode();
        event.getBlockParameters().setFailureRate(failureRate);
        event.getBlockParameters().setRepairRate(repairRate);
        return event;
    }

    @Test
    void andGateConvertsToTheParallelRBD() {
        // the conversor reads the fault tree selected in the main window
        JFrameDesdacTool frame = new JFrameDesdacTool();
        try {
            frame.newProject();
            FaultTreeNode top = new FaultTreeANDNode(true, "top event", new FaultTreeNode[]{event(1, 9), event(1, 4)});
            // the fault-tree editor's model, as JPanelMercuryBrowserFX.setModel hosts it
            ApplicationFT applicationFT = new ApplicationFT(null, new FileStream(), new FTLabelSet());
            applicationFT.setFTModel(top);
            frame.getProjectDesdac().setAppFT(applicationFT);

            FaultTreeToRBDConversor conversor = new FaultTreeToRBDConversor().converter();
            double availability = conversor.getProjectDesdac().getAppRBD().getRBDModel().getAvailability();

            BlockParallel parallel = new BlockParallel("");
            parallel.addBlock(new BlockExponential("b0", 1, 9, null, null, 0));
            parallel.addBlock(new BlockExponential("b1", 1, 4, null, null, 0));
            assertEquals(0.98, availability, 1e-9);
            assertEquals(parallel.calculateAvailability(Long.MAX_VALUE), availability, 1e-12);
        } finally {
            frame.dispose();
        }
    }

    @Test
    void sdpAvailabilityOfATreeWithARepeatedEvent() {
        JFrameDesdacTool frame = new JFrameDesdacTool();
        try {
            frame.newProject();
            // (a AND b) OR (a AND c): the system fails when a fails with b or with c
            FaultTreeNode a = event(1, 9);
            FaultTreeNode top = new FaultTreeORNode(true, "top event", new FaultTreeNode[]{
                new FaultTreeANDNode(a, event(1, 9)), new FaultTreeANDNode(a, event(1, 9))});
            ApplicationFT applicationFT = new ApplicationFT(null, new FileStream(), new FTLabelSet());
            applicationFT.setFTModel(top);
            frame.getProjectDesdac().setAppFT(applicationFT);

            RBDModelFT model = new FaultTreeToRBDConversor().converter().getProjectDesdac().getAppRBD().getRBDModel();

            // the repeated event sends the evaluation through SDP, as ComponentImportance does
            assertEquals(true, model.hasRepeatedComponent());
            // 0.9 + 0.1 * 0.9 * 0.9
            assertEquals(0.981, new SumOfDisjointProducts(model).getAvailability(), 1e-9);
        } finally {
            frame.dispose();
        }
    }
}
