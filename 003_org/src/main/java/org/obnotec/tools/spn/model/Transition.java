package org.obnotec.tools.spn.model;

import java.awt.geom.Point2D;
import java.io.Serializable;
import java.util.ArrayList;

import org.obnotec.tools.spn.model.expressions.IfElseExpression;

public abstract class Transition
    implements Serializable, Cloneable {

    //---------------------------------------------------------------------------
    /**
     * Nome do Objeto Transição
     */
    private String name;
    /**
     * Tempo de Disparo do Objeto Transição
     */
    private double delay;
    /**
     * Política de Disparo do Objeto Transição
     */
    private FiringPolicy firingPolicy;
    /**
     * Tipo de Raça do Objeto Transição
     */
    private RaceType raceType;
    /**
     * Denota o estado de uma transição, isto é, se esta transição está habilitada ou não.
     */
    private boolean turned;

    /**
     * Lista de arcos de entrada de uma determinada transição
     */
    private ArrayList<ArcInput> arcInputs;
    /**
     * Lista de arcos de saída de uma determinada transição
     */
    private ArrayList<ArcOutput> arcOutputs;
    /**
     * Lista de arcos inibitores de uma determinada transição
     */
    private ArrayList<ArcInhibitor> arcInhibitors;

    /**
     * Localização de uma determinada transição
     */
    private Point2D positionTransition;

    /**
     * Localização de um determinado tagname
     */
    private Point2D positionTag;

    //Counter
    private int countRemaingInList;

    private IfElseExpression delayExpression;

    public boolean isTurned() {
        return turned;
    }

    public void setTurned(boolean turned) {
        this.turned = turned;
    }

    /**
     * Cria um objeto transição, contendo como atributos: o nome, o tempo de disparo,
     * politica de disparo, tipo de raça, lista de arcos de entrada, saída e inibitores
     * de uma transição.
     */
    public Transition(String name, double delay, FiringPolicy firingPolicy, RaceType raceType,
                      ArrayList<ArcInput> arcInputs, ArrayList<ArcOutput> arcOutputs,
                      ArrayList<ArcInhibitor> arcInhibitors) {
        this.name = name;
        this.delay = delay;
        this.firingPolicy = firingPolicy;
        this.raceType = raceType;
        this.arcInputs = arcInputs;
        this.arcOutputs = arcOutputs;
        this.arcInhibitors = arcInhibitors;
        turned = false;
    }

    public Transition(String name, double delay, FiringPolicy firingPolicy, RaceType raceType,
                      ArrayList<ArcInput> arcInputs, ArrayList<ArcOutput> arcOutputs,
                      ArrayList<ArcInhibitor> arcInhibitors, Point2D posTrans, Point2D posTag) {
        this(name, delay, firingPolicy, raceType, arcInputs, arcOutputs, arcInhibitors);
        positionTag = posTag;
        positionTransition = posTrans;
        turned = false;
    }

    public int getCountRemaingInList() {
        return countRemaingInList;
    }

    public void setCountRemaingInList(int countRemaingInList) {
        this.countRemaingInList = countRemaingInList;
    }

    public void incrementCountRemaingInList() {
        countRemaingInList += 1;
    }

    public Point2D getPositionTag() {
        return positionTag;
    }

    public void setPositionTag(Point2D positionTag) {
        this.positionTag = positionTag;
    }

    public Point2D getPositionTransition() {
        return positionTransition;
    }

    public void setPositionTransition(Point2D positionTransition) {
        this.positionTransition = positionTransition;
    }

    public String toString() {
        return getName();
    }

    public ArrayList<ArcInput> getArcInputs() {
        return arcInputs;
    }

    public ArrayList<ArcOutput> getArcOutputs() {
        return arcOutputs;
    }

    public void setArcInputs(ArrayList<ArcInput> arcInputs) {
        this.arcInputs = arcInputs;
    }

    public void setArcOutputs(ArrayList<ArcOutput> arcOutputs) {
        this.arcOutputs = arcOutputs;
    }

    public ArrayList<ArcInhibitor> getArcInhibitors() {
        return arcInhibitors;
    }

    public void setArcInhibitors(ArrayList<ArcInhibitor> arcInhibitors) {
        this.arcInhibitors = arcInhibitors;
    }

    /**
     * Cria um objeto transição que tem como atributo apenas o nome da transição
     */
    public Transition(String name) {
        // Leaves arc lists, policy, race type and positions null. canFire and fire treat missing
        // arc lists as empty.
        this.name = name;
    }

    public FiringPolicy getFiringPolicy() {
        return firingPolicy;
    }

    public void setFiringPolicy(FiringPolicy firingPolicy) {
        this.firingPolicy = firingPolicy;
    }

    public RaceType getRaceType() {
        return raceType;
    }

    public void setRaceType(RaceType raceType) {
        this.raceType = raceType;
    }

    /**
     * A delay expression overrides the stored delay. Evaluation errors reach the caller, unlike
     * arc multiplicities.
     */
    public double getDelay() throws Exception {
        if (delayExpression != null) {
            return delayExpression.evaluate();
        }
        return delay;
    }

    /**
     * Returns the expression for delay.
     */
    public IfElseExpression getDelayExpression() {
        return delayExpression;
    }

    /**
     * Sets the expression for delay.
     */
    public void setDelayExpression(IfElseExpression delayExpression) {
        this.delayExpression = delayExpression;
    }

    public String getName() {
        return name;
    }

    public void setDelay(double delay) {
        this.delay = delay;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Enabled when every input place holds at least its arc multiplicity and every inhibitor place
     * holds fewer tokens than its multiplicity. A null arc list counts as no arcs. For example, an
     * inhibitor of multiplicity 1 requires its place to be empty.
     */
    public boolean canFire() throws Exception {
        boolean res = true;
        if (arcInputs != null) {
            for (int i = 0; i < arcInputs.size(); i++) {
                ArcInput arcInput = (ArcInput) arcInputs.get(i);
                if (arcInput.getPlace().getMarking() < arcInput.getMultiplicity()) {
                    res = false;
                    break;
                }
            }
        }
        if (arcInhibitors != null) {
            for (int i = 0; i < arcInhibitors.size(); i++) {
                ArcInhibitor arcInhibitor = (ArcInhibitor) arcInhibitors.get(i);
                if (arcInhibitor.getPlace().getMarking() >= arcInhibitor.getMultiplicity()) {
                    res = false;
                    break;
                }
            }
        }
        return res;
    }

    /**
     * Atualiza o marking dos Lugares para os quais os arcos de entrada desta transição apontam,
     * posteriormente atualiza o marking dos Lugares para os quais os arcos de saída desta transição apontam
     */
    public void fire() {
        // Does not check canFire, so callers must, or markings can drop below zero. Inputs are
        // removed before outputs are added, so a place on both sides ends with the net change.
        if (arcInputs != null) {
            for (int i = 0; i < arcInputs.size(); i++) {
                ArcInput arcInput = (ArcInput) arcInputs.get(i);
                Place placeTemp = arcInput.getPlace();
                int newMarking = placeTemp.getMarking() - arcInput.getMultiplicity();
                placeTemp.setMarking(newMarking);
            }
        }
        if (arcOutputs != null) {
            for (int i = 0; i < arcOutputs.size(); i++) {
                ArcOutput arcOutput = (ArcOutput) arcOutputs.get(i);
                Place placeTemp = arcOutput.getPlace();
                int newMarking = placeTemp.getMarking() + arcOutput.getMultiplicity();
                placeTemp.setMarking(newMarking);
            }
        }
    }

    /**
     * Caso não exista arco de entrada na Transição retornaremos 0
     */
    public int getEnablingDegree() {

        //Variled temporária, que guarda o menor valor, das divisões feitas
        // entre o marking do lugar e a multiplicidade do arco de entrada
        int enablingDegree = Integer.MAX_VALUE;
        // arcInputs must not be null here, unlike in canFire and fire. Integer division already
        // truncates, so marking 7 with multiplicity 2 gives 3, and a multiplicity of 0 throws
        // ArithmeticException.
        for (int i = 0; i < arcInputs.size(); i++) {
            //Pego o arco de entrada da candidata (tue)
            ArcInput arcInput = (ArcInput) arcInputs.get(i);
            //Em seguida eu armazeno em uma variled temporária o
            // valor da divisão int entre o marking do lugar
            // e multiplicidade do arco de entrada.
            int temp = (int) Math.floor(arcInput.getPlace().getMarking() / arcInput.getMultiplicity());
            //Guarda o menor valor das divisões int entre o marking do lugar e
            // a multiplicidade do arco de entrada em enablingDegree
            if (temp < enablingDegree) {
                enablingDegree = temp;
            }
        }
        //Caso não exista arco de entrada na Transição retornaremos 0
        if (enablingDegree == Integer.MAX_VALUE) {
            // With no input arcs the start value is never replaced, so 0 is returned instead of
            // Integer.MAX_VALUE.
            enablingDegree = 0;
        }
        return enablingDegree;
    }

    /**
     * Equality depends only on the concrete class and the name. Arcs, delay and positions are
     * ignored, and two null names count as equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final Transition other = (Transition) obj;
        if ((this.name == null)
            ? (other.name != null)
            : !this.name.equals(other.name)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return (name == null) ? 0 : name.hashCode();
    }

    /* (non-Javadoc)
     * @see java.lang.Object#clone()
     */
    protected Object clone() throws CloneNotSupportedException {
        // Shallow copy: the clone shares arc lists and positions with the original.
        return super.clone();
    }
}
