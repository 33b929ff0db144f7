/*
 * Shows EFM evaluation results as text, exports that text to an .xls workbook with Apache POI, and
 * draws a bar chart of chosen metrics with JFreeChart. The text area is the only source for
 * export: its lines are split on newlines and colons, and a dashed separator line marks a text
 * holding several runs. Export either writes a new workbook through saveData or appends numeric
 * columns to the first sheet of an existing file. Plotting reads the result list given to the
 * second constructor and shows the rendered chart as the icon of jLabel1.
 */
package org.obnotec.tools.efm.gui;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;
import javax.swing.filechooser.FileFilter;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.category.DefaultCategoryDataset;
import org.obnotec.tools.efm.entities.EfmResults;

/**
 * Shows the results of the EFM evaluation.
 * 
 */
public class JDialogEfmResults extends javax.swing.JDialog {

	/**
	 * Stays null when the first constructor is used, and only the plot handler reads it, so that
	 * dialog can show and export text but not plot.
	 */
	private ArrayList<EfmResults> arrayEfmResults;

	/**
	 * Main Constructor
	 * @param parent Parent frame
	 * @param modal Modal selector
	 * @param results Results already formated and ready to be shown
	 */
	public JDialogEfmResults(java.awt.Frame parent, boolean modal, String results) {
		super(parent, modal);
		initComponents();
		// The text area exists only after initComponents, so the text must be set after that call.
		jTextArea1.setText(results);

	}

	/**
	 * @param parent Parent frame
	 * @param modal Modal selector
	 * @param results Results already formated and ready to be shown
	 * @param arrayEfmResults EFM results ready to be plotted in a histogram
	 */
	public JDialogEfmResults(java.awt.Frame parent, boolean modal, String results,
			ArrayList<EfmResults> arrayEfmResults) {
		super(parent, modal);
		initComponents();
		jTextArea1.setText(results);
		// The reference is kept, not copied, so the plot handler sees the list's contents as they
		// are at the moment of each click.
		this.arrayEfmResults = arrayEfmResults;

	}

	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents() {

		jPanel1 = new javax.swing.JPanel();
		jScrollPane1 = new javax.swing.JScrollPane();
		jTextArea1 = new javax.swing.JTextArea();
		jButtonClose = new javax.swing.JButton();
		jButton_Export = new javax.swing.JButton();
		jButtonPlotGraph = new javax.swing.JButton();
		jLabel1 = new javax.swing.JLabel();
		jComboBoxGraphParameters = new javax.swing.JComboBox<>();

		// Closing the window disposes the dialog rather than hiding it, the same as the Close
		// button.
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("EFM Evaluation Results");

		jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder("EFM Results"));

		jTextArea1.setColumns(20);
		jTextArea1.setRows(5);
		jScrollPane1.setViewportView(jTextArea1);

		GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
		jPanel1.setLayout(jPanel1Layout);
		jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(jPanel1Layout.createSequentialGroup().addContainerGap()
						.addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 404, Short.MAX_VALUE).addContainerGap()));
		jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(jPanel1Layout.createSequentialGroup().addContainerGap()
						.addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 275, Short.MAX_VALUE).addContainerGap()));

		jButtonClose.setText("Close");
		jButtonClose.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonCloseActionPerformed(evt);
			}
		});

		jButton_Export.setText("Export");
		jButton_Export.setToolTipText("Export to Excel");
		jButton_Export.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButton_ExportActionPerformed(evt);
			}
		});

		jButtonPlotGraph.setText("Plot Graph");
		jButtonPlotGraph.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonPlotGraphActionPerformed(evt);
			}
		});

		// The first entry, "Select a Metric", matches no case in the plot switch, so plotting with
		// it draws an empty chart with a blank value axis label.
		jComboBoxGraphParameters.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Select a Metric",
				"Exergy", "Total Cost", "Availability", "Number of 9s", "System Efficiency" }));

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup().addContainerGap()
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
								.addGroup(layout.createSequentialGroup().addComponent(jButtonClose).addGap(18, 18, 18)
										.addComponent(jButton_Export)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED,
												GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.addComponent(jComboBoxGraphParameters, GroupLayout.PREFERRED_SIZE, 149,
												GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(jButtonPlotGraph)
										.addGap(11, 11, 11))
								.addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addComponent(jLabel1).addContainerGap()));
		// jLabel1 sits to the right of the results panel and stays empty until a chart is plotted.
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addGroup(GroupLayout.Alignment.TRAILING,
										layout.createSequentialGroup().addContainerGap()
												.addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
												.addGap(18, 18, 18)
												.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
														.addComponent(jButtonClose).addComponent(jButton_Export)
														.addComponent(jComboBoxGraphParameters, GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
														.addComponent(jButtonPlotGraph)))
								.addGroup(layout.createSequentialGroup().addGap(23, 23, 23).addComponent(jLabel1)))
						.addContainerGap()));

		pack();
	}// </editor-fold>//GEN-END:initComponents

	/**
	 * Close JDialog
	 * @param evt
	 */
	private void jButtonCloseActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jButtonCloseActionPerformed
		this.dispose();
	}// GEN-LAST:event_jButtonCloseActionPerformed

	/**
	 * Opens the given file as a workbook
	 * @param filename name of the file to open
	 * @return The xls workbook
	 * @throws IOException If the file is not found or cannot be read
	 */
	private static HSSFWorkbook readFile(final String filename) throws IOException {
		// Parses the whole file in the binary .xls (HSSF) format; any read or format error is
		// thrown as IOException to the export handler's catch block.
		return new HSSFWorkbook(new FileInputStream(filename));
	}

	/**
	 * Export the operation details shown in the screen to an Excel file
	 * @param evt
	 */
	private void jButton_ExportActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jButton_ExportActionPerformed
		try {
			JFileChooser fc = new JFileChooser(System.getProperty("user.dir"));

			fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
			FileFilter fileFilter = new FileFilter() {

				@Override
				public boolean accept(final File f) {
					// Directories are accepted so the user can move through folders; the suffix
					// test is case-sensitive, so a file ending in ".XLS" is not listed.
					if (f == null) {
						return false;
					}
					if (f.getName() == null) {
						return false;
					}
					if (f.getName().endsWith(".xls")) {
						return true;
					}
					if (f.isDirectory()) {
						return true;
					}
					return false;
				}

				@Override
				public String getDescription() {
					return "excel files (.xls)";
				}
			};
			fc.setFileFilter(fileFilter);
			if (fc.showSaveDialog(this) != JFileChooser.APPROVE_OPTION) {
				return;
			}

			File file = fc.getSelectedFile();

			if (file == null) {
				return;
			}

			// A name without the suffix gets it added, for example "run1" becomes "run1.xls";
			// "run1.XLS" becomes "run1.XLS.xls".
			if (!file.getName().endsWith(".xls")) {
				file = new File(file.getAbsolutePath() + ".xls");
			}
			// An existing non-empty file gets the new values appended as extra columns
			if (file.length() > 0) {
				// A file that does not exist has length 0, so it goes to saveData in the else
				// branch; only an existing non-empty file reaches this update path.
				String data = jTextArea1.getText();
				
				// Text that contains the dashed separator splits into more than one part, which
				// marks several runs; only single-run text can be appended, so the update stops
				// here.
				String[] dataS = data.split("----------------------------------------------");
				if (dataS.length > 1) {
					JOptionPane.showMessageDialog(null, "Unable to update files in the Iteration option! \nPlease, create a new file");
					return;
				}
				
				
				HSSFWorkbook wb = readFile(file.getAbsolutePath());
				HSSFSheet sheet = wb.getSheetAt(0);

				int rows = sheet.getLastRowNum() + 1; 
				int cells = 0;
				// count the cells of the longest row
				for (int r = 0; r < rows; r++) {
					HSSFRow row = sheet.getRow(r);
					if (row != null) {
						// getLastCellNum is one past the last used index, so the maximum over all
						// non-null rows is both the widest row's cell count and the first free
						// column; for rows of 3 and 5 cells, cells is 5.
						int cell = row.getLastCellNum();
						if (cell > cells) {
							cells = cell;
						}
					}
				}
				HSSFRow row = null;
				HSSFCell cell = null;
				String[] dataNew = data.split("\n");
				for (int i = 0; i < dataNew.length; i++) {
					// Text line i is written into sheet row i, which is created if the file does
					// not hold it yet.
					row = sheet.getRow(i);
					if (row == null) {
						row = sheet.createRow(i);
					}
					String[] d = dataNew[i].split(":");
					// For the line "Exergy:12.5:3.0" with cells 5, j runs over 5 and 6 and writes
					// 12.5 and 3.0; the label in d[0] is not written again, a line without a colon
					// writes nothing, and a non-numeric part throws NumberFormatException, which
					// the IOException catch below does not handle.
					for (int j = cells; j < d.length + cells - 1; j++) {
						cell = row.createCell(j);
						cell.setCellValue(Double.parseDouble(d[j - cells + 1]));
					}
				}

				// The file is rewritten with the whole workbook read above plus the new cells;
				// finally closes the stream even when writing fails.
				FileOutputStream output = new FileOutputStream(file);
				try {
					wb.write(output);
				} finally {
					output.close();
				}
				JOptionPane.showMessageDialog(null, "File " + file.getName() + " updated.");
			} else {
				saveData(file);
			}
		} catch (IOException ex) {
			// Any IOException from reading, parsing or writing the workbook ends up here and is
			// reported to the user in an error dialog.
			ex.printStackTrace();
			JOptionPane.showMessageDialog(this, "Export failed: " + ex.getMessage(), "Export",
					JOptionPane.ERROR_MESSAGE);
		}
	}// GEN-LAST:event_jButton_ExportActionPerformed

	/**
	 * Plots the results of the operation in a histogram
	 * @param evt
	 */
	private void jButtonPlotGraphActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jButtonPlotGraphActionPerformed
		// The list is null when the dialog was built with the text-only constructor.
		if (arrayEfmResults == null) {
			JOptionPane.showMessageDialog(this, "No results available to plot.");
			return;
		}
		// The dialog is widened to 1000 by 450 so that the 500 by 300 chart image fits beside the
		// results panel.
		setSize(1000, 450);
		DefaultCategoryDataset dataset = new DefaultCategoryDataset();
		String yLabel = "";
		// Each result is its own series, keyed by its legend, and each column key has the result
		// index appended, so every result gets its own categories.
		switch (jComboBoxGraphParameters.getSelectedItem().toString()) {
		case "Exergy":
			yLabel = "Exergy (GJ)";
			for (int j = 0; j < arrayEfmResults.size(); j++) {
				// For two results this gives six categories, Embedded0, Operational0, Lifetime0,
				// Embedded1, Operational1 and Lifetime1, each holding one bar.
				dataset.setValue(arrayEfmResults.get(j).getEmbeddedExergy(), arrayEfmResults.get(j).getLegend(), "Embedded" + j);
				dataset.setValue(arrayEfmResults.get(j).getOperationalExergy(), arrayEfmResults.get(j).getLegend(), "Operational" + j);
				dataset.setValue(arrayEfmResults.get(j).getLifetimeExergy(), arrayEfmResults.get(j).getLegend(), "Lifetime" + j);
			}
			break;
		case "Total Cost":
			yLabel = "Total Cost";
			for (int j = 0; j < arrayEfmResults.size(); j++) {
				dataset.setValue(arrayEfmResults.get(j).getInitialCost(), arrayEfmResults.get(j).getLegend(), "Acquisition" + j);
				dataset.setValue(arrayEfmResults.get(j).getOperationalCost(), arrayEfmResults.get(j).getLegend(), "Operational" + j);
				dataset.setValue(arrayEfmResults.get(j).getTotalCost(), arrayEfmResults.get(j).getLegend(), "Total" + j);
			}
			break;
		case "System Efficiency":
			yLabel = "Efficiency(%)";
			for (int j = 0; j < arrayEfmResults.size(); j++) {
				dataset.setValue(arrayEfmResults.get(j).getEfficiency(), arrayEfmResults.get(j).getLegend(), "Efficiency" + j);
			}
			break;
		case "Availability":
			yLabel = "Availability(%)";
			for (int j = 0; j < arrayEfmResults.size(); j++) {
				dataset.setValue(arrayEfmResults.get(j).getAvailability(), arrayEfmResults.get(j).getLegend(), "Availability" + j);
			}
			break;
		case "Number of 9s":
			yLabel = "Number of 9s";
			for (int j = 0; j < arrayEfmResults.size(); j++) {
				dataset.setValue(arrayEfmResults.get(j).getNumber9s(), arrayEfmResults.get(j).getLegend(), "Number of 9s" + j);
			}
			break;

		}
		// The chart has a legend and tooltips but no URLs; only a static image of it is shown, so
		// tooltips do not appear in the dialog.
		JFreeChart chart = ChartFactory.createBarChart("Evaluation Results", // Title
				"", // Categories axis label
				yLabel, // Value axis label
				dataset, // The data set
				PlotOrientation.VERTICAL, true, // Legend
				true, // Show tooltips
				false // URLs
		);
		
		// Generate a bitmap
		BufferedImage image = chart.createBufferedImage(500, 300);
		// Setting a new icon replaces any chart drawn by an earlier click.
		jLabel1.setIcon(new ImageIcon(image));
		
		
	}// GEN-LAST:event_jButtonPlotGraphActionPerformed

	/**
	 * Builds a new workbook with one sheet named "Results" from the text area and writes it to
	 * file, creating it or replacing what it holds; the row and column layout depends on whether
	 * the text has the dashed run separator.
	 */
	private void saveData(File file) throws FileNotFoundException, IOException {
		String data = jTextArea1.getText();
		HSSFWorkbook wb = new HSSFWorkbook();
		HSSFSheet s = wb.createSheet("Results");
		HSSFRow r = null;
		HSSFCell c = null;

		int cont = 0;
		
		if (data.contains("----------------------------------------------")) {

			String[] dataS = data.split("----------------------------------------------");

			for (int exp = 1; exp < dataS.length; exp++) {
				String[] dataNew = dataS[exp].split("\n");
				for (int i = 1; i < dataNew.length; i++) {
					r = s.getRow(i);
					if (r == null) {
						r = s.createRow(i);
					}
					String[] d = dataNew[i].split(":");

					for (int j = 0; j < d.length; j++) {

						if (d[j].contains("= ")) {
							String[] parameter = dataNew[1].split("= ");
							if (cont == 0) {
								cont++;
								c = r.createCell(0);
								c.setCellValue(parameter[0]);
								c = r.createCell(j + exp + 1);
								c.setCellValue(Double.parseDouble(parameter[1]));
							} else {
								c = r.createCell(j + exp + 1);
								c.setCellValue(Double.parseDouble(parameter[1]));
							}
						} else if (j == 0 && exp == 2) {
							if (r.getRowNum() != 1) {
								c = r.createCell(j);
								c.setCellValue(d[j]);
							}
						} else {
							// Numbers move one column to the right per run: "Exergy:12.5" puts
							// 12.5 in column 1 for run 1 and in column 2 for run 2.
							if (j > 0) {
								c = r.createCell(j + exp - 1);
								c.setCellValue(Double.parseDouble(d[j]));
							}
						}
					}

				}
			}

		} else {
			// Single-run text: each line becomes a row with its first colon-separated part as a
			// text label and the rest as numbers, so "Exergy:12.5" gives "Exergy" in column A and
			// 12.5 in column B; an empty line gives one empty text cell.
			String[] dataNew = data.split("\n");
			for (int i = 0; i < dataNew.length; i++) {

				r = s.createRow(i);
				String[] d = dataNew[i].split(":");
				for (int j = 0; j < d.length; j++) {
					c = r.createCell(j);
					if (j == 0) {
						c.setCellValue(d[j]);
					} else {
						c.setCellValue(Double.parseDouble(d[j]));
					}
				}
			}
		}

		FileOutputStream output = new FileOutputStream(file);
		try {
			wb.write(output);
		} finally {
			output.close();
		}
		JOptionPane.showMessageDialog(null, "File " + file.getName() + " created.");
	}

	// Variables declaration - do not modify//GEN-BEGIN:variables
	private javax.swing.JButton jButtonClose;
	private javax.swing.JButton jButtonPlotGraph;
	private javax.swing.JButton jButton_Export;
	private javax.swing.JComboBox<String> jComboBoxGraphParameters;
	/**
	 * Holds the rendered chart image as its icon; it has no text.
	 */
	private javax.swing.JLabel jLabel1;
	private javax.swing.JPanel jPanel1;
	private javax.swing.JScrollPane jScrollPane1;
	/**
	 * Its text is what both export paths read, so edits made in the dialog before export end up in
	 * the workbook.
	 */
	private javax.swing.JTextArea jTextArea1;
	// End of variables declaration//GEN-END:variables

}
