package org.obnotec.tools.rbd.blocks.bounds;

import java.util.ArrayList;
import java.util.Arrays;

import org.obnotec.tools.rbd.blocks.Block;
import org.obnotec.tools.rbd.blocks.BlockBridge;
import org.obnotec.tools.rbd.blocks.BlockExponential;
import org.obnotec.tools.rbd.blocks.BlockKOutOfN;
import org.obnotec.tools.rbd.blocks.BlockParallel;
import org.obnotec.tools.rbd.blocks.BlockSeries;

/**
 * Turns a block tree into a node graph and derives its minimal paths and cuts as sum-of-products
 * strings: "+" is OR, "*" is AND, "0" and "1" are constants.
 */
public class PathsAndCuts {
	private int nodes;

	private ArrayList<Block> blocksOfModel;

	private ArrayList<MinimalPath> minPaths = new ArrayList<MinimalPath>();//conjunto de caminhos mínimos
	private ArrayList<MinimalCut> minCuts = new ArrayList<MinimalCut>();//conjunto de cortes mínimos

	/**
	 * Node 0 is the source and node 1 the first end node. insertPerfectNodes numbers the rest so
	 * that the last end node has the highest number, which matrixReduction depends on.
	 */
	public PathsAndCuts(Block rbdModel) {
		
		blocksOfModel = new ArrayList<Block>();
		nodes = 1;
		ArrayList<Integer> prevNode = new ArrayList<Integer>();
		ArrayList<Integer> nextNode = new ArrayList<Integer>();

		String pathsExpression = ""; // Expressão para representar os caminhos
														// de sucesso do modelo

		prevNode.add(0);
		nextNode.add(1);
		
		// insertPerfectNodes only calls the blocks' add methods, so node lists are cleared first.
		clearNodes(rbdModel);
		insertPerfectNodes(rbdModel, prevNode, nextNode);

		String[][] matrix = generateConnMatrix(blocksOfModel, rbdModel);
		
		// With a single leaf there are only nodes 0 and 1, so the block name is the whole
		// expression.
		if (matrix.length == 2) {
			pathsExpression = matrix[0][1];
	    } else {
	    	pathsExpression = matrixReduction(matrix);
	    }
		
		setMinPaths(pathsExpression);
		setMinCuts(pathsExpression);
	}
	
	/**
	 * Removes node 1 from the matrix. Every other pair (i, j) becomes "m[i][j]+m[i][1]*m[1][j]":
	 * the direct link, or the route through node 1. It recurses until only node 0 and the
	 * highest-numbered node remain. Example for series A, B on nodes 0-1-2: cell (0,2) becomes
	 * "0+A*B", which simplifies to "A*B".
	 */
	private String matrixReduction (String[][] matrix) {
		int lengthMatrix = matrix.length - 1;// capturando o tamanho da matriz
		String[][] reducedMatrix = new String[lengthMatrix][lengthMatrix];// matriz
																			// reduzida
		for (int j = 0; j < (lengthMatrix+1); j++) {// percorre a matriz por
													// coluna
			for (int i = 0; i <= j; i++) {// inicia a analise dos elementos na
											// coluna por cima da diagonal
				int k = i;
				// Index 0 keeps its place and indices above 1 move down by one, so row and column
				// 1 drop out.
				int l = j;// k, l contador da matriz reduzida, usado para setar
							// os resultados das conbinação feitas na matriz de
							// tamanho
							// total
				if (i != 0) {// se não for saindo do identificador do nó
					k = i - 1;// incrementa -1 no contador da matriz reduzida
				}
				if (j != 0) {// se não for saindo do identificador do nó
					l = j - 1;// incrementa -1 no contador da matriz reduzida
				}
				if (i != j) {// Não analisa o item da diagonal
					if (i != 1 && j != 1) {// não executa nas colunas e linhas
											// do nó que será excluido
						reducedMatrix[k][l] = booleanSimplification(matrix[i][j] + "+" + matrix[i][1] + "*" + matrix[1][j]);

						reducedMatrix[l][k] = reducedMatrix[k][l];// Como é
																	// simétrica,
																	// seta o
																	// elemento
																	// inferior
																	// da
																	// diagonal
					}
				} else {// diagonal principal
					reducedMatrix[k][l] = "1";// seta o item da matriz reduzida
											// como 1
				}
			}
		}

		if (reducedMatrix.length > 2) { // se a matriz reduzida ainda não tiver
										// tamanho dois
			return matrixReduction(reducedMatrix);// manda para analise, a
													// matriz reduzida
		} else {// se já tiver tamanho 2
			// Only the outer parentheses added by booleanSimplification are stripped.
			if (reducedMatrix[0][1].contains("(")) {// se for uma expressão
				return reducedMatrix[0][1].substring(1,
						reducedMatrix[0][1].length() - 1);// retira os
																	// parenteses
																	// da
																	// expressão
																	// final da
																	// matrix
			} else {
				return reducedMatrix[0][1];
			}
		}
	}

