package org.obnotec.tools.spn;

import java.io.File;

/**
 * A writer of analysis results to a file (FileHandler for CTMC/SPN, DTMCFileHandler for DTMC).
 */
public interface OutputFormatter {

    File getFile();

    void initializeWriter();
}
