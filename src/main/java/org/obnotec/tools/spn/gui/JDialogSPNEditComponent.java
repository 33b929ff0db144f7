package org.obnotec.tools.spn.gui;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.obnotec.tools.spn.model.Definition;
import org.obnotec.tools.spn.model.EDSPN;
import org.obnotec.tools.spn.model.Place;
import org.obnotec.tools.spn.model.RewardMeasure;
import org.obnotec.tools.spn.model.SPNComponent;
import org.obnotec.tools.spn.model.Transition;
import org.obnotec.tools.spn.model.expressions.IfElseExpression;
import org.obnotec.tools.spn.model.expressions.LogicCondition;
import org.obnotec.tools.ctmc.parser.PrimitiveType;
import org.obnotec.tools.spn.simulator.randomvariates.DefaulRandomParameterProvider;
import org.obnotec.tools.spn.simulator.randomvariates.IRandomParameterProvider;

/**
 * Superclass for JDialogs for SPN components for edit. 
 * Fields validation. Locate definitions.
 * Check special characters and Alphanumeric characteres.
 */
public abstract class JDialogSPNEditComponent extends JDialogSPN {
        
    /**
     * This is the name the component had when the dialog opened. validateName uses it to let an
     * unchanged name pass.
     */
    private String originalName;
    /**
     * These flags change only as side effects of validatePriority, validateMarking and
     * validateMultiplicity, so read them after calling the matching validator. priorityInt is set
     * true by a literal and false when a definition is used.
     */
    private boolean priorityInt;
    private boolean markingInt;
    private boolean multiplicityNumber;
    
    private JTextField nameField;
    private JTextField priorityField;
    private JTextField weightField;
    private JTextField guardExpressionField;
    private JTextField expressionField;
    private JTextField markingField;
    private JTextField multiplicityField;
    private JTextField definitionValueField;
    
    /**
     * This is set only when the multiplicity is not a plain integer. A later integer entry leaves
     * the previous expression in place.
     */
    private IfElseExpression multiplicityExpression;
    /**
     * Its runtime class decides which model list validateName searches for duplicates.
     */
    protected SPNComponent component;

    /**
     * Additional field validation.
     * @return true/false.
     * @throws java.lang.Exception if a field is not valid.
     */
    protected abstract boolean validateFields() throws Exception;        
    
    /**
     * Constructor.
     * @param parent Parent frame.
     * @param modal Type of modal.
     */
    public JDialogSPNEditComponent(Frame parent, boolean modal) {
        super(parent, modal);
    }
    
    /**
     * Set auxiliary components.
     * @param component Component.
     * @param originalName Original name.
     * @param nameField Name field.
     * @param priorityField Priority field.
     * @param weightField Weight field.
     * @param guardExpressionField Guard Expression field.
     * @param expressionField Expression field.
     * @param markingField Marking field.
     */
    protected void setComponents(SPNComponent component,
            String originalName,
            JTextField nameField,
            JTextField priorityField,
            JTextField weightField,
            JTextField guardExpressionField,
            JTextField expressionField,
            JTextField markingField) {
        // Fields not passed keep their earlier value, which is null at first. A validator whose
        // field was never set fails with a NullPointerException.
        this.component = component;        
        this.originalName = originalName;
        this.nameField = nameField;
        this.priorityField = priorityField;
        this.weightField = weightField;
        this.guardExpressionField = guardExpressionField;
        this.expressionField = expressionField;
        this.markingField = markingField;        
    }
    
    /**
     * Set auxiliary components.
     * @param component Component.
     * @param originalName Original name.
     * @param nameField Name field.
     * @param definitionValueField Definition Value field.
     */
    protected void setComponents(SPNComponent component,
            String originalName,
            JTextField nameField,
            JTextField definitionValueField) {
        this.component = component;        
        this.originalName = originalName;
        this.nameField = nameField;        
        this.definitionValueField = definitionValueField;
    }
    
    /**
     *  Set auxiliary component.
     * @param multiplicityField Multiplicity field.
     */
    protected void setComponents(JTextField multiplicityField) {
        this.multiplicityField = multiplicityField;
    }
    
    /**
     *  Verify the priority if is a number.
     * @return true/false;
     */
    protected boolean isPriorityInt() {
        return priorityInt;
    }
    
    /**
     *  Verify the marking if is a number.
     * @return true/false;
     */
    protected boolean isMarkingInt() {
        return markingInt;
    }
    
    /**
     *  Verify the multiplicity if is a number.
     * @return true/false;
     */    
    protected boolean isMultiplicityNumber() {
        return multiplicityNumber;
    }
    
    /**
     *  Get the Arc multiplicity expression.
     * @return Arc multiplicity expression
     */
    protected IfElseExpression getMultiplicityExpression() {
        return multiplicityExpression;
    }
    
