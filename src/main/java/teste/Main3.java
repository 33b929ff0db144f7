/*
 * Builds a reliability block diagram of three exponential blocks in series, each given an
 * availability of 0.9, then prints the model and its availability. Each block's failure and repair
 * labels go into one label set, which becomes part of a static application object before the
 * series block becomes the model's root.
 */
package teste;

import java.util.ArrayList;

import org.obnotec.tools.rbd.blocks.Block;
import org.obnotec.tools.rbd.blocks.BlockExponential;
import org.obnotec.tools.rbd.blocks.BlockSeries;
import org.obnotec.tools.rbd.blocks.InputParameter;
import org.obnotec.tools.rbd.blocks.RBDModel;
import org.obnotec.tools.rbd.evaluatorrbd.ApplicationRBD;
import org.obnotec.tools.rbd.evaluatorrbd.LabelSet;
import org.obnotec.tools.rbd.evaluatorrbd.RBDLabel;
import org.obnotec.tools.rbd.graphrbd.GraphViewRBD;

public class Main3 {

	public static void main(String[] args) {
		
		
		RBDModel model = new RBDModel("exemplo");
		
		RBDLabel lf1 = new RBDLabel("bf1", 1000.0);
		RBDLabel lr1 = new RBDLabel("br1", 10.0);
		BlockExponential b1 = new BlockExponential("b1", lf1, lr1);
		// The block takes an availability figure as its input instead of its failure and repair
		// label values.
		b1.setParameterType( InputParameter.AVAILABILITY );
		b1.setParameterValue( 0.9 );
		
		RBDLabel lf2 = new RBDLabel("bf2", 1000.0);
		RBDLabel lr2 = new RBDLabel("br2", 10.0);
		BlockExponential b2 = new BlockExponential("b2", lf2, lr2);
		b2.setParameterType( InputParameter.AVAILABILITY );
		b2.setParameterValue( 0.9 );
		
		RBDLabel lf3 = new RBDLabel("bf3", 1000.0);
		RBDLabel lr3 = new RBDLabel("br3", 10.0);
		BlockExponential b3 = new BlockExponential("b3", lf3, lr3);
		b3.setParameterType( InputParameter.AVAILABILITY );
		b3.setParameterValue( 0.9 );
		

		
		BlockSeries series1 = new BlockSeries("series1" );
		ArrayList< Block > arr = new ArrayList< Block >();
		arr.add(b1);
		arr.add(b2);
		arr.add(b3);
		
		// The list's order, b1 then b2 then b3, is the order the series block receives.
		series1.setBlocks( arr );
		
		LabelSet labelSet = new LabelSet();
		
		// The list holds all six labels, a failure and a repair label for each block, in block
		// order.
		ArrayList labels = new ArrayList();
		labels.add(lf1);
		labels.add(lr1);
		labels.add(lf2);
		labels.add(lr2);
		labels.add(lf3);
		labels.add(lr3);
		
		labelSet.setLabels( labels );
		
		// This static field is set before the model gets its root block and before availability is
		// asked for; its second argument is null.
		GraphViewRBD.app = new ApplicationRBD( model, null, labelSet );

		
		// Without this call, the model would not have the series of three blocks as its root.
		model.setModel( series1 );
		
		System.out.println( model );
		
		System.out.println( model.getAvailability() );
		

		
	}

}
