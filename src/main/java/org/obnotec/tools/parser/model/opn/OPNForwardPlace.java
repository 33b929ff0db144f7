/*
 * Place whose token additions go to another place. Both addToken overloads hand the token, or the
 * type and parameters, to the forwarding place, so none of these additions are deposited in this
 * place.
 */
package org.obnotec.tools.parser.model.opn;

import org.obnotec.tools.parser.model.Dictionary;

public class OPNForwardPlace extends OPNPlace {

    private OPNPlace forwardingPlace;

    public OPNForwardPlace(final OPNNet net, final String name,final OPNPlace forwardingPlace) {
        super(net, name);
        this.forwardingPlace = forwardingPlace;
    }
    
    @Override
    public void addToken(final OPNToken token) {
        
        this.forwardingPlace.addToken(token);
    }
    
    @Override
    public void addToken(final String type, final Dictionary parameters) {
        
        this.forwardingPlace.addToken(type, parameters);
        
    }

}
