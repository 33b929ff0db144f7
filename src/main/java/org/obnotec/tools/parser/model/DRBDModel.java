/*
 * Builds a stochastic Petri net for a dynamic reliability block diagram on the inherited net. Each
 * call turns one diagram construct into places and transitions named from a block id plus suffixes
 * such as _up, _down, _fail and _repair. Components get a timed up/down cycle. Series, parallel,
 * k-out-of-n and spare groups get immediate fail/repair transitions whose enabling functions test
 * children's token counts. Dependencies and shared repair resources look up and rewire places and
 * transitions added earlier by name, so the blocks they name must be added first.
 */
package org.obnotec.tools.parser.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.tuple.Pair;

/**
 * One token in a block's _up place means the block works; one in _down means it has failed.
 */
public class DRBDModel extends SPNModel
{

	/**
	 * Components added through addComponent, keyed by block name.
	 */
	private Map<String, Block>                      blocks;
	/**
	 * Each (cleft, cright) pair passed to addSDEPBlock, in call order.
	 */
	private List<Pair<String, String>>              dependencies;
	/**
	 * Name of the diagram's root block; the net itself never reads it.
	 */
	private String                                  topBlock;
	/**
	 * Warm spares keyed by the spare's block name, so addSHAREDBlock can find and rewire their
	 * inactive repair path.
	 */
	private Map<String, WarmReplication>	inWarmStandBY;

	public DRBDModel(Script script, String name)
	{
		super(script, name);
		this.blocks = new HashMap<String, Block>();
		this.dependencies = new ArrayList<Pair<String, String>>();
		this.inWarmStandBY = new HashMap<String, DRBDModel.WarmReplication>();
	}

	/**
	 * A copy for a simulation worker: new block maps over the same blocks and the same net.
	 */
	public static DRBDModel getDRBDClone(DRBDModel model, boolean copyNet)
	{
		return new DRBDModel(model);
	}

	/**
	 * The maps and list are new containers holding the same entries, so Block objects and
	 * WarmReplication records are shared with the source model.
	 */
	public DRBDModel(DRBDModel model)
	{
		super(model);
		this.blocks = new HashMap<String, Block>(model.blocks);
		this.dependencies = new ArrayList<Pair<String, String>>(model.dependencies);
		this.topBlock = model.topBlock;
		this.inWarmStandBY = new HashMap<String, DRBDModel.WarmReplication>(model.inWarmStandBY);
	}
	
	/**
	 * Registers the block and adds its two-state cycle: name_up starts with one token, name_fail
	 * moves it to name_down, and name_repair moves it back.
	 */
	public void addComponent(Block comp)
	{
		blocks.put(comp.getName(), comp);
		Place pup = new Place(comp.getName() + "_up", new NumberLiteral(1.0));
		Place pdown = new Place(comp.getName() + "_down");
		TimedTransition tfail = new TimedTransition(comp.getName() + "_fail", this);

		SPNModel.Arc ain = new SPNModel.Arc(pup.getName());
		SPNModel.Arc aout = new SPNModel.Arc(pdown.getName());
		tfail.addInputArc(ain);
		tfail.addOutputArc(aout);

		// The block's flag picks the delay source: an exponential expression through setDelay, or
		// a dictionary describing another distribution through setRandomVariateDelay.
		if (comp.isExponentialMTTF())
			tfail.setDelay(comp.getMTTF());
		else
			tfail.setRandomVariateDelay(comp.getNonExponentialMTTF());

		TimedTransition trepair = new TimedTransition(comp.getName() + "_repair", this);
		SPNModel.Arc ain2 = new SPNModel.Arc(pdown.getName());
		SPNModel.Arc aout2 = new SPNModel.Arc(pup.getName());

		trepair.addInputArc(ain2);
		trepair.addOutputArc(aout2);

		if (comp.isExponentialMTTR())
			trepair.setDelay(comp.getMTTR());
		else
			trepair.setRandomVariateDelay(comp.getNonExponentialMTTR());

		// Places and transitions join the net only after all arcs are set, so later lookups by
		// name find complete elements.
		this.addPlace(pdown);
		this.addPlace(pup);
		this.addTransition(tfail);
		this.addTransition(trepair);
	}

