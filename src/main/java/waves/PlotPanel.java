/*
 * A Swing panel that plots up to four channels of sample data, either as time traces or as dB
 * spectrum traces, with a value grid, axis labels, two draggable markers, a trigger-level handle
 * and a crosshair readout. All data and settings come from static fields of WavesJFrame, Acqu and
 * Const. paintComponent measures the enclosing JViewport and calls drawGraph, which captureImage
 * also uses to render off screen with a print palette. The mouse handlers change the shared view
 * state and then repaint: the sample window viewStart/viewEnd, the vertical
 * zoomFactor/scrollOffset and the two marker positions. mouseMoved sets the hover flags that
 * mousePressed and mouseDragged act on, and the geometry fields read by the handlers hold valid
 * values only after a first paint.
 */
package waves;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;
import javax.swing.JViewport;

/**
 * PlotPanel draws trace, grid, markers and channel info for both time and spectrum mode.
 */
public class PlotPanel extends JPanel  implements MouseListener, MouseMotionListener {

    // maximum length of data array
    private int fullLength;
    /**
     * Copy of the viewport's visible rectangle, refreshed at the start of every paint.
     */
    private final Rectangle viewBounds = new Rectangle();
    /**
     * Vertical pixel offset into the zoomed plot, whose full height is zoomFactor*plotHeight.
     * Every value-to-y mapping subtracts this offset after rounding it, so it selects which slice
     * of that height is visible.
     */
    double scrollOffset;
    /**
     * Scroll offset as it was just before the last rectangle zoom, used only to derive the new
     * scroll limits.
     */
    private double prevScrollOffset;
    /**
     * Vertical magnification. At 1 the full raw range of 128*1024 maps onto plotHeight.
     */
    double zoomFactor;
    /**
     * Scale bounds that a waveform file saves and restores with the view; drawing does not read
     * them.
     */
    double scaleMin, scaleMax;

    /**
     * Zoom that fitZoom derives from the signal range. It is adopted only under the rules in
     * fitZoom.
     */
    private double targetZoom;
    /**
     * zoomHistory1 and zoomHistory2 hold the two previous targets, so a larger zoom is adopted
     * only after three equal targets in a row.
     */
    private double zoomHistory1;
    private double zoomHistory2;
    /**
     * Copied from oneShot.Kcorr on every drawGraph. Zero is replaced by 0.1, so the divisions by
     * this factor in the trigger mapping never divide by zero.
     */
    private float correctionFactor;
    /**
     * Graphics copy created in paintComponent and disposed after drawGraph returns.
     */
    private Graphics2D graphics;
    private Point cursorPoint;
    private boolean cursorVisible;
    /**
     * When true, the next fitZoom adopts its target unconditionally. resetZoom sets it, and the
     * first automatic fit in drawGraph clears it.
     */
    private boolean autoFit = true;
    /**
     * Enables the automatic refit on every time-mode paint. It is cleared once the user zooms with
     * a rectangle, so a manual zoom is not overwritten.
     */
    private boolean autoZoom = true;
    /**
     * Hover flags set by mouseMoved. At most one of triggerDragging, marker1Hover and marker2Hover
     * is true, and mouseDragged uses them to decide what a drag moves.
     */
    private boolean triggerDragging;
    private boolean marker1Hover;
    private boolean marker2Hover;

    /**
     * panelWidth is the visible viewport width. plotWidth and plotHeight are the inner plot size
     * between the margins.
     */
    private int panelWidth;
    private int plotWidth;
    private int plotHeight;
    /**
     * Records plotHeight whenever the zoom is set by fitZoom, a rectangle zoom or resetZoom.
     */
    int lastPlotHeight;
    private int leftMargin = 56;
    private int rightMargin = 10;
    int bottomMargin = 14;
    int topMargin = 10;
    /**
     * Visible sample window. Grid loops treat it as the half-open range [viewStart, viewEnd). The
     * trace arrays hold four points per index and the calibration arrays two, so they are indexed
     * at 4× and 2× these values.
     */
    private int viewStart;
    private int viewEnd;
    /**
     * Samples per horizontal pixel, recomputed on each paint. For example, a full time span of
     * 65536 over a 1000-pixel plot gives 65.536.
     */
    private double unitsPerPixel;
    /**
     * Scroll limits set by a rectangle zoom and enforced by vertical panning in mouseDragged.
     */
    private double minScroll;
    private double maxScroll;
    /**
     * Vertex buffers for the trigger arrow. drawMarker also writes its triangle's x coordinates
     * into triggerYs.
     */
    private int[] triggerXs = new int[3];
    private int[] triggerYs = new int[3];
    /**
     * Marker triangle template, built from the initial margins: the tip sits at (56,10) on the
     * plot's top edge and the base corners at (51,1) and (61,1) in the top margin.
     */
    private int[] markerXs = {leftMargin, leftMargin - 5, leftMargin + 5};
    private int[] markerYs = {topMargin, topMargin - 9, topMargin - 9};
    /**
     * Vertical offsets for the trigger arrow: the tip sits on the level and the two base corners 5
     * pixels above and below it.
     */
    private int[] triggerOffsets = {0, -5, 5};
    /**
     * Drawing order of the markers. When true, marker 1 is drawn first and stores its point, and
     * marker 2 is drawn last, on top, together with the dX/dY readouts. mousePressed sets it so
     * that the grabbed marker is drawn last.
     */
    private boolean marker1OnTop;
    /**
     * zoomSelecting and panning are the drag modes chosen in mousePressed and ended in
     * mouseReleased.
     */
    private boolean zoomSelecting;
    private boolean panning;
    /**
     * Starts true and is cleared after each paint with triggering on, so the trigger-time label
     * appears only from the second such paint onward. It is reset whenever triggering is off.
     */
    private boolean triggerTimeHidden = true;
    /**
     * pressPoint is where the drag began. Trigger drags and panning move it forward, so each drag
     * step measures only the new movement. dragPoint is the latest drag position clamped into the
     * plot.
     */
    private Point pressPoint;
    private Point dragPoint;
    private Stroke thinStroke, dottedStroke, dashDotStroke, dashedStroke, thickStroke;
    private Cursor blankCursor;
    private Cursor defaultCursor;
    /**
     * Fixed at construction. It selects time traces or spectrum traces for the whole life of the
     * panel.
     */
    private boolean spectrumMode;
    /**
     * Pixels per decade of pixel offset on the logarithmic frequency axis, recomputed by drawGraph
     * while logfscale is on.
     */
    private double logScale;
    /**
     * Multipliers from a sample index to the time or frequency value shown in labels. updateUnits
     * picks them from tscale.
     */
    private double xUnit;
    double freqUnit;
    /**
     * dB scaling for spectrum values: 20 per decade with offset 0, or 10 with offset 20. drawGraph
     * picks the pair on every paint.
     */
    private double dbPerUnit = 20;
    private double dbOffset = 0;
    /**
     * Marker positions in fractional sample indices. 0 means the marker is parked at the left axis
     * and shows no readout line.
     */
    double marker1Pos = 0;
    double marker2Pos = 0;
    /**
     * Pixel point and read-back value of the marker drawn first. The marker drawn second uses them
     * for the dX and dY readouts.
     */
    private int markerPixelX, markerPixelY;
    private double savedMarkerDb;
    /**
     * Number of horizontal grid divisions at zoom 1: linearSpan in time mode, logSpan in spectrum
     * mode.
     */
    private int linearSpan = 10;
    private int logSpan = 12;
    private static double dbBias = 54614;
    private String label;
    public String unit = "";
    private String numberFormat;
    private int decimals;
    private double labelScale;
    /**
     * Length of the full spectrum window. It bounds spectrum panning and sets the fully zoomed-out
     * span.
     */
    static int spectrumLength = 13108;
    /**
     * Spacing of the vertical grid lines in samples. It is fixed at full span, and otherwise it is
     * the span divided by tickDivisor plus one.
     */
    private int tickStep;
    private int tickDivisor = 10;
    private int viewSpan;
    private int gridY;
    /**
     * Pixel row of the trigger line. It stays -1 until the first trigger draw, and mouseMoved
     * reads it for the trigger hit test.
     */
    private int triggerY = -1;
    private int tickX;
    private int dbSpan;
    private double dbValue;
    private double linearValue;
    /**
     * A new ARGB image is fully transparent, so the custom cursor made from it is invisible.
     * Inside the plot the drawn crosshair is then the only pointer.
     */
    private BufferedImage blankImage;
    private double logRatio;
    /**
     * Raw offset added to each value before mapping. With 0x10000, a value of 0 maps to the
     * vertical middle (1 - 65536/131072 = 0.5). With 0 it maps to the bottom edge.
     */
    private int voltageOffset;
    /**
     * Candidate frequencies for the logarithmic grid in 1-2-…-9 steps per decade. drawGraph picks
     * a slice by tscale: indices 18 to the end (100 to 300000), 9..36 (10 to 10000), or 0..26 (1
     * to 900).
     */
    private int[] tickValues = { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 20, 30, 40, 50, 60, 70, 80, 90,
            100, 200, 300, 400, 500, 600, 700, 800, 900, 1000, 2000, 3000, 4000, 5000, 6000, 7000, 8000, 9000,
            10000, 20000, 30000, 40000, 50000, 60000, 70000, 80000, 90000, 100000, 200000, 300000 };
    /**
     * Dash patterns for the dotted grid, the dash-dot trigger line and the dashed marker and
     * crosshair lines.
     */
    private float[] dotPattern = {1f};
    private float[] dashDotPattern = {4f,1f,2f,1f};
    private float[] dashPattern = {2f,4f};
            
    /**
     * Semi-transparent backdrops (alpha 140) drawn under text labels: dark on screen, light in
     * print.
     */
    private Color overlayDark = new Color(0,0,0,140);
    private Color overlayLight = new Color(255,255,255,140);
    
