/*
 * Runs a discrete-event simulation of a freshly generated EDSPN model in one of two modes:
 * stationary, which repeats replications until the inter-replication error of the model's first
 * metric drops below a target, and transient, which samples the first reward measure at fixed time
 * slots across replications. runStationary and runTransient load parameters, then call initRun,
 * which builds a new model and schedules its first event. Each loop iteration fires the pending
 * transition, recomputes the firable transitions and asks the ScheduledEventList for the next
 * event, until canStopStationary or canStopTransient returns true. Counters, analyzers and the
 * first observed error are shared fields that those stop checks mutate. Progress goes through
 * outputText to stdout and the task objects, and results or failures go out through the socket
 * wrapper.
 */
package com.elteren.remote;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;

import javax.swing.JFrame;

import org.obnotec.tools.spn.gui.JDialogSimulationOutput;
import org.obnotec.tools.spn.gui.graphview.ChartTransient;
import org.obnotec.tools.spn.model.EDSPN;
import org.obnotec.tools.spn.model.Place;
import org.obnotec.tools.spn.model.Transition;
import org.obnotec.tools.spn.model.expressions.RewItem;
import org.obnotec.tools.spn.simulator.engine.FireCounter;
import org.obnotec.tools.spn.simulator.engine.ScheduledEventList;
import org.obnotec.tools.spn.simulator.engine.StationaryParameters;
import org.obnotec.tools.spn.simulator.engine.TransientConfidenceList;
import org.obnotec.tools.spn.simulator.engine.TransientParameters;
import org.obnotec.tools.spn.simulator.entities.InterfaceModelGenerator;
import org.obnotec.tools.spn.simulator.entities.SELComponentModel;
import org.obnotec.tools.spn.simulator.outputanalisys.DataAnalyzer;

/**
 * All loop state lives in fields shared by both modes, so one instance drives one simulation at a
 * time; counterInterRun, expectedRuns and firstError are changed only by the constructor and the
 * stop checks, so they keep their values across calls to runStationary or runTransient.
 */
public class RemoteEngine
{
	/**
	 * Used only by finish and fail; it is assigned only by the two-argument constructor.
	 */
	private SocketServer socket;

	/*
	 * ATRIBUTOS PARA AS DUAS SIMULAOES
	 * 
	 */
	private ScheduledEventList scheduledEventList; // conjunto de
													// eventos (transies
													// habilitadas que iro
													// disparar
	private DataAnalyzer dataAnalyzerInterRuns; // estimador da simulao
	/**
	 * Replaced by a newly generated model at the start of every replication in initRun.
	 */
	private EDSPN model; // modelo gerado, dentro da
							// simulao representa o estado
	private int expectedRuns; // numero de execucoes antes de calcular o erro
	private InterfaceModelGenerator modelGenerator; // gerador do modelo

	/*
	 * ATRIBUTOS PARA SIMULAO ESTACIONARIA
	 * 
	 */
	private int runSize; // numero de interao em uma rplica.

	private double confidenceLevel; // nivel de confiana
	/**
	 * Compared with the analyzer error in stationary mode and with the list's maximum error in
	 * transient mode; reaching the stop needs a value strictly below it.
	 */
	private double error; // erro mximo tolervel
	private int counterIntraRun; // contador de interaes da rplica
	/**
	 * Counts closed replications; in stationary mode it is also the number of values fed to
	 * dataAnalyzerInterRuns.
	 */
	private int counterInterRun; // conta o numero de replicaoes ate o numero
									// de replicaoes esperadas
	private FireCounter fireCounter; // contador de disparos das transies
	private int minNumberFiresForEachTransition; // minimo de disparos
	/**
	 * Measured in replications, not firings: the error test only starts once counterInterRun
	 * reaches this value.
	 */
	private int warmUpPeriod; // Periodo inicial de uma simulao so descartadas.
	private long startTime; // hora de incio da simulao.
	/**
	 * Wall-clock cap in milliseconds, compared with System.currentTimeMillis() - startTime; a
	 * value of 0 or less disables it.
	 */
	private long maxTime;

	/*
	 * ATRIBUTOS PARA SIMULAO TRANSIENTE
	 * 
	 */
	private JDialogSimulationOutput jDialogSimulationOutput; // tela de dialogo
																// para a
																// visualizao
																// da sado do
																// clculo
																// transiente.
	private double maxSimulationTime; // tempo mximo de simulao

