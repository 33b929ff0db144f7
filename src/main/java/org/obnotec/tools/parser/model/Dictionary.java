/*
 * A string-keyed map of script values that refuses duplicate keys and throws on reads of missing
 * names. Its typed accessors cast the stored Value and evaluate it. It also converts to and from a
 * RandomVariateGenerator through a "type" entry and a nested "parameters" dictionary.
 */
package org.obnotec.tools.parser.model;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.obnotec.tools.spn.simulator.randomvariates.DefaulRandomParameterProvider;
import org.obnotec.tools.spn.simulator.randomvariates.IRandomParameterProvider;
import org.obnotec.tools.spn.simulator.randomvariates.RandomVariateFactory;
import org.obnotec.tools.spn.simulator.randomvariates.RandomVariateGenerator;

public class Dictionary extends Value implements StructuredType {

	/**
	 * EMPTY is an ordinary mutable Dictionary, so anything put into it is seen by every user of
	 * the constant.
	 */
	public final static Dictionary EMPTY = new Dictionary();

	/**
	 * HashMap gives no key order, so toString and stringRepresentation list entries in no fixed
	 * order.
	 */
	private Map<String, Value> values = new HashMap<String, Value>();

	public Set<String> getKeys(){
		return values.keySet();
	}

	/**
	 * This lookup throws when the key is absent, while the Value-keyed overload and the typed
	 * getters without defaults return null instead.
	 */
	public Value getValue(String name) {
		if (!values.containsKey(name))
			throw new RuntimeException("Parameter \"" + name + "\" not found.");
		return values.get(name);
	}

	/**
	 * Keys can be written once: a second put with the same key throws rather than overwriting.
	 */
	public void putValue(String key, Value value) {
		if (values.containsKey(key))
			throw new RuntimeException("Duplicated dictionary entry.");
		values.put(key, value);
	}

	public Map<String, Value> getValues() {
		return values;
	}

	public boolean hasValue(String name) {
		return values.containsKey(name);
	}

	@Override
	public String toString() {
		// The separator stays after the last entry here; only stringRepresentation trims it.
		StringBuilder b = new StringBuilder();
		b.append("(");
		for (String key : values.keySet())
			b.append(key).append(" = ").append(values.get(key).toString()).append(", ");
		b.append(")");

		return b.toString();
	}

	public boolean isEmpty() {
		return values.isEmpty();
	}

	@Override
	public String stringRepresentation() {
		StringBuilder b = new StringBuilder();
		b.append("(");
		for (String key : values.keySet())
			b.append(key).append(" = ").append(values.get(key).stringRepresentation()).append(", ");
		if (!values.isEmpty())
			b.setLength(b.length() - 2); // the grammar takes no comma after the last entry
		b.append(")");

		return b.toString();
	}

	@Override
	public ValuesList getList(Value _key) {
		return (ValuesList)values.get(_key.toString());
	}

	public ValuesList getValueList(String _key) {
		// The name is wrapped in a StringLiteral, so the lookup goes through that literal's
		// toString.
		return getList(new StringLiteral(_key));
	}

	@Override
	public Dictionary getDictionary(Value _key) {
		return (Dictionary)values.get(_key.toString());
	}

	public Dictionary getDictionary(String _key) {
		return (Dictionary)values.get(_key);
	}

	@Override
	public NumericValue getNumericValue(Value _key) {
		return (NumericValue)values.get(_key.toString());
	}

	public NumericExpression getNumericExpression(String _key) {
		return (NumericExpression)values.get(_key);
	}

	@Override
	public Value getValue(Value _key) {
		return values.get(_key.toString());
	}

	/**
	 * Goes through the throwing getValue, so a missing key throws and a non-string value fails the
	 * cast.
	 */
	public String getString(String name) {
		StringExpression val = (StringExpression)getValue(name);
		return val.evaluate();
	}

	public void putString(String key, String value) {
		putValue(key, new StringLiteral(value));
	}

	/**
	 * The default applies only when the key is absent; a present value that is not a string still
	 * fails the cast.
	 */
	public String getString(String key, String _default) {
		if (!values.containsKey(key))
			return _default;
		return getString(key);
	}

	public double getDoubleValue(String key) {
		return ((NumericExpression)getValue(key)).evaluate();
	}

	/**
	 * The default applies only when the key is missing; a present value that is not numeric throws
	 * ClassCastException.
	 */
	public double getDoubleValue(String key, double default_) {
		if (hasValue(key))
			return ((NumericExpression)getValue(key)).evaluate();
		return default_;
	}

	public void putDouble(String key, double val) {
		putValue(key, new NumberLiteral(val));
	}

	/**
	 * Each entry of "parameters" is evaluated once into a fixed-value provider. Any failure, such
	 * as a missing entry or a value of the wrong type, is printed and gives null.
	 */
	public RandomVariateGenerator getRandomVariateGenerator(){
		try {
			Map<String, IRandomParameterProvider> parameters = new HashMap<String, IRandomParameterProvider>();
			Dictionary dictParameters = (Dictionary)getValue("parameters");
			for(String s : dictParameters.getKeys()){
				// parameter names use underscores where the generator expects spaces
				final String key = s.replace("_"," ");
				parameters.put(key,new DefaulRandomParameterProvider(((NumericExpression)dictParameters.getValue(s)).evaluate()));
			}
			// The generator kind is chosen by the toString of the "type" entry.
			return RandomVariateFactory.getRandomVariate(getValue("type").toString(), parameters);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Attribute names have their spaces turned into underscores, so "some name" is stored as
	 * some_name. A name that already held an underscore comes back with a space after a round
	 * trip.
	 */
	public static Dictionary fromRandomVariateGenerator(RandomVariateGenerator rvg){
		Dictionary dict = new Dictionary();
		dict.putString("type",rvg.getName());
		
		Dictionary dictParameters = new Dictionary();
		// Attribute names have their spaces turned back into underscores.
		for(String attrKey : rvg.getAttributes().keySet())
			dictParameters.putDouble(attrKey.replace(" ","_"), rvg.getAttributes().get(attrKey).getParameterValue());
		
		// The nested dictionary keeps each attribute's current value as a number literal.
		dict.putValue("parameters",dictParameters);
		return dict;
	}

}
