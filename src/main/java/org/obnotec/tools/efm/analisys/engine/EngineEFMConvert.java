/*
 * Answers structural questions about an EFM diagram by scanning its arrow and component lists:
 * which components sit directly above or below a given one, which arcs connect them, which count
 * as leaves, roots, targets or sources, and whether a chain of parents reaches a root-named node.
 * Each query rescans the lists on every call and keeps no cache, so results follow the diagram as
 * it is at call time. The parent and child end of every arrow come from one DelegateArcOperations
 * held per instance. Exergy builds its breadth-first traversal on the neighbour and arc lookups
 * here.
 */
package org.obnotec.tools.efm.analisys.engine;

import java.util.ArrayList;

import org.obnotec.tools.efm.entities.ApplicationEFM;
import org.obnotec.tools.efm.entities.EfmArc;
import org.obnotec.tools.efm.gui.graphview.ArrowGraphicalElement;
import org.obnotec.tools.efm.gui.graphview.ComponentGraphicalElement;
import org.obnotec.tools.efm.gui.graphview.GraphicalConnectionEFM;

public class EngineEFMConvert {

	protected ArrayList<String> stringComponentNames;
	
	private DelegateArcOperations arcOperations;
	
		

	/**
	 * Every instance gets a fresh DelegateArcOperations whichever branch runs, including for a
	 * null argument; the argument itself is not kept here.
	 */
	public EngineEFMConvert(ApplicationEFM applicationPowerStructure) {
		
		if(applicationPowerStructure instanceof ApplicationEFM){			
			this.arcOperations = new DelegateArcOperations();
		}else{
			this.arcOperations = new DelegateArcOperations();
		}
	}

	/**
	 * Collects the child end of each arrow whose parent equals the given component, in arrow-list
	 * order; two arrows to the same child add it twice, and an empty list means no outgoing
	 * arrows. If arcOperations reports a null parent for an arrow, equals is called on null and a
	 * NullPointerException follows.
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
			if (arcOperations.getComponentParent(arrowGraphicalElement)
					.equals(componentGraphicalElement))
				componentGraphicalElements.add(arcOperations
						.getComponentChildren(arrowGraphicalElement));
		}
		return componentGraphicalElements;
	}

	/**
	 * Mirror of getComponentsChildren: parents of arrows whose child equals the given component.
	 * Its filter and order match getArcsFromParents, so index i of both lists refers to the same
	 * arrow, which Exergy relies on when it splits energy by weight.
	 */
	protected ArrayList<ComponentGraphicalElement> getComponentParents(
			GraphicalConnectionEFM graphicalConnectionDataCenter,
			ComponentGraphicalElement componentGraphicalElement) {
		ArrayList<ComponentGraphicalElement> componentGraphicalElements = new ArrayList<ComponentGraphicalElement>();
		ArrayList<ArrowGraphicalElement> arrowGraphicalElements = graphicalConnectionDataCenter
				.getArrowGraphicalElements();
		for (int i = 0; i < arrowGraphicalElements.size(); i++) {
			ArrowGraphicalElement arrowGraphicalElement = arrowGraphicalElements
					.get(i);
			if (arcOperations.getComponentChildren(arrowGraphicalElement)
					.equals(componentGraphicalElement))
				componentGraphicalElements.add(arcOperations
						.getComponentParent(arrowGraphicalElement));
		}
		return componentGraphicalElements;
	}

	/**
	 * Returns the EfmArc of each arrow entering the component, one entry per arrow, in arrow-list
	 * order.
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
			if (arcOperations.getComponentChildren(arrowGraphicalElement)
					.equals(componentGraphicalElement)) {
				weights.add(arrowGraphicalElement.getEfmArc());
			}
		}
		return weights;
	}

	/**
	 * Arcs of arrows leaving the component, built with the same filter and order as
	 * getComponentsChildren so the two lists pair up index by index.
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
			if (arcOperations.getComponentParent(arrowGraphicalElement).equals(
					componentGraphicalElement)) {
				weights.add(arrowGraphicalElement.getEfmArc());
			}

		}
		return weights;
	}

	/**
	 * A component is a leaf only if no arrow has it as parent and its name starts with the target
	 * prefix from arcOperations. Both tests sit inside the loop, so with an empty arrow list the
	 * loop never runs and every component counts as a leaf whatever its name.
	 */
	public boolean isLeaf(GraphicalConnectionEFM graphicalConnectionEFM,
			ComponentGraphicalElement componentGraphicalElement) {
		boolean result = true;
		ArrayList<ArrowGraphicalElement> arrowGraphicalElements = graphicalConnectionEFM
				.getArrowGraphicalElements();
		for (int i = 0; i < arrowGraphicalElements.size(); i++) {
			ArrowGraphicalElement arrowGraphicalElement = arrowGraphicalElements
					.get(i);
			if (arcOperations.getComponentParent(arrowGraphicalElement).equals(
					componentGraphicalElement)
					|| componentGraphicalElement
							.getEfmComponent()
							.getName()
							.startsWith(arcOperations.getTargetName()) == false) {
				result = false;
				break;
			}
		}
		return result;
	}

