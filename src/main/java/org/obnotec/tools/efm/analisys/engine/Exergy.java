/*
 * Estimates the exergy of an EFM model: embedded exergy from the summed embedded energy of the
 * components, and operational exergy by spreading each start component's demanded energy across
 * the diagram breadth-first. Demand flows along arcs in proportion to their weights, each reached
 * component turns its input into an output through EfmComponent, and each component's exergy joins
 * a running sum. Power models walk from targets toward parents and cooling models from sources
 * toward children. computeOperationalExergy writes energy values into the components and rebuilds
 * demanddedEnergy, so those values reflect its latest call.
 */
package org.obnotec.tools.efm.analisys.engine;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;

import javax.swing.JOptionPane;

import org.obnotec.tools.efm.entities.ApplicationEFM;
import org.obnotec.tools.efm.entities.EfmArc;
import org.obnotec.tools.efm.entities.EfmComponent;
import org.obnotec.tools.efm.gui.graphview.ComponentGraphicalElement;
import org.obnotec.tools.efm.gui.graphview.GraphicalConnectionEFM;

public class Exergy extends EngineEFMConvert {

	private ApplicationEFM applicationEFM;

	private double operationalExergy;

	/**
	 * Sum of the start components' demanded energy, reset and rebuilt by each
	 * computeOperationalExergy call.
	 */
	private double demanddedEnergy;

	public double getDemanddedEnergy() {
		return demanddedEnergy;
	}

	public void setDemanddedEnergy(double demanddedEnergy) {
		this.demanddedEnergy = demanddedEnergy;
	}

	public double getOperationalExergy() {
		return operationalExergy;
	}

	public void setOperationalExergy(double operationalExergy) {
		this.operationalExergy = operationalExergy;
	}

	public Exergy(ApplicationEFM applicationEFM) {
		super(applicationEFM);
		this.applicationEFM = applicationEFM;
	}

	/**
	 * Scales the summed embedded energy by msle + (1 - msle)(1 - fwr/100) = 0.5 + 0.5 x 0.9 =
	 * 0.95, so 200 of embedded energy gives 190.
	 */
	public double computeEmbeddedExergy() {
		double fwr = 10;
		double msle = 0.5;
		double embeddedExergy = sumEmbeddedEnergy()
				* (msle + (1.0 - msle) * (1.0 - (fwr / 100)));

		return embeddedExergy;
	}

	/**
	 * Same 0.95 factor, applied to a given diagram instead of the application's own.
	 */
	public double computeEmbeddedExergy(
			GraphicalConnectionEFM graphicalConnectionEFM) {
		double fwr = 10;
		double msle = 0.5;
		double embeddedExergy = sumEmbeddedEnergy(graphicalConnectionEFM)
				* (msle + (1.0 - msle) * (1.0 - (fwr / 100)));

		return embeddedExergy;
	}

	public double sumEmbeddedEnergy() {

		GraphicalConnectionEFM graphicalConnectionEFM = applicationEFM
				.getGraphicalConnectionEFM();
		return sumEmbeddedEnergy(graphicalConnectionEFM);
	}

	/**
	 * Skips null entries, entries that are not ComponentGraphicalElement and elements without an
	 * EfmComponent; an empty diagram sums to 0.0.
	 */
	public double sumEmbeddedEnergy(
			GraphicalConnectionEFM graphicalConnectionDataCenter) {
		ArrayList<?> elements = graphicalConnectionDataCenter
				.getComponentGraphicalElements();
		double sum = 0.0;
		for (int i = 0; i < elements.size(); i++) {
			Object element = elements.get(i);
			ComponentGraphicalElement defaultElement;
			if (element != null && element instanceof ComponentGraphicalElement) {
				defaultElement = (ComponentGraphicalElement) element;
				element = defaultElement.getEfmComponent();
				if (element instanceof EfmComponent) {
					EfmComponent efmComponent = (EfmComponent) element;
					sum += efmComponent.getEmbeddedEnergy();
				}
			}

		}
		return sum;
	}

	/**
	 * Energy fields are zeroed first so values written by an earlier run do not feed into this
	 * one; only the flowing, output and input fields are reset.
	 */
	public double computeOperationalExergy(double time, double availability) {

		GraphicalConnectionEFM graphicalConnectionEFM = applicationEFM
				.getGraphicalConnectionEFM();

		for (int i = 0; i < graphicalConnectionEFM
				.getComponentGraphicalElements().size(); i++) {

			graphicalConnectionEFM.getComponentGraphicalElements().get(i)
					.getEfmComponent().setEnergyFlowing(0.0);
			graphicalConnectionEFM.getComponentGraphicalElements().get(i)
					.getEfmComponent().setEnergyOutput(0.0);
			graphicalConnectionEFM.getComponentGraphicalElements().get(i)
					.getEfmComponent().setEnergyInput(0.0);
		}

		double exergy = 0.0;
		ArrayList<ComponentGraphicalElement> startComponents = null;
		String model = EfmComponent
				.identifyModel(graphicalConnectionEFM
						.getComponentGraphicalElements());
		// A model string containing COOLING starts from source points; any other starts from
		// target points.
		if (model.contains("COOLING")) {
			startComponents = this.getSourceComponents(graphicalConnectionEFM);

		} else {
			startComponents = this.getTargetComponents(graphicalConnectionEFM);
		}
		// The dialog only warns; the computation still runs with whatever demand values the start
		// components hold.
		if (EfmComponent.isDemandedEnergyConfigured(startComponents) == false)
			JOptionPane
					.showMessageDialog(
							null,
							"Set the Demmandend Energy on the Target(Power System)\n or Source (Cooling System) node.");
		demanddedEnergy = 0.0;
		for (int i = 0; i < startComponents.size(); i++) {
			demanddedEnergy += startComponents.get(i).getEfmComponent()
					.getDemandedEnergy();
			exergy += breadthFirstSearch(
					graphicalConnectionEFM,
					startComponents.get(i).getEfmComponent()
							.getDemandedEnergy(), startComponents.get(i),
					model);
		}
		// Example: summed exergy 500, time 10 and availability 1 give 500 x 10 x 1 x 3.6 / 1000 =
		// 18.
		return (exergy * time * availability * 3.6) / 1000.0;
	}