	/**
	 * Makes cright depend on cleft, and both must already exist because cright_repair is fetched
	 * by name.
	 */
	public void addSDEPBlock(String cleft, String cright)
	{
		Pair<String, String> p = Pair.of(cleft, cright);
		dependencies.add(p);
		String itfailName = cright + "_itfail";
		// Despite the variable name, this is the forced-failure transition cright_itfail.
		SPNModel.ImmediateTransition itrepair = new ImmediateTransition(itfailName,this);

		SPNModel.Arc inb1 = new SPNModel.Arc(cleft + "_up");
		SPNModel.Arc inb2 = new SPNModel.Arc(cleft + "_down");

		SPNModel.Arc inputArc = new SPNModel.Arc(cright + "_up");
		SPNModel.Arc outputArc = new SPNModel.Arc(cright + "_down");

		// The inhibitor on cleft_up lets cright_itfail fire only while cleft is down, and it then
		// moves cright's token from up to down at once.
		itrepair.addInhibitorArc(inb1);
		itrepair.addInputArc(inputArc);
		itrepair.addOutputArc(outputArc);
		this.addTransition(itrepair);

		// The inhibitor on cleft_down blocks cright's repair until cleft is back up.
		SPNModel.Transition trepair = getTransition(cright+"_repair");
		trepair.addInhibitorArc(inb2);

	}

	public void addParallelBlock(String name, List<String> blocks)
	{
		addGroupingOfBlocks(name, blocks, "PARALLEL");
	}

	public void addSeriesBlock(String name, List<String> blocks)
	{
		addGroupingOfBlocks(name, blocks, "SERIES");
	}

	/**
	 * Gives the group an up/down pair driven only by enabling functions over the children's up
	 * places, so the children need no arcs to the group.
	 */
	private void addGroupingOfBlocks(String name, List<String> blocks, String type)
	{
		Place pup, pdown;

		pup = new Place(name + "_up", 1);
		pdown = new Place(name + "_down");

		ImmediateTransition tfail = new ImmediateTransition(name + "_fail", this);
		ImmediateTransition trepair = new ImmediateTransition(name + "_repair", this);

		Arc in1 = new SPNModel.Arc(pup.getName());
		Arc out1 = new SPNModel.Arc(pdown.getName());

		Arc in2 = new SPNModel.Arc(pdown.getName());
		Arc out2 = new SPNModel.Arc(pup.getName());

		tfail.addInputArc(in1);
		tfail.addOutputArc(out1);
		trepair.addInputArc(in2);
		trepair.addOutputArc(out2);

		String connector = null;
		// A series group fails when any child is down (OR); a parallel group fails only when every
		// child is down (AND).
		switch (type.toUpperCase())
		{
			case "SERIES":
				connector = "OR";
				break;
			case "PARALLEL":
				connector = "AND";
				break;
			default:
				throw new RuntimeException("Something is wrong... (DRBDModel line 130)");
		}

		StringBuilder exp = new StringBuilder();
		// Series over [A, B] gives (#A_up=0)OR(#B_up=0)OR before the trim.
		for (String block : blocks)
		{
			exp.append("(#").append(block).append("_up").append("=0)").append(connector);
		}

		// Removes the trailing connector; with an empty list the start index is negative and
		// StringBuilder.delete throws StringIndexOutOfBoundsException.
		exp.delete(exp.length() - connector.length(), exp.length());

		tfail.setEnablingFunction(exp.toString());
		// Repair is enabled exactly when the failure condition no longer holds, so the group token
		// follows the children's state.
		trepair.setEnablingFunction("NOT(" + exp.toString() + ")");

		this.addPlace(pup);
		this.addPlace(pdown);
		this.addTransition(tfail);
		this.addTransition(trepair);
	}

	public void setTopBlock(String topBlock)
	{
		this.topBlock = topBlock;
	}

	public String getTopBlock()
	{
		return topBlock;
	}

