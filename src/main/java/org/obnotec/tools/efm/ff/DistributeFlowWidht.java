package org.obnotec.tools.efm.ff;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.JOptionPane;

import org.obnotec.tools.efm.entities.ApplicationEFM;
import org.obnotec.tools.efm.gui.graphview.ArrowGraphicalElement;
import org.obnotec.tools.efm.gui.graphview.ComponentGraphicalElement;
import org.obnotec.tools.efm.gui.graphview.GraphEdXEFM;
import org.obnotec.tools.efm.gui.graphview.GraphicalConnectionEFM;

public class DistributeFlowWidht extends EngineEFMConvert {
	private double value;
	public ApplicationEFM app;
	private double menorValor;
	ComponentGraphicalElement nodeTarget;
	ArrayList<ComponentGraphicalElement> listaMenor = new ArrayList<ComponentGraphicalElement>();
	ArrayList<ComponentGraphicalElement> listaTargets = new ArrayList<ComponentGraphicalElement>();
	ArrayList<ComponentGraphicalElement> listaSources = new ArrayList<ComponentGraphicalElement>();
	ArrayList<ComponentGraphicalElement> allElements = new ArrayList<ComponentGraphicalElement>();
	private double minEnergyNecessity;
	
	/**
	 * Construtor que executa a distribuição do fluxo pelo grafo.
	 * 
	 * @param app
	 */
	public DistributeFlowWidht(ApplicationEFM app) {
		super(app);
		this.app = app;
		// This also sums the demanded energy of every TargetPoint into value, so the check below
		// depends on it running first.
		listaTargets = this.getAllTargets();
			
		// With zero or negative total demand, no component or arc is changed and
		// minEnergyNecessity stays 0.
		if (value <= 0) {
			JOptionPane.showMessageDialog(null, "Initial flow is empty");
			return;
		}
				
		// This must precede setDistribute, which reads the reset AC, ccu, visited flags and zeroed
		// arc weights.
		setInicialDemandaCapacidade(); 
		for (int i = 0; i < listaTargets.size(); i++) {
			setDistribute(listaTargets.get(i));
		}
		
		getAllSources();
		// This sums the ccu gathered during distribution on every direct child of every
		// SourcePoint.
		for(int i = 0; i < listaSources.size(); i ++){
			ArrayList<ComponentGraphicalElement> listaFilhos = getComponentsChildren(getGraphicalConnectionEfm(), listaSources.get(i));
			for(int j = 0; j < listaFilhos.size(); j++){
				ComponentGraphicalElement componentGraphicalElement = listaFilhos.get(j);
				minEnergyNecessity += componentGraphicalElement.getEfmComponent().getCcu();
			}
		}
		
		this.allElements = getGraphicalConnectionEfm().getComponentGraphicalElements();
		// This runs last because it divides the arc values accumulated by setDistribute by the ccu
		// set there.
		setPesoArestas();
	}
	
	/**
	 * Esse método se refere a distribuição de pesos finais pelas arestas, onde
	 * os valores acumulados são divididos pelo ccu do componente destino.
	 */
	private void setPesoArestas() {
		ArrayList<ArrowGraphicalElement> arestas = getGraphicalConnectionEfm().getArrowGraphicalElements();
		for (int i = 0;i < arestas.size(); i++){
			ArrowGraphicalElement arrowGraphicalElement = arestas.get(i);
			// Arcs leaving a SourcePoint get weight 1 whenever their child carries any ccu,
			// whatever was accumulated on them.
			if(arrowGraphicalElement.getComponentSource().getEfmComponent().getType().equalsIgnoreCase("SourcePoint")){
				if(arrowGraphicalElement.getComponentTarget().getEfmComponent().getCcu() > 0){
					arrowGraphicalElement.getEfmArc().setWeight(1);
				}
			} else {
				if (arrowGraphicalElement.getEfmArc().getWeight() != 0) {
					double ccu = arrowGraphicalElement.getComponentTarget().getEfmComponent().getCcu();
					double valorAresta = arrowGraphicalElement.getEfmArc().getWeight();
					// Example: 30 accumulated on an arc into a component with ccu 40 gives 0.75.
					// Arcs still at 0 are not divided.
					double peso = valorAresta / ccu;
					
					// new BigDecimal(double) keeps the exact binary value; HALF_UP to two places
					// turns 0.3333... into 0.33.
					BigDecimal valor = new BigDecimal(peso);
					valor = valor.setScale(2, RoundingMode.HALF_UP);
					peso = valor.doubleValue();
					
					arrowGraphicalElement.getEfmArc().setWeight(peso);
				}
			}
		}
	}
	
