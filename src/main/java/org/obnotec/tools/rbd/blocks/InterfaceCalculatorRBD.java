package org.obnotec.tools.rbd.blocks;

/**
 * Interface for all types of calculators 
 */
public interface InterfaceCalculatorRBD {

    /**
     * Calculates the availability of the RBD (stationary)
     * @return The availability of the RBD (stationary)
     */
    double getAvailability();

    /**
     * Calculates the availability of the RBD at a specific time
     * @param time
     *            The time in which the availability is calculated
     * @return The availability of the RBD
     */
    double getAvailability(double time);

    /**
     * Calculates the reliability of an RBD at a specific time
     * @param time
     *            The time
     * @return The reliability of the RBD at time
     */
    double getReliability(double time);

    /**
     * Calculates the mean time to repair of the RBD
     * @return The mean time to repair of the RBD
     */
    double getMeanTimeToRepair();

    /**
     * Calculates the mean time to failure of the RBD
     * @return The mean time to failure of the RBD
     */
    double getMeanTimeToFailure();

    /**
     * Calculates the mean downtime at a certain time
     * @param time
     *            The time in which the mean downtime is calculated
     * @return The downtime till the specified time
     */
    double getDowntime(double time);

    /**
     * Calculates the mean uptime at a certain time
     * @param time
     *            The time in which the mean uptime is calculated
     * @return The uptime till the specified time
     */
    double getUptime(double time);

    /**
     * Cleans any precalculated or stored values
     * @return True if the cleaning was a success false otherwise
     */
    boolean clean();
}
