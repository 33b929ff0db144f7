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
 * Runs the same traversal as Cost but checks capacity. efmComponent holds the component that went
 * over its maximum.
 */
public class EnergyFlow extends EngineEFMConvert {

	private ApplicationEFM applicationEFM;
	private EfmComponent efmComponent;

	public EfmComponent getEfmComponent() {
		return efmComponent;
	}

	public void setEfmComponent(EfmComponent efmComponent) {
		this.efmComponent = efmComponent;
	}

	public EnergyFlow(ApplicationEFM applicationEFM) {
		super(applicationEFM);
		this.applicationEFM = applicationEFM;
	}

	/**
	 * Input, output, flow and used capacity are zeroed on every component first, so capacity use
	 * starts empty on each run.
	 */
	public boolean initializeEnergyFlow() {
		GraphicalConnectionEFM graphicalConnectionEFM = this.applicationEFM.getGraphicalConnectionEFM();
		for (int i = 0; i < graphicalConnectionEFM.getComponentGraphicalElements().size(); i++) {
			graphicalConnectionEFM.getComponentGraphicalElements().get(i)
					.getEfmComponent().setEnergyFlowing(0);
			graphicalConnectionEFM.getComponentGraphicalElements().get(i)
					.getEfmComponent().setEnergyOutput(0);
			graphicalConnectionEFM.getComponentGraphicalElements().get(i)
					.getEfmComponent().setEnergyInput(0);
			graphicalConnectionEFM.getComponentGraphicalElements().get(i)
					.getEfmComponent().setCcu(0);
		}
		// Starts false, so an empty root list also returns false.
		boolean result = false;
		/*
		 * ESSA OPERACAO SELECIONA OS COMPONENTES DE ENTRADA DO SISTEMA
		 */
		ArrayList<ComponentGraphicalElement> ss = null;
		String m = EfmComponent.identifyModel(graphicalConnectionEFM.getComponentGraphicalElements());
		if (m.contains("COOLING")) {
			ss = getSourceComponents(graphicalConnectionEFM);
		} else {
			ss = getTargetComponents(graphicalConnectionEFM);
		}

		// This only warns. The check still runs with whatever demand is set.
		if (!EfmComponent.isDemandedEnergyConfigured(ss)) {
			JOptionPane.showMessageDialog(null,
					"Set the Demmandend Energy on the Target(Power System)\n or Source (Cooling System) node.");
		}
		// Used capacity is not cleared between roots. Each component is checked against the
		// combined load of all roots. The loop stops at the first root that overflows.
		for (int i = 0; i < ss.size(); i++) {
			result = breadthFirstSearch(graphicalConnectionEFM, ss.get(i).getEfmComponent().getDemandedEnergy(), ss.get(i),
					m);
			if (result == false) {
				break;
			}
		}
		return result;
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
	public boolean breadthFirstSearch(GraphicalConnectionEFM graphicalConnectionEFM, double demandedEnergy,
			ComponentGraphicalElement componentGraphicalElement, String m) {
		// Returns false at the first component whose used capacity plus this output passes its
		// maximum. Otherwise it returns true.
		Queue<ComponentGraphicalElement> queue = new LinkedList<ComponentGraphicalElement>();
		queue.add(componentGraphicalElement);
		while (!queue.isEmpty()) {
			ComponentGraphicalElement currentComponent = queue.remove();
			graphicalConnectionEFM.getArrowGraphicalElements();
			ArrayList<EfmArc> weights = null;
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

			for (int i = 0; i < neighbours.size(); i++) {
				ComponentGraphicalElement neighbour = neighbours.get(i);
				if (neighbour.getEfmComponent() instanceof EfmComponent) {
					if (m.contains("POWER")) {
						// INICIALIZA OS VALORES DE QUANTIDADE DE ENERGIA DE
						// ENTRADA (TODOS OS COMPONENTES)
						if (currentComponent.getEfmComponent().getType().equals("TargetPoint")) {
							neighbour.getEfmComponent().setEnergyInput(
									currentComponent.getEfmComponent().getDemandedEnergy() * (weights.get(i).getWeight() / ws));
						} else {
							neighbour.getEfmComponent().setEnergyInput(currentComponent.getEfmComponent().getEnergyOutput()
									* (weights.get(i).getWeight() / ws));
						}
						// Componentes sem consumo nao sao propagados
						if (EfmComponent.computePowerConsumed(neighbour.getEfmComponent(),
								neighbour.getEfmComponent().getEnergyInput()) == 0) {
							continue;
						}
						// INICIA OS VALORES DE QUANTIDADE DE ENERGIA DE SAIDA
						neighbour.getEfmComponent().setEnergyOutput(EfmComponent
								.computePowerConsumed(neighbour.getEfmComponent(), neighbour.getEfmComponent().getEnergyInput()));
						// VERIFICA SE A CAPACIDADE MAXIMA DO COMPONENTE FOI EXCEDIDA
						if (!(neighbour.getEfmComponent().getMaximumEnergyCapacity() >= neighbour.getEfmComponent().getCcu() + neighbour.getEfmComponent().getEnergyOutput())) {
							// Used capacity is still raised, and the component recorded, before
							// returning false.
							neighbour.getEfmComponent().setCcu(neighbour.getEfmComponent().getCcu()
									+ neighbour.getEfmComponent().getEnergyOutput());
							setEfmComponent(neighbour.getEfmComponent());
							return false;
						}
						neighbour.getEfmComponent().setCcu(neighbour.getEfmComponent().getCcu()
								+ neighbour.getEfmComponent().getEnergyOutput());

					} else {
						// INICIA OS VALORES DE QUANTIDADE DE ENERGIA DE ENTRADA
						if (currentComponent.getEfmComponent().getType().equals("SourcePoint")) {
							neighbour.getEfmComponent().setThermalEnergyIn(currentComponent.getEfmComponent()
									.getDemandedEnergy() * (weights.get(i).getWeight() / ws));
						} else {
							neighbour.getEfmComponent().setThermalEnergyIn(currentComponent.getEfmComponent()
									.getThermalEnergyOut() * (weights.get(i).getWeight() / ws));
						}
						// INICIA OS VALORES DE QUANTIDADE DE ENERGIA DE SAIDA
						neighbour.getEfmComponent().setThermalEnergyOut(EfmComponent.computeThermalOutput(
								neighbour.getEfmComponent(), neighbour.getEfmComponent().getThermalEnergyIn()));

						// VERIFICA SE A CAPACIDADE MAXIMA DO COMPONENTE FOI EXCEDIDA
						if (!(neighbour.getEfmComponent().getMaximumEnergyCapacity() >= neighbour.getEfmComponent().getCcu() + neighbour.getEfmComponent().getThermalEnergyOut())) {
							neighbour.getEfmComponent().setCcu(neighbour.getEfmComponent().getCcu()
									+ neighbour.getEfmComponent().getThermalEnergyOut());
							setEfmComponent(neighbour.getEfmComponent());
							return false;
						}
						neighbour.getEfmComponent().setCcu(neighbour.getEfmComponent().getCcu()
								+ neighbour.getEfmComponent().getThermalEnergyOut());
					}
				}
				// A neighbour is only queued after it has passed the capacity check.
				queue.add(neighbour.clone());
			}
		}
		return true;
	}
}
