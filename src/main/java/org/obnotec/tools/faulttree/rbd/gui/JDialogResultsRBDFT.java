/*
 * Shows a read-only text report of steady-state and time-sampled reliability and availability
 * results, and lets the user export those results to XML or open charts of the sampled series. The
 * one ParametersResultsRBD held by the dialog is the only data source: callers set it, then call
 * updateParameters, which rebuilds the report text and shows or hides the plot buttons. The
 * buttons then drive saveFileAs, plotReliability and plotInstantaneousAvailability, which each
 * read that same object again. Uptime and downtime lines come from setTime, which scales the
 * length of one year in the chosen unit by a ratio.
 */
package org.obnotec.tools.faulttree.rbd.gui;

import org.obnotec.tools.rbd.gui.TimeUnit;
import com.elteren.gui.JFrameDesdacTool;
import com.thoughtworks.xstream.XStream;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;
import javax.swing.filechooser.FileFilter;

import org.obnotec.tools.JDialogBase;
import org.obnotec.tools.spn.gui.graphview.ChartTransient;

/**
 * Dialog that shows the RBD/fault tree results.
 */
public class JDialogResultsRBDFT extends JDialogBase {

	/**
	 * Results model read by every display, plot and export path; it starts as an empty instance so
	 * the dialog can be built before any results exist.
	 */
	private ParametersResultsRBD parametersResultsRBD;

	/**
	 * Creates new form JDialogResultsRBDFT
	 */
	public JDialogResultsRBDFT(Frame parent, boolean modal) {
		// initComponents must run before the text area is touched below, since it creates
		// jTextArea1.
		super(parent, modal);
		initComponents();
		jTextArea1.setBackground(Color.WHITE);
		parametersResultsRBD = new ParametersResultsRBD();
	}

	/**
	 * @return the parametersResultsRBD
	 */
	public ParametersResultsRBD getParametersResultsRBD() {
		return parametersResultsRBD;
	}

	/**
	 * Replacing the model does not refresh the view; call updateParameters or updateTextArea
	 * afterwards.
	 */
	public void setParametersResultsRBD(ParametersResultsRBD parametersResultsRBD) {
		this.parametersResultsRBD = parametersResultsRBD;
	}

