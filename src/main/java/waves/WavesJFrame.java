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
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import javax.swing.ButtonGroup;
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
import javax.swing.filechooser.FileFilter;

public class WavesJFrame extends JFrame {   
    /**
     * Static slot for a frame instance; the constructor does not assign it, so it stays null until
     * other code stores a frame here.
     */
    public static WavesJFrame wJF;
    /**
     * Private and static; each construction of a frame overwrites it with the string "2.1".
     */
    private static String statusText;
    
    /**
     * These four objects are created by field initializers before the constructor body runs; the
     * constructor body does not read these fields directly and only calls chkCommSet.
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
    public static PlotPanel timePlotPanel;
    public static PlotPanel freqPlotPanel;
 
    private double accC;
    /**
     * Computed once at class load. SQRT2 enters calibrationScale in the constructor, e.g. SQRT2 *
     * 8192 ≈ 11585.24 before the gain and the per-channel divisor are applied.
     */
    static final double SQRT2 = Math.sqrt((double)2.0D);
    static final double SQRT3 = Math.sqrt((double)3.0D);

    /**
     * Every buffer here is indexed first by one of four channels, 0 to 3. timeData holds 262144 =
     * 4 × 65536 points per channel, four times rawData's length. freqInterp holds four slots per
     * PlotPanel.spectrumLength bin plus four more.
     */
    double timeData[][] = new double[4][262144];
    double freqInterp[][] = new double[4][4 * PlotPanel.spectrumLength + 4];
    /**
     * Static and shared by all frames; it starts at channel 0.
     */
    static int channelIndex = 0;
    /**
     * These working values are fields rather than locals, so whatever one call leaves in them is
     * still there on the next call on the same frame; all start at zero unless set here.
     */
    private double accD = 0.0D;
    private double curSample = 0.0D;
    private double nextSample = 0.0D;
    private double nextNextSample = 0.0D;
    private double lastValueH = 0.0D;
    private double tangentNext = 0.0D;
    private double splineRatio = 0.0D;
    private double splineT;
    private double accL;
    private double hermiteH01;
    private double hermiteH10;
    private double hermiteH11;
    private double noiseFloor = 0.003162278D;
    private double normalized;
    private double accR;
    private double accS;
    private double accT;
    private double accU;
    private double accV;
    private double accW;
    private double accX;
    private double accY;
    private double accZ;
    
    /**
     * rawData and loadedWaveData have the same 4 × 65536 shape, so a channel of one lines up index
     * for index with the same channel of the other.
     */
    double rawData[][] = new double[4][65536];
    double loadedWaveData[][] = new double[4][65536];
    private double offsets[] = new double[4];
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
     * Indexed [scale][channel][position]: 3 × 4 × 65536 = 786432 gain values, all written by the
     * constructor loop. calibrationScale gets one value per channel from the scale-0 pass of that
     * same loop.
     */
    double calibration[][][] = new double[3][4][65536];
    private double calibrationScale[] = new double[4];
    boolean fullFftSelected;
    boolean cutFftSelected;
    boolean dataLoaded = false;
    boolean exportImagePending = false;
    /**
     * Four values per channel, static, so other classes read and write the same arrays through the
     * class.
     */
    public static double ii98[] = new double[4];
    public static double irss[] = new double[4];
    public static double rms[] = new double[4];
    public static double irms = 0.0D;
    public static double wpval;
    public static double ib50val;
    public static double temperature;   
    
    public static double fmax [] = new double[4];   // Maximum in frequency
    public static double max [] = new double[4];    // Maximum in time domain
    public static double sum [] = new double[4];   // Sum elements for rms
    
    public static double mx;
    /**
     * Arrays of 65536 Complex references whose slots start as null; an element has to be created
     * before it is read.
     */
    public static Complex fftdat[] = new Complex[65536];
    public static Complex fftres[] = new Complex[65536];
    public static int magnetic;   
    public static String unit = "   ";
    
    /**
     * Null until the constructor assigns a GregorianCalendar just after initComponents.
     */
    Calendar calendar;                      // calendario
    
    /**
     * Stream fields declared without initializers; they stay null until code outside the
     * constructor opens them.
     */
    FileInputStream fileInput;
    ObjectInputStream objectInput;
    FileOutputStream fileOut;
    ObjectOutputStream objectOut;
    
    // File Chooser
    private JFileChooser snapFileChooser;   // File chooser per gli snapshot
    /**
     * All four choosers are created in the constructor. fileChooser, snapFileChooser and
     * monitFileChooser get a filter installed there, while imageChooser is created without one.
     */
    private JFileChooser monitFileChooser;  // File chooser per il monitoring
    JFileChooser fileChooser;               // file chooser per i file xls
    JFileChooser imageChooser;              // file chooser immagini
    
