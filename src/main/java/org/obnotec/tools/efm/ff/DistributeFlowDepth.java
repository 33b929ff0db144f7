package org.obnotec.tools.efm.ff;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

import javax.swing.JOptionPane;

import org.obnotec.tools.efm.entities.ApplicationEFM;
import org.obnotec.tools.efm.entities.EfmComponent;
import org.obnotec.tools.efm.gui.graphview.ArrowGraphicalElement;
import org.obnotec.tools.efm.gui.graphview.ComponentGraphicalElement;
import org.obnotec.tools.efm.gui.graphview.GraphEdXEFM;
import org.obnotec.tools.efm.gui.graphview.GraphicalConnectionEFM;

/**
 * Depth variant of the flow distribution (PLDA-D). Where DistributeFlowWidht climbs from a target
 * by taking the most efficient parent at each step, this one searches every chain from the target
 * up to the components fed by the source, depth first, and feeds the target through the chain whose
 * product of efficiencies is the highest, as much as its capacities allow, until the demand is met
 * or no chain has capacity left. The bookkeeping (AC, ccu, arc weights) is the same as the width
 * variant, so both report the same quantities.
 */
public class DistributeFlowDepth extends EngineEFMConvert {
	private double value;
	public ApplicationEFM app;
	private double menorValor;
	ArrayList<ComponentGraphicalElement> listaMenor = new ArrayList<ComponentGraphicalElement>();
	ArrayList<ComponentGraphicalElement> listaTargets = new ArrayList<ComponentGraphicalElement>();
	ArrayList<ComponentGraphicalElement> listaSources = new ArrayList<ComponentGraphicalElement>();
	ArrayList<ComponentGraphicalElement> allElements = new ArrayList<ComponentGraphicalElement>();
	private double minEnergyNecessity;
	private double melhorEficiencia;

	/**
	 * Runs the distribution of the flow through the graph.
	 *
	 * @param app
	 */
	public DistributeFlowDepth(ApplicationEFM app) {
		super(app);
		this.app = app;
		listaTargets = this.getAllTargets();

		if (value <= 0) {
			JOptionPane.showMessageDialog(null, "Initial flow is empty");
			return;
		}

		setInicialDemandaCapacidade();
		for (int i = 0; i < listaTargets.size(); i++) {
			setDistribute(listaTargets.get(i));
		}

		getAllSources();
		for (int i = 0; i < listaSources.size(); i++) {
			ArrayList<ComponentGraphicalElement> listaFilhos = getComponentsChildren(getGraphicalConnectionEfm(), listaSources.get(i));
			for (int j = 0; j < listaFilhos.size(); j++) {
				minEnergyNecessity += listaFilhos.get(j).getEfmComponent().getCcu();
			}
		}

		this.allElements = getGraphicalConnectionEfm().getComponentGraphicalElements();
		setPesoArestas();
	}

	/**
	 * Finds, depth first, the chain above the target with the highest product of efficiencies whose
	 * components all have capacity left. The chain goes into listaMenor, from the target's parent
	 * upward, and menorValor gets the most that the chain can deliver to the target.
	 */
	private boolean getBestPath(ComponentGraphicalElement target) {
		listaMenor = new ArrayList<ComponentGraphicalElement>();
		menorValor = 0;
		if (target.getEfmComponent().getAC() <= 0) {
			return false;
		}
		melhorEficiencia = 0;
		depthFirstSearch(target, new ArrayList<ComponentGraphicalElement>(), 1);
		if (listaMenor.isEmpty()) {
			return false;
		}
		// Delivering d to the target needs d / (product of the efficiencies below) out of each
		// component, which may not pass its AC.
		menorValor = Double.POSITIVE_INFINITY;
		double eficienciaAbaixo = 1;
		for (int i = 0; i < listaMenor.size(); i++) {
			EfmComponent efm = listaMenor.get(i).getEfmComponent();
			menorValor = Math.min(menorValor, efm.getAC() * eficienciaAbaixo);
			eficienciaAbaixo *= efm.getEnergeticEfficiency() / 100;
		}
		return menorValor > 0;
	}

	private void depthFirstSearch(ComponentGraphicalElement node, ArrayList<ComponentGraphicalElement> caminho, double eficiencia) {
		ArrayList<ComponentGraphicalElement> parents = getComponentParents(getGraphicalConnectionEfm(), node);
		if (parents.isEmpty()) {
			// The chain reaches a component fed by the source.
			if (!caminho.isEmpty() && eficiencia > melhorEficiencia) {
				melhorEficiencia = eficiencia;
				listaMenor = new ArrayList<ComponentGraphicalElement>(caminho);
			}
			return;
		}
		for (int i = 0; i < parents.size(); i++) {
			ComponentGraphicalElement elemento = parents.get(i);
			EfmComponent efm = elemento.getEfmComponent();
			if (efm.getAC() > 0 && !efm.isVisited() && !caminho.contains(elemento)) {
				caminho.add(elemento);
				efm.setMultiplicaEficienciasAnteriores(eficiencia * efm.getEnergeticEfficiency() / 100);
				depthFirstSearch(elemento, caminho, efm.getMultiplicaEficienciasAnteriores());
				caminho.remove(caminho.size() - 1);
			}
		}
	}

