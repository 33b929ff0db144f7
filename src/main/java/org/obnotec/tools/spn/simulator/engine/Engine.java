/*
 * Runs discrete-event simulations of a stochastic Petri net model in two modes. The stationary
 * mode splits simulated time into batches and stops once the confidence intervals of the model's
 * metrics are narrow enough. The transient mode repeats runs from time zero up to a time horizon
 * and averages reward values per time slot across those runs. Each run gets a fresh model from the
 * model generator and schedules its first event; the main loop then takes the scheduled event's
 * time, updates statistics, fires the event's transition and reschedules from the newly firable
 * transitions. Statistics kept across runs live in DataAnalyzer lists (stationary) or
 * TransientConfidenceList objects (transient), and progress goes to an optional experiment task.
 */
package org.obnotec.tools.spn.simulator.engine;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;

import javax.swing.JFrame;

import org.obnotec.tools.spn.experiment.ExperimentEngine;
import org.obnotec.tools.spn.gui.JDialogSimulationOutput;
import org.obnotec.tools.spn.gui.graphview.ChartTransient;
import org.obnotec.tools.spn.gui.graphview.GraphView;
import org.obnotec.tools.spn.model.EDSPN;
import org.obnotec.tools.spn.model.Place;
import org.obnotec.tools.spn.model.RewardMeasure;
import org.obnotec.tools.spn.model.Transition;
import org.obnotec.tools.spn.model.TransitionExponential;
import org.obnotec.tools.spn.model.expressions.RewItem;
import org.obnotec.tools.spn.simulator.entities.InterfaceModelGenerator;
import org.obnotec.tools.spn.simulator.entities.SELComponentModel;
import org.obnotec.tools.spn.simulator.outputanalisys.DataAnalyzer;

public class Engine {

	//ListaEventos Programados
	private ScheduledEventList scheduledEventList;
	//Analisadores estatisticos dos estados da solução
	private ArrayList<DataAnalyzer> dataAnalyzersInterRunSE;
	//Analisadores estatisticos de todos estados por Run
	private ArrayList<DataAnalyzer> dataAnalyzersIntraRunSE;
	//Modelo EDS/GSPN
	private EDSPN model;
	// numero de rodadas que se espera para escapar do transiente e encontrar as DataAnalyzers com o desempenho esperado pelo usuario.
	private int expectedRuns;
	//Gerador de modelos
	private InterfaceModelGenerator modelGenerator;
	//Numero de Estados gerados por rodada
	private int runSize;
	// Nivel de confianca
	private double confidenceLevel;
	//Erro Especificado
	private double error;
	// Contador de rodadas da solução
	private int runCounter;
	//Contador de disparos por transição
	private FireCounter fireCounter;
	//Numero minimo de disparos permitidos para cada transição
	private int minNumberFiresForEachTransition;
	//Numero de estados para ser escapado do warm up period
	private int warmUpPeriod;
	//Contador de tempo inicial
	private long startTime;
	//Tempo maximo de simulação, se o valor for zero serão ignorados
	private long maxTime;
	//Janela de saida
	private JDialogSimulationOutput jDialogSimulationOutput;
	//Principais atributos da Simulação Transiente
	private double maxSimulationTime;
	/**
	 * Number of time slots the transient horizon is divided into; each slot gets its own
	 * statistics, and each becomes one CSV row after the time-zero row.
	 */
	private long samplingPoints;
	/**
	 * Base path for the transient CSV output; printFile appends "_", the reward measure name and
	 * ".csv" to it.
	 */
	private File fileOutputTransient;
	/**
	 * One entry per reward measure, in the same order as the model's reward measures, so index k
	 * here matches measure k in printFile and runTransient.
	 */
	private ArrayList<TransientConfidenceList> transientConfidenceList;
	/**
	 * Simulated clock of the current transient run, reset to 0 by initRunTransient at the start of
	 * every run.
	 */
	private double currentSimulationTime;
	/**
	 * Transitions firable in the current marking, recomputed after each firing and handed to the
	 * scheduled event list.
	 */
	private ArrayList<Transition> feasiblesEvents;
	/**
	 * Event chosen by the scheduled event list as the next to happen; its time is the sojourn
	 * before its transition fires.
	 */
	private SELComponentModel selComponentActual;
	/**
	 * Index of the next transient slot to receive a sample; it goes back to 0 at the start of each
	 * transient run.
	 */
	private int currentIndexTransientSimulation;
	private boolean calculateMTTF;
	private double meanTimeToFailure;
	private double meanTimeToRepair;
	/**
	 * Collects the final-slot mean of each reward measure; printFile appends to it and never
	 * clears it.
	 */
	private ArrayList<Double> lastTransientValues;
	private boolean experiment;
	private ExperimentEngine.TaskStationaty taskStationaty;
	private ExperimentEngine.TaskTransient taskTransient;
	private String text;
	/**
	 * NEGATIVE_INFINITY marks that no reference error has been recorded yet; canStopTransient
	 * stores the first maximum error it checks, and outputText measures transient progress against
	 * it.
	 */
	private double firstError = Double.NEGATIVE_INFINITY;
	/*Indica se a simulação é externa; nesse caso o gráfico dos valores transientes não é exibido*/
	private boolean isExternalSimulation;
	//Tamanho do batch na simulação estacionaria
	private double batchSize;
	//Valores iniciais para a simulação transiente
	private ArrayList<Double> transientInitialValue;
	//Flag para estimar o tamanho do batch na simulacao estacionaria.
	private boolean isEstimatingBatchSize = false;

