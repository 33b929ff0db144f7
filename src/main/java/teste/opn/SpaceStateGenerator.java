/*
 * Keeps the OPNNet passed to its constructor in a private field and offers no methods.
 */
package teste.opn;

import org.obnotec.tools.parser.model.opn.OPNNet;

public class SpaceStateGenerator {
	
	private OPNNet net;

	public SpaceStateGenerator(OPNNet net) {
		this.net = net;
	}
	
}
