/*
 * Exports the project of a fault tree conversor as an XML file that the user picks in a Swing save
 * dialog. Control runs from exportFaultTreeAsRBD through saveFile and saveFileAs to save. save
 * first lets XStream write the project to the chosen file, then adjustProjectFile and modifyFile
 * reread that file as text, apply an ordered table of replacements and write it back over itself.
 * The replacement table reads four static StringBuilder templates that every constructor refills,
 * so an exporter must exist before an export runs. The save target travels through the project's
 * file field, not through parameters alone. Exceptions raised inside save are printed and shown in
 * an error dialog rather than passed to the caller.
 */
package org.obnotec.tools.faulttree.conversor.exporter;

import com.thoughtworks.xstream.XStream;

import java.awt.HeadlessException;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

import org.obnotec.tools.faulttree.conversor.FaultTreeToRBDConversor;

/**
 * Saves a fault tree project as XML with XStream, then rewrites that file as text. The rewrite
 * swaps class names and replaces the empty appSPN, appCTMC and appDTMC elements with fixed model
 * blocks plus an EFM component catalogue.
 */
public class FaulTreeToRBDExporter { 
	
	/**
	 * The default project gives the no-argument constructor a usable instance.
	 * exportFaultTreeAsRBD replaces it.
	 */
	private ProjectDesdacFT projectDesdac = new ProjectDesdacFT(); 
	/**
	 * These fields are static, so every instance shares the four templates. Each constructor call
	 * rebuilds all four with identical content. adjustProjectFile reads them through toString.
	 */
	private static StringBuilder appSPN;
	/**
	 * Filled by fillAppEFM. Unlike the other three templates, it has no placeholder of its own.
	 * adjustProjectFile joins it after appSPN, so it reaches the file only through the appSPN
	 * replacement.
	 */
	private static StringBuilder appEFM;
	/**
	 * Filled by fillAppCTMC, and it replaces exactly one placeholder key, the empty appCTMC
	 * element.
	 */
	private static StringBuilder appCTMC;
	/**
	 * Filled by fillAppDTMC, and like appCTMC it swaps one for one with the empty appDTMC element.
	 */
	private static StringBuilder appDTMC;
	
	/***
	 * Constructor
	 * @param projectDesdac
	 */
	public FaulTreeToRBDExporter(ProjectDesdacFT projectDesdac) {
		// Fills the shared templates before storing the given project, so both constructors leave
		// the templates built.
		this();
		// Whatever is stored here, null included, is read only after exportFaultTreeAsRBD has
		// overwritten it with the conversor's project. That method is the only path from outside
		// the class into saveFile.
		this.projectDesdac = projectDesdac;
	}
	
	/***
	 * Default constructor
	 */
	public FaulTreeToRBDExporter() {
		// Each fill method builds only its own field, so the order of these calls does not matter.
		fillAppSPN();
		// Each fill method assigns a fresh StringBuilder to its static field. Building a second
		// exporter therefore swaps in new builders instead of appending a second copy to the old
		// text.
		fillAppEFM();
		fillAppCTMC();
		fillAppDTMC();
	}
	
	/**
	 * Prints the four templates. The static fields stay null until some instance has been
	 * constructed, so one must be created before this runs.
	 */
	public static void main2(String[] args) {
		// Each template is printed under the name of the method that fills it, followed by an
		// empty line. If no constructor has run, the first toString call throws a
		// NullPointerException on the null appSPN.
		System.out.println("fillAppSPN():");
		System.out.println(appSPN.toString());
		System.out.println("");
		System.out.println("fillAppEFM():");
		System.out.println(appEFM.toString());
		System.out.println("");
		System.out.println("fillAppCTMC():");
		System.out.println(appCTMC.toString());
		System.out.println("");
		System.out.println("fillAppDTMC():");
		System.out.println(appDTMC.toString());
		System.out.println("");
	}
	
	/**
	 * Entry point for a manual export. It needs a desktop session, because saveFileAs opens a
	 * JFileChooser dialog. In a headless environment Swing throws HeadlessException, which leaves
	 * saveFileAs uncaught and never reaches save's error dialog.
	 */
	public static void main(String[] args) {
		FaultTreeToRBDConversor conversor = new FaultTreeToRBDConversor();
		// Building the exporter here fills the static templates that adjustProjectFile reads later
		// in this call chain. The project handed to exportFaultTreeAsRBD then replaces the default
		// one this constructor leaves in place.
		FaulTreeToRBDExporter exporter = new FaulTreeToRBDExporter();
		// Exports the project of a newly built conversor through the save dialog.
		exporter.exportFaultTreeAsRBD(conversor);
	}
	
	/***
	 * Method to call the necessary functions to export and save the RBD
	 * @param f
	 */
	public void exportFaultTreeAsRBD(FaultTreeToRBDConversor f) {
		// Replaces any project given to the constructor with the conversor's project.
		projectDesdac = f.getProjectDesdac();
		// Nothing is returned. A cancelled dialog ends the call silently, and an exception inside
		// save shows only as an error dialog and a printed stack trace, so a caller cannot tell a
		// saved file from an abandoned one.
		saveFile();
	}
	
	/***
	 * Method used to save a project if its exists or inquire to the user a place to save the file
	 */
	private void saveFile() {
		File file = null;
		
		// The direct path needs a non-null file whose name ends in ".xml", the suffix saveProject
		// later strips to form the project name. Every other case falls to saveFileAs, which asks
		// the user for a path and adds the suffix.
		if(file != null && file.getName().endsWith(".xml"))
			save(file);
		else
			saveFileAs();
	}
	
	/***
	 * Method ask to the user a place to save the file
	 * @throws HeadlessException
	 */
	private void saveFileAs() throws HeadlessException {
		// The chooser opens in the user's home directory. FILES_ONLY keeps a directory from being
		// returned as the selection.
		JFileChooser fc = new JFileChooser(System.getProperty("user.home"));
		fc.setFileSelectionMode(JFileChooser.FILES_ONLY);

		// The filter works on the name alone, and the ".xml" suffix check is case-sensitive.
		FileFilter fileFilter = new FileFilter() {
			// accept only decides which entries the dialog lists. It does not limit what the user
			// may type as a name, so saveFileAs still checks for the ".xml" suffix and appends it
			// after the dialog closes.
			public boolean accept(File f) {
				// Each guard returns false before the next check could call a method on a null
				// value, so a missing file or name just hides the entry.
				if (f == null)
					return false;
				if (f.getName() == null)
					return false;
				if (f.getName().endsWith(".xml"))
					return true;
				// Directories are accepted so the user can open folders inside the dialog. Files
				// without the ".xml" suffix are hidden.
				if (f.isDirectory())
					return true;
				return false;
			}

			// getDescription supplies the label that the dialog shows for this filter in its
			// file-type list.
			public String getDescription() {
				return "dpn files (.xml)";
			}
		};
		// setFileFilter both adds this filter and selects it, so the dialog opens listing only
		// ".xml" files and folders. The chooser's accept-all filter stays in the list as well.
		fc.setFileFilter(fileFilter);

		// showSaveDialog blocks until the user closes the dialog, and with a null parent the
		// dialog has no owner window. Cancel, closing the window and an error all return here
		// before the project is touched.
		if (fc.showSaveDialog(null) != JFileChooser.APPROVE_OPTION)
			return;
		// Returns without saving when the chooser holds no file.
		if (fc.getSelectedFile() == null)
			return;
		if (fc.getSelectedFile() == null)
			return;
		
		// The choice is stored on the project first, because the later save steps read the path
		// from the project rather than from the chooser.
		projectDesdac.setFile(fc.getSelectedFile()); 

		// The file is read back from the project, so the suffix check and save below work on what
		// the project actually holds after setFile.
		File file = projectDesdac.getFile(); 
		// If the project reports no file, the method returns and nothing is written.
		if (file == null)
			return;
		// Appends the suffix when it is missing: "tree" becomes "tree.xml". The check is
		// case-sensitive, so "tree.XML" becomes "tree.XML.xml". Updating the project keeps the
		// file used by saveProject and adjustProjectFile equal to the one passed to save.
		if (!file.getName().endsWith(".xml")) {
			file = new File(file.getAbsolutePath() + ".xml");
			projectDesdac.setFile(file);  
		}

		// save receives the same File object the project now holds, whether or not the suffix was
		// added. save's parameter and the path adjustProjectFile reads therefore agree.
		save(file);
	}
	
	/***
	 * Method  to save the file based on the file name
	 * @param file
	 */
	private void save(File file) {
		// The try covers all three steps, so the RuntimeExceptions that saveProject and modifyFile
		// throw are caught below. An exception in saveProject skips adjustProjectFile entirely and
		// leaves the file as far as XStream got with it.
		try {
			// Only the parameter is checked here. saveProject and adjustProjectFile both take the
			// path from projectDesdac.getFile(), so callers pass that same file.
			if(file == null)
				return;
			
			// The order matters. XStream must have fully written the project before
			// adjustProjectFile rereads the same file and rewrites it as text.
			saveProject(projectDesdac);
			// The file has already been written at this point, so the flag cleared here is not
			// reflected in it.
			projectDesdac.setGraphChanged(false);
			
			// This runs after the flag has been cleared. If the rewrite fails, the project still
			// reports its graph as unchanged even though the file lacks the replacements.
			adjustProjectFile();
		} catch (Exception ex) {
			// The dialog text is the exception's own message. The RuntimeExceptions from
			// saveProject and modifyFile copy the message of the exception they wrap, so the user
			// sees the underlying I/O or XStream message.
			JOptionPane.showMessageDialog(
					null,
					ex.getMessage(),
					"Error",
					JOptionPane.ERROR_MESSAGE);
			// showMessageDialog is modal, so the stack trace reaches standard error only after the
			// user dismisses the dialog.
			ex.printStackTrace();
		}
	}
	
	/**
	 * Writes the project object graph to its file in three steps: store the derived name, open the
	 * stream, then let XStream write the XML. Failures are printed and rethrown unchecked, so
	 * save's handler reports them.
	 */
	private void saveProject(ProjectDesdacFT project) {
		// Without a file on the project, nothing is serialized.
		if(project.getFile()!=null) {
			// The name is set before toXML so that the stripped name is part of the written file.
			String name = project.getFile().getName();
			// Drops the last four characters, ".xml", to form the project name: "tree.xml" gives
			// "tree", and a file named just ".xml" gives an empty name. When the path comes
			// through saveFileAs, the name always ends in ".xml", so it has at least four
			// characters.
			project.setName(name.substring(0, name.length()-4)); 			
			// The outer try turns checked exceptions from opening, writing and closing into one
			// unchecked type. saveProject then needs no throws clause, and its caller sees a
			// single kind of failure.
			try {
				// A new XStream is created for each save. autodetectAnnotations makes it process
				// the XStream annotations of each class as it meets that class during this
				// serialization.
				XStream xstream = new XStream();				
				xstream.autodetectAnnotations(true);
				
				// fs starts as null so the finally block can tell whether the stream was ever
				// opened. When the constructor throws, there is nothing to close.
				FileOutputStream fs = null;
				try {
					// FileOutputStream replaces any existing content of the file.
					fs = new FileOutputStream(project.getFile());
					// XStream's pretty printer indents by two spaces per level. The placeholder
					// keys in adjustProjectFile depend on this indentation.
					xstream.toXML(project, fs);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					// Rethrowing passes the same exception to the outer catch, which prints it a
					// second time and wraps it.
					throw e;
				} finally {
					// The stream is closed on success and on failure, and an IOException from
					// close itself also reaches the outer catch. Closing here, before saveProject
					// returns, matters because adjustProjectFile opens the same file for reading
					// next.
					if (fs != null)
						fs.close();
				}
			} 
			catch(Exception e1) {
				e1.printStackTrace();
				// The original exception stays attached as the cause, so its stack trace is kept
				// inside the RuntimeException.
				throw new RuntimeException(e1.getMessage(), e1);
			}

		}
	}