	/**
	 * Default of 4000 expected runs is the denominator for stationary progress; runTransient
	 * replaces it with 50.
	 */
	public Engine() {
		this.runCounter = 0;
		this.expectedRuns = 4000;
		this.lastTransientValues = new ArrayList<>();
	}

	/**
	 * A model generator is required before initRun, since every run asks it for a new model.
	 */
	public Engine (InterfaceModelGenerator interfaceModelGenerator){
		this();
		this.modelGenerator = interfaceModelGenerator;
	}

	/**
	 * Records whether the simulation is external; printFile checks this flag to skip the chart
	 * window.
	 */
	public Engine (GraphView graphView, boolean isExternalSimulation) {
		this(graphView);
		this.isExternalSimulation = isExternalSimulation;
	}

	public int getCounterRuns(){
		return this.runCounter;
	}

	public int getRunSize(){
		return this.runSize;
	}

	public ExperimentEngine.TaskStationaty getTaskStationaty() {
		return taskStationaty;
	}

	public void setTaskStationaty(ExperimentEngine.TaskStationaty taskStationaty) {
		this.taskStationaty = taskStationaty;
	}

	public ArrayList<Double> getLastTransientValues() {
		return lastTransientValues;
	}

	public void setLastTransientValues(ArrayList<Double> lastTransientValues) {
		this.lastTransientValues = lastTransientValues;
	}

	/**
	 * Order matters: the model must exist before its firable transitions are read, and the event
	 * list must exist before the first event is scheduled at time 0. Every run calls this, so each
	 * run starts from a newly generated model.
	 */
	public void initRun() throws Exception {
		this.setModel(this.getModelGenerator().generateModel());
		this.setScheduledEventList(new ScheduledEventList());
		//Inicializando atributos
		this.setFeasiblesEvents(this.getModel().getFirableTransitions());
		this.setSelComponentActual(this.getScheduledEventList().updateList(this.getFeasiblesEvents(), 0));
	}

	/**
	 * Samples each exponential transition 10 times and averages the results. Batch length is the
	 * mean of these averages times 50000, raised to twice the largest average if it falls below
	 * it, and capped at 100000. Example: averages 0.5 and 1.5 give mean 1.0, so 1.0*50000 = 50000,
	 * which is below the cap. It acts only when isEstimatingBatchSize is true, which runStationary
	 * sets before calling it.
	 */
	private void estimateBatchSize() throws Exception {
		EDSPN model = this.getModel();
		double max = Double.MIN_VALUE;
		double meanTransitionTime = 0;
		int numberExponentials = 0;
		ArrayList<Transition> transitions = model.getTransitions();
		if (isEstimatingBatchSize) {
			// media de 10 amostras por transicao exponencial
			for (Transition transition : transitions) {
				if (transition instanceof TransitionExponential) {
					TransitionExponential transitionExponitail = (TransitionExponential) transition;
					double mean = 0;
					for (int i = 0; i < 10; i++) {
						mean += transitionExponitail.getRandomVariateGenerator().generateRandomNumber();
					}
					mean = mean /10;
					meanTransitionTime += mean;
					numberExponentials++;
					if (mean > max)
						max = mean;
				}
			}
			meanTransitionTime = meanTransitionTime / numberExponentials;
			batchSize = meanTransitionTime*50000;
			if (batchSize < max)
				batchSize = max*2;
			batchSize = Math.min(batchSize, 100000);
		}
	}

	/**
	 * The fire counter is sized by the new model's transition count, so it has to be created after
	 * initRun.
	 */
	public void initRunStationary() throws Exception {
		this.initRun();
		this.setFireCounter(new FireCounter(this.getModel().getTransitions().size(), this.getMinNumberFiresForEachTransition()));
	}

	/**
	 * Resets the simulated clock and slot index; the TransientConfidenceList objects are not
	 * touched, so statistics keep accumulating across runs.
	 */
	public void initRunTransient() throws Exception {
		this.initRun();
		this.setCurrentSimulationTime(0);
		this.currentIndexTransientSimulation = 0;
	}

	public String getText() {
		return text;
	}

