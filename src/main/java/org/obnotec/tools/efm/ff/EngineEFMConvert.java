/*
 * Graph queries over the arrows of a GraphicalConnectionEFM: each method scans the full arrow list
 * and asks arcOperations which component is the parent and which is the child of an arrow. Parent
 * lookups and arc lookups from parents keep only parents for which thereIsPath finds a chain of
 * parents ending at a component whose name begins with the root name, while child lookups apply no
 * such filter. The constructor must run first, since every query goes through arcOperations.
 * Duplicate-name checking works on stringComponentNames, which it consumes as it goes.
 */
package org.obnotec.tools.efm.ff;

import java.util.ArrayList;

import org.obnotec.tools.efm.analisys.engine.DelegateArcOperations;
import org.obnotec.tools.efm.entities.ApplicationEFM;
import org.obnotec.tools.efm.entities.EfmArc;
import org.obnotec.tools.efm.gui.graphview.ArrowGraphicalElement;
import org.obnotec.tools.efm.gui.graphview.ComponentGraphicalElement;
import org.obnotec.tools.efm.gui.graphview.GraphicalConnectionEFM;

/**
 * Classe que engloba os métodos utilizados nas verificações de EFM
 * 
 */
public class EngineEFMConvert {
	/**
	 * ArrayList<String> que armazena todos os nomes dos componentes do grafo
	 */
	protected ArrayList<String> stringComponentNames;

	/**
	 * Decides, for each arrow, which end counts as parent and which as child, and supplies the
	 * root and target name prefixes used by isRoot, isLeaf and thereIsPath.
	 */
	private DelegateArcOperations arcOperations;

	/**
	 * Construtor que seta as operações feitas nas arestas
	 * 
	 * @param applicationPowerStructure
	 */
	public EngineEFMConvert(ApplicationEFM applicationPowerStructure) {
		// The parameter is already typed ApplicationEFM, so this test holds for any non-null
		// argument and only null reaches the false branch.
		if (applicationPowerStructure instanceof ApplicationEFM) {
			arcOperations = new DelegateArcOperations(true);
		} else {
			arcOperations = new DelegateArcOperations(false);
		}
	}

	/**
	 * Método que pega todos os filhos de um componente
	 * 
	 * @param graphicalConnectionDataCenter
	 * @param componentGraphicalElement
	 * @return
	 */
	public ArrayList<ComponentGraphicalElement> getComponentsChildren(
			GraphicalConnectionEFM graphicalConnectionDataCenter,
			ComponentGraphicalElement componentGraphicalElement) {
		ArrayList<ComponentGraphicalElement> componentGraphicalElements = new ArrayList<ComponentGraphicalElement>();
		ArrayList<ArrowGraphicalElement> arrowGraphicalElements = graphicalConnectionDataCenter
				.getArrowGraphicalElements();

		for (int i = 0; i < arrowGraphicalElements.size(); i++) {
			ArrowGraphicalElement arrowGraphicalElement = arrowGraphicalElements
					.get(i);
			// Children are collected once per matching arrow with no de-duplication, so two arrows
			// to the same child put that child in the list twice.
			if (arcOperations.getComponentParent(arrowGraphicalElement)
					.equals(componentGraphicalElement)) {
				componentGraphicalElements.add(arcOperations
						.getComponentChildren(arrowGraphicalElement));
			}
		}
		return componentGraphicalElements;
	}

