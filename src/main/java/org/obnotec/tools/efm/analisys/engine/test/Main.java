/*
 * Main loads an EFM project saved as XML and changes the failure rate of matching blocks in its
 * reliability block diagram. It also formats RBD results and durations as text and writes the
 * static dataRes text to an .xls sheet. exportExcel and saveData both parse that text the same
 * way: lines split on "\n", fields split on ":". Lines before any line starting with "Solution"
 * hold numbers, and lines from there on are kept as text.
 */
package org.obnotec.tools.efm.analisys.engine.test;

import com.elteren.entities.ProjectDesdac;
import com.thoughtworks.xstream.XStream;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.obnotec.tools.rbd.blocks.Block;
import org.obnotec.tools.rbd.blocks.BlockChain;
import org.obnotec.tools.rbd.blocks.BlockExponential;
import org.obnotec.tools.rbd.evaluatorrbd.ParametersResultsRBD;

public class Main
{
    /**
     * Text read by exportExcel and saveData; it must be set before either is called, since both
     * parse it when they run.
     */
    static String dataRes = "";

    public static void main(String[] args)
		  throws IOException
    {

        ProjectDesdac projectDesdacTemp = null;
        XStream xs = new XStream();
        // Default XStream security is switched on first, so the wildcard rule below is what lets
        // classes under the two package trees be deserialised.
        XStream.setupDefaultSecurity(xs);
        xs.allowTypesByWildcard(new String[] { "com.elteren.**", "org.obnotec.**" });
        FileInputStream fis2 = null;

        try
        {
            fis2 = new FileInputStream(new File("guga.xml"));
            // The cast expects the XML root element to map to ProjectDesdac; any other root type
            // fails here with a ClassCastException.
            projectDesdacTemp = (ProjectDesdac) xs.fromXML(fis2);

            // Sets MTTF 50000 on every exponential block whose name contains "b1", giving each a
            // failure rate of 1/50000 = 2e-5.
            Block b = projectDesdacTemp.getAppRBD().getRBDModel().getModel();
            changeRBDParameters(b, "b1", 50000d);
        }
        catch (FileNotFoundException ex)
        {
            ex.printStackTrace();
        }
        finally
        {
            if (fis2 != null)
            {
                fis2.close();
            }
        }
    }

    /**
     * Gera a string com os resultados do RBD.
     */
    public static String updateTextArea(ParametersResultsRBD parametersResultsRBD)
    {
        String stringTextArea = "";
        stringTextArea += " ************ RBD Results  ************ \n";
        stringTextArea += "MTTF: \t" + parametersResultsRBD.getMttf() + "\n";
        stringTextArea += "MTTR: \t" + parametersResultsRBD.getMttr() + "\n";
        stringTextArea += "Availability: \t" + parametersResultsRBD.getAvailability() + "\n";
        // Nines is -log10(1 - A) written in percent: A = 0.999 gives 100 - 99.9 = 0.1, log10 = -1,
        // so 2 - (-1) = 3; A = 1 gives log10(0), which is negative infinity, so the result is
        // Infinity.
        stringTextArea += "Nines: \t" + (2 - (Math.log10(100 - (parametersResultsRBD.getAvailability() * 100)))) + "\n\n\n";

        ArrayList<Double> realsAsNines = parametersResultsRBD.getReliabilityValuesAsNines();
        ArrayList<Double> reals = parametersResultsRBD.getReliabilityValues();
        ArrayList<Double> avails = parametersResultsRBD.getInstantAvailabilityValues();

        // The table is written only when both lists exist, and the loop stops at the shorter of
        // the two; reals must hold at least that many entries.
        if ((realsAsNines != null) && (avails != null))
        {
            stringTextArea += "TIME \t Reliability \t (9's) \t\t Availability\n";

            for (int i = 0; ((i < realsAsNines.size()) && (i < avails.size())); i++)
            {
                // Rows are timestamped at the end of each sampling interval; for example, total
                // time 100 and 10 sampling points give 10, 20, ..., 100.
                double currentTime =
                    (parametersResultsRBD.getTotaltime() / parametersResultsRBD.getSamplingPoints())
                    * (i + 1);
                stringTextArea += currentTime + "\t" + reals.get(i) + "\t" + realsAsNines.get(i)
                    + "\t" + avails.get(i) + "\n";
            }
        }

        return stringTextArea;
    }

