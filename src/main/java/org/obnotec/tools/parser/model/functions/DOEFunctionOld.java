/*
 * Script function "DOE" that evaluates a metric for parameter settings listed in the first sheet
 * of an .xlsx workbook. The header row names the variables. Each later row writes its numeric
 * cells into the runtime variable table, optionally re-evaluates the model, solves the metric and
 * prints the row values followed by the result. The results go only to standard output, and the
 * function returns 0.
 */
package org.obnotec.tools.parser.model.functions;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.obnotec.tools.parser.model.AbstractFunction;
import org.obnotec.tools.parser.model.Function;
import org.obnotec.tools.parser.model.Model;
import org.obnotec.tools.parser.model.Script;
import org.obnotec.tools.parser.model.metrics.Metric;

@Function(name = "DOE")
public class DOEFunctionOld extends AbstractFunction {

	public DOEFunctionOld() {
		super("DOE");
	}

	@Override
	public double execute() {
		FileInputStream fis = null;
		String fileName = getStringParameter("file");
		String modelId = getStringParameter("model_");
		String metricname = getStringParameter("metric_");
		// Re-evaluation happens only when the argument is present and equals "true" exactly.
		boolean reevaluate = hasParameter("reevaluate") && getStringParameter("reevaluate").equals("true");
		Model m = getRuntime().getModel(modelId);
		// The model and metric are looked up once, before the file is read, and the same Metric
		// object is solved for every row.
		Metric met = m.getMetric(metricname);
        Script script = getScript();
		try {
			File myFile = new File(fileName);
			fis = new FileInputStream(myFile);
			XSSFWorkbook myWorkBook = new XSSFWorkbook (fis);
			XSSFSheet mySheet = myWorkBook.getSheetAt(0);
			Iterator<Row> rowIterator = mySheet.iterator();
			// A sheet with no rows makes rowIterator.next() throw, and the catch below wraps that
			// exception.
			Iterator<Cell> cellIterator = rowIterator.next().cellIterator();
			int i = 0;
			Map<Integer, String> map = new HashMap<>();
			// first row holds the parameter names
		    while (cellIterator.hasNext()){
		        String name = cellIterator.next().getStringCellValue();
		        map.put(i, name);
		        System.out.print(name + ", ");
		        i++;
		    }
		    System.out.println(metricname);
		    while (rowIterator.hasNext()){
		      Row row = rowIterator.next();
		      cellIterator = row.cellIterator();
		      i = 0;
		      
		      while (cellIterator.hasNext()){
		        // Values are matched to header names by position: the i-th cell returned for the
		        // row goes to the i-th name. A non-numeric cell makes getNumericCellValue throw.
		        String name = map.get(i);
		        double value = cellIterator.next().getNumericCellValue();
		        System.out.print(value+", ");
		        getRuntime().getVariableTable().setValue(name, value);
		        i++;
		      }
		      if(reevaluate){
		    	  script.reevaluateModel(modelId);
		      }
		      double result = met.solve();
		      System.out.println(result);
		    }
		}catch (Exception ex){
		      // Any failure, such as a missing file or a bad cell, is printed and then rethrown as
		      // an unchecked exception that names the file.
		      ex.printStackTrace();
		      throw new RuntimeException("DOE failed for file " + fileName, ex);
		}finally{
		    try{
		    	// The null check covers a failure before the stream was opened. Errors while
		    	// closing are swallowed so they do not replace the result or an earlier exception.
		    	if (fis != null) {
		    		fis.close();
		    	}
		    }catch (IOException e){
		    }
		}
		return 0;
	}
}