	/**
	 * Método que pega os pais do componente que possuem caminho até a raiz
	 * 
	 * @param graphicalConnectionDataCenter
	 * @param componentGraphicalElement
	 * @return
	 */
	public ArrayList<ComponentGraphicalElement> getComponentParents(
			GraphicalConnectionEFM graphicalConnectionDataCenter,
			ComponentGraphicalElement componentGraphicalElement) {
		ArrayList<ComponentGraphicalElement> componentGraphicalElements = new ArrayList<ComponentGraphicalElement>();

		// A component fed by any root gets an empty list here, even if it also has non-root
		// parents, so callers walking upward stop at it.
		if (isRoot(graphicalConnectionDataCenter, componentGraphicalElement)) {
			return componentGraphicalElements;
		}
		ArrayList<ArrowGraphicalElement> arrowGraphicalElements = graphicalConnectionDataCenter
				.getArrowGraphicalElements();

		for (int i = 0; i < arrowGraphicalElements.size(); i++) {
			ArrowGraphicalElement arrowGraphicalElement = arrowGraphicalElements
					.get(i);
			// A parent is kept only when thereIsPath can reach a root from that parent, so
			// branches cut off from every root are dropped.
			if (arcOperations.getComponentChildren(arrowGraphicalElement)
					.equals(componentGraphicalElement)
					&& (thereIsPath(
							arrowGraphicalElements,
							arcOperations
									.getComponentParent(arrowGraphicalElement)))) {
				componentGraphicalElements.add(arcOperations
						.getComponentParent(arrowGraphicalElement));
			}
		}
		return componentGraphicalElements;
	}

	/**
	 * Same scan as getComponentParents without the isRoot early return, so components fed by a
	 * root still report their parents; each parent still has to pass thereIsPath.
	 */
	public ArrayList<ComponentGraphicalElement> getComponentParentsWithSource(
			GraphicalConnectionEFM graphicalConnectionDataCenter,
			ComponentGraphicalElement componentGraphicalElement) {
		ArrayList<ComponentGraphicalElement> componentGraphicalElements = new ArrayList<ComponentGraphicalElement>();
		ArrayList<ArrowGraphicalElement> arrowGraphicalElements = graphicalConnectionDataCenter
				.getArrowGraphicalElements();

		for (int i = 0; i < arrowGraphicalElements.size(); i++) {
			ArrowGraphicalElement arrowGraphicalElement = arrowGraphicalElements
					.get(i);
			if (arcOperations.getComponentChildren(arrowGraphicalElement)
					.equals(componentGraphicalElement)
					&& (thereIsPath(
							arrowGraphicalElements,
							arcOperations
									.getComponentParent(arrowGraphicalElement)))) {
				componentGraphicalElements.add(arcOperations
						.getComponentParent(arrowGraphicalElement));
			}
		}

		return componentGraphicalElements;
	}

	/**
	 * Método que pega todas as arestas vindas dos pais do componente
	 * 
	 * @param graphicalConnectionEFM
	 * @param componentGraphicalElement
	 * @return
	 */
	protected ArrayList<EfmArc> getArcsFromParents(
			GraphicalConnectionEFM graphicalConnectionEFM,
			ComponentGraphicalElement componentGraphicalElement) {
		ArrayList<ArrowGraphicalElement> arrowGraphicalElements = graphicalConnectionEFM
				.getArrowGraphicalElements();
		ArrayList<EfmArc> weights = new ArrayList<EfmArc>();

		for (int i = 0; i < arrowGraphicalElements.size(); i++) {
			ArrowGraphicalElement arrowGraphicalElement = arrowGraphicalElements
					.get(i);
			// Uses the same filter as getComponentParents but skips the isRoot check, so arcs are
			// returned even for components fed by a root.
			if (arcOperations.getComponentChildren(arrowGraphicalElement)
					.equals(componentGraphicalElement)
					&& (thereIsPath(
							arrowGraphicalElements,
							arcOperations
									.getComponentParent(arrowGraphicalElement)))) {
				weights.add(arrowGraphicalElement.getEfmArc());
			}
		}
		return weights;
	}

	/**
	 * Método que pega todas as arestas que vão do componente para os seus
	 * filhos
	 * 
	 * @param graphicalConnectionDataCenter
	 * @param componentGraphicalElement
	 * @return
	 */
	protected ArrayList<EfmArc> getArcsFromChildren(
			GraphicalConnectionEFM graphicalConnectionDataCenter,
			ComponentGraphicalElement componentGraphicalElement) {
		ArrayList<ArrowGraphicalElement> arrowGraphicalElements = graphicalConnectionDataCenter
				.getArrowGraphicalElements();
		ArrayList<EfmArc> weights = new ArrayList<EfmArc>();

		for (int i = 0; i < arrowGraphicalElements.size(); i++) {
			ArrowGraphicalElement arrowGraphicalElement = arrowGraphicalElements
					.get(i);
			// Unlike getArcsFromParents, every outgoing arc is returned, whether or not a root is
			// reachable from this component.
			if (arcOperations.getComponentParent(arrowGraphicalElement).equals(
					componentGraphicalElement)) {
				weights.add(arrowGraphicalElement.getEfmArc());
			}
		}

		return weights;
	}

