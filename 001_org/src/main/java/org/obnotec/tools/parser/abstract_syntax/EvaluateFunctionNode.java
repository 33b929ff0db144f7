/*
 * A numeric expression that pairs an identifier with a dictionary expression, so it can stand
 * wherever a NumericExpressionNode is expected; visitors reach it through
 * visit(EvaluateFunctionNode).
 */
package org.obnotec.tools.parser.abstract_syntax;

public class EvaluateFunctionNode extends NumericExpressionNode {
	private String identifier;
	private DictionaryExpressionNode dictionary;
	
	public EvaluateFunctionNode(int lineNumber, String identifier, DictionaryExpressionNode dictionary) {
		super(lineNumber);
		this.identifier = identifier;
		this.dictionary = dictionary;
	}

	public DictionaryExpressionNode getDictionary() {
		return dictionary;
	}

	public String getIdentifier() {
		return identifier;
	}

	@Override
	public void accept(Visitor visitor) {
		visitor.visit(this);
	}

	public Object accept(Visitor2 visitor) {
		return visitor.visit(this);
	}

}