	/**
	 * Esse método faz com que sejam setados os valores temporariamente nas arestas
	 * entre os componentes, para no final ser feito a divisão pelos valores.
	 */
	private void setPesoArestaTemporary(ComponentGraphicalElement elementoFilho,ComponentGraphicalElement elementoPai, double peso) {
		ArrayList<ArrowGraphicalElement> arestas = getGraphicalConnectionEfm().getArrowGraphicalElements();
		for (int i = 0;i < arestas.size(); i++){
			ArrowGraphicalElement arrowGraphicalElement = arestas.get(i);
			// Arcs are matched by component names, and the amount is added, so repeated passes
			// over the same pair sum up.
			if (arrowGraphicalElement.getComponentSource().getEfmComponent().getName().equals(elementoPai.getEfmComponent().getName()) && arrowGraphicalElement.getComponentTarget().getEfmComponent().getName().equals(elementoFilho.getEfmComponent().getName())) {
				arrowGraphicalElement.getEfmArc().setWeight(arrowGraphicalElement.getEfmArc().getWeight() + peso);
			}
		}
	}
	
	/**
	 * Esse método é responsável por dizer se possui um melhor caminho via capacidade ativa
	 * para que seja feito a distributição via peso na aresta.
	 * 
	 * @param target - que representa o item o caminho a ser verificado
	 * @return which is if the search pass
	 */
	private boolean getBestPath(ComponentGraphicalElement target) {
		// Components whose parents are all visited are marked first, so the search never climbs
		// into an exhausted branch.
		verificaVisitados();
		boolean c = true;
		// These are reset on every call. menorValor ends as the smallest AC along the chosen
		// chain, and listaMenor holds that chain for menorValorListaMenor.
		menorValor = Double.POSITIVE_INFINITY;
		
		if (target.getEfmComponent().getAC() <= 0) {
			return false;
		}
	
		listaMenor = new ArrayList<ComponentGraphicalElement>();
		ArrayList<ComponentGraphicalElement> parents = getComponentParents(getGraphicalConnectionEfm(), target);
		// Parents are sorted by descending efficiency, so each step takes the most efficient
		// parent that still has AC and is not visited.
		Collections.sort(parents, new SortList());

		while (c && !parents.isEmpty()) {
			c = false;
			ComponentGraphicalElement elemento = null;
			
			for (int i = 0; i < parents.size(); i++) {
				elemento = parents.get(i);
				if (elemento.getEfmComponent().getAC() > 0 && !elemento.getEfmComponent().isVisited()) {
					menorValor = Math.min(elemento.getEfmComponent().getAC(), menorValor);
					listaMenor.add(elemento);
					c = true;
					parents = getComponentParents(getGraphicalConnectionEfm(), elemento);
					Collections.sort(parents, new SortList());
					break;
				}
			}
		}
		// This is true when the chain reached a component with no remaining parents, including a
		// target with no parents at all. It is false when some step found no parent with AC left
		// that is not visited.
		return c;
	}
	
	/**
	 * listaMenor runs from the target upward and menorValor holds its smallest AC. Capping starts
	 * at the last position with that AC. Example: AC 50,20,100 and efficiency 80,90,50 give
	 * menorValor 20 at index 1. Upstream, 20/0.9 (about 22.2) fits in 100. Downstream, 20*0.8 gives 16.
	 */
	private void menorValorListaMenor(){
		int index = 0;
		//procura o index do menor valor
		for(int i = listaMenor.size()-1; i >= 0; i--){
			if (listaMenor.get(i).getEfmComponent().getAC() == menorValor){
				index = i;
				break;
			}
		}
		
		//realiza um percurso a partir do menor até o final
		double t = menorValor;
		for(int i = index + 1; i < listaMenor.size(); i++){
			t = t / (listaMenor.get(i - 1).getEfmComponent().getEnergeticEfficiency() / 100);
			if (t > listaMenor.get(i).getEfmComponent().getAC()) {
				menorValor = menorValor
				* (listaMenor.get(i).getEfmComponent().getAC() / t);
				t = listaMenor.get(i).getEfmComponent().getAC();
			}
		}
		
		//realiza um percurso a partir do menor até o inicio
		for(int i = index - 1; i >= 0; i--){
			menorValor *= (listaMenor.get(i).getEfmComponent().getEnergeticEfficiency() / 100);
		}
	}
	
