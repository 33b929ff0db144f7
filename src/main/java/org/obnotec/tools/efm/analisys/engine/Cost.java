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

/**
 * 
 * The extension of the EngineEFMConvert class is for calculating the cost of an EFM application. There are two
 * contents that can be calculated within the cost. The two are the Initial cost and the Operational cost.
 * 
 */
public class Cost extends EngineEFMConvert implements Cloneable {

	private ApplicationEFM applicationEFM;
	private double electricityCost;
	private double initialCost;
	private double operationalCost;
	private double energyConsumed;

	public double getEnergyConsumed() {
		return energyConsumed;
	}

	public void setEnergyConsumed(double energyConsumed) {
		this.energyConsumed = energyConsumed;
	}

	public double getInitialCost() {
		return initialCost;
	}

	public void setInitialCost(double initialCost) {
		this.initialCost = initialCost;
	}

	public double getOperationalCost() {
		return operationalCost;
	}

	public void setOperationalCost(double operationalCost) {
		this.operationalCost = operationalCost;
	}

	public Cost(double eletricityCost, ApplicationEFM applicationEFM) {
		super(applicationEFM);
		this.electricityCost = eletricityCost;
		this.applicationEFM = applicationEFM;
	}

	public double getElectricityCost() {
		return electricityCost;
	}

	public void setElectricityCost(double electricityCost) {
		this.electricityCost = electricityCost;
	}

	public double computeInitialCost() {
		this.initialCost = sumInitialCost();

		return this.initialCost;
	}

	public double computeInitialCost(GraphicalConnectionEFM graphicalConnectionEFM) {
		this.initialCost = sumInitialCost(graphicalConnectionEFM);

		return this.initialCost;
	}

	private double sumInitialCost() {
		GraphicalConnectionEFM graphicalConnectionEFM = this.applicationEFM.getGraphicalConnectionEFM();

		return sumInitialCost(graphicalConnectionEFM);
	}

	/**
	 * Adds up the retail price of every component on the graph. Null entries, and elements whose
	 * component is not an EfmComponent, are skipped. An empty list gives 0. For example, prices
	 * 100 and 250 give 350.
	 */
	private double sumInitialCost(GraphicalConnectionEFM graphicalConnectionEFM) {
		ArrayList<ComponentGraphicalElement> elements = graphicalConnectionEFM.getComponentGraphicalElements();
		double sum = 0;
		for (int i = 0; i < elements.size(); i++) {
			Object object = elements.get(i);

			if (object != null) {
				if (object instanceof ComponentGraphicalElement) {
					ComponentGraphicalElement defaultElement = (ComponentGraphicalElement) object;
					object = defaultElement.getEfmComponent();
					if (object instanceof EfmComponent) {
						EfmComponent efmComponent = (EfmComponent) object;
						sum += efmComponent.getRetailPrice();
					}
				}
			}
		}
		return sum;
	}

	/**
	 * Operational cost is the energy of all roots times time, times price, times availability. For
	 * example, 2 × 10 × 0.5 × 0.99 = 9.9. It stores energyConsumed but returns the cost without
	 * storing it in operationalCost.
	 */
	public double computeOperationalCost(double time, double price, double availability) {
		GraphicalConnectionEFM graphicalConnectionEFM = this.applicationEFM.getGraphicalConnectionEFM();
		// The search adds onto energyFlowing, so it has to start from zero.
		for (int i = 0; i < graphicalConnectionEFM.getComponentGraphicalElements().size(); i++) {
			graphicalConnectionEFM.getComponentGraphicalElements().get(i)
					.getEfmComponent().setEnergyFlowing(0);
		}
		double ec = 0;
		this.energyConsumed = 0;
		/*
		 * ESSA OPERACAO CONTA TODOS OS COMPONENTES DE ENTRADA DO SISTEMA e soma os
		 * gastos de energia
		 */
		ArrayList<ComponentGraphicalElement> ss = null;
		// The model string picks the roots. Cooling starts from source nodes, anything else from
		// target nodes.
		String m = EfmComponent.identifyModel(graphicalConnectionEFM.getComponentGraphicalElements());
		if (m.contains("COOLING")) {
			ss = getSourceComponents(graphicalConnectionEFM);
		} else {
			ss = getTargetComponents(graphicalConnectionEFM);
		}
		// This only warns. The computation still runs with whatever demand is set.
		if (!EfmComponent.isDemandedEnergyConfigured(ss)) {
			JOptionPane.showMessageDialog(null,
					"Set the Demmandend Energy on the Target(Power System)\n or Source (Cooling System) node.");
		}
		for (int i = 0; i < ss.size(); i++) {
			ec += breadthFirstSearch(graphicalConnectionEFM, ss.get(i).getEfmComponent().getDemandedEnergy(), ss.get(i),
					m);
			// Zerando a passagem do fluxo de energia
			for (int j = 0; j < graphicalConnectionEFM.getComponentGraphicalElements().size(); j++) {
				graphicalConnectionEFM.getComponentGraphicalElements().get(j)
						.getEfmComponent().setEnergyFlowing(0);
			}
		}
		this.energyConsumed = ec;
		return ec * time * price * availability;
	}