	/**
	 * True when at least one arrow enters the component from a parent whose name starts with the
	 * root prefix, so a root here is a direct child of a root-named node, not that node. Example:
	 * arrows P to A and A to B, with only P named by the prefix, make A a root and B not. The
	 * prefix test is case-sensitive, unlike in thereIsPath.
	 */
	public boolean isRoot(GraphicalConnectionEFM graphicalConnectionEFM,
			ComponentGraphicalElement componentGraphicalElement) {
		boolean result = false;
		ArrayList<ArrowGraphicalElement> arrowGraphicalElements = graphicalConnectionEFM
				.getArrowGraphicalElements();
		for (int i = 0; i < arrowGraphicalElements.size(); i++) {
			ArrowGraphicalElement arrowGraphicalElement = arrowGraphicalElements
					.get(i);
			if (arcOperations.getComponentChildren(arrowGraphicalElement)
					.equals(componentGraphicalElement)
					&& arcOperations.getComponentParent(arrowGraphicalElement)
							.getEfmComponent().getName()
							.startsWith(arcOperations.getRootName())) {
				result = true;
				break;
			}
		}
		return result;
	}

	/**
	 * Runs isLeaf once per component, so the cost grows with components times arrows.
	 */
	public ArrayList<ComponentGraphicalElement> getLeafComponents(
			GraphicalConnectionEFM graphicalConnectionEFM) {
		ArrayList<ComponentGraphicalElement> leafComponents = new ArrayList<ComponentGraphicalElement>();
		ArrayList<ComponentGraphicalElement> componentGraphicalElements = graphicalConnectionEFM
				.getComponentGraphicalElements();
		for (int i = 0; i < componentGraphicalElements.size(); i++) {
			ComponentGraphicalElement componentGraphicalElement = componentGraphicalElements
					.get(i);
			if (this.isLeaf(graphicalConnectionEFM, componentGraphicalElement))
				leafComponents.add(componentGraphicalElement);
		}
		return leafComponents;
	}

	public ArrayList<ComponentGraphicalElement> getRootComponents(
			GraphicalConnectionEFM graphicalConnectionEFM) {
		ArrayList<ComponentGraphicalElement> rootComponentes = new ArrayList<ComponentGraphicalElement>();
		ArrayList<ComponentGraphicalElement> componentGraphicalElements = graphicalConnectionEFM
				.getComponentGraphicalElements();
		for (int i = 0; i < componentGraphicalElements.size(); i++) {
			ComponentGraphicalElement componentGraphicalElement = componentGraphicalElements
					.get(i);
			if (this.isRoot(graphicalConnectionEFM, componentGraphicalElement))
				rootComponentes.add(componentGraphicalElement);
		}
		return rootComponentes;
	}

	/**
	 * Selects by the component's type string, matched exactly and case-sensitively; names play no
	 * part here, unlike in isLeaf.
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
					.equals("TargetPoint"))
				targetComponentes.add(componentGraphicalElement);
		}
		return targetComponentes;
	}

	public ArrayList<ComponentGraphicalElement> getSourceComponents(
			GraphicalConnectionEFM graphicalConnectionEFM) {
		ArrayList<ComponentGraphicalElement> sourceComponents = new ArrayList<ComponentGraphicalElement>();
		ArrayList<ComponentGraphicalElement> componentGraphicalElements = graphicalConnectionEFM
				.getComponentGraphicalElements();
		for (int i = 0; i < componentGraphicalElements.size(); i++) {
			ComponentGraphicalElement componentGraphicalElement = componentGraphicalElements
					.get(i);
			if (componentGraphicalElement.getEfmComponent().getType()
					.equals("SourcePoint"))
				sourceComponents.add(componentGraphicalElement);
		}
		return sourceComponents;
	}

	/**
	 * Recursively asks whether some chain of parents reaches a node whose name starts with the
	 * root prefix, compared case-insensitively; the component's own name is never tested. Example:
	 * arrows S to A to B with only S prefix-named: for B, parent A does not match, so the call
	 * recurses on A, whose parent S matches, and true comes back. Arrows with a null parent are
	 * skipped.
	 */
	public boolean thereIsPath(
			ArrayList<ArrowGraphicalElement> arrowGraphicalElements,
			ComponentGraphicalElement componentGraphicalElement) {
		boolean result = false;
		ArrayList<ComponentGraphicalElement> parents = new ArrayList<ComponentGraphicalElement>();
		for (int i = 0; i < arrowGraphicalElements.size(); i++) {
			ArrowGraphicalElement element = arrowGraphicalElements.get(i);
			/**
			 * identifica se o filho da seta e igual ao componentGraphicalElement
			 * passado no parametro
			 */
			if (componentGraphicalElement.equals(arcOperations
					.getComponentChildren(element))
					&& arcOperations.getComponentParent(element) != null) {
				/**
				 * se true adiciona o parent da seta a lista parents
				 */
				parents.add(arcOperations.getComponentParent(element));
			}
		}
		// Parents are gathered first and then tried in order; the first that is root-named or has
		// its own path ends the search with true.
		for (int i = 0; i < parents.size(); i++) {
			/**
			 * obtem o parent atual do componente
			 */
			ComponentGraphicalElement parentActual = parents.get(i);
			/**
			 * Variavel para identificar se o parent e um elemento da classe
			 * Source
			 */
			boolean parentIsSourcePoint = parentActual.getEfmComponent()
					.getName().toLowerCase()
					.startsWith(arcOperations.getRootName().toLowerCase());
			/**
			 * Caso o parent atual seja um source OU exista um caminho entre o
			 * parent e o Source
			 */
			if (parentIsSourcePoint
					|| this.thereIsPath(arrowGraphicalElements, parentActual)) {
				result = true;
				break;
			}
		}
		return result;
	}
}
