package org.obnotec.tools.spn.gui.graphview;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Stroke;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import javax.swing.JPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.TickUnitSource;
import org.jfree.chart.labels.StandardXYItemLabelGenerator;
import org.jfree.chart.labels.XYItemLabelGenerator;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.xy.DefaultXYDataset;
import org.jfree.data.xy.XYDataset;

public class ChartTransient{

  /**
   * Cria um grafico sem fixar os limites do eixo y.
   * 
   * @param value Lista de valores ao longo do tempo.
   * @param timeStamp Incremento no eixo x (tempo).
   * @return Grafico para exibicao com o eixo y auto ajustavel.
   */
  public JPanel getChart(ArrayList<Double>[] value, double timeStamp) {
	  // Uses the default legend "Metric" and title "Transient Values"; the y axis scales itself.
	  return getChart(value, timeStamp, "Metric", "Transient Values");
  }
  
  /**
   * Cria um grafico com os limites do eixo y fixados.
   * 
   * @param value Lista de valores ao longo do tempo.
   * @param timeStamp Incremento no eixo x (tempo).
   * @param min Limite inferior do eixo y.
   * @param max Limite superior do eixo y.
   * @return Grafico para exibicao com o eixo y fixado entre min e max.
   */
  public JPanel getChart(ArrayList<Double> value, double timeStamp, double min, double max) {
    DefaultXYDataset xyDataSet1 = new DefaultXYDataset();
    // Only one series is built here, so min and max apply to that one curve.
    xyDataSet1.addSeries("Metric", createSeries(value, timeStamp));
    Chart chart1 = new Chart(xyDataSet1, "Transient Values", true, min, max);
    return chart1.getJPanelChart();
  }  
    
  /** Cria o grafico com intervalo unitario, eixo y auto ajustavel. 
   * 
   * @param value Lista de valores ao longo do tempo.
   * @param timeStamp Incremento no eixo x (tempo).
   * @param legenda Nome das series.
   * @param grafico Titulo do grafico.
   * @return Grafico para exibicao com o eixo y auto ajustavel.
   */
  public JPanel getChart(ArrayList<Double>[] value, double timeStamp, String legenda, String grafico) {
    DefaultXYDataset xyDataSet = new DefaultXYDataset();
    // An empty array gives an empty dataset and a chart with no series.
    for (int i = 0; i < value.length; i++)
      xyDataSet.addSeries(value.length > 1 ? legenda + " " + (i + 1) : legenda, createSeries(value[i], timeStamp));
    Chart chart = new Chart(xyDataSet, grafico, true);
    return chart.getJPanelChart();
  }

  /** Cria o grafico com intervalo unitario e os limites do eixo y fixados.
   * 
   * @param value Lista de valores ao longo do tempo.
   * @param timeStamp Incremento no eixo x (tempo).
   * @param legenda Nome da serie.
   * @param grafico Titulo do grafico.
   * @param min Limite inferior do eixo y.
   * @param max Limite superior do eixo y.
   * @return Grafico para exibicao com o eixo y fixado entre min e max.
   */
  public JPanel getChart(ArrayList<Double> value, double timeStamp, String legenda, String grafico, double min, double max) {
    DefaultXYDataset xyDataSet = new DefaultXYDataset();
    xyDataSet.addSeries(legenda, createSeries(value, timeStamp));
    Chart chart = new Chart(xyDataSet, grafico, true, min, max);
    return chart.getJPanelChart();
  }  
  
  /**
   * Metodo para grafico generalizado
   * 
   * @param valores O array bidimensional formado pelo par ordenado <x,y>
   * @param xLabel Nome da serie
   * @param yLabel Titulo do grafico
   * @return Grafico para exibicao com atributos especificados.
   */
  public JPanel getChart(double[][] valores, String xLabel, String yLabel) {
    DefaultXYDataset xyDataSet = new DefaultXYDataset();
    // valores must be shaped double[2][n], with x in row 0 and y in row 1, rows of equal length;
    // otherwise DefaultXYDataset throws IllegalArgumentException. xLabel becomes the series key
    // and yLabel the chart title.
    xyDataSet.addSeries(xLabel, valores);
    Chart chart = new Chart(xyDataSet, yLabel, true);

    return chart.getJPanelChart();
  }