	/**
	 * Simplifies a sum-of-products string with these rules: 0+x=x; x*1=x; a term "1" makes the
	 * result "1"; a term with factor 0 is dropped; repeated terms are dropped; and x+x*y=x.
	 * Returns "0" when nothing is left. Results with several terms come back in parentheses so the
	 * caller can use them as a factor.
	 */
	private String booleanSimplification(String expression) {
		
		if (expression.startsWith("0+") || expression.startsWith("1*")) {// se a express começar com 0+ ou 1*
			expression = expression.substring(2, expression.length());// exclui
																		// esses
																		// caracteres
		}

		if (expression.contains("*1+")) {// subistitui no meio da expressão
			expression = expression.replace("*1+", "+");
		}

		if (expression.contains("+1*")) {// subistitui no meio da expressão
			expression = expression.replace("+1*", "+");
		}

		if (expression.endsWith("*1")) {// se a expressão terminar com *1
			expression = expression.substring(0, expression.length() - 2);
		}

		if (expression.contains("(")) {
			expression = multiplies(expression);
		}

		String finalExpression = "";

		ArrayList<String> terms = new ArrayList<String>(Arrays.asList(expression.split("\\+")));// transforma a expressão em uma lista com os termos

		for (int i = 0; i < terms.size(); i++) {// percorre a lista
			// Once any term is "1" the whole sum is 1. The term is overwritten, and the result is
			// fixed to "1" after the loop.
			if (terms.contains("1")) {// se algum termo for igual a 1
				finalExpression = "1";// seta a expressão final como 1
				terms.set(i, "1");
			} else {
				if (terms.indexOf(terms.get(i)) == i) {// se não for um termo repetido
					ArrayList<String> actualTerm = new ArrayList<String>(Arrays.asList(terms.get(i).split("\\*")));//obtem o termo i em uma lista

					for (String str : actualTerm) {//percorre a lista de itens do termo
						// Only the first repeated factor of a term is removed. The break also
						// leaves the for-each right after the list changes, which would otherwise
						// throw ConcurrentModificationException.
						if (actualTerm.indexOf(str) != actualTerm.lastIndexOf(str)) {//se o index no qual essa string está a primeira vez for diferente do index da ultima vez
							actualTerm.remove(str);//remove esse item repetido
							break;
						}
					}

					// A product containing 0 is 0. The term is dropped and i is stepped back so
					// the loop stays on the term that moved into place i.
					if (actualTerm.contains("0")) {//se o termo contiver 0
						terms.remove(terms.get(i));// remove da lista
						i--;// reduz o contador de i
						continue;
					}

					String acum = "";
					
					for (String str : actualTerm) {//reconstroi o termo i com os itens modificados
						if (acum.equals("")) {
							acum = str;
						} else {
							acum = acum + "*" + str;
						}
					}

					terms.set(i, acum);//atualiza o termo i
					
					for (int j = 0; j < terms.size(); j++ ) {//percorre em todos os termos
						if(j != i){//se não for o proprio termo i
							boolean isMultiple = true;//variavel auxiliar (true = o termo i é multiplo do j / false = não é multiplo)
							
							ArrayList<String> otherTerm = new ArrayList<String>(Arrays.asList(terms.get(j).split("\\*")));//obtem em uma lista os items do termo j
							
							// Only terms of different sizes are compared. The larger term is
							// dropped when it holds every factor of the smaller one.
							if(otherTerm.size() > actualTerm.size()){//se o termo j for maior que o termo i
								for (String str : actualTerm) {//percorre a lista i
									if(!otherTerm.contains(str)){//se algum dos itens não estiver no termo j
										isMultiple = false;//isMultiple recebe false setando que o termo j não é multiplo do termo i
									}
								}
								
								if (isMultiple) {//se o termo j é múltiplo do i
									terms.remove(terms.get(j));//remove o termo j
									
									// Removing an earlier entry shifts term i down by one.
									if(j<i){//se o termo j estiver antes do termo i na lista
										i--;//reduz o index de i
									}									
									j--;//reduz o index j
								}
								
							}else if (otherTerm.size() < actualTerm.size()){//se o termo j for menor que o termo i 
								for (String str : otherTerm) {//percorre a lista j
									if(!actualTerm.contains(str)){//se algum dos itens não estiver no termo i
										isMultiple = false;//isMultiple recebe false setando que o termo i não é multiplo do termo j
									}
								}
								
								if (isMultiple) {//se o termo i é múltiplo do j
									terms.remove(terms.get(i));//remove o termo i									
									i--;//reduz o index de i
									// Term i is gone, so the inner scan ends here.
									j = terms.size();//encerra o percurso
								}								
							}							
						}
					}
				}else{ //termo repetido
					terms.remove(terms.get(i));//remove o termo repetido
					i--;//reduz o contador i
				}
			}
		}
		
		if (terms.size() > 0 ) {//se a lista tem itens
			if (terms.contains("1")) {//se os termos contem 1
				finalExpression = "1";//a expressão final será 1
			} else {//se não for igual a um
				for (String term : terms) {//percorre a lista 
					if (finalExpression.equals("")) {//reconstrói a string a partir dos termos
						finalExpression = term;
					} else {
						finalExpression = finalExpression + "+" + term;
					}
				}
			}
		} else {
			finalExpression = "0";
		}

		if (finalExpression.equals("")) {
			return "0";
		}
		
		if (finalExpression.contains("+")){
			return "("+ finalExpression+ ")";
		}

		return finalExpression;
	}
	
