package org.obnotec.tools.ctmc.gui;

import java.awt.Cursor;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.obnotec.model.ProgressListener;
import org.obnotec.model.ProgressListenerExecuter;
import org.obnotec.model.SwingWorkerNotifier;
import org.obnotec.tools.MercuryFacade;
import org.obnotec.tools.ctmc.model.CTMC;
import org.obnotec.tools.spn.FileHandler;
import org.obnotec.tools.spn.parser.ParsedRewardMeasure;

/**
 * A classe JDialogCTMCTransientAnalysis é uma classe para passar os parametro
 * para a transient analysis.
 */
public class JDialogCTMCTransientAnalysis extends javax.swing.JDialog {
    /**
     * Panel da analise transiente.
     */
    private JPanelTransientAnalysis _jPanel;
    /**
     * Botão para rodar.
     */
    private JButton _jRunButton;
    /**
     * Variavel para realizar a conexao com a fachada do suite.
     */
    private MercuryFacade _facade = MercuryFacade.getInstance();
    /**
     * Manipulador do arquivo de resultados.
     */
    private FileHandler fileHandler;
    /**
     * Task para realizar o processamento em uma thread separada.
     */
    private TaskTransientAnalysis taskTransientAnalysis;
    /**
     * Constante generica com o dialog.
     */
    private final JDialog dialog;