  /**
   * Cria lista de valores ao longo do tempo tendo como intervalo timeStamp
   * @param values Lista de valores ao longo do tempo
   * @param timeStamp Incremento no eixo x (tempo)
   * @return retorna o conjunto de dados a serem utilizados em um dataset
   */
  private static double[][] createSeries(ArrayList<Double> values, double timeStamp) {
    // Row 0 holds x and row 1 holds y, the layout DefaultXYDataset expects. An empty list gives
    // two zero-length rows. A null element throws NullPointerException when unboxed.
    double[][] series = new  double [2][values.size()];
    for (int i = 0; i < values.size(); i++){
      // x is derived from the index, so points are evenly spaced: timeStamp 0.5 with three values
      // gives x = 0, 0.5, 1.0.
      series[0][i] = i*timeStamp;
      series[1][i] = values.get(i);
    }
    return series;
  }
  
  
  private class Chart {

    private JFreeChart jFreeChar = null;
    private XYDataset xyDataSet1 = null;


    /**
     * Construtor da classe chart
     *
     * @param dataset defini os dados que serao usados no grafico.
     * @param name nome do grafico
	 * @param discrete se os dados forem discretos
	 * @param rangeValues limites inferior e superior do eixo y (opcionais)
     */
    public Chart(XYDataset dataset, String name, boolean discrete, double... rangeValues) {
      // This must run before createXYLineChart, which reads the xyDataSet1 field; otherwise the
      // chart would be built from null.
      setXYDataSet1(dataset);
      jFreeChar = ChartFactory.createXYLineChart(name,
                                                 "Domain", //label do eixo x
                                                 "Range", //label do eixo y
                                                 xyDataSet1,
                                                 PlotOrientation.VERTICAL,
                                                 true,
                                                 true,
                                                 false);


      jFreeChar.setBackgroundPaint(Color.white);
      XYPlot plot = (XYPlot) jFreeChar.getPlot();
      plot.setBackgroundPaint(new Color(0xffffd0)); //amarelo claro
      plot.setDomainGridlinesVisible(true);
      plot.setBackgroundPaint(Color.lightGray);
      plot.setDomainGridlinePaint(Color.white);
      plot.setRangeGridlinePaint(Color.white);

      //Intervalo discreto dos valores a serem exibidos no grafico
      TickUnitSource standardTechs = NumberAxis.createIntegerTickUnits();
      // The cast holds because createXYLineChart builds NumberAxis for both axes. Integer tick
      // units put labels only at whole numbers, even when timeStamp is fractional.
      NumberAxis domainAxis = (NumberAxis)plot.getDomainAxis();
      domainAxis.setStandardTickUnits(standardTechs);
      NumberAxis rangeAxis = (NumberAxis)plot.getRangeAxis();
      rangeAxis.setStandardTickUnits(standardTechs);
      // rangeValues is either empty or holds lower then upper; a single value throws
      // ArrayIndexOutOfBoundsException, and setRange rejects lower > upper.
      if (rangeValues.length != 0) {
        rangeAxis.setAutoRange(false);
        rangeAxis.setRange(rangeValues[0], rangeValues[1]);
      }

      // This replaces the factory's renderer so each point is drawn as a filled shape as well as a
      // line.
      XYLineAndShapeRenderer renderer = new XYLineAndShapeRenderer(true, true);
      plot.setRenderer(renderer);
      renderer.setBaseShapesVisible(true);
      renderer.setBaseShapesFilled(true);

      //Definindo tamanho da linha
      Stroke stroke = new BasicStroke(3f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_BEVEL);
      renderer.setAutoPopulateSeriesStroke(false);
      renderer.setBaseStroke(stroke);

      //permite que o rotulo seja exibido ou nao ao lado do elemento
      NumberFormat format = NumberFormat.getNumberInstance(Locale.ENGLISH);
      format.setMaximumFractionDigits(4);
      // "{2}" labels each point with its y value only.
      XYItemLabelGenerator g = new StandardXYItemLabelGenerator("{2}", format, format);
      renderer.setBaseItemLabelGenerator(g);
      renderer.setBaseItemLabelsVisible(true);

    }  // Chart()

    public void setXYDataSet1(XYDataset xyDataSet) {
      xyDataSet1 = xyDataSet;
    }    // setXYDataSet1

    public JFreeChart getJFreeChar() {
      return jFreeChar;
    }    // getJFreeChar

    public JPanel getJPanelChart() {
      // The flags enable the properties, save, print and zoom menu entries and tooltips.
      JPanel jpanelResult = new ChartPanel(getJFreeChar(), true, true, true, true, true);
      return jpanelResult;
    }    // getJPanelChart

  }  // Chart

}// ChartTransient
