package waves;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.Date;
import java.util.TimeZone;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.Scrollable;
import javax.swing.SwingConstants;

/**
 * The plot of the monitoring dialog's Plot tab: the ticked tracks against time, with lin or log Y
 * scale, min/max marker lines and the band of the rows selected in monitDataTable. Everything is
 * read at paint time: the values already converted by the current MonitoringTableModel (static
 * data and min/max fields), the record selected by monitSpinner for the time axis, and the Tracks,
 * Y Scale and Marker widgets. E-field tracks use the left axis, temperature or index the right one.
 */
public class MonitPlotPanel extends JPanel implements Scrollable {

    // Columns of MonitoringTableModel.data: X, Y, Z, Iso, Avg (E field, left axis), Temp and the
    // optional index (right axis).
    private static final int COL_X = 2, COL_Y = 3, COL_Z = 4, COL_ISO = 5, COL_AVG = 6, COL_T = 7, COL_IDX = 8;
    private static final int LEFT = 64, RIGHT = 64, TOP = 24, BOTTOM = 38;
    /** Size used before the scroll pane has laid the panel out (the scroll pane's design width). */
    private static final Dimension DEFAULT_SIZE = new Dimension(889, 469);
    private static final int MAX_ZOOM = 64;

    /** Horizontal magnification: the panel is xZoom viewport widths wide; 1 fits all samples. */
    private int xZoom = 1;
    /**
     * First and last selected table row (row i is sample i), -1 when nothing is selected. They
     * belong to selectedData, so a new table model clears them.
     */
    private int selFirst = -1, selLast = -1;
    private Object[][] selectedData;
    /** Axis ranges set by setMinMax: left axis (E field) and right axis (temperature or index). */
    private boolean logScale;
    private double yMin = 0, yMax = 1;
    private double y2Min = 0, y2Max = 1;
    /** Plot area of the current drawGraph, in panel coordinates. */
    private int plotLeft, plotRight, plotTop, plotBottom;

    private final Stroke thinStroke = new BasicStroke(1f);
    private final Stroke dottedStroke = new BasicStroke(1f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, new float[] {1f, 2f}, 0f);
    private final Stroke dashedStroke = new BasicStroke(1f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, new float[] {6f, 4f}, 0f);

    public MonitPlotPanel() {
        setOpaque(true);
        setBackground(Color.BLACK);
        setFont(new Font("Tahoma", Font.PLAIN, 11));
    }

    /** Marks the rows selected in monitDataTable (a single interval) as a band on the plot. */
    public void select() {
        ListSelectionModel sel = WavesJFrame.monitDataTable.getSelectionModel();
        selectedData = MonitoringTableModel.data;
        selFirst = sel.isSelectionEmpty() ? -1 : sel.getMinSelectionIndex();
        selLast = sel.isSelectionEmpty() ? -1 : sel.getMaxSelectionIndex();
        repaint();
    }

    /**
     * Recomputes the axis ranges from the min/max of the ticked tracks. The log scale starts at
     * the decade below the smallest positive value, so zero values sit on the bottom edge.
     */
    public void setMinMax() {
        float[] mins = columnMins(), maxs = columnMaxs();
        logScale = WavesJFrame.logScaleRadioButton.isSelected();
        double lo = Double.MAX_VALUE, hi = -Double.MAX_VALUE;
        for (int c : tickedColumns(false)) {
            lo = Math.min(lo, mins[c]);
            hi = Math.max(hi, maxs[c]);
        }
        if (lo > hi) {
            lo = 0;
            hi = 1;
        }
        if (logScale) {
            if (lo <= 0) lo = smallestPositive();
            if (hi <= 0) hi = 1;
            if (lo <= 0 || lo > hi) lo = hi / 1000;
            yMin = Math.pow(10, Math.floor(Math.log10(lo)));
            yMax = Math.pow(10, Math.ceil(Math.log10(hi)));
            if (yMax <= yMin) yMax = yMin * 10;
        } else {
            double[] range = niceRange(lo, hi);
            yMin = range[0];
            yMax = range[1];
        }
        int c2 = secondaryColumn();
        if (c2 > 0) {
            double[] range = niceRange(mins[c2], maxs[c2]);
            y2Min = range[0];
            y2Max = range[1];
        }
    }

