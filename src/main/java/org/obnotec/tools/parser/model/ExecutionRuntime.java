/*
 * Holds the shared state of script execution: models by id, each with its own variable subtable;
 * the table of function classes found by scanning packages; and samples, averages and the current
 * marking. runScript loads plugins when needed, records the script text and runs the script with
 * its main block. evaluateScript records and runs the script without the main block. Plugins are
 * listed in ./plugins.xml, where each entry names a jar under ./plugins (added to a chain of class
 * loaders) and the packages to scan through that chain for AbstractFunction subclasses. A function
 * found later under an existing name replaces the earlier class.
 */
package org.obnotec.tools.parser.model;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.input.SAXBuilder;
import org.reflections.Reflections;
import org.reflections.util.ConfigurationBuilder;

public class ExecutionRuntime {

    private final Map<String, Class> functions;
    private final Map<String, Model> models;
    private final VariableTable variableTable = new VariableTable();
    private boolean pluginsLoaded;
    // Each plugin jar gets a class loader of its own on top of this one; scans load through it.
    private ClassLoader pluginLoader = ExecutionRuntime.class.getClassLoader();
    private Script runningScript;

    public ExecutionRuntime() {
        models = new HashMap<String, Model>();
        functions = new HashMap<String, Class>();
        pluginsLoaded = false;
        variableTable.setValue("EXPANDING_PHASE_TYPE", 0);
    }

    public VariableTable getVariableTable() {
        return variableTable;
    }

    /**
     * Also creates the variable subtable that Model.getVariableTable reads for this id.
     */
    public void putModel(String id, Model model) {
        models.put(id, model);
        getVariableTable().newSubTable(id);
    }

    public boolean containsModel(String id) {
        return models.containsKey(id);
    }

    public Model getModel(String id) {
        return models.get(id);
    }

    public Class getFunction(String id) {
        return functions.get(id);
    }

    /**
     * Once pluginsLoaded is true, plugins are not loaded again. runningScript is what getScript
     * returns.
     */
    public void runScript(Script script) {
        if (!pluginsLoaded) {
            loadPlugins();
        }
        runningScript = script;
        addScriptText(script);
        script.setRunMainBlock(true);
        script.setRuntime(this);
        script.run();
    }

    /**
     * Skips plugin loading and leaves runningScript as it was.
     */
    public void evaluateScript(Script script) {
        addScriptText(script);
        script.setRunMainBlock(false);
        script.setRuntime(this);
        script.run();
    }

