package org.obnotec.tools.rbd.graphrbd;

import org.jgraph.graph.DefaultPort;

/**
 * The entry (left) and exit (right) ports of a drawn block; edges of the diagram attach to them.
 */
public class ConnectionBlock {

    private DefaultPort leftPort;
    private DefaultPort rightPort;

    public ConnectionBlock() {
    }

    public ConnectionBlock(DefaultPort leftPort, DefaultPort rightPort) {
        this.leftPort = leftPort;
        this.rightPort = rightPort;
    }

    public DefaultPort getLeftPort() {
        return leftPort;
    }

    public void setLeftPort(DefaultPort leftPort) {
        this.leftPort = leftPort;
    }

    public DefaultPort getRightPort() {
        return rightPort;
    }

    public void setRightPort(DefaultPort rightPort) {
        this.rightPort = rightPort;
    }
}
