package org.obnotec.tools.faulttree.rbd.sdp;

import org.obnotec.tools.rbd.sdp.BasicBlock;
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
import org.obnotec.tools.faulttree.rbd.blocks.Block;

/**
 * Changes expressions according to the Sum-Of-Disjoint-Products scheme.
 *
 * SDP method.
 */
public class HandlerExpression {

    /**
     * Order matters: the last element is the current path/cut and all earlier ones are the
     * previous terms.
     */
    private List<BlocksExpression> previousPaths;

    /**
     * The list is created on first use, so addExpressions works without setExpressions.
     */
    private List<BlocksExpression> getExpressions(){
        if(previousPaths == null){
            previousPaths = new ArrayList<>();
        }
        return previousPaths;
    }

    public void setExpressions(List<BlocksExpression> expressions){
        previousPaths = expressions;
    }

    public void addExpressions(BlocksExpression expression){
        getExpressions().add(expression);
    }

    /**
     * With one expression, its product is returned as is. Otherwise the result is NOT(union of the
     * previous terms), made disjoint and ANDed with the current term.
     */
    private Expression<Block> fiveStepsOfSPD(){
        //using the SDP method
        if(getExpressions().size() == 1){
            return this.getJBoolExpression();
        }

        //we use the most recently added path to be current
        int index = getExpressions().size() - 1;
        BlocksExpression minimalPC = getExpressions().get(index); //current path/cut

        // The current term must leave the list before getJBoolExpression, or it would sit inside
        // its own negation.
        getExpressions().remove(index); // now current

        // Blocks of the current term are already fixed by the final AND, so they are dropped from
        // every earlier term. This changes the live block sets of those BlocksExpression objects.
        removeOfPrevious(minimalPC);

        Expression<Block> e = this.getJBoolExpression();
        //the expression of all the paths/cuts (jboolean)
        e = RuleSet.simplify(e); //simpler (jboolean)
        e = Not.of(e); //goes to negation (jboolean)
        e = RuleSet.toSop(e); //goes to SOP (jboolean)
        e = HandlerExpression.setAsSDP(e); //converted to SDP (jboolean - Or clause)
        e = And.of(e, minimalPC.getExpression()); //multiplying by the current path/cut
        e = RuleSet.simplify(e); //simpler (jboolean - And clause)

        return e;
    }

    /**
     * Anything that is not an Or is returned unchanged, since a single product is already
     * disjoint.
     */
    public static Expression<Block> setAsSDP(Expression<Block> expCurrent){
        
        if(expCurrent instanceof Or){
            Or orExpressions = (Or) expCurrent; //expressions OR'd together
            int total = orExpressions.expressions.length;

            List<Expression<Block>> lep = new LinkedList<>();

            /* Clauses are ordered by their number of "&", so the
             * smallest clauses come first in the list.
             */
            for(int i = 0; i < total; i++){
                Expression<Block> eb = (Expression<Block>) orExpressions.expressions[i];
                int pos = 0;
                for(Expression<Block> lep1 : lep){
                    // The sort key is the count of '&' in each clause's toString. Each clause is
                    // inserted before any existing clause with the same count, so ties end up in
                    // reverse order. For example, counts 1, 0, 1 give the order c1, c2, c0.
                    if(StringUtils.countMatches(lep1.toString(), "&") < StringUtils.countMatches(eb.toString(), "&")){
                        pos++;
                    }
                }
                lep.add(pos, eb);
            }

            /*
             * Each clause is ANDed with the negations of all the clauses
             * before it, so that the resulting terms are disjoint:
             * 0 -                                      (a)
             * 1 -   not  + clause                      (a)*(b)
             * 2 -   not  not  + clause                 (a)*(b)*(c)
             * 3 -   not  not  not  + clause            (a)*(b)*(c)*(d)
             * ...
             */
            Expression<Block> eb = null;
            for(int i = 0; i < total; i++){

                List<Expression<Block>> expTemp = new ArrayList<>();

                for(int j = 0; j < i; j++){
                    // Each negated earlier clause is put into SOP form before the AND.
                    expTemp.add(RuleSet.toSop(Not.of(lep.get(j))));
                }
                expTemp.add(lep.get(i));

                if(eb == null){
                    eb = And.of(expTemp);
                }else{
                    eb = Or.of(eb, And.of(expTemp));
                }

                // After each step eb is brought back to DNF, so the next Or.of combines sums of
                // products.
                eb = RuleSet.toDNF(eb);
            }

            return eb;

        }

        return expCurrent;

    }

    /**
     * When the list was never created there is nothing to strip.
     */
    public void removeOfPrevious(BlocksExpression current){
        if(previousPaths == null){
        }else{
            for(BlocksExpression previous : previousPaths){
                for(Block block : current.getBlocks()){
                    previous.getBlocks().remove(block);
                }
            }  
        }       
    }