	/**
	 * Updates text area with steady-state results and instant results
	 */
	public void updateTextArea() {
		// The whole report is rebuilt from scratch on every call and replaces the previous text at
		// the end.
		String stringTextArea = "";
		stringTextArea += " ************ Steady-state Results  ************ \n";

		// MTTF and MTTR lines appear only for strictly positive values, so zero or negative values
		// mean "not computed" and are omitted.
		if (parametersResultsRBD.getMttf() > 0) {
			stringTextArea += "MTTF: \t" + parametersResultsRBD.getMttf() + "\n";
		}

		if (parametersResultsRBD.getMttr() > 0) {
			stringTextArea += "MTTR: \t" + parametersResultsRBD.getMttr() + "\n";
		}

		// Availability, uptime and downtime are all skipped when availability is not positive;
		// each of them also needs its own show flag.
		double avail = parametersResultsRBD.getAvailability();
		if (avail > 0) {
			if (parametersResultsRBD.isShowAvailability()) {
				stringTextArea += "Availability: \t" + avail + "\n";
				// The number of nines equals -log10(1 - availability); for example 0.999 gives 100
				// - 99.9 = 0.1, log10 of that is -1, so the result is 2 + 1 = 3 (subject to
				// floating-point rounding).
				stringTextArea += "Number of 9's: \t" + (2 - Math.log10(100 - (avail * 100))) + "\n";
			}

			if (parametersResultsRBD.isShowUptime()) {
				// Uptime uses availability as the fraction of a year; downtime below uses its
				// complement.
				stringTextArea = setTime("Uptime",parametersResultsRBD.getUptimeUnit(),avail,stringTextArea) ;
			}

			if (parametersResultsRBD.isShowDowntime()) {
				stringTextArea = setTime("Downtime",parametersResultsRBD.getDowntimeUnit(),1 - avail,stringTextArea) ;
			}
		}

		// Each of the three series may be null; the branches below choose the table layout by
		// which of the reliability-as-nines and instant-availability series are present.
		ArrayList<Double> realsAsNines = parametersResultsRBD.getReliabilityValuesAsNines();
		ArrayList<Double> reals = parametersResultsRBD.getReliabilityValues();
		ArrayList<Double> avails = parametersResultsRBD.getInstantAvailabilityValues();
		// English symbols force a dot as the decimal separator regardless of the default locale.
		DecimalFormat fourPlacesFormat = new DecimalFormat("0.0000", DecimalFormatSymbols.getInstance(Locale.ENGLISH));

		// When both reliability and availability series exist, the reliability values list must
		// hold at least as many entries as the nines list, since the loop indexes both by the same
		// i.
		if (realsAsNines != null && avails != null) {
			//Show both transient reliability and availability
			stringTextArea += "\n\n ************ Instantaneous Results  ************ \n";
			stringTextArea += "Time \t Reliability  \t\t(9's) \t\t Unreliability \t\t Inst. availability\n";
			DecimalFormat dfTime = fourPlacesFormat;
			DecimalFormat dfValues = fourPlacesFormat;
			dfValues.setMaximumFractionDigits(12);
			// Stops at the shorter of the two series, so a row is printed only where both have a
			// value.
			for (int i = 0; i < realsAsNines.size() && i < avails.size(); i++) {
				// Sample i lies at i times the step total time / sampling points; for example a
				// total of 100 with 10 points puts row 3 at 30.
				double currentTime = (parametersResultsRBD.getTotaltime() / parametersResultsRBD.getSamplingPoints()) * i;
				stringTextArea += (dfTime.format(currentTime)) + "\t " + dfValues.format(reals.get(i)) + "\t\t "
						+ dfValues.format(realsAsNines.get(i)) + "\t\t " + dfValues.format(1 - reals.get(i)) + "\t\t "
						+ dfValues.format(avails.get(i)) + "\n";
			}
		} else if (realsAsNines != null) {
			//Show only transient reliability
			stringTextArea += "\n\n ************ Instantaneous Results  ************ \n";
			stringTextArea += "Time \t Reliability \t\t (9's) \t\t Unreliability\n";
			DecimalFormat dfTime = fourPlacesFormat;
			DecimalFormat dfValues = fourPlacesFormat;
			dfValues.setMaximumFractionDigits(12);
			// Only the nines list bounds this loop, so the reliability values list must be at
			// least as long.
			for (int i = 0; i < realsAsNines.size(); i++) {
				double currentTime = (parametersResultsRBD.getTotaltime() / parametersResultsRBD.getSamplingPoints()) * i;
				stringTextArea += (dfTime.format(currentTime)) + "\t " + dfValues.format(reals.get(i)) + "\t\t "
						+ dfValues.format(realsAsNines.get(i)) + "\t\t" + dfValues.format(1 - reals.get(i)) + "\n ";
			}
		} else if (avails != null) {
			//Show only transient instantaneous availability
			stringTextArea += "\n\n ************ Instantaneous Results  ************ \n";
			stringTextArea += "Time  \t\t Inst. availability\n";
			DecimalFormat dfTime = fourPlacesFormat;
			DecimalFormat dfValues = fourPlacesFormat;
			dfValues.setMaximumFractionDigits(12);
			// One row per availability sample, with times computed by the same step rule as above.
			for (int i = 0; i < avails.size(); i++) {
				double currentTime = (parametersResultsRBD.getTotaltime() / parametersResultsRBD.getSamplingPoints()) * i;
				stringTextArea += (dfTime.format(currentTime)) + "\t \t\t " + dfValues.format(avails.get(i)) + "\n";
			}
		}

		jTextArea1.setText(stringTextArea);
	}

	/**
	 * Refreshes the report, then shows each plot button only when its series has at least one
	 * value, so the plot methods are never offered with nothing to draw.
	 */
	public void updateParameters() {
		updateTextArea();
		if (parametersResultsRBD.getInstantAvailabilityValues() == null
				|| parametersResultsRBD.getInstantAvailabilityValues().size() == 0) {
			jButtonInstantaneousAvailability.setVisible(false);
		} else {
			jButtonInstantaneousAvailability.setVisible(true);
		}

		if (parametersResultsRBD.getReliabilityValues() == null
				|| parametersResultsRBD.getReliabilityValues().size() == 0) {
			jButtonPlotReliability.setVisible(false);
		} else {
			jButtonPlotReliability.setVisible(true);
		}

	}

