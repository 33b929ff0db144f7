/*
 * Computes the sum-of-disjoint-products term for the last of an ordered list of path or cut
 * expressions: the probability that the last term holds while none of the earlier ones does. The
 * caller appends terms with addExpressions. One contribution call then removes the last term,
 * strips its blocks from the earlier terms, complements their disjunction into disjoint products
 * and ands that with the last term. The result is evaluated with per-block metrics looked up by
 * name, and Or nodes are expanded block by block. That call consumes and edits the handler's list,
 * so each handler yields one contribution.
 */
package org.obnotec.tools.rbd.sdp;

import com.bpodgursky.jbool_expressions.And;
import com.bpodgursky.jbool_expressions.Expression;
import com.bpodgursky.jbool_expressions.Literal;
import com.bpodgursky.jbool_expressions.Not;
import com.bpodgursky.jbool_expressions.Or;
import com.bpodgursky.jbool_expressions.Variable;
import com.bpodgursky.jbool_expressions.rules.RuleSet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.obnotec.tools.rbd.blocks.Block;

public class HandlerExpression {

    // O Maintainer - É o responsável por trabalhar a sequência de caminhos/corte mínimos que quanre a contribuição para aquele caminho/corte
    private List<BlocksExpression> previousPaths;

    /**
     * Creates the list lazily on first use, so addExpressions works without a prior
     * setExpressions.
     */
    private List<BlocksExpression> getExpressions() {
        List<BlocksExpression> list;
        if (previousPaths == null) {
            previousPaths = list = new ArrayList<>();
        } else {
            list = previousPaths;
        }
        return list;
    }
    
    public void setExpressions (List<BlocksExpression> expressions){
        this.previousPaths = expressions;
    }
    
    public void addExpressions(BlocksExpression expression) {
        getExpressions().add(expression);
    }

    /**
     * Removing the current term's blocks from the earlier terms conditions them on the current
     * term holding. A block of a path is then up, and a block of a cut is down, so its literal in
     * an earlier term is already true. Example with paths {A} and {B}: the earlier term stays A,
     * its complement is !A, and the result is !A & B.
     */
    private Expression<Block> fiveStepsOfSPD() {
        if (getExpressions().size() == 1) {
            return getJBoolExpression();
        } else {
            int index = getExpressions().size() - 1;
            BlocksExpression minimalPC = getExpressions().get(index);
            // Removal must come before getJBoolExpression, or the current term would sit inside
            // the disjunction that gets complemented.
            getExpressions().remove(index);
            removeOfPrevious(minimalPC);
            Expression<Block> e = getJBoolExpression();
            e = RuleSet.simplify(e);
            // The complement "no earlier term holds" is put in sum-of-products form; its Or is
            // evaluated block by block, since simplifying merges its terms again.
            e = Not.of(e);
            e = RuleSet.toSop(e);
            e = setAsSDP(e);
            e = And.of(e, minimalPC.getExpression());
            e = RuleSet.simplify(e);
            return e;
        }

    }

    /**
     * Rewrites an Or of products into disjoint products: terms are ordered by how many '&' their
     * text holds, and term i is anded with the complements of every term before it. Example: A |
     * (B & C) becomes A | (!A & B & C) in DNF. Any other node comes back unchanged.
     */
    public static Expression<Block> setAsSDP(Expression<Block> expCurrent) {
        if (expCurrent instanceof Or) {
            Or<Block> orExpressions = (Or<Block>) expCurrent;
            int total = orExpressions.expressions.length;
            List<Expression<Block>> lep = new LinkedList<>();
            for (int i = 0; i < total; i++) {
                Expression<Block> eb = orExpressions.expressions[i];
                int pos = 0;
                for (Expression<Block> lep1 : lep) {

                    // pos counts the terms already placed with fewer '&'. This keeps lep sorted
                    // ascending, and a term lands ahead of earlier terms with an equal count.
                    if (StringUtils.countMatches(lep1.toString(), "&") < StringUtils.countMatches(eb.toString(), "&")) {
                        pos++;
                    }
                }
                lep.add(pos, eb);                
            }
            Expression<Block> eb = null;
            for (int i = 0; i < total; i++) {
                List<Expression<Block>> expTemp = new ArrayList<>();
                for (int j = 0; j < i; j++) {
                    expTemp.add(RuleSet.toSop(Not.of(lep.get(j))));
                }
                expTemp.add(lep.get(i));
                if(eb==null){
                    eb = And.of(expTemp);
                }
                else{
                    eb = Or.of(eb,And.of(expTemp));
                }
                // The running disjunction is put in DNF after each step, so the next Or joins
                // plain products.
                eb = RuleSet.toDNF(eb);
            }
            return eb;
        } else {
            return expCurrent;
        }
    }

    /**
     * Edits the BlocksExpression objects held in the list in place; a null list is left alone.
     */
    public void removeOfPrevious(BlocksExpression current) {
        if (this.previousPaths != null) {
            for (BlocksExpression e : this.previousPaths) {
                for (Block b : current.getBlocks()) {
                    e.getBlocks().remove(b);
                }
            }
        }
    }