	/**
	 * Feeds the target through the best chain until its demand is met or no chain is left.
	 */
	private void setDistribute(ComponentGraphicalElement target) {
		while (getBestPath(target)) {
			double demandaTarget = target.getEfmComponent().getAC();
			if (demandaTarget < menorValor) {
				menorValor = demandaTarget;
			}
			target.getEfmComponent().setAC(demandaTarget - menorValor);

			double saida = menorValor;
			ComponentGraphicalElement elementoTarget = target;
			for (int i = 0; i < listaMenor.size(); i++) {
				ComponentGraphicalElement elemento = listaMenor.get(i);
				EfmComponent efm = elemento.getEfmComponent();
				double valorDemanda = saida / (efm.getEnergeticEfficiency() / 100);
				efm.setCcu(efm.getCcu() + efm.getDemandedEnergy() + valorDemanda);
				efm.setAC(efm.getAC() - saida);
				setPesoArestaTemporary(elementoTarget, elemento, saida);
				if (efm.getAC() <= 1e-9) {
					efm.setAC(0);
					efm.setVisited(true);
				}
				saida = valorDemanda;
				elementoTarget = elemento;
			}
		}
	}

	/**
	 * Final arc weights: the value gathered on each arc divided by the ccu of its target component.
	 */
	private void setPesoArestas() {
		ArrayList<ArrowGraphicalElement> arestas = getGraphicalConnectionEfm().getArrowGraphicalElements();
		for (int i = 0; i < arestas.size(); i++) {
			ArrowGraphicalElement arrowGraphicalElement = arestas.get(i);
			if (arrowGraphicalElement.getComponentSource().getEfmComponent().getType().equalsIgnoreCase("SourcePoint")) {
				if (arrowGraphicalElement.getComponentTarget().getEfmComponent().getCcu() > 0) {
					arrowGraphicalElement.getEfmArc().setWeight(1);
				}
			} else if (arrowGraphicalElement.getEfmArc().getWeight() != 0) {
				double ccu = arrowGraphicalElement.getComponentTarget().getEfmComponent().getCcu();
				BigDecimal valor = new BigDecimal(arrowGraphicalElement.getEfmArc().getWeight() / ccu);
				arrowGraphicalElement.getEfmArc().setWeight(valor.setScale(2, RoundingMode.HALF_UP).doubleValue());
			}
		}
	}

	private void setPesoArestaTemporary(ComponentGraphicalElement elementoFilho, ComponentGraphicalElement elementoPai, double peso) {
		ArrayList<ArrowGraphicalElement> arestas = getGraphicalConnectionEfm().getArrowGraphicalElements();
		for (int i = 0; i < arestas.size(); i++) {
			ArrowGraphicalElement arrowGraphicalElement = arestas.get(i);
			if (arrowGraphicalElement.getComponentSource().getEfmComponent().getName().equals(elementoPai.getEfmComponent().getName())
					&& arrowGraphicalElement.getComponentTarget().getEfmComponent().getName().equals(elementoFilho.getEfmComponent().getName())) {
				arrowGraphicalElement.getEfmArc().setWeight(arrowGraphicalElement.getEfmArc().getWeight() + peso);
			}
		}
	}

	/**
	 * Starting values: a TargetPoint demands its demanded energy, a SourcePoint is unbounded and any
	 * other component can deliver its capacity times its efficiency. Arc weights start at zero.
	 */
	private void setInicialDemandaCapacidade() {
		GraphicalConnectionEFM graphicalConnectionEFM = getGraphicalConnectionEfm();
		for (int i = 0; i < graphicalConnectionEFM.getComponentGraphicalElements().size(); i++) {
			EfmComponent efm = graphicalConnectionEFM.getComponentGraphicalElements().get(i).getEfmComponent();
			if (efm.getType().equals("TargetPoint")) {
				efm.setAC(efm.getDemandedEnergy());
				efm.setCcu(efm.getDemandedEnergy());
				efm.setVisited(false);
			} else if (efm.getType().equals("SourcePoint")) {
				efm.setAC(Double.POSITIVE_INFINITY);
			} else {
				efm.setVisited(false);
				efm.setAC(efm.getMaximumEnergyCapacity() * (efm.getEnergeticEfficiency() / 100));
				efm.setCcu(0);
			}
		}
		ArrayList<ArrowGraphicalElement> arestas = graphicalConnectionEFM.getArrowGraphicalElements();
		for (int i = 0; i < arestas.size(); i++) {
			arestas.get(i).getEfmArc().setWeight(0);
		}
	}

	private GraphicalConnectionEFM getGraphicalConnectionEfm() {
		GraphEdXEFM graphEdXEFM = app.getGraphViewEFM().getApp();
		return GraphicalConnectionEFM.createGraphicalConnectionEFM(graphEdXEFM);
	}

	public ArrayList<ComponentGraphicalElement> getAllTargets() {
		this.listaTargets.clear();
		this.value = 0;
		ArrayList<ComponentGraphicalElement> elements = getGraphicalConnectionEfm().getComponentGraphicalElements();
		for (int i = 0; i < elements.size(); i++) {
			ComponentGraphicalElement cGE = elements.get(i);
			if (cGE.getEfmComponent().getType().equals("TargetPoint")) {
				this.value += cGE.getEfmComponent().getDemandedEnergy();
				this.listaTargets.add(cGE);
			}
		}
		return this.listaTargets;
	}

	private ArrayList<ComponentGraphicalElement> getAllSources() {
		ArrayList<ComponentGraphicalElement> elements = getGraphicalConnectionEfm().getComponentGraphicalElements();
		for (int i = 0; i < elements.size(); i++) {
			ComponentGraphicalElement cGE = elements.get(i);
			if (cGE.getEfmComponent().getType().equals("SourcePoint")) {
				this.listaSources.add(cGE);
			}
		}
		return this.listaSources;
	}

	public ArrayList<ComponentGraphicalElement> getAllElements() {
		return this.allElements;
	}

	public double getMinEnergyNecessity() {
		return this.minEnergyNecessity;
	}
}
