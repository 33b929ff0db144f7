/*
 * Holds the tokens of one place in a net and moves them between an available list and named output
 * buffers. When a transition schedules, scheduleTokens moves matching tokens from the available
 * list into a buffer. processTokens then drops them, while cancelProcessing puts them back.
 * Capacity and token counts include buffered tokens, but the checks on whether enough tokens are
 * available look only at the available list. Token filters are evaluated by binding each token
 * into the net under the filter's variable name.
 */
package org.obnotec.tools.parser.model.opn;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.obnotec.tools.parser.model.Dictionary;

public class OPNPlace extends OPNObject {

    /**
     * Owning net, used to create tokens, to hold filter bindings and to look up transitions by
     * name.
     */
    private OPNNet net;
    private List<OPNToken> tokens;
    /**
     * Buffer name to tokens reserved under it; a reserved token is no longer in tokens, and keys
     * are read as "transition.slot" by cancelAllSchedulings.
     */
    private Map<String, List<OPNToken>> outputBuffers;
    /**
     * Starts at Integer.MAX_VALUE, so a place is unbounded until setCapacity is called.
     */
    private int capacity;

    public OPNPlace(OPNNet net, String name) {
        super();
        this.setName(name);
        this.net = net;
        tokens = new ArrayList<>();
        outputBuffers = new HashMap<>();
        capacity = Integer.MAX_VALUE;
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    /**
     * Counts buffered tokens too, so reserved tokens still occupy capacity.
     */
    public boolean isFull() {
        return getNumberOfTokens() >= capacity;
    }

    /**
     * The tokenAdded hook may refuse the token; enteredPlace runs only after the token is actually
     * in the list.
     */
    public void addToken(OPNToken token) {
        boolean b = tokenAdded(token);
        if (b) {
            tokens.add(token);
            token.enteredPlace(this);
        }
    }

    public int getCapacity() {
        return capacity;
    }

    public void addToken(String type, Dictionary parameters) {
        OPNToken token = net.createToken(type, parameters);
        this.addToken(token);
    }

    /**
     * Adds in bulk without calling tokenAdded or enteredPlace on any token.
     */
    public void addTokens(List<OPNToken> l) {
        tokens.addAll(l);
    }

    /**
     * Returns the live list, so callers see and can change the place's contents.
     */
    public List<OPNToken> getTokens() {
        return tokens;
    }

    /**
     * For each input name of the arc, takes the next token that passes the filter, binds it under
     * that name in t, and moves it into the buffer (created on first use). The search has no bound
     * of its own, so at least as many matching tokens as inputs must be present, which is the
     * count hasSufficientTokens checks.
     */
    public void scheduleTokens(OPNInputArc arc,
            Map<String, OPNObject> t,
            String buffer,
            OPNTokenFilter filter) {
        List<OPNToken> list = null;
        if (!outputBuffers.containsKey(buffer)) {
            list = new ArrayList<OPNToken>();
            outputBuffers.put(buffer, list);
        } else {
            list = outputBuffers.get(buffer);
        }
        // i is not reset between inputs. Tokens before i have already failed the filter, and
        // removing index i shifts the next candidate into i, so the search resumes correctly.
        int i = 0;
        for (String s : arc.getInputs()) {
            OPNToken token = null;
            boolean b = true;
            do {
                token = tokens.get(i);
                b = this.checkFilter(token, filter);
                if (b) {
                    t.put(s, token);
                    tokens.remove(i);
                    list.add(token);
                    break;
                } else {
                    i++;
                }
            } while (true);
        }
    }

    /**
     * Consumes the reserved tokens; the empty buffer entry stays in the map and still counts in
     * bufferSize.
     */
    public void processTokens(String buffer) {
        outputBuffers.get(buffer).clear();
    }

    /**
     * Returned tokens go to the end of the available list, not back to their earlier positions.
     */
    public void cancelProcessing(String buffer) {
        for (OPNToken token : outputBuffers.get(buffer)) {
            tokens.add(token);
        }
        outputBuffers.get(buffer).clear();
    }

    /**
     * Example: 2 available tokens plus buffers of 1 and 3 gives 6.
     */
    public int getNumberOfTokens() {
        int size = tokens.size();
        for (List<OPNToken> t : outputBuffers.values()) {
            size += t.size();
        }
        return size;
    }

    public String toString() {
        return "" + getNumberOfTokens();
    }

    public OPNNet getNet() {
        return net;
    }

    /**
     * Exposes the total token count, buffered tokens included, as attribute "n"; other names go to
     * the superclass.
     */
    public double getAttribute(String attribute) {
        switch (attribute) {
            case "n":
                return getNumberOfTokens();
            default:
                return super.getAttribute(attribute);
        }
    }

    public void shuffleTokens() {
        Collections.shuffle(tokens);
    }

    /**
     * A null filter accepts everything; otherwise the token is bound under the filter's variable
     * only for the duration of the evaluation and the binding is cleared afterwards.
     */
    private boolean checkFilter(OPNToken token, OPNTokenFilter filter) {
        if (filter == null) {
            return true;
        }
        Map<String, OPNObject> map = new HashMap<>();
        map.put(filter.getVariable(), token);
        this.getNet().setBinding(map);
        boolean b = filter.getFilter().evaluate();
        this.getNet().cleanBinding();
        return b;
    }

    /**
     * Needs one matching available token per input of the arc, and stops scanning as soon as that
     * many are found.
     */
    public boolean hasSufficientTokens(OPNInputArc arc, OPNTokenFilter filter) {
        if (filter == null) {
            return this.getTokens().size() >= arc.getInputs().size();
        }
        int count = 0;
        for (OPNToken t : this.getTokens()) {
            if (checkFilter(t, filter)) {
                count++;
            }
            if (count >= arc.getInputs().size()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same as the arc form but with an explicit required count; the arc argument is not read.
     */
    public boolean hasSufficientTokens(OPNInputArc arc, OPNTokenFilter filter, int number) {
        if (filter == null) {
            return this.getTokens().size() >= number;
        }
        int count = 0;
        for (OPNToken t : this.getTokens()) {
            if (checkFilter(t, filter)) {
                count++;
            }
            if (count >= number) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only available tokens are considered; with a null filter every one is returned.
     */
    List<OPNToken> getAvailableTokens(OPNTokenFilter f) {
        List<OPNToken> list = new ArrayList<>();
        for (OPNToken t : this.getTokens()) {
            if (checkFilter(t, f)) {
                list.add(t);
            }
        }
        return list;
    }

    /**
     * Counts buffer entries, including emptied ones, not tokens.
     */
    int bufferSize() {
        return outputBuffers.size();
    }

    /**
     * Iterates over a copy of the keys so the map may change while looping. A key such as "T1.3"
     * is split at its first dot into transition "T1" and slot 3, and that transition's scheduling
     * for the slot is cancelled.
     */
    public void cancelAllSchedulings() {
        List<String> list = new ArrayList<String>(outputBuffers.keySet());
        for (String str : list) {
            int index = str.indexOf(".");
            String transName = str.substring(0, index);
            int slot = Integer.parseInt(str.substring(index + 1));
            getNet().getTransition(transName).cancelScheduling(slot);
        }
    }

    /**
     * Unlike the arc checks, this filtered count includes tokens reserved in buffers.
     */
    int getNumberOfTokens(OPNTokenFilter filter) {
        int size = 0;
        for (OPNToken tk : tokens) {
            if (checkFilter(tk, filter)) {
                size++;
            }
        }
        for (List<OPNToken> list : outputBuffers.values()) {
            for (OPNToken tk : list) {
                if (checkFilter(tk, filter)) {
                    size++;
                }
            }
        }
        return size;
    }

    /**
     * Empty hook for subclasses.
     */
    protected void postCreate() {
    }

    /**
     * Subclasses can return false to reject a token in addToken.
     */
    protected boolean tokenAdded(OPNToken token) {
        return true; // by default any token can be added
    }

    /**
     * Counts only available tokens that pass the filter; the arc argument is not read.
     */
    public int enabledTokens(OPNInputArc arc, OPNTokenFilter filter) {
        if (filter == null) {
            return this.getTokens().size();
        }
        int count = 0;
        for (OPNToken t : this.getTokens()) {
            if (checkFilter(t, filter)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Both places cancel their schedulings first so that reserved tokens are handled before the
     * available lists trade places; buffers themselves are not swapped.
     */
    public void swapTokens(OPNPlace newplace) {
        this.cancelAllSchedulings();
        newplace.cancelAllSchedulings();
        List<OPNToken> swap = this.tokens;
        this.tokens = newplace.tokens;
        newplace.tokens = swap;
    }

    /**
     * Empties only the available list; buffered tokens remain.
     */
    public void clearTokens() {
        tokens.clear();
    }
}
