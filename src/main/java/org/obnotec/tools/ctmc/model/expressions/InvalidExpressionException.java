/*
 * Unchecked and carries no message; Expression.evaluate throws it for any invalid expression.
 */
package org.obnotec.tools.ctmc.model.expressions;

public class InvalidExpressionException extends RuntimeException {
}
