/*
 * Container lookups keyed by a Value, each returning the element cast to the requested type.
 */
package org.obnotec.tools.parser.model;

public interface StructuredType {

    ValuesList getList(Value val);
    
    Dictionary getDictionary(Value val);

    NumericValue getNumericValue(Value val);

    Value getValue(Value val);
}
