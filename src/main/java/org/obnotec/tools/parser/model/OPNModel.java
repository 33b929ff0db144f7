package org.obnotec.tools.parser.model;

import org.obnotec.tools.parser.model.opn.OPNNet;

/**
 * An object Petri net model of a script: the net its statements build.
 */
public class OPNModel extends Model {

    private OPNNet net;

    public OPNModel(ExecutionRuntime runtime, String id, OPNNet net) {
        super(runtime, id);
        this.net = net;
    }

    public OPNNet getNet() {
        return net;
    }
}
