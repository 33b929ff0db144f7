/*
 * Finds where the model refers to one definition by name, and can reset those spots to defaults.
 * Each process method runs in two modes: with remove false it appends one bullet line per match to
 * sb and counts it; with remove true it overwrites the matched field. Both passes read
 * transitions, places, arcs and reward measures from the EDSPN singleton.
 * confirmUpdateOfReferences only lists and asks. removeAllReferences lists, asks, clears and then
 * calls makeEDSPN.
 */
package org.obnotec.tools.spn.gui;

import com.elteren.gui.JFrameDesdacTool;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JOptionPane;

import org.obnotec.tools.spn.model.ArcInhibitor;
import org.obnotec.tools.spn.model.ArcInput;
import org.obnotec.tools.spn.model.ArcOutput;
import org.obnotec.tools.spn.model.Definition;
import org.obnotec.tools.spn.model.EDSPN;
import org.obnotec.tools.spn.model.Place;
import org.obnotec.tools.spn.model.RewardMeasure;
import org.obnotec.tools.spn.model.Transition;
import org.obnotec.tools.spn.model.TransitionExponential;
import org.obnotec.tools.spn.model.TransitionImmediate;
import org.obnotec.tools.spn.simulator.randomvariates.DefaulRandomParameterProvider;
import org.obnotec.tools.spn.simulator.randomvariates.IRandomParameterProvider;
import org.obnotec.tools.spn.simulator.randomvariates.RandomVariateFactory;

public class DefinitionReferencesUpdater {

	private final Definition definition;
	/**
	 * Set by checkReferencesTo. removeReferencesTo leaves it alone, so after a removal it still
	 * holds the count that was shown in the dialog.
	 */
	private int numberOfReferences;
	private StringBuilder sb;

	public DefinitionReferencesUpdater(Definition definition) {
		this.definition = definition;
	}

	public int getNumberOfReferences() {
		return numberOfReferences;
	}

	public boolean confirmUpdateOfReferences() {
		sb = new StringBuilder();

		try {
			// Called on the selected SPN's graph view before the scan. An exception here, or
			// anywhere in this try, returns false without showing any dialog.
			JFrameDesdacTool.getInstance().getSelectedSPN().getGraphView().makeEDSPN();
			checkReferencesTo();
			// An empty report means no match was found, so the caller may go ahead without a
			// dialog.
			if(sb.toString().isEmpty()) return true;

			// This call matches the one in removeAllReferences except for the final boolean
			// argument.
			JDialogDefinitionReferencesConfirmation dialog = new JDialogDefinitionReferencesConfirmation(null, true, 
					"###########################################\nREFERENCES TO THE DEFINITION ".				
					concat(this.definition.getName().toUpperCase()).
					concat("\n###########################################")				
					.concat(sb.toString()), numberOfReferences, definition.getName(), true);
			dialog.setLocationRelativeTo(null);
			dialog.setVisible(true);		
			// The answer is whatever the dialog reports once setVisible has returned.
			return dialog.canProceed();
		} catch (Exception e) {
			return false;
		}
	}


	/**
	 * Returns true when nothing refers to the definition or all references were cleared. Returns
	 * false when the user declines, with no message, or on any exception, after an error dialog.
	 * Unlike confirmUpdateOfReferences, it does not call makeEDSPN before the scan.
	 */
	public boolean removeAllReferences() {
		sb = new StringBuilder();

		try {
			checkReferencesTo();
			if(sb.toString().isEmpty()) return true;
			JDialogDefinitionReferencesConfirmation dialog = new JDialogDefinitionReferencesConfirmation(null, true, 
					"###########################################\nREFERENCES TO THE DEFINITION ".				
					concat(this.definition.getName().toUpperCase()).
					concat("\n###########################################")				
					.concat(sb.toString()), numberOfReferences, definition.getName(), false);

			dialog.setLocationRelativeTo(null);
			dialog.setVisible(true);

			if(!dialog.canProceed()) return false;

			// Repeats the same match tests as the check pass, so exactly the listed spots are
			// reset.
			removeReferencesTo();

			JFrameDesdacTool.getInstance().getSelectedSPN().getGraphView().makeEDSPN();
			JOptionPane.showMessageDialog(null, "References have been successfully removed.", 
					"Information", JOptionPane.INFORMATION_MESSAGE);
			return true;
		} catch (Exception e) {	
			JOptionPane.showMessageDialog(null, "An error occured while updating references to the definition.\nPlease check the model and makes adjustments as needed.",  "Error", JOptionPane.ERROR_MESSAGE);
			return false;
		}

	}