    public PlotPanel(boolean spectrum) {
        // Full time-mode span. Time panning is bounded by it.
        fullLength = 0x10000;
        spectrumMode = spectrum;
        setOpaque(true);
        setBackground(Color.BLACK);
        thinStroke = new BasicStroke(1.0f);
        thickStroke = new BasicStroke(2.0f);
        dottedStroke = new BasicStroke(1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, dotPattern, 0f);
        dashDotStroke = new BasicStroke(1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, dashDotPattern, 0f);
        dashedStroke = new BasicStroke(1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, dashPattern, 0f);
        new BasicStroke(2.0f, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_MITER, 10f, dashPattern, 0f);
        setFont(new Font("Tahoma", Font.BOLD, 13));
        viewStart = 0;
        // Spectrum panels start over the full spectrum window, time panels over the full data
        // length.
        if (!spectrumMode)
            viewEnd = fullLength;
        else
            viewEnd = spectrumLength;
        // All zoom values start at 1, so the first fitZoom has a consistent history to compare
        // against.
        zoomHistory1 = zoomHistory2 = zoomFactor = targetZoom = 1;
        scrollOffset = 0;
        cursorVisible = false;
        // Reads WavesJFrame.tscale, so that static state has to be set before a panel is built.
        updateUnits();
        addMouseListener(this);
        addMouseMotionListener(this);
        defaultCursor = new Cursor(Cursor.DEFAULT_CURSOR);
        blankImage = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
        // The custom cursor hides the system pointer until mouseMoved chooses another one.
        blankCursor = Toolkit.getDefaultToolkit().createCustomCursor(blankImage, new Point(0, 0), "blank cursor");
        setCursor(blankCursor);
    }

    @Override
    protected void paintComponent(final Graphics g) {
        // Paints the opaque black background before the plot is drawn over it.
        super.paintComponent(g);

        // The cast requires the panel to sit directly in a JViewport, otherwise painting throws
        // ClassCastException.
        viewBounds.setBounds(((JViewport) getParent()).getViewRect());
        // Width is taken from the visible rectangle rather than the component, so the plot always
        // fits what the viewport shows.
        panelWidth = ((JViewport) getParent()).getViewRect().width;
        plotWidth = panelWidth - leftMargin - rightMargin;
        // All horizontal mappings in drawGraph and the mouse handlers use this value, so it has to
        // be set before drawGraph.
        unitsPerPixel = (double) (viewEnd - viewStart) / plotWidth;
        plotHeight = getHeight() - bottomMargin - topMargin;
        
        // Drawing on a copy keeps the antialiasing hint and strokes from leaking into the caller's
        // Graphics.
        graphics = (Graphics2D) g.create();
        graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        drawGraph(graphics, false);
        graphics.dispose();
    }
        
