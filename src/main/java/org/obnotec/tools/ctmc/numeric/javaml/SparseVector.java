package org.obnotec.tools.ctmc.numeric.javaml;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeMap;

import net.sf.javaml.clustering.mcl.Vectors;

/**
 * Keys and values are the same Element objects. Lookup and order follow Element's comparison.
 */
public class SparseVector extends TreeMap<Element, Element> {

	/**
	 * This one shared instance is returned for every missing key.
	 */
	public static final Element ZERO = new Element(-1, 0.0);
	private Element highestElement = new Element(0, 0.0);
	private Element lowestElement = new Element(0, 0.0);

	public Element getHighestElement() {
		return highestElement;
	}

	public Element getLowestElement() {
		return lowestElement;
	}

	private static final long serialVersionUID = 8101876335024188425L;

	private int length = 0;

	public SparseVector() {
		super();
	}

	public SparseVector(int i) {
		this();
		length = i;
	}

	public SparseVector(double[] x) {
		this(x.length);
		for (int i = 0; i < x.length; i++) {
			if (x[i] != 0)
				put(i, x[i]);
		}
	}

	public SparseVector(SparseVector v) {
		super(v);
		length = v.length;
	}

	public Element get(Element key) {
		Element b = super.get(key);
		if (b == null)
			return ZERO;
		else
			return b;
	}

	public Element put(int key, double value) {
		return put(new Element(key, value));
	}

	public Element put(Element element) {
		// Length covers the highest index seen: putting index 7 makes it at least 8.
		length = Math.max(length, element.index + 1);
		// Zero values are removed rather than stored.
		if (element.value == 0.0)
			return remove(element);
		else {
			// A zero highest value marks that nothing has been recorded yet.
			if (highestElement.value == 0.0) { // primeira iteração
				highestElement = element;
				lowestElement = element;
			}
			if (highestElement.value < element.value) {
				highestElement = element;
			}
			if (lowestElement.value > element.value) {
				lowestElement = element;

			}
			return super.put(element, element);
		}
	}

	/**
	 * Normalizes the vector: sum equals 1
	 */
	public void normalise() {
		// A zero sum makes the factor infinite.
		final double invsum = 1.0 / this.sum();
		for (Element element : this.keySet()) {
			mult(element.index, invsum);
		}
	}

	/**
	 * Normalizes the vector to the given sum return - the norm that was used for
	 * normalizing
	 */
	public double normalise(double newsum) {
		double sum = this.sum();

		// For a sum of 4 and newsum 1, each entry is multiplied by 0.25 and 4 is returned.
		final double invsum = newsum / sum;
		Set<Element> keys = new HashSet<Element>();
		keys.addAll(this.keySet());
		for (Element i : keys) {
			mult(i.index, invsum);
		}
		return sum;
	}

	/**
	 * @return sum of the elements
	 */
	private double sum() {
		double sum = 0.0;
		for (Element a : this.values()) {
			sum += a.value;
		}

		return sum;
	}

	/**
	 * @return sum of given power
	 */
	public double sum(double s) {
		double sum = 0.0;
		for (Element a : this.values()) {
			sum += Math.pow(a.value, s);
		}

		return sum;
	}

	/**
	 * add the two vectors
	 */
	public void add(SparseVector v) {
		// Every index stored in v is added, including those not yet present here.
		for (Element i : v.keySet()) {
			this.add(i.index, v.get(i).value);
		}
	}

	/**
	 * Multiplies the entry i with value a
	 */
	public void mult(int i, double a) {
		// A missing entry is zero and stays zero, so nothing is stored for it.
		Element e = super.get(new Element(i, 0.0));
		if (e == null)
			return;
		e.value *= a;
		// The two-argument put skips the length, zero-removal and highest/lowest bookkeeping.
		this.put(e, e);
	}

	/**
	 * Multiplies every entry of a copy of this vector by a
	 */
	public void factor(double a) {
		SparseVector s = this.copy();
		for (Element e : this.keySet()) {
			s.mult(e.index, a);
		}
	}

	/**
	 * Dot product
	 */
	public double times(SparseVector v) {
		double sum = 0.0;
		for (Element i : this.keySet()) {
			sum += this.get(i).value * v.get(i).value;
		}
		return sum;
	}

	/**
	 * Hadamard product
	 */
	public void hadamardProduct(SparseVector v) {
		for (Element e : this.keySet()) {
			e.value = v.get(e).value * this.get(e).value;
			this.put(e, e);
		}
	}

	/**
	 * Hadamard power
	 */
	public void hadamardPower(double s) {

		Set<Element> keys = new HashSet<Element>();
		keys.addAll(this.keySet());

		for (Element i : keys) {
			i.value = Math.pow(this.get(i).value, s);
			this.put(i, i);
		}
	}

	/**
	 * Add a to the entry at i
	 */
	public void add(int i, double a) {
		length = Math.max(length, i + 1);
		Element element = super.get(new Element(i, 0.0));
		if (element == null) {
			put(i, a);
			return;
		}
		element.value += a;
		this.put(element, element);
	}

	/**
	 * Returns the length of this vector
	 */
	public final int getLength() {
		return length;
	}

	/**
	 * Sets the length of this vector
	 */
	public final void setLength(int length) {
		this.length = length;
	}

	/**
	 * returns a copy of this vector
	 */
	public SparseVector copy() {
		// TreeMap's copy shares the Element objects, so changing an entry's value shows in both
		// vectors.
		return new SparseVector(this);
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		for (Element i : this.keySet()) {
			sb.append(i).append("->").append(this.get(i).value).append(", ");
		}
		return sb.toString();
	}

	public String toStringDense() {
		return Vectors.print(getDense());
	}

	public double[] getDense() {
		double a[] = new double[length];
		for (Element e : this.keySet()) {
			// Every stored index must be below length, which setLength can lower.
			a[e.index] = e.value;
		}
		return a;
	}

	/**
	 * Find the max value
	 */
	public double max() {
		// Starts at zero, so an all-negative vector reports 0.
		double max = 0.0;
		for (Element i : this.keySet()) {
			max = Math.max(this.get(i).value, max);
		}
		return max;
	}

	public double expSum(int p) {
		double sum = 0.0;
		for (Element a : this.values()) {
			sum += Math.pow(a.value, p);
		}
		return sum;
	}

	public void prune(double threshold) {
		for (Iterator<Element> it = this.keySet().iterator(); it.hasNext();) {
			Element key = it.next();
			if (Math.abs(this.get(key).value) < threshold) {
				// Removing through the iterator avoids a ConcurrentModificationException.
				it.remove();
			}
		}
	}
}
