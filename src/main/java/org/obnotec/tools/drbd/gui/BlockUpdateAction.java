package org.obnotec.tools.drbd.gui;

import org.obnotec.tools.drbd.DistributionParameter;

/**
 * What JDialogBlockParameters does with the failure and repair distributions entered for a
 * block, or with the error when they are not valid.
 */
public interface BlockUpdateAction {

    void update(DistributionParameter failure, DistributionParameter repair);

    void error(String message);
}
