/*
 * Timed transition that puts every token of a firing's binding into one output place, taking
 * output arcs in list order and wrapping to the first after the last.
 */
package org.obnotec.tools.parser.model.opn;

public class RoundRobinTransition extends OPNTimedTransition {

    private int position = 0;

    public RoundRobinTransition(String name) {
        super(name);
    }

    public void onFiring(OPNBinding binding) {
        OPNPlace place = getPlace(getOutputArcs().get(position).getPlace());
        for (OPNObject o : binding.getChildren().values()) {
            place.addToken((OPNToken) o);
        }
        position++;
        if (position == getOutputArcs().size()) {
            position = 0;
        }
    }
}
