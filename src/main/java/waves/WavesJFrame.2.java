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
package waves;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.ArrayList;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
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
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

/**
 * Main application window. Its fields are the widgets that initComponents builds. Package-private
 * and public fields let the action and listener classes of package waves reach those widgets, most
 * of them through the frame reference they are given. initComponents neither reads nor writes any
 * of the double fields.
 */
public class WavesJFrame extends JFrame {

    /**
     * Read only to finish the about title. String concatenation turns a null here into the literal
     * text "null", so it has to be assigned before initComponents runs.
     */
    private static String versionText;
    private double rmsLevel;
    /**
     * Square root of three, about 1.7320508. It is computed once when the class loads and shared
     * by every instance.
     */
    static final double SQRT_3 = Math.sqrt(3.0);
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
    public static DateFormat df;
    /**
     * Chooses the about-title prefix. initComponents reads it only once, so changing it after the
     * frame is built does not retitle the dialog already made.
     */
    public static boolean test = false;
    /**
     * Raw list handed to setIconImages for the frame and for the meter, probe, snapshot and
     * monitoring dialogs. It is read while those windows are configured, so its images must be in
     * place before initComponents runs.
     */
    private static ArrayList iconImages;
    /**
     * Public, so code outside this class can show or dispose the about dialog directly.
     */
    public JDialog aboutDialog;
    private JMenuItem aboutMenuItem;
    private JPanel aboutPanel;
    /**
     * Fields with no access modifier are package-private. The action classes in waves, which are
     * constructed with this frame, can read and change these fields directly.
     */
    JMenuItem alarmMenuItem;
    JDialog alarmDialog;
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
    public static JCheckBox avg24hCheckBox;
    private JPanel avgPeriodPanel;
    public static JCheckBox avgPlotCheckBox;
    /**
     * Public so that code outside this class can set the bar's value. This method only sets its
     * colours.
     */
    public JProgressBar battProgressBar;
    JRadioButton bmpRadioButton;
    public static JLabel calDateProbeLabel;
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
    private JMenu dataMenu;
    public static JLabel dateLabel;
    JComboBox dayCombo;
    JSpinner startDelaySpinner;
    private JPanel startDelayPanel;
    JMenuItem downloadSnapMenuItem;
    JMenuItem downloadMonitMenuItem;
    /**
     * Sits inside progressDialog. It is public so that callers outside the class can move it
     * forward.
     */
    public JProgressBar dwldProgressBar;
    private ButtonGroup electricProbeGroup;
    JCheckBox acqProgramCheck;
    private JButton snapExitButton;
    private JButton monitExitButton;
    private JMenuItem exitMenuItem;
    /**
     * A ButtonGroup makes the radio buttons added to it mutually exclusive. This method selects no
     * button in any group, so every group starts with nothing chosen.
     */
    private ButtonGroup colorGroup;
    private JButton exportTabularButton;
    private JButton exportImagesButton;
    private ButtonGroup formatGroup;
    private JMenuItem exportTabularMenuItem;
    public static JDialog exportImageDialog;
    private JButton plotExportImageButton;
    private JMenuItem exportImageMenuItem;
    private JPanel colorPanel;
    private JPanel formatPanel;
    private JButton snapExportButton;
    private JButton monitExportButton;
    /**
     * Public static, so the lower left pane of the latest frame is reachable without a frame
     * reference.
     */
    public static JScrollPane fftScrollPane;
    private JMenu fileMenu;
    public static JLabel filterStatLabel;
    private JLabel fmaxValueLabel;
    public static JLabel frqProbeLabel;
    public static JLabel fwMeterLabel;
    /**
     * Public, and disabled by this method. Only code outside initComponents can enable it.
     */
    public JMenuItem fwUpdateMenuItem;
    public static JButton gpsButton;
    public JMenu gpsMenu;
    public static JDialog gpsShowDialog;
    private JPanel gpsDataPanel;
    private JPanel probeDataPanel;
    private JPanel meterDataPanel;
    /**
     * Public static scroll pane on the Plot tab of the monitoring dialog.
     */
    public static JScrollPane graphScrollPane;
    private ButtonGroup magneticProbeGroup;
    JSpinner startHourSpinner;
    JSpinner stopHourSpinner;
    private JMenu helpMenu;
    /**
     * Public, so other classes can read or change the hold state directly.
     */
    public JToggleButton holdToggleButton;
    public static JCheckBox idxPlotCheckBox;
    private JLabel wpLabel;
    JButton wpPrevButton;
    JButton wpNextButton;
    private JMenuItem meterInfoMenuItem;
    JRadioButton invertedRadioButton;
    public static JCheckBox isoPlotCheckBox;
    public JToggleButton isoToggleButton;
    private JPanel measureLabelsPanel;
    private JPanel batteryPanel;
    private JLabel rmsLabel;
    private JLabel fmaxLabel;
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
    private JMenuBar menuBar;
    private JPanel sidePanel;
    private JPanel probePanel;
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
    private JPanel monitSettingsPanel;
    private JPanel alarmPanel;
    private JPanel plotControlPanel;
    private JPanel dataPanel;
    private JPanel avgPanel;
    private JPanel gpsPanel;
    private JScrollPane monitTableScrollPane;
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
    private JButton snapLoadButton;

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
        hfThresholdField = new JFormattedTextField();
        hfVmRadioButton = new JRadioButton();
        hfWm2RadioButton = new JRadioButton();
        hfAmRadioButton = new JRadioButton();
        hfMwcm2RadioButton = new JRadioButton();
        lfMagneticPanel = new JPanel();
        magneticThresholdField = new JFormattedTextField();
        utRadioButton = new JRadioButton();
        lfAmRadioButton = new JRadioButton();
        mtRadioButton = new JRadioButton();
        lfElectricPanel = new JPanel();
        electricThresholdField = new JFormattedTextField();
        lfVmRadioButton = new JRadioButton();
        lfWm2RadioButton = new JRadioButton();
        new ButtonGroup();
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
        notch50ToggleButton = new JToggleButton();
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
        wpLabel = new JLabel();
        wpValueLabel = new JLabel();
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
        // In the Font constructor, style 0 is plain, 1 is bold and 2 is italic. These integers are
        // used throughout this method.
        aboutOkButton.setFont(new Font("Arial", 0, 12)); // NOI18N
        aboutOkButton.setText("Ok");
        aboutOkButton.setBorderPainted(false);
        aboutOkButton.setFocusPainted(false);
        // The action receives this frame. aboutDialog is a public field of the frame.
        aboutOkButton.addActionListener(new AboutOkAction(this));

        aboutTitleLabel.setFont(new Font("Arial", 1, 14)); // NOI18N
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

        copyrightLabel.setFont(new Font("Arial", 0, 14)); // NOI18N
        copyrightLabel.setForeground(new Color(92, 92, 92));
        copyrightLabel.setText("©2014-2017");