	/**
	 * Expands one product in a "first+rest" string. The first summand, either a parenthesised
	 * group or the text before the first "+", is kept as it is. The rest, when it is a product
	 * with a bracketed factor, is distributed term by term: "(A+B)*(C)" gives "A*C+B*C". Identical
	 * factors collapse, so A*A gives A. The first ")" is taken as closing the leading group, so
	 * groups are expected not to nest.
	 */
	private String multiplies (String expression){		
		String newExpression = "";

		if (expression.startsWith("(") && expression.contains(")+")) {
			newExpression = expression.substring(expression.indexOf(")")+2, expression.length());
			expression = expression.substring(1, expression.indexOf(")"));
		}else
			if (expression.startsWith("(") && !expression.contains(")+")) {
				// A string that starts with "(" and has no ")+" is a pure product, as built by
				// setMinCuts, so there is no leading summand.
				newExpression = expression;
				expression = "";
		} else if (expression.indexOf("+") == -1 || expression.indexOf("+") > expression.indexOf("(")) {
			// No "+" before the first "(", so the whole string is one product.
			newExpression = expression;
			expression = "";
		} else {
			newExpression = expression.substring(expression.indexOf("+") + 1);
			expression = expression.substring(0, expression.indexOf("+"));
		}

		// A rest with no bracketed product is appended as further terms, with its brackets
		// removed.
		if (!newExpression.contains("*(") && !newExpression.contains(")*")) {
			if (!newExpression.equals("0")) {
				newExpression = newExpression.replace("(", "");
				newExpression = newExpression.replace(")", "");
				expression = expression + "+" + newExpression;
			}
		} else {
			StringBuilder strExp = new StringBuilder(expression);

			String[] factor1 = null;
			String[] factor2 = null;

			if (newExpression.contains(")*(")) {
				factor1 = newExpression.substring(1,newExpression.indexOf(")*(")).split("\\+");
				factor2 = newExpression.substring(newExpression.indexOf(")*(") + 3,newExpression.length() - 1).split("\\+");
			} else {
				if (newExpression.contains(")*")) {
					factor1 = newExpression.substring(1,newExpression.indexOf(")*")).split("\\+");
					factor2 = newExpression.substring(newExpression.indexOf(")*") + 2,newExpression.length()).split("\\+");
				} else {
					if (newExpression.contains("*(")){
						factor1 = newExpression.substring(0,newExpression.indexOf("*(")).split("\\+");
						factor2 = newExpression.substring(newExpression.indexOf("*(") + 2,newExpression.length() - 1).split("\\+");
					}
				}
			}

			if (!((factor2.length == 1)&&(factor2[0].equals("0")))){
				for (int i = 0; i < factor1.length; i++) {
					for (int j = 0; j < factor2.length; j++) {
						String partial;
						if (factor1[i].equals(factor2[j])) {
							partial = factor1[i];
						} else {
							partial = factor1[i] + "*" + factor2[j];
						}
		
						if (strExp.toString().equals("")) {
							strExp.append(partial);
						} else {
							strExp.append("+"+partial);
						}
					}
				}
			}
			expression=strExp.toString();
		}
		
		return expression;	
	}	