    /**
     * Splits a millisecond count into hours, minutes, seconds and milliseconds; 3723004 gives s =
     * 3723 and ms = 4, then m = 62 and s = 3, then h = 1 and m = 2, which is "01:02:03.004". Hours
     * are not wrapped at 24, so 100 hours prints as "100".
     */
    public static String converte(long ms)
    {
        String tempoPronto = "";

        // Pegando o valor em segundos sem casas decimais... 
        int s = (int) (ms / 1000);

        // Subtraindo o valor em segundos dos milisegundos... 
        ms -= s * 1000L;

        // Pegando o valor em minutos.... 
        int m = s / 60;

        // Subtraindo o valor em minutos dos segundos... 
        s -= m * 60;

        // Pegando o valor em horas... 
        int h = m / 60;

        // Subtraindo o valor em horas dos minutos... 
        m -= h * 60;

        tempoPronto += (h < 10 ? "0" + h : h);
        tempoPronto += (m < 10 ? ":0" + m : ":" + m);
        tempoPronto += (s < 10 ? ":0" + s : ":" + s);
        // Milliseconds are padded to three digits, so 4 becomes ".004" and 45 becomes ".045".
        tempoPronto += (ms < 10 ? ".00" + ms : (ms < 100 ? ".0" + ms : "." + ms));

        return tempoPronto;
    }

    static private HSSFWorkbook readFile(String filename)
							 throws IOException
    {

        return new HSSFWorkbook(new FileInputStream(filename));
    }