    // File Filter
    FileFilter xlsFilter;       // estensione xls
    FileFilter bmpFilter;       // estensione bmp
    FileFilter jpgFilter;       // estensione jpg
    private FileFilter waveFileFilter; // estensione filtro per snapshot
    private FileFilter mdfFileFilter;  // estensione filtro per monit
    
    // oggetti snapshot
    public static OneShot oneShot = new OneShot();
    public static OneShot mem_oneShot = new OneShot();
    /**
     * snapShot and monitDat have no size and stay null until assigned. oneShot, mem_oneShot and
     * acquDat are built once at class load and are shared by every frame.
     */
    public static OneShot snapShot[];
    public static AcquDat acquDat = new AcquDat();
    public static AcquDat monitDat[];
            
    public static String snapTitle = ""; // titolo snapshot
    public static String monitTitle = ""; // titolo monitoring
    
    public static double valmax;        // valore massimo acquisito    
    public static boolean noprobe;      // true se non c'è la sonda connessa
    public static boolean probe10H;
    public static boolean rfprobe;      // true se c'è la sonda rf connessa
    public static boolean staticprobe;  // true se c'è la sonda statica connessa
    public static boolean rfview;
    public static boolean canc_offs;
    /**
     * Static flag that starts true at class load; the constructor does not reset it.
     */
    public static boolean first = true;
    /**
     * Class-load defaults: trigger mode 0 and trigger level 80.
     */
    public static int triggermode = 0;          // per l'impostazione del tipo di trigger
    public static int triggerval = 80;          // livello di trigger    
    
    /**
     * A byte, so any value stored here is limited to -128..127.
     */
    public static byte reflev = 0;              // livello riferimento
    
    /**
     * Starts at 2 at class load; the constructor does not change it.
     */
    public static int tscale = 2;
    public static boolean stop_ev;
    public static boolean tscale_ev;
    
    public static boolean memStop;
    public static double wp100;
    public static double wp150;
    public static double mem_wp100;             // memorizzato
    public static double mem_wp150;             // memorizzato
    
    // controlli per la selezione degli assi
    public static boolean isosel = true;
    /**
     * All four axis selectors start true at class load.
     */
    public static boolean xsel = true;
    public static boolean ysel = true;
    public static boolean zsel = true;
    public static int battery = 0;              // indica il livello di carica della batteria
    // variabili per rappresentazione data e ora
    public static DateFormat df;    // formato data
    /**
     * Both formats are static and are null until the first frame is constructed; each later
     * construction replaces them.
     */
    public static DateFormat tf;    // formato ora
    public static boolean elabrun = false;
    public static boolean running;
    public static boolean vZoom = true;
    public static boolean logfscale = true;
    
    // per test su pc
    public static boolean test = false;
    /**
     * test is read only once, just after initComponents, to set the title; changing it afterwards
     * does not retitle an existing frame.
     */
    public static int testsel;
    public static boolean electric = false;
    
    // icone dell'applicazione
    private static ArrayList iconImages;
    
    float thresholdMagnitude;   
    /**
     * No initializers, so these thresholds and unit codes start at 0 until set.
     */
    float thresholdDuration;
    float thresholdFactor;
    byte magnitudeUnit;
    byte durationUnit;
    byte eUnitCode;

    public static byte unit4RF = 0;
    public static byte unit4H = 0;
    public static byte unit4T = 0;
    public static byte unit4E = 0;
    public static String unitE = "V/m";
    public static String unitT = "\u00B0C";
    
    /**
     * Kept apart from unit4RF, unit4H, unit4E and unitE, so the monitoring units can be set
     * independently of the live ones.
     */
    public static byte unit4RFMon = 0;   // per monitoraggio
    public static byte unit4HMon = 0;
    public static byte unit4EMon = 0;
    public static String unitEMon = "V/m";  // per monitoraggio
    
    public static double rmsMaxE;
    /**
     * Statistic fields without initializers start at 0.0.
     */
    public static double medianE;
    public static double spatialE;
    
    public static double minE;   // valore minimo E
    public static double maxE;   // valore massimo E
    
    private double phaseA = 0.0D;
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
    