	/**
	 * Takes the largest current error over all reward measures; the starting value
	 * Double.MIN_VALUE is the smallest positive double, which is what an empty list returns.
	 */
	private double getMaximumErroTE() {
		double result = Double.MIN_VALUE;
		TransientConfidenceList transientConfidenceListTemp;
		for (int i = 0; i < this.transientConfidenceList.size(); i++) {
			transientConfidenceListTemp = this.transientConfidenceList.get(i);
			double errorTemp = transientConfidenceListTemp.getMaximumError();
			if (errorTemp > result)
				result = errorTemp;
		}
		return result;
	}


	/**
	 * Besides storing the message, updates progress. Stationary progress is 100*run/expectedRuns
	 * with integer division, so run 1000 of 4000 gives 25. Transient progress is 100 - 100*(error
	 * - target)/(firstError - target). Example: firstError 0.5, target 0.1 and current error 0.3
	 * give 100 - 100*0.2/0.4 = 50. It is capped at 99, so only the end of runTransient reports
	 * 100.
	 */
	public void outputText(String message) {
		if (!this.isExperiment()) {
			this.setText(message + "\n");
			if (this.getTaskStationaty() != null) {
				int currentRun = this.runCounter;
				int totalRuns = this.getExpectedRuns();
				this.getTaskStationaty().setProgresso(100 * currentRun / totalRuns);
			} else if (this.getTaskTransient() != null) {
				if (transientConfidenceList != null) {
					double errorTemp = this.getMaximumErroTE();
					// Skips the update until a reference error exists and is nonzero, which keeps
					// the division denominator from being built on the sentinel or on zero.
					if (this.getFirstError() != Double.NEGATIVE_INFINITY && this.getFirstError() != 0 && errorTemp > 0.0) {
						int prog = 100 - (int) (((double)100 * (errorTemp - this.getError())) / (this.getFirstError() - this.getError()));
						if (prog >= 100)
							prog = 99;
						this.getTaskTransient().setProgresso(prog);
					}
				}
			}
		}
	}

	/**
	 * Prints the message between two blank lines, except during experiments.
	 */
	public void initOutputScreen(String message) {
		if (!this.isExperiment()) {
			this.outputText("");
			this.outputText(message);
			this.outputText("");
		}
	}

	/**
	 * Splits elapsed wall time into hours, minutes and seconds. Example: 3725000 ms is 3725 s,
	 * which gives 1 hour, 2 minutes and 5 seconds.
	 */
	public void printTime() {
		long miliseconds = System.currentTimeMillis() - this.getStartTime();
		int seconds = (int) ((miliseconds / 1000) % 60);
		int minutes = (int) (((miliseconds / 1000) / 60) % 60);
		int hours = (int) (((miliseconds / 1000) / 60) / 60);
		this.outputText("Time Spent: " + hours + " hour(s) " + minutes + " minutes(s) " + seconds + " second(s) ");
	}

	/**
	 * Writes one semicolon-separated CSV per reward measure with a header, a time-0 row and one
	 * row per sampling point. It also gathers each measure's means into a series for the chart.
	 */
	public void printFile(TransientParameters transientParameters) throws FileNotFoundException {
		TransientConfidenceList transientConfidenceListTemp;
		ArrayList[] series = new ArrayList[this.transientConfidenceList.size()];
		for (int k = 0; k < this.transientConfidenceList.size(); k++) {
			transientConfidenceListTemp = this.transientConfidenceList.get(k);
            FileOutputStream out = new FileOutputStream(this.getFileOutputTransient().getPath() + "_" + this.getModel().getRewardMeasures().get(k).getName() + ".csv");
			PrintWriter p = new PrintWriter(out);
			series[k] = new ArrayList<>();
			p.print("Time;Mean;CIMinValue;CIMaxValue;Error\n");
			//Print 0 Values
			p.print("0;");
			p.print(this.transientInitialValue.get(k) + ";");
			p.print(this.transientInitialValue.get(k) + ";");
			p.print(this.transientInitialValue.get(k) + ";");
			p.print("0\n");
			series[k].add(this.transientInitialValue.get(k));
			//Print values
			for (int i = 0; i < this.getSamplingPoints(); i++) {
				DataAnalyzer dataAnalyzer = transientConfidenceListTemp.getDataAnalyzerByIndex(i);
				// Each slot row is stamped with the rounded end time of slot i. Example: a slot
				// size of 2.5 gives 3 for i=0 (2.5 rounds up) and 5 for i=1.
				p.print(Math.round(transientParameters.getSlotSize() * (i + 1)) + ";");
				p.print(dataAnalyzer.getMean() + ";");
				p.print(dataAnalyzer.getLowerBoundConfidenceInterval() + ";");
				p.print(dataAnalyzer.getUpperBoundConfidenceInterval() + ";");
				p.print(transientConfidenceListTemp.getErrorByIndex(i) + "\n");
				series[k].add(dataAnalyzer.getMean());
				// Only the last sampling point's mean goes into lastTransientValues.
				if (i == this.getSamplingPoints() -1)
					this.lastTransientValues.add(dataAnalyzer.getMean());
			}
			p.close();
		}
		// External simulations get only the CSV files and no window.
		if (!this.isExternalSimulation) {
			ChartTransient chartTransient = new ChartTransient();
			JFrame jFrame = new JFrame("Transient Values");
			jFrame.add(chartTransient.getChart(series, transientParameters.getSlotSize()));
			jFrame.setLocationRelativeTo(this.getjDialogSimulationOutput());
			jFrame.pack();
			jFrame.setVisible(true);
		}
	}