	/**
	 * Number of time slots sampled per transient replication; also the size of
	 * transientConfidenceList and of the output file.
	 */
	private long samplingPoints; // nmero de pontos amostrados

	/**
	 * Opened with append false, so each printFile call overwrites it.
	 */
	private File fileOutputTransient;

	private TransientConfidenceList transientConfidenceList; // lista com
																// os
																// estimadores
																// DataAnalyzer

	private double currentSimulationTime;

	/**
	 * Transitions firable in the current marking, recomputed after every firing and passed to
	 * updateList.
	 */
	private ArrayList<Transition> feasiblesEvents; // componente contendo
													// as transies se podem
													// disparar
	private SELComponentModel selComponentActual; // transio atual

	/**
	 * Index of the next sampling slot to fill in transientConfidenceList; reset to 0 by
	 * initRunTransient.
	 */
	private int currentIndexTransientSimulation;

	private boolean calculateMTTF;

	private double meanTimeToFailure;

	private double meanTimeToRepair;


	/**
	 * Last message passed to outputText, with a newline appended.
	 */
	private String text;

	/**
	 * NEGATIVE_INFINITY means no error has been captured yet; once set, it is the baseline that
	 * the transient progress percentage counts down from.
	 */
	private double firstError = Double.NEGATIVE_INFINITY;


	/**
	 * Starts with an empty analyzer and 5 as the first replication checkpoint.
	 */
	public RemoteEngine() {
		this.dataAnalyzerInterRuns = new DataAnalyzer();
		this.counterInterRun = 0;
		this.expectedRuns = 5;
	}

	/**
	 * Marks the run as external, so outputText also prints to stdout and printFile skips the chart
	 * window.
	 */
	public RemoteEngine(InterfaceModelGenerator interfaceModelGenerator,
			SocketServer socket) {

		this();
		this.modelGenerator = interfaceModelGenerator;
		isExternalSimulation=true;
		this.socket = socket;

	}

	
	/**
	 * Alias for the number of closed replications, used by getResults.
	 */
	public int getCounterRuns() {
		return this.getCounterInterRun();
	}

	public int getRunSize() {
		return runSize;
	}

	/**
	 * Progress sinks; outputText reports stationary progress when this task is set and transient
	 * progress otherwise.
	 */
	public RemoteExperimentEngine.TaskStationaty getTaskStationaty() {
		return taskStationaty;
	}

	public void setTaskStationaty(RemoteExperimentEngine.TaskStationaty taskStationaty) {
		this.taskStationaty = taskStationaty;
	}

	/**
	 * Inicializa uma simulacao
	 * 
	 */
	public void initRun() throws Exception {

		// gera instancia do modelo
		this.setModel(this.getModelGenerator().generateModel());
		// gera instancia da lista de eventos
		setScheduledEventList(new ScheduledEventList());
		// inicializa o contador de interacoes da replicao
		setCounterIntraRun(0);
		// busca a lista de eventos
		this.setFeasiblesEvents(this.getModel().getFirableTransitions());
		// Elapsed time is 0 because nothing has fired yet in the new replication; the new
		// ScheduledEventList drops any events left from the previous replication.
		this.setSelComponentActual(getScheduledEventList().updateList(
				this.getFeasiblesEvents(), 0));

	}
	/**
	 * initRun must run first, since the FireCounter is sized from the new model's transitions; a
	 * new counter per replication means minimum firings are counted per replication.
	 */
	public void initRunStationary()throws Exception{
		initRun();
		this.setFireCounter(new FireCounter(this.getModel().getTransitions()
				.size(), this.getMinNumberFiresForEachTransition()));
	}

	/**
	 * Inicializa uma simulao transiente, zerando o tempo de simulao e o
	 * indice de amostragem
	 */
	public void initRunTransient()throws Exception {
		
		initRun();
		this.setCurrentSimulationTime(0);
		this.setCurrentIndexTransientSimulation(0);

	}


	private boolean isExternalSimulation;

	public String getText() {
		return text;
	}