	/**
	 * Breadth-first walk from one start component. The model must contain POWER or COOLING, or
	 * weights stays null and the size call throws. Nothing records visited components, so one
	 * reached along several arrows is processed and summed once per arrival, each time overwriting
	 * its input.
	 */
	public double breadthFirstSearch(
			GraphicalConnectionEFM graphicalConnectionEFM,
			double demandedEnergy,
			ComponentGraphicalElement componentGraphicalElement, String model) {
		Queue<ComponentGraphicalElement> queue = new LinkedList<ComponentGraphicalElement>();
		queue.add(componentGraphicalElement);
		double exergySum = 0.0;
		while (!queue.isEmpty()) {
			ComponentGraphicalElement currentComponent = queue.remove();
			graphicalConnectionEFM.getArrowGraphicalElements();
			ArrayList<EfmArc> weights = null;
			if (model.contains("POWER")) {
				weights = this.getArcsFromParents(graphicalConnectionEFM,
						currentComponent);
			} else if (model.contains("COOLING")) {
				weights = this.getArcsFromChildren(graphicalConnectionEFM,
						currentComponent);
			}

			// Total weight of the arcs the current component hands energy along; each neighbour's
			// share is its own arc weight over this total.
			double weightSum = 0;
			for (int i = 0; i < weights.size(); i++) {
				weightSum += weights.get(i).getWeight();
			}

			ArrayList<ComponentGraphicalElement> neighbours = null;
			if (model.contains("POWER"))
				neighbours = this.getComponentParents(graphicalConnectionEFM,
						currentComponent);
			else
				neighbours = this.getComponentsChildren(
						graphicalConnectionEFM, currentComponent);

			// neighbours.get(i) and weights.get(i) come from the same arrow because both lists use
			// the same filter and arrow order. Example: a target demanding 100 with incoming arcs
			// of weight 3 and 1 passes 75 and 25 to its two parents.
			for (int i = 0; i < neighbours.size(); i++) {
				ComponentGraphicalElement parentComponent = neighbours.get(i);
				if (parentComponent.getEfmComponent() instanceof EfmComponent) {

					if (model.contains("POWER")) {

						if (currentComponent.getEfmComponent().getType()
								.equals("TargetPoint")) {
							parentComponent
									.getEfmComponent()
									.setEnergyInput(
											currentComponent
													.getEfmComponent()
													.getDemandedEnergy()
													* (weights.get(i)
															.getWeight() / weightSum));
						} else {
							parentComponent.getEfmComponent().setEnergyInput(
									currentComponent.getEfmComponent()
											.getEnergyOutput()
											* (weights.get(i).getWeight() / weightSum));
						}

						// a component that consumes no power is not traversed further
						if (EfmComponent
								.computePowerConsumed(
										parentComponent.getEfmComponent(),
										parentComponent.getEfmComponent()
												.getEnergyInput()) == 0) {
							continue;
						} else {
							// Otherwise the consumed power becomes the parent's output, which is
							// split again among its own parents when it is dequeued, and exergy is
							// computed from that output.
							parentComponent.getEfmComponent().setEnergyOutput(
									EfmComponent
											.computePowerConsumed(
													parentComponent
															.getEfmComponent(),
													parentComponent
															.getEfmComponent()
															.getEnergyInput()));
							exergySum += EfmComponent.computeComponentExergy(
									parentComponent.getEfmComponent(),
									parentComponent.getEfmComponent()
											.getEnergyOutput());
						}
					} else {

						// Cooling branch: the source's demand, or the current component's thermal
						// output, is split by weight into each child's thermal input; exergy is
						// computed from that input rather than the output, and every child is
						// enqueued.
						if (currentComponent.getEfmComponent().getType()
								.equals("SourcePoint")) {
							parentComponent.getEfmComponent()
									.setThermalEnergyIn(
											currentComponent
													.getEfmComponent()
													.getDemandedEnergy()
													* (weights.get(i)
															.getWeight() / weightSum));
						} else {
							parentComponent
									.getEfmComponent()
									.setThermalEnergyIn(
											currentComponent
													.getEfmComponent()
													.getThermalEnergyOut()
													* (weights.get(i)
															.getWeight() / weightSum));
						}

						parentComponent
								.getEfmComponent()
								.setThermalEnergyOut(
										EfmComponent
												.computeThermalOutput(
														parentComponent
																.getEfmComponent(),
														parentComponent
																.getEfmComponent()
																.getThermalEnergyIn()));

						exergySum += EfmComponent.computeComponentExergy(
								parentComponent.getEfmComponent(),
								parentComponent.getEfmComponent()
										.getThermalEnergyIn());
					}
				}

				// A clone is enqueued, so later lookups compare arrow endpoints with the clone
				// through equals; its neighbours are found only if those endpoints equal the
				// clone.
				queue.add(parentComponent.clone());
			}
		}
		return exergySum;
	}
}