	/**
	 * Integrates the slot means of one reward measure with the trapezoid rule, using step
	 * simulationTime/samplingPoints. Example: means 1.0, 0.8 and 0.6 with time 100 and 10 points
	 * give a step of 10, so (0.9 + 0.7)*10 = 16. The first term is the slot-0 mean, not the time-0
	 * initial value.
	 */
	public double generateMTTF(TransientParameters transientParameters, int index) {
		DataAnalyzer dataAnalyzer;
		double currentValue = 0, nextValue, media;
		double MTTF = 0;
		for (int i = 0; i < this.getSamplingPoints(); i++) {
			dataAnalyzer = transientConfidenceList.get(index).getDataAnalyzerByIndex(i);
			if (i == 0) {
				currentValue = dataAnalyzer.getMean();
				continue;
			}
			nextValue = dataAnalyzer.getMean();
			media = (currentValue + nextValue) / 2;
			// The simulation time is converted to double through its string form before dividing,
			// so the step is not computed with integer division.
			media = media * (Double.parseDouble(String.valueOf(transientParameters.getSimulationTime())) / transientParameters.getSamplingPoints());
			MTTF += media;
			currentValue = nextValue;
		}
		this.setMeanTimeToFailure(MTTF);
		return MTTF;
	}

	/*Casos tratados para uma metrica do estilo "i/p/e":
	 *	- Expectation
	 *	- Probability
	 **/
	private int evaluateTransientMetric(int index) throws Exception {
		Place place;
		String placeName;
		int placeIndex;
		// Expects each reward measure's expression to contain an expectation or a probability item
		// and returns an integer sample of it for the current marking.
		RewItem reward = this.getModel().getRewardMeasures().get(index).getExpression().getRealValue().getRewItem();
		if (reward.getExpectation() != null) {
			placeName = reward.getExpectation().getMarkingFunction().getIntegerValue().getMarking().getPlaceName().getIdentifier().getIdentifier();
			// The lookup goes through List.indexOf with a probe Place built from the name and a
			// marking of 0, so it finds the model's place only when Place.equals matches that
			// probe.
			placeIndex = this.getModel().getPlaces().indexOf(new Place(placeName, 0));
			place = this.getModel().getPlaces().get(placeIndex);
			return place.getMarking();
		} else if (reward.getProbability() != null) {
			// A probability metric is sampled as an indicator: 1 when the logic condition holds in
			// the current marking and 0 otherwise.
			return (reward.getProbability().getLogicCondition().evaluate() ? 1 : 0);
		}
		// Any other reward form stops the transient simulation with an exception.
		throw new Exception("Metric not found");
	}

	/**
	 * Builds, per reward measure and in the same order, the time-0 value and a fresh confidence
	 * list with samplingPoints slots. It needs the model and samplingPoints to be set already.
	 */
	public void updateInitialValues() throws Exception {
		ArrayList<RewardMeasure> rms = this.getModel().getRewardMeasures();
		this.transientInitialValue = new ArrayList<>();
		this.transientConfidenceList = new ArrayList<>();
		for (int i = 0; i < rms.size(); i++) {
			this.transientInitialValue.add((double) this.evaluateTransientMetric(i));
			this.transientConfidenceList.add(new TransientConfidenceList((int) this.getSamplingPoints(), this.getConfidenceLevel(), this.getError()));
		}
	}