	/**
	 * Método que verifica se o componente é uma folha
	 * 
	 * @param graphicalConnectionEFM
	 * @param componentGraphicalElement
	 * @return
	 */
	public boolean isLeaf(GraphicalConnectionEFM graphicalConnectionEFM,
			ComponentGraphicalElement componentGraphicalElement) {
		boolean result = true;
		ArrayList<ArrowGraphicalElement> arrowGraphicalElements = graphicalConnectionEFM
				.getArrowGraphicalElements();

		for (int i = 0; i < arrowGraphicalElements.size(); i++) {
			ArrowGraphicalElement arrowGraphicalElement = arrowGraphicalElements
					.get(i);

			// The name test does not depend on the arrow, so with at least one arrow present any
			// component whose name lacks the target prefix is not a leaf; with no arrows at all
			// every component counts as a leaf.
			if (arcOperations.getComponentParent(arrowGraphicalElement).equals(
					componentGraphicalElement)
					|| (!componentGraphicalElement.getEfmComponent().getName()
							.startsWith(arcOperations.getTargetName()))) {
				result = false;
				break;
			}
		}
		return result;
	}

	/**
	 * Método que verifica se o componente é uma raiz
	 * 
	 * @param graphicalConnectionEFM
	 * @param componentGraphicalElement
	 * @return
	 */
	protected boolean isRoot(GraphicalConnectionEFM graphicalConnectionEFM,
			ComponentGraphicalElement componentGraphicalElement) {
		boolean result = false;
		ArrayList<ArrowGraphicalElement> arrowGraphicalElements = graphicalConnectionEFM
				.getArrowGraphicalElements();

		for (int i = 0; i < arrowGraphicalElements.size(); i++) {
			ArrowGraphicalElement arrowGraphicalElement = arrowGraphicalElements
					.get(i);

			// The root prefix is matched case-sensitively here, while thereIsPath lowercases both
			// sides, so a parent whose name differs only in case can satisfy thereIsPath yet not
			// make its child a root.
			if (arcOperations.getComponentChildren(arrowGraphicalElement)
					.equals(componentGraphicalElement)
					&& (arcOperations.getComponentParent(arrowGraphicalElement)
							.getEfmComponent().getName()
							.startsWith(arcOperations.getRootName()))) {
				result = true;
				break;
			}
		}
		return result;
	}

	/**
	 * Método que pega todos os componentes folha
	 * 
	 * @param graphicalConnectionEFM
	 * @return
	 */
	public ArrayList<ComponentGraphicalElement> getLeafComponents(
			GraphicalConnectionEFM graphicalConnectionEFM) {
		ArrayList<ComponentGraphicalElement> leafComponents = new ArrayList<ComponentGraphicalElement>();
		ArrayList<ComponentGraphicalElement> componentGraphicalElements = graphicalConnectionEFM
				.getComponentGraphicalElements();

		for (int i = 0; i < componentGraphicalElements.size(); i++) {
			ComponentGraphicalElement componentGraphicalElement = componentGraphicalElements
					.get(i);
			if (isLeaf(graphicalConnectionEFM, componentGraphicalElement)) {
				leafComponents.add(componentGraphicalElement);
			}
		}
		return leafComponents;
	}

	/**
	 * Método que pega todos os componentes raiz
	 * 
	 * @param graphicalConnectionEFM
	 * @return
	 */
	public ArrayList<ComponentGraphicalElement> getRootComponents(
			GraphicalConnectionEFM graphicalConnectionEFM) {
		ArrayList<ComponentGraphicalElement> rootComponentes = new ArrayList<ComponentGraphicalElement>();
		ArrayList<ComponentGraphicalElement> componentGraphicalElements = graphicalConnectionEFM
				.getComponentGraphicalElements();

		for (int i = 0; i < componentGraphicalElements.size(); i++) {
			ComponentGraphicalElement componentGraphicalElement = componentGraphicalElements
					.get(i);
			if (isRoot(graphicalConnectionEFM, componentGraphicalElement)) {
				rootComponentes.add(componentGraphicalElement);
			}
		}
		return rootComponentes;
	}

