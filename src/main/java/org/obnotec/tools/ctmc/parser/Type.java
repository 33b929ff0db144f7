package org.obnotec.tools.ctmc.parser;

/**
 * Interface containing the basics of a Type
 */
public interface Type {
    /**
     * @return String containing the type name
     */
    public String getName();
    /**
     * Verify if the parameter is type is a Type INTEGER
     * @return boolean true if is type INTEGER or false
     */
    public boolean isInteger();

    /**
     * Verify if the parameter is type is a Type BOOLEAN
     * @return boolean true if is type BOOLEAN or false
     */
    public boolean isBoolean();
    
    /**
     * Verify if the parameter is type is a Type STRING
     * @return boolean true if is type STRING or false
     */
    public boolean isString();
    
    /**
     * Verify if the parameter is type is a Type DOUBLE
     * @return boolean true if is type DOUBLE or false
     */
    public boolean isDouble();

    /**
     * Verify if a type is valid
     * @return boolean true is valid or not
     */
    public boolean isValid();
    
    /**
     * Compara a equalidade de dois objetos Type
     * @param tipo Type to contraste if is euals
     * @return boolean true if the types is the same else false
     */
    public boolean equals(Type tipo);
}
