package org.obnotec.tools.faulttree.rbd.blocks;

/**
 * System-level RBD calculator. The no-argument getAvailability is steady state; the time variants
 * evaluate at, or up to, the given time.
 */
public interface InterfaceCalculatorRBD {

    /**
     * Evaluates the steady state availability
     */
    public double getAvailability();

    /**
     * Evaluates the system availability at time
     *
     * @param time
     */
    public double getAvailability(double time);

    /**
     * Evaluates system reliability at time
     *
     * @param time
     */
    public double getReliability(double time);

    /**
     * Return the mean time to repair
     */
    public double getMeanTimeToRepair();

    /**
     * Return the mean time to failure
     */
    public double getMeanTimeToFailure();

    /**
     * Return the system downtime up to time.
     *
     * @param time
     */
    public double getDowntime(double time);

    /**
     * Return the system uptime up to time.
     *
     * @param time
     */
    public double getUptime(double time);

    public boolean clean();

}
