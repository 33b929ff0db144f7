package org.obnotec.tools.rbd.gui;

/**
 * Unit in which uptime and downtime per year are shown; NONE means not chosen.
 */
public enum TimeUnit {
    NONE,
    SECONDS,
    MINUTES,
    HOURS,
    DAYS
}