	public void runTransient(TransientParameters transientParameters) throws Exception {
		this.setConfidenceLevel(transientParameters.getConfidenceLevel());
		this.setError(transientParameters.getMaxRelativeError());
		this.setMaxTime(transientParameters.getMaxRealSimulationTime());
		this.setMaxSimulationTime(transientParameters.getSimulationTime());
		this.setSamplingPoints(transientParameters.getSamplingPoints());
		this.setFileOutputTransient(transientParameters.getFile());

		this.setStartTime(System.currentTimeMillis());
		// Transient runs need 50 completed runs before the error is checked at all.
		this.setExpectedRuns(50);
		this.setCalculateMTTF(transientParameters.calculateMTTF());
		this.runCounter = 0;
		this.initOutputScreen("New Transient Simulation ......");
		this.initRunTransient();
		double slotSize = transientParameters.getSlotSize();
		double timeSpend = 0, restActualSlot;
		int valor;
		int numberSlotsAdvanced;
		// Called after initRunTransient so the initial values come from the newly generated
		// model's starting marking.
		this.updateInitialValues();
		/* Ciclo com a logica principal da simulacao, onde sera calculado o tempo GZV do proximo evento e associado QTD de SLOTS que o tempo gasto representa, e atualiza o valor das metricas em cada slot avancado (cada slot possui um Transient Confidence List (TCL)). */
		do {
			// When no event is scheduled, timeSpend keeps its previous value, which is 0 before
			// the first event.
			if (this.getSelComponentActual() != null) {
				timeSpend = this.getSelComponentActual().getTime();
			}
			// Counts how many slot boundaries this sojourn crosses, starting from the offset
			// inside the current slot. Example: slot size 10, clock 25 and sojourn 17 give an
			// offset of 5, and (17+5)/10 = 2.2, so 2 slots.
			restActualSlot = this.getCurrentSimulationTime() % slotSize;
			numberSlotsAdvanced = (int) Math.floor((timeSpend + restActualSlot) / slotSize);
			if (numberSlotsAdvanced > 0) {
				// The marking held during the sojourn is sampled before the transition fires, so
				// each crossed slot records the state that was actually present.
				for (int j = 0; j < this.transientConfidenceList.size(); j++) {
					TransientConfidenceList tcl = this.transientConfidenceList.get(j);
					valor = this.evaluateTransientMetric(j);
					tcl.update(valor, this.currentIndexTransientSimulation);
				}
				this.currentIndexTransientSimulation++;
				// Any extra crossed slots get the same sample, but only while their start time is
				// below the horizon. Without this bound the slot index could run past the last
				// slot of the list.
				for (int i = 1; i < numberSlotsAdvanced && this.currentIndexTransientSimulation * slotSize < this.getMaxSimulationTime(); i++) {
					for (int j = 0; j < this.transientConfidenceList.size(); j++) {
						TransientConfidenceList tcl = this.transientConfidenceList.get(j);
						valor = this.evaluateTransientMetric(j);
						tcl.update(valor, this.currentIndexTransientSimulation);
					}
					this.currentIndexTransientSimulation++;
				}
			}
			// The clock advances by the whole sojourn first; only then does the transition fire
			// and the next event get scheduled relative to this sojourn.
			this.setCurrentSimulationTime(this.getCurrentSimulationTime() + timeSpend);
			if (this.getSelComponentActual() != null) {
				this.getSelComponentActual().getTransition().fire();
				this.setFeasiblesEvents(this.getModel().getFirableTransitions());
				this.setSelComponentActual(this.getScheduledEventList().updateList(this.getFeasiblesEvents(), timeSpend));
			}

		} while (!this.canStopTransient());
		// The CSV output and the chart come only after the stop test passes.
		this.printFile(transientParameters);
		this.printTime();
		if (this.getTaskTransient() != null)
			this.getTaskTransient().setProgresso(100);
	}

	/**
	 * Creates one within-batch and one across-batch analyzer per model metric, index-aligned with
	 * getMetrics().
	 */
	private void initDataAnalysers() throws Exception {
		dataAnalyzersInterRunSE = new ArrayList<DataAnalyzer>();
		dataAnalyzersIntraRunSE = new ArrayList<DataAnalyzer>();
		for (int i = 0; i < this.model.getMetrics().size(); i++) {
			this.dataAnalyzersInterRunSE.add(new DataAnalyzer());
			this.dataAnalyzersIntraRunSE.add(new DataAnalyzer());
		}
	}

	/**
	 * Batches are measured in simulated time (batchSize), while runSize only holds the configured
	 * batch value used in the report text. The flag is read after initRunStationary because the
	 * estimate samples the new model's transitions.
	 */
	public void runStationary(StationaryParameters stationaryParameters) throws Exception {
		this.setConfidenceLevel(stationaryParameters.getConfidenceLevel());
		this.setError(stationaryParameters.getMaxRelativeError());
		this.setMinNumberFiresForEachTransition(stationaryParameters.getMinFiringForEachTransition());
		this.setWarmUpPeriod(stationaryParameters.getWarmUpPeriod());
		this.setRunSize(stationaryParameters.getBatchSize());
		this.setMaxTime(stationaryParameters.getMaxRealSimulationTime());
		this.setStartTime(System.currentTimeMillis());
		this.runCounter = 0;
		this.initOutputScreen("New Stationary Simulation......");
		this.initRunStationary();
		this.isEstimatingBatchSize = stationaryParameters.isIsEstimatingBatchSize();
		if (!this.isEstimatingBatchSize)
			this.batchSize = stationaryParameters.getBatchSize();
		else
			this.estimateBatchSize();
		this.initDataAnalysers();
		double currentBatchTime = 0;
		while (true) {
			// Each event counts as a firing of its transition before it is processed, and
			// canStopStationary's fire requirement depends on this count.
			this.getFireCounter().update(this.getSelComponentActual().getTransition());
			double timeSpend = this.getSelComponentActual().getTime();
			// An event that crosses the batch end is split. Example: batch length 100, 95 already
			// used and a sojourn of 12 give 5 credited to the closing batch and 7 to the new one,
			// so the batch time becomes 7.
			if ((currentBatchTime + timeSpend) >= this.batchSize) {
				this.updateMetrics(this.batchSize - currentBatchTime);
				if (!this.canStopStationary())	{
					// The within-batch analyzers are reset only after canStopStationary has copied
					// their means into the across-batch analyzers.
					this.resetAllDataAnalyzerIntraRuns();
					this.updateMetrics(timeSpend + currentBatchTime - this.batchSize);
					currentBatchTime = timeSpend + currentBatchTime - this.batchSize;
				} else {
					break;
				}
			} else {
				currentBatchTime = currentBatchTime + timeSpend;
				this.updateMetrics(timeSpend);
				// Only events that stay inside a batch push the current metric values into the
				// within-batch analyzers.
				this.updateAllMetrics();
			}
			//Dispara a transicao e calcula o tempo
			this.getSelComponentActual().getTransition().fire();
			this.setFeasiblesEvents(this.getModel().getFirableTransitions());
			// The next event is scheduled with the sojourn just consumed, after firing changes the
			// marking.
			this.setSelComponentActual(this.getScheduledEventList().updateList(this.getFeasiblesEvents(), timeSpend));
		}
		this.printTime();
		if (this.getTaskStationaty() != null)
			this.getTaskStationaty().setMaximum();
		// Reward measures receive the final across-batch means as text.
		this.updateRewardMeasures();
	}

