/*
 * Immediate transition that, when fired, puts every token in the binding into the place of one
 * output arc. The "position" attribute selects that arc, with 0, the first arc, as the default.
 * Every other attribute is handled by the superclass.
 */
package org.obnotec.tools.parser.model.opn;

public class MutexTransition extends OPNImmediateTransition {

    private int position = 0;

    public MutexTransition(String name) {
        super(name);
    }

    @Override
    public void onFiring(final OPNBinding binding) {
        
        OPNPlace place = getPlace(getOutputArcs().get(position).getPlace());
        for (OPNObject o : binding.getChildren().values()) {
            place.addToken((OPNToken) o);
        }
        
    }
    
    @Override
    public void setAttribute(String attribute, double value) {
        if ("position".equals(attribute)) {
            // The cast truncates, so a value of 1.9 selects arc 1.
            position = (int) value;
        }
        else {
            super.setAttribute(attribute, value);
        }
    }
    
    @Override
    public double getAttribute(String attribute) {
        if ("position".equals(attribute)) {
            return position;
        }
        return super.getAttribute(attribute);
    }

}