    // componenti grafici
    public JDialog aboutDialog;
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
    public static JCheckBox avg24hCheckBox;
    private JPanel avgPanel;
    public static JCheckBox avgPlotCheckBox;
    public JProgressBar battProgressBar;
    JRadioButton bmpRadioButton;
    public static JLabel calDateProbeLabel;
    private JButton cancelAlarmButton;
    private JButton cancelExportButton;
    private JButton cancelMonitButton;
    private JButton closeButton;
    JMenuItem closeMenuItem;
    JMenuItem compareMenuItem;
    JMenuItem connectMenuItem;
    private JButton cutCancelButton;
    private JButton cutFftButton;
    private JButton cutOkButton;
    private JButton cutResetButton;
    public static JDialog cutFftDialog;
    private JMenu dataMenu;
    public static JLabel dateLabel;
    JComboBox dayComboBox;
    JSpinner delaySpinner;
    private JPanel displayPanel;
    JMenuItem downloadMonitMenuItem;
    JMenuItem downloadSnapMenuItem;
    public JProgressBar dwldProgressBar;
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
    public static JDialog exportImageDialog;
    private JButton exportImageOkButton;
    private JMenuItem exportMenuItem;
    private JPanel exportPanel;
    private JPanel fftPanel;
    private JButton fftZoomInButton;
    private JButton fftZoomOutButton;
    public static JScrollPane fftScrollPane;
    private JMenu fileMenu;
    public static JLabel filterStatLabel;
    private JLabel freqLabel;
    public static JLabel frqProbeLabel;
    public static JLabel fwMeterLabel;
    public JMenuItem fwUpdateMenuItem;
    public static JButton gpsButton;
    public JMenu gpsMenu;
    public static JDialog gpsShowDialog;
    private JPanel gpsPanel;
    private JPanel graphPanel;
    private JPanel graphToolPanel;
    public static JScrollPane graphScrollPane;
    private ButtonGroup hUnitButtonGroup;
    JSpinner hiLevelSpinner;
    JSpinner hiTimeSpinner;
    private JMenu helpMenu;
    public JToggleButton holdToggleButton;
    public static JCheckBox idxPlotCheckBox;
    private JLabel imageLabel;
    JButton imageOkButton;
    JButton importButton;
    private JMenuItem importMenuItem;
    JRadioButton intervalRadioButton;
    public static JCheckBox isoPlotCheckBox;
    public JToggleButton isoToggleButton;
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
    private JPopupMenu.Separator fileMenuSeparator;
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
    public JToggleButton manToggleButton;
    private JLabel markerLabel;
    public static JCheckBox maxPlotCheckBox;
    public static JLabel maxValLabel;
    public JPanel measurePanel;
    public static JLabel medianValLabel;
    private JMenu meterMenu;
    public static JDialog meterShowDialog;
    public static JCheckBox minPlotCheckBox;
    public static JLabel minValLabel;
    private JPanel monitChartPanel;
    private JPanel monitDataPanel;
    public static JTable monitDataTable;
    JDialog monitDialog;
    public static JSpinner monitSpinner;
    private JMenu monitMenu;
    JMenuItem monitShowMenuItem;
    public static JDialog monitoringShowDialog;
    JComboBox monthComboBox;
    JRadioButton multiRadioButton;
    JRadioButton normalRadioButton;
    private JButton nextButton;
    JToggleButton normToggleButton;
    public static JLabel nsampLabel;
    public JToggleButton occToggleButton;
    public JToggleButton offToggleButton;
    private JMenuItem openMenuItem;
    JToolBar optionsToolBar;
    private JToolBar oscToolBar;
    private JRadioButton oscRadioButton;
    public JPanel oscPanel;
    private JButton pauseButton;
    public JToggleButton pc10ToggleButton;
    private JButton playButton;
    private JPanel plotContainerPanel;
    public static JLabel pnMeterLabel;
    public static JLabel pnProbeLabel;
    public JToggleButton popToggleButton;
    private JButton prevButton;
    private JButton printButton;
    public static JButton prbButton;
    JLabel prbLabel;
    public static JLabel prdDateMeterLabel;
    public static JLabel prdDateProbeLabel;
    private JButton probeButton;
    private JMenuItem probeMenuItem;
    JButton probeOkButton;
    public static JDialog probeShowDialog;
    private JPanel probePanel;
    public JDialog progressDialog;
    public JLabel progressLabel;
    private JPanel progressPanel;
    public static JLabel refLevMonLabel;
    private JLabel refLevLabel;
    private JToolBar refToolBar;
    private ButtonGroup refButtonGroup;
    private JLabel resultLabel;
    JMenuItem resetMenuItem;
    JDialog rfDialog;
    public static JLabel rmsValLabel;
    public JToggleButton runToggleButton;
    public JToggleButton s1ToggleButton;
    public JToggleButton s2ToggleButton;
    public JToggleButton s3ToggleButton;
    public static JLabel sampTimeLabel;
    private JMenuItem saveMenuItem;
    private ButtonGroup scaleButtonGroup;
    public static JLabel snMeterLabel;
    public static JLabel snProbeLabel;
    public static JTable snapshotDataTable;
    private JMenu snapMenu;
    public static JDialog snapshotShowDialog;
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
    public JToggleButton stopToggleButton;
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
    public JMenu tempMenu;
    JFormattedTextField thresholdTextField;
    JFormattedTextField timeTextField;
    JFormattedTextField titleTextField;
    private JPanel timePanel;
    public static JLabel timeLabel;
    public static JScrollPane timeScrollPane;
    public static JLabel totMonLabel;
    public static JLabel typProbeLabel;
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
    public JToggleButton xToggleButton;
    private JButton yZoomInButton;
    private JButton yZoomOutButton;
    public static JCheckBox yPlotCheckBox;
    public JToggleButton yToggleButton;
    JComboBox yearComboBox;
    public static JCheckBox zPlotCheckBox;
    public JToggleButton zToggleButton;
    