	/**
	 * Hands the selected event's time to the model's updateMetrics.
	 */
	public void updateMetrics(SELComponentModel selComponentActual) throws Exception {
		this.getModel().updateMetrics(selComponentActual.getTime());
	}

	public void updateMetrics(double time) throws Exception {
		this.getModel().updateMetrics(time);
	}

	/**
	 * Largest relative error over all across-batch analyzers at the current confidence level; the
	 * target error is compared against this value.
	 */
	public double getSEMaximumError() {
		double maxError = Double.MIN_VALUE, errorTemp;
		for (DataAnalyzer dataAnalyzer : dataAnalyzersInterRunSE)	{
			errorTemp = dataAnalyzer.getError(this.getConfidenceLevel());
			if ( errorTemp > maxError)
				maxError = errorTemp;
		}
		return maxError;
	}

	/*Atualiza as medias intermediarias para cada execução*/
	private void updateIntermediateMeans() {
		for (int i = 0; i < this.dataAnalyzersInterRunSE.size(); i++) {
			double intermediateMean = this.dataAnalyzersIntraRunSE.get(i).getMean();
			this.dataAnalyzersInterRunSE.get(i).update(intermediateMean);
		}
	}

	/**
	 * Largest replication count requested by any across-batch analyzer for the current confidence
	 * level and error, cast to int.
	 */
	private int getMaximumReplicationRuns() {
		int result = 0, temp;
		for (DataAnalyzer dataAnalyzer : this.dataAnalyzersInterRunSE) {
			temp = (int) dataAnalyzer.getReplications(this.getConfidenceLevel(), this.getError());
			if (temp > result)
				result = temp;
		}
		return result;
	}

	private void resetAllDataAnalyzerIntraRuns() {
		for(DataAnalyzer dataAnalyzer : this.dataAnalyzersIntraRunSE)
			dataAnalyzer.reset();
	}

	/**
	 * Reads model metrics by position, so the analyzer list and getMetrics() must keep the same
	 * order and size.
	 */
	private void updateAllMetrics() throws Exception {
		double valueTemp;
		for (int i = 0; i < this.dataAnalyzersIntraRunSE.size(); i++) {
			valueTemp = (double) this.getModel().getMetrics().get(i);
			this.dataAnalyzersIntraRunSE.get(i).update(valueTemp);
		}
	}

	/**
	 * Pairs the across-batch analyzers with reward measures by position.
	 */
	private void updateRewardMeasures() throws Exception {
		int i = 0;
		for (DataAnalyzer dataAnalyzer : this.dataAnalyzersInterRunSE) {
			this.getModel().getRewardMeasures().get(i).setValue(String.valueOf(dataAnalyzer.getMean()));
			i++;
		}
	}

	/**
	 * Counts a finished batch and discards warm-up batches. The first batch is always dropped when
	 * a warm-up is set, and so is any batch with runCounter*batchSize below the warm-up. Example:
	 * warm-up 1000 and batch length 100 discard batches 1 to 9. Stopping also needs more than 2
	 * batches past warmUp/batchSize (10 here), so at least batch 13.
	 */
	public boolean canStopStationary() throws Exception {
		boolean result = false;
		this.runCounter++;
		if ((this.runCounter == 1 && this.getWarmUpPeriod() != 0) || (this.runCounter * this.batchSize) < this.getWarmUpPeriod())
			return false;
		this.updateIntermediateMeans();
		if (this.runCounter - (this.getWarmUpPeriod() / this.batchSize) > 2)
			this.outputText("Count: " + this.runCounter + "\tError: " + this.getSEMaximumError()*100);
		if (this.getFireCounter().isAllTransitionsReachMinFires() && this.getSEMaximumError() < this.getError() && (this.runCounter - (this.getWarmUpPeriod() / this.batchSize)) > 2) {
			result = true;
		}
		// A positive wall-clock limit ends the simulation whatever the error.
		if (this.getMaxTime() > 0 && System.currentTimeMillis() - this.getStartTime() > this.getMaxTime()) {
			this.outputText("***********************************************************************************");
			this.outputText("the maximum time of simulation was achieved,\nthe desired error may not have been found");
			this.outputText("***********************************************************************************");
			result = true;
		}
		return result;
	}