	/**
	 * Counts failed children in id_downs by hooking arcs onto each child's existing fail and
	 * repair transitions, so every listed child must already be in the net.
	 */
	public void addKOutOfNBlock(String id, int k, List<String> blocks)
	{
		Place pup, pdown, pdowns;

		pup = new Place(id + "_up", 1);
		pdown = new Place(id + "_down");
		pdowns = new Place(id + "_downs");

		for (String blockName : blocks)
		{
			Arc ain = new SPNModel.Arc(pdowns.getName());
			Arc aout = new SPNModel.Arc(pdowns.getName());

			// The child's fail transition deposits a token in id_downs, and its repair takes one
			// back, so #id_downs equals the number of children currently down.
			Transition tfail = getTransition(blockName + "_fail");
			Transition trepair = getTransition(blockName + "_repair");

			tfail.addOutputArc(aout);

			trepair.addInputArc(ain);
		}

		this.addPlace(pup);
		this.addPlace(pdown);
		this.addPlace(pdowns);
		ImmediateTransition tfail = new ImmediateTransition(id + "_fail", this);
		ImmediateTransition trepair = new ImmediateTransition(id + "_repair", this);

		// The group fails when more than n minus k children are down. With 3 children and k = 2
		// the expression is #id_downs>1, so two failures bring it down.
		int min = blocks.size() - k;
		String expression = "#" + pdowns.getName() + ">" + min;
		tfail.setEnablingFunction(expression);
		trepair.setEnablingFunction("NOT(" + expression + ")");

		System.out.println("Exp: " + expression);

		Arc ain = new SPNModel.Arc(pup.getName());
		Arc aout = new SPNModel.Arc(pdown.getName());

		tfail.addInputArc(ain);
		tfail.addOutputArc(aout);

		Arc ain2 = new SPNModel.Arc(pdown.getName());
		Arc aout2 = new SPNModel.Arc(pup.getName());

		trepair.addInputArc(ain2);
		trepair.addOutputArc(aout2);

		this.addTransition(tfail);
		this.addTransition(trepair);
	}
	
	/**
	 * Builds an aggregated k-out-of-n block of n identical units from the dictionary keys n, k,
	 * mttf, mttr and the optional repairStations and counter.
	 */
	public void addKOutOfNBlock(String id, Dictionary d)
	{
		int n = (int) ((NumericExpression)d.getValue("n")).evaluate();
		int k = (int) ((NumericExpression)d.getValue("k")).evaluate();
		// The numeric values are truncated to int. A missing repairStations becomes
		// Integer.MAX_VALUE, which selects unlimited parallel repair below.
		int repairStations = (d.hasValue("repairStations"))?(int)((NumericExpression)d.getValue("repairStations")).evaluate():Integer.MAX_VALUE;
		NumericExpression mttf = (NumericExpression) d.getValue("mttf");
		NumericExpression mttr = (NumericExpression) d.getValue("mttr");
		// The optional counter names a place that gains a token on each unit failure and loses one
		// on each repair.
		String countPlace = (d.hasValue("counter"))?d.getValue("counter").stringRepresentation():null;
		
		addKoutOfNBlock(id, k, n, repairStations, mttf, mttr, countPlace);
		
	}