	/***
	 * Method called to make the necessary adaptations and save it to the desired location
	 */
	private void adjustProjectFile() { 
		// Keys are matched against the whole file text, not line by line. Every occurrence of a
		// key anywhere in the file is replaced, not just the first.
		Map<String, String> replaceableWords = new LinkedHashMap<String, String>();
		// appSPN and appEFM together replace the single appSPN placeholder, joined by "\n". The
		// EFM block therefore only appears in a file that contained an empty appSPN element. The
		// key includes the two-space indent XStream's pretty printer gives direct children of the
		// root. A placeholder at another depth, or one written with content, is not matched and
		// stays as XStream wrote it.
		replaceableWords.put("  <appSPN/>", appSPN.toString()+"\n"+appEFM.toString()); 
		// The CTMC template starts with its own two-space indent, so the line it replaces keeps
		// its depth. For example, "  <appCTMC/>" becomes ten lines, the first "  <appCTMC>" and
		// the last "  </appCTMC>".
		replaceableWords.put("  <appCTMC/>", appCTMC.toString());
		// The same one-for-one swap happens for DTMC: ten template lines take the place of the
		// empty element.
		replaceableWords.put("  <appDTMC/>", appDTMC.toString()); 
		// These rewrite the fully qualified class names that XStream writes as element names and
		// class attributes. After the rewrite, the file names the classes under
		// org.obnotec.tools.rbd instead of those under org.obnotec.tools.faulttree.rbd.
		replaceableWords.put("org.obnotec.tools.faulttree.rbd.blocks.BlockSeries", 
								"org.obnotec.tools.rbd.blocks.BlockSeries"); 
		// Each class-name pair maps a type under the faulttree.rbd packages to the type with the
		// same path below rbd. The five block classes keep their simple names and only lose the
		// faulttree segment.
		replaceableWords.put("org.obnotec.tools.faulttree.rbd.blocks.BlockExponential", 
								"org.obnotec.tools.rbd.blocks.BlockExponential");  
		replaceableWords.put("org.obnotec.tools.faulttree.rbd.blocks.BlockKOutOfN", 
								"org.obnotec.tools.rbd.blocks.BlockKOutOfN");  
		replaceableWords.put("org.obnotec.tools.faulttree.rbd.blocks.BlockParallel", 
								"org.obnotec.tools.rbd.blocks.BlockParallel");
		// Keys have no anchors, so a longer class name that merely starts with one of these keys
		// also has that prefix rewritten. For example, a name ending in BlockSeriesX would become
		// the rbd BlockSeries name followed by X.
		replaceableWords.put("org.obnotec.tools.faulttree.rbd.blocks.BlockHierarchicalSPN", 
								"org.obnotec.tools.rbd.blocks.BlockHierarchicalSPN"); 
		// Of these pairs, ApplicationRBDFT and the two label classes are the ones whose simple
		// names change. ApplicationRBDFT becomes ApplicationRBD, FTLabelSet becomes LabelSet and
		// FTLabel becomes RBDLabel.
		replaceableWords.put("org.obnotec.tools.faulttree.rbd.evaluatorrbd.ApplicationRBDFT", 
								"org.obnotec.tools.rbd.evaluatorrbd.ApplicationRBD");
		replaceableWords.put("org.obnotec.tools.faulttree.rbd.evaluatorrbd.FTLabelSet", 
								"org.obnotec.tools.rbd.evaluatorrbd.LabelSet");
		replaceableWords.put("org.obnotec.tools.faulttree.rbd.evaluatorrbd.FTLabel", 
								"org.obnotec.tools.rbd.evaluatorrbd.RBDLabel");
		// This maps the intermediate name that the FTLabel entry would produce from an FTLabelSet
		// name; the FTLabelSet entry, applied first, leaves none.
		replaceableWords.put("org.obnotec.tools.rbd.evaluatorrbd.RBDLabelSet", 
								"org.obnotec.tools.rbd.evaluatorrbd.LabelSet"); 
		// FileStream keeps its simple name, and only the faulttree segment of its package is
		// dropped.
		replaceableWords.put("org.obnotec.tools.faulttree.rbd.file.FileStream", 
								"org.obnotec.tools.rbd.file.FileStream");
		// When XStream writes the project under its class name, that name is the root element.
		// This entry therefore renames the root of the saved file.
		replaceableWords.put("org.obnotec.tools.faulttree.conversor.exporter.ProjectDesdacFT", 
								"com.elteren.entities.ProjectDesdac");
		
		// The file comes from the project, not from save's parameter. If the project held no file
		// here, saveProject wrote nothing and modifyFile would receive null. The FileReader
		// constructor would then throw a NullPointerException, which save's catch reports.
		File projectFile = projectDesdac.getFile();
		// The replacements apply in the order they were put above: the three templates first, then
		// the class names, with the root rename last.
		modifyFile(projectFile, replaceableWords);
	}
	
	/***
	 * Method used to create a new String which contain the necessary adaptations and save it in a place choose by the user
	 * @param file
	 * @param replaceableWords
	 */
	private void modifyFile(File file, Map<String, String> replaceableWords) {
		// The whole file is held in memory as one string, because the replacements need the full
		// text at once.
		String newContent = "";
		// Both handles start null so the finally block closes only what opened. The writer is
		// created only after reading succeeds, so a failed read leaves it null.
		BufferedReader reader = null;
		FileWriter writer = null;
		
		// Reading, replacing and writing share this one try, so the first IOException stops every
		// later step. The finally block still closes whatever was opened.
		try {
			// FileReader decodes with the platform default charset, and the FileWriter below
			// encodes with the same default. The text round-trips byte for byte only when the file
			// is valid in that charset.
			reader = new BufferedReader(new FileReader(file));
			// readLine drops each terminator, whether "\n", "\r" or "\r\n", which is why the loop
			// adds a separator back after every line.
			String line = reader.readLine();
			// The loop stops at the first null, which readLine returns at end of file. A file with
			// no lines leaves newContent with no text, so no key matches and an empty file is
			// written back.
			while(line != null) {
				// Each line is rejoined with System.lineSeparator(), so the output uses platform
				// line endings throughout, except inside the inserted templates, which use "\n". A
				// last line without a terminator gains one. For example, on Windows "a\nb" is
				// written back as "a\r\nb\r\n".
				newContent += line+System.lineSeparator();
				line = reader.readLine();
			}			
			
			// replaceAll treats each key as a regular expression and each value as a regex
			// replacement string. Dots in the class-name keys therefore match any character. A '$'
			// or '\' in a value would be read as a group reference or an escape; the templates
			// contain neither. LinkedHashMap keeps insertion order, so keys apply in the order they
			// were put. The FTLabel key is a prefix of the FTLabelSet key, and the FTLabelSet key is
			// put before it, so "FTLabelSet" becomes LabelSet before the FTLabel key applies.
			for(Map.Entry<String, String> entry : replaceableWords.entrySet()) {
				// replaceAll returns a new string each time. Each of the fourteen entries scans
				// the full text once, and each pass sees the result of the passes before it.
				newContent = newContent.replaceAll(entry.getKey(), entry.getValue());
			}
			
			// Opening the FileWriter truncates the file, and it happens only after the whole file
			// has been read and rewritten in memory. An IOException while reading therefore leaves
			// the file exactly as XStream wrote it.
			writer = new FileWriter(file); 
			writer.write(newContent);
		}catch(IOException e) {
			e.printStackTrace();
			// Rethrown unchecked with the cause attached, so save's catch shows the I/O message in
			// its error dialog.
			throw new RuntimeException(e.getMessage(), e);
		}finally {
			try {
				// The two closes share one try, so an IOException from the reader's close skips
				// the writer's close that follows.
				if (reader != null)
					reader.close();
				// FileWriter buffers its output, so the content is only complete on disk once
				// close runs here.
				if (writer != null)
					writer.close();
			}catch(IOException e) {
				e.printStackTrace();
				// An exception thrown from this finally block replaces any exception already
				// leaving the try block, so the caller sees only the later one.
				throw new RuntimeException(e.getMessage(), e);
			}
		}
	}
	
	/**
	 * Builds the SPN block that replaces the empty appSPN element: an edspn element holding seven
	 * zero counts followed by six empty lists.
	 */
	private void fillAppSPN() { 
		appSPN = new StringBuilder();
		
		// The key this replaces includes two leading spaces, so this line ends up indented by one
		// space. Only the whitespace differs; the XML structure is the same.
		appSPN.append(" <appSPN>"+"\n");
		// Below the first line, children nest two spaces per level. That is the indent XStream's
		// pretty printer uses, so the block reads like XStream output.
		appSPN.append("    <edspn>"+"\n");
		// Every count is 0, matching the empty places, transitions and other lists below.
		appSPN.append("      <numberPlaces>0</numberPlaces>"+"\n");
		appSPN.append("      <numberTransitions>0</numberTransitions>"+"\n");
		appSPN.append("      <numberDelayParameters>0</numberDelayParameters>"+"\n");
		// numberMarkingParameters is the one count with no list of its own here. The other six
		// counts each pair with one of the empty lists.
		appSPN.append("      <numberMarkingParameters>0</numberMarkingParameters>"+"\n");
		appSPN.append("      <numberRewardMeasures>0</numberRewardMeasures>"+"\n");
		appSPN.append("      <numberLabelModels>0</numberLabelModels>"+"\n");
		appSPN.append("      <numberDefinitions>0</numberDefinitions>"+"\n");
		// Each empty list uses XStream's self-closing form, the form XStream writes for a
		// collection with no items.
		appSPN.append("      <places/>"+"\n");
		appSPN.append("      <delayParameters/>"+"\n");
		appSPN.append("      <transitions/>"+"\n");
		appSPN.append("      <labelModels/>"+"\n");
		appSPN.append("      <rewardMeasures/>"+"\n");
		// The six lists close the edspn element, and their order here is the order in which they
		// appear in the saved file.
		appSPN.append("      <definitions/>"+"\n");
		// edspn closes at four spaces, one level inside appSPN, mirroring its opening line.
		appSPN.append("    </edspn>"+"\n");
		// There is no trailing newline here, because adjustProjectFile joins "\n" and the EFM
		// block on after this line.
		appSPN.append("  </appSPN>");
	}
	
	/**
	 * Builds the CTMC block that replaces the empty appCTMC element: a ctmc element with two zero
	 * counts and four empty lists.
	 */
	private void fillAppCTMC() { 
		appCTMC = new StringBuilder();
		
		appCTMC.append("  <appCTMC>"+"\n");
		appCTMC.append("    <ctmc>"+"\n");
		// The counts are 0, matching the empty spaces and labelModels lists.
		appCTMC.append("      <numberSpaces>0</numberSpaces>"+"\n");
		appCTMC.append("      <numberLabelModels>0</numberLabelModels>"+"\n");			
		appCTMC.append("      <spaces/>"+"\n");
		appCTMC.append("      <labelModels/>"+"\n");
		// parametersList and metricList have no count elements, unlike spaces and labelModels.
		appCTMC.append("      <parametersList/>"+"\n");
		appCTMC.append("      <metricList/>"+"\n");
		appCTMC.append("    </ctmc>"+"\n");
		// There is no trailing newline here; the line separator that followed the replaced
		// placeholder ends this block.
		appCTMC.append("  </appCTMC>");
	}
	
	/**
	 * Builds the DTMC block, which holds the same six children as the CTMC block under a dtmc
	 * element.
	 */
	private void fillAppDTMC() { 
		appDTMC = new StringBuilder();
		
		appDTMC.append("  <appDTMC>"+"\n");
		appDTMC.append("    <dtmc>"+"\n");
		// These four list names match the CTMC block's: spaces, labelModels, parametersList and
		// metricList.
		appDTMC.append("      <spaces/>"+"\n");
		appDTMC.append("      <labelModels/>"+"\n");
		appDTMC.append("      <parametersList/>"+"\n");
		appDTMC.append("      <metricList/>"+"\n");
		// The counts are 0, matching the empty spaces and labelModels lists above. This block
		// writes them after the lists.
		appDTMC.append("      <numberSpaces>0</numberSpaces>"+"\n");
		appDTMC.append("      <numberLabelModels>0</numberLabelModels>"+"\n");
		appDTMC.append("    </dtmc>"+"\n");
		appDTMC.append("  </appDTMC>");
	}
	