	/**
	 * Builds a symmetric matrix over nodes 0..nodes. The diagonal is "1". A cell holds the name of
	 * the block joining its two nodes, "1" for merged nodes, and "0" otherwise. Block names become
	 * tokens in the expression, so a name containing "+", "*", "(" or ")", or equal to "0" or "1",
	 * would be read as an operator or a constant.
	 */
	private String[][] generateConnMatrix (ArrayList<Block> model, Block bk) {
		String[][] matrix = new String[nodes + 1][nodes + 1];
				
		// Only the outermost block's end nodes are joined here, which makes the ends of a
		// top-level parallel a single sink.
		if (bk.getNextNode().size() > 1) {//no bloco em paralelo os nós finais são equipotenciais, ou seja, conectados
			for (int j = 0; j < (bk.getNextNode().size() - 1); j++) {
				for (int i = j + 1; i < bk.getNextNode().size(); i++) {
					matrix[bk.getNextNode().get(j)][bk.getNextNode().get(i)] = "1";
					matrix[bk.getNextNode().get(i)][bk.getNextNode().get(j)] = "1";
				}
			}
		}

		// Para cada linha
		for (int line = 0; line <= nodes; line++) {
			// De acordo com a linha começa no "diagonal" e depois vai para a prósima i,' se não colocar o 'i=0' em todas as verificações o sistema não funcionara com o paralelo
			for (int column = line; column <= nodes; column++) {
				if (line != column) {
					for (int w = 0; w < model.size(); w++) {
												
						// A block that starts from several nodes, such as one following a
						// parallel, merges those nodes with "1" links.
						if(model.get(w).getPreviewsNode().size()>1){//nós iniciais em paralelo tem o processo de pegar para si a informação da falha em um dos caminho não percorrido no momento
							for (int i=0;i<model.get(w).getPreviewsNode().size();i++){
								for (int j=i+1;j<model.get(w).getPreviewsNode().size();j++){
									matrix[model.get(w).getPreviewsNode().get(i)][model.get(w).getPreviewsNode().get(j)] = "1";
									matrix[model.get(w).getPreviewsNode().get(j)][model.get(w).getPreviewsNode().get(i)] = "1";
								}
							}
						}
							
						if (model.get(w).getPreviewsNode().contains(line)&& model.get(w).getNextNode().contains(column)) {// se a linha é igual o nó inicial e a coluna = ao nó final
							// Coloca o nó final na coluna e a linha na linha(ex.1-2)
							matrix[column][line] = model.get(w).getName();// coloca o
																// nome do bloco na
																// linha entre os
																// nós
							matrix[line][column] = model.get(w).getName();// simétrica
							// Each node pair holds one block name: the first block found for that
							// pair.
							break;// para a verificação, pois achou o bloqueio já deu para ver que não aconte nada
						}
					}
					if (matrix[column][line] == null) {
						matrix[line][column] = "0";// item simétrico
						matrix[column][line] = "0";// coloca o '0' nas linhas não existentes, e sua simétrica
					}
				} else {// diagonal principal
					matrix[line][column] = "1";
				}
			}
		}
		return matrix;
	}
	
