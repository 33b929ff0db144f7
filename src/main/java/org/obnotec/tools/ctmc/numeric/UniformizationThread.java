package org.obnotec.tools.ctmc.numeric;

import java.util.Iterator;
import java.util.Map;

import org.obnotec.tools.concurrent.ConcurrentContext;
import org.obnotec.tools.concurrent.ThreadBehavior;
import org.obnotec.tools.ctmc.numeric.javaml.Element;

/**
 * This class implements the code that runs in a separated thread, using data
 * structures declared in another object (the class that instantiates this class
 * inside a pool of threads).
 *
 * Each thread handles the indexes h + threadId, stepping by the number of
 * threads, and the threads meet at shared barriers between the phases.
 */
public class UniformizationThread extends ThreadBehavior {

	private final Element buffer = new Element(-1, 0.0);
	private static final Element ZERO = new Element(-1, 0.0);
	private Element matrix[][];
	/**
	 * Static, so each run's assignment from the error parameter changes the threshold for every
	 * instance at once.
	 */
	private static double THRESHOLD_DIFFERENCE_FOR_STATIONARY_DISTRIBUTION = 1e-21;

	public UniformizationThread() {
	}

	/**
	 * One worker's share of uniformization. Each time step adds K Poisson-weighted terms into pi,
	 * then weights, rounds and normalizes pi.
	 */
	@Override
	public void execute(ConcurrentContext global, Map local) {
		matrix = (Element[][]) global.getParameter("matrixP");
		int threads = (Integer) global.getParameter("threads");
		int K = (Integer) global.getParameter("K");
		double stepSize = (Double) global.getParameter("stepSize");
		double time = (Double) global.getParameter("time");
		// The name must be a decimal integer in [0, threads). It picks this worker's slot in the
		// per-thread arrays and its first index.
		int threadId = Integer.parseInt(this.getName());

		double y[] = (double[]) global.getParameter("y");
		double pi[] = (double[]) global.getParameter("pi");
		double multiplicationTemp[] = (double[]) global.getParameter("multiplicationTemp");
		double lambda = (Double) global.getParameter("lambda");
		double normalizationThread[] = (double[]) global.getParameter("normalizationThread");

		double error = (Double) global.getParameter("error");
		double largestDifferenceMultiplication[] = (double[]) global.getParameter("largestDifferenceMultiplication");

		// PASSO III: INICIALIZAÇÃO
		double normalization = 0.0;
		THRESHOLD_DIFFERENCE_FOR_STATIONARY_DISTRIBUTION = error;

		// É possível aparecer NaN no vetor de estado do processo
		// uniformizado (pi[1..n]) caso se tenha um erro de truncamento muito
		// pequeno, ocasionando overflow e underflow.

		int begin = 0;
		int end = 0;
		double currentTime = 0.0;

		double oldValueMultiplication = 0.0;
		double differenceMatrixMultiplication = 0.0;
		Iterator<Element> iterator = null;

		boolean stationaryDistribution = false;
		int j = 0;
		double lambdaTimesStepSize = lambda * stepSize;
		// Poisson weight for one step: with lambda 2 and stepSize 0.5 this is e^-1, about 0.368.
		double ePoweredLambdaStepSize = Math.pow(Math.E, -1.0 * lambdaTimesStepSize);
		double lambdaTimesStepSizeDividedByI = 0.0;
		try {
			// For time 1 and stepSize 0.25 this runs four steps.
			while ((currentTime + error) <= time) {
				// The last step is shortened so it ends exactly at the hold time; K stays
				// sufficient because a smaller lambda*stepSize needs no more terms. currentTime
				// still adds the full step, so the loop runs as often as the main thread's.
				if (currentTime + stepSize > time) {
					lambdaTimesStepSize = lambda * (time - currentTime);
					ePoweredLambdaStepSize = Math.pow(Math.E, -1.0 * lambdaTimesStepSize);
				}
				currentTime += stepSize;
				stationaryDistribution = false;
				for (int i = 1; i <= K; i++) {
					// PASSO IV:
					// Multiplicação de vetor-matriz, resultado é um vetor
					begin = 0;
					end = y.length - 1;
					largestDifferenceMultiplication[threadId] = 0.0;
					// Each term is the previous product times lambda*stepSize/i, so term i carries
					// (lambda*stepSize)^i/i!. With lambda*stepSize equal to 1, the third term
					// carries 1/6.
					lambdaTimesStepSizeDividedByI = lambdaTimesStepSize / i;
					// Once the stationary distribution is reached, the multiplication is skipped
					for (int h = begin; h <= end && !stationaryDistribution; h += threads) {
						// Interleaved split: with 3 threads, thread 1 takes indexes 1, 4, 7 and so
						// on.
						j = h + threadId;
						if (j > end) {
							break;
						}
						oldValueMultiplication = multiplicationTemp[j];

						// thread i executes iteration number = h + threadId
						multiplicationTemp[j] = 0.0;
						for (int l = 0; l < matrix[j].length; l++) {
							Element e = matrix[j][l];
							multiplicationTemp[j] += (y[e.index] * e.value);
						}

						// Verifica se o max(abs(multiplicationTemp[] - multiplicationTemp[])) eh menor
						// que valor 'THRESHOLD' definido anteriormente
						differenceMatrixMultiplication = Math.abs(oldValueMultiplication - multiplicationTemp[j]);
						if (differenceMatrixMultiplication > largestDifferenceMultiplication[threadId]) {
							largestDifferenceMultiplication[threadId] = differenceMatrixMultiplication;
						}
					}

					// All workers must finish reading y before any overwrites it, and all
					// per-thread maxima must be written before they are compared.
					getBarrierTasksSynchronization().await();
					double largestValue = 0.0;
					// Every worker reads the same slots here, and none is reset before the next
					// barrier, so all workers set the flag alike.
					for (int h = 0; h < threads && !stationaryDistribution; h++) {
						if (largestDifferenceMultiplication[h] > largestValue) {
							largestValue = largestDifferenceMultiplication[h];
						}
					}
					if (!stationaryDistribution && (largestValue < THRESHOLD_DIFFERENCE_FOR_STATIONARY_DISTRIBUTION)) {
						stationaryDistribution = true;
					}

					begin = 0;
					end = y.length - 1;

					for (int h = begin; h <= end; h += threads) {
						j = h + threadId;
						if (j > end) {
							break;
						}
						y[j] = (multiplicationTemp[j] * lambdaTimesStepSizeDividedByI);
						pi[j] += y[j];
					}
					// y must be complete before the next term's product reads it.
					getBarrierTasksSynchronization().await();
				}
				getBarrierTasksSynchronization().await();
				// PASSO V:
				begin = 0;
				end = pi.length - 1;

				normalizationThread[threadId] = 0.0;

				for (int h = begin; h <= end; h += threads) {
					j = h + threadId;
					if (j > end) {
						break;
					}

					pi[j] = CTMCMethodsUtil.roundDecimals(pi[j] * ePoweredLambdaStepSize, error);
					normalizationThread[threadId] += pi[j];
				}

				getBarrierTasksSynchronization().await();

				normalization = 0.0;
				// Every worker forms the same total. A zero total makes pi NaN or infinite.
				for (int h = 0; h < threads; h++) {
					normalization += normalizationThread[h];
				}

				begin = 0;
				end = pi.length - 1;

				for (int h = begin; h <= end; h += threads) {
					j = h + threadId;
					if (j > end) {
						break;
					}
					pi[j] /= normalization;
					pi[j] = CTMCMethodsUtil.roundDecimals(pi[j], error);
					// pi and y now match, so pi already holds the zeroth term of the next step.
					y[j] = pi[j];
				}

				// The worker waits twice per step. Every other party must also arrive twice, or
				// the workers block.
				getBarrierMainThreadSynchronization().await();
				getBarrierMainThreadSynchronization().await();

			}

		} catch (Exception ex) {
			System.out.println("Exception Thread " + threadId);
			ex.printStackTrace();
		}
		matrix = null;

	}

	private void printVector(String label, double[] v) {
		System.out.print(label + ":");
		for (int i = 0; i < v.length; i++)
			System.out.print(v[i] + ",");
		System.out.println();
	}
}
