package org.obnotec.tools.parser.model.opn;

import java.util.List;

import org.obnotec.tools.parser.model.Dictionary;
import org.obnotec.tools.parser.model.NumberLiteral;
import org.obnotec.tools.parser.model.NumericExpression;

/**
 * The Class OPNOutputArc.
 */
public class OPNOutputArc extends OPNObject {

	/**
	 * The abstract class TokenGenerator.
	 */
	public static abstract class TokenGenerator {
		/**
		 * Creates the tokens.
		 *
		 * @param list    the list
		 * @param binding the binding
		 */
		public abstract void createTokens(List<OPNToken> list, OPNBinding binding);

		public abstract int getWeight();
	}

	/**
	 * The Class CopyTokenGenerator.
	 */
	public static class CopyTokenGenerator extends TokenGenerator {

		/** The token name. */
		private final String tokenName;

		/** The number of tokens. */
		private final NumericExpression numberOfTokens;

		/** The net. */
		private final OPNNet net;

		/**
		 * Instantiates a new copy token generator.
		 *
		 * @param net       the net
		 * @param tokenName the token name
		 */
		public CopyTokenGenerator(OPNNet net, String tokenName) {
			this.tokenName = tokenName;
			this.net = net;
			numberOfTokens = new NumberLiteral(1.0);

		}

		/**
		 * Instantiates a new copy token generator.
		 *
		 * @param net            the net
		 * @param tokenName      the token name
		 * @param numberOfTokens the number of tokens
		 */
		public CopyTokenGenerator(OPNNet net, String tokenName, NumericExpression numberOfTokens) {
			this.net = net;
			this.tokenName = tokenName;
			this.numberOfTokens = numberOfTokens;
		}

		/**
		 * Gets the token name.
		 *
		 * @return the token name
		 */
		public String getTokenName() {
			return tokenName;
		}

		@Override
		public void createTokens(List<OPNToken> list, OPNBinding binding) {
			// With 1 the child named tokenName is copied. With n it is tokenName0 to
			// tokenName(n-1), for example x0, x1, x2 for 3. With 0 or less nothing is added, and a
			// missing child adds null.
			if (getTimes() == 1) {
				list.add((OPNToken) net.getChildren().get(tokenName));
			} else {
				// The loop condition calls getTimes again on every iteration.
				for (int i = 0; i < getTimes(); i++) {
					list.add((OPNToken) (net.getChildren().get(tokenName + i)));
				}
			}
		}

		@Override
		public String toString() {
			return (int) (numberOfTokens.evaluate()) + " * " + tokenName;
		}

		/**
		 * Gets the times.
		 *
		 * @return the times
		 */
		public int getTimes() {
			// The expression is evaluated on every call and truncated, so 2.7 gives 2.
			return (int) (numberOfTokens.evaluate());
		}

		@Override
		public int getWeight() {
			return getTimes();
		}

	}

	/**
	 * The Class NewTokenGenerator.
	 */
	public static class NewTokenGenerator extends TokenGenerator {

		/** The number of tokens. */
		private NumericExpression numberOfTokens;

		/** The type. */
		private String type;

		/** The dict. */
		private Dictionary dict;

		/** The net. */
		private final OPNNet net;

		/**
		 * Instantiates a new new token generator.
		 *
		 * @param net            the net
		 * @param numberOfTokens the number of tokens
		 * @param type           the type
		 * @param dict           the dict
		 */
		public NewTokenGenerator(OPNNet net, NumericExpression numberOfTokens, String type, Dictionary dict) {
			this.numberOfTokens = numberOfTokens;
			this.type = type;
			this.dict = dict;
			this.net = net;
		}

		@Override
		public void createTokens(List<OPNToken> list, OPNBinding binding) {
			// An unknown type fails only when at least one token is created. The factory is looked
			// up again on every call.
			TokenFactory fac = net.getFactory(type);
			for (int i = 0; i < getTimes(); i++) {
				OPNToken token = fac.createToken(dict, binding);
				// TYPE is set after creation and overrides any TYPE the factory set.
				token.setStringAttribute("TYPE", type);
				list.add(token);

			}
		}

		@Override
		public String toString() {
			return getTimes() + "*" + type + "(" + dict.stringRepresentation() + ")";
		}

		public int getTimes() {
			return (int) (numberOfTokens.evaluate());
		}

		@Override
		public int getWeight() {
			return getTimes();
		}

	}

	/** The place. */
	private String place;

	/** The outputs. */
	private List<TokenGenerator> outputs;

	/**
	 * Instantiates a new OPN output arc.
	 *
	 * @param place  the place
	 * @param output the output
	 */
	public OPNOutputArc(String place, List<TokenGenerator> output) {
		this.place = place;
		// The list is kept as given.
		this.outputs = output;
	}

	/**
	 * Gets the place.
	 *
	 * @return the place
	 */
	public String getPlace() {
		return place;
	}

	@Override
	public String toString() {
		return "" + place + outputs;
	}

	/**
	 * The sum of all generator counts, used as w in the capacity check. It evaluates every
	 * expression again.
	 */
	public int getWeight() {
		int weight = 0;
		for (TokenGenerator gen : outputs) {
			weight += gen.getWeight();
		}
		return weight;
	}

	/**
	 * Gets the outputs.
	 *
	 * @return the outputs
	 */
	public List<TokenGenerator> getOutputs() {
		return outputs;
	}

	public boolean isEmpty() {
		return outputs.isEmpty();
	}
}