    public void xZoomPlus() {
        // Stops at MAX_ZOOM, or once a sample is 16 pixels wide.
        Object[][] data = MonitoringTableModel.data;
        if (data != null && xZoom < MAX_ZOOM && viewportSize().width * xZoom < 16 * data.length) setZoom(xZoom * 2);
    }

    public void xZoomMinus() {
        if (xZoom > 1) setZoom(xZoom / 2);
    }

    public BufferedImage toImage(boolean inverted) {
        return renderImage(inverted);
    }

    /**
     * Renders what the viewport shows into an RGB image (no alpha, so the BMP writer accepts it).
     * print selects the white palette with dark lines.
     */
    public BufferedImage renderImage(boolean print) {
        Rectangle view = getVisibleRect();
        int totalWidth = getWidth();
        if (view.width <= 0 || view.height <= 0) {
            view = new Rectangle(DEFAULT_SIZE);
            totalWidth = DEFAULT_SIZE.width;
        }
        BufferedImage img = new BufferedImage(view.width, view.height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g2d = img.createGraphics();
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2d.setFont(getFont());
        g2d.translate(-view.x, -view.y);
        drawGraph(g2d, view, totalWidth, print);
        g2d.dispose();
        return img;
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        Graphics2D g2d = (Graphics2D) g.create();
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        drawGraph(g2d, getVisibleRect(), getWidth(), false);
        g2d.dispose();
    }

    /**
     * Draws the visible part view of a plot totalWidth pixels wide. The axes stay at the edges of
     * view while the samples spread over the whole width.
     */
    private void drawGraph(Graphics2D g, Rectangle view, int totalWidth, boolean print) {
        Color text = print ? Color.BLACK : Color.LIGHT_GRAY;
        Color grid = print ? Color.LIGHT_GRAY : new Color(70, 70, 70);
        g.setColor(print ? Color.WHITE : Color.BLACK);
        g.fillRect(view.x, view.y, view.width, view.height);
        int left = plotLeft = view.x + LEFT, right = plotRight = view.x + view.width - RIGHT;
        int top = plotTop = view.y + TOP, bottom = plotBottom = view.y + view.height - BOTTOM;
        if (right - left < 20 || bottom - top < 20) return;

        setMinMax();
        Object[][] data = MonitoringTableModel.data;
        AcquDat r = record();
        g.setStroke(thinStroke);
        if (data == null || data.length == 0 || r == null) {
            g.setColor(text);
            g.drawRect(left, top, right - left, bottom - top);
            g.drawString("No data", left + 8, top + 16);
            return;
        }
        if (data != selectedData) selFirst = selLast = -1;
        int n = data.length;
        int first = Math.max(0, (int) Math.floor(indexOf(left, totalWidth, n)));
        int last = Math.min(n - 1, (int) Math.ceil(indexOf(right, totalWidth, n)));
        FontMetrics fm = g.getFontMetrics();

        // Left axis: E-field grid and labels.
        if (logScale) {
            for (int e = (int) Math.round(Math.log10(yMin)); e <= Math.round(Math.log10(yMax)); e++) {
                double decade = Math.pow(10, e);
                int y = yOf(decade, false);
                g.setColor(grid);
                g.setStroke(thinStroke);
                g.drawLine(left, y, right, y);
                g.setStroke(dottedStroke);
                for (int m = 2; m <= 9 && decade * m < yMax; m++) {
                    int ym = yOf(decade * m, false);
                    g.drawLine(left, ym, right, ym);
                }
                drawLabel(g, text, format(decade, decade), left - 4, y, true);
            }
        } else {
            drawLinearAxis(g, false, text, grid);
        }
        // Right axis: temperature or index, ticks only.
        int c2 = secondaryColumn();
        if (c2 > 0) drawLinearAxis(g, true, text, grid);

        // Time axis: a 1-2-5 sample step at least 90 pixels wide, labelled with time and date.
        double pixelsPerSample = (totalWidth - LEFT - RIGHT) / (double) Math.max(1, n - 1);
        int step = 1;
        for (int mag = 1; step * pixelsPerSample < 90 && mag < 1000000; mag *= 10) {
            for (int m : new int[] {1, 2, 5}) {
                step = m * mag;
                if (step * pixelsPerSample >= 90) break;
            }
        }
        long start = r.acquDate.getTime() - TimeZone.getDefault().getOffset(r.acquDate.getTime());
        Date d = new Date();
        for (int i = (first + step - 1) / step * step; i <= last; i += step) {
            int x = (int) Math.round(xOf(i, totalWidth, n));
            if (x < left || x > right) continue;
            g.setColor(grid);
            g.setStroke(dottedStroke);
            g.drawLine(x, top, x, bottom);
            d.setTime(start + 1000L * i * r.tSample);
            g.setColor(text);
            String time = WavesJFrame.tf.format(d).replace('.', ':');
            String date = WavesJFrame.df.format(d).replace('-', '/');
            g.drawString(time, x - fm.stringWidth(time) / 2, bottom + 4 + fm.getAscent());
            g.drawString(date, x - fm.stringWidth(date) / 2, bottom + 4 + fm.getAscent() + fm.getHeight());
        }

        Shape clip = g.getClip();
        g.clipRect(left, top, right - left + 1, bottom - top + 1);

        // Selection band of the table rows.
        if (selFirst >= 0 && selFirst < n) {
            int x0 = (int) Math.round(xOf(selFirst, totalWidth, n));
            int x1 = (int) Math.round(xOf(Math.min(selLast, n - 1), totalWidth, n));
            g.setColor(print ? new Color(0, 0, 255, 40) : new Color(255, 255, 255, 60));
            g.fillRect(x0 - 1, top, Math.max(3, x1 - x0 + 2), bottom - top);
        }

        // Tracks, then the min/max marker lines of each drawn track.
        float[] mins = columnMins(), maxs = columnMaxs();
        int[] columns = tickedColumns(true);
        for (int c : columns) {
            g.setColor(trackColor(c, print));
            g.setStroke(thinStroke);
            int[] xs = new int[last - first + 1], ys = new int[last - first + 1];
            int count = 0;
            for (int i = first; i <= last; i++) {
                float v = (Float) data[i][c];
                // An Avg of -1 marks a window not yet full: it breaks the line.
                if (c == COL_AVG && v < 0) {
                    if (count > 1) g.drawPolyline(xs, ys, count);
                    count = 0;
                    continue;
                }
                xs[count] = (int) Math.round(xOf(i, totalWidth, n));
                ys[count] = yOf(v, c == c2);
                count++;
            }
            if (count == 1) g.fillRect(xs[0] - 1, ys[0] - 1, 3, 3);
            else if (count > 1) g.drawPolyline(xs, ys, count);
        }
        g.setClip(clip);
        for (int c : columns) {
            if (WavesJFrame.minPlotCheckBox.isSelected()) drawMarker(g, c, "min ", mins[c], c == c2, print);
            if (WavesJFrame.maxPlotCheckBox.isSelected()) drawMarker(g, c, "max ", maxs[c], c == c2, print);
        }

        // Frame and unit labels.
        g.setColor(text);
        g.setStroke(thinStroke);
        g.drawRect(left, top, right - left, bottom - top);
        g.drawString(WavesJFrame.unitEMon, view.x + 6, top - 8);
        if (c2 > 0) {
            String unit = c2 == COL_T ? temperatureUnit(r) : WavesJFrame.monitDataTable.getModel().getColumnName(COL_IDX);
            g.drawString(unit, right + 6, top - 8);
        }
    }

    /** A dashed horizontal line at value v of track c, labelled with the value at its left end. */
    private void drawMarker(Graphics2D g, int c, String name, double v, boolean secondary, boolean print) {
        if (c == COL_AVG && v < 0) return;
        double span = secondary ? y2Max - y2Min : yMax - yMin;
        int y = yOf(v, secondary);
        g.setColor(trackColor(c, print));
        g.setStroke(dashedStroke);
        g.drawLine(plotLeft, y, plotRight, y);
        g.drawString(name + format(v, (v != 0 ? Math.min(span, Math.abs(v)) : span) / 100), plotLeft + 4, y - 3);
    }

    /** Linear ticks and labels: grid lines on the left axis, short ticks on the right one. */
    private void drawLinearAxis(Graphics2D g, boolean secondary, Color text, Color grid) {
        double lo = secondary ? y2Min : yMin, hi = secondary ? y2Max : yMax;
        double step = niceStep(hi - lo, Math.max(2, (plotBottom - plotTop) / 40));
        for (long k = Math.round(Math.ceil(lo / step - 1e-9)); k * step <= hi + step * 1e-9; k++) {
            int y = yOf(k * step, secondary);
            if (secondary) {
                g.setColor(text);
                g.setStroke(thinStroke);
                g.drawLine(plotRight, y, plotRight + 4, y);
            } else {
                g.setColor(grid);
                g.setStroke(dottedStroke);
                g.drawLine(plotLeft, y, plotRight, y);
            }
            drawLabel(g, text, format(k * step, step), secondary ? plotRight + 6 : plotLeft - 4, y, !secondary);
        }
    }

    private void drawLabel(Graphics2D g, Color color, String s, int x, int y, boolean alignRight) {
        FontMetrics fm = g.getFontMetrics();
        g.setColor(color);
        g.drawString(s, alignRight ? x - fm.stringWidth(s) : x, y + fm.getAscent() / 2 - 1);
    }

    private void setZoom(int zoom) {
        Rectangle view = getVisibleRect();
        double centre = getWidth() > 0 ? (view.x + view.width / 2.0) / getWidth() : 0.5;
        xZoom = zoom;
        revalidate();
        if (getParent() instanceof JViewport) {
            JViewport viewport = (JViewport) getParent();
            // Lays the view out now, so the new width is known when the centre is restored.
            viewport.validate();
            int x = (int) Math.round(centre * getWidth() - viewport.getWidth() / 2.0);
            viewport.setViewPosition(new Point(Math.max(0, Math.min(x, getWidth() - viewport.getWidth())), 0));
        }
        repaint();
    }

    private double xOf(int i, int totalWidth, int n) {
        return LEFT + i * (totalWidth - LEFT - RIGHT) / (double) Math.max(1, n - 1);
    }

    private double indexOf(int x, int totalWidth, int n) {
        return (x - LEFT) * Math.max(1, n - 1) / (double) Math.max(1, totalWidth - LEFT - RIGHT);
    }

    /** Pixel row of value v on the left axis, or on the (always linear) right one. */
    private int yOf(double v, boolean secondary) {
        double f;
        if (secondary) f = (v - y2Min) / (y2Max - y2Min);
        else if (logScale) f = v <= yMin ? 0 : (Math.log10(v) - Math.log10(yMin)) / (Math.log10(yMax) - Math.log10(yMin));
        else f = (v - yMin) / (yMax - yMin);
        return (int) Math.round(plotBottom - f * (plotBottom - plotTop));
    }

    /**
     * The ticked E-field columns in drawing order (Iso on top), then the right-axis column when
     * withSecondary is set. A model without any average (maxAvg -1) leaves the Avg track out.
     */
    private static int[] tickedColumns(boolean withSecondary) {
        int[] ticked = new int[6];
        int count = 0;
        for (int c : new int[] {COL_AVG, COL_X, COL_Y, COL_Z, COL_ISO}) {
            if (checkBox(c).isSelected() && !(c == COL_AVG && MonitoringTableModel.maxAvg < 0)) ticked[count++] = c;
        }
        if (withSecondary && secondaryColumn() > 0) ticked[count++] = secondaryColumn();
        return Arrays.copyOf(ticked, count);
    }

    /**
     * Column on the right-hand axis: Temp or the index (only when the model has its ninth column),
     * -1 for none. Their checkboxes exclude each other.
     */
    private static int secondaryColumn() {
        Object[][] data = MonitoringTableModel.data;
        if (WavesJFrame.tPlotCheckBox.isSelected()) return COL_T;
        if (WavesJFrame.idxPlotCheckBox.isSelected() && data != null && data.length > 0 && data[0].length > COL_IDX) return COL_IDX;
        return -1;
    }

    /** The Tracks checkbox of data column c. */
    private static JCheckBox checkBox(int c) {
        return new JCheckBox[] {null, null, WavesJFrame.xPlotCheckBox, WavesJFrame.yPlotCheckBox, WavesJFrame.zPlotCheckBox,
            WavesJFrame.isoPlotCheckBox, WavesJFrame.avgPlotCheckBox, WavesJFrame.tPlotCheckBox, WavesJFrame.idxPlotCheckBox}[c];
    }

    /** The track colour is its checkbox's text colour, darkened for the white print background. */
    private static Color trackColor(int c, boolean print) {
        Color color = checkBox(c).getForeground();
        return print ? color.darker() : color;
    }

    private static float[] columnMins() {
        return new float[] {0, 0, MonitoringTableModel.minX, MonitoringTableModel.minY, MonitoringTableModel.minZ,
            MonitoringTableModel.minIso, MonitoringTableModel.minAvg, MonitoringTableModel.minT, MonitoringTableModel.minIdx};
    }

    private static float[] columnMaxs() {
        return new float[] {0, 0, MonitoringTableModel.maxX, MonitoringTableModel.maxY, MonitoringTableModel.maxZ,
            MonitoringTableModel.maxIso, MonitoringTableModel.maxAvg, MonitoringTableModel.maxT, MonitoringTableModel.maxIdx};
    }

    /** Smallest value above zero among the ticked E-field tracks, 0 when there is none. */
    private static double smallestPositive() {
        Object[][] data = MonitoringTableModel.data;
        double lo = Double.MAX_VALUE;
        if (data != null) {
            for (int c : tickedColumns(false)) {
                for (Object[] row : data) {
                    float v = (Float) row[c];
                    if (v > 0 && v < lo) lo = v;
                }
            }
        }
        return lo == Double.MAX_VALUE ? 0 : lo;
    }

    /** The record the table shows, or null when there is none. */
    private static AcquDat record() {
        AcquDat[] records = WavesJFrame.monitDat;
        int i = (Integer) WavesJFrame.monitSpinner.getValue() - 1;
        return records != null && i >= 0 && i < records.length ? records[i] : null;
    }

    /**
     * The temperature column holds the record's own unit: bit 0x8000 of keybStop selects
     * Fahrenheit, as in MonitoringTableModel (which restores WavesJFrame.unitT afterwards).
     */
    private static String temperatureUnit(AcquDat r) {
        return (r.keybStop & 0x8000) != 0 ? "\u00b0F" : "\u00b0C";
    }

    /** A 1-2-5 step that divides span into about count parts. */
    private static double niceStep(double span, int count) {
        double raw = span / count;
        double mag = Math.pow(10, Math.floor(Math.log10(raw)));
        double norm = raw / mag;
        return (norm < 1.5 ? 1 : norm < 3 ? 2 : norm < 7 ? 5 : 10) * mag;
    }

    /** lo and hi widened to whole steps; an empty range is opened around its value first. */
    private static double[] niceRange(double lo, double hi) {
        if (hi - lo < 1e-9) {
            double pad = Math.max(Math.abs(hi) * 0.1, 0.5);
            lo -= pad;
            hi += pad;
        }
        double step = niceStep(hi - lo, 5);
        return new double[] {Math.floor(lo / step) * step, Math.ceil(hi / step) * step};
    }

    /** v with as many decimals as step needs (at most 9). */
    private static String format(double v, double step) {
        int decimals = Math.max(0, Math.min(9, (int) -Math.floor(Math.log10(step) + 1e-9)));
        return String.format("%." + decimals + "f", v);
    }

    private Dimension viewportSize() {
        if (getParent() instanceof JViewport && getParent().getWidth() > 0) return getParent().getSize();
        return DEFAULT_SIZE;
    }

    @Override
    public Dimension getPreferredSize() {
        Dimension size = viewportSize();
        return new Dimension(size.width * xZoom, size.height);
    }

    // Scrollable: at zoom 1 the plot follows the viewport width, zoomed it scrolls horizontally;
    // it always fills the viewport height.
    @Override
    public Dimension getPreferredScrollableViewportSize() { return viewportSize(); }

    @Override
    public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction) { return 20; }

    @Override
    public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation, int direction) {
        return orientation == SwingConstants.HORIZONTAL ? visibleRect.width : visibleRect.height;
    }

    @Override
    public boolean getScrollableTracksViewportWidth() { return xZoom == 1; }

    @Override
    public boolean getScrollableTracksViewportHeight() { return true; }
}