    /**
     * Renders the whole plot onto g2. With print set, it fills a white background first and swaps
     * in darker colors and light overlays. It relies on panelWidth, plotWidth, plotHeight and
     * unitsPerPixel being set by a prior paintComponent.
     */
    public void drawGraph(Graphics2D g2, boolean print) {
        viewSpan = viewEnd - viewStart;
        voltageOffset = WavesJFrame.rfview ? 0 : 0x10000;
        // The unit text is refreshed only while acquisition runs. Three spaces mean no unit, which
        // is stored as empty, and an empty unit suppresses all traces and readouts below.
        if (WavesJFrame.running) {
            if (!WavesJFrame.unit.equals("   "))
                unit = WavesJFrame.unit;
            else unit = "";
        }
        // When the top nibble of ProbePN is 5 and unit4E is 1, spectrum values use 10 dB per
        // decade plus a 20 dB offset. Otherwise they use 20 and 0.
        if ((WavesJFrame.oneShot.ProbePN & 0xf000) == 0x5000 && WavesJFrame.unit4E == 1) {
            dbPerUnit = 10;
            dbOffset = 20;
        } else {
            dbPerUnit = 20;
            dbOffset = 0;
        }

        // logScale makes log10 of the last point's pixel offset land on the right edge. For
        // example, a 1000-pixel plot gives log10(~1000) = 3, so about 333 pixels per decade.
        if (WavesJFrame.logfscale) 
            logScale = (panelWidth - rightMargin - leftMargin) / Math.log10((viewEnd-0.25-viewStart)/unitsPerPixel);
        correctionFactor = WavesJFrame.oneShot.Kcorr;
        if (correctionFactor == 0)
            correctionFactor = 0.1f;
        // In time mode the vertical zoom is refit on every paint unless the user has zoomed
        // manually or elabrun is set. Clearing autoFit makes only the first of these fits
        // unconditional.
        if (!spectrumMode && autoZoom && !WavesJFrame.elabrun) {
            fitZoom(WavesJFrame.vZoom);
            autoFit = false;
        }
        // número de casas decimais das escalas do eixo x (times)
        if (!spectrumMode) {
            // At full span the time labels get no decimals. Otherwise the decimals depend on the
            // low two bits of tscale: 2 gives two, 1 or 3 give one, and 0 gives three.
            if (viewSpan == fullLength)
                decimals = 0;
            else if ((WavesJFrame.tscale & 3) != 0)
                decimals = ((WavesJFrame.tscale & 3) == 2) ? 2 : 1;
            else
                decimals = 3;
        } else {
            if (viewSpan == spectrumLength)
                decimals = ((WavesJFrame.tscale & 1) != 0) ? 1 : 0; 
            else
                decimals = 3;
        }

        g2.setStroke(thinStroke);
        
        // The component background is not part of an off-screen image, so printing fills it white
        // here.
        if (print) {
            g2.setColor(Color.WHITE);
            g2.fillRect(0, 0, panelWidth, getHeight());
        }
        
        if (spectrumMode) 
            dbSpan = logSpan;
        else
            dbSpan = linearSpan;
        
        // Draws the unit text (prefixed with dB in spectrum mode) right-aligned near x=36 in the
        // top-left corner, at about 6 pixels per character.
        g2.setStroke(dottedStroke);
        g2.setColor(!print ? Color.WHITE : Color.BLACK);
        if (spectrumMode) 
            g2.drawChars(("dB"+unit).toCharArray(), 0, ("dB"+unit).toCharArray().length, 36 - 6 * ("dB"+unit).toCharArray().length, 11);
        else
            g2.drawChars(unit.toCharArray(), 0, unit.toCharArray().length, 37 - 6 * unit.toCharArray().length, 11);
        // Fractional part of zoomFactor*dbSpan/2, so that one grid line always passes through the
        // vertical middle. For example, zoom 1.5 with 10 divisions gives 7.5, offset 0.5, and the
        // line at i=7.5 sits at 7.5/15 = 0.5.
        double offset = !spectrumMode ? zoomFactor*dbSpan/2 - (int) (zoomFactor*dbSpan/2) : 0;
        // draw horizontal lines (y)
        for (double i = -2+offset; i < (zoomFactor*(dbSpan+1)) + 2; i++) {
            // Lines are spaced plotHeight/dbSpan pixels apart at any zoom, because zoomFactor
            // cancels out. The loop bounds reach two lines past each end, and rows outside the
            // plot are filtered out just below.
            gridY = topMargin + (int) (zoomFactor*plotHeight * (1 - i / (zoomFactor*dbSpan)) + 0.5) - (int) (scrollOffset + 0.5);
            if (gridY > topMargin && gridY < getHeight() - bottomMargin) {
                g2.setColor(print ? Color.LIGHT_GRAY : Color.DARK_GRAY);
                g2.drawLine(leftMargin, gridY, panelWidth - 1 - rightMargin, gridY);
                // Labels are skipped for rows too close to the top text or the bottom edge, so
                // they do not overlap.
                if (gridY > 16 && gridY < getHeight() - bottomMargin - 2) {
                    if (!spectrumMode) {
                        // Maps the line's height fraction back to a raw value in 0..131072,
                        // subtracts voltageOffset and applies the scale and correction factors.
                        // For example, the middle line with offset 0x10000 gives 0.
                        double value = correctionFactor * WavesJFrame.scaleFactor * (128.*1024.*(i/(zoomFactor*dbSpan)) - voltageOffset); 
                        // One decimal inside ±1000, none beyond, to keep the labels narrow. The
                        // replace turns a locale decimal comma into a point.
                        if (value > -1000 && value < 1000)
                            label = String.format("%5.1f",value).replace(',','.');
                        else 
                            label = String.format("%5.0f",value).replace(',','.');
                    } else {
                        // Spectrum lines span 120 dB across the full height, starting at -10, or
                        // at -30 in the 10 dB-per-decade case. Two decimals are shown once zoomed.
                        if (dbPerUnit == 20)
                            label = String.format("%."+(zoomFactor == 1 ? 1 : 2)+"f", 120*(i / (zoomFactor*dbSpan)) - 10).replace(',','.');
                        else
                            label = String.format("%."+(zoomFactor == 1 ? 1 : 2)+"f", 120*(i / (zoomFactor*dbSpan)) - 30).replace(',','.');
                    }
                    g2.setColor(!print ? Color.WHITE : Color.BLACK);
                    // Roughly right-aligns the label in the left margin by shifting it 2 pixels
                    // per missing character. Positive values are moved 4 pixels further to line up
                    // with negative ones.
                    g2.drawChars(label.toCharArray(), 0, label.toCharArray().length, 2 * (8 - label.length()) + (label.charAt(0) == '-' ? 0 : 4), gridY + 4);
                }
            }
        }
        
        // draw vertical lines
        g2.setColor(print ? Color.LIGHT_GRAY : Color.DARK_GRAY);
        
        // Logarithmic frequency grid: a line for each tickValues entry inside the visible
        // frequency range, placed by log10 of its pixel offset from the left edge.
        if (spectrumMode && WavesJFrame.logfscale) {
            double start = freqUnit * viewStart;
            double end = freqUnit * (viewEnd);
            for (int i_t = (WavesJFrame.tscale & 3) == 0 ? 18 : (WavesJFrame.tscale & 3) == 2 ? 9 : 0; i_t < ((WavesJFrame.tscale & 3) == 0 ? tickValues.length : (WavesJFrame.tscale & 3) == 2 ? 37 : 27); i_t++) {
                if (tickValues[i_t] >= start && tickValues[i_t] <= end) {
                    // Pixel offset of the tick frequency. Offsets below one pixel would give a
                    // negative log10 and land left of the axis, so they are skipped.
                    logRatio = ((tickValues[i_t] / freqUnit - viewStart)/unitsPerPixel);
                    if (logRatio >= 1) {
                        tickX = leftMargin + (int) (logScale*Math.log10(logRatio) + 0.5);
                        g2.drawLine(tickX, topMargin, tickX, getHeight() - bottomMargin);
                    }
                }
            }
        } else {
            
            // At full span the spacing is fixed at 8000 or 1311 samples. Otherwise it is
            // span/10+1, for example 101 for a 1000-sample span.
            if (viewSpan == (!spectrumMode ? fullLength : spectrumLength)) tickStep = !spectrumMode ? 8000 : 1311;
            else tickStep = viewSpan / tickDivisor + 1;
            // Scans every sample index in the window, so this loop costs time in proportion to the
            // visible span.
            for (int timeTick = viewStart; timeTick < viewEnd && timeTick < (!spectrumMode ? fullLength : spectrumLength); timeTick++) {
                if (timeTick % tickStep == 0)
                    g2.drawLine(leftMargin +  (int) ((timeTick - viewStart)/unitsPerPixel + 0.5), topMargin, leftMargin + (int) ((timeTick - viewStart)/unitsPerPixel + 0.5), getHeight() - 1 - bottomMargin);
            }
        }
        // draw rectangle
        g2.setStroke(thinStroke);
        g2.setColor(print ? Color.LIGHT_GRAY : Color.DARK_GRAY.darker());
        g2.drawRect(leftMargin, topMargin, plotWidth, plotHeight);
        // print selected channels
        if (!unit.equals("")) {
            if (WavesJFrame.zsel) {
                g2.setColor(!print ? Color.MAGENTA : Color.MAGENTA.darker());
                if (spectrumMode) drawTrackFPol(3, g2);
                else drawTrackPol(3, g2);
            }
            if (WavesJFrame.ysel) {
                g2.setColor(!print ? Color.CYAN : Color.CYAN.darker());
                if (spectrumMode) drawTrackFPol(2, g2);
                else drawTrackPol(2, g2);
            }
            if (WavesJFrame.xsel) {
                g2.setColor(!print ? Color.YELLOW : Color.YELLOW.darker());
                if (spectrumMode) drawTrackFPol(1, g2);
                else drawTrackPol(1, g2);
            }

            if (WavesJFrame.isosel) {
                g2.setColor(!print ? Color.GREEN : Color.GREEN.darker());
                if (spectrumMode) drawTrackFPol(0, g2);
                else drawTrackPol(0, g2);
            }
            
            // In time mode with odd tscale and a loadCount between 1 and 63, a 5-pixel column is
            // blanked at index loadCount*1024. In test mode the column is one block further along.
            if (!spectrumMode && (WavesJFrame.tscale & 1) != 0 && Acqu.loadCount < 64 && Acqu.loadCount > 0) {
                int xpos;
                if (WavesJFrame.test) xpos = leftMargin + (int) ((((Acqu.loadCount+1)<<10) - viewStart) / unitsPerPixel + 0.5);
                else xpos = leftMargin + (int) (((Acqu.loadCount<<10) - viewStart) / unitsPerPixel + 0.5);
                g2.setColor(!print ? Color.BLACK : Color.WHITE);
                g2.fillRect(xpos, topMargin+1, 5, plotHeight-1);
            }
            
            g2.setStroke(thickStroke);
            
            if (spectrumMode) {
                g2.setColor(Color.RED);
                drawRefLevel(g2);
            }

            // Trigger level. triggerY inverts the value mapping used for the grid. When it falls
            // above or below the plot, only the arrow is drawn, pinned to that edge. Otherwise the
            // line, its backdrop and a value label are drawn too.
            if (!spectrumMode && WavesJFrame.triggermode > 0) {
                triggerY = topMargin + (int) (zoomFactor*plotHeight * (1 - (WavesJFrame.triggerval / (WavesJFrame.scaleFactor*correctionFactor) + voltageOffset) / (128 * 1024.0)) + 0.5) - (int) (scrollOffset + 0.5);
                if (triggerY < topMargin) {
                    for (int i = 0; i < 3; i++) triggerYs[i] = triggerOffsets[i] + topMargin - 3;
                } else if (triggerY > getHeight() - bottomMargin) {
                    for (int i = 0; i < 3; i++) triggerYs[i] = triggerOffsets[i] + getHeight() - bottomMargin + 3;
                } else {                
                    g2.setStroke(dashDotStroke);
                    g2.setColor(!print ? overlayDark : overlayLight);
                    g2.fillRect(leftMargin-2, triggerY-1, panelWidth - rightMargin + 3 - leftMargin + 2, 3);
                    g2.setColor(!print ? Color.GREEN.brighter() : Color.GREEN.darker()); 
                    g2.drawLine(leftMargin - 2, triggerY, panelWidth - rightMargin + 3, triggerY);            
                    for (int i = 0; i < 3; i++) triggerYs[i] = triggerOffsets[i] + triggerY;
                    label = String.format("%d",WavesJFrame.triggerval).replace(',','.');  
                    g2.setColor(!print ? overlayDark : overlayLight);
                    // The value label sits above the line when the line is more than 22 pixels
                    // below the top margin, and below it otherwise.
                    g2.fillRect(panelWidth - rightMargin - 6*label.length() - 1, triggerY - topMargin > 22 ? triggerY-21 : triggerY+3,(int)(7*label.length()+0.5),16);    
                    g2.setColor(!print ? Color.GREEN.brighter() : Color.GREEN.darker());                    
                    g2.drawChars(label.toCharArray(), 0, label.length(), panelWidth - rightMargin - 6*label.length(), triggerY - topMargin > 22 ? triggerY-8 : triggerY+16);            
                }
                // The arrow tip touches the right plot edge and its base lies 9 pixels into the
                // right margin. mouseMoved tests for grabs in that region.
                triggerXs[0] = panelWidth - rightMargin;
                triggerXs[1] = triggerXs[2] = triggerXs[0] + 9;
                g2.setStroke(thinStroke);
                g2.fillPolygon(triggerXs, triggerYs, 3);
                // The trigger-time label is skipped on the first paint after triggering turns on,
                // because the flag is cleared only after this check.
                if (!triggerTimeHidden) {
                    label = String.format("Trigger Time: %d ms", Acqu.cycleMillis).replace(',', '.');
                    g2.setColor(!print ? overlayDark : overlayLight);
                    g2.fillRect(panelWidth - rightMargin - 8 * label.length() - 1, topMargin+2, (int) (7 * label.length() + 0.5), 16);
                    g2.setColor(!print ? Color.GREEN.brighter() : Color.GREEN.darker());
                    g2.drawChars(label.toCharArray(), 0, label.length(), panelWidth - rightMargin - 8 * label.length(), topMargin + 14);
                }
                triggerTimeHidden = false;
            } else {
                triggerTimeHidden = true;                
            }
        }
        // Blanks the top and bottom margins across the plot width after the traces are drawn,
        // hiding parts of traces scrolled past the edges. The cursor and markers are drawn
        // afterwards, so they stay visible in the margins.
        g2.setStroke(thinStroke);
        g2.setColor(!print ? Color.BLACK : Color.WHITE);
        g2.fillRect(leftMargin, 0, panelWidth - rightMargin - leftMargin + 1, topMargin);
        g2.fillRect(leftMargin, getHeight()-bottomMargin + 1, panelWidth - rightMargin - leftMargin + 1, bottomMargin);
        if (cursorVisible) drawCursor(cursorPoint, print, g2);
        // The first marker drawn (trans=true) stores its point. The second one draws on top of it
        // and adds the dX/dY readouts.
        if (marker1OnTop) { 
            drawMarker(marker1Pos, 1, true, print, g2);
            drawMarker(marker2Pos, 2, false, print, g2);
        } else {
            drawMarker(marker2Pos, 2, true, print, g2); 
            drawMarker(marker1Pos, 1, false, print, g2);
        }

        g2.setColor(!print ? Color.WHITE : Color.BLACK);
        if (!spectrumMode) {
            label = "ms";
            numberFormat = "%." + decimals+"f";
            labelScale = 0.001;
        } else {
            // In Hz mode the labels show one decimal fewer than the computed count (never below
            // zero) with scale 1. In kHz and ms mode the values are multiplied by 0.001.
            if ((WavesJFrame.tscale & 1) != 0)  {
                label = " Hz";
                if (decimals > 0)
                    numberFormat = "%." + (decimals-1)+"f";
                else
                    numberFormat = "%.0f";
                labelScale = 1;
            } else {
                label = "kHz";
                numberFormat = "%." + decimals+"f";
                labelScale = 0.001;
            }
        }
        g2.drawChars(label.toCharArray(), 0, label.toCharArray().length, panelWidth  - rightMargin - 14, getHeight() - bottomMargin + 12);
        
        // Logarithmic labels appear only on exact decades, with two, one or no decimals depending
        // on the scaled magnitude.
        if (spectrumMode && WavesJFrame.logfscale) {
            double start = freqUnit * viewStart;
            double end = freqUnit * (viewEnd);
            for (int i_t = (WavesJFrame.tscale & 3) == 0 ? 18 : (WavesJFrame.tscale & 3) == 2 ? 9 : 0; i_t < ((WavesJFrame.tscale & 3) == 0 ? tickValues.length : (WavesJFrame.tscale & 3) == 2 ? 37 : 27); i_t++) {
                if (tickValues[i_t] >= start && tickValues[i_t] <= end) {
                    logRatio = ((tickValues[i_t] / freqUnit - viewStart)/unitsPerPixel);
                    if (logRatio >= 1) {
                        if (tickValues[i_t] == 1 || tickValues[i_t] == 10 || tickValues[i_t] == 100 || tickValues[i_t] == 1000 || tickValues[i_t] == 10000 || tickValues[i_t] == 100000) {
                            if (labelScale*tickValues[i_t] <= 0.01)
                                label = String.format("%.2f", labelScale*tickValues[i_t]).replace(',','.');
                            else if (labelScale*tickValues[i_t] <= 0.1)
                                label = String.format("%.1f", labelScale*tickValues[i_t]).replace(',','.');
                            else
                                label = String.format("%.0f", labelScale*tickValues[i_t]).replace(',','.');
                            tickX = leftMargin + (int) (logScale*Math.log10(logRatio) + 0.5);
                            // Labels are dropped near the left edge and in the last 60 pixels,
                            // where the axis unit text sits.
                            if (tickX > leftMargin + 2 && tickX < panelWidth  - rightMargin - 60) 
                                g2.drawChars(label.toCharArray(), 0, label.toCharArray().length, tickX-4, getHeight() - bottomMargin + 12);
                        }
                    }
                }
            }
        } else {
            // Starting at viewStart+1 leaves the index at the left edge unlabelled. Each label is
            // shifted left by its length in pixels to sit roughly centered on its grid line.
            for (int timeTick = viewStart + 1; timeTick < viewEnd && timeTick < (!spectrumMode ? fullLength : spectrumLength); timeTick++) {
                if (timeTick % tickStep == 0) {
                    label = String.format(numberFormat, labelScale * timeTick*(!spectrumMode ? xUnit : freqUnit)).replace(',','.');
                    tickX = leftMargin + (int) ((timeTick - viewStart)/unitsPerPixel + 0.5 - label.length());
                    if (tickX > leftMargin + 2 && tickX < panelWidth  - rightMargin - 60) 
                        g2.drawChars(label.toCharArray(), 0, label.toCharArray().length, tickX - 4, getHeight() - bottomMargin + 12);
                }
            }
        }
        // Rubber-band rectangle of the zoom selection, normalized so its width and height are
        // never negative.
        if (zoomSelecting) {
            g2.setColor(Color.WHITE);
            g2.drawRect(pressPoint.x <= dragPoint.x ? pressPoint.x : dragPoint.x, pressPoint.y <= dragPoint.y ? pressPoint.y : dragPoint.y, Math.abs(dragPoint.x - pressPoint.x), Math.abs(dragPoint.y - pressPoint.y));
        }
    }
    