    /**
     *  Get the original name of the component.
     * @return Original name of the component.
     */
    public String getOriginalName() {
        return originalName;
    }    
    
    /**
     * Locate the definition with name name.
     * @param name Name.
     * @param fieldName Field where the definition is referenced.
     * @return Definition.
     * @throws java.lang.Exception if no definition has the given name.
     */
    protected static Definition locateDefinition(String name, String fieldName) throws Exception {
        // The match ignores case, and the first hit is returned. This never returns null: a
        // missing name always throws, with fieldName as the message prefix.
        for (Definition d : EDSPN.getInstance().getDefinitions()) {
            if (d.getName().equalsIgnoreCase(name)) {
                return d;
            }
        }
        
        throw new Exception(fieldName + " makes a reference to an undefined definition.");
    }
    
    /**
     * Validate definition under priorities constraints.
     * @param d Definition.
     * @throws Exception throw exception.
     */
    protected static void validateDefinitionForPriority(Definition d) throws Exception {
        // Only INTEGER definitions pass, and only with a value above 0.
        if (d.getType() == PrimitiveType.INTEGER) {
            if (Integer.valueOf(d.getValue()) <= 0) {
                throw new Exception("Priority must be a positive integer.\nPriority makes a reference to a definition with a non-positive integer.");
            }
        }
        else {
            throw new Exception("Priority must be a positive integer.\nPriority makes a reference to a definition with a double value.");
        }
    }
    
    /**
     * Validate definition under weight constraints.
     * @param d Definition.
     * @throws Exception throw exception.
     */
    protected static void validateDefinitionForWeight(Definition d) throws Exception {
        // Definitions that are not DOUBLE are read as integers. A value that does not parse as one
        // throws NumberFormatException.
        if (d.getType() == PrimitiveType.DOUBLE) {
            if (Double.valueOf(d.getValue()) <= 0.0) {
                throw new Exception("Weight must be a positive real number.\nDefinition is out of this range.");
            }
        }                    
        else {
            if (Integer.valueOf(d.getValue()) <= 0) {
                throw new Exception("Weight must be a positive real number.\nDefinition is out of this range.");
            }
        }
    }
    
    /**
     * Validate priority field.
     * @return true/false.
     */
    protected boolean validatePriority() {
        try {
            // Text that is not an integer falls through to the definition lookup. An integer of 0
            // or below reaches the general catch and returns false.
            if (Integer.parseInt(priorityField.getText().trim()) <= 0) {
                throw new Exception("Priority must be a positive integer.");
            }                       
            priorityInt = true;            
            return true;            
        }
        catch (NumberFormatException nfe) {
            try {
                validateDefinitionForPriority(locateDefinition(priorityField.getText(), "Priority"));
                priorityInt = false;
                return true;
            }
            catch (Exception e) {
                throwException(e, priorityField);
                return false;
            }            
        }
        catch (Exception e) {
            throwException(e, priorityField);
        }        
        return false;
    }
    
    /**
     * Validate weight field.
     * @return true/false.
     */
    protected boolean validateWeight() {
        try {
            // Two forms are accepted: a positive number, or an IfElseExpression that parses and
            // evaluates. When the whole text also names a definition, that definition must be
            // positive too.
            double weight = Double.parseDouble(weightField.getText().trim());
            if (weight <= 0) {
                throw new Exception("Weight must be a positive real number.");
            }
            return true;
        }
        catch (NumberFormatException e1) {
            try {
                IfElseExpression weightExpression = IfElseExpression.parse(weightField.getText().trim());
                if (weightExpression == null) {
                    throwException(new Exception("Weight is not valid."), weightField);
                    return false;
                }                
                try {
                    weightExpression.evaluate();
                    Definition d = null;
                    try {
                        // A failed lookup only means the text is an expression rather than a
                        // single definition name.
                        d = locateDefinition(weightField.getText().trim(), "Weight");
                    }catch (Exception ignored) {
                        //Exception is irrelevant at this point
                    }
                    if (d != null) {
                        validateDefinitionForWeight(d);
                    }
                    return true;
                }
                catch (Exception e2) {
                    throwException(e2, weightField);
                    return false;
                }
            } 
            catch (Exception e) {
                // Any parse failure is reported with the same generic message.
                throwException(new Exception("Weight is not valid."), weightField);
                return false;
            }
        }
        catch (Exception e) {
            throwException(e, weightField);
        }        
        return false;
    }
    