	/**
	 * Represents all n units as tokens in one place instead of n components, so no per-unit places
	 * exist.
	 */
	private void addKoutOfNBlock(String id, int k, int n, int repairStations, NumericExpression mttf, NumericExpression mttr, String countPlace)
	{
		Place pups,pdowns;

		// id_ups starts with n working units and id_downs starts empty.
		pups = new Place(id+"_ups",n);
		pdowns = new Place(id+"_downs");

		this.addPlace(pups);
		this.addPlace(pdowns);
				
		Place pup = new Place(id + "_up", 1);
		Place pdown = new Place(id + "_down");
		this.addPlace(pup);
		this.addPlace(pdown);
		
		TimedTransition tfail = new TimedTransition(id + "_tfail", this);
		// Infinite-server semantics let every token in id_ups fail at once, so the overall failure
		// rate grows with the number of working units.
		tfail.setServerType(Transition.INFINITE_SERVER);
		tfail.setDelay(mttf);
		// The counter arc is added by place name; the place itself must be added to the net
		// elsewhere.
		if (countPlace != null)
			tfail.addOutputArc(countPlace);
		this.addTransition(tfail);
		
		Arc ain = new SPNModel.Arc(pups.getName());
		Arc aout = new SPNModel.Arc(pdowns.getName());

		tfail.addInputArc(ain);
		tfail.addOutputArc(aout);
		
		// Repairs
		if (Integer.compare(repairStations,Integer.MAX_VALUE)==0)
		{
			// Unlimited repair is a single infinite-server timed transition, so every failed unit
			// is repaired in parallel.
			TimedTransition trepair = new TimedTransition(id + "_trepair", this);
			trepair.setServerType(Transition.INFINITE_SERVER);
			trepair.setDelay(mttr);

			Arc ain2 = new SPNModel.Arc(pdowns.getName());
			Arc aout2 = new SPNModel.Arc(pups.getName());
			
			trepair.addInputArc(ain2);
			trepair.addOutputArc(aout2);
			if (countPlace != null)
				trepair.addInputArc(countPlace);
			
			this.addTransition(trepair);
			
		}
		else
		{
			// Each station is a one-slot queue: an immediate transition moves a failed unit into
			// id_prepair_i, and a timed repair returns it to id_ups. With zero stations nothing is
			// added and failed units stay in id_downs.
			for (int i = 0 ; i < repairStations ; i++)
			{
				Place prepair = new Place(id+"_prepair_"+i);
				this.addPlace(prepair);
				
				ImmediateTransition itrepair = new ImmediateTransition(id+"_itrepair_"+i, this);
				this.addTransition(itrepair);
				
				TimedTransition trepair = new TimedTransition(id+"_trepair_"+i, this);
				trepair.setDelay(mttr);
				this.addTransition(trepair);
				
				Arc ain2 = new SPNModel.Arc(pdowns.getName());
				Arc aout2 = new SPNModel.Arc(prepair.getName());
				
				itrepair.addInputArc(ain2);
				itrepair.addOutputArc(aout2);
				
				Arc ain3 = new SPNModel.Arc(prepair.getName());
				Arc aout3 = new SPNModel.Arc(pups.getName());
				
				trepair.addInputArc(ain3);
				trepair.addOutputArc(aout3);
				
				// The inhibitor on its own slot lets a station take a new unit only while it is
				// idle, so each station repairs one unit at a time.
				Arc ib = new Arc(prepair.getName());
				itrepair.addInhibitorArc(ib);
				
				if (countPlace != null)
					trepair.addInputArc(countPlace);
			}
		}
		
		Arc ain3 = new SPNModel.Arc(pup.getName());
		Arc aout3 = new SPNModel.Arc(pdown.getName());
		
		Arc ain4 = new SPNModel.Arc(pdown.getName());
		Arc aout4 = new SPNModel.Arc(pup.getName());
		
		ImmediateTransition tfail2 = new ImmediateTransition(id + "_fail", this);
		ImmediateTransition trepair2 = new ImmediateTransition(id + "_repair", this);
		
		// The block is down while fewer than k units work. With n = 3 and k = 2 it fails once
		// #id_ups drops to 1.
		String expression = "#"+pups.getName()+"<"+k;
		tfail2.setEnablingFunction(expression);
		trepair2.setEnablingFunction("NOT("+expression+")");
		
		this.addTransition(tfail2);
		this.addTransition(trepair2);
		
		tfail2.addInputArc(ain3);
		tfail2.addOutputArc(aout3);
		trepair2.addInputArc(ain4);
		trepair2.addOutputArc(aout4);
	}
	
	/**
	 * The blocks list gives the primary at index 0 and the spare at index 1. Both must already
	 * have up/down places from addComponent.
	 */
	public void addSPAREBlock(String id, Dictionary d)
	{
		String type = d.getValue("type").toString();
		ValuesList list = (ValuesList)d.getValue("blocks");
		String primary = list.getValue(0).stringRepresentation();
		String spare = list.getValue(1).stringRepresentation();
		Dictionary parameters = (Dictionary) d.getValue("parameters");
		
		switch (type)
		{
			case "warm":
				addWarmRedundancy(id, primary, spare, parameters);
				break;
			case "hot":
				break;
			case "cold":
				addColdRedundancy(id, primary, spare, parameters);
				break;
		}
	}
	
