/*
 * Picks a distribution from the coefficient of variation sigma/mi and writes its name to caso and
 * its rates, weights and delays as text to saida. The constructor must set coeficiente and
 * coeficiente2 before calling calculos, because every branch reads them.
 */
package controller;

public final class Approach2 extends MomentMatching {
	
	private double coeficiente; //CV
	private double coeficiente2; //(CV)^(-2)
	
	public Approach2(Double media, Double desvio) {
		super(media, desvio);
		coeficiente = sigma/mi;
		coeficiente2 = Math.pow(coeficiente, -2);
		calculos();
	}
	
	@Override
	public void calculos() {
		if(coeficiente == 1) //Exponential Distribution
		{
			caso = "Exponential distribution";
			saida = caso + "\n\n";
			saida += "CV = " + coeficiente 	 + "\n";
			saida += "CV^(-2) = " + coeficiente2 + "\n";
			double taxa = 1 / mi;
			saida += "Rate (t) = " + taxa       + "\n";
			saida += "Delay (1/t) = " + (1/taxa);
		}
		else if(coeficiente > 1) //Hyper-exponential distribution
		{
			caso = "Hyper-exponential distribution";
			saida = caso + "\n\n";
			saida += "CV = " + coeficiente + "\n";
			saida += "CV^(-2) = " + coeficiente2 + "\n";
			// For mi 1 and sigma 2 (CV 2), peso1 and taxa are 0.4, peso2 is 0.6 and the delay is
			// 2.5.
			double peso1 = (2*Math.pow(mi, 2))/(Math.pow(mi, 2) + Math.pow(sigma, 2));
			double peso2 = 1 - peso1;
			double taxa = (2*mi)/(Math.pow(mi, 2) + Math.pow(sigma, 2));
			saida += "\u03c91 = " + peso1 + "\n";
			saida += "\u03c92 = " + peso2 + "\n";
			saida += "Rate (t) = " + taxa + "\n";
			saida += "Delay (1/t) = " + (1/taxa);
		}
		else if((int)Math.pow(coeficiente, -1) == Math.pow(coeficiente, -1)) //Erlang Distribution
		{
			caso = "Erlang distribution";
			saida = caso + "\n\n";
			saida += "CV = " + coeficiente + "\n";
			saida += "CV^(-2) = " + coeficiente2 + "\n";
			saida += "\u03b3 (n) = " + coeficiente2 + "\n";//pois n = 1/CV^2 = CV^(-2)
			saida += "Rate (t) = " + (coeficiente2/mi) + "\n";//t = \u03b3/mi
			saida += "Delay (1/t) = " + (mi/coeficiente2) + "\n";
		}
		else //Hypo-exponential distribution
		{
			caso = "Hypo-exponential distribution";
			saida = caso + "\n\n";
			saida += "CV = " 	 + coeficiente + "\n";
			saida += "CV^(-2) = " + coeficiente2 + "\n";
			
			// For mi 3 and sigma 2, CV^(-2) is 2.25; fasesMin 1.25 is not whole, so numeroFases is
			// 2 and aux is sqrt(6), about 2.449.
			double fasesMin = coeficiente2 - 1;
			double fasesMax = coeficiente2;
			
			int numeroFases;
			
			if(fasesMin%1 == 0)
				numeroFases = (int)fasesMin;
			else
				numeroFases = (int)fasesMax;
			
			saida += "\u03b3 (n) = " + numeroFases + "\n";
			
			//Cálculos 1: raiz somada no denominador de t2
			double aux = Math.sqrt( numeroFases * (numeroFases + 1) * Math.pow(sigma, 2) 
				       - numeroFases * Math.pow(mi, 2));
			
			// Here the rates are about 5.445 and 0.710 and the delays about 0.184 and 1.408;
			// tempo1 plus numeroFases times tempo2 equals mi in exact arithmetic.
			double taxa1alpha = (numeroFases+1)/(mi - aux);
			double taxa2alpha = (numeroFases * (numeroFases+1))/(numeroFases*mi + aux);
			double tempo1alpha = 1/taxa1alpha;
			double tempo2alpha = 1/taxa2alpha;
			double aproximacaoAlpha = tempo1alpha + numeroFases * tempo2alpha;
			double diferencaAlpha   = mi - aproximacaoAlpha;
			
			//Cálculos 2: raiz subtraída no denominador de t2
			double taxa1beta  = (numeroFases+1)/(mi + aux);
			double taxa2beta  = (numeroFases * (numeroFases+1))/(numeroFases*mi - aux);
			double tempo1beta = 1/taxa1beta;
			double tempo2beta = 1/taxa2beta;
			double aproximacaoBeta = tempo1beta + numeroFases * tempo2beta;
			double diferencaBeta   = mi - aproximacaoBeta;
			
			// The beta pair also sums to mi exactly (delays about 1.816 and 0.592), so only
			// rounding decides this test; the pair with the smaller signed difference is printed.
			if(diferencaAlpha > diferencaBeta)
			{
				saida += "Rate 1 (t1) = " + taxa1beta + "\n";
				saida += "Rate 2 (t2) = " + taxa2beta + "\n";
				saida += "Delay 1 (1/t1) = " + tempo1beta + "\n";
				saida += "Delay 2 (1/t2) = " + tempo2beta + "\n";
			}
			else
			{
				saida += "Rate 1 (t1) = " + taxa1alpha + "\n";
				saida += "Rate 2 (t2) = " + taxa2alpha + "\n";
				saida += "Delay 1 (1/t1) = " + tempo1alpha + "\n";
				saida += "Delay 2 (1/t2) = " + tempo2alpha + "\n";
			}
		}
	}
}