    /**
     * Validate the name field.
     * @param fieldName Name.
     * @return true/false.
     */
    protected boolean validateName(String fieldName) {
        String name = nameField.getText().trim();
        
        if (name == null || name.isEmpty()) {
            throwException(new Exception("Name is not valid."), nameField);
            return false;
        }
        
        // An unchanged name, compared ignoring case, skips the character and duplicate checks, so
        // the component does not clash with itself. A rename that only changes case also passes
        // unchecked.
        if (!originalName.equalsIgnoreCase(name)) {
            try {
                checkSpecialCharacteres(name);
                checkAlphaCharacter(name);
                // Duplicates are searched only among components of the same kind, ignoring case.
                for (SPNComponent c : getSPNComponentsList()) {
                    if (c.getName().equalsIgnoreCase(name.trim())) {
                        throw new Exception("There is a ".concat(fieldName).concat(" with the specified name. Please enter another one."));
                    }
                }
            }
            catch (Exception e) {
                throwException(e, nameField);
                return false;
            }
        }  
        
        return true;
    }
    
    /**
     * Validate definition value field.
     * @param isDouble true/false.
     * @return true/false.
     */
    protected boolean validateDefinitionValue(boolean isDouble) {
        try {
            // This check does not trim, so blank text passes here and then fails in parsing. Every
            // failure, including empty text, shows the single "Value is not valid." message.
            if (definitionValueField.getText().isEmpty()) {
                throw new Exception("Value for the definition is required.");
            }
            if (isDouble) {
                Double.parseDouble(definitionValueField.getText().trim());                
            }
            else {
                Integer.parseInt(definitionValueField.getText().trim());
            }
            return true;            
        }
        catch (Exception e) {
            throwException(new Exception("Value is not valid."), definitionValueField);
            return false;            
        }
    }
    
    /**
     * Validate guard expression field.
     * @return true/false.
     */
    protected boolean validateGuardExpression() {        
        // An empty guard is valid. A null parse result is treated like a parse error.
        if (!guardExpressionField.getText().isEmpty()) {
            try {
                LogicCondition logicCondition = LogicCondition.parse(guardExpressionField.getText().trim());                
                if (logicCondition == null){
                    throw new Exception();
                }                
                logicCondition.evaluate();
            }
            catch (Exception e) {
                throwException(new Exception("An error occurred while evaluating the guard expression.\n"+ 
                        "Use parenthesis for establish the relationship between components.\n" +
                        "Ex.: Do not use this (#P0 = 1 OR #P1 = 2). Use this ((#P0=1)OR(#P1=2))." +
                        "\nAlso, you need to verify the name of identifier(s)."), guardExpressionField);
                return false;
            }            
        }
        return true;
    }
    
    /**
     * Validate multiplicity field.
     * @return true/false.
     * @throws java.lang.Exception if the multiplicity is not valid.
     */
    protected boolean validateMultiplicity() throws Exception {
        // Unlike the other validators, this one throws on failure instead of showing a dialog, and
        // empty text throws too. The integer parse does not trim, so " 2" takes the expression
        // path.
        if (!multiplicityField.getText().isEmpty()) {                
            try {
                if (Integer.parseInt(multiplicityField.getText()) <= 0) {
                    throw new Exception("Multiplicity for arcs must be a positive integer.");
                }
                multiplicityNumber = true;
                return true;
            } 
            catch (NumberFormatException numberFormatException) {
                Definition d;
                // This is cleared before parsing, so it reads false even if the expression then
                // fails.
                multiplicityNumber = false;                
                multiplicityExpression = IfElseExpression.parse(multiplicityField.getText().trim());
                multiplicityExpression.evaluate();                                
                d = null;
                try {
                    d = locateDefinition(multiplicityField.getText().trim(), "Arc");
                }               
                catch (Exception ignored) { 
                    //Exception is irrelevant at this point
                }                
                // A lookup hit must be a positive INTEGER definition. A plain expression only
                // needs to evaluate.
                if (d != null) {
                    if (d.getType() != PrimitiveType.INTEGER) {
                        throw new Exception("Multiplicity for arcs must be a positive integer number.\nMultiplicity makes a reference to a double definition.");
                    }
                    if (Integer.valueOf(d.getValue()) <= 0) {
                        throw new Exception("Multiplicity for arcs must be a positive integer.\nMultiplicity makes a reference to a definition with a non-positive integer.");
                    }
                }            
                return true;
            }                 
        }
        
        throw new Exception("Multiplicity for arcs must be a positive integer.");
    }
    
    /**
     * Validate reward field.
     * @return true/false.
     * @throws java.lang.Exception if the expression cannot be evaluated.
     */
    protected boolean validateReward() throws Exception {
        try {
            // A throwaway RewardMeasure is built only to evaluate the expression. Any failure is
            // replaced by one generic guidance message.
            RewardMeasure r = new RewardMeasure(nameField.getText().trim());
            r.setStringExpression(expressionField.getText().trim());
            r.setValue(expressionField.getText().trim());
            r.getExpression().evaluate();
        }
        catch (Exception ex) {
            throw new Exception(
                    "An error occurred while evaluating the expression.\n" + 
                    "Use parenthesis for establish the relationship between components.\n" + 
                    "Ex.: Do not use this (#P0 = 1 OR #P1 = 2). Use this ((#P0=1)OR(#P1=2)). \nAlso, you need to verify the name of identifier(s).");
        }
        return true;
    }
    