	/**
	 * Método com funcionalidade de distribuir o peso de acordo com a sua capacidade demandada.
	 * 
	 * @param target - objeto que será feito análise
	 */
	private void setDistribute(ComponentGraphicalElement target) {
		while (getBestPath(target)) {
			ArrayList<ComponentGraphicalElement> parents = getComponentParents(getGraphicalConnectionEfm(), target);
			double demandaTarget = target.getEfmComponent().getAC();
			menorValorListaMenor();
					
			// The amount sent never exceeds what the target still demands.
			if (demandaTarget < menorValor) {
				menorValor = demandaTarget;
			}
			
			target.getEfmComponent().setAC((target.getEfmComponent().getAC() - menorValor));
			Collections.sort(parents, new SortList());
			double valorDemandaProximo = 0;
			ComponentGraphicalElement elementoTarget = target;
			
			while (!parents.isEmpty()) {
				ComponentGraphicalElement elemento = null;
				for (int i = 0; i < parents.size(); i++) {
					elemento = parents.get(i);
					if (elemento.getEfmComponent().getAC() > 0 && !elemento.getEfmComponent().isVisited()) {
						double valorDemanda = 0;
						if (valorDemandaProximo == 0) {
							// The first parent must supply menorValor divided by its efficiency.
							// Example: delivering 16 at 80% needs 20 in. Each further parent
							// scales the previous input the same way.
							valorDemanda = menorValor / (elemento.getEfmComponent().getEnergeticEfficiency() / 100);
						} else {
							valorDemanda = valorDemandaProximo/ (elemento.getEfmComponent().getEnergeticEfficiency() / 100);
						}
						// ccu grows by the input plus the component's demanded energy on every
						// pass through it. A component on several chains therefore adds its
						// demanded energy once per pass.
						elemento.getEfmComponent().setCcu(elemento.getEfmComponent().getCcu()+ elemento.getEfmComponent().getDemandedEnergy()+ valorDemanda);
						// AC drops by the amount passed downstream (input times efficiency),
						// matching the value added to the arc below.
						elemento.getEfmComponent().setAC(elemento.getEfmComponent().getAC() - valorDemanda * (elemento.getEfmComponent().getEnergeticEfficiency() / 100));
						setPesoArestaTemporary(elementoTarget,elemento,valorDemanda * (elemento.getEfmComponent().getEnergeticEfficiency() / 100));
						// Components drained to zero are marked visited, so later passes and
						// getBestPath skip them.
						if (elemento.getEfmComponent().getAC() <= 0) {
							elemento.getEfmComponent().setVisited(true);
						}
						valorDemandaProximo = valorDemanda;
						parents = getComponentParents(getGraphicalConnectionEfm(), elemento);
						elementoTarget = elemento;
						Collections.sort(parents, new SortList());
						break;
					}
				}			
			}
		}
	}
	
	/**
	 * Método que verifica todos seus pais se os mesmos já foram visitados,
	 * caso todos os pais tenham sido visitados o próprio componente também
	 * é marcado como visitado.
	 */
	private void verificaVisitados() {
		// This repeats until nothing changes, since marking one component can complete the parents
		// of another. Components with no parents are never marked here, nor those whose path is
		// TargetPoint or SourcePoint.
		boolean marcou = true;
		ArrayList<ComponentGraphicalElement> listaElementos = getGraphicalConnectionEfm().getComponentGraphicalElements();

		while (marcou) {
			marcou = false;
			for (int i = 0; i < listaElementos.size(); i++) {
				ComponentGraphicalElement elementoAtual = listaElementos.get(i);

				if (!elementoAtual.getEfmComponent().isVisited() && !elementoAtual.getEfmComponent().getPath().equals("TargetPoint") && !elementoAtual.getEfmComponent().getPath().equals("SourcePoint")) {
					ArrayList<ComponentGraphicalElement> parents = getComponentParents(getGraphicalConnectionEfm(), elementoAtual);
					int contador = 0;

					for (int j = 0; j < parents.size(); j++) {
						ComponentGraphicalElement elementoPai = parents.get(j);
						if (elementoPai.getEfmComponent().isVisited()) {
							contador++;
						}
					}

					if (!parents.isEmpty() && contador == parents.size()) {
						elementoAtual.getEfmComponent().setVisited(true);
						marcou = true;
					}
				}
			}
		}
	}
	