        // GroupLayout needs every component placed in both a horizontal and a vertical group. It
        // throws when laying out a component that is missing from either one.
        GroupLayout layout = new GroupLayout(aboutPanel);
        aboutPanel.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(layout.createSequentialGroup()
                                        .addGap(25, 25, 25)
                                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addComponent(aboutTitleLabel, GroupLayout.PREFERRED_SIZE, 138, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(copyrightLabel))
                                        .addGap(32, 32, 32)
                                        .addComponent(aboutOkButton))
                                .addComponent(aboutImageLabel, GroupLayout.PREFERRED_SIZE, 259, GroupLayout.PREFERRED_SIZE))
                        .addGap(18, 18, 18))
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addComponent(aboutImageLabel, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                .addGroup(layout.createSequentialGroup()
                                        .addComponent(aboutTitleLabel)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(copyrightLabel))
                                .addComponent(aboutOkButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The panel fills the dialog's width from a preferred 262 pixels up to unlimited, and
        // keeps its own preferred height.
        GroupLayout layout1 = new GroupLayout(aboutDialog.getContentPane());
        aboutDialog.getContentPane().setLayout(layout1);
        layout1.setHorizontalGroup(
                layout1.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(aboutPanel, GroupLayout.PREFERRED_SIZE, 262, Short.MAX_VALUE)
        );
        layout1.setVerticalGroup(
                layout1.createParallelGroup(GroupLayout.Alignment.LEADING)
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
        formatPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED), "Format", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", 1, 11))); // NOI18N

        bmpRadioButton.setFont(new Font("Arial", 0, 11)); // NOI18N
        bmpRadioButton.setText("BMP");
        // Not opaque, so the white panel shows through instead of the look and feel's button
        // background.
        bmpRadioButton.setOpaque(false);
        // formatGroup makes BMP and JPG exclusive. Neither starts selected.
        formatGroup.add(bmpRadioButton);

        jpgRadioButton.setFont(new Font("Arial", 0, 11)); // NOI18N
        jpgRadioButton.setText("JPG");
        jpgRadioButton.setOpaque(false);
        formatGroup.add(jpgRadioButton);

        GroupLayout layout2 = new GroupLayout(formatPanel);
        formatPanel.setLayout(layout2);
        // The format box stacks its two radio buttons in one column, with a gap of at least 40
        // pixels at the right that can grow.
        layout2.setHorizontalGroup(
                layout2.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout2.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout2.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(jpgRadioButton)
                                .addComponent(bmpRadioButton))
                        .addContainerGap(40, Short.MAX_VALUE))
        );
        // Vertically BMP sits above JPG, with at least 16 pixels below.
        layout2.setVerticalGroup(
                layout2.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout2.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(bmpRadioButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jpgRadioButton)
                        .addContainerGap(16, Short.MAX_VALUE))
        );

        colorPanel.setBackground(new Color(255, 255, 255));
        colorPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED), "Color", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", 1, 11))); // NOI18N

        invertedRadioButton.setFont(new Font("Arial", 0, 11)); // NOI18N
        invertedRadioButton.setText("Inverted");
        invertedRadioButton.setOpaque(false);
        // Inverted and Original exclude each other through colorGroup, independently of the format
        // choice.
        colorGroup.add(invertedRadioButton);

        originalRadioButton.setFont(new Font("Arial", 0, 11)); // NOI18N
        originalRadioButton.setText("Original");
        originalRadioButton.setOpaque(false);
        colorGroup.add(originalRadioButton);

        GroupLayout layout3 = new GroupLayout(colorPanel);
        colorPanel.setLayout(layout3);
        // Same arrangement as the format box, but with at least 22 pixels at the right.
        layout3.setHorizontalGroup(
                layout3.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout3.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout3.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(originalRadioButton)
                                .addComponent(invertedRadioButton))
                        .addContainerGap(22, Short.MAX_VALUE))
        );
        layout3.setVerticalGroup(
                layout3.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout3.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(invertedRadioButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(originalRadioButton)
                        .addContainerGap(16, Short.MAX_VALUE))
        );

        exportImageCloseButton.setFont(new Font("Arial", 0, 11)); // NOI18N
        exportImageCloseButton.setIcon(new ImageIcon(getClass().getResource("/waves/img/close_24.png"))); // NOI18N
        // The leading spaces in the text separate it from the icon. The Insets give 2 pixels top
        // and bottom, 10 on the left and 14 on the right.
        exportImageCloseButton.setText("  Close");
        exportImageCloseButton.setBorderPainted(false);
        exportImageCloseButton.setMargin(new Insets(2, 10, 2, 14));
        // The close action is built without a frame reference, unlike the apply action below.
        exportImageCloseButton.addActionListener(new ExportImageCloseAction());

        exportImageApplyButton.setFont(new Font("Arial", 0, 11)); // NOI18N
        exportImageApplyButton.setIcon(new ImageIcon(getClass().getResource("/waves/img/ok_24.png"))); // NOI18N
        exportImageApplyButton.setText("  Apply");
        exportImageApplyButton.setBorderPainted(false);
        exportImageApplyButton.setMargin(new Insets(2, 10, 2, 14));
        // Apply receives this frame. bmpRadioButton and invertedRadioButton are package-private
        // fields of it.
        exportImageApplyButton.addActionListener(new ExportImageApplyAction(this));

        GroupLayout layout4 = new GroupLayout(exportImagePanel);
        exportImagePanel.setLayout(layout4);
        // Horizontally, two rows share one column. The first is Apply (95 wide) and Close (97
        // wide) after an extra 10-pixel indent; the second is the format and colour boxes side by
        // side.
        layout4.setHorizontalGroup(
                layout4.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout4.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout4.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(layout4.createSequentialGroup()
                                        .addGap(10, 10, 10)
                                        .addComponent(exportImageApplyButton, GroupLayout.PREFERRED_SIZE, 95, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                        .addComponent(exportImageCloseButton, GroupLayout.PREFERRED_SIZE, 97, GroupLayout.PREFERRED_SIZE))
                                .addGroup(layout4.createSequentialGroup()
                                        .addComponent(formatPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                        .addComponent(colorPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Linking gives the format and colour boxes one width, the larger of the two, so the pair
        // lines up even though their titles and options differ.
        layout4.linkSize(SwingConstants.HORIZONTAL, new Component[]{colorPanel, formatPanel});

        // Vertically both boxes sit on one row, with the two 27-pixel buttons baseline-aligned
        // beneath them.
        layout4.setVerticalGroup(
                layout4.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout4.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout4.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(formatPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(colorPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout4.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(exportImageCloseButton, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                                .addComponent(exportImageApplyButton, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Both buttons, and separately both boxes, are forced to equal heights.
        layout4.linkSize(SwingConstants.VERTICAL, new Component[]{exportImageApplyButton, exportImageCloseButton});
        layout4.linkSize(SwingConstants.VERTICAL, new Component[]{colorPanel, formatPanel});

        // The export panel stays at its preferred size. Gaps with a zero minimum that can grow
        // absorb any extra dialog space to the right and below.
        GroupLayout layout5 = new GroupLayout(exportImageDialog.getContentPane());
        exportImageDialog.getContentPane().setLayout(layout5);
        layout5.setHorizontalGroup(
                layout5.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, layout5.createSequentialGroup()
                        .addComponent(exportImagePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE))
        );
        layout5.setVerticalGroup(
                layout5.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout5.createSequentialGroup()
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
        // layout8 uses the 227 width through DEFAULT_SIZE, but it overrides the 251 height with
        // its own preferred 233.
        meterPanel.setPreferredSize(new Dimension(227, 251));

        meterDataPanel.setBackground(new Color(255, 255, 255));
        meterDataPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED), "Meter Data", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", 1, 11))); // NOI18N

        meterPnLabel.setFont(new Font("Arial", 0, 12)); // NOI18N
        meterPnLabel.setText("P/N:");

        meterSnLabel.setFont(new Font("Arial", 0, 12)); // NOI18N
        meterSnLabel.setText("S/N:");

        meterPrdLabel.setFont(new Font("Arial", 0, 12)); // NOI18N
        meterPrdLabel.setText("Prd:");

        meterFwLabel.setFont(new Font("Arial", 0, 12)); // NOI18N
        meterFwLabel.setText(" Fw:");

        // A JLabel paints its background only when it is opaque. setOpaque(true) is what makes the
        // grey 238 fill show inside the lowered bevel. The same four calls repeat for every value
        // box in the meter, probe and GPS dialogs.
        pnMeterLabel.setBackground(new Color(238, 238, 238));
        pnMeterLabel.setFont(new Font("Arial", 0, 12)); // NOI18N
        pnMeterLabel.setHorizontalAlignment(SwingConstants.CENTER);
        pnMeterLabel.setText("SM400K");
        pnMeterLabel.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        pnMeterLabel.setOpaque(true);

        snMeterLabel.setBackground(new Color(238, 238, 238));
        snMeterLabel.setFont(new Font("Arial", 0, 12)); // NOI18N
        snMeterLabel.setHorizontalAlignment(SwingConstants.CENTER);
        snMeterLabel.setText("0580001");
        snMeterLabel.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        snMeterLabel.setOpaque(true);

        prdDateMeterLabel.setBackground(new Color(238, 238, 238));
        prdDateMeterLabel.setFont(new Font("Arial", 0, 12)); // NOI18N
        prdDateMeterLabel.setHorizontalAlignment(SwingConstants.CENTER);
        prdDateMeterLabel.setText("12/04/11");
        prdDateMeterLabel.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        prdDateMeterLabel.setOpaque(true);

        // fwMeterLabel is public static, so other classes can change the firmware text without
        // holding a frame. The label it points to belongs to the latest frame built.
        fwMeterLabel.setBackground(new Color(238, 238, 238));
        fwMeterLabel.setFont(new Font("Arial", 0, 12)); // NOI18N
        fwMeterLabel.setHorizontalAlignment(SwingConstants.CENTER);
        fwMeterLabel.setText("v1.0");
        fwMeterLabel.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        fwMeterLabel.setOpaque(true);

        viewProbeButton.setIcon(new ImageIcon(getClass().getResource("/waves/img/probe_24.png"))); // NOI18N
        // The probe button shows only an icon; the viewProbeLabel caption beside it supplies the
        // text. Its action receives this frame.
        viewProbeButton.addActionListener(new ViewProbeAction(this));

        viewProbeLabel.setFont(new Font("Arial", 0, 12)); // NOI18N
        viewProbeLabel.setText("View Probe:");

        GroupLayout layout6 = new GroupLayout(meterDataPanel);
        meterDataPanel.setLayout(layout6);
        // Captions go in one column and value boxes in another. pnMeterLabel asks for 121 pixels,
        // fwMeterLabel asks for 123 and can grow, and the other two follow the non-resizable
        // group. 25 pixels lead and at least 34 trail.
        layout6.setHorizontalGroup(
                layout6.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout6.createSequentialGroup()
                        .addGap(25, 25, 25)
                        .addGroup(layout6.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(layout6.createSequentialGroup()
                                        .addComponent(viewProbeLabel)
                                        .addGap(34, 34, 34)
                                        .addComponent(viewProbeButton))
                                .addGroup(layout6.createSequentialGroup()
                                        .addGroup(layout6.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addComponent(meterPnLabel)
                                                .addComponent(meterSnLabel)
                                                .addComponent(meterPrdLabel)
                                                .addComponent(meterFwLabel))
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addGroup(layout6.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addGroup(GroupLayout.Alignment.TRAILING, layout6.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                                        .addComponent(prdDateMeterLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                        .addComponent(snMeterLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                        .addComponent(pnMeterLabel, GroupLayout.PREFERRED_SIZE, 121, GroupLayout.PREFERRED_SIZE))
                                                .addComponent(fwMeterLabel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 123, Short.MAX_VALUE))))
                        .addContainerGap(34, Short.MAX_VALUE))
        );

        // The four value boxes resolve to one shared width, the largest among them, so their edges
        // line up.
        layout6.linkSize(SwingConstants.HORIZONTAL, new Component[]{fwMeterLabel, pnMeterLabel, prdDateMeterLabel, snMeterLabel});

        // A flexible gap at the top pushes the four baseline-aligned rows down. The probe row
        // follows, with the button 11 pixels and its caption 18 pixels below the last value, so
        // the caption starts 7 pixels lower than the button. 25 pixels close the panel.
        layout6.setVerticalGroup(
                layout6.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout6.createSequentialGroup()
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(layout6.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(meterPnLabel)
                                .addComponent(pnMeterLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout6.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(meterSnLabel)
                                .addComponent(snMeterLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout6.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(meterPrdLabel)
                                .addComponent(prdDateMeterLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout6.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(meterFwLabel)
                                .addComponent(fwMeterLabel))
                        .addGroup(layout6.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(layout6.createSequentialGroup()
                                        .addGap(11, 11, 11)
                                        .addComponent(viewProbeButton))
                                .addGroup(layout6.createSequentialGroup()
                                        .addGap(18, 18, 18)
                                        .addComponent(viewProbeLabel)))
                        .addGap(25, 25, 25))
        );

        // The same four value boxes also share one height.
        layout6.linkSize(SwingConstants.VERTICAL, new Component[]{fwMeterLabel, pnMeterLabel, prdDateMeterLabel, snMeterLabel});

        // Uses 12-point text, like probeCloseButton; the close buttons of the other dialogs use
        // 11-point.
        meterCloseButton.setFont(new Font("Arial", 0, 12)); // NOI18N
        meterCloseButton.setIcon(new ImageIcon(getClass().getResource("/waves/img/close_24.png"))); // NOI18N
        meterCloseButton.setText("  Close");
        meterCloseButton.setBorderPainted(false);
        meterCloseButton.setMargin(new Insets(2, 10, 2, 14));
        meterCloseButton.addActionListener(new MeterCloseAction());

        GroupLayout layout7 = new GroupLayout(meterPanel);
        meterPanel.setLayout(layout7);
        // The data panel spans the full width. The 97-wide close button sits 58 pixels from the
        // right edge.
        layout7.setHorizontalGroup(
                layout7.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(meterDataPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(GroupLayout.Alignment.TRAILING, layout7.createSequentialGroup()
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(meterCloseButton, GroupLayout.PREFERRED_SIZE, 97, GroupLayout.PREFERRED_SIZE)
                        .addGap(58, 58, 58))
        );
        // The data panel is fixed at 184 pixels tall, then comes an unrelated gap, the 27-pixel
        // button, and a bottom gap that may shrink to 0 or grow.
        layout7.setVerticalGroup(
                layout7.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout7.createSequentialGroup()
                        .addComponent(meterDataPanel, GroupLayout.PREFERRED_SIZE, 184, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(meterCloseButton, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 11, Short.MAX_VALUE))
        );

        GroupLayout layout8 = new GroupLayout(meterShowDialog.getContentPane());
        meterShowDialog.getContentPane().setLayout(layout8);
        layout8.setHorizontalGroup(
                layout8.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(meterPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // This preferred height of 233 replaces the 251 set on meterPanel. A size given explicitly
        // in addComponent overrides the component's own preferred size.
        layout8.setVerticalGroup(
                layout8.createParallelGroup(GroupLayout.Alignment.LEADING)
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
        probeDataPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED), "Probe Data", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", 1, 11))); // NOI18N

        probePnLabel.setFont(new Font("Arial", 0, 12)); // NOI18N
        probePnLabel.setText("P/N:");

        probeSnLabel.setFont(new Font("Arial", 0, 12)); // NOI18N
        probeSnLabel.setText("S/N:");

        probePrdLabel.setFont(new Font("Arial", 0, 12)); // NOI18N
        probePrdLabel.setText("Prd:");

        probeCalLabel.setFont(new Font("Arial", 0, 12)); // NOI18N
        probeCalLabel.setText("Cal:");

        // Same grey, bevelled, opaque value-box combination as in the meter dialog.
        pnProbeLabel.setBackground(new Color(238, 238, 238));
        pnProbeLabel.setFont(new Font("Arial", 0, 12)); // NOI18N
        pnProbeLabel.setHorizontalAlignment(SwingConstants.CENTER);
        pnProbeLabel.setText("01E");
        pnProbeLabel.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        pnProbeLabel.setOpaque(true);

        snProbeLabel.setBackground(new Color(238, 238, 238));
        snProbeLabel.setFont(new Font("Arial", 0, 12)); // NOI18N
        snProbeLabel.setHorizontalAlignment(SwingConstants.CENTER);
        snProbeLabel.setText("A10-F001");
        snProbeLabel.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        snProbeLabel.setOpaque(true);

        prdDateProbeLabel.setBackground(new Color(238, 238, 238));
        prdDateProbeLabel.setFont(new Font("Arial", 0, 12)); // NOI18N
        prdDateProbeLabel.setHorizontalAlignment(SwingConstants.CENTER);
        prdDateProbeLabel.setText("20/06/10");
        prdDateProbeLabel.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        prdDateProbeLabel.setOpaque(true);

        calDateProbeLabel.setBackground(new Color(238, 238, 238));
        calDateProbeLabel.setFont(new Font("Arial", 0, 12)); // NOI18N
        calDateProbeLabel.setHorizontalAlignment(SwingConstants.CENTER);
        // calDateProbeLabel is public static, and so is frqProbeLabel below. Other classes can
        // change these two probe values directly.
        calDateProbeLabel.setText("25/06/10");
        calDateProbeLabel.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        calDateProbeLabel.setOpaque(true);

        probeTypLabel.setFont(new Font("Arial", 0, 12)); // NOI18N
        probeTypLabel.setText("Typ:");

        typProbeLabel.setBackground(new Color(238, 238, 238));
        typProbeLabel.setFont(new Font("Arial", 0, 12)); // NOI18N
        typProbeLabel.setHorizontalAlignment(SwingConstants.CENTER);
        typProbeLabel.setText("Electric Field HF");
        typProbeLabel.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        typProbeLabel.setOpaque(true);

        probeFrqLabel.setFont(new Font("Arial", 0, 12)); // NOI18N
        probeFrqLabel.setText("Frq:");

        frqProbeLabel.setBackground(new Color(238, 238, 238));
        frqProbeLabel.setFont(new Font("Arial", 0, 12)); // NOI18N
        frqProbeLabel.setHorizontalAlignment(SwingConstants.CENTER);
        frqProbeLabel.setText("100KHz - 6GHz");
        frqProbeLabel.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        frqProbeLabel.setOpaque(true);

        GroupLayout layout9 = new GroupLayout(probeDataPanel);
        probeDataPanel.setLayout(layout9);
        // The frequency row is laid out on its own: caption, a flexible gap, then the 125-wide
        // value. It ends at the same right edge as the rows above, whose value boxes are 123 wide.
        // 22 pixels lead and 35 trail.
        layout9.setHorizontalGroup(
                layout9.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout9.createSequentialGroup()
                        .addGap(22, 22, 22)
                        .addGroup(layout9.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                .addGroup(layout9.createSequentialGroup()
                                        .addComponent(probeFrqLabel)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(frqProbeLabel, GroupLayout.PREFERRED_SIZE, 125, GroupLayout.PREFERRED_SIZE))
                                .addGroup(layout9.createSequentialGroup()
                                        .addGroup(layout9.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addComponent(probePnLabel)
                                                .addComponent(probeSnLabel)
                                                .addComponent(probePrdLabel)
                                                .addComponent(probeCalLabel)
                                                .addComponent(probeTypLabel))
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                        .addGroup(layout9.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addComponent(pnProbeLabel, GroupLayout.PREFERRED_SIZE, 123, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(snProbeLabel, GroupLayout.PREFERRED_SIZE, 123, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(prdDateProbeLabel, GroupLayout.PREFERRED_SIZE, 123, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(typProbeLabel, GroupLayout.PREFERRED_SIZE, 123, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(calDateProbeLabel, GroupLayout.PREFERRED_SIZE, 123, GroupLayout.PREFERRED_SIZE))))
                        .addGap(35, 35, 35))
        );

        // All six value boxes, the frequency box included, resolve to one shared width.
        layout9.linkSize(SwingConstants.HORIZONTAL, new Component[]{calDateProbeLabel, frqProbeLabel, pnProbeLabel, prdDateProbeLabel, snProbeLabel, typProbeLabel});

        // Six baseline-aligned rows, from P/N down to Frq, with spare height left at the bottom.
        layout9.setVerticalGroup(
                layout9.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout9.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout9.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(probePnLabel)
                                .addComponent(pnProbeLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout9.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(probeSnLabel)
                                .addComponent(snProbeLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout9.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(probePrdLabel)
                                .addComponent(prdDateProbeLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout9.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(probeCalLabel)
                                .addComponent(calDateProbeLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout9.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(probeTypLabel)
                                .addComponent(typProbeLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout9.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(frqProbeLabel)
                                .addComponent(probeFrqLabel))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        layout9.linkSize(SwingConstants.VERTICAL, new Component[]{calDateProbeLabel, frqProbeLabel, pnProbeLabel, prdDateProbeLabel, snProbeLabel, typProbeLabel});

        probeCloseButton.setFont(new Font("Arial", 0, 12)); // NOI18N
        probeCloseButton.setIcon(new ImageIcon(getClass().getResource("/waves/img/close_24.png"))); // NOI18N
        probeCloseButton.setText("  Close");
        probeCloseButton.setBorderPainted(false);
        probeCloseButton.setMargin(new Insets(2, 10, 2, 14));
        probeCloseButton.addActionListener(new ProbeCloseAction());

        GroupLayout layout10 = new GroupLayout(probePanel);
        probePanel.setLayout(layout10);
        // The data panel takes all spare width. The close button keeps 59 pixels to the right
        // edge.
        layout10.setHorizontalGroup(
                layout10.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(probeDataPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(GroupLayout.Alignment.TRAILING, layout10.createSequentialGroup()
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(probeCloseButton)
                        .addGap(59, 59, 59))
        );
        // The data panel also takes all spare height; the 27-pixel close button sits one container
        // gap above the bottom.
        layout10.setVerticalGroup(
                layout10.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, layout10.createSequentialGroup()
                        .addComponent(probeDataPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(probeCloseButton, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap())
        );

        GroupLayout layout11 = new GroupLayout(probeShowDialog.getContentPane());
        probeShowDialog.getContentPane().setLayout(layout11);
        layout11.setHorizontalGroup(
                layout11.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(probePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout11.setVerticalGroup(
                layout11.createParallelGroup(GroupLayout.Alignment.LEADING)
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

        // Style 2 is italic.
        progressLabel.setFont(new Font("Arial", 2, 12)); // NOI18N
        progressLabel.setHorizontalAlignment(SwingConstants.CENTER);
        progressLabel.setText("Download Progress");
        progressLabel.setHorizontalTextPosition(SwingConstants.CENTER);

        GroupLayout layout12 = new GroupLayout(progressPanel);
        progressPanel.setLayout(layout12);
        // The bar fills the width from 248 pixels upward, inset by container gaps. The label spans
        // edge to edge, so its centred text is centred on the whole panel.
        layout12.setHorizontalGroup(
                layout12.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout12.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(dwldProgressBar, GroupLayout.DEFAULT_SIZE, 248, Short.MAX_VALUE)
                        .addContainerGap())
                .addComponent(progressLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // The label sits at the top, then a flexible gap, then the 30-pixel bar just above the
        // bottom gap.
        layout12.setVerticalGroup(
                layout12.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, layout12.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(progressLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(dwldProgressBar, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap())
        );

        GroupLayout layout13 = new GroupLayout(progressDialog.getContentPane());
        progressDialog.getContentPane().setLayout(layout13);
        // The panel keeps its preferred width and is aligned to the trailing edge.
        layout13.setHorizontalGroup(
                layout13.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(progressPanel, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        );
        // Minimum, preferred and maximum height are all 77 here. The 145 height from
        // setPreferredSize on progressPanel therefore has no effect.
        layout13.setVerticalGroup(
                layout13.createParallelGroup(GroupLayout.Alignment.LEADING)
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
        GroupLayout layout14 = new GroupLayout(snapshotBottomPanel);
        snapshotBottomPanel.setLayout(layout14);
        layout14.setHorizontalGroup(
                layout14.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 0, Short.MAX_VALUE)
        );
        layout14.setVerticalGroup(
                layout14.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 0, Short.MAX_VALUE)
        );

        snapToolBar.setBackground(new Color(255, 255, 255));
        // Not floatable, so the toolbar cannot be dragged out of the dialog. Rollover draws button
        // borders only under the mouse.
        snapToolBar.setFloatable(false);
        snapToolBar.setRollover(true);

        snapLoadButton.setBackground(new Color(255, 255, 255));
        snapLoadButton.setFont(new Font("Arial", 0, 11)); // NOI18N
        snapLoadButton.setIcon(new ImageIcon(getClass().getResource("/waves/img/ld_24.png"))); // NOI18N
        snapLoadButton.setText("Load");
        snapLoadButton.setToolTipText("Load Snapshots from file");
        // Toolbar buttons are not focusable, so clicking them leaves keyboard focus on the table.
        snapLoadButton.setFocusable(false);
        // The load, save, export and print actions receive this frame; the exit action does not.
        snapLoadButton.addActionListener(new SnapLoadAction(this));
        snapToolBar.add(snapLoadButton);

        snapSaveButton.setBackground(new Color(255, 255, 255));
        snapSaveButton.setFont(new Font("Arial", 0, 11)); // NOI18N
        snapSaveButton.setIcon(new ImageIcon(getClass().getResource("/waves/img/sv_24.png"))); // NOI18N
        snapSaveButton.setText("Save");
        snapSaveButton.setToolTipText("Save Snapshots to file");
        snapSaveButton.setFocusable(false);
        snapSaveButton.addActionListener(new SnapSaveAction(this));
        snapToolBar.add(snapSaveButton);
        // Separators split file actions from output actions, and output actions from exit.
        snapToolBar.add(snapFileSeparator);

        snapExportButton.setBackground(new Color(255, 255, 255));
        snapExportButton.setFont(new Font("Arial", 0, 11)); // NOI18N
        snapExportButton.setIcon(new ImageIcon(getClass().getResource("/waves/img/export_24.png"))); // NOI18N
        snapExportButton.setText("Export");
        snapExportButton.setToolTipText("Export Snapshot Data");
        snapExportButton.setFocusable(false);
        snapExportButton.addActionListener(new SnapExportAction(this));
        snapToolBar.add(snapExportButton);

        snapPrintButton.setBackground(new Color(255, 255, 255));
        snapPrintButton.setFont(new Font("Arial", 0, 11)); // NOI18N
        snapPrintButton.setIcon(new ImageIcon(getClass().getResource("/waves/img/print_24.png"))); // NOI18N
        snapPrintButton.setText("Print");
        snapPrintButton.setToolTipText("Print Snapshot Data");
        snapPrintButton.setFocusable(false);
        snapPrintButton.addActionListener(new SnapPrintAction(this));
        snapToolBar.add(snapPrintButton);
        snapToolBar.add(snapExitSeparator);

        snapExitButton.setBackground(new Color(255, 255, 255));
        snapExitButton.setFont(new Font("Arial", 0, 11)); // NOI18N
        snapExitButton.setIcon(new ImageIcon(getClass().getResource("/waves/img/close_24.png"))); // NOI18N
        snapExitButton.setText("Exit");
        snapExitButton.setToolTipText("Exit Snapshots");
        snapExitButton.setFocusable(false);
        snapExitButton.addActionListener(new SnapExitAction());
        snapToolBar.add(snapExitButton);

        GroupLayout layout15 = new GroupLayout(snapshotShowDialog.getContentPane());
        snapshotShowDialog.getContentPane().setLayout(layout15);
        // The table grows from 1000 pixels wide. Toolbar, table and bottom panel all span the full
        // width.
        layout15.setHorizontalGroup(
                layout15.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(snapshotBottomPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(snapshotTableScrollPane, GroupLayout.DEFAULT_SIZE, 1000, Short.MAX_VALUE)
                .addComponent(snapToolBar, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // The 33-pixel toolbar sits at the top, then the table from 567 pixels tall, then the
        // empty bottom panel, with no gaps between them.
        layout15.setVerticalGroup(
                layout15.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, layout15.createSequentialGroup()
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
        gpsDataPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED), "Gps Data", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", 1, 11))); // NOI18N

        gpsLatLabel.setFont(new Font("Arial", 0, 11)); // NOI18N
        gpsLatLabel.setText("Lat:");

        gpsLongLabel.setFont(new Font("Arial", 0, 11)); // NOI18N
        gpsLongLabel.setText("Long:");

        gpsDateLabel.setFont(new Font("Arial", 0, 11)); // NOI18N
        gpsDateLabel.setText("Date:");

        gpsTimeLabel.setFont(new Font("Arial", 0, 11)); // NOI18N
        gpsTimeLabel.setText("Time:");

        // latLabel is pinned at 86 pixels wide in layout16, and the other three value boxes
        // stretch to that column width.
        latLabel.setBackground(new Color(238, 238, 238));
        latLabel.setFont(new Font("Arial", 0, 11)); // NOI18N
        latLabel.setHorizontalAlignment(SwingConstants.CENTER);
        latLabel.setText("42°54'05.588\"N");
        latLabel.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        latLabel.setOpaque(true);

        longLabel.setBackground(new Color(238, 238, 238));
        longLabel.setFont(new Font("Arial", 0, 11)); // NOI18N
        longLabel.setHorizontalAlignment(SwingConstants.CENTER);
        longLabel.setText("12°43'35.353\"E");
        longLabel.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        longLabel.setOpaque(true);

        // dateLabel is public static and can be updated without a frame reference.
        dateLabel.setBackground(new Color(238, 238, 238));
        dateLabel.setFont(new Font("Arial", 0, 11)); // NOI18N
        dateLabel.setHorizontalAlignment(SwingConstants.CENTER);
        dateLabel.setText("28/06/10 UTC");
        dateLabel.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        dateLabel.setOpaque(true);

        timeLabel.setBackground(new Color(238, 238, 238));
        timeLabel.setFont(new Font("Arial", 0, 11)); // NOI18N
        timeLabel.setHorizontalAlignment(SwingConstants.CENTER);
        timeLabel.setText("12:33:05 UTC");
        timeLabel.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        timeLabel.setOpaque(true);

        GroupLayout layout16 = new GroupLayout(gpsDataPanel);
        gpsDataPanel.setLayout(layout16);
        // Lat, Long, Date and Time captions form a column after 26 pixels. After 18 more pixels
        // comes a non-resizable column of value boxes, sized by latLabel's 86 pixels; the other
        // boxes stretch to match it.
        layout16.setHorizontalGroup(
                layout16.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout16.createSequentialGroup()
                        .addGap(26, 26, 26)
                        .addGroup(layout16.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(gpsLatLabel)
                                .addGroup(layout16.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                        .addComponent(gpsDateLabel)
                                        .addComponent(gpsLongLabel))
                                .addComponent(gpsTimeLabel))
                        .addGap(18, 18, 18)
                        .addGroup(layout16.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                .addComponent(timeLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(dateLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(longLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(latLabel, GroupLayout.PREFERRED_SIZE, 86, GroupLayout.PREFERRED_SIZE))
                        .addContainerGap(37, Short.MAX_VALUE))
        );
        // Four baseline-aligned rows, each pairing a value box with its caption, with spare height
        // at the bottom.
        layout16.setVerticalGroup(
                layout16.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout16.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout16.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(latLabel)
                                .addComponent(gpsLatLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout16.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(longLabel)
                                .addComponent(gpsLongLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout16.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(dateLabel)
                                .addComponent(gpsDateLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout16.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(timeLabel)
                                .addComponent(gpsTimeLabel))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The Maps action is built without a frame reference.
        mapsButton.setFont(new Font("Arial", 0, 11)); // NOI18N
        mapsButton.setIcon(new ImageIcon(getClass().getResource("/waves/img/map_24.png"))); // NOI18N
        mapsButton.setText("Maps");
        mapsButton.setBorderPainted(false);
        mapsButton.setMargin(new Insets(2, 10, 2, 14));
        mapsButton.addActionListener(new MapsAction());

        gpsCloseButton.setFont(new Font("Arial", 0, 11)); // NOI18N
        gpsCloseButton.setIcon(new ImageIcon(getClass().getResource("/waves/img/close_24.png"))); // NOI18N
        gpsCloseButton.setText("  Close");
        gpsCloseButton.setBorderPainted(false);
        gpsCloseButton.setMargin(new Insets(2, 10, 2, 14));
        gpsCloseButton.addActionListener(new GpsCloseAction());

        GroupLayout layout17 = new GroupLayout(gpsPanel);
        gpsPanel.setLayout(layout17);
        // Maps (83 wide) and Close are right-aligned, 8 pixels from the edge. The data panel above
        // takes the full width.
        layout17.setHorizontalGroup(
                layout17.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, layout17.createSequentialGroup()
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(mapsButton, GroupLayout.PREFERRED_SIZE, 83, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(gpsCloseButton)
                        .addGap(8, 8, 8))
                .addComponent(gpsDataPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // The data panel takes the spare height; the two 27-pixel buttons share a baseline below
        // it.
        layout17.setVerticalGroup(
                layout17.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, layout17.createSequentialGroup()
                        .addComponent(gpsDataPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout17.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(mapsButton, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                                .addComponent(gpsCloseButton, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE))
                        .addContainerGap())
        );

        GroupLayout layout18 = new GroupLayout(gpsShowDialog.getContentPane());
        gpsShowDialog.getContentPane().setLayout(layout18);
        // Width is pinned at the panel's preferred width; height can grow.
        layout18.setHorizontalGroup(
                layout18.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(gpsPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        );
        layout18.setVerticalGroup(
                layout18.createParallelGroup(GroupLayout.Alignment.LEADING)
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
        avgPeriodPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED), "Average Period", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", 1, 11))); // NOI18N

        avgSecSpinner.setFont(new Font("Arial", 0, 12)); // NOI18N
        // Seconds part: 0 to 59 in steps of 1, starting at 0.
        avgSecSpinner.setModel(new SpinnerNumberModel(0, 0, 59, 1));

        avgMinSpinner.setFont(new Font("Arial", 0, 12)); // NOI18N
        // Minutes part: 0 to 192, starting at 6. With the seconds spinner, the two cover 0 s to
        // 192*60+59 = 11579 s. The start values, 6 min 0 s, make 360 s, the same figure shown in
        // tavgLabel's initial text. Both minimums are 0, so a zero period can be entered.
        avgMinSpinner.setModel(new SpinnerNumberModel(6, 0, 192, 1));

        avgMinLabel.setFont(new Font("Arial", 0, 11)); // NOI18N
        avgMinLabel.setText("Min");

        avgSecLabel.setFont(new Font("Arial", 0, 11)); // NOI18N
        avgSecLabel.setText("Sec");

        GroupLayout layout19 = new GroupLayout(avgPeriodPanel);
        avgPeriodPanel.setLayout(layout19);
        // The minutes spinner is 79 wide after 20 pixels, and the seconds spinner 70 wide after 18
        // more. Fixed gaps of 51 and 54 place each caption over its spinner.
        layout19.setHorizontalGroup(
                layout19.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout19.createSequentialGroup()
                        .addGroup(layout19.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(layout19.createSequentialGroup()
                                        .addGap(20, 20, 20)
                                        .addComponent(avgMinSpinner, GroupLayout.PREFERRED_SIZE, 79, GroupLayout.PREFERRED_SIZE))
                                .addGroup(layout19.createSequentialGroup()
                                        .addGap(51, 51, 51)
                                        .addComponent(avgMinLabel)))
                        .addGroup(layout19.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(layout19.createSequentialGroup()
                                        .addGap(18, 18, 18)
                                        .addComponent(avgSecSpinner, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                                        .addContainerGap(21, Short.MAX_VALUE))
                                .addGroup(GroupLayout.Alignment.TRAILING, layout19.createSequentialGroup()
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(avgSecLabel)
                                        .addGap(54, 54, 54))))
        );

        // The two spinners share one width, the larger of their requests.
        layout19.linkSize(SwingConstants.HORIZONTAL, new Component[]{avgMinSpinner, avgSecSpinner});

        // The captions share a baseline, with the spinners on the row below and at least 22 pixels
        // under them.
        layout19.setVerticalGroup(
                layout19.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout19.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout19.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(avgMinLabel)
                                .addComponent(avgSecLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout19.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(avgMinSpinner, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                                .addComponent(avgSecSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addContainerGap(22, Short.MAX_VALUE))
        );

        layout19.linkSize(SwingConstants.VERTICAL, new Component[]{avgMinSpinner, avgSecSpinner});

        avgApplyButton.setFont(new Font("Arial", 0, 11)); // NOI18N
        avgApplyButton.setIcon(new ImageIcon(getClass().getResource("/waves/img/eeprom_24.png"))); // NOI18N
        avgApplyButton.setText("  Apply");
        avgApplyButton.setBorderPainted(false);
        avgApplyButton.setMargin(new Insets(2, 10, 2, 14));
        // The apply action receives this frame.
        avgApplyButton.addActionListener(new AvgApplyAction(this));

        avgCloseButton.setFont(new Font("Arial", 0, 11)); // NOI18N
        avgCloseButton.setIcon(new ImageIcon(getClass().getResource("/waves/img/close_24.png"))); // NOI18N
        avgCloseButton.setText("  Close");
        avgCloseButton.setBorderPainted(false);
        avgCloseButton.setMargin(new Insets(2, 10, 2, 14));
        // This close action also receives this frame, unlike the close buttons of the export,
        // meter, probe and GPS dialogs.
        avgCloseButton.addActionListener(new AvgCloseAction(this));

        GroupLayout layout20 = new GroupLayout(avgPanel);
        avgPanel.setLayout(layout20);
        // Apply sits at the left and Close at the right edge, with a flexible gap between them.
        // The period box above stays at its preferred width.
        layout20.setHorizontalGroup(
                layout20.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout20.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(avgApplyButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(avgCloseButton)
                        .addContainerGap())
                .addGroup(layout20.createSequentialGroup()
                        .addComponent(avgPeriodPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE))
        );
        layout20.setVerticalGroup(
                layout20.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, layout20.createSequentialGroup()
                        .addComponent(avgPeriodPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGap(18, 18, 18)
                        .addGroup(layout20.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(avgCloseButton, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                                .addComponent(avgApplyButton, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE))
                        .addContainerGap())
        );

        GroupLayout layout21 = new GroupLayout(avgDialog.getContentPane());
        avgDialog.getContentPane().setLayout(layout21);
        layout21.setHorizontalGroup(
                layout21.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(avgPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        );
        layout21.setVerticalGroup(
                layout21.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(avgPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // Monitoring settings dialog: modal, always on top, not resizable, title bar kept.
        monitSettingsDialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        monitSettingsDialog.setTitle("Monitoring Settings");
        monitSettingsDialog.setAlwaysOnTop(true);
        monitSettingsDialog.setModal(true);
        monitSettingsDialog.setResizable(false);

        monitSettingsPanel.setBackground(new Color(255, 255, 255));

        monitSettingsCloseButton.setFont(new Font("Arial", 0, 11)); // NOI18N
        monitSettingsCloseButton.setIcon(new ImageIcon(getClass().getResource("/waves/img/close_24.png"))); // NOI18N
        monitSettingsCloseButton.setText("  Close");
        monitSettingsCloseButton.setBorderPainted(false);
        monitSettingsCloseButton.setMargin(new Insets(2, 10, 2, 14));
        monitSettingsCloseButton.addActionListener(new MonitSettingsCloseAction(this));

        monitSettingsApplyButton.setFont(new Font("Arial", 0, 11)); // NOI18N
        monitSettingsApplyButton.setIcon(new ImageIcon(getClass().getResource("/waves/img/eeprom_24.png"))); // NOI18N
        monitSettingsApplyButton.setText("  Apply");
        monitSettingsApplyButton.setBorderPainted(false);
        monitSettingsApplyButton.setMargin(new Insets(2, 10, 2, 14));
        monitSettingsApplyButton.addActionListener(new MonitSettingsApplyAction(this));

        programPanel.setBackground(new Color(255, 255, 255));
        // Outer box for the programmed start and stop. It holds the enable check and the inner
        // start-time and stop-time boxes.
        programPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED), "Programmed Start/Stop", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", 1, 11))); // NOI18N

        acqProgramCheck.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        acqProgramCheck.setText("Enable");
        // The enable check's action receives this frame. acqProgramCheck is a package-private
        // field of it.
        acqProgramCheck.addActionListener(new ProgramEnableAction(this));

        startTimePanel.setBackground(new Color(255, 255, 255));
        // Inner boxes use a 1-pixel grey matte border with a plain Arial title, lighter than the
        // bold etched outer boxes.
        startTimePanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153, 153, 153)), "Start Time", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Arial", 0, 11))); // NOI18N

        startDayLabel.setFont(new Font("Arial", 0, 11)); // NOI18N
        startDayLabel.setText("day");

        dayCombo.setFont(new Font("Arial", 0, 12)); // NOI18N
        // Fixed list of 31 strings, with single digits padded by a leading space. The day number
        // is the selected index plus one; index 0 is day 1.
        dayCombo.setModel(new DefaultComboBoxModel<>(new String[]{" 1", " 2", " 3", " 4", " 5", " 6", " 7", " 8", " 9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31"}));

        startMonthLabel.setFont(new Font("Arial", 0, 11)); // NOI18N
        startMonthLabel.setText("month");

        monthCombo.setFont(new Font("Arial", 0, 12)); // NOI18N
        // Twelve month abbreviations. The month number is the index plus one; index 0 is January.
        monthCombo.setModel(new DefaultComboBoxModel<>(new String[]{"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"}));

        startYearLabel.setFont(new Font("Arial", 0, 11)); // NOI18N
        startYearLabel.setText("year");

        yearCombo.setFont(new Font("Arial", 0, 12)); // NOI18N
        // Years 2010 to 2035 in order. The year is 2010 plus the selected index; index 7 gives
        // 2017.
        yearCombo.setModel(new DefaultComboBoxModel<>(new String[]{"2010", "2011", "2012", "2013", "2014", "2015", "2016", "2017", "2018", "2019", "2020", "2021", "2022", "2023", "2024", "2025", "2026", "2027", "2028", "2029", "2030", "2031", "2032", "2033", "2034", "2035"}));

        startHourLabel.setFont(new Font("Arial", 0, 11)); // NOI18N
        startHourLabel.setText("hour");

        startHourSpinner.setFont(new Font("Arial", 0, 12)); // NOI18N
        // Start hour on a 24-hour clock, 0 to 23, starting at 0.
        startHourSpinner.setModel(new SpinnerNumberModel(0, 0, 23, 1));

        startMinLabel.setFont(new Font("Arial", 0, 11)); // NOI18N
        startMinLabel.setText("min");

        startMinSpinner.setFont(new Font("Arial", 0, 12)); // NOI18N
        // Start minute, 0 to 59.
        startMinSpinner.setModel(new SpinnerNumberModel(0, 0, 59, 1));

        GroupLayout layout22 = new GroupLayout(startTimePanel);
        startTimePanel.setLayout(layout22);
        // Fixed gaps place the day, month, year, hour and minute captions over their controls. Day
        // is 46 wide, year 59, hour 58 and minute 55; month keeps its preferred width.
        layout22.setHorizontalGroup(
                layout22.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout22.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout22.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(layout22.createSequentialGroup()
                                        .addGap(14, 14, 14)
                                        .addComponent(startDayLabel)
                                        .addGap(28, 28, 28)
                                        .addComponent(startMonthLabel)
                                        .addGap(32, 32, 32)
                                        .addComponent(startYearLabel))
                                .addGroup(layout22.createSequentialGroup()
                                        .addComponent(dayCombo, GroupLayout.PREFERRED_SIZE, 46, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(monthCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(yearCombo, GroupLayout.PREFERRED_SIZE, 59, GroupLayout.PREFERRED_SIZE)))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout22.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(layout22.createSequentialGroup()
                                        .addComponent(startHourSpinner, GroupLayout.PREFERRED_SIZE, 58, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(startMinSpinner, GroupLayout.PREFERRED_SIZE, 55, GroupLayout.PREFERRED_SIZE))
                                .addGroup(layout22.createSequentialGroup()
                                        .addGap(14, 14, 14)
                                        .addComponent(startHourLabel)
                                        .addGap(47, 47, 47)
                                        .addComponent(startMinLabel)))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // The date column and the time column are bottom-aligned in a TRAILING group. Each has its
        // captions on one baseline row and its controls on the next.
        layout22.setVerticalGroup(
                layout22.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout22.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout22.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                .addGroup(layout22.createSequentialGroup()
                                        .addGroup(layout22.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                .addComponent(startHourLabel)
                                                .addComponent(startMinLabel))
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addGroup(layout22.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                .addComponent(startMinSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(startHourSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                                .addGroup(layout22.createSequentialGroup()
                                        .addGroup(layout22.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                .addComponent(startDayLabel)
                                                .addComponent(startMonthLabel)
                                                .addComponent(startYearLabel))
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addGroup(layout22.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                .addComponent(dayCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(monthCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(yearCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
                        .addContainerGap(16, Short.MAX_VALUE))
        );

        stopTimePanel.setBackground(new Color(255, 255, 255));
        stopTimePanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153, 153, 153)), "Stop Time", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Arial", 0, 11))); // NOI18N

        stopAfterLabel.setFont(new Font("Arial", 0, 11)); // NOI18N
        stopAfterLabel.setText("Stop after");

        stopHourLabel.setFont(new Font("Arial", 0, 11)); // NOI18N
        stopHourLabel.setText("hour");

        stopHourSpinner.setFont(new Font("Arial", 0, 12)); // NOI18N
        // Stop is an offset from the start, not a clock time, so hours run from 0 to 178. With
        // minutes up to 59, the longest offset is 178 h 59 min, which is 10739 minutes.
        stopHourSpinner.setModel(new SpinnerNumberModel(0, 0, 178, 1));

        stopMinLabel.setFont(new Font("Arial", 0, 11)); // NOI18N
        stopMinLabel.setText("min");

        stopMinSpinner.setFont(new Font("Arial", 0, 12)); // NOI18N
        stopMinSpinner.setModel(new SpinnerNumberModel(0, 0, 59, 1));

        fromStartLabel.setFont(new Font("Arial", 0, 11)); // NOI18N
        fromStartLabel.setText("from start");

        GroupLayout layout23 = new GroupLayout(stopTimePanel);
        stopTimePanel.setLayout(layout23);
        // "Stop after" sits at the left after 32 pixels, then the hour (58) and minute (55)
        // spinners and "from start". The hour and min captions sit above the spinners on matching
        // gaps of 14 and 47.
        layout23.setHorizontalGroup(
                layout23.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout23.createSequentialGroup()
                        .addGap(32, 32, 32)
                        .addComponent(stopAfterLabel)
                        .addGap(18, 18, 18)
                        .addGroup(layout23.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(layout23.createSequentialGroup()
                                        .addComponent(stopHourSpinner, GroupLayout.PREFERRED_SIZE, 58, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(stopMinSpinner, GroupLayout.PREFERRED_SIZE, 55, GroupLayout.PREFERRED_SIZE)
                                        .addGap(18, 18, 18)
                                        .addComponent(fromStartLabel))
                                .addGroup(layout23.createSequentialGroup()
                                        .addGap(14, 14, 14)
                                        .addComponent(stopHourLabel)
                                        .addGap(47, 47, 47)
                                        .addComponent(stopMinLabel)))
                        .addContainerGap(34, Short.MAX_VALUE))
        );
        // Captions on the first row; spinners and both side captions on one baseline row below.
        layout23.setVerticalGroup(
                layout23.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout23.createSequentialGroup()
                        .addGroup(layout23.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(stopHourLabel)
                                .addComponent(stopMinLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout23.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(stopMinSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(stopHourSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(stopAfterLabel)
                                .addComponent(fromStartLabel))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        GroupLayout layout24 = new GroupLayout(programPanel);
        programPanel.setLayout(layout24);
        // The start box takes the full width. The enable check and the stop box stay at their
        // preferred widths.
        layout24.setHorizontalGroup(
                layout24.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(startTimePanel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(layout24.createSequentialGroup()
                        .addGroup(layout24.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(layout24.createSequentialGroup()
                                        .addContainerGap()
                                        .addComponent(acqProgramCheck))
                                .addComponent(stopTimePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addGap(0, 0, Short.MAX_VALUE))
        );
        // From the top: 4 pixels, the enable check, an unrelated gap, the start box, then the stop
        // box.
        layout24.setVerticalGroup(
                layout24.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout24.createSequentialGroup()
                        .addGap(4, 4, 4)
                        .addComponent(acqProgramCheck)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(startTimePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(stopTimePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        monitParamsPanel.setBackground(new Color(255, 255, 255));
        monitParamsPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED), "Monitoring Parameters", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", 1, 11))); // NOI18N

        samplingPanel.setBackground(new Color(255, 255, 255));
        samplingPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153, 153, 153)), "Sampling Time", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Arial", 0, 11))); // NOI18N

        samplingSpinner.setFont(new Font("Arial", 0, 12)); // NOI18N
        // Sampling time is 1 to 30 seconds, starting at 5.
        samplingSpinner.setModel(new SpinnerNumberModel(5, 1, 30, 1));

        samplingSecLabel.setFont(new Font("Arial", 0, 11)); // NOI18N
        samplingSecLabel.setText("Sec");

        GroupLayout layout25 = new GroupLayout(samplingPanel);
        samplingPanel.setLayout(layout25);
        // The spinner is 55 wide after 28 pixels, then its Sec caption, with at least 35 pixels at
        // the right.
        layout25.setHorizontalGroup(
                layout25.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout25.createSequentialGroup()
                        .addGap(28, 28, 28)
                        .addComponent(samplingSpinner, GroupLayout.PREFERRED_SIZE, 55, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(samplingSecLabel)
                        .addContainerGap(35, Short.MAX_VALUE))
        );
        layout25.setVerticalGroup(
                layout25.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, layout25.createSequentialGroup()
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(layout25.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(samplingSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(samplingSecLabel))
                        .addContainerGap())
        );

        startDelayPanel.setBackground(new Color(255, 255, 255));
        startDelayPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153, 153, 153)), "Start Delay", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Arial", 0, 11))); // NOI18N

        startDelaySpinner.setFont(new Font("Arial", 0, 12)); // NOI18N
        // Start delay is 5 to 60 seconds, starting at 15.
        startDelaySpinner.setModel(new SpinnerNumberModel(15, 5, 60, 1));

        startDelaySecLabel.setFont(new Font("Arial", 0, 11)); // NOI18N
        startDelaySecLabel.setText("Sec");

        GroupLayout layout26 = new GroupLayout(startDelayPanel);
        startDelayPanel.setLayout(layout26);
        // The spinner is 55 wide, with at least 29 pixels before it and 32 after its caption.
        layout26.setHorizontalGroup(
                layout26.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, layout26.createSequentialGroup()
                        .addContainerGap(29, Short.MAX_VALUE)
                        .addComponent(startDelaySpinner, GroupLayout.PREFERRED_SIZE, 55, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(startDelaySecLabel)
                        .addGap(32, 32, 32))
        );
        layout26.setVerticalGroup(
                layout26.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout26.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout26.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(startDelaySpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(startDelaySecLabel))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        GroupLayout layout27 = new GroupLayout(monitParamsPanel);
        monitParamsPanel.setLayout(layout27);
        // The sampling and start-delay boxes sit side by side, each at its preferred width.
        layout27.setHorizontalGroup(
                layout27.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout27.createSequentialGroup()
                        .addComponent(samplingPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(startDelayPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap())
        );
        layout27.setVerticalGroup(
                layout27.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(startDelayPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(samplingPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        GroupLayout layout28 = new GroupLayout(monitSettingsPanel);
        monitSettingsPanel.setLayout(layout28);
        // The parameters box is pinned at 338 wide above the program box. Apply sits 36 pixels
        // from the left and Close 51 from the right.
        layout28.setHorizontalGroup(
                layout28.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout28.createSequentialGroup()
                        .addGroup(layout28.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(programPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(monitParamsPanel, GroupLayout.PREFERRED_SIZE, 338, GroupLayout.PREFERRED_SIZE))
                        .addGap(0, 0, Short.MAX_VALUE))
                .addGroup(layout28.createSequentialGroup()
                        .addGap(36, 36, 36)
                        .addComponent(monitSettingsApplyButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(monitSettingsCloseButton)
                        .addGap(51, 51, 51))
        );
        // The parameters box comes first, even though the program box was built first. The program
        // box follows with no gap, then the 27-pixel buttons.
        layout28.setVerticalGroup(
                layout28.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout28.createSequentialGroup()
                        .addComponent(monitParamsPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, 0)
                        .addComponent(programPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout28.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(monitSettingsApplyButton, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                                .addComponent(monitSettingsCloseButton, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        GroupLayout layout29 = new GroupLayout(monitSettingsDialog.getContentPane());
        monitSettingsDialog.getContentPane().setLayout(layout29);
        // The content is pinned at 337 pixels wide.
        layout29.setHorizontalGroup(
                layout29.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(monitSettingsPanel, GroupLayout.PREFERRED_SIZE, 337, GroupLayout.PREFERRED_SIZE)
        );
        layout29.setVerticalGroup(
                layout29.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(monitSettingsPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        );

        // Alarm threshold dialog: modal, always on top, not resizable, title bar kept.
        alarmDialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        alarmDialog.setTitle("Alarm Settings");
        alarmDialog.setAlwaysOnTop(true);
        alarmDialog.setModal(true);
        alarmDialog.setResizable(false);

        alarmPanel.setBackground(new Color(255, 255, 255));

        alarmApplyButton.setFont(new Font("Arial", 0, 11)); // NOI18N
        alarmApplyButton.setIcon(new ImageIcon(getClass().getResource("/waves/img/eeprom_24.png"))); // NOI18N
        alarmApplyButton.setText("  Apply");
        alarmApplyButton.setBorderPainted(false);
        alarmApplyButton.setMargin(new Insets(2, 10, 2, 14));
        // Apply and Close both receive this frame.
        alarmApplyButton.addActionListener(new AlarmApplyAction(this));

        alarmCloseButton.setFont(new Font("Arial", 0, 11)); // NOI18N
        alarmCloseButton.setIcon(new ImageIcon(getClass().getResource("/waves/img/close_24.png"))); // NOI18N
        alarmCloseButton.setText("  Close");
        alarmCloseButton.setBorderPainted(false);
        alarmCloseButton.setMargin(new Insets(2, 10, 2, 14));
        alarmCloseButton.addActionListener(new AlarmCloseAction(this));

        thresholdPanel.setBackground(new Color(255, 255, 255));
        thresholdPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED), "Alarm Threshold Level", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", 1, 11))); // NOI18N

        hfProbePanel.setBackground(new Color(255, 255, 255));
        hfProbePanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153, 153, 153)), "High Frequency Probe", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Arial", 0, 11))); // NOI18N

        // Up to six decimal places are shown. For example, 0.1234567 displays as 0.123457 under
        // DecimalFormat's default half-even rounding. The # before the point forces no integer
        // digit, so 0.5 displays as .5.
        hfThresholdField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#.######"))));
        hfThresholdField.setFont(new Font("Tahoma", 0, 12)); // NOI18N

        hfVmRadioButton.setBackground(new Color(255, 255, 255));
        hfVmRadioButton.setFont(new Font("Arial", 0, 11)); // NOI18N
        hfVmRadioButton.setText("V/m");
        // The four HF unit buttons share hfProbeGroup, so picking one clears the others. Each also
        // gets its own action, built with this frame.
        hfProbeGroup.add(hfVmRadioButton);
        hfVmRadioButton.addActionListener(new HfVmAction(this));

        hfWm2RadioButton.setBackground(new Color(255, 255, 255));
        hfWm2RadioButton.setFont(new Font("Arial", 0, 11)); // NOI18N
        hfWm2RadioButton.setText("W/m²");
        hfProbeGroup.add(hfWm2RadioButton);
        hfWm2RadioButton.addActionListener(new HfWm2Action(this));

        hfAmRadioButton.setBackground(new Color(255, 255, 255));
        hfAmRadioButton.setFont(new Font("Arial", 0, 11)); // NOI18N
        hfAmRadioButton.setText("A/m");
        hfProbeGroup.add(hfAmRadioButton);
        hfAmRadioButton.addActionListener(new HfAmAction(this));

        hfMwcm2RadioButton.setBackground(new Color(255, 255, 255));
        hfMwcm2RadioButton.setFont(new Font("Arial", 0, 11)); // NOI18N
        hfMwcm2RadioButton.setText("mW/cm²");
        hfProbeGroup.add(hfMwcm2RadioButton);
        hfMwcm2RadioButton.addActionListener(new HfMwcm2Action(this));

        GroupLayout layout30 = new GroupLayout(hfProbePanel);
        hfProbePanel.setLayout(layout30);
        // The threshold field is 84 wide, followed by two columns of units: V/m over W/m², and A/m
        // over mW/cm².
        layout30.setHorizontalGroup(
                layout30.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout30.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(hfThresholdField, GroupLayout.PREFERRED_SIZE, 84, GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addGroup(layout30.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(hfVmRadioButton)
                                .addComponent(hfWm2RadioButton))
                        .addGap(18, 18, 18)
                        .addGroup(layout30.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(hfMwcm2RadioButton)
                                .addComponent(hfAmRadioButton))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // The unit pairs start after a container gap; the field starts 20 pixels down. At least 10
        // pixels remain below.
        layout30.setVerticalGroup(
                layout30.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout30.createSequentialGroup()
                        .addGroup(layout30.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(layout30.createSequentialGroup()
                                        .addContainerGap()
                                        .addGroup(layout30.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                                .addGroup(layout30.createSequentialGroup()
                                                        .addComponent(hfVmRadioButton)
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                        .addComponent(hfWm2RadioButton))
                                                .addGroup(layout30.createSequentialGroup()
                                                        .addComponent(hfAmRadioButton)
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                        .addComponent(hfMwcm2RadioButton))))
                                .addGroup(layout30.createSequentialGroup()
                                        .addGap(20, 20, 20)
                                        .addComponent(hfThresholdField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                        .addContainerGap(10, Short.MAX_VALUE))
        );

        lfMagneticPanel.setBackground(new Color(255, 255, 255));
        lfMagneticPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153, 153, 153)), "Low Frequency Magnetic Probe", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Arial", 0, 11))); // NOI18N
        // Preferred size is 270 by 84. layout33 lets the panel grow from 262 wide.
        lfMagneticPanel.setPreferredSize(new Dimension(270, 84));

        // Same six-decimal format as the HF field.
        magneticThresholdField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#.######"))));
        magneticThresholdField.setFont(new Font("Tahoma", 0, 12)); // NOI18N

        utRadioButton.setBackground(new Color(255, 255, 255));
        utRadioButton.setFont(new Font("Arial", 0, 11)); // NOI18N
        utRadioButton.setText("uT");
        // uT, A/m and mT exclude one another through magneticProbeGroup. Each has its own action,
        // built with this frame.
        magneticProbeGroup.add(utRadioButton);
        utRadioButton.addActionListener(new LfUtAction(this));

        lfAmRadioButton.setBackground(new Color(255, 255, 255));
        lfAmRadioButton.setFont(new Font("Arial", 0, 11)); // NOI18N
        lfAmRadioButton.setText("A/m");
        magneticProbeGroup.add(lfAmRadioButton);
        lfAmRadioButton.addActionListener(new LfAmAction(this));

        mtRadioButton.setBackground(new Color(255, 255, 255));
        mtRadioButton.setFont(new Font("Arial", 0, 11)); // NOI18N
        mtRadioButton.setText("mT");
        magneticProbeGroup.add(mtRadioButton);
        mtRadioButton.addActionListener(new LfMtAction(this));

        GroupLayout layout31 = new GroupLayout(lfMagneticPanel);
        lfMagneticPanel.setLayout(layout31);
        // The field is 84 wide, then uT and A/m on one row 31 pixels apart, with mT below, and 27
        // pixels at the right.
        layout31.setHorizontalGroup(
                layout31.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout31.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(magneticThresholdField, GroupLayout.PREFERRED_SIZE, 84, GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addGroup(layout31.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(layout31.createSequentialGroup()
                                        .addComponent(utRadioButton)
                                        .addGap(31, 31, 31)
                                        .addComponent(lfAmRadioButton))
                                .addComponent(mtRadioButton))
                        .addGap(27, 27, 27))
        );
        // The unit rows are bottom-aligned with flexible space above them. The field is placed
        // separately, 28 pixels from the top.
        layout31.setVerticalGroup(
                layout31.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, layout31.createSequentialGroup()
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(layout31.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(utRadioButton)
                                .addComponent(lfAmRadioButton))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(mtRadioButton)
                        .addContainerGap())
                .addGroup(layout31.createSequentialGroup()
                        .addGap(28, 28, 28)
                        .addComponent(magneticThresholdField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        lfElectricPanel.setBackground(new Color(255, 255, 255));
        lfElectricPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153, 153, 153)), "Low Frequency Electric Probe", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Arial", 0, 11))); // NOI18N

        // Only two decimal places here. For example, 12.347 displays as 12.35.
        electricThresholdField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#.##"))));
        electricThresholdField.setFont(new Font("Tahoma", 0, 12)); // NOI18N

        lfVmRadioButton.setBackground(new Color(255, 255, 255));
        lfVmRadioButton.setFont(new Font("Arial", 0, 11)); // NOI18N
        lfVmRadioButton.setText("V/m");
        // V/m and W/m² exclude each other through electricProbeGroup.
        electricProbeGroup.add(lfVmRadioButton);
        lfVmRadioButton.addActionListener(new LfVmAction(this));

        lfWm2RadioButton.setBackground(new Color(255, 255, 255));
        lfWm2RadioButton.setFont(new Font("Arial", 0, 11)); // NOI18N
        lfWm2RadioButton.setText("W/m²");
        electricProbeGroup.add(lfWm2RadioButton);
        lfWm2RadioButton.addActionListener(new LfWm2Action(this));

        GroupLayout layout32 = new GroupLayout(lfElectricPanel);
        lfElectricPanel.setLayout(layout32);
        // The field sits at the left, then a flexible gap, then the two unit buttons 18 pixels
        // apart, with 23 pixels at the right.
        layout32.setHorizontalGroup(
                layout32.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout32.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(electricThresholdField, GroupLayout.PREFERRED_SIZE, 84, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(lfVmRadioButton)
                        .addGap(18, 18, 18)
                        .addComponent(lfWm2RadioButton)
                        .addGap(23, 23, 23))
        );
        // The unit buttons share a baseline and are bottom-aligned with the field, with 18 pixels
        // above and 16 below.
        layout32.setVerticalGroup(
                layout32.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout32.createSequentialGroup()
                        .addGap(18, 18, 18)
                        .addGroup(layout32.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                .addGroup(layout32.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(lfWm2RadioButton)
                                        .addComponent(lfVmRadioButton))
                                .addComponent(electricThresholdField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addGap(16, 16, 16))
        );

        GroupLayout layout33 = new GroupLayout(thresholdPanel);
        thresholdPanel.setLayout(layout33);
        // All three probe boxes share the full width; the magnetic one starts from 262.
        layout33.setHorizontalGroup(
                layout33.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(lfMagneticPanel, GroupLayout.DEFAULT_SIZE, 262, Short.MAX_VALUE)
                .addComponent(hfProbePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(lfElectricPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // Stacked HF, LF magnetic, LF electric, with the wider unrelated gap before the last one.
        layout33.setVerticalGroup(
                layout33.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout33.createSequentialGroup()
                        .addComponent(hfProbePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(lfMagneticPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(lfElectricPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        GroupLayout layout34 = new GroupLayout(alarmPanel);
        alarmPanel.setLayout(layout34);
        // The threshold box stays at its preferred width. Apply sits 19 pixels in, with Close 55
        // pixels after it.
        layout34.setHorizontalGroup(
                layout34.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout34.createSequentialGroup()
                        .addComponent(thresholdPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE))
                .addGroup(layout34.createSequentialGroup()
                        .addGap(19, 19, 19)
                        .addComponent(alarmApplyButton)
                        .addGap(55, 55, 55)
                        .addComponent(alarmCloseButton)
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // The threshold box sits above the two 27-pixel buttons, which share a baseline.
        layout34.setVerticalGroup(
                layout34.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, layout34.createSequentialGroup()
                        .addComponent(thresholdPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(layout34.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(alarmApplyButton, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                                .addComponent(alarmCloseButton, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        GroupLayout layout35 = new GroupLayout(alarmDialog.getContentPane());
        alarmDialog.getContentPane().setLayout(layout35);
        // The alarm panel stays at its preferred width, and any extra dialog width goes to the gap
        // after it.
        layout35.setHorizontalGroup(
                layout35.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout35.createSequentialGroup()
                        .addComponent(alarmPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE))
        );
        layout35.setVerticalGroup(
                layout35.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(alarmPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // Like the snapshot window, this one is non-modal and resizable and takes the shared icon
        // list.
        monitoringShowDialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        monitoringShowDialog.setTitle("Snapshot");
        monitoringShowDialog.setIconImages(iconImages);

        monitToolBar.setBackground(new Color(255, 255, 255));
        monitToolBar.setFloatable(false);
        monitToolBar.setRollover(true);

        monitLoadButton.setBackground(new Color(255, 255, 255));
        monitLoadButton.setFont(new Font("Arial", 0, 11)); // NOI18N
        monitLoadButton.setIcon(new ImageIcon(getClass().getResource("/waves/img/ld_24.png"))); // NOI18N
        monitLoadButton.setText("Load");
        monitLoadButton.setToolTipText("Load Monitorings from file");
        monitLoadButton.setFocusable(false);
        // The load, save, export, print and units actions receive this frame; the exit action does
        // not.
        monitLoadButton.addActionListener(new MonitLoadAction(this));
        monitToolBar.add(monitLoadButton);

        monitSaveButton.setBackground(new Color(255, 255, 255));
        monitSaveButton.setFont(new Font("Arial", 0, 11)); // NOI18N
        monitSaveButton.setIcon(new ImageIcon(getClass().getResource("/waves/img/sv_24.png"))); // NOI18N
        monitSaveButton.setText("Save");
        monitSaveButton.setToolTipText("Save Monitorings to file");
        monitSaveButton.setFocusable(false);
        monitSaveButton.addActionListener(new MonitSaveAction(this));
        monitToolBar.add(monitSaveButton);
        monitToolBar.add(monitFileSeparator);

        monitExportButton.setBackground(new Color(255, 255, 255));
        monitExportButton.setFont(new Font("Arial", 0, 11)); // NOI18N
        monitExportButton.setIcon(new ImageIcon(getClass().getResource("/waves/img/export_24.png"))); // NOI18N
        monitExportButton.setText("Export");
        monitExportButton.setToolTipText("Export Monitoring Data");
        monitExportButton.setFocusable(false);
        monitExportButton.addActionListener(new MonitExportAction(this));
        monitToolBar.add(monitExportButton);

        monitPrintButton.setBackground(new Color(255, 255, 255));
        monitPrintButton.setFont(new Font("Arial", 0, 11)); // NOI18N
        monitPrintButton.setIcon(new ImageIcon(getClass().getResource("/waves/img/print_24.png"))); // NOI18N
        monitPrintButton.setText("Print");
        monitPrintButton.setToolTipText("Print Monitoring data");
        monitPrintButton.setFocusable(false);
        monitPrintButton.addActionListener(new MonitPrintAction(this));
        monitToolBar.add(monitPrintButton);
        monitToolBar.add(monitUnitsSeparator);

        monitUnitsButton.setBackground(new Color(255, 255, 255));
        monitUnitsButton.setFont(new Font("Arial", 0, 11)); // NOI18N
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
        monitExitButton.setFont(new Font("Arial", 0, 11)); // NOI18N
        monitExitButton.setIcon(new ImageIcon(getClass().getResource("/waves/img/close_24.png"))); // NOI18N
        monitExitButton.setText("Exit");
        monitExitButton.setToolTipText("Exit Monitorings");
        monitExitButton.setFocusable(false);
        monitExitButton.addActionListener(new MonitExitAction());
        monitToolBar.add(monitExitButton);

        // Opaque, so its white background paints behind the tab strip.
        tabbedPane.setBackground(new Color(255, 255, 255));
        tabbedPane.setFont(new Font("Tahoma", 1, 12)); // NOI18N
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
        monitInfoPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED), "", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", 1, 11))); // NOI18N
        // Minimum size is 682 by 100 and preferred 682 by 68, but layout37 pins the panel's height
        // at 63, so neither height setting applies there.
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
        nsampLabel.setFont(new Font("Tahoma", 0, 11)); // NOI18N

        // filterStatLabel is public static, so its text can be changed without a frame reference.
        filterStatLabel.setFont(new Font("Tahoma", 0, 11)); // NOI18N
        filterStatLabel.setText("Filter: Off");

        startTimeMonitLabel.setText("Start: 01:02:03  01/02/03 ");
        startTimeMonitLabel.setFont(new Font("Tahoma", 0, 11)); // NOI18N
        stopTimeMonitLabel.setText("Stop: 01:02:03  01/02/03 ");
        stopTimeMonitLabel.setFont(new Font("Tahoma", 0, 11)); // NOI18N
        sampTimeLabel.setText("Tsample: 100 s");
        sampTimeLabel.setFont(new Font("Tahoma", 0, 11)); // NOI18N
        stopUserLabel.setText("UserStop: Yes");
        stopUserLabel.setFont(new Font("Tahoma", 0, 11)); // NOI18N
        minValLabel.setText("Min:  9.123456 mW/cm²");
        minValLabel.setFont(new Font("Tahoma", 0, 11)); // NOI18N
        maxValLabel.setText("Max: 9.123456 mW/cm²");
        maxValLabel.setFont(new Font("Tahoma", 0, 11)); // NOI18N
        rmsValLabel.setText("AvgMax: 9.123456 mW/cm²");
        rmsValLabel.setFont(new Font("Tahoma", 0, 11)); // NOI18N
        medianValLabel.setText("Median:  9.123456 mW/cm²");
        medianValLabel.setFont(new Font("Tahoma", 0, 11)); // NOI18N

        // Italic caption over the monitoring number spinner.
        monitNumberLabel.setFont(new Font("Tahoma", 2, 11)); // NOI18N
        monitNumberLabel.setHorizontalAlignment(SwingConstants.CENTER);
        monitNumberLabel.setText("#Monitoring");
        monitSpinner.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        // A JSpinner built with no arguments uses a SpinnerNumberModel starting at 0 with no
        // minimum or maximum. None is set here, so the spinner accepts any integer. Its change
        // listener is built without a frame reference.
        monitSpinner.addChangeListener(new MonitSpinnerChangeListener());

        tavgLabel.setText(" Tavg: 360 s");
        sampTimeLabel.setFont(new Font("Tahoma", 0, 11)); // NOI18N

        avg24hCheckBox.setText("Avg24h");
        avg24hCheckBox.setMargin(new Insets(2, 0, 2, 2));
        avg24hCheckBox.setOpaque(false);
        // avg24hCheckBox is public static, and its action is built without a frame reference.
        avg24hCheckBox.addActionListener(new Avg24hAction());

        // 14-point text beside the spinner, matching the spinner's own 14-point font.
        totMonLabel.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        totMonLabel.setText("/ 10");

        spanMonitLabel.setText("Span: n/a");
        sampTimeLabel.setFont(new Font("Tahoma", 0, 11)); // NOI18N

        refLevMonLabel.setText("RefLev: n/a");
        sampTimeLabel.setFont(new Font("Tahoma", 0, 11)); // NOI18N

        GroupLayout layout36 = new GroupLayout(monitInfoPanel);
        monitInfoPanel.setLayout(layout36);
        // Paired columns run left to right: the spinner with its total, start and stop times (130
        // each), sampling time and count (80), user stop and filter, Tavg and Avg24h, max and min,
        // median with span, and AvgMax with RefLev. Then come the probe (48) and GPS (47) buttons,
        // with 6 pixels at the right.
        layout36.setHorizontalGroup(
                layout36.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, layout36.createSequentialGroup()
                        .addGroup(layout36.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                .addGroup(layout36.createSequentialGroup()
                                        .addComponent(monitSpinner, GroupLayout.PREFERRED_SIZE, 38, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(totMonLabel))
                                .addComponent(monitNumberLabel, GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE))
                        .addGap(18, 20, Short.MAX_VALUE)
                        .addGroup(layout36.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                .addComponent(stopTimeMonitLabel, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE)
                                .addComponent(startTimeMonitLabel, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(layout36.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(sampTimeLabel, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                                .addComponent(nsampLabel, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(layout36.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                .addComponent(stopUserLabel, GroupLayout.DEFAULT_SIZE, 77, Short.MAX_VALUE)
                                .addComponent(filterStatLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(layout36.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(tavgLabel, GroupLayout.PREFERRED_SIZE, 68, GroupLayout.PREFERRED_SIZE)
                                .addComponent(avg24hCheckBox))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(layout36.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(maxValLabel)
                                .addComponent(minValLabel, GroupLayout.PREFERRED_SIZE, 116, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(layout36.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(layout36.createSequentialGroup()
                                        .addComponent(medianValLabel, GroupLayout.PREFERRED_SIZE, 138, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(spanMonitLabel, GroupLayout.PREFERRED_SIZE, 78, GroupLayout.PREFERRED_SIZE))
                                .addGroup(layout36.createSequentialGroup()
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
        layout36.linkSize(SwingConstants.HORIZONTAL, new Component[]{maxValLabel, minValLabel});
        layout36.linkSize(SwingConstants.HORIZONTAL, new Component[]{medianValLabel, rmsValLabel});
        layout36.linkSize(SwingConstants.HORIZONTAL, new Component[]{refLevMonLabel, spanMonitLabel});
        layout36.linkSize(SwingConstants.HORIZONTAL, new Component[]{startTimeMonitLabel, stopTimeMonitLabel});
        layout36.linkSize(SwingConstants.HORIZONTAL, new Component[]{nsampLabel, sampTimeLabel});
        layout36.linkSize(SwingConstants.HORIZONTAL, new Component[]{filterStatLabel, stopUserLabel});
        layout36.linkSize(SwingConstants.HORIZONTAL, new Component[]{avg24hCheckBox, tavgLabel});

        // Two baseline-aligned text rows one pixel apart. The 40-pixel probe and GPS buttons are
        // bottom-aligned beside them, and a fixed 45-pixel gap lies under everything.
        layout36.setVerticalGroup(
                layout36.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, layout36.createSequentialGroup()
                        .addGroup(layout36.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                .addGroup(layout36.createSequentialGroup()
                                        .addGap(0, 0, Short.MAX_VALUE)
                                        .addComponent(gpsButton, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE))
                                .addGroup(layout36.createSequentialGroup()
                                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(prbButton, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE))
                                .addGroup(layout36.createSequentialGroup()
                                        .addGap(1, 1, 1)
                                        .addGroup(layout36.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addComponent(monitNumberLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                                                .addGroup(layout36.createSequentialGroup()
                                                        .addGap(1, 1, 1)
                                                        .addGroup(layout36.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                                .addComponent(sampTimeLabel)
                                                                .addComponent(stopUserLabel)
                                                                .addComponent(startTimeMonitLabel)
                                                                .addComponent(avg24hCheckBox)
                                                                .addComponent(minValLabel)
                                                                .addComponent(medianValLabel)
                                                                .addComponent(spanMonitLabel))
                                                        .addGap(1, 1, 1)
                                                        .addGroup(layout36.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                .addComponent(totMonLabel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                .addGroup(layout36.createParallelGroup(GroupLayout.Alignment.BASELINE)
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
        layout36.linkSize(SwingConstants.VERTICAL, new Component[]{gpsButton, prbButton});
        layout36.linkSize(SwingConstants.VERTICAL, new Component[]{startTimeMonitLabel, stopTimeMonitLabel});
        layout36.linkSize(SwingConstants.VERTICAL, new Component[]{nsampLabel, sampTimeLabel});
        layout36.linkSize(SwingConstants.VERTICAL, new Component[]{filterStatLabel, stopUserLabel});
        layout36.linkSize(SwingConstants.VERTICAL, new Component[]{avg24hCheckBox, tavgLabel});
        layout36.linkSize(SwingConstants.VERTICAL, new Component[]{maxValLabel, minValLabel});
        layout36.linkSize(SwingConstants.VERTICAL, new Component[]{medianValLabel, rmsValLabel});
        layout36.linkSize(SwingConstants.VERTICAL, new Component[]{refLevMonLabel, spanMonitLabel});

        GroupLayout layout37 = new GroupLayout(monitTablePanel);
        monitTablePanel.setLayout(layout37);
        // The info panel and the table share the tab's width; the panel starts from 964 pixels.
        layout37.setHorizontalGroup(
                layout37.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(monitInfoPanel, GroupLayout.DEFAULT_SIZE, 964, Short.MAX_VALUE)
                .addComponent(monitTableScrollPane)
        );
        // The info panel is fixed at 63 pixels tall. The table below starts at 469 and takes all
        // remaining height.
        layout37.setVerticalGroup(
                layout37.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout37.createSequentialGroup()
                        .addComponent(monitInfoPanel, GroupLayout.PREFERRED_SIZE, 63, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, 0)
                        .addComponent(monitTableScrollPane, GroupLayout.DEFAULT_SIZE, 469, Short.MAX_VALUE))
        );

        // Tabs are indexed in the order they are added: Monitoring is 0 and Plot is 1.
        tabbedPane.addTab("Monitoring", monitTablePanel);

        // The graph always shows its horizontal scroll bar, even when the view fits.
        graphScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);

        // Plot controls use a dark grey (102) background with light text, unlike the white
        // dialogs.
        plotControlPanel.setBackground(new Color(102, 102, 102));
        plotControlPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));

        tracksPanel.setBackground(new Color(102, 102, 102));
        // Rounded light-grey line border with a light-grey title, readable on the dark background.
        // The same style is used for the Y Scale, Tools and Marker boxes.
        tracksPanel.setBorder(BorderFactory.createTitledBorder(new LineBorder(Color.lightGray, 1, true), "Tracks", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Arial", 0, 11), Color.lightGray)); // NOI18N

        isoPlotCheckBox.setBackground(new Color(102, 102, 102));
        isoPlotCheckBox.setFont(new Font("Tahoma", 1, 12)); // NOI18N
        // Each track checkbox has its own colour: ISO green, X cyan, Y pink, Z magenta, AVG
        // orange, T red, Idx light blue.
        isoPlotCheckBox.setForeground(Color.green);
        isoPlotCheckBox.setText("ISO");
        // Every track, scale, zoom and marker action in this panel is built without a frame
        // reference. isoPlotCheckBox, avgPlotCheckBox and idxPlotCheckBox are public static.
        isoPlotCheckBox.addActionListener(new IsoPlotAction());

        xPlotCheckBox.setBackground(new Color(102, 102, 102));
        xPlotCheckBox.setFont(new Font("Tahoma", 1, 12)); // NOI18N
        xPlotCheckBox.setForeground(Color.cyan);
        xPlotCheckBox.setText(" X");
        xPlotCheckBox.addActionListener(new XPlotAction());

        yPlotCheckBox.setBackground(new Color(102, 102, 102));
        yPlotCheckBox.setFont(new Font("Tahoma", 1, 12)); // NOI18N
        yPlotCheckBox.setForeground(Color.pink);
        yPlotCheckBox.setText(" Y");
        yPlotCheckBox.addActionListener(new YPlotAction());

        zPlotCheckBox.setBackground(new Color(102, 102, 102));
        zPlotCheckBox.setFont(new Font("Tahoma", 1, 12)); // NOI18N
        zPlotCheckBox.setForeground(Color.magenta);
        zPlotCheckBox.setText(" Z");
        zPlotCheckBox.addActionListener(new ZPlotAction());

        avgPlotCheckBox.setBackground(new Color(102, 102, 102));
        avgPlotCheckBox.setFont(new Font("Tahoma", 1, 12)); // NOI18N
        avgPlotCheckBox.setForeground(Color.orange);
        avgPlotCheckBox.setText("AVG");
        avgPlotCheckBox.addActionListener(new AvgPlotAction());

        tPlotCheckBox.setBackground(new Color(102, 102, 102));
        tPlotCheckBox.setFont(new Font("Tahoma", 1, 12)); // NOI18N
        tPlotCheckBox.setForeground(Color.red);
        tPlotCheckBox.setText(" T");
        tPlotCheckBox.addActionListener(new TPlotAction());

        idxPlotCheckBox.setBackground(new Color(102, 102, 102));
        idxPlotCheckBox.setFont(new Font("Tahoma", 1, 12)); // NOI18N
        idxPlotCheckBox.setForeground(new Color(153, 153, 255));
        idxPlotCheckBox.setText("Idx");
        idxPlotCheckBox.addActionListener(new IdxPlotAction());

        GroupLayout layout38 = new GroupLayout(tracksPanel);
        tracksPanel.setLayout(layout38);
        // All seven checkboxes fill the panel width; AVG asks for 61.
        layout38.setHorizontalGroup(
                layout38.createParallelGroup(GroupLayout.Alignment.LEADING)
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
        layout38.setVerticalGroup(
                layout38.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout38.createSequentialGroup()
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
        yScalePanel.setBorder(BorderFactory.createTitledBorder(new LineBorder(Color.lightGray, 1, true), "Y Scale", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Arial", 0, 11), Color.lightGray)); // NOI18N

        linScaleRadioButton.setBackground(new Color(102, 102, 102));
        linScaleRadioButton.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        linScaleRadioButton.setForeground(new Color(255, 255, 255));
        linScaleRadioButton.setText("Lin");
        // Lin and Log exclude each other through yScaleGroup. Neither starts selected.
        yScaleGroup.add(linScaleRadioButton);
        linScaleRadioButton.addActionListener(new LinScaleAction());

        logScaleRadioButton.setBackground(new Color(102, 102, 102));
        logScaleRadioButton.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        logScaleRadioButton.setForeground(new Color(255, 255, 255));
        logScaleRadioButton.setText("Log");
        yScaleGroup.add(logScaleRadioButton);
        logScaleRadioButton.addActionListener(new LogScaleAction());

        GroupLayout layout39 = new GroupLayout(yScalePanel);
        yScalePanel.setLayout(layout39);
        layout39.setHorizontalGroup(
                layout39.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(linScaleRadioButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(logScaleRadioButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout39.setVerticalGroup(
                layout39.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout39.createSequentialGroup()
                        .addComponent(linScaleRadioButton)
                        .addGap(0, 0, 0)
                        .addComponent(logScaleRadioButton)
                        .addGap(0, 0, 0))
        );

        toolsPanel.setBackground(new Color(102, 102, 102));
        toolsPanel.setBorder(BorderFactory.createTitledBorder(new LineBorder(Color.lightGray, 1, true), "Tools", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Arial", 0, 11), Color.lightGray)); // NOI18N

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

        GroupLayout layout40 = new GroupLayout(toolsPanel);
        toolsPanel.setLayout(layout40);
        // The toolbar keeps its preferred size, with at least 18 pixels to its right.
        layout40.setHorizontalGroup(
                layout40.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout40.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(zoomToolBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(18, Short.MAX_VALUE))
        );
        layout40.setVerticalGroup(
                layout40.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(zoomToolBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        );

        markerPanel.setBackground(new Color(102, 102, 102));
        markerPanel.setBorder(BorderFactory.createTitledBorder(new LineBorder(Color.lightGray, 1, true), "Marker", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Arial", 0, 11), Color.lightGray)); // NOI18N

        minPlotCheckBox.setBackground(new Color(102, 102, 102));
        minPlotCheckBox.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        minPlotCheckBox.setForeground(new Color(255, 255, 255));
        minPlotCheckBox.setText("Min");
        minPlotCheckBox.addActionListener(new MinPlotAction());

        maxPlotCheckBox.setBackground(new Color(102, 102, 102));
        maxPlotCheckBox.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        maxPlotCheckBox.setForeground(new Color(255, 255, 255));
        maxPlotCheckBox.setText("Max");
        maxPlotCheckBox.addActionListener(new MaxPlotAction());

        GroupLayout layout41 = new GroupLayout(markerPanel);
        markerPanel.setLayout(layout41);
        // Both checkboxes fill the width, Max above Min with no gap.
        layout41.setHorizontalGroup(
                layout41.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(maxPlotCheckBox, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(minPlotCheckBox, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout41.setVerticalGroup(
                layout41.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout41.createSequentialGroup()
                        .addComponent(maxPlotCheckBox)
                        .addGap(0, 0, 0)
                        .addComponent(minPlotCheckBox))
        );

        GroupLayout layout42 = new GroupLayout(plotControlPanel);
        plotControlPanel.setLayout(layout42);
        // All four boxes share the panel width. toolsPanel has a minimum width of 0, so it can
        // narrow below its preferred width.
        layout42.setHorizontalGroup(
                layout42.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(toolsPanel, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(tracksPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(markerPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(yScalePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // From the top: Y scale, tracks, marker, tools, with at least 70 pixels below.
        layout42.setVerticalGroup(
                layout42.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout42.createSequentialGroup()
                        .addComponent(yScalePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(tracksPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(markerPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(toolsPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(70, Short.MAX_VALUE))
        );

        GroupLayout layout43 = new GroupLayout(monitPlotPanel);
        monitPlotPanel.setLayout(layout43);
        // The controls stay at their preferred width on the left, and the graph fills the rest
        // from 889 pixels, with no gap between.
        layout43.setHorizontalGroup(
                layout43.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout43.createSequentialGroup()
                        .addComponent(plotControlPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, 0)
                        .addComponent(graphScrollPane, GroupLayout.DEFAULT_SIZE, 889, Short.MAX_VALUE))
        );
        layout43.setVerticalGroup(
                layout43.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(graphScrollPane)
                .addComponent(plotControlPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        tabbedPane.addTab("  Plot  ", monitPlotPanel);

        GroupLayout layout44 = new GroupLayout(monitoringShowDialog.getContentPane());
        monitoringShowDialog.getContentPane().setLayout(layout44);
        // The toolbar (33 pixels tall) sits over the tabbed pane; both span the full width.
        layout44.setHorizontalGroup(
                layout44.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(monitToolBar, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(tabbedPane, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout44.setVerticalGroup(
                layout44.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, layout44.createSequentialGroup()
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

        cut3pcButton.setFont(new Font("Arial", 0, 11)); // NOI18N
        cut3pcButton.setIcon(new ImageIcon(getClass().getResource("/waves/img/fft.png"))); // NOI18N
        cut3pcButton.setText(" < 3% Max Spectral Component");
        // A listener calling getActionCommand receives this string, not the visible button text.
        cut3pcButton.setActionCommand(" < 3% Max Component");
        cut3pcButton.setBorderPainted(false);
        cut3pcButton.setMargin(new Insets(2, 10, 2, 14));
        // Each of the three buttons has its own action class, and all three receive this frame.
        cut3pcButton.addActionListener(new Cut3pcAction(this));

        cut10pcButton.setFont(new Font("Arial", 0, 11)); // NOI18N
        cut10pcButton.setIcon(new ImageIcon(getClass().getResource("/waves/img/fft.png"))); // NOI18N
        cut10pcButton.setText(" < 10% Reference Limit Mask    ");
        cut10pcButton.setBorderPainted(false);
        cut10pcButton.setMargin(new Insets(2, 10, 2, 14));
        cut10pcButton.addActionListener(new Cut10pcAction(this));

        noCutButton.setFont(new Font("Arial", 0, 11)); // NOI18N
        noCutButton.setIcon(new ImageIcon(getClass().getResource("/waves/img/fft2.png"))); // NOI18N
        noCutButton.setText("            No suppression            ");
        noCutButton.setActionCommand(" < 3% Max Component");
        noCutButton.setBorderPainted(false);
        noCutButton.setMargin(new Insets(2, 10, 2, 14));
        noCutButton.addActionListener(new NoCutAction(this));

        GroupLayout layout45 = new GroupLayout(cutFftDialog.getContentPane());
        cutFftDialog.getContentPane().setLayout(layout45);
        // The three buttons are stacked and fill the width, starting from cut10pcButton's 243
        // pixels.
        layout45.setHorizontalGroup(
                layout45.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout45.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout45.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(cut10pcButton, GroupLayout.DEFAULT_SIZE, 243, Short.MAX_VALUE)
                                .addComponent(cut3pcButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(noCutButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addContainerGap())
        );
        // The 10 percent button first, then 3 percent, then no suppression, separated by unrelated
        // gaps.
        layout45.setVerticalGroup(
                layout45.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout45.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(cut10pcButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(cut3pcButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(noCutButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The 10 percent and 3 percent buttons share one height.
        layout45.linkSize(SwingConstants.VERTICAL, new Component[]{cut10pcButton, cut3pcButton});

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
        // The side panel prefers 172 by 393; layout52 keeps it at its preferred width.
        sidePanel.setPreferredSize(new Dimension(172, 393));

        oscPanel.setBackground(new Color(255, 255, 255));
        // Rounded dark-grey line border titled Control, in 12-point Arial. The Measure, Data and
        // Battery boxes use the same style.
        oscPanel.setBorder(BorderFactory.createTitledBorder(new LineBorder(new Color(102, 102, 102), 1, true), "Control", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Arial", 0, 12))); // NOI18N

        axisToolBar.setBackground(new Color(255, 255, 255));
        axisToolBar.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));
        axisToolBar.setFloatable(false);
        axisToolBar.setRollover(true);

        isoToggleButton.setFont(new Font("Arial", 1, 14)); // NOI18N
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

        xToggleButton.setFont(new Font("Arial", 1, 14)); // NOI18N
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

        yToggleButton.setFont(new Font("Arial", 1, 14)); // NOI18N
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

        zToggleButton.setFont(new Font("Arial", 1, 14)); // NOI18N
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

        runToggleButton.setFont(new Font("Arial", 1, 14)); // NOI18N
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

        stopToggleButton.setFont(new Font("Arial", 1, 14)); // NOI18N
        stopToggleButton.setText("   STOP  ");
        stopToggleButton.setToolTipText("Stop Acquisition");
        stopToggleButton.setFocusable(false);
        stopToggleButton.setHorizontalTextPosition(SwingConstants.CENTER);
        stopToggleButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        stopToggleButton.addActionListener(new StopAction(this));
        runModeToolBar.add(stopToggleButton);

        showAxisLabel.setBackground(new Color(255, 255, 255));
        showAxisLabel.setFont(new Font("Arial", 0, 11)); // NOI18N
        showAxisLabel.setHorizontalAlignment(SwingConstants.CENTER);
        showAxisLabel.setText("Show Axis");
        showAxisLabel.setHorizontalTextPosition(SwingConstants.CENTER);

        spanToolBar.setBackground(new Color(255, 255, 255));
        spanToolBar.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));
        spanToolBar.setFloatable(false);
        spanToolBar.setRollover(true);

        s3ToggleButton.setFont(new Font("Arial", 1, 14)); // NOI18N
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

        s2ToggleButton.setFont(new Font("Arial", 1, 14)); // NOI18N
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

        s1ToggleButton.setFont(new Font("Arial", 1, 14)); // NOI18N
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
        spanLabel.setFont(new Font("Arial", 0, 11)); // NOI18N
        spanLabel.setHorizontalAlignment(SwingConstants.CENTER);
        spanLabel.setText("Frequency Span (kHz)");
        spanLabel.setHorizontalTextPosition(SwingConstants.CENTER);

        runModeLabel.setBackground(new Color(255, 255, 255));
        runModeLabel.setFont(new Font("Arial", 0, 11)); // NOI18N
        runModeLabel.setHorizontalAlignment(SwingConstants.CENTER);
        runModeLabel.setText("Run Mode");
        runModeLabel.setHorizontalTextPosition(SwingConstants.CENTER);

        triggerLabel.setBackground(new Color(255, 255, 255));
        triggerLabel.setFont(new Font("Arial", 0, 11)); // NOI18N
        triggerLabel.setHorizontalAlignment(SwingConstants.CENTER);
        triggerLabel.setText("Trigger");
        triggerLabel.setHorizontalTextPosition(SwingConstants.CENTER);

        triggerToolBar.setBackground(new Color(255, 255, 255));
        triggerToolBar.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));
        triggerToolBar.setFloatable(false);
        triggerToolBar.setRollover(true);

        offToggleButton.setFont(new Font("Arial", 1, 14)); // NOI18N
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

        manToggleButton.setFont(new Font("Arial", 1, 14)); // NOI18N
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
        refLevelLabel.setFont(new Font("Arial", 0, 11)); // NOI18N
        refLevelLabel.setHorizontalAlignment(SwingConstants.CENTER);
        refLevelLabel.setText("Ref Level");
        refLevelLabel.setHorizontalTextPosition(SwingConstants.CENTER);

        refLevelToolBar.setBackground(new Color(255, 255, 255));
        refLevelToolBar.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));
        refLevelToolBar.setFloatable(false);
        refLevelToolBar.setRollover(true);

        occToggleButton.setFont(new Font("Arial", 1, 14)); // NOI18N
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

        popToggleButton.setFont(new Font("Arial", 1, 14)); // NOI18N
        popToggleButton.setText("    POP   ");
        popToggleButton.setToolTipText("General Pubilc Reference Level");
        popToggleButton.setFocusable(false);
        popToggleButton.setHorizontalTextPosition(SwingConstants.CENTER);
        popToggleButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        popToggleButton.addActionListener(new PopAction(this));
        refLevelToolBar.add(popToggleButton);

        optionsLabel.setBackground(new Color(255, 255, 255));
        optionsLabel.setFont(new Font("Arial", 0, 11)); // NOI18N
        optionsLabel.setHorizontalAlignment(SwingConstants.CENTER);
        optionsLabel.setText("Options");
        optionsLabel.setHorizontalTextPosition(SwingConstants.CENTER);

        optionsToolBar.setBackground(new Color(255, 255, 255));
        optionsToolBar.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));
        optionsToolBar.setFloatable(false);
        optionsToolBar.setRollover(true);

        autoScaleToggleButton.setFont(new Font("Arial", 1, 14)); // NOI18N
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

        notch50ToggleButton.setFont(new Font("Arial", 1, 14)); // NOI18N
        // The icon sits left of the text with a 3-pixel gap. A tighter margin of 6 pixels left and
        // 2 right helps icon and text fit the fixed 63-pixel width.
        notch50ToggleButton.setIcon(new ImageIcon(getClass().getResource("/waves/img/f50b.png"))); // NOI18N
        notch50ToggleButton.setText("50Hz");
        notch50ToggleButton.setToolTipText("50Hz Notch Filter");
        notch50ToggleButton.setFocusable(false);
        notch50ToggleButton.setHorizontalTextPosition(SwingConstants.RIGHT);
        notch50ToggleButton.setIconTextGap(3);
        notch50ToggleButton.setMargin(new Insets(2, 6, 2, 2));
        notch50ToggleButton.setMaximumSize(new Dimension(63, 23));
        notch50ToggleButton.setMinimumSize(new Dimension(63, 23));
        notch50ToggleButton.setPreferredSize(new Dimension(63, 23));
        notch50ToggleButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        autoScaleToggleButton.setForeground(Color.RED.darker());
        notch50ToggleButton.addActionListener(new Notch50Action(this));
        optionsToolBar.add(notch50ToggleButton);

        freqOptionsToolBar.setBackground(new Color(255, 255, 255));
        freqOptionsToolBar.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));
        freqOptionsToolBar.setFloatable(false);
        freqOptionsToolBar.setRollover(true);
        // Fixed at 90 by 25 here, but layout46 pins the toolbar's width at 130 pixels, so the 90
        // width does not apply there.
        freqOptionsToolBar.setMaximumSize(new Dimension(90, 25));
        freqOptionsToolBar.setMinimumSize(new Dimension(90, 25));
        freqOptionsToolBar.setPreferredSize(new Dimension(90, 25));

        logfToggleButton.setFont(new Font("Arial", 1, 14)); // NOI18N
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

        pc10ToggleButton.setFont(new Font("Arial", 1, 14)); // NOI18N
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

        GroupLayout layout46 = new GroupLayout(oscPanel);
        oscPanel.setLayout(layout46);
        // A single column with a default width of 130 for every caption and toolbar.
        // triggerToolBar, optionsToolBar and freqOptionsToolBar are pinned at exactly 130.
        layout46.setHorizontalGroup(
                layout46.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout46.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout46.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(layout46.createParallelGroup(GroupLayout.Alignment.LEADING)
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
        layout46.linkSize(SwingConstants.HORIZONTAL, new Component[]{axisToolBar, runModeToolBar, triggerToolBar, optionsToolBar, refLevelToolBar, spanToolBar});
        layout46.linkSize(SwingConstants.HORIZONTAL, new Component[]{showAxisLabel, runModeLabel, triggerLabel, optionsLabel, refLevelLabel, spanLabel});

        // The vertical order differs from the build order: run mode, span, reference level,
        // trigger, show axis, options, and then the frequency options 2 pixels lower. Toolbars are
        // 28 pixels tall, except options at 20. Fixed captions are 14 tall. All other gaps are
        // zero.
        layout46.setVerticalGroup(
                layout46.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout46.createSequentialGroup()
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
        layout46.linkSize(SwingConstants.VERTICAL, new Component[]{axisToolBar, runModeToolBar, triggerToolBar, optionsToolBar, refLevelToolBar, spanToolBar});
        layout46.linkSize(SwingConstants.VERTICAL, new Component[]{showAxisLabel, runModeLabel, triggerLabel, optionsLabel, refLevelLabel, spanLabel});

        measurePanel.setBackground(new Color(255, 255, 255));
        // Measure box, titled Measure (ISO).
        measurePanel.setBorder(BorderFactory.createTitledBorder(new LineBorder(new Color(102, 102, 102), 1, true), "Measure (ISO)", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Arial", 0, 12))); // NOI18N

        measureLabelsPanel.setBackground(new Color(255, 255, 255));

        rmsLabel.setFont(new Font("Arial", 0, 15)); // NOI18N
        rmsLabel.setHorizontalAlignment(SwingConstants.CENTER);
        rmsLabel.setText(" RMS: ");
        rmsLabel.setHorizontalTextPosition(SwingConstants.CENTER);

        peakLabel.setFont(new Font("Arial", 0, 15)); // NOI18N
        peakLabel.setHorizontalAlignment(SwingConstants.CENTER);
        peakLabel.setText("Peak:");
        peakLabel.setHorizontalTextPosition(SwingConstants.CENTER);

        fmaxLabel.setFont(new Font("Arial", 0, 15)); // NOI18N
        fmaxLabel.setHorizontalAlignment(SwingConstants.CENTER);
        fmaxLabel.setText("Fmax:");

        wpPrevButton.setFont(new Font("Arial", 0, 8)); // NOI18N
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

        wpNextButton.setFont(new Font("Arial", 0, 8)); // NOI18N
        wpNextButton.setText("►");
        wpNextButton.setContentAreaFilled(false);
        wpNextButton.setFocusPainted(false);
        wpNextButton.setFocusable(false);
        wpNextButton.setMargin(new Insets(3, 0, 3, 0));
        wpNextButton.setPreferredSize(new Dimension(14, 23));
        wpNextButton.addActionListener(new WpNextAction(this));

        wpLabel.setFont(new Font("Arial", 0, 15)); // NOI18N
        wpLabel.setHorizontalAlignment(SwingConstants.CENTER);
        wpLabel.setText("WP:");

        GroupLayout layout47 = new GroupLayout(measureLabelsPanel);
        measureLabelsPanel.setLayout(layout47);
        // The WP row holds the previous button, a 38-pixel caption and the next button (asked for
        // 6 wide), with no gaps. The RMS, Peak and Fmax captions fill a non-resizable column below
        // it.
        layout47.setHorizontalGroup(
                layout47.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout47.createSequentialGroup()
                        .addGroup(layout47.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                .addGroup(layout47.createSequentialGroup()
                                        .addComponent(wpPrevButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addGap(0, 0, 0)
                                        .addComponent(wpLabel, GroupLayout.PREFERRED_SIZE, 38, GroupLayout.PREFERRED_SIZE)
                                        .addGap(0, 0, 0)
                                        .addComponent(wpNextButton, GroupLayout.PREFERRED_SIZE, 6, GroupLayout.PREFERRED_SIZE))
                                .addComponent(fmaxLabel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(rmsLabel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(peakLabel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addGap(0, 0, Short.MAX_VALUE))
        );

        // The previous and next buttons share one width, the larger of the two.
        layout47.linkSize(SwingConstants.HORIZONTAL, new Component[]{wpPrevButton, wpNextButton});

        // The WP row has an 18-pixel caption. RMS, Peak and Fmax follow, 5 pixels apart.
        layout47.setVerticalGroup(
                layout47.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout47.createSequentialGroup()
                        .addGap(0, 0, 0)
                        .addGroup(layout47.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                .addComponent(wpPrevButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(wpNextButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(wpLabel, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE))
                        .addGap(5, 5, 5)
                        .addComponent(rmsLabel)
                        .addGap(5, 5, 5)
                        .addComponent(peakLabel)
                        .addGap(5, 5, 5)
                        .addComponent(fmaxLabel)
                        .addGap(0, 0, Short.MAX_VALUE))
        );

        // The WP row items share one height, and the three measure captions share another.
        layout47.linkSize(SwingConstants.VERTICAL, new Component[]{wpLabel, wpPrevButton, wpNextButton});
        layout47.linkSize(SwingConstants.VERTICAL, new Component[]{rmsLabel, fmaxLabel, peakLabel});

        // Values are bold 16-point, aligned to the bottom right, and read N/A until some other
        // code sets them.
        wpValueLabel.setBackground(new Color(255, 255, 255));
        wpValueLabel.setFont(new Font("Arial", 1, 16)); // NOI18N
        wpValueLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        wpValueLabel.setText("N/A");
        wpValueLabel.setVerticalAlignment(SwingConstants.BOTTOM);
        wpValueLabel.setFocusable(false);
        wpValueLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
        wpValueLabel.setVerticalTextPosition(SwingConstants.BOTTOM);
        rmsValueLabel.setBackground(new Color(255, 255, 255));
        rmsValueLabel.setFont(new Font("Arial", 1, 16)); // NOI18N
        rmsValueLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        rmsValueLabel.setText("N/A");
        rmsValueLabel.setVerticalAlignment(SwingConstants.BOTTOM);
        rmsValueLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
        rmsValueLabel.setVerticalTextPosition(SwingConstants.BOTTOM);
        peakValueLabel.setBackground(new Color(255, 255, 255));
        peakValueLabel.setFont(new Font("Arial", 1, 16)); // NOI18N
        peakValueLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        peakValueLabel.setText("N/A");
        peakValueLabel.setVerticalAlignment(SwingConstants.BOTTOM);
        peakValueLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
        peakValueLabel.setVerticalTextPosition(SwingConstants.BOTTOM);
        fmaxValueLabel.setBackground(new Color(255, 255, 255));
        fmaxValueLabel.setFont(new Font("Arial", 1, 16)); // NOI18N
        fmaxValueLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        fmaxValueLabel.setText("N/A");
        fmaxValueLabel.setVerticalAlignment(SwingConstants.BOTTOM);
        fmaxValueLabel.setFocusable(false);
        fmaxValueLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
        fmaxValueLabel.setVerticalTextPosition(SwingConstants.BOTTOM);
        // HOLD is an independent toggle, laid out 60 pixels wide under the values.
        holdToggleButton.setBackground(new Color(255, 255, 255));
        holdToggleButton.setFont(new Font("Arial", 0, 13)); // NOI18N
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

        GroupLayout layout48 = new GroupLayout(measurePanel);
        measurePanel.setLayout(layout48);
        // The captions panel sits on the left and the four value labels in a right column at least
        // 84 wide. HOLD sits 51 pixels in, below both.
        layout48.setHorizontalGroup(
                layout48.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout48.createSequentialGroup()
                        .addGroup(layout48.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(layout48.createSequentialGroup()
                                        .addGap(1, 1, 1)
                                        .addComponent(measureLabelsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addGroup(layout48.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                                .addComponent(peakValueLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(rmsValueLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(wpValueLabel, GroupLayout.DEFAULT_SIZE, 84, Short.MAX_VALUE)
                                                .addComponent(fmaxValueLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                                .addGroup(layout48.createSequentialGroup()
                                        .addGap(51, 51, 51)
                                        .addComponent(holdToggleButton, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // All four value labels share one width, so the right-aligned numbers line up.
        layout48.linkSize(SwingConstants.HORIZONTAL, new Component[]{fmaxValueLabel, peakValueLabel, rmsValueLabel, wpValueLabel});

        // Values are stacked WP, RMS, Peak, Fmax, 5 pixels apart, beside the captions. Peak starts
        // at 17 pixels and can grow. HOLD follows 5 pixels below.
        layout48.setVerticalGroup(
                layout48.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout48.createSequentialGroup()
                        .addGroup(layout48.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                .addComponent(measureLabelsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addGroup(layout48.createSequentialGroup()
                                        .addComponent(wpValueLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addGap(5, 5, 5)
                                        .addComponent(rmsValueLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addGap(5, 5, 5)
                                        .addComponent(peakValueLabel, GroupLayout.PREFERRED_SIZE, 17, Short.MAX_VALUE)
                                        .addGap(5, 5, 5)
                                        .addComponent(fmaxValueLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                        .addGap(5, 5, 5)
                        .addComponent(holdToggleButton))
        );

        layout48.linkSize(SwingConstants.VERTICAL, new Component[]{fmaxValueLabel, peakValueLabel, rmsValueLabel, wpValueLabel});

        dataPanel.setBackground(new Color(255, 255, 255));
        dataPanel.setBorder(BorderFactory.createTitledBorder(new LineBorder(new Color(102, 102, 102), 1, true), "Data", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Arial", 0, 12))); // NOI18N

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

        GroupLayout layout49 = new GroupLayout(dataPanel);
        dataPanel.setLayout(layout49);
        // The toolbar stays at its preferred width with 18 pixels on each side, and is fixed at 22
        // pixels tall.
        layout49.setHorizontalGroup(
                layout49.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout49.createSequentialGroup()
                        .addGap(18, 18, 18)
                        .addComponent(dataToolBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(18, Short.MAX_VALUE))
        );
        layout49.setVerticalGroup(
                layout49.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout49.createSequentialGroup()
                        .addGap(0, 0, 0)
                        .addComponent(dataToolBar, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))
        );

        batteryPanel.setBackground(new Color(255, 255, 255));
        batteryPanel.setBorder(BorderFactory.createTitledBorder(new LineBorder(new Color(102, 102, 102), 1, true), "Battery", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Arial", 0, 12))); // NOI18N
        // The battery box prefers 169 by 44.
        batteryPanel.setPreferredSize(new Dimension(169, 44));

        battProgressBar.setBackground(new Color(255, 255, 255));
        battProgressBar.setForeground(new Color(255, 153, 0));

        GroupLayout layout50 = new GroupLayout(batteryPanel);
        batteryPanel.setLayout(layout50);
        // The bar fills the box from 139 pixels, inset by container gaps.
        layout50.setHorizontalGroup(
                layout50.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout50.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(battProgressBar, GroupLayout.DEFAULT_SIZE, 139, Short.MAX_VALUE)
                        .addContainerGap())
        );
        layout50.setVerticalGroup(
                layout50.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout50.createSequentialGroup()
                        .addComponent(battProgressBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        GroupLayout layout51 = new GroupLayout(sidePanel);
        sidePanel.setLayout(layout51);
        // A right-aligned column holding the control box, the measure box (pinned at 169 wide) and
        // the data box. The battery box sits 14 pixels from the right edge.
        layout51.setHorizontalGroup(
                layout51.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, layout51.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addGroup(layout51.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(GroupLayout.Alignment.TRAILING, layout51.createSequentialGroup()
                                        .addComponent(batteryPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addGap(14, 14, 14))
                                .addGroup(layout51.createSequentialGroup()
                                        .addGroup(layout51.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                                .addComponent(dataPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addGroup(layout51.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                                        .addComponent(measurePanel, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 169, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(oscPanel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                                        .addContainerGap())))
        );
        // From the top: control, measure, data, a flexible gap, battery, and then 10 pixels. The
        // flexible gap holds the battery box at the bottom.
        layout51.setVerticalGroup(
                layout51.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout51.createSequentialGroup()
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
        fileMenu.setFont(new Font("Segoe UI", 0, 14)); // NOI18N

        // An accelerator fires its item even while the menu is closed. Open and Save also get
        // icons loaded from /waves/img.
        openMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, InputEvent.CTRL_MASK));
        openMenuItem.setFont(new Font("Segoe UI", 0, 14)); // NOI18N
        openMenuItem.setIcon(new ImageIcon(getClass().getResource("/waves/img/open_24.png"))); // NOI18N
        openMenuItem.setText("Open Waveform");
        openMenuItem.addActionListener(new OpenWaveformAction(this));
        fileMenu.add(openMenuItem);

        saveMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_MASK));
        saveMenuItem.setFont(new Font("Segoe UI", 0, 14)); // NOI18N
        saveMenuItem.setIcon(new ImageIcon(getClass().getResource("/waves/img/save_24.png"))); // NOI18N
        saveMenuItem.setText("Save Waveform");
        saveMenuItem.addActionListener(new SaveWaveformAction(this));
        fileMenu.add(saveMenuItem);
        fileMenu.add(fileMenuSeparator);

        // Exit needs Ctrl+Alt+Q, so Ctrl+Q alone does not trigger it.
        exitMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Q, InputEvent.CTRL_MASK | InputEvent.ALT_MASK));
        exitMenuItem.setFont(new Font("Segoe UI", 0, 14)); // NOI18N
        exitMenuItem.setIcon(new ImageIcon(getClass().getResource("/waves/img/exit_24.png"))); // NOI18N
        exitMenuItem.setText("Exit");
        exitMenuItem.addActionListener(new ExitAction(this));
        fileMenu.add(exitMenuItem);

        menuBar.add(fileMenu);

        meterMenu.setText("Meter");
        meterMenu.setFont(new Font("Segoe UI", 0, 14)); // NOI18N

        meterInfoMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_I, InputEvent.CTRL_MASK | InputEvent.ALT_MASK));
        meterInfoMenuItem.setFont(new Font("Segoe UI", 0, 14)); // NOI18N
        meterInfoMenuItem.setIcon(new ImageIcon(getClass().getResource("/waves/img/meter_24.png"))); // NOI18N
        meterInfoMenuItem.setText("Meter Info");
        meterInfoMenuItem.addActionListener(new MeterInfoAction(this));
        meterMenu.add(meterInfoMenuItem);
        meterMenu.add(meterInfoSeparator);

        // The items from here to Firmware Update have no accelerator and are reached only through
        // the menu.
        avgMenuItem.setFont(new Font("Segoe UI", 0, 14)); // NOI18N
        avgMenuItem.setIcon(new ImageIcon(getClass().getResource("/waves/img/rms_24.png"))); // NOI18N
        avgMenuItem.setText("Set AVG Window");
        avgMenuItem.addActionListener(new AvgWindowAction(this));
        meterMenu.add(avgMenuItem);

        monitSettingsMenuItem.setFont(new Font("Segoe UI", 0, 14)); // NOI18N
        monitSettingsMenuItem.setIcon(new ImageIcon(getClass().getResource("/waves/img/monset_24.png"))); // NOI18N
        monitSettingsMenuItem.setText("Set Monitoring");
        monitSettingsMenuItem.addActionListener(new MonitSettingsAction(this));
        meterMenu.add(monitSettingsMenuItem);

        alarmMenuItem.setFont(new Font("Segoe UI", 0, 14)); // NOI18N
        alarmMenuItem.setIcon(new ImageIcon(getClass().getResource("/waves/img/threshold_24.png"))); // NOI18N
        alarmMenuItem.setText("Set Alarm Thresholds");
        alarmMenuItem.addActionListener(new AlarmThresholdsAction(this));
        meterMenu.add(alarmMenuItem);
        meterMenu.add(clockSeparator);

        syncClockMenuItem.setFont(new Font("Segoe UI", 0, 14)); // NOI18N
        syncClockMenuItem.setIcon(new ImageIcon(getClass().getResource("/waves/img/clock_24.png"))); // NOI18N
        syncClockMenuItem.setText("Sync Clock");
        syncClockMenuItem.addActionListener(new SyncClockAction(this));
        meterMenu.add(syncClockMenuItem);
        meterMenu.add(firmwareSeparator);

        fwUpdateMenuItem.setFont(new Font("Segoe UI", 0, 14)); // NOI18N
        fwUpdateMenuItem.setIcon(new ImageIcon(getClass().getResource("/waves/img/eeprom_24.png"))); // NOI18N
        fwUpdateMenuItem.setText("Firmware Update");
        // Firmware Update starts disabled. fwUpdateMenuItem is public, so code outside this method
        // can enable it.
        fwUpdateMenuItem.setEnabled(false);
        fwUpdateMenuItem.addActionListener(new FwUpdateAction(this));
        meterMenu.add(fwUpdateMenuItem);

        menuBar.add(meterMenu);

        snapshotMenu.setText("SnapShot");
        snapshotMenu.setFont(new Font("Segoe UI", 0, 14)); // NOI18N

        downloadSnapMenuItem.setFont(new Font("Segoe UI", 0, 14)); // NOI18N
        downloadSnapMenuItem.setIcon(new ImageIcon(getClass().getResource("/waves/img/download_24.png"))); // NOI18N
        downloadSnapMenuItem.setText("Download Snapshots");
        downloadSnapMenuItem.setToolTipText("");
        // Snapshot and monitoring items have no accelerators. Each action receives this frame.
        downloadSnapMenuItem.addActionListener(new DownloadSnapAction(this));
        snapshotMenu.add(downloadSnapMenuItem);

        takeSnapMenuItem.setFont(new Font("Segoe UI", 0, 14)); // NOI18N
        takeSnapMenuItem.setIcon(new ImageIcon(getClass().getResource("/waves/img/camera_24.png"))); // NOI18N
        takeSnapMenuItem.setText("Take Snapshot");
        takeSnapMenuItem.addActionListener(new TakeSnapAction(this));
        snapshotMenu.add(takeSnapMenuItem);

        clearSnapMenuItem.setFont(new Font("Segoe UI", 0, 14)); // NOI18N
        clearSnapMenuItem.setIcon(new ImageIcon(getClass().getResource("/waves/img/clear_24.png"))); // NOI18N
        clearSnapMenuItem.setText("Clear Snapshots");
        clearSnapMenuItem.addActionListener(new ClearSnapAction(this));
        snapshotMenu.add(clearSnapMenuItem);
        snapshotMenu.add(snapMenuSeparator);

        loadSnapMenuItem.setFont(new Font("Segoe UI", 0, 14)); // NOI18N
        loadSnapMenuItem.setIcon(new ImageIcon(getClass().getResource("/waves/img/ld_24.png"))); // NOI18N
        loadSnapMenuItem.setText("Load Snapshots");
        loadSnapMenuItem.addActionListener(new LoadSnapAction(this));
        snapshotMenu.add(loadSnapMenuItem);

        menuBar.add(snapshotMenu);

        monitMenu.setText("Monitoring");
        monitMenu.setFont(new Font("Segoe UI", 0, 14)); // NOI18N

        downloadMonitMenuItem.setFont(new Font("Segoe UI", 0, 14)); // NOI18N
        downloadMonitMenuItem.setIcon(new ImageIcon(getClass().getResource("/waves/img/download_24.png"))); // NOI18N
        downloadMonitMenuItem.setText("Download Monitorings");
        downloadMonitMenuItem.setToolTipText("");
        downloadMonitMenuItem.addActionListener(new DownloadMonitAction(this));
        monitMenu.add(downloadMonitMenuItem);

        startStopMonitMenuItem.setFont(new Font("Segoe UI", 0, 14)); // NOI18N
        startStopMonitMenuItem.setIcon(new ImageIcon(getClass().getResource("/waves/img/monit_24.png"))); // NOI18N
        startStopMonitMenuItem.setText("Start/Stop Monitoring");
        startStopMonitMenuItem.addActionListener(new StartStopMonitAction(this));
        monitMenu.add(startStopMonitMenuItem);

        clearMonitMenuItem.setFont(new Font("Segoe UI", 0, 14)); // NOI18N
        clearMonitMenuItem.setIcon(new ImageIcon(getClass().getResource("/waves/img/clear_24.png"))); // NOI18N
        clearMonitMenuItem.setText("Clear Monitorings");
        clearMonitMenuItem.addActionListener(new ClearMonitAction(this));
        monitMenu.add(clearMonitMenuItem);
        monitMenu.add(monitMenuSeparator);

        loadMonitMenuItem.setFont(new Font("Segoe UI", 0, 14)); // NOI18N
        loadMonitMenuItem.setIcon(new ImageIcon(getClass().getResource("/waves/img/ld_24.png"))); // NOI18N
        loadMonitMenuItem.setText("Load Monitorings");
        loadMonitMenuItem.addActionListener(new LoadMonitAction(this));
        monitMenu.add(loadMonitMenuItem);

        menuBar.add(monitMenu);

        dataMenu.setText("Data");
        dataMenu.setFont(new Font("Segoe UI", 0, 14)); // NOI18N

        exportTabularMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_D, InputEvent.CTRL_MASK));
        exportTabularMenuItem.setFont(new Font("Segoe UI", 0, 14)); // NOI18N
        exportTabularMenuItem.setIcon(new ImageIcon(getClass().getResource("/waves/img/export_24.png"))); // NOI18N
        exportTabularMenuItem.setText("Export Tabular");
        exportTabularMenuItem.addActionListener(new ExportTabularMenuAction(this));
        dataMenu.add(exportTabularMenuItem);

        exportImageMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_I, InputEvent.CTRL_MASK));
        exportImageMenuItem.setFont(new Font("Segoe UI", 0, 14)); // NOI18N
        exportImageMenuItem.setIcon(new ImageIcon(getClass().getResource("/waves/img/picture_24.png"))); // NOI18N
        exportImageMenuItem.setText("Export Image ");
        exportImageMenuItem.addActionListener(new ExportImageMenuAction(this));
        dataMenu.add(exportImageMenuItem);
        dataMenu.add(dataMenuSeparator);

        printMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.CTRL_MASK));
        printMenuItem.setFont(new Font("Segoe UI", 0, 14)); // NOI18N
        printMenuItem.setIcon(new ImageIcon(getClass().getResource("/waves/img/print_24.png"))); // NOI18N
        printMenuItem.setText("Print");
        printMenuItem.addActionListener(new PrintMenuAction(this));
        dataMenu.add(printMenuItem);
        dataMenu.add(unitsMenuSeparator);

        unitsMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_U, InputEvent.CTRL_MASK));
        unitsMenuItem.setFont(new Font("Segoe UI", 0, 14)); // NOI18N
        unitsMenuItem.setIcon(new ImageIcon(getClass().getResource("/waves/img/conv_24.png"))); // NOI18N
        unitsMenuItem.setText("Change Units");
        unitsMenuItem.addActionListener(new UnitsMenuAction(this));
        dataMenu.add(unitsMenuItem);

        menuBar.add(dataMenu);

        helpMenu.setText("Help");
        helpMenu.setFont(new Font("Segoe UI", 0, 14)); // NOI18N

        aboutMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.CTRL_MASK));
        aboutMenuItem.setFont(new Font("Segoe UI", 0, 14)); // NOI18N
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
        // 10 is SwingConstants.LEADING.
        spacerMenu.setHorizontalTextPosition(10);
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
        tempMenu.setFont(new Font("Arial", 1, 12)); // NOI18N
        tempMenu.setHorizontalTextPosition(10);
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
        gpsMenu.setFont(new Font("Arial", 1, 12)); // NOI18N
        gpsMenu.setHorizontalTextPosition(10);
        gpsMenu.setPreferredSize(new Dimension(256, 19));
        gpsMenu.setRequestFocusEnabled(false);
        gpsMenu.setRolloverEnabled(false);
        gpsMenu.setVerifyInputWhenFocusTarget(false);
        gpsMenu.setVerticalAlignment(SwingConstants.BOTTOM);
        gpsMenu.setVerticalTextPosition(SwingConstants.BOTTOM);

        menuBar.add(gpsMenu);

        // The menu bar sits in the frame's menu area, outside the content pane laid out below.
        setJMenuBar(menuBar);

        GroupLayout layout52 = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout52);
        // The time and FFT panes share the left column, each from 647 pixels wide. The side panel
        // keeps its preferred width on the right, with no gap at the edge.
        layout52.setHorizontalGroup(
                layout52.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout52.createSequentialGroup()
                        .addGroup(layout52.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(fftScrollPane, GroupLayout.DEFAULT_SIZE, 647, Short.MAX_VALUE)
                                .addComponent(timeScrollPane, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 647, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(sidePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, 0))
        );
        // Vertically the time pane sits over the FFT pane, and their default sizes split the
        // height between them. The side panel spans the full height, starting from 575.
        layout52.setVerticalGroup(
                layout52.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout52.createSequentialGroup()
                        .addComponent(timeScrollPane)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(fftScrollPane))
                .addComponent(sidePanel, GroupLayout.DEFAULT_SIZE, 575, Short.MAX_VALUE)
        );

        // pack sizes the frame to the preferred sizes worked out above. Only the frame is packed
        // here; this method does not pack the dialogs.
        pack();
    }
}