	/*
	 * Método que pega todos os componentes destino
	 */
	public ArrayList<ComponentGraphicalElement> getTargetComponents(
			GraphicalConnectionEFM graphicalConnectionEFM) {
		ArrayList<ComponentGraphicalElement> targetComponentes = new ArrayList<ComponentGraphicalElement>();
		ArrayList<ComponentGraphicalElement> componentGraphicalElements = graphicalConnectionEFM
				.getComponentGraphicalElements();

		for (int i = 0; i < componentGraphicalElements.size(); i++) {
			ComponentGraphicalElement componentGraphicalElement = componentGraphicalElements
					.get(i);

			if (componentGraphicalElement.getEfmComponent().getType()
					.equals("TargetPoint")) {
				targetComponentes.add(componentGraphicalElement);
			}
		}
		return targetComponentes;
	}

	/*
	 * Método que verifica se existe um caminho do componente até a raiz
	 */
	public boolean thereIsPath(
			ArrayList<ArrowGraphicalElement> arrowGraphicalElements,
			ComponentGraphicalElement componentGraphicalElement) {
		// Starts with a fresh visited list so each public call searches independently of earlier
		// ones.
		return thereIsPath(arrowGraphicalElements, componentGraphicalElement,
				new ArrayList<ComponentGraphicalElement>());
	}

	private boolean thereIsPath(
			ArrayList<ArrowGraphicalElement> arrowGraphicalElements,
			ComponentGraphicalElement componentGraphicalElement,
			ArrayList<ComponentGraphicalElement> visited) {
		// The visited list is shared by every recursive call, so each component is expanded at
		// most once and a cycle of arrows cannot recurse forever.
		visited.add(componentGraphicalElement);
		boolean result = false;
		ArrayList<ComponentGraphicalElement> parents = new ArrayList<ComponentGraphicalElement>();

		for (int i = 0; i < arrowGraphicalElements.size(); i++) {
			ArrowGraphicalElement element = arrowGraphicalElements.get(i);

			// Arrows with a null parent are skipped; the component itself is never tested against
			// the root prefix, only its parents are.
			if (componentGraphicalElement.equals(arcOperations
					.getComponentChildren(element))
					&& (arcOperations.getComponentParent(element) != null)) {
				parents.add(arcOperations.getComponentParent(element));
			}
		}

		for (int i = 0; i < parents.size(); i++) {
			ComponentGraphicalElement parentActual = parents.get(i);
			boolean parentIsSourcePoint = parentActual.getEfmComponent()
					.getName().toLowerCase()
					.startsWith(arcOperations.getRootName().toLowerCase());
			// Short-circuit order matters: a parent whose name has the root prefix answers true
			// without recursion. Example: arrows root->B and B->A; from A, B is not a root, the
			// recursion from B finds root as a parent and returns true.
			if (parentIsSourcePoint
					|| (!visited.contains(parentActual) && thereIsPath(
							arrowGraphicalElements, parentActual, visited))) {
				result = true;
				break;
			}
		}
		return result;
	}

	/**
	 * Método que vai procura um string pela comparação de nome
	 * 
	 * @param strings
	 * @param string
	 * @return
	 */
	public boolean testExist(ArrayList<String> strings, String string) {
		if (strings.contains(string)) {
			return true;
		}
		return false;
	}

	/*
	 * Método que verifica se existem nomes de componentes duplicados
	 */
	public boolean testDuplicatedComponents() {
		boolean result = false;
		int size = stringComponentNames.size();
		for (int i = 0; i < size; i++) {
			// Each pass removes the head of the list and looks for it in the remainder, so the
			// list is consumed: [a, b, a] returns true after one pass leaving [b, a], and a list
			// with no duplicates ends up empty.
			String string = stringComponentNames.remove(0);
			if (testExist(stringComponentNames, string)) {
				result = true;
				break;
			}
		}
		return result;
	}
}
