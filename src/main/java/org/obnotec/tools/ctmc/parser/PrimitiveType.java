package org.obnotec.tools.ctmc.parser;

/**
 * enumeration contain the basic types
 */
public enum PrimitiveType implements Type{
    INTEGER("INTEGER"),
    BOOLEAN("BOOLEAN"),
    STRING("STRING"),
    DOUBLE("DOUBLE");

    protected String nome = null;

    PrimitiveType(String nome){
        this.nome = nome;
    }

    /**
     * @return String, the object name
     */
    public String getName(){
        return this.nome;
    }

    /**
     * Verify if the parameter is type is a Type INTEGER
     */
    public boolean isInteger() {
        return(this.equals(INTEGER));
    }

    /**
     * Verify if the parameter is type is a Type BOOLEAN
     */
    public boolean isBoolean() {
        return(this.equals(BOOLEAN));
    }
    
    /**
     * Verify if the parameter is type is a Type STRING
     */
    public boolean isString() {
        return(this.equals(STRING));
    }
    
    /**
     * Verify if the parameter is type is a Type DOUBLE
     */
    public boolean isDouble() {
        return(this.equals(DOUBLE));
    }
    
    /**
     * Overloads Object.equals rather than overriding it. It is false whenever this type is
     * invalid. Two valid types match when their names are equal.
     */
    public boolean equals(Type tipo) {
        boolean ret = false;
        if(this.isValid()) {
            if(tipo.isValid()) {
                ret = this.nome.equals(tipo.getName());
            } else {
                ret = tipo.equals(this);
            }
        }
        return ret;
    }
    
    /**
     * Valid means the name is non-null and non-empty. Every constant here passes a non-empty
     * literal.
     */
    public boolean isValid() {
        return((this.nome != null)&&(this.nome.length() > 0)) ;
    }
    
    public String toString() {
        return(this.nome);
    }
}