	private void saveFileAs() {
		// The chooser opens in the process's working directory.
		JFileChooser fc = new JFileChooser(System.getProperty("user.dir"));

		fc.setFileSelectionMode(JFileChooser.FILES_ONLY);

		// create file filter objects
		FileFilter fileFilter = new FileFilter() {

			// Directories are accepted so the user can navigate into folders; other files show
			// only when their name ends in .xml.
			public boolean accept(File f) {

				if (f == null) {
					return false;
				}

				if (f.getName() == null) {
					return false;
				}

				if (f.getName().endsWith(".xml")) {
					return true;
				}

				if (f.isDirectory()) {
					return true;
				}

				return false;
			}

			public String getDescription() {
				return "XML files (.xml)";
			}
		};

		fc.setFileFilter(fileFilter);

		// Cancelling or closing the chooser exports nothing.
		if (fc.showSaveDialog(this) != JFileChooser.APPROVE_OPTION) {
			return;
		}

		File file = fc.getSelectedFile();
		if (file != null) {
			// The extension is appended when missing, so choosing "results" writes "results.xml".
			if (!file.getName().endsWith(".xml")) {
				file = new File(file.getAbsolutePath() + ".xml");
			}

			try {
				// XStream serializes the whole results object, including all sampled series and
				// display flags, so the file can be read back into the same type.
				XStream xstream = new XStream();

				// An existing file is overwritten without asking. Failures are printed and also
				// show an error dialog.
				try (FileOutputStream fs = new FileOutputStream(file)) {
					xstream.toXML(parametersResultsRBD, fs);
				} catch (FileNotFoundException e1) {
					e1.printStackTrace();
					JOptionPane.showMessageDialog(null, e1.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
				}
			} catch (Exception e) {
				e.printStackTrace();
				JOptionPane.showMessageDialog(null, e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
			}
		}

	}

	/**
	 * Builds the buttons, the scrolled read-only text area and two GroupLayouts; the text area can
	 * grow with the window while the buttons stay in one row at the bottom.
	 */
	private void initComponents() {

		jButton1 = new JButton();
		jButton2 = new JButton();
		jPanel2 = new JPanel();
		jScrollPane1 = new JScrollPane();
		jTextArea1 = new JTextArea();
		jButtonPlotReliability = new JButton();
		jButtonInstantaneousAvailability = new JButton();

		// Closing the window disposes the dialog, matching the Close button.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("Result");
		setMinimumSize(new Dimension(557, 318));

		jButton1.setText("Close");
		jButton1.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				jButton1ActionPerformed(evt);
			}

		});

