/*
 * Adapts an IfElseExpression to IRandomParameterProvider. The parameter value is the evaluated
 * expression, and the label is its condition text, which DefinitionReferencesUpdater compares with
 * definition names.
 */
package org.obnotec.tools.spn.gui;

import org.obnotec.tools.spn.model.expressions.IfElseExpression;
import org.obnotec.tools.spn.simulator.randomvariates.IRandomParameterProvider;

class IRandomParameterProviderImpl implements IRandomParameterProvider {

	private IfElseExpression ifelse;

	public IRandomParameterProviderImpl(IfElseExpression ifelse) { 
		this.ifelse = ifelse;
	}

	@Override
	public double getParameterValue() { 
		// On failure, the exception is handed to JDialogError and 0 is returned.
		try {
			return this.ifelse.evaluate();
		} catch (Exception e) {
			JDialogError.setShowErrorMessage(true);
			JDialogError.setException(e);
		}
		
		return 0;
	}

	@Override
	public String getLabel() {
		return ifelse.getStringCondition();
	}



}