	private void insertPerfectNodes(Block block, ArrayList<Integer> prev, ArrayList<Integer> next) {

		if (block instanceof BlockSeries) {
			insertNodesOnSerieBlock(block, prev, next);
		} else if (block instanceof BlockParallel) {
			insertNodesOnParallelBlock(block, prev, next);
		} else if (block instanceof BlockBridge) {
			insertNodesOnBridgeBlock(block, prev, next);
		} else {
			// A leaf, including a k-out-of-n block, becomes one edge ending at the current highest
			// node, whatever the caller put in next.
			next.clear();
			next.add(nodes);// adiciona a ArrayList o index do nó final
			block.addNextNodes(next);// coloca o conjunto de nós finais no bloco
			block.addPreviewsNodes(prev);// coloca o conjunto de nós iniciais no bloco
			blocksOfModel.add(block);// adiciona o bloco no conjunto de blocos do modelo
		}
	}

	/**
	 * The first child starts from this block's start nodes. Each later child gets a fresh end node
	 * and starts where the previous child ended. Example: A then B gives A 0→1 and B 1→2.
	 */
	private void insertNodesOnSerieBlock(Block block, ArrayList<Integer> previews, ArrayList<Integer> next) {
		BlockSeries bSeries = (BlockSeries) block;
		block.addPreviewsNodes(previews);// adiciona o conjunto de nós iniciais passado por parâmetro

		for (int i = 0; i < bSeries.getBlocks().size(); i++) {
			if (i == 0) {// primeiro elemento entra com os mesmos nós iniciais e finais do bloco serie principal
				insertPerfectNodes(bSeries.getBlocks().get(i),
						block.getPreviewsNode(), next);
			} else {// elementos do meio
				nodes++;// novo nó, logo adiciona mais um identificador de nó
				next.clear();// limpa a lista
				next.add(nodes);// adiciona o indetificador do nó
				insertPerfectNodes(bSeries.getBlocks().get(i), bSeries
						.getBlocks().get(i - 1).getNextNode(), next);
			}
		}
		block.addNextNodes(bSeries.getBlocks().get(bSeries.getBlocks().size() - 1).getNextNode());// 'setNextNode' recebe o nó do último elemento
	}

	/**
	 * Every child starts from the same nodes, and children after the first get a fresh end node.
	 * The block's end nodes collect them all. Example: A and B give A 0→1, B 0→2, end nodes [1,
	 * 2].
	 */
	private void insertNodesOnParallelBlock(Block block, ArrayList<Integer> previews, ArrayList<Integer> next) {
		BlockParallel bParallel = (BlockParallel) block;
		block.addPreviewsNodes(previews);// recebe o conjunto de nós iniciais
										// passado por parâmetro

		for (int i = 0; i < bParallel.getBlocks().size(); i++) {
			if (i == 0) {// primeiro elemento entra com a mesma cadeia de nós finais
				insertPerfectNodes(bParallel.getBlocks().get(i), previews, next);// envia os valores dos nós de entrada e de saida do blocoParalelo
			} else {// diferente do primeiro elemento
				nodes++;// novo nó, logo adiciona mais um identificador de nó
				next.clear();// limpa a lista
				next.add(nodes);
				insertPerfectNodes(bParallel.getBlocks().get(i), previews, next);
			}
			next.clear();// limpa a lista
			next.add(nodes);// final do paralelo fica sempre com o nó de identificação maior
			block.addNextNodes(bParallel.getBlocks().get(i).getNextNode());// seta o nó final desse elemento
		}
	}