	/*
	 * Atualizando o progresso nas versoShell e GUI, para Shell imprime na tela
	 */
	public void outputText(String message) {
		if (!this.isExperiment()) {

			if (this.isExternalSimulation) {
				System.out.println(message);
			}
			
			this.setText(message + "\n");

			if (this.getDataAnalyzerInterRuns() != null) {

				if (this.getTaskStationaty() != null) {
					// Exibe o progresso da simulao estacionria
					this.getTaskStationaty()
							.setProgresso(this.getCounterInterRun());
				} else if (this.getTaskTransient() != null) {
					// Exibe o progresso da simulao transiente
					double errorTemp = this.getTransientConfidenceList()
							.getMaximumError();
					// Skips the update before a baseline exists or when the baseline is 0, which
					// would zero the denominator's basis, and when the current error is not
					// positive.
					if (this.getFirstError() != Double.NEGATIVE_INFINITY
							&& this.getFirstError() != 0.0 && errorTemp > 0) {
						// porcentagem = x;Valor Mximo = 100;
						// x=100-((valor_atual-valor_minimo)*100/valorMaximo-valorMnimo)
						int prog = 100 - (int) (100 * (errorTemp - this
								.getError()) / (this.getFirstError() - this
								.getError()));
						// Capped at 99 so that 100 is only reported by runTransient after the loop
						// ends; an error already below the target would otherwise give more than
						// 100.
						if (prog >= 100) {
							prog = 99;
						}
						this.getTaskTransient().setProgresso(prog);
					}
				}

			}

		}

	}

	/**
	 * Frames the heading with blank lines; like outputText, it is silent in experiment mode.
	 */
	public void initOutputScreen(String message) {
		if (!this.isExperiment()) {
			outputText("");
			outputText(message);
			outputText("");
		}
	}

	/**
	 * Splits elapsed wall time, e.g. 3,725,000 ms is 3725 s, giving 1 hour(s), 2 minutes(s), 5
	 * second(s); hours are not wrapped.
	 */
	public void printTime() {
		long miliseconds = System.currentTimeMillis() - this.getStartTime();

		int seconds = (int) ((miliseconds / (1000)) % 60);
		int minutes = (int) ((miliseconds / (1000) / 60) % 60);
		int hours = (int) ((miliseconds / (1000) / 60) / 60);
		outputText("Time Spent: " + hours + " hour(s) " + minutes
				+ " minutes(s) " + seconds + " second(s) ");

	}

	/**
	 * Gera e imprime um arquivo com os valores transientes e exibe o grfico
	 * 
	 * @param transientParameters
	 */
	public void printFile(TransientParameters transientParameters)
			throws FileNotFoundException {

		// Collects the per-slot means as the single series for the chart.
		ArrayList<Double> doubles = new ArrayList<Double>();
		FileOutputStream out = new FileOutputStream(
				this.getFileOutputTransient(), false);
		PrintWriter p = new PrintWriter(out);

		for (int i = 0; i < this.getSamplingPoints(); i++) {
			DataAnalyzer dataAnalyzer = this.getTransientConfidenceList()
					.getDataAnalyzerByIndex(i);
			// The time printed is the end of slot i, e.g. with slotSize 10 the first line shows
			// 10.0.
			p.print("Time: " + (transientParameters.getSlotSize() * (i + 1)));
			p.print("\tMean: " + dataAnalyzer.getMean());
			p
					.print("\tCI: [" + dataAnalyzer.getLowerBoundConfidenceInterval()
							+ "," + dataAnalyzer.getUpperBoundConfidenceInterval()
							+ "]");
			p.println("\tError: "
					+ this.getTransientConfidenceList().getErrorByIndex(i));
			doubles.add(new Double(dataAnalyzer.getMean()));
		}
		
		/**
		 * Gerando o grfico
		 */
		if(!isExternalSimulation){

		ChartTransient chartTransient = new ChartTransient();
		JFrame jFrame = new JFrame("Transient Values");
		jFrame.add(chartTransient.getChart(new ArrayList[] { doubles },
				transientParameters.getSlotSize()));
		jFrame.setLocationRelativeTo(this.getjDialogSimulationOutput());
		jFrame.pack();
		jFrame.setVisible(true);
		}

		/**
		 * Gerando o MTTF
		 */
		if (this.isCalculateMTTF()) {
			double MTTFValue = generateMTTF(transientParameters);

			p.println();
			p.println("MTTF = " + MTTFValue);
			outputText("MTTF = " + MTTFValue);
		}

		p.close();
	}

	/**
	 * 
	 * Gerando o MTTF
	 */

