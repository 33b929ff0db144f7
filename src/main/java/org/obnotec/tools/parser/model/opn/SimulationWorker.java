/*
 * Thread base class whose run() calls startSimulation; subclasses supply start and stop and reach
 * the DistributedSimulator given at construction through getSimulator.
 */
package org.obnotec.tools.parser.model.opn;

public abstract class SimulationWorker extends Thread {

    private DistributedSimulator simulator;
    
    public abstract void startSimulation();

    public abstract void stopSimulation();

    public SimulationWorker(DistributedSimulator simulator) {
        this.simulator = simulator;
    }

    public DistributedSimulator getSimulator() {
        return simulator;
    }

    @Override
    public void run() {
        startSimulation();
    }
}