	/**
	 * Bridge children are wired by position. With leaf children, input nodes p and first new node
	 * n, the wiring is: child 0 p→n, child 2 p→n+1, child 4 n→n+1 (the cross link), child 1 n→n+2
	 * and child 3 n+1→n+2.
	 */
	private void insertNodesOnBridgeBlock(Block block, ArrayList<Integer> previews, ArrayList<Integer> next) {
		BlockBridge bBridge = (BlockBridge) block;
		block.addPreviewsNodes(previews);// recebe o conjunto de nós iniciais passado por parâmetro

		insertPerfectNodes(bBridge.getBlocks().get(0), previews, next);// insere nós no primeiro elemento de acordo com os seus nós iniciais e finais

		nodes++;
		next.clear();
		next.add(nodes);
		insertPerfectNodes(bBridge.getBlocks().get(2), previews, next);// insere nós no terceiro elemento de acordo com os seus nós iniciais e finais

		// Child 4 is inserted before the next nodes++, so it ends on the same node as child 2.
		insertPerfectNodes(bBridge.getBlocks().get(4), bBridge.getBlocks().get(0).getNextNode(), next);// insere nós no quinto elemento de acordo com os seus nós iniciais e finais

		nodes++;
		next.clear();
		next.add(nodes);
		insertPerfectNodes(bBridge.getBlocks().get(1), bBridge.getBlocks().get(0).getNextNode(), next);// insere nós no segundo elemento de acordo com os seus nós iniciais e finais
		
		next.clear();
		next.add(nodes);
		insertPerfectNodes(bBridge.getBlocks().get(3), bBridge.getBlocks().get(2).getNextNode(), next);// insere nós no quarto elemento de acordo com os seus nós iniciais e finais

		block.addNextNodes(bBridge.getBlocks().get(3).getNextNode());// 'setNextNode' recebe o conjunto de nós finais do último elemento
	}

	private void clearNodes(Block block) {
		if (block instanceof BlockSeries) {
			BlockSeries b = (BlockSeries) block;
			for (int i = 0; i < b.getBlocks().size(); i++) {
				// limpeza recursiva
				clearNodes(b.getBlocks().get(i));				
			}
		} else if (block instanceof BlockParallel) {
			BlockParallel bp = (BlockParallel) block;
			for (int i = 0; i < bp.getBlocks().size(); i++) {
				// limpeza recursiva
				clearNodes(bp.getBlocks().get(i));				
			}
		} else if (block instanceof BlockBridge) {
			BlockBridge bb = (BlockBridge) block;
			// A bridge always has five children.
			for (int i = 0; i < 5; i++) {
				// limpeza recursiva
				clearNodes(bb.getBlocks().get(i));				
			}
		} else if (block instanceof BlockKOutOfN) {
			block.clearNodes();
		}
		block.clearNodes();
	}
	
	public ArrayList<MinimalPath> getMinPaths() {
		return minPaths;
	}
	