    /**
     * Validate marking field.
     * @return true/false.
     */
    protected boolean validateMarking() {
        try {
            // Zero is allowed here, unlike priority and multiplicity.
            if (Integer.parseInt(markingField.getText().trim()) < 0) {
                throw new Exception("Marking must be a non-negative integer.");
            }                       
            markingInt = true;            
            return true;            
        }
        catch (NumberFormatException e1) {
            try {
                validateDefinitionForMarking(locateDefinition(markingField.getText(), "Marking"));
                markingInt = false;
                return true;
            }
            catch (Exception e2) {
                throwException(e2, markingField);
                return false;
            }            
        }
        catch (Exception e) {
            throwException(e, markingField);
        }        
        return false;
    }
    
    /**
     * Validates RVGParameters map.
     * @param parameters Map.
     * @return true/false.
     * @throws java.lang.Exception if a parameter is not valid.
     */
    protected static boolean validateRVGParameters(Map<String, IRandomParameterProvider> parameters) throws Exception {
        Definition d;
        for (Map.Entry<String, IRandomParameterProvider> entry : parameters.entrySet()) {
            if (entry.getValue() instanceof IRandomParameterProviderImpl) {
                // A label containing "if(" is taken as an expression and is not checked further.
                // Entries after it are still checked.
                if (((IRandomParameterProviderImpl) entry.getValue()).getLabel().toLowerCase().contains("if(")) {
                    continue;
                }
                d = locateDefinition(((IRandomParameterProviderImpl) entry.getValue()).getLabel(), entry.getKey());
                if (d == null) {
                    throw new Exception("Parameter \"" + entry.getKey() + "\" makes a reference to an undefined definition.\n");
                }
                //Parameter must be non-negative
                if (Double.valueOf(d.getValue()) < 0) {
                    throw new Exception(
                            entry.getKey().concat(" makes a reference to a definition with a negative value.\n") +                           
                            "It is not allowed to assign negative values to distribution parameters.");
                }
            }             
            else if (entry.getValue() instanceof DefaulRandomParameterProvider) {
                // Literal parameters may be zero but not negative. Providers of other types are
                // not checked.
                if (((DefaulRandomParameterProvider) entry.getValue()).getParameterValue() < 0) {
                    throw new Exception(
                            entry.getKey() + " has a negative value.\n" +                            
                            "It is not allowed to assign negative values to distribution parameters.");
                }
            }
        }
        return true;
    }
    
    /**
     * Validate definition under markings constraints.
     * @param d Definition.
     * @return true/false.
     * @throws java.lang.Exception if the definition is not a non-negative integer.
     */
    protected static boolean validateDefinitionForMarking(Definition d) throws Exception {
        // Only non-negative INTEGER definitions are valid markings, so zero passes.
        if (d.getType() == PrimitiveType.INTEGER) {
            if (Integer.valueOf(d.getValue()) < 0) {
                throw new Exception("Marking must be a non-negative integer and it makes a reference to a definition with a negative integer.");
            }
        }
        else {
            throw new Exception("Marking must be a non-negative integer and it makes a reference to a double definition.");
        }
        return true;
    }
    
    /**
     * This copies the model list that matches the component's kind. Any other kind, or a null
     * component, gives an empty list, so no duplicate is found.
     */
    private List<? extends SPNComponent> getSPNComponentsList () {
        List<SPNComponent> list = new ArrayList<>();
        
        if (component instanceof Transition) {
            for (SPNComponent t : EDSPN.getInstance().getTransitions()) {
                list.add(t);
            }
        }
        else if (component instanceof Place) {
            for (SPNComponent t : EDSPN.getInstance().getPlaces()) {
                list.add(t);
            }
        }
        else if (component instanceof RewardMeasure) {
            for (SPNComponent t : EDSPN.getInstance().getRewardMeasures()) {
                list.add(t);
            }
        }
        else if (component instanceof Definition) {
            for (SPNComponent t : EDSPN.getInstance().getDefinitions()) {
                list.add(t);
            }
        }
        
        return list;
    }
    
    /**
     * Nothing is thrown. This shows a modal error with no owner window, then returns focus to the
     * field.
     */
    private void throwException(Exception e, JTextField field) {
        JOptionPane.showMessageDialog(null, e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
        field.requestFocus();
    }
}
