/*
 * Builds the main Swing window of the waveform program and keeps, mostly in static fields, the
 * state other classes read through the class: four-channel sample, spectrum and calibration
 * buffers, probe and unit settings, snapshot and monitoring records, and the on-screen widgets.
 * The constructor works in a fixed order. It loads the icons, lets initComponents build the
 * widgets, and sets up date formats and file choosers. It then fills the calibration table through
 * lookupGain, installs the time and frequency PlotPanels, calls initval, repaints, sets running
 * and calls chkCommSet. Because most fields are static, building a second frame overwrites what
 * the first set.
 */
package waves;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.SoftBevelBorder;
import javax.swing.border.TitledBorder;
import javax.swing.filechooser.FileFilter;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

/**
 * Main application window. Its fields are the widgets that initComponents builds. Package-private
 * and public fields let the action and listener classes of package waves reach those widgets, most
 * of them through the frame reference they are given. initComponents neither reads nor writes any
 * of the double fields.
 */
@SuppressWarnings("serial")
public class WavesJFrame extends JFrame {
   
    /**
     * Static slot for a frame instance; the constructor does not assign it, so it stays null until
     * other code stores a frame here.
     */
    /**
     * `syncScaleSelection` calls instance methods through this static reference, so it must be
     * assigned before that static method runs.
     */
    public static WavesJFrame wJF;
    // variables for handling threads
    
    /**
     * These four objects are created by field initializers before the constructor body runs; the
     * constructor body does not read these fields directly and only calls chkCommSet.
     */
    /**
     * These runnables are created once and wrapped in a new `Thread` on every start, so any state
     * they hold carries over from one run to the next.
     */
    /**
     * Both worker objects are created with the frame, so every frame instance owns its own pair.
     */
    private Acqu acquThread = new Acqu();
    private ChkComm chkCommThread = new ChkComm();
    private DwldSnap dwldSnapThread = new DwldSnap(); 
    private DwldMonit dwldMonitThread = new DwldMonit();
    
    /**
     * Static, so the class exposes one current time plot and one frequency plot; both are replaced
     * whenever a frame is constructed. The constructor passes false to PlotPanel for the time plot
     * and true for the frequency plot.
     */
    /**
     * Shared with other classes. The trace toggles repaint these panels, and `updatePlotLayout`
     * reads their heights and margins.
     */
    // Controlli e componenti di impostazione
    // Display panels
    public static PlotPanel timePlotPanel;
    /** Fixes the span of the time plots at zoom 1: ±65536·scaleFactor·Kcorr. */
    public static double scaleFactor = 1.0;
    /**
     * Computed once at class load. SQRT2 enters calibrationScale in the constructor, e.g. SQRT2 *
     * 8192 ≈ 11585.24 before the gain and the per-curve divisor are applied.
     */
    static final double SQRT2 = Math.sqrt(2.0);
    static final double SQRT3 = Math.sqrt(3.0);

    /**
     * Every buffer here is indexed first by one of four channels, 0 to 3. timeData holds 262144 =
     * 4 × 65536 points per channel, four times rawData's length. freqInterp holds four slots per
     * PlotPanel.spectrumLength bin plus four more.
     */
    /**
     * Holds four times as many samples per channel as rawData (262144 = 4 × 65536); this code
     * only zeroes it, in initval.
     */
    /**
     * Four rows of 4×65536 points, so each raw sample has four output points; row 0 is filled with
     * the magnitude of rows 1 to 3.
     */
    double timeData[][] = new double[4][262144];
    /**
     * These working values are fields rather than locals, so whatever one call leaves in them is
     * still there on the next call on the same frame; all start at zero unless set here.
     */
    private double prevSample = 0.0D;
    private double nextNextSample = 0.0D;
    private double tangentCurrent = 0.0D;
    private double tangentNext = 0.0D;
    private double splineRatio = 0.0D;
    private double accL;
    private double normalized;
    private double heldWpval;
    private double heldIb50val;
    private double heldMax;
    private double heldIi98;
    private double heldIrss;
    private double heldIrms;
    private double heldRms;
    private double heldMx;
    private double heldFmax;
    /**
     * 0x8000 = 32768 bins per channel, half of the 65536 samples per channel in rawData.
     */
    double spectrum[][] = new double[4][0x8000];

    /**
     * Sized from PlotPanel.spectrumLength as it stands when the frame is built; a later change to
     * that static does not resize this array.
     */
    private double thresholdedSpectrum[][] = new double[4][PlotPanel.spectrumLength];
    /**
     * Indexed [scale][curve][position]: 3 × 4 × 65536 = 786432 gain values, all written by the
     * constructor loop. calibrationScale gets one value per curve from the scale-0 pass of that
     * same loop.
     */
    double calibration[][][] = new double[3][4][65536];
    private double calibrationScale[] = new double[4];
    /**
     * Four values per channel, static, so other classes read and write the same arrays through the
     * class.
     */
    public static double ii98[] = new double[4];
    public static double irms = 0.0D;
    public static double wpval;
    public static double ib50val;
    public static double temperature;   
    public static double sum [] = new double[4];   // Sum elements for rms
    
    public static double mx;
    /**
     * Arrays of 65536 Complex references whose slots start as null; an element has to be created
     * before it is read.
     */
    public static Complex fftdat[] = new Complex[65536];
    public static int magnetic;   
    
    /**
     * Null until the constructor assigns a GregorianCalendar just after initComponents.
     */
    Calendar calendar;                      // calendario
    
    /**
     * Stream fields declared without initializers; they stay null until code outside the
     * constructor opens them.
     */
    FileInputStream fileInput;
    ObjectOutputStream objectOut;
    
    // File Chooser
    private JFileChooser snapFileChooser;   // File chooser per gli snapshot
    /**
     * All four choosers are created in the constructor. fileChooser, snapFileChooser and
     * monitFileChooser get a filter installed there, while imageChooser is created without one.
     */
    private JFileChooser monitFileChooser;  // File chooser per il monitoring
    JFileChooser imageChooser;              // file chooser immagini
    
    // File Filter
    FileFilter xlsFilter;       // estensione xls
    FileFilter bmpFilter;       // estensione bmp
    FileFilter jpgFilter;       // estensione jpg
    private FileFilter sdfFileFilter; // estensione filtro per snapshot
    private FileFilter mdfFileFilter;  // estensione filtro per monit
    public static OneShot mem_oneShot = new OneShot();
    /**
     * snapShot and monitDat have no size and stay null until assigned. oneShot, mem_oneShot and
     * acquDat are built once at class load and are shared by every frame.
     */
    /**
     * Stays null until filled elsewhere; exportSnapshots treats null and an empty array alike as
     * no data.
     */
    public static OneShot snapShot[];
    public static AcquDat acquDat = new AcquDat();
    
    public static double valmax;        // valore massimo acquisito    
    public static boolean noprobe;      // true se non c'è la sonda connessa
    public static boolean probe10H;
    /**
     * Static flag that starts true at class load; the constructor does not reset it.
     */
    // true until the first plot layout update
    public static boolean first = true;
    /**
     * Class-load defaults: trigger mode 0 and trigger level 80.
     */
    // trigger mode (0 = off) and trigger value
    /**
     * Reset to 0 by every enableAll call, whether controls are being enabled or disabled.
     */
    public static int triggermode = 0;          // per l'impostazione del tipo di trigger
    
    /**
     * A byte, so any value stored here is limited to -128..127.
     */
    /**
     * triggerManAction sets triggermode to 1 together with a computed triggerval.
     */
    public static byte reflev = 0;              // livello riferimento
    public static double mem_wp100;             // memorizzato
    public static double mem_wp150;             // memorizzato
    
    // controlli per la selezione degli assi
    public static boolean isosel = true;
    /**
     * All four axis selectors start true at class load.
     */
    public static boolean xsel = true;
    public static int battery = 0;              // indica il livello di carica della batteria
    /**
     * Both formats are static and are null until the first frame is constructed; each later
     * construction replaces them.
     */
    public static DateFormat tf;    // formato ora
    public static boolean elabrun = false;
    /**
     * test is read only once, just after initComponents, to set the title; changing it afterwards
     * does not retitle an existing frame.
     */
    public static int testsel;
    public static boolean electric = false;
    /**
     * No initializers, so these thresholds and unit codes start at 0 until set.
     */
    float thresholdH;
    float thresholdE;
    byte hUnitCode;
    byte eUnitCode;
    
    /**
     * Kept apart from unit4RF, unit4H, unit4E and unitE, so the monitoring units can be set
     * independently of the live ones.
     */
    public static byte unit4RFMon = 0;   // per monitoraggio
    public static String unitEMon = "V/m";  // per monitoraggio
    /**
     * Statistic fields without initializers start at 0.0.
     */
    public static double medianE;
    public static double spatialE;
    
    public static double minE;   // valore minimo E
    public static double maxE;   // valore massimo E
    /**
     * Per-frame values that start at zero; as instance fields they keep their values between
     * calls.
     */
    private double phaseB = 0.0D;
    private int testOffset = 0;   
    
    /**
     * Static and never assigned in the constructor, so it is null until other code creates the
     * monitoring plot.
     */
    public static MonitPlotPanel plotPanel;
   
    // date
    public Date acquDate = new Date();
    /**
     * No widget field below has an initializer, so each is null until initComponents assigns it.
     * Many are static, so one set of widgets is shared by all code through the class.
     */
    private JMenuItem aboutMenuItem;
    private JPanel aboutPanel;
    JMenuItem acquireMenuItem;
    JDialog alarmDialog;
    JRadioButton alarmOffRadioButton;
    JRadioButton alarmOnRadioButton;
    JButton applyButton;
    private JButton autoScaleButton;
    private JButton autoTriggerButton;
    JButton avgButton;
    private JPanel avgPanel;
    public static JCheckBox avgPlotCheckBox;
    private JButton cancelAlarmButton;
    private JButton cancelExportButton;
    private JButton cancelMonitButton;
    private JButton closeButton;
    JMenuItem closeMenuItem;
    JMenuItem compareMenuItem;
    private JButton cutCancelButton;
    private JButton cutFftButton;
    private JButton cutOkButton;
    private JButton cutResetButton;
    private JMenu dataMenu;
    public static JLabel dateLabel;
    JComboBox dayComboBox;
    JSpinner delaySpinner;
    private JPanel displayPanel;
    JMenuItem downloadMonitMenuItem;
    JMenuItem downloadSnapMenuItem;
    private ButtonGroup eUnitButtonGroup;
    JCheckBox enableAlarmCheckBox;
    private JButton exitButton;
    private JButton expandButton;
    private JMenuItem exitMenuItem;
    private ButtonGroup exportButtonGroup;
    private JButton exportCancelButton;
    private JButton exportDataButton;
    private ButtonGroup exportFormatButtonGroup;
    private JMenuItem exportImageMenuItem;
    private JButton exportImageOkButton;
    private JPanel exportPanel;
    private JPanel fftPanel;
    private JButton fftZoomInButton;
    private JButton fftZoomOutButton;
    private JMenu fileMenu;
    public static JLabel filterStatLabel;
    public static JLabel fwMeterLabel;
    public static JButton gpsButton;
    private JPanel gpsPanel;
    private JPanel graphPanel;
    private JPanel graphToolPanel;
    private ButtonGroup hUnitButtonGroup;
    JSpinner hiLevelSpinner;
    JSpinner hiTimeSpinner;
    private JMenu helpMenu;
    public static JCheckBox idxPlotCheckBox;
    private JLabel imageLabel;
    JButton imageOkButton;
    JButton importButton;
    private JMenuItem importMenuItem;
    JRadioButton intervalRadioButton;
    public static JCheckBox isoPlotCheckBox;
    private JPanel isoPanel;
    private JPanel infoPanel;
    private JLabel fwMeterCaptionLabel;
    private JLabel snMeterCaptionLabel;
    private JLabel pnMeterCaptionLabel;
    private JLabel prdDateMeterCaptionLabel;
    private JLabel typProbeCaptionLabel;
    private JLabel snProbeCaptionLabel;
    private JLabel pnProbeCaptionLabel;
    private JLabel prdDateProbeCaptionLabel;
    private JLabel calDateProbeCaptionLabel;
    private JLabel frqProbeCaptionLabel;
    private JLabel latCaptionLabel;
    private JLabel longCaptionLabel;
    private JLabel dateCaptionLabel;
    private JLabel timeCaptionLabel;
    private JLabel rmsCaptionLabel;
    private JLabel medianCaptionLabel;
    private JLabel maxCaptionLabel;
    private JLabel minCaptionLabel;
    private JLabel sampTimeCaptionLabel;
    private JLabel nsampCaptionLabel;
    private JLabel tavgCaptionLabel;
    private JLabel spanMonitCaptionLabel;
    private JLabel startTimeMonitCaptionLabel;
    private JLabel stopTimeMonitCaptionLabel;
    private JLabel totMonCaptionLabel;
    private JLabel refLevMonCaptionLabel;
    private JLabel stopUserCaptionLabel;
    private JLabel filterStatCaptionLabel;
    private JLabel progressCaptionLabel;
    private JLabel battCaptionLabel;
    private JLabel tempCaptionLabel;
    private JLabel unitCaptionLabel;
    private JLabel scaleCaptionLabel;
    private JLabel triggerCaptionLabel;
    private JLabel monitCaptionLabel;
    private JLabel versionCaptionLabel;
    private JMenuBar menuBar;
    private JPanel meterInfoPanel;
    private JPanel probeInfoPanel;
    private JPanel gpsInfoPanel;
    private JPanel monitInfoPanel;
    private JPanel snapInfoPanel;
    private JPanel statsPanel;
    private JPanel unitsPanel;
    private JPanel scalePanel;
    private JPanel triggerPanel;
    private JPanel axisPanel;
    private JPanel plotOptionsPanel;
    private JPanel filterPanel;
    private JPanel alarmPanel;
    private JPanel exportOptionsPanel;
    private JPanel imageOptionsPanel;
    private JPanel monitSettingsPanel;
    private JPanel statusPanel;
    private JPanel toolbarPanel;
    private JScrollPane monitTableScrollPane;
    private JScrollPane snapTableScrollPane;
    private JToolBar.Separator runToolSeparator;
    private JToolBar.Separator axisToolSeparator;
    private JPopupMenu.Separator dataMenuSeparator;
    private JToolBar.Separator modeToolSeparator;
    private JToolBar.Separator scaleToolSeparator;
    private JToolBar.Separator holdToolSeparator;
    private JPopupMenu.Separator exportMenuSeparator;
    private JPopupMenu.Separator monitMenuSeparator;
    private JPopupMenu.Separator snapMenuSeparator;
    private JPopupMenu.Separator gpsMenuSeparator;
    private JToolBar.Separator probeToolSeparator;
    private JPopupMenu.Separator helpMenuSeparator;
    private JPopupMenu.Separator exitMenuSeparator;
    private JToolBar runToolBar;
    private JToolBar axisToolBar;
    private JToolBar modeToolBar;
    private JToolBar scaleToolBar;
    private JToolBar holdToolBar;
    private JToolBar probeToolBar;
    private JToolBar fftToolBar;
    private JRadioButton jpgRadioButton;
    public static JLabel latLabel;
    private JButton leftButton;
    private JButton limitButton;
    public static JRadioButton linScaleRadioButton;
    private JMenuItem loadMonitMenuItem;
    private JMenuItem loadSnapMenuItem;
    public static JRadioButton logScaleRadioButton;
    JToggleButton logToggleButton;
    private JLabel logLabel;
    public static JLabel longLabel;
    JSpinner lowLevelSpinner;
    JSpinner lowTimeSpinner;
    private JLabel markerLabel;
    public static JCheckBox maxPlotCheckBox;
    public static JLabel maxValLabel;
    private JMenu meterMenu;
    public static JCheckBox minPlotCheckBox;
    public static JLabel minValLabel;
    private JPanel monitChartPanel;
    private JPanel monitDataPanel;
    public static JTable monitDataTable;
    JDialog monitDialog;
    private JMenu monitMenu;
    JMenuItem monitShowMenuItem;
    JComboBox monthComboBox;
    JRadioButton multiRadioButton;
    JRadioButton normalRadioButton;
    private JButton nextButton;
    JToggleButton normToggleButton;
    public static JLabel nsampLabel;
    private JMenuItem openMenuItem;
    JToolBar optionsToolBar;
    private JToolBar oscToolBar;
    private JRadioButton oscRadioButton;
    public JPanel oscPanel;
    private JButton pauseButton;
    private JButton playButton;
    private JPanel plotContainerPanel;
    public static JLabel pnMeterLabel;
    private JButton prevButton;
    public static JButton prbButton;
    JLabel prbLabel;
    public static JLabel prdDateMeterLabel;
    private JButton probeButton;
    JButton probeOkButton;
    private JPanel probePanel;
    private JPanel progressPanel;
    public static JLabel refLevMonLabel;
    private JLabel refLevLabel;
    private JToolBar refToolBar;
    private ButtonGroup refButtonGroup;
    private JLabel resultLabel;
    JMenuItem resetMenuItem;
    JDialog rfDialog;
    public static JLabel sampTimeLabel;
    private JMenuItem saveMenuItem;
    private ButtonGroup scaleButtonGroup;
    public static JLabel snMeterLabel;
    private JMenu snapMenu;
    private JMenu settingsMenu;
    private JLabel spanLabel;
    private JPanel spanPanel;
    public static JLabel spanMonitLabel;
    private JToolBar startToolBar;
    JMenuItem startMonitMenuItem;
    JPanel startPanel;
    public static JLabel startTimeMonitLabel;
    JPanel stopPanel;
    public static JLabel stopTimeMonitLabel;
    public static JLabel stopUserLabel;
    private JButton storeButton;
    private JButton syncButton;
    JSpinner tAvgSpinner;
    JSpinner tHoldSpinner;
    public static JCheckBox tPlotCheckBox;
    private JPanel tablePanel;
    JSpinner targetSpinner;
    public static JTabbedPane tabbedPane;
    JMenuItem tempMenuItem;
    public static JLabel tavgLabel;
    JFormattedTextField thresholdTextField;
    JFormattedTextField timeTextField;
    JFormattedTextField titleTextField;
    private JPanel timePanel;
    public static JLabel timeLabel;
    public static JLabel totMonLabel;
    private JButton undoButton;
    private JButton unitButton;
    private JMenuItem unitsMenuItem;
    JRadioButton userRadioButton;
    JToggleButton valueToggleButton;
    private JLabel valueLabel;
    private JButton viewButton;
    JRadioButton voltRadioButton;
    JRadioButton wattRadioButton;
    JRadioButton wpRadioButton;
    JRadioButton xlsRadioButton;
    private JLabel xAxisLabel;
    public static JCheckBox xPlotCheckBox;
    private JButton yZoomInButton;
    private JButton yZoomOutButton;
    public static JCheckBox yPlotCheckBox;
    JComboBox yearComboBox;
    public static JCheckBox zPlotCheckBox;
    
    /** Creates new form WavesJFrame */
    public WavesJFrame() {
        
        // Runs first in the constructor, before any widget exists.
        versionText = "2.1";
    
        // icone dell'applicazione
        iconImages = new ArrayList<>();
        // Resources are looked up on the classpath under /waves/img. The list holds the 16, 32, 64
        // and 128 images in that order; the constructor only fills the list.
        iconImages.add(new ImageIcon(getClass().getResource("/waves/img/wave_16.png")).getImage());
        iconImages.add(new ImageIcon(getClass().getResource("/waves/img/wave_32.png")).getImage());
        iconImages.add(new ImageIcon(getClass().getResource("/waves/img/wave_64.png")).getImage());
        iconImages.add(new ImageIcon(getClass().getResource("/waves/img/wave_128.png")).getImage());
    
        // Has to run before the scroll panes are used further down, since timeScrollPane and
        // fftScrollPane have no initializer.
        initComponents();
        // Created after initComponents, so code reached from initComponents sees calendar as null.
        calendar = new GregorianCalendar(); 
        
        // Checked only here, after initComponents, so this title overrides any title set while
        // building the widgets.
        if (test) this.setTitle("ARwaveSim");     // modifica titolo
        
        // inizializza formato data e ora
        df = new SimpleDateFormat("dd/MM/yy");
        // "HH:mm:ss" uses a 24-hour clock with seconds, so a quarter past two in the afternoon
        // prints as 14:15:00.
        tf = new SimpleDateFormat("HH:mm:ss");        
        
        // file chooser
        fileChooser = new JFileChooser();
        // xls file filter
        xlsFilter = new ExtensionFilter("Excel File (*.xls)", "xls", false);
        // Installing the filter makes the xls filter the one selected when the chooser first
        // opens.
        fileChooser.setFileFilter(xlsFilter);
        
        // image chooser
        imageChooser = new JFileChooser();
        // jpgFilter and bmpFilter are only built here; neither is installed on imageChooser.
        jpgFilter = new ExtensionFilter("Compressed Image (*.jpg)", "jpg", false);
        bmpFilter = new ExtensionFilter("Compressed Image (*.bmp)", "bmp", false);
        
        // snapshot chooser
        snapFileChooser = new JFileChooser();
        sdfFileFilter = new ExtensionFilter("Snapshot Data Files (*.sdf)", "sdf", true);
        // snapFileChooser and monitFileChooser each keep their own chooser and filter, so the sdf
        // and mdf dialogs are separate.
        snapFileChooser.setFileFilter(sdfFileFilter);
        
        // monitoring chooser
        monitFileChooser = new JFileChooser();
        mdfFileFilter = new ExtensionFilter("Monitoring Data Files (*.mdf)", "mdf", true);
        monitFileChooser.setFileFilter(mdfFileFilter);
        
        // costruzione calibrazioni per le tre scale
        int scaleIndex;
        // Step that turns a sample position into the value passed to lookupGain for the current
        // scale.
        double frequencyStep;

        // Each scale's step is 20 times the next one: 15.2587890625 / 0.762939453125 = 20 and
        // 0.762939453125 / 0.03814697265625 = 20. For example, on scale 1 position 100 passes 100
        // × 0.762939453125 = 76.2939453125 to lookupGain.
        for(scaleIndex=0; scaleIndex<3; scaleIndex++) {            
            // passo per posizione del campione in ciascuna scala
            if(scaleIndex == 0) frequencyStep = 15.2587890625D;
            else if(scaleIndex == 1) frequencyStep = 0.762939453125D;
            else frequencyStep = 0.03814697265625D;
             
            for(int curve = 0; curve < 4; curve++) {    
                // calibrationScale is written only in the scale-0 pass; the scale-1 and scale-2
                // passes leave it as is. Each curve gets SQRT2 × 8192 × lookupGain(curve,
                // 10000) divided by its own constant; if lookupGain returned 1.0 for curve 3,
                // the result would be about 11585.24 / 2.08281254 ≈ 5562.3.
                if(scaleIndex == 0) {
                    if(curve == 3) calibrationScale[curve] = SQRT2 * 8192 * lookupGain(curve, 10000.0) / 2.08281254D;
                    else if(curve == 2) calibrationScale[curve] = SQRT2 * 8192 * lookupGain(curve, 10000.0) / 1.04353926D;
                    else if(curve == 1) calibrationScale[curve] = SQRT2 * 8192 * lookupGain(curve, 10000.0) / 1.04D;
                    else if(curve == 0) calibrationScale[curve] = SQRT2 * 8192 * lookupGain(curve, 10000.0) / 1.042D;
                }
                // 65536 lookups per curve and scale, 786432 in all, are made during
                // construction. Position 0 always passes 0.0 to lookupGain.
                for(int samplePosition = 0; samplePosition < 65536; samplePosition++) {              
                    //calcolo le calibrazioni singolo ingresso (dipendenti dalla frequenza)
                    calibration[scaleIndex][curve][samplePosition] = lookupGain(curve, samplePosition * frequencyStep);
                }
            }
        }
        
        // aggiunta a time plot panel
        timePlotPanel = new PlotPanel(false);
        // SIMPLE_SCROLL_MODE repaints the whole visible view on every scroll instead of copying
        // pixels.
        timeScrollPane.getViewport().setScrollMode(JViewport.SIMPLE_SCROLL_MODE);
        timeScrollPane.setViewportView(timePlotPanel);       
        
        // aggiunta frequency plot panel
        freqPlotPanel = new PlotPanel(true);
        // The frequency plot uses the same scroll mode and the same view installation as the time
        // plot.
        fftScrollPane.getViewport().setScrollMode(JViewport.SIMPLE_SCROLL_MODE); 
        fftScrollPane.setViewportView(freqPlotPanel);
                           
        // inizializzazione parametri
        initval();       
        
        // Repaints come after initval, so the first drawing uses the parameters it set.
        timePlotPanel.repaint();
        freqPlotPanel.repaint();      
        
        // running becomes true only after the plots and parameters are ready, just before
        // chkCommSet is called as the last step of the constructor.
        running = true;
        
        // gestione thread controllo comunicazione
        chkCommSet(); 
    }    

    /*
     * Builds the whole Swing interface of the main window. The frame holds two scroll panes stacked on
     * the left with no scroll bars, and a side panel on the right with control toolbars, measurement
     * readouts, data buttons and a battery bar. The menu bar ends with three disabled menus that only
     * display status text. Twelve owned dialogs are prepared alongside it: about, image export, meter
     * info, probe info, download progress, snapshot table, monitoring table and plot, GPS, averaging,
     * monitoring schedule, alarm thresholds and spectral suppression; none is made visible here. Every
     * button, checkbox and menu item gets its own action class, and most of them receive this frame so
     * they can reach the package-visible and static widgets declared here. initComponents first
     * creates every component, then configures and nests each one with GroupLayout, and finally packs
     * the frame; each run replaces the static widget fields, so they always point at the latest frame
     * built.
     */


    /**
     * Read only to finish the about title. String concatenation turns a null here into the literal
     * text "null", so it has to be assigned before initComponents runs. Private and static; each
     * construction of a frame overwrites it with the string "2.1".
     */
    private static String versionText;
    private double rmsLevel;
    /**
     * These value fields start at an explicit 0.0, the same as Java's default for an uninitialised
     * double field. initComponents never touches them.
     */
    private double isoValue = 0.0;
    private double xValue = 0.0;
    private double yValue = 0.0;
    private double zValue = 0.0;
    private double peakValue = 0.0;
    private double fmaxValue = 0.0;
    private double wpValue = 0.0;
    /**
     * The scale and range fields from here to maxZ have no initialiser, so each starts at 0.0.
     * Only minLevel, below, starts at a nonzero value.
     */
    private double refLevel;
    private double span;
    /**
     * Starts at a fixed nonzero value rather than zero, unlike every other double field in the
     * class.
     */
    private double minLevel = 0.003162278;
    private double scaleMin;
    private double scaleMax;
    private double minIso;
    private double maxIso;
    private double minX;
    private double maxX;
    private double minY;
    private double maxY;
    private double minZ;
    private double maxZ;
    /**
     * Public and static, so one DateFormat reference is shared by all frames and by any class in
     * the program. It is not set in initComponents.
     */
    // variabili per rappresentazione data e ora
    /**
     * Formats the meter's production date; dashes in its output are replaced by slashes.
     */
    public static DateFormat df;
    /**
     * Chooses the about-title prefix. initComponents reads it only once, so changing it after the
     * frame is built does not retitle the dialog already made.
     */
    // per test su pc
    // 'test' is true in test mode
    /**
     * When true, the device commands return at once, and the OK buttons of the averaging and alarm
     * dialogs are disabled.
     */
    public static boolean test = false;
    /**
     * Raw list handed to setIconImages for the frame and for the meter, probe, snapshot and
     * monitoring dialogs. It is read while those windows are configured, so its images must be in
     * place before initComponents runs.
     */
    // icone dell'applicazione
    private static ArrayList iconImages;
    /**
     * Public, so code outside this class can show or dispose the about dialog directly.
     */
    // componenti grafici
    public JDialog aboutDialog;
    /**
     * Fields with no access modifier are package-private. The action classes in waves, which are
     * constructed with this frame, can read and change these fields directly.
     */
    JMenuItem alarmMenuItem;
    JRadioButton lfAmRadioButton;
    JRadioButton hfAmRadioButton;
    JButton alarmApplyButton;
    private JButton exportImageApplyButton;
    private JButton monitSettingsApplyButton;
    JButton avgApplyButton;
    /**
     * Static widget fields such as this one are replaced every time initComponents runs, on
     * whatever frame runs it. The static reference therefore always names the component of the
     * most recently built frame.
     */
    // GUI declarations
    public static JCheckBox avg24hCheckBox;
    private JPanel avgPeriodPanel;
    /**
     * Public so that code outside this class can set the bar's value. This method only sets its
     * colours.
     */
    public JProgressBar battProgressBar;
    private JButton alarmCloseButton;
    private JButton exportImageCloseButton;
    private JButton monitSettingsCloseButton;
    private JButton avgCloseButton;
    JMenuItem clearMonitMenuItem;
    JMenuItem clearSnapMenuItem;
    JMenuItem syncClockMenuItem;
    private JButton aboutOkButton;
    private JButton gpsCloseButton;
    private JButton meterCloseButton;
    private JButton probeCloseButton;
    /**
     * Static like the other dialogs marked static. A second frame would take over this reference
     * from the first one.
     */
    public static JDialog cutFftDialog;
    JSpinner startDelaySpinner;
    private JPanel startDelayPanel;
    /**
     * Sits inside progressDialog. It is public so that callers outside the class can move it
     * forward.
     */
    public JProgressBar dwldProgressBar;
    private ButtonGroup electricProbeGroup;
    private JButton snapExitButton;
    private JButton monitExitButton;
    /**
     * A ButtonGroup makes the radio buttons added to it mutually exclusive. This method selects no
     * button in any group, so every group starts with nothing chosen.
     */
    private ButtonGroup colorGroup;
    private JButton exportTabularButton;
    private JButton exportImagesButton;
    private ButtonGroup formatGroup;
    private JMenuItem exportTabularMenuItem;
    private JButton plotExportImageButton;
    private JPanel colorPanel;
    private JPanel formatPanel;
    private JButton snapExportButton;
    private JButton monitExportButton;
    /**
     * Public static, so the lower left pane of the latest frame is reachable without a frame
     * reference.
     */
    public static JScrollPane fftScrollPane;
    private JLabel fmaxValueLabel;
    /**
     * Public, and disabled by this method. Only code outside initComponents can enable it.
     */
    public JMenuItem fwUpdateMenuItem;
    private JPanel gpsDataPanel;
    private JPanel probeDataPanel;
    private JPanel meterDataPanel;
    /**
     * Public static scroll pane on the Plot tab of the monitoring dialog.
     */
    public static JScrollPane graphScrollPane;
    private ButtonGroup magneticProbeGroup;
    private ButtonGroup hfProbeGroup;
    private ButtonGroup yScaleGroup;
    JSpinner stopHourSpinner;
    JButton wpPrevButton;
    JButton wpNextButton;
    private JMenuItem meterInfoMenuItem;
    JRadioButton invertedRadioButton;
    private JRadioButton originalRadioButton;
    private JPanel measureLabelsPanel;
    private JPanel batteryPanel;
    private JLabel rmsLabel;
    private JLabel probePnLabel;
    private JLabel probeSnLabel;
    private JLabel probePrdLabel;
    private JLabel probeCalLabel;
    private JLabel meterPnLabel;
    private JLabel meterSnLabel;
    private JLabel meterPrdLabel;
    private JLabel meterFwLabel;
    private JLabel avgSecLabel;
    private JLabel probeTypLabel;
    private JLabel probeFrqLabel;
    private JLabel gpsLatLabel;
    private JLabel gpsLongLabel;
    private JLabel gpsDateLabel;
    private JLabel gpsTimeLabel;
    private JLabel samplingSecLabel;
    private JLabel startDelaySecLabel;
    private JLabel showAxisLabel;
    private JLabel startDayLabel;
    private JLabel copyrightLabel;
    private JLabel startMonthLabel;
    private JLabel startYearLabel;
    private JLabel startHourLabel;
    private JLabel startMinLabel;
    private JLabel stopAfterLabel;
    private JLabel stopHourLabel;
    private JLabel stopMinLabel;
    private JLabel fromStartLabel;
    private JLabel runModeLabel;
    private JLabel monitNumberLabel;
    private JLabel triggerLabel;
    private JLabel optionsLabel;
    private JLabel avgMinLabel;
    private JLabel peakLabel;
    private JLabel aboutImageLabel;
    private JLabel aboutTitleLabel;
    private JPanel sidePanel;
    private JPanel meterPanel;
    private JPanel tracksPanel;
    private JPanel yScalePanel;
    private JPanel toolsPanel;
    private JPanel markerPanel;
    private JPanel exportImagePanel;
    private JPanel hfProbePanel;
    private JPanel lfMagneticPanel;
    private JPanel lfElectricPanel;
    private JPanel snapshotBottomPanel;
    private JPanel plotControlPanel;
    private JPanel dataPanel;
    private JPanel programPanel;
    private JPanel samplingPanel;
    private JPanel monitParamsPanel;
    private JPanel thresholdPanel;
    private JPanel monitTablePanel;
    private JPanel monitPlotPanel;
    private JScrollPane snapshotTableScrollPane;
    /**
     * Separators in menus are JPopupMenu.Separator; separators in toolbars are JToolBar.Separator.
     * They are not interchangeable.
     */
    private JPopupMenu.Separator fileMenuSeparator;
    private JToolBar.Separator snapFileSeparator;
    private JToolBar.Separator monitFileSeparator;
    private JPopupMenu.Separator meterInfoSeparator;
    private JToolBar.Separator zoomSeparator;
    private JToolBar.Separator snapExitSeparator;
    private JToolBar.Separator monitUnitsSeparator;
    private JToolBar.Separator monitExitSeparator;
    private JPopupMenu.Separator clockSeparator;
    private JPopupMenu.Separator firmwareSeparator;
    private JPopupMenu.Separator unitsMenuSeparator;
    private JButton snapLoadButton;
    private JButton snapSaveButton;
    private JButton snapPrintButton;
    private JButton mapsButton;
    private JButton monitLoadButton;
    private JButton monitSaveButton;
    private JButton monitPrintButton;
    private JButton monitUnitsButton;
    private JButton zoomInButton;
    private JButton zoomOutButton;
    private JButton cut3pcButton;
    private JButton cut10pcButton;
    private JButton noCutButton;
    private JToolBar snapToolBar;
    private JToolBar monitToolBar;
    private JToolBar zoomToolBar;
    private JToolBar runModeToolBar;
    private JToolBar triggerToolBar;
    private JToolBar dataToolBar;
    private JMenu snapshotMenu;
    private JMenu spacerMenu;

    // Builds the dialogs, menus, toolbars and panels of the frame.
    private void initComponents() {

        // Every component is created here before any is configured. The layouts built later refer
        // to components from several panels at once, and each button group must exist before
        // buttons are added to it. A new widget therefore belongs in this block first.
        aboutDialog = new JDialog(this);
        aboutPanel = new JPanel();
        aboutImageLabel = new JLabel();
        aboutOkButton = new JButton();
        aboutTitleLabel = new JLabel();
        copyrightLabel = new JLabel();
        exportImageDialog = new JDialog(this);
        exportImagePanel = new JPanel();
        formatPanel = new JPanel();
        bmpRadioButton = new JRadioButton();
        jpgRadioButton = new JRadioButton();
        colorPanel = new JPanel();
        invertedRadioButton = new JRadioButton();
        originalRadioButton = new JRadioButton();
        exportImageCloseButton = new JButton();
        exportImageApplyButton = new JButton();
        formatGroup = new ButtonGroup();
        colorGroup = new ButtonGroup();
        // Each dialog is created with this frame as its owner. It stays above the frame on screen
        // and is disposed together with the frame.
        meterShowDialog = new JDialog(this);
        meterPanel = new JPanel();
        meterDataPanel = new JPanel();
        meterPnLabel = new JLabel();
        meterSnLabel = new JLabel();
        meterPrdLabel = new JLabel();
        meterFwLabel = new JLabel();
        pnMeterLabel = new JLabel();
        snMeterLabel = new JLabel();
        prdDateMeterLabel = new JLabel();
        fwMeterLabel = new JLabel();
        viewProbeButton = new JButton();
        viewProbeLabel = new JLabel();
        meterCloseButton = new JButton();
        probeShowDialog = new JDialog(this);
        probePanel = new JPanel();
        probeDataPanel = new JPanel();
        probePnLabel = new JLabel();
        probeSnLabel = new JLabel();
        probePrdLabel = new JLabel();
        probeCalLabel = new JLabel();
        pnProbeLabel = new JLabel();
        snProbeLabel = new JLabel();
        prdDateProbeLabel = new JLabel();
        calDateProbeLabel = new JLabel();
        probeTypLabel = new JLabel();
        typProbeLabel = new JLabel();
        probeFrqLabel = new JLabel();
        frqProbeLabel = new JLabel();
        probeCloseButton = new JButton();
        progressDialog = new JDialog(this);
        progressPanel = new JPanel();
        dwldProgressBar = new JProgressBar();
        progressLabel = new JLabel();
        snapshotShowDialog = new JDialog(this);
        snapshotTableScrollPane = new JScrollPane();
        snapshotDataTable = new JTable();
        snapshotBottomPanel = new JPanel();
        snapToolBar = new JToolBar();
        snapLoadButton = new JButton();
        snapSaveButton = new JButton();
        snapFileSeparator = new JToolBar.Separator();
        snapExportButton = new JButton();
        snapPrintButton = new JButton();
        snapExitSeparator = new JToolBar.Separator();
        snapExitButton = new JButton();
        gpsShowDialog = new JDialog(this);
        gpsPanel = new JPanel();
        gpsDataPanel = new JPanel();
        gpsLatLabel = new JLabel();
        gpsLongLabel = new JLabel();
        gpsDateLabel = new JLabel();
        gpsTimeLabel = new JLabel();
        latLabel = new JLabel();
        longLabel = new JLabel();
        dateLabel = new JLabel();
        timeLabel = new JLabel();
        mapsButton = new JButton();
        gpsCloseButton = new JButton();
        avgDialog = new JDialog(this);
        avgPanel = new JPanel();
        avgPeriodPanel = new JPanel();
        avgSecSpinner = new JSpinner();
        avgMinSpinner = new JSpinner();
        avgMinLabel = new JLabel();
        avgSecLabel = new JLabel();
        avgApplyButton = new JButton();
        avgCloseButton = new JButton();
        monitSettingsDialog = new JDialog(this);
        monitSettingsPanel = new JPanel();
        monitSettingsCloseButton = new JButton();
        monitSettingsApplyButton = new JButton();
        programPanel = new JPanel();
        acqProgramCheck = new JCheckBox();
        startTimePanel = new JPanel();
        startDayLabel = new JLabel();
        dayCombo = new JComboBox<>();
        startMonthLabel = new JLabel();
        monthCombo = new JComboBox<>();
        startYearLabel = new JLabel();
        yearCombo = new JComboBox<>();
        startHourLabel = new JLabel();
        startHourSpinner = new JSpinner();
        startMinLabel = new JLabel();
        startMinSpinner = new JSpinner();
        stopTimePanel = new JPanel();
        stopAfterLabel = new JLabel();
        stopHourLabel = new JLabel();
        stopHourSpinner = new JSpinner();
        stopMinLabel = new JLabel();
        stopMinSpinner = new JSpinner();
        fromStartLabel = new JLabel();
        monitParamsPanel = new JPanel();
        samplingPanel = new JPanel();
        samplingSpinner = new JSpinner();
        samplingSecLabel = new JLabel();
        startDelayPanel = new JPanel();
        startDelaySpinner = new JSpinner();
        startDelaySecLabel = new JLabel();
        alarmDialog = new JDialog(this);
        alarmPanel = new JPanel();
        alarmApplyButton = new JButton();
        alarmCloseButton = new JButton();
        thresholdPanel = new JPanel();
        hfProbePanel = new JPanel();
        rfThresholdField = new JFormattedTextField();
        hfVmRadioButton = new JRadioButton();
        hfWm2RadioButton = new JRadioButton();
        hfAmRadioButton = new JRadioButton();
        hfMwcm2RadioButton = new JRadioButton();
        lfMagneticPanel = new JPanel();
        hThresholdField = new JFormattedTextField();
        utRadioButton = new JRadioButton();
        lfAmRadioButton = new JRadioButton();
        mtRadioButton = new JRadioButton();
        lfElectricPanel = new JPanel();
        eThresholdField = new JFormattedTextField();
        lfVmRadioButton = new JRadioButton();
        lfWm2RadioButton = new JRadioButton();
        // Each probe panel has its own unit group, so one unit can be chosen in each panel
        // independently.
        hfProbeGroup = new ButtonGroup();
        magneticProbeGroup = new ButtonGroup();
        monitoringShowDialog = new JDialog(this);
        monitToolBar = new JToolBar();
        monitLoadButton = new JButton();
        monitSaveButton = new JButton();
        monitFileSeparator = new JToolBar.Separator();
        monitExportButton = new JButton();
        monitPrintButton = new JButton();
        monitUnitsSeparator = new JToolBar.Separator();
        monitUnitsButton = new JButton();
        monitExitSeparator = new JToolBar.Separator();
        monitExitButton = new JButton();
        tabbedPane = new JTabbedPane();
        monitTablePanel = new JPanel();
        monitTableScrollPane = new JScrollPane();
        monitDataTable = new JTable();
        monitInfoPanel = new JPanel();
        prbButton = new JButton();
        gpsButton = new JButton();
        nsampLabel = new JLabel();
        filterStatLabel = new JLabel();
        startTimeMonitLabel = new JLabel();
        stopTimeMonitLabel = new JLabel();
        sampTimeLabel = new JLabel();
        stopUserLabel = new JLabel();
        minValLabel = new JLabel();
        maxValLabel = new JLabel();
        rmsValLabel = new JLabel();
        medianValLabel = new JLabel();
        monitNumberLabel = new JLabel();
        monitSpinner = new JSpinner();
        tavgLabel = new JLabel();
        avg24hCheckBox = new JCheckBox();
        totMonLabel = new JLabel();
        spanMonitLabel = new JLabel();
        refLevMonLabel = new JLabel();
        monitPlotPanel = new JPanel();
        graphScrollPane = new JScrollPane();
        plotControlPanel = new JPanel();
        tracksPanel = new JPanel();
        isoPlotCheckBox = new JCheckBox();
        xPlotCheckBox = new JCheckBox();
        yPlotCheckBox = new JCheckBox();
        zPlotCheckBox = new JCheckBox();
        avgPlotCheckBox = new JCheckBox();
        tPlotCheckBox = new JCheckBox();
        idxPlotCheckBox = new JCheckBox();
        yScalePanel = new JPanel();
        linScaleRadioButton = new JRadioButton();
        logScaleRadioButton = new JRadioButton();
        toolsPanel = new JPanel();
        zoomToolBar = new JToolBar();
        zoomInButton = new JButton();
        zoomOutButton = new JButton();
        zoomSeparator = new JToolBar.Separator();
        plotExportImageButton = new JButton();
        markerPanel = new JPanel();
        minPlotCheckBox = new JCheckBox();
        maxPlotCheckBox = new JCheckBox();
        yScaleGroup = new ButtonGroup();
        // Replaced on every run, like the other static fields assigned in this block.
        cutFftDialog = new JDialog(this);
        cut3pcButton = new JButton();
        cut10pcButton = new JButton();
        noCutButton = new JButton();
        electricProbeGroup = new ButtonGroup();
        sidePanel = new JPanel();
        oscPanel = new JPanel();
        axisToolBar = new JToolBar();
        isoToggleButton = new JToggleButton();
        xToggleButton = new JToggleButton();
        yToggleButton = new JToggleButton();
        zToggleButton = new JToggleButton();
        runModeToolBar = new JToolBar();
        runToggleButton = new JToggleButton();
        stopToggleButton = new JToggleButton();
        showAxisLabel = new JLabel();
        spanToolBar = new JToolBar();
        s3ToggleButton = new JToggleButton();
        s2ToggleButton = new JToggleButton();
        s1ToggleButton = new JToggleButton();
        spanLabel = new JLabel();
        runModeLabel = new JLabel();
        triggerLabel = new JLabel();
        triggerToolBar = new JToolBar();
        offToggleButton = new JToggleButton();
        manToggleButton = new JToggleButton();
        refLevelLabel = new JLabel();
        refLevelToolBar = new JToolBar();
        occToggleButton = new JToggleButton();
        popToggleButton = new JToggleButton();
        optionsLabel = new JLabel();
        optionsToolBar = new JToolBar();
        autoScaleToggleButton = new JToggleButton();
        dcToggleButton = new JToggleButton();
        freqOptionsToolBar = new JToolBar();
        logfToggleButton = new JToggleButton();
        pc10ToggleButton = new JToggleButton();
        measurePanel = new JPanel();
        measureLabelsPanel = new JPanel();
        rmsLabel = new JLabel();
        peakLabel = new JLabel();
        fmaxLabel = new JLabel();
        wpPrevButton = new JButton();
        wpNextButton = new JButton();
        indexLabel = new JLabel();
        displayLabel = new JLabel();
        rmsValueLabel = new JLabel();
        peakValueLabel = new JLabel();
        fmaxValueLabel = new JLabel();
        holdToggleButton = new JToggleButton();
        dataPanel = new JPanel();
        dataToolBar = new JToolBar();
        exportImagesButton = new JButton();
        exportTabularButton = new JButton();
        printButton = new JButton();
        unitsButton = new JButton();
        batteryPanel = new JPanel();
        battProgressBar = new JProgressBar();
        timeScrollPane = new JScrollPane();
        fftScrollPane = new JScrollPane();
        menuBar = new JMenuBar();
        fileMenu = new JMenu();
        openMenuItem = new JMenuItem();
        saveMenuItem = new JMenuItem();
        fileMenuSeparator = new JPopupMenu.Separator();
        exitMenuItem = new JMenuItem();
        meterMenu = new JMenu();
        meterInfoMenuItem = new JMenuItem();
        meterInfoSeparator = new JPopupMenu.Separator();
        avgMenuItem = new JMenuItem();
        monitSettingsMenuItem = new JMenuItem();
        alarmMenuItem = new JMenuItem();
        clockSeparator = new JPopupMenu.Separator();
        syncClockMenuItem = new JMenuItem();
        firmwareSeparator = new JPopupMenu.Separator();
        fwUpdateMenuItem = new JMenuItem();
        snapshotMenu = new JMenu();
        downloadSnapMenuItem = new JMenuItem();
        takeSnapMenuItem = new JMenuItem();
        clearSnapMenuItem = new JMenuItem();
        snapMenuSeparator = new JPopupMenu.Separator();
        loadSnapMenuItem = new JMenuItem();
        monitMenu = new JMenu();
        downloadMonitMenuItem = new JMenuItem();
        startStopMonitMenuItem = new JMenuItem();
        clearMonitMenuItem = new JMenuItem();
        monitMenuSeparator = new JPopupMenu.Separator();
        loadMonitMenuItem = new JMenuItem();
        dataMenu = new JMenu();
        exportTabularMenuItem = new JMenuItem();
        exportImageMenuItem = new JMenuItem();
        dataMenuSeparator = new JPopupMenu.Separator();
        printMenuItem = new JMenuItem();
        unitsMenuSeparator = new JPopupMenu.Separator();
        unitsMenuItem = new JMenuItem();
        helpMenu = new JMenu();
        aboutMenuItem = new JMenuItem();
        spacerMenu = new JMenu();
        tempMenu = new JMenu();
        gpsMenu = new JMenu();

        // Modal and always on top. Showing it blocks the calling code until the dialog goes away.
        // DISPOSE_ON_CLOSE frees the dialog's resources instead of only hiding it.
        aboutDialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        aboutDialog.setTitle(" About");
        aboutDialog.setAlwaysOnTop(true);
        // Starts at the screen origin with zero width and height. This method never packs or
        // resizes it, so it shows nothing until something gives it a size.
        aboutDialog.setBounds(new Rectangle(0, 0, 0, 0));
        aboutDialog.setIconImage(null);
        aboutDialog.setIconImages(null);
        aboutDialog.setModal(true);
        // Without decorations the dialog has no title bar and no close box. aboutOkButton is its
        // only on-screen control.
        aboutDialog.setUndecorated(true);
        aboutDialog.setResizable(false);

        aboutPanel.setBackground(new Color(255, 255, 255));
        // A 2-pixel grey matte border draws the visible edge that the undecorated window otherwise
        // lacks.
        aboutPanel.setBorder(BorderFactory.createMatteBorder(2, 2, 2, 2, new Color(153, 153, 153)));
        // Preferred size is 272 by 145. The content-pane layout below keeps the panel at its
        // preferred height.
        aboutPanel.setPreferredSize(new Dimension(272, 145));

        aboutImageLabel.setHorizontalAlignment(SwingConstants.CENTER);
        // getResource returns null when an image is missing from the classpath, and the ImageIcon
        // constructor then throws NullPointerException. Every icon path used in this method must
        // therefore exist under /waves/img, or building the frame fails.
        aboutImageLabel.setIcon(new ImageIcon(getClass().getResource("/waves/img/top_grigio.png"))); // NOI18N

        aboutOkButton.setBackground(new Color(255, 255, 255));
        aboutOkButton.setFont(new Font("Arial", Font.PLAIN, 12)); // NOI18N
        aboutOkButton.setText("Ok");
        aboutOkButton.setBorderPainted(false);
        aboutOkButton.setFocusPainted(false);
        // The action receives this frame. aboutDialog is a public field of the frame.
        aboutOkButton.addActionListener(new AboutOkAction(this));

        aboutTitleLabel.setFont(new Font("Arial", Font.BOLD, 14)); // NOI18N
        aboutTitleLabel.setForeground(new Color(92, 92, 92));
        // This text never reaches the screen, because the branch below always replaces it.
        aboutTitleLabel.setText("ARwavewARe X.Y");
        // With test true the title reads "ARwaveSim " plus versionText; otherwise it reads
        // "ARwavewARe " plus versionText. For example, test false and versionText "3.0" give
        // "ARwavewARe 3.0".
        if (test) {
            aboutTitleLabel.setText("ARwaveSim " + versionText);
        } else {
            aboutTitleLabel.setText("ARwavewARe " + versionText);
        }

        copyrightLabel.setFont(new Font("Arial", Font.PLAIN, 14)); // NOI18N
        copyrightLabel.setForeground(new Color(92, 92, 92));
        copyrightLabel.setText("©2014-2017");

        // GroupLayout needs every component placed in both a horizontal and a vertical group. It
        // throws when laying out a component that is missing from either one.
        GroupLayout aboutPanelLayout = new GroupLayout(aboutPanel);
        aboutPanel.setLayout(aboutPanelLayout);
        aboutPanelLayout.setHorizontalGroup(
                aboutPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(aboutPanelLayout.createSequentialGroup()
                        .addGroup(aboutPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(aboutPanelLayout.createSequentialGroup()
                                        .addGap(25, 25, 25)
                                        .addGroup(aboutPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addComponent(aboutTitleLabel, GroupLayout.PREFERRED_SIZE, 138, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(copyrightLabel))
                                        .addGap(32, 32, 32)
                                        .addComponent(aboutOkButton))
                                .addComponent(aboutImageLabel, GroupLayout.PREFERRED_SIZE, 259, GroupLayout.PREFERRED_SIZE))
                        .addGap(18, 18, 18))
        );
        aboutPanelLayout.setVerticalGroup(
                aboutPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(aboutPanelLayout.createSequentialGroup()
                        .addComponent(aboutImageLabel, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(aboutPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                .addGroup(aboutPanelLayout.createSequentialGroup()
                                        .addComponent(aboutTitleLabel)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(copyrightLabel))
                                .addComponent(aboutOkButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The panel fills the dialog's width from a preferred 262 pixels up to unlimited, and
        // keeps its own preferred height.
        GroupLayout aboutDialogLayout = new GroupLayout(aboutDialog.getContentPane());
        aboutDialog.getContentPane().setLayout(aboutDialogLayout);
        aboutDialogLayout.setHorizontalGroup(
                aboutDialogLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(aboutPanel, GroupLayout.PREFERRED_SIZE, 262, Short.MAX_VALUE)
        );
        aboutDialogLayout.setVerticalGroup(
                aboutDialogLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(aboutPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        );

        // Unlike the about dialog, this one keeps its title bar, so the window's close box
        // disposes it as well.
        exportImageDialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        exportImageDialog.setTitle("Export Image");
        exportImageDialog.setAlwaysOnTop(true);
        exportImageDialog.setIconImage(null);
        exportImageDialog.setIconImages(null);
        exportImageDialog.setModal(true);
        exportImageDialog.setResizable(false);

        exportImagePanel.setBackground(new Color(255, 255, 255));

        formatPanel.setBackground(new Color(255, 255, 255));
        // Titled etched border with a bold 11-point Tahoma title. The same combination frames most
        // outer group boxes in these dialogs.
        formatPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED), "Format", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", Font.BOLD, 11))); // NOI18N

        bmpRadioButton.setFont(new Font("Arial", Font.PLAIN, 11)); // NOI18N
        bmpRadioButton.setText("BMP");
        // Not opaque, so the white panel shows through instead of the look and feel's button
        // background.
        bmpRadioButton.setOpaque(false);
        // formatGroup makes BMP and JPG exclusive. Neither starts selected.
        formatGroup.add(bmpRadioButton);

        jpgRadioButton.setFont(new Font("Arial", Font.PLAIN, 11)); // NOI18N
        jpgRadioButton.setText("JPG");
        jpgRadioButton.setOpaque(false);
        formatGroup.add(jpgRadioButton);

        GroupLayout formatPanelLayout = new GroupLayout(formatPanel);
        formatPanel.setLayout(formatPanelLayout);
        // The format box stacks its two radio buttons in one column, with a gap of at least 40
        // pixels at the right that can grow.
        formatPanelLayout.setHorizontalGroup(
                formatPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(formatPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(formatPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(jpgRadioButton)
                                .addComponent(bmpRadioButton))
                        .addContainerGap(40, Short.MAX_VALUE))
        );
        // Vertically BMP sits above JPG, with at least 16 pixels below.
        formatPanelLayout.setVerticalGroup(
                formatPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(formatPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(bmpRadioButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jpgRadioButton)
                        .addContainerGap(16, Short.MAX_VALUE))
        );

        colorPanel.setBackground(new Color(255, 255, 255));
        colorPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED), "Color", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", Font.BOLD, 11))); // NOI18N

        invertedRadioButton.setFont(new Font("Arial", Font.PLAIN, 11)); // NOI18N
        invertedRadioButton.setText("Inverted");
        invertedRadioButton.setOpaque(false);
        // Inverted and Original exclude each other through colorGroup, independently of the format
        // choice.
        colorGroup.add(invertedRadioButton);

        originalRadioButton.setFont(new Font("Arial", Font.PLAIN, 11)); // NOI18N
        originalRadioButton.setText("Original");
        originalRadioButton.setOpaque(false);
        colorGroup.add(originalRadioButton);

        GroupLayout colorPanelLayout = new GroupLayout(colorPanel);
        colorPanel.setLayout(colorPanelLayout);
        // Same arrangement as the format box, but with at least 22 pixels at the right.
        colorPanelLayout.setHorizontalGroup(
                colorPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(colorPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(colorPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(originalRadioButton)
                                .addComponent(invertedRadioButton))
                        .addContainerGap(22, Short.MAX_VALUE))
        );
        colorPanelLayout.setVerticalGroup(
                colorPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(colorPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(invertedRadioButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(originalRadioButton)
                        .addContainerGap(16, Short.MAX_VALUE))
        );

        exportImageCloseButton.setFont(new Font("Arial", Font.PLAIN, 11)); // NOI18N
        exportImageCloseButton.setIcon(new ImageIcon(getClass().getResource("/waves/img/close_24.png"))); // NOI18N
        // The leading spaces in the text separate it from the icon. The Insets give 2 pixels top
        // and bottom, 10 on the left and 14 on the right.
        exportImageCloseButton.setText("  Close");
        exportImageCloseButton.setBorderPainted(false);
        exportImageCloseButton.setMargin(new Insets(2, 10, 2, 14));
        // The close action is built without a frame reference, unlike the apply action below.
        exportImageCloseButton.addActionListener(new ExportImageCloseAction());

        exportImageApplyButton.setFont(new Font("Arial", Font.PLAIN, 11)); // NOI18N
        exportImageApplyButton.setIcon(new ImageIcon(getClass().getResource("/waves/img/ok_24.png"))); // NOI18N
        exportImageApplyButton.setText("  Apply");
        exportImageApplyButton.setBorderPainted(false);
        exportImageApplyButton.setMargin(new Insets(2, 10, 2, 14));
        // Apply receives this frame. bmpRadioButton and invertedRadioButton are package-private
        // fields of it.
        exportImageApplyButton.addActionListener(new ExportImageApplyAction(this));

        GroupLayout exportImagePanelLayout = new GroupLayout(exportImagePanel);
        exportImagePanel.setLayout(exportImagePanelLayout);
        // Horizontally, two rows share one column. The first is Apply (95 wide) and Close (97
        // wide) after an extra 10-pixel indent; the second is the format and colour boxes side by
        // side.
        exportImagePanelLayout.setHorizontalGroup(
                exportImagePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(exportImagePanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(exportImagePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(exportImagePanelLayout.createSequentialGroup()
                                        .addGap(10, 10, 10)
                                        .addComponent(exportImageApplyButton, GroupLayout.PREFERRED_SIZE, 95, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                        .addComponent(exportImageCloseButton, GroupLayout.PREFERRED_SIZE, 97, GroupLayout.PREFERRED_SIZE))
                                .addGroup(exportImagePanelLayout.createSequentialGroup()
                                        .addComponent(formatPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                        .addComponent(colorPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Linking gives the format and colour boxes one width, the larger of the two, so the pair
        // lines up even though their titles and options differ.
        exportImagePanelLayout.linkSize(SwingConstants.HORIZONTAL, new Component[]{colorPanel, formatPanel});

        // Vertically both boxes sit on one row, with the two 27-pixel buttons baseline-aligned
        // beneath them.
        exportImagePanelLayout.setVerticalGroup(
                exportImagePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(exportImagePanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(exportImagePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(formatPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(colorPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(exportImagePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(exportImageCloseButton, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                                .addComponent(exportImageApplyButton, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Both buttons, and separately both boxes, are forced to equal heights.
        exportImagePanelLayout.linkSize(SwingConstants.VERTICAL, new Component[]{exportImageApplyButton, exportImageCloseButton});
        exportImagePanelLayout.linkSize(SwingConstants.VERTICAL, new Component[]{colorPanel, formatPanel});

        // The export panel stays at its preferred size. Gaps with a zero minimum that can grow
        // absorb any extra dialog space to the right and below.
        GroupLayout exportImageDialogLayout = new GroupLayout(exportImageDialog.getContentPane());
        exportImageDialog.getContentPane().setLayout(exportImageDialogLayout);
        exportImageDialogLayout.setHorizontalGroup(
                exportImageDialogLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, exportImageDialogLayout.createSequentialGroup()
                        .addComponent(exportImagePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE))
        );
        exportImageDialogLayout.setVerticalGroup(
                exportImageDialogLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(exportImageDialogLayout.createSequentialGroup()
                        .addComponent(exportImagePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE))
        );

        // Meter info is modal, always on top and undecorated, so the dialog offers no close box;
        // meterCloseButton is its only on-screen exit. It uses the shared icon list.
        meterShowDialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        meterShowDialog.setTitle("Meter Info");
        meterShowDialog.setAlwaysOnTop(true);
        meterShowDialog.setIconImages(iconImages);
        meterShowDialog.setModal(true);
        meterShowDialog.setUndecorated(true);
        meterShowDialog.setResizable(false);

        meterPanel.setBackground(new Color(255, 255, 255));
        // meterShowDialogLayout uses the 227 width through DEFAULT_SIZE, but it overrides the 251
        // height with its own preferred 233.
        meterPanel.setPreferredSize(new Dimension(227, 251));

        meterDataPanel.setBackground(new Color(255, 255, 255));
        meterDataPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED), "Meter Data", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", Font.BOLD, 11))); // NOI18N

        meterPnLabel.setFont(new Font("Arial", Font.PLAIN, 12)); // NOI18N
        meterPnLabel.setText("P/N:");

        meterSnLabel.setFont(new Font("Arial", Font.PLAIN, 12)); // NOI18N
        meterSnLabel.setText("S/N:");

        meterPrdLabel.setFont(new Font("Arial", Font.PLAIN, 12)); // NOI18N
        meterPrdLabel.setText("Prd:");

        meterFwLabel.setFont(new Font("Arial", Font.PLAIN, 12)); // NOI18N
        meterFwLabel.setText(" Fw:");

        // A JLabel paints its background only when it is opaque. setOpaque(true) is what makes the
        // grey 238 fill show inside the lowered bevel. The same four calls repeat for every value
        // box in the meter, probe and GPS dialogs.
        pnMeterLabel.setBackground(new Color(238, 238, 238));
        pnMeterLabel.setFont(new Font("Arial", Font.PLAIN, 12)); // NOI18N
        pnMeterLabel.setHorizontalAlignment(SwingConstants.CENTER);
        pnMeterLabel.setText("SM400K");
        pnMeterLabel.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        pnMeterLabel.setOpaque(true);

        snMeterLabel.setBackground(new Color(238, 238, 238));
        snMeterLabel.setFont(new Font("Arial", Font.PLAIN, 12)); // NOI18N
        snMeterLabel.setHorizontalAlignment(SwingConstants.CENTER);
        snMeterLabel.setText("0580001");
        snMeterLabel.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        snMeterLabel.setOpaque(true);

        prdDateMeterLabel.setBackground(new Color(238, 238, 238));
        prdDateMeterLabel.setFont(new Font("Arial", Font.PLAIN, 12)); // NOI18N
        prdDateMeterLabel.setHorizontalAlignment(SwingConstants.CENTER);
        prdDateMeterLabel.setText("12/04/11");
        prdDateMeterLabel.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        prdDateMeterLabel.setOpaque(true);

        // fwMeterLabel is public static, so other classes can change the firmware text without
        // holding a frame. The label it points to belongs to the latest frame built.
        fwMeterLabel.setBackground(new Color(238, 238, 238));
        fwMeterLabel.setFont(new Font("Arial", Font.PLAIN, 12)); // NOI18N
        fwMeterLabel.setHorizontalAlignment(SwingConstants.CENTER);
        fwMeterLabel.setText("v1.0");
        fwMeterLabel.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        fwMeterLabel.setOpaque(true);

        viewProbeButton.setIcon(new ImageIcon(getClass().getResource("/waves/img/probe_24.png"))); // NOI18N
        // The probe button shows only an icon; the viewProbeLabel caption beside it supplies the
        // text. Its action receives this frame.
        viewProbeButton.addActionListener(new ViewProbeAction(this));

        viewProbeLabel.setFont(new Font("Arial", Font.PLAIN, 12)); // NOI18N
        viewProbeLabel.setText("View Probe:");

        GroupLayout meterDataPanelLayout = new GroupLayout(meterDataPanel);
        meterDataPanel.setLayout(meterDataPanelLayout);
        // Captions go in one column and value boxes in another. pnMeterLabel asks for 121 pixels,
        // fwMeterLabel asks for 123 and can grow, and the other two follow the non-resizable
        // group. 25 pixels lead and at least 34 trail.
        meterDataPanelLayout.setHorizontalGroup(
                meterDataPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(meterDataPanelLayout.createSequentialGroup()
                        .addGap(25, 25, 25)
                        .addGroup(meterDataPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(meterDataPanelLayout.createSequentialGroup()
                                        .addComponent(viewProbeLabel)
                                        .addGap(34, 34, 34)
                                        .addComponent(viewProbeButton))
                                .addGroup(meterDataPanelLayout.createSequentialGroup()
                                        .addGroup(meterDataPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addComponent(meterPnLabel)
                                                .addComponent(meterSnLabel)
                                                .addComponent(meterPrdLabel)
                                                .addComponent(meterFwLabel))
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addGroup(meterDataPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addGroup(GroupLayout.Alignment.TRAILING, meterDataPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                                        .addComponent(prdDateMeterLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                        .addComponent(snMeterLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                        .addComponent(pnMeterLabel, GroupLayout.PREFERRED_SIZE, 121, GroupLayout.PREFERRED_SIZE))
                                                .addComponent(fwMeterLabel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 123, Short.MAX_VALUE))))
                        .addContainerGap(34, Short.MAX_VALUE))
        );

        // The four value boxes resolve to one shared width, the largest among them, so their edges
        // line up.
        meterDataPanelLayout.linkSize(SwingConstants.HORIZONTAL, new Component[]{fwMeterLabel, pnMeterLabel, prdDateMeterLabel, snMeterLabel});

        // A flexible gap at the top pushes the four baseline-aligned rows down. The probe row
        // follows, with the button 11 pixels and its caption 18 pixels below the last value, so
        // the caption starts 7 pixels lower than the button. 25 pixels close the panel.
        meterDataPanelLayout.setVerticalGroup(
                meterDataPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(meterDataPanelLayout.createSequentialGroup()
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(meterDataPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(meterPnLabel)
                                .addComponent(pnMeterLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(meterDataPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(meterSnLabel)
                                .addComponent(snMeterLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(meterDataPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(meterPrdLabel)
                                .addComponent(prdDateMeterLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(meterDataPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(meterFwLabel)
                                .addComponent(fwMeterLabel))
                        .addGroup(meterDataPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(meterDataPanelLayout.createSequentialGroup()
                                        .addGap(11, 11, 11)
                                        .addComponent(viewProbeButton))
                                .addGroup(meterDataPanelLayout.createSequentialGroup()
                                        .addGap(18, 18, 18)
                                        .addComponent(viewProbeLabel)))
                        .addGap(25, 25, 25))
        );

        // The same four value boxes also share one height.
        meterDataPanelLayout.linkSize(SwingConstants.VERTICAL, new Component[]{fwMeterLabel, pnMeterLabel, prdDateMeterLabel, snMeterLabel});

        // Uses 12-point text, like probeCloseButton; the close buttons of the other dialogs use
        // 11-point.
        meterCloseButton.setFont(new Font("Arial", Font.PLAIN, 12)); // NOI18N
        meterCloseButton.setIcon(new ImageIcon(getClass().getResource("/waves/img/close_24.png"))); // NOI18N
        meterCloseButton.setText("  Close");
        meterCloseButton.setBorderPainted(false);
        meterCloseButton.setMargin(new Insets(2, 10, 2, 14));
        meterCloseButton.addActionListener(new MeterCloseAction());

        GroupLayout meterPanelLayout = new GroupLayout(meterPanel);
        meterPanel.setLayout(meterPanelLayout);
        // The data panel spans the full width. The 97-wide close button sits 58 pixels from the
        // right edge.
        meterPanelLayout.setHorizontalGroup(
                meterPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(meterDataPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(GroupLayout.Alignment.TRAILING, meterPanelLayout.createSequentialGroup()
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(meterCloseButton, GroupLayout.PREFERRED_SIZE, 97, GroupLayout.PREFERRED_SIZE)
                        .addGap(58, 58, 58))
        );
        // The data panel is fixed at 184 pixels tall, then comes an unrelated gap, the 27-pixel
        // button, and a bottom gap that may shrink to 0 or grow.
        meterPanelLayout.setVerticalGroup(
                meterPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(meterPanelLayout.createSequentialGroup()
                        .addComponent(meterDataPanel, GroupLayout.PREFERRED_SIZE, 184, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(meterCloseButton, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 11, Short.MAX_VALUE))
        );

        GroupLayout meterShowDialogLayout = new GroupLayout(meterShowDialog.getContentPane());
        meterShowDialog.getContentPane().setLayout(meterShowDialogLayout);
        meterShowDialogLayout.setHorizontalGroup(
                meterShowDialogLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(meterPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // This preferred height of 233 replaces the 251 set on meterPanel. A size given explicitly
        // in addComponent overrides the component's own preferred size.
        meterShowDialogLayout.setVerticalGroup(
                meterShowDialogLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(meterPanel, GroupLayout.DEFAULT_SIZE, 233, Short.MAX_VALUE)
        );

        // Set up like meter info: modal, always on top, undecorated and using the shared icons.
        // probeCloseButton is its only on-screen exit.
        probeShowDialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        probeShowDialog.setTitle("Probe Info");
        probeShowDialog.setAlwaysOnTop(true);
        probeShowDialog.setIconImage(null);
        probeShowDialog.setIconImages(iconImages);
        probeShowDialog.setModal(true);
        probeShowDialog.setUndecorated(true);
        probeShowDialog.setResizable(false);

        probePanel.setBackground(new Color(255, 255, 255));

        probeDataPanel.setBackground(new Color(255, 255, 255));
        probeDataPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED), "Probe Data", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", Font.BOLD, 11))); // NOI18N

        probePnLabel.setFont(new Font("Arial", Font.PLAIN, 12)); // NOI18N
        probePnLabel.setText("P/N:");

        probeSnLabel.setFont(new Font("Arial", Font.PLAIN, 12)); // NOI18N
        probeSnLabel.setText("S/N:");

        probePrdLabel.setFont(new Font("Arial", Font.PLAIN, 12)); // NOI18N
        probePrdLabel.setText("Prd:");

        probeCalLabel.setFont(new Font("Arial", Font.PLAIN, 12)); // NOI18N
        probeCalLabel.setText("Cal:");

        // Same grey, bevelled, opaque value-box combination as in the meter dialog.
        pnProbeLabel.setBackground(new Color(238, 238, 238));
        pnProbeLabel.setFont(new Font("Arial", Font.PLAIN, 12)); // NOI18N
        pnProbeLabel.setHorizontalAlignment(SwingConstants.CENTER);
        pnProbeLabel.setText("01E");
        pnProbeLabel.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        pnProbeLabel.setOpaque(true);

        snProbeLabel.setBackground(new Color(238, 238, 238));
        snProbeLabel.setFont(new Font("Arial", Font.PLAIN, 12)); // NOI18N
        snProbeLabel.setHorizontalAlignment(SwingConstants.CENTER);
        snProbeLabel.setText("A10-F001");
        snProbeLabel.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        snProbeLabel.setOpaque(true);

        prdDateProbeLabel.setBackground(new Color(238, 238, 238));
        prdDateProbeLabel.setFont(new Font("Arial", Font.PLAIN, 12)); // NOI18N
        prdDateProbeLabel.setHorizontalAlignment(SwingConstants.CENTER);
        prdDateProbeLabel.setText("20/06/10");
        prdDateProbeLabel.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        prdDateProbeLabel.setOpaque(true);

        calDateProbeLabel.setBackground(new Color(238, 238, 238));
        calDateProbeLabel.setFont(new Font("Arial", Font.PLAIN, 12)); // NOI18N
        calDateProbeLabel.setHorizontalAlignment(SwingConstants.CENTER);
        // calDateProbeLabel is public static, and so is frqProbeLabel below. Other classes can
        // change these two probe values directly.
        calDateProbeLabel.setText("25/06/10");
        calDateProbeLabel.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        calDateProbeLabel.setOpaque(true);

        probeTypLabel.setFont(new Font("Arial", Font.PLAIN, 12)); // NOI18N
        probeTypLabel.setText("Typ:");

        typProbeLabel.setBackground(new Color(238, 238, 238));
        typProbeLabel.setFont(new Font("Arial", Font.PLAIN, 12)); // NOI18N
        typProbeLabel.setHorizontalAlignment(SwingConstants.CENTER);
        typProbeLabel.setText("Electric Field HF");
        typProbeLabel.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        typProbeLabel.setOpaque(true);

        probeFrqLabel.setFont(new Font("Arial", Font.PLAIN, 12)); // NOI18N
        probeFrqLabel.setText("Frq:");

        frqProbeLabel.setBackground(new Color(238, 238, 238));
        frqProbeLabel.setFont(new Font("Arial", Font.PLAIN, 12)); // NOI18N
        frqProbeLabel.setHorizontalAlignment(SwingConstants.CENTER);
        frqProbeLabel.setText("100KHz - 6GHz");
        frqProbeLabel.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        frqProbeLabel.setOpaque(true);

        GroupLayout probeDataPanelLayout = new GroupLayout(probeDataPanel);
        probeDataPanel.setLayout(probeDataPanelLayout);
        // The frequency row is laid out on its own: caption, a flexible gap, then the 125-wide
        // value. It ends at the same right edge as the rows above, whose value boxes are 123 wide.
        // 22 pixels lead and 35 trail.
        probeDataPanelLayout.setHorizontalGroup(
                probeDataPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(probeDataPanelLayout.createSequentialGroup()
                        .addGap(22, 22, 22)
                        .addGroup(probeDataPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                .addGroup(probeDataPanelLayout.createSequentialGroup()
                                        .addComponent(probeFrqLabel)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(frqProbeLabel, GroupLayout.PREFERRED_SIZE, 125, GroupLayout.PREFERRED_SIZE))
                                .addGroup(probeDataPanelLayout.createSequentialGroup()
                                        .addGroup(probeDataPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addComponent(probePnLabel)
                                                .addComponent(probeSnLabel)
                                                .addComponent(probePrdLabel)
                                                .addComponent(probeCalLabel)
                                                .addComponent(probeTypLabel))
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                        .addGroup(probeDataPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addComponent(pnProbeLabel, GroupLayout.PREFERRED_SIZE, 123, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(snProbeLabel, GroupLayout.PREFERRED_SIZE, 123, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(prdDateProbeLabel, GroupLayout.PREFERRED_SIZE, 123, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(typProbeLabel, GroupLayout.PREFERRED_SIZE, 123, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(calDateProbeLabel, GroupLayout.PREFERRED_SIZE, 123, GroupLayout.PREFERRED_SIZE))))
                        .addGap(35, 35, 35))
        );

        // All six value boxes, the frequency box included, resolve to one shared width.
        probeDataPanelLayout.linkSize(SwingConstants.HORIZONTAL, new Component[]{calDateProbeLabel, frqProbeLabel, pnProbeLabel, prdDateProbeLabel, snProbeLabel, typProbeLabel});

        // Six baseline-aligned rows, from P/N down to Frq, with spare height left at the bottom.
        probeDataPanelLayout.setVerticalGroup(
                probeDataPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(probeDataPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(probeDataPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(probePnLabel)
                                .addComponent(pnProbeLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(probeDataPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(probeSnLabel)
                                .addComponent(snProbeLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(probeDataPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(probePrdLabel)
                                .addComponent(prdDateProbeLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(probeDataPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(probeCalLabel)
                                .addComponent(calDateProbeLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(probeDataPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(probeTypLabel)
                                .addComponent(typProbeLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(probeDataPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(frqProbeLabel)
                                .addComponent(probeFrqLabel))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        probeDataPanelLayout.linkSize(SwingConstants.VERTICAL, new Component[]{calDateProbeLabel, frqProbeLabel, pnProbeLabel, prdDateProbeLabel, snProbeLabel, typProbeLabel});

        probeCloseButton.setFont(new Font("Arial", Font.PLAIN, 12)); // NOI18N
        probeCloseButton.setIcon(new ImageIcon(getClass().getResource("/waves/img/close_24.png"))); // NOI18N
        probeCloseButton.setText("  Close");
        probeCloseButton.setBorderPainted(false);
        probeCloseButton.setMargin(new Insets(2, 10, 2, 14));
        probeCloseButton.addActionListener(new ProbeCloseAction());

        GroupLayout probePanelLayout = new GroupLayout(probePanel);
        probePanel.setLayout(probePanelLayout);
        // The data panel takes all spare width. The close button keeps 59 pixels to the right
        // edge.
        probePanelLayout.setHorizontalGroup(
                probePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(probeDataPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(GroupLayout.Alignment.TRAILING, probePanelLayout.createSequentialGroup()
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(probeCloseButton)
                        .addGap(59, 59, 59))
        );
        // The data panel also takes all spare height; the 27-pixel close button sits one container
        // gap above the bottom.
        probePanelLayout.setVerticalGroup(
                probePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, probePanelLayout.createSequentialGroup()
                        .addComponent(probeDataPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(probeCloseButton, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap())
        );

        GroupLayout probeShowDialogLayout = new GroupLayout(probeShowDialog.getContentPane());
        probeShowDialog.getContentPane().setLayout(probeShowDialogLayout);
        probeShowDialogLayout.setHorizontalGroup(
                probeShowDialogLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(probePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        probeShowDialogLayout.setVerticalGroup(
                probeShowDialogLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(probePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // Modal, so showing it blocks the code that shows it until the dialog is hidden or
        // disposed. The bar inside must therefore be advanced from somewhere other than that
        // blocked call.
        progressDialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        progressDialog.setTitle(" ");
        progressDialog.setAlwaysOnTop(true);
        // Zero size at the origin, like the about dialog. It stays empty until something sizes it.
        progressDialog.setBounds(new Rectangle(0, 0, 0, 0));
        progressDialog.setIconImage(null);
        progressDialog.setIconImages(null);
        progressDialog.setModal(true);
        progressDialog.setUndecorated(true);
        progressDialog.setResizable(false);

        progressPanel.setBackground(new Color(255, 255, 255));
        // Same 2-pixel grey matte edge and 272 by 145 preferred size as the about panel.
        progressPanel.setBorder(BorderFactory.createMatteBorder(2, 2, 2, 2, new Color(153, 153, 153)));
        progressPanel.setPreferredSize(new Dimension(272, 145));

        // Orange fill (255, 153, 0), the same colour as the battery bar.
        dwldProgressBar.setForeground(new Color(255, 153, 0));

        progressLabel.setFont(new Font("Arial", Font.ITALIC, 12)); // NOI18N
        progressLabel.setHorizontalAlignment(SwingConstants.CENTER);
        progressLabel.setText("Download Progress");
        progressLabel.setHorizontalTextPosition(SwingConstants.CENTER);

        GroupLayout progressPanelLayout = new GroupLayout(progressPanel);
        progressPanel.setLayout(progressPanelLayout);
        // The bar fills the width from 248 pixels upward, inset by container gaps. The label spans
        // edge to edge, so its centred text is centred on the whole panel.
        progressPanelLayout.setHorizontalGroup(
                progressPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(progressPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(dwldProgressBar, GroupLayout.DEFAULT_SIZE, 248, Short.MAX_VALUE)
                        .addContainerGap())
                .addComponent(progressLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // The label sits at the top, then a flexible gap, then the 30-pixel bar just above the
        // bottom gap.
        progressPanelLayout.setVerticalGroup(
                progressPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, progressPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(progressLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(dwldProgressBar, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap())
        );

        GroupLayout progressDialogLayout = new GroupLayout(progressDialog.getContentPane());
        progressDialog.getContentPane().setLayout(progressDialogLayout);
        // The panel keeps its preferred width and is aligned to the trailing edge.
        progressDialogLayout.setHorizontalGroup(
                progressDialogLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(progressPanel, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        );
        // Minimum, preferred and maximum height are all 77 here. The 145 height from
        // setPreferredSize on progressPanel therefore has no effect.
        progressDialogLayout.setVerticalGroup(
                progressDialogLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(progressPanel, GroupLayout.PREFERRED_SIZE, 77, GroupLayout.PREFERRED_SIZE)
        );

        // The snapshot window is neither modal nor always on top, and it keeps the default
        // resizable setting, so the user can work with it beside the main frame.
        snapshotShowDialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        snapshotShowDialog.setTitle("Snapshot");
        snapshotShowDialog.setIconImages(iconImages);

        // With a row sorter, clicking a column header reorders the view. View row indexes then
        // differ from model indexes, so code reading a selected row has to convert it with
        // convertRowIndexToModel.
        snapshotDataTable.setAutoCreateRowSorter(true);
        snapshotTableScrollPane.setViewportView(snapshotDataTable);

        // The bottom panel has no content. Its only gap has a minimum and preferred size of 0, so
        // at its preferred size it takes no space.
        GroupLayout snapshotBottomPanelLayout = new GroupLayout(snapshotBottomPanel);
        snapshotBottomPanel.setLayout(snapshotBottomPanelLayout);
        snapshotBottomPanelLayout.setHorizontalGroup(
                snapshotBottomPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 0, Short.MAX_VALUE)
        );
        snapshotBottomPanelLayout.setVerticalGroup(
                snapshotBottomPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 0, Short.MAX_VALUE)
        );

        snapToolBar.setBackground(new Color(255, 255, 255));
        // Not floatable, so the toolbar cannot be dragged out of the dialog. Rollover draws button
        // borders only under the mouse.
        snapToolBar.setFloatable(false);
        snapToolBar.setRollover(true);

        snapLoadButton.setBackground(new Color(255, 255, 255));
        snapLoadButton.setFont(new Font("Arial", Font.PLAIN, 11)); // NOI18N
        snapLoadButton.setIcon(new ImageIcon(getClass().getResource("/waves/img/ld_24.png"))); // NOI18N
        snapLoadButton.setText("Load");
        snapLoadButton.setToolTipText("Load Snapshots from file");
        // Toolbar buttons are not focusable, so clicking them leaves keyboard focus on the table.
        snapLoadButton.setFocusable(false);
        // The load, save, export and print actions receive this frame; the exit action does not.
        snapLoadButton.addActionListener(new SnapLoadAction(this));
        snapToolBar.add(snapLoadButton);

        snapSaveButton.setBackground(new Color(255, 255, 255));
        snapSaveButton.setFont(new Font("Arial", Font.PLAIN, 11)); // NOI18N
        snapSaveButton.setIcon(new ImageIcon(getClass().getResource("/waves/img/sv_24.png"))); // NOI18N
        snapSaveButton.setText("Save");
        snapSaveButton.setToolTipText("Save Snapshots to file");
        snapSaveButton.setFocusable(false);
        snapSaveButton.addActionListener(new SnapSaveAction(this));
        snapToolBar.add(snapSaveButton);
        // Separators split file actions from output actions, and output actions from exit.
        snapToolBar.add(snapFileSeparator);

        snapExportButton.setBackground(new Color(255, 255, 255));
        snapExportButton.setFont(new Font("Arial", Font.PLAIN, 11)); // NOI18N
        snapExportButton.setIcon(new ImageIcon(getClass().getResource("/waves/img/export_24.png"))); // NOI18N
        snapExportButton.setText("Export");
        snapExportButton.setToolTipText("Export Snapshot Data");
        snapExportButton.setFocusable(false);
        snapExportButton.addActionListener(new SnapExportAction(this));
        snapToolBar.add(snapExportButton);

        snapPrintButton.setBackground(new Color(255, 255, 255));
        snapPrintButton.setFont(new Font("Arial", Font.PLAIN, 11)); // NOI18N
        snapPrintButton.setIcon(new ImageIcon(getClass().getResource("/waves/img/print_24.png"))); // NOI18N
        snapPrintButton.setText("Print");
        snapPrintButton.setToolTipText("Print Snapshot Data");
        snapPrintButton.setFocusable(false);
        snapPrintButton.addActionListener(new SnapPrintAction(this));
        snapToolBar.add(snapPrintButton);
        snapToolBar.add(snapExitSeparator);

        snapExitButton.setBackground(new Color(255, 255, 255));
        snapExitButton.setFont(new Font("Arial", Font.PLAIN, 11)); // NOI18N
        snapExitButton.setIcon(new ImageIcon(getClass().getResource("/waves/img/close_24.png"))); // NOI18N
        snapExitButton.setText("Exit");
        snapExitButton.setToolTipText("Exit Snapshots");
        snapExitButton.setFocusable(false);
        snapExitButton.addActionListener(new SnapExitAction());
        snapToolBar.add(snapExitButton);

        GroupLayout snapshotShowDialogLayout = new GroupLayout(snapshotShowDialog.getContentPane());
        snapshotShowDialog.getContentPane().setLayout(snapshotShowDialogLayout);
        // The table grows from 1000 pixels wide. Toolbar, table and bottom panel all span the full
        // width.
        snapshotShowDialogLayout.setHorizontalGroup(
                snapshotShowDialogLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(snapshotBottomPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(snapshotTableScrollPane, GroupLayout.DEFAULT_SIZE, 1000, Short.MAX_VALUE)
                .addComponent(snapToolBar, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // The 33-pixel toolbar sits at the top, then the table from 567 pixels tall, then the
        // empty bottom panel, with no gaps between them.
        snapshotShowDialogLayout.setVerticalGroup(
                snapshotShowDialogLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, snapshotShowDialogLayout.createSequentialGroup()
                        .addComponent(snapToolBar, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, 0)
                        .addComponent(snapshotTableScrollPane, GroupLayout.DEFAULT_SIZE, 567, Short.MAX_VALUE)
                        .addGap(0, 0, 0)
                        .addComponent(snapshotBottomPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        // GPS info is modal and always on top but keeps its title bar, so the close box disposes
        // it too.
        gpsShowDialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        gpsShowDialog.setTitle("Gps Info");
        gpsShowDialog.setAlwaysOnTop(true);
        gpsShowDialog.setModal(true);
        gpsShowDialog.setResizable(false);

        gpsPanel.setBackground(new Color(255, 255, 255));

        gpsDataPanel.setBackground(new Color(255, 255, 255));
        gpsDataPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED), "Gps Data", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", Font.BOLD, 11))); // NOI18N

        gpsLatLabel.setFont(new Font("Arial", Font.PLAIN, 11)); // NOI18N
        gpsLatLabel.setText("Lat:");

        gpsLongLabel.setFont(new Font("Arial", Font.PLAIN, 11)); // NOI18N
        gpsLongLabel.setText("Long:");

        gpsDateLabel.setFont(new Font("Arial", Font.PLAIN, 11)); // NOI18N
        gpsDateLabel.setText("Date:");

        gpsTimeLabel.setFont(new Font("Arial", Font.PLAIN, 11)); // NOI18N
        gpsTimeLabel.setText("Time:");

        // latLabel is pinned at 86 pixels wide in gpsDataPanelLayout, and the other three value
        // boxes stretch to that column width.
        latLabel.setBackground(new Color(238, 238, 238));
        latLabel.setFont(new Font("Arial", Font.PLAIN, 11)); // NOI18N
        latLabel.setHorizontalAlignment(SwingConstants.CENTER);
        latLabel.setText("42°54'05.588\"N");
        latLabel.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        latLabel.setOpaque(true);

        longLabel.setBackground(new Color(238, 238, 238));
        longLabel.setFont(new Font("Arial", Font.PLAIN, 11)); // NOI18N
        longLabel.setHorizontalAlignment(SwingConstants.CENTER);
        longLabel.setText("12°43'35.353\"E");
        longLabel.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        longLabel.setOpaque(true);

        // dateLabel is public static and can be updated without a frame reference.
        dateLabel.setBackground(new Color(238, 238, 238));
        dateLabel.setFont(new Font("Arial", Font.PLAIN, 11)); // NOI18N
        dateLabel.setHorizontalAlignment(SwingConstants.CENTER);
        dateLabel.setText("28/06/10 UTC");
        dateLabel.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        dateLabel.setOpaque(true);

        timeLabel.setBackground(new Color(238, 238, 238));
        timeLabel.setFont(new Font("Arial", Font.PLAIN, 11)); // NOI18N
        timeLabel.setHorizontalAlignment(SwingConstants.CENTER);
        timeLabel.setText("12:33:05 UTC");
        timeLabel.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        timeLabel.setOpaque(true);

        GroupLayout gpsDataPanelLayout = new GroupLayout(gpsDataPanel);
        gpsDataPanel.setLayout(gpsDataPanelLayout);
        // Lat, Long, Date and Time captions form a column after 26 pixels. After 18 more pixels
        // comes a non-resizable column of value boxes, sized by latLabel's 86 pixels; the other
        // boxes stretch to match it.
        gpsDataPanelLayout.setHorizontalGroup(
                gpsDataPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(gpsDataPanelLayout.createSequentialGroup()
                        .addGap(26, 26, 26)
                        .addGroup(gpsDataPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(gpsLatLabel)
                                .addGroup(gpsDataPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                        .addComponent(gpsDateLabel)
                                        .addComponent(gpsLongLabel))
                                .addComponent(gpsTimeLabel))
                        .addGap(18, 18, 18)
                        .addGroup(gpsDataPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                .addComponent(timeLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(dateLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(longLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(latLabel, GroupLayout.PREFERRED_SIZE, 86, GroupLayout.PREFERRED_SIZE))
                        .addContainerGap(37, Short.MAX_VALUE))
        );
        // Four baseline-aligned rows, each pairing a value box with its caption, with spare height
        // at the bottom.
        gpsDataPanelLayout.setVerticalGroup(
                gpsDataPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(gpsDataPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(gpsDataPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(latLabel)
                                .addComponent(gpsLatLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(gpsDataPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(longLabel)
                                .addComponent(gpsLongLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(gpsDataPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(dateLabel)
                                .addComponent(gpsDateLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(gpsDataPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(timeLabel)
                                .addComponent(gpsTimeLabel))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The Maps action is built without a frame reference.
        mapsButton.setFont(new Font("Arial", Font.PLAIN, 11)); // NOI18N
        mapsButton.setIcon(new ImageIcon(getClass().getResource("/waves/img/map_24.png"))); // NOI18N
        mapsButton.setText("Maps");
        mapsButton.setBorderPainted(false);
        mapsButton.setMargin(new Insets(2, 10, 2, 14));
        mapsButton.addActionListener(new MapsAction());

        gpsCloseButton.setFont(new Font("Arial", Font.PLAIN, 11)); // NOI18N
        gpsCloseButton.setIcon(new ImageIcon(getClass().getResource("/waves/img/close_24.png"))); // NOI18N
        gpsCloseButton.setText("  Close");
        gpsCloseButton.setBorderPainted(false);
        gpsCloseButton.setMargin(new Insets(2, 10, 2, 14));
        gpsCloseButton.addActionListener(new GpsCloseAction());

        GroupLayout gpsPanelLayout = new GroupLayout(gpsPanel);
        gpsPanel.setLayout(gpsPanelLayout);
        // Maps (83 wide) and Close are right-aligned, 8 pixels from the edge. The data panel above
        // takes the full width.
        gpsPanelLayout.setHorizontalGroup(
                gpsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, gpsPanelLayout.createSequentialGroup()
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(mapsButton, GroupLayout.PREFERRED_SIZE, 83, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(gpsCloseButton)
                        .addGap(8, 8, 8))
                .addComponent(gpsDataPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // The data panel takes the spare height; the two 27-pixel buttons share a baseline below
        // it.
        gpsPanelLayout.setVerticalGroup(
                gpsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, gpsPanelLayout.createSequentialGroup()
                        .addComponent(gpsDataPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(gpsPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(mapsButton, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                                .addComponent(gpsCloseButton, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE))
                        .addContainerGap())
        );

        GroupLayout gpsShowDialogLayout = new GroupLayout(gpsShowDialog.getContentPane());
        gpsShowDialog.getContentPane().setLayout(gpsShowDialogLayout);
        // Width is pinned at the panel's preferred width; height can grow.
        gpsShowDialogLayout.setHorizontalGroup(
                gpsShowDialogLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(gpsPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        );
        gpsShowDialogLayout.setVerticalGroup(
                gpsShowDialogLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(gpsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // Average-period dialog: modal, always on top, with its title bar kept.
        avgDialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        avgDialog.setTitle("AVG Settings");
        avgDialog.setAlwaysOnTop(true);
        avgDialog.setIconImage(null);
        avgDialog.setModal(true);
        avgDialog.setResizable(false);

        avgPanel.setBackground(new Color(255, 255, 255));

        avgPeriodPanel.setBackground(new Color(255, 255, 255));
        avgPeriodPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED), "Average Period", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", Font.BOLD, 11))); // NOI18N

        avgSecSpinner.setFont(new Font("Arial", Font.PLAIN, 12)); // NOI18N
        // Seconds part: 0 to 59 in steps of 1, starting at 0.
        avgSecSpinner.setModel(new SpinnerNumberModel(0, 0, 59, 1));

        avgMinSpinner.setFont(new Font("Arial", Font.PLAIN, 12)); // NOI18N
        // Minutes part: 0 to 192, starting at 6. With the seconds spinner, the two cover 0 s to
        // 192*60+59 = 11579 s. The start values, 6 min 0 s, make 360 s, the same figure shown in
        // tavgLabel's initial text. Both minimums are 0, so a zero period can be entered.
        avgMinSpinner.setModel(new SpinnerNumberModel(6, 0, 192, 1));

        avgMinLabel.setFont(new Font("Arial", Font.PLAIN, 11)); // NOI18N
        avgMinLabel.setText("Min");

        avgSecLabel.setFont(new Font("Arial", Font.PLAIN, 11)); // NOI18N
        avgSecLabel.setText("Sec");

        GroupLayout avgPeriodPanelLayout = new GroupLayout(avgPeriodPanel);
        avgPeriodPanel.setLayout(avgPeriodPanelLayout);
        // The minutes spinner is 79 wide after 20 pixels, and the seconds spinner 70 wide after 18
        // more. Fixed gaps of 51 and 54 place each caption over its spinner.
        avgPeriodPanelLayout.setHorizontalGroup(
                avgPeriodPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(avgPeriodPanelLayout.createSequentialGroup()
                        .addGroup(avgPeriodPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(avgPeriodPanelLayout.createSequentialGroup()
                                        .addGap(20, 20, 20)
                                        .addComponent(avgMinSpinner, GroupLayout.PREFERRED_SIZE, 79, GroupLayout.PREFERRED_SIZE))
                                .addGroup(avgPeriodPanelLayout.createSequentialGroup()
                                        .addGap(51, 51, 51)
                                        .addComponent(avgMinLabel)))
                        .addGroup(avgPeriodPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(avgPeriodPanelLayout.createSequentialGroup()
                                        .addGap(18, 18, 18)
                                        .addComponent(avgSecSpinner, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                                        .addContainerGap(21, Short.MAX_VALUE))
                                .addGroup(GroupLayout.Alignment.TRAILING, avgPeriodPanelLayout.createSequentialGroup()
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(avgSecLabel)
                                        .addGap(54, 54, 54))))
        );

        // The two spinners share one width, the larger of their requests.
        avgPeriodPanelLayout.linkSize(SwingConstants.HORIZONTAL, new Component[]{avgMinSpinner, avgSecSpinner});

        // The captions share a baseline, with the spinners on the row below and at least 22 pixels
        // under them.
        avgPeriodPanelLayout.setVerticalGroup(
                avgPeriodPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(avgPeriodPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(avgPeriodPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(avgMinLabel)
                                .addComponent(avgSecLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(avgPeriodPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(avgMinSpinner, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                                .addComponent(avgSecSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addContainerGap(22, Short.MAX_VALUE))
        );

        avgPeriodPanelLayout.linkSize(SwingConstants.VERTICAL, new Component[]{avgMinSpinner, avgSecSpinner});

        avgApplyButton.setFont(new Font("Arial", Font.PLAIN, 11)); // NOI18N
        avgApplyButton.setIcon(new ImageIcon(getClass().getResource("/waves/img/eeprom_24.png"))); // NOI18N
        avgApplyButton.setText("  Apply");
        avgApplyButton.setBorderPainted(false);
        avgApplyButton.setMargin(new Insets(2, 10, 2, 14));
        // The apply action receives this frame.
        avgApplyButton.addActionListener(new AvgApplyAction(this));

        avgCloseButton.setFont(new Font("Arial", Font.PLAIN, 11)); // NOI18N
        avgCloseButton.setIcon(new ImageIcon(getClass().getResource("/waves/img/close_24.png"))); // NOI18N
        avgCloseButton.setText("  Close");
        avgCloseButton.setBorderPainted(false);
        avgCloseButton.setMargin(new Insets(2, 10, 2, 14));
        // This close action also receives this frame, unlike the close buttons of the export,
        // meter, probe and GPS dialogs.
        avgCloseButton.addActionListener(new AvgCloseAction(this));

        GroupLayout avgPanelLayout = new GroupLayout(avgPanel);
        avgPanel.setLayout(avgPanelLayout);
        // Apply sits at the left and Close at the right edge, with a flexible gap between them.
        // The period box above stays at its preferred width.
        avgPanelLayout.setHorizontalGroup(
                avgPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(avgPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(avgApplyButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(avgCloseButton)
                        .addContainerGap())
                .addGroup(avgPanelLayout.createSequentialGroup()
                        .addComponent(avgPeriodPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE))
        );
        avgPanelLayout.setVerticalGroup(
                avgPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, avgPanelLayout.createSequentialGroup()
                        .addComponent(avgPeriodPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGap(18, 18, 18)
                        .addGroup(avgPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(avgCloseButton, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                                .addComponent(avgApplyButton, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE))
                        .addContainerGap())
        );

        GroupLayout avgDialogLayout = new GroupLayout(avgDialog.getContentPane());
        avgDialog.getContentPane().setLayout(avgDialogLayout);
        avgDialogLayout.setHorizontalGroup(
                avgDialogLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(avgPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        );
        avgDialogLayout.setVerticalGroup(
                avgDialogLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(avgPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // Monitoring settings dialog: modal, always on top, not resizable, title bar kept.
        monitSettingsDialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        monitSettingsDialog.setTitle("Monitoring Settings");
        monitSettingsDialog.setAlwaysOnTop(true);
        monitSettingsDialog.setModal(true);
        monitSettingsDialog.setResizable(false);

        monitSettingsPanel.setBackground(new Color(255, 255, 255));

        monitSettingsCloseButton.setFont(new Font("Arial", Font.PLAIN, 11)); // NOI18N
        monitSettingsCloseButton.setIcon(new ImageIcon(getClass().getResource("/waves/img/close_24.png"))); // NOI18N
        monitSettingsCloseButton.setText("  Close");
        monitSettingsCloseButton.setBorderPainted(false);
        monitSettingsCloseButton.setMargin(new Insets(2, 10, 2, 14));
        monitSettingsCloseButton.addActionListener(new MonitSettingsCloseAction(this));

        monitSettingsApplyButton.setFont(new Font("Arial", Font.PLAIN, 11)); // NOI18N
        monitSettingsApplyButton.setIcon(new ImageIcon(getClass().getResource("/waves/img/eeprom_24.png"))); // NOI18N
        monitSettingsApplyButton.setText("  Apply");
        monitSettingsApplyButton.setBorderPainted(false);
        monitSettingsApplyButton.setMargin(new Insets(2, 10, 2, 14));
        monitSettingsApplyButton.addActionListener(new MonitSettingsApplyAction(this));

        programPanel.setBackground(new Color(255, 255, 255));
        // Outer box for the programmed start and stop. It holds the enable check and the inner
        // start-time and stop-time boxes.
        programPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED), "Programmed Start/Stop", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", Font.BOLD, 11))); // NOI18N

        acqProgramCheck.setFont(new Font("Tahoma", Font.BOLD, 11)); // NOI18N
        acqProgramCheck.setText("Enable");
        // The enable check's action receives this frame. acqProgramCheck is a package-private
        // field of it.
        acqProgramCheck.addActionListener(new ProgramEnableAction(this));

        startTimePanel.setBackground(new Color(255, 255, 255));
        // Inner boxes use a 1-pixel grey matte border with a plain Arial title, lighter than the
        // bold etched outer boxes.
        startTimePanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153, 153, 153)), "Start Time", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Arial", Font.PLAIN, 11))); // NOI18N

        startDayLabel.setFont(new Font("Arial", Font.PLAIN, 11)); // NOI18N
        startDayLabel.setText("day");

        dayCombo.setFont(new Font("Arial", Font.PLAIN, 12)); // NOI18N
        // Fixed list of 31 strings, with single digits padded by a leading space. The day number
        // is the selected index plus one; index 0 is day 1.
        dayCombo.setModel(new DefaultComboBoxModel<>(new String[]{" 1", " 2", " 3", " 4", " 5", " 6", " 7", " 8", " 9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31"}));

        startMonthLabel.setFont(new Font("Arial", Font.PLAIN, 11)); // NOI18N
        startMonthLabel.setText("month");

        monthCombo.setFont(new Font("Arial", Font.PLAIN, 12)); // NOI18N
        // Twelve month abbreviations. The month number is the index plus one; index 0 is January.
        monthCombo.setModel(new DefaultComboBoxModel<>(new String[]{"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"}));

        startYearLabel.setFont(new Font("Arial", Font.PLAIN, 11)); // NOI18N
        startYearLabel.setText("year");

        yearCombo.setFont(new Font("Arial", Font.PLAIN, 12)); // NOI18N
        // Years 2010 to 2035 in order. The year is 2010 plus the selected index; index 7 gives
        // 2017.
        yearCombo.setModel(new DefaultComboBoxModel<>(new String[]{"2010", "2011", "2012", "2013", "2014", "2015", "2016", "2017", "2018", "2019", "2020", "2021", "2022", "2023", "2024", "2025", "2026", "2027", "2028", "2029", "2030", "2031", "2032", "2033", "2034", "2035"}));

        startHourLabel.setFont(new Font("Arial", Font.PLAIN, 11)); // NOI18N
        startHourLabel.setText("hour");

        startHourSpinner.setFont(new Font("Arial", Font.PLAIN, 12)); // NOI18N
        // Start hour on a 24-hour clock, 0 to 23, starting at 0.
        startHourSpinner.setModel(new SpinnerNumberModel(0, 0, 23, 1));

        startMinLabel.setFont(new Font("Arial", Font.PLAIN, 11)); // NOI18N
        startMinLabel.setText("min");

        startMinSpinner.setFont(new Font("Arial", Font.PLAIN, 12)); // NOI18N
        // Start minute, 0 to 59.
        startMinSpinner.setModel(new SpinnerNumberModel(0, 0, 59, 1));

        GroupLayout startTimePanelLayout = new GroupLayout(startTimePanel);
        startTimePanel.setLayout(startTimePanelLayout);
        // Fixed gaps place the day, month, year, hour and minute captions over their controls. Day
        // is 46 wide, year 59, hour 58 and minute 55; month keeps its preferred width.
        startTimePanelLayout.setHorizontalGroup(
                startTimePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(startTimePanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(startTimePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(startTimePanelLayout.createSequentialGroup()
                                        .addGap(14, 14, 14)
                                        .addComponent(startDayLabel)
                                        .addGap(28, 28, 28)
                                        .addComponent(startMonthLabel)
                                        .addGap(32, 32, 32)
                                        .addComponent(startYearLabel))
                                .addGroup(startTimePanelLayout.createSequentialGroup()
                                        .addComponent(dayCombo, GroupLayout.PREFERRED_SIZE, 46, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(monthCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(yearCombo, GroupLayout.PREFERRED_SIZE, 59, GroupLayout.PREFERRED_SIZE)))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(startTimePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(startTimePanelLayout.createSequentialGroup()
                                        .addComponent(startHourSpinner, GroupLayout.PREFERRED_SIZE, 58, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(startMinSpinner, GroupLayout.PREFERRED_SIZE, 55, GroupLayout.PREFERRED_SIZE))
                                .addGroup(startTimePanelLayout.createSequentialGroup()
                                        .addGap(14, 14, 14)
                                        .addComponent(startHourLabel)
                                        .addGap(47, 47, 47)
                                        .addComponent(startMinLabel)))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // The date column and the time column are bottom-aligned in a TRAILING group. Each has its
        // captions on one baseline row and its controls on the next.
        startTimePanelLayout.setVerticalGroup(
                startTimePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(startTimePanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(startTimePanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                .addGroup(startTimePanelLayout.createSequentialGroup()
                                        .addGroup(startTimePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                .addComponent(startHourLabel)
                                                .addComponent(startMinLabel))
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addGroup(startTimePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                .addComponent(startMinSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(startHourSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                                .addGroup(startTimePanelLayout.createSequentialGroup()
                                        .addGroup(startTimePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                .addComponent(startDayLabel)
                                                .addComponent(startMonthLabel)
                                                .addComponent(startYearLabel))
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addGroup(startTimePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                .addComponent(dayCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(monthCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(yearCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
                        .addContainerGap(16, Short.MAX_VALUE))
        );

        stopTimePanel.setBackground(new Color(255, 255, 255));
        stopTimePanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153, 153, 153)), "Stop Time", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Arial", Font.PLAIN, 11))); // NOI18N

        stopAfterLabel.setFont(new Font("Arial", Font.PLAIN, 11)); // NOI18N
        stopAfterLabel.setText("Stop after");

        stopHourLabel.setFont(new Font("Arial", Font.PLAIN, 11)); // NOI18N
        stopHourLabel.setText("hour");

        stopHourSpinner.setFont(new Font("Arial", Font.PLAIN, 12)); // NOI18N
        // Stop is an offset from the start, not a clock time, so hours run from 0 to 178. With
        // minutes up to 59, the longest offset is 178 h 59 min, which is 10739 minutes.
        stopHourSpinner.setModel(new SpinnerNumberModel(0, 0, 178, 1));

        stopMinLabel.setFont(new Font("Arial", Font.PLAIN, 11)); // NOI18N
        stopMinLabel.setText("min");

        stopMinSpinner.setFont(new Font("Arial", Font.PLAIN, 12)); // NOI18N
        stopMinSpinner.setModel(new SpinnerNumberModel(0, 0, 59, 1));

        fromStartLabel.setFont(new Font("Arial", Font.PLAIN, 11)); // NOI18N
        fromStartLabel.setText("from start");

        GroupLayout stopTimePanelLayout = new GroupLayout(stopTimePanel);
        stopTimePanel.setLayout(stopTimePanelLayout);
        // "Stop after" sits at the left after 32 pixels, then the hour (58) and minute (55)
        // spinners and "from start". The hour and min captions sit above the spinners on matching
        // gaps of 14 and 47.
        stopTimePanelLayout.setHorizontalGroup(
                stopTimePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(stopTimePanelLayout.createSequentialGroup()
                        .addGap(32, 32, 32)
                        .addComponent(stopAfterLabel)
                        .addGap(18, 18, 18)
                        .addGroup(stopTimePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(stopTimePanelLayout.createSequentialGroup()
                                        .addComponent(stopHourSpinner, GroupLayout.PREFERRED_SIZE, 58, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(stopMinSpinner, GroupLayout.PREFERRED_SIZE, 55, GroupLayout.PREFERRED_SIZE)
                                        .addGap(18, 18, 18)
                                        .addComponent(fromStartLabel))
                                .addGroup(stopTimePanelLayout.createSequentialGroup()
                                        .addGap(14, 14, 14)
                                        .addComponent(stopHourLabel)
                                        .addGap(47, 47, 47)
                                        .addComponent(stopMinLabel)))
                        .addContainerGap(34, Short.MAX_VALUE))
        );
        // Captions on the first row; spinners and both side captions on one baseline row below.
        stopTimePanelLayout.setVerticalGroup(
                stopTimePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(stopTimePanelLayout.createSequentialGroup()
                        .addGroup(stopTimePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(stopHourLabel)
                                .addComponent(stopMinLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(stopTimePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(stopMinSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(stopHourSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(stopAfterLabel)
                                .addComponent(fromStartLabel))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        GroupLayout programPanelLayout = new GroupLayout(programPanel);
        programPanel.setLayout(programPanelLayout);
        // The start box takes the full width. The enable check and the stop box stay at their
        // preferred widths.
        programPanelLayout.setHorizontalGroup(
                programPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(startTimePanel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(programPanelLayout.createSequentialGroup()
                        .addGroup(programPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(programPanelLayout.createSequentialGroup()
                                        .addContainerGap()
                                        .addComponent(acqProgramCheck))
                                .addComponent(stopTimePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addGap(0, 0, Short.MAX_VALUE))
        );
        // From the top: 4 pixels, the enable check, an unrelated gap, the start box, then the stop
        // box.
        programPanelLayout.setVerticalGroup(
                programPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(programPanelLayout.createSequentialGroup()
                        .addGap(4, 4, 4)
                        .addComponent(acqProgramCheck)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(startTimePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(stopTimePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        monitParamsPanel.setBackground(new Color(255, 255, 255));
        monitParamsPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED), "Monitoring Parameters", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", Font.BOLD, 11))); // NOI18N

        samplingPanel.setBackground(new Color(255, 255, 255));
        samplingPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153, 153, 153)), "Sampling Time", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Arial", Font.PLAIN, 11))); // NOI18N

        samplingSpinner.setFont(new Font("Arial", Font.PLAIN, 12)); // NOI18N
        // Sampling time is 1 to 30 seconds, starting at 5.
        samplingSpinner.setModel(new SpinnerNumberModel(5, 1, 30, 1));

        samplingSecLabel.setFont(new Font("Arial", Font.PLAIN, 11)); // NOI18N
        samplingSecLabel.setText("Sec");

        GroupLayout samplingPanelLayout = new GroupLayout(samplingPanel);
        samplingPanel.setLayout(samplingPanelLayout);
        // The spinner is 55 wide after 28 pixels, then its Sec caption, with at least 35 pixels at
        // the right.
        samplingPanelLayout.setHorizontalGroup(
                samplingPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(samplingPanelLayout.createSequentialGroup()
                        .addGap(28, 28, 28)
                        .addComponent(samplingSpinner, GroupLayout.PREFERRED_SIZE, 55, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(samplingSecLabel)
                        .addContainerGap(35, Short.MAX_VALUE))
        );
        samplingPanelLayout.setVerticalGroup(
                samplingPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, samplingPanelLayout.createSequentialGroup()
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(samplingPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(samplingSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(samplingSecLabel))
                        .addContainerGap())
        );

        startDelayPanel.setBackground(new Color(255, 255, 255));
        startDelayPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153, 153, 153)), "Start Delay", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Arial", Font.PLAIN, 11))); // NOI18N

        startDelaySpinner.setFont(new Font("Arial", Font.PLAIN, 12)); // NOI18N
        // Start delay is 5 to 60 seconds, starting at 15.
        startDelaySpinner.setModel(new SpinnerNumberModel(15, 5, 60, 1));

        startDelaySecLabel.setFont(new Font("Arial", Font.PLAIN, 11)); // NOI18N
        startDelaySecLabel.setText("Sec");

        GroupLayout startDelayPanelLayout = new GroupLayout(startDelayPanel);
        startDelayPanel.setLayout(startDelayPanelLayout);
        // The spinner is 55 wide, with at least 29 pixels before it and 32 after its caption.
        startDelayPanelLayout.setHorizontalGroup(
                startDelayPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, startDelayPanelLayout.createSequentialGroup()
                        .addContainerGap(29, Short.MAX_VALUE)
                        .addComponent(startDelaySpinner, GroupLayout.PREFERRED_SIZE, 55, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(startDelaySecLabel)
                        .addGap(32, 32, 32))
        );
        startDelayPanelLayout.setVerticalGroup(
                startDelayPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(startDelayPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(startDelayPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(startDelaySpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(startDelaySecLabel))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        GroupLayout monitParamsPanelLayout = new GroupLayout(monitParamsPanel);
        monitParamsPanel.setLayout(monitParamsPanelLayout);
        // The sampling and start-delay boxes sit side by side, each at its preferred width.
        monitParamsPanelLayout.setHorizontalGroup(
                monitParamsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(monitParamsPanelLayout.createSequentialGroup()
                        .addComponent(samplingPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(startDelayPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap())
        );
        monitParamsPanelLayout.setVerticalGroup(
                monitParamsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(startDelayPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(samplingPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        GroupLayout monitSettingsPanelLayout = new GroupLayout(monitSettingsPanel);
        monitSettingsPanel.setLayout(monitSettingsPanelLayout);
        // The parameters box is pinned at 338 wide above the program box. Apply sits 36 pixels
        // from the left and Close 51 from the right.
        monitSettingsPanelLayout.setHorizontalGroup(
                monitSettingsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(monitSettingsPanelLayout.createSequentialGroup()
                        .addGroup(monitSettingsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(programPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(monitParamsPanel, GroupLayout.PREFERRED_SIZE, 338, GroupLayout.PREFERRED_SIZE))
                        .addGap(0, 0, Short.MAX_VALUE))
                .addGroup(monitSettingsPanelLayout.createSequentialGroup()
                        .addGap(36, 36, 36)
                        .addComponent(monitSettingsApplyButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(monitSettingsCloseButton)
                        .addGap(51, 51, 51))
        );
        // The parameters box comes first, even though the program box was built first. The program
        // box follows with no gap, then the 27-pixel buttons.
        monitSettingsPanelLayout.setVerticalGroup(
                monitSettingsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(monitSettingsPanelLayout.createSequentialGroup()
                        .addComponent(monitParamsPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, 0)
                        .addComponent(programPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(monitSettingsPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(monitSettingsApplyButton, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                                .addComponent(monitSettingsCloseButton, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        GroupLayout monitSettingsDialogLayout = new GroupLayout(monitSettingsDialog.getContentPane());
        monitSettingsDialog.getContentPane().setLayout(monitSettingsDialogLayout);
        // The content is pinned at 337 pixels wide.
        monitSettingsDialogLayout.setHorizontalGroup(
                monitSettingsDialogLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(monitSettingsPanel, GroupLayout.PREFERRED_SIZE, 337, GroupLayout.PREFERRED_SIZE)
        );
        monitSettingsDialogLayout.setVerticalGroup(
                monitSettingsDialogLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(monitSettingsPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        );

        // Alarm threshold dialog: modal, always on top, not resizable, title bar kept.
        alarmDialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        alarmDialog.setTitle("Alarm Settings");
        alarmDialog.setAlwaysOnTop(true);
        alarmDialog.setModal(true);
        alarmDialog.setResizable(false);

        alarmPanel.setBackground(new Color(255, 255, 255));

        alarmApplyButton.setFont(new Font("Arial", Font.PLAIN, 11)); // NOI18N
        alarmApplyButton.setIcon(new ImageIcon(getClass().getResource("/waves/img/eeprom_24.png"))); // NOI18N
        alarmApplyButton.setText("  Apply");
        alarmApplyButton.setBorderPainted(false);
        alarmApplyButton.setMargin(new Insets(2, 10, 2, 14));
        // Apply and Close both receive this frame.
        alarmApplyButton.addActionListener(new AlarmApplyAction(this));

        alarmCloseButton.setFont(new Font("Arial", Font.PLAIN, 11)); // NOI18N
        alarmCloseButton.setIcon(new ImageIcon(getClass().getResource("/waves/img/close_24.png"))); // NOI18N
        alarmCloseButton.setText("  Close");
        alarmCloseButton.setBorderPainted(false);
        alarmCloseButton.setMargin(new Insets(2, 10, 2, 14));
        alarmCloseButton.addActionListener(new AlarmCloseAction(this));

        thresholdPanel.setBackground(new Color(255, 255, 255));
        thresholdPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED), "Alarm Threshold Level", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", Font.BOLD, 11))); // NOI18N

        hfProbePanel.setBackground(new Color(255, 255, 255));
        hfProbePanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153, 153, 153)), "High Frequency Probe", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Arial", Font.PLAIN, 11))); // NOI18N

        // Up to six decimal places are shown. For example, 0.1234567 displays as 0.123457 under
        // DecimalFormat's default half-even rounding. The # before the point forces no integer
        // digit, so 0.5 displays as .5.
        rfThresholdField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#.######"))));
        rfThresholdField.setFont(new Font("Tahoma", Font.PLAIN, 12)); // NOI18N

        hfVmRadioButton.setBackground(new Color(255, 255, 255));
        hfVmRadioButton.setFont(new Font("Arial", Font.PLAIN, 11)); // NOI18N
        hfVmRadioButton.setText("V/m");
        // The four HF unit buttons share hfProbeGroup, so picking one clears the others. Each also
        // gets its own action, built with this frame.
        hfProbeGroup.add(hfVmRadioButton);
        hfVmRadioButton.addActionListener(new HfVmAction(this));

        hfWm2RadioButton.setBackground(new Color(255, 255, 255));
        hfWm2RadioButton.setFont(new Font("Arial", Font.PLAIN, 11)); // NOI18N
        hfWm2RadioButton.setText("W/m²");
        hfProbeGroup.add(hfWm2RadioButton);
        hfWm2RadioButton.addActionListener(new HfWm2Action(this));

        hfAmRadioButton.setBackground(new Color(255, 255, 255));
        hfAmRadioButton.setFont(new Font("Arial", Font.PLAIN, 11)); // NOI18N
        hfAmRadioButton.setText("A/m");
        hfProbeGroup.add(hfAmRadioButton);
        hfAmRadioButton.addActionListener(new HfAmAction(this));

        hfMwcm2RadioButton.setBackground(new Color(255, 255, 255));
        hfMwcm2RadioButton.setFont(new Font("Arial", Font.PLAIN, 11)); // NOI18N
        hfMwcm2RadioButton.setText("mW/cm²");
        hfProbeGroup.add(hfMwcm2RadioButton);
        hfMwcm2RadioButton.addActionListener(new HfMwcm2Action(this));

        GroupLayout hfProbePanelLayout = new GroupLayout(hfProbePanel);
        hfProbePanel.setLayout(hfProbePanelLayout);
        // The threshold field is 84 wide, followed by two columns of units: V/m over W/m², and A/m
        // over mW/cm².
        hfProbePanelLayout.setHorizontalGroup(
                hfProbePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(hfProbePanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(rfThresholdField, GroupLayout.PREFERRED_SIZE, 84, GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addGroup(hfProbePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(hfVmRadioButton)
                                .addComponent(hfWm2RadioButton))
                        .addGap(18, 18, 18)
                        .addGroup(hfProbePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(hfMwcm2RadioButton)
                                .addComponent(hfAmRadioButton))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // The unit pairs start after a container gap; the field starts 20 pixels down. At least 10
        // pixels remain below.
        hfProbePanelLayout.setVerticalGroup(
                hfProbePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(hfProbePanelLayout.createSequentialGroup()
                        .addGroup(hfProbePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(hfProbePanelLayout.createSequentialGroup()
                                        .addContainerGap()
                                        .addGroup(hfProbePanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                                .addGroup(hfProbePanelLayout.createSequentialGroup()
                                                        .addComponent(hfVmRadioButton)
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                        .addComponent(hfWm2RadioButton))
                                                .addGroup(hfProbePanelLayout.createSequentialGroup()
                                                        .addComponent(hfAmRadioButton)
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                        .addComponent(hfMwcm2RadioButton))))
                                .addGroup(hfProbePanelLayout.createSequentialGroup()
                                        .addGap(20, 20, 20)
                                        .addComponent(rfThresholdField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                        .addContainerGap(10, Short.MAX_VALUE))
        );

        lfMagneticPanel.setBackground(new Color(255, 255, 255));
        lfMagneticPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153, 153, 153)), "Low Frequency Magnetic Probe", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Arial", Font.PLAIN, 11))); // NOI18N
        // Preferred size is 270 by 84. thresholdPanelLayout lets the panel grow from 262 wide.
        lfMagneticPanel.setPreferredSize(new Dimension(270, 84));

        // Same six-decimal format as the HF field.
        hThresholdField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#.######"))));
        hThresholdField.setFont(new Font("Tahoma", Font.PLAIN, 12)); // NOI18N

        utRadioButton.setBackground(new Color(255, 255, 255));
        utRadioButton.setFont(new Font("Arial", Font.PLAIN, 11)); // NOI18N
        utRadioButton.setText("uT");
        // uT, A/m and mT exclude one another through magneticProbeGroup. Each has its own action,
        // built with this frame.
        magneticProbeGroup.add(utRadioButton);
        utRadioButton.addActionListener(new LfUtAction(this));

        lfAmRadioButton.setBackground(new Color(255, 255, 255));
        lfAmRadioButton.setFont(new Font("Arial", Font.PLAIN, 11)); // NOI18N
        lfAmRadioButton.setText("A/m");
        magneticProbeGroup.add(lfAmRadioButton);
        lfAmRadioButton.addActionListener(new LfAmAction(this));

        mtRadioButton.setBackground(new Color(255, 255, 255));
        mtRadioButton.setFont(new Font("Arial", Font.PLAIN, 11)); // NOI18N
        mtRadioButton.setText("mT");
        magneticProbeGroup.add(mtRadioButton);
        mtRadioButton.addActionListener(new LfMtAction(this));

        GroupLayout lfMagneticPanelLayout = new GroupLayout(lfMagneticPanel);
        lfMagneticPanel.setLayout(lfMagneticPanelLayout);
        // The field is 84 wide, then uT and A/m on one row 31 pixels apart, with mT below, and 27
        // pixels at the right.
        lfMagneticPanelLayout.setHorizontalGroup(
                lfMagneticPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(lfMagneticPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(hThresholdField, GroupLayout.PREFERRED_SIZE, 84, GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addGroup(lfMagneticPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(lfMagneticPanelLayout.createSequentialGroup()
                                        .addComponent(utRadioButton)
                                        .addGap(31, 31, 31)
                                        .addComponent(lfAmRadioButton))
                                .addComponent(mtRadioButton))
                        .addGap(27, 27, 27))
        );
        // The unit rows are bottom-aligned with flexible space above them. The field is placed
        // separately, 28 pixels from the top.
        lfMagneticPanelLayout.setVerticalGroup(
                lfMagneticPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, lfMagneticPanelLayout.createSequentialGroup()
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(lfMagneticPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(utRadioButton)
                                .addComponent(lfAmRadioButton))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(mtRadioButton)
                        .addContainerGap())
                .addGroup(lfMagneticPanelLayout.createSequentialGroup()
                        .addGap(28, 28, 28)
                        .addComponent(hThresholdField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        lfElectricPanel.setBackground(new Color(255, 255, 255));
        lfElectricPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153, 153, 153)), "Low Frequency Electric Probe", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Arial", Font.PLAIN, 11))); // NOI18N

        // Up to six decimal places, as in the RF and H threshold fields, so a small value in
        // the square-root unit keeps its digits.
        eThresholdField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#.######"))));
        eThresholdField.setFont(new Font("Tahoma", Font.PLAIN, 12)); // NOI18N

        lfVmRadioButton.setBackground(new Color(255, 255, 255));
        lfVmRadioButton.setFont(new Font("Arial", Font.PLAIN, 11)); // NOI18N
        lfVmRadioButton.setText("V/m");
        // V/m and W/m² exclude each other through electricProbeGroup.
        electricProbeGroup.add(lfVmRadioButton);
        lfVmRadioButton.addActionListener(new LfVmAction(this));

        lfWm2RadioButton.setBackground(new Color(255, 255, 255));
        lfWm2RadioButton.setFont(new Font("Arial", Font.PLAIN, 11)); // NOI18N
        lfWm2RadioButton.setText("W/m²");
        electricProbeGroup.add(lfWm2RadioButton);
        lfWm2RadioButton.addActionListener(new LfWm2Action(this));

        GroupLayout lfElectricPanelLayout = new GroupLayout(lfElectricPanel);
        lfElectricPanel.setLayout(lfElectricPanelLayout);
        // The field sits at the left, then a flexible gap, then the two unit buttons 18 pixels
        // apart, with 23 pixels at the right.
        lfElectricPanelLayout.setHorizontalGroup(
                lfElectricPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(lfElectricPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(eThresholdField, GroupLayout.PREFERRED_SIZE, 84, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(lfVmRadioButton)
                        .addGap(18, 18, 18)
                        .addComponent(lfWm2RadioButton)
                        .addGap(23, 23, 23))
        );
        // The unit buttons share a baseline and are bottom-aligned with the field, with 18 pixels
        // above and 16 below.
        lfElectricPanelLayout.setVerticalGroup(
                lfElectricPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(lfElectricPanelLayout.createSequentialGroup()
                        .addGap(18, 18, 18)
                        .addGroup(lfElectricPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                .addGroup(lfElectricPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(lfWm2RadioButton)
                                        .addComponent(lfVmRadioButton))
                                .addComponent(eThresholdField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addGap(16, 16, 16))
        );

        GroupLayout thresholdPanelLayout = new GroupLayout(thresholdPanel);
        thresholdPanel.setLayout(thresholdPanelLayout);
        // All three probe boxes share the full width; the magnetic one starts from 262.
        thresholdPanelLayout.setHorizontalGroup(
                thresholdPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(lfMagneticPanel, GroupLayout.DEFAULT_SIZE, 262, Short.MAX_VALUE)
                .addComponent(hfProbePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(lfElectricPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // Stacked HF, LF magnetic, LF electric, with the wider unrelated gap before the last one.
        thresholdPanelLayout.setVerticalGroup(
                thresholdPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(thresholdPanelLayout.createSequentialGroup()
                        .addComponent(hfProbePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(lfMagneticPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(lfElectricPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        GroupLayout alarmPanelLayout = new GroupLayout(alarmPanel);
        alarmPanel.setLayout(alarmPanelLayout);
        // The threshold box stays at its preferred width. Apply sits 19 pixels in, with Close 55
        // pixels after it.
        alarmPanelLayout.setHorizontalGroup(
                alarmPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(alarmPanelLayout.createSequentialGroup()
                        .addComponent(thresholdPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE))
                .addGroup(alarmPanelLayout.createSequentialGroup()
                        .addGap(19, 19, 19)
                        .addComponent(alarmApplyButton)
                        .addGap(55, 55, 55)
                        .addComponent(alarmCloseButton)
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // The threshold box sits above the two 27-pixel buttons, which share a baseline.
        alarmPanelLayout.setVerticalGroup(
                alarmPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, alarmPanelLayout.createSequentialGroup()
                        .addComponent(thresholdPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(alarmPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(alarmApplyButton, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                                .addComponent(alarmCloseButton, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        GroupLayout alarmDialogLayout = new GroupLayout(alarmDialog.getContentPane());
        alarmDialog.getContentPane().setLayout(alarmDialogLayout);
        // The alarm panel stays at its preferred width, and any extra dialog width goes to the gap
        // after it.
        alarmDialogLayout.setHorizontalGroup(
                alarmDialogLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(alarmDialogLayout.createSequentialGroup()
                        .addComponent(alarmPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE))
        );
        alarmDialogLayout.setVerticalGroup(
                alarmDialogLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(alarmPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // Like the snapshot window, this one is non-modal and resizable and takes the shared icon
        // list.
        monitoringShowDialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        monitoringShowDialog.setTitle("Monitoring");
        monitoringShowDialog.setIconImages(iconImages);

        monitToolBar.setBackground(new Color(255, 255, 255));
        monitToolBar.setFloatable(false);
        monitToolBar.setRollover(true);

        monitLoadButton.setBackground(new Color(255, 255, 255));
        monitLoadButton.setFont(new Font("Arial", Font.PLAIN, 11)); // NOI18N
        monitLoadButton.setIcon(new ImageIcon(getClass().getResource("/waves/img/ld_24.png"))); // NOI18N
        monitLoadButton.setText("Load");
        monitLoadButton.setToolTipText("Load Monitorings from file");
        monitLoadButton.setFocusable(false);
        // The load, save, export, print and units actions receive this frame; the exit action does
        // not.
        monitLoadButton.addActionListener(new MonitLoadAction(this));
        monitToolBar.add(monitLoadButton);

        monitSaveButton.setBackground(new Color(255, 255, 255));
        monitSaveButton.setFont(new Font("Arial", Font.PLAIN, 11)); // NOI18N
        monitSaveButton.setIcon(new ImageIcon(getClass().getResource("/waves/img/sv_24.png"))); // NOI18N
        monitSaveButton.setText("Save");
        monitSaveButton.setToolTipText("Save Monitorings to file");
        monitSaveButton.setFocusable(false);
        monitSaveButton.addActionListener(new MonitSaveAction(this));
        monitToolBar.add(monitSaveButton);
        monitToolBar.add(monitFileSeparator);

        monitExportButton.setBackground(new Color(255, 255, 255));
        monitExportButton.setFont(new Font("Arial", Font.PLAIN, 11)); // NOI18N
        monitExportButton.setIcon(new ImageIcon(getClass().getResource("/waves/img/export_24.png"))); // NOI18N
        monitExportButton.setText("Export");
        monitExportButton.setToolTipText("Export Monitoring Data");
        monitExportButton.setFocusable(false);
        monitExportButton.addActionListener(new MonitExportAction(this));
        monitToolBar.add(monitExportButton);

        monitPrintButton.setBackground(new Color(255, 255, 255));
        monitPrintButton.setFont(new Font("Arial", Font.PLAIN, 11)); // NOI18N
        monitPrintButton.setIcon(new ImageIcon(getClass().getResource("/waves/img/print_24.png"))); // NOI18N
        monitPrintButton.setText("Print");
        monitPrintButton.setToolTipText("Print Monitoring data");
        monitPrintButton.setFocusable(false);
        monitPrintButton.addActionListener(new MonitPrintAction(this));
        monitToolBar.add(monitPrintButton);
        monitToolBar.add(monitUnitsSeparator);

        monitUnitsButton.setBackground(new Color(255, 255, 255));
        monitUnitsButton.setFont(new Font("Arial", Font.PLAIN, 11)); // NOI18N
        monitUnitsButton.setIcon(new ImageIcon(getClass().getResource("/waves/img/conv_24.png"))); // NOI18N
        monitUnitsButton.setText("Units");
        monitUnitsButton.setToolTipText("Change Monitoring Units");
        monitUnitsButton.setFocusable(false);
        // The text sits to the right of the icon instead of below it.
        monitUnitsButton.setHorizontalTextPosition(SwingConstants.RIGHT);
        monitUnitsButton.addActionListener(new MonitUnitsAction(this));
        monitToolBar.add(monitUnitsButton);
        monitToolBar.add(monitExitSeparator);

        monitExitButton.setBackground(new Color(255, 255, 255));
        monitExitButton.setFont(new Font("Arial", Font.PLAIN, 11)); // NOI18N
        monitExitButton.setIcon(new ImageIcon(getClass().getResource("/waves/img/close_24.png"))); // NOI18N
        monitExitButton.setText("Exit");
        monitExitButton.setToolTipText("Exit Monitorings");
        monitExitButton.setFocusable(false);
        monitExitButton.addActionListener(new MonitExitAction());
        monitToolBar.add(monitExitButton);

        // Opaque, so its white background paints behind the tab strip.
        tabbedPane.setBackground(new Color(255, 255, 255));
        tabbedPane.setFont(new Font("Tahoma", Font.BOLD, 12)); // NOI18N
        tabbedPane.setMinimumSize(new Dimension(84, 63));
        tabbedPane.setOpaque(true);

        // Only one contiguous block of rows can be selected: rows 3 to 7, for example, but not
        // rows 3 and 7 alone.
        monitDataTable.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
        // The table's mouse and mouse-motion listeners are built without a frame reference.
        monitDataTable.addMouseListener(new MonitTableMouseListener());
        monitDataTable.addMouseMotionListener(new MonitTableMouseMotionListener());
        monitTableScrollPane.setViewportView(monitDataTable);

        monitInfoPanel.setBackground(new Color(255, 255, 255));
        monitInfoPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED), "", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", Font.BOLD, 11))); // NOI18N
        // Minimum size is 682 by 100 and preferred 682 by 68, but monitTablePanelLayout pins the
        // panel's height at 63, so neither height setting applies there.
        monitInfoPanel.setMinimumSize(new Dimension(682, 100));
        monitInfoPanel.setPreferredSize(new Dimension(682, 68));

        prbButton.setIcon(new ImageIcon(getClass().getResource("/waves/img/probe_24.png"))); // NOI18N
        prbButton.setToolTipText("Probe Info");
        // The probe and GPS buttons show only an icon and a tooltip. Both actions receive this
        // frame.
        prbButton.addActionListener(new ProbeInfoAction(this));

        // gpsButton is public static.
        gpsButton.setIcon(new ImageIcon(getClass().getResource("/waves/img/map_24.png"))); // NOI18N
        gpsButton.setToolTipText("Gps Info");
        gpsButton.addActionListener(new GpsInfoAction(this));

        // Each info label starts with sample text and stays that way until some other code sets
        // it.
        nsampLabel.setText("Nsample: 21500");
        nsampLabel.setFont(new Font("Tahoma", Font.PLAIN, 11)); // NOI18N

        // filterStatLabel is public static, so its text can be changed without a frame reference.
        filterStatLabel.setFont(new Font("Tahoma", Font.PLAIN, 11)); // NOI18N
        filterStatLabel.setText("Filter: Off");

        startTimeMonitLabel.setText("Start: 01:02:03  01/02/03 ");
        startTimeMonitLabel.setFont(new Font("Tahoma", Font.PLAIN, 11)); // NOI18N
        stopTimeMonitLabel.setText("Stop: 01:02:03  01/02/03 ");
        stopTimeMonitLabel.setFont(new Font("Tahoma", Font.PLAIN, 11)); // NOI18N
        sampTimeLabel.setText("Tsample: 100 s");
        sampTimeLabel.setFont(new Font("Tahoma", Font.PLAIN, 11)); // NOI18N
        stopUserLabel.setText("UserStop: Yes");
        stopUserLabel.setFont(new Font("Tahoma", Font.PLAIN, 11)); // NOI18N
        minValLabel.setText("Min:  9.123456 mW/cm²");
        minValLabel.setFont(new Font("Tahoma", Font.PLAIN, 11)); // NOI18N
        maxValLabel.setText("Max: 9.123456 mW/cm²");
        maxValLabel.setFont(new Font("Tahoma", Font.PLAIN, 11)); // NOI18N
        rmsValLabel.setText("AvgMax: 9.123456 mW/cm²");
        rmsValLabel.setFont(new Font("Tahoma", Font.PLAIN, 11)); // NOI18N
        medianValLabel.setText("Median:  9.123456 mW/cm²");
        medianValLabel.setFont(new Font("Tahoma", Font.PLAIN, 11)); // NOI18N

        // Italic caption over the monitoring number spinner.
        monitNumberLabel.setFont(new Font("Tahoma", Font.ITALIC, 11)); // NOI18N
        monitNumberLabel.setHorizontalAlignment(SwingConstants.CENTER);
        monitNumberLabel.setText("#Monitoring");
        monitSpinner.setFont(new Font("Tahoma", Font.PLAIN, 14)); // NOI18N
        // A JSpinner built with no arguments uses a SpinnerNumberModel starting at 0 with no
        // minimum or maximum. None is set here, so the spinner accepts any integer. Its change
        // listener is built without a frame reference.
        monitSpinner.addChangeListener(new MonitSpinnerChangeListener());

        tavgLabel.setText(" Tavg: 360 s");
        tavgLabel.setFont(new Font("Tahoma", Font.PLAIN, 11)); // NOI18N

        avg24hCheckBox.setText("Avg24h");
        avg24hCheckBox.setMargin(new Insets(2, 0, 2, 2));
        avg24hCheckBox.setOpaque(false);
        // avg24hCheckBox is public static, and its action is built without a frame reference.
        avg24hCheckBox.addActionListener(new Avg24hAction());

        // 14-point text beside the spinner, matching the spinner's own 14-point font.
        totMonLabel.setFont(new Font("Tahoma", Font.PLAIN, 14)); // NOI18N
        totMonLabel.setText("/ 10");

        spanMonitLabel.setText("Span: n/a");
        spanMonitLabel.setFont(new Font("Tahoma", Font.PLAIN, 11)); // NOI18N

        refLevMonLabel.setText("RefLev: n/a");
        refLevMonLabel.setFont(new Font("Tahoma", Font.PLAIN, 11)); // NOI18N

        GroupLayout monitInfoPanelLayout = new GroupLayout(monitInfoPanel);
        monitInfoPanel.setLayout(monitInfoPanelLayout);
        // Paired columns run left to right: the spinner with its total, start and stop times (130
        // each), sampling time and count (80), user stop and filter, Tavg and Avg24h, max and min,
        // median with span, and AvgMax with RefLev. Then come the probe (48) and GPS (47) buttons,
        // with 6 pixels at the right.
        monitInfoPanelLayout.setHorizontalGroup(
                monitInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, monitInfoPanelLayout.createSequentialGroup()
                        .addGroup(monitInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                .addGroup(monitInfoPanelLayout.createSequentialGroup()
                                        .addComponent(monitSpinner, GroupLayout.PREFERRED_SIZE, 38, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(totMonLabel))
                                .addComponent(monitNumberLabel, GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE))
                        .addGap(18, 20, Short.MAX_VALUE)
                        .addGroup(monitInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                .addComponent(stopTimeMonitLabel, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE)
                                .addComponent(startTimeMonitLabel, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(monitInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(sampTimeLabel, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                                .addComponent(nsampLabel, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(monitInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                .addComponent(stopUserLabel, GroupLayout.DEFAULT_SIZE, 77, Short.MAX_VALUE)
                                .addComponent(filterStatLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(monitInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(tavgLabel, GroupLayout.PREFERRED_SIZE, 68, GroupLayout.PREFERRED_SIZE)
                                .addComponent(avg24hCheckBox))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(monitInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(maxValLabel)
                                .addComponent(minValLabel, GroupLayout.PREFERRED_SIZE, 116, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(monitInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(monitInfoPanelLayout.createSequentialGroup()
                                        .addComponent(medianValLabel, GroupLayout.PREFERRED_SIZE, 138, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(spanMonitLabel, GroupLayout.PREFERRED_SIZE, 78, GroupLayout.PREFERRED_SIZE))
                                .addGroup(monitInfoPanelLayout.createSequentialGroup()
                                        .addComponent(rmsValLabel)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(refLevMonLabel, GroupLayout.PREFERRED_SIZE, 76, GroupLayout.PREFERRED_SIZE)))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, 12, Short.MAX_VALUE)
                        .addComponent(prbButton, GroupLayout.PREFERRED_SIZE, 48, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 9, Short.MAX_VALUE)
                        .addComponent(gpsButton, GroupLayout.PREFERRED_SIZE, 47, GroupLayout.PREFERRED_SIZE)
                        .addGap(6, 6, 6))
        );

        // Each link gives the two labels stacked in one column the same width, e.g. min and max,
        // so the next column starts at a single edge.
        monitInfoPanelLayout.linkSize(SwingConstants.HORIZONTAL, new Component[]{maxValLabel, minValLabel});
        monitInfoPanelLayout.linkSize(SwingConstants.HORIZONTAL, new Component[]{medianValLabel, rmsValLabel});
        monitInfoPanelLayout.linkSize(SwingConstants.HORIZONTAL, new Component[]{refLevMonLabel, spanMonitLabel});
        monitInfoPanelLayout.linkSize(SwingConstants.HORIZONTAL, new Component[]{startTimeMonitLabel, stopTimeMonitLabel});
        monitInfoPanelLayout.linkSize(SwingConstants.HORIZONTAL, new Component[]{nsampLabel, sampTimeLabel});
        monitInfoPanelLayout.linkSize(SwingConstants.HORIZONTAL, new Component[]{filterStatLabel, stopUserLabel});
        monitInfoPanelLayout.linkSize(SwingConstants.HORIZONTAL, new Component[]{avg24hCheckBox, tavgLabel});

        // Two baseline-aligned text rows one pixel apart. The 40-pixel probe and GPS buttons are
        // bottom-aligned beside them, and a fixed 45-pixel gap lies under everything.
        monitInfoPanelLayout.setVerticalGroup(
                monitInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, monitInfoPanelLayout.createSequentialGroup()
                        .addGroup(monitInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                .addGroup(monitInfoPanelLayout.createSequentialGroup()
                                        .addGap(0, 0, Short.MAX_VALUE)
                                        .addComponent(gpsButton, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE))
                                .addGroup(monitInfoPanelLayout.createSequentialGroup()
                                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(prbButton, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE))
                                .addGroup(monitInfoPanelLayout.createSequentialGroup()
                                        .addGap(1, 1, 1)
                                        .addGroup(monitInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addComponent(monitNumberLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                                                .addGroup(monitInfoPanelLayout.createSequentialGroup()
                                                        .addGap(1, 1, 1)
                                                        .addGroup(monitInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                                .addComponent(sampTimeLabel)
                                                                .addComponent(stopUserLabel)
                                                                .addComponent(startTimeMonitLabel)
                                                                .addComponent(avg24hCheckBox)
                                                                .addComponent(minValLabel)
                                                                .addComponent(medianValLabel)
                                                                .addComponent(spanMonitLabel))
                                                        .addGap(1, 1, 1)
                                                        .addGroup(monitInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                .addComponent(totMonLabel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                .addGroup(monitInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                                        .addComponent(nsampLabel)
                                                                        .addComponent(stopTimeMonitLabel)
                                                                        .addComponent(filterStatLabel)
                                                                        .addComponent(monitSpinner, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                                                                        .addComponent(tavgLabel)
                                                                        .addComponent(maxValLabel)
                                                                        .addComponent(rmsValLabel)
                                                                        .addComponent(refLevMonLabel)))))))
                        .addGap(45, 45, 45))
        );

        // Vertical links give each stacked pair of labels, and the two buttons, equal heights.
        monitInfoPanelLayout.linkSize(SwingConstants.VERTICAL, new Component[]{gpsButton, prbButton});
        monitInfoPanelLayout.linkSize(SwingConstants.VERTICAL, new Component[]{startTimeMonitLabel, stopTimeMonitLabel});
        monitInfoPanelLayout.linkSize(SwingConstants.VERTICAL, new Component[]{nsampLabel, sampTimeLabel});
        monitInfoPanelLayout.linkSize(SwingConstants.VERTICAL, new Component[]{filterStatLabel, stopUserLabel});
        monitInfoPanelLayout.linkSize(SwingConstants.VERTICAL, new Component[]{avg24hCheckBox, tavgLabel});
        monitInfoPanelLayout.linkSize(SwingConstants.VERTICAL, new Component[]{maxValLabel, minValLabel});
        monitInfoPanelLayout.linkSize(SwingConstants.VERTICAL, new Component[]{medianValLabel, rmsValLabel});
        monitInfoPanelLayout.linkSize(SwingConstants.VERTICAL, new Component[]{refLevMonLabel, spanMonitLabel});

        GroupLayout monitTablePanelLayout = new GroupLayout(monitTablePanel);
        monitTablePanel.setLayout(monitTablePanelLayout);
        // The info panel and the table share the tab's width; the panel starts from 964 pixels.
        monitTablePanelLayout.setHorizontalGroup(
                monitTablePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(monitInfoPanel, GroupLayout.DEFAULT_SIZE, 964, Short.MAX_VALUE)
                .addComponent(monitTableScrollPane)
        );
        // The info panel is fixed at 63 pixels tall. The table below starts at 469 and takes all
        // remaining height.
        monitTablePanelLayout.setVerticalGroup(
                monitTablePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(monitTablePanelLayout.createSequentialGroup()
                        .addComponent(monitInfoPanel, GroupLayout.PREFERRED_SIZE, 63, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, 0)
                        .addComponent(monitTableScrollPane, GroupLayout.DEFAULT_SIZE, 469, Short.MAX_VALUE))
        );

        // Tabs are indexed in the order they are added: Monitoring is 0 and Plot is 1.
        tabbedPane.addTab("Monitoring", monitTablePanel);

        // The graph always shows its horizontal scroll bar, even when the view fits.
        graphScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        // The plot draws its axes at the edges of the visible area, so it repaints whole on every
        // scroll, as the time and FFT panes do.
        graphScrollPane.getViewport().setScrollMode(JViewport.SIMPLE_SCROLL_MODE);

        // Plot controls use a dark grey (102) background with light text, unlike the white
        // dialogs.
        plotControlPanel.setBackground(new Color(102, 102, 102));
        plotControlPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));

        tracksPanel.setBackground(new Color(102, 102, 102));
        // Rounded light-grey line border with a light-grey title, readable on the dark background.
        // The same style is used for the Y Scale, Tools and Marker boxes.
        tracksPanel.setBorder(BorderFactory.createTitledBorder(new LineBorder(Color.lightGray, 1, true), "Tracks", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Arial", Font.PLAIN, 11), Color.lightGray)); // NOI18N

        isoPlotCheckBox.setBackground(new Color(102, 102, 102));
        isoPlotCheckBox.setFont(new Font("Tahoma", Font.BOLD, 12)); // NOI18N
        // Each track checkbox has its own colour: ISO green, X cyan, Y pink, Z magenta, AVG
        // orange, T red, Idx light blue.
        isoPlotCheckBox.setForeground(Color.green);
        isoPlotCheckBox.setText("ISO");
        // Every track, scale, zoom and marker action in this panel is built without a frame
        // reference. isoPlotCheckBox, avgPlotCheckBox and idxPlotCheckBox are public static.
        isoPlotCheckBox.addActionListener(new IsoPlotAction());

        xPlotCheckBox.setBackground(new Color(102, 102, 102));
        xPlotCheckBox.setFont(new Font("Tahoma", Font.BOLD, 12)); // NOI18N
        xPlotCheckBox.setForeground(Color.cyan);
        xPlotCheckBox.setText(" X");
        xPlotCheckBox.addActionListener(new XPlotAction());

        yPlotCheckBox.setBackground(new Color(102, 102, 102));
        yPlotCheckBox.setFont(new Font("Tahoma", Font.BOLD, 12)); // NOI18N
        yPlotCheckBox.setForeground(Color.pink);
        yPlotCheckBox.setText(" Y");
        yPlotCheckBox.addActionListener(new YPlotAction());

        zPlotCheckBox.setBackground(new Color(102, 102, 102));
        zPlotCheckBox.setFont(new Font("Tahoma", Font.BOLD, 12)); // NOI18N
        zPlotCheckBox.setForeground(Color.magenta);
        zPlotCheckBox.setText(" Z");
        zPlotCheckBox.addActionListener(new ZPlotAction());

        avgPlotCheckBox.setBackground(new Color(102, 102, 102));
        avgPlotCheckBox.setFont(new Font("Tahoma", Font.BOLD, 12)); // NOI18N
        avgPlotCheckBox.setForeground(Color.orange);
        avgPlotCheckBox.setText("AVG");
        avgPlotCheckBox.addActionListener(new AvgPlotAction());

        tPlotCheckBox.setBackground(new Color(102, 102, 102));
        tPlotCheckBox.setFont(new Font("Tahoma", Font.BOLD, 12)); // NOI18N
        tPlotCheckBox.setForeground(Color.red);
        tPlotCheckBox.setText(" T");
        tPlotCheckBox.addActionListener(new TPlotAction());

        idxPlotCheckBox.setBackground(new Color(102, 102, 102));
        idxPlotCheckBox.setFont(new Font("Tahoma", Font.BOLD, 12)); // NOI18N
        idxPlotCheckBox.setForeground(new Color(153, 153, 255));
        idxPlotCheckBox.setText("Idx");
        idxPlotCheckBox.addActionListener(new IdxPlotAction());

        GroupLayout tracksPanelLayout = new GroupLayout(tracksPanel);
        tracksPanel.setLayout(tracksPanelLayout);
        // All seven checkboxes fill the panel width; AVG asks for 61.
        tracksPanelLayout.setHorizontalGroup(
                tracksPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(tPlotCheckBox, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(isoPlotCheckBox, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(avgPlotCheckBox, GroupLayout.DEFAULT_SIZE, 61, Short.MAX_VALUE)
                .addComponent(xPlotCheckBox, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(yPlotCheckBox, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(zPlotCheckBox, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(idxPlotCheckBox, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // The vertical order differs from the build order: ISO, AVG, X, Y, Z, T, then a flexible
        // gap of at least 2 pixels before Idx.
        tracksPanelLayout.setVerticalGroup(
                tracksPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(tracksPanelLayout.createSequentialGroup()
                        .addComponent(isoPlotCheckBox)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(avgPlotCheckBox)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(xPlotCheckBox)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(yPlotCheckBox)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(zPlotCheckBox)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(tPlotCheckBox)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 2, Short.MAX_VALUE)
                        .addComponent(idxPlotCheckBox))
        );

        yScalePanel.setBackground(new Color(102, 102, 102));
        yScalePanel.setBorder(BorderFactory.createTitledBorder(new LineBorder(Color.lightGray, 1, true), "Y Scale", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Arial", Font.PLAIN, 11), Color.lightGray)); // NOI18N

        linScaleRadioButton.setBackground(new Color(102, 102, 102));
        linScaleRadioButton.setFont(new Font("Tahoma", Font.BOLD, 11)); // NOI18N
        linScaleRadioButton.setForeground(new Color(255, 255, 255));
        linScaleRadioButton.setText("Lin");
        // Lin and Log exclude each other through yScaleGroup. Neither starts selected.
        yScaleGroup.add(linScaleRadioButton);
        linScaleRadioButton.addActionListener(new LinScaleAction());

        logScaleRadioButton.setBackground(new Color(102, 102, 102));
        logScaleRadioButton.setFont(new Font("Tahoma", Font.BOLD, 11)); // NOI18N
        logScaleRadioButton.setForeground(new Color(255, 255, 255));
        logScaleRadioButton.setText("Log");
        yScaleGroup.add(logScaleRadioButton);
        logScaleRadioButton.addActionListener(new LogScaleAction());

        GroupLayout yScalePanelLayout = new GroupLayout(yScalePanel);
        yScalePanel.setLayout(yScalePanelLayout);
        yScalePanelLayout.setHorizontalGroup(
                yScalePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(linScaleRadioButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(logScaleRadioButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        yScalePanelLayout.setVerticalGroup(
                yScalePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(yScalePanelLayout.createSequentialGroup()
                        .addComponent(linScaleRadioButton)
                        .addGap(0, 0, 0)
                        .addComponent(logScaleRadioButton)
                        .addGap(0, 0, 0))
        );

        toolsPanel.setBackground(new Color(102, 102, 102));
        toolsPanel.setBorder(BorderFactory.createTitledBorder(new LineBorder(Color.lightGray, 1, true), "Tools", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Arial", Font.PLAIN, 11), Color.lightGray)); // NOI18N

        zoomToolBar.setBackground(new Color(102, 102, 102));
        zoomToolBar.setFloatable(false);
        // Vertical toolbar: zoom in, zoom out, a separator, then export image.
        zoomToolBar.setOrientation(SwingConstants.VERTICAL);
        zoomToolBar.setRollover(true);

        zoomInButton.setBackground(new Color(102, 102, 102));
        zoomInButton.setForeground(new Color(255, 255, 255));
        zoomInButton.setIcon(new ImageIcon(getClass().getResource("/waves/img/zoom-in_24.png"))); // NOI18N
        zoomInButton.setToolTipText("Zoom In");
        zoomInButton.setFocusable(false);
        zoomInButton.setHorizontalTextPosition(SwingConstants.CENTER);
        zoomInButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        zoomInButton.addActionListener(new ZoomInAction());
        zoomToolBar.add(zoomInButton);

        zoomOutButton.setBackground(new Color(102, 102, 102));
        zoomOutButton.setForeground(new Color(255, 255, 255));
        zoomOutButton.setIcon(new ImageIcon(getClass().getResource("/waves/img/zoom-out_24.png"))); // NOI18N
        zoomOutButton.setToolTipText("Zoom Out");
        zoomOutButton.setFocusable(false);
        zoomOutButton.setHorizontalTextPosition(SwingConstants.CENTER);
        zoomOutButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        zoomOutButton.addActionListener(new ZoomOutAction());
        zoomToolBar.add(zoomOutButton);
        zoomToolBar.add(zoomSeparator);

        plotExportImageButton.setBackground(new Color(102, 102, 102));
        plotExportImageButton.setForeground(new Color(255, 255, 255));
        plotExportImageButton.setIcon(new ImageIcon(getClass().getResource("/waves/img/picture_24.png"))); // NOI18N
        plotExportImageButton.setToolTipText("Export Image");
        plotExportImageButton.setFocusable(false);
        plotExportImageButton.setHorizontalTextPosition(SwingConstants.CENTER);
        plotExportImageButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        // Export image receives this frame, the only plot tool that does.
        plotExportImageButton.addActionListener(new PlotExportImageAction(this));
        zoomToolBar.add(plotExportImageButton);

        GroupLayout toolsPanelLayout = new GroupLayout(toolsPanel);
        toolsPanel.setLayout(toolsPanelLayout);
        // The toolbar keeps its preferred size, with at least 18 pixels to its right.
        toolsPanelLayout.setHorizontalGroup(
                toolsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(toolsPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(zoomToolBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(18, Short.MAX_VALUE))
        );
        toolsPanelLayout.setVerticalGroup(
                toolsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(zoomToolBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        );

        markerPanel.setBackground(new Color(102, 102, 102));
        markerPanel.setBorder(BorderFactory.createTitledBorder(new LineBorder(Color.lightGray, 1, true), "Marker", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Arial", Font.PLAIN, 11), Color.lightGray)); // NOI18N

        minPlotCheckBox.setBackground(new Color(102, 102, 102));
        minPlotCheckBox.setFont(new Font("Tahoma", Font.BOLD, 11)); // NOI18N
        minPlotCheckBox.setForeground(new Color(255, 255, 255));
        minPlotCheckBox.setText("Min");
        minPlotCheckBox.addActionListener(new MinPlotAction());

        maxPlotCheckBox.setBackground(new Color(102, 102, 102));
        maxPlotCheckBox.setFont(new Font("Tahoma", Font.BOLD, 11)); // NOI18N
        maxPlotCheckBox.setForeground(new Color(255, 255, 255));
        maxPlotCheckBox.setText("Max");
        maxPlotCheckBox.addActionListener(new MaxPlotAction());

        GroupLayout markerPanelLayout = new GroupLayout(markerPanel);
        markerPanel.setLayout(markerPanelLayout);
        // Both checkboxes fill the width, Max above Min with no gap.
        markerPanelLayout.setHorizontalGroup(
                markerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(maxPlotCheckBox, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(minPlotCheckBox, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        markerPanelLayout.setVerticalGroup(
                markerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(markerPanelLayout.createSequentialGroup()
                        .addComponent(maxPlotCheckBox)
                        .addGap(0, 0, 0)
                        .addComponent(minPlotCheckBox))
        );

        GroupLayout plotControlPanelLayout = new GroupLayout(plotControlPanel);
        plotControlPanel.setLayout(plotControlPanelLayout);
        // All four boxes share the panel width. toolsPanel has a minimum width of 0, so it can
        // narrow below its preferred width.
        plotControlPanelLayout.setHorizontalGroup(
                plotControlPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(toolsPanel, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(tracksPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(markerPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(yScalePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // From the top: Y scale, tracks, marker, tools, with at least 70 pixels below.
        plotControlPanelLayout.setVerticalGroup(
                plotControlPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(plotControlPanelLayout.createSequentialGroup()
                        .addComponent(yScalePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(tracksPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(markerPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(toolsPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(70, Short.MAX_VALUE))
        );

        GroupLayout monitPlotPanelLayout = new GroupLayout(monitPlotPanel);
        monitPlotPanel.setLayout(monitPlotPanelLayout);
        // The controls stay at their preferred width on the left, and the graph fills the rest
        // from 889 pixels, with no gap between.
        monitPlotPanelLayout.setHorizontalGroup(
                monitPlotPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(monitPlotPanelLayout.createSequentialGroup()
                        .addComponent(plotControlPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, 0)
                        .addComponent(graphScrollPane, GroupLayout.DEFAULT_SIZE, 889, Short.MAX_VALUE))
        );
        monitPlotPanelLayout.setVerticalGroup(
                monitPlotPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(graphScrollPane)
                .addComponent(plotControlPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        tabbedPane.addTab("  Plot  ", monitPlotPanel);

        GroupLayout monitoringShowDialogLayout = new GroupLayout(monitoringShowDialog.getContentPane());
        monitoringShowDialog.getContentPane().setLayout(monitoringShowDialogLayout);
        // The toolbar (33 pixels tall) sits over the tabbed pane; both span the full width.
        monitoringShowDialogLayout.setHorizontalGroup(
                monitoringShowDialogLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(monitToolBar, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(tabbedPane, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        monitoringShowDialogLayout.setVerticalGroup(
                monitoringShowDialogLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, monitoringShowDialogLayout.createSequentialGroup()
                        .addComponent(monitToolBar, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, 0)
                        .addComponent(tabbedPane, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Suppression choice dialog: modal, always on top, title bar kept. cutFftDialog is public
        // static.
        cutFftDialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        cutFftDialog.setTitle("Frequency components suppression");
        cutFftDialog.setAlwaysOnTop(true);
        cutFftDialog.setIconImage(null);
        cutFftDialog.setIconImages(null);
        cutFftDialog.setModal(true);
        cutFftDialog.setResizable(false);

        cut3pcButton.setFont(new Font("Arial", Font.PLAIN, 11)); // NOI18N
        cut3pcButton.setIcon(new ImageIcon(getClass().getResource("/waves/img/fft.png"))); // NOI18N
        cut3pcButton.setText(" < 3% Max Spectral Component");
        // A listener calling getActionCommand receives this string, not the visible button text.
        cut3pcButton.setActionCommand(" < 3% Max Component");
        cut3pcButton.setBorderPainted(false);
        cut3pcButton.setMargin(new Insets(2, 10, 2, 14));
        // Each of the three buttons has its own action class, and all three receive this frame.
        cut3pcButton.addActionListener(new Cut3pcAction(this));

        cut10pcButton.setFont(new Font("Arial", Font.PLAIN, 11)); // NOI18N
        cut10pcButton.setIcon(new ImageIcon(getClass().getResource("/waves/img/fft.png"))); // NOI18N
        cut10pcButton.setText(" < 10% Reference Limit Mask    ");
        cut10pcButton.setBorderPainted(false);
        cut10pcButton.setMargin(new Insets(2, 10, 2, 14));
        cut10pcButton.addActionListener(new Cut10pcAction(this));

        noCutButton.setFont(new Font("Arial", Font.PLAIN, 11)); // NOI18N
        noCutButton.setIcon(new ImageIcon(getClass().getResource("/waves/img/fft2.png"))); // NOI18N
        noCutButton.setText("            No suppression            ");
        noCutButton.setActionCommand(" < 3% Max Component");
        noCutButton.setBorderPainted(false);
        noCutButton.setMargin(new Insets(2, 10, 2, 14));
        noCutButton.addActionListener(new NoCutAction(this));

        GroupLayout cutFftDialogLayout = new GroupLayout(cutFftDialog.getContentPane());
        cutFftDialog.getContentPane().setLayout(cutFftDialogLayout);
        // The three buttons are stacked and fill the width, starting from cut10pcButton's 243
        // pixels.
        cutFftDialogLayout.setHorizontalGroup(
                cutFftDialogLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(cutFftDialogLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(cutFftDialogLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(cut10pcButton, GroupLayout.DEFAULT_SIZE, 243, Short.MAX_VALUE)
                                .addComponent(cut3pcButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(noCutButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addContainerGap())
        );
        // The 10 percent button first, then 3 percent, then no suppression, separated by unrelated
        // gaps.
        cutFftDialogLayout.setVerticalGroup(
                cutFftDialogLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(cutFftDialogLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(cut10pcButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(cut3pcButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(noCutButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The 10 percent and 3 percent buttons share one height.
        cutFftDialogLayout.linkSize(SwingConstants.VERTICAL, new Component[]{cut10pcButton, cut3pcButton});

        // Closing disposes the frame. Disposing a window also disposes every window it owns, which
        // includes each dialog created above with this frame as owner.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("ARwavewARe");
        setBackground(new Color(255, 255, 255));
        setIconImages(iconImages);
        // The window listener receives this frame; the resize and key listeners do not.
        addWindowListener(new FrameWindowListener(this));
        addComponentListener(new FrameResizeListener());
        addKeyListener(new FrameKeyListener());

        sidePanel.setBackground(new Color(255, 255, 255));
        // The side panel prefers 172 by 393; contentPaneLayout keeps it at its preferred width.
        sidePanel.setPreferredSize(new Dimension(172, 393));

        oscPanel.setBackground(new Color(255, 255, 255));
        // Rounded dark-grey line border titled Control, in 12-point Arial. The Measure, Data and
        // Battery boxes use the same style.
        oscPanel.setBorder(BorderFactory.createTitledBorder(new LineBorder(new Color(102, 102, 102), 1, true), "Control", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Arial", Font.PLAIN, 12))); // NOI18N

        axisToolBar.setBackground(new Color(255, 255, 255));
        axisToolBar.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));
        axisToolBar.setFloatable(false);
        axisToolBar.setRollover(true);

        isoToggleButton.setFont(new Font("Arial", Font.BOLD, 14)); // NOI18N
        // The four axis toggles all start selected and belong to no ButtonGroup, so each is
        // switched on or off independently.
        isoToggleButton.setSelected(true);
        isoToggleButton.setText(" ISO");
        isoToggleButton.setToolTipText("ISO plot");
        isoToggleButton.setFocusable(false);
        isoToggleButton.setHorizontalTextPosition(SwingConstants.CENTER);
        isoToggleButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        // darker() multiplies each colour channel by 0.7 and truncates, so green (0, 255, 0)
        // becomes (0, 178, 0).
        isoToggleButton.setForeground(Color.GREEN.darker());
        isoToggleButton.addActionListener(new IsoToggleAction(this));
        axisToolBar.add(isoToggleButton);
        // Screen readers get the name ISO rather than the padded visible text.
        isoToggleButton.getAccessibleContext().setAccessibleName("ISO");

        xToggleButton.setFont(new Font("Arial", Font.BOLD, 14)); // NOI18N
        xToggleButton.setSelected(true);
        xToggleButton.setText("  X  ");
        xToggleButton.setToolTipText("X axis");
        xToggleButton.setFocusable(false);
        xToggleButton.setHorizontalTextPosition(SwingConstants.CENTER);
        xToggleButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        // Yellow darkens to (178, 178, 0).
        xToggleButton.setForeground(Color.YELLOW.darker());
        xToggleButton.addActionListener(new XToggleAction(this));
        axisToolBar.add(xToggleButton);
        xToggleButton.getAccessibleContext().setAccessibleName("X");

        yToggleButton.setFont(new Font("Arial", Font.BOLD, 14)); // NOI18N
        yToggleButton.setSelected(true);
        yToggleButton.setText("  Y ");
        yToggleButton.setToolTipText("Y axis");
        yToggleButton.setFocusable(false);
        yToggleButton.setHorizontalTextPosition(SwingConstants.CENTER);
        yToggleButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        // Cyan darkens to (0, 178, 178).
        yToggleButton.setForeground(Color.CYAN.darker());
        yToggleButton.addActionListener(new YToggleAction(this));
        axisToolBar.add(yToggleButton);

        zToggleButton.setFont(new Font("Arial", Font.BOLD, 14)); // NOI18N
        zToggleButton.setSelected(true);
        zToggleButton.setText("  Z  ");
        zToggleButton.setToolTipText("Z axis");
        zToggleButton.setFocusable(false);
        zToggleButton.setHorizontalTextPosition(SwingConstants.CENTER);
        zToggleButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        // Magenta darkens to (178, 0, 178).
        zToggleButton.setForeground(Color.MAGENTA.darker());
        zToggleButton.addActionListener(new ZToggleAction(this));
        axisToolBar.add(zToggleButton);

        runModeToolBar.setBackground(new Color(255, 255, 255));
        runModeToolBar.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));
        runModeToolBar.setFloatable(false);
        runModeToolBar.setRollover(true);

        runToggleButton.setFont(new Font("Arial", Font.BOLD, 14)); // NOI18N
        // RUN starts selected and STOP does not. They share no ButtonGroup, so nothing in this
        // method keeps exactly one of them pressed.
        runToggleButton.setSelected(true);
        runToggleButton.setText("    RUN   ");
        runToggleButton.setToolTipText("Start Acquisition");
        runToggleButton.setFocusable(false);
        runToggleButton.setHorizontalTextPosition(SwingConstants.CENTER);
        runToggleButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        // Dark red (178, 0, 0) marks the toggle that starts selected in the run-mode, span,
        // trigger, reference-level and options toolbars.
        runToggleButton.setForeground(Color.RED.darker());
        runToggleButton.addActionListener(new RunAction(this));
        runModeToolBar.add(runToggleButton);

        stopToggleButton.setFont(new Font("Arial", Font.BOLD, 14)); // NOI18N
        stopToggleButton.setText("   STOP  ");
        stopToggleButton.setToolTipText("Stop Acquisition");
        stopToggleButton.setFocusable(false);
        stopToggleButton.setHorizontalTextPosition(SwingConstants.CENTER);
        stopToggleButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        stopToggleButton.addActionListener(new StopAction(this));
        runModeToolBar.add(stopToggleButton);

        showAxisLabel.setBackground(new Color(255, 255, 255));
        showAxisLabel.setFont(new Font("Arial", Font.PLAIN, 11)); // NOI18N
        showAxisLabel.setHorizontalAlignment(SwingConstants.CENTER);
        showAxisLabel.setText("Show Axis");
        showAxisLabel.setHorizontalTextPosition(SwingConstants.CENTER);

        spanToolBar.setBackground(new Color(255, 255, 255));
        spanToolBar.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));
        spanToolBar.setFloatable(false);
        spanToolBar.setRollover(true);

        s3ToggleButton.setFont(new Font("Arial", Font.BOLD, 14)); // NOI18N
        s3ToggleButton.setText("   1   ");
        // Equal minimum, preferred and maximum sizes fix each span button at 42 by 23.
        s3ToggleButton.setToolTipText("1Khz Span");
        s3ToggleButton.setFocusable(false);
        s3ToggleButton.setHorizontalTextPosition(SwingConstants.CENTER);
        s3ToggleButton.setMaximumSize(new Dimension(42, 23));
        s3ToggleButton.setMinimumSize(new Dimension(42, 23));
        s3ToggleButton.setName(""); // NOI18N
        s3ToggleButton.setPreferredSize(new Dimension(42, 23));
        s3ToggleButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        // s3ToggleButton, labelled 1, is wired to Span1kAction; s2 goes to Span20kAction and s1 to
        // Span400kAction. Each action receives this frame.
        s3ToggleButton.addActionListener(new Span1kAction(this));
        spanToolBar.add(s3ToggleButton);

        s2ToggleButton.setFont(new Font("Arial", Font.BOLD, 14)); // NOI18N
        // The 20 span button is the only span button selected at start.
        s2ToggleButton.setSelected(true);
        s2ToggleButton.setText(" 20 ");
        s2ToggleButton.setToolTipText("20Khz Span");
        s2ToggleButton.setFocusable(false);
        s2ToggleButton.setHorizontalTextPosition(SwingConstants.CENTER);
        s2ToggleButton.setMaximumSize(new Dimension(42, 23));
        s2ToggleButton.setMinimumSize(new Dimension(42, 23));
        s2ToggleButton.setPreferredSize(new Dimension(42, 23));
        s2ToggleButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        s2ToggleButton.setForeground(Color.RED.darker());
        s2ToggleButton.addActionListener(new Span20kAction(this));
        spanToolBar.add(s2ToggleButton);

        s1ToggleButton.setFont(new Font("Arial", Font.BOLD, 14)); // NOI18N
        s1ToggleButton.setText("400");
        s1ToggleButton.setToolTipText("400Khz Span");
        s1ToggleButton.setFocusable(false);
        s1ToggleButton.setHorizontalTextPosition(SwingConstants.CENTER);
        s1ToggleButton.setMaximumSize(new Dimension(42, 23));
        s1ToggleButton.setMinimumSize(new Dimension(42, 23));
        s1ToggleButton.setPreferredSize(new Dimension(42, 23));
        s1ToggleButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        s1ToggleButton.addActionListener(new Span400kAction(this));
        spanToolBar.add(s1ToggleButton);

        spanLabel.setBackground(new Color(255, 255, 255));
        spanLabel.setFont(new Font("Arial", Font.PLAIN, 11)); // NOI18N
        spanLabel.setHorizontalAlignment(SwingConstants.CENTER);
        spanLabel.setText("Frequency Span (kHz)");
        spanLabel.setHorizontalTextPosition(SwingConstants.CENTER);

        runModeLabel.setBackground(new Color(255, 255, 255));
        runModeLabel.setFont(new Font("Arial", Font.PLAIN, 11)); // NOI18N
        runModeLabel.setHorizontalAlignment(SwingConstants.CENTER);
        runModeLabel.setText("Run Mode");
        runModeLabel.setHorizontalTextPosition(SwingConstants.CENTER);

        triggerLabel.setBackground(new Color(255, 255, 255));
        triggerLabel.setFont(new Font("Arial", Font.PLAIN, 11)); // NOI18N
        triggerLabel.setHorizontalAlignment(SwingConstants.CENTER);
        triggerLabel.setText("Trigger");
        triggerLabel.setHorizontalTextPosition(SwingConstants.CENTER);

        triggerToolBar.setBackground(new Color(255, 255, 255));
        triggerToolBar.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));
        triggerToolBar.setFloatable(false);
        triggerToolBar.setRollover(true);

        offToggleButton.setFont(new Font("Arial", Font.BOLD, 14)); // NOI18N
        // Off starts selected. Off and Man share no ButtonGroup.
        offToggleButton.setSelected(true);
        offToggleButton.setText("    Off     ");
        offToggleButton.setToolTipText("Trigger Off");
        offToggleButton.setFocusable(false);
        offToggleButton.setHorizontalTextPosition(SwingConstants.CENTER);
        offToggleButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        offToggleButton.setForeground(Color.RED.darker());
        offToggleButton.addActionListener(new TriggerOffAction(this));
        triggerToolBar.add(offToggleButton);

        manToggleButton.setFont(new Font("Arial", Font.BOLD, 14)); // NOI18N
        manToggleButton.setText("   Man   ");
        manToggleButton.setToolTipText("Manual Trigger Mode");
        manToggleButton.setActionCommand(" Man");
        manToggleButton.setFocusable(false);
        manToggleButton.setHorizontalTextPosition(SwingConstants.CENTER);
        // Fixed at 63 by 23, the size shared by most toggles in the lower toolbars.
        manToggleButton.setMaximumSize(new Dimension(63, 23));
        manToggleButton.setMinimumSize(new Dimension(63, 23));
        manToggleButton.setPreferredSize(new Dimension(63, 23));
        manToggleButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        manToggleButton.addActionListener(new TriggerManAction(this));
        triggerToolBar.add(manToggleButton);

        refLevelLabel.setBackground(new Color(255, 255, 255));
        refLevelLabel.setFont(new Font("Arial", Font.PLAIN, 11)); // NOI18N
        refLevelLabel.setHorizontalAlignment(SwingConstants.CENTER);
        refLevelLabel.setText("Ref Level");
        refLevelLabel.setHorizontalTextPosition(SwingConstants.CENTER);

        refLevelToolBar.setBackground(new Color(255, 255, 255));
        refLevelToolBar.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));
        refLevelToolBar.setFloatable(false);
        refLevelToolBar.setRollover(true);

        occToggleButton.setFont(new Font("Arial", Font.BOLD, 14)); // NOI18N
        // OCC starts selected. OCC and POP share no ButtonGroup.
        occToggleButton.setSelected(true);
        occToggleButton.setText("   OCC   ");
        occToggleButton.setToolTipText("Occupational Reference Level");
        occToggleButton.setFocusable(false);
        occToggleButton.setHorizontalTextPosition(SwingConstants.CENTER);
        occToggleButton.setMaximumSize(new Dimension(63, 23));
        occToggleButton.setMinimumSize(new Dimension(63, 23));
        occToggleButton.setPreferredSize(new Dimension(63, 23));
        occToggleButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        occToggleButton.setForeground(Color.RED.darker());
        occToggleButton.addActionListener(new OccAction(this));
        refLevelToolBar.add(occToggleButton);

        popToggleButton.setFont(new Font("Arial", Font.BOLD, 14)); // NOI18N
        popToggleButton.setText("    POP   ");
        popToggleButton.setToolTipText("General Pubilc Reference Level");
        popToggleButton.setFocusable(false);
        popToggleButton.setHorizontalTextPosition(SwingConstants.CENTER);
        popToggleButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        popToggleButton.addActionListener(new PopAction(this));
        refLevelToolBar.add(popToggleButton);

        optionsLabel.setBackground(new Color(255, 255, 255));
        optionsLabel.setFont(new Font("Arial", Font.PLAIN, 11)); // NOI18N
        optionsLabel.setHorizontalAlignment(SwingConstants.CENTER);
        optionsLabel.setText("Options");
        optionsLabel.setHorizontalTextPosition(SwingConstants.CENTER);

        optionsToolBar.setBackground(new Color(255, 255, 255));
        optionsToolBar.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));
        optionsToolBar.setFloatable(false);
        optionsToolBar.setRollover(true);

        autoScaleToggleButton.setFont(new Font("Arial", Font.BOLD, 14)); // NOI18N
        // Automatic vertical scaling starts on.
        autoScaleToggleButton.setSelected(true);
        autoScaleToggleButton.setText("  ↕ auto ");
        autoScaleToggleButton.setToolTipText("Automatic Vertical Scale");
        autoScaleToggleButton.setFocusable(false);
        autoScaleToggleButton.setHorizontalTextPosition(SwingConstants.CENTER);
        autoScaleToggleButton.setMaximumSize(new Dimension(63, 23));
        autoScaleToggleButton.setMinimumSize(new Dimension(63, 23));
        autoScaleToggleButton.setPreferredSize(new Dimension(63, 23));
        autoScaleToggleButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        autoScaleToggleButton.setForeground(Color.RED.darker());
        autoScaleToggleButton.addActionListener(new AutoScaleAction(this));
        optionsToolBar.add(autoScaleToggleButton);

        dcToggleButton.setFont(new Font("Arial", Font.BOLD, 14)); // NOI18N
        // The icon sits left of the text with a 3-pixel gap. A tighter margin of 6 pixels left and
        // 2 right helps icon and text fit the fixed 63-pixel width.
        dcToggleButton.setIcon(new ImageIcon(getClass().getResource("/waves/img/f50b.png"))); // NOI18N
        dcToggleButton.setText("50Hz");
        dcToggleButton.setToolTipText("50Hz Notch Filter");
        dcToggleButton.setFocusable(false);
        dcToggleButton.setHorizontalTextPosition(SwingConstants.RIGHT);
        dcToggleButton.setIconTextGap(3);
        dcToggleButton.setMargin(new Insets(2, 6, 2, 2));
        dcToggleButton.setMaximumSize(new Dimension(63, 23));
        dcToggleButton.setMinimumSize(new Dimension(63, 23));
        dcToggleButton.setPreferredSize(new Dimension(63, 23));
        dcToggleButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        autoScaleToggleButton.setForeground(Color.RED.darker());
        dcToggleButton.addActionListener(new Notch50Action(this));
        optionsToolBar.add(dcToggleButton);

        freqOptionsToolBar.setBackground(new Color(255, 255, 255));
        freqOptionsToolBar.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));
        freqOptionsToolBar.setFloatable(false);
        freqOptionsToolBar.setRollover(true);
        // Fixed at 90 by 25 here, but oscPanelLayout pins the toolbar's width at 130 pixels, so the
        // 90 width does not apply there.
        freqOptionsToolBar.setMaximumSize(new Dimension(90, 25));
        freqOptionsToolBar.setMinimumSize(new Dimension(90, 25));
        freqOptionsToolBar.setPreferredSize(new Dimension(90, 25));

        logfToggleButton.setFont(new Font("Arial", Font.BOLD, 14)); // NOI18N
        // The logarithmic frequency axis starts on.
        logfToggleButton.setSelected(true);
        logfToggleButton.setToolTipText("Logarithmic Horizontal Scale");
        logfToggleButton.setFocusable(false);
        logfToggleButton.setHorizontalTextPosition(SwingConstants.CENTER);
        // setLabel sets the same text that setText would.
        logfToggleButton.setLabel(" ↔ logf ");
        logfToggleButton.setMaximumSize(new Dimension(63, 23));
        logfToggleButton.setMinimumSize(new Dimension(63, 23));
        logfToggleButton.setPreferredSize(new Dimension(63, 23));
        logfToggleButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        logfToggleButton.setForeground(Color.RED.darker());
        logfToggleButton.addActionListener(new LogfAction(this));
        freqOptionsToolBar.add(logfToggleButton);

        pc10ToggleButton.setFont(new Font("Arial", Font.BOLD, 14)); // NOI18N
        pc10ToggleButton.setIcon(new ImageIcon(getClass().getResource("/waves/img/fft2.png"))); // NOI18N
        pc10ToggleButton.setText("fsup");
        pc10ToggleButton.setToolTipText("Spectral Components Suppression");
        pc10ToggleButton.setFocusable(false);
        pc10ToggleButton.setHorizontalTextPosition(SwingConstants.RIGHT);
        pc10ToggleButton.setIconTextGap(3);
        pc10ToggleButton.setMargin(new Insets(2, 6, 2, 2));
        pc10ToggleButton.setMaximumSize(new Dimension(63, 23));
        pc10ToggleButton.setMinimumSize(new Dimension(63, 23));
        pc10ToggleButton.setPreferredSize(new Dimension(63, 23));
        pc10ToggleButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        // Wired to FsupAction with this frame. pc10ToggleButton starts unselected.
        pc10ToggleButton.addActionListener(new FsupAction(this));
        freqOptionsToolBar.add(pc10ToggleButton);

        GroupLayout oscPanelLayout = new GroupLayout(oscPanel);
        oscPanel.setLayout(oscPanelLayout);
        // A single column with a default width of 130 for every caption and toolbar.
        // triggerToolBar, optionsToolBar and freqOptionsToolBar are pinned at exactly 130.
        oscPanelLayout.setHorizontalGroup(
                oscPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(oscPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(oscPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(oscPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(axisToolBar, GroupLayout.DEFAULT_SIZE, 130, Short.MAX_VALUE)
                                        .addComponent(refLevelLabel, GroupLayout.DEFAULT_SIZE, 130, Short.MAX_VALUE)
                                        .addComponent(spanToolBar, GroupLayout.DEFAULT_SIZE, 130, Short.MAX_VALUE)
                                        .addComponent(spanLabel, 0, 130, Short.MAX_VALUE)
                                        .addComponent(runModeToolBar, GroupLayout.DEFAULT_SIZE, 130, Short.MAX_VALUE)
                                        .addComponent(runModeLabel, GroupLayout.DEFAULT_SIZE, 130, Short.MAX_VALUE)
                                        .addComponent(refLevelToolBar, GroupLayout.DEFAULT_SIZE, 130, Short.MAX_VALUE)
                                        .addComponent(triggerLabel, GroupLayout.DEFAULT_SIZE, 130, Short.MAX_VALUE)
                                        .addComponent(triggerToolBar, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(showAxisLabel, GroupLayout.DEFAULT_SIZE, 130, Short.MAX_VALUE)
                                        .addComponent(optionsLabel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 130, Short.MAX_VALUE)
                                        .addComponent(optionsToolBar, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE))
                                .addComponent(freqOptionsToolBar, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Links give the six toolbars one shared width and the six captions another, so the column
        // edges line up.
        oscPanelLayout.linkSize(SwingConstants.HORIZONTAL, new Component[]{axisToolBar, runModeToolBar, triggerToolBar, optionsToolBar, refLevelToolBar, spanToolBar});
        oscPanelLayout.linkSize(SwingConstants.HORIZONTAL, new Component[]{showAxisLabel, runModeLabel, triggerLabel, optionsLabel, refLevelLabel, spanLabel});

        // The vertical order differs from the build order: run mode, span, reference level,
        // trigger, show axis, options, and then the frequency options 2 pixels lower. Toolbars are
        // 28 pixels tall, except options at 20. Fixed captions are 14 tall. All other gaps are
        // zero.
        oscPanelLayout.setVerticalGroup(
                oscPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(oscPanelLayout.createSequentialGroup()
                        .addComponent(runModeLabel)
                        .addGap(0, 0, 0)
                        .addComponent(runModeToolBar, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, 0)
                        .addComponent(spanLabel)
                        .addGap(0, 0, 0)
                        .addComponent(spanToolBar, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, 0)
                        .addComponent(refLevelLabel)
                        .addGap(0, 0, 0)
                        .addComponent(refLevelToolBar, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, 0)
                        .addComponent(triggerLabel, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, 0)
                        .addComponent(triggerToolBar, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, 0)
                        .addComponent(showAxisLabel, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, 0)
                        .addComponent(axisToolBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, 0)
                        .addComponent(optionsLabel, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, 0)
                        .addComponent(optionsToolBar, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                        .addGap(2, 2, 2)
                        .addComponent(freqOptionsToolBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The six toolbars resolve to one shared height, and the six captions to another.
        oscPanelLayout.linkSize(SwingConstants.VERTICAL, new Component[]{axisToolBar, runModeToolBar, triggerToolBar, optionsToolBar, refLevelToolBar, spanToolBar});
        oscPanelLayout.linkSize(SwingConstants.VERTICAL, new Component[]{showAxisLabel, runModeLabel, triggerLabel, optionsLabel, refLevelLabel, spanLabel});

        measurePanel.setBackground(new Color(255, 255, 255));
        // Measure box, titled Measure (ISO).
        measurePanel.setBorder(BorderFactory.createTitledBorder(new LineBorder(new Color(102, 102, 102), 1, true), "Measure (ISO)", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Arial", Font.PLAIN, 12))); // NOI18N

        measureLabelsPanel.setBackground(new Color(255, 255, 255));

        rmsLabel.setFont(new Font("Arial", Font.PLAIN, 15)); // NOI18N
        rmsLabel.setHorizontalAlignment(SwingConstants.CENTER);
        rmsLabel.setText(" RMS: ");
        rmsLabel.setHorizontalTextPosition(SwingConstants.CENTER);

        peakLabel.setFont(new Font("Arial", Font.PLAIN, 15)); // NOI18N
        peakLabel.setHorizontalAlignment(SwingConstants.CENTER);
        peakLabel.setText("Peak:");
        peakLabel.setHorizontalTextPosition(SwingConstants.CENTER);

        fmaxLabel.setFont(new Font("Arial", Font.PLAIN, 15)); // NOI18N
        fmaxLabel.setHorizontalAlignment(SwingConstants.CENTER);
        fmaxLabel.setText("Fmax:");

        wpPrevButton.setFont(new Font("Arial", Font.PLAIN, 8)); // NOI18N
        // An 8-point arrow with no fill, no focus ring and no side margin, so each arrow stays
        // narrow beside the WP caption (12 and 14 pixels preferred).
        wpPrevButton.setText("◄");
        wpPrevButton.setContentAreaFilled(false);
        wpPrevButton.setFocusPainted(false);
        wpPrevButton.setFocusable(false);
        wpPrevButton.setMargin(new Insets(3, 0, 3, 0));
        wpPrevButton.setPreferredSize(new Dimension(12, 23));
        // The previous and next actions each receive this frame.
        wpPrevButton.addActionListener(new WpPrevAction(this));

        wpNextButton.setFont(new Font("Arial", Font.PLAIN, 8)); // NOI18N
        wpNextButton.setText("►");
        wpNextButton.setContentAreaFilled(false);
        wpNextButton.setFocusPainted(false);
        wpNextButton.setFocusable(false);
        wpNextButton.setMargin(new Insets(3, 0, 3, 0));
        wpNextButton.setPreferredSize(new Dimension(14, 23));
        wpNextButton.addActionListener(new WpNextAction(this));

        indexLabel.setFont(new Font("Arial", Font.PLAIN, 15)); // NOI18N
        indexLabel.setHorizontalAlignment(SwingConstants.CENTER);
        indexLabel.setText("WP:");

        GroupLayout measureLabelsPanelLayout = new GroupLayout(measureLabelsPanel);
        measureLabelsPanel.setLayout(measureLabelsPanelLayout);
        // The WP row holds the previous button, a 38-pixel caption and the next button (asked for
        // 6 wide), with no gaps. The RMS, Peak and Fmax captions fill a non-resizable column below
        // it.
        measureLabelsPanelLayout.setHorizontalGroup(
                measureLabelsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(measureLabelsPanelLayout.createSequentialGroup()
                        .addGroup(measureLabelsPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                .addGroup(measureLabelsPanelLayout.createSequentialGroup()
                                        .addComponent(wpPrevButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addGap(0, 0, 0)
                                        .addComponent(indexLabel, GroupLayout.PREFERRED_SIZE, 38, GroupLayout.PREFERRED_SIZE)
                                        .addGap(0, 0, 0)
                                        .addComponent(wpNextButton, GroupLayout.PREFERRED_SIZE, 6, GroupLayout.PREFERRED_SIZE))
                                .addComponent(fmaxLabel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(rmsLabel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(peakLabel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addGap(0, 0, Short.MAX_VALUE))
        );

        // The previous and next buttons share one width, the larger of the two.
        measureLabelsPanelLayout.linkSize(SwingConstants.HORIZONTAL, new Component[]{wpPrevButton, wpNextButton});

        // The WP row has an 18-pixel caption. RMS, Peak and Fmax follow, 5 pixels apart.
        measureLabelsPanelLayout.setVerticalGroup(
                measureLabelsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(measureLabelsPanelLayout.createSequentialGroup()
                        .addGap(0, 0, 0)
                        .addGroup(measureLabelsPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                .addComponent(wpPrevButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(wpNextButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(indexLabel, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE))
                        .addGap(5, 5, 5)
                        .addComponent(rmsLabel)
                        .addGap(5, 5, 5)
                        .addComponent(peakLabel)
                        .addGap(5, 5, 5)
                        .addComponent(fmaxLabel)
                        .addGap(0, 0, Short.MAX_VALUE))
        );

        // The WP row items share one height, and the three measure captions share another.
        measureLabelsPanelLayout.linkSize(SwingConstants.VERTICAL, new Component[]{indexLabel, wpPrevButton, wpNextButton});
        measureLabelsPanelLayout.linkSize(SwingConstants.VERTICAL, new Component[]{rmsLabel, fmaxLabel, peakLabel});

        // Values are bold 16-point, aligned to the bottom right, and read N/A until some other
        // code sets them.
        displayLabel.setBackground(new Color(255, 255, 255));
        displayLabel.setFont(new Font("Arial", Font.BOLD, 16)); // NOI18N
        displayLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        displayLabel.setText("N/A");
        displayLabel.setVerticalAlignment(SwingConstants.BOTTOM);
        displayLabel.setFocusable(false);
        displayLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
        displayLabel.setVerticalTextPosition(SwingConstants.BOTTOM);
        rmsValueLabel.setBackground(new Color(255, 255, 255));
        rmsValueLabel.setFont(new Font("Arial", Font.BOLD, 16)); // NOI18N
        rmsValueLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        rmsValueLabel.setText("N/A");
        rmsValueLabel.setVerticalAlignment(SwingConstants.BOTTOM);
        rmsValueLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
        rmsValueLabel.setVerticalTextPosition(SwingConstants.BOTTOM);
        peakValueLabel.setBackground(new Color(255, 255, 255));
        peakValueLabel.setFont(new Font("Arial", Font.BOLD, 16)); // NOI18N
        peakValueLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        peakValueLabel.setText("N/A");
        peakValueLabel.setVerticalAlignment(SwingConstants.BOTTOM);
        peakValueLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
        peakValueLabel.setVerticalTextPosition(SwingConstants.BOTTOM);
        fmaxValueLabel.setBackground(new Color(255, 255, 255));
        fmaxValueLabel.setFont(new Font("Arial", Font.BOLD, 16)); // NOI18N
        fmaxValueLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        fmaxValueLabel.setText("N/A");
        fmaxValueLabel.setVerticalAlignment(SwingConstants.BOTTOM);
        fmaxValueLabel.setFocusable(false);
        fmaxValueLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
        fmaxValueLabel.setVerticalTextPosition(SwingConstants.BOTTOM);
        // HOLD is an independent toggle, laid out 60 pixels wide under the values.
        holdToggleButton.setBackground(new Color(255, 255, 255));
        holdToggleButton.setFont(new Font("Arial", Font.PLAIN, 13)); // NOI18N
        holdToggleButton.setForeground(new Color(51, 51, 51));
        holdToggleButton.setText("HOLD");
        holdToggleButton.setToolTipText("Max Hold");
        holdToggleButton.setFocusPainted(false);
        holdToggleButton.setFocusable(false);
        holdToggleButton.setHorizontalTextPosition(SwingConstants.CENTER);
        holdToggleButton.setMargin(new Insets(0, 8, 0, 8));
        holdToggleButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        logfToggleButton.setForeground(Color.RED.darker());
        // HoldAction receives this frame; holdToggleButton is public.
        holdToggleButton.addActionListener(new HoldAction(this));

        GroupLayout measurePanelLayout = new GroupLayout(measurePanel);
        measurePanel.setLayout(measurePanelLayout);
        // The captions panel sits on the left and the four value labels in a right column at least
        // 84 wide. HOLD sits 51 pixels in, below both.
        measurePanelLayout.setHorizontalGroup(
                measurePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(measurePanelLayout.createSequentialGroup()
                        .addGroup(measurePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(measurePanelLayout.createSequentialGroup()
                                        .addGap(1, 1, 1)
                                        .addComponent(measureLabelsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addGroup(measurePanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                                .addComponent(peakValueLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(rmsValueLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(displayLabel, GroupLayout.DEFAULT_SIZE, 84, Short.MAX_VALUE)
                                                .addComponent(fmaxValueLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                                .addGroup(measurePanelLayout.createSequentialGroup()
                                        .addGap(51, 51, 51)
                                        .addComponent(holdToggleButton, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // All four value labels share one width, so the right-aligned numbers line up.
        measurePanelLayout.linkSize(SwingConstants.HORIZONTAL, new Component[]{fmaxValueLabel, peakValueLabel, rmsValueLabel, displayLabel});

        // Values are stacked WP, RMS, Peak, Fmax, 5 pixels apart, beside the captions. Peak starts
        // at 17 pixels and can grow. HOLD follows 5 pixels below.
        measurePanelLayout.setVerticalGroup(
                measurePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(measurePanelLayout.createSequentialGroup()
                        .addGroup(measurePanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                .addComponent(measureLabelsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addGroup(measurePanelLayout.createSequentialGroup()
                                        .addComponent(displayLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addGap(5, 5, 5)
                                        .addComponent(rmsValueLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addGap(5, 5, 5)
                                        .addComponent(peakValueLabel, GroupLayout.PREFERRED_SIZE, 17, Short.MAX_VALUE)
                                        .addGap(5, 5, 5)
                                        .addComponent(fmaxValueLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                        .addGap(5, 5, 5)
                        .addComponent(holdToggleButton))
        );

        measurePanelLayout.linkSize(SwingConstants.VERTICAL, new Component[]{fmaxValueLabel, peakValueLabel, rmsValueLabel, displayLabel});

        dataPanel.setBackground(new Color(255, 255, 255));
        dataPanel.setBorder(BorderFactory.createTitledBorder(new LineBorder(new Color(102, 102, 102), 1, true), "Data", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Arial", Font.PLAIN, 12))); // NOI18N

        dataToolBar.setBackground(new Color(255, 255, 255));
        // A null border removes the toolbar's own border inside the titled Data box.
        dataToolBar.setBorder(null);
        dataToolBar.setFloatable(false);
        dataToolBar.setRollover(true);

        exportImagesButton.setBackground(new Color(255, 255, 255));
        exportImagesButton.setIcon(new ImageIcon(getClass().getResource("/waves/img/picture_24.png"))); // NOI18N
        exportImagesButton.setToolTipText("Export Acquisition Images");
        exportImagesButton.setFocusable(false);
        exportImagesButton.setHorizontalTextPosition(SwingConstants.CENTER);
        exportImagesButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        // Four buttons with icons and no text: export images, export tabular, print and units.
        // Each action receives this frame.
        exportImagesButton.addActionListener(new ExportImagesAction(this));
        dataToolBar.add(exportImagesButton);

        exportTabularButton.setBackground(new Color(255, 255, 255));
        exportTabularButton.setIcon(new ImageIcon(getClass().getResource("/waves/img/export_24.png"))); // NOI18N
        exportTabularButton.setToolTipText("Export Acquisition Tabular");
        exportTabularButton.setFocusable(false);
        exportTabularButton.setHorizontalTextPosition(SwingConstants.CENTER);
        exportTabularButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        exportTabularButton.addActionListener(new ExportTabularAction(this));
        dataToolBar.add(exportTabularButton);

        printButton.setBackground(new Color(255, 255, 255));
        printButton.setIcon(new ImageIcon(getClass().getResource("/waves/img/print_24.png"))); // NOI18N
        printButton.setToolTipText("Print Acquisition Data");
        printButton.setFocusable(false);
        printButton.setHorizontalTextPosition(SwingConstants.CENTER);
        printButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        printButton.addActionListener(new PrintAction(this));
        dataToolBar.add(printButton);

        unitsButton.setBackground(new Color(255, 255, 255));
        unitsButton.setIcon(new ImageIcon(getClass().getResource("/waves/img/conv_24.png"))); // NOI18N
        unitsButton.setToolTipText("Change Units");
        unitsButton.setFocusable(false);
        unitsButton.setHorizontalTextPosition(SwingConstants.CENTER);
        unitsButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        unitsButton.addActionListener(new UnitsAction(this));
        dataToolBar.add(unitsButton);

        GroupLayout dataPanelLayout = new GroupLayout(dataPanel);
        dataPanel.setLayout(dataPanelLayout);
        // The toolbar stays at its preferred width with 18 pixels on each side, and is fixed at 22
        // pixels tall.
        dataPanelLayout.setHorizontalGroup(
                dataPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(dataPanelLayout.createSequentialGroup()
                        .addGap(18, 18, 18)
                        .addComponent(dataToolBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(18, Short.MAX_VALUE))
        );
        dataPanelLayout.setVerticalGroup(
                dataPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(dataPanelLayout.createSequentialGroup()
                        .addGap(0, 0, 0)
                        .addComponent(dataToolBar, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))
        );

        batteryPanel.setBackground(new Color(255, 255, 255));
        batteryPanel.setBorder(BorderFactory.createTitledBorder(new LineBorder(new Color(102, 102, 102), 1, true), "Battery", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Arial", Font.PLAIN, 12))); // NOI18N
        // The battery box prefers 169 by 44.
        batteryPanel.setPreferredSize(new Dimension(169, 44));

        battProgressBar.setBackground(new Color(255, 255, 255));
        battProgressBar.setForeground(new Color(255, 153, 0));

        GroupLayout batteryPanelLayout = new GroupLayout(batteryPanel);
        batteryPanel.setLayout(batteryPanelLayout);
        // The bar fills the box from 139 pixels, inset by container gaps.
        batteryPanelLayout.setHorizontalGroup(
                batteryPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(batteryPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(battProgressBar, GroupLayout.DEFAULT_SIZE, 139, Short.MAX_VALUE)
                        .addContainerGap())
        );
        batteryPanelLayout.setVerticalGroup(
                batteryPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(batteryPanelLayout.createSequentialGroup()
                        .addComponent(battProgressBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        GroupLayout sidePanelLayout = new GroupLayout(sidePanel);
        sidePanel.setLayout(sidePanelLayout);
        // A right-aligned column holding the control box, the measure box (pinned at 169 wide) and
        // the data box. The battery box sits 14 pixels from the right edge.
        sidePanelLayout.setHorizontalGroup(
                sidePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, sidePanelLayout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addGroup(sidePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(GroupLayout.Alignment.TRAILING, sidePanelLayout.createSequentialGroup()
                                        .addComponent(batteryPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addGap(14, 14, 14))
                                .addGroup(sidePanelLayout.createSequentialGroup()
                                        .addGroup(sidePanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                                .addComponent(dataPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addGroup(sidePanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                                        .addComponent(measurePanel, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 169, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(oscPanel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                                        .addContainerGap())))
        );
        // From the top: control, measure, data, a flexible gap, battery, and then 10 pixels. The
        // flexible gap holds the battery box at the bottom.
        sidePanelLayout.setVerticalGroup(
                sidePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(sidePanelLayout.createSequentialGroup()
                        .addComponent(oscPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(measurePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(dataPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(batteryPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(10, 10, 10))
        );

        // No scroll bars in either direction, so any view larger than the viewport is clipped and
        // cannot be scrolled.
        timeScrollPane.setBorder(new SoftBevelBorder(BevelBorder.LOWERED));
        timeScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        timeScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);

        // Same setup for the lower pane. fftScrollPane is public static.
        fftScrollPane.setBorder(new SoftBevelBorder(BevelBorder.LOWERED));
        fftScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        fftScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);

        fileMenu.setText("File");
        // Menus and items use 14-point Segoe UI. When a font name is not installed, Java
        // substitutes a default font.
        fileMenu.setFont(new Font("Segoe UI", Font.PLAIN, 14)); // NOI18N

        // An accelerator fires its item even while the menu is closed. Open and Save also get
        // icons loaded from /waves/img.
        openMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, InputEvent.CTRL_MASK));
        openMenuItem.setFont(new Font("Segoe UI", Font.PLAIN, 14)); // NOI18N
        openMenuItem.setIcon(new ImageIcon(getClass().getResource("/waves/img/open_24.png"))); // NOI18N
        openMenuItem.setText("Open Waveform");
        openMenuItem.addActionListener(new OpenWaveformAction(this));
        fileMenu.add(openMenuItem);

        saveMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_MASK));
        saveMenuItem.setFont(new Font("Segoe UI", Font.PLAIN, 14)); // NOI18N
        saveMenuItem.setIcon(new ImageIcon(getClass().getResource("/waves/img/save_24.png"))); // NOI18N
        saveMenuItem.setText("Save Waveform");
        saveMenuItem.addActionListener(new SaveWaveformAction(this));
        fileMenu.add(saveMenuItem);
        fileMenu.add(fileMenuSeparator);

        // Exit needs Ctrl+Alt+Q, so Ctrl+Q alone does not trigger it.
        exitMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Q, InputEvent.CTRL_MASK | InputEvent.ALT_MASK));
        exitMenuItem.setFont(new Font("Segoe UI", Font.PLAIN, 14)); // NOI18N
        exitMenuItem.setIcon(new ImageIcon(getClass().getResource("/waves/img/exit_24.png"))); // NOI18N
        exitMenuItem.setText("Exit");
        exitMenuItem.addActionListener(new ExitAction(this));
        fileMenu.add(exitMenuItem);

        menuBar.add(fileMenu);

        meterMenu.setText("Meter");
        meterMenu.setFont(new Font("Segoe UI", Font.PLAIN, 14)); // NOI18N

        meterInfoMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_I, InputEvent.CTRL_MASK | InputEvent.ALT_MASK));
        meterInfoMenuItem.setFont(new Font("Segoe UI", Font.PLAIN, 14)); // NOI18N
        meterInfoMenuItem.setIcon(new ImageIcon(getClass().getResource("/waves/img/meter_24.png"))); // NOI18N
        meterInfoMenuItem.setText("Meter Info");
        meterInfoMenuItem.addActionListener(new MeterInfoAction(this));
        meterMenu.add(meterInfoMenuItem);
        meterMenu.add(meterInfoSeparator);

        // The items from here to Firmware Update have no accelerator and are reached only through
        // the menu.
        avgMenuItem.setFont(new Font("Segoe UI", Font.PLAIN, 14)); // NOI18N
        avgMenuItem.setIcon(new ImageIcon(getClass().getResource("/waves/img/rms_24.png"))); // NOI18N
        avgMenuItem.setText("Set AVG Window");
        avgMenuItem.addActionListener(new AvgWindowAction(this));
        meterMenu.add(avgMenuItem);

        monitSettingsMenuItem.setFont(new Font("Segoe UI", Font.PLAIN, 14)); // NOI18N
        monitSettingsMenuItem.setIcon(new ImageIcon(getClass().getResource("/waves/img/monset_24.png"))); // NOI18N
        monitSettingsMenuItem.setText("Set Monitoring");
        monitSettingsMenuItem.addActionListener(new MonitSettingsAction(this));
        meterMenu.add(monitSettingsMenuItem);

        alarmMenuItem.setFont(new Font("Segoe UI", Font.PLAIN, 14)); // NOI18N
        alarmMenuItem.setIcon(new ImageIcon(getClass().getResource("/waves/img/threshold_24.png"))); // NOI18N
        alarmMenuItem.setText("Set Alarm Thresholds");
        alarmMenuItem.addActionListener(new AlarmThresholdsAction(this));
        meterMenu.add(alarmMenuItem);
        meterMenu.add(clockSeparator);

        syncClockMenuItem.setFont(new Font("Segoe UI", Font.PLAIN, 14)); // NOI18N
        syncClockMenuItem.setIcon(new ImageIcon(getClass().getResource("/waves/img/clock_24.png"))); // NOI18N
        syncClockMenuItem.setText("Sync Clock");
        syncClockMenuItem.addActionListener(new SyncClockAction(this));
        meterMenu.add(syncClockMenuItem);
        meterMenu.add(firmwareSeparator);

        fwUpdateMenuItem.setFont(new Font("Segoe UI", Font.PLAIN, 14)); // NOI18N
        fwUpdateMenuItem.setIcon(new ImageIcon(getClass().getResource("/waves/img/eeprom_24.png"))); // NOI18N
        fwUpdateMenuItem.setText("Firmware Update");
        // Firmware Update starts disabled. fwUpdateMenuItem is public, so code outside this method
        // can enable it.
        fwUpdateMenuItem.setEnabled(false);
        fwUpdateMenuItem.addActionListener(new FwUpdateAction(this));
        meterMenu.add(fwUpdateMenuItem);

        menuBar.add(meterMenu);

        snapshotMenu.setText("SnapShot");
        snapshotMenu.setFont(new Font("Segoe UI", Font.PLAIN, 14)); // NOI18N

        downloadSnapMenuItem.setFont(new Font("Segoe UI", Font.PLAIN, 14)); // NOI18N
        downloadSnapMenuItem.setIcon(new ImageIcon(getClass().getResource("/waves/img/download_24.png"))); // NOI18N
        downloadSnapMenuItem.setText("Download Snapshots");
        downloadSnapMenuItem.setToolTipText("");
        // Snapshot and monitoring items have no accelerators. Each action receives this frame.
        downloadSnapMenuItem.addActionListener(new DownloadSnapAction(this));
        snapshotMenu.add(downloadSnapMenuItem);

        takeSnapMenuItem.setFont(new Font("Segoe UI", Font.PLAIN, 14)); // NOI18N
        takeSnapMenuItem.setIcon(new ImageIcon(getClass().getResource("/waves/img/camera_24.png"))); // NOI18N
        takeSnapMenuItem.setText("Take Snapshot");
        takeSnapMenuItem.addActionListener(new TakeSnapAction(this));
        snapshotMenu.add(takeSnapMenuItem);

        clearSnapMenuItem.setFont(new Font("Segoe UI", Font.PLAIN, 14)); // NOI18N
        clearSnapMenuItem.setIcon(new ImageIcon(getClass().getResource("/waves/img/clear_24.png"))); // NOI18N
        clearSnapMenuItem.setText("Clear Snapshots");
        clearSnapMenuItem.addActionListener(new ClearSnapAction(this));
        snapshotMenu.add(clearSnapMenuItem);
        snapshotMenu.add(snapMenuSeparator);

        loadSnapMenuItem.setFont(new Font("Segoe UI", Font.PLAIN, 14)); // NOI18N
        loadSnapMenuItem.setIcon(new ImageIcon(getClass().getResource("/waves/img/ld_24.png"))); // NOI18N
        loadSnapMenuItem.setText("Load Snapshots");
        loadSnapMenuItem.addActionListener(new LoadSnapAction(this));
        snapshotMenu.add(loadSnapMenuItem);

        menuBar.add(snapshotMenu);

        monitMenu.setText("Monitoring");
        monitMenu.setFont(new Font("Segoe UI", Font.PLAIN, 14)); // NOI18N

        downloadMonitMenuItem.setFont(new Font("Segoe UI", Font.PLAIN, 14)); // NOI18N
        downloadMonitMenuItem.setIcon(new ImageIcon(getClass().getResource("/waves/img/download_24.png"))); // NOI18N
        downloadMonitMenuItem.setText("Download Monitorings");
        downloadMonitMenuItem.setToolTipText("");
        downloadMonitMenuItem.addActionListener(new DownloadMonitAction(this));
        monitMenu.add(downloadMonitMenuItem);

        startStopMonitMenuItem.setFont(new Font("Segoe UI", Font.PLAIN, 14)); // NOI18N
        startStopMonitMenuItem.setIcon(new ImageIcon(getClass().getResource("/waves/img/monit_24.png"))); // NOI18N
        startStopMonitMenuItem.setText("Start/Stop Monitoring");
        startStopMonitMenuItem.addActionListener(new StartStopMonitAction(this));
        monitMenu.add(startStopMonitMenuItem);

        clearMonitMenuItem.setFont(new Font("Segoe UI", Font.PLAIN, 14)); // NOI18N
        clearMonitMenuItem.setIcon(new ImageIcon(getClass().getResource("/waves/img/clear_24.png"))); // NOI18N
        clearMonitMenuItem.setText("Clear Monitorings");
        clearMonitMenuItem.addActionListener(new ClearMonitAction(this));
        monitMenu.add(clearMonitMenuItem);
        monitMenu.add(monitMenuSeparator);

        loadMonitMenuItem.setFont(new Font("Segoe UI", Font.PLAIN, 14)); // NOI18N
        loadMonitMenuItem.setIcon(new ImageIcon(getClass().getResource("/waves/img/ld_24.png"))); // NOI18N
        loadMonitMenuItem.setText("Load Monitorings");
        loadMonitMenuItem.addActionListener(new LoadMonitAction(this));
        monitMenu.add(loadMonitMenuItem);

        menuBar.add(monitMenu);

        dataMenu.setText("Data");
        dataMenu.setFont(new Font("Segoe UI", Font.PLAIN, 14)); // NOI18N

        exportTabularMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_D, InputEvent.CTRL_MASK));
        exportTabularMenuItem.setFont(new Font("Segoe UI", Font.PLAIN, 14)); // NOI18N
        exportTabularMenuItem.setIcon(new ImageIcon(getClass().getResource("/waves/img/export_24.png"))); // NOI18N
        exportTabularMenuItem.setText("Export Tabular");
        exportTabularMenuItem.addActionListener(new ExportTabularMenuAction(this));
        dataMenu.add(exportTabularMenuItem);

        exportImageMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_I, InputEvent.CTRL_MASK));
        exportImageMenuItem.setFont(new Font("Segoe UI", Font.PLAIN, 14)); // NOI18N
        exportImageMenuItem.setIcon(new ImageIcon(getClass().getResource("/waves/img/picture_24.png"))); // NOI18N
        exportImageMenuItem.setText("Export Image ");
        exportImageMenuItem.addActionListener(new ExportImageMenuAction(this));
        dataMenu.add(exportImageMenuItem);
        dataMenu.add(dataMenuSeparator);

        printMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.CTRL_MASK));
        printMenuItem.setFont(new Font("Segoe UI", Font.PLAIN, 14)); // NOI18N
        printMenuItem.setIcon(new ImageIcon(getClass().getResource("/waves/img/print_24.png"))); // NOI18N
        printMenuItem.setText("Print");
        printMenuItem.addActionListener(new PrintMenuAction(this));
        dataMenu.add(printMenuItem);
        dataMenu.add(unitsMenuSeparator);

        unitsMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_U, InputEvent.CTRL_MASK));
        unitsMenuItem.setFont(new Font("Segoe UI", Font.PLAIN, 14)); // NOI18N
        unitsMenuItem.setIcon(new ImageIcon(getClass().getResource("/waves/img/conv_24.png"))); // NOI18N
        unitsMenuItem.setText("Change Units");
        unitsMenuItem.addActionListener(new UnitsMenuAction(this));
        dataMenu.add(unitsMenuItem);

        menuBar.add(dataMenu);

        helpMenu.setText("Help");
        helpMenu.setFont(new Font("Segoe UI", Font.PLAIN, 14)); // NOI18N

        aboutMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.CTRL_MASK));
        aboutMenuItem.setFont(new Font("Segoe UI", Font.PLAIN, 14)); // NOI18N
        aboutMenuItem.setIcon(new ImageIcon(getClass().getResource("/waves/img/about_24.png"))); // NOI18N
        aboutMenuItem.setText("About");
        aboutMenuItem.addActionListener(new AboutAction(this));
        helpMenu.add(aboutMenuItem);

        menuBar.add(helpMenu);

        // The last three menus act as status displays: disabled, unfilled and not focusable, so
        // they show text but never open. This blank one, 150 pixels wide, puts space between them
        // and the working menus.
        spacerMenu.setText(" ");
        spacerMenu.setContentAreaFilled(false);
        spacerMenu.setEnabled(false);
        spacerMenu.setFocusable(false);
        spacerMenu.setHorizontalTextPosition(SwingConstants.LEADING);
        spacerMenu.setPreferredSize(new Dimension(150, 19));
        spacerMenu.setRequestFocusEnabled(false);
        spacerMenu.setRolloverEnabled(false);
        spacerMenu.setVerifyInputWhenFocusTarget(false);

        menuBar.add(spacerMenu);

        // Status text that starts as T: N/A, in bold 12-point Arial, 100 pixels wide.
        tempMenu.setText("T: N/A");
        tempMenu.setContentAreaFilled(false);
        tempMenu.setEnabled(false);
        tempMenu.setFocusable(false);
        tempMenu.setFont(new Font("Arial", Font.BOLD, 12)); // NOI18N
        tempMenu.setHorizontalTextPosition(SwingConstants.LEADING);
        tempMenu.setPreferredSize(new Dimension(100, 19));
        tempMenu.setRequestFocusEnabled(false);
        tempMenu.setRolloverEnabled(false);
        tempMenu.setVerifyInputWhenFocusTarget(false);
        tempMenu.setVerticalAlignment(SwingConstants.BOTTOM);
        tempMenu.setVerticalTextPosition(SwingConstants.BOTTOM);

        menuBar.add(tempMenu);

        // gpsMenu is public, 256 pixels wide, and starts as GPS: Off.
        gpsMenu.setText("GPS: Off");
        gpsMenu.setContentAreaFilled(false);
        gpsMenu.setEnabled(false);
        gpsMenu.setFocusable(false);
        gpsMenu.setFont(new Font("Arial", Font.BOLD, 12)); // NOI18N
        gpsMenu.setHorizontalTextPosition(SwingConstants.LEADING);
        gpsMenu.setPreferredSize(new Dimension(256, 19));
        gpsMenu.setRequestFocusEnabled(false);
        gpsMenu.setRolloverEnabled(false);
        gpsMenu.setVerifyInputWhenFocusTarget(false);
        gpsMenu.setVerticalAlignment(SwingConstants.BOTTOM);
        gpsMenu.setVerticalTextPosition(SwingConstants.BOTTOM);

        menuBar.add(gpsMenu);

        // The menu bar sits in the frame's menu area, outside the content pane laid out below.
        setJMenuBar(menuBar);

        GroupLayout contentPaneLayout = new GroupLayout(getContentPane());
        getContentPane().setLayout(contentPaneLayout);
        // The time and FFT panes share the left column, each from 647 pixels wide. The side panel
        // keeps its preferred width on the right, with no gap at the edge.
        contentPaneLayout.setHorizontalGroup(
                contentPaneLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(contentPaneLayout.createSequentialGroup()
                        .addGroup(contentPaneLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(fftScrollPane, GroupLayout.DEFAULT_SIZE, 647, Short.MAX_VALUE)
                                .addComponent(timeScrollPane, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 647, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(sidePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, 0))
        );
        // Vertically the time pane sits over the FFT pane, and their default sizes split the
        // height between them. The side panel spans the full height, starting from 575.
        contentPaneLayout.setVerticalGroup(
                contentPaneLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(contentPaneLayout.createSequentialGroup()
                        .addComponent(timeScrollPane)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(fftScrollPane))
                .addComponent(sidePanel, GroupLayout.DEFAULT_SIZE, 575, Short.MAX_VALUE)
        );

        // pack sizes the frame to the preferred sizes worked out above. Only the frame is packed
        // here; this method does not pack the dialogs.
        pack();
    }

    /*
     * Main Swing window of the meter program, and the holder of the static state that plot panels and
     * worker threads read: trace selections, the time scale code `tscale`, the trigger mode and the
     * running and stop flags. Button handlers update those fields and the button colours, then repaint
     * both plot panels. Before any modal step (export, print, save, download), the acquisition thread
     * is stopped, and it is restarted afterwards if it was running. Downloads run a worker thread
     * behind a progress dialog and then read that worker's `done` and `go` flags. `syncScaleSelection`
     * rebuilds the scale and probe buttons from `tscale`.
     */
	/**
	 * `resetAccumulators` zeroes heldWpval through heldFmax; this field, prevSample and accL are not touched
	 * there.
	 */
	private double lineCalibration;
	
	/**
	 * The file chooser and `xlsFilter` are used together by `saveExcelData`; the filter decides
	 * whether `.xls` is appended to the chosen name.
	 */
	// Export goes via JFileChooser
	JFileChooser fileChooser;

	/**
	 * Indexed by the monitoring spinner value minus one, so spinner value 1 selects element 0.
	 */
	public static AcquDat[] monitDat;
	
	// snapshot and monitoring titles
	public static String snapTitle = "";
	
	/**
	 * Reset to empty after every successful monitoring download, as `snapTitle` is after a
	 * snapshot download.
	 */
	public static String monitTitle = "";
	
	// boolean variables for controlling different probe configurations

	// 'rfprobe' is true if the RF probe option is present, else false
	public static boolean rfprobe;
	// 'staticprobe' is true if the Static probe option is present, else false
	public static boolean staticprobe;
	// 'rfview' is true if the RF view option is enabled, else false
	public static boolean rfview;
	/**
	 * This start value holds only until a scale or probe is selected, since every `selectScale`
	 * method sets it to 0.
	 */
	public static int triggerval = 80;

	// events raised when the acquisition is stopped
	/**
	 * tscale_ev is polled inside the sample, test and offset loops so that a scale change aborts
	 * filling the buffers partway through.
	 */
	/**
	 * tscale_ev is checked in nearly every loop of elabData, so setting it from the UI makes the
	 * current pass stop early, after which it is cleared and handled.
	 */
	/**
	 * Handshake flags: actions poll while stop_ev is set, then set tscale_ev to request that
	 * settings be applied; runAction clears stop_ev.
	 */
	public static boolean stop_ev = false, tscale_ev = false;
	
	// deferred stop request, set when an odd time scale is selected
	public static boolean memStop = false;
	
	// boolean variables to select the traces shown in the plots
	public static boolean ysel = true, zsel = true;
	
	// boolean variables to indicate whether data acquisition is running or not
	/**
	 * When true, saveWaveform calls acqSet at its end, whether or not a file was written.
	 */
	public static boolean running = false;
	
	// boolean variables for vertical and logarithmic frequency viewing
	public static boolean vZoom = true, logfscale = true;
	
	// unit of E and the max and median averaged values
	public static String unitE = "V/m";
	/**
	 * Shown by `updateMonitStats` only when bit 0x8000 of the record's `pN` is set and the value
	 * is positive; `medianE` is shown only when that bit is clear.
	 */
	public static double rmsMaxE;
	/**
	 * When selected, the accumulators are reset and the label becomes bold red.
	 */
	/**
	 * Public, so other classes can read or change the hold state directly.
	 */
	public javax.swing.JToggleButton holdToggleButton;  
	private javax.swing.JLabel labelE;
	private javax.swing.JLabel labelF;
	private javax.swing.JLabel labelG;
	private javax.swing.JLabel labelH;
	private javax.swing.JLabel labelI;
	private javax.swing.JLabel labelJ;
	private javax.swing.JLabel labelK;
	private javax.swing.JLabel labelL;
	/**
	 * Drives `logfscale` through `toggleLogFScale`.
	 */
	JToggleButton logfToggleButton;
	private javax.swing.JLabel labelM;
	private javax.swing.JLabel peakValueLabel;
	public static javax.swing.JLabel medianValLabel;
	public static javax.swing.JSpinner monitSpinner;
	/**
	 * Carries the filter choice: selected means the red filter (`tscale` 6, 7 or 1), unselected
	 * means blue.
	 */
	JToggleButton dcToggleButton;
	JLabel labelO;
	public javax.swing.JDialog progressDialog;
	public javax.swing.JLabel progressLabel;
	public static javax.swing.JLabel rmsValLabel;
	/**
	 * Drives the `vZoom` flag through `toggleVZoom`.
	 */
	JToggleButton autoScaleToggleButton;
	private javax.swing.JLabel headerLabel;

	/**
	 * The assignment inside the condition stores the button state in `xsel` and branches on it in
	 * one step. Both panels are repainted so they redraw with the new flag.
	 */
	final void toggleXTrace() {
		if (xsel = xToggleButton.isSelected()) {
			xToggleButton.setForeground(Color.YELLOW.darker());
		} else {
			xToggleButton.setForeground(Color.BLACK);
		}
		timePlotPanel.repaint();
		freqPlotPanel.repaint();
	}

	final void toggleYTrace() {
		if (ysel = yToggleButton.isSelected()) {
			yToggleButton.setForeground(Color.CYAN.darker());
		} else {
			yToggleButton.setForeground(Color.BLACK);
		}
		timePlotPanel.repaint();
		freqPlotPanel.repaint();
	}

	final void toggleZTrace() {
		if (zsel = zToggleButton.isSelected()) {
			zToggleButton.setForeground(Color.MAGENTA.darker());
		} else {
			zToggleButton.setForeground(Color.BLACK);
		}
		timePlotPanel.repaint();
		freqPlotPanel.repaint();
	}
	
	final void toggleIsoTrace() {
		if (isosel = isoToggleButton.isSelected()) {
			isoToggleButton.setForeground(Color.GREEN.darker());
		} else {
			isoToggleButton.setForeground(Color.BLACK);
		}
		timePlotPanel.repaint();
		freqPlotPanel.repaint();
	}
	
	/**
	 * Even `tscale` values stop at once. Odd ones (1, 3, 7) only set `memStop` and turn the button
	 * orange, leaving the actual stop to code that reads the flag; any later scale or probe
	 * selection cancels that pending stop. If the click deselected the button, it is reselected,
	 * so the stop button cannot be released by clicking it.
	 */
	final void requestStop() {
		if (stopToggleButton.isSelected()) {
			if ((tscale & 1) == 0) {
				stopRun();
			} else {
				memStop = true;
				stopToggleButton.setForeground(Color.ORANGE);
			}
		} else {
			stopToggleButton.setSelected(true);
		}
	}

	/**
	 * Besides resetting the buttons, raises `tscale_ev` and `stop_ev` so code polling those flags
	 * sees that the run ended.
	 */
	private void stopRun() {
		running = false;
		stopToggleButton.setSelected(true);
		runToggleButton.setSelected(false);
		runToggleButton.setText("  START ");
		runToggleButton.setForeground(Color.BLACK);
		stopToggleButton.setForeground(Color.RED.darker());
		wpPrevButton.setEnabled(false);
		wpNextButton.setEnabled(false);
		tscale_ev = true;
		stop_ev = true;
	}

	final void setTriggerOff() {
		offToggleButton.setSelected(true);
		manToggleButton.setSelected(false);
		triggermode = 0;
		offToggleButton.setForeground(Color.RED.darker());
		manToggleButton.setForeground(Color.BLACK);
	}
	
	/**
	 * On the first call only, `lastPlotHeight` is seeded from the current size, so the zoom shift
	 * below is zero. While zoomed, `scrollOffset` moves by zoomFactor times half the change in
	 * plot height, keeping the view centred. For example, zoom 2 and a plot 40 px taller gives
	 * +40. The offset must be computed before `lastPlotHeight` is overwritten.
	 */
	static void updatePlotLayout() {
		if (first) {
			first = false;
			// reset plot panel heights
			timePlotPanel.lastPlotHeight =
					timePlotPanel.getHeight() -
					timePlotPanel.topMargin -
					timePlotPanel.bottomMargin;
			freqPlotPanel.lastPlotHeight =
					freqPlotPanel.getHeight() -
					freqPlotPanel.topMargin -
					freqPlotPanel.bottomMargin;
		}
		// zoom in and out in place
		if (timePlotPanel.zoomFactor != 1.0) {
			// With `rfview` on, the time panel keeps its offset unchanged while zoomed.
			if (!rfview) {
				timePlotPanel.scrollOffset += timePlotPanel.zoomFactor *
						(timePlotPanel.getHeight() -
						timePlotPanel.topMargin -
						timePlotPanel.bottomMargin -
						  timePlotPanel.lastPlotHeight) * 0.5;
			}
		} else {
			// At zoom 1 no scroll is possible, so the offset is reset rather than adjusted.
			timePlotPanel.scrollOffset = 0.0;
		}
		timePlotPanel.lastPlotHeight = timePlotPanel.getHeight() -
				timePlotPanel.topMargin -
				timePlotPanel.bottomMargin;
		// zoom in and out in place
		if (freqPlotPanel.zoomFactor != 1.0) {
			freqPlotPanel.scrollOffset += freqPlotPanel.zoomFactor *
					(freqPlotPanel.getHeight() -
					freqPlotPanel.topMargin -
					freqPlotPanel.bottomMargin -
					freqPlotPanel.lastPlotHeight) * 0.5;
		} else {
			freqPlotPanel.scrollOffset = 0.0;
		}
		freqPlotPanel.lastPlotHeight = freqPlotPanel.getHeight() -
				freqPlotPanel.topMargin -
				freqPlotPanel.bottomMargin;
	}

	/**
	 * Resets the time panel zoom so the new vertical zoom mode starts from an unzoomed view.
	 */
	final void toggleVZoom() {
		vZoom = autoScaleToggleButton.isSelected();
		autoScaleToggleButton.setForeground(autoScaleToggleButton.isSelected() ?
				Color.RED.darker() : Color.BLACK);
		timePlotPanel.resetZoom();
	}
	
	final void toggleLogFScale() {	
		logfscale = logfToggleButton.isSelected();
		logfToggleButton.setForeground(logfToggleButton.isSelected() ?
				Color.RED.darker() : Color.BLACK);
		freqPlotPanel.repaint();
	}
	
	/**
	 * Acquisition is restarted after `setVisible` returns, and only if it was running beforehand.
	 * Image and BMP are preselected on every opening.
	 */
	final void showExportDialog() {
		int wasAcquiring = 0;
		if (Acqu.acquiring) {
			wasAcquiring = 1;
			acqClear();
		}
		monitImageExport = false;
		bmpRadioButton.setSelected(true);
		invertedRadioButton.setSelected(true);
		exportImageDialog.pack();
		exportImageDialog.setLocationRelativeTo(this);
		exportImageDialog.setVisible(true);
		if (wasAcquiring != 0) {
			acqSet();
		}
	}
	
	/**
	 * With an odd `tscale` while running, saving is refused. Otherwise acquisition is paused
	 * during the dialog and the export, and it resumes even if the dialog was cancelled. A name
	 * the filter rejects gets `.xls` appended, so "data" becomes "data.xls".
	 */
	final void saveExcelData() {
		if (((tscale & 1) == 1) && running) {
			JOptionPane.showMessageDialog(this,
					"Please stop the acquisition and then retry.",
					"Info", JOptionPane.INFORMATION_MESSAGE);
		} else {
			int wasAcquiring = 0;
			if (Acqu.acquiring) {
				wasAcquiring = 1;
				acqClear();
			}
			int returnVal = fileChooser.showSaveDialog(this);
			if (returnVal == JFileChooser.APPROVE_OPTION) {
				File file = fileChooser.getSelectedFile();
				if (!xlsFilter.accept(file)) {
					file = new File(file.getAbsolutePath() + ".xls");
				}
				Const.exportOneShot(file);
			}
			if (wasAcquiring != 0) {
				acqSet();
			}
		}
	}
	
	/**
	 * Prints in landscape on default paper, and only if the user confirms the print dialog. A
	 * `PrinterException` becomes an error message, and acquisition resumes in every case.
	 */
	final void printGraph() {
		int wasAcquiring = 0;
		if (Acqu.acquiring) {
			wasAcquiring = 1;
			acqClear();
		}
		MessageFormat footer = new MessageFormat("Page - {0}");
		PageFormat pageFormat = new PageFormat();
		Paper paper = new Paper();
		pageFormat.setPaper(paper);
		PrinterJob job = PrinterJob.getPrinterJob();
		try {
			job.setJobName("graph");
			pageFormat.setOrientation(PageFormat.LANDSCAPE);
			job.setPrintable(new PlotPagePrinter(pageFormat), pageFormat);
			if (job.printDialog()) {
				job.print();
			}
		} catch (PrinterException ex) {
			JOptionPane.showMessageDialog(this, "Print Error!",
					"Error", JOptionPane.ERROR_MESSAGE);
		}
		if (wasAcquiring != 0) {
			acqSet();
		}
	}
	
	/**
	 * The branch below sets the final colour. Selecting hold also clears the accumulators, so held
	 * values start fresh.
	 */
	final void toggleHold() {
		holdToggleButton.setForeground(!holdToggleButton.isSelected() ?
				Color.BLACK : Color.RED.darker());
		if (holdToggleButton.isSelected()) {
			holdToggleButton.setForeground(Color.RED.darker());
			holdToggleButton.setFont(holdToggleButton.getFont().deriveFont(Font.BOLD));
			resetAccumulators();
		} else {
			holdToggleButton.setForeground(Color.DARK_GRAY);
			holdToggleButton.setFont(holdToggleButton.getFont().deriveFont(Font.PLAIN));
		}
	}
	
	/**
	 * Computes a sliding RMS over `iso` with a window of N samples. N is one day, or `tavg`,
	 * divided by `tSample` (a `tSample` of 0 gives 0), using integer division and raised to at
	 * least 1. For example, `tSample` 60 with the 24 h box gives N = 1440. A running sum of
	 * squares adds each new sample and drops the one N places back.
	 */
	static void updateMonitStats() {
		double sumsq = 0;
		int i = ((Integer)monitSpinner.getValue()).intValue() - 1;
		int N;
		if (avg24hCheckBox.isSelected()) {
			N = monitDat[i].tSample == 0 ? 0 : 24*3600/monitDat[i].tSample;
		} else {
			N = monitDat[i].tSample == 0 ? 0 : monitDat[i].tavg/monitDat[i].tSample;
		}
		if (N == 0) {
			N = 1;
		}
		for (int j=0; j<monitDat[i].nSample; j++) {
			sumsq += monitDat[i].iso[j]*monitDat[i].iso[j];
			// Entries before a full window get -1 as a marker. With N = 2 and iso 3, 4, 5, indexes
			// 0 and 1 are -1, and index 2 gets sqrt((16 + 25) / 2) ≈ 4.53.
			if (j >= N) {
				sumsq -= monitDat[i].iso[j-N]*monitDat[i].iso[j-N];
				monitDat[i].rms[j] = (float)Math.sqrt(sumsq/N);
			} else {
				monitDat[i].rms[j] = -1.0f;
			}
		}
		// Sorting a copy leaves `rms` in time order; the last element of the sorted copy is the
		// maximum.
		float[] array = Arrays.copyOf(monitDat[i].rms, monitDat[i].nSample);
		Arrays.sort(array);
		monitDat[i].rmsmax = array[monitDat[i].nSample - 1];
		// Bit 0x8000 of `pN` chooses which statistic is shown: average maximum when set, median
		// when clear. Both are rounded with `Const.roundS`.
		if ((monitDat[i].pN & 0x8000) != 0) {
			if (rmsMaxE > 0.0) {
				rmsValLabel.setText("AvgMax: " +
						Const.roundS(rmsMaxE, monitDat[i].pN) + " " + unitE);
			} else {
				rmsValLabel.setText("AvgMax: n/a");
			}
			medianValLabel.setText("Median: n/a");
		} else {
			rmsValLabel.setText("AvgMax: n/a");
			medianValLabel.setText("Median: " +
					Const.roundS(medianE, monitDat[i].pN) + " " + unitE);
		}
	}
	
	/**
	 * Acquisition and the comm-check thread are stopped so the download thread has the link to
	 * itself. The `done` and `go` flags are read after `setVisible` returns. Only a successful
	 * download asks whether to clear the meter, rebuilds the snapshot table, restarts acquisition
	 * and returns true. The comm-check thread is restarted on neither path.
	 */
	final boolean downloadSnapshot() {
		acqClear();
		chkCommClear();
		progressLabel.setText("Download Progress");
		dwldProgressBar.setValue(1);
		progressDialog.pack();
		progressDialog.setLocationRelativeTo(this);
		new Thread(dwldSnapThread, "DownloadSnapShot").start();
		progressDialog.setVisible(true);
		if ((DwldSnap.done == true) && (DwldSnap.go == false)) {
			snapTitle = "";
			if (canClearSnapshot() && JOptionPane.showConfirmDialog(progressDialog,
					"Clear Snapshot data from Meter?", "Info", 
					JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
				// In test mode nothing is sent to the meter.
				if (test) {
					JOptionPane.showMessageDialog(null, "Not available in test mode.");
				} else {
					if (!Comm.clearSnap()) {
						JOptionPane.showMessageDialog(progressDialog,
								"Operation Failed!", "Error", JOptionPane.ERROR_MESSAGE);
					}
				}
			}
			Const.setupSnapshotTable();
			acqSet();
			return true;
		}
		return false;
	}

	/**
	 * Follows the same sequence as `downloadSnapshot`, but uses the monitoring worker, clear
	 * command and refresh.
	 */
	final boolean downloadMonitoring() {
		acqClear();
		chkCommClear();
		progressLabel.setText("Download Progress");
		dwldProgressBar.setValue(1);
		progressDialog.pack();
		progressDialog.setLocationRelativeTo(this);	
		new Thread(dwldMonitThread, "DownloadMonitoring").start();	
		progressDialog.setVisible(true);
		if ((DwldMonit.done == true) && (DwldMonit.go == false)) {
			monitTitle = "";
			if (canClearMonitoring() && JOptionPane.showConfirmDialog(progressDialog,
					"Clear Monitoring data from Meter?", "Info", 
					JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
				if (test) {
					JOptionPane.showMessageDialog(null, "Not available in test mode.");
				} else {
					if (!Comm.clearMonit()) {
						JOptionPane.showMessageDialog(progressDialog,
								"Operation Failed!", "Error", JOptionPane.ERROR_MESSAGE);
					}
				}
			}
			Const.refreshMonitoring(true);
			acqSet();
			return true;
		}
		return false;
	}

	/** The meter is offered to be cleared only when snapshots were downloaded. */
	final boolean canClearSnapshot() {
		return snapShot != null && snapShot.length > 0;
	}

	/** As canClearSnapshot, and no downloaded record may be corrupted, or it would be lost. */
	final boolean canClearMonitoring() {
		if (monitDat == null || monitDat.length == 0) {
			return false;
		}
		for (AcquDat record : monitDat) {
			if (record.corrupted) {
				return false;
			}
		}
		return true;
	}

	private void resetAccumulators() {
		heldWpval = 0.0;
		heldIb50val = 0.0;
		heldMax = 0.0;
		heldIi98 = 0.0;
		heldIrss = 0.0;
		heldIrms = 0.0;
		heldRms = 0.0;
		heldFmax = 0.0;
		heldMx = 0.0;
	}

	/**
	 * Blocks the caller by polling `ChkComm.running` every millisecond, and returns only once the
	 * thread has reported that it stopped.
	 */
	public void chkCommClear() {
		chkCommThread.setstop();
		while (ChkComm.running) {
			Const.pause(1L);
		}
	}

	/**
	 * A new `Thread` is started on every call, so calling this while a check is already running
	 * starts a second one on the same runnable.
	 */
	public void chkCommSet() {
		new Thread(chkCommThread, "CheckComm").start();
	}

	/**
	 * Values of `channelIndex` outside 0..4 leave the label text unchanged. The value display is
	 * always reset to N/A.
	 */
	public void setIndexLabel() {
		if (channelIndex == 0) {
			indexLabel.setText("WP:");
		} else if (channelIndex == 1) {
			indexLabel.setText("II98:");
		} else if (channelIndex == 2) {
			indexLabel.setText("Ib:");
		} else if (channelIndex == 3) {
			indexLabel.setText("IRSS:");
		} else if (channelIndex == 4) {
			indexLabel.setText("Irms:");
		}
		displayLabel.setText("N/A");
	}

	/**
	 * Like `chkCommClear`, this waits until the acquisition thread clears `Acqu.acquiring`, so a
	 * following `acqSet` never overlaps a running acquisition.
	 */
	public void acqClear() {
		acquThread.setstop();
		while (Acqu.acquiring) {
			Const.pause(1L);
		}
	}

	public void acqSet() {
		new Thread(acquThread, "Acq").start();
	}

	/**
	 * Each scale selection turns the trigger off, cancels a pending deferred stop and clears the
	 * plot markers. Scale 1 maps to `tscale` 0 and disables the probe button.
	 */
	final void selectScale1() {
		setTriggerOff();
		if (memStop) {
			memStop = false;
			stopToggleButton.setSelected(false);
			stopToggleButton.setForeground(Color.black);
		}
		tscale = 0;
		s1ToggleButton.setSelected(true);
		s2ToggleButton.setSelected(false);
		s3ToggleButton.setSelected(false);
		s1ToggleButton.setForeground(Color.RED.darker());
		if (s2ToggleButton.isEnabled()) {
			s2ToggleButton.setForeground(Color.BLACK);
		} else {
			s2ToggleButton.setForeground(Color.GRAY);
		}
		if (s3ToggleButton.isEnabled()) {
			s3ToggleButton.setForeground(Color.BLACK);
		} else {
			s3ToggleButton.setForeground(Color.GRAY);
		}
		dcToggleButton.setForeground(Color.GRAY);
		dcToggleButton.setSelected(false);
		dcToggleButton.setEnabled(false);
		timePlotPanel.resetMarkers();
		freqPlotPanel.resetMarkers();
		triggerval = 0;
		tscale = 0;
	}
	
	/**
	 * Maps to `tscale` 2. The filter button is enabled only with the RF probe, and it is
	 * deselected, which means blue.
	 */
	final void selectScale2() {
		setTriggerOff();
		if (memStop) {
			memStop = false;
			stopToggleButton.setSelected(false);
			stopToggleButton.setForeground(Color.black);
		}
		s2ToggleButton.setSelected(true);
		s1ToggleButton.setSelected(false);
		s3ToggleButton.setSelected(false);
		s2ToggleButton.setForeground(Color.RED.darker());
		if (s1ToggleButton.isEnabled()) {
			s1ToggleButton.setForeground(Color.BLACK);
		} else {
			s1ToggleButton.setForeground(Color.GRAY);
		}
		if (s3ToggleButton.isEnabled()) {
			s3ToggleButton.setForeground(Color.BLACK);
		} else {
			s3ToggleButton.setForeground(Color.GRAY);
		}	
		dcToggleButton.setForeground(Color.GRAY);
		dcToggleButton.setSelected(false);
		if (rfprobe) {
			dcToggleButton.setEnabled(true);
		} else {
			dcToggleButton.setEnabled(false);
		}
		timePlotPanel.resetMarkers();
		freqPlotPanel.resetMarkers();
		triggerval = 0;
		tscale = 2;
	}
	
	/**
	 * Maps to `tscale` 3. The probe button stays enabled and keeps its current selection, with the
	 * colour matching it.
	 */
	final void selectScale3() {
		setTriggerOff();
		if (memStop) {
			memStop = false;
			stopToggleButton.setSelected(false);
			stopToggleButton.setForeground(Color.black);
		}
		s3ToggleButton.setSelected(true);
		s1ToggleButton.setSelected(false);
		s2ToggleButton.setSelected(false);
		s3ToggleButton.setForeground(Color.RED.darker());
		dcToggleButton.setForeground(dcToggleButton.isSelected() ? Color.RED.darker() : Color.BLACK);
		dcToggleButton.setEnabled(true);
		if (s1ToggleButton.isEnabled()) {
			s1ToggleButton.setForeground(Color.BLACK);
		} else {
			s1ToggleButton.setForeground(Color.GRAY);
		}
		if (s2ToggleButton.isEnabled()) {
			s2ToggleButton.setForeground(Color.BLACK);
		} else {
			s2ToggleButton.setForeground(Color.GRAY);
		}
		timePlotPanel.resetMarkers();
		freqPlotPanel.resetMarkers();
		triggerval = 0;
		tscale = 3;
	}
	
	/**
	 * Meant to follow a scale selection, because it overrides `tscale` by probe type: RF gives 6,
	 * static gives 7, otherwise 1. All three are odd, so stop requests are deferred.
	 */
	final void selectFilterOn() {
		setTriggerOff();
		if (memStop) {
			memStop = false;
			stopToggleButton.setSelected(false);
			stopToggleButton.setForeground(Color.black);
		}
		dcToggleButton.setSelected(true);
		dcToggleButton.setForeground(Color.RED.darker());
		if (rfprobe) {
			tscale = 6;
			dcToggleButton.setIcon(new ImageIcon(
					getClass().getResource("/waves/img/f50r.png")));
		} else if (staticprobe) {
			tscale = 7;
			dcToggleButton.setIcon(new ImageIcon(
					getClass().getResource("/waves/img/dcr.png")));
		} else {
			tscale = 1;
			dcToggleButton.setIcon(new ImageIcon(
					getClass().getResource("/waves/img/f50r.png")));
		}
	}
	
	/**
	 * Resets `tscale` to the blue value for the probe type: 2 with RF, otherwise 3.
	 */
	final void selectFilterOff() {
		setTriggerOff();
		if (memStop) {
			memStop = false;
			stopToggleButton.setSelected(false);
			stopToggleButton.setForeground(Color.black);
		}
		dcToggleButton.setSelected(false);
		if (dcToggleButton.isEnabled()) {
			dcToggleButton.setForeground(Color.BLACK);
		} else {
			dcToggleButton.setForeground(Color.GRAY);
		}
		if (rfprobe) {
			tscale = 2;
			dcToggleButton.setIcon(new ImageIcon(
					getClass().getResource("/waves/img/f50b.png")));
		} else if (staticprobe) {
			tscale = 3;
			dcToggleButton.setIcon(new ImageIcon(
					getClass().getResource("/waves/img/dcb.png")));
		} else {
			tscale = 3;
			dcToggleButton.setIcon(new ImageIcon(
					getClass().getResource("/waves/img/f50b.png")));
		}
	}
	
	/**
	 * Rebuilds the button state from `tscale`. Because the probe methods recompute `tscale` from
	 * the probe flags, the result can differ from the input; for example, 7 with `rfprobe` set
	 * ends as 6. Codes not listed fall back to scale 2.
	 */
	static void syncScaleSelection() {
		if (tscale == 7) {
			wJF.selectScale3();
			wJF.selectFilterOn();
		} else if (tscale == 6) {
			wJF.selectScale2();
			wJF.selectFilterOn();
		} else if (tscale == 3) {
			wJF.selectScale3();
			wJF.selectFilterOff();
		} else if (tscale == 2) {
			wJF.selectScale2();
			if (rfprobe) {
				wJF.selectFilterOff();
			}
		} else if (tscale == 1) {
			wJF.selectScale3();
			wJF.selectFilterOn();
		} else {
			if (tscale == 0) {
				wJF.selectScale1();
			} else {
				wJF.selectScale2();
			}
		}
	}

    /*
     * A Swing frame that displays three measurement channels. loadData fills rawData channels 1 to 3
     * either from the received packet bytes in Comm.rxmsg or from synthetic test signals chosen by
     * testsel. It can then subtract a windowed DC offset from each channel and passes control to
     * elabData. The static fields hold mode flags and per-channel results that other classes share.
     * initval clears the buffers, results and labels. setpc and updateRefLevelButtons keep the toggle
     * buttons in step with the flags and the spectral threshold. Loops also check tscale_ev and stop
     * early once it is set.
     */
     /**
      * initval sets only the first 4*PlotPanel.spectrumLength entries of each row to -65536, so
      * the last four keep their previous values.
      */
     /**
      * Spectrum interpolated at four points per line, with the same row layout as timeData; row 0
      * holds the vector magnitude.
      */
     /**
      * Four rows, each with four slots per spectrum point plus four extra slots; with a
      * spectrumLength of 100, each row holds 404 doubles.
      */
     double freqInterp[][] = new double [4][4*PlotPanel.spectrumLength + 4]; // spettro di frequenza
     /**
      * setpc replaces this with 0.1 or 0.03 when an FFT threshold is selected, and restores this
      * value when neither is.
      */
     private double noiseFloor = 0.003162278;  // attenuazione di 50 dB
     /**
      * Samples are signed 18-bit values in -131072..131071 stored as doubles; loadData writes only
      * rows 1 to 3, so row 0 is never written here.
      */
     /**
      * rawData and savedRawData have the same 4 × 65536 shape, so a channel of one lines up index
      * for index with the same channel of the other.
      */
     /**
      * Four rows of 65536 samples; a file load copies rows 1 to 3 from savedRawData and leaves
      * row 0 untouched.
      */
     double rawData[][] = new double [4][65536];  // buffer per i dati campionati
     /**
      * Recomputed on every loadData call; only indices 1 to 3 are used.
      */
     private double offsets[] = new double [4];  // offset dei canali
     public static double irss[] = new double[4];  // valore di corrente efficace del segnale
     public static double rms[] = new double[4]; // corrente efficace
     public static double fmax[] = new double[4]; // valore di frequenza in Hz della componente di picco
     public static boolean canc_offs; // TRUE: cancellazione automatica dell'offset
     /**
      * A full test acquisition draws these values again; partial blocks reuse them, so each block
      * continues the same waveform.
      */
     private double phaseA = 0.0;


    
    /**
     * Imposta i pulsanti OCC/POP secondo reflev
     */
    final void updateRefLevelButtons() 
    {
        setTriggerOff();
        // Only 0 selects OCC; any other value of reflev selects POP.
        if (reflev==0)
        {
            this.occToggleButton.setSelected(true);
            this.popToggleButton.setSelected(false);
        }
        else
        {
            this.occToggleButton.setSelected(false);
            this.popToggleButton.setSelected(true);
        }
        // The colour follows the selection just made, so the active button is shown in dark red
        // and the other in black.
        this.occToggleButton.setForeground (occToggleButton.isSelected() ? Color.RED.darker() : Color.BLACK );
        this.popToggleButton.setForeground (popToggleButton.isSelected() ? Color.RED.darker() : Color.BLACK );
    }  
       
   
    /**
     * Aggiorna il pulsante FFT e la soglia secondo la selezione corrente
     */
    public void setpc()
    {
        if (cutFftSelected || fullFftSelected) {
            this.pc10ToggleButton.setSelected (true);
            this.pc10ToggleButton.setForeground (Color.RED.darker());
            this.pc10ToggleButton.setIcon  (new ImageIcon(getClass().getResource("/waves/img/fft.png")));
            // fullFftSelected is tested first, so when both flags are set the button shows <10%
            // and the threshold becomes 0.1.
            if (fullFftSelected){
                this.pc10ToggleButton.setText ( " <10%");
                this.noiseFloor = 0.1;
            }
            else if (cutFftSelected) {
                this.pc10ToggleButton.setText ( " <3% ");
                this.noiseFloor = 0.03;
            }
        }
        else {
           this.pc10ToggleButton.setSelected (false);
           this.pc10ToggleButton.setForeground (Color.BLACK);
           this.pc10ToggleButton.setIcon(new ImageIcon(getClass().getResource("/waves/img/fft2.png")));
           this.pc10ToggleButton.setText ("Fsup");
           noiseFloor = 0.003162278; // attenuazione di 50 dB
       }
    }


    
    /**
     * Resetta il display
     */
     public void initval() 
     { 
         // Row 0 of rawData is left untouched, matching loadData, which never writes it.
         for (int i=0; i<65536; i++)
         { rawData[1][i] = 0.0; rawData[2][i] = 0.0;  rawData[3][i] = 0.0; }
         
         for (int j=0; j<4; j++)
         { 
            for (int i=0; i<262144; i++) timeData[j][i] = 0.0;
            for (int i=0; i<4*PlotPanel.spectrumLength; i++) freqInterp[j][i] = -65536.0;
         }
         WavesJFrame.wp100= 0.0; WavesJFrame.wp150= 0.0;
         // Only channel index 0 of the result arrays is cleared; entries 1 to 3 keep their last
         // values.
         WavesJFrame.ii98[0] = 0.0;
         WavesJFrame.irss[0] = 0.0;
         WavesJFrame.rms[0] = 0.0;
         WavesJFrame.max[0] = 0.0;
         WavesJFrame.fmax[0] = 0.0;

         this.displayLabel.setText ("N/A"); this.rmsValueLabel.setText("N/A");
         this.peakValueLabel.setText ("N/A"); this.fmaxValueLabel.setText ("N/A");

         timePlotPanel.resetZoom();
         freqPlotPanel.resetZoom();
    }
    
    
   /**
     * Prepara i dati grezzi
     */
    public void loadData (boolean partial) { // true: blocco parziale di 1024 campioni, false: acquisizione completa
        
          
        int  end; // indice dell'epilogo del pacchetto

        // Returns before stamping acquDate, so in this mode the buffers, offsets and band powers
        // stay as they were.
        if(probe10H) return; // nessuna lettura di dati in modo probe10H

        acquDate = new Date(); //  marcatore di data e ora corrente
         
        
        // Sample bytes run from index 2 to end inclusive; for a partial block, i = 2 + 7k < 7169
        // gives k = 0..1023, which is exactly 1024 samples.
        if (partial) end= 1+7*1024; else end= 1+7*65536 ; // 7 byte per campione
        offsets[1] = offsets[2] = offsets[3] = 0.0;

        // Cancella il buffer grezzo se la scala è cambiata e l'acquisizione non è ferma
        if ( (tscale_ev==true) && (stop_ev==false) ) {
            for (int j=0; j<65536; j++) {
               rawData [1][j] = 0.0;
               rawData [2][j] = 0.0;
               rawData [3][j] = 0.0; }
        }
         
        // Acquisizione dei dati grezzi
        if(test == false)
        {  // ogni campione occupa 7 byte: due byte bassi per ciascun canale,
           // i due bit alti dei tre canali nel settimo byte (valori a 18 bit con segno)
           for (int i=2; i<end && !tscale_ev; i+=7) {
              // Block n fills positions n*1024 to n*1024+1023; for example, Acqu.loadCount = 3
              // writes samples 3072..4095.
              int longIdx = (i-2)/7; if (partial) longIdx += Acqu.loadCount<<10; // blocco parziale: scostamento di 1024 campioni per blocco
              // Each channel takes its two high bits from byte i+6 and shifts them to bits 16 and
              // 17. For example, byte i+6 = 0x02 with zero low bytes gives 131072, which the sign
              // step below turns into -131072.
              rawData [1][longIdx] = (((int) Comm.rxmsg [i+6]&0x3)<<16)  + (((int) Comm.rxmsg [i+1]&0xff)<<8) + ((int) Comm.rxmsg [i]&0xff);
              rawData [2][longIdx] = (((int) Comm.rxmsg [i+6]&0xc)<<14)  + (((int) Comm.rxmsg [i+3]&0xff)<<8) + ((int) Comm.rxmsg [i+2]&0xff);
              rawData [3][longIdx] = (((int) Comm.rxmsg [i+6]&0x30)<<12) + (((int) Comm.rxmsg [i+5]&0xff)<<8) + ((int) Comm.rxmsg [i+4]&0xff);

              // Converts an 18-bit two's-complement value to its signed value; for example, 262143
              // becomes -1.
              if (rawData [1][longIdx] > 131071) rawData [1][longIdx] -= 262144;
              if (rawData [2][longIdx] > 131071) rawData [2][longIdx] -= 262144;
              if (rawData [3][longIdx] > 131071) rawData [3][longIdx] -= 262144;
              if (canc_offs) { //Offset calcolato con la finestra Blackman-Harris
                 // Adds the sample weighted by a 4-term Blackman-Harris window over the full
                 // 65536-sample span, using the buffer position longIdx. The weights average about
                 // 0.35875, so the running sum ends near 0.35875 times the DC level.
                 offsets[1] += rawData[1][longIdx] * (0.35875 - 0.48829*Math.cos(2*Math.PI*longIdx/65535) + 0.14128*Math.cos(4*Math.PI*longIdx/65535) - 0.01168*Math.cos(6*Math.PI*longIdx/65535))/65536;
                 offsets[2] += rawData[2][longIdx] * (0.35875 - 0.48829*Math.cos(2*Math.PI*longIdx/65535) + 0.14128*Math.cos(4*Math.PI*longIdx/65535) - 0.01168*Math.cos(6*Math.PI*longIdx/65535))/65536;
                 offsets[3] += rawData[3][longIdx] * (0.35875 - 0.48829*Math.cos(2*Math.PI*longIdx/65535) + 0.14128*Math.cos(4*Math.PI*longIdx/65535) - 0.01168*Math.cos(6*Math.PI*longIdx/65535))/65536;
              }
           }

           // Samples end at byte end, so the two band powers are read from the bytes that follow,
           // starting at end+1.
           if (!(partial || rfprobe) ) { // acquisizione completa: legge le potenze di banda in coda al pacchetto
              int i1=end+1;
              // Builds a little-endian 64-bit integer, least significant byte first, and stores it
              // as a double with no scaling.
              wp100 =((long)(Comm.rxmsg [i1+7]&0xff)<<56)+((long)(Comm.rxmsg [i1+6]&0xff)<<48)
                           +((long)(Comm.rxmsg [i1+5]&0xff)<<40)+((long)(Comm.rxmsg [i1+4]&0xff)<<32)
                           +((long)(Comm.rxmsg [i1+3]&0xff)<<24)+((long)(Comm.rxmsg [i1+2]&0xff)<<16)
                           +((long)(Comm.rxmsg [i1+1]&0xff)<<8) + (long)(Comm.rxmsg [i1]&0xff);
              // wp150 comes from the next eight bytes, right after wp100.
              i1+=8;
              wp150 =((long)(Comm.rxmsg [i1+7]&0xff)<<56)+((long)(Comm.rxmsg [i1+6]&0xff)<<48)
                           +((long)(Comm.rxmsg [i1+5]&0xff)<<40)+((long)(Comm.rxmsg [i1+4]&0xff)<<32)
                           +((long)(Comm.rxmsg [i1+3]&0xff)<<24)+((long)(Comm.rxmsg [i1+2]&0xff)<<16)
                           +((long)(Comm.rxmsg [i1+1]&0xff)<<8) + (long)(Comm.rxmsg [i1]&0xff);
           }
        } // end true data
        else { // dati di test generati, secondo testsel
            // New random phases and a new start offset of 0 to 99 samples are drawn only for a
            // full acquisition.
            if (!partial) { phaseA = (Math.random()-0.5)*2.0*Math.PI;
                            phaseB = (Math.random()-0.5)*2.0*Math.PI;
                            testOffset = (int) (Math.random()*100); }

            // For a partial block this is a count, not a position: the loop rebuilds everything
            // from sample 0 to the end of the current block. For example, Acqu.loadCount = 2
            // regenerates 3072 samples.
            int sampleCount; if (!partial) sampleCount = 65536; else sampleCount = (Acqu.loadCount + 1)<<10;
            double normVal; // fattore della scala temporale
            // With tscale 2 (or any value whose low two bits are 2) the divisor 2000000/normVal is
            // 100000; with tscale 0 it is 2000000; otherwise it is 5000.
            if ((tscale&3)==2) normVal= 20.0; else
            if (tscale==0) normVal= 1.0; else normVal= 400.0;
            for (int i=0; i<sampleCount && !tscale_ev; i++)
            {
               if (testsel== 1) { // sinusoide sul canale 1
                  // The peak of 30.7·√2 gives the sine an RMS value of 30.7; with normVal 20, one
                  // period lasts 12.5 samples.
                  rawData[1][i] = 30.7*SQRT2*Math.sin(16000*Math.PI*(i+testOffset)/(2000000/normVal));
                  rawData[2][i] = 0;
                  rawData[3][i] = 0;
                  }
                else if (testsel==2) { // pacchetti di sinusoide intervallati da zeri
                   // With normVal 20, the cycle is 1000 samples long and the sine is on for the
                   // first 250 of them.
                   if ((i+testOffset)%(20000/normVal) < 5000/normVal) {
                      rawData[1][i] = 200*Math.sin(10000*Math.PI*(i+testOffset/10.0)/(2000000/normVal));
                      }
                   else { rawData[1][i]=0; }
                   rawData[2][i] = 0;
                   rawData[3][i] = 0;
                 }
                else if (testsel==3) { // tutti e tre i canali a 5 kHz ma con fasi casuali
                   rawData[1][i] = 500*Math.sin(10000*Math.PI*(i+testOffset)/(2000000/normVal));
                   rawData[2][i] = 300*Math.sin(10000*Math.PI*(i+testOffset)/(2000000/normVal)+phaseA);
                   rawData[3][i] = 140*Math.sin(10000*Math.PI*(i+testOffset)/(2000000/normVal)+phaseB);
                 }
               else if (testsel==4) { // impulsi rettangolari di ampiezza 52500, altrimenti 0
                  // With normVal 20, the pulse is high for 50 samples out of every 500.
                  if ( (i+testOffset)%(10000/normVal) < 1000/normVal) {
                     rawData[1][i] = 52500;
                     }
                  else
                  { rawData[1][i] = 0; }
                  rawData[2][i] = 0;
                  rawData[3][i] = 0;
               }
               else if (testsel==5) { // cinque armoniche su tre canali
                  // The five terms are at 1, 3, 5, 7 and 9 times the base frequency, each with its
                  // own amplitude and phase.
                  rawData[1][i] = 17.98*Math.sin( 100*Math.PI*(i+testOffset)/(2000000/normVal)-99.52 )
                                + 7.72*Math.sin( 300*Math.PI*(i+testOffset)/(2000000/normVal)-88.95 )
                                + 1.21*Math.sin( 500*Math.PI*(i+testOffset)/(2000000/normVal)-46.74 )
                                + 0.60*Math.sin( 700*Math.PI*(i+testOffset)/(2000000/normVal)-150.45 )
                                + 0.71*Math.sin( 900*Math.PI*(i+testOffset)/(2000000/normVal)-80.54 );
                  rawData[2][i] = 16.70*Math.sin( 100*Math.PI*(i+testOffset)/(2000000/normVal)+77.48 )
                                +  6.57*Math.sin( 300*Math.PI*(i+testOffset)/(2000000/normVal)+93.11 )
                                +  1.10*Math.sin( 500*Math.PI*(i+testOffset)/(2000000/normVal)+131.26 )
                                +  0.58*Math.sin( 700*Math.PI*(i+testOffset)/(2000000/normVal)+44.84 )
                                +  0.41*Math.sin( 900*Math.PI*(i+testOffset)/(2000000/normVal)+101.42 );
                  rawData[3][i] = 7.64*Math.sin( 100*Math.PI*(i+testOffset)/(2000000/normVal)-65.86 )
                                + 2.12*Math.sin( 300*Math.PI*(i+testOffset)/(2000000/normVal)-140.69 )
                                + 1.25*Math.sin( 500*Math.PI*(i+testOffset)/(2000000/normVal)+175.94 )
                                + 0.33*Math.sin( 700*Math.PI*(i+testOffset)/(2000000/normVal)+148.41 )
                                + 0.13*Math.sin( 900*Math.PI*(i+testOffset)/(2000000/normVal)+83.17 );
               }
              else if (testsel==6) { // due sinusoidi
                  rawData[1][i] = 17.98*Math.sin( 100*Math.PI*(i+testOffset)/(2000000/normVal)-99.52 )
                                + 7.72*Math.sin( 300*Math.PI*(i+testOffset)/(2000000/normVal)-88.95 );
                  rawData[2][i] = rawData[3][i] =0;
               }
              else if (testsel==7) { // cinque armoniche con rumore bianco
                  rawData[1][i] = 17.98*Math.sin( 100*Math.PI*(i+testOffset)/(2000000/normVal)-99.52 )
                                + 7.72*Math.sin( 300*Math.PI*(i+testOffset)/(2000000/normVal)-88.95 )
                                + 1.21*Math.sin( 500*Math.PI*(i+testOffset)/(2000000/normVal)-46.74 )
                                + 0.60*Math.sin( 700*Math.PI*(i+testOffset)/(2000000/normVal)-150.45 )
                                + 0.71*Math.sin( 900*Math.PI*(i+testOffset)/(2000000/normVal)-80.54 )
                                + 3.2*(Math.random()-0.5) ;
                  rawData[2][i] = rawData[3][i] =0;
               }
               else if (testsel==8) { // componente DC aggiunta se il pulsante DC non è selezionato
                  rawData[1][i] = 80* Math.sin( 100*Math.PI*(i+testOffset)/(2000000/normVal)-90.0 )
                                 +5* Math.sin( 3570*Math.PI*(i+testOffset)/(2000000/normVal)-90.0 );
                  // When offset cancellation is on, the windowed estimate mostly removes this
                  // constant 250 again.
                  if (!this.dcToggleButton.isSelected())
                     rawData[1][i] += 250;  // offset DC
                  rawData[2][i] = rawData[3][i] =0;
               }
               // Applies the same window as for real data, using the sample position i.
               if (canc_offs) { //Offset calcolato con la finestra Blackman-Harris
                   offsets[1] += rawData[1][i] * (0.35875 - 0.48829*Math.cos(2*Math.PI*i/65535) + 0.14128*Math.cos(4*Math.PI*i/65535) - 0.01168*Math.cos(6*Math.PI*i/65535))/65536;
                   offsets[2] += rawData[2][i] * (0.35875 - 0.48829*Math.cos(2*Math.PI*i/65535) + 0.14128*Math.cos(4*Math.PI*i/65535) - 0.01168*Math.cos(6*Math.PI*i/65535))/65536;
                   offsets[3] += rawData[3][i] * (0.35875 - 0.48829*Math.cos(2*Math.PI*i/65535) + 0.14128*Math.cos(4*Math.PI*i/65535) - 0.01168*Math.cos(6*Math.PI*i/65535))/65536; }
           } // end for
        } // fine dei dati di test
        
       // The factor is roughly 1/0.35875, which undoes the average window weight. For example, a
       // constant 250 gives a sum near 89.7, and 89.7 × 2.7875 ≈ 250.
       if (canc_offs) {
          // compensazione del guadagno della finestra
          offsets[1] *= 2.787498972738197; offsets[2] *= 2.787498972738197; offsets[3] *= 2.787498972738197;
          // The subtraction covers the whole 65536-sample buffer, even after a partial block, and
          // stops early if tscale_ev is set.
          for (int j=0; j<65536; j++) { if (tscale_ev==true) { break; }
             rawData [1][j] -= offsets[1];
             rawData [2][j] -= offsets[2];
             rawData [3][j] -= offsets[3];
          }
       }
       // Runs after the raw buffers and offsets are final, and passes the same partial or full
       // flag along.
       elabData (partial); // spettro di frequenza
    }

    
    /**
     * Declared at the end of the class but already used by initval.
     */
    private JLabel rmsValueLabel, displayLabel;

    /*
     * Turns three axes of raw samples into the values shown on screen. elabData interpolates each axis
     * four times into timeData and stores the vector magnitude in channel 0. It then windows each
     * axis, runs an FFT on it, applies thresholds to the spectrum, interpolates it into freqInterp,
     * and derives peak, RMS and summed calibrated values. Those values can be held at their maxima,
     * are written to labels, and both plots are repainted. The raw data, wp100, wp150 and oneShot are
     * saved at the end, so a later tscale change can replay the acquisition. Setting the shared static
     * flag tscale_ev makes every loop stop early.
     */

    /**
     * Selects which measured value elabData writes to displayLabel; the values 0 to 4 are handled
     * there.
     */
    /**
     * Static and shared by all frames; it starts at channel 0.
     */
    // selects the label shown by setIndexLabel (0..4)
    /**
     * Cycled through 0 to 4 by previousIndex and nextIndex, and restored as-is from a loaded file.
     */
    /**
     * Saved into the waveform file as a boxed Integer.
     */
    static int channelIndex = 0;

    /**
     * Spline state shared by the time and frequency interpolation loops; the three in-between
     * points read whatever the last node point (j % 4 == 0) stored here.
     */
    private double curSample = 0, nextSample = 0;
    /**
     * Multiplies the reference level to form the relative and calibrated cut thresholds in
     * elabData; the code's own comments call the relative cut -50 dB.
     */
    private double splineT, hermiteH00, hermiteH01, hermiteH10, hermiteH11; 
    boolean cutFftSelected; // cut spectrum lines below the threshold relative to the peak
    public static Complex fftres[] = new Complex[65536]; // fft output

    /**
     * Elaboration routine. This method performs analysis and calculations on raw data for further
     * visualization.
     *
     * If fromLoad is true only the block of samples at Acqu.loadCount is interpolated. If
     * fromLoad is false the spectrum and the measured values are computed as well, the held
     * values are updated (if hold button is selected) and the values are shown on the UI.
     *
     * @param fromLoad flag for the data source
     */
    public void elabData(boolean fromLoad) {
        if (probe10H) return;
        elabrun = true;
        int endIndex = 65536;
        int startIndex = 0;
        int scaleIndex = 0;
        // Picks the first index into calibration from tscale: 2 or 6 give 1, odd values give 2,
        // and other values give 0; for example tscale = 3 gives 3 & 3 = 3, which is odd, so 2.
        if ((tscale & 3) == 2) scaleIndex = 1;
        else if ((tscale & 1) != 0) scaleIndex = 2;

        if (fromLoad) {
            // Blocks are 1024 raw samples long; for example loadCount = 3 gives startIndex 3072
            // and endIndex 4096. The loop below counts j in output points and reads raw sample j /
            // 4.
            startIndex = Acqu.loadCount << 10;
            endIndex = (Acqu.loadCount + 1) << 10;
        }

        for (int i = 1; i < 4 && !tscale_ev; i++) { // cubic spline interpolation of time data
            // in each segment the spline is defined by the piece-wise cubic Hermite interpolation
            // we use central differences to calculate tangents in the node points
            // two extra special cases are present at the start and at the end
            prevSample = rawData[i][startIndex];
            for (int j = startIndex; j < 4 * endIndex && !tscale_ev; j++) {
                if (j % 4 == 0) {
                    if (j > 1) prevSample = rawData[i][j / 4 - 1];
                    curSample = rawData[i][j / 4];
                    // Near the end the missing neighbours repeat the last raw sample, so no index
                    // goes past endIndex − 1.
                    if (j < 4 * (endIndex - 1)) nextSample = rawData[i][j / 4 + 1];
                    else
                        nextSample = rawData[i][endIndex - 1];

                    if (j < 4 * (endIndex - 2)) nextNextSample = rawData[i][j / 4 + 2];
                    else
                        nextNextSample = rawData[i][endIndex - 1];

                    timeData[i][j] = curSample;
                    // Central-difference tangents: tangentNext is the tangent at the next node,
                    // 0.5 × (s[k+2] − s[k]), and tangentCurrent is the tangent at the current node,
                    // 0.5 × (s[k+1] − s[k−1]).
                    tangentNext = 0.5 * (nextNextSample - curSample);
                    tangentCurrent = 0.5 * (nextSample - prevSample);
                    // splineRatio is the larger tangent magnitude divided by the smaller when both
                    // have the same sign; for example 0.1 and 0.5 give 0.2, which is inverted to
                    // 5. It is infinite when exactly one tangent is zero and 1 when both are zero
                    // or the signs differ.
                    if (tangentNext * tangentCurrent >= 0) {
                        if (tangentCurrent == 0) {
                            if (tangentNext != 0) splineRatio = Double.POSITIVE_INFINITY;
                            else
                                splineRatio = 1;
                        } else {
                            if (tangentNext == 0) {
                                if (tangentCurrent != 0) splineRatio = Double.POSITIVE_INFINITY;
                                else
                                    splineRatio = 1;
                            } else splineRatio = Math.abs(tangentNext / tangentCurrent);
                        }
                        if (splineRatio < 1) splineRatio = 1 / splineRatio;
                    } else
                        splineRatio = 1; // tangents of opposite sign
                } else
                    if (rfprobe || splineRatio >= 2500) // large tangent ratio -> switch to linear interpolation
                        timeData[i][j] = curSample + (nextSample - curSample) * 0.25 * (j % 4);
                    else {
                        splineT = 0.25 * (j % 4);
                        // Cubic Hermite basis at t = 0.25, 0.5 or 0.75; at t = 0.5 the four
                        // weights are 0.5, 0.5, 0.125 and −0.125, so the result is the average of
                        // the two samples plus an eighth of the tangent difference.
                        hermiteH00 = 2 * splineT * splineT * splineT - 3 * splineT * splineT + 1;
                        hermiteH01 = -2 * splineT * splineT * splineT + 3 * splineT * splineT;
                        hermiteH10 = splineT * splineT * splineT - 2 * splineT * splineT + splineT;
                        hermiteH11 = splineT * splineT * splineT - splineT * splineT;
                        timeData[i][j] = hermiteH00 * curSample + hermiteH01 * nextSample + hermiteH10 * tangentCurrent + hermiteH11 * tangentNext;
                    }
                // For an RF probe every point is clamped at zero, node points included, because
                // this check runs after both branches.
                if (rfprobe && timeData[i][j] < 0) timeData[i][j] = 0; // avoid negative values
            }
        }
        // The magnitude is computed over all 262144 points even when only one block was loaded.
        for (int i = 0; i < 65536 * 4 && !tscale_ev; i++)
            timeData[0][i] = Math.sqrt(timeData[1][i] * timeData[1][i] + timeData[2][i] * timeData[2][i] + timeData[3][i] * timeData[3][i]);

        if (!fromLoad) {
            if (!rfprobe) {
                //** FFT computation (except for RF acquisition)
                for (int i = 1; i < 4 && !tscale_ev; i++) {
                    for (int j = 0; j < 65536 && !tscale_ev; j++) {
                        // 4-term Blackman-Harris window
                        fftdat[j] = new Complex(rawData[i][j] * (0.35875 - 0.48829 * Math.cos(2 * Math.PI * j / 65535)
                                + 0.14128 * Math.cos(4 * Math.PI * j / 65535) - 0.01168 * Math.cos(6 * Math.PI * j / 65535)), 0);
                    }

                    // fftres keeps the previous result if the pass was stopped before the FFT.
                    if (!tscale_ev) fftres = FFT.fft(fftdat);

                    // starts at 0
                    if (!tscale_ev) spectrum[i][0] = fftres[0].abs() / SQRT2;

                    for (int j = 1; j < PlotPanel.spectrumLength && !tscale_ev; j++)
                        spectrum[i][j] = (fftres[j].abs()); // half spectrum
                }

                // mx is the largest magnitude before any cut, including bin 0, and is the
                // reference level for the relative cut below.
                mx = Double.NEGATIVE_INFINITY;
                for (int i = 0; i < PlotPanel.spectrumLength && !tscale_ev; i++) { //start at zero
                    spectrum[0][i] = Math.sqrt(spectrum[1][i] * spectrum[1][i] + spectrum[2][i] * spectrum[2][i] + spectrum[3][i] * spectrum[3][i]);
                    if (spectrum[0][i] > mx) {
                        mx = (spectrum[0][i]);
                    }
                }

                if (!staticprobe) {
                    for (int j = 1; j < PlotPanel.spectrumLength && !tscale_ev; j++) {
                        //=== do not take into account up to k=-50 dB if cutFftSelected == true
                        if (cutFftSelected && spectrum[0][j] < noiseFloor * mx) {
                            spectrum[0][j] = 0.0;
                            spectrum[1][j] = 0.0;
                            spectrum[2][j] = 0.0;
                            spectrum[3][j] = 0.0;
                        }
                        //=== do not take into account lines below the calibrated threshold
                        if (spectrum[0][j] < 16384 * (noiseFloor * calibration[scaleIndex][magnetic + reflev][2 * j]) / oneShot.Kcorr) {
                            spectrum[0][j] = 0.0;
                            spectrum[1][j] = 0.0;
                            spectrum[2][j] = 0.0;
                            spectrum[3][j] = 0.0;
                        }
                    }
                } else { // static probe: threshold 60 dB lower than for dynamic probes
                    for (int j = 1; j < PlotPanel.spectrumLength && !tscale_ev; j++) {
                        //=== do not take into account up to k=-110 dB if cutFftSelected == true
                        if (cutFftSelected && spectrum[0][j] < 0.001 * noiseFloor * mx) {
                            spectrum[0][j] = 0.0;
                            spectrum[1][j] = 0.0;
                            spectrum[2][j] = 0.0;
                            spectrum[3][j] = 0.0;
                        }
                        //=== do not take into account lines below the calibrated threshold
                        if (spectrum[0][j] < 16384 * (0.001 * noiseFloor * calibration[scaleIndex][magnetic + reflev][2 * j]) / oneShot.Kcorr) {
                            spectrum[0][j] = 0.0;
                            spectrum[1][j] = 0.0;
                            spectrum[2][j] = 0.0;
                            spectrum[3][j] = 0.0;
                        }
                    }
                }

                //** FREQUENCY PLOT INTERPOLATION
                //*************************************************************************************************
                for (int i = 1; i < 4 && !tscale_ev; i++) {  // cubic spline interpolation of spectrum (see above)
                    // Same Hermite scheme as the time data, applied to the cut spectrum; only the
                    // linear switch point (3 instead of 2500) and the absence of clamping differ.
                    prevSample = spectrum[i][0];
                    for (int j = 0; j < 4 * PlotPanel.spectrumLength && !tscale_ev; j++) {
                        if (j % 4 == 0) {
                            if (j > 1) prevSample = spectrum[i][j / 4 - 1];
                            curSample = spectrum[i][j / 4];
                            if (j < 4 * (PlotPanel.spectrumLength - 1)) nextSample = spectrum[i][j / 4 + 1];
                            else
                                nextSample = spectrum[i][PlotPanel.spectrumLength - 1];

                            if (j < 4 * (PlotPanel.spectrumLength - 2)) nextNextSample = spectrum[i][j / 4 + 2];
                            else
                                nextNextSample = spectrum[i][PlotPanel.spectrumLength - 1];

                            freqInterp[i][j] = curSample;
                            tangentNext = 0.5 * (nextNextSample - curSample);
                            tangentCurrent = 0.5 * (nextSample - prevSample);
                            if (tangentNext * tangentCurrent >= 0) {
                                if (tangentCurrent == 0) {
                                    if (tangentNext != 0) splineRatio = Double.POSITIVE_INFINITY;
                                    else
                                        splineRatio = 1;
                                } else
                                    if (tangentNext == 0) {
                                        if (tangentCurrent != 0) splineRatio = Double.POSITIVE_INFINITY;
                                        else
                                            splineRatio = 1;
                                    } else splineRatio = Math.abs(tangentNext / tangentCurrent);

                                if (splineRatio < 1) splineRatio = 1 / splineRatio;
                            } else splineRatio = 1; /* tangents of opposite sign */

                        } else
                            if (splineRatio >= 3) // large tangent ratio -> switch to linear interpolation
                                freqInterp[i][j] = curSample + (nextSample - curSample) * 0.25 * (j % 4);
                            else {
                                splineT = 0.25 * (j % 4);
                                hermiteH00 = 2 * splineT * splineT * splineT - 3 * splineT * splineT + 1;
                                hermiteH01 = -2 * splineT * splineT * splineT + 3 * splineT * splineT;
                                hermiteH10 = splineT * splineT * splineT - 2 * splineT * splineT + splineT;
                                hermiteH11 = splineT * splineT * splineT - splineT * splineT;
                                freqInterp[i][j] = hermiteH00 * curSample + hermiteH01 * nextSample + hermiteH10 * tangentCurrent + hermiteH11 * tangentNext;
                            }
                        // Every interpolated point, node points included, is scaled down by 16384.
                        freqInterp[i][j] = freqInterp[i][j] / 16384; // scale the FFT magnitude
                    }
                }
                for (int i = 0; i < 4 * PlotPanel.spectrumLength && !tscale_ev; i++)
                    freqInterp[0][i] = Math.sqrt(freqInterp[1][i] * freqInterp[1][i] + freqInterp[2][i] * freqInterp[2][i] + freqInterp[3][i] * freqInterp[3][i]);

                for (int i = 1; i < 4 && !tscale_ev; i++) // zero the lines of each axis below the calibrated threshold
                    if (!staticprobe)
                        for (int j = 0; j < PlotPanel.spectrumLength && !tscale_ev; j++) {
                            if (spectrum[i][j] < 16384 * (noiseFloor * calibration[scaleIndex][magnetic + reflev][2 * j]) / oneShot.Kcorr)
                                thresholdedSpectrum[i][j] = 0.0;

                            else
                                thresholdedSpectrum[i][j] = spectrum[i][j];
                        }
                    else
                        for (int j = 0; j < PlotPanel.spectrumLength && !tscale_ev; j++)
                            if (spectrum[i][j] < 16384 * (0.001 * noiseFloor * calibration[scaleIndex][magnetic + reflev][2 * j]) / oneShot.Kcorr)
                                thresholdedSpectrum[i][j] = 0.0;
                            else
                                thresholdedSpectrum[i][j] = spectrum[i][j];
            }

            //** PEAK TIME DOMAIN VALUE
            max[0] = Double.NEGATIVE_INFINITY;
            for (int i = 0; i < 65536 * 4 && !tscale_ev; i++)
                if (timeData[0][i] > max[0]) max[0] = timeData[0][i];

            // Peak of the time-domain magnitude, scaled by Kcorr.
            max[0] = oneShot.Kcorr * max[0];

            //** PEAK SPECTRUM VALUE (interpolated spectrum)
            fmax[0] = 0;
            mx = Double.NEGATIVE_INFINITY;
            if (!rfprobe) {
                for (int i = 0; i < 4 * PlotPanel.spectrumLength && !tscale_ev; i++) {
                    // fmax[0] is counted in interpolated points. When the right neighbour is not
                    // smaller than the left one, the peak moves half a point; for example a peak
                    // at 40 with neighbours 2 and 3 gives 40.5.
                    if (freqInterp[0][i] > mx) {
                        mx = freqInterp[0][i];
                        if (i > 0 && i < 4 * PlotPanel.spectrumLength - 1) {
                            if (!(freqInterp[0][i - 1] > freqInterp[0][i + 1]))
                                fmax[0] = i + .5; // peak moved half a point towards the higher neighbour
                            else
                                fmax[0] = i;
                        } else
                            fmax[0] = i;
                    }
                }

                // A peak below Emin makes fmax[0] equal to −1, which later makes irms −1 and shows
                // "N/A" for the frequency.
                if (mx * oneShot.Kcorr < oneShot.Emin)
                    // suppose no value below background spectrum level contains the peak
                    fmax[0] = -1;

                for (int j = 1; j < 4; j++) {
                    ii98[j] = 0;
                    irss[j] = 0;
                }
                for (int i = 1; i < 4 && !tscale_ev; i++) {
                    // start from line 13 if (tscale & 1) != 0
                    for (int j = (tscale & (1)) != 0 ? 13 : 1; j < PlotPanel.spectrumLength && !tscale_ev; j++) {
                        lineCalibration = calibration[scaleIndex][magnetic + reflev][2 * j];
                        normalized = thresholdedSpectrum[i][j] / lineCalibration;
                        ii98[i] += normalized; // sum of the calibrated lines
                        irss[i] += normalized * normalized; // sum of squares of the calibrated lines
                    }
                }

                // ii98 combines the three axis sums as a vector length. irss takes the square root
                // of the total sum of squares, with the factor 3.877. Both are scaled by Kcorr and
                // divided by 65536/√2.
                ii98[0] = (oneShot.Kcorr * Math.sqrt(ii98[1] * ii98[1] + ii98[2] * ii98[2] + ii98[3] * ii98[3])) / (65536 / SQRT2);
                irss[0] = oneShot.Kcorr * Math.sqrt(3.877 * (irss[1] + irss[2] + irss[3])) / (65536 / SQRT2);

                if (staticprobe) { // static field
                    ii98[0] = 1000 * ii98[0];
                    irss[0] = 1000 * irss[0];
                }

                if (!test) {
                    // wpval and ib50val come from wp100 and wp150, scaled by Kcorr and the
                    // calibrationScale entry at magnetic + reflev; ib50val carries an extra factor
                    // of √2.
                    wpval = 0.965 * oneShot.Kcorr * Math.sqrt(wp100) / calibrationScale[magnetic + reflev];
                    ib50val = 0.965 * SQRT2 * oneShot.Kcorr * Math.sqrt(wp150) / calibrationScale[magnetic + reflev];
                } else {
                    wpval = 0.99 * ii98[0]; // for test
                    ib50val = 0.99 * irss[0];
                }
            }
            //************************************************************
            //** RMS VALUE OF TIME SIGNALS */
            for (int i = 1; i < 4; i++) {
                rms[i] = 0;
                // Steps of 4 visit only node points, which are the raw samples, so the sum of
                // squares is divided by 65536.
                for (int j = 0; j < 65536 * 4 && !tscale_ev; j += 4)
                    rms[i] += timeData[i][j] * timeData[i][j];

                rms[i] = oneShot.Kcorr * Math.sqrt(rms[i] / 65536);
                if (rms[i] < oneShot.Emin) rms[i] = 0;
            }
            rms[0] = Math.sqrt(rms[1] * rms[1] + rms[2] * rms[2] + rms[3] * rms[3]);

            if (!rfprobe) {
                if (fmax[0] >= 0) {
                    // rms[0] is the magnitude of the vector of the axis values
                    irms = rms[0] / calibration[scaleIndex][magnetic + reflev][(int) fmax[0] / 2];
                    if (staticprobe) irms = 1000 * irms;
                } else irms = -1;
            }

            // When the total RMS is below Emin, all derived values are zeroed, so noise shows as
            // 0.00.
            if (rms[0] < oneShot.Emin) {
                wpval = 0.0;
                ii98[0] = 0.0;
                ib50val = 0.0;
                irss[0] = 0.0;
                irms = 0.0;
            }

            if (holdToggleButton.isSelected()) {
                if (tscale_ev) {
                    // A tscale change clears the held maxima, because values taken on different
                    // scales are not comparable.
                    resetAccumulators();
                } else {
                    // The held fields keep the largest value seen while hold is on. heldFmax changes
                    // only together with heldMx, so the held frequency always belongs to the held
                    // spectral peak.
                    if (wpval > heldWpval) heldWpval = wpval;
                    if (ib50val > heldIb50val) heldIb50val = ib50val;
                    if (ii98[0] > heldIi98) heldIi98 = ii98[0];
                    if (irss[0] > heldIrss) heldIrss = irss[0];
                    if (max[0] > heldMax) heldMax = max[0];
                    if (irms > heldIrms) heldIrms = irms;
                    if (rms[0] > heldRms) heldRms = rms[0];
                    if (mx > heldMx) {
                        heldMx = mx;
                        heldFmax = fmax[0];
                    }
                    // The held maxima replace the current values, so the display and the frequency
                    // conversion below use them.
                    wpval = heldWpval;
                    ib50val = heldIb50val;
                    ii98[0] = heldIi98;
                    irss[0] = heldIrss;
                    max[0] = heldMax;
                    irms = heldIrms;
                    rms[0] = heldRms;
                    fmax[0] = heldFmax;
                }
            }
        }
        if (tscale_ev) { // tscale changed from UI
            // When the run is stopped and stop_ev is set, the raw data and the saved wp100, wp150
            // and oneShot are restored and elabData runs again under the new tscale. The return
            // skips the save at the end because the recursive call already did it.
            tscale_ev = false;
            if (!running && stop_ev) {
                for (int i = 0; i < 65536; i++) {
                    rawData[1][i] = savedRawData[1][i]; // copy previous raw data
                    rawData[2][i] = savedRawData[2][i];
                    rawData[3][i] = savedRawData[3][i];
                }
                wp100 = mem_wp100;
                wp150 = mem_wp150;
                oneShot = mem_oneShot.copy();
                elabData(false); // update the values to the new tscale selection
                elabrun = false;
                return;
            }
            else initval();
        } else if (!fromLoad) { // show the measured values
            if (channelIndex == 0) {
                if (!staticprobe) {
                    // String.format uses the default locale, so any decimal comma is replaced with
                    // a point.
                    displayLabel.setText(String.format("%5.2f", wpval).replace(',', '.'));

                } else {
                    displayLabel.setText("N/A");
                }
            } else
                if (channelIndex == 1) {
                    displayLabel.setText(String.format("%5.2f", ii98[0]).replace(',', '.'));
                } else {
                    if (channelIndex == 2) {
                        if (!staticprobe) {
                            displayLabel.setText(String.format("%5.2f", ib50val).replace(',', '.'));
                        } else {
                            displayLabel.setText("N/A");
                        }
                    } else
                        if (channelIndex == 3) {
                            displayLabel.setText(String.format("%5.2f", irss[0]).replace(',', '.'));
                        } else {
                            if (channelIndex == 4) {
                                // A negative irms means no valid peak frequency was found, so
                                // "N/A" is shown.
                                if (irms >= 0) {
                                    displayLabel.setText(String.format("%5.2f", irms).replace(',', '.'));
                                } else {
                                    displayLabel.setText(String.format("N/A"));
                                }
                            }
                        }
                }
            // rmsValueLabel shows the total RMS rms[0] and peakValueLabel shows the peak max[0], both
            // converted and rounded for the probe in oneShot. The unit is added only outside
            // rfview.
            rmsValueLabel.setText(((float) Const.roundP(Const.convertForOneShot(rms[0], oneShot.ProbePN), oneShot.ProbePN) + (!rfview ? unit : "")).replace(',', '.'));
            peakValueLabel.setText(((float) Const.roundP(Const.convertForOneShot(max[0], oneShot.ProbePN), oneShot.ProbePN) + (!rfview ? unit : "")).replace(',', '.'));
            if (fmax[0] < 0) fmaxValueLabel.setText("N/A");
            else {
                // Converts interpolated points to Hz; for example 40.5 × 0.25 = 10.125 lines,
                // times freqUnit. From 1000 Hz upward the value is shown in kHz with one decimal
                // when (tscale & 3) == 0, otherwise with scaleIndex + 1 decimals.
                fmax[0] = fmax[0] * freqPlotPanel.freqUnit * 0.25; // frequency scale factor, 4 interpolated points per line
                if (fmax[0] < 1000)
                    fmaxValueLabel.setText(String.format("%4.1f", fmax[0]).replace(',', '.') + " Hz");
                else
                    fmaxValueLabel.setText(String.format(((tscale & 3) == 0) ? "%4.1f" : "%5." + (scaleIndex + 1) + "f", fmax[0] / 1000).replace(',', '.') + " kHz");
            }
        }
        elabrun = false;
        timePlotPanel.repaint();
        freqPlotPanel.repaint();
        // The saved raw data and oneShot copy are what the tscale branch above restores when
        // tscale changes after a stop.
        for (int i = 0; i < 65536; i++) {
            savedRawData[1][i] = rawData[1][i]; // keep a copy of the raw data
            savedRawData[2][i] = rawData[2][i];
            savedRawData[3][i] = rawData[3][i];
        }
        mem_wp100 = wp100;
        mem_wp150 = wp150;
        mem_oneShot = oneShot.copy();

        if (!fromLoad)
            if (memStop) {
                memStop = false;
                stopRun();
            }
    }

    public void setBattery() {
        // The panel turns red when BattLevel is below 5; otherwise it takes the background of its
        // parent panel.
        if (oneShot.BattLevel < 5) {
            batteryPanel.setBackground(Color.RED.brighter());
        } else {
            batteryPanel.setBackground(sidePanel.getBackground());
        }
        battProgressBar.setValue(oneShot.BattLevel);
    }

    /*
     * Runs the main window around the attached probe. setProbe reads the part number in oneShot and
     * sets static flags (rfprobe, staticprobe, noprobe, probe10H, magnetic, channelIndex) and the unit
     * label. It then switches between a single full-height time plot (RF) and a time plot stacked
     * above an FFT plot (LF). Unit choices are byte counters that changeUnit and changeUnitMon cycle
     * before the plots or the monitoring view are redrawn. Snapshot (OneShot[]) and monitoring
     * (AcquDat[]) arrays are saved and loaded whole with Java serialization through the shared stream
     * fields. Most state is static and is reached through wJF, so the Swing components must exist
     * before these methods run.
     */
    // Main application window: switching between RF and LF layouts, probe selection,
    // unit handling, saving and loading of snapshot and monitoring data, and exit.
    /**
     * Three spaces mark that there is no unit; applyUnit and setProbe compare against this exact
     * string.
     */
    public static String unit = "   ";
    /**
     * The stream fields are shared by every save and load, so each call overwrites the streams the
     * previous call left behind.
     */
    FileInputStream fi;
    ObjectInputStream oi;
    FileOutputStream fo;
    ObjectOutputStream oo;
    /**
     * The pattern list is read left to right: classes directly in package waves, java.lang and
     * java.util are allowed, and the trailing !* rejects every other class, which makes readObject
     * fail with an IOException.
     */
    private static final java.io.ObjectInputFilter DATA_FILE_FILTER =
            java.io.ObjectInputFilter.Config.createFilter("waves.*;java.lang.*;java.util.*;!*");
    /**
     * unit4RF cycles through 0 to 3, while unit4H and unit4E toggle between 0 and 1; the Mon
     * copies hold the same choices for the monitoring view.
     */
    public static byte unit4RF = 0x00;
    public static byte unit4HMon = 0x00;
    public static byte unit4EMon = 0x00;
    private javax.swing.JLabel indexLabel;
    private javax.swing.JLabel fmaxLabel;
    public javax.swing.JPanel measurePanel;
    public static javax.swing.JDialog monitoringShowDialog;
    private javax.swing.JToolBar freqOptionsToolBar;
    private javax.swing.JLabel refLevelLabel;
    private javax.swing.JToolBar refLevelToolBar;
    public static javax.swing.JDialog snapshotShowDialog;
    private javax.swing.JToolBar spanToolBar;
    javax.swing.JMenuItem startStopMonitMenuItem;
    javax.swing.JMenuItem takeSnapMenuItem;
    public static javax.swing.JScrollPane timeScrollPane;

    /**
     * Gives the time plot the whole plot area and hides the FFT pane and the LF-only toolbars and
     * labels; the measure border includes the current unit.
     */
    public void setRFView() {
        rfview = true;
        int x = timeScrollPane.getX();
        int y = timeScrollPane.getY();
        int w = timeScrollPane.getWidth();
        // The height comes from plotContainer rather than from the pane, so the time pane grows
        // back to full height even when LF view had halved it.
        int h = sidePanel.getHeight();
        // The pane is hidden while it is resized and shown again afterwards, so the panel is laid
        // out once at its new size.
        timeScrollPane.setVisible(false);
        fftScrollPane.setVisible(false);
        timeScrollPane.setBounds(x, y, w, h);
        timeScrollPane.setVisible(true);
        // The plot height takes off the pane's top and bottom insets and one more, so the drawing
        // fits inside the bordered pane.
        timePlotPanel.setH(timeScrollPane.getHeight() -
                timeScrollPane.getInsets().bottom -
                timeScrollPane.getInsets().top - 1);
        // Zoom and markers are reset on both plots because their old scales do not fit the new
        // layout.
        timePlotPanel.resetZoom();
        freqPlotPanel.resetZoom();
        timePlotPanel.resetMarkers();
        freqPlotPanel.resetMarkers();
        displayLabel.setVisible(false);
        wpPrevButton.setVisible(false);
        wpNextButton.setVisible(false);
        indexLabel.setVisible(false);
        fmaxValueLabel.setVisible(false);
        fmaxLabel.setVisible(false);
        spanLabel.setVisible(false);
        spanToolBar.setVisible(false);
        refLevelLabel.setVisible(false);
        refLevelToolBar.setVisible(false);
        freqOptionsToolBar.setVisible(false);
        measurePanel.setBorder(javax.swing.BorderFactory.createTitledBorder(
                new javax.swing.border.LineBorder(new java.awt.Color(102, 102, 102), 1, true),
                "Measure (ISO " + unit + ")", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Arial", 0, 12)));
        timeScrollPane.repaint();
    }

    /**
     * Splits the current time pane area into two stacked panes. It takes the pane's present height
     * as the full area, so it only gives the right layout when called from RF view; setProbe calls
     * it only when rfview is true.
     */
    public void setLFView() {
        rfview = false;
        int x = timeScrollPane.getX();
        int y = timeScrollPane.getY();
        int w = timeScrollPane.getWidth();
        int h = timeScrollPane.getHeight();
        timeScrollPane.setVisible(false);
        // Each half is h/2 - 4 tall and the FFT pane starts at y + h/2. For h = 400 the time pane
        // covers y to y+196 and the FFT pane y+200 to y+396, leaving a 4-pixel gap under each.
        timeScrollPane.setBounds(x, y, w, h / 2 - 4);
        fftScrollPane.setBounds(x, y + h / 2, w, h / 2 - 4);
        timeScrollPane.setVisible(true);
        fftScrollPane.setVisible(true);
        timePlotPanel.setH(timeScrollPane.getViewportBorderBounds().height);
        timePlotPanel.resetZoom();
        freqPlotPanel.resetZoom();
        timePlotPanel.resetMarkers();
        freqPlotPanel.resetMarkers();
        displayLabel.setVisible(true);
        wpPrevButton.setVisible(true);
        wpNextButton.setVisible(true);
        indexLabel.setVisible(true);
        fmaxValueLabel.setVisible(true);
        fmaxLabel.setVisible(true);
        spanLabel.setVisible(true);
        spanToolBar.setVisible(true);
        refLevelLabel.setVisible(true);
        refLevelToolBar.setVisible(true);
        freqOptionsToolBar.setVisible(true);
        measurePanel.setBorder(javax.swing.BorderFactory.createTitledBorder(
                new javax.swing.border.LineBorder(new java.awt.Color(102, 102, 102), 1, true),
                "Measure (ISO)", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Arial", 0, 12)));
        timeScrollPane.repaint();
        fftScrollPane.repaint();
    }

    /**
     * Branches are tested in order and the first match wins, so the exact part-number checks come
     * before the broad 0x8000 test and the final no-probe branch.
     */
    public void setProbe(boolean saveOld) {
        // With saveOld, the unit choices are reset before unit is recomputed: unit4RF becomes 1
        // only when both bits of 0xa000 are set (0xA123 gives 1, 0x8123 gives 0), and unit4H and
        // unit4E become 0.
        if (saveOld) {
            if ((oneShot.ProbePN & 0xa000) == 0xa000) {
                unit4RF = 1;
            } else {
                unit4RF = 0;
            }
            unit4H = 0;
            unit4E = 0;
        }
        unit = Const.unitLabel(oneShot.ProbePN);
        noprobe = false;
        probe10H = false;
        channelIndex = 0;

        // Only the top and bottom hex digits are compared, so 0x5004 and 0x5FF4 both take this
        // branch.
        if ((oneShot.ProbePN & 0xf00f) == 0x5004) {
            rfprobe = false;
            staticprobe = false;
            canc_offs = false;
            magnetic = 0;
            if (rfview) {
                setLFView();
            }
        } else if ((oneShot.ProbePN & 0xf00f) == 0x6001) {
            rfprobe = false;
            staticprobe = false;
            canc_offs = false;
            magnetic = 2;
            if (rfview) {
                setLFView();
            }
        } else if ((oneShot.ProbePN == 0x4107) ||
                   (oneShot.ProbePN == 0x4337)) {
            probe10H = true;
            noprobe = true;
            rfprobe = false;
            staticprobe = false;
            canc_offs = false;
            magnetic = 0;
            unit = "   ";
            if (rfview) {
                setLFView();
            }
        } else if (oneShot.ProbePN == 0x4207) {
            rfprobe = false;
            staticprobe = true;
            canc_offs = false;
            magnetic = 2;
            // Both static-probe branches select channel 1 rather than the default channel 0 set
            // above.
            channelIndex = 1;
            if (rfview) {
                setLFView();
            }
        } else if (oneShot.ProbePN == 0x4307) {
            rfprobe = false;
            staticprobe = true;
            canc_offs = false;
            magnetic = 2;
            channelIndex = 1;
            if (rfview) {
                setLFView();
            }
        } else if ((oneShot.ProbePN & 0x8000) == 0x8000) {
            rfprobe = true;
            staticprobe = false;
            canc_offs = false;
            magnetic = 0;
            if (!rfview) {
                setRFView();
            }
        } else {
            triggermode = 0;
            triggerval = 0;
            noprobe = true;
            rfprobe = false;
            staticprobe = false;
            canc_offs = true;
            magnetic = 0;
            unit = "   ";
            if (rfview) {
                setLFView();
            }
        }

        // 65536f is a float but is widened to double in this product. With Kcorr = 1.0, valmax is
        // about 65536 × 1.732 ≈ 113512.
        valmax = oneShot.Kcorr * 65536f * SQRT3;

        // enableAll runs after the flags above are set, so the controls match the probe that was
        // just decoded.
        if (probe10H) {
            enableAll(false, true);
            takeSnapMenuItem.setEnabled(true);
            startStopMonitMenuItem.setEnabled(true);
        } else {
            if (!noprobe) {
                enableAll(true, true);
            } else {
                enableAll(false, true);
            }
        }
        setIndexLabel();
    }

    /**
     * Clears the communication check and the acquisition before closing the FTDI link, then ends
     * the JVM.
     */
    final void exitApplication() {
        chkCommClear();
        acqClear();
        Comm.closeFTDI();
        System.exit(0);
    }

    /**
     * Returns true only after the whole snapShot array has been written and the stream closed;
     * cancelling the chooser returns false without an error message.
     */
    final boolean saveSnapShot() {
        boolean done = true;
        // The dialog is parented to the snapshot dialog when it is open, so it appears over that
        // dialog instead of the main frame.
        int returnVal = snapFileChooser.showSaveDialog(snapshotShowDialog.isVisible() ? snapshotShowDialog : this);
        if (returnVal == javax.swing.JFileChooser.APPROVE_OPTION) {
            java.io.File file = snapFileChooser.getSelectedFile();
            // A name the filter rejects gets ".sdf" appended, so "run1" is saved as "run1.sdf".
            if (!sdfFileFilter.accept(file)) {
                file = new java.io.File(file.getAbsolutePath() + ".sdf");
            }
            try {
                fo = new FileOutputStream(file);
                oo = new ObjectOutputStream(fo);
                oo.writeObject(snapShot);
            } catch (java.io.FileNotFoundException fe) {
                done = false;
            } catch (java.io.IOException io) {
                done = false;
            } catch (Exception e) {
                done = false;
            } finally {
                try {
                    if (oo != null) {
                        oo.close();
                    }
                } catch (java.io.IOException io) {
                    done = false;
                }
            }
            if (!done) {
                javax.swing.JOptionPane.showMessageDialog(snapshotShowDialog.isVisible() ? snapshotShowDialog : this, "I/O Error!", "Error", javax.swing.JOptionPane.ERROR_MESSAGE);
            } else {
                // snapTitle changes only after a successful write, so a failed save keeps the
                // previous title.
                snapTitle = file.getPath();
            }
        } else {
            done = false;
        }
        return done;
    }

    /**
     * Mirrors saveSnapShot for the monitDat array, using the ".mdf" extension and monitTitle.
     */
    final boolean saveMonitoring() {
        boolean done = true;
        int returnVal = monitFileChooser.showSaveDialog(monitoringShowDialog.isVisible() ? monitoringShowDialog : this);
        if (returnVal == javax.swing.JFileChooser.APPROVE_OPTION) {
            java.io.File file = monitFileChooser.getSelectedFile();
            if (!mdfFileFilter.accept(file)) {
                file = new java.io.File(file.getAbsolutePath() + ".mdf");
            }
            try {
                fo = new FileOutputStream(file);
                oo = new ObjectOutputStream(fo);
                oo.writeObject(monitDat);
            } catch (java.io.FileNotFoundException fe) {
                done = false;
            } catch (java.io.IOException io) {
                done = false;
            } catch (Exception e) {
                done = false;
            } finally {
                try {
                    if (oo != null) {
                        oo.close();
                    }
                } catch (java.io.IOException io) {
                    done = false;
                }
            }
            if (!done) {
                javax.swing.JOptionPane.showMessageDialog(monitoringShowDialog.isVisible() ? monitoringShowDialog : this, "I/O Error!", "Error", javax.swing.JOptionPane.ERROR_MESSAGE);
            } else {
                monitTitle = file.getPath();
            }
        } else {
            done = false;
        }
        return done;
    }

    // Sends the frequency code, then the scaled amplitude as four bytes, low byte first.
    public void setSig(int f, double amp) {
        // The value is rounded half up for non-negative amplitudes. For amp = 2.5, da = 335.54432
        // and ia = 336 (0x150), which is sent as bytes 0x50, 0x01, 0x00, 0x00.
        double da = amp * 134.217728;
        int ia = (int) (da + 0.5);

        // The || chain stops at the first write that fails, so the remaining bytes are not sent
        // and chkCommSet runs once.
        if (!Comm.sercom(true, 8, f) ||
                !Comm.sercom(true, 9, ia & 0xff) ||
                !Comm.sercom(true, 10, (ia >> 8) & 0xff) ||
                !Comm.sercom(true, 11, (ia >> 16) & 0xff) ||
                !Comm.sercom(true, 12, ia >>> 24)) {
            chkCommSet();
        }
    }

    /**
     * running stays false while initval resets state and testsel changes. It becomes true only
     * after the 200 ms pause, and then the one-shot values are initialised. wJF must already be
     * set.
     */
    static void startTest(int sel) {
        running = false;
        wJF.initval();
        testsel = sel;
        Const.pause(200L);
        running = true;
        Const.initOneShotVal();
    }

    /**
     * Returns a gain for curve i (0 to 3) at frequency f, and 0 for any other i. Low frequencies
     * take the first branch, so f is never 0 when it is divided by.
     */
    private static double lookupGain(int i, double f) {
        if (i == 0) {
            if (f < 25) {
                return 20000;
            } else if (f < 2941) {
                return 500000 / f;
            } else {
                return 170;
            }
        } else if (i == 1) {
            if (f < 25) {
                return 10000;
            } else if (f < 2873) {
                return 250000 / f;
            } else {
                return 87;
            }
        } else if (i == 2) {
            if (f < 1) {
                return 200000;
            } else if (f < 8) {
                return 200000 / (f * f);
            } else if (f < 25) {
                return 25000 / f;
            } else if (f < 300) {
                return 1000;
            } else if (f < 3000) {
                return 300000 / f;
            } else {
                return 100;
            }
        } else if (i == 3) {
            if (f < 1) {
                return 40000;
            } else if (f < 8) {
                return 40000 / (f * f);
            } else if (f < 800) {
                return 5000 / f;
            } else if (f < 150000) {
                return 6.25;
            } else {
                return 920000 / f;
            }
        } else {
            return 0;
        }
    }

    /**
     * If a value is negative, the ≤ 0 test raises it by one on each call until it reaches 1, and
     * it then toggles between 0 and 1. unit4RF steps 0→1→2→3→0.
     */
    public void changeUnit() {
        if (unit4H <= 0) {
            unit4H++;
        } else {
            unit4H = 0;
        }
        if (unit4E <= 0) {
            unit4E++;
        } else {
            unit4E = 0;
        }
        if (unit4RF < 3) {
            unit4RF++;
        } else {
            unit4RF = 0;
        }
        applyUnit();
    }

    /**
     * Cycles the monitoring copies the same way and refreshes only the monitoring view, leaving
     * the live plots alone.
     */
    public void changeUnitMon() {
        if (unit4HMon <= 0) {
            unit4HMon++;
        } else {
            unit4HMon = 0;
        }
        if (unit4EMon <= 0) {
            unit4EMon++;
        } else {
            unit4EMon = 0;
        }
        if (unit4RFMon < 3) {
            unit4RFMon++;
        } else {
            unit4RFMon = 0;
        }
        Const.refreshMonitoring(false);
    }

    public void applyUnit() {
        unit = Const.unitLabel(oneShot.ProbePN);

        // The three-space "no unit" label becomes an empty string on the plots, so no padding
        // shows next to their values.
        if (!unit.equals("   ")) {
            timePlotPanel.unit = freqPlotPanel.unit = unit;
        } else {
            timePlotPanel.unit = freqPlotPanel.unit = "";
        }

        if (rfview) {
            measurePanel.setBorder(javax.swing.BorderFactory.createTitledBorder(
                    new javax.swing.border.LineBorder(new java.awt.Color(102, 102, 102), 1, true),
                    "Measure (ISO " + unit + ")", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Arial", 0, 12)));
        } else {
            measurePanel.setBorder(javax.swing.BorderFactory.createTitledBorder(
                    new javax.swing.border.LineBorder(new java.awt.Color(102, 102, 102), 1, true),
                    "Measure (ISO)", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Arial", 0, 12)));
        }
        // The data is processed again before repainting so the plots show values in the new unit.
        elabData(false);
        timePlotPanel.repaint();
        freqPlotPanel.repaint();
    }

    /**
     * A visible snapshot dialog is closed before reading, and Const.setupSnapshotTable rebuilds
     * the table from the new array only on success.
     */
    public void loadSnapShot() {
        boolean done;
        int returnVal = snapFileChooser.showOpenDialog(snapshotShowDialog.isVisible() ? snapshotShowDialog : this);
        if (returnVal == javax.swing.JFileChooser.APPROVE_OPTION) {
            if (snapshotShowDialog.isVisible()) {
                snapshotShowDialog.dispose();
            }
            done = true;
            java.io.File file = snapFileChooser.getSelectedFile();
            try {
                oi = null; // a stream that fails its header leaves only fi to close
                fi = new FileInputStream(file);
                oi = new ObjectInputStream(fi);
                // The filter is set before readObject, so any class outside the allowed packages
                // stops the read and ends in the error message.
                oi.setObjectInputFilter(DATA_FILE_FILTER);
                snapShot = (OneShot[]) oi.readObject();
            } catch (java.io.FileNotFoundException fe) {
                done = false;
            } catch (java.io.IOException io) {
                done = false;
            } catch (ClassNotFoundException | ClassCastException ne) {
                done = false;
            } finally {
                try {
                    if (oi != null) {
                        oi.close();
                    } else if (fi != null) {
                        fi.close();
                    }
                } catch (java.io.IOException io) {
                    done = false;
                }
            }
            // A null array is treated like a read failure, so a file that holds null is reported
            // as an error.
            if (snapShot == null) {
                done = false;
            }
            if (done) {
                snapTitle = file.getPath();
                Const.setupSnapshotTable();
            } else {
                // The snapshot dialog was closed above, so this message is normally parented to
                // the main frame.
                javax.swing.JOptionPane.showMessageDialog(snapshotShowDialog.isVisible() ? snapshotShowDialog : this, "I/O Error!", "Error", javax.swing.JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    /**
     * Works like loadSnapShot for AcquDat[], and on success Const.refreshMonitoring(true) rebuilds
     * the monitoring view.
     */
    public void loadMonitoring() {
        boolean done;
        int returnVal = monitFileChooser.showOpenDialog(monitoringShowDialog.isVisible() ? monitoringShowDialog : this);
        if (returnVal == javax.swing.JFileChooser.APPROVE_OPTION) {
            if (monitoringShowDialog.isVisible()) {
                monitoringShowDialog.dispose();
            }
            done = true;
            java.io.File file = monitFileChooser.getSelectedFile();
            try {
                oi = null; // a stream that fails its header leaves only fi to close
                fi = new FileInputStream(file);
                oi = new ObjectInputStream(fi);
                oi.setObjectInputFilter(DATA_FILE_FILTER);
                monitDat = (AcquDat[]) oi.readObject();
            } catch (java.io.FileNotFoundException fe) {
                done = false;
            } catch (java.io.IOException io) {
                done = false;
            } catch (ClassNotFoundException | ClassCastException ne) {
                done = false;
            } finally {
                try {
                    if (oi != null) {
                        oi.close();
                    } else if (fi != null) {
                        fi.close();
                    }
                } catch (java.io.IOException io) {
                    done = false;
                }
            }
            if (monitDat == null) {
                done = false;
            }
            if (done) {
                monitTitle = file.getPath();
                Const.refreshMonitoring(true);
            } else {
                javax.swing.JOptionPane.showMessageDialog(monitoringShowDialog.isVisible() ? monitoringShowDialog : this, "I/O Error!", "Error", javax.swing.JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    /*
     * Defines the application's main window, whose static helpers back its menus, buttons and dialogs.
     * enableAll switches the whole control set on or off according to connection state and the probe
     * flags. The other helpers read widget values and either export plots or snapshot tables to files,
     * print the snapshot table, fill and show the probe information dialog, or send averaging and
     * monitoring settings to the device through Comm. Much of the state lives in static fields
     * (panels, dialogs, the current OneShot, the snapshot array and the probe flags), so the helpers
     * can reach it without an instance. The settings helpers call acqClear and chkCommClear before
     * using Comm, then call acqSet on success or chkCommSet on failure.
     */
    
    /**
     * Selects the export path in exportImages: when true only the monitoring plot is written,
     * otherwise the time, frequency and screen images are written.
     */
    /**
     * Cleared by `showExportDialog` each time before the export dialog is shown.
     */
    boolean monitImageExport = false;
    javax.swing.JRadioButton bmpRadioButton;
    public static javax.swing.JLabel calDateProbeLabel;
    javax.swing.JComboBox dayCombo;
    javax.swing.JCheckBox acqProgramCheck;
    public static javax.swing.JDialog exportImageDialog;
    public static javax.swing.JLabel frqProbeLabel;
    public javax.swing.JMenu gpsMenu;
    public static javax.swing.JDialog gpsShowDialog;
    javax.swing.JSpinner startHourSpinner;
    public javax.swing.JToggleButton isoToggleButton;
    javax.swing.JSpinner startMinSpinner;
    javax.swing.JSpinner stopMinSpinner;
    public javax.swing.JToggleButton manToggleButton;
    public static javax.swing.JDialog meterShowDialog;
    javax.swing.JDialog monitSettingsDialog;
    javax.swing.JMenuItem monitSettingsMenuItem;
    javax.swing.JComboBox monthCombo;
    public javax.swing.JToggleButton occToggleButton;
    public javax.swing.JToggleButton offToggleButton;
    public javax.swing.JToggleButton pc10ToggleButton;
    public static javax.swing.JLabel pnProbeLabel;
    public javax.swing.JToggleButton popToggleButton;
    public static javax.swing.JLabel prdDateProbeLabel;
    private javax.swing.JButton unitsButton;
    private javax.swing.JMenuItem printMenuItem;
    public static javax.swing.JDialog probeShowDialog;
    javax.swing.JMenuItem avgMenuItem;
    javax.swing.JDialog avgDialog;
    public javax.swing.JToggleButton runToggleButton;
    public javax.swing.JToggleButton s1ToggleButton;
    public javax.swing.JToggleButton s2ToggleButton;
    public javax.swing.JToggleButton s3ToggleButton;
    public static javax.swing.JLabel snProbeLabel;
    public static javax.swing.JTable snapshotDataTable;
    javax.swing.JPanel startTimePanel;
    javax.swing.JPanel stopTimePanel;
    public javax.swing.JToggleButton stopToggleButton;
    javax.swing.JSpinner avgMinSpinner;
    javax.swing.JSpinner avgSecSpinner;
    javax.swing.JSpinner samplingSpinner;
    public javax.swing.JMenu tempMenu;
    public static javax.swing.JLabel typProbeLabel;
    private javax.swing.JButton printButton;
    public javax.swing.JToggleButton xToggleButton;
    public javax.swing.JToggleButton yToggleButton;
    javax.swing.JComboBox yearCombo;
    public javax.swing.JToggleButton zToggleButton;

    /**
     * state enables or disables the acquisition controls. Menu items that OR in menuState stay
     * usable while disconnected if menuState is true, so enableAll(false, true) greys the buttons
     * but keeps file, connect, meter and similar menu items active.
     */
    public void enableAll(boolean state, boolean menuState) {
        runToggleButton.setEnabled(state);
        stopToggleButton.setEnabled(state);
        // S1 needs a probe that is neither static nor RF, S2 only needs a non-static probe, and S3
        // has no such rule.
        if (!staticprobe && !rfprobe) {
            s1ToggleButton.setEnabled(state);
        } else {
            s1ToggleButton.setEnabled(false);
        }
        if (!staticprobe) {
            s2ToggleButton.setEnabled(state);
        } else {
            s2ToggleButton.setEnabled(false);
        }
        s3ToggleButton.setEnabled(state);
        if (!rfprobe) {
            occToggleButton.setEnabled(state);
            // POP is further limited to non-static probes, so a static probe gets OCC but never
            // POP.
            popToggleButton.setEnabled(state && !staticprobe);
        } else {
            occToggleButton.setEnabled(false);
            popToggleButton.setEnabled(false);
        }
        // In test mode the MAN button stays disabled even when everything else is enabled.
        if (!test) {
            manToggleButton.setEnabled(state);
        } else {
            manToggleButton.setEnabled(false);
        }
        offToggleButton.setEnabled(state);
        triggermode = 0;
        isoToggleButton.setEnabled(state);
        xToggleButton.setEnabled(state);
        yToggleButton.setEnabled(state);
        zToggleButton.setEnabled(state);
        logfToggleButton.setEnabled(state);
        autoScaleToggleButton.setEnabled(state);
        pc10ToggleButton.setEnabled(state);
        dcToggleButton.setEnabled(state);
        // The same button is a DC filter for static probes and a 50 Hz notch filter for all
        // others, so its text, icon and tooltip are swapped here each call.
        if (staticprobe) {
            dcToggleButton.setText(" DC   ");
            dcToggleButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/waves/img/dcb.png")));
            dcToggleButton.setToolTipText("DC Filter");
        } else {
            dcToggleButton.setText("50Hz");
            dcToggleButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/waves/img/f50b.png")));
            dcToggleButton.setToolTipText("50Hz Notch Filter");
        }
        saveMenuItem.setEnabled(state);
        exportTabularMenuItem.setEnabled(state);
        exportImageMenuItem.setEnabled(state);
        printMenuItem.setEnabled(state);
        unitsMenuItem.setEnabled(state);
        exportTabularButton.setEnabled(state);
        exportImagesButton.setEnabled(state);
        unitsButton.setEnabled(state);
        printButton.setEnabled(state);
        holdToggleButton.setEnabled(state);
        wpNextButton.setEnabled(state);
        wpPrevButton.setEnabled(state);
        downloadSnapMenuItem.setEnabled(menuState || state);
        takeSnapMenuItem.setEnabled(state);
        clearSnapMenuItem.setEnabled(menuState || state);
        downloadMonitMenuItem.setEnabled(menuState || state);
        startStopMonitMenuItem.setEnabled(state);
        clearMonitMenuItem.setEnabled(menuState || state);
        alarmMenuItem.setEnabled(menuState || state);
        avgMenuItem.setEnabled(menuState || state);
        monitSettingsMenuItem.setEnabled(menuState || state);
        syncClockMenuItem.setEnabled(menuState || state);
        meterInfoMenuItem.setEnabled(menuState || state);
        // Disabling greys every toggle, clears the accumulators and resets the battery,
        // temperature and GPS readouts, so no stale values stay on screen after a disconnect.
        if (!state) {
            runToggleButton.setForeground(Color.GRAY);
            stopToggleButton.setForeground(Color.GRAY);
            s1ToggleButton.setForeground(Color.GRAY);
            s2ToggleButton.setForeground(Color.GRAY);
            s3ToggleButton.setForeground(Color.GRAY);
            occToggleButton.setForeground(Color.GRAY);
            popToggleButton.setForeground(Color.GRAY);
            manToggleButton.setForeground(Color.GRAY);
            offToggleButton.setForeground(Color.GRAY);
            isoToggleButton.setForeground(Color.GRAY);
            xToggleButton.setForeground(Color.GRAY);
            yToggleButton.setForeground(Color.GRAY);
            zToggleButton.setForeground(Color.GRAY);
            logfToggleButton.setForeground(Color.GRAY);
            autoScaleToggleButton.setForeground(Color.GRAY);
            pc10ToggleButton.setForeground(Color.GRAY);
            dcToggleButton.setForeground(Color.GRAY);
            holdToggleButton.setForeground(Color.GRAY);
            resetAccumulators();
            battProgressBar.setValue(0);
            tempMenu.setText("T: N/A");
            gpsMenu.setText("GPS: N/A");
            tempMenu.setForeground(Color.DARK_GRAY.brighter());
            gpsMenu.setForeground(Color.DARK_GRAY.brighter());
        } else {
            // Run and Stop are set as a pair from the running flag, and whichever is selected is
            // drawn in dark red.
            stopToggleButton.setSelected(!running);
            stopToggleButton.setForeground(running ? Color.BLACK : Color.RED.darker());
            runToggleButton.setSelected(running);
            runToggleButton.setForeground(!running ? Color.BLACK : Color.RED.darker());
            syncScaleSelection();
            updateRefLevelButtons();
            // Enabling always forces the trigger back to OFF with MAN cleared, matching the
            // triggermode reset above.
            manToggleButton.setSelected(false);
            manToggleButton.setForeground(Color.BLACK);
            offToggleButton.setSelected(true);
            offToggleButton.setForeground(Color.RED.darker());
            // Each channel and limit toggle keeps its selection but has its colour recomputed, so
            // the colour always matches the current selection.
            isoToggleButton.setForeground(isoToggleButton.isSelected() ? Color.GREEN.darker() : Color.BLACK);
            xToggleButton.setForeground(xToggleButton.isSelected() ? Color.YELLOW.darker() : Color.BLACK);
            yToggleButton.setForeground(yToggleButton.isSelected() ? Color.CYAN.darker() : Color.BLACK);
            zToggleButton.setForeground(zToggleButton.isSelected() ? Color.MAGENTA.darker() : Color.BLACK);
            logfToggleButton.setForeground(logfToggleButton.isSelected() ? Color.RED.darker() : Color.BLACK);
            autoScaleToggleButton.setForeground(autoScaleToggleButton.isSelected() ? Color.RED.darker() : Color.BLACK);
            pc10ToggleButton.setForeground(pc10ToggleButton.isSelected() ? Color.RED.darker() : Color.BLACK);
            holdToggleButton.setSelected(false);
            holdToggleButton.setForeground(Color.BLACK);
            // Written again after the general enable above; inside this branch state is already
            // true, so the value set here is the same.
            wpPrevButton.setEnabled(true);
            wpNextButton.setEnabled(true);
        }
    }

    
    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // Any command-line argument switches to test mode
        if (args.length != 0) {
            test = true;
            // Test selection starts at 1 whenever test mode is entered.
            testsel = 1;
        }
        try {
            javax.swing.UIManager.setLookAndFeel(javax.swing.UIManager.getSystemLookAndFeelClassName());
        } catch (Exception ex) {
            // If the system look and feel cannot be installed, the program exits with status 0
            // without opening a window.
            System.exit(0);
        }
        // Building the frame is handed to the event dispatch thread so that all Swing work starts
        // there.
        java.awt.EventQueue.invokeLater(new MainFrameStarter());
    }

    static void closeAboutDialog(WavesJFrame frame) {
        frame.aboutDialog.dispose();
    }

    static void closeExportImageDialog() {
        exportImageDialog.dispose();
    }

    /**
     * Images are rendered before the file chooser opens, so what gets written is the plot as it
     * stood when export was requested. The exportImageRadio selection is passed to every toImage
     * call.
     */
    static void exportImages(WavesJFrame frame) {
        BufferedImage freqImage = null;
        BufferedImage screenImage = null;
        BufferedImage mainImage;
        if (frame.monitImageExport) {
            // With no monitoring panel there is nothing to export and no chooser is shown.
            if (plotPanel == null) {
                return;
            }
            mainImage = plotPanel.toImage(frame.invertedRadioButton.isSelected());
        } else {
            mainImage = timePlotPanel.captureImage(frame.invertedRadioButton.isSelected());
            // In RF view no frequency image is made, and later no _freq file is written.
            if (!rfview) {
                freqImage = freqPlotPanel.captureImage(frame.invertedRadioButton.isSelected());
            }
            screenImage = PlotPanel.captureWindow();
        }
        String extension;
        // The chooser's filter and the written format follow the BMP/JPG radio choice; the format
        // name passed to ImageIO is the upper-cased extension.
        if (frame.bmpRadioButton.isSelected()) {
            frame.imageChooser.setFileFilter(frame.bmpFilter);
            extension = "bmp";
        } else {
            frame.imageChooser.setFileFilter(frame.jpgFilter);
            extension = "jpg";
        }
        if (frame.imageChooser.showSaveDialog(exportImageDialog) == JFileChooser.APPROVE_OPTION) {
            File selectedFile = frame.imageChooser.getSelectedFile();
            // Strip the extension; suffixes are appended per image below
            if (frame.imageChooser.getFileFilter().accept(selectedFile)) {
                selectedFile = new File(selectedFile.getAbsolutePath()
                        .substring(0, selectedFile.getAbsolutePath().length() - 4));
            }
            try {
                if (frame.monitImageExport) {
                    File file = new File(selectedFile.getAbsolutePath() + "_monit." + extension);
                    ImageIO.write(mainImage, extension.toUpperCase(), file);
                } else {
                    File file = new File(selectedFile.getAbsolutePath() + "_time." + extension);
                    ImageIO.write(mainImage, extension.toUpperCase(), file);
                    if (!rfview) {
                        File freqFile = new File(selectedFile.getAbsolutePath() + "_freq." + extension);
                        ImageIO.write(freqImage, extension.toUpperCase(), freqFile);
                    }
                    File screenFile = new File(selectedFile.getAbsolutePath() + "." + extension);
                    ImageIO.write(screenImage, extension.toUpperCase(), screenFile);
                }
            } catch (IOException ex) {
                JOptionPane.showMessageDialog(exportImageDialog, "I/O Error!", "Error", JOptionPane.ERROR_MESSAGE);
            }
            // The dialog is closed only after an approved save, so cancelling the chooser leaves
            // the export dialog open.
            exportImageDialog.dispose();
        }
    }

    /**
     * Nothing happens when ProbePN is 0, so the probe dialog never opens without a probe record
     * and the meter dialog stays open.
     */
    static void showProbeInfo(WavesJFrame frame) {
        if (oneShot.ProbePN != 0) {
            Date prodDate = new Date();
            Date testDate = new Date();
            // Convert the stored dates by the local time zone offset
            prodDate.setTime(oneShot.ProbeProdDate.getTime()
                    - TimeZone.getDefault().getOffset(oneShot.ProbeProdDate.getTime()));
            testDate.setTime(oneShot.ProbeTestDate.getTime()
                    - TimeZone.getDefault().getOffset(oneShot.ProbeTestDate.getTime()));
            // The lookup key is the hex of bits 4 to 11 of ProbePN followed by a letter from the
            // low four bits, counted from 'A'. For example ProbePN 0x123 gives "12" plus 'D', so
            // the key is "12D". The same key feeds the part-number, type and frequency lookups.
            pnProbeLabel.setText(Const.probeModelName(Const.padToThree(Integer.toHexString(oneShot.ProbePN >> 4 & 0xff)
                    + (char) (65 + (oneShot.ProbePN & 0xf)))));
            // The prefix is chosen by the top two bits of MeterSN, while the digits come from the
            // low 16 bits of ProbeSN plus one. A raw value of 41 is shown as serial 42 after
            // padding.
            if ((oneShot.MeterSN & 0xc000) == 0) {
                snProbeLabel.setText("058" + Const.padToFour(Integer.toString(1 + (oneShot.ProbeSN & 0xffff))));
            } else {
                snProbeLabel.setText("059" + Const.padToFour(Integer.toString(1 + (oneShot.ProbeSN & 0xffff))));
            }
            // Dashes in the formatted dates are replaced with slashes.
            prdDateProbeLabel.setText(df.format(prodDate).replace('-', '/'));
            calDateProbeLabel.setText(df.format(testDate).replace('-', '/'));
            typProbeLabel.setText(Const.probeType(Const.padToThree(Integer.toHexString(oneShot.ProbePN >> 4 & 0xff)
                    + (char) (65 + (oneShot.ProbePN & 0xf)))));
            frqProbeLabel.setText(Const.probeFrequencyRange(Const.padToThree(Integer.toHexString(oneShot.ProbePN >> 4 & 0xff)
                    + (char) (65 + (oneShot.ProbePN & 0xf)))));
            // The meter dialog is closed before the probe dialog is sized and centred on the
            // frame, so only one of the two is visible at a time.
            meterShowDialog.dispose();
            probeShowDialog.pack();
            probeShowDialog.setLocationRelativeTo(frame);
            probeShowDialog.setVisible(true);
        }
    }

    static void closeMeterDialog() {
        meterShowDialog.dispose();
    }

    static void closeProbeDialog() {
        probeShowDialog.dispose();
    }

    static void saveSnapshots(WavesJFrame frame) {
        // The snapshot dialog's Save button: the frame saves first, and the table is shown again after that.
        frame.saveSnapShot();
        Const.setupSnapshotTable();
    }

    static void exportSnapshots(WavesJFrame frame) {
        if (snapShot == null || snapShot.length == 0) {
            // Error messages and the chooser are parented to the snapshot dialog when it is
            // showing, otherwise to the main frame.
            JOptionPane.showMessageDialog(snapshotShowDialog.isVisible() ? snapshotShowDialog : frame,
                    "No data to Export!", "Error", JOptionPane.ERROR_MESSAGE);
            return;
        }
        if (frame.fileChooser.showSaveDialog(snapshotShowDialog.isVisible() ? snapshotShowDialog : frame)
                == JFileChooser.APPROVE_OPTION) {
            File selectedFile = frame.fileChooser.getSelectedFile();
            // A name the .xls filter does not accept gets .xls appended, so "run1" is saved as
            // "run1.xls".
            if (!frame.xlsFilter.accept(selectedFile)) {
                selectedFile = new File(selectedFile.getAbsolutePath() + ".xls");
            }
            Const.writeSnapshotsXls(selectedFile);
        }
    }

    static void printSnapshots(WavesJFrame frame) {
        // The JTable printable puts the page number in place of {0} in the footer.
        MessageFormat footer = new MessageFormat("Page - {0}");
        PageFormat pageFormat = new PageFormat();
        pageFormat.setPaper(new Paper());
        PrinterJob printerJob = PrinterJob.getPrinterJob();
        try {
            printerJob.setJobName("snapshot");
            // The grid is hidden only for the printout and turned back on after the print dialog,
            // whether the user prints, cancels or the print fails.
            snapshotDataTable.setShowGrid(false);
            snapshotDataTable.validate();
            // Landscape with FIT_WIDTH scales all columns to the page width, and there is no
            // header.
            pageFormat.setOrientation(PageFormat.LANDSCAPE);
            printerJob.setPrintable(snapshotDataTable.getPrintable(JTable.PrintMode.FIT_WIDTH, null, footer), pageFormat);
            if (printerJob.printDialog()) {
                printerJob.print();
            }
            snapshotDataTable.setShowGrid(true);
        } catch (PrinterException ex) {
            snapshotDataTable.setShowGrid(true);
            JOptionPane.showMessageDialog(frame, "Print Error!", "Error", JOptionPane.ERROR_MESSAGE);
        }
    }

    static void closeSnapshotDialog() {
        snapshotShowDialog.dispose();
    }

    static void showGpsLocation() {
        gpsShowDialog.dispose();
        // The dialog titled "Monitoring" (showGpsDialog) shows the record under monitSpinner.
        if (gpsShowDialog.getTitle().equals("Monitoring")) {
            int record = ((Integer) monitSpinner.getValue()).intValue();
            Const.showOnMap(Const.toDegrees(monitDat[record - 1].gpsLAT),
                    Const.toDegrees(monitDat[record - 1].gpsLONG), "Monitoring+" + record);
            return;
        }
        // Otherwise ButtonEditor.row picks the snapshot, and the map label numbers it from 1, so
        // row 0 is shown as "Snapshot+1".
        Const.showOnMap(Const.toDegrees(snapShot[ButtonEditor.row].GpsLAT),
                Const.toDegrees(snapShot[ButtonEditor.row].GpsLONG),
                "Snapshot+" + (ButtonEditor.row + 1));
    }

    static void closeGpsDialog() {
        gpsShowDialog.dispose();
    }

    static void applyRmsSettings(WavesJFrame frame) {
        // Both clear calls run before the device is contacted. Afterwards only one of acqSet or
        // chkCommSet is called, depending on the result.
        frame.acqClear();
        frame.chkCommClear();
        // For example, 3 minutes 30 seconds gives 210 seconds; any total above 11520 seconds (192
        // minutes) is capped before sending.
        int seconds = ((Integer) frame.avgMinSpinner.getValue()).intValue() * 60
                + ((Integer) frame.avgSecSpinner.getValue()).intValue();
        if (seconds > 11520) {
            seconds = 11520;
        }
        if (Comm.setRMS(seconds)) {
            frame.acqSet();
            JOptionPane.showMessageDialog(frame.avgDialog, "Operation Done.", "Info", JOptionPane.INFORMATION_MESSAGE);
        } else {
            JOptionPane.showMessageDialog(frame.avgDialog, "Operation Failed!", "Error", JOptionPane.ERROR_MESSAGE);
            frame.chkCommSet();
        }
        // The averaging dialog is closed whether the device accepted the setting or not.
        frame.avgDialog.dispose();
    }

    static void closeAvgDialog(WavesJFrame frame) {
        frame.avgDialog.dispose();
    }

    static void closeMonitSettingsDialog(WavesJFrame frame) {
        frame.monitSettingsDialog.dispose();
    }

    static void applyMonitoringSettings(WavesJFrame frame) {
        if (test) {
            JOptionPane.showMessageDialog(null, "Not available in test mode.");
            return;
        }
        // A zero duration is rejected before the clear calls, so on this early return nothing else
        // changes and the dialog stays open.
        if (((Integer) frame.stopHourSpinner.getValue()).intValue() == 0
                && ((Integer) frame.stopMinSpinner.getValue()).intValue() == 0) {
            JOptionPane.showMessageDialog(frame.monitSettingsDialog, "Stop after 0s not alloewd!", "Error",
                    JOptionPane.ERROR_MESSAGE);
            return;
        }
        frame.acqClear();
        frame.chkCommClear();
        int sample = (Integer) frame.samplingSpinner.getValue();
        int startDelay = (Integer) frame.startDelaySpinner.getValue();
        boolean programmed = frame.acqProgramCheck.isSelected();
        // The year list starts at 2010 (index 3 is 2013), the month index is already zero-based as
        // Calendar expects, and the day index is shifted by one. Seconds are set to 0; the
        // calendar's milliseconds are not reset, but the later division by 1000 drops them.
        frame.calendar.set(2010 + frame.yearCombo.getSelectedIndex(), frame.monthCombo.getSelectedIndex(),
                frame.dayCombo.getSelectedIndex() + 1, ((Integer) frame.startHourSpinner.getValue()).intValue(),
                ((Integer) frame.startMinSpinner.getValue()).intValue(), 0);
        Date start = new Date();
        // The added offset is taken at oneShot.StartDate rather than at the new start, so oneShot
        // must already hold a StartDate here.
        start.setTime(frame.calendar.getTime().getTime() + TimeZone.getDefault().getOffset(oneShot.StartDate.getTime()));
        Date stop = new Date();
        // For example 1 h 30 min adds 3600000 + 1800000 = 5400000 ms, so stop is 5400 seconds
        // after start once both are divided by 1000.
        stop.setTime(start.getTime() + 3600000 * ((Integer) frame.stopHourSpinner.getValue()).intValue()
                + 60000 * ((Integer) frame.stopMinSpinner.getValue()).intValue());
        // Times are sent in seconds
        if (Comm.setMonitoring(sample, startDelay, programmed, start.getTime() / 1000L, stop.getTime() / 1000L)) {
            frame.acqSet();
            JOptionPane.showMessageDialog(frame.monitSettingsDialog, "Operation Done.", "Info",
                    JOptionPane.INFORMATION_MESSAGE);
        } else {
            JOptionPane.showMessageDialog(frame.monitSettingsDialog, "Operation Failed!", "Error",
                    JOptionPane.ERROR_MESSAGE);
            frame.chkCommSet();
        }
        // The monitoring dialog is closed whether the device accepted the settings or not.
        frame.monitSettingsDialog.dispose();
    }

    /**
     * Only the direct children of the two panels are enabled or disabled to match the program
     * checkbox; components nested deeper are left as they are.
     */
    static void updateProgramPanels(WavesJFrame frame) {
        for (int i = 0; i < frame.startTimePanel.getComponentCount(); i++) {
            frame.startTimePanel.getComponent(i).setEnabled(frame.acqProgramCheck.isSelected());
        }
        for (int i = 0; i < frame.stopTimePanel.getComponentCount(); i++) {
            frame.stopTimePanel.getComponent(i).setEnabled(frame.acqProgramCheck.isSelected());
        }
    }

    /*
     * Swing handlers for an acquisition front end. They cover threshold entry with unit conversion
     * before the thresholds are sent to the device, export, printing and detail dialogs for stored
     * monitoring records, and plot view toggles. Most handlers are static and take the frame, whose
     * fields and radio buttons they read; the widgets and the record array are mostly static, so every
     * handler shares one set. The record on show is always monitDat at the spinner value minus one.
     * Each threshold field keeps a byte code for the unit it currently shows, and changing the unit
     * rescales the field from that code to the new one.
     */


	private double accM;

	/**
	 * Last values parsed from the threshold fields, expressed in whatever unit the matching unit
	 * code says the field is showing.
	 */
	float thresholdRF;
	/**
	 * Unit codes 0 to 3 for RF, 0 to 2 for H and 0 to 1 for E; code 0 is
	 * the base unit that applyThreshold sends, and each unit handler needs the old code to know
	 * which conversion to apply.
	 * Per-frame copies of unit4RF, unit4H and unit4E, taken each time the alarm dialog opens.
	 */
	byte rfUnitCode;
	JFormattedTextField eThresholdField;
	JFormattedTextField hThresholdField;
	JFormattedTextField rfThresholdField;
	JRadioButton utRadioButton;
	private JLabel infoLabel;
	JRadioButton hfVmRadioButton;
	JRadioButton lfWm2RadioButton;
	JRadioButton hfWm2RadioButton;

	/* Reads the threshold fields, converts them to the base units and sends them to the device. */
	static void applyThreshold( WavesJFrame frame ) {
		// The values are read as shown, so the conversions below use the radio buttons, not the
		// stored unit codes, to bring them back to unit 0.
		frame.thresholdRF = Float.parseFloat( frame.rfThresholdField.getValue().toString() );
		frame.thresholdH = Float.parseFloat( frame.hThresholdField.getValue().toString() );
		frame.thresholdE = Float.parseFloat( frame.eThresholdField.getValue().toString() );
		// Only when all three are non-negative does anything get sent; otherwise the error message
		// is shown and the dialog stays open for correction.
		if ( !( frame.thresholdRF < 0.0F ) && !( frame.thresholdE < 0.0F ) && !( frame.thresholdH < 0.0F ) ) {
			// Both states are cleared before the device call; success sets the acquisition state
			// again, and failure sets the comm-check state instead.
			frame.acqClear();
			frame.chkCommClear();
			float rfThreshold;
			if ( frame.hfVmRadioButton.isSelected() ) {
				rfThreshold = frame.thresholdRF;
			} else if ( frame.hfAmRadioButton.isSelected() ) {
				// These inverse the RF conversions: a shown 0.1 in the scaled unit is sent
				// as 37.7, and a shown 3.77 in the square-root unit is sent as sqrt(3.77 * 377) =
				// 37.7.
				rfThreshold = frame.thresholdRF * 377.0F;
			} else if ( frame.hfWm2RadioButton.isSelected() ) {
				rfThreshold = (float) Math.sqrt( frame.thresholdRF * 377.0F );
			} else {
				rfThreshold = (float) Math.sqrt( frame.thresholdRF * 3770.0F );
			}
			float hThreshold;
			if ( frame.utRadioButton.isSelected() ) {
				hThreshold = frame.thresholdH;
			} else if ( frame.lfAmRadioButton.isSelected() ) {
				hThreshold = frame.thresholdH * 1.256637F;
			} else {
				hThreshold = 1000.0F * frame.thresholdH;
			}
			float eThreshold;
			if ( frame.lfWm2RadioButton.isSelected() ) {
				eThreshold = (float) Math.sqrt( frame.thresholdE * 377.0F );
			} else {
				eThreshold = frame.thresholdE;
			}
			// Arguments go as eThreshold, hThreshold, rfThreshold, in that order; the boolean result picks
			// the info or error path, and the dialog is disposed in both cases.
			if ( Comm.setThreshold( eThreshold, hThreshold, rfThreshold ) ) {
				frame.acqSet();
				JOptionPane.showMessageDialog( frame.alarmDialog, "Operation Done.", "Info", JOptionPane.INFORMATION_MESSAGE );
			} else {
				JOptionPane.showMessageDialog( frame.alarmDialog, "Operation Failed!", "Error", JOptionPane.ERROR_MESSAGE );
				frame.chkCommSet();
			}
			frame.alarmDialog.dispose();
			return;
		}
		JOptionPane.showMessageDialog( frame.alarmDialog, "Threshold must be positive", "Error", JOptionPane.ERROR_MESSAGE );
	}

	static void cancelThreshold( WavesJFrame frame ) {
		frame.alarmDialog.dispose();
	}

	/* Converts the RF threshold field to unit 0. */
	static void hfVmUnitSelected( WavesJFrame frame ) {
		frame.thresholdRF = Float.parseFloat( frame.rfThresholdField.getValue().toString() );
		// Brings any unit back to the base value, for example unit 2 showing 3.77 becomes
		// sqrt(3.77 * 377) = 37.7.
		if ( frame.rfUnitCode == 1 ) {
			frame.thresholdRF *= 377.0F;
		} else if ( frame.rfUnitCode == 2 ) {
			frame.thresholdRF = (float) Math.sqrt( frame.thresholdRF * 377.0F );
		} else if ( frame.rfUnitCode == 3 ) {
			frame.thresholdRF = (float) Math.sqrt( frame.thresholdRF * 3770.0F );
		}
		frame.rfUnitCode = 0;
		if ( frame.thresholdRF < 0.0F ) {
			frame.thresholdRF = 0.0F;
		}
		// Rounds a non-negative value to two decimals: 3.14159 gives 314.659, truncated to 314,
		// shown as 3.14.
		frame.rfThresholdField.setValue( (int) ( frame.thresholdRF * 100.0F + 0.5F ) / 100.0F );
	}

	/* Converts the RF threshold field to unit 2. */
	static void hfWm2UnitSelected( WavesJFrame frame ) {
		frame.thresholdRF = Float.parseFloat( frame.rfThresholdField.getValue().toString() );
		if ( frame.rfUnitCode == 0 ) {
			// From base 37.7 this gives 37.7 * 37.7 / 377 = 3.77; from unit 1 showing 0.1 it gives
			// 0.1 * 0.1 * 377 = 3.77; from unit 3 it multiplies by ten.
			frame.thresholdRF = frame.thresholdRF * frame.thresholdRF / 377.0F;
		} else if ( frame.rfUnitCode == 1 ) {
			frame.thresholdRF = frame.thresholdRF * frame.thresholdRF * 377.0F;
		} else if ( frame.rfUnitCode == 3 ) {
			frame.thresholdRF *= 10.0F;
		}
		frame.rfUnitCode = 2;
		if ( frame.thresholdRF < 0.0F ) {
			frame.thresholdRF = 0.0F;
		}
		// Unlike the base unit, this value is stored without two-decimal rounding, so small
		// results such as 0.0377 keep their digits.
		frame.rfThresholdField.setValue( frame.thresholdRF );
	}

	/* Converts the RF threshold field to unit 1. */
	static void hfAmUnitSelected( WavesJFrame frame ) {
		frame.thresholdRF = Float.parseFloat( frame.rfThresholdField.getValue().toString() );
		if ( frame.rfUnitCode == 0 ) {
			frame.thresholdRF /= 377.0F;
		} else if ( frame.rfUnitCode == 2 ) {
			// From unit 2 showing 3.77 this is sqrt(3.77 / 377) = 0.1, matching base 37.7 divided
			// by 377; the 37.7 divisor for unit 3 follows from the ratio of 3770 to 377 squared.
			frame.thresholdRF = (float) Math.sqrt( frame.thresholdRF / 377.0F );
		} else if ( frame.rfUnitCode == 3 ) {
			frame.thresholdRF = (float) Math.sqrt( frame.thresholdRF / 37.7F );
		}
		frame.rfUnitCode = 1;
		if ( frame.thresholdRF < 0.0F ) {
			frame.thresholdRF = 0.0F;
		}
		frame.rfThresholdField.setValue( frame.thresholdRF );
	}

	/* Converts the RF threshold field to unit 3. */
	static void hfMwcm2UnitSelected( WavesJFrame frame ) {
		frame.thresholdRF = Float.parseFloat( frame.rfThresholdField.getValue().toString() );
		if ( frame.rfUnitCode == 0 ) {
			// Unit 3 is one tenth of unit 2, so base 37.7 gives 37.7 * 37.7 / 3770 = 0.377.
			frame.thresholdRF = frame.thresholdRF * frame.thresholdRF / 3770.0F;
		} else if ( frame.rfUnitCode == 1 ) {
			frame.thresholdRF = frame.thresholdRF * frame.thresholdRF * 37.7F;
		} else if ( frame.rfUnitCode == 2 ) {
			frame.thresholdRF /= 10.0F;
		}
		frame.rfUnitCode = 3;
		if ( frame.thresholdRF < 0.0F ) {
			frame.thresholdRF = 0.0F;
		}
		frame.rfThresholdField.setValue( frame.thresholdRF );
	}

	/* Converts the H threshold field to unit 0. */
	static void lfUtUnitSelected( WavesJFrame frame ) {
		frame.thresholdH = Float.parseFloat( frame.hThresholdField.getValue().toString() );
		if ( frame.hUnitCode == 1 ) {
			// Base H threshold is unit 1 times 1.256637 or unit 2 times 1000, so a shown 2 in unit 2
			// becomes 2000.
			frame.thresholdH *= 1.256637F;
		} else if ( frame.hUnitCode == 2 ) {
			frame.thresholdH *= 1000.0F;
		}
		frame.hUnitCode = 0;
		if ( frame.thresholdH < 0.0F ) {
			frame.thresholdH = 0.0F;
		}
		frame.hThresholdField.setValue( (int) ( frame.thresholdH * 100.0F + 0.5F ) / 100.0F );
	}

	/* Converts the H threshold field to unit 1. */
	static void lfAmUnitSelected( WavesJFrame frame ) {
		frame.thresholdH = Float.parseFloat( frame.hThresholdField.getValue().toString() );
		if ( frame.hUnitCode == 0 ) {
			frame.thresholdH /= 1.256637F;
		} else if ( frame.hUnitCode == 2 ) {
			// Dividing by 0.001256637 is the same as multiplying by 1000 and dividing by 1.256637:
			// a shown 1 in unit 2 becomes about 795.77.
			frame.thresholdH /= 0.001256637F;
		}
		frame.hUnitCode = 1;
		if ( frame.thresholdH < 0.0F ) {
			frame.thresholdH = 0.0F;
		}
		frame.hThresholdField.setValue( (int) ( frame.thresholdH * 100.0F + 0.5F ) / 100.0F );
	}

	/* Converts the H threshold field to unit 2. */
	static void lfMtUnitSelected( WavesJFrame frame ) {
		frame.thresholdH = Float.parseFloat( frame.hThresholdField.getValue().toString() );
		if ( frame.hUnitCode == 0 ) {
			frame.thresholdH /= 1000.0F;
		} else if ( frame.hUnitCode == 1 ) {
			// The exact inverse of the step above, so a shown 795.77 in unit 1 returns to about
			// 1.0; the result is not rounded to two decimals, which keeps sub-unit values intact.
			frame.thresholdH *= 0.001256637F;
		}
		frame.hUnitCode = 2;
		if ( frame.thresholdH < 0.0F ) {
			frame.thresholdH = 0.0F;
		}
		frame.hThresholdField.setValue( frame.thresholdH );
	}

	/* Converts the E threshold field to unit 0. */
	static void lfVmUnitSelected( WavesJFrame frame ) {
		frame.thresholdE = Float.parseFloat( frame.eThresholdField.getValue().toString() );
		if ( frame.eUnitCode == 1 ) {
			// E unit 1 maps to base as sqrt(v * 377), the same rule as RF unit 2, so a
			// shown 3.77 becomes 37.7.
			frame.thresholdE = (float) Math.sqrt( frame.thresholdE * 377.0F );
		}
		frame.eUnitCode = 0;
		if ( frame.thresholdE < 0.0F ) {
			frame.thresholdE = 0.0F;
		}
		frame.eThresholdField.setValue( (int) ( frame.thresholdE * 100.0F + 0.5F ) / 100.0F );
	}

	/* Converts the E threshold field to unit 1. */
	static void lfWm2UnitSelected( WavesJFrame frame ) {
		frame.thresholdE = Float.parseFloat( frame.eThresholdField.getValue().toString() );
		if ( frame.eUnitCode == 0 ) {
			// Inverse of the square-root rule: base 37.7 gives 37.7 * 37.7 / 377 = 3.77; unlike the
			// base unit it is not rounded to two decimals, so a small result such as 0.0663 keeps
			// its digits.
			frame.thresholdE = frame.thresholdE * frame.thresholdE / 377.0F;
		}
		frame.eUnitCode = 1;
		if ( frame.thresholdE < 0.0F ) {
			frame.thresholdE = 0.0F;
		}
		frame.eThresholdField.setValue( frame.thresholdE );
	}

	static void saveMonitoringData( WavesJFrame frame ) {
		// The monitoring dialog's Save button: saves the data before the refresh, and passes true
		// here, while the view-only handlers below pass false.
		frame.saveMonitoring();
		Const.refreshMonitoring( true );
	}

	static void exportMonitData( WavesJFrame frame ) {
		// The null and length checks short-circuit, so the spinner index is only used when records
		// exist; a record with zero samples is also refused.
		if ( monitDat == null || monitDat.length == 0
				|| monitDat[ ( (Integer) monitSpinner.getValue() ).intValue() - 1 ].nSample == 0 ) {
			// The error is parented to the monitoring dialog when it is open, so the message
			// appears over it instead of behind.
			JOptionPane.showMessageDialog( monitoringShowDialog.isVisible() ? monitoringShowDialog : frame,
					"No data to Export!", "Error", JOptionPane.ERROR_MESSAGE );
			return;
		}
		// Cancelling writes nothing.
		if ( frame.fileChooser.showSaveDialog( monitoringShowDialog.isVisible() ? monitoringShowDialog : frame ) == JFileChooser.APPROVE_OPTION ) {
			File selectedFile = frame.fileChooser.getSelectedFile();
			// If the filter rejects the chosen name, ".xls" is appended, so "run1" is written as
			// "run1.xls".
			if ( !frame.xlsFilter.accept( selectedFile ) ) {
				selectedFile = new File( selectedFile.getAbsolutePath() + ".xls" );
			}
			Const.writeMonitXls( selectedFile );
		}
	}

	static void printMonitoring( WavesJFrame frame ) {
		MessageFormat footerFormat = new MessageFormat( "Page - {0}" );
		PageFormat pageFormat;
		( pageFormat = new PageFormat() ).setPaper( new Paper() );
		PrinterJob printerJob = PrinterJob.getPrinterJob();
		try {
			// Tab 0 prints the table and tab 1 prints the plot; the job name appends the spinner
			// value, for example "monitoring data3".
			if ( tabbedPane.getSelectedIndex() == 0 ) {
				printerJob.setJobName( new StringBuilder( "monitoring data" ).append( monitSpinner.getValue() )
						.toString() );
				// The grid is hidden only for the printed table and shown again after the print
				// dialog closes, whether or not the user printed or the print failed.
				monitDataTable.setShowGrid( false );
				pageFormat.setOrientation( PageFormat.PORTRAIT );
				printerJob.setPrintable( monitDataTable.getPrintable( JTable.PrintMode.FIT_WIDTH, null, footerFormat ), pageFormat );
			} else if ( tabbedPane.getSelectedIndex() == 1 ) {
				printerJob.setJobName( new StringBuilder( "monitoring graph" ).append( monitSpinner.getValue() )
						.toString() );
				pageFormat.setOrientation( PageFormat.LANDSCAPE );
				printerJob.setPrintable( new PlotPanelPrinter( pageFormat ), pageFormat );
			}
			// Printing only happens if the user confirms the system print dialog.
			if ( printerJob.printDialog() ) {
				printerJob.print();
			}
			if ( tabbedPane.getSelectedIndex() == 0 ) {
				monitDataTable.setShowGrid( true );
				return;
			}
			if ( tabbedPane.getSelectedIndex() == 0 ) {
				monitDataTable.setShowGrid( true );
			}
			return;
		} catch ( PrinterException ex ) {
			monitDataTable.setShowGrid( true );
			JOptionPane.showMessageDialog( frame, "Print Error!", "Error", JOptionPane.ERROR_MESSAGE );
			return;
		}
	}

	static void closeMonitoringDialog() {
		monitoringShowDialog.dispose();
	}

	static void selectPlotOnMouse() {
		// Selection needs a plot to exist and at least two table rows; with one row or none the
		// event is ignored.
		if ( plotPanel != null && monitDataTable.getRowCount() > 1 ) {
			plotPanel.select();
		}
	}

	static void selectPlotOnDrag() {
		if ( plotPanel != null && monitDataTable.getRowCount() > 1 ) {
			plotPanel.select();
		}
	}

	static void showProbeDialog( WavesJFrame frame ) {
		Date prodDate = new Date();
		Date testDate = new Date();
		/* Dates are shown as UTC */
		prodDate.setTime( monitDat[ ( (Integer) monitSpinner.getValue() ).intValue() - 1 ].prodDate.getTime()
				- TimeZone.getDefault()
				.getOffset( monitDat[ ( (Integer) monitSpinner.getValue() ).intValue() - 1 ].prodDate.getTime() ) );
		// With a default zone at UTC+2, 12:00 UTC is moved to 10:00 UTC, which a formatter using
		// that zone prints as 12:00.
		testDate.setTime( monitDat[ ( (Integer) monitSpinner.getValue() ).intValue() - 1 ].testDate.getTime()
				- TimeZone.getDefault()
				.getOffset( monitDat[ ( (Integer) monitSpinner.getValue() ).intValue() - 1 ].testDate.getTime() ) );
		// The part number is bits 4 to 11 of pN in lowercase hex followed by a letter from the low
		// four bits: pN 0x2A3 gives "2a" plus 'A' + 3, so "2aD", which is then formatted.
		pnProbeLabel.setText( Const.padToThree( Integer.toHexString( monitDat[ ( (Integer) monitSpinner.getValue() ).intValue() - 1 ].pN
				>> 4 & 0xff ) + (char) ( 65 + ( monitDat[ ( (Integer) monitSpinner.getValue() ).intValue() - 1 ].pN & 0xf ) ) ) );
		// The serial prefix depends only on the top two bits of the meter serial; the number shown
		// is the low 16 bits of the record's serial plus one, so 4 is shown as 5 before padding.
		if ( ( oneShot.MeterSN & 0xc000 ) == 0 ) {
			snProbeLabel.setText( new StringBuilder( "058" )
					.append( Const.padToFour( Integer.toString( 1
					+ ( monitDat[ ( (Integer) monitSpinner.getValue() ).intValue() - 1 ].sN & 0xffff ) ) ) ).toString() );
		} else {
			snProbeLabel.setText( new StringBuilder( "059" )
					.append( Const.padToFour( Integer.toString( 1
					+ ( monitDat[ ( (Integer) monitSpinner.getValue() ).intValue() - 1 ].sN & 0xffff ) ) ) ).toString() );
		}
		prdDateProbeLabel.setText( df.format( prodDate ).replace( '-', '/' ) );
		calDateProbeLabel.setText( df.format( testDate ).replace( '-', '/' ) );
		// Type and frequency are looked up from the same formatted part number string built for
		// the first label.
		typProbeLabel.setText( Const.probeType( Const.padToThree( Integer.toHexString( monitDat[ ( (Integer) monitSpinner.getValue() )
				.intValue() - 1 ].pN >> 4 & 0xff )
				+ (char) ( 65 + ( monitDat[ ( (Integer) monitSpinner.getValue() ).intValue() - 1 ].pN & 0xf ) ) ) ) );
		frqProbeLabel.setText( Const.probeFrequencyRange( Const.padToThree( Integer.toHexString( monitDat[ ( (Integer) monitSpinner.getValue() )
				.intValue() - 1 ].pN >> 4 & 0xff )
				+ (char) ( 65 + ( monitDat[ ( (Integer) monitSpinner.getValue() ).intValue() - 1 ].pN & 0xf ) ) ) ) );
		probeShowDialog.setTitle( "Monitoring Probe" );
		probeShowDialog.pack();
		probeShowDialog.setLocationRelativeTo( frame );
		probeShowDialog.setVisible( true );
	}

	static void showGpsDialog( WavesJFrame frame ) {
		// A record with GPS off or not locked shows only a message; coordinates and time are
		// filled only when both flags hold.
		if ( !monitDat[ ( (Integer) monitSpinner.getValue() ).intValue() - 1 ].flagGps ) {
			JOptionPane.showMessageDialog( frame, "                  GPS Off", "GPS Data", JOptionPane.INFORMATION_MESSAGE );
			return;
		}
		if ( !monitDat[ ( (Integer) monitSpinner.getValue() ).intValue() - 1 ].gpsLocked ) {
			JOptionPane.showMessageDialog( frame, "                GPS Unlocked", "GPS Data", JOptionPane.INFORMATION_MESSAGE );
			return;
		}
		// Passes the record's GPS date and time fields plus the acquisition time minus the GPS
		// time in milliseconds.
		Date date = Const.parseGpsDateTime( monitDat[ ( (Integer) monitSpinner.getValue() ).intValue() - 1 ].gpsDATE,
				monitDat[ ( (Integer) monitSpinner.getValue() ).intValue() - 1 ].gpsTIME,
				monitDat[ ( (Integer) monitSpinner.getValue() ).intValue() - 1 ].acquDate.getTime()
				- monitDat[ ( (Integer) monitSpinner.getValue() ).intValue() - 1 ].gpsDate.getTime() );
		latLabel.setText( Const.formatGpsCoordinate( monitDat[ ( (Integer) monitSpinner.getValue() ).intValue() - 1 ].gpsLAT ) );
		longLabel.setText( Const.formatGpsCoordinate( monitDat[ ( (Integer) monitSpinner.getValue() ).intValue() - 1 ].gpsLONG ) );
		// Separators are changed to slashes in dates and colons in times.
		dateLabel.setText( df.format( date ).replace( '-', '/' ) + " UTC" );
		timeLabel.setText( tf.format( date ).replace( '.', ':' ) + " UTC" );
		gpsShowDialog.setTitle( "Monitoring" );
		gpsShowDialog.pack();
		gpsShowDialog.setLocationRelativeTo( frame );
		gpsShowDialog.setVisible( true );
	}

	static void refreshMonitoringView() {
		updateMonitStats();
		Const.refreshMonitoring( false );
	}

	static void avg24hChanged() {
		if ( avg24hCheckBox.isSelected() ) {
			// Otherwise the label shows the record's averaging time, for example " Tavg: 60 s";
			// either way the view is updated and refreshed without reloading.
			tavgLabel.setText( " Tavg: 24 h" );
		} else {
			tavgLabel.setText( new StringBuilder( " Tavg: " )
					.append( monitDat[ ( (Integer) monitSpinner.getValue() ).intValue() - 1 ].tavg ).append( " s" ).toString() );
		}
		updateMonitStats();
		Const.refreshMonitoring( false );
	}

	static void isoPlotToggled() {
		plotPanel.repaint();
	}

	static void xPlotToggled() {
		plotPanel.repaint();
	}

	static void yPlotToggled() {
		plotPanel.repaint();
	}

	static void zPlotToggled() {
		plotPanel.repaint();
	}

	static void avgPlotToggled() {
		plotPanel.repaint();
	}

	static void tPlotToggled() {
		// The time and index plot options exclude each other: ticking one clears the other, while
		// both may be off.
		if ( tPlotCheckBox.isSelected() ) {
			idxPlotCheckBox.setSelected( false );
		}
		plotPanel.repaint();
	}

	static void idxPlotToggled() {
		if ( idxPlotCheckBox.isSelected() ) {
			tPlotCheckBox.setSelected( false );
		}
		plotPanel.repaint();
	}

	static void linScaleSelected() {
		// Limits are recomputed before the repaint so the redraw uses the new min and max.
		plotPanel.setMinMax();
		plotPanel.repaint();
	}

	static void logScaleSelected() {
		plotPanel.setMinMax();
		plotPanel.repaint();
	}

	static void zoomInX() {
		plotPanel.xZoomPlus();
	}

	static void zoomOutX() {
		plotPanel.xZoomMinus();
	}

	static void showExportImageDialog( WavesJFrame frame ) {
		// Marks an image export as pending and resets the dialog to its default options each time
		// before it is shown.
		frame.monitImageExport = true;
		frame.invertedRadioButton.setSelected( true );
		frame.bmpRadioButton.setSelected( true );
		exportImageDialog.pack();
		exportImageDialog.setLocationRelativeTo( frame );
		exportImageDialog.setVisible( true );
	}

	static void minPlotToggled() {
		plotPanel.repaint();
	}

	static void maxPlotToggled() {
		plotPanel.repaint();
	}

	static void selectCutFft( WavesJFrame frame ) {
		// The two FFT flags are kept opposite, one true and one false, and the choice closes the
		// dialog.
		frame.fullFftSelected = false;
		frame.cutFftSelected = true;
		cutFftDialog.dispose();
	}

	static void selectFullFft( WavesJFrame frame ) {
		frame.fullFftSelected = true;
		frame.cutFftSelected = false;
		cutFftDialog.dispose();
	}

    /*
     * Handles the main window's toolbar and menu actions for a waveform viewer: run, time scale,
     * trigger, reference level and DC toggles, stepping the channel index, the cut-FFT dialog, and
     * loading a saved waveform file. The actions talk to the acquisition side mainly through shared
     * static flags. They wait while stop_ev is set, then raise tscale_ev to signal that new settings
     * must be applied. In test mode with no run in progress, most toggles undo the click's selection
     * change and do nothing else. Opening a file reads a fixed sequence of serialized objects, replays
     * the saved view settings onto the buttons and panels, and disables the acquisition controls.
     */

    /**
     * Deserialization filter for waveform files: classes in the java.lang, java.util and waves
     * packages pass, and the trailing !* rejects any other class, so such a file fails with an
     * IOException and is not loaded.
     */
    private static final ObjectInputFilter WAVE_FILE_FILTER =
            ObjectInputFilter.Config.createFilter("java.lang.*;java.util.*;waves.*;!*");

    /**
     * Frequency (FFT) plot
     */
    public static PlotPanel freqPlotPanel;
    /**
     * Rows 1 to 3 are replaced by the arrays read from the file, so their length is whatever was
     * stored; the copy into rawData reads 65536 entries from each.
     */
    /**
     * Four rows of 65536 samples; saveWaveform writes only rows 1 to 3.
     */
    double savedRawData[][]=new double[4][65536];
    /**
     * Cleared together when the cut-FFT dialog closes and restored from a file; if either is set
     * after a load, setpc runs.
     */
    /**
     * If both flags are true, setpc gives fullFftSelected priority.
     */
    boolean fullFftSelected; 
    /**
     * Set only at the end of a successful file load; runAction clears it.
     */
    boolean dataLoaded=false;
    /**
     * max[0] is the peak that triggerManAction halves to pick the manual trigger level.
     */
    public static double max[]=new double[4];

    ObjectInputStream objectInput;
    /**
     * Current acquisition parameters; runAction needs ProbePN to be nonzero, and a file load
     * replaces this with a copy of the deserialized object.
     */
    // oggetti snapshot
    /**
     * oneShot holds the meter state read by the dialogs here; mem_oneShot is the copy written into
     * waveform files.
     */
    public static OneShot oneShot = new OneShot();
    /**
     * The mem_ values are filled while a file is read and copied into wp100 and wp150 only when
     * the load succeeds.
     */
    public static double wp100, wp150;
    public static byte unit4T=0; //temperature unit: 0=°C, otherwise °F
    /**
     * Kept in step with unit4T on load: nonzero gives °F, zero gives °C.
     */
    public static String unitT="°C";

    /**
     * Clears both FFT selections before disposing, so neither mode stays marked once the dialog is
     * gone.
     */
    static void closeCutFftDialog(WavesJFrame frame) {
        frame.fullFftSelected = false;
        frame.cutFftSelected = false;
        cutFftDialog.dispose();
    }

    static void showTestInfo() {
        if (test) {
            JOptionPane.showMessageDialog(null, "Press a key from 1 to 8 to select a waveform for simulation.", "Info",
                    JOptionPane.INFORMATION_MESSAGE);
        }
    }

    /**
     * The Ctrl+Shift+Alt chord is tested first, so while all three are held a digit never selects
     * a test waveform, and only 5 has an effect. Otherwise, in test mode, top-row and keypad
     * digits 1 to 8 select the waveform of the same number; other keys are ignored.
     */
    static void handleKeyReleased(KeyEvent event) {
        if (event.isControlDown() && event.isShiftDown() && event.isAltDown()) {
            // Ctrl+Shift+Alt+5 toggles offset cancellation
            if (event.getKeyCode() == KeyEvent.VK_5) {
                canc_offs = !canc_offs;
            }
        } else if (test) {
            int keyCode = event.getKeyCode();
            if (keyCode == KeyEvent.VK_1 || keyCode == KeyEvent.VK_NUMPAD1) {
                startTest(1);
            } else if (keyCode == KeyEvent.VK_2 || keyCode == KeyEvent.VK_NUMPAD2) {
                startTest(2);
            } else if (keyCode == KeyEvent.VK_3 || keyCode == KeyEvent.VK_NUMPAD3) {
                startTest(3);
            } else if (keyCode == KeyEvent.VK_4 || keyCode == KeyEvent.VK_NUMPAD4) {
                startTest(4);
            } else if (keyCode == KeyEvent.VK_5 || keyCode == KeyEvent.VK_NUMPAD5) {
                startTest(5);
            } else if (keyCode == KeyEvent.VK_6 || keyCode == KeyEvent.VK_NUMPAD6) {
                startTest(6);
            } else if (keyCode == KeyEvent.VK_7 || keyCode == KeyEvent.VK_NUMPAD7) {
                startTest(7);
            } else if (keyCode == KeyEvent.VK_8 || keyCode == KeyEvent.VK_NUMPAD8) {
                startTest(8);
            }
        }
    }

    /**
     * Run works as a one-way switch. A click on an already selected Run deselects it, so it is
     * reselected and nothing else happens. Otherwise the acquisition is cleared, chkCommSet runs
     * if ChkComm is not active, and the run starts only if ProbePN is nonzero after that.
     */
    static void runAction(WavesJFrame frame) {
        frame.dataLoaded = false;
        frame.setTitle("ARwavewARe");
        if (!frame.runToggleButton.isSelected()) {
            frame.runToggleButton.setSelected(true);
            return;
        }
        frame.acqClear();
        if (!ChkComm.running) {
            frame.chkCommSet();
        }
        // With ProbePN still 0 the run is refused and the button is left unselected.
        if (oneShot.ProbePN == 0) {
            frame.runToggleButton.setSelected(false);
            return;
        }
        // Starting a run sets running, raises tscale_ev so the current scale is applied, and
        // clears stop_ev so the setting actions stop waiting.
        running = true;
        frame.stopToggleButton.setSelected(false);
        frame.runToggleButton.setSelected(true);
        frame.runToggleButton.setText("    RUN   ");
        frame.stopToggleButton.setForeground(Color.BLACK);
        frame.runToggleButton.setForeground(Color.RED.darker());
        tscale_ev = true;
        stop_ev = false;
    }

    /**
     * Same pattern for all three scale buttons. In test mode while not running, the click is
     * undone. A click on the already selected button is undone by reselecting it. Otherwise the
     * action waits for any pending stop, applies the scale and raises tscale_ev.
     */
    static void scale3Action(WavesJFrame frame) {
        if (test & !running) {
            frame.s3ToggleButton.setSelected(!frame.s3ToggleButton.isSelected());
            return;
        }
        if (!frame.s3ToggleButton.isSelected()) {
            frame.s3ToggleButton.setSelected(true);
            return;
        }
        // wait while a stop is pending
        while (stop_ev) {
            // Polls with Const.pause(1L) per pass, blocking the calling thread until stop_ev is
            // cleared elsewhere.
            Const.pause(1L);
        }
        // The scale is set only after no stop is pending, and tscale_ev is raised after it, so the
        // new scale is in place when the flag is seen.
        frame.selectScale3();
        tscale_ev = true;
    }

    /**
     * Mirrors scale3Action for the second scale button.
     */
    static void scale2Action(WavesJFrame frame) {
        if (test & !running) {
            frame.s2ToggleButton.setSelected(!frame.s2ToggleButton.isSelected());
            return;
        }
        if (!frame.s2ToggleButton.isSelected()) {
            frame.s2ToggleButton.setSelected(true);
            return;
        }
        while (stop_ev) {
            Const.pause(1L);
        }
        frame.selectScale2();
        tscale_ev = true;
    }

    /**
     * Mirrors scale3Action for the first scale button.
     */
    static void scale1Action(WavesJFrame frame) {
        if (test & !running) {
            frame.s1ToggleButton.setSelected(!frame.s1ToggleButton.isSelected());
            return;
        }
        if (!frame.s1ToggleButton.isSelected()) {
            frame.s1ToggleButton.setSelected(true);
            return;
        }
        while (stop_ev) {
            Const.pause(1L);
        }
        frame.selectScale1();
        tscale_ev = true;
    }

    /**
     * Unlike the scale actions, this neither waits on stop_ev nor raises tscale_ev; it only
     * switches the trigger off and repaints both plots.
     */
    static void triggerOffAction(WavesJFrame frame) {
        if (test & !running) {
            frame.offToggleButton.setSelected(!frame.offToggleButton.isSelected());
            return;
        }
        frame.setTriggerOff();
        timePlotPanel.repaint();
        freqPlotPanel.repaint();
    }

    static void triggerManAction(WavesJFrame frame) {
        if (test & !running) {
            frame.manToggleButton.setSelected(!frame.manToggleButton.isSelected());
            return;
        }
        // When the low bit of tscale is set (for example tscale 1 or 3), manual trigger is not
        // offered and the trigger is switched off instead.
        if ((tscale & 1) != 0) {
            frame.setTriggerOff();
            return;
        }
        frame.manToggleButton.setSelected(true);
        frame.offToggleButton.setSelected(false);
        // trigger at half the peak, but not below twice the minimum level
        if (max[0] < 4.0F * oneShot.Emin) {
            // Example: with Emin 10 and a peak of 30, which is below 40, triggerval = (int)(20 +
            // 0.5) = 20. A peak of 100 gives (int)(50 + 0.5) = 50. Adding 0.5 before the cast
            // rounds non-negative values to the nearest integer.
            triggerval = (int) (2.0F * oneShot.Emin + 0.5F);
        } else {
            triggerval = (int) (max[0] * 0.5 + 0.5);
        }
        triggermode = 1;
        frame.manToggleButton.setForeground(Color.RED.darker());
        frame.offToggleButton.setForeground(Color.BLACK);
        timePlotPanel.repaint();
        freqPlotPanel.repaint();
    }

    /**
     * occ and pop are mutually exclusive. Each one selects itself, deselects and unhighlights the
     * other, sets reflev, and raises tscale_ev. A click on the already selected one is forced back
     * to selected.
     */
    static void occAction(WavesJFrame frame) {
        if (test & !running) {
            frame.occToggleButton.setSelected(!frame.occToggleButton.isSelected());
            return;
        }
        while (stop_ev) {
            Const.pause(1L);
        }
        frame.occToggleButton.setSelected(true);
        frame.popToggleButton.setSelected(false);
        frame.occToggleButton.setForeground(Color.RED.darker());
        frame.popToggleButton.setForeground(Color.BLACK);
        reflev = 0;
        tscale_ev = true;
    }

    /**
     * Mirror of occAction, setting reflev to 1.
     */
    static void popAction(WavesJFrame frame) {
        if (test & !running) {
            frame.popToggleButton.setSelected(!frame.popToggleButton.isSelected());
            return;
        }
        while (stop_ev) {
            Const.pause(1L);
        }
        frame.popToggleButton.setSelected(true);
        frame.occToggleButton.setSelected(false);
        frame.popToggleButton.setForeground(Color.RED.darker());
        frame.occToggleButton.setForeground(Color.BLACK);
        reflev = 1;
        tscale_ev = true;
    }

    /**
     * The button's selection after the click decides the mode: selected enables DC, deselected
     * disables it. The change is applied after any pending stop, and then tscale_ev is raised.
     */
    static void dcAction(WavesJFrame frame) {
        if (test & !running) {
            frame.dcToggleButton.setSelected(!frame.dcToggleButton.isSelected());
            return;
        }
        while (stop_ev) {
            Const.pause(1L);
        }
        if (frame.dcToggleButton.isSelected()) {
            frame.selectFilterOn();
        } else {
            frame.selectFilterOff();
        }
        tscale_ev = true;
    }

    /**
     * Sizes the dialog before placing it relative to the toolbar, so it is positioned at its final
     * size, then shows it and calls setpc.
     */
    static void cutFftAction(WavesJFrame frame) {
        cutFftDialog.pack();
        cutFftDialog.setLocationRelativeTo(frame.optionsToolBar);
        cutFftDialog.setVisible(true);
        frame.setpc();
    }

    /**
     * Steps down through 0 to 4, wrapping from 0 to 4. Example with a static probe: from 1 the
     * step gives 0, which becomes 4; from 3 it gives 2, which becomes 1; so only 1, 3 and 4 are
     * visited.
     */
    static void previousIndex(WavesJFrame frame) {
        if (channelIndex > 0) {
            channelIndex--;
        } else {
            channelIndex = 4;
        }
        // a static probe skips indices 0 and 2
        if (staticprobe) {
            if (channelIndex == 0) {
                channelIndex = 4;
            } else if (channelIndex == 2) {
                channelIndex = 1;
            }
        }
        frame.setIndexLabel();
    }

    /**
     * Steps up, wrapping from 4 to 0. With a static probe, 0 becomes 1 and 2 becomes 3, so the
     * cycle is 1, 3, 4 in this direction too.
     */
    static void nextIndex(WavesJFrame frame) {
        if (channelIndex < 4) {
            channelIndex++;
        } else {
            channelIndex = 0;
        }
        if (staticprobe) {
            if (channelIndex == 0) {
                channelIndex = 1;
            } else if (channelIndex == 2) {
                channelIndex = 3;
            }
        }
        frame.setIndexLabel();
    }

    /**
     * The locals below receive the file's values and are applied only if every read and the close
     * succeed, so their defaults never reach the display. Cancelling the chooser does nothing.
     */
    static void openWaveformFile(WavesJFrame frame) {
        boolean loaded = true;
        boolean isoSelected = true;
        boolean xSelected = false;
        boolean ySelected = false;
        boolean zSelected = false;
        boolean vscSelected = false;
        boolean logSelected = false;
        boolean holdSelected = false;
        boolean fullFft = false;
        boolean cutFft = false;
        int index = 0;
        double timeScaleMin = 0.0;
        double timeScaleMax = 0.0;
        double freqScaleMin = 0.0;
        double freqScaleMax = 0.0;
        byte rfUnit = 0;
        byte hUnit = 0;
        byte tUnit = 0;
        byte eUnit = 0;
        OneShot shot = new OneShot();
        JFileChooser chooser = new JFileChooser();
        chooser.setFileFilter(new ExtensionFilter("Waveform file (*.w3d)", "w3d", false));
        if (chooser.showOpenDialog(frame) == JFileChooser.APPROVE_OPTION) {
            File selectedFile = chooser.getSelectedFile();
            try {
                // The reads must follow exactly the order in which the file was written: three
                // sample arrays for rows 1 to 3, wp100, wp150, the OneShot, nine booleans, the
                // index, four scale bounds, four unit bytes, and then the date.
                frame.objectInput = null; // a stream that fails its header leaves only fileInput to close
                frame.fileInput = new FileInputStream(selectedFile);
                frame.objectInput = new ObjectInputStream(frame.fileInput);
                // The filter is installed before the first readObject, so it covers every object
                // in the file.
                frame.objectInput.setObjectInputFilter(WAVE_FILE_FILTER);
                // These rows and the mem_ fields are assigned while reading, so a read that fails
                // later still leaves them changed.
                frame.savedRawData[1] = (double[]) frame.objectInput.readObject();
                frame.savedRawData[2] = (double[]) frame.objectInput.readObject();
                frame.savedRawData[3] = (double[]) frame.objectInput.readObject();
                mem_wp100 = (Double) frame.objectInput.readObject();
                mem_wp150 = (Double) frame.objectInput.readObject();
                shot = (OneShot) frame.objectInput.readObject();
                isoSelected = (Boolean) frame.objectInput.readObject();
                xSelected = (Boolean) frame.objectInput.readObject();
                ySelected = (Boolean) frame.objectInput.readObject();
                zSelected = (Boolean) frame.objectInput.readObject();
                vscSelected = (Boolean) frame.objectInput.readObject();
                logSelected = (Boolean) frame.objectInput.readObject();
                fullFft = (Boolean) frame.objectInput.readObject();
                cutFft = (Boolean) frame.objectInput.readObject();
                holdSelected = (Boolean) frame.objectInput.readObject();
                index = (Integer) frame.objectInput.readObject();
                timeScaleMin = (Double) frame.objectInput.readObject();
                timeScaleMax = (Double) frame.objectInput.readObject();
                freqScaleMin = (Double) frame.objectInput.readObject();
                freqScaleMax = (Double) frame.objectInput.readObject();
                rfUnit = (Byte) frame.objectInput.readObject();
                hUnit = (Byte) frame.objectInput.readObject();
                tUnit = (Byte) frame.objectInput.readObject();
                eUnit = (Byte) frame.objectInput.readObject();
            } catch (IOException | ClassNotFoundException | ClassCastException | NullPointerException e) {
                // a value of another type, or null where a boolean or number is due, fails too
                loaded = false;
            }
            if (frame.objectInput != null) {
                try {
                    // The date is read separately after the main block, so a file where it cannot
                    // be read still loads, using the current time.
                    frame.acquDate = (Date) frame.objectInput.readObject();
                } catch (IOException | ClassNotFoundException | ClassCastException e) {
                    // no readable acquisition date: use the current time
                    frame.acquDate = new Date();
                } finally {
                    try {
                        // Closing the object stream also closes the underlying file stream; a
                        // failed close also counts as a failed load.
                        frame.objectInput.close();
                    } catch (IOException e) {
                        loaded = false;
                    }
                }
            } else if (frame.fileInput != null) {
                try {
                    frame.fileInput.close();
                } catch (IOException e) {
                    loaded = false;
                }
            }
            if (loaded) {
                // A running acquisition is stopped before the acquisition and communication state
                // are cleared and the loaded data is installed.
                if (frame.runToggleButton.isSelected()) {
                    frame.stopToggleButton.setSelected(true);
                    new ActionEvent(frame, 9999, "stop");
                    frame.requestStop();
                }
                frame.acqClear();
                frame.chkCommClear();
                frame.enableAll(false, false);
                // A copy of the loaded OneShot is stored, also as the one the tscale replay in
                // elabData restores, and tscale and reflev are taken from it, so the scale and
                // reference level match the file.
                oneShot = shot.copy();
                mem_oneShot = shot.copy();
                tscale = oneShot.Span;
                reflev = (byte) oneShot.RefLev;
                timePlotPanel.resetZoom();
                freqPlotPanel.resetZoom();
                timePlotPanel.resetMarkers();
                freqPlotPanel.resetMarkers();
                frame.fullFftSelected = fullFft;
                frame.cutFftSelected = cutFft;
                unit4RF = rfUnit;
                unit4H = hUnit;
                unit4T = tUnit;
                unit4E = eUnit;
                if (tUnit != 0) {
                    unitT = "\u00b0F";
                } else {
                    unitT = "\u00b0C";
                }
                wp100 = mem_wp100;
                wp150 = mem_wp150;
                // Only rows 1 to 3 are copied; row 0 of rawData keeps its earlier contents.
                for (int i = 0; i < 65536; i++) {
                    frame.rawData[1][i] = frame.savedRawData[1][i];
                    frame.rawData[2][i] = frame.savedRawData[2][i];
                    frame.rawData[3][i] = frame.savedRawData[3][i];
                }
                frame.setProbe(false);
                channelIndex = index;
                frame.setIndexLabel();
                timePlotPanel.unit = unit;
                freqPlotPanel.unit = unit;
                // Each view toggle is set to its saved state and then its apply method is called
                // directly, because setSelected does not fire the button's action listeners.
                frame.isoToggleButton.setSelected(isoSelected);
                new ActionEvent(frame, 2222, "iso_ev");
                frame.toggleIsoTrace();
                frame.xToggleButton.setSelected(xSelected);
                new ActionEvent(frame, 3333, "x_ev");
                frame.toggleXTrace();
                frame.yToggleButton.setSelected(ySelected);
                new ActionEvent(frame, 4444, "y_ev");
                frame.toggleYTrace();
                frame.zToggleButton.setSelected(zSelected);
                new ActionEvent(frame, 5555, "z_ev");
                frame.toggleZTrace();
                frame.autoScaleToggleButton.setSelected(vscSelected);
                new ActionEvent(frame, 6666, "vsc_ev");
                frame.toggleVZoom();
                frame.logfToggleButton.setSelected(logSelected);
                new ActionEvent(frame, 7777, "log_ev");
                frame.toggleLogFScale();
                // setpc runs only when an FFT mode was saved.
                if (frame.cutFftSelected || frame.fullFftSelected) {
                    frame.setpc();
                }
                frame.holdToggleButton.setSelected(holdSelected);
                new ActionEvent(frame, 11111, "hold_ev");
                frame.toggleHold();
                // Examples: a converted 21.0 shows T:+21.0°C, -3.5 shows T:-3.5°C using the
                // number's own sign, and exactly 0 shows T:0.0°C.
                temperature = Const.round1(Const.toDisplayTemperature(oneShot.Temper));
                if (temperature > 0.0) {
                    frame.tempMenu.setText("T:+" + temperature + unitT);
                } else if (temperature < 0.0) {
                    frame.tempMenu.setText("T:" + temperature + unitT);
                } else {
                    frame.tempMenu.setText("T:0.0" + unitT);
                }
                // A position is shown only when both FlagGps and GpsLocked are set. It is cut at
                // fixed positions: the first seven characters of GpsLAT plus its character at
                // index 10, then GpsLONG up to index 8 with a leading '0' dropped, plus its
                // character at index 11. GpsLAT therefore needs at least 11 characters and GpsLONG
                // at least 12.
                if (oneShot.FlagGps) {
                    if (oneShot.GpsLocked) {
                        frame.gpsMenu.setText("GPS: " + oneShot.GpsLAT.substring(0, 7)
                                + oneShot.GpsLAT.charAt(10) + "  "
                                + oneShot.GpsLONG.substring(oneShot.GpsLONG.charAt(0) == '0' ? 1 : 0, 8)
                                + oneShot.GpsLONG.charAt(11));
                    } else {
                        frame.gpsMenu.setText("GPS: N/A");
                    }
                } else {
                    frame.gpsMenu.setText("GPS: Off");
                }
                // a loaded file is only viewed: disable the acquisition controls
                frame.s1ToggleButton.setEnabled(false);
                frame.s2ToggleButton.setEnabled(false);
                frame.s3ToggleButton.setEnabled(false);
                frame.occToggleButton.setEnabled(false);
                frame.popToggleButton.setEnabled(false);
                frame.offToggleButton.setEnabled(false);
                frame.manToggleButton.setEnabled(false);
                frame.stopToggleButton.setEnabled(false);
                frame.dcToggleButton.setEnabled(false);
                frame.pc10ToggleButton.setEnabled(false);
                frame.holdToggleButton.setEnabled(false);
                frame.wpNextButton.setEnabled(false);
                frame.wpPrevButton.setEnabled(false);
                frame.downloadSnapMenuItem.setEnabled(false);
                frame.takeSnapMenuItem.setEnabled(false);
                frame.clearSnapMenuItem.setEnabled(false);
                frame.downloadMonitMenuItem.setEnabled(false);
                frame.startStopMonitMenuItem.setEnabled(false);
                frame.clearMonitMenuItem.setEnabled(false);
                frame.alarmMenuItem.setEnabled(false);
                frame.avgMenuItem.setEnabled(false);
                frame.monitSettingsMenuItem.setEnabled(false);
                frame.syncClockMenuItem.setEnabled(false);
                // Run is left enabled but deselected, so a click on it goes through runAction,
                // which resets the title and dataLoaded and starts a new acquisition.
                frame.runToggleButton.setSelected(false);
                frame.runToggleButton.setEnabled(true);
                frame.runToggleButton.setForeground(Color.BLUE.darker().darker());
                // The saved plot bounds are assigned after all the toggle apply methods have run,
                // so any bounds those methods set are replaced by the saved ones.
                timePlotPanel.scaleMin = timeScaleMin;
                timePlotPanel.scaleMax = timeScaleMax;
                freqPlotPanel.scaleMin = freqScaleMin;
                freqPlotPanel.scaleMax = freqScaleMax;
                frame.applyUnit();
                // The title carries the loaded file's path until runAction resets it.
                frame.setTitle("ARwavewARe  -  " + selectedFile.getPath());
                frame.dataLoaded = true;
                return;
            }
            // Reached only when a file was chosen and a read or the close failed.
            JOptionPane.showMessageDialog(frame, "I/O Error!", "Error", JOptionPane.ERROR_MESSAGE);
        }
    }

    /*
     * Static helpers that carry out the main window's menu actions for a field meter. They save the
     * loaded waveform and display settings to a serialized file, fill dialogs from the meter state
     * held in the shared oneShot, and send commands to the meter through Comm. Each command follows
     * one protocol: call acqClear and chkCommClear before talking to the meter. On success, call
     * acqSet. On failure, show "Operation Failed!" and call chkCommSet. The static fields are shared
     * by all frames, while each method reaches the frame's own widgets through its frame argument.
     */
    boolean showFileInTitle = false;

    FileOutputStream fileOut;
    /**
     * saveWaveform checks only bit 0: with tscale 2 a save is allowed even while running, with 3
     * it is refused.
     */
    /**
     * Starts at 2 at class load; the constructor does not change it.
     */
    // time scale selection
    /**
     * Time-scale code; its low bit blocks manual triggering, and a file load takes it from
     * oneShot.Span.
     */
    public static int tscale = 2;

    /**
     * Unit selections, written into the waveform file as boxed Bytes and read by showAlarmDialog
     * to choose radio buttons and convert thresholds.
     */
    public static byte unit4H = 0, unit4E = 0;
    JMenuItem menuItem;
    JRadioButton mtRadioButton;
    JRadioButton hfMwcm2RadioButton;
    JLabel viewProbeLabel;
    JButton viewProbeButton;
    JRadioButton lfVmRadioButton;

    /**
     * The file layout is simply the order of the writeObject calls, so a reader must read the same
     * objects in the same order. That order is three double arrays, two Doubles, the OneShot, nine
     * Booleans, an Integer, four scales, four Bytes and a Date. Primitives are autoboxed.
     */
    static void saveWaveform(WavesJFrame frame) {
        // Refuses to save while acquisition runs with bit 0 of tscale set. Returning here skips
        // acqClear, so acquisition is left as it was.
        if ((tscale & 1) == 1 && running) {
            JOptionPane.showMessageDialog(frame, "Please stop the acquisition and then retry.", "Info",
                    JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        // Both are cleared before the modal chooser opens; only acqSet is restored at the end, and
        // only when running is true.
        frame.acqClear();
        frame.chkCommClear();
        JFileChooser chooser = new JFileChooser();
        FileFilter filter = new ExtensionFilter("Waveform file (*.w3d)", "w3d", false);
        chooser.setFileFilter(filter);
        boolean ok = true;
        if (chooser.showSaveDialog(frame) == JFileChooser.APPROVE_OPTION) {
            File selectedFile = chooser.getSelectedFile();
            // A name the filter rejects gets the extension appended, so "scan" is saved as
            // "scan.w3d".
            if (!filter.accept(selectedFile)) {
                selectedFile = new File(selectedFile.getAbsolutePath() + ".w3d");
            }
            try {
                // The streams are kept in frame fields, so the finally block can close them.
                frame.fileOut = new FileOutputStream(selectedFile);
                frame.objectOut = new ObjectOutputStream(frame.fileOut);
                frame.objectOut.writeObject(frame.savedRawData[1]);
                frame.objectOut.writeObject(frame.savedRawData[2]);
                frame.objectOut.writeObject(frame.savedRawData[3]);
                frame.objectOut.writeObject(mem_wp100);
                frame.objectOut.writeObject(mem_wp150);
                frame.objectOut.writeObject(mem_oneShot);
                frame.objectOut.writeObject(frame.isoToggleButton.isSelected());
                frame.objectOut.writeObject(frame.xToggleButton.isSelected());
                frame.objectOut.writeObject(frame.yToggleButton.isSelected());
                frame.objectOut.writeObject(frame.zToggleButton.isSelected());
                frame.objectOut.writeObject(frame.autoScaleToggleButton.isSelected());
                frame.objectOut.writeObject(frame.logfToggleButton.isSelected());
                frame.objectOut.writeObject(frame.fullFftSelected);
                frame.objectOut.writeObject(frame.cutFftSelected);
                frame.objectOut.writeObject(frame.holdToggleButton.isSelected());
                frame.objectOut.writeObject(channelIndex);
                frame.objectOut.writeObject(timePlotPanel.scaleMin);
                frame.objectOut.writeObject(timePlotPanel.scaleMax);
                frame.objectOut.writeObject(freqPlotPanel.scaleMin);
                frame.objectOut.writeObject(freqPlotPanel.scaleMax);
                frame.objectOut.writeObject(unit4RF);
                frame.objectOut.writeObject(unit4H);
                frame.objectOut.writeObject(unit4T);
                frame.objectOut.writeObject(unit4E);
                frame.objectOut.writeObject(frame.acquDate);
            } catch (Exception e) {
                ok = false;
            } finally {
                try {
                    // Closing the object stream also closes the underlying fileOut.
                    if (frame.objectOut != null) {
                        frame.objectOut.close();
                    }
                } catch (IOException e) {
                    ok = false;
                }
            }
            if (!ok) {
                JOptionPane.showMessageDialog(frame, "I/O Error!", "Error", JOptionPane.ERROR_MESSAGE);
            } else if (frame.showFileInTitle) {
                frame.setTitle("ARwavewARe  -  " + selectedFile.getPath());
            }
        }
        // Runs also when the chooser was cancelled, restoring acquisition cleared above.
        if (running) {
            frame.acqSet();
        }
    }

    /**
     * Fills the serial number, production date, firmware and probe labels from oneShot, then shows
     * the meter dialog centred on the frame.
     */
    static void showMeterInfo(WavesJFrame frame) {
        Date date = new Date();
        // the two top bits of the serial number select the model prefix
        if ((oneShot.MeterSN & 0xc000) == 0) {
            // The low 14 bits are zero-padded to four digits: MeterSN 0x0123 gives "0580291",
            // while 0x4123 has a top bit set and gives "0590291".
            snMeterLabel.setText(String.format("058%04d", oneShot.MeterSN & 0x3fff));
        } else {
            snMeterLabel.setText(String.format("059%04d", oneShot.MeterSN & 0x3fff));
        }
        // the meter stores local time; shift it back to UTC before formatting
        date.setTime(oneShot.MeterProdDate.getTime()
                - TimeZone.getDefault().getOffset(oneShot.MeterProdDate.getTime()));
        prdDateMeterLabel.setText(df.format(date).replace('-', '/'));
        // The high byte is the major number and the low byte the minor: FwVer 0x0203 shows "v2.3".
        fwMeterLabel.setText("v" + (oneShot.FwVer >> 8 & 0xff) + "." + (oneShot.FwVer & 0xff));
        // ProbePN 0 means no probe, so the view button is disabled.
        if (oneShot.ProbePN == 0) {
            frame.viewProbeLabel.setText("No Probe.  ");
            frame.viewProbeButton.setEnabled(false);
        } else {
            frame.viewProbeLabel.setText("View Probe:");
            frame.viewProbeButton.setEnabled(true);
        }
        meterShowDialog.pack();
        meterShowDialog.setLocationRelativeTo(frame);
        meterShowDialog.setVisible(true);
    }

    /**
     * Tavg is in seconds and is split for the spinners: 125 becomes 2 minutes and 5 seconds.
     */
    static void showAvgDialog(WavesJFrame frame) {
        frame.avgMinSpinner.setValue(oneShot.Tavg / 60);
        frame.avgSecSpinner.setValue(oneShot.Tavg % 60);
        if (test) {
            frame.avgApplyButton.setEnabled(false);
        }
        frame.avgDialog.pack();
        frame.avgDialog.setLocationRelativeTo(frame);
        frame.avgDialog.setVisible(true);
    }

    /**
     * Loads the sampling settings and the programmed start and duration from oneShot into the
     * acquisition program dialog.
     */
    static void showAcqProgramDialog(WavesJFrame frame) {
        frame.samplingSpinner.setValue(oneShot.Tsample);
        frame.startDelaySpinner.setValue(oneShot.WaitBeforeAcq);
        frame.acqProgramCheck.setSelected(oneShot.FlagAcqPrg != 0);
        // StartDate and StopDate are shifted in place by the current default-zone offset, so every
        // later reader of oneShot sees the shifted values.
        oneShot.StartDate.setTime(oneShot.StartDate.getTime() - TimeZone.getDefault().getOffset(new Date().getTime()));
        oneShot.StopDate.setTime(oneShot.StopDate.getTime() - TimeZone.getDefault().getOffset(new Date().getTime()));
        frame.calendar.setTime(oneShot.StartDate);
        // the year combo only covers 2010..2035
        int year = frame.calendar.get(Calendar.YEAR);
        if (year < 2010) {
            year = 2010;
        }
        if (year > 2035) {
            year = 2035;
        }
        // Calendar days start at 1 but combo indexes at 0; Calendar months already start at 0, so
        // they map directly.
        frame.dayCombo.setSelectedIndex(frame.calendar.get(Calendar.DAY_OF_MONTH) - 1);
        frame.monthCombo.setSelectedIndex(frame.calendar.get(Calendar.MONTH));
        // A start year of 2009 selects index 0, and 2040 selects index 25, the same as 2035.
        frame.yearCombo.setSelectedIndex(year - 2010);
        frame.startHourSpinner.setValue(frame.calendar.get(Calendar.HOUR_OF_DAY));
        frame.startMinSpinner.setValue(frame.calendar.get(Calendar.MINUTE));
        // Every control in both panels is enabled only when the program checkbox is ticked.
        for (int i = 0; i < frame.startTimePanel.getComponentCount(); i++) {
            frame.startTimePanel.getComponent(i).setEnabled(frame.acqProgramCheck.isSelected());
        }
        for (int i = 0; i < frame.stopTimePanel.getComponentCount(); i++) {
            frame.stopTimePanel.getComponent(i).setEnabled(frame.acqProgramCheck.isSelected());
        }
        // program duration in minutes, clamped to 1..10752
        int minutes = (int) ((oneShot.StopDate.getTime() - oneShot.StartDate.getTime()) / 60000L);
        if (minutes <= 0) {
            minutes = 1;
        } else if (minutes > 10752) {
            minutes = 10752;
        }
        frame.stopHourSpinner.setValue(minutes / 60);
        frame.stopMinSpinner.setValue(minutes % 60);
        frame.monitSettingsDialog.pack();
        frame.monitSettingsDialog.setLocationRelativeTo(frame);
        frame.monitSettingsDialog.setVisible(true);
    }

    /**
     * Copies the global units into the frame, then for each of H, E and RF selects the matching
     * radio button and converts the stored threshold into that unit.
     */
    static void showAlarmDialog(WavesJFrame frame) {
        frame.rfUnitCode = unit4RF;
        frame.hUnitCode = unit4H;
        frame.eUnitCode = unit4E;
        if (frame.hUnitCode == 0) {
            frame.utRadioButton.setSelected(true);
            frame.hThresholdField.setValue(oneShot.AlarmThreshH);
        } else if (frame.hUnitCode == 1) {
            frame.lfAmRadioButton.setSelected(true);
            // Unit 1 divides by 1.256637: a stored 2.513274 shows as 2.0.
            frame.hThresholdField.setValue(oneShot.AlarmThreshH / 1.256637F);
        } else {
            frame.mtRadioButton.setSelected(true);
            // Any H unit other than 0 or 1 divides by 1000: 5000 shows as 5.0.
            frame.hThresholdField.setValue(oneShot.AlarmThreshH / 1000.0F);
        }
        if (frame.eUnitCode == 0) {
            frame.lfVmRadioButton.setSelected(true);
            frame.eThresholdField.setValue(oneShot.AlarmThreshE);
        } else {
            frame.lfWm2RadioButton.setSelected(true);
            // Any nonzero E unit shows the squared value over 377: a stored 61.4 shows as about
            // 10.0.
            frame.eThresholdField.setValue(oneShot.AlarmThreshE * oneShot.AlarmThreshE / 377.0F);
        }
        if (frame.rfUnitCode == 0) {
            frame.hfVmRadioButton.setSelected(true);
            frame.rfThresholdField.setValue(oneShot.AlarmThreshRF);
        } else if (frame.rfUnitCode == 1) {
            frame.hfAmRadioButton.setSelected(true);
            // RF unit 1 is the stored value over 377.
            frame.rfThresholdField.setValue(oneShot.AlarmThreshRF / 377.0F);
        } else if (frame.rfUnitCode == 2) {
            frame.hfWm2RadioButton.setSelected(true);
            frame.rfThresholdField.setValue(oneShot.AlarmThreshRF * oneShot.AlarmThreshRF / 377.0F);
        } else {
            frame.hfMwcm2RadioButton.setSelected(true);
            // Units above 2 use a divisor ten times larger than unit 2: a stored 61.4 shows as
            // about 1.0 instead of 10.0.
            frame.rfThresholdField.setValue(oneShot.AlarmThreshRF * oneShot.AlarmThreshRF / 3770.0F);
        }
        if (test) {
            frame.alarmApplyButton.setEnabled(false);
        }
        frame.alarmDialog.pack();
        frame.alarmDialog.setLocationRelativeTo(frame);
        frame.alarmDialog.setVisible(true);
    }

    /**
     * Sets the meter clock to the PC time. Success resumes acquisition. Failure calls chkCommSet
     * but not acqSet.
     */
    static void syncClock(WavesJFrame frame) {
        if (test) {
            JOptionPane.showMessageDialog(null, "Not available in test mode.");
            return;
        }
        frame.acqClear();
        frame.chkCommClear();
        // the meter clock runs on local time, in seconds
        Date date = new Date();
        // The UTC milliseconds plus the zone offset become local seconds: at an offset of 3600000
        // ms, 3600 seconds are added.
        if (Comm.setClock((date.getTime() + TimeZone.getDefault().getOffset(date.getTime())) / 1000L)) {
            frame.acqSet();
            JOptionPane.showMessageDialog(frame, "Operation Done.", "Info", JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        JOptionPane.showMessageDialog(frame, "Operation Failed!", "Error", JOptionPane.ERROR_MESSAGE);
        frame.chkCommSet();
    }

    /**
     * Flashes a chosen ROM file after two prompts. chkCommSet runs afterwards even when the
     * chooser was cancelled, but acqSet never runs here.
     */
    static void updateFirmware(WavesJFrame frame) {
        if (test) {
            JOptionPane.showMessageDialog(null, "Not available in test mode.");
            return;
        }
        frame.acqClear();
        frame.chkCommClear();
        JFileChooser chooser = new JFileChooser();
        chooser.setFileFilter(new ExtensionFilter("ROM file (*.rom)", "rom", false));
        if (chooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {
            JOptionPane.showMessageDialog(null,
                    "Power-up the SM400K while keeping pressed the CLEAR key\n in order to enter the Firmware Update Mode.");
            JOptionPane.showMessageDialog(null, "Press Ok to update.");
            Const.flashFirmware(chooser.getSelectedFile());
        }
        frame.chkCommSet();
    }

    /**
     * Reads the meter's stored snapshots, retrying on failure; messages are parented to the
     * progress dialog.
     */
    static void downloadSnapshots(WavesJFrame frame) {
        // An open snapshot view is closed before a new read starts.
        if (snapshotShowDialog.isVisible()) {
            snapshotShowDialog.dispose();
        }
        // InfoSnap 0 means nothing is stored, and no read is tried.
        if (oneShot.InfoSnap == 0) {
            JOptionPane.showMessageDialog(frame.progressDialog, "No snapshot to download", "Info",
                    JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        // up to three attempts, two seconds apart
        if (!frame.downloadSnapshot()) {
            // acqSet is called between attempts; chkCommSet only after the third failure.
            frame.acqSet();
            Const.pause(2000L);
            if (!frame.downloadSnapshot()) {
                frame.acqSet();
                Const.pause(2000L);
                if (!frame.downloadSnapshot()) {
                    JOptionPane.showMessageDialog(frame.progressDialog, "Operation Failed!", "Error",
                            JOptionPane.ERROR_MESSAGE);
                    frame.chkCommSet();
                }
            }
        }
    }

    /**
     * Asks the meter to store one snapshot and reports either the new count or a full memory.
     */
    static void takeSnapshot(WavesJFrame frame) {
        if (test) {
            JOptionPane.showMessageDialog(null, "Not available in test mode.");
            return;
        }
        if (oneShot.ProbePN == 0) {
            JOptionPane.showMessageDialog(frame, "No Probe", "Warning", JOptionPane.WARNING_MESSAGE);
            return;
        }
        frame.acqClear();
        frame.chkCommClear();
        // InfoSnap is read only after getShot succeeds, and before takeSnap, so it holds the state
        // before this snapshot.
        if (Comm.getShot()) {
            // low 12 bits: stored snapshot count, high bits: memory full
            int infoSnap = oneShot.InfoSnap;
            if (Comm.takeSnap()) {
                frame.acqSet();
                // The full flag comes from the value before the snapshot: 0x1005 reports "Memory
                // Full".
                if ((infoSnap & 0xf000) != 0) {
                    JOptionPane.showMessageDialog(frame, "Memory Full", "Warning", JOptionPane.WARNING_MESSAGE);
                    return;
                }
                // The stored count plus this snapshot: InfoSnap 0x0005 reports "Data Stored
                // 6/1024".
                JOptionPane.showMessageDialog(frame, "Data Stored " + ((infoSnap & 0xfff) + 1) + "/1024", "Info",
                        JOptionPane.INFORMATION_MESSAGE);
                return;
            }
        }
        // Reached when either getShot or takeSnap fails.
        JOptionPane.showMessageDialog(frame, "Operation Failed!", "Error", JOptionPane.ERROR_MESSAGE);
        frame.chkCommSet();
    }

    /**
     * Erases the stored snapshots with the same clear, command, and restore pattern as syncClock.
     */
    static void clearSnapshots(WavesJFrame frame) {
        if (test) {
            JOptionPane.showMessageDialog(null, "Not available in test mode.");
            return;
        }
        frame.acqClear();
        frame.chkCommClear();
        if (Comm.clearSnap()) {
            frame.acqSet();
            JOptionPane.showMessageDialog(frame, "Operation Done.", "Info", JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        JOptionPane.showMessageDialog(frame, "Operation Failed!", "Error", JOptionPane.ERROR_MESSAGE);
        frame.chkCommSet();
    }

    /**
     * Reads the stored monitoring sequences with the same three-attempt scheme as
     * downloadSnapshots.
     */
    static void downloadMonitoring(WavesJFrame frame) {
        if (monitoringShowDialog.isVisible()) {
            monitoringShowDialog.dispose();
        }
        // Outside test mode, a count of 0 or above 10 means nothing to read: Nmonit 11 reports "No
        // data to download". In test mode the read is always tried.
        if (!test && (oneShot.Nmonit == 0 || oneShot.Nmonit > 10)) {
            JOptionPane.showMessageDialog(frame.progressDialog, "No data to download", "Info",
                    JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        // up to three attempts, two seconds apart
        if (!frame.downloadMonitoring()) {
            frame.acqSet();
            Const.pause(2000L);
            if (!frame.downloadMonitoring()) {
                frame.acqSet();
                Const.pause(2000L);
                if (!frame.downloadMonitoring()) {
                    JOptionPane.showMessageDialog(frame.progressDialog, "Operation Failed!", "Error",
                            JOptionPane.ERROR_MESSAGE);
                    frame.chkCommSet();
                }
            }
        }
    }

    /**
     * Starts a monitoring sequence when FlagAcq is 0 and stops the running one otherwise, after
     * refreshing the state with getShot.
     */
    static void toggleMonitoring(WavesJFrame frame) {
        if (test) {
            JOptionPane.showMessageDialog(null, "Not available in test mode.");
            return;
        }
        if (oneShot.ProbePN == 0) {
            JOptionPane.showMessageDialog(frame, "No Probe", "Warning", JOptionPane.WARNING_MESSAGE);
            return;
        }
        frame.acqClear();
        frame.chkCommClear();
        if (Comm.getShot()) {
            if (oneShot.FlagAcq == 0) {
                // The count is taken before startMonit, so a count of 3 announces sequence 4.
                int monitCount = oneShot.Nmonit;
                if (Comm.startMonit()) {
                    // A count of 10 reports a full memory even though startMonit succeeded.
                    if (monitCount == 10) {
                        JOptionPane.showMessageDialog(frame, "Memory Full", "Warning", JOptionPane.WARNING_MESSAGE);
                    } else {
                        JOptionPane.showMessageDialog(frame, "Start Monitoring Sequence " + (monitCount + 1), "Info",
                                JOptionPane.INFORMATION_MESSAGE);
                    }
                    frame.acqSet();
                    return;
                }
                JOptionPane.showMessageDialog(frame, "Operation Failed!", "Error", JOptionPane.ERROR_MESSAGE);
                frame.chkCommSet();
                return;
            }
            // A failed stop falls through to the shared failure message below.
            if (Comm.stopMonit()) {
                JOptionPane.showMessageDialog(frame, "Stop Monitoring", "Info", JOptionPane.INFORMATION_MESSAGE);
                frame.acqSet();
                return;
            }
        }
        JOptionPane.showMessageDialog(frame, "Operation Failed!", "Error", JOptionPane.ERROR_MESSAGE);
        frame.chkCommSet();
    }

    /**
     * Erases the stored monitoring sequences with the same clear, command, and restore pattern.
     */
    static void clearMonitoring(WavesJFrame frame) {
        if (test) {
            JOptionPane.showMessageDialog(null, "Not available in test mode.");
            return;
        }
        frame.acqClear();
        frame.chkCommClear();
        if (Comm.clearMonit()) {
            frame.acqSet();
            JOptionPane.showMessageDialog(frame, "Operation Done.", "Info", JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        JOptionPane.showMessageDialog(frame, "Operation Failed!", "Error", JOptionPane.ERROR_MESSAGE);
        frame.chkCommSet();
    }

    /**
     * Shows the about dialog; packing before positioning lets it be centred at its final size.
     */
    static void showAboutDialog(WavesJFrame frame) {
        frame.aboutDialog.pack();
        frame.aboutDialog.setLocationRelativeTo(frame);
        frame.aboutDialog.setVisible(true);
    }
}