    //JBoolean
    public Expression<Block> getJBoolExpression(){

        List<Expression<Block>> eTemp = new ArrayList<>();

        // A single term is returned unwrapped; otherwise the terms are ORed together.
        for(BlocksExpression me : getExpressions()){
            if(getExpressions().size() == 1){
                return me.getExpression();
            }
            eTemp.add(me.getExpression());
        }
        
        return Or.of(eTemp);
    }

    /*
     * Contribution of the current path/cut to the reliability,
     * evaluated on the SDP form of the expressions.
     */
   public double getContributionToReliability(Set<BasicBlock> blocksRel){
        Expression<Block> e = fiveStepsOfSPD();
        return getReliabilityOfExpression(e, blocksRel);
    }

   /**
    * Reliability of an expression, evaluated recursively over its clauses. An Or is expanded block
    * by block, because the simplification merges the disjoint terms that setAsSDP builds.
    */
    public double getReliabilityOfExpression(Expression<Block> rbdExpression, Set<BasicBlock> blocksRel){

        if(rbdExpression instanceof And){
            double contribuicao = 1;
            And elemento = (And) rbdExpression;

            for(Expression e: elemento.expressions){
                contribuicao *= getReliabilityOfExpression(e, blocksRel);
            }
            return contribuicao;

        }else if(rbdExpression instanceof Or){
            return getProbabilityOfOr(rbdExpression, blocksRel);

        }else if(rbdExpression instanceof Not){
           return (1 - getReliabilityOfExpression(((Not) rbdExpression).getE(), blocksRel));

        }else if(rbdExpression instanceof Variable){
            Block block = ((Variable<Block>) rbdExpression).getValue();
            // Blocks are matched by name; a name absent from blocksRel counts as 1.
            return getValue(blocksRel, block.getName());
        }else{
            return 1;
        }
    }

    /**
    * The algorithm corresponding to block availability
    * (similar to the reliability algorithm above).
    */
   public double getContributionToAvailability(Set<BasicBlock> blocksAv){
        Expression<Block> e = fiveStepsOfSPD();
        return getAvailabilityOfExpression(e, blocksAv);
    }
    
    /**
     * This is the same recursion as getReliabilityOfExpression, fed with availability metrics.
     */
    public double getAvailabilityOfExpression(Expression<Block> rbdExpression, Set<BasicBlock> blocksAv){
        if(rbdExpression instanceof And){
            double contribuicao = 1;
            And elemento = (And) rbdExpression;
            
            for(Expression e: elemento.expressions){
                double result = getAvailabilityOfExpression(e, blocksAv);
                contribuicao *= result;
            }
            return contribuicao;
            
        }else if(rbdExpression instanceof Or){
            return getProbabilityOfOr(rbdExpression, blocksAv);
            
        }else if(rbdExpression instanceof Not){   
            return 1 - getAvailabilityOfExpression(((Not) rbdExpression).getE(), blocksAv);     
            
        }else if(rbdExpression instanceof Variable){
            Block block = ((Variable<Block>) rbdExpression).getValue();

            return getValue(blocksAv, block.getName());
        }else{
            return 1;
        }
    }
    
    @Override
    public String toString(){
        StringBuilder result = new StringBuilder();
        for(BlocksExpression expression : getExpressions()){
            // " | " goes before every term once something has been written.
            if(result.length() > 0 && previousPaths.indexOf(expression) < previousPaths.size()){
                result.append(" | ");
            }
            result.append(expression.toString());
        }
        return result.toString();
    }
    
    /**
     * Probability of an expression of independent blocks, each of the given metric: P(e) =
     * p * P(e with the block up) + (1 - p) * P(e with the block down), one block at a time, so
     * overlapping terms are not counted twice.
     */
    private double getProbabilityOfOr(Expression<Block> rbdExpression, Set<BasicBlock> blocks){
        if(rbdExpression instanceof Literal){
            return ((Literal<Block>) rbdExpression).getValue() ? 1 : 0;
        }
        Block block = rbdExpression.getAllK().iterator().next();
        double p = getValue(blocks, block.getName());
        return p * getProbabilityOfOr(RuleSet.assign(rbdExpression, Collections.singletonMap(block, true)), blocks)
                + (1 - p) * getProbabilityOfOr(RuleSet.assign(rbdExpression, Collections.singletonMap(block, false)), blocks);
    }

    /**
     * This is a linear scan: the first block with a matching name wins, and no match yields 1.
     */
    private double getValue(Set<BasicBlock> blocksAv,String name) {
       for(BasicBlock basicBlock : blocksAv){
           if(basicBlock.getName().equals(name)){
               return basicBlock.getMetric();
           }
       }
        return 1;
    }
    
}