    /**
     * Cria nova Form do JDialogCTMCTransientAnalysis.
     * 
     * @param parent
     *            Frame parente.
     * @param modal
     *            <code>true</code> .
     * @param jpanel
     *            Panel.
     */
    @SuppressWarnings("LeakingThisInConstructor")
    public JDialogCTMCTransientAnalysis(java.awt.Frame parent, boolean modal, JPanelTransientAnalysis jpanel) {
        // Must stay the first statement; it binds the owner frame and the modality.
        super(parent, modal);
        initComponents();
        this.setContentPane(jpanel);
        // Sized to the panel; the pack in initComponents only saw the placeholder layout.
        pack();
        _jPanel = jpanel;
        _jRunButton = _jPanel.getjButtonRun();

        // dialog is final and assigned once here; the task and the close handling both use it.
        dialog = this;

        jpanel.getjButtonClose().addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCloseActionPerformed(evt);
            }
        });

        // Every exception from run is only logged, with no message to the user.
        _jRunButton.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    run();
                } catch (ExecutionException ex) {
                    Logger.getLogger(JDialogCTMCTransientAnalysis.class.getName())
                            .log(Level.SEVERE, null, ex);
                } catch (InterruptedException ex) {
                    Logger.getLogger(JDialogCTMCTransientAnalysis.class.getName())
                            .log(Level.SEVERE, null, ex);
                } catch (Exception ex) {
                    Logger.getLogger(JDialogCTMCTransientAnalysis.class.getName())
                            .log(Level.SEVERE, null, ex);
                }
            }
        });
    }

    /**
     * Disparado quando o botão close é clicado.
     * 
     * @param evt
     *            Evento
     */
    private void jButtonCloseActionPerformed(java.awt.event.ActionEvent evt) {
        this.dispose();
    }

    /**
     * Realiza um ciclo complete da analise.
     * 
     * @throws java.util.concurrent.ExecutionException
     *             Caso ocorra algum problema.
     * @throws java.lang.InterruptedException
     *             Caso ocorra algum problema.
     * @throws java.lang.Exception
     *             Caso ocorra algum problema.
     */
    public void run() throws ExecutionException, InterruptedException, Exception {
        // When any of the three checks fails, nothing happens: no task starts and no file is
        // opened.
        if (_jPanel.isTimeValid() && _jPanel.isInternalStepValid() && _jPanel.isErrorValid()) {
            // Fields stay disabled after the run as well, because done disables them again.
            _jPanel.enableFields(false);
            this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

            // A new handler is created per run. Its writer is opened before the task starts and
            // finalized in done, which runs after the worker even when it threw.
            fileHandler = new FileHandler(_jPanel.getFrameParent().getProjectDesdac().getFile().getAbsolutePath());
            fileHandler.initializeWriter();

            String time, internalStep, error;
            time = _jPanel.getjTextFieldTime().getText();
            internalStep = _jPanel.getjTextFieldInternalStep().getText();
            error = _jPanel.getjTextFieldError().getText();

            // Regenerates the matrix from the graph view so the CTMC cloned below carries the
            // current model.
            _jPanel.getFrameParent().getProjectDesdac().getAppCTMC().getGraphView().generateMatrix(false);

            // The task receives the result of clone rather than the CTMC object the project holds.
            _jPanel.setCTMC(_jPanel.getFrameParent().getProjectDesdac()
                    .getAppCTMC().getCTMC().clone());


            // Closing is ignored while the worker runs; done restores DISPOSE_ON_CLOSE.
            dialog.setDefaultCloseOperation(dialog.DO_NOTHING_ON_CLOSE);

            // Time, step and error go to the task as the text that passed validation; they are
            // converted further on.
            taskTransientAnalysis = new TaskTransientAnalysis(_jPanel.getjComboBoxMethod().getSelectedItem().
                    toString(),
                    _jPanel.getCurveAnalysis(),
                    _jPanel.getInitialStateProbs(), time,
                    internalStep, error,
                    _jPanel.getCTMC(), dialog);
            taskTransientAnalysis.execute();
        }
    }

    /**
     * Classe responsavel pela task de analise transiente.
     */
    public class TaskTransientAnalysis extends SwingWorkerNotifier<Void, Object> {
        /**
         * Lista de medidas recompença parser.
         */
        private List<ParsedRewardMeasure> listParsedRewardMeasures = null;
        /**
         * Erro ao realizar o parser.
         */
        private boolean parserError = false;
        /**
         * Mensagem de erro ao realizar o parser.
         */
        private String parserErrorMessage = "";
        /**
         * Metodo a ser usado no calculo.
         */
        private String methodName;
        /** Indica se é feita a analise de curva. */
        private boolean curveAnalysis;
        /**
         * Estados iniciais.
         */
        private LinkedHashMap<String, Double> initialStates;
        /** Tempo. */
        private String time;
        /** Etapa interna. */
        private String internalStep;
        /** Erro. */
        private String error;
        /** JDialog. */
        private JDialog dialog;
        /** CTMC a ser analisada. */
        private CTMC ctmc;

        /**
         * Construtor da task de analise transiente.
         * 
         * @param methodName
         *            Nome do método.
         * @param curveAnalysis
         *            indica se é feita a analise de curva.
         * @param initialStates
         *            Estados iniciais.
         * @param time
         *            Tempo.
         * @param internalStep
         *            Etapa interna.
         * @param error
         *            Erro.
         * @param ctmc
         *            ctmc
         * @param jDialog
         *            Dialog.
         */
        public TaskTransientAnalysis(String methodName,
                boolean curveAnalysis, LinkedHashMap<String,
                Double> initialStates,
                String time, String internalStep,
                String error, CTMC ctmc, JDialog jDialog) {
            this.methodName = methodName;
            this.curveAnalysis = curveAnalysis;
            this.initialStates = initialStates;
            this.error = error;
            this.time = time;
            this.internalStep = internalStep;
            this.ctmc = ctmc;
            this.dialog = jDialog;
        }
        
        @Override
        protected void done() {
            
            dialog.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
            Toolkit.getDefaultToolkit().beep();
            // Fields and the run button stay disabled after one run; only close is enabled, so a
            // new analysis needs a new dialog.
            _jPanel.enableFields(false);
            // Closes the writer opened in run before the results are printed.
            fileHandler.finalize();
            // get() rethrows a failure of doInBackground, which is then reported instead of
            // printing results.
            try {
                get();
                printResultToScreen();
            } catch (Exception ex) {
                JOptionPane.showMessageDialog(null, ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
                Logger.getLogger(JDialogCTMCTransientAnalysis.class.getName()).log(Level.SEVERE, null, ex);
            }
            _jRunButton.setEnabled(false);
            _jPanel.getjButtonClose().setEnabled(true);
            setDefaultCursor();
        }

        @Override
        public Void doInBackground() {
            String projectLocation = _jPanel.getFrameParent().getProjectDesdac().
                    getFile().getAbsolutePath();
            
            _facade.executeCTMCTransientAnalysis(time, internalStep,
                    error, methodName, initialStates, new CurrentTimeListener(this),
                    new TextAreaListener(this), curveAnalysis,
                    fileHandler, false, ctmc, _jPanel.getjSaveMatrixCheckBox().isSelected(), projectLocation);

            // Must follow the transient analysis, because it uses the vector pi that the analysis
            // left cached in the facade.
            if (_jPanel.getjAbsorptionCheckBox().isSelected()) {
                _facade.computeAbsorptionProbabilityFromCachedVectorPi(ctmc);
            }
            if (_jPanel.getjMttaCheckBox().isSelected()) {
                // The same error text the analysis used, converted to double; it already passed
                // isErrorValid in run.
                _facade.computeMeanTimeToAbsorption(ctmc, initialStates,
                        new Double(error).
                        doubleValue());
            }
            return null;
        }
    }

    /**
     * Classe de escuta para realizar modificações na gui da ctmc.
     */
    private class GenerateCTMCListener extends ProgressListenerExecuter {

        public GenerateCTMCListener(SwingWorkerNotifier sw) {
            super(sw);
        }

        @Override
        public void finishExecute(Object... object) {
        }

        @Override
        public void updateExecute(Object... object) {
            // object[0] is shown as the state-space value.
            _jPanel.getjTextFieldStateSpace().setText(object[0].toString());
        }
    }

    /**
     * Classe usada para realizar atualizações no componets da ctmc.
     */
    public class CurrentTimeListener extends ProgressListenerExecuter {

        public CurrentTimeListener(SwingWorkerNotifier sw) {
            super(sw);
        }

        @Override
        public void finishExecute(Object... object) {
        }

        @Override
        public void updateExecute(Object... object) {
            // Expects the current time and the iteration count in the first two slots; a third
            // value, when present, is appended to the result area.
            _jPanel.getjTextFieldCurrentTime().setText(object[0].toString());
            _jPanel.getjTextFieldNOfIterations().setText(object[1].toString());
            if (object.length > 2) {
                _jPanel.getjTextAreaResult().append(object[2].toString());
            }
        }
    }

    /**
     * Classe para realizar atualizações na textarea de resultado.
     */
    private class TextAreaListener extends ProgressListenerExecuter {

        public TextAreaListener(SwingWorkerNotifier sw) {
            super(sw);
        }

        @Override
        public void updateExecute(Object... object) {
            // String.valueOf writes "null" for a null value instead of throwing.
            _jPanel.getjTextAreaResult().append(String.valueOf(object[0]));
        }

        @Override
        public void finishExecute(Object... object) {
        }
    }

    /**
     * Seta o cursor padão.
     */
    public void setDefaultCursor() {
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Printa o resultado na tela.
     */
    public void printResultToScreen() {
        _jPanel.printTransientAnalysisResults(_facade.getCTMCVetorPi());
        _jPanel.getjButtonCopyResult().setEnabled(true);
        // Reads the same checkboxes that doInBackground used to decide what to compute.
        if (_jPanel.getjAbsorptionCheckBox().isSelected()) {
            _jPanel.printAbsorptionProbability(_facade.
                    getAbsorptionProbability());
        }
        if (_jPanel.getjMttaCheckBox().isSelected()) {
            _jPanel.printMeanTimeToAbsorption(_facade.
                    getMeanTimetoAbsorption());
        }
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Obtem a classe de escuta para a modelagem da ctmc.
     * 
     * @return ProgressListener Classe usada de escuta.
     */
    private ProgressListener getGenerateCTMCListener() {
        return new ProgressListener() {
            @Override
            public void update(Object... object) {
                _jPanel.getjTextFieldStateSpace().setText(object[0].toString());
            }

            @Override
            public void finish(Object... object) {
            }

            public void writeMessage(String string) {
            }
        };
    }
    
    /**
     * Metodo para inicializar todos os componentes.
     */
    private void initComponents() {

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Transient Analysis");

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Placeholder layout; the constructor replaces this content pane with the panel.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 615, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 574, Short.MAX_VALUE)
        );

        // Matches the title set above.
        getAccessibleContext().setAccessibleName("Transient Analysis");

        pack();
    }
}