    /**
     * A single term returns its own expression; several are joined by one Or.
     */
    public Expression<Block> getJBoolExpression() {
        List<Expression<Block>> eTemp = new ArrayList<>();
        for (BlocksExpression me : getExpressions()) {
            if (getExpressions().size() == 1) {
                return me.getExpression();
            } else {
                eTemp.add(me.getExpression());
            }
        }
        return Or.of(eTemp);
    }
    
    public double getContributionToReliability(Set<BasicBlock> blocksRel){
        Expression<Block> e = fiveStepsOfSPD();
        return getReliabilityOfExpression(e,blocksRel);
    }

    /**
     * And multiplies and Not takes 1 - p. The product is exact only when the factors share no
     * block. An Or is expanded block by block, because the simplification of jbool_expressions
     * merges the disjoint terms that setAsSDP builds. Any other node type counts as 1.
     */
    public double getReliabilityOfExpression(Expression<Block> rbdExpression, Set<BasicBlock> blocksRel) {
        if (rbdExpression instanceof And) {
            double contribuicao = 1;
            And<Block> elemento = ((And<Block>) rbdExpression);
            for (Expression<Block> e : elemento.expressions) {
                contribuicao *= getReliabilityOfExpression(e, blocksRel);
            }
            return contribuicao;
        } else if (rbdExpression instanceof Or) {
            return getProbabilityOfOr(rbdExpression, blocksRel);
        } else if (rbdExpression instanceof Not) {
            return 1 - getReliabilityOfExpression(((Not<Block>) rbdExpression).getE(), blocksRel);
        } else if (rbdExpression instanceof Variable) {
            // Blocks are matched by name in the metric set, so two blocks sharing a name share one
            // metric.
            Block block = ((Variable<Block>) rbdExpression).getValue();
            return getValue(blocksRel, block.getName());
            
        } else {
            return 1;
        }
    }
    
    public double getContributionToAvailability(Set<BasicBlock> blocksAv){
        Expression<Block> e = fiveStepsOfSPD();
        return getAvailabilityOfExpression(e,blocksAv);
    }
    
    /**
     * Same recursion as the reliability evaluation, applied to the availability metrics.
     */
    public double getAvailabilityOfExpression(Expression<Block> rbdExpression, Set<BasicBlock> blocksAv) {
        if (rbdExpression instanceof And) {
            double contribuicao = 1;
            And<Block> elemento = ((And<Block>) rbdExpression);
            for (Expression<Block> e : elemento.expressions) {
                double result = getAvailabilityOfExpression(e, blocksAv);
                contribuicao *= result;
            }
            return contribuicao;
        } else if (rbdExpression instanceof Or) {
            return getProbabilityOfOr(rbdExpression, blocksAv);
        } else if (rbdExpression instanceof Not) {
            return 1 - getAvailabilityOfExpression(((Not<Block>) rbdExpression).getE(), blocksAv);
        } else if (rbdExpression instanceof Variable) {
            Block block = ((Variable<Block>) rbdExpression).getValue();
            return getValue(blocksAv, block.getName());
        } else {
            return 1;
        }
    }
    
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Joins the terms' texts with " | " between them. It reads the field directly, not through
        // the lazy getter, so a list must have been set or a term added first.
        for (BlocksExpression e : this.previousPaths) {            
            if(sb.length()>0 && this.previousPaths.indexOf(e)<this.previousPaths.size()){
                sb.append(" | ");                
            }
            sb.append(e.toString());
        }
        return sb.toString();
    }

    /**
     * Probability of an expression of independent blocks, each of the given metric: P(e) =
     * p * P(e with the block up) + (1 - p) * P(e with the block down), one block at a time, so
     * overlapping terms are not counted twice.
     */
    private double getProbabilityOfOr(Expression<Block> rbdExpression, Set<BasicBlock> blocks) {
        if (rbdExpression instanceof Literal) {
            return ((Literal<Block>) rbdExpression).getValue() ? 1 : 0;
        }
        // Each level fixes the first remaining block to true and to false, and RuleSet.assign
        // reduces the expression until it is a Literal once every block is fixed. Example: A | B
        // with metrics 0.9 and 0.8 gives 0.9 * 1 + 0.1 * (0.8 * 1 + 0.2 * 0) = 0.98.
        Block block = rbdExpression.getAllK().iterator().next();
        double p = getValue(blocks, block.getName());
        return p * getProbabilityOfOr(RuleSet.assign(rbdExpression, Collections.singletonMap(block, true)), blocks)
                + (1 - p) * getProbabilityOfOr(RuleSet.assign(rbdExpression, Collections.singletonMap(block, false)), blocks);
    }

    /**
     * Linear search by name; a block missing from the set counts as metric 1, that is, always up.
     */
    private double getValue(Set<BasicBlock> blocksAv, String name) {
        for(BasicBlock basicBlock : blocksAv){
            if(basicBlock.getName().equals(name)){
                return basicBlock.getMetric();
            }
        }
        return 1;
    }   
    
}
