/*
 * Turns an expression string into an expression tree by feeding its bytes through the lexical
 * analyzer and parser. Parse never throws: any failure becomes an invalid-expression node.
 */
package org.obnotec.tools.expressions;

import java.io.ByteArrayInputStream;

import org.obnotec.tools.expressions.ast.InvalidExpressionNode;
import org.obnotec.tools.expressions.ast.NumericExpressionNode;
import org.obnotec.tools.expressions.lexical.LexicalAnalyzer;
import org.obnotec.tools.expressions.lexical.parser;

public class CTMCExpression
{

    /**
     * Held unparsed; the text is read only when parse is called.
     */
    private final String expression;

    public CTMCExpression(final String expression)
    {

        this.expression = expression;
    }

    public NumericExpressionNode parse()
    {

        // A fresh lexer and parser are built on every call, so parse can be repeated; getBytes
        // encodes with the platform default charset.
        final parser p = new parser(new LexicalAnalyzer(new ByteArrayInputStream(expression.getBytes())));

        try
        {
            NumericExpressionNode nen = (NumericExpressionNode) p.parse().value; // parse returns a java_cup
                                                                                 // Symbol whose value holds
                                                                                 // the expression tree.
            return nen;
        }
        catch (Exception ex) // any parse failure yields an invalid expression.
        {
            // Callers therefore see failure as a node kind their visitor handles, not as an
            // exception.
            return new InvalidExpressionNode();
        }

    }

}
