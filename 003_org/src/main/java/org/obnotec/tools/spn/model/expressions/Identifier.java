/*
 * Names a delay parameter or a place of the current EDSPN model and reads its live value on
 * demand. The model comes from ModelGenerator while ProjectDesdac reports an import in progress,
 * and from GraphView otherwise, and it is chosen again on each parse and evaluate call. parse
 * checks the name syntax, then accepts the name only if a delay parameter or place with exactly
 * that name exists. evaluate repeats the lookup, so its result reflects the model at call time,
 * not the value stored at parse.
 */
package org.obnotec.tools.spn.model.expressions;

import com.elteren.entities.ProjectDesdac;

import java.io.Serializable;

import org.obnotec.tools.spn.gui.graphview.GraphView;
import org.obnotec.tools.spn.model.DelayParameter;
import org.obnotec.tools.spn.model.EDSPN;
import org.obnotec.tools.spn.model.Place;
import org.obnotec.tools.spn.simulator.entities.ModelGenerator;

public class Identifier implements Serializable{
	private static final long serialVersionUID = 5185493280236746516L;
	
	private String identifier;
	private double value;
	
	
	public double getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}

	public Identifier(String identifier) {
		super();
		this.identifier = identifier;
	}

	public Identifier(String identifier, double value) {
		super();
		this.identifier = identifier;
		this.value = value;
	}

	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}
	
	/**
	 * Requires a leading letter followed only by letters, digits and underscores: "p_1" passes and
	 * "1p" fails; empty text throws ArrayIndexOutOfBoundsException at array[0].
	 */
	public static boolean isValid(String text){

		char[] array = text.toCharArray();
		char c;

		if(!Character.isLetter(array[0])){
			return false;
		}

		for (int i = 0; i < array.length; i++) {
			c = array[i];

			if (!Character.isDigit(c) && !Character.isLetter(c) && c != '_') {
				return false;
			}
		}

		return true;
	}
	
	public boolean isValid(){
		return isValid(identifier);
	}
	
	public static Identifier parse(String text){
		if(!isValid(text)){
			return null;
		}
		EDSPN edspn = null;
		if (ProjectDesdac.isIsImpoting()) {
			edspn = ModelGenerator.getEdspn();
		}
		else {
			edspn = GraphView.getEdspn();
		}

		DelayParameter delayParameter;

		// Delay parameters are searched before places, so a name used by both resolves to the
		// parameter.
		for(int i=0; i < edspn.getDelayParameters().size(); i++){
			delayParameter = (DelayParameter)edspn.getDelayParameters().get(i);
			if(text.equals(delayParameter.getName())){
				return new Identifier(text, delayParameter.getValue());
			}
		}

		Place place;
		for(int i=0; i < edspn.getPlaces().size(); i++){
			place = (Place)edspn.getPlaces().get(i);
			if(text.equals(place.getName())){
				// A place match leaves value at its default of 0.0; the place's marking is read
				// only by evaluate.
				return new Identifier(text);
			}
		}
		
		return null;
	}
	
	public double evaluate(){
		
		EDSPN edspn = null;
		if (ProjectDesdac.isIsImpoting()) {
			edspn = ModelGenerator.getEdspn();
		}
		else {
			edspn = GraphView.getEdspn();
		}

		DelayParameter delayParameter;

		for(int i=0; i < edspn.getDelayParameters().size(); i++){
			delayParameter = (DelayParameter)edspn.getDelayParameters().get(i);
			if(identifier.equals(delayParameter.getName())){
				return delayParameter.getValue();
				
			}
		}
		Place place;
		for(int i=0; i < edspn.getPlaces().size(); i++){
			place = (Place)edspn.getPlaces().get(i);
			if(identifier.equals(place.getName())){
				return place.getMarking();
				
			}
		}
		
		// -1 is returned when the name matches no delay parameter or place in the current model.
		return -1;
	}
	
	@Override
	public String toString() {
		return identifier;
	}
}