	/*Metodo para parada da execucao */
	private boolean canStopTransient() throws Exception {
		boolean result = false;
		// Caso o tempo definido do estado transiente chegue ao final
		if (this.getCurrentSimulationTime() >= this.getMaxSimulationTime()) {
			this.runCounter++;
			if (this.runCounter > 1)
				this.outputText("Count: " + this.runCounter + "\tError: " + this.getMaximumErroTE());
			if (this.runCounter >= this.getExpectedRuns()) {
				double errorTemp = this.getMaximumErroTE();
				// The first checked error becomes the reference for transient progress; a stored 0
				// is replaced as well.
				if (this.getFirstError() == Double.NEGATIVE_INFINITY || this.getFirstError() == 0)
					this.setFirstError(errorTemp);
				if (errorTemp < this.getError())
					result = true;
			}
			//reinicia a rodada e os erros maximos de transientConfidenceList
			this.initRunTransient();
			for (TransientConfidenceList transientConfidenceListTemp : this.transientConfidenceList)	{
				transientConfidenceListTemp.resetMaximumError();
				transientConfidenceListTemp.resetMaximumReplications();
			}
		}
		if (this.getMaxTime() > 0 && System.currentTimeMillis() - this.getStartTime() > this.getMaxTime()) {
			this.outputText("***********************************************************************************");
			this.outputText("the maximum time of simulation was achieved,\nthe desired error may not have been found");
			this.outputText("***********************************************************************************");
			result = true;
		}
		return result;
	}

	/**
	 * One mean per across-batch analyzer, in metric order.
	 */
	public ArrayList<Double> getResult()	{
		ArrayList<Double> results = new ArrayList<Double>();
		for ( DataAnalyzer dataAnalyzer : this.dataAnalyzersInterRunSE)
			results.add(dataAnalyzer.getMean());
		return results;
	}

	/**
	 * Packs mean, nines, interval bounds, error percentage and run count per metric. Nines is 2 -
	 * log10(100 - 100*mean), so a mean of 0.999 gives 2 - log10(0.1) = 3. Error % is half the
	 * interval width over the mean times 100, so [0.98, 1.02] with mean 1 gives 2.
	 */
	public ArrayList<ResultsStationary> getResultObject() {
		ArrayList<ResultsStationary> results = new ArrayList<ResultsStationary>();
		for (DataAnalyzer dataAnalyzer : this.dataAnalyzersInterRunSE)
			results.add(new ResultsStationary(
					dataAnalyzer.getMean(),
					2 - (Math.log(100 - (dataAnalyzer.getMean()*100)) / Math.log(10)),
					dataAnalyzer.getUpperBoundConfidenceInterval(),
					dataAnalyzer.getLowerBoundConfidenceInterval(),
					50 * ((dataAnalyzer.getUpperBoundConfidenceInterval()-dataAnalyzer.getLowerBoundConfidenceInterval())/dataAnalyzer.getMean()),
					this.getCounterRuns()));
		return results;
	}

	/**
	 * Formats the same figures as getResultObject as text, labelled with each reward measure's
	 * name and expression. Total runs is the batch count times runSize.
	 */
	public String getResults() {
		int i = 0;
		StringBuilder sb = new StringBuilder();
		for ( DataAnalyzer dataAnalyzer : this.dataAnalyzersInterRunSE) {
			sb.append("Metric : ").append(this.getModel().getRewardMeasures().get(i).getName()).append(", ").append(this.getModel().getRewardMeasures().get(i).getStringExpression());
			sb.append("\nResult: ").append(dataAnalyzer.getMean())
			.append("\nNines: ").append(2 - (Math.log(100 - (dataAnalyzer.getMean()*100)) / Math.log(10))).append("\nConfidence Interval: [")
			.append(dataAnalyzer.getLowerBoundConfidenceInterval()).append(",").append(dataAnalyzer.getUpperBoundConfidenceInterval())
			.append("]\nError %: ")
			.append(50 * ((dataAnalyzer.getUpperBoundConfidenceInterval()-dataAnalyzer.getLowerBoundConfidenceInterval())/dataAnalyzer.getMean()))
			.append("\nRun size: ")
			.append(this.getRunSize()).append("\nNumber of Runs ").append(this.getCounterRuns())
			.append("\nTotal Runs ").append(this.getCounterRuns()*this.getRunSize()).append("\n--------------------------\n");
			i++;
		}
		return sb.toString();
	}