	/**
	 * Builds the EFM block that is joined after the SPN block. Inside appEFM come three children
	 * in order. First is componentsAvaiables with two free-standing components, then an empty
	 * graphicalConnectionEFM. Last is efmComponentSet, which holds a 22-item components list, a
	 * map from names to those items, and a fileName.
	 */
	private void fillAppEFM() { 
		appEFM = new StringBuilder();
		
		// Because this block is appended right after appSPN, it lands at the same depth as appSPN
		// inside the project element.
		appEFM.append("  <appEFM>"+"\n");
		// componentsAvaiables holds only SourcePoint and TargetPoint. These are separate from the
		// 22 components in efmComponentSet, and the map below never references them.
		appEFM.append("    <componentsAvaiables>"+"\n");
		// Items here sit at six spaces, two fewer than the items in efmComponentSet's list,
		// because componentsAvaiables is one level shallower than components.
		appEFM.append("      <org.obnotec.tools.efm.entities.EfmComponent>"+"\n");
		// All 24 components in this template list the same 30 fields in the same order, from model
		// to multiplicaEficienciasAnteriores. Only the values differ between them.
		appEFM.append("        <model>POWER</model>"+"\n");
		// Every numeric value carries a decimal point, as Double.toString writes it, even whole
		// numbers such as 0.0 and 100.0.
		appEFM.append("        <energyInput>0.0</energyInput>"+"\n");
		appEFM.append("        <energyOutput>0.0</energyOutput>"+"\n");
		appEFM.append("        <ccu>0.0</ccu>"+"\n");
		appEFM.append("        <retailPrice>0.0</retailPrice>"+"\n");
		// "Infinity" is the text Double.toString gives for positive infinity, so
		// Double.parseDouble reads it back as Double.POSITIVE_INFINITY.
		appEFM.append("        <maximumEnergyCapacity>Infinity</maximumEnergyCapacity>"+"\n");
		appEFM.append("        <energeticEfficiency>100.0</energeticEfficiency>"+"\n");
		appEFM.append("        <demandedEnergy>0.0</demandedEnergy>"+"\n");
		appEFM.append("        <embeddedEnergy>0.0</embeddedEnergy>"+"\n");
		appEFM.append("        <energyFlowing>0.0</energyFlowing>"+"\n");
		// type and name hold the same text in every component of this template.
		appEFM.append("        <type>SourcePoint</type>"+"\n");
		appEFM.append("        <path>/gifs/source.png</path>"+"\n");
		appEFM.append("        <name>SourcePoint</name>"+"\n");
		// working is true and visited is false for every component in this template.
		appEFM.append("        <working>true</working>"+"\n");
		appEFM.append("        <exergyCorrection>0.0</exergyCorrection>"+"\n");
		appEFM.append("        <calorificPower>0.0</calorificPower>"+"\n");
		appEFM.append("        <maxPowerConsumption>0.0</maxPowerConsumption>"+"\n");
		// thermalEnergyIn and thermalEnergyOut stay 0.0 in every component of this template.
		appEFM.append("        <thermalEnergyIn>0.0</thermalEnergyIn>"+"\n");
		appEFM.append("        <thermalEnergyOut>0.0</thermalEnergyOut>"+"\n");
		appEFM.append("        <chilledWaterTemp>0.0</chilledWaterTemp>"+"\n");
		appEFM.append("        <waterTempCoolingTower>0.0</waterTempCoolingTower>"+"\n");
		appEFM.append("        <roomTemperature>0.0</roomTemperature>"+"\n");
		appEFM.append("        <coldWater>0.0</coldWater>"+"\n");
		appEFM.append("        <temperatureHotWaterFromChiller>0.0</temperatureHotWaterFromChiller>"+"\n");
		appEFM.append("        <environmentTemperature>0.0</environmentTemperature>"+"\n");
		// AC is 0.0 in every component here.
		appEFM.append("        <AC>0.0</AC>"+"\n");
		appEFM.append("        <visited>false</visited>"+"\n");
		// fluxoPaiNoAtual, custo and multiplicaEficienciasAnteriores are 0.0 in every component of
		// this template.
		appEFM.append("        <fluxoPaiNoAtual>0.0</fluxoPaiNoAtual>"+"\n");
		appEFM.append("        <custo>0.0</custo>"+"\n");
		appEFM.append("        <multiplicaEficienciasAnteriores>0.0</multiplicaEficienciasAnteriores>"+"\n");
		appEFM.append("      </org.obnotec.tools.efm.entities.EfmComponent>"+"\n");
		// The second free-standing component repeats the first field for field, except type, path
		// and name.
		appEFM.append("      <org.obnotec.tools.efm.entities.EfmComponent>"+"\n");
		appEFM.append("        <model>POWER</model>"+"\n");
		appEFM.append("        <energyInput>0.0</energyInput>"+"\n");
		appEFM.append("        <energyOutput>0.0</energyOutput>"+"\n");
		appEFM.append("        <ccu>0.0</ccu>"+"\n");
		appEFM.append("        <retailPrice>0.0</retailPrice>"+"\n");
		appEFM.append("        <maximumEnergyCapacity>Infinity</maximumEnergyCapacity>"+"\n");
		appEFM.append("        <energeticEfficiency>100.0</energeticEfficiency>"+"\n");
		appEFM.append("        <demandedEnergy>0.0</demandedEnergy>"+"\n");
		appEFM.append("        <embeddedEnergy>0.0</embeddedEnergy>"+"\n");
		appEFM.append("        <energyFlowing>0.0</energyFlowing>"+"\n");
		appEFM.append("        <type>TargetPoint</type>"+"\n");
		appEFM.append("        <path>/gifs/target.png</path>"+"\n");
		appEFM.append("        <name>TargetPoint</name>"+"\n");
		appEFM.append("        <working>true</working>"+"\n");
		appEFM.append("        <exergyCorrection>0.0</exergyCorrection>"+"\n");
		appEFM.append("        <calorificPower>0.0</calorificPower>"+"\n");
		appEFM.append("        <maxPowerConsumption>0.0</maxPowerConsumption>"+"\n");
		appEFM.append("        <thermalEnergyIn>0.0</thermalEnergyIn>"+"\n");
		appEFM.append("        <thermalEnergyOut>0.0</thermalEnergyOut>"+"\n");
		appEFM.append("        <chilledWaterTemp>0.0</chilledWaterTemp>"+"\n");
		appEFM.append("        <waterTempCoolingTower>0.0</waterTempCoolingTower>"+"\n");
		appEFM.append("        <roomTemperature>0.0</roomTemperature>"+"\n");
		appEFM.append("        <coldWater>0.0</coldWater>"+"\n");
		appEFM.append("        <temperatureHotWaterFromChiller>0.0</temperatureHotWaterFromChiller>"+"\n");
		appEFM.append("        <environmentTemperature>0.0</environmentTemperature>"+"\n");
		appEFM.append("        <AC>0.0</AC>"+"\n");
		appEFM.append("        <visited>false</visited>"+"\n");
		appEFM.append("        <fluxoPaiNoAtual>0.0</fluxoPaiNoAtual>"+"\n");
		appEFM.append("        <custo>0.0</custo>"+"\n");
		appEFM.append("        <multiplicaEficienciasAnteriores>0.0</multiplicaEficienciasAnteriores>"+"\n");
		appEFM.append("      </org.obnotec.tools.efm.entities.EfmComponent>"+"\n");
		appEFM.append("    </componentsAvaiables>"+"\n");
		// The graphical section is written with all three of its lists empty.
		appEFM.append("    <graphicalConnectionEFM>"+"\n");
		appEFM.append("      <componentGraphicalElements/>"+"\n");
		appEFM.append("      <arrowGraphicalElements/>"+"\n");
		appEFM.append("      <labelModels/>"+"\n");
		appEFM.append("    </graphicalConnectionEFM>"+"\n");			
		// The components list order is load-bearing. Positions 1 to 22 here are what the map
		// references below count on.
		appEFM.append("    <efmComponentSet>"+"\n");
		// components is the element named in every map reference path, and its EfmComponent
		// children are the ones the bracketed positions count.
		appEFM.append("      <components>"+"\n");
		// PowerComponent is the first of the 22 components, with every value zero apart from 100.0
		// efficiency. The map entry without an index points to it.
		appEFM.append("        <org.obnotec.tools.efm.entities.EfmComponent>"+"\n");
		// Unlike SourcePoint and TargetPoint, this component has a maximumEnergyCapacity of 0.0
		// instead of Infinity, while it shares their 100.0 efficiency.
		appEFM.append("          <model>POWER</model>"+"\n");
		appEFM.append("          <energyInput>0.0</energyInput>"+"\n");
		appEFM.append("          <energyOutput>0.0</energyOutput>"+"\n");
		appEFM.append("          <ccu>0.0</ccu>"+"\n");
		appEFM.append("          <retailPrice>0.0</retailPrice>"+"\n");
		appEFM.append("          <maximumEnergyCapacity>0.0</maximumEnergyCapacity>"+"\n");
		appEFM.append("          <energeticEfficiency>100.0</energeticEfficiency>"+"\n");
		appEFM.append("          <demandedEnergy>0.0</demandedEnergy>"+"\n");
		appEFM.append("          <embeddedEnergy>0.0</embeddedEnergy>"+"\n");
		appEFM.append("          <energyFlowing>0.0</energyFlowing>"+"\n");
		appEFM.append("          <type>PowerComponent</type>"+"\n");
		appEFM.append("          <path>/gifs/PowerComponent.png</path>"+"\n");
		appEFM.append("          <name>PowerComponent</name>"+"\n");
		appEFM.append("          <working>true</working>"+"\n");
		appEFM.append("          <exergyCorrection>0.0</exergyCorrection>"+"\n");
		appEFM.append("          <calorificPower>0.0</calorificPower>"+"\n");
		appEFM.append("          <maxPowerConsumption>0.0</maxPowerConsumption>"+"\n");
		appEFM.append("          <thermalEnergyIn>0.0</thermalEnergyIn>"+"\n");
		appEFM.append("          <thermalEnergyOut>0.0</thermalEnergyOut>"+"\n");
		appEFM.append("          <chilledWaterTemp>0.0</chilledWaterTemp>"+"\n");
		appEFM.append("          <waterTempCoolingTower>0.0</waterTempCoolingTower>"+"\n");
		appEFM.append("          <roomTemperature>0.0</roomTemperature>"+"\n");
		appEFM.append("          <coldWater>0.0</coldWater>"+"\n");
		appEFM.append("          <temperatureHotWaterFromChiller>0.0</temperatureHotWaterFromChiller>"+"\n");
		appEFM.append("          <environmentTemperature>0.0</environmentTemperature>"+"\n");
		appEFM.append("          <AC>0.0</AC>"+"\n");
		appEFM.append("          <visited>false</visited>"+"\n");
		appEFM.append("          <fluxoPaiNoAtual>0.0</fluxoPaiNoAtual>"+"\n");
		appEFM.append("          <custo>0.0</custo>"+"\n");
		appEFM.append("          <multiplicaEficienciasAnteriores>0.0</multiplicaEficienciasAnteriores>"+"\n");
		appEFM.append("        </org.obnotec.tools.efm.entities.EfmComponent>"+"\n");
		appEFM.append("        <org.obnotec.tools.efm.entities.EfmComponent>"+"\n");
		// Position 2, ACSource, referenced as [2] by the last map entry. Its maximumEnergyCapacity
		// of 1000.0 is the largest in the list.
		appEFM.append("          <model>POWER</model>"+"\n");
		appEFM.append("          <energyInput>0.0</energyInput>"+"\n");
		appEFM.append("          <energyOutput>0.0</energyOutput>"+"\n");
		appEFM.append("          <ccu>0.0</ccu>"+"\n");
		appEFM.append("          <retailPrice>15000.0</retailPrice>"+"\n");
		appEFM.append("          <maximumEnergyCapacity>1000.0</maximumEnergyCapacity>"+"\n");
		appEFM.append("          <energeticEfficiency>95.3</energeticEfficiency>"+"\n");
		appEFM.append("          <demandedEnergy>0.0</demandedEnergy>"+"\n");
		appEFM.append("          <embeddedEnergy>111.0</embeddedEnergy>"+"\n");
		appEFM.append("          <energyFlowing>0.0</energyFlowing>"+"\n");
		appEFM.append("          <type>ACSource</type>"+"\n");
		appEFM.append("          <path>/gifs/acsource.png</path>"+"\n");
		appEFM.append("          <name>ACSource</name>"+"\n");
		appEFM.append("          <working>true</working>"+"\n");
		appEFM.append("          <exergyCorrection>0.0</exergyCorrection>"+"\n");
		appEFM.append("          <calorificPower>0.0</calorificPower>"+"\n");
		appEFM.append("          <maxPowerConsumption>0.0</maxPowerConsumption>"+"\n");
		appEFM.append("          <thermalEnergyIn>0.0</thermalEnergyIn>"+"\n");
		appEFM.append("          <thermalEnergyOut>0.0</thermalEnergyOut>"+"\n");
		appEFM.append("          <chilledWaterTemp>0.0</chilledWaterTemp>"+"\n");
		appEFM.append("          <waterTempCoolingTower>0.0</waterTempCoolingTower>"+"\n");
		appEFM.append("          <roomTemperature>0.0</roomTemperature>"+"\n");
		appEFM.append("          <coldWater>0.0</coldWater>"+"\n");
		appEFM.append("          <temperatureHotWaterFromChiller>0.0</temperatureHotWaterFromChiller>"+"\n");
		appEFM.append("          <environmentTemperature>0.0</environmentTemperature>"+"\n");
		appEFM.append("          <AC>0.0</AC>"+"\n");
		appEFM.append("          <visited>false</visited>"+"\n");
		appEFM.append("          <fluxoPaiNoAtual>0.0</fluxoPaiNoAtual>"+"\n");
		appEFM.append("          <custo>0.0</custo>"+"\n");
		appEFM.append("          <multiplicaEficienciasAnteriores>0.0</multiplicaEficienciasAnteriores>"+"\n");
		appEFM.append("        </org.obnotec.tools.efm.entities.EfmComponent>"+"\n");
		appEFM.append("        <org.obnotec.tools.efm.entities.EfmComponent>"+"\n");
		// Position 3, UPS_5kVA, referenced as [3]. It shares the 95.3 efficiency of ACSource and
		// UPS_250kVA.
		appEFM.append("          <model>POWER</model>"+"\n");
		appEFM.append("          <energyInput>0.0</energyInput>"+"\n");
		appEFM.append("          <energyOutput>0.0</energyOutput>"+"\n");
		appEFM.append("          <ccu>0.0</ccu>"+"\n");
		appEFM.append("          <retailPrice>3600.0</retailPrice>"+"\n");
		appEFM.append("          <maximumEnergyCapacity>5.0</maximumEnergyCapacity>"+"\n");
		appEFM.append("          <energeticEfficiency>95.3</energeticEfficiency>"+"\n");
		appEFM.append("          <demandedEnergy>0.0</demandedEnergy>"+"\n");
		appEFM.append("          <embeddedEnergy>3.1392</embeddedEnergy>"+"\n");
		appEFM.append("          <energyFlowing>0.0</energyFlowing>"+"\n");
		appEFM.append("          <type>UPS_5kVA</type>"+"\n");
		appEFM.append("          <path>/gifs/ups.png</path>"+"\n");
		appEFM.append("          <name>UPS_5kVA</name>"+"\n");
		appEFM.append("          <working>true</working>"+"\n");
		appEFM.append("          <exergyCorrection>0.0</exergyCorrection>"+"\n");
		appEFM.append("          <calorificPower>0.0</calorificPower>"+"\n");
		appEFM.append("          <maxPowerConsumption>0.0</maxPowerConsumption>"+"\n");
		appEFM.append("          <thermalEnergyIn>0.0</thermalEnergyIn>"+"\n");
		appEFM.append("          <thermalEnergyOut>0.0</thermalEnergyOut>"+"\n");
		appEFM.append("          <chilledWaterTemp>0.0</chilledWaterTemp>"+"\n");
		appEFM.append("          <waterTempCoolingTower>0.0</waterTempCoolingTower>"+"\n");
		appEFM.append("          <roomTemperature>0.0</roomTemperature>"+"\n");
		appEFM.append("          <coldWater>0.0</coldWater>"+"\n");
		appEFM.append("          <temperatureHotWaterFromChiller>0.0</temperatureHotWaterFromChiller>"+"\n");
		appEFM.append("          <environmentTemperature>0.0</environmentTemperature>"+"\n");
		appEFM.append("          <AC>0.0</AC>"+"\n");
		appEFM.append("          <visited>false</visited>"+"\n");
		appEFM.append("          <fluxoPaiNoAtual>0.0</fluxoPaiNoAtual>"+"\n");
		appEFM.append("          <custo>0.0</custo>"+"\n");
		appEFM.append("          <multiplicaEficienciasAnteriores>0.0</multiplicaEficienciasAnteriores>"+"\n");
		appEFM.append("        </org.obnotec.tools.efm.entities.EfmComponent>"+"\n");
		appEFM.append("        <org.obnotec.tools.efm.entities.EfmComponent>"+"\n");
		// Position 4, UPS_250kVA, referenced as [4]. It uses the same path and efficiency as
		// UPS_5kVA, with a capacity of 250.0 instead of 5.0.
		appEFM.append("          <model>POWER</model>"+"\n");
		appEFM.append("          <energyInput>0.0</energyInput>"+"\n");
		appEFM.append("          <energyOutput>0.0</energyOutput>"+"\n");
		appEFM.append("          <ccu>0.0</ccu>"+"\n");
		appEFM.append("          <retailPrice>60000.0</retailPrice>"+"\n");
		appEFM.append("          <maximumEnergyCapacity>250.0</maximumEnergyCapacity>"+"\n");
		appEFM.append("          <energeticEfficiency>95.3</energeticEfficiency>"+"\n");
		appEFM.append("          <demandedEnergy>0.0</demandedEnergy>"+"\n");
		appEFM.append("          <embeddedEnergy>61.03986048</embeddedEnergy>"+"\n");
		appEFM.append("          <energyFlowing>0.0</energyFlowing>"+"\n");
		appEFM.append("          <type>UPS_250kVA</type>"+"\n");
		appEFM.append("          <path>/gifs/ups.png</path>"+"\n");
		appEFM.append("          <name>UPS_250kVA</name>"+"\n");
		appEFM.append("          <working>true</working>"+"\n");
		appEFM.append("          <exergyCorrection>0.0</exergyCorrection>"+"\n");
		appEFM.append("          <calorificPower>0.0</calorificPower>"+"\n");
		appEFM.append("          <maxPowerConsumption>0.0</maxPowerConsumption>"+"\n");
		appEFM.append("          <thermalEnergyIn>0.0</thermalEnergyIn>"+"\n");
		appEFM.append("          <thermalEnergyOut>0.0</thermalEnergyOut>"+"\n");
		appEFM.append("          <chilledWaterTemp>0.0</chilledWaterTemp>"+"\n");
		appEFM.append("          <waterTempCoolingTower>0.0</waterTempCoolingTower>"+"\n");
		appEFM.append("          <roomTemperature>0.0</roomTemperature>"+"\n");
		appEFM.append("          <coldWater>0.0</coldWater>"+"\n");
		appEFM.append("          <temperatureHotWaterFromChiller>0.0</temperatureHotWaterFromChiller>"+"\n");
		appEFM.append("          <environmentTemperature>0.0</environmentTemperature>"+"\n");
		appEFM.append("          <AC>0.0</AC>"+"\n");
		appEFM.append("          <visited>false</visited>"+"\n");
		appEFM.append("          <fluxoPaiNoAtual>0.0</fluxoPaiNoAtual>"+"\n");
		appEFM.append("          <custo>0.0</custo>"+"\n");
		appEFM.append("          <multiplicaEficienciasAnteriores>0.0</multiplicaEficienciasAnteriores>"+"\n");
		appEFM.append("        </org.obnotec.tools.efm.entities.EfmComponent>"+"\n");
		appEFM.append("        <org.obnotec.tools.efm.entities.EfmComponent>"+"\n");
		// Position 5, SDTransformer, referenced as [5].
		appEFM.append("          <model>POWER</model>"+"\n");
		appEFM.append("          <energyInput>0.0</energyInput>"+"\n");
		appEFM.append("          <energyOutput>0.0</energyOutput>"+"\n");
		appEFM.append("          <ccu>0.0</ccu>"+"\n");
		appEFM.append("          <retailPrice>550.0</retailPrice>"+"\n");
		appEFM.append("          <maximumEnergyCapacity>5.0</maximumEnergyCapacity>"+"\n");
		appEFM.append("          <energeticEfficiency>98.5</energeticEfficiency>"+"\n");
		appEFM.append("          <demandedEnergy>0.0</demandedEnergy>"+"\n");
		appEFM.append("          <embeddedEnergy>0.35928</embeddedEnergy>"+"\n");
		appEFM.append("          <energyFlowing>0.0</energyFlowing>"+"\n");
		appEFM.append("          <type>SDTransformer</type>"+"\n");
		appEFM.append("          <path>/gifs/sdt.png</path>"+"\n");
		appEFM.append("          <name>SDTransformer</name>"+"\n");
		appEFM.append("          <working>true</working>"+"\n");
		appEFM.append("          <exergyCorrection>0.0</exergyCorrection>"+"\n");
		appEFM.append("          <calorificPower>0.0</calorificPower>"+"\n");
		appEFM.append("          <maxPowerConsumption>0.0</maxPowerConsumption>"+"\n");
		appEFM.append("          <thermalEnergyIn>0.0</thermalEnergyIn>"+"\n");
		appEFM.append("          <thermalEnergyOut>0.0</thermalEnergyOut>"+"\n");
		appEFM.append("          <chilledWaterTemp>0.0</chilledWaterTemp>"+"\n");
		appEFM.append("          <waterTempCoolingTower>0.0</waterTempCoolingTower>"+"\n");
		appEFM.append("          <roomTemperature>0.0</roomTemperature>"+"\n");
		appEFM.append("          <coldWater>0.0</coldWater>"+"\n");
		appEFM.append("          <temperatureHotWaterFromChiller>0.0</temperatureHotWaterFromChiller>"+"\n");
		appEFM.append("          <environmentTemperature>0.0</environmentTemperature>"+"\n");
		appEFM.append("          <AC>0.0</AC>"+"\n");
		appEFM.append("          <visited>false</visited>"+"\n");
		appEFM.append("          <fluxoPaiNoAtual>0.0</fluxoPaiNoAtual>"+"\n");
		appEFM.append("          <custo>0.0</custo>"+"\n");
		appEFM.append("          <multiplicaEficienciasAnteriores>0.0</multiplicaEficienciasAnteriores>"+"\n");
		appEFM.append("        </org.obnotec.tools.efm.entities.EfmComponent>"+"\n");
		appEFM.append("        <org.obnotec.tools.efm.entities.EfmComponent>"+"\n");
		// Position 6, STS, referenced as [6]. STS and ATS at position 7 carry identical values
		// except type, path and name.
		appEFM.append("          <model>POWER</model>"+"\n");
		appEFM.append("          <energyInput>0.0</energyInput>"+"\n");
		appEFM.append("          <energyOutput>0.0</energyOutput>"+"\n");
		appEFM.append("          <ccu>0.0</ccu>"+"\n");
		appEFM.append("          <retailPrice>800.0</retailPrice>"+"\n");
		appEFM.append("          <maximumEnergyCapacity>5.0</maximumEnergyCapacity>"+"\n");
		appEFM.append("          <energeticEfficiency>99.5</energeticEfficiency>"+"\n");
		appEFM.append("          <demandedEnergy>0.0</demandedEnergy>"+"\n");
		appEFM.append("          <embeddedEnergy>0.7992</embeddedEnergy>"+"\n");
		appEFM.append("          <energyFlowing>0.0</energyFlowing>"+"\n");
		appEFM.append("          <type>STS</type>"+"\n");
		appEFM.append("          <path>/gifs/sts.png</path>"+"\n");
		appEFM.append("          <name>STS</name>"+"\n");
		appEFM.append("          <working>true</working>"+"\n");
		appEFM.append("          <exergyCorrection>0.0</exergyCorrection>"+"\n");
		appEFM.append("          <calorificPower>0.0</calorificPower>"+"\n");
		appEFM.append("          <maxPowerConsumption>0.0</maxPowerConsumption>"+"\n");
		appEFM.append("          <thermalEnergyIn>0.0</thermalEnergyIn>"+"\n");
		appEFM.append("          <thermalEnergyOut>0.0</thermalEnergyOut>"+"\n");
		appEFM.append("          <chilledWaterTemp>0.0</chilledWaterTemp>"+"\n");
		appEFM.append("          <waterTempCoolingTower>0.0</waterTempCoolingTower>"+"\n");
		appEFM.append("          <roomTemperature>0.0</roomTemperature>"+"\n");
		appEFM.append("          <coldWater>0.0</coldWater>"+"\n");
		appEFM.append("          <temperatureHotWaterFromChiller>0.0</temperatureHotWaterFromChiller>"+"\n");
		appEFM.append("          <environmentTemperature>0.0</environmentTemperature>"+"\n");
		appEFM.append("          <AC>0.0</AC>"+"\n");
		appEFM.append("          <visited>false</visited>"+"\n");
		appEFM.append("          <fluxoPaiNoAtual>0.0</fluxoPaiNoAtual>"+"\n");
		appEFM.append("          <custo>0.0</custo>"+"\n");
		appEFM.append("          <multiplicaEficienciasAnteriores>0.0</multiplicaEficienciasAnteriores>"+"\n");
		appEFM.append("        </org.obnotec.tools.efm.entities.EfmComponent>"+"\n");
		appEFM.append("        <org.obnotec.tools.efm.entities.EfmComponent>"+"\n");
		// Position 7, ATS, the component that the first map entry points to.
		appEFM.append("          <model>POWER</model>"+"\n");
		appEFM.append("          <energyInput>0.0</energyInput>"+"\n");
		appEFM.append("          <energyOutput>0.0</energyOutput>"+"\n");
		appEFM.append("          <ccu>0.0</ccu>"+"\n");
		appEFM.append("          <retailPrice>800.0</retailPrice>"+"\n");
		appEFM.append("          <maximumEnergyCapacity>5.0</maximumEnergyCapacity>"+"\n");
		appEFM.append("          <energeticEfficiency>99.5</energeticEfficiency>"+"\n");
		appEFM.append("          <demandedEnergy>0.0</demandedEnergy>"+"\n");
		appEFM.append("          <embeddedEnergy>0.7992</embeddedEnergy>"+"\n");
		appEFM.append("          <energyFlowing>0.0</energyFlowing>"+"\n");
		appEFM.append("          <type>ATS</type>"+"\n");
		appEFM.append("          <path>/gifs/ats.png</path>"+"\n");
		appEFM.append("          <name>ATS</name>"+"\n");
		appEFM.append("          <working>true</working>"+"\n");
		appEFM.append("          <exergyCorrection>0.0</exergyCorrection>"+"\n");
		appEFM.append("          <calorificPower>0.0</calorificPower>"+"\n");
		appEFM.append("          <maxPowerConsumption>0.0</maxPowerConsumption>"+"\n");
		appEFM.append("          <thermalEnergyIn>0.0</thermalEnergyIn>"+"\n");
		appEFM.append("          <thermalEnergyOut>0.0</thermalEnergyOut>"+"\n");
		appEFM.append("          <chilledWaterTemp>0.0</chilledWaterTemp>"+"\n");
		appEFM.append("          <waterTempCoolingTower>0.0</waterTempCoolingTower>"+"\n");
		appEFM.append("          <roomTemperature>0.0</roomTemperature>"+"\n");
		appEFM.append("          <coldWater>0.0</coldWater>"+"\n");
		appEFM.append("          <temperatureHotWaterFromChiller>0.0</temperatureHotWaterFromChiller>"+"\n");
		appEFM.append("          <environmentTemperature>0.0</environmentTemperature>"+"\n");
		appEFM.append("          <AC>0.0</AC>"+"\n");
		appEFM.append("          <visited>false</visited>"+"\n");
		appEFM.append("          <fluxoPaiNoAtual>0.0</fluxoPaiNoAtual>"+"\n");
		appEFM.append("          <custo>0.0</custo>"+"\n");
		appEFM.append("          <multiplicaEficienciasAnteriores>0.0</multiplicaEficienciasAnteriores>"+"\n");
		appEFM.append("        </org.obnotec.tools.efm.entities.EfmComponent>"+"\n");
		appEFM.append("        <org.obnotec.tools.efm.entities.EfmComponent>"+"\n");
		// Position 8, Subpanel, referenced as [8]. Its 99.9 efficiency matches JunctionBox.
		appEFM.append("          <model>POWER</model>"+"\n");
		appEFM.append("          <energyInput>0.0</energyInput>"+"\n");
		appEFM.append("          <energyOutput>0.0</energyOutput>"+"\n");
		appEFM.append("          <ccu>0.0</ccu>"+"\n");
		appEFM.append("          <retailPrice>200.0</retailPrice>"+"\n");
		appEFM.append("          <maximumEnergyCapacity>5.0</maximumEnergyCapacity>"+"\n");
		appEFM.append("          <energeticEfficiency>99.9</energeticEfficiency>"+"\n");
		appEFM.append("          <demandedEnergy>0.0</demandedEnergy>"+"\n");
		appEFM.append("          <embeddedEnergy>0.4284</embeddedEnergy>"+"\n");
		appEFM.append("          <energyFlowing>0.0</energyFlowing>"+"\n");
		appEFM.append("          <type>Subpanel</type>"+"\n");
		appEFM.append("          <path>/gifs/subpanel.png</path>"+"\n");
		appEFM.append("          <name>Subpanel</name>"+"\n");
		appEFM.append("          <working>true</working>"+"\n");
		appEFM.append("          <exergyCorrection>0.0</exergyCorrection>"+"\n");
		appEFM.append("          <calorificPower>0.0</calorificPower>"+"\n");
		appEFM.append("          <maxPowerConsumption>0.0</maxPowerConsumption>"+"\n");
		appEFM.append("          <thermalEnergyIn>0.0</thermalEnergyIn>"+"\n");
		appEFM.append("          <thermalEnergyOut>0.0</thermalEnergyOut>"+"\n");
		appEFM.append("          <chilledWaterTemp>0.0</chilledWaterTemp>"+"\n");
		appEFM.append("          <waterTempCoolingTower>0.0</waterTempCoolingTower>"+"\n");
		appEFM.append("          <roomTemperature>0.0</roomTemperature>"+"\n");
		appEFM.append("          <coldWater>0.0</coldWater>"+"\n");
		appEFM.append("          <temperatureHotWaterFromChiller>0.0</temperatureHotWaterFromChiller>"+"\n");
		appEFM.append("          <environmentTemperature>0.0</environmentTemperature>"+"\n");
		appEFM.append("          <AC>0.0</AC>"+"\n");
		appEFM.append("          <visited>false</visited>"+"\n");
		appEFM.append("          <fluxoPaiNoAtual>0.0</fluxoPaiNoAtual>"+"\n");
		appEFM.append("          <custo>0.0</custo>"+"\n");
		appEFM.append("          <multiplicaEficienciasAnteriores>0.0</multiplicaEficienciasAnteriores>"+"\n");
		appEFM.append("        </org.obnotec.tools.efm.entities.EfmComponent>"+"\n");
		appEFM.append("        <org.obnotec.tools.efm.entities.EfmComponent>"+"\n");
		// Position 9, PowerStrip, referenced as [9]. PowerStrip10s at position 11 repeats every
		// value here, path included, except type and name.
		appEFM.append("          <model>POWER</model>"+"\n");
		appEFM.append("          <energyInput>0.0</energyInput>"+"\n");
		appEFM.append("          <energyOutput>0.0</energyOutput>"+"\n");
		appEFM.append("          <ccu>0.0</ccu>"+"\n");
		appEFM.append("          <retailPrice>200.0</retailPrice>"+"\n");
		appEFM.append("          <maximumEnergyCapacity>5.0</maximumEnergyCapacity>"+"\n");
		appEFM.append("          <energeticEfficiency>99.5</energeticEfficiency>"+"\n");
		appEFM.append("          <demandedEnergy>0.0</demandedEnergy>"+"\n");
		appEFM.append("          <embeddedEnergy>0.35568</embeddedEnergy>"+"\n");
		appEFM.append("          <energyFlowing>0.0</energyFlowing>"+"\n");
		appEFM.append("          <type>PowerStrip</type>"+"\n");
		appEFM.append("          <path>/gifs/powerstrip.png</path>"+"\n");
		appEFM.append("          <name>PowerStrip</name>"+"\n");
		appEFM.append("          <working>true</working>"+"\n");
		appEFM.append("          <exergyCorrection>0.0</exergyCorrection>"+"\n");
		appEFM.append("          <calorificPower>0.0</calorificPower>"+"\n");
		appEFM.append("          <maxPowerConsumption>0.0</maxPowerConsumption>"+"\n");
		appEFM.append("          <thermalEnergyIn>0.0</thermalEnergyIn>"+"\n");
		appEFM.append("          <thermalEnergyOut>0.0</thermalEnergyOut>"+"\n");
		appEFM.append("          <chilledWaterTemp>0.0</chilledWaterTemp>"+"\n");
		appEFM.append("          <waterTempCoolingTower>0.0</waterTempCoolingTower>"+"\n");
		appEFM.append("          <roomTemperature>0.0</roomTemperature>"+"\n");
		appEFM.append("          <coldWater>0.0</coldWater>"+"\n");
		appEFM.append("          <temperatureHotWaterFromChiller>0.0</temperatureHotWaterFromChiller>"+"\n");
		appEFM.append("          <environmentTemperature>0.0</environmentTemperature>"+"\n");
		appEFM.append("          <AC>0.0</AC>"+"\n");
		appEFM.append("          <visited>false</visited>"+"\n");
		appEFM.append("          <fluxoPaiNoAtual>0.0</fluxoPaiNoAtual>"+"\n");
		appEFM.append("          <custo>0.0</custo>"+"\n");
		appEFM.append("          <multiplicaEficienciasAnteriores>0.0</multiplicaEficienciasAnteriores>"+"\n");
		appEFM.append("        </org.obnotec.tools.efm.entities.EfmComponent>"+"\n");
		appEFM.append("        <org.obnotec.tools.efm.entities.EfmComponent>"+"\n");
		// Position 10, JunctionBox, referenced as [10]. It sits between the two power strips, so
		// those two are not adjacent in the list.
		appEFM.append("          <model>POWER</model>"+"\n");
		appEFM.append("          <energyInput>0.0</energyInput>"+"\n");
		appEFM.append("          <energyOutput>0.0</energyOutput>"+"\n");
		appEFM.append("          <ccu>0.0</ccu>"+"\n");
		appEFM.append("          <retailPrice>150.0</retailPrice>"+"\n");
		appEFM.append("          <maximumEnergyCapacity>5.0</maximumEnergyCapacity>"+"\n");
		appEFM.append("          <energeticEfficiency>99.9</energeticEfficiency>"+"\n");
		appEFM.append("          <demandedEnergy>0.0</demandedEnergy>"+"\n");
		appEFM.append("          <embeddedEnergy>0.26676</embeddedEnergy>"+"\n");
		appEFM.append("          <energyFlowing>0.0</energyFlowing>"+"\n");
		appEFM.append("          <type>JunctionBox</type>"+"\n");
		appEFM.append("          <path>/gifs/jb.png</path>"+"\n");
		appEFM.append("          <name>JunctionBox</name>"+"\n");
		appEFM.append("          <working>true</working>"+"\n");
		appEFM.append("          <exergyCorrection>0.0</exergyCorrection>"+"\n");
		appEFM.append("          <calorificPower>0.0</calorificPower>"+"\n");
		appEFM.append("          <maxPowerConsumption>0.0</maxPowerConsumption>"+"\n");
		appEFM.append("          <thermalEnergyIn>0.0</thermalEnergyIn>"+"\n");
		appEFM.append("          <thermalEnergyOut>0.0</thermalEnergyOut>"+"\n");
		appEFM.append("          <chilledWaterTemp>0.0</chilledWaterTemp>"+"\n");
		appEFM.append("          <waterTempCoolingTower>0.0</waterTempCoolingTower>"+"\n");
		appEFM.append("          <roomTemperature>0.0</roomTemperature>"+"\n");
		appEFM.append("          <coldWater>0.0</coldWater>"+"\n");
		appEFM.append("          <temperatureHotWaterFromChiller>0.0</temperatureHotWaterFromChiller>"+"\n");
		appEFM.append("          <environmentTemperature>0.0</environmentTemperature>"+"\n");
		appEFM.append("          <AC>0.0</AC>"+"\n");
		appEFM.append("          <visited>false</visited>"+"\n");
		appEFM.append("          <fluxoPaiNoAtual>0.0</fluxoPaiNoAtual>"+"\n");
		appEFM.append("          <custo>0.0</custo>"+"\n");
		appEFM.append("          <multiplicaEficienciasAnteriores>0.0</multiplicaEficienciasAnteriores>"+"\n");
		appEFM.append("        </org.obnotec.tools.efm.entities.EfmComponent>"+"\n");
		appEFM.append("        <org.obnotec.tools.efm.entities.EfmComponent>"+"\n");
		// Position 11, PowerStrip10s, referenced as [11].
		appEFM.append("          <model>POWER</model>"+"\n");
		appEFM.append("          <energyInput>0.0</energyInput>"+"\n");
		appEFM.append("          <energyOutput>0.0</energyOutput>"+"\n");
		appEFM.append("          <ccu>0.0</ccu>"+"\n");
		appEFM.append("          <retailPrice>200.0</retailPrice>"+"\n");
		appEFM.append("          <maximumEnergyCapacity>5.0</maximumEnergyCapacity>"+"\n");
		appEFM.append("          <energeticEfficiency>99.5</energeticEfficiency>"+"\n");
		appEFM.append("          <demandedEnergy>0.0</demandedEnergy>"+"\n");
		appEFM.append("          <embeddedEnergy>0.35568</embeddedEnergy>"+"\n");
		appEFM.append("          <energyFlowing>0.0</energyFlowing>"+"\n");
		appEFM.append("          <type>PowerStrip10s</type>"+"\n");
		appEFM.append("          <path>/gifs/powerstrip.png</path>"+"\n");
		appEFM.append("          <name>PowerStrip10s</name>"+"\n");
		appEFM.append("          <working>true</working>"+"\n");
		appEFM.append("          <exergyCorrection>0.0</exergyCorrection>"+"\n");
		appEFM.append("          <calorificPower>0.0</calorificPower>"+"\n");
		appEFM.append("          <maxPowerConsumption>0.0</maxPowerConsumption>"+"\n");
		appEFM.append("          <thermalEnergyIn>0.0</thermalEnergyIn>"+"\n");
		appEFM.append("          <thermalEnergyOut>0.0</thermalEnergyOut>"+"\n");
		appEFM.append("          <chilledWaterTemp>0.0</chilledWaterTemp>"+"\n");
		appEFM.append("          <waterTempCoolingTower>0.0</waterTempCoolingTower>"+"\n");
		appEFM.append("          <roomTemperature>0.0</roomTemperature>"+"\n");
		appEFM.append("          <coldWater>0.0</coldWater>"+"\n");
		appEFM.append("          <temperatureHotWaterFromChiller>0.0</temperatureHotWaterFromChiller>"+"\n");
		appEFM.append("          <environmentTemperature>0.0</environmentTemperature>"+"\n");
		appEFM.append("          <AC>0.0</AC>"+"\n");
		appEFM.append("          <visited>false</visited>"+"\n");
		appEFM.append("          <fluxoPaiNoAtual>0.0</fluxoPaiNoAtual>"+"\n");
		appEFM.append("          <custo>0.0</custo>"+"\n");
		appEFM.append("          <multiplicaEficienciasAnteriores>0.0</multiplicaEficienciasAnteriores>"+"\n");
		appEFM.append("        </org.obnotec.tools.efm.entities.EfmComponent>"+"\n");
		appEFM.append("        <org.obnotec.tools.efm.entities.EfmComponent>"+"\n");
		// Position 12, GeneratorGroup, referenced as [12]. It is the first component whose model
		// is GENERATOR.
		appEFM.append("          <model>GENERATOR</model>"+"\n");
		appEFM.append("          <energyInput>0.0</energyInput>"+"\n");
		appEFM.append("          <energyOutput>0.0</energyOutput>"+"\n");
		appEFM.append("          <ccu>0.0</ccu>"+"\n");
		appEFM.append("          <retailPrice>6000.0</retailPrice>"+"\n");
		appEFM.append("          <maximumEnergyCapacity>10.0</maximumEnergyCapacity>"+"\n");
		appEFM.append("          <energeticEfficiency>25.0</energeticEfficiency>"+"\n");
		appEFM.append("          <demandedEnergy>0.0</demandedEnergy>"+"\n");
		appEFM.append("          <embeddedEnergy>9.7</embeddedEnergy>"+"\n");
		appEFM.append("          <energyFlowing>0.0</energyFlowing>"+"\n");
		appEFM.append("          <type>GeneratorGroup</type>"+"\n");
		appEFM.append("          <path>/gifs/generator.png</path>"+"\n");
		appEFM.append("          <name>GeneratorGroup</name>"+"\n");
		appEFM.append("          <working>true</working>"+"\n");
		// exergyCorrection and calorificPower are set only on the two GENERATOR components; every
		// other component leaves them at 0.0.
		appEFM.append("          <exergyCorrection>1.06</exergyCorrection>"+"\n");
		appEFM.append("          <calorificPower>43000.0</calorificPower>"+"\n");
		appEFM.append("          <maxPowerConsumption>0.0</maxPowerConsumption>"+"\n");
		appEFM.append("          <thermalEnergyIn>0.0</thermalEnergyIn>"+"\n");
		appEFM.append("          <thermalEnergyOut>0.0</thermalEnergyOut>"+"\n");
		appEFM.append("          <chilledWaterTemp>0.0</chilledWaterTemp>"+"\n");
		appEFM.append("          <waterTempCoolingTower>0.0</waterTempCoolingTower>"+"\n");
		appEFM.append("          <roomTemperature>0.0</roomTemperature>"+"\n");
		appEFM.append("          <coldWater>0.0</coldWater>"+"\n");
		appEFM.append("          <temperatureHotWaterFromChiller>0.0</temperatureHotWaterFromChiller>"+"\n");
		appEFM.append("          <environmentTemperature>0.0</environmentTemperature>"+"\n");
		appEFM.append("          <AC>0.0</AC>"+"\n");
		appEFM.append("          <visited>false</visited>"+"\n");
		appEFM.append("          <fluxoPaiNoAtual>0.0</fluxoPaiNoAtual>"+"\n");
		appEFM.append("          <custo>0.0</custo>"+"\n");
		appEFM.append("          <multiplicaEficienciasAnteriores>0.0</multiplicaEficienciasAnteriores>"+"\n");
		appEFM.append("        </org.obnotec.tools.efm.entities.EfmComponent>"+"\n");
		appEFM.append("        <org.obnotec.tools.efm.entities.EfmComponent>"+"\n");
		// Position 13, GeneratorGroup500, referenced as [13]. It differs from GeneratorGroup only
		// in retailPrice, maximumEnergyCapacity, embeddedEnergy, type and name.
		appEFM.append("          <model>GENERATOR</model>"+"\n");
		appEFM.append("          <energyInput>0.0</energyInput>"+"\n");
		appEFM.append("          <energyOutput>0.0</energyOutput>"+"\n");
		appEFM.append("          <ccu>0.0</ccu>"+"\n");
		appEFM.append("          <retailPrice>66000.0</retailPrice>"+"\n");
		appEFM.append("          <maximumEnergyCapacity>500.0</maximumEnergyCapacity>"+"\n");
		appEFM.append("          <energeticEfficiency>25.0</energeticEfficiency>"+"\n");
		appEFM.append("          <demandedEnergy>0.0</demandedEnergy>"+"\n");
		appEFM.append("          <embeddedEnergy>97.7</embeddedEnergy>"+"\n");
		appEFM.append("          <energyFlowing>0.0</energyFlowing>"+"\n");
		appEFM.append("          <type>GeneratorGroup500</type>"+"\n");
		appEFM.append("          <path>/gifs/generator.png</path>"+"\n");
		appEFM.append("          <name>GeneratorGroup500</name>"+"\n");
		appEFM.append("          <working>true</working>"+"\n");
		appEFM.append("          <exergyCorrection>1.06</exergyCorrection>"+"\n");
		appEFM.append("          <calorificPower>43000.0</calorificPower>"+"\n");
		appEFM.append("          <maxPowerConsumption>0.0</maxPowerConsumption>"+"\n");
		appEFM.append("          <thermalEnergyIn>0.0</thermalEnergyIn>"+"\n");
		appEFM.append("          <thermalEnergyOut>0.0</thermalEnergyOut>"+"\n");
		appEFM.append("          <chilledWaterTemp>0.0</chilledWaterTemp>"+"\n");
		appEFM.append("          <waterTempCoolingTower>0.0</waterTempCoolingTower>"+"\n");
		appEFM.append("          <roomTemperature>0.0</roomTemperature>"+"\n");
		appEFM.append("          <coldWater>0.0</coldWater>"+"\n");
		appEFM.append("          <temperatureHotWaterFromChiller>0.0</temperatureHotWaterFromChiller>"+"\n");
		appEFM.append("          <environmentTemperature>0.0</environmentTemperature>"+"\n");
		appEFM.append("          <AC>0.0</AC>"+"\n");
		appEFM.append("          <visited>false</visited>"+"\n");
		appEFM.append("          <fluxoPaiNoAtual>0.0</fluxoPaiNoAtual>"+"\n");
		appEFM.append("          <custo>0.0</custo>"+"\n");
		appEFM.append("          <multiplicaEficienciasAnteriores>0.0</multiplicaEficienciasAnteriores>"+"\n");
		appEFM.append("        </org.obnotec.tools.efm.entities.EfmComponent>"+"\n");
		appEFM.append("        <org.obnotec.tools.efm.entities.EfmComponent>"+"\n");
		// Position 14, Server, referenced as [14], where the model returns to POWER. Server,
		// Switch and Router share a capacity of 550.0, an efficiency of 90.0 and an embeddedEnergy
		// of 0.35568, the same embeddedEnergy as the power strips.
		appEFM.append("          <model>POWER</model>"+"\n");
		appEFM.append("          <energyInput>0.0</energyInput>"+"\n");
		appEFM.append("          <energyOutput>0.0</energyOutput>"+"\n");
		appEFM.append("          <ccu>0.0</ccu>"+"\n");
		appEFM.append("          <retailPrice>3000.0</retailPrice>"+"\n");
		appEFM.append("          <maximumEnergyCapacity>550.0</maximumEnergyCapacity>"+"\n");
		appEFM.append("          <energeticEfficiency>90.0</energeticEfficiency>"+"\n");
		appEFM.append("          <demandedEnergy>0.0</demandedEnergy>"+"\n");
		appEFM.append("          <embeddedEnergy>0.35568</embeddedEnergy>"+"\n");
		appEFM.append("          <energyFlowing>0.0</energyFlowing>"+"\n");
		appEFM.append("          <type>Server</type>"+"\n");
		appEFM.append("          <path>/gifs/server.png</path>"+"\n");
		appEFM.append("          <name>Server</name>"+"\n");
		appEFM.append("          <working>true</working>"+"\n");
		appEFM.append("          <exergyCorrection>0.0</exergyCorrection>"+"\n");
		appEFM.append("          <calorificPower>0.0</calorificPower>"+"\n");
		appEFM.append("          <maxPowerConsumption>0.0</maxPowerConsumption>"+"\n");
		appEFM.append("          <thermalEnergyIn>0.0</thermalEnergyIn>"+"\n");
		appEFM.append("          <thermalEnergyOut>0.0</thermalEnergyOut>"+"\n");
		appEFM.append("          <chilledWaterTemp>0.0</chilledWaterTemp>"+"\n");
		appEFM.append("          <waterTempCoolingTower>0.0</waterTempCoolingTower>"+"\n");
		appEFM.append("          <roomTemperature>0.0</roomTemperature>"+"\n");
		appEFM.append("          <coldWater>0.0</coldWater>"+"\n");
		appEFM.append("          <temperatureHotWaterFromChiller>0.0</temperatureHotWaterFromChiller>"+"\n");
		appEFM.append("          <environmentTemperature>0.0</environmentTemperature>"+"\n");
		appEFM.append("          <AC>0.0</AC>"+"\n");
		appEFM.append("          <visited>false</visited>"+"\n");
		appEFM.append("          <fluxoPaiNoAtual>0.0</fluxoPaiNoAtual>"+"\n");
		appEFM.append("          <custo>0.0</custo>"+"\n");
		appEFM.append("          <multiplicaEficienciasAnteriores>0.0</multiplicaEficienciasAnteriores>"+"\n");
		appEFM.append("        </org.obnotec.tools.efm.entities.EfmComponent>"+"\n");
		appEFM.append("        <org.obnotec.tools.efm.entities.EfmComponent>"+"\n");
		// Position 15, Switch, referenced as [15].
		appEFM.append("          <model>POWER</model>"+"\n");
		appEFM.append("          <energyInput>0.0</energyInput>"+"\n");
		appEFM.append("          <energyOutput>0.0</energyOutput>"+"\n");
		appEFM.append("          <ccu>0.0</ccu>"+"\n");
		appEFM.append("          <retailPrice>400.0</retailPrice>"+"\n");
		appEFM.append("          <maximumEnergyCapacity>550.0</maximumEnergyCapacity>"+"\n");
		appEFM.append("          <energeticEfficiency>90.0</energeticEfficiency>"+"\n");
		appEFM.append("          <demandedEnergy>0.0</demandedEnergy>"+"\n");
		appEFM.append("          <embeddedEnergy>0.35568</embeddedEnergy>"+"\n");
		appEFM.append("          <energyFlowing>0.0</energyFlowing>"+"\n");
		appEFM.append("          <type>Switch</type>"+"\n");
		appEFM.append("          <path>/gifs/switch.png</path>"+"\n");
		appEFM.append("          <name>Switch</name>"+"\n");
		appEFM.append("          <working>true</working>"+"\n");
		appEFM.append("          <exergyCorrection>0.0</exergyCorrection>"+"\n");
		appEFM.append("          <calorificPower>0.0</calorificPower>"+"\n");
		appEFM.append("          <maxPowerConsumption>0.0</maxPowerConsumption>"+"\n");
		appEFM.append("          <thermalEnergyIn>0.0</thermalEnergyIn>"+"\n");
		appEFM.append("          <thermalEnergyOut>0.0</thermalEnergyOut>"+"\n");
		appEFM.append("          <chilledWaterTemp>0.0</chilledWaterTemp>"+"\n");
		appEFM.append("          <waterTempCoolingTower>0.0</waterTempCoolingTower>"+"\n");
		appEFM.append("          <roomTemperature>0.0</roomTemperature>"+"\n");
		appEFM.append("          <coldWater>0.0</coldWater>"+"\n");
		appEFM.append("          <temperatureHotWaterFromChiller>0.0</temperatureHotWaterFromChiller>"+"\n");
		appEFM.append("          <environmentTemperature>0.0</environmentTemperature>"+"\n");
		appEFM.append("          <AC>0.0</AC>"+"\n");
		appEFM.append("          <visited>false</visited>"+"\n");
		appEFM.append("          <fluxoPaiNoAtual>0.0</fluxoPaiNoAtual>"+"\n");
		appEFM.append("          <custo>0.0</custo>"+"\n");
		appEFM.append("          <multiplicaEficienciasAnteriores>0.0</multiplicaEficienciasAnteriores>"+"\n");
		appEFM.append("        </org.obnotec.tools.efm.entities.EfmComponent>"+"\n");
		appEFM.append("        <org.obnotec.tools.efm.entities.EfmComponent>"+"\n");
		// Position 16, Router, referenced as [16]. It is the last POWER component in the list.
		appEFM.append("          <model>POWER</model>"+"\n");
		appEFM.append("          <energyInput>0.0</energyInput>"+"\n");
		appEFM.append("          <energyOutput>0.0</energyOutput>"+"\n");
		appEFM.append("          <ccu>0.0</ccu>"+"\n");
		appEFM.append("          <retailPrice>4000.0</retailPrice>"+"\n");
		appEFM.append("          <maximumEnergyCapacity>550.0</maximumEnergyCapacity>"+"\n");
		appEFM.append("          <energeticEfficiency>90.0</energeticEfficiency>"+"\n");
		appEFM.append("          <demandedEnergy>0.0</demandedEnergy>"+"\n");
		appEFM.append("          <embeddedEnergy>0.35568</embeddedEnergy>"+"\n");
		appEFM.append("          <energyFlowing>0.0</energyFlowing>"+"\n");
		appEFM.append("          <type>Router</type>"+"\n");
		appEFM.append("          <path>/gifs/router.png</path>"+"\n");
		appEFM.append("          <name>Router</name>"+"\n");
		appEFM.append("          <working>true</working>"+"\n");
		appEFM.append("          <exergyCorrection>0.0</exergyCorrection>"+"\n");
		appEFM.append("          <calorificPower>0.0</calorificPower>"+"\n");
		appEFM.append("          <maxPowerConsumption>0.0</maxPowerConsumption>"+"\n");
		appEFM.append("          <thermalEnergyIn>0.0</thermalEnergyIn>"+"\n");
		appEFM.append("          <thermalEnergyOut>0.0</thermalEnergyOut>"+"\n");
		appEFM.append("          <chilledWaterTemp>0.0</chilledWaterTemp>"+"\n");
		appEFM.append("          <waterTempCoolingTower>0.0</waterTempCoolingTower>"+"\n");
		appEFM.append("          <roomTemperature>0.0</roomTemperature>"+"\n");
		appEFM.append("          <coldWater>0.0</coldWater>"+"\n");
		appEFM.append("          <temperatureHotWaterFromChiller>0.0</temperatureHotWaterFromChiller>"+"\n");
		appEFM.append("          <environmentTemperature>0.0</environmentTemperature>"+"\n");
		appEFM.append("          <AC>0.0</AC>"+"\n");
		appEFM.append("          <visited>false</visited>"+"\n");
		appEFM.append("          <fluxoPaiNoAtual>0.0</fluxoPaiNoAtual>"+"\n");
		appEFM.append("          <custo>0.0</custo>"+"\n");
		appEFM.append("          <multiplicaEficienciasAnteriores>0.0</multiplicaEficienciasAnteriores>"+"\n");
		appEFM.append("        </org.obnotec.tools.efm.entities.EfmComponent>"+"\n");
		appEFM.append("        <org.obnotec.tools.efm.entities.EfmComponent>"+"\n");
		// Position 17, Chiller, referenced as [17]. It is the first of the six COOLING components,
		// which fill positions 17 to 22.
		appEFM.append("          <model>COOLING</model>"+"\n");
		appEFM.append("          <energyInput>0.0</energyInput>"+"\n");
		appEFM.append("          <energyOutput>0.0</energyOutput>"+"\n");
		appEFM.append("          <ccu>0.0</ccu>"+"\n");
		appEFM.append("          <retailPrice>5300.0</retailPrice>"+"\n");
		appEFM.append("          <maximumEnergyCapacity>15.0</maximumEnergyCapacity>"+"\n");
		appEFM.append("          <energeticEfficiency>4.0</energeticEfficiency>"+"\n");
		appEFM.append("          <demandedEnergy>0.0</demandedEnergy>"+"\n");
		appEFM.append("          <embeddedEnergy>4.5209</embeddedEnergy>"+"\n");
		appEFM.append("          <energyFlowing>0.0</energyFlowing>"+"\n");
		appEFM.append("          <type>Chiller</type>"+"\n");
		appEFM.append("          <path>/gifs/chiller.png</path>"+"\n");
		appEFM.append("          <name>Chiller</name>"+"\n");
		appEFM.append("          <working>true</working>"+"\n");
		appEFM.append("          <exergyCorrection>0.0</exergyCorrection>"+"\n");
		appEFM.append("          <calorificPower>0.0</calorificPower>"+"\n");
		appEFM.append("          <maxPowerConsumption>0.0</maxPowerConsumption>"+"\n");
		appEFM.append("          <thermalEnergyIn>0.0</thermalEnergyIn>"+"\n");
		appEFM.append("          <thermalEnergyOut>0.0</thermalEnergyOut>"+"\n");
		// Only COOLING components set temperature fields, and each type fills a different subset.
		// Chiller types use chilledWaterTemp and waterTempCoolingTower, C_Tower types use
		// temperatureHotWaterFromChiller and environmentTemperature, and CRAC types use
		// roomTemperature and coldWater.
		appEFM.append("          <chilledWaterTemp>7.0</chilledWaterTemp>"+"\n");
		appEFM.append("          <waterTempCoolingTower>35.0</waterTempCoolingTower>"+"\n");
		appEFM.append("          <roomTemperature>0.0</roomTemperature>"+"\n");
		appEFM.append("          <coldWater>0.0</coldWater>"+"\n");
		appEFM.append("          <temperatureHotWaterFromChiller>0.0</temperatureHotWaterFromChiller>"+"\n");
		appEFM.append("          <environmentTemperature>0.0</environmentTemperature>"+"\n");
		appEFM.append("          <AC>0.0</AC>"+"\n");
		appEFM.append("          <visited>false</visited>"+"\n");
		appEFM.append("          <fluxoPaiNoAtual>0.0</fluxoPaiNoAtual>"+"\n");
		appEFM.append("          <custo>0.0</custo>"+"\n");
		appEFM.append("          <multiplicaEficienciasAnteriores>0.0</multiplicaEficienciasAnteriores>"+"\n");
		appEFM.append("        </org.obnotec.tools.efm.entities.EfmComponent>"+"\n");
		appEFM.append("        <org.obnotec.tools.efm.entities.EfmComponent>"+"\n");
		// Position 18, Chiller_C, referenced as [18]. It keeps Chiller's temperatures and 4.0
		// efficiency, with a larger price, capacity and embeddedEnergy.
		appEFM.append("          <model>COOLING</model>"+"\n");
		appEFM.append("          <energyInput>0.0</energyInput>"+"\n");
		appEFM.append("          <energyOutput>0.0</energyOutput>"+"\n");
		appEFM.append("          <ccu>0.0</ccu>"+"\n");
		appEFM.append("          <retailPrice>40000.0</retailPrice>"+"\n");
		appEFM.append("          <maximumEnergyCapacity>250.0</maximumEnergyCapacity>"+"\n");
		appEFM.append("          <energeticEfficiency>4.0</energeticEfficiency>"+"\n");
		appEFM.append("          <demandedEnergy>0.0</demandedEnergy>"+"\n");
		appEFM.append("          <embeddedEnergy>34.12</embeddedEnergy>"+"\n");
		appEFM.append("          <energyFlowing>0.0</energyFlowing>"+"\n");
		appEFM.append("          <type>Chiller_C</type>"+"\n");
		appEFM.append("          <path>/gifs/chiller.png</path>"+"\n");
		appEFM.append("          <name>Chiller_C</name>"+"\n");
		appEFM.append("          <working>true</working>"+"\n");
		appEFM.append("          <exergyCorrection>0.0</exergyCorrection>"+"\n");
		appEFM.append("          <calorificPower>0.0</calorificPower>"+"\n");
		appEFM.append("          <maxPowerConsumption>0.0</maxPowerConsumption>"+"\n");
		appEFM.append("          <thermalEnergyIn>0.0</thermalEnergyIn>"+"\n");
		appEFM.append("          <thermalEnergyOut>0.0</thermalEnergyOut>"+"\n");
		appEFM.append("          <chilledWaterTemp>7.0</chilledWaterTemp>"+"\n");
		appEFM.append("          <waterTempCoolingTower>35.0</waterTempCoolingTower>"+"\n");
		appEFM.append("          <roomTemperature>0.0</roomTemperature>"+"\n");
		appEFM.append("          <coldWater>0.0</coldWater>"+"\n");
		appEFM.append("          <temperatureHotWaterFromChiller>0.0</temperatureHotWaterFromChiller>"+"\n");
		appEFM.append("          <environmentTemperature>0.0</environmentTemperature>"+"\n");
		appEFM.append("          <AC>0.0</AC>"+"\n");
		appEFM.append("          <visited>false</visited>"+"\n");
		appEFM.append("          <fluxoPaiNoAtual>0.0</fluxoPaiNoAtual>"+"\n");
		appEFM.append("          <custo>0.0</custo>"+"\n");
		appEFM.append("          <multiplicaEficienciasAnteriores>0.0</multiplicaEficienciasAnteriores>"+"\n");
		appEFM.append("        </org.obnotec.tools.efm.entities.EfmComponent>"+"\n");
		appEFM.append("        <org.obnotec.tools.efm.entities.EfmComponent>"+"\n");
		// Position 19, referenced as [19] by the map entry keyed C_Tower.
		appEFM.append("          <model>COOLING</model>"+"\n");
		appEFM.append("          <energyInput>0.0</energyInput>"+"\n");
		appEFM.append("          <energyOutput>0.0</energyOutput>"+"\n");
		appEFM.append("          <ccu>0.0</ccu>"+"\n");
		appEFM.append("          <retailPrice>1500.0</retailPrice>"+"\n");
		appEFM.append("          <maximumEnergyCapacity>20.0</maximumEnergyCapacity>"+"\n");
		// Both cooling tower components carry 0.0 efficiency and 3.0 maxPowerConsumption.
		appEFM.append("          <energeticEfficiency>0.0</energeticEfficiency>"+"\n");
		appEFM.append("          <demandedEnergy>0.0</demandedEnergy>"+"\n");
		appEFM.append("          <embeddedEnergy>1.2795</embeddedEnergy>"+"\n");
		appEFM.append("          <energyFlowing>0.0</energyFlowing>"+"\n");
		appEFM.append("          <type>C_Tower </type>"+"\n");
		appEFM.append("          <path>/gifs/coolingtower.png</path>"+"\n");
		appEFM.append("          <name>C_Tower </name>"+"\n");
		appEFM.append("          <working>true</working>"+"\n");
		appEFM.append("          <exergyCorrection>0.0</exergyCorrection>"+"\n");
		appEFM.append("          <calorificPower>0.0</calorificPower>"+"\n");
		appEFM.append("          <maxPowerConsumption>3.0</maxPowerConsumption>"+"\n");
		appEFM.append("          <thermalEnergyIn>0.0</thermalEnergyIn>"+"\n");
		appEFM.append("          <thermalEnergyOut>0.0</thermalEnergyOut>"+"\n");
		appEFM.append("          <chilledWaterTemp>0.0</chilledWaterTemp>"+"\n");
		appEFM.append("          <waterTempCoolingTower>0.0</waterTempCoolingTower>"+"\n");
		appEFM.append("          <roomTemperature>0.0</roomTemperature>"+"\n");
		appEFM.append("          <coldWater>0.0</coldWater>"+"\n");
		// The 35.0 here equals the waterTempCoolingTower value carried by both chiller entries.
		appEFM.append("          <temperatureHotWaterFromChiller>35.0</temperatureHotWaterFromChiller>"+"\n");
		appEFM.append("          <environmentTemperature>25.0</environmentTemperature>"+"\n");
		appEFM.append("          <AC>0.0</AC>"+"\n");
		appEFM.append("          <visited>false</visited>"+"\n");
		appEFM.append("          <fluxoPaiNoAtual>0.0</fluxoPaiNoAtual>"+"\n");
		appEFM.append("          <custo>0.0</custo>"+"\n");
		appEFM.append("          <multiplicaEficienciasAnteriores>0.0</multiplicaEficienciasAnteriores>"+"\n");
		appEFM.append("        </org.obnotec.tools.efm.entities.EfmComponent>"+"\n");
		appEFM.append("        <org.obnotec.tools.efm.entities.EfmComponent>"+"\n");
		// Position 20, C_Tower_C, referenced as [20]. It has the same temperatures as position 19,
		// with a capacity of 250.0.
		appEFM.append("          <model>COOLING</model>"+"\n");
		appEFM.append("          <energyInput>0.0</energyInput>"+"\n");
		appEFM.append("          <energyOutput>0.0</energyOutput>"+"\n");
		appEFM.append("          <ccu>0.0</ccu>"+"\n");
		appEFM.append("          <retailPrice>9000.0</retailPrice>"+"\n");
		appEFM.append("          <maximumEnergyCapacity>250.0</maximumEnergyCapacity>"+"\n");
		appEFM.append("          <energeticEfficiency>0.0</energeticEfficiency>"+"\n");
		appEFM.append("          <demandedEnergy>0.0</demandedEnergy>"+"\n");
		appEFM.append("          <embeddedEnergy>7.6777</embeddedEnergy>"+"\n");
		appEFM.append("          <energyFlowing>0.0</energyFlowing>"+"\n");
		appEFM.append("          <type>C_Tower_C</type>"+"\n");
		appEFM.append("          <path>/gifs/coolingtower.png</path>"+"\n");
		appEFM.append("          <name>C_Tower_C</name>"+"\n");
		appEFM.append("          <working>true</working>"+"\n");
		appEFM.append("          <exergyCorrection>0.0</exergyCorrection>"+"\n");
		appEFM.append("          <calorificPower>0.0</calorificPower>"+"\n");
		appEFM.append("          <maxPowerConsumption>3.0</maxPowerConsumption>"+"\n");
		appEFM.append("          <thermalEnergyIn>0.0</thermalEnergyIn>"+"\n");
		appEFM.append("          <thermalEnergyOut>0.0</thermalEnergyOut>"+"\n");
		appEFM.append("          <chilledWaterTemp>0.0</chilledWaterTemp>"+"\n");
		appEFM.append("          <waterTempCoolingTower>0.0</waterTempCoolingTower>"+"\n");
		appEFM.append("          <roomTemperature>0.0</roomTemperature>"+"\n");
		appEFM.append("          <coldWater>0.0</coldWater>"+"\n");
		appEFM.append("          <temperatureHotWaterFromChiller>35.0</temperatureHotWaterFromChiller>"+"\n");
		appEFM.append("          <environmentTemperature>25.0</environmentTemperature>"+"\n");
		appEFM.append("          <AC>0.0</AC>"+"\n");
		appEFM.append("          <visited>false</visited>"+"\n");
		appEFM.append("          <fluxoPaiNoAtual>0.0</fluxoPaiNoAtual>"+"\n");
		appEFM.append("          <custo>0.0</custo>"+"\n");
		appEFM.append("          <multiplicaEficienciasAnteriores>0.0</multiplicaEficienciasAnteriores>"+"\n");
		appEFM.append("        </org.obnotec.tools.efm.entities.EfmComponent>"+"\n");
		appEFM.append("        <org.obnotec.tools.efm.entities.EfmComponent>"+"\n");
		// Position 21, CRAC, referenced as [21]. Its 98.0 efficiency follows the 0.0 of the two
		// towers.
		appEFM.append("          <model>COOLING</model>"+"\n");
		appEFM.append("          <energyInput>0.0</energyInput>"+"\n");
		appEFM.append("          <energyOutput>0.0</energyOutput>"+"\n");
		appEFM.append("          <ccu>0.0</ccu>"+"\n");
		appEFM.append("          <retailPrice>3200.0</retailPrice>"+"\n");
		appEFM.append("          <maximumEnergyCapacity>20.0</maximumEnergyCapacity>"+"\n");
		appEFM.append("          <energeticEfficiency>98.0</energeticEfficiency>"+"\n");
		appEFM.append("          <demandedEnergy>0.0</demandedEnergy>"+"\n");
		appEFM.append("          <embeddedEnergy>2.7296</embeddedEnergy>"+"\n");
		appEFM.append("          <energyFlowing>0.0</energyFlowing>"+"\n");
		appEFM.append("          <type>CRAC</type>"+"\n");
		appEFM.append("          <path>/gifs/crac.png</path>"+"\n");
		appEFM.append("          <name>CRAC</name>"+"\n");
		appEFM.append("          <working>true</working>"+"\n");
		appEFM.append("          <exergyCorrection>0.0</exergyCorrection>"+"\n");
		appEFM.append("          <calorificPower>0.0</calorificPower>"+"\n");
		// The two CRAC entries also carry a maxPowerConsumption of 3.0, like the towers, while the
		// two chillers leave it at 0.0.
		appEFM.append("          <maxPowerConsumption>3.0</maxPowerConsumption>"+"\n");
		appEFM.append("          <thermalEnergyIn>0.0</thermalEnergyIn>"+"\n");
		appEFM.append("          <thermalEnergyOut>0.0</thermalEnergyOut>"+"\n");
		appEFM.append("          <chilledWaterTemp>0.0</chilledWaterTemp>"+"\n");
		appEFM.append("          <waterTempCoolingTower>0.0</waterTempCoolingTower>"+"\n");
		appEFM.append("          <roomTemperature>20.0</roomTemperature>"+"\n");
		// The coldWater value of 7.0 equals the chilledWaterTemp value carried by both chiller
		// entries.
		appEFM.append("          <coldWater>7.0</coldWater>"+"\n");
		appEFM.append("          <temperatureHotWaterFromChiller>0.0</temperatureHotWaterFromChiller>"+"\n");
		appEFM.append("          <environmentTemperature>0.0</environmentTemperature>"+"\n");
		appEFM.append("          <AC>0.0</AC>"+"\n");
		appEFM.append("          <visited>false</visited>"+"\n");
		appEFM.append("          <fluxoPaiNoAtual>0.0</fluxoPaiNoAtual>"+"\n");
		appEFM.append("          <custo>0.0</custo>"+"\n");
		appEFM.append("          <multiplicaEficienciasAnteriores>0.0</multiplicaEficienciasAnteriores>"+"\n");
		appEFM.append("        </org.obnotec.tools.efm.entities.EfmComponent>"+"\n");
		appEFM.append("        <org.obnotec.tools.efm.entities.EfmComponent>"+"\n");
		// Position 22, CRAC_30t, referenced as [22], the last item. A component appended after it
		// would become [23] and would have no map entry unless one is added below.
		appEFM.append("          <model>COOLING</model>"+"\n");
		appEFM.append("          <energyInput>0.0</energyInput>"+"\n");
		appEFM.append("          <energyOutput>0.0</energyOutput>"+"\n");
		appEFM.append("          <ccu>0.0</ccu>"+"\n");
		appEFM.append("          <retailPrice>30000.0</retailPrice>"+"\n");
		appEFM.append("          <maximumEnergyCapacity>300.0</maximumEnergyCapacity>"+"\n");
		appEFM.append("          <energeticEfficiency>98.0</energeticEfficiency>"+"\n");
		appEFM.append("          <demandedEnergy>0.0</demandedEnergy>"+"\n");
		appEFM.append("          <embeddedEnergy>25.59</embeddedEnergy>"+"\n");
		appEFM.append("          <energyFlowing>0.0</energyFlowing>"+"\n");
		appEFM.append("          <type>CRAC_30t</type>"+"\n");
		appEFM.append("          <path>/gifs/crac.png</path>"+"\n");
		appEFM.append("          <name>CRAC_30t</name>"+"\n");
		appEFM.append("          <working>true</working>"+"\n");
		appEFM.append("          <exergyCorrection>0.0</exergyCorrection>"+"\n");
		appEFM.append("          <calorificPower>0.0</calorificPower>"+"\n");
		appEFM.append("          <maxPowerConsumption>3.0</maxPowerConsumption>"+"\n");
		appEFM.append("          <thermalEnergyIn>0.0</thermalEnergyIn>"+"\n");
		appEFM.append("          <thermalEnergyOut>0.0</thermalEnergyOut>"+"\n");
		appEFM.append("          <chilledWaterTemp>0.0</chilledWaterTemp>"+"\n");
		appEFM.append("          <waterTempCoolingTower>0.0</waterTempCoolingTower>"+"\n");
		appEFM.append("          <roomTemperature>20.0</roomTemperature>"+"\n");
		appEFM.append("          <coldWater>7.0</coldWater>"+"\n");
		appEFM.append("          <temperatureHotWaterFromChiller>0.0</temperatureHotWaterFromChiller>"+"\n");
		appEFM.append("          <environmentTemperature>0.0</environmentTemperature>"+"\n");
		appEFM.append("          <AC>0.0</AC>"+"\n");
		appEFM.append("          <visited>false</visited>"+"\n");
		appEFM.append("          <fluxoPaiNoAtual>0.0</fluxoPaiNoAtual>"+"\n");
		appEFM.append("          <custo>0.0</custo>"+"\n");
		appEFM.append("          <multiplicaEficienciasAnteriores>0.0</multiplicaEficienciasAnteriores>"+"\n");
		appEFM.append("        </org.obnotec.tools.efm.entities.EfmComponent>"+"\n");
		appEFM.append("      </components>"+"\n");
		// The map holds one entry per component, 22 in all. Each entry points back by reference to
		// a component already written above instead of repeating its fields.
		appEFM.append("      <map>"+"\n");
		// Each entry holds a key string followed by the component it maps to, the layout XStream
		// writes for a map entry.
		appEFM.append("        <entry>"+"\n");
		// Entries are not ordered by position or by name: ATS at [7] comes first and ACSource at
		// [2] comes last.
		appEFM.append("          <string>ATS</string>"+"\n");
		// Each reference is an XStream relative path that starts at this element. The three ".."
		// steps climb to entry, then map, then efmComponentSet, and the path then goes down into
		// components. The bracketed number is the 1-based position among the EfmComponent siblings
		// there, so [7] is the seventh component, ATS. Inserting, removing or reordering a
		// component in the list above shifts these positions, and every entry in this map must
		// then be renumbered to match.
		appEFM.append("          <org.obnotec.tools.efm.entities.EfmComponent reference=\"../../../components/org.obnotec.tools.efm.entities.EfmComponent[7]\"/>"+"\n");
		appEFM.append("        </entry>"+"\n");
		appEFM.append("        <entry>"+"\n");
		appEFM.append("          <string>JunctionBox</string>"+"\n");
		appEFM.append("          <org.obnotec.tools.efm.entities.EfmComponent reference=\"../../../components/org.obnotec.tools.efm.entities.EfmComponent[10]\"/>"+"\n");
		appEFM.append("        </entry>"+"\n");
		appEFM.append("        <entry>"+"\n");
		appEFM.append("          <string>PowerStrip</string>"+"\n");
		appEFM.append("          <org.obnotec.tools.efm.entities.EfmComponent reference=\"../../../components/org.obnotec.tools.efm.entities.EfmComponent[9]\"/>"+"\n");
		appEFM.append("        </entry>"+"\n");
		appEFM.append("        <entry>"+"\n");
		appEFM.append("          <string>Chiller</string>"+"\n");
		// Chiller resolves to [17], the first COOLING component.
		appEFM.append("          <org.obnotec.tools.efm.entities.EfmComponent reference=\"../../../components/org.obnotec.tools.efm.entities.EfmComponent[17]\"/>"+"\n");
		appEFM.append("        </entry>"+"\n");
		appEFM.append("        <entry>"+"\n");
		appEFM.append("          <string>Server</string>"+"\n");
		appEFM.append("          <org.obnotec.tools.efm.entities.EfmComponent reference=\"../../../components/org.obnotec.tools.efm.entities.EfmComponent[14]\"/>"+"\n");
		appEFM.append("        </entry>"+"\n");
		appEFM.append("        <entry>"+"\n");
		appEFM.append("          <string>UPS_5kVA</string>"+"\n");
		appEFM.append("          <org.obnotec.tools.efm.entities.EfmComponent reference=\"../../../components/org.obnotec.tools.efm.entities.EfmComponent[3]\"/>"+"\n");
		appEFM.append("        </entry>"+"\n");
		appEFM.append("        <entry>"+"\n");
		appEFM.append("          <string>GeneratorGroup</string>"+"\n");
		appEFM.append("          <org.obnotec.tools.efm.entities.EfmComponent reference=\"../../../components/org.obnotec.tools.efm.entities.EfmComponent[12]\"/>"+"\n");
		appEFM.append("        </entry>"+"\n");
		appEFM.append("        <entry>"+"\n");
		appEFM.append("          <string>Subpanel</string>"+"\n");
		appEFM.append("          <org.obnotec.tools.efm.entities.EfmComponent reference=\"../../../components/org.obnotec.tools.efm.entities.EfmComponent[8]\"/>"+"\n");
		appEFM.append("        </entry>"+"\n");
		appEFM.append("        <entry>"+"\n");
		appEFM.append("          <string>Router</string>"+"\n");
		appEFM.append("          <org.obnotec.tools.efm.entities.EfmComponent reference=\"../../../components/org.obnotec.tools.efm.entities.EfmComponent[16]\"/>"+"\n");
		appEFM.append("        </entry>"+"\n");
		appEFM.append("        <entry>"+"\n");
		appEFM.append("          <string>Chiller_C</string>"+"\n");
		appEFM.append("          <org.obnotec.tools.efm.entities.EfmComponent reference=\"../../../components/org.obnotec.tools.efm.entities.EfmComponent[18]\"/>"+"\n");
		appEFM.append("        </entry>"+"\n");
		appEFM.append("        <entry>"+"\n");
		appEFM.append("          <string>SDTransformer</string>"+"\n");
		appEFM.append("          <org.obnotec.tools.efm.entities.EfmComponent reference=\"../../../components/org.obnotec.tools.efm.entities.EfmComponent[5]\"/>"+"\n");
		appEFM.append("        </entry>"+"\n");
		appEFM.append("        <entry>"+"\n");
		appEFM.append("          <string>CRAC</string>"+"\n");
		// CRAC resolves to [21], and CRAC_30t, further down, resolves to [22].
		appEFM.append("          <org.obnotec.tools.efm.entities.EfmComponent reference=\"../../../components/org.obnotec.tools.efm.entities.EfmComponent[21]\"/>"+"\n");
		appEFM.append("        </entry>"+"\n");
		appEFM.append("        <entry>"+"\n");
		appEFM.append("          <string>PowerStrip10s</string>"+"\n");
		appEFM.append("          <org.obnotec.tools.efm.entities.EfmComponent reference=\"../../../components/org.obnotec.tools.efm.entities.EfmComponent[11]\"/>"+"\n");
		appEFM.append("        </entry>"+"\n");
		appEFM.append("        <entry>"+"\n");
		appEFM.append("          <string>STS</string>"+"\n");
		appEFM.append("          <org.obnotec.tools.efm.entities.EfmComponent reference=\"../../../components/org.obnotec.tools.efm.entities.EfmComponent[6]\"/>"+"\n");
		appEFM.append("        </entry>"+"\n");
		appEFM.append("        <entry>"+"\n");
		appEFM.append("          <string>Switch</string>"+"\n");
		appEFM.append("          <org.obnotec.tools.efm.entities.EfmComponent reference=\"../../../components/org.obnotec.tools.efm.entities.EfmComponent[15]\"/>"+"\n");
		appEFM.append("        </entry>"+"\n");
		appEFM.append("        <entry>"+"\n");
		appEFM.append("          <string>PowerComponent</string>"+"\n");
		// A path with no index selects the first sibling, PowerComponent. XStream writes the first
		// position without "[1]".
		appEFM.append("          <org.obnotec.tools.efm.entities.EfmComponent reference=\"../../../components/org.obnotec.tools.efm.entities.EfmComponent\"/>"+"\n");
		appEFM.append("        </entry>"+"\n");
		appEFM.append("        <entry>"+"\n");
		appEFM.append("          <string>UPS_250kVA</string>"+"\n");
		appEFM.append("          <org.obnotec.tools.efm.entities.EfmComponent reference=\"../../../components/org.obnotec.tools.efm.entities.EfmComponent[4]\"/>"+"\n");
		appEFM.append("        </entry>"+"\n");
		appEFM.append("        <entry>"+"\n");
		appEFM.append("          <string>C_Tower_C</string>"+"\n");
		// C_Tower_C at [20] is listed before C_Tower at [19]. The bracketed position, not the
		// order in the map, decides which component each key gets.
		appEFM.append("          <org.obnotec.tools.efm.entities.EfmComponent reference=\"../../../components/org.obnotec.tools.efm.entities.EfmComponent[20]\"/>"+"\n");
		appEFM.append("        </entry>"+"\n");
		appEFM.append("        <entry>"+"\n");
		appEFM.append("          <string>C_Tower</string>"+"\n");
		appEFM.append("          <org.obnotec.tools.efm.entities.EfmComponent reference=\"../../../components/org.obnotec.tools.efm.entities.EfmComponent[19]\"/>"+"\n");
		appEFM.append("        </entry>"+"\n");
		appEFM.append("        <entry>"+"\n");
		appEFM.append("          <string>GeneratorGroup500</string>"+"\n");
		appEFM.append("          <org.obnotec.tools.efm.entities.EfmComponent reference=\"../../../components/org.obnotec.tools.efm.entities.EfmComponent[13]\"/>"+"\n");
		appEFM.append("        </entry>"+"\n");
		appEFM.append("        <entry>"+"\n");
		appEFM.append("          <string>CRAC_30t</string>"+"\n");
		appEFM.append("          <org.obnotec.tools.efm.entities.EfmComponent reference=\"../../../components/org.obnotec.tools.efm.entities.EfmComponent[22]\"/>"+"\n");
		appEFM.append("        </entry>"+"\n");
		appEFM.append("        <entry>"+"\n");
		appEFM.append("          <string>ACSource</string>"+"\n");
		appEFM.append("          <org.obnotec.tools.efm.entities.EfmComponent reference=\"../../../components/org.obnotec.tools.efm.entities.EfmComponent[2]\"/>"+"\n");
		appEFM.append("        </entry>"+"\n");
		// Each of the 22 components appears exactly once in the map. Positions 2 to 22 each appear
		// in one bracketed index, and the unindexed reference covers position 1.
		appEFM.append("      </map>"+"\n");
		// The set records "EFMcomponents.xml" as its file name.
		appEFM.append("      <fileName>EFMcomponents.xml</fileName>"+"\n");
		// efmComponentSet closes at four spaces, after the fileName element that ends it.
		appEFM.append("    </efmComponentSet>"+"\n");
		// Like the other templates, the last line has no trailing newline. The line separator that
		// followed the replaced placeholder ends it.
		appEFM.append("  </appEFM>");
	}
}
