/*
 * Shows a fault tree inside a Swing panel by hosting a JavaFX WebView that renders a generated
 * HTML page, and lets the user edit the tree from a right-click context menu and from
 * double-clicks. The tree model (ftModel) is serialised to JSON and put into an HTML template,
 * with the CSS and JavaScript files inlined. Every edit changes the model, rebuilds the
 * key-to-node map used to resolve clicked page elements, redraws the page, and reports the change
 * to an optional FaultTreeUpdatable callback. Page loading, menu actions and redraws run on the
 * JavaFX application thread; public entry points queue their work there with Platform.runLater.
 */
package org.obnotec.tools.faulttree.mercuryfx.browser;

import com.elteren.gui.JFrameDesdacTool;
import com.sun.javafx.application.PlatformImpl;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.concurrent.Worker;
import javafx.embed.swing.JFXPanel;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.Scene;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuItem;
import javafx.scene.control.SeparatorMenuItem;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.web.WebEngine;
import javafx.scene.web.WebView;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import netscape.javascript.JSObject;

import org.obnotec.tools.faulttree.entities.ApplicationFT;
import org.obnotec.tools.faulttree.mercuryfx.dialogs.FTAddEventsDialog;
import org.obnotec.tools.faulttree.mercuryfx.dialogs.FTAddGateDialog;
import org.obnotec.tools.faulttree.mercuryfx.dialogs.FTGateKooNPropertiesDialog;
import org.obnotec.tools.faulttree.mercuryfx.dialogs.FTGatePropertiesDialog;
import org.obnotec.tools.faulttree.mercuryfx.entities.FaultTreeANDNode;
import org.obnotec.tools.faulttree.mercuryfx.entities.FaultTreeComponentNode;
import org.obnotec.tools.faulttree.mercuryfx.entities.FaultTreeFailureNode;
import org.obnotec.tools.faulttree.mercuryfx.entities.FaultTreeGate;
import org.obnotec.tools.faulttree.mercuryfx.entities.FaultTreeKooNNode;
import org.obnotec.tools.faulttree.mercuryfx.entities.FaultTreeNode;
import org.obnotec.tools.faulttree.mercuryfx.entities.FaultTreeORNode;
import org.obnotec.tools.faulttree.mercuryfx.entities.Gate;
import org.obnotec.tools.faulttree.mercuryfx.interfaces.FaultTreeRendererUpdatable;
import org.obnotec.tools.faulttree.mercuryfx.interfaces.FaultTreeUpdatable;
import org.obnotec.tools.faulttree.mercuryfx.webfiles.FileLoader;
import org.obnotec.tools.faulttree.rbd.blocks.BlockParameters;
import org.obnotec.tools.faulttree.rbd.gui.JDialogBlockParametersFT;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventListener;
import org.w3c.dom.events.EventTarget;

/**
 * Swing panel that wraps a JFXPanel and acts as the FaultTreeRendererUpdatable renderer. The
 * menu-action methods all follow the same path: look up the node under lastAttributeName in
 * mapNodes, change the tree, rebuild mapNodes when the structure changed, call
 * reloadFaultTreeGraph, and then notify ftUpdatable.
 */
public class JPanelMercuryBrowserFX extends JPanel implements FaultTreeRendererUpdatable {

    /**
     * When true, printlog writes its message to standard output; it is static, so it applies to
     * every instance.
     */
    private static boolean LOG = false;

    private WebView webView;
    private JFXPanel jfxPanel;
    private WebEngine webEngine;
    /**
     * Optional callback that gets the model after each redraw and a project-state change after
     * each edit; every use first checks it for null.
     */
    private FaultTreeUpdatable ftUpdatable;

    /**
     * Holds this instance and is assigned at the end of the constructor. Anonymous runnables and
     * menu handlers reach the redraw method through it.
     */
    JPanelMercuryBrowserFX app;

    JPopupMenu jPopupMenu;
    /**
     * Maps the ids taken from page elements (with their prefix stripped) to model nodes. Every
     * lookup for the context menu, the menu actions and double-clicks goes through it, so it has
     * to be refreshed after any change to the tree's structure.
     */
    private Map<String, FaultTreeNode> mapNodes;
    
    /**
     * Root of the fault tree being shown; its JSON is what the page draws.
     */
    private FaultTreeNode ftModel;
    /**
     * Owner of the model. It is set only through setModel, and the clear, root-change and
     * new-model paths write the replacement root back into it.
     */
    private ApplicationFT applicationFT;

    /**
     * O id do último nó clicado com o botão direito, usado pelas ações do
     * menu de contexto.
     */
    private String lastAttributeName;

    // Conteúdos do HTML
    private String headCss = "<style type=\"text/css\">\n";
    private String endCss = "</style>";

    private String css_font_awesome_min;
    private String css_jquery_faulttree_mercury;
    private String css_style;

    private String headJs = "<script type=\"text/javascript\">\n";
    private String endJs = "</script>";

    private String js_jquery_min;
    private String js_jquery_faulttree_mercury;

    /**
     * Template HTML with CSS and JS already inlined but with the [faulttree_data] placeholder
     * kept, so each redraw can put fresh JSON into a copy of it.
     */
    private String htmlCode;

    @Override
    public FaultTreeNode getModel() {
        return ftModel;
    }

    /**
     * Takes the model from the given ApplicationFT and queues a redraw. A null argument is ignored
     * and keeps the current model. The map is rebuilt at once, on the caller's thread, and the
     * page is redrawn later on the JavaFX thread because WebEngine may only be used there.
     */
    @Override
    public void setModel( final ApplicationFT applicationFT ) {
        if (applicationFT == null) {
            return;
        }

        this.applicationFT = applicationFT;
        this.ftModel = applicationFT.getFTModel();
        this.mapNodes = ftModel.getAllNodesInMap();

        Platform.runLater(new Runnable() {
            @Override
            public void run() {
                app.reloadFaultTreeGraph();
            }
        });

    }

    /**
     * Replaces the tree with an empty FaultTreeFailureNode and an empty map. applicationFT is
     * dereferenced, so setModel must have run with a non-null argument first.
     */
    @Override
    public void newModel() {

        ftModel = new FaultTreeFailureNode();
        applicationFT.setFTModel(ftModel);

        mapNodes = new HashMap<>();

        // Restarts the static index kept by each of the four node classes, so later nodes start
        // from a fresh index.
        FaultTreeANDNode.restartIndex();
        FaultTreeComponentNode.restartIndex();
        FaultTreeKooNNode.restartIndex();
        FaultTreeORNode.restartIndex();

        Platform.runLater(new Runnable() {
            @Override
            public void run() {
                app.reloadFaultTreeGraph();
            }
        });

    }

    /**
     * Queues a redraw of the current model on the JavaFX thread without changing anything.
     */
    @Override
    public void renderer() {
        Platform.runLater(new Runnable() {
            @Override
            public void run() {
                app.reloadFaultTreeGraph();
            }
        });
    }