	public void setExperiment(boolean experiment) {
		this.experiment = experiment;
	}

	public void setTaskTransient(ExperimentEngine.TaskTransient taskTransient) {
		this.taskTransient = taskTransient;
	}

	public double getConfidenceLevel() {
		return confidenceLevel;
	}

	public void setConfidenceLevel(double confidenceLevel) {
		this.confidenceLevel = confidenceLevel;
	}

	public FireCounter getFireCounter() {
		return fireCounter;
	}

	public void setFireCounter(FireCounter fireCounter) {
		this.fireCounter = fireCounter;
	}

	public int getExpectedRuns() {
		return expectedRuns;
	}

	public void setExpectedRuns(int expectedRuns) {
		this.expectedRuns = expectedRuns;
	}

	public double getError() {
		return error;
	}

	public void setError(double error) {
		this.error = error;
	}

	public int getWarmUpPeriod() {
		return warmUpPeriod;
	}

	public void setWarmUpPeriod(int warmUpPeriod) {
		this.warmUpPeriod = warmUpPeriod;
	}

	public double getMaxSimulationTime() {
		return maxSimulationTime;
	}

	public void setMaxSimulationTime(double maxSimulationTime) {
		this.maxSimulationTime = maxSimulationTime;
	}

	public ScheduledEventList getScheduledEventList() {
		return scheduledEventList;
	}

	public void setScheduledEventList(ScheduledEventList scheduledEventList) {
		this.scheduledEventList = scheduledEventList;
	}

	public EDSPN getModel() {
		return model;
	}

	public void setModel(EDSPN model) {
		this.model = model;
	}

	public InterfaceModelGenerator getModelGenerator() {
		return modelGenerator;
	}

	public void setModelGenerator(InterfaceModelGenerator modelGenerator) {
		this.modelGenerator = modelGenerator;
	}

	public void setRunSize(int runSize) {
		this.runSize = runSize;
	}

	public int getMinNumberFiresForEachTransition() {
		return minNumberFiresForEachTransition;
	}

	public void setMinNumberFiresForEachTransition(
			int minNumberFiresForEachTransition) {
		this.minNumberFiresForEachTransition = minNumberFiresForEachTransition;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public long getMaxTime() {
		return maxTime;
	}

	public void setMaxTime(long maxTime) {
		this.maxTime = maxTime;
	}

	public JDialogSimulationOutput getjDialogSimulationOutput() {
		return jDialogSimulationOutput;
	}

	public void setjDialogSimulationOutput(
			JDialogSimulationOutput jDialogSimulationOutput) {
		this.jDialogSimulationOutput = jDialogSimulationOutput;
	}

	public long getSamplingPoints() {
		return samplingPoints;
	}

	public void setSamplingPoints(long samplingPoints) {
		this.samplingPoints = samplingPoints;
	}

	public File getFileOutputTransient() {
		return fileOutputTransient;
	}

	public void setFileOutputTransient(File fileOutputTransient) {
		this.fileOutputTransient = fileOutputTransient;
	}

	public double getCurrentSimulationTime() {
		return currentSimulationTime;
	}

	public void setCurrentSimulationTime(double currentSimulationTime) {
		this.currentSimulationTime = currentSimulationTime;
	}

	public ArrayList<Transition> getFeasiblesEvents() {
		return feasiblesEvents;
	}

	public void setFeasiblesEvents(ArrayList<Transition> feasiblesEvents) {
		this.feasiblesEvents = feasiblesEvents;
	}

	public SELComponentModel getSelComponentActual() {
		return selComponentActual;
	}

	public void setSelComponentActual(SELComponentModel selComponentActual) {
		this.selComponentActual = selComponentActual;
	}

	public boolean isCalculateMTTF() {
		return calculateMTTF;
	}

	public void setCalculateMTTF(boolean calculateMTTF) {
		this.calculateMTTF = calculateMTTF;
	}

	public double getMeanTimeToFailure() {
		return meanTimeToFailure;
	}

	public void setMeanTimeToFailure(double meanTimeToFailure) {
		this.meanTimeToFailure = meanTimeToFailure;
	}

	public double getMeanTimeToRepair() {
		return meanTimeToRepair;
	}

	public void setMeanTimeToRepair(double meanTimeToRepair) {
		this.meanTimeToRepair = meanTimeToRepair;
	}

	public boolean isExperiment() {
		return experiment;
	}

	public ExperimentEngine.TaskTransient getTaskTransient() {
		return taskTransient;
	}

	public void setText(String text) {
		this.text = text;
	}

	public double getFirstError() {
		return firstError;
	}

	public void setFirstError(double firstError) {
		this.firstError = firstError;
	}

	public boolean isIsExternalSimulation() {
		return isExternalSimulation;
	}

	public void setIsExternalSimulation(boolean isExternalSimulation) {
		this.isExternalSimulation = isExternalSimulation;
	}

}
