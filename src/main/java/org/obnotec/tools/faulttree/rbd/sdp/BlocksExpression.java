/*
 * Turns one minimal path or minimal cut into a jbool_expressions conjunction. A path becomes the
 * AND of its block variables and a cut the AND of their negations, while a single block becomes a
 * bare variable or negation. The block set keeps insertion order and is returned live, so
 * HandlerExpression edits it in place when it strips the current term's blocks from earlier ones.
 */
package org.obnotec.tools.faulttree.rbd.sdp;

import com.bpodgursky.jbool_expressions.And;
import com.bpodgursky.jbool_expressions.Expression;
import com.bpodgursky.jbool_expressions.Not;
import com.bpodgursky.jbool_expressions.Variable;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.obnotec.tools.faulttree.rbd.blocks.Block;
import org.obnotec.tools.faulttree.rbd.blocks.bounds.MinimalCut;
import org.obnotec.tools.faulttree.rbd.blocks.bounds.MinimalPath;

/**
 * Conjunction of the blocks of a minimal path or of a minimal cut.
 */
public class BlocksExpression {

    private Set<Block> blocks = new LinkedHashSet<>();

    // path (true) or cut (false)?
    private boolean isPath = true;

    public BlocksExpression(MinimalPath path){
        this.isPath = true;
        blocks.addAll(path.getBlocks());
    }

    public BlocksExpression(MinimalCut mcut){
        this.isPath = false;
        blocks.addAll(mcut.getBlocks());
    }

    /**
     * Leaves isPath at its true default, so a lone block is treated as a path term.
     */
    public BlocksExpression(Block block){
        blocks.add(block);
    }

    public Set<Block> getBlocks(){
        return blocks;
    }

    public void setBlocks(Set<Block> blocks){
        this.blocks = blocks;
    }

    @Override
    public String toString(){
        StringBuilder result = new StringBuilder();
        // Trace for blocks a and b: the loop builds "(a & b & ", then the character two from the
        // end, the last '&', becomes ')', giving "(a & b ) "; one block yields just "a".
        if(getBlocks().size() > 1){
            result.append("(");
        }
        for(Block block : getBlocks()){
            result.append(block.toString());
            if(getBlocks().size() > 1){
                result.append(" & ");
            }
        }

        if(getBlocks().size() > 1){
            result.setCharAt(result.length() - 2, ')');
        }

        return result.toString();
    }
    
    public Expression<Block> getExpression(){

        List<Expression<Block>> eTemp = new ArrayList<>();

        if(isPath){
            for(Block block : getBlocks()){
                // With one block the loop returns on its first pass, so no single-operand And is
                // built.
                if(getBlocks().size() == 1){
                    return Variable.of(block);
                }
                eTemp.add(Variable.of(block));
            }
        }else{
            for(Block block : getBlocks()){
                if(getBlocks().size() == 1){
                    return Not.of(Variable.of(block));
                }
                eTemp.add(Not.of(Variable.of(block)));
            }
        }
        
        return And.of(eTemp);

    }
}