	/**
	 * Resets only the counter, not sb. Both callers create a fresh StringBuilder first. Report
	 * lines come out grouped in order: transitions, places, arcs, metrics.
	 */
	private void checkReferencesTo() throws Exception {	
		numberOfReferences = 0;
		processTransitions(sb,false);		
		processPlaces(sb,false);	
		processArcs(sb,false);	
		processMetrics(sb,false);
	}

	private void removeReferencesTo()  throws Exception {
		processTransitions(sb, true);		
		processPlaces(sb, true);	
		processArcs(sb, true);	
		processMetrics(sb, true);		
	}


	/**
	 * A single transition can add several lines, one each for priority, guard, and weight or
	 * distribution parameter. The priority must equal the name ignoring case. On remove, it resets
	 * to 1 with an empty string form.
	 */
	private void processTransitions(StringBuilder sb, boolean remove) throws Exception {
		for (Transition transition : EDSPN.getInstance().getTransitions()) {									//Check priorities
			if(transition.getStringPriority() != null && transition.getStringPriority().equalsIgnoreCase(definition.getName())) { 
				if(remove) {
					transition.setPriority(1);
					transition.setStringPriority("");
				} else {
					sb.append("\n• Transition ").append(transition.getName().toUpperCase()).append(": reference located in the priority.");
					numberOfReferences++;
				}
			}

			// Guards, weights, metrics and arc multiplicities use a case-insensitive substring
			// test. For example, a definition named "MTTF" matches the guard "#P1 > mttf*2".
			if(transition.getStringLogicCondition() != null && !transition.getStringLogicCondition().isEmpty() && transition.getStringLogicCondition().toLowerCase().contains(definition.getName().toLowerCase())) {									//Guard expression
				if(remove) {
					transition.setStringLogicCondition(null);
				} else {
					sb.append("\n• Transition ").append(transition.getName().toUpperCase()).append(": reference located in the guard expression.");
					numberOfReferences++;
				}				
			}


			// An immediate transition's weight falls back to the fixed value 1 with no expression.
			if(transition instanceof TransitionImmediate) {										//Weights of immediate transitions
				TransitionImmediate it = (TransitionImmediate)transition;
				if(it.getWeightExpression() != null && (it.getWeightExpression().getStringCondition().toLowerCase().contains(definition.getName().toLowerCase()))) {
					if(remove) {
						it.setWeight(1);
						it.setWeightExpression(null);
					} else {
						sb.append("\n• Transition ").append(transition.getName().toUpperCase()).append(": reference located in the weight.");					
						numberOfReferences++;
					}


				}
			} else if(transition instanceof TransitionExponential) {
				TransitionExponential te = (TransitionExponential)transition;
				// Only parameters of type IRandomParameterProviderImpl are checked. Their label
				// must equal the name ignoring case. Each matching parameter counts separately;
				// two such parameters add 2.
				Iterator<Map.Entry<String, IRandomParameterProvider>> it = te.getRandomVariateGenerator().
						getAttributes().entrySet().iterator();	

				Map.Entry<String, IRandomParameterProvider> entry;
				while(it.hasNext()) {
					entry = it.next();

					if(entry.getValue() instanceof IRandomParameterProviderImpl && ((IRandomParameterProviderImpl)entry.getValue()).getLabel().equalsIgnoreCase(definition.getName())) {
						if(remove) {  
							// On remove, the whole distribution is replaced by an Exponential with
							// "Mean delay" 1, whatever its former type was. The loop keeps
							// iterating the old generator's map, so each further match builds the
							// same replacement again.
							Map<String, IRandomParameterProvider> map = new HashMap<String, IRandomParameterProvider>();									
							map.put("Mean delay", new DefaulRandomParameterProvider(1));
							te.setRandomVariateGenerator(RandomVariateFactory.getRandomVariate("Exponential", map));
						} else {
							sb.append("\n• Transition ").append(transition.getName().toUpperCase()).append(": reference located in the probability distribution. ");
							sb.append("\n   Parameter \"");
							sb.append(entry.getKey());
							sb.append("\" makes a reference to the definition.");							
							numberOfReferences++;	
						}
					}

				}

			}

		}
	}

