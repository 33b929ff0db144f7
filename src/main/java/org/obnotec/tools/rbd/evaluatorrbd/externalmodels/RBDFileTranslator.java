/*
 * Reads a plain-text batch description and the RBD model files it names. The parameters file is a
 * sequence of three-line groups: a model file path, availability times and reliability times.
 * translateParametersFile turns these groups into ExternalEvaluationParameters. translateRBDModel
 * reads one model file and puts a BlockExponential for each line into a single BlockSeries, which
 * it sets on a new RBDModel. translateModel builds a fixed three-block series model, and main
 * parses a parameters file and prints one reliability value per model.
 */
package org.obnotec.tools.rbd.evaluatorrbd.externalmodels;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Scanner;

import org.obnotec.tools.Util.Util;
import org.obnotec.tools.rbd.blocks.Block;
import org.obnotec.tools.rbd.blocks.BlockExponential;
import org.obnotec.tools.rbd.blocks.BlockSeries;
import org.obnotec.tools.rbd.blocks.InterfaceCalculatorRBD;
import org.obnotec.tools.rbd.blocks.RBDModel;

/**
 *
 *Scheme of the parameters file
 * 
file = teste.rbd
avTimes = 1 0.1 0.01 0.001 0.0001
relTimes =  1 0.1 0.01 0.001 0.0001
file = teste21.txt
avTimes = 1 0.1 0.01 0.001 0.0001
relTimes =  1 0.1 0.01 0.001 0.0001
 * 
 */

    /**
     * Class RBDFileTranslator
     *
     * Description: Reads the parameters file and the RBD model files it lists.
     * Each line of a model file holds a block name followed by its two rates,
     * and the blocks are placed in series.
     *
     */
    public class RBDFileTranslator {

        /**
         * Set by translateRBDModel, it holds that call's last model, or null after a failed read.
         */
        private RBDModel rbdModel;
        private File parametersFile;
        private ArrayList<String> rbdModelFiles;
        private ArrayList<ExternalEvaluationParameters> externalEvaluationParameters;

        public RBDFileTranslator(File parametersFile) {
            this.parametersFile = parametersFile;
            this.rbdModelFiles = new ArrayList<String>();
            this.externalEvaluationParameters = new ArrayList<ExternalEvaluationParameters>();
        }

        /**
         * Reads the parameters file into a list of evaluation parameters,
         * stopping at a line "EOF" or at the end of the file.
         *
         * @return the parameters of each listed model
         */
        public ArrayList<ExternalEvaluationParameters> translateParametersFile() {
            ArrayList<ExternalEvaluationParameters> externalEvaluationParameters = new ArrayList<ExternalEvaluationParameters>();
            FileInputStream in = null;
            Scanner scanner = null;
            try {
                in = new FileInputStream(parametersFile);
                scanner = new Scanner(in);
                String line;
                while (scanner.hasNext()) {
                    line = scanner.nextLine();
                    // Blank lines before a group are skipped. If the file ends in blank lines,
                    // nextLine throws, and the catch keeps the groups read so far.
                    while (line == null || line.equals("")) {//skip blank lines
                        line = scanner.nextLine();
                    }
                    if (line.equals("EOF")) {
                        break;
                    }
                    ExternalEvaluationParameters e = new ExternalEvaluationParameters();
                    // Only the text after the "=" sign is used, so key names are not checked. The
                    // second line of a group is always read as availability times and the third as
                    // reliability times.
                    String modelFile = line.split("=")[1].trim();
                    // Times are separated by single spaces, e.g. "avTimes = 1 0.1 0.01" gives 1.0,
                    // 0.1 and 0.01. Two spaces between values leave an empty token, new Double
                    // throws, and parsing stops.
                    String availabilityTimes[] = scanner.nextLine().split("=")[1].trim().split(" ");
                    String reliabilityTimes[] = scanner.nextLine().split("=")[1].trim().split(" ");
                    for (String time : availabilityTimes) {
                        e.getAvailabilityTimes().add(new Double(time));
                    }
                    for (String time : reliabilityTimes) {
                        e.getReliabilityTimes().add(new Double(time));
                    }
                    e.setRbdModelFile(modelFile);
                    // A group is added only after all its lines parse, so an exception leaves the
                    // list with the complete groups before it.
                    externalEvaluationParameters.add(e);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (scanner != null) {
                    scanner.close();
                }
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException ex) {
                    }
                }
            }
            return externalEvaluationParameters;
        }

        public InterfaceCalculatorRBD translateModel() {
            rbdModel = new RBDModel("Teste");
            RBDModel rbdModel = new RBDModel("Teste");
            double mttf = 0.00010245901639344262;

            double mttr = (1d / 100d);

            BlockExponential initBlock = new BlockExponential("Block 1", mttf, mttr, null, null, 0.0);
            // Each block added goes with one call to each counter, three in all, keeping the
            // model's index and count in step with the series contents.
            rbdModel.incrementIndexOfBlocks();

            rbdModel.incrementNumberOfBlocks();
            //Adds a series block, each block to be added on the model should be inserted into the series one
            BlockSeries newSeriesBlock = new BlockSeries("");

            newSeriesBlock.addBlock(initBlock);
            initBlock.setFatherBlock(newSeriesBlock);


            //Block 2
            BlockExponential block2 = new BlockExponential("Block 2", mttf, mttr, null, null, 0.0);
            newSeriesBlock.addBlock(block2);
            block2.setFatherBlock(newSeriesBlock);
            rbdModel.incrementIndexOfBlocks();

            rbdModel.incrementNumberOfBlocks();
            //Block 3
            BlockExponential block3 = new BlockExponential("Block 3", mttf, mttr, null, null, 0.0);
            newSeriesBlock.addBlock(block3);
            block3.setFatherBlock(newSeriesBlock);
            rbdModel.incrementIndexOfBlocks();

            rbdModel.incrementNumberOfBlocks();
            //Defines and initialize the variables in all nodes
            initBlock.setStateDefault();
            block2.setStateDefault();
            block3.setStateDefault();

            ArrayList<Block> blocks = new ArrayList<Block>();
            blocks.add(initBlock);
            blocks.add(block2);
            blocks.add(block3);
            //Defines where the structure function will be generated

            rbdModel.setModel(newSeriesBlock);            

            return rbdModel;
        }
        
        /**
         * Reads one model file with one block per line. Any malformed line ends the read and makes
         * the method return null, such as one without a colon or with fewer than two numbers.
         */
        public RBDModel translateRBDModel(String file) {
            FileInputStream in = null;
            Scanner scanner = null;
            try {
                in = new FileInputStream(new File(file));
                scanner = new Scanner(in);
                rbdModel = new RBDModel();
                String line;
                BlockSeries newSeriesBlock = new BlockSeries("");
                while (scanner.hasNext()) {
                    line = scanner.nextLine();
                    // line format: "name: rate1 rate2"
                    String blockName = line.split(":")[0].trim();
                    String blockValues = line.split(":")[1].trim();
                    // Each rate is inverted before it is passed to the block, so the line "A:
                    // 0.001 0.5" gives block A the values 1000 and 2 as its first two numeric
                    // arguments.
                    double mttf = (1d / new Double(blockValues.split(" ")[0]));

                    double mttr = (1d / new Double(blockValues.split(" ")[1]));

                    BlockExponential block = new BlockExponential(blockName, mttf, mttr, null, null, 0.0);                    
                    // The father link and default state are set on each block as it is created,
                    // before it joins the series.
                    block.setFatherBlock(newSeriesBlock);
                    block.setStateDefault();
                    newSeriesBlock.addBlock(block);
                    rbdModel.incrementIndexOfBlocks();
                    rbdModel.incrementNumberOfBlocks();
                }
                rbdModel.setModel(newSeriesBlock);
            } catch (Exception ex) {
                ex.printStackTrace();
                rbdModel = null;
            } finally {
                if (scanner != null) {
                    scanner.close();
                }
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException ex) {
                    }
                }
            }

            return rbdModel;
        }
        
        public static void main (String args[]){
            RBDFileTranslator t = new RBDFileTranslator(new File("C:\\Users\\sample\\Desktop\\evaluate external models\\parameters.mpf"));
            ArrayList<ExternalEvaluationParameters> parameters = t.translateParametersFile();
            for (ExternalEvaluationParameters parameter : parameters) {
                InterfaceCalculatorRBD icalculatorRBD = t.translateRBDModel(parameter.getRbdModelFile());

                    // Reliability is evaluated at each group's first availability time, since
                    // dividing and multiplying by 1 leave it unchanged. The value is then passed
                    // through Util.numberOfNines before printing.
                    double reliabilityValue = icalculatorRBD.getReliability((parameter.getAvailabilityTimes().get(0)/1)*1);
                    reliabilityValue = Util.numberOfNines(reliabilityValue);
                    System.out.println("reliabilityValue... : " + reliabilityValue);
                
            }
        }
    }