	/**
	 * Each "+" term is one minimal path, and its "*" factors are block names. Each name is matched
	 * to the first leaf with that name, which is copied as an exponential block. A name with no
	 * matching leaf, such as a constant, adds nothing.
	 */
	private void setMinPaths(String pathsExpression) {
		MinimalPath minPath = new MinimalPath();
		String[] minimalPaths = pathsExpression.split("\\+");

		QuickSort.sort(minimalPaths);

		for (int i = 0; i < minimalPaths.length; i++) {
			String[] blocksOnPath = minimalPaths[i].split("\\*");
			minPath = new MinimalPath();
			for (String blockName : blocksOnPath) {
				for (Block b : blocksOfModel) {
					if (b.getName().equals(blockName)) {
						BlockExponential bk = new BlockExponential(b.getName(), null, null);
						// Rates are reciprocals of the mean times: an MTTF of 1000 gives a failure
						// rate of 0.001.
						bk.setFailureRate(1.0 / b.calculateMeanTimeToFailure());
						bk.setRepairRate(1.0 / b.calculateMeanTimeToRepair());
						bk.setIsMaintainabilityEdited(b.isBlockHasMaintainabilityEdited());
						bk.setIsReliabilityEdited(b.isBlockHasReliabilityEdited());
						minPath.add(bk);
						break;
					}
				}
			}
			minPaths.add(minPath);
		}
	}

	public ArrayList<MinimalCut> getMinCuts() {
		return minCuts;
	}

	/**
	 * The system fails once every minimal path has a failed block. So the cuts are the product,
	 * over all paths, of the sum of each path's blocks, expanded and simplified. Example: paths
	 * "A*B" and "C" give (A+B)*(C) = A*C+B*C, which are cuts {A,C} and {B,C}.
	 */
	private void setMinCuts(String pathsExpression) {
		String minPathCompIntersection = "";
		
		String[] minimalPaths = pathsExpression.split("\\+");//dividir a expressão de caminhos mínimos de minimalPaths
		
		for (String path : minimalPaths) {//percorre todos os elementos em "minimalPaths"
			String[] blocksOnPath = path.split("\\*");//divide o caminho mínimo extraido de minimalPaths e gera seus elementos
			
			String minPathComp = "";//cria uma variavel para reconstruir o complemento do caminho mínimo "path"
			
			for (String blockName : blocksOnPath) {//percorre os elementos do caminho atual
				if (minPathComp.equals("")) {//se minPathComp estiver inicialmente vazio
					minPathComp = blockName;//recebe apenas o próximo elemento
				}else{//se não estiver vazio
					minPathComp = minPathComp + "+" + blockName;//concatena o proximo elemento separando por "+"
				}				
			}			
			
			if (minPathCompIntersection.equals("")) {//se a variavel está inicialmente vazia
				// The first group is parenthesised even for a one-block path. That way the next
				// product always has the "(..)*(..)" shape that multiplies splits on ")*(".
				minPathCompIntersection = "("+minPathComp+")";//a recebe como primeira string do conjunto
			}else{
				minPathCompIntersection = booleanSimplification(minPathCompIntersection + "*(" + minPathComp + ")") ;				
			}
		}		
		
		// With one path there is no product to simplify: "(A+B)" becomes "A+B", giving cuts {A}
		// and {B}.
		if (minPathCompIntersection.startsWith("(")) {//retira os parenteses exteriores, se houver
			minPathCompIntersection = minPathCompIntersection.substring(1, minPathCompIntersection.length()-1);
		}
		String[] minimalCuts = minPathCompIntersection.split("\\+");//extrai os cortes minimos em um recem criado "minimalCuts"
				
		QuickSort.sort(minimalCuts);//ordena o array
		
		for (int i=0; i<minimalCuts.length; i++) {//percorre no array
			String[] blocksOnCut = minimalCuts[i].split("\\*");//divide o corte mínimo em seus elementos
																		
			MinimalCut minCut = new MinimalCut();
			
			for (String blockName : blocksOnCut) {//percorre os elementos do corte mínimo
				for (Block b : blocksOfModel) {//percorre o modelo procurando pelo bloco correspondente
					if (b.getName().equals(blockName)) {
						BlockExponential bk = new BlockExponential(b.getName(), null, null);
						bk.setFailureRate(1.0 / b.calculateMeanTimeToFailure());
						bk.setRepairRate(1.0 / b.calculateMeanTimeToRepair());
						bk.setIsMaintainabilityEdited(b.isBlockHasMaintainabilityEdited());
						bk.setIsReliabilityEdited(b.isBlockHasReliabilityEdited());
						minCut.add(bk);//coloca o bloco no corte mínimo
						break;
					}
				}
			}			
			minCuts.add(minCut);//manda o corte mínimo virar parte do conjunto
		}
	}	

