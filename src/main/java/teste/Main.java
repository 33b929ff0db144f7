/*
 * Holds a sample SPN model script and a loader that rebuilds a ProjectDesdac from an XML file with
 * XStream. The entry point uses neither; it only prints the millisecond value of a Date built from
 * deprecated year, month and day fields. Each load builds its own XStream, so calls share no
 * state.
 */
package teste;

import com.elteren.entities.ProjectDesdac;
import com.thoughtworks.xstream.XStream;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Date;

public class Main {
	/**
	 * Only t0_inputs starts with a token, so process_t0 is the sole transition enabled at first.
	 * Each send transition, with delay 1.0, moves a token from an output place into the next
	 * process's input place, and process_t6 has no outputs, so the tokens it consumes leave the
	 * net.
	 */
	private static String SCRIPT = "SPN Model{\n" +
		"\n" +
		"	place output_fromt0_to_t1;\n" +
		"	place output_fromt0_to_t4;\n" +
		"	place output_fromt1_to_t5;\n" +
		"	place output_fromt2_to_t5;\n" +
		"	place output_fromt3_to_t5;\n" +
		"	place output_fromt3_to_t6;\n" +
		"	place t0_inputs( tokens= 1 );\n" +
		"	place t1_inputs;\n" +
		"	place t2_control;\n" +
		"	place t2_inputs;\n" +
		"	place t3_control;\n" +
		"	place t3_inputs;\n" +
		"	place t4_inputs;\n" +
		"	place t5_control;\n" +
		"	place t5_inputs;\n" +
		"	place t6_control;\n" +
		"	place t6_inputs;\n" +
		"\n" +
		"\n" +
		"	timedTransition process_t0(\n" +
		"		inputs = [t0_inputs],\n" +
		"		outputs = [output_fromt0_to_t4, output_fromt0_to_t1, t2_inputs, t3_inputs, t3_control],\n" +
		"		delay = ( type = \"Deterministic\", parameters = ( Value = 11.0 ) )\n" +
		"	);\n" +
		"\n" +
		"	timedTransition process_t1(\n" +
		"		inputs = [t1_inputs],\n" +
		"		outputs = [output_fromt1_to_t5],\n" +
		"		delay = ( type = \"Deterministic\", parameters = ( Value = 12.0 ) )\n" +
		"	);\n" +
		"\n" +
		"	timedTransition process_t2(\n" +
		"		inputs = [t2_inputs, t2_control],\n" +
		"		outputs = [output_fromt2_to_t5],\n" +
		"		delay = ( type = \"Deterministic\", parameters = ( Value = 12.0 ) )\n" +
		"	);\n" +
		"\n" +
		"	timedTransition process_t3(\n" +
		"		inputs = [t3_inputs, t3_control],\n" +
		"		outputs = [output_fromt3_to_t5, output_fromt3_to_t6, t2_control],\n" +
		"		delay = ( type = \"Deterministic\", parameters = ( Value = 13.0 ) )\n" +
		"	);\n" +
		"\n" +
		"	timedTransition process_t4(\n" +
		"		inputs = [t4_inputs],\n" +
		"		outputs = [t6_inputs, t5_control],\n" +
		"		delay = ( type = \"Deterministic\", parameters = ( Value = 15.0 ) )\n" +
		"	);\n" +
		"\n" +
		"	timedTransition process_t5(\n" +
		"		inputs = [t5_inputs, t5_control],\n" +
		"		outputs = [t6_control(3)],\n" +
		"		delay = ( type = \"Deterministic\", parameters = ( Value = 9.0 ) )\n" +
		"	);\n" +
		"\n" +
		"	timedTransition process_t6(\n" +
		"		inputs = [t6_inputs, t6_control],\n" +
		"		delay = ( type = \"Deterministic\", parameters = ( Value = 13.0 ) )\n" +
		"	);\n" +
		"\n" +
		"	timedTransition send_from_t0_to_t1(\n" +
		"		inputs = [output_fromt0_to_t1],\n" +
		"		outputs = [t1_inputs],\n" +
		"		delay = 1.0\n" +
		"	);\n" +
		"\n" +
		"	timedTransition send_from_t0_to_t4(\n" +
		"		inputs = [output_fromt0_to_t4],\n" +
		"		outputs = [t4_inputs],\n" +
		"		delay = 1.0\n" +
		"	);\n" +
		"\n" +
		"	timedTransition send_from_t1_to_t5(\n" +
		"		inputs = [output_fromt1_to_t5],\n" +
		"		outputs = [t5_inputs],\n" +
		"		delay = 1.0\n" +
		"	);\n" +
		"\n" +
		"	timedTransition send_from_t2_to_t5(\n" +
		"		inputs = [output_fromt2_to_t5],\n" +
		"		outputs = [t5_inputs],\n" +
		"		delay = 1.0\n" +
		"	);\n" +
		"\n" +
		"	timedTransition send_from_t3_to_t5(\n" +
		"		inputs = [output_fromt3_to_t5],\n" +
		"		outputs = [t5_inputs],\n" +
		"		delay = 1.0\n" +
		"	);\n" +
		"\n" +
		"	timedTransition send_from_t3_to_t6(\n" +
		"		inputs = [output_fromt3_to_t6],\n" +
		"		outputs = [t6_inputs],\n" +
		"		delay = 1.0\n" +
		"	);\n" +
		"\n" +
		"}\n" +
		"\n" +
		"main {\n" +
		"}";

	public static void main(String[] args) throws Exception {
		// The year counts from 1900 and the month from 0, while day 0 rolls back to the previous
		// month's last day, giving the day before the epoch in local time.
		Date dt = new Date(70,0,0);
		// Under a UTC default zone this prints -86400000; other zones shift it by their offset.
		System.out.println(dt.getTime());
	}

	/**
	 * A missing file throws FileNotFoundException before parsing starts; a root element of another
	 * type fails the cast with ClassCastException.
	 */
	public static ProjectDesdac restoreProject(File file) throws FileNotFoundException {
		ProjectDesdac projectDesdacTemp = null;
		XStream xs = new XStream();
		XStream.setupDefaultSecurity(xs);
		// The ".**" wildcard permits every class in ProjectDesdac's package and its subpackages,
		// so the default security refuses entity types outside that tree.
		xs.allowTypesByWildcard(new String[] { ProjectDesdac.class.getPackage().getName() + ".**" });
		xs.autodetectAnnotations(true);
		FileInputStream fis = new FileInputStream(file);
		try {
			projectDesdacTemp = (ProjectDesdac) xs.fromXML(fis);
		} finally {
			// Closing in finally releases the stream even when parsing throws; an IOException on
			// close is dropped so it cannot replace the result or the parse error.
			try {
				fis.close();
			} catch (IOException e) {
			}
		}
		return projectDesdacTemp;
	}
}