    /**
     * Draws spectrum channel channel from freqInterp, which holds four points per sample index.
     * Each point is converted to dB and then to a pixel row. While more samples than pixels are
     * visible, each pixel column also gets a vertical min-max stroke so narrow peaks stay visible.
     */
    public void drawTrackFPol(int channel, Graphics2D g2d) {
        int previousX, nextY, nextX, y, ymin, ymax;
        boolean forceDraw = viewSpan > panelWidth - rightMargin - leftMargin;
        previousX = leftMargin;
        double v;
        // Magnitudes at or below 1e-11 are not passed to log10 and are set to -66000. That maps to
        // a fraction of about -0.0035, just below the plot bottom, where the margin fill hides it.
        if (WavesJFrame.wJF.freqInterp[channel][4*viewStart] > 1e-11)
            v = 1092.26666666666666667*(dbPerUnit * Math.log10(Const.convertForOneShot(correctionFactor * WavesJFrame.wJF.freqInterp[channel][4*viewStart],WavesJFrame.oneShot.ProbePN)) + dbOffset) - dbBias;
        else v = -66000;
        y = topMargin + (int) (zoomFactor*plotHeight * (1 - (v + 0x10000) / (128 * 1024.0)) + 0.5) - (int) (scrollOffset + 0.5);
        nextY = y;
        ymax = y;
        ymin = y;
        for (int p = 4*viewStart + 1; p < 4*viewEnd; p++) {
            if (WavesJFrame.wJF.freqInterp[channel][p] > 1e-11)
                v = 1092.26666666666666667*(dbPerUnit * Math.log10(Const.convertForOneShot(correctionFactor * WavesJFrame.wJF.freqInterp[channel][p],WavesJFrame.oneShot.ProbePN)) + dbOffset) - dbBias;
            else v = -66000;
            // Four points per sample index, so point p sits (p-4*viewStart)/4 samples from the
            // window start. In logarithmic mode, points less than one pixel from the edge are
            // collapsed onto the left axis.
            if (!WavesJFrame.logfscale) nextX = leftMargin + (int) (0.25 * (p - 4*viewStart)/unitsPerPixel + 0.5);
            else {
                logRatio = (0.25 * (p - 4*viewStart)/unitsPerPixel);
                if (logRatio >= 1)
                    nextX = leftMargin + (int) (logScale*Math.log10(logRatio) + 0.5);
                else nextX = leftMargin ;
            }
            nextY = topMargin + (int) (zoomFactor*plotHeight * (1 - (v + 0x10000) / (128 * 1024.0)) + 0.5) - (int) (scrollOffset + 0.5);
            // A segment is emitted only when the pixel column changes, or at the last point. In
            // between, only the row range is collected, which bounds the work per column to one or
            // two lines.
            if (p == 4*viewEnd - 1 || nextX != previousX) {
                if (forceDraw) g2d.drawLine(previousX, ymin, previousX, ymax);
                g2d.drawLine(previousX, y, nextX, nextY); 
                previousX = nextX;
                y = nextY;
                ymin = ymax = nextY;
            } else {
                if (nextY < ymin) ymin = nextY;
                else if (nextY > ymax) ymax = nextY;
            }
        }
    }

    /**
     * Parks both markers at the left axis and clears the drag flags, so a drag in progress stops
     * moving them.
     */
    public void resetMarkers() {
        marker2Pos = marker1Pos = 0;
        marker1Hover = marker2Hover = false;
        repaint();
    }

