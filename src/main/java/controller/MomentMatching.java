/*
 * Holds mean mi and standard deviation sigma for subclasses, whose calculos fills caso and saida.
 */
package controller;

public abstract class MomentMatching {
	protected Double mi;
	protected Double sigma;
	public  String caso;
	public  String saida;
	
	public MomentMatching(Double media, Double desvio){
		mi = media;
		sigma = desvio;
	}
	
	public abstract void calculos();
}
