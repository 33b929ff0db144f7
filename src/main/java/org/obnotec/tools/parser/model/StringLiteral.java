/*
 * Constant string: stringRepresentation wraps it in double quotes, so ab gives "ab", while
 * evaluate returns it bare.
 */
package org.obnotec.tools.parser.model;

public class StringLiteral extends StringExpression {


    private String value;


    public StringLiteral(String value) {
        this.value = value;
    }

    

    @Override
    public String evaluate() {
        return value;
    }



    @Override
    public String stringRepresentation() {
       return "\"" + value + "\"";
    }
}