	/**
	 * Recorded by spare name before wiring, so a later addSHAREDBlock can recognise this spare.
	 */
	private void addWarmRedundancy(String id, String primary, String spare, Dictionary dict)
	{
		
		this.inWarmStandBY.put(spare, new WarmReplication(id, primary, spare));
		
		Place p1up, p1down, p2up, p2OffUp, p2OffDown;
		
		p1up = this.getPlace(primary+"_up");
		p1down = this.getPlace(primary+"_down");
		p2up = this.getPlace(spare+"_up");
		p2OffUp = new Place(spare+"_off_up", 1);
		p2OffDown = new Place(spare+"_off_down");
		
		// Empties the spare's up place so it starts inactive. Its standby state lives in
		// spare_off_up, which has its own inactive failure and repair cycle.
		p2up.setTokens(0);
		
		TimedTransition spareFail = new TimedTransition(spare+"_off_fail", this);
		TimedTransition spareRepair = new TimedTransition(spare+"_off_repair", this);
		
		// Rates while inactive come from mttfWhenInactive and mttrWhenInactive; the active rates
		// stay on the spare's own fail and repair transitions.
		NumericExpression failTime = (NumericExpression) dict.getValue("mttfWhenInactive");
		NumericExpression repairTime = (NumericExpression) dict.getValue("mttrWhenInactive");
		
		spareFail.setDelay(failTime);
		spareRepair.setDelay(repairTime);
		
		spareFail.addInputArc(p2OffUp.getName());
		spareFail.addOutputArc(p2OffDown.getName());
		spareRepair.addInputArc(p2OffDown.getName());
		spareRepair.addOutputArc(p2OffUp.getName());
		
		Transition actTrans = null;
		actTrans = new ImmediateTransition(id+"_activate", this);

		Transition deactTrans = null;
		deactTrans = new ImmediateTransition(id+"_deactivate", this);
		
		// Activation fires only while the primary's up place is empty and moves a working standby
		// spare into service.
		actTrans.addInhibitorArc(p1up.getName());
		actTrans.addInputArc(p2OffUp.getName());
		actTrans.addOutputArc(p2up.getName());
		
		// Deactivation fires only once the primary's down place is empty again, returning the
		// active spare to standby.
		deactTrans.addInhibitorArc(p1down.getName());
		deactTrans.addInputArc(p2up.getName());
		deactTrans.addOutputArc(p2OffUp.getName());
		
		Place pup = new Place(id + "_up", 1);
		Place pdown = new Place(id + "_down");
		ImmediateTransition pfail = new ImmediateTransition(id + "_fail", this);
		ImmediateTransition prepair = new ImmediateTransition(id + "_repair", this);
		
		pfail.addInputArc(pup.getName());
		pfail.addOutputArc(pdown.getName());
		prepair.addInputArc(pdown.getName());
		prepair.addOutputArc(pup.getName());
		// The group is down only when neither the primary nor the active spare holds an up token.
		pfail.setEnablingFunction("(#"+p1up.getName()+"=0)AND(#"+p2up.getName()+"=0)");
		// Reads the failure function back, so it must be set before this line.
		prepair.setEnablingFunction("NOT("+pfail.getEnablingFunction()+")");
		
		addTransition(spareFail);
		addTransition(spareRepair);
		addTransition(actTrans);
		addTransition(deactTrans);
		addTransition(pfail);
		addTransition(prepair);
		this.addPlace(p2OffUp);
		this.addPlace(p2OffDown);
		this.addPlace(pup);
		this.addPlace(pdown);
	}
	
	/**
	 * Unlike the warm case, the spare cannot fail while off: spare_off has no failure transition,
	 * and bringing the spare up takes a timed delay.
	 */
	private void addColdRedundancy(String id, String primary, String spare, Dictionary parameters)
	{
		Place p1up, p1down, p2off, p2up;
		p1up = this.getPlace(primary+"_up");
		p1down = this.getPlace(primary+"_down");
		p2off = new Place(spare+"_off",1);
		p2up = this.getPlace(spare+"_up");
		
		// The spare starts switched off, with its token in spare_off instead of spare_up.
		p2up.setTokens(0);
		
		// Named after the spare, not the group id, unlike the warm group's id_deactivate that
		// addSHAREDBlock looks up.
		ImmediateTransition it = new ImmediateTransition(spare+"_deactivate", this);
		
		Arc inb1, in1, out1;
		
		inb1 = new Arc(p1down.getName());
		in1 = new Arc(p2up.getName());
		out1 = new Arc(p2off.getName());
		
		it.addInhibitorArc(inb1);
		it.addInputArc(in1);
		it.addOutputArc(out1);
		
		// Timed activation models switch-over time: it starts only while the primary is down and
		// completes after activationTime.
		TimedTransition actTrans = new TimedTransition(spare+"_activate", this);	
		
		Arc inb2, in2, out2;
		
		inb2 = new Arc(p1up.getName());
		in2 = new Arc(p2off.getName());
		out2 = new Arc(p2up.getName());
		
		actTrans.addInhibitorArc(inb2);
		actTrans.addInputArc(in2);
		actTrans.addOutputArc(out2);
		
		NumericExpression delay = (NumericExpression) parameters.getValue("activationTime");
		
		actTrans.setDelay(delay);
		
		Place sup = new Place(id+"_up",1);
		Place sdown = new Place(id+"_down");
		
		ImmediateTransition fail = new ImmediateTransition(id+"_fail", this);
		ImmediateTransition repair = new ImmediateTransition(id+"_repair", this);
		
		fail.setEnablingFunction("(#"+p1up.getName()+"=0)AND(#"+p2up.getName()+"=0)");
		repair.setEnablingFunction("NOT("+fail.getEnablingFunction()+")");
		
		Arc ain1 = new Arc(sup.getName());
		Arc aout1 = new Arc(sdown.getName());
		Arc ain2 = new Arc(sdown.getName());
		Arc aout2 = new Arc(sup.getName());
		
		fail.addInputArc(ain1);
		fail.addOutputArc(aout1);
		repair.addInputArc(ain2);
		repair.addOutputArc(aout2);

		addPlace(p2off);
		addPlace(sup);
		addPlace(sdown);

		this.addTransition(actTrans);
		this.addTransition(it);
		this.addTransition(fail);
		this.addTransition(repair);
	}
	
