package org.obnotec.tools.parser.abstract_syntax;

/**
 * Pairs an id with a reward measure kept as plain text. Nothing here parses or checks it.
 */
public class SPNRewardStatement extends StatementNode {
	private String id;
	private String rewardMeasure;
	
	public SPNRewardStatement(int lineNumber, String id, String rewardMeasure) {
		super(lineNumber);
		this.id = id;
		this.rewardMeasure = rewardMeasure;
	}
	
	public String getId() {
		return id;
	}
	
	public String getRewardMeasure() {
		return rewardMeasure;
	}
	
	@Override
	public void accept(Visitor visitor) {
		visitor.visit(this);
	}

	public Object accept(Visitor2 visitor) {
		return visitor.visit(this);
	}

}
