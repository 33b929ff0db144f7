/*
 * Picks a distribution from the ratio mi/sigma, writes its name to caso and its parameters as text
 * to saida; the constructor runs calculos once the base class has stored mi and sigma.
 */
package controller;

public final class Approach1 extends MomentMatching {

	public Approach1(Double media, Double desvio) {
		super(media, desvio);
		calculos();
	}

	public void calculos() {
		Double coeficiente = mi/sigma;
		if(coeficiente == 1)
		{
			caso = "Exponential distribution";
			saida = caso + "\n\n";
			saida += "delay = " + mi;
		}
		else
		if((coeficiente%1 == 0) && (coeficiente != 1)) 
		{
			caso = "Erlang distribution";
			// For example, mi 10 and sigma 5 give ratio 2, gama 4, lambda 0.4 and delay 2.5.
			double gama = Math.pow(coeficiente, 2);
			double lambda = gama/mi;
			double delay = 1/lambda;
			
			saida = caso + "\n\n";
			saida += "\u03b3 = " + gama + "\n";
			saida += "\u03bb = " + lambda + "\n";
			saida += "delay = " + delay;
		}
		else
		if((coeficiente>1) && (coeficiente%1 != 0)) 
		{
			caso = "Hypo-exponential distribution";
			// For mi 3 and sigma 2 the ratio 1.5 gives min 1.25 and max 2.25; min is not whole, so
			// gama becomes 2 by truncating max.
			double min = Math.pow(mi/sigma, 2) - 1;
			double max = Math.pow(mi/sigma, 2);
			
			int gama;
			if(min%1 == 0)
				gama = (int)min;
			else
				gama = (int)max;
			
			// Continuing that example, fator is sqrt(6)/3, about 0.816, giving delay1 about 0.592
			// and delay2 about 1.816.
			double fator = Math.sqrt(gama * (gama+1) *
									Math.pow(sigma, 2) - gama*Math.pow(mi, 2))
									/(gama+1);
			double delay1 = (gama * mi / (gama+1) - fator) / gama;
			double delay2 = mi / (gama+1) + fator;
			double lambda1 = 1/delay1;
			double lambda2 = 1/delay2;
			
			saida = caso + "\n\n";
			saida += min + " \u2264 " + "\u03b3" + " < " + max + "\n";
			saida += "\u03b3 = " + gama + "\n";
			saida += "delay1 = " + delay1 + "\n";
			saida += "delay2 = " + delay2 + "\n";
			saida += "\u03bb1 = " + lambda1 + "\n";
			saida += "\u03bb2 = " + lambda2 + "\n";
		}
		else
		if(coeficiente < 1) 
		{
			caso = "Hyper-exponential distribution";
			// For mi 1 and sigma 2, lambdaH and w1 are both 0.4, w2 is 0.6 and delay is 2.5.
			double lambdaH = 2*mi/(Math.pow(mi, 2) + Math.pow(sigma, 2));
			double w1 = (2*Math.pow(mi, 2)) / (Math.pow(mi, 2)+Math.pow(sigma, 2));
			double w2 = 1-w1;
			double delay = 1/lambdaH;
			
			saida = caso + "\n\n";
			saida += "\u03bbh = " + lambdaH + "\n";
			saida += "\u03c91 = " + w1 + "\n";
			saida += "\u03c92 = " + w2 + "\n";
			saida += "delay = " + delay;
		}
	}
}