	private void processPlaces(StringBuilder sb, boolean remove) throws Exception {
		for (Place p : EDSPN.getInstance().getPlaces()) {									//Check markings			
			// The marking is trimmed and must equal the name ignoring case, so " N " matches a
			// definition named "n". On remove, the numeric marking and both string markings become
			// 0.
			if(p.getInitialStringMarking() != null && p.getInitialStringMarking().trim().equalsIgnoreCase(definition.getName())) {
				if(remove) {
					p.setMarking(0);
					p.setInitialStringMarking("0");
					p.setStringMarking("0");
				} else {
					sb.append("\n• Place ").append(p.getName().toUpperCase()).append(": reference located in the marking.");
					numberOfReferences++;
				}
			}
		}
	}

	private void processMetrics(StringBuilder sb, boolean remove) throws Exception {
		for (RewardMeasure r : EDSPN.getInstance().getRewardMeasures()) {									//Check metric expressions			
			// On remove, both the parsed expression and its text are set to null.
			if(r.getStringExpression() != null && r.getStringExpression().toLowerCase().contains(definition.getName().toLowerCase())) {
				if(remove) {
					r.setExpression(null);
					r.setStringExpression(null);
				} else {
					sb.append("\n• Metric ").append(r.getName().toUpperCase()).append(": reference located in the expression.");
					numberOfReferences++;
				}
			}
		}
	}

	/**
	 * Arcs are reached through their transitions, so report lines are grouped per transition as
	 * input, output, then inhibitor. A null arc list is skipped. On remove, a matching arc gets
	 * multiplicity 1 and no expression.
	 */
	private void processArcs(StringBuilder sb, boolean remove) throws Exception {
		for (Transition t : EDSPN.getInstance().getTransitions()) { 									//Check transitions			
			if(t.getArcInputs() != null) {							//Check input arcs
				for (ArcInput arcInput : t.getArcInputs()) {	
					if(arcInput.getMultiplicityExpression() != null && arcInput.getMultiplicityExpression().getStringCondition() != null && (arcInput.getMultiplicityExpression().getStringCondition().toLowerCase().contains(definition.getName().toLowerCase()))) {
						if(remove) {
							arcInput.setMultiplicity(1);
							arcInput.setMultiplicityExpression(null);
						} else {
							sb.append("\n• Input arc of the transition ").append(t.getName().toUpperCase()).append(": reference located in the multiplicity expression.");
							numberOfReferences++;
						}					
					}
				}
			}

			if(t.getArcOutputs() != null) {								//Check output arcs
				for (ArcOutput arcOutput : t.getArcOutputs()) {	
					if(arcOutput.getMultiplicityExpression() != null && arcOutput.getMultiplicityExpression().getStringCondition() != null && (arcOutput.getMultiplicityExpression().getStringCondition().toLowerCase().contains(definition.getName().toLowerCase()))) {
						if(remove) {
							arcOutput.setMultiplicity(1);
							arcOutput.setMultiplicityExpression(null);
						} else {
							sb.append("\n• Output arc of the transition ").append(t.getName().toUpperCase()).append(": reference located in the multiplicty expression.");
							numberOfReferences++;
						}					
					}
				}
			}						

			if(t.getArcInhibitors() != null) {								//Check inhibitor arcs
				for (ArcInhibitor arcInhibitor : t.getArcInhibitors()) {	
					if(arcInhibitor.getMultiplicityExpression() != null && arcInhibitor.getMultiplicityExpression().getStringCondition() != null && (arcInhibitor.getMultiplicityExpression().getStringCondition().toLowerCase().contains(definition.getName().toLowerCase()))) {					
						if(remove) {
							arcInhibitor.setMultiplicity(1);
							arcInhibitor.setMultiplicityExpression(null);
						} else {
							sb.append("\n• Inhibitor arc of the transition ").append(t.getName().toUpperCase()).append(": reference located in the multiplicty expression.");
							numberOfReferences++;
						} 
					}
				}
			}			
		}
	}	

}