    /**
     * The built-in package is scanned first, so a plugin function with the same name overrides a
     * built-in one. pluginsLoaded is set only when plugins.xml exists, so without the file each
     * runScript scans the built-in package again.
     */
    private void loadPlugins() {
        loadPackage("org.obnotec.tools.parser.model.functions");
        //add dynamic load of functions
        SAXBuilder builder = new SAXBuilder();
        // These features stop the parser from fetching external entities and DTDs that the file
        // names.
        builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
        builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        File xmlFile = new File("./plugins.xml");
        if (xmlFile.exists() && !xmlFile.isDirectory()) {
            try {
                Document document = builder.build(xmlFile);
                Element rootNode = document.getRootElement();
                if (!rootNode.getName().equals("plugins")) {
                    throw new RuntimeException("Invalid plugin.xml file");
                }
                List<Element> list = rootNode.getChildren();
                // Each entry needs a "file" child. An error in any entry is caught below, and the
                // entries after it are not read.
                for (Element e : list) {
                    String file = e.getChild("file").getValue();
                    List<Element> packages = e.getChildren("packages");

                    // The jar is added before its packages are scanned, so the scan can see its
                    // classes.
                    loadJar(file);

                    for (Element p : packages) {
                        String packageName = p.getValue().trim();
                        loadPackage(packageName);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            pluginsLoaded = true;
        }
    }

    public void loadPackage(String pack) {
        // Reflections' output is silenced during the scan, and System.err is restored afterwards.
        java.io.PrintStream err = System.err;
        System.setErr(new java.io.PrintStream(new java.io.OutputStream() {

            @Override
            public void write(int b) throws IOException {
                //do nothing
            }
        }));
        Reflections reflections = new Reflections(new ConfigurationBuilder().forPackage(pack, pluginLoader).addClassLoaders(pluginLoader));
        Set<Class<? extends AbstractFunction>> allClasses = reflections.getSubTypesOf(AbstractFunction.class);
        System.setErr(err);
        Package.getPackage(pack);
        for (Class clazz : allClasses) {
            try {
                addClass(clazz);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Needs a no-argument constructor the runtime can reach. Classes whose name is null or blank
     * are not registered.
     */
    private void addClass(Class clazz) throws IllegalAccessException, InstantiationException {
        AbstractFunction af = (AbstractFunction) clazz.newInstance();
        String name = af.getName();
        if (name == null || name.trim().equals("")) {
            //bad function, skipping
        } else {
            functions.put(name, clazz);
        }
    }

    private void loadJar(String file) {
        try {
            File myfile = new File("./plugins/" + file);
            URL myJarFile = new URL("jar", "", "file:" + myfile.getAbsolutePath() + "!/");
            // The new loader is chained on top of the previous one, so later jars can see classes
            // from earlier ones.
            pluginLoader = URLClassLoader.newInstance(new URL[]{myJarFile}, pluginLoader);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void main(String[] args) {

        File f = new File("./models/trio/euca_ha.mry");
        Script s = new Script(f);
        ExecutionRuntime runtime = new ExecutionRuntime();

        runtime.runScript(s);
    }

    /**
     * Scripts with null text are not recorded.
     */
    private void addScriptText(Script script) {
        if (script.getText() != null) {
            scripts.add(script.getText());
        }
    }

    public Script getScript() {
        return runningScript;
    }

    /** The runtime that views use to evaluate the models they draw; one per program. */
    private static ExecutionRuntime sandbox;
    /** The marking #place expressions read: set while a net's state is being evaluated. */
    private Map<String, Integer> marking;
    /** Values collected by simulations and metrics, by "model.metric". */
    private final Map<String, Object> samples = new HashMap<String, Object>();
    /** Running averages of addAverage: sum and count by key. */
    private final Map<String, double[]> averages = new HashMap<String, double[]>();
    /** The texts of the scripts this runtime has run, in order. */
    private final List<String> scripts = new java.util.ArrayList<String>();
    private org.obnotec.tools.parser.model.spn.SPNSimulation simulation;
    private org.obnotec.tools.parser.model.opn.OPNSimulator opnSimulator;

    /**
     * Created lazily once; the method is synchronized so concurrent first callers share the same
     * instance.
     */
    public static synchronized ExecutionRuntime getSandbox() {
        if (sandbox == null) {
            sandbox = new ExecutionRuntime();
        }
        return sandbox;
    }

    public Map<String, Integer> getMarking() {
        return marking;
    }

    public void setMarking(Map<String, Integer> marking) {
        this.marking = marking;
    }

    public double getVariable(String id) {
        return getVariableTable().getValue(id);
    }

    public void setVariable(String id, double value) {
        getVariableTable().setValue(id, value);
    }

    public Map<String, Object> getSamples() {
        return samples;
    }

    /** Starts an average under key; its variable holds the mean of the values put since. */
    public void addNewAverage(String key) {
        averages.put(key, new double[2]);
        setVariable(key, 0);
    }

    /**
     * Keeps a running sum and count and publishes the mean as a variable. For example, values 2
     * then 4 give sum 6, count 2 and variable 3.
     */
    public void putAverageValue(String key, double value) {
        double[] sumCount = averages.get(key);
        if (sumCount == null) {
            throw new RuntimeException("Average not initialized: " + key);
        }
        sumCount[0] += value;
        sumCount[1]++;
        setVariable(key, sumCount[0] / sumCount[1]);
    }

    /**
     * Resets sums and counts but leaves the published variables at their last mean.
     */
    public void cleanAverageValues() {
        for (String key : averages.keySet()) {
            averages.put(key, new double[2]);
        }
    }

    public void setSimulation(org.obnotec.tools.parser.model.spn.SPNSimulation simulation) {
        this.simulation = simulation;
    }

    public org.obnotec.tools.parser.model.spn.SPNSimulation getSimulation() {
        return simulation;
    }

    public void setOpnSimulator(org.obnotec.tools.parser.model.opn.OPNSimulator opnSimulator) {
        this.opnSimulator = opnSimulator;
    }

    public void addModel(String id, Model model) {
        putModel(id, model);
    }

    public OPNModel getOPNModel(String id) {
        return (OPNModel) getModel(id);
    }

    /** The scripts run or evaluated here, so a copy of the runtime can be rebuilt from them. */
    public String getScriptsAsString() {
        StringBuilder sb = new StringBuilder();
        for (String text : scripts) {
            sb.append(text).append("\n");
        }
        return sb.toString();
    }
}