	/**
	 * Método referente para setar o valor da demanda dos elementos, realizando uma verificação
	 * quanto ao componente para analisar que tipo de valor estás sendo alimentado para o seu demanda
	 * de capacidade.
	 */
	private void setInicialDemandaCapacidade() {
		for (int i = 0; i < getGraphicalConnectionEfm().getComponentGraphicalElements().size(); i++) {
			ComponentGraphicalElement cGE = getGraphicalConnectionEfm().getComponentGraphicalElements().get(i);
			// A TargetPoint starts with AC and ccu at its demanded energy. A SourcePoint gets
			// infinite AC so it never limits a chain. Others start at capacity times efficiency
			// percent, e.g. 100 at 80 gives 80.
			if (cGE.getEfmComponent().getType().equals("TargetPoint")) {
				cGE.getEfmComponent().setAC(cGE.getEfmComponent().getDemandedEnergy());
				cGE.getEfmComponent().setCcu(cGE.getEfmComponent().getDemandedEnergy());
				cGE.getEfmComponent().setVisited(false);
			} else if (cGE.getEfmComponent().getType().equals("SourcePoint")) {
				cGE.getEfmComponent().setAC(Double.POSITIVE_INFINITY);
			} else {
				cGE.getEfmComponent().setVisited(false);
				cGE.getEfmComponent().setAC( cGE.getEfmComponent().getMaximumEnergyCapacity() * ( cGE.getEfmComponent().getEnergeticEfficiency() / 100));
				cGE.getEfmComponent().setCcu(0);
			}
			setInicialPesoAresta();
		}
	}
	
	/**
	 * Método para zerar os pesos das arestas.
	 */
	private void setInicialPesoAresta(){
		ArrayList<ArrowGraphicalElement> arestas = getGraphicalConnectionEfm().getArrowGraphicalElements();
		for (int i = 0;i<arestas.size(); i++){
			arestas.get(i).getEfmArc().setWeight(0);
		}
	}
	
	private ComponentGraphicalElement getTargetNode(ApplicationEFM app) {
		ComponentGraphicalElement componentGraphicalElement = null;
		for (int i = 0; i < getGraphicalConnectionEfm().getComponentGraphicalElements().size(); i++) {
			ComponentGraphicalElement cGE = getGraphicalConnectionEfm().getComponentGraphicalElements().get(i);
			if (cGE.getEfmComponent().getType().equals("TargetPoint")) {
				componentGraphicalElement = cGE;
			}
		}
		return componentGraphicalElement;
	}
	
	private GraphicalConnectionEFM getGraphicalConnectionEfm() {
		GraphicalConnectionEFM graphicalConnectionEFM = new GraphicalConnectionEFM();
		GraphEdXEFM graphEdXEFM = app.getGraphViewEFM().getApp();
		graphicalConnectionEFM = GraphicalConnectionEFM.createGraphicalConnectionEFM(graphEdXEFM);
		return graphicalConnectionEFM;
	}
	
	public ArrayList<ComponentGraphicalElement> getAllTargets() {	
		this.listaTargets.clear();
		for (int i = 0; i < getGraphicalConnectionEfm().getComponentGraphicalElements().size(); i++) {
			ComponentGraphicalElement cGE = getGraphicalConnectionEfm().getComponentGraphicalElements().get(i);
			if (cGE.getEfmComponent().getType().equals("TargetPoint")) {
				this.value += cGE.getEfmComponent().getDemandedEnergy();
				this.listaTargets.add(cGE);
			}
		}
		return this.listaTargets;
	}
	
	private ArrayList<ComponentGraphicalElement> getAllSources() {	
		for (int i = 0; i < getGraphicalConnectionEfm().getComponentGraphicalElements().size(); i++) {
			ComponentGraphicalElement cGE = getGraphicalConnectionEfm().getComponentGraphicalElements().get(i);
			if (cGE.getEfmComponent().getType().equals("SourcePoint")) {
				this.listaSources.add(cGE);
			}
		}
		return this.listaSources;
	}
	
	public ArrayList<ComponentGraphicalElement> getAllElements(){
		return this.allElements;
	}
	
	public double getMinEnergyNecessity(){
		return this.minEnergyNecessity;
	}
}
