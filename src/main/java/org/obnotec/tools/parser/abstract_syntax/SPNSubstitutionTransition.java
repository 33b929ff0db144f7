/*
 * A Petri-net substitution transition: a name, the subnet it stands for, and dictionaries of
 * inputs and outputs.
 */
package org.obnotec.tools.parser.abstract_syntax;

public class SPNSubstitutionTransition extends StatementNode {
	private IdentifierNode subnet;
	private IdentifierNode name;
	private DictionaryExpressionNode inputs;
	private DictionaryExpressionNode outputs;
	
	/**
	 * Arguments come name first and subnet second, the reverse of the field order, so callers must
	 * pass the transition's own name before the subnet's.
	 */
	public SPNSubstitutionTransition(int lineNumber, IdentifierNode name, IdentifierNode subnet, DictionaryExpressionNode inputs, DictionaryExpressionNode outputs) {
		super(lineNumber);
		this.subnet = subnet;
		this.name = name;
		this.inputs = inputs;
		this.outputs = outputs;
	}

	public IdentifierNode getSubnet() {
		return subnet;
	}

	public IdentifierNode getName() {
		return name;
	}

	public DictionaryExpressionNode getInputs() {
		return inputs;
	}

	public DictionaryExpressionNode getOutputs() {
		return outputs;
	}

	@Override
	public void accept(Visitor visitor) {
		visitor.visit(this);
	}

	public Object accept(Visitor2 visitor) {
		return visitor.visit(this);
	}
	
}
