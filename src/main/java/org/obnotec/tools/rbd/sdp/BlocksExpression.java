/*
 * Holds an insertion-ordered set of blocks taken from a minimal path, a minimal cut or a single
 * block, and turns it into a jbool_expressions conjunction: plain block variables for a path,
 * negated ones for a cut. HandlerExpression edits the set in place through getBlocks(), so the
 * expression reflects removals made after construction.
 */
package org.obnotec.tools.rbd.sdp;

import com.bpodgursky.jbool_expressions.And;
import com.bpodgursky.jbool_expressions.Expression;
import com.bpodgursky.jbool_expressions.Not;
import com.bpodgursky.jbool_expressions.Variable;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.obnotec.tools.rbd.blocks.Block;
import org.obnotec.tools.rbd.blocks.bounds.MinimalCut;
import org.obnotec.tools.rbd.blocks.bounds.MinimalPath;

public class BlocksExpression {
    
    private Set<Block> blocks = new LinkedHashSet<>();
    /**
     * False marks a cut; the single-block constructor leaves this default, so a lone block is
     * treated like a path.
     */
    private boolean isPath = true;

    public BlocksExpression(MinimalPath path) {
        this.isPath = true;
        getBlocks().addAll(path.getBlocks());
    }

    public BlocksExpression(MinimalCut mcut) {
        this.isPath = false;
        getBlocks().addAll(mcut.getBlocks());
    }

    public BlocksExpression(Block block) {
        getBlocks().add(block);
    }

    public Set<Block> getBlocks() {
        return blocks;
    }

    public void setBlocks(Set<Block> blocks) {
        this.blocks = blocks;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // With blocks a and b the builder grows to "(a & b & " and the '&' of the last separator
        // becomes ')', giving "(a & b ) "; one block prints bare and an empty set prints "".
        if (getBlocks().size() > 1)  {
            sb.append("(");
        }
        for (Block b : getBlocks()) {
            sb.append(b.toString());
            if (getBlocks().size() > 1)  {
                sb.append(" & ");
            }
        }
        if (getBlocks().size() > 1)  {
            sb.setCharAt(sb.length()-2,')');
        }
        return sb.toString();
    }

    public Expression<Block> getExpression() {
        List<Expression<Block>> eTemp = new ArrayList<>();
        
        // A one-element set returns its lone literal directly instead of wrapping it in an And.
        if (isPath) {
            for (Block b : getBlocks()) {
                if(getBlocks().size() == 1) {
                    return Variable.of(b);
                } else {
                    eTemp.add(Variable.of(b));
                }
            }
        } else {
            for (Block b : getBlocks()) {
                if(getBlocks().size() == 1) {
                    return Not.of(Variable.of(b));
                } else {
                    eTemp.add(Not.of(Variable.of(b)));
                }
            }            
        }
        return And.of(eTemp);
    }
}