    /** Creates new form WavesJFrame */
    public WavesJFrame() {
        
        // Runs first in the constructor, before any widget exists.
        statusText = "2.1";
    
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
        waveFileFilter = new ExtensionFilter("Snapshot Data Files (*.sdf)", "sdf", true);
        // snapFileChooser and monitFileChooser each keep their own chooser and filter, so the sdf
        // and mdf dialogs are separate.
        snapFileChooser.setFileFilter(waveFileFilter);
        
        // monitoring chooser
        monitFileChooser = new JFileChooser();
        mdfFileFilter = new ExtensionFilter("Monitoring Data Files (*.mdf)", "mdf", true);
        monitFileChooser.setFileFilter(mdfFileFilter);
        
        // costruzione calibrazioni per le tre scale
        int voltmeterScale;
        // Step that turns a sample position into the value passed to lookupGain for the current
        // scale.
        double sampleValue;

        // Each scale's step is 20 times the next one: 15.2587890625 / 0.762939453125 = 20 and
        // 0.762939453125 / 0.03814697265625 = 20. For example, on scale 1 position 100 passes 100
        // × 0.762939453125 = 76.2939453125 to lookupGain.
        for(voltmeterScale=0; voltmeterScale<3; voltmeterScale++) {            
            // passo per posizione del campione in ciascuna scala
            if(voltmeterScale == 0) sampleValue = 15.2587890625D;
            else if(voltmeterScale == 1) sampleValue = 0.762939453125D;
            else sampleValue = 0.03814697265625D;
             
            for(int channel = 0; channel < 4; channel++) {    
                // calibrationScale is written only in the scale-0 pass; the scale-1 and scale-2
                // passes leave it as is. Each channel gets SQRT2 × 8192 × lookupGain(channel,
                // 10000) divided by its own constant; if lookupGain returned 1.0 for channel 3,
                // the result would be about 11585.24 / 2.08281254 ≈ 5562.3.
                if(voltmeterScale == 0) {
                    if(channel == 3) calibrationScale[channel] = SQRT2 * 8192 * lookupGain(channel, (double)10000.D) / 2.08281254D;
                    else if(channel == 2) calibrationScale[channel] = SQRT2 * 8192 * lookupGain(channel, (double)10000.D) / 1.04353926D;
                    else if(channel == 1) calibrationScale[channel] = SQRT2 * 8192 * lookupGain(channel, (double)10000.D) / 1.04D;
                    else if(channel == 0) calibrationScale[channel] = SQRT2 * 8192 * lookupGain(channel, (double)10000.D) / 1.042D;
                }
                // 65536 lookups per channel and scale, 786432 in all, are made during
                // construction. Position 0 always passes 0.0 to lookupGain.
                for(int samplePosition = 0; samplePosition < 65536; samplePosition++) {              
                    //calcolo le calibrazioni singolo ingresso (dipendenti dalla frequenza)
                    calibration[voltmeterScale][channel][samplePosition] = (double)lookupGain(channel, ((double)samplePosition) * sampleValue);
                }
            }
        }
        
        // aggiunta a time plot panel
        timePlotPanel = new PlotPanel(false);
        // Mode 0 is JViewport.SIMPLE_SCROLL_MODE, which repaints the whole visible view on every
        // scroll instead of copying pixels.
        timeScrollPane.getViewport().setScrollMode(0);
        timeScrollPane.setViewportView(timePlotPanel);       
        
        // aggiunta frequency plot panel
        freqPlotPanel = new PlotPanel(true);
        // The frequency plot uses the same scroll mode and the same view installation as the time
        // plot.
        fftScrollPane.getViewport().setScrollMode(0); 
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
}