	public double generateMTTF(TransientParameters transientParameters) {
		double currentValue = 0.0;
		double MTTF = 0.0;
		for (int i = 0; i < this.getSamplingPoints(); i++) {
			DataAnalyzer dataAnalyzer = this.getTransientConfidenceList()
					.getDataAnalyzerByIndex(i);
			if (i == 0) {
				currentValue = dataAnalyzer.getMean();
			} else {
				double nextValue = dataAnalyzer.getMean();
				double media = (currentValue + nextValue) / 2;
				// Converting the simulation time to a double first makes the division
				// floating-point.
				media *= (Double.parseDouble(String.valueOf(transientParameters
						.getSimulationTime())) / transientParameters.getSamplingPoints());
				MTTF += media;
				currentValue = nextValue;
			}
		}
		this.setMeanTimeToFailure(MTTF);
		return MTTF;
	}

	/**
	 * Replications run inside one loop: canStopTransient detects the end of each one, records
	 * statistics and resets the clock, so the loop only exits when the error target or the
	 * wall-clock cap is met.
	 */
	public void runTransient(TransientParameters transientParameters) throws Exception {
		this.setConfidenceLevel(transientParameters.getConfidenceLevel());
		this.setError(transientParameters.getMaxRelativeError());
		this.setMaxTime(transientParameters.getMaxRealSimulationTime());
		this.setMaxSimulationTime(transientParameters.getSimulationTime());
		this.setSamplingPoints(transientParameters.getSamplingPoints());
		this.setFileOutputTransient(transientParameters.getFile());
		this.setStartTime(System.currentTimeMillis());
		this.setExpectedRuns(50);
		this.setCalculateMTTF(transientParameters.calculateMTTF());
		// One confidence accumulator per sampling point, for the first reward measure.
		this.setTransientConfidenceList(new TransientConfidenceList((int) this.getSamplingPoints(),
				this.getConfidenceLevel(), this.getError()));
		this.initOutputScreen("New Transient Simulation ......");
		this.initRunTransient();
		double slotSize = transientParameters.getSlotSize();
		// If no event is pending, timeSpend keeps its last value, so the clock still advances by
		// it.
		double timeSpend = 0;
		do {
			if (this.getSelComponentActual() != null) {
				timeSpend = this.getSelComponentActual().getTime();
			}
			// Every slot boundary crossed before the pending event fires records the marking held
			// until then.
			double restActualSlot = this.getCurrentSimulationTime() % slotSize;
			// Counts the slot boundaries crossed before the event fires, e.g. slotSize 10, clock
			// 25, delay 17: rest 5, floor(22/10) = 2, so the boundaries at 30 and 40 both record
			// the current marking.
			int numberSlotsAdvanced = (int) Math.floor((timeSpend + restActualSlot) / slotSize);
			if (numberSlotsAdvanced > 0) {
				int value = this.evaluateTransientMetric();
				this.getTransientConfidenceList().update(value, this.getCurrentIndexTransientSimulation());
				this.setCurrentIndexTransientSimulation(this.getCurrentIndexTransientSimulation() + 1);
				// Extra boundaries are only recorded while the slot start stays below
				// maxSimulationTime; the first recorded boundary is not capped this way.
				for (int i = 1; i < numberSlotsAdvanced
						&& this.getCurrentIndexTransientSimulation() * slotSize < this.getMaxSimulationTime(); i++) {
					this.getTransientConfidenceList().update(value, this.getCurrentIndexTransientSimulation());
					this.setCurrentIndexTransientSimulation(this.getCurrentIndexTransientSimulation() + 1);
				}
			}
			// The clock advances only after recording, so the recorded value is the marking held
			// before this event fires.
			this.setCurrentSimulationTime(this.getCurrentSimulationTime() + timeSpend);
			if (this.getSelComponentActual() != null) {
				this.getSelComponentActual().getTransition().fire();
				this.setFeasiblesEvents(this.getModel().getFirableTransitions());
				// The delay just consumed is passed on so the event list can account for the
				// elapsed time.
				this.setSelComponentActual(this.getScheduledEventList().updateList(this.getFeasiblesEvents(), timeSpend));
			}
		} while (!this.canStopTransient());
		// The file, chart and MTTF come from the accumulated list; progress is forced to 100 only
		// here.
		this.printFile(transientParameters);
		this.printTime();
		if (this.getTaskTransient() != null) {
			this.getTaskTransient().setProgresso(100);
		}
	}

