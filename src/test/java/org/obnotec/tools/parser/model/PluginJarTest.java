/*
 * Compiles a one-method function class while the test runs and packs it into plugins/plug.jar. A
 * plugins.xml naming that jar and its package is written next to it. Script then runs in a
 * separate JVM from the temporary folder, so the script can call the function by its annotated
 * name twice.
 */
package org.obnotec.tools.parser.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.tools.ToolProvider;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The interpreter is started in a working folder of its own, as plugins.xml and plugins/ are
 * found from the current directory; the plugin jar is not on its class path.
 */
class PluginJarTest {

	@Test
	void aFunctionFromAPluginJarRunsInAScript(@TempDir Path dir) throws Exception {
		// The test's own class path serves both to compile the plugin against Function and
		// AbstractFunction and to start the child JVM.
		String cp = System.getProperty("java.class.path");
		Path src = dir.resolve("src/plug/TwiceFunction.java");
		Files.createDirectories(src.getParent());
		Files.writeString(src, "package plug;\n"
				+ "@org.obnotec.tools.parser.model.Function(name = \"twice\")\n"
				+ "public class TwiceFunction extends org.obnotec.tools.parser.model.AbstractFunction {\n"
				+ "\tpublic double execute() { return 2 * getDoubleParameter(\"0\"); }\n}\n");
		// The javax.tools compiler returns 0 on success; getSystemJavaCompiler gives a compiler
		// only when running on a JDK.
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null,
				"-cp", cp, "-d", dir.resolve("classes").toString(), src.toString()));
		Files.createDirectories(dir.resolve("plugins"));
		// The jar tool comes from java.util.spi.ToolProvider; -C with "." packs the classes
		// folder's contents, so plug/TwiceFunction.class keeps its package path inside the jar.
		assertEquals(0, java.util.spi.ToolProvider.findFirst("jar").get().run(System.out, System.err,
				"cf", dir.resolve("plugins/plug.jar").toString(), "-C", dir.resolve("classes").toString(), "."));
		Files.writeString(dir.resolve("plugins.xml"),
				"<plugins><plugin><file>plug.jar</file><packages>plug</packages></plugin></plugins>");
		// twice(21) gives 2 * 21 = 42, printed as a double, hence the expected text "twice 42.0".
		Files.writeString(dir.resolve("s.mry"), "main {\n\tt = twice(21);\n\tprintln(\"twice \" .. t);\n}\n");

		// Runs Script's main from java.home's java on s.mry, with the temporary folder as working
		// directory; stderr is merged into stdout so any failure shows in the assertion message.
		Process p = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
				"-cp", cp, Script.class.getName(), "s.mry").directory(dir.toFile()).redirectErrorStream(true).start();
		// All output is read before waitFor, so a full pipe cannot stall the child.
		String out = new String(p.getInputStream().readAllBytes());
		p.waitFor();
		assertTrue(out.contains("twice 42.0"), out);
	}
}