    /**
     * Draws marker num (1 or 2) at markerPos: an outline triangle when parked at 0, otherwise a
     * filled triangle, a dashed line, and a value readout for the first selected channel. With
     * trans true it records its pixel point and value. With trans false, and both markers set, it
     * draws the dX and dY readouts against the recorded values.
     */
    public void drawMarker(double markerPos, int num, boolean trans, boolean print, Graphics2D g2d) {
        int deltaX;
        int pixelX, y;

        g2d.setStroke(thinStroke);

        if (num == 1) g2d.setColor(!print ? Color.ORANGE : Color.ORANGE.darker().darker());
        else g2d.setColor(!print ? new Color(10,200,250) : Color.BLUE);
        // A parked marker is an outline triangle at the left axis, with marker 2 shifted 2 pixels
        // right of marker 1 so both stay visible.
        if (markerPos == 0) {
            for (int i = 0; i < 3; i++) triggerYs[i] = markerXs[i] - 2 + 2*(num-1);
            g2d.setStroke(thickStroke);
            g2d.drawPolygon(triggerYs, markerYs, 3);
            return;
        } else if (markerPos < viewStart) deltaX = -3 + 2*(num-1);
            else if (markerPos > viewEnd) deltaX = (int) (((viewEnd - viewStart) / unitsPerPixel) + 0.5) + 1 + 2*(num-1);
            else 
                if (spectrumMode && WavesJFrame.logfscale) 
                if ((markerPos - viewStart)/unitsPerPixel > 1) 
                    deltaX = (int) (logScale*Math.log10((markerPos - viewStart)/unitsPerPixel) + 0.5);
                else 
                    deltaX = 0;
            else 
                  deltaX = (int) ((markerPos - viewStart) / unitsPerPixel + 0.5);
     
        // triggerYs is reused here as the x-coordinate buffer for the marker triangle.
        for (int i = 0; i < 3; i++) triggerYs[i] = markerXs[i] + deltaX;
        pixelX = leftMargin + deltaX;
        g2d.fillPolygon(triggerYs, markerYs, 3);
        g2d.setStroke(dashedStroke);
        if (markerPos > viewStart && markerPos < viewEnd) {
            g2d.drawLine(triggerYs[0], topMargin, triggerYs[0], getHeight() - bottomMargin);
        }
        // Without a unit no traces are drawn, so there is no value to read out.
        if (unit.equals("")) {
            return;
        }
        
        // The readout follows the first selected channel in the order ISO, X, Y, Z. With none
        // selected, only the triangle and line are drawn.
        int chIndex;
        if (WavesJFrame.isosel) chIndex = 0;
        else if (WavesJFrame.xsel) chIndex = 1;
        else if (WavesJFrame.ysel) chIndex = 2;
        else if (WavesJFrame.zsel) chIndex = 3;
        else return;
        
        // Linear interpolation between the two neighboring stored points. For example, markerPos
        // 10.3 gives 41.2, so pos 41, pos1 42 and weight 0.2 on the second point. Positions
        // outside the array end the method after the triangle is drawn.
        int pos = (int) (4 * markerPos);
        int pos1 = (int) (4 * markerPos + 1);
        double d, d1;
        if (!spectrumMode) {
            if (pos < 0 || pos >= WavesJFrame.wJF.timeData[chIndex].length) return;
            if (pos1 < 0 || pos1 >= WavesJFrame.wJF.timeData[chIndex].length) return; 
            d = Const.convertForOneShot(WavesJFrame.wJF.timeData[chIndex][pos],WavesJFrame.oneShot.ProbePN) / WavesJFrame.scaleFactor;
            d1 = Const.convertForOneShot(WavesJFrame.wJF.timeData[chIndex][pos1],WavesJFrame.oneShot.ProbePN) / WavesJFrame.scaleFactor;          
        } else {
            if (pos < 0 || pos >= WavesJFrame.wJF.freqInterp[chIndex].length) return;
            if (pos1 < 0 || pos1 >= WavesJFrame.wJF.freqInterp[chIndex].length) return; 
            if (WavesJFrame.wJF.freqInterp[chIndex][pos] > 1e-11)
                d = 1092.26666666666666667*(dbPerUnit * Math.log10(Const.convertForOneShot(correctionFactor * WavesJFrame.wJF.freqInterp[chIndex][pos],WavesJFrame.oneShot.ProbePN)) + dbOffset) - dbBias;
            else d = -66000;
            if (WavesJFrame.wJF.freqInterp[chIndex][pos1] > 1e-11)
                d1 = 1092.26666666666666667*(dbPerUnit * Math.log10(Const.convertForOneShot(correctionFactor * WavesJFrame.wJF.freqInterp[chIndex][pos1],WavesJFrame.oneShot.ProbePN)) + dbOffset) - dbBias;
            else d1 = -66000;
        }
        // Pixel row of the interpolated value, using the same vertical mapping as the traces.
        y = topMargin + (int) (zoomFactor*plotHeight*(1 - (((d1 - d) / (pos1 - pos) * (4 * markerPos - pos) + d + (spectrumMode ? 0x10000 : voltageOffset)) / (128 * 1024.0))) + 0.5) - (int) (scrollOffset + 0.5);
        if (markerPos != 0 && y < getHeight() - bottomMargin && y > topMargin)
            g2d.drawLine(leftMargin, y, panelWidth - rightMargin, y);
        
        // Reads the value back from the rounded pixel row and rounds it to two decimals, so the
        // readout matches the drawn height rather than the raw sample.
        double dBmarker = (int) (correctionFactor * WavesJFrame.scaleFactor * (128*1024.0*(1 - (y - topMargin + scrollOffset) / (plotHeight * zoomFactor)) - voltageOffset) * 100. + 0.5) / 100.;
        label = "("+(!spectrumMode ? Const.formatTime(xUnit * Math.abs(markerPos)) : Const.formatFrequency(freqUnit * markerPos)) +", "+
                (!spectrumMode ? (float) Const.roundP(dBmarker,WavesJFrame.oneShot.ProbePN) + (unit.equals("") ? "" : " ") + unit : 
                String.format("%.2f ",120.0*(1-(y-topMargin+ scrollOffset)/(plotHeight * zoomFactor)+0.005)-10.6-dbOffset).replace(',','.')+"dB"+unit)+")";
        // The label goes right of the marker when there is room for it, otherwise left, and above
        // the row unless the row is within 22 pixels of the top. It is drawn only when the marker
        // is within the window and its row is inside the plot.
        if (markerPos >= viewStart && markerPos <= viewEnd && y < getHeight() - bottomMargin && y > topMargin) {
            g2d.setColor(!print ? overlayDark : overlayLight);
            g2d.fillRect((panelWidth - rightMargin - pixelX) > 18.0+6.5*label.length() ? pixelX+4 : pixelX-22-(int)(6.5*label.length()),y-topMargin>22 ? y-8-getFont().getSize()+3 : y+16-getFont().getSize()+3,(int)(7*label.length()+0.5),getFont().getSize());
            if (num == 1) g2d.setColor(!print ? Color.ORANGE : Color.ORANGE.darker().darker());
            else g2d.setColor(!print ? (new Color(10,200,250)) : Color.BLUE);
            g2d.drawChars(label.toCharArray(), 0, label.length(), (panelWidth - rightMargin - pixelX) > 18.0+6.5*label.length() ? pixelX+6 : pixelX-20-(int)(6.5*label.length()), y - topMargin > 22 ? y-8 : y+16); 
        }
        
        if (!trans) {
            // Delta readouts appear only when both markers are set. The points used are clamped
            // into the plot rectangle, so off-screen markers still give a bracket along the edge.
            if (marker1Pos > 0.0 && marker2Pos > 0.0) {
                g2d.setStroke(thickStroke);
                g2d.setColor(!print ? Color.LIGHT_GRAY.brighter() : Color.DARK_GRAY.darker());
                int c1,c2,c3,c4;
                if (pixelX < leftMargin) c1 = leftMargin;
                else if (pixelX > panelWidth - rightMargin) c1 = panelWidth - rightMargin;
                else c1 = pixelX;
                if (markerPixelX < leftMargin) c2 = leftMargin;
                else if (markerPixelX > panelWidth - rightMargin) c2 = panelWidth - rightMargin;
                else c2 = markerPixelX;
                if (y < topMargin) c3 = topMargin;
                else if (y > getHeight() - bottomMargin) c3 = getHeight() - bottomMargin;
                else c3 = y;
                if (markerPixelY < topMargin) c4 = topMargin;
                else if (markerPixelY > getHeight() - bottomMargin) c4 = getHeight() - bottomMargin;
                else c4 = markerPixelY;
                // The dX bracket along the bottom edge is skipped when both markers lie off the
                // same side of the window.
                if (!((marker1Pos < viewStart) && (marker2Pos < viewStart) || (marker1Pos > viewEnd) && (marker2Pos > viewEnd))) {
                    g2d.drawLine(c2, getHeight() - bottomMargin, c1, getHeight() - bottomMargin);
                    if (!spectrumMode)
                        label = "dX: "+ Const.formatTime(xUnit*Math.abs(marker1Pos-marker2Pos));
                    else
                        label = "dX: "+ Const.formatFrequency(freqUnit*Math.abs(marker1Pos-marker2Pos));
                    g2d.setColor(!print ? overlayDark : overlayLight);
                    g2d.fillRect((int)((pixelX + markerPixelX - 5*label.length()) * 0.5f + 0.5f)-2, getHeight() - bottomMargin - 6-getFont().getSize()+3, (int)(7 * label.length()+6.5), getFont().getSize());
                    g2d.setColor(!print ? Color.LIGHT_GRAY.brighter() : Color.DARK_GRAY.darker());
                    if ((int) ((pixelX + markerPixelX - 5*label.length()) * 0.5f + 0.5f) > leftMargin && (int) ((pixelX + markerPixelX + 9*label.length()) * 0.5f + 0.5f) < panelWidth - rightMargin)
                        g2d.drawChars(label.toCharArray(), 0, label.length(), (int) ((pixelX + markerPixelX - 5*label.length()) * 0.5f + 0.5f), getHeight() - bottomMargin - 6);
                }
                // The dY bracket on the left axis is skipped when both rows lie beyond the same
                // vertical edge.
                if ((y < topMargin) && (markerPixelY < topMargin) || (y > getHeight() - bottomMargin) && (markerPixelY > getHeight() - bottomMargin)) return;
                g2d.drawLine(leftMargin, c4, leftMargin, c3);
                // In time mode dY is the difference of the read-back values. In spectrum mode it
                // is the pixel distance scaled to 120 dB per full zoomed height.
                if (!spectrumMode)
                    label = "dY: "+ (float) Const.roundP(Math.abs(savedMarkerDb - dBmarker),WavesJFrame.oneShot.ProbePN)+unit;
                else
                    label = "dY: "+ String.format("%.2f ", 120*Math.abs(markerPixelY - y) /(plotHeight * zoomFactor)).replace(',','.') + "dB" + unit;
                // When the two rows straddle the whole plot, the dY label is centered vertically
                // in the plot. Otherwise it sits at their midpoint, unless that is too close to
                // the top or below the bottom.
                if ((y <= topMargin && markerPixelY >= getHeight() - bottomMargin) || (y >= getHeight() - bottomMargin && markerPixelY <= topMargin)) {
                    g2d.setColor(!print ? overlayDark : overlayLight);
                    g2d.fillRect(leftMargin + 4, (int) ((getHeight() + topMargin - bottomMargin) * 0.5f + 0.5f)-getFont().getSize()+3,(int)(7 * label.length()+0.5), getFont().getSize());
                    g2d.setColor(!print ? Color.LIGHT_GRAY.brighter() : Color.DARK_GRAY.darker());
                    g2d.drawChars(label.toCharArray(), 0, label.length(), leftMargin + 6, (int) ((getHeight() + topMargin - bottomMargin) * 0.5f + 0.5f));
                } else {
                   if ((int) ((y + markerPixelY) * 0.5f + 0.5f) < topMargin + 14 || (int) ((y + markerPixelY) * 0.5f + 0.5f) > getHeight() - bottomMargin) return;
                   g2d.setColor(!print ? overlayDark : overlayLight);
                   g2d.fillRect(leftMargin + 4, (int) ((y + markerPixelY) * 0.5f + 0.5f)-getFont().getSize()+3, (int)(7 * label.length()+0.5), getFont().getSize());                
                   g2d.setColor(!print ? Color.LIGHT_GRAY.brighter() : Color.DARK_GRAY.darker());
                   g2d.drawChars(label.toCharArray(), 0, label.length(), leftMargin + 6, (int) ((y + markerPixelY) * 0.5f + 0.5f));
                }            
            }
        } else {
            // The first-drawn marker stores its pixel point and value for the second marker's
            // delta readouts.
            markerPixelX = pixelX;
            markerPixelY = y;
            savedMarkerDb = dBmarker;
        }
    }