	/**
	 * Value of the first reward measure in the current marking: the marking of the place of an
	 * expectation E{#P}, or 1/0 for a probability P{condition}.
	 */
	private int evaluateTransientMetric() throws Exception {
		RewItem reward = this.getModel().getRewardMeasures().get(0).getExpression().getRealValue().getRewItem();
		if (reward.getExpectation() != null) {
			String placeName = reward.getExpectation().getMarkingFunction().getIntegerValue().getMarking()
					.getPlaceName().getIdentifier().getIdentifier();
			for (Place place : this.getModel().getPlaces()) {
				if (place.getName().equals(placeName)) {
					return place.getMarking();
				}
			}
		} else if (reward.getProbability() != null) {
			return reward.getProbability().getLogicCondition().evaluate() ? 1 : 0;
		}
		throw new Exception("Metric not found");
	}
	

	/**
	 * Loads parameters, then loops over firings; each call to canStopStationary counts one firing
	 * and may close a replication and prepare the next one.
	 */
	public void runStationary(StationaryParameters stationaryParameters) throws Exception {

		// carregar todos os parametros da simulao
		this.setConfidenceLevel(stationaryParameters.getConfidenceLevel());
		this.setError(stationaryParameters.getMaxRelativeError());

		// quantidade mnima de disparos de cada transio
		this.setMinNumberFiresForEachTransition(stationaryParameters
				.getMinFiringForEachTransition());


		// Periodo inicial de uma simulao so descartadas.
		this.setWarmUpPeriod(stationaryParameters.getWarmUpPeriod());
		
		
	
		this.setRunSize(0);

		
		this.setMaxTime(stationaryParameters.getMaxRealSimulationTime());
		
		
		// Initialize step

		this.setStartTime(System.currentTimeMillis());

		// Inicializao
		this.initOutputScreen("New Stationary Simulation......");

		double timeSpend;

		this.initRunStationary();

		do {
			// recuperar o tempo do evento atual
			timeSpend = this.getSelComponentActual().getTime();

			// increments processed firings counters
			this.getFireCounter().update(
					this.getSelComponentActual().getTransition());

			// Called before fire(), so the model receives the event's delay while it still holds
			// the marking from before this event.
			this.updateMetrics(this.getSelComponentActual());

			// fires the transition.
			this.getSelComponentActual().getTransition().fire();

			this.setFeasiblesEvents(this.getModel().getFirableTransitions());

			// recuperar a prxima transio que vai disparar
			this.setSelComponentActual(this.getScheduledEventList()
					.updateList(this.getFeasiblesEvents(), timeSpend));

			

		} while (!canStopStationary());

		// imprime o tempo gasto
		this.printTime();

		// The no-argument setMaximum is called only after the loop ends.
		if (this.getTaskStationaty() != null) {

			this.getTaskStationaty().setMaximum();

		}

		

	}

	/**
	 * Both overloads hand the time to the model's metric update; this one reads the time from the
	 * event.
	 */
	public void updateMetrics(SELComponentModel selComponentActual) throws Exception {

		this.getModel().updateMetrics(selComponentActual.getTime());

	}
	
	public void updateMetrics(double time) throws Exception {

		this.getModel().updateMetrics(time);

	}


	/**
	 * First model metric; it must be read before initRunStationary replaces the model.
	 */
	public double getMetric( ) throws Exception
	{
		return this.getModel().getMetrics().get(0);
	}
	


