/*
 * Builds a two-column form with one label and one text field for each parameter name in the given
 * map, each field pre-filled with its provider's label. getDistributionParameter hands back the
 * raw text of every field under the distribution name. getAttributes re-reads the same text into
 * parameter providers: a constant when it parses as a double, otherwise an IfElseExpression.
 * checkValidity and getRandomVariate pass those providers, with the distribution name, to
 * RandomVariateFactory. The constructor must build the column panels in initComponents before
 * initTextBoxes adds rows to them.
 */
package org.obnotec.tools.drbd.gui;

import java.util.HashMap;
import java.util.Map;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import org.obnotec.tools.drbd.DistributionParameter;
import org.obnotec.tools.spn.model.expressions.IfElseExpression;
import org.obnotec.tools.spn.simulator.randomvariates.DefaulRandomParameterProvider;
import org.obnotec.tools.spn.simulator.randomvariates.IRandomParameterProvider;
import org.obnotec.tools.spn.simulator.randomvariates.RandomVariateFactory;
import org.obnotec.tools.spn.simulator.randomvariates.RandomVariateGenerator;

/**
 * This class offers the possibility to organize and update contents of JComponents by JPanels
 */
public class JPanelProperties extends javax.swing.JPanel {

     /** Name of the probability distribution. */
    private String variableName;
    
    /**
     * Read only by initTextBoxes, to name the rows and seed the fields; all later reads go through
     * textFields instead.
     */
    private Map<String, IRandomParameterProvider> attributes;
    /**
     * One field per parameter name, keyed like attributes, and the source for both
     * getDistributionParameter and getAttributes.
     */
    private Map<String, JTextField> textFields;
    private javax.swing.JPanel jPanelLabels;
    private javax.swing.JPanel jPanelTextFields;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    
     /** Creates new form */
    public JPanelProperties(String variableName, Map<String, IRandomParameterProvider> attributes) {
        this.attributes = attributes;
        this.variableName = variableName;
        textFields = new HashMap<String, JTextField>();
        // Must run before initTextBoxes, which adds rows to jPanelLabels and jPanelTextFields and
        // would hit null panels otherwise.
        initComponents();
        initTextBoxes();
    }
    
    /**
     * Copies the text unparsed, so a value such as "abc" is passed on exactly as typed.
     */
    public DistributionParameter getDistributionParameter(){
        Map<String, String> parameters = new  HashMap<String, String>();
        
        for(String k: textFields.keySet()){
            String v = textFields.get(k).getText();
            parameters.put(k, v);
        }
        
        return new DistributionParameter(variableName, parameters);
    }
    
    public Map<String, JTextField> getTextFields() {
        return textFields;
    }
    
    public String getVariableName() {
        return variableName;
    }
    
    /**
     * Returns false only for an IllegalArgumentException from the factory; any other exception
     * reaches the caller.
     */
    public boolean checkValidity() throws Exception{
        try{
            RandomVariateFactory.getRandomVariate(variableName, getAttributes());
            return true;
        }catch(IllegalArgumentException e){
            return false;
        }
    }
    
    
    /**
     * Prints the name and each parsed value to standard output, then builds the generator. Each
     * getAttributes call re-parses every field into new providers.
     */
    public RandomVariateGenerator getRandomVariate() throws Exception{
        System.out.println(variableName);
        for(String attrname: getAttributes().keySet()){
            System.out.println(attrname+", "+getAttributes().get(attrname).getParameterValue());
        }
        return RandomVariateFactory.getRandomVariate(variableName, getAttributes());
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        jScrollPane1 = new javax.swing.JScrollPane();
        jPanelLabels = new javax.swing.JPanel();
        jScrollPane2 = new javax.swing.JScrollPane();
        jPanelTextFields = new javax.swing.JPanel();

        // Zero rows with one column lets the grid add a row for each component, so both columns
        // grow one row per parameter.
        jPanelLabels.setLayout(new java.awt.GridLayout(0, 1));

        jScrollPane1.setViewportView(jPanelLabels);

        jPanelTextFields.setLayout(new java.awt.GridLayout(0, 1));

        jScrollPane2.setViewportView(jPanelTextFields);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The label column is fixed at 170 pixels; the field column prefers 256 and takes any
        // extra width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 170, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 256, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jScrollPane1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 289, Short.MAX_VALUE)
                    .addComponent(jScrollPane2))
                .addContainerGap())
        );
    }

    /**
     * Labels and fields are added in the same loop, so row i of each column belongs to the same
     * parameter, in the map's key order.
     */
    private void initTextBoxes() {
        for (String property : attributes.keySet()) {
            JPanel temp1 = new JPanel();
            JPanel temp2 = new JPanel();
            JLabel label = new JLabel(property + ":");
            JTextField textField = new JTextField(20);
            // String concatenation turns a null label into the text "null".
            textField.setText( ""+attributes.get(property).getLabel());

            temp1.add(label);
            temp2.add(textField);

            jPanelLabels.add(temp1);
            jPanelTextFields.add(temp2);
            
            textFields.put(property, textField);
        }
    }
    
    /**
     * Example: "2.5" becomes a constant provider returning 2.5. Text that is neither a double nor
     * parseable by IfElseExpression.parse (null result) leaves that name out, so the factory gets
     * fewer parameters than there are fields.
     */
    private Map<String, IRandomParameterProvider> getAttributes() throws IllegalArgumentException {
        
        Map<String, IRandomParameterProvider> attrs = new HashMap<String, IRandomParameterProvider>();
        
        for (String name : textFields.keySet()) {
            try {
                
                attrs.put(name, new DefaulRandomParameterProvider(Double.parseDouble(textFields.get(name).getText()) ) );
                
            } catch (NumberFormatException nfe) {
                //then try a conditional expression 
                IfElseExpression ifElseExpression = IfElseExpression.parse(textFields.get(name).getText());
                if (ifElseExpression != null) {
                    
                    // Anonymous classes cannot declare constructors, so init stores the expression
                    // and returns this, letting the new provider be put into the map in one
                    // expression.
                    attrs.put(name, new IRandomParameterProvider() {
                        private IfElseExpression ifelse;
                        public double getParameterValue() {
                            try{
                                // If evaluation throws, the message goes to standard error and the
                                // parameter value becomes 0.
                                return ifelse.evaluate();
                            } catch (Exception ex) {
                                System.err.println(ex.getMessage());
                                return 0;
                            }
                        }
                           
                        public String getLabel() {
                            // The condition text is what initTextBoxes would show if this provider
                            // seeded a new form.
                            return ifelse.getStringCondition();
                        }
                        private IRandomParameterProvider init(IfElseExpression ifelse ) {
                            this.ifelse = ifelse;
                            return this;
                        }
                    }.init(ifElseExpression));
                }
            }
        }
        
        return attrs;
    }
}