	/**
	 * Makes the listed blocks share a pool of repair crews. The pool is a place named id with the
	 * given number of tokens, and each block's repair must take a token before it starts.
	 */
	public void addSHAREDBlock(String id, Dictionary dict)
	{
		NumericExpression resources = (NumericExpression) dict.getValue("resources");
		ValuesList b = (ValuesList) dict.getValue("blocks");
		
		List<String> list = new ArrayList<String>();
		
		for (Value val : b.getValues())
		{
			list.add(val.stringRepresentation());
		}
		
		Place pres = new Place(id,resources);
		addPlace(pres);
		Place pdown, pdownRepair;
		
		// Each listed block must already have a _down place and a _repair transition.
		for (String block : list)
		{
			pdown = this.getPlace(block+"_down");
			Transition trepair = getTransition(block+"_repair");
			pdownRepair = new Place(block+"_down_repair");
			// A failed block waits in _down until a crew token is free. scheduleRepair then takes
			// both the block's token and a crew token and puts one token in block_down_repair.
			ImmediateTransition scheduleRepair = new ImmediateTransition(block+"_scheduleRepair", this);
			scheduleRepair.addInputArc(pdown.getName());
			scheduleRepair.addInputArc(pres.getName());
			scheduleRepair.addOutputArc(pdownRepair.getName());
			
			// The input list of the repair transition is cleared and set to block_down_repair, and
			// its output now also returns the crew token to the pool.
			trepair.getInputs().clear();
			trepair.addInputArc(pdownRepair.getName());
			trepair.addOutputArc(pres.getName());
			
			addPlace(pdownRepair);
			addTransition(scheduleRepair);
			
			// A warm spare's inactive repair draws from the same pool, wired the same way through
			// its _off_ places.
			if (this.inWarmStandBY.containsKey(block))
			{
				Place poffDown, poffRepair;
				poffDown = this.getPlace(block+"_off_down");
				poffRepair = new Place(block+"_off_repair");
				Transition spareRepair = getTransition(block+"_off_repair");
				ImmediateTransition offScheduleRepair = new ImmediateTransition(block+"_off_scheduleRepair", this);
				offScheduleRepair.addInputArc(poffDown.getName());
				offScheduleRepair.addInputArc(pres.getName());
				offScheduleRepair.addOutputArc(poffRepair.getName());
				spareRepair.getInputs().clear();
				spareRepair.addInputArc(poffRepair.getName());
				spareRepair.addOutputArc(pres.getName());
				
				addPlace(poffRepair);
				addTransition(offScheduleRepair);
				
				WarmReplication warm = this.inWarmStandBY.get(block);
				Transition deactTrans = this.getTransition(warm.getId()+"_deactivate");
				// Keeps the warm group's deactivation from firing while the primary is still being
				// repaired by a crew. This relies on the primary's _down_repair place, which
				// exists only if the primary is also a shared block.
				deactTrans.addInhibitorArc(warm.getPrimary()+"_down_repair");
			}
		}
	}
	