    /**
     * Draws time channel channel from timeData, which holds four points per sample index. It uses
     * the same column-merging and min-max scheme as drawTrackFPol, with a linear x axis and the
     * voltageOffset mapping instead of dB.
     */
    public void drawTrackPol(int channel, Graphics2D g2d) {
        int previousX, nextY, nextX, y, ymin, ymax;
        boolean forceDraw = viewSpan > panelWidth - rightMargin - leftMargin;
        previousX = leftMargin;
        double v = Const.convertForOneShot(WavesJFrame.wJF.timeData[channel][4*viewStart],WavesJFrame.oneShot.ProbePN) / WavesJFrame.scaleFactor;
        y = topMargin + (int) (zoomFactor*plotHeight * (1 - (v + voltageOffset) / (128 * 1024.0)) + 0.5) - (int) (scrollOffset + 0.5);
        nextY = y;
        ymax = y;
        ymin = y;
        for (int p = 4*viewStart + 1; p < 4*viewEnd; p++) {
            v = Const.convertForOneShot(WavesJFrame.wJF.timeData[channel][p],WavesJFrame.oneShot.ProbePN) / WavesJFrame.scaleFactor;
            nextX = leftMargin + (int) (0.25 * (p - 4*viewStart)/unitsPerPixel + 0.5);
            nextY = topMargin + (int) (zoomFactor*plotHeight * (1 - (v + voltageOffset) / (128 * 1024.0)) + 0.5) - (int) (scrollOffset + 0.5);
            if (p == 4*viewEnd - 1 || nextX != previousX) {
                if (forceDraw) g2d.drawLine(previousX, ymin, previousX, ymax);
                g2d.drawLine(previousX, y, nextX, nextY); 
                previousX = nextX;
                y = nextY;
                ymin = ymax = nextY;
            } else {
                if (nextY < ymin) ymin = nextY;
                else if (nextY > ymax) ymax = nextY;
            }
        }
    }
    
    @Override
    public void mouseClicked(final MouseEvent me) {
        // The right button restores the full, auto-fitted view.
        if (me.getButton() == MouseEvent.BUTTON3) resetZoom();
    }

    /**
     * Draws the red reference curve from the calibration table. The table is chosen by tscale (0,
     * 1 or 2), the row by magnetic plus reflev, and it holds two points per sample index.
     * Consecutive points in the same pixel column are skipped, with no min-max stroke.
     */
    public void drawRefLevel(Graphics2D g2d) {
        int previousX, nextY, nextX, y;
        double v;
        int refCh = 0;
        // The tscale bit tests follow the same order as updateUnits: low bits equal to 2 are
        // tested first, so a value of 3 selects table 2.
        if ((WavesJFrame.tscale & 3) == 2) refCh = 1;
        else if ((WavesJFrame.tscale & 1) != 0) refCh = 2;    
        previousX = leftMargin;
        v = 1092.26666666666666667*(dbPerUnit * Math.log10(Const.convertForOneShot(WavesJFrame.wJF.calibration[refCh][WavesJFrame.magnetic + WavesJFrame.reflev][2 * viewStart],WavesJFrame.oneShot.ProbePN)) + dbOffset) - dbBias;
        y = topMargin + (int) (zoomFactor*plotHeight * (1 - (v + 0x10000) / (128 * 1024.0)) + 0.5) - (int) (scrollOffset + 0.5);
        for (int p = 2*viewStart + 1; p < 2*viewEnd; p++) {
            v = 1092.26666666666666667*(dbPerUnit * Math.log10(Const.convertForOneShot(WavesJFrame.wJF.calibration[refCh][WavesJFrame.magnetic + WavesJFrame.reflev][p],WavesJFrame.oneShot.ProbePN)) + dbOffset) - dbBias;
            if (!WavesJFrame.logfscale) nextX = leftMargin + (int) ((p/2.0 - viewStart) / unitsPerPixel + 0.5);
            else {
                // In logarithmic mode, points less than one pixel from the edge are skipped, so
                // the curve starts at the first point past that distance.
                logRatio = ((p/2.0 - viewStart) / unitsPerPixel);
                if (logRatio >= 1)
                    nextX = leftMargin + (int) (logScale*Math.log10(logRatio) + 0.5);
                else continue;
            }
            nextY = topMargin + (int) (zoomFactor*plotHeight * (1 - (v + 0x10000) / (128 * 1024.0)) + 0.5) - (int) (scrollOffset + 0.5);
            if (p == 2*viewEnd - 1 || nextX != previousX) {
                g2d.drawLine(previousX, y, nextX, nextY); 
                previousX = nextX;
                y = nextY;
            }
        }
    }
    
    @Override
    public void mousePressed(final MouseEvent me) {
        // Any press hides the crosshair until the next mouseMoved.
        cursorVisible = false;
        if (me.getButton() == MouseEvent.BUTTON1) {
            pressPoint = dragPoint = me.getPoint();
            // A press on a hovered marker or trigger, or outside the plot, starts no zoom or pan.
            // Grabbing a marker only sets the stacking so that marker is drawn last, and the press
            // returns without repainting.
            if (triggerDragging || marker1Hover || marker2Hover || (pressPoint.x < leftMargin || pressPoint.x > panelWidth - rightMargin || pressPoint.y < topMargin || pressPoint.y > getHeight() - bottomMargin)) {
                if (marker1Hover) marker1OnTop = false;
                else if (marker2Hover) marker1OnTop = true;
                return;
            } else if (viewEnd - viewStart == (!spectrumMode ? fullLength : spectrumLength)) zoomSelecting = true;
                else {
                    panning = true;
                    setCursor(new Cursor(Cursor.MOVE_CURSOR));
                }
        }
        repaint();
    }

    @Override
    public void mouseReleased(final MouseEvent me) {
        double newZoom;
        int left, right, top, bottom;
        double deltaFactor;
        setCursor(blankCursor);
        if (me.getButton() == MouseEvent.BUTTON1) {
            // Converts the selection rectangle from pixels to a new sample window and a new
            // vertical zoom. It then widens the window if the horizontal resolution would become
            // too fine, and sets the scroll so the top of the selection becomes the top of the
            // plot.
            if (zoomSelecting) {
                autoZoom = false;
                zoomSelecting = false;
                unitsPerPixel = (double) (viewEnd - viewStart) / plotWidth;
                if (pressPoint.x <= dragPoint.x) {
                    left = pressPoint.x;
                    right = dragPoint.x;
                } else {
                    left = dragPoint.x;
                    right = pressPoint.x;
                }

                if (pressPoint.y <= dragPoint.y) {
                    top = pressPoint.y;
                    bottom = dragPoint.y;
                } else {
                    top = dragPoint.y;
                    bottom = pressPoint.y;
                }
                // Inverts the logarithmic mapping: sample = unitsPerPixel*10^(pixel/logScale) +
                // viewStart. A left edge within a pixel of the axis maps to index 0.
                if (spectrumMode && WavesJFrame.logfscale) {           
                    if (left - leftMargin > 1)
                        left = (int) (unitsPerPixel*Math.pow(10.,(left-leftMargin)/logScale) + viewStart + 0.5);
                    else left = 0;
                    right = (int) (unitsPerPixel*Math.pow(10.,(right-leftMargin)/logScale) + viewStart + 0.5);
                } else {
                    left = (int) (viewStart + (left - leftMargin) * unitsPerPixel + 0.5);
                    right = (int) (viewStart + (right - leftMargin) * unitsPerPixel + 0.5);
                }
                unitsPerPixel = (double) (right - left) / plotWidth;
                // Vertical zoom gain is plot height over selection height, capped at 100. A
                // zero-height selection divides to infinity and is capped as well. For example,
                // 400/40 gives 10×.
                deltaFactor = (double) plotHeight / (bottom - top);
                if (deltaFactor > 100) deltaFactor = 100;
                newZoom = deltaFactor * zoomFactor;
                // widen the selection until the horizontal resolution is not too fine
                while (unitsPerPixel < 0.02) {
                    if (left > viewStart) left--;
                    if (right < viewEnd) right++;
                    unitsPerPixel = (double) (right - left) / plotWidth;
                }

                prevScrollOffset = scrollOffset;
                // Scales the selection top, expressed in the zoomed plot, to the new zoom. For
                // example, from zoom 1 with no scroll, a top 100 pixels below the margin at 4×
                // gives a scroll of 400.
                scrollOffset = newZoom * ((scrollOffset + (top - topMargin)) / zoomFactor);

                // From zoom 1 or more, the limits cover the whole new zoomed height. From a zoom
                // below 1, they are taken from the previously visible slice, except in rfview,
                // where the upper limit covers the full height.
                if (zoomFactor >= 1) {
                    minScroll = 0;
                    maxScroll = (newZoom - 1) * plotHeight;
                } else {
                    minScroll = newZoom * prevScrollOffset / zoomFactor;
                    if (WavesJFrame.rfview) 
                        maxScroll = (newZoom - 1) * plotHeight;
                    else maxScroll = newZoom * (zoomFactor * plotHeight - prevScrollOffset) / zoomFactor - plotHeight;
                }
                
                zoomFactor = newZoom;
                // The limits are applied after the zoom is committed. The lower clamp wins if they
                // cross.
                if (scrollOffset >= maxScroll) scrollOffset = maxScroll;
                if (scrollOffset <= minScroll) scrollOffset = minScroll;              

                lastPlotHeight = plotHeight;
                viewStart = left;
                viewEnd = right;
            } else if (panning) {
                panning = false;
                setCursor(blankCursor);
            } else if (marker1Hover || marker2Hover || triggerDragging) {
                mouseMoved(me);
            }
            updateUnits();
            repaint();
        }
    }

    @Override
    public void mouseEntered(final MouseEvent me) {
    }

    @Override
    public void mouseExited(final MouseEvent me) {
        cursorVisible = false;
        repaint();
    }

    /**
     * Sets plotHeight from a total height. The next paintComponent recomputes it from getHeight().
     */
    public void setH(final int h) {
        plotHeight = h - topMargin - bottomMargin;
    }