	/**
	 * Prints the matrix. Null cells are set to "0" in the array that was passed in.
	 */
	private void showConnMatrix (String[][] matrix){
		System.out.println("\n |-> Matriz de Conexão |-> ");
		int space = 12;
		for (int i=0; i<matrix.length; i++) {
			System.out.print("|");
			for (int j=0; j<matrix.length; j++) {
				if (matrix[i][j]==null) {
					matrix[i][j] = "0";
				}
				String cell = matrix[i][j];
				while (cell.length()<space) {
					cell = cell+" ";
				}
				System.out.print(" "+cell+" ");
			}
			System.out.println("|");
		}
	}
	
	private void showModel (Block block, int tab) {
		if (block instanceof BlockSeries){
			endenta(tab++);
			System.out.print("Serie: ");

			System.out.print("( ");
			for (int i=0; i<block.getPreviewsNode().size();i++) {
				System.out.print(block.getPreviewsNode().get(i)+" ");
			}
			System.out.print(") - ( ");
			for (int i=0; i<block.getNextNode().size();i++) {
				System.out.print(block.getNextNode().get(i)+" ");
			}
			System.out.println(")");	
			BlockSeries blocoEmSerie = (BlockSeries) block;
			
			for (int i=0; i<blocoEmSerie.getBlocks().size();i++) {
				showModel(blocoEmSerie.getBlocks().get(i),tab);
			}			
		}else if (block instanceof BlockParallel){
			endenta(tab++);
			System.out.print("Parallel: ");
			
			System.out.print("( ");
			for (int i=0; i<block.getPreviewsNode().size();i++) {
				System.out.print(block.getPreviewsNode().get(i)+" ");
			}
			System.out.print(") - ( ");
			for (int i=0; i<block.getNextNode().size();i++) {
				System.out.print(block.getNextNode().get(i)+" ");
			}
			System.out.println(")");
			
			BlockParallel blocoEmParalelo = (BlockParallel) block;
			
			for (int i=0; i<blocoEmParalelo.getBlocks().size();i++) {
				showModel(blocoEmParalelo.getBlocks().get(i),tab);
			}
		}else if (block instanceof BlockBridge){
			endenta(tab++);
			System.out.print("Bridge: ");
			
			System.out.print("( ");
			for (int i=0; i<block.getPreviewsNode().size();i++) {
				System.out.print(block.getPreviewsNode().get(i)+" ");
			}
			System.out.print(") - ( ");
			for (int i=0; i<block.getNextNode().size();i++) {
				System.out.print(block.getNextNode().get(i)+" ");
			}
			System.out.println(")");
			
			BlockBridge blocoEmBridge = (BlockBridge) block;
			
			for (int i=0; i<blocoEmBridge.getBlocks().size();i++) {
				showModel(blocoEmBridge.getBlocks().get(i),tab);
			}			
		}else{
			endenta(tab--);
			System.out.print("( ");
			for (int i=0; i<block.getPreviewsNode().size();i++) {
				System.out.print(block.getPreviewsNode().get(i)+" ");
			}
			System.out.print(") - ");			
			System.out.print("["+block.getName()+"]");
			
			System.out.print(" - ( ");
			for (int i=0; i<block.getNextNode().size();i++) {
				System.out.print(block.getNextNode().get(i)+" ");
			}
			System.out.print(")");
			System.out.println("");
		}
	}
	
	private void endenta(int n){
		for (int i=0;i<n;i++){
			System.out.print("\t");
		}
	}
}