	/**
	 * Links a warm spare to its group id and primary, for the rewiring in addSHAREDBlock.
	 */
	private static class WarmReplication
	{
		private final String id;
		private final String primary;
		private final String secondary;
		
		public WarmReplication(String id, String primary, String secondary)
		{
			this.id = id;
			this.primary = primary;
			this.secondary = secondary;
		}

		public final String getId()
		{
			return id;
		}

		public final String getPrimary()
		{
			return primary;
		}

		public final String getSecondary()
		{
			return secondary;
		}
		
		
	}
	
	/**
	 * Timing for one component. Each of MTTF and MTTR is held either as a numeric expression, used
	 * as an exponential delay, or as a dictionary describing another distribution, and a flag per
	 * side says which one addComponent should read.
	 */
	public static class Block
	{
		private String                                  name;
		private NumericExpression                              MTTR, MTTF;
		private Dictionary                              nonExponentialMTTF, nonExponentialMTTR;
		private boolean                                 exponentialMTTF, exponentialMTTR;

		/**
		 * Defaults both times to the literal 1.0, exponential.
		 */
		public Block(String name)
		{
			this(name, new NumberLiteral(1.0), new NumberLiteral(1.0));
		}

		public Block(String name, NumericExpression MTTF, NumericExpression MTTR)
		{
			this.name = name;
			this.MTTR = MTTR;
			this.MTTF = MTTF;
			exponentialMTTF = true;
			exponentialMTTR = true;
		}

		public Block(String name, Dictionary MTTF, NumericExpression MTTR)
		{
			this.name = name;
			this.MTTR = MTTR;
			this.nonExponentialMTTF = MTTF;
			this.exponentialMTTF = false;
			this.exponentialMTTR = true;
		}

		public Block(String name, NumericExpression MTTF, Dictionary MTTR)
		{
			this.name = name;
			this.MTTF = MTTF;
			this.nonExponentialMTTR = MTTR;
			this.exponentialMTTF = true;
			this.exponentialMTTR = false;
		}

		public Block(String name, Dictionary MTTF, Dictionary MTTR)
		{
			this.name = name;
			this.nonExponentialMTTF = MTTF;
			this.nonExponentialMTTR = MTTR;
			this.exponentialMTTF = false;
			this.exponentialMTTR = false;
		}

		public NumericExpression getMTTF()
		{
			return MTTF;
		}

		public NumericExpression getMTTR()
		{
			return MTTR;
		}

		public Dictionary getNonExponentialMTTF()
		{
			return nonExponentialMTTF;
		}

		public Dictionary getNonExponentialMTTR()
		{
			return nonExponentialMTTR;
		}

		public boolean isExponentialMTTF()
		{
			return exponentialMTTF;
		}

		public boolean isExponentialMTTR()
		{
			return exponentialMTTR;
		}

		public String getName()
		{
			return name;
		}

		/**
		 * Each setter also flips the matching flag; the value of the other kind is kept but no
		 * longer read.
		 */
		public void setNonExponentialMTTF(Dictionary nonExponentialMTTF)
		{
			this.nonExponentialMTTF = nonExponentialMTTF;
			this.exponentialMTTF = false;
		}

		public void setNonExponentialMTTR(Dictionary nonExponentialMTTR)
		{
			this.nonExponentialMTTR = nonExponentialMTTR;
			this.exponentialMTTR = false;
		}

		public void setMTTF(NumericExpression MTTF)
		{
			this.MTTF = MTTF;
			this.exponentialMTTF = true;
		}

		public void setMTTR(NumericExpression MTTR)
		{
			this.MTTR = MTTR;
			this.exponentialMTTR = true;
		}

		/**
		 * Dispatches on the runtime type: a Dictionary sets a non-exponential time, and any other
		 * value is cast to NumericExpression, so other types throw ClassCastException.
		 */
		public void setMTTFValue(Value mttf)
		{
			if (mttf instanceof Dictionary)
			{
				this.setNonExponentialMTTF((Dictionary) mttf);
			}
			else
			{
				this.setMTTF((NumericExpression) mttf);
			}
		}

		public void setMTTRValue(Value mttr)
		{
			if (mttr instanceof Dictionary)
			{
				this.setNonExponentialMTTR((Dictionary) mttr);
			}
			else
			{
				this.setMTTR((NumericExpression) mttr);
			}
		}
	}

}