	/**
	 * Called once per firing. A replication closes when the intra-run count reaches runSize and
	 * every transition has its minimum firings; its metric goes to the analyzer. At the checkpoint
	 * the needed replication count is recomputed, and an estimate lower than the checkpoint
	 * doubles it instead: at 5 runs, an estimate of 3 gives 10, an estimate of 12 gives 12.
	 */
	public boolean canStopStationary() throws Exception {

		boolean result = false;

		// incrementar tamanho da simulao.
		this.setCounterIntraRun(this.getCounterIntraRun() + 1);

		// verifica aps um total de interaes se est prximo do objetivo.
		if (this.getCounterIntraRun() >= this.getRunSize())
		{
			// verifica se todas as transies atingiram o mnimo de
			// disparos
			if (this.getFireCounter().isAllTransitionsReachMinFires()) {
				// fecha uma replica.
				this.setCounterInterRun(this.getCounterInterRun() + 1);

				double metric = this.getMetric();

				this.getDataAnalyzerInterRuns().update(metric);

				
				
				if (this.getCounterInterRun() == this.getExpectedRuns()) {
					// atualizao do numero de repetioes
					
					int expectedRunsTemp = (int) Math.ceil(this
							.getDataAnalyzerInterRuns().getReplications(
									this.getConfidenceLevel(), this.getError()));
					
					
					
					if (expectedRunsTemp < this.getExpectedRuns()) {
						expectedRunsTemp = this.getExpectedRuns() * 2;
						// The task's maximum is only raised in the doubling branch.
						if (this.getTaskStationaty() != null) {
							this.getTaskStationaty().setMaximum(
									expectedRunsTemp);
						}
					}
					this.setExpectedRuns(expectedRunsTemp);
				}

				// The error is printed from the second replication on; the first prints only its
				// metric.
				if (this.getCounterInterRun() > 1) {
					this.outputText("Count: "
							+ (this.getCounterInterRun()) + "\tError: "
							+ this.getDataAnalyzerInterRuns().getError(this.getConfidenceLevel()) + "\tMetric: "
							+ metric);
				} else {
					this.outputText("\tMetric: " + metric);
				}

				// The next replication is prepared before the stop test, so a closed replication
				// always leaves a fresh model and counters behind.
				this.initRunStationary();

				// verifica depois do perodo de descarte dos dados da anlise.
				if (this.getCounterInterRun() >= this.getWarmUpPeriod()) {
					double errorTemp = this.getDataAnalyzerInterRuns().getError(this.getConfidenceLevel());

					if (errorTemp < this.getError()) {
						result = true;
					}
				}
			}
		}

		// The wall-clock cap is checked on every firing and overrides any result.
		if (this.getMaxTime() > 0
				&& (System.currentTimeMillis() - this.getStartTime()) > this
						.getMaxTime()) {
			this.outputText("***********************************************************************************");
			this.outputText("the maximum time of simulation was achieved,\nthe desired error may not have been found");
			this.outputText("***********************************************************************************");
			result = true;
		}

		return result;
	}

	/**
	 * Called after each event. A replication ends once the clock reaches maxSimulationTime. No
	 * stop is possible before expectedRuns replications; exactly at that count, expectedRuns
	 * becomes the list's required replications rounded up. From then on, each replication checks
	 * the maximum error, and the first such error becomes the progress baseline.
	 */
	private boolean canStopTransient() throws Exception {


			boolean result = false;
			if (this.getCurrentSimulationTime() >= this.getMaxSimulationTime()) {

				this.setCounterInterRun(this.getCounterInterRun() + 1);

				if (this.getCounterInterRun() > 1) {
					this.outputText("Count: "
							+ (this.getCounterInterRun())
							+ "\tError: "
							+ this.getTransientConfidenceList()
									.getMaximumError());
				}
				
				if (this.getCounterInterRun() >= this.getExpectedRuns()) {
					if (this.getCounterInterRun() == this.getExpectedRuns()) {
						// atualizao do numero de repetioes
						this.setExpectedRuns(
								(int) Math.ceil(this
							.getTransientConfidenceList()
							.getMaximumReplications()));

					}

					double errorTemp = this
							.getTransientConfidenceList().getMaximumError();

					if (this.getFirstError() == Double.NEGATIVE_INFINITY
							|| this.getFirstError() == 0) {
						this.setFirstError(errorTemp);
					}

					// verifica se o erro mximo cabe dentro do esperado
					if (errorTemp < this.getError())
						result = true;

				}
				
				// Resets the clock and model, then clears the list's running maxima so the next
				// replication's error and replication estimate are computed afresh.
				this.initRunTransient();
				this.getTransientConfidenceList().resetMaximumError();
				this.getTransientConfidenceList().resetMaximumReplications();
			}

			// The same wall-clock cap as the stationary check, tested after every event.
			if (this.getMaxTime() > 0
					&& (System.currentTimeMillis() - this.getStartTime()) > this
							.getMaxTime()) {
				this.outputText("***********************************************************************************");
				this.outputText("the maximum time of simulation was achieved,\nthe desired error may not have been found");
				this.outputText("***********************************************************************************");
				result = true;
			}
			return result;
		
	}

	public double getResult() {
		return this.getDataAnalyzerInterRuns().getMean();
	}

