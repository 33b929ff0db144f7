package org.obnotec.tools.expressions.ast;

/**
 * The arithmetic operators of a metric expression.
 */
public enum Operator
{
    PLUS, MINUS, TIMES, DIV, MOD
}
