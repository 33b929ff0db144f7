/*
 * Runs a two-sample Mann-Whitney U test from Apache Commons Math on the raw values of two Samples.
 * It computes once, at construction, and caches the U statistic and p-value; later changes to the
 * Samples are not reflected.
 */
package org.obnotec.tools.parser.model.spn;

import org.apache.commons.math3.stat.inference.MannWhitneyUTest;

public class MannWhitneyTest {
	
	  private Sample m1;
	  private Sample m2;
	  private double pvalue;
	  private double statistic;
	  
	  public MannWhitneyTest(Sample m1, Sample m2){
		  this.m1 = m1;
		  this.m2 = m2;
		  performManWhitneyTest();
	  }
	  
	  public double getStatistic(){
		  return this.statistic;
	  }
	  
	  public double getPvalue(){
		  return this.pvalue;
	  }
	  
	  private void performManWhitneyTest(){
			
			double x[] = m1.getValues();
			double y[] = m2.getValues();
		    MannWhitneyUTest mwut = new MannWhitneyUTest();
			this.statistic = mwut.mannWhitneyU(x, y);
			this.pvalue = mwut.mannWhitneyUTest(x, y);
			

			
	  }
	  
	  public String toString(){

			// The reported difference is between the sample means, although the test itself
			// compares ranks.
			String results = "Mann Whitney non paired unparametric test.\n" + "\n" +
					"Difference between the means: "+ (m1.getAverage()-m2.getAverage()) + "\n" +
					"Alternative hypothesis: true location shift is not equal to 0"+ "\n" +
			        "Test statistic: "+this.statistic + "\n" +
			        "P value: "+this.pvalue;
			return results;
		}

}
