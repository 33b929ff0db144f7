package org.obnotec.tools.spn.model;

import java.awt.geom.Point2D;
import java.util.ArrayList;

import org.obnotec.tools.spn.simulator.randomvariates.RandomVariateGenerator;

/**
 * Timed transition whose firing time is drawn from randomVariateGenerator using the current delay.
 */
public class TransitionExponential
    extends Transition {

    //----------------------------------------------------------------------------
    /**
     * Gerador de Números Randomiço
     */
    private RandomVariateGenerator randomVariateGenerator;

    /**
     * cria um objeto transição exponencial
     *
     * @param name Nome do Objeto
     * @param randomVariateGenerator Gerador de números randômiço
     * @param firingPolicy Política de Desabilitação
     * @param raceType Tipo de raça
     * @param arcInputs Lista de arcos de entrada
     * @param arcOutputs Lista de arcos de saída
     * @param arcInhibitors Lista de arcos inibitores
     */
    public TransitionExponential(String name, RandomVariateGenerator randomVariateGenerator,
                                 FiringPolicy firingPolicy, RaceType raceType,
                                 ArrayList<ArcInput> arcInputs,
                                 ArrayList<ArcOutput> arcOutputs,
                                 ArrayList<ArcInhibitor> arcInhibitors, Point2D posTrans, Point2D posTag,
                                 double delay) {
        super(name, delay, firingPolicy, raceType, arcInputs, arcOutputs, arcInhibitors, posTrans, posTag);
        this.randomVariateGenerator = randomVariateGenerator;
    }

    /**
     * Cria um objeto TransitionExponential apenas com o nome
     */
    public TransitionExponential(String transitionName) {
        // Leaves randomVariateGenerator null and the delay 0, so a generator must be set before
        // getRandomNumber is called.
        super(transitionName);
        this.setName(transitionName);
    }

    /**
     * @return Retorna o randomVariateGenerator.
     */
    public RandomVariateGenerator getRandomVariateGenerator() {
        return randomVariateGenerator;
    }

    /**
     * @param randomVariateGenerator The randomVariateGenerator to set.
     */
    public void setRandomVariateGenerator(RandomVariateGenerator randomVariateGenerator) {
        this.randomVariateGenerator = randomVariateGenerator;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#clone()
     */
    public Object clone() throws CloneNotSupportedException {
        // Public override of the protected clone. It is shallow, so the copy shares the generator
        // with the original.
        return super.clone();
    }

    /**
     * Gera um numero aleatorio a partir do gerador randômiço
     */
    public double getRandomNumber()
        throws Exception {
        // getDelay evaluates the delay expression when one is set, so each draw uses its current
        // value, and its exceptions propagate.
        return this.randomVariateGenerator.generateRandomNumber(this.getDelay());

    }

}