    /**
     * createFaultTree runs before initComponents because the scene-building runnable reads
     * ftModel.getJson(). app is only assigned at the end, so code that uses app must not run
     * before the constructor returns.
     */
    public JPanelMercuryBrowserFX() {
        createFaultTree();
        initComponents();
        app = this;
    }

    /**
     * Same as the no-argument constructor, plus a callback that receives model updates and
     * project-state changes.
     */
    public JPanelMercuryBrowserFX(final FaultTreeUpdatable up) {
        this();
        this.ftUpdatable = up;
    }

    /**
     * Opens the panel on its own in a 640x480-minimum frame that shows the sample tree from
     * createFaultTree; no ApplicationFT is set in this mode.
     */
    public static void main(final String... args) {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                final JFrame frame = new JFrame();
                frame.getContentPane().add(new JPanelMercuryBrowserFX());
                frame.setMinimumSize(new Dimension(640, 480));
                frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                frame.setVisible(true);
            }
        });
    }

    /**
     * createScene only starts the asynchronous JavaFX setup, so the JFXPanel exists and is added
     * to the layout before its scene has been built.
     */
    private void initComponents() {
        jfxPanel = new JFXPanel();

        createScene();

        setLayout(new BorderLayout());
        add(jfxPanel, BorderLayout.CENTER);
    }

    private void createScene() {

        // PlatformImpl.startup makes sure the JavaFX runtime is running and runs this runnable on
        // the JavaFX thread. That thread is the one that creates the WebView, the engine, the
        // listeners and the first page.
        PlatformImpl.startup(new Runnable() {

            @Override
            public void run() {
                // Definindo webview
                webView = new WebView();

                // Disabling default ContextMenu
                webView.setContextMenuEnabled(false);

                // Context Menu
                createContextMenu(webView);

                // Enable JavaScript
                webView.getEngine().setJavaScriptEnabled(true);

                // Recuperar o motor de renderização 
                webEngine = webView.getEngine();

                // Quando o documento mudar
                webEngine.documentProperty().addListener(new ChangeListener<Document>() {
                    // Only logs document changes; it does not change any state.
                    @Override
                    public void changed(ObservableValue<? extends Document> observable, Document oldDocument, Document newDocument) {
                        printlog("Document Property has changed");
                        printlog("documentProperty() arg0=" + observable.toString());
                        printlog("documentProperty() oldDoc=" + (oldDocument != null ? oldDocument.toString() : "null"));
                        printlog("documentProperty() newDoc=" + (newDocument != null ? newDocument.toString() : "null"));
                    }
                });

                // A new document is created by every loadContent call, so on each successful load
                // the double-click listener is attached again and a saved scroll position, if any,
                // is restored.
                webEngine.getLoadWorker().stateProperty().addListener(
                    (javafx.beans.value.ObservableValue<? extends Worker.State> ov, Worker.State oldState, Worker.State newState) -> {
                    printlog("webEngine -> State -> Changed = " + newState);
                    if (newState == Worker.State.SUCCEEDED) {
                        Document doc = (Document) webEngine.executeScript("document");
                        // The same ft-container element is fetched twice, once as an EventTarget
                        // and once as an Element; if the id is absent, both are null and no
                        // listener is added.
                        EventTarget ftContainer = (EventTarget) doc.getElementById("ft-container");
                        Element element3 = doc.getElementById("ft-container");
                        Element element4 = (Element) ftContainer;
                        // Using EventListener
                        if (ftContainer != null) {
                            // The listener is registered with capture set to true, so a
                            // double-click on any element inside the container reaches
                            // MyEventListener during the capture phase.
                            ftContainer.addEventListener("dblclick", new MyEventListener(), true);
                        }
                        // changeScroll is set by reloadFaultTreeGraph and cleared here, so the
                        // position is restored once per redraw. For example, a page scrolled to
                        // (120, 300) before the reload is scrolled back to (120, 300) once the new
                        // page has loaded.
                        if (changeScroll) {
                            changeScroll = false;
                            scrollTo(webView, x, y);
                        }
                        if (element3 != null) {
                            printlog("Element xxx:" + element3.getAttribute("id"));
                        }
                        if (element4 != null) {
                            printlog("Element2 xxx:" + element4.getAttribute("id"));
                        }
                    }
                });

                // Código HTML
                headCss = "<style type=\"text/css\">\n";
                endCss = "</style>";
                headJs = "<script type=\"text/javascript\">\n";
                endJs = "</script>";

                // css/font-awesome.min.css
                css_font_awesome_min = headCss + FileLoader.getSourceCode("font-awesome.min.css") + endCss;

                // css/jquery.faulttree.mercury.css
                css_jquery_faulttree_mercury = headCss + FileLoader.getSourceCode("jquery.faulttree.mercury") + endCss;

                // css/style.css
                css_style = headCss + FileLoader.getSourceCode("style.css") + endCss;

                // js/jquery.min.js
                js_jquery_min = headJs + FileLoader.getSourceCode("jquery.min.js") + endJs;

                // js/jquery.faulttree.mercury.js
                js_jquery_faulttree_mercury = headJs + FileLoader.getSourceCode("jquery.faulttree.mercury.js") + endJs;

                // html code
                htmlCode = FileLoader.getSourceCode("FaultTreeFX.html");
                
                // Each bracketed placeholder in the template is replaced by the matching file's
                // content, wrapped in a style or script element, so the page needs no external
                // file references when loaded with loadContent.
                htmlCode = htmlCode.replace("[href=\"css/font-awesome.min.css\"]", css_font_awesome_min);
                htmlCode = htmlCode.replace("[href=\"css/jquery.faulttree.mercury.css\"]", css_jquery_faulttree_mercury);
                htmlCode = htmlCode.replace("[href=\"css/style.css\"]", css_style);

                htmlCode = htmlCode.replace("[src=\"js/jquery.min.js\"]", js_jquery_min);
                htmlCode = htmlCode.replace("[src=\"js/jquery.faulttree.mercury.js\"]", js_jquery_faulttree_mercury);

                // Only this local copy gets the JSON; htmlCode keeps the [faulttree_data]
                // placeholder for later redraws.
                String code = htmlCode;

                // As in reloadFaultTreeGraph, isPropertiesFilled is called on a gate root before
                // its JSON is read; the returned value is not used.
                if (ftModel instanceof FaultTreeGate) {
                    ((FaultTreeGate) ftModel).isPropertiesFilled();
                }
                String json = ftModel.getJson().trim();

                // A trailing comma on the serialised tree becomes a semicolon: for example
                // "{...}," becomes "{...};". The same rule is applied in reloadFaultTreeGraph.
                if (json.endsWith(",")) {
                    json = json.substring(0, json.length() - 1) + ";";
                }
                printlog("new Json:");
                printlog(json);

                code = code.replace("[faulttree_data]", json);

                printlog(code);

                // loadContent starts an asynchronous load; the state listener above reacts once it
                // reaches SUCCEEDED.
                webEngine.loadContent(code);

                // the JavaScript implementation accesses other public methods from Java.
                JSObject jsobj = (JSObject) webEngine.executeScript("window");
                // Makes a Bridge instance available to the page's scripts as window.java.
                jsobj.setMember("java", new Bridge());

                // The WebView is the scene root, so mouse coordinates on the view are also page
                // viewport coordinates, which the context menu's elementFromPoint call relies on.
                final Scene scene = new Scene(webView);
                jfxPanel.setScene(scene);

                // CSS Stylesheet
                scene.getStylesheets().add(FileLoader.class.getResource("style_contextmenu.css").toExternalForm());
            }
        });

    }

    /**
     * Object exposed to the page's JavaScript as the window.java member; JavaScript can call its
     * public methods.
     */
    public class Bridge {

        public void hideNodes(Object nodeObject) {

        }

        public void hideNodes2(String node_id) {

        }

        public void updateScrollPosition() {

        }
    }

    /**
     * Builds a sample tree as the starting model. The root is an OR gate with three children: an
     * OR of two components, an AND of three components, and an OR of one component and an AND of
     * two components, which makes five gates and eight components in all.
     */
    public void createFaultTree() {

        ftModel = new FaultTreeORNode(
                true,
                "description ROOT",
                new FaultTreeORNode("description", new FaultTreeNode[]{
                    new FaultTreeComponentNode(), new FaultTreeComponentNode()
                }),
                new FaultTreeANDNode("description", new FaultTreeNode[]{
                    new FaultTreeComponentNode(), new FaultTreeComponentNode(), new FaultTreeComponentNode()
                }),
                new FaultTreeORNode("description", new FaultTreeNode[]{
                    new FaultTreeComponentNode(), new FaultTreeANDNode("description", new FaultTreeNode[]{
                                                      new FaultTreeComponentNode(), new FaultTreeComponentNode()
                                                  })
                }));

        // Criando o mapa que será usado posteriormente para recuperar os nós
        mapNodes = ftModel.getAllNodesInMap();

        // The map's contents are logged only when LOG is true.
        printlog("Items armazenados no Map:");
        for (Map.Entry<String, FaultTreeNode> entry : mapNodes.entrySet()) {
            printlog(entry.getKey() + " - " + entry.getValue());
        }
    }

    /**
     * The menu currently shown and its visibility flag are static, so every instance of this panel
     * shares them; opening a menu hides whichever one was open before.
     */
    private static ContextMenu contextMenu = null;
    private static boolean showingContextMenu;
    /**
     * Clipboard for copy, cut and paste: copiedNode is the detached clone that gets inserted, and
     * originalCopiedNode is the node it came from, which is used to refuse pasting a node onto
     * itself.
     */
    private FaultTreeNode copiedNode;
    private FaultTreeNode originalCopiedNode;

    /**
     * Replaces the WebView's default menu with menus built from the page element under a
     * right-click. Any other button press closes an open menu.
     */
    private void createContextMenu(final WebView webView) {
        webView.setOnMousePressed(new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent e) {

                if (e.getButton() == MouseButton.SECONDARY) {

                    printlog(webView.getEngine().executeScript("document.elementFromPoint(" + e.getX() + "," + e.getY() + ").tagName;").toString());

                    // document.elementFromPoint at the press position returns the DOM element
                    // under the cursor; the engine gives it back as an object that can be cast to
                    // org.w3c.dom.Element.
                    JSObject object = (JSObject) webView.getEngine().executeScript("document.elementFromPoint(" + e.getX() + "," + e.getY() + ");");
                    printlog("JSObject object:" + object);

                    Element element2 = (Element) object;

                    String attributeName = element2.getAttribute("id");
                    String elementType = element2.getAttribute("type");
                    printlog("Element attributeName:" + attributeName);

                    // Element ids carry a prefix in front of the node key. The stripped key is
                    // stored in lastAttributeName only when one of the two prefixes matches;
                    // otherwise the previous value is kept for the menu actions.
                    if (attributeName != null) {
                        if (attributeName.contains("image_")) {
                            // Checks with contains but always drops the first six characters, the
                            // length of "image_"; for example "image_X1" becomes "X1".
                            attributeName = attributeName.substring(6, attributeName.length());
                            lastAttributeName = attributeName;
                        } else if (attributeName.startsWith("failure_node")) {
                            // Drops the twelve characters of "failure_node"; for example
                            // "failure_nodeX" becomes "X".
                            attributeName = attributeName.substring("failure_node".length(), attributeName.length());
                            lastAttributeName = attributeName;
                        }
                    }
                    printlog("Element attributeName:" + attributeName);
                    printlog("Element elementType:" + elementType);

                    // The element's type attribute chooses the menu. An element with no type
                    // attribute leaves any open menu as it is.
                    if (elementType != null) {
                        switch (elementType) {
                            case "undefined_failure":
                            case "failure":
                            case "koon_root":
                            case "and_root":
                            case "or_root":
                            case "koon":
                            case "or":
                            case "and":
                            case "component":
                                // Any open menu is hidden before a new one is built, so at most
                                // one menu is visible at a time.
                                if (contextMenu != null && showingContextMenu) {
                                    showingContextMenu = false;
                                    contextMenu.hide();
                                }
                                // The stripped id is passed as elementName for building the menu,
                                // while the actions later read lastAttributeName.
                                contextMenu = constructMenu(elementType, attributeName);
                                contextMenu.show(webView, e.getScreenX(), e.getScreenY());
                                showingContextMenu = true;
                                break;
                            // A right-click on an element of another type closes the open menu and
                            // opens no new one.
                            default:
                                if (contextMenu != null) {
                                    contextMenu.hide();
                                }
                                break;
                        }
                    }
                } else if (contextMenu != null && showingContextMenu) {
                    // A press with any other button closes an open menu.
                    contextMenu.hide();
                    showingContextMenu = false;
                }
            }
        });
    }

    private void menuFailureType() {
        JOptionPane.showMessageDialog(null, "menuFailureType");
    }

    /**
     * Resets the whole tree to an empty FaultTreeFailureNode. This is allowed only when the
     * clicked node is the root; a node that is not found or not the root raises an exception that
     * ends up in an error dialog.
     */
    private void menuFailureClear() {
        removePopupMenu();
        try {
            printlog("lastAttributeName = " + lastAttributeName);
            FaultTreeNode selectedGate = mapNodes.get(lastAttributeName);

            if (selectedGate == null) {
                throw new Exception("Error! The node was not found.");

            } else if (!selectedGate.isRoot()) {
                throw new Exception("It is not possible to delete the selected node.");
            }

            // Same reset as newModel: a new failure node as root, handed to applicationFT, an
            // empty map and restarted indices.
            ftModel = new FaultTreeFailureNode();
            applicationFT.setFTModel(ftModel);

            mapNodes = new HashMap<>();
            FaultTreeANDNode.restartIndex();
            FaultTreeComponentNode.restartIndex();
            FaultTreeKooNNode.restartIndex();
            FaultTreeORNode.restartIndex();

            // Called directly, with no runLater, because menu actions already run on the JavaFX
            // thread.
            app.reloadFaultTreeGraph();

            if (ftUpdatable != null) {
                ftUpdatable.changeProjectState();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(null, ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
        }
    }

    private void menuFailureName() {
        JOptionPane.showMessageDialog(null, "menuFailureName");
    }

    private void menuGateType() {
        JOptionPane.showMessageDialog(null, "menuGateType");
    }

    /**
     * Appends one new component to the clicked gate. Nodes of any other type are ignored, and so
     * is a key that is not in the map.
     */
    private void menuGateAddEvent() {
        removePopupMenu();
        printlog("menuGateAddEvent");

        printlog("attributeName = " + lastAttributeName);
        FaultTreeNode ftNodeTemp = mapNodes.get(lastAttributeName);

        if (ftNodeTemp == null) {
            return;
        }

        Gate nodeSelectedType = ftNodeTemp.getType();

        if (nodeSelectedType == Gate.AND || nodeSelectedType == Gate.OR || nodeSelectedType == Gate.KooN) {
            ftNodeTemp.addNode(new FaultTreeComponentNode(ftNodeTemp));
            // The map is rebuilt from the root so that the new child can be found by later clicks.
            mapNodes = ftModel.getAllNodesInMap();
            app.reloadFaultTreeGraph();

            if (ftUpdatable != null) {
                ftUpdatable.changeProjectState();
            }
        }

    }

    /**
     * Opens a modal dialog and adds the event nodes it produces as children of the clicked AND, OR
     * or KooN gate.
     */
    private void menuGateAddEvents() {
        removePopupMenu();
        printlog("menuGateAddEvent");

        printlog("attributeName = " + lastAttributeName);
        FaultTreeNode ftNodeTemp = mapNodes.get(lastAttributeName);

        if (ftNodeTemp == null) {
            return;
        }

        Gate nodeSelectedType = ftNodeTemp.getType();

        if (nodeSelectedType == Gate.AND || nodeSelectedType == Gate.OR || nodeSelectedType == Gate.KooN) {

            // The dialog is modal, so setVisible blocks until it closes and its result can be read
            // right after.
            FTAddEventsDialog jd = new FTAddEventsDialog(JFrameDesdacTool.getInstance(), true);
            SwingUtilities.updateComponentTreeUI(jd);
            jd.setLocationRelativeTo(null);
            jd.setResizable(false);
            jd.setVisible(true);

            // A cancelled dialog changes nothing. A dialog that is neither cancelled nor validated
            // also falls through without any change.
            if (jd.isCanceled()) {

                return;
            }

            if (jd.isValidated()) {
                try {

                    // The dialog builds the new nodes with the selected gate as parent; any
                    // exception from adding them is shown in an error dialog and the tree is not
                    // redrawn.
                    ftNodeTemp.addChildren(jd.getNewEventNodes(ftNodeTemp));
                    mapNodes = ftModel.getAllNodesInMap();
                    app.reloadFaultTreeGraph();

                    if (ftUpdatable != null) {
                        ftUpdatable.changeProjectState();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    JOptionPane.showMessageDialog(null, ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
                }

            }

        }

    }

    /**
     * Swaps the clicked node, together with its whole subtree, for a new empty component under the
     * same parent.
     */
    private void menuChangeToBlankEvent() {
        removePopupMenu();

        try {
            printlog("lastAttributeName = " + lastAttributeName);

            FaultTreeNode selectedNode = mapNodes.get(lastAttributeName);

            if (selectedNode == null) {
                throw new Exception("Error! The node was not found.");
            }

            FaultTreeNode parentNode = selectedNode.getParent();
            parentNode.replaceChildNode(selectedNode, new FaultTreeComponentNode(parentNode));
            mapNodes = ftModel.getAllNodesInMap();
            app.reloadFaultTreeGraph();

            if (ftUpdatable != null) {
                ftUpdatable.changeProjectState();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(null, ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Turns the clicked gate into the other of AND and OR, keeping its place in the tree. If the
     * node already has the target type, nothing happens; any target other than AND or OR raises an
     * error.
     */
    private void menuChangesRootGateTo(Gate gate) {
        removePopupMenu();

        try {
            printlog("lastAttributeName = " + lastAttributeName);
            FaultTreeNode selectedGate = mapNodes.get(lastAttributeName);

            if (selectedGate == null) {
                throw new Exception("Error! The node was not found.");
            }

            if (selectedGate.getType() == gate) {
                return;
            }

            FaultTreeNode newGate = null;
            if (gate == Gate.AND) {
                newGate = new FaultTreeANDNode();
            } else if (gate == Gate.OR) {
                newGate = new FaultTreeORNode();
            } else {
                throw new Exception("This operation is not allowed.");
            }

            // The new gate takes over the description, root flag, children and filled flag; for
            // example, an OR root with three children becomes an AND root with the same three
            // children.
            newGate.setDescription(selectedGate.getDescription());
            newGate.setIsRoot(selectedGate.isRoot());
            newGate.addChildren(selectedGate.getChildren());
            newGate.setFilled(selectedGate.isFilled());

            // A root gate becomes the new model and is handed to applicationFT; a gate lower down
            // is put in its parent's place and its parent link is set.
            if (selectedGate.isRoot()) {
                ftModel = newGate;
                applicationFT.setFTModel(ftModel);

            } else {
                FaultTreeNode parent = selectedGate.getParent();
                newGate.setParent(parent);
                parent.replaceChildNode(selectedGate, newGate);
            }

            mapNodes = ftModel.getAllNodesInMap();
            app.reloadFaultTreeGraph();

            if (ftUpdatable != null) {
                ftUpdatable.changeProjectState();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(null, ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Fills the clipboard from the clicked node; nodes of other types leave the clipboard
     * unchanged.
     */
    private void menuCopy() {
        removePopupMenu();
        try {
            printlog("lastAttributeName = " + lastAttributeName);
            FaultTreeNode selectedNode = mapNodes.get(lastAttributeName);

            if (selectedNode == null) {
                throw new Exception("Error! The node was not found.");
            }

            Gate selectedNodeType = selectedNode.getType();
            // A component's clone keeps its current parent, while a gate's clone is made with a
            // null parent and loses its root flag, so a copied root can be pasted as an ordinary
            // subtree.
            if (selectedNodeType == Gate.COMPONENT) {
                copiedNode = selectedNode.clone(selectedNode.getParent());
                originalCopiedNode = selectedNode;
            } else if (selectedNodeType == Gate.AND || selectedNodeType == Gate.OR || selectedNodeType == Gate.KooN) {
                copiedNode = selectedNode.clone(null);
                originalCopiedNode = selectedNode;

                if (selectedNode.isRoot()) {
                    copiedNode.setIsRoot(false);
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(null, ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Copies the clicked component or gate to the clipboard and then removes it from its parent.
     */
    private void menuCut() {
        removePopupMenu();

        try {
            printlog("lastAttributeName = " + lastAttributeName);

            FaultTreeNode selectedNode = mapNodes.get(lastAttributeName);

            if (selectedNode == null) {
                throw new Exception("Error! The node was not found.");
            }

            Gate nodeSelectedType = selectedNode.getType();
            if (nodeSelectedType != Gate.COMPONENT && nodeSelectedType != Gate.AND && nodeSelectedType != Gate.OR && nodeSelectedType != Gate.KooN) {
                return;
            }

            // The root can't be cut. Its parent must keep at least two children, so cutting needs
            // at least three: a parent with three children is left with two, while one with two
            // children is refused.
            if (selectedNode.isRoot()) {
                throw new Exception("It is not possible to cut the root node to the clipboard.");
            }

            if (selectedNode.getParent().getChildren().size() <= 2) {
                throw new Exception("It is not possible to cut the selected node to the clipboard\nwhen its parent node has only two direct children.");
            }

            // The clone is taken before the removal, so the clipboard holds a detached copy of the
            // whole subtree.
            copiedNode = selectedNode.clone(null);
            originalCopiedNode = selectedNode;

            printlog(copiedNode.getJson());
            selectedNode.getParent().removeChildNode(selectedNode);

            mapNodes = ftModel.getAllNodesInMap();
            app.reloadFaultTreeGraph();

            if (ftUpdatable != null) {
                ftUpdatable.changeProjectState();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(null, ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
        }
    }

    private void menuComponentType() {
        JOptionPane.showMessageDialog(null, "menuComponentType");
    }

    /**
     * Opens the properties dialog that fits the clicked node's type; other types and keys that are
     * not found do nothing.
     */
    private void menuOpenProperties() {
        removePopupMenu();

        printlog("attributeName = " + lastAttributeName);
        FaultTreeNode ftNodeTemp = mapNodes.get(lastAttributeName);

        if (ftNodeTemp == null) {
            return;
        }

        Gate nodeSelectedType = ftNodeTemp.getType();

        if (nodeSelectedType == Gate.AND || nodeSelectedType == Gate.OR) {
            showGateProperties(ftNodeTemp);

        } else if (nodeSelectedType == Gate.KooN) {
            showGateKooNProperties((FaultTreeKooNNode) ftNodeTemp);

        } else if (nodeSelectedType == Gate.COMPONENT) {

            showEventComponentProperties((FaultTreeComponentNode) ftNodeTemp);
        }

    }

    private void menuComponentAddGate() {
        JOptionPane.showMessageDialog(null, "menuComponentAdd");
    }

    /**
     * Hides the shared context menu if it is showing; each menu action calls it first.
     */
    private void removePopupMenu() {

        if (showingContextMenu && contextMenu != null) {
            contextMenu.hide();
            showingContextMenu = false;
        }
    }

    /**
     * Replaces the clicked component with a new gate of the given type built by a modal dialog;
     * the call does nothing for any node that is not a component.
     */
    private void menuComponentAddGate(Gate gate) {
        removePopupMenu();

        try {
            printlog("lastAttributeName = " + lastAttributeName);

            FaultTreeNode selectedNode = mapNodes.get(lastAttributeName);

            if (selectedNode == null) {
                throw new Exception("Error! The node was not found.");
            }

            Gate nodeSelectedType = selectedNode.getType();
            if (nodeSelectedType != Gate.COMPONENT) {
                return;
            }

            // The dialog gets the selected component, the gate type and false as its last
            // argument, unlike menuComponentAddRootGate, which passes null and true.
            FTAddGateDialog jd = new FTAddGateDialog(JFrameDesdacTool.getInstance(), true, selectedNode, gate, false);
            SwingUtilities.updateComponentTreeUI(jd);
            jd.setModal(true);

            jd.setLocationRelativeTo(null);
            jd.setVisible(true);

            if (jd.isCanceled()) {

                return;
            }

            // The component's parent swaps the component for the node the dialog built, and the
            // map is rebuilt so that the new gate and its children can be clicked.
            if (jd.isValidated()) {
                selectedNode.getParent().replaceChildNode(selectedNode, jd.getNewComponent());
                mapNodes = ftModel.getAllNodesInMap();
                app.reloadFaultTreeGraph();

                if (ftUpdatable != null) {
                    ftUpdatable.changeProjectState();
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(null, ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Builds a new root gate with a modal dialog when the tree is still an undefined failure, and
     * makes it the whole model.
     */
    private void menuComponentAddRootGate(Gate gate) {
        removePopupMenu();

        try {

            FTAddGateDialog jd = new FTAddGateDialog(JFrameDesdacTool.getInstance(), true, null, gate, true);
            SwingUtilities.updateComponentTreeUI(jd);
            jd.setModal(true);

            jd.setLocationRelativeTo(JFrameDesdacTool.getInstance());
            jd.setResizable(false);
            jd.setVisible(true);

            if (jd.isCanceled()) {

                return;
            }

            if (jd.isValidated()) {
                // The dialog's node becomes ftModel and is also handed to applicationFT, so both
                // point at the same root.
                ftModel = jd.getNewComponent();
                applicationFT.setFTModel(ftModel);
                mapNodes = ftModel.getAllNodesInMap();
                app.reloadFaultTreeGraph();

                if (ftUpdatable != null) {
                    ftUpdatable.changeProjectState();
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(null, ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Puts the clipboard node in place of the clicked node, which is dropped together with its
     * subtree.
     */
    private void menuPaste() {
        if (copiedNode == null) {
            return;
        }

        try {
            printlog("Pasting in the component = " + lastAttributeName);
            printlog("lastAttributeName = " + lastAttributeName);
            FaultTreeNode selectedNode = mapNodes.get(lastAttributeName);

            if (selectedNode == null) {
                throw new Exception("Error! The node was not found.");
            }

            // Pasting onto the very node that was copied or cut is a no-op.
            if (originalCopiedNode == selectedNode) {
                return;

            }

            selectedNode.getType();

            // The same clone object is inserted and then its parent link is set. The clipboard is
            // then emptied, so each copy or cut can be pasted once and the next menu shows Paste
            // disabled.
            selectedNode.getParent().replaceChildNode(selectedNode, copiedNode);
            copiedNode.setParent(selectedNode.getParent());
            copiedNode = null;

            mapNodes = ftModel.getAllNodesInMap();
            app.reloadFaultTreeGraph();

            if (ftUpdatable != null) {
                ftUpdatable.changeProjectState();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(null, ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Removes the clicked node from its parent, or resets the tree when the node has no parent and
     * is the root.
     */
    private void menuDelete() {
        removePopupMenu();
        try {
            printlog("Deleting the component = " + lastAttributeName);
            printlog("lastAttributeName = " + lastAttributeName);
            FaultTreeNode selectedNode = mapNodes.get(lastAttributeName);

            if (selectedNode == null) {
                throw new Exception("Error! The node was not found.");
            }
            boolean isDeletableComponent = true;

            if (!isDeletableComponent) {
                throw new Exception("It is not possible to remove the selected node.");
            }

            FaultTreeNode parentNode = selectedNode.getParent();

            if (parentNode != null) {
                List<FaultTreeNode> childrenOfParent = parentNode.getChildren();

                // A parent with exactly two children is refused, so a gate never drops below two
                // children through this menu.
                if (childrenOfParent.size() == 2) {
                    throw new Exception("It is not possible to remove the selected node.");
                }

                if (parentNode.removeChildNode(selectedNode)) {

                    // Only the deleted node's own name key is removed here; the map is not rebuilt
                    // from ftModel as the other edits do it.
                    if (mapNodes.containsKey(selectedNode.getName())) {
                        mapNodes.remove(selectedNode.getName());
                    }

                    app.reloadFaultTreeGraph();

                    if (ftUpdatable != null) {
                        ftUpdatable.changeProjectState();
                    }

                } else {
                    printlog("It was not possible to delete in (removeChildNode)");
                }

            } else {
                // A parentless root is replaced by an empty failure node with an empty map; a
                // parentless node that is not the root is left alone.
                if (selectedNode.isRoot()) {
                    ftModel = new FaultTreeFailureNode();
                    applicationFT.setFTModel(ftModel);

                    mapNodes = new HashMap<String, FaultTreeNode>();
                    app.reloadFaultTreeGraph();

                    if (ftUpdatable != null) {
                        ftUpdatable.changeProjectState();
                    }
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(null, ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);

        }
    }

    /**
     * Construindo o menu.
     */
    private ContextMenu constructMenu(final String tagName, final String elementName) {
        // Builds every possible item, sets their enabled state from the clicked node and the
        // clipboard, and then picks the items for tagName. tagName is the element's type attribute
        // and elementName is the stripped node key; selectedNode is null when the key is not in
        // the map.
        List<MenuItem> menuItems;
        menuItems = new ArrayList<>();

        FaultTreeNode selectedNode = mapNodes.get(elementName);

        if (selectedNode != null) {
            printlog("selectedNode = " + selectedNode);
        }

        /**
         * FAILURE.
         */
        MenuItem menuFailureType = new MenuItem(tagName + " - " + elementName);
        menuFailureType.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                menuFailureType();
            }
        });

        MenuItem menuFailureClear = new MenuItem("Clear");
        menuFailureClear.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                menuFailureClear();
            }
        });

        MenuItem menuFailureName = new MenuItem("Change faulttree name...");
        menuFailureName.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                menuFailureName();
            }
        });

        /**
         * Se o componente for filho de uma porta KooN, o submenu de adicionar
         * porta fica desabilitado.
         */
        Menu menuComponentAddGate2 = new Menu("Add gate");

        // Each child item replaces the clicked component with a gate of its own type, through
        // menuComponentAddGate.
        MenuItem childMenuComponentAddAnd = new MenuItem("And ...");
        childMenuComponentAddAnd.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                menuComponentAddGate(Gate.AND);
            }
        });

        MenuItem childMenuComponentAddOr = new MenuItem("Or ...");
        childMenuComponentAddOr.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                menuComponentAddGate(Gate.OR);
            }
        });

        MenuItem childMenuComponentAddKooN = new MenuItem("KooN ...");
        childMenuComponentAddKooN.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                menuComponentAddGate(Gate.KooN);
            }
        });

        menuComponentAddGate2.getItems().addAll(childMenuComponentAddAnd, childMenuComponentAddOr, childMenuComponentAddKooN);

        // Components directly under a KooN gate can't be turned into gates; Cut and Delete are
        // disabled for them further down as well.
        if (selectedNode != null && selectedNode instanceof FaultTreeComponentNode
                && selectedNode.getParent() != null && selectedNode.getParent() instanceof FaultTreeKooNNode) {
            menuComponentAddGate2.setDisable(true);
        }

        /**
         * GATE.
         */
        MenuItem menuGateType = new MenuItem(tagName + " - " + elementName);
        menuGateType.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                menuGateType();
            }
        });

        MenuItem menuGateAddEvent = new MenuItem("Add single event");
        menuGateAddEvent.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                menuGateAddEvent();
            }
        });

        // Single and multiple event adding are disabled for KooN gates; the KooN cases below also
        // leave these items out.
        if (selectedNode != null && selectedNode instanceof FaultTreeKooNNode) {
            menuGateAddEvent.setDisable(true);
        }

        MenuItem menuGateAddEvents = new MenuItem("Add events ...");
        menuGateAddEvents.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                menuGateAddEvents();
            }
        });

        if (selectedNode != null && selectedNode instanceof FaultTreeKooNNode) {
            menuGateAddEvents.setDisable(true);
        }

        MenuItem menuChangeToBlankEvent = new MenuItem("Change to a blank event");
        menuChangeToBlankEvent.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                menuChangeToBlankEvent();
            }
        });

        String menuChangeRootGateCaption = "";
        printlog("Element name is: " + elementName);

        // Only when the key is not "undefined_failure_node" is the caption built from
        // selectedNode's type: an OR node gets "Change to " followed by Gate.AND, any other type
        // gets "Change to " followed by Gate.OR and " gate ".
        if (!elementName.equalsIgnoreCase("undefined_failure_node")) {

            menuChangeRootGateCaption = "Change to " + (selectedNode.getType() == Gate.OR ? Gate.AND : (Gate.OR + " gate "));
        }

        MenuItem menuChangeRootGate = new MenuItem(menuChangeRootGateCaption);
        menuChangeRootGate.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                // The target type is read again from selectedNode when the item is picked, by the
                // same OR-to-AND, otherwise-to-OR rule as the caption.
                menuChangesRootGateTo(selectedNode.getType() == Gate.OR ? Gate.AND : Gate.OR);
            }
        });

        MenuItem menuGateCopy = new MenuItem("Copy");
        menuGateCopy.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                menuCopy();
            }
        });

        MenuItem menuGateCut = new MenuItem("Cut");
        menuGateCut.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                menuCut();
            }
        });

        MenuItem menuGatePaste = new MenuItem("Paste");
        menuGatePaste.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                menuPaste();
            }
        });

        // Paste is disabled when the clipboard is empty or when the node under lastAttributeName
        // is the source of the clipboard.
        if (copiedNode == null || originalCopiedNode == mapNodes.get(lastAttributeName)) {
            menuGatePaste.setDisable(true);
        }

        MenuItem menuGateDelete = new MenuItem("Delete");
        menuGateDelete.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                menuDelete();
            }
        });

        /**
         * Component.
         */
        MenuItem menuComponentType = new MenuItem(tagName + " - " + elementName);
        menuComponentType.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                menuComponentType();
            }
        });

        MenuItem menuComponentProperties = new MenuItem("Properties ...");
        menuComponentProperties.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                menuOpenProperties();
            }
        });

        MenuItem menuComponentAddGate = new MenuItem("Add Gate xxx");
        menuComponentAddGate.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                menuComponentAddGate();
            }
        });

        // Submenu for an undefined failure: each item builds a new root gate of its type through
        // menuComponentAddRootGate.
        Menu menuUndefinedFailure = new Menu("Add Gate");

        MenuItem childMenuUndefinedFailureAddAnd = new MenuItem("And");
        childMenuUndefinedFailureAddAnd.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                menuComponentAddRootGate(Gate.AND);
            }
        });

        MenuItem childMenuUndefinedFailureAddOr = new MenuItem("Or");
        childMenuUndefinedFailureAddOr.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                menuComponentAddRootGate(Gate.OR);
            }
        });

        MenuItem childMenuUndefinedFailureAddKooN = new MenuItem("KooN");
        childMenuUndefinedFailureAddKooN.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                menuComponentAddRootGate(Gate.KooN);
            }
        });
        menuUndefinedFailure.getItems().addAll(
            childMenuUndefinedFailureAddAnd,
            childMenuUndefinedFailureAddOr,
            childMenuUndefinedFailureAddKooN);

        MenuItem menuComponentCopy = new MenuItem("Copy");
        menuComponentCopy.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                menuCopy();
            }
        });

        MenuItem menuComponentCut = new MenuItem("Cut");
        menuComponentCut.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                menuCut();
            }
        });

        if (selectedNode != null && selectedNode instanceof FaultTreeComponentNode
                && selectedNode.getParent() != null && selectedNode.getParent() instanceof FaultTreeKooNNode) {
            menuComponentCut.setDisable(true);
        }

        MenuItem menuComponentPaste = new MenuItem("Paste");
        menuComponentPaste.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                menuPaste();
            }
        });

        if (copiedNode == null || originalCopiedNode == mapNodes.get(lastAttributeName)) {
            menuComponentPaste.setDisable(true);
        }

        // A gate in the clipboard can't be pasted over a component whose parent is a KooN gate.
        if (copiedNode != null && copiedNode instanceof FaultTreeGate && selectedNode != null
                && selectedNode.getParent() != null && selectedNode.getParent() instanceof FaultTreeKooNNode) {
            menuComponentPaste.setDisable(true);
        }

        MenuItem menuComponentDelete = new MenuItem("Delete");
        menuComponentDelete.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                menuDelete();
            }
        });

        if (selectedNode != null && selectedNode instanceof FaultTreeComponentNode
                && selectedNode.getParent() != null && selectedNode.getParent() instanceof FaultTreeKooNNode) {
            menuComponentDelete.setDisable(true);
        }

        // Chooses the items by element type; a "failure" element gets an empty menu.
        switch (tagName) {

            case "undefined_failure":
                menuItems.add(menuUndefinedFailure);
                menuItems.add(new SeparatorMenuItem());

                break;
            case "failure":
                break;
            case "koon_root":
            case "and_root":
            case "or_root":

                // Root gates: AND and OR roots can take added events, non-KooN roots can change
                // type and be copied, and every root can be cleared and opened for properties.
                if (tagName.equalsIgnoreCase("and_root") || tagName.equalsIgnoreCase("or_root")) {
                    menuItems.add(menuGateAddEvents);
                    menuItems.add(menuGateAddEvent);

                    menuItems.add(new SeparatorMenuItem());

                }

                if (selectedNode != null && selectedNode.isRoot() && !(selectedNode instanceof FaultTreeKooNNode)) {
                    menuItems.add(menuChangeRootGate);
                    menuItems.add(new SeparatorMenuItem());
                }

                if (selectedNode != null && selectedNode.isRoot() && !(selectedNode instanceof FaultTreeKooNNode)) {
                    menuItems.add(menuGateCopy);
                }

                menuItems.add(menuFailureClear);
                menuItems.add(new SeparatorMenuItem());

                menuItems.add(menuComponentProperties);
                break;

            // Gates below the root: AND and OR can take added events, non-KooN gates can change
            // type, and all of them can become a blank event, be copied, cut, pasted over, deleted
            // or opened for properties.
            case "koon":
            case "or":
            case "and":

                if (tagName.equalsIgnoreCase("and") || tagName.equalsIgnoreCase("or")) {
                    menuItems.add(menuGateAddEvents);
                    menuItems.add(menuGateAddEvent);
                    menuItems.add(new SeparatorMenuItem());
                }

                if (selectedNode != null && !(selectedNode instanceof FaultTreeKooNNode)) {
                    menuItems.add(menuChangeRootGate);
                }

                menuItems.add(menuChangeToBlankEvent);
                menuItems.add(new SeparatorMenuItem());

                menuItems.add(menuGateCopy);
                menuItems.add(menuGateCut);
                menuItems.add(menuGatePaste);
                menuItems.add(new SeparatorMenuItem());

                menuItems.add(menuGateDelete);
                menuItems.add(new SeparatorMenuItem());

                menuItems.add(menuComponentProperties);
                break;

            // Plain components: blank reset, the Add gate submenu, clipboard actions, delete and
            // properties, some of them disabled by the KooN checks above.
            case "component":
                menuItems.add(menuChangeToBlankEvent);
                menuItems.add(new SeparatorMenuItem());
                menuItems.add(menuComponentAddGate2);
                menuItems.add(new SeparatorMenuItem());

                menuItems.add(menuComponentCopy);
                menuItems.add(menuComponentCut);
                menuItems.add(menuComponentPaste);
                menuItems.add(new SeparatorMenuItem());

                menuItems.add(menuComponentDelete);
                menuItems.add(new SeparatorMenuItem());

                menuItems.add(menuComponentProperties);
                break;
        }

        MenuItem[] menus = null;
        menus = menuItems.toArray(new MenuItem[0]);
        return new ContextMenu(menus);
    }

    /**
     * Scroll position saved before a redraw and the flag that asks the load listener to restore
     * it.
     */
    private int x;
    private int y;
    private boolean changeScroll;

    /**
     * Redraws the page from the current model and passes the model to ftUpdatable. htmlCode must
     * already have been built by the createScene runnable, and this has to run on the JavaFX
     * thread because it uses WebEngine.
     */
    private void reloadFaultTreeGraph() {
        printlog("getHScrollValue(webView)=" + getHScrollValue(webView));
        printlog("getVScrollValue(webView)=" + getVScrollValue(webView));

        // The position is read from the old page before loadContent replaces it, because the new
        // document starts at the top.
        x = getHScrollValue(webView);
        y = getVScrollValue(webView);

        changeScroll = true;

        if (ftModel instanceof FaultTreeGate) {
            printlog("Chamando ((FaultTreeGate)ft).updateIsFilledPropertie();");
            ((FaultTreeGate) ftModel).isPropertiesFilled();
        }

        String json = ftModel.getJson().trim();

        if (json.endsWith(",")) {
            json = json.substring(0, json.length() - 1) + ";";
        }

        printlog("Atualizando código HTML");

        // The template's [faulttree_data] placeholder takes the JSON; htmlCode itself stays
        // unchanged for later redraws.
        String html = htmlCode.replace("[faulttree_data]", json);
        printlog("JSON HTML CODE: " + json);

        webView.getEngine().loadContent(html);

        // Called after every redraw, including redraws that change nothing in the model.
        if (ftUpdatable != null) {
            ftUpdatable.updateFaultTreelModelProjectDesdac(ftModel);
        }

    }

    /**
     * Rola a página para a posição indicada.
     */
    public void scrollTo(WebView view, int x, int y) {
        view.getEngine().executeScript("window.scrollTo(" + x + ", " + y + ")");
    }

    /**
     * The scroll getters cast the result of executeScript straight to int, which works only when
     * the engine returns the value as an Integer.
     */
    public int getVScrollValue(WebView view) {
        return (int) view.getEngine().executeScript("document.body.scrollTop");
    }

    public int getHScrollValue(WebView view) {
        return (int) view.getEngine().executeScript("document.body.scrollLeft");
    }

    public int getVScrollMax(WebView view) {
        return (int) view.getEngine().executeScript("document.body.scrollWidth");
    }

    public int getHScrollMax(WebView view) {
        return (int) view.getEngine().executeScript("document.body.scrollHeight");
    }

    /**
     * Public entry point that can be called from any thread; the dialog work is moved onto the
     * JavaFX thread.
     */
    public void showComponentProperties(final FaultTreeComponentNode component) {
        Platform.runLater(new Runnable() {
            @Override
            public void run() {
                showEventComponentProperties(component);
            }
        });
    }

    /**
     * An edited component gets an edit dialog for its existing parameters, and only the
     * description is copied back from it. A component not yet edited gets a new-parameters dialog;
     * the new parameters take the node's name and are stored, and their event name and description
     * are copied onto the node.
     */
    private void showEventComponentProperties(FaultTreeComponentNode ftNode) {

        if (ftNode.isEdited()) {
            JDialogBlockParametersFT jdNodeParameters = new JDialogBlockParametersFT(null, true, ftNode.getBlockParameters());

            jdNodeParameters.setLocationRelativeTo(null);
            jdNodeParameters.setVisible(true);

            if (jdNodeParameters.isUpdateConfirmed()) {

                try {

                    ftNode.setDescription(jdNodeParameters.getBlockParametersUpdated().getDescription());

                    app.reloadFaultTreeGraph();

                    if (ftUpdatable != null) {
                        ftUpdatable.changeProjectState();
                    }

                } catch (Exception ex) {
                    JOptionPane.showMessageDialog(null, ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
                }
            }
        } else {
            JDialogBlockParametersFT jdInsertBlock = new JDialogBlockParametersFT(null, true, false, ftNode.getName());

            jdInsertBlock.setLocationRelativeTo(null);
            jdInsertBlock.setVisible(true);

            if (jdInsertBlock.isUpdateConfirmed()) {

                try {
                    BlockParameters bp = jdInsertBlock.getBlockParametersUpdated();
                    bp.setName(ftNode.getName());
                    ftNode.setBlockParameters(bp);
                    ftNode.setEventName(bp.getEventName());
                    ftNode.setDescription(bp.getDescription());
                    app.reloadFaultTreeGraph();

                    if (ftUpdatable != null) {
                        ftUpdatable.changeProjectState();
                    }

                } catch (Exception ex) {
                    JOptionPane.showMessageDialog(null, ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
                }
            }
        }
    }

    /**
     * Public entry point that can be called from any thread; it queues the AND/OR properties
     * dialog on the JavaFX thread.
     */
    public void showAndOrProperties(final FaultTreeNode component) {
        Platform.runLater(new Runnable() {
            @Override
            public void run() {
                showGateProperties(component);
            }
        });
    }

    /**
     * The dialog receives the node itself; this method only redraws and notifies when the dialog
     * is validated, so any change to the node is made through the dialog.
     */
    private void showGateProperties(FaultTreeNode ftNodeTemp) {
        FTGatePropertiesDialog jd = new FTGatePropertiesDialog(JFrameDesdacTool.getInstance(), true, ftNodeTemp);
        SwingUtilities.updateComponentTreeUI(jd);
        jd.setModal(true);

        jd.setLocationRelativeTo(JFrameDesdacTool.getInstance());
        jd.setResizable(false);
        jd.setVisible(true);

        if (jd.isValidated()) {
            app.reloadFaultTreeGraph();

            if (ftUpdatable != null) {
                ftUpdatable.changeProjectState();
            }

        }
    }

    /**
     * Public entry point that can be called from any thread; it queues the KooN properties dialog
     * on the JavaFX thread.
     */
    public void showKnProperties(final FaultTreeKooNNode component) {
        Platform.runLater(new Runnable() {
            @Override
            public void run() {
                showGateKooNProperties(component);
            }
        });
    }

    /**
     * Same flow as showGateProperties but with the KooN dialog: a redraw and notification follow
     * only a validated dialog.
     */
    private void showGateKooNProperties(FaultTreeKooNNode ftKooNNode) {

        FTGateKooNPropertiesDialog jd = new FTGateKooNPropertiesDialog(JFrameDesdacTool.getInstance(), true, ftKooNNode);
        SwingUtilities.updateComponentTreeUI(jd);
        jd.setModal(true);

        jd.setLocationRelativeTo(JFrameDesdacTool.getInstance());
        jd.setResizable(false);
        jd.setVisible(true);

        if (jd.isValidated()) {
            app.reloadFaultTreeGraph();

            if (ftUpdatable != null) {
                ftUpdatable.changeProjectState();
            }

        }

    }

    /**
     * Prints only while the static LOG flag is true.
     */
    private void printlog(String log) {

        if (LOG) {
            System.out.println(log);
        }
    }

    /**
     * Handles double-clicks inside ft-container by opening the properties dialog of the node under
     * the cursor. It is attached again after every page load.
     */
    private class MyEventListener implements EventListener {

        @Override
        public void handleEvent(Event evt) {
            printlog("DBL click");
            printlog("Event received 2: " + evt.getType());
            printlog("Event target 2: " + evt.getTarget());

            // The event target is the innermost element that was double-clicked; its id is
            // stripped by the same prefix rules as in the context menu, but lastAttributeName is
            // not changed.
            Element element2 = (Element) evt.getTarget();

            String attributeName = element2.getAttribute("id");
            printlog("element in MyEventListener (id):" + attributeName);

            if (attributeName != null) {
                if (attributeName.contains("image_")) {

                    attributeName = attributeName.substring(6, attributeName.length());
                } else if (attributeName.startsWith("failure_node")) {
                    attributeName = attributeName.substring("failure_node".length(), attributeName.length());

                }
            }
            printlog("attributeName = " + attributeName);
            // Ids that don't map to a node, including those of elements with no prefix, are
            // ignored.
            FaultTreeNode ftNodeTmp = mapNodes.get(attributeName);

            if (ftNodeTmp == null) {
                return;
            }

            Gate nodeSelectedType = ftNodeTmp.getType();

            // AND, OR and KooN gates all open showGateProperties here; components open their
            // parameter dialog.
            if (nodeSelectedType == Gate.AND || nodeSelectedType == Gate.OR || nodeSelectedType == Gate.KooN) {
                showGateProperties(ftNodeTmp);

            } else if (nodeSelectedType == Gate.COMPONENT) {
                showEventComponentProperties((FaultTreeComponentNode) ftNodeTmp);
            }
        }

        /**
         * Same LOG check as the outer printlog.
         */
        private void printlog(String log) {

            if (LOG) {
                System.out.println(log);
            }
        }

    }
}
