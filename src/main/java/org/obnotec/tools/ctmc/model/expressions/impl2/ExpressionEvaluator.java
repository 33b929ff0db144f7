/*
 * Evaluates a parsed numeric expression tree as a visitor, folding child results through
 * arithmetic operators. Identifiers become CTMC parameter values, probability measures index the
 * supplied probability array, and reward measures parse the state's own reward expression and
 * evaluate it with this same visitor. Every lookup reads the static GraphViewCTMC.ctmc field,
 * which must be assigned first, as main does after restoring a project from XML.
 */
package org.obnotec.tools.ctmc.model.expressions.impl2;

import com.elteren.entities.ProjectDesdac;
import com.thoughtworks.xstream.XStream;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.obnotec.tools.ctmc.gui.graphview.GraphViewCTMC;
import org.obnotec.tools.ctmc.model.CTMC;
import org.obnotec.tools.ctmc.model.MarkovParameter;
import org.obnotec.tools.ctmc.model.expressions.Expression;
import org.obnotec.tools.expressions.CTMCExpression;
import org.obnotec.tools.expressions.ast.BinaryExpressionNode;
import org.obnotec.tools.expressions.ast.IdentifierNode;
import org.obnotec.tools.expressions.ast.InvalidExpressionNode;
import org.obnotec.tools.expressions.ast.NumberNode;
import org.obnotec.tools.expressions.ast.NumericExpressionNode;
import org.obnotec.tools.expressions.ast.ProbabilityMeasureNode;
import org.obnotec.tools.expressions.ast.RewardMeasureNode;
import org.obnotec.tools.expressions.ast.Visitor;

public class ExpressionEvaluator extends Expression implements
		Visitor<Double> {

	private final NumericExpressionNode node;

	private final double[] probabilities;

	public ExpressionEvaluator(NumericExpressionNode node, double[] probs) {
		this.node = node;
		this.probabilities = probs;
	}

	public Double visit(BinaryExpressionNode node) {

		// Both operands are evaluated, left first, before the operator is applied.
		double d1 = node.getLeft().accept(this).doubleValue();

		double d2 = node.getRight().accept(this).doubleValue();

		switch (node.getOp()) {
		case PLUS:
			return d1 + d2;
		case MINUS:
			return d1 - d2;
		case TIMES:
			return d1 * d2;
		case DIV:
			return d1 / d2;
		case MOD:
			// Both operands are truncated to int first, so 7.9 mod 2.5 becomes 7 % 2 = 1.0, and an
			// operand truncating to 0 on the right throws ArithmeticException.
			return (double) ((int) d1 % (int) d2);
		}

		// Any operator the switch does not handle yields NaN.
		return Double.NaN;
	}

	public Double visit(IdentifierNode node) {

		CTMC ctmc = GraphViewCTMC.ctmc;

		if (ctmc.getParameters() != null) {
			for (int i = 0; i < ctmc.getParameters().size(); i++) {

				MarkovParameter parameter = ctmc
						.getParameters().get(i);

				// The first matching parameter with a numeric value wins. A match whose value
				// fails to parse only prints a stack trace and the search continues, so NaN is
				// returned when no match parses.
				if (node.getIdentifier().equals(parameter.getName()))
					try {
						return Double.parseDouble(parameter.getValue());
					} catch (Exception ex) {
						ex.printStackTrace();
					}

			}

		}

		return Double.NaN;
	}

	public Double visit(NumberNode node) {
		return node.getNumber();
	}

	public Double visit(RewardMeasureNode node) {

		CTMC ctmc = GraphViewCTMC.ctmc;

		int id = ctmc.getStateID(node.getState());

		String rewardExpression = ctmc.getSpaces().get(id)
				.getRewardExpression();

		// A state without a reward expression contributes 0.0.
		if (rewardExpression != null) {

			CTMCExpression exp = new CTMCExpression(rewardExpression);
			NumericExpressionNode parsedNode = exp.parse();
			return parsedNode.accept(this);
		}

		return 0.0d;

	}

	public Double visit(ProbabilityMeasureNode node) {

		CTMC ctmc = GraphViewCTMC.ctmc;

		int id = ctmc.getStateID(node.getState());

		// The probability array must be indexed by state ID.
		return this.probabilities[id];

	}

	public Double visit(InvalidExpressionNode node) {
		return Double.NaN;
	}

	public boolean isValid() {
		return !(this.node instanceof InvalidExpressionNode);
	}

	protected double evaluateExpression() {
		return this.node.accept(this).doubleValue();
	}

	public static ProjectDesdac restoreProject(File file)
			throws FileNotFoundException {
		// -- projeto restaurado.
		ProjectDesdac projectDesdacTemp = null;

		// -- inicializa o Xstream.
		XStream xs = new XStream();

		// After the default security setup, only types under the two package wildcards may be
		// deserialized.
		XStream.setupDefaultSecurity(xs);
		xs.allowTypesByWildcard(new String[] { "com.elteren.**",
				"org.obnotec.**" });

		xs.autodetectAnnotations(true);

		FileInputStream fis = new FileInputStream(file);

		try {
			projectDesdacTemp = (ProjectDesdac) xs.fromXML(fis);
		} finally {
			// The stream is closed even when fromXML throws, and a failed close is only printed.
			try {
				fis.close();
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}

		return projectDesdacTemp;
	}

	public static void main(String[] args) throws FileNotFoundException,
			Exception {

		ProjectDesdac prj = ExpressionEvaluator.restoreProject(new File(
				"/home/user/project.xml"));

		GraphViewCTMC.ctmc = prj.getAppCTMC().getCTMC();

		CTMCExpression expression = new CTMCExpression("R{S1}");

		// The seven values are passed as the state probabilities.
		System.out.println(new ExpressionEvaluator(expression.parse(),
				new double[] { 1.0, 2.0, 3.0, 4.0, 5.0, 6.0, 7.0 }).evaluate());

	}

}