    /**
     * Adds dataRes as new columns to the first sheet of fileName.xls when that file has content;
     * otherwise it creates the file through saveData. Only IOException is caught, so a non-numeric
     * field before the "Solution" line escapes as a NumberFormatException.
     */
    public static void exportExcel(String fileName)
    {
        try
        {
            File file = new File(fileName + ".xls");

            // File.length() is 0 for a missing file as well as an empty one, so both cases go to
            // saveData.
            if (file.length() > 0)
            {
                HSSFWorkbook wb = readFile(file.getAbsolutePath());
                HSSFSheet sheet = wb.getSheetAt(0);
                int rows = sheet.getLastRowNum() + 1;
                // cells ends up as the widest row's last cell number, which is the first free
                // column; the new data starts there so existing columns are never overwritten.
                int cells = 0;
                HSSFRow row;

                for (int r = 0; r < rows; r++)
                {
                    row = sheet.getRow(r);

                    if (row != null)
                    {
                        int cell = row.getLastCellNum();

                        if (cell > cells)
                        {
                            cells = cell;
                        }
                    }
                }

                HSSFRow r = null;
                HSSFCell c = null;

                String data = dataRes;

                boolean sol = false;
                String[] dataString = data.split("\n");

                for (int i = 0; i < dataString.length; i++)
                {
                    r = sheet.getRow(i);

                    if (r == null)
                    {
                        r = sheet.createRow(i);
                    }

                    // Once a line starts with "Solution", every later line is also written as
                    // text, because sol is never reset.
                    if (dataString[i].startsWith("Solution"))
                    {
                        sol = true;
                    }

                    String[] dataString2 = dataString[i].split(":");

                    // The first field, the label, is skipped; for example, with cells = 3,
                    // "MTTF:10:20" writes 10 to column 3 and 20 to column 4.
                    for (int j = cells; j < (dataString2.length + cells - 1); j++)
                    {
                        c = r.createCell(j);

                        if (sol)
                        {
                            c.setCellValue(dataString2[j - cells + 1]);
                        }
                        else
                        {
                            c.setCellValue(Double.parseDouble(dataString2[j - cells + 1]));
                        }
                    }
                }

                FileOutputStream output = new FileOutputStream(file);
                wb.write(output);
                output.close();
                System.out.println("File " + file.getName() + " updated.");
            }
            else
            {
                saveData(file);
            }
        }
        catch (IOException ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Walks a block tree: chains are searched element by element and recursed into, and any other
     * block type is ignored. Names match when they contain blockInput, ignoring case.
     */
    public static void changeRBDParameters(Block block, String blockInput, Double mttf)
    {
        if (block instanceof BlockChain)
        {
            BlockChain bc = (BlockChain) block;

            for (int i = 0; i < bc.getBlocks().size(); i++)
            {
                Block bTemp = bc.getBlocks().get(i);

                if (bTemp instanceof BlockExponential)
                {
                    if (bTemp.getName().toUpperCase().contains(blockInput.toUpperCase()))
                    {
                        BlockExponential b = (BlockExponential) bTemp;
                        // The rate is the reciprocal of MTTF under double division, so an mttf of
                        // 0 gives Infinity instead of an exception.
                        b.setFailureRate(1d / mttf);
                    }
                }
                else
                {
                    // Each nested element that is not exponential is handled recursively, so
                    // chains inside chains are reached.
                    changeRBDParameters(bTemp, blockInput, mttf);
                }
            }
        }
        else if (block instanceof BlockExponential)
        {
            if (block.getName().toUpperCase().contains(blockInput.toUpperCase()))
            {
                BlockExponential b = (BlockExponential) block;
                b.setFailureRate(1d / mttf);
            }
        }
    }

    /**
     * Stores and save data
     */
    private static void saveData(File file)
						  throws FileNotFoundException, IOException
    {
        String data = dataRes;

        HSSFWorkbook wb = new HSSFWorkbook();
        HSSFSheet s = wb.createSheet("Sustainability");
        HSSFRow r = null;
        HSSFCell c = null;

        int cont = 0;

        // With the dashed separator, each piece after the first is one experiment; row i is shared
        // across experiments, and its values shift one column right per experiment.
        if (data.contains("----------------------------------------------"))
        {
            String[] dataStr = data.split("----------------------------------------------");

            for (int exp = 1; exp < dataStr.length; exp++)
            {
                String[] dataString = dataStr[exp].split("\n");

                for (int i = 1; i < dataString.length; i++)
                {
                    r = s.getRow(i);

                    if (r == null)
                    {
                        r = s.createRow(i);
                    }

                    String[] dataString2 = dataString[i].split(":");

                    for (int j = 0; j < dataString2.length; j++)
                    {
                        if (dataString2[j].contains("= "))
                        {
                            String[] parameter = dataString[1].split("= ");

                            if (cont == 0)
                            {
                                cont++;
                                c = r.createCell(0);
                                c.setCellValue(parameter[0]);
                                c = r.createCell(j + exp);
                                c.setCellValue(Double.parseDouble(parameter[1]));
                            }
                            else
                            {
                                c = r.createCell(j + exp);
                                c.setCellValue(Double.parseDouble(parameter[1]));
                            }
                        }
                        else
                        {
                            // The label in field 0 is written only for the first experiment, into
                            // column 0; for example, "MTTF:5" in experiment 2 puts 5.0 in column
                            // 2.
                            if ((j == 0) && (exp == 1))
                            {
                                c = r.createCell((j + exp) - 1);
                                c.setCellValue(dataString2[j]);
                            }
                            else if (j > 0)
                            {
                                c = r.createCell((j + exp) - 1);
                                c.setCellValue(Double.parseDouble(dataString2[j]));
                            }
                        }
                    }
                }
            }
        }
        else
        {
            // Without separators, each line becomes its own new row, with the label in column 0
            // and values from column 1.
            String[] dataString = data.split("\n");
            boolean sol = false;

            for (int i = 0; i < dataString.length; i++)
            {
                r = s.createRow(i);

                if (dataString[i].startsWith("Solution"))
                {
                    sol = true;
                }

                String[] dataString2 = dataString[i].split(":");

                for (int j = 0; j < dataString2.length; j++)
                {
                    c = r.createCell(j);

                    if (j == 0)
                    {
                        c.setCellValue(dataString2[j]);
                    }
                    else
                    {
                        if (sol)
                        {
                            c.setCellValue(dataString2[j]);
                        }
                        else
                        {
                            c.setCellValue(Double.parseDouble(dataString2[j]));
                        }
                    }
                }
            }
        }

        // Creating the output stream truncates any existing file before the new workbook is
        // written.
        FileOutputStream output = new FileOutputStream(file);
        wb.write(output);
        output.close();

        System.out.println("File " + file.getName() + " created.");
    }
}