	/**
	 * Nines is 2 - log10(100 - 100*mean), e.g. mean 0.999 gives 2 - log10(0.1) = 3. Error % is 50
	 * * CI width / mean, e.g. bounds 0.48 and 0.52 with mean 0.5 give 4. Total Runs multiplies
	 * replications by runSize, which runStationary leaves at 0.
	 */
	public String getResults() {
		
		double nines = 2.0 - Math.log(100-this.getDataAnalyzerInterRuns().getMean()*100)/Math.log(10.0);
		
		return "Result: "
				+ this.getDataAnalyzerInterRuns().getMean()
				+"\nNines: " + nines
				+ "\nConfidence Interval: ["
				+ this.getDataAnalyzerInterRuns().getLowerBoundConfidenceInterval() + ","
				+ this.getDataAnalyzerInterRuns().getUpperBoundConfidenceInterval() + "]"
				+ "\nError %: "
				+ 50.0
				* ((this.getDataAnalyzerInterRuns().getUpperBoundConfidenceInterval() - this
						.getDataAnalyzerInterRuns().getLowerBoundConfidenceInterval()) / this
						.getDataAnalyzerInterRuns().getMean()) + "\nRun size: "
				+ this.getRunSize() + "\nNumber of Runs "
				+ this.getCounterRuns() + "\nTotal Runs "
				+ (this.getCounterRuns() * this.getRunSize());
	}

	/**
	 * True suppresses all output and progress updates in outputText and initOutputScreen.
	 */
	public void setExperiment(boolean b) {
		this.experiment = b;

	}

	public boolean getExperiment() {

		return isExperiment();
	}

	/*
	 * ATRIBUTOS PARA A VERSO SHELL
	 * 
	 * para thread
	 */

	private boolean experiment;

	private RemoteExperimentEngine.TaskStationaty taskStationaty;

	private RemoteExperimentEngine.TaskTransient taskTransient;

	public void setTaskTransient(RemoteExperimentEngine.TaskTransient taskTransient) {
		this.taskTransient = taskTransient;
	}

	/*
	 * GETTERS AND SETTERS
	 */

	/**
	 * @return the dataAnalyzerInterRuns
	 */
	public DataAnalyzer getDataAnalyzerInterRuns() {
		return dataAnalyzerInterRuns;
	}

	/**
	 * @param dataAnalyzerInterRuns
	 *            the dataAnalyzerInterRuns to set
	 */
	public void setDataAnalyzerInterRuns(DataAnalyzer dataAnalyzerInterRuns) {
		this.dataAnalyzerInterRuns = dataAnalyzerInterRuns;
	}

	/**
	 * @return the confidenceLevel
	 */
	public double getConfidenceLevel() {
		return confidenceLevel;
	}

	/**
	 * @param confidenceLevel
	 *            the confidenceLevel to set
	 */
	public void setConfidenceLevel(double confidenceLevel) {
		this.confidenceLevel = confidenceLevel;
	}

	/**
	 * @return the counterIntraRun
	 */
	public int getCounterIntraRun() {
		return counterIntraRun;
	}

	/**
	 * @param counterIntraRun
	 *            the counterIntraRun to set
	 */
	public void setCounterIntraRun(int counterIntraRun) {

		this.counterIntraRun = counterIntraRun;
	}

	/**
	 * @return the counterInterRun
	 */
	public int getCounterInterRun() {
		return counterInterRun;
	}

	/**
	 * @param counterInterRun
	 *            the counterInterRun to set
	 */
	public void setCounterInterRun(int counterInterRun) {
		this.counterInterRun = counterInterRun;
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

	public TransientConfidenceList getTransientConfidenceList() {
		return transientConfidenceList;
	}

	public void setTransientConfidenceList(
			TransientConfidenceList transientConfidenceList) {
		this.transientConfidenceList = transientConfidenceList;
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

	public int getCurrentIndexTransientSimulation() {
		return currentIndexTransientSimulation;
	}

	public void setCurrentIndexTransientSimulation(
			int currentIndexTransientSimulation) {
		this.currentIndexTransientSimulation = currentIndexTransientSimulation;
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

	public RemoteExperimentEngine.TaskTransient getTaskTransient() {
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
	/**
	 * These forward to the socket given to the two-argument constructor.
	 */
	void finish()
	{
		socket.finish();
	}
	
	void finish(String textFinal)
	{
		socket.finish(textFinal);
	}

	/**
	 * Hands the exception to the socket.
	 */
	void fail(Exception ex)
	{
		socket.fail(ex);
	}


	
}