    @Override
    public void mouseDragged(final MouseEvent me) {
        int x,y,deltaX,deltaY;
        double newScroll;
        // Without an active mode, a drag just repaints, so the crosshair follows the pointer.
        if (!zoomSelecting && !panning && !triggerDragging && !marker1Hover && !marker2Hover) {
            repaint();
            return;
        }
        Point p = me.getPoint();
        dragPoint = me.getPoint();
        // dragPoint is clamped into the plot. The raw point p is kept to detect drags beyond the
        // edges.
        if (p.x < leftMargin) dragPoint.x = leftMargin;
        else if (p.x > panelWidth - rightMargin) dragPoint.x = panelWidth - rightMargin;
        else dragPoint.x = p.x;
        if (p.y < topMargin) dragPoint.y = topMargin;
        else if (p.y > getHeight() - bottomMargin) dragPoint.y = getHeight() - bottomMargin;
        else dragPoint.y = p.y;
        if (triggerDragging) {
            // Inverts the vertical mapping to get a raw trigger level. Levels of 100000 and above
            // are capped at 100000*correctionFactor. Levels at or below 2*Emin/correctionFactor
            // are set to 2*Emin. Anything in between is scaled by correctionFactor.
            int triggerLevel = (int) (WavesJFrame.scaleFactor * (128*1024.0*(1 - (dragPoint.y - topMargin + scrollOffset) / (plotHeight * zoomFactor)) - voltageOffset) + 0.5);
            if (triggerLevel >= 100000)
                WavesJFrame.triggerval = (int) (100000.f*correctionFactor + 0.5f);
            else if (triggerLevel <= (int) (2.0f*WavesJFrame.oneShot.Emin / correctionFactor + 0.5f))
                WavesJFrame.triggerval = (int) (2.0f*WavesJFrame.oneShot.Emin + 0.5f);
            else {
                 WavesJFrame.triggerval = (int) (triggerLevel*correctionFactor + 0.5f);
                 // Dragging the trigger beyond the top or bottom edge scrolls by a tenth of the
                 // overshoot per event, but only within 0..plotHeight*(zoomFactor-1).
                 if (p.y < topMargin || p.y > getHeight() - bottomMargin) {
                    deltaY = (int) ((pressPoint.y-p.y)/10.0 + 0.5);
                    if (deltaY != 0) {
                        newScroll = scrollOffset - deltaY;   
                        if (newScroll >= 0 && newScroll < plotHeight*(zoomFactor - 1))
                            scrollOffset = newScroll;
                        pressPoint.y = dragPoint.y;
                    }
                }
            }
        } else if (marker1Hover) {
            // Inverts the horizontal mapping to a fractional sample index. A drag onto or left of
            // the axis parks the marker at 0.
            if (spectrumMode && WavesJFrame.logfscale) 
                marker1Pos = viewStart + Math.pow(10.,(dragPoint.x-leftMargin)/logScale) * unitsPerPixel;
            else 
                marker1Pos = viewStart + (dragPoint.x - leftMargin) * unitsPerPixel;
            if (dragPoint.x <= leftMargin) marker1Pos = 0;
        } else if (marker2Hover) {
            if (spectrumMode && WavesJFrame.logfscale) 
                marker2Pos = viewStart + Math.pow(10.,(dragPoint.x-leftMargin)/logScale) * unitsPerPixel;
            else
                marker2Pos = viewStart + (dragPoint.x - leftMargin) * unitsPerPixel;
            if (dragPoint.x <= leftMargin) marker2Pos = 0;
        } else if (panning) {
            cursorVisible = false;
            // Converts the horizontal drag in pixels to samples, rounding half away from zero.
            // Dragging right moves the window toward lower indices.
            deltaX = (int) ((pressPoint.x-dragPoint.x) * unitsPerPixel + ((pressPoint.x-dragPoint.x >= 0) ? 0.5 : -0.5));
            if (deltaX != 0) {
                x = viewStart+deltaX;
                y = viewEnd+deltaX;
                // If the shift would pass index 0, only viewStart is set to 0 and viewEnd stays.
                // If it would pass the end, only viewEnd is set to the last index and viewStart
                // stays.
                if (x < 0) viewStart = 0;
                else if (!spectrumMode && y >= fullLength) viewEnd = fullLength - 1;
                    else if (spectrumMode && y >= spectrumLength) viewEnd = spectrumLength - 1;
                        else {
                             viewStart = x;
                             viewEnd = y;
                        }
                pressPoint.x = dragPoint.x;      
            }
            // Vertical pan follows the pointer pixel for pixel. It is accepted only when the new
            // scroll is above minScroll and at most maxScroll, otherwise the scroll stays
            // unchanged.
            deltaY = dragPoint.y-pressPoint.y;
            if (deltaY != 0) {
                newScroll = scrollOffset - deltaY;   
                if (newScroll > minScroll) {
                    if (newScroll <= maxScroll)
                        scrollOffset = newScroll;
                }
                pressPoint.y = dragPoint.y;
            }
        }    
        repaint();
    }

    @Override
    public void mouseMoved(final MouseEvent me) {
        cursorPoint = me.getPoint();
        // A marker handle is hit when the pointer is in the top margin strip within 5 pixels of
        // the marker's x, using the same mapping as drawMarker. Parked markers are tested at the
        // left axis. Marker 1 is tested first, so it wins when the two handles overlap.
        if (cursorPoint.y > 0 && cursorPoint.y < topMargin && 
            ((marker1Pos != 0) ? (spectrumMode && WavesJFrame.logfscale ? ((marker1Pos - viewStart)/unitsPerPixel > 1 ? Math.abs(cursorPoint.x - (int) (leftMargin + logScale*Math.log10((marker1Pos - viewStart)/unitsPerPixel) + 0.5)) < 5 : Math.abs(cursorPoint.x - leftMargin) < 5) :
                                 Math.abs(cursorPoint.x - (int) (leftMargin + (marker1Pos - viewStart) / unitsPerPixel + 0.5)) < 5) : 
                                 Math.abs(cursorPoint.x - leftMargin) < 5)) {
            cursorVisible = false;
            setCursor(new Cursor(Cursor.E_RESIZE_CURSOR));
            marker1Hover = true;
            marker2Hover = false;
            triggerDragging = false;
        } else if (cursorPoint.y > 0 && cursorPoint.y < topMargin && 
                   ((marker2Pos != 0) ? (spectrumMode && WavesJFrame.logfscale ? ((marker2Pos - viewStart)/unitsPerPixel > 1 ? Math.abs(cursorPoint.x - (int) (leftMargin + logScale*Math.log10((marker2Pos - viewStart)/unitsPerPixel) + 0.5)) < 5 : Math.abs(cursorPoint.x - leftMargin) < 5):
                                        Math.abs(cursorPoint.x - (int) (leftMargin + (marker2Pos - viewStart) / unitsPerPixel + 0.5)) < 5) :
                                        Math.abs(cursorPoint.x - leftMargin) < 5)) {
            cursorVisible = false;
            setCursor(new Cursor(Cursor.E_RESIZE_CURSOR));
            marker1Hover = false;
            marker2Hover = true;
            triggerDragging = false;
        } else if (!spectrumMode && WavesJFrame.triggermode == 1 && cursorPoint.x > panelWidth  - rightMargin && cursorPoint.x < panelWidth && WavesJFrame.triggermode == 1 && Math.abs(cursorPoint.y - (triggerY < topMargin ? topMargin - 3 : triggerY > getHeight() - bottomMargin ? getHeight() - bottomMargin + 3 : triggerY)) < 2) {            
                cursorVisible = false;
                setCursor(new Cursor(Cursor.N_RESIZE_CURSOR));
                marker1Hover = false;
                marker2Hover = false;
                triggerDragging = true;            
        } else if (cursorPoint.x > leftMargin && cursorPoint.x < panelWidth  - rightMargin && cursorPoint.y > topMargin && cursorPoint.y < getHeight() - bottomMargin){
            cursorVisible = true;
            setCursor(blankCursor);
            triggerDragging = false;
            marker1Hover = false;
            marker2Hover = false;
        } else {
            cursorVisible = false;
            setCursor(defaultCursor);
            marker1Hover = false;
            marker2Hover = false;
            triggerDragging = false;
        }
        repaint();
    }

    /**
     * Restores the full horizontal span. In time mode it turns the automatic refit back on
     * according to vZoom and refits unconditionally. In spectrum mode it resets zoom and scroll to
     * 1 and 0.
     */
    final void resetZoom() {
        viewStart = 0;      
        updateUnits();
        if (!spectrumMode) {
            viewEnd = fullLength;
            autoZoom = WavesJFrame.vZoom;
            autoFit = true;
            fitZoom(WavesJFrame.vZoom);
        } else {
            viewEnd = spectrumLength; 
            zoomFactor = 1.0;
            scrollOffset = 0;
            lastPlotHeight = plotHeight;
        }
        repaint();
    }