	/**
	 * Busca em largura para calcular o fluxo de energia no sistema
	 * 
	 * @param graphicalConnectionEFM    Contem todos os componentes da conexão do EFM,
	 *                                  bem como as conexões que ligam todos eles
	 * @param demandedEnergy            A quantia de energia que será distribuída para
	 *                                  todos os componentes, baseado em seu
	 *                                  antecessor, nó pai (parent) ou filhos
	 *                                  (children)
	 *
	 * @param componentGraphicalElement Qual o componente que inicia a busca em
	 *                                  largura! Este componente faz parte de um
	 *                                  conjunto de componentes que é a "Raiz" do
	 *                                  gráfico. Note que, o sistema devera funcionar
	 *                                  para várias raizes, pois em um sistema um
	 *                                  gerador de energia pode prover energia para um
	 *                                  determinado circuito e enquanto isto um IT
	 *                                  Server provê energia para outro circuito.
	 */
	public double breadthFirstSearch(GraphicalConnectionEFM graphicalConnectionEFM, double demandedEnergy,
			ComponentGraphicalElement componentGraphicalElement, String m) {

		// There is no visited set. A node reached along two paths is expanded once per path.
		Queue<ComponentGraphicalElement> queue = new LinkedList<ComponentGraphicalElement>();
		queue.add(componentGraphicalElement);
		double energySum = 0;
		while (!queue.isEmpty()) {
			ComponentGraphicalElement currentComponent = queue.remove();
			graphicalConnectionEFM.getArrowGraphicalElements();

			ArrayList<EfmArc> weights = null;
			// Power walks upstream through parents. Cooling walks downstream through children. The
			// weights are summed so each neighbour gets its share. For example, weights 1 and 3
			// split an output of 8 into 2 and 6.
			if (m.contains("POWER")) {
				weights = getArcsFromParents(graphicalConnectionEFM, currentComponent);
			} else if (m.contains("COOLING")) {
				weights = getArcsFromChildren(graphicalConnectionEFM, currentComponent);
			}
			double ws = 0;
			for (int i = 0; i < weights.size(); i++) {
				ws += weights.get(i).getWeight();
			}
			ArrayList<ComponentGraphicalElement> neighbours = null;
			if (m.contains("POWER")) {
				neighbours = getComponentParents(graphicalConnectionEFM, currentComponent);
			} else {
				neighbours = getComponentsChildren(graphicalConnectionEFM, currentComponent);
			}

			// Arcs and neighbours are paired by index. The arc list and the component list must
			// come back in the same order.
			for (int i = 0; i < neighbours.size(); i++) {

				ComponentGraphicalElement o = neighbours.get(i);

				if (o.getEfmComponent() instanceof EfmComponent) {

					if (m.contains("POWER")) {
						// INICIA OS VALORES DE QUANTIDADE DE ENERGIA DE ENTRADA (TODOS OS COMPONENTES)
						if (currentComponent.getEfmComponent().getType().equals("TargetPoint")) {
							o.getEfmComponent().setEnergyInput(currentComponent.getEfmComponent().getDemandedEnergy()
									* (weights.get(i).getWeight() / ws));
						} else {
							o.getEfmComponent().setEnergyInput(currentComponent.getEfmComponent().getEnergyOutput()
									* (weights.get(i).getWeight() / ws));
						}
						// Componentes sem consumo nao sao propagados
						if (EfmComponent.computePowerConsumed(o.getEfmComponent(),
								o.getEfmComponent().getEnergyInput()) == 0) {
							continue;
						}
						// INICIA OS VALORES DE QUANTIDADE DE ENERGIA DE SAIDA
						o.getEfmComponent().setEnergyOutput(
								EfmComponent.computePowerConsumed(o.getEfmComponent(), o.getEfmComponent().getEnergyInput()));
						o.getEfmComponent().setEnergyFlowing(
								o.getEfmComponent().getEnergyFlowing() + o.getEfmComponent().getEnergyOutput());

						// The energy drawn is counted where a path ends upstream, at a component
						// without parents, once per path that reaches it.
						if (getComponentParents(graphicalConnectionEFM, o).isEmpty()) {
							energySum += o.getEfmComponent().getEnergyOutput();
						}

					} else {
						// INICIA OS VALORES DE QUANTIDADE DE ENERGIA DE ENTRADA (TODOS OS COMPONENTES)
						if (currentComponent.getEfmComponent().getType().equals("SourcePoint")) {
							o.getEfmComponent()
									.setThermalEnergyIn(currentComponent.getEfmComponent().getDemandedEnergy()
											* (weights.get(i).getWeight() / ws));
						} else {
							o.getEfmComponent()
									.setThermalEnergyIn(currentComponent.getEfmComponent().getThermalEnergyOut()
											* (weights.get(i).getWeight() / ws));
						}
						// INICIA OS VALORES DE QUANTIDADE DE ENERGIA DE SAIDA
						o.getEfmComponent().setThermalEnergyOut(EfmComponent.computeThermalOutput(o.getEfmComponent(),
								o.getEfmComponent().getThermalEnergyIn()));
						// CARGA TERMICA
						o.getEfmComponent()
								.setEnergyFlowing(o.getEfmComponent().getEnergyFlowing() + o.getEfmComponent().getThermalEnergyOut());
						// CAPTURA O TOTAL DE ENERGIA CONSUMIDA
						// O target (Servidores) nao e contabilizado nem propagado
						if (o.getEfmComponent().getType().equals("TargetPoint")) {
							continue;
						}

						// In the cooling model, the energy counted is the power consumed for the
						// thermal input.
						energySum += EfmComponent.computePowerConsumed(o.getEfmComponent(), o.getEfmComponent().getThermalEnergyIn());
					}
				}
				queue.add(o.clone());
			}
		}
		return energySum;
	}
}
