/*
 * Paints graph ports but leaves out every port whose parent cell holds a RewardMeasure or
 * DelayParameter user object. The remaining port views go to the BasicGraphUI painter in their
 * original order.
 */
package org.obnotec.tools.spn.gui.graphview;

import java.awt.Graphics;
import java.util.ArrayList;

import org.jgraph.JGraph;
import org.jgraph.graph.CellView;
import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.DefaultPort;
import org.jgraph.plaf.basic.BasicGraphUI;
import org.obnotec.tools.spn.model.DelayParameter;
import org.obnotec.tools.spn.model.RewardMeasure;

public class MyGraphUI extends BasicGraphUI {

  protected JGraph graph;

  public MyGraphUI(JGraph graph) {
    this.graph = graph;
  }

  @Override
  public void paintPorts(Graphics g, CellView[] ports) {
    ArrayList<CellView> arrayList = new ArrayList<CellView>();

    for (int i = 0; i < ports.length; i++) {
      CellView cellView = ports[i];
      // Each port view's cell must be a DefaultPort whose parent is a DefaultGraphCell, or these
      // casts throw ClassCastException.
      DefaultPort defaultPort = (DefaultPort) cellView.getCell();

      // ports of reward measures and delay parameters are not drawn
      DefaultGraphCell defaultGraphCell = (DefaultGraphCell) defaultPort.getParent();
      if (defaultGraphCell.getUserObject() instanceof RewardMeasure
          || defaultGraphCell.getUserObject() instanceof DelayParameter) {
        continue;
      } else {
        arrayList.add(cellView);
      }
    }

    // The base painter takes an array, so the kept views are copied back into one sized to match
    // the list.
    CellView[] portsPassed = new CellView[arrayList.size()];
    for (int i = 0; i < portsPassed.length; i++) {
      portsPassed[i] = (CellView) arrayList.get(i);
    }
    super.paintPorts(g, portsPassed);
  }
}