    /**
     * Picks a vertical zoom from the signal range: the full-scale value divided by the smallest
     * 1-2-5 range whose 85% exceeds maxValue. The range comes from max[0] when max is set, and
     * from the full-scale value otherwise.
     */
    private void fitZoom(boolean max) {
        double maxValue;
        if (max) 
            maxValue = Const.convertForOneShot(WavesJFrame.max[0],WavesJFrame.oneShot.ProbePN);        
        else 
            maxValue = Const.convertForOneShot(correctionFactor*65536.0f*WavesJFrame.scaleFactor,WavesJFrame.oneShot.ProbePN); 
        // Shifts the target history before computing the new target, so the adoption test can
        // compare three targets in a row.
        zoomHistory2 = zoomHistory1;
        zoomHistory1 = targetZoom;
        // Each threshold is 85% of its range, so the 50 range applies from 17 up to 42.5. For
        // example, maxValue 30 with scaleFactor*correctionFactor of 1 gives 65536/50 = 1310.72.
        // Values of 425000 and above use zoom 1.
        if (maxValue < 8.5) targetZoom   = 65536.0*WavesJFrame.scaleFactor*correctionFactor/10.0;
        else if (maxValue < 17) targetZoom   = 65536.0*WavesJFrame.scaleFactor*correctionFactor/20.0;
        else if (maxValue < 42.5) targetZoom    = 65536.0*WavesJFrame.scaleFactor*correctionFactor/50.0;
        else if (maxValue < 85) targetZoom    = 65536.0*WavesJFrame.scaleFactor*correctionFactor/100.0;
        else if (maxValue < 170) targetZoom    = 65536.0*WavesJFrame.scaleFactor*correctionFactor/200.0;
        else if (maxValue < 425) targetZoom    = 65536.0*WavesJFrame.scaleFactor*correctionFactor/500.0;
        else if (maxValue < 850) targetZoom    = 65536.0*WavesJFrame.scaleFactor*correctionFactor/1000.0;
        else if (maxValue < 1700) targetZoom    = 65536.0*WavesJFrame.scaleFactor*correctionFactor/2000.0;
        else if (maxValue < 4250) targetZoom    = 65536.0*WavesJFrame.scaleFactor*correctionFactor/5000.0;
        else if (maxValue < 8500) targetZoom    = 65536.0*WavesJFrame.scaleFactor*correctionFactor/10000.0;
        else if (maxValue < 17000) targetZoom    = 65536.0*WavesJFrame.scaleFactor*correctionFactor/20000.0;
        else if (maxValue < 42500) targetZoom    = 65536.0*WavesJFrame.scaleFactor*correctionFactor/50000.0;
        else if (maxValue < 85000) targetZoom    = 65536.0*WavesJFrame.scaleFactor*correctionFactor/100000.0;
        else if (maxValue < 170000) targetZoom    = 65536.0*WavesJFrame.scaleFactor*correctionFactor/200000.0;
        else if (maxValue < 425000) targetZoom    = 65536.0*WavesJFrame.scaleFactor*correctionFactor/500000.0;
        else targetZoom    = 1;
     
        // Zooming out happens at once. Zooming in happens only after three identical targets in a
        // row, or when autoFit forces it, which keeps a fluctuating signal from flickering the
        // scale.
        if (targetZoom < zoomFactor || targetZoom == zoomHistory1 && zoomHistory1 == zoomHistory2 || autoFit) {
            zoomFactor = targetZoom;
            // Centers the zoomed view, where value 0 sits with the 0x10000 offset. In rfview the
            // scroll shows the bottom slice instead, where 0 sits with no offset.
            if (!WavesJFrame.rfview) 
                scrollOffset = 0.5*plotHeight*(zoomFactor-1);
            else 
                scrollOffset = plotHeight*(zoomFactor-1);
        }
        lastPlotHeight = plotHeight;
    }

    /**
     * Picks the time and frequency multipliers from the low two bits of tscale. Exactly 2 takes
     * the first branch, 1 or 3 the second, and 0 the last. For example, tscale 3 gives xUnit 200.
     */
    private void updateUnits() {
        if ((WavesJFrame.tscale & 3) == 2) {
            xUnit = 10;
            freqUnit = 1.52587890625; 
        } else if ((WavesJFrame.tscale & 1) != 0) {
            xUnit = 200;
            freqUnit = 0.0762939453125;
        } else {
            xUnit = 0.5;
            freqUnit = 30.517578125; 
        }
    }

    /**
     * Draws the crosshair at p with dashed lines across the plot. Its label shows the x value
     * (time, or linear or logarithmic frequency) and the y value read back from the pixel row.
     */
    public void drawCursor(Point p, boolean print, Graphics2D g2d) {
        g2d.setColor(!print ? Color.LIGHT_GRAY.brighter() : Color.DARK_GRAY.darker());
        g2d.setStroke(thinStroke);
        g2d.drawLine(p.x - 5, p.y, p.x + 5, p.y);
        g2d.drawLine(p.x, p.y - 5, p.x, p.y + 5);
        g2d.setStroke(dashedStroke);
        g2d.drawLine(leftMargin, p.y, panelWidth - rightMargin, p.y); 
        g2d.drawLine(p.x, topMargin, p.x, getHeight() - bottomMargin);

        if (spectrumMode) {
            // The same pixel-to-dB mapping as the marker readout: at the very top with no scroll
            // it gives 120.6-10.6 = 110 dB less dbOffset. The linear value is 10^(dB/dbPerUnit).
            dbValue = 120*(1-(p.y-topMargin+ scrollOffset)/(plotHeight * zoomFactor)+0.005)-10.6-dbOffset;
            linearValue = Math.pow(10.,dbValue/dbPerUnit);
        }
 
	label = "("+(!spectrumMode ? Const.formatTime(xUnit * ((p.x - leftMargin) * unitsPerPixel + viewStart)) :
                !WavesJFrame.logfscale ? Const.formatFrequency(freqUnit * ((p.x - leftMargin) * unitsPerPixel + viewStart)) :
                Const.formatFrequency(freqUnit * (unitsPerPixel * Math.pow(10.,(p.x - leftMargin)/logScale) + viewStart)))+", "+               
		(!spectrumMode ?
		 (float) Const.roundP(correctionFactor * WavesJFrame.scaleFactor * ((128*1024.0)*(1 - (p.y - topMargin + scrollOffset) / (plotHeight * zoomFactor)) - voltageOffset),WavesJFrame.oneShot.ProbePN) + (unit.equals("") ? "" : " ") + unit + ")" :
                String.format("%.2f ",dbValue).replace(',','.')+"dB" + unit + (unit.equals("") ? ")": 
                " = "+ (float) Const.roundP(linearValue,WavesJFrame.oneShot.ProbePN) + (unit.equals("") ? "" : " ") + unit + ")"));
        
        g2d.setColor(!print ? overlayDark : overlayLight);
        // The label goes right of the pointer when at least 18+6.5 pixels per character remain
        // before the right edge, otherwise left of it, and above the pointer unless it is within
        // 22 pixels of the top.
        g2d.fillRect((panelWidth - rightMargin - p.x) > 18.0 + 6.5*label.length() ? p.x+4 : p.x-22-(int) (6.5*label.length()),
        p.y - topMargin > 22 ? p.y - 8-getFont().getSize()+3 : p.y + 16-getFont().getSize()+3, (int) (7 * label.length() + 0.5), getFont().getSize());
        g2d.setColor(!print ? Color.LIGHT_GRAY.brighter() : Color.DARK_GRAY.darker());
	g2d.drawChars(label.toCharArray(), 0, label.length(), (panelWidth - rightMargin - p.x) > 18.0 + 6.5*label.length() ? p.x+6 : p.x-20-(int) (6.5*label.length()), p.y - topMargin > 22 ? p.y - 8 : p.y + 16); 

    }

    /**
     * Renders the plot into a new RGB image and adds a legend box in the top right with a colored
     * line and name for each selected channel. drawGraph lays out against panelWidth from the last
     * paint, so the image is cropped to that width. getSubimage returns a view that shares the
     * image's pixel data.
     */
    final BufferedImage captureImage(boolean print) {
        BufferedImage img = new BufferedImage(getWidth(), getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics2D g2d = img.createGraphics();
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2d.setFont(new Font("Tahoma", Font.BOLD, 13));
        drawGraph(g2d, print);
        g2d.setStroke(thickStroke);
        g2d.setColor(!print ? overlayDark : overlayLight);
        g2d.fillRect(panelWidth - rightMargin - 53, topMargin+1, 53, 41);
        if (WavesJFrame.isosel) {
           String ch = "ISO"; 
           g2d.setColor(!print ? Color.GREEN : Color.GREEN.darker());
           g2d.drawLine(panelWidth - rightMargin - 48, topMargin + 7, panelWidth - rightMargin - 28, topMargin + 7);
           g2d.drawChars(ch.toCharArray(), 0, ch.length(), panelWidth - rightMargin - 24, topMargin +10);
        }
        if (WavesJFrame.xsel) {
           String ch = "X"; 
           g2d.setColor(!print ? Color.YELLOW : Color.YELLOW.darker());
           g2d.drawLine(panelWidth - rightMargin - 48, topMargin + 17, panelWidth - rightMargin - 28, topMargin+17);
           g2d.drawChars(ch.toCharArray(), 0, ch.length(), panelWidth - rightMargin - 24, topMargin +20);
        }
        if (WavesJFrame.ysel) {
           String ch = "Y"; 
           g2d.setColor(!print ? Color.CYAN : Color.CYAN.darker());
           g2d.drawLine(panelWidth - rightMargin - 48, topMargin+27, panelWidth - rightMargin - 28, topMargin+27);
           g2d.drawChars(ch.toCharArray(), 0, ch.length(), panelWidth - rightMargin - 24, topMargin +30);
        }
        if (WavesJFrame.zsel) {
           String ch = "Z"; 
           g2d.setColor(!print ? Color.MAGENTA : Color.MAGENTA.darker());
           g2d.drawLine(panelWidth - rightMargin - 48, topMargin+37, panelWidth - rightMargin - 28, topMargin+37);
           g2d.drawChars(ch.toCharArray(), 0, ch.length(), panelWidth - rightMargin - 22, topMargin +40);
        }
        g2d.dispose();
        return img.getSubimage(0, 0, panelWidth, img.getHeight());
    }
    
    /**
     * Paints the whole main frame into an RGB image, then whitens the pure black pixels at both
     * ends of every row.
     */
    static BufferedImage captureWindow() {
        BufferedImage img = new BufferedImage(WavesJFrame.wJF.getWidth(), WavesJFrame.wJF.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics2D g2d = img.createGraphics();
        WavesJFrame.wJF.paint(g2d);
        // turn the black border on each side of every row white
        for (int y = 0; y < img.getHeight(); y++)
        for (int x = 0; x < img.getWidth(); x++)
            if (img.getRGB(x, y) == 0xff000000)
                img.setRGB(x, y, 0xffffff);
            else break;
        // Same scan from the right edge, stopping at the first pixel in each row that is not
        // opaque black. Writing 0xffffff into an RGB image ignores the alpha byte, so it gives
        // white.
        for (int y = 0; y < img.getHeight(); y++)
        for (int x = img.getWidth() - 1; x >= 0; x--)
            if (img.getRGB(x, y) == 0xff000000)
                img.setRGB(x, y, 0xffffff);
            else break;
        g2d.dispose();
        return img;
    }


}// PlotPanel class