		jButton2.setText("Export to XML");
		jButton2.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				jButton2ActionPerformed(evt);
			}

		});

		jPanel2.setBorder(BorderFactory.createTitledBorder("Textual Result"));

		jTextArea1.setEditable(false);
		jTextArea1.setColumns(20);
		jTextArea1.setRows(5);
		jScrollPane1.setViewportView(jTextArea1);

		GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
		jPanel2.setLayout(jPanel2Layout);
		jPanel2Layout.setHorizontalGroup(
			jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(jPanel2Layout.createSequentialGroup()
					.addContainerGap()
					.addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 705, Short.MAX_VALUE)
					.addContainerGap())
		);
		jPanel2Layout.setVerticalGroup(
			jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(jPanel2Layout.createSequentialGroup()
					.addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 421, Short.MAX_VALUE)
					.addContainerGap())
		);

		jButtonPlotReliability.setText("Plot Reliability");
		jButtonPlotReliability.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				jButtonPlotReliabilityActionPerformed(evt);
			}

		});

		jButtonInstantaneousAvailability.setText("Plot Intantaneous Availability");
		jButtonInstantaneousAvailability.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				jButtonInstantaneousAvailabilityActionPerformed(evt);
			}

		});

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
					.addContainerGap()
					.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
							.addComponent(jButtonPlotReliability)
							.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
							.addComponent(jButtonInstantaneousAvailability)
							.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 291, Short.MAX_VALUE)
							.addComponent(jButton2)
							.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
							.addComponent(jButton1)))
					.addContainerGap())
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
					.addContainerGap()
					.addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addGap(18, 18, 18)
					.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
						.addComponent(jButton1)
						.addComponent(jButton2)
						.addComponent(jButtonPlotReliability)
						.addComponent(jButtonInstantaneousAvailability))
					.addContainerGap())
		);

		// pack sizes the dialog to the preferred sizes set in the layouts, bounded below by the
		// minimum size set earlier.
		pack();
	}

	private void jButton1ActionPerformed(ActionEvent evt) {
		dispose();
	}

	private void jButton2ActionPerformed(ActionEvent evt) {
		saveFileAs();
	}
	private void jButtonPlotReliabilityActionPerformed(ActionEvent evt) {
		plotReliability();
	}

	private void jButtonInstantaneousAvailabilityActionPerformed(ActionEvent evt) {
		plotInstantaneousAvailability();
	}

	/**
	 * Does nothing when the reliability series is null or empty, mirroring the button visibility
	 * rule in updateParameters.
	 */
	private void plotReliability() {
		if (parametersResultsRBD.getReliabilityValues() != null
				&& parametersResultsRBD.getReliabilityValues().size() != 0) {
			// A copy is sorted only to find the largest value; the stored series keeps its time
			// order for plotting.
			ArrayList<Double> array = (ArrayList<Double>) parametersResultsRBD.getReliabilityValues().clone();
			Collections.sort(array);
			ChartTransient chartTransient = new ChartTransient();
			JPanel jPanel = null;

			// With more than two points the y-axis runs from 0 to 1.2 times the largest value, for
			// example 0.98 gives an upper bound of 1.176; smaller series use the labelled overload
			// with default scaling.
			if (array.size() > 2) {
				jPanel = chartTransient.getChart(parametersResultsRBD.getReliabilityValues(), parametersResultsRBD
						.getTotaltime()
						/ parametersResultsRBD.getSamplingPoints(), 0.0, 1.2 * array.get(array.size() - 1));
			} else {
				// That overload takes an array of series, so the single series is wrapped in a
				// one-element array.
				ArrayList[] arrayValues = new ArrayList[1];
				arrayValues[0] = parametersResultsRBD.getReliabilityValues();
				jPanel = chartTransient.getChart(arrayValues, parametersResultsRBD.getTotaltime()
						/ parametersResultsRBD.getSamplingPoints(), "R(t)", "Reliability Values");
			}
			// The chart dialog is modal and owned by the main application frame, so this call
			// blocks until it is closed.
			JDialogOutputGraph dialog = new JDialogOutputGraph(JFrameDesdacTool.getInstance(), true, jPanel);
			dialog.setTitle("Reliability Chart (number of 9's) (Right Click to Save Graph)");
			dialog.setLocationRelativeTo(JFrameDesdacTool.getInstance());
			dialog.setVisible(true);
		}
	}

	/**
	 * Same flow as plotReliability, but for the instant-availability series, and both chart
	 * overloads receive axis labels.
	 */
	private void plotInstantaneousAvailability() {
		if (parametersResultsRBD.getInstantAvailabilityValues() != null
				&& parametersResultsRBD.getInstantAvailabilityValues().size() != 0) {
			ArrayList<Double> array = (ArrayList<Double>) parametersResultsRBD.getInstantAvailabilityValues().clone();
			Collections.sort(array);
			ChartTransient chartTransient = new ChartTransient();
			JPanel jPanel = null;

			if (array.size() > 2) {
				jPanel = chartTransient.getChart(parametersResultsRBD.getInstantAvailabilityValues(),
						parametersResultsRBD.getTotaltime() / parametersResultsRBD.getSamplingPoints(), "Av(t)",
						"Instantaneous Availability Values", 0.0, 1.2 * array.get(array.size() - 1));
			} else {
				ArrayList[] arrayValues = new ArrayList[1];
				arrayValues[0] = parametersResultsRBD.getInstantAvailabilityValues();
				jPanel = chartTransient.getChart(arrayValues, parametersResultsRBD.getTotaltime()
						/ parametersResultsRBD.getSamplingPoints(), "Av(t)", "Instantaneous Availability Values");
			}
			JDialogOutputGraph dialog = new JDialogOutputGraph(JFrameDesdacTool.getInstance(), true, jPanel);
			dialog.setTitle("Instantaneous Availability Chart (number 9's) (Right Click to Save Graph)");
			dialog.setLocationRelativeTo(JFrameDesdacTool.getInstance());
			dialog.setVisible(true);
		}
	}

	/**
	 * Appends the given fraction of one year, expressed in the given unit, to the text.
	 */
	private String setTime(String metric, TimeUnit timeUnit, double ratio, String text) {
		// NONE returns the text unchanged, so no line is written for that unit.
		double time = 0;
		if (timeUnit == TimeUnit.NONE) {
			return text;
		}

		// Each case loads the length of one year in that unit; any other unit leaves time at zero,
		// so its line shows 0.
		switch (timeUnit) {
		case SECONDS:
			time = 3.1556926E07;
			break;
		case MINUTES:
			time = 525948.766;
			break;
		case HOURS:
			time = 8765.81277;
			break;
		case DAYS:
			time = 365.242199;
			break;
		default:
			break;
		}
		// For example a downtime ratio of 0.001 in HOURS gives 8765.81277 × 0.001 = 8.76581277
		// hours.
		time = time * ratio;
		text += metric + ": \t" + time + " " + timeUnit + "\n";
		return text;
	}

	private JButton jButton1;
	private JButton jButton2;
	private JButton jButtonInstantaneousAvailability;
	private JButton jButtonPlotReliability;
	private JPanel jPanel2;
	private JScrollPane jScrollPane1;
	private JTextArea jTextArea1;

}
