/*
 * Script function bfs builds a CTMC from the SPN model passed as parameter 0. A CTMCGenerator does
 * the building and is also given the string parameter 1. The result is registered in the runtime
 * under the CTMC's own id, and the function returns 0.
 */
package org.obnotec.tools.parser.model.spn.functions;

import java.io.File;

import org.obnotec.tools.parser.model.AbstractFunction;
import org.obnotec.tools.parser.model.CTMCModel;
import org.obnotec.tools.parser.model.ExecutionRuntime;
import org.obnotec.tools.parser.model.Function;
import org.obnotec.tools.parser.model.SPNModel;
import org.obnotec.tools.parser.model.Script;
import org.obnotec.tools.parser.model.spn.CTMCGenerator;

@Function(name = "bfs")
public class BreadthFirstFunction extends AbstractFunction {
	/**
	 * Standalone entry point that runs one fixed script file through a fresh ExecutionRuntime.
	 */
	public static void main(String[] args) {
		new ExecutionRuntime().runScript(new Script(new File("models/imdougras.mry")));
	}
	
	public BreadthFirstFunction() {
		super("bfs");
	}

	@Override
	public double execute() {
		CTMCModel model = bfs();
		this.getRuntime().addModel(model.getId(), model);
		return 0;
	}

	private CTMCModel bfs() {
		SPNModel m = (SPNModel) this.getModelParameter("0");
		String expStr = this.getStringParameter("1");
		// The CTMC id is the SPN id plus "_ctmc", so model "m1" yields "m1_ctmc", and execute
		// registers the model under that key.
		CTMCGenerator generator = new CTMCGenerator(m, expStr, m.getId() + "_ctmc");
		generator.generate();
		return generator.getCTMCModel();
	}
}
