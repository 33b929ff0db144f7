/*
 * Expression limited to text with no letters. parse rejects any letter, so parameter names are
 * refused, and so is exponent notation such as "1e-3".
 */
package org.obnotec.tools.dtmc.model.expressions;

import java.io.Serializable;

public class NumericExpression extends Expression implements Serializable {
	private static final long serialVersionUID = -5285253399925596369L;

     public NumericExpression(RealConstant real) {
        super(new RealValue(real));
     }
     public static Expression parse(String text) {
         for(char c : text.toCharArray() ) {
             if(Character.isLetter(c)) return null ;
        }
         return Expression.parse(text);

    }

 }
