package waves;

import java.awt.Component;
import java.awt.Desktop;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

/**
 * Static helpers shared by the frame, the table models and the renderers: pauses, rounding,
 * unit conversion, probe and GPS text, the test-mode data, the snapshot and monitoring views,
 * the .xls exports and the firmware update.
 */
public final class Const {

    private Const() {
    }

    /** Unit names; the index is also the meter's CurrentUnit code. */
    private static final String[] UNITS = { "V/m", "A/m", "W/m²", "mW/cm²", "uT", "mT" };

    /** Known probe codes: code, type, frequency range. Other codes are "Unknown". */
    private static final String[][] PROBES = {
        { "01E", "Electric Field HF", "100KHz - 6GHz" },
        { "00E", "Electric Field LF", "up to 400KHz" },
        { "00B", "Magnetic Field LF", "up to 400KHz" },
        { "20H", "Static Magnetic Field", "DC" },
        { "30H", "Static Magnetic Field", "DC" } };

    /** Test-mode clock: the meter's local 28/06/10 14:33:05, stored as if it were UTC. */
    private static final long BASE = 1277735585000L;
    /** Test-mode zone of the meter, so GPS (UTC) time is the local time minus two hours. */
    private static final long ZONE = 7200000L;

    /** Blocks the caller for ms milliseconds; an interrupt ends the pause early. */
    public static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    // ---------------------------------------------------------------- rounding and formatting

    public static double round1(double v) {
        return round(v, 1);
    }

    public static double round2(double v) {
        return round(v, 2);
    }

    /** Rounds a displayed value: two decimals, more for small values (0.012345 gives 0.0123). */
    public static double roundP(double v, int probePN) {
        return round(v, (int) Math.min(6, Math.max(2, 2 - Math.floor(Math.log10(Math.abs(v))))));
    }

    /** Text of a monitoring value, rounded as roundP, never in exponent form. */
    public static String roundS(double v, int probePN) {
        return BigDecimal.valueOf(roundP(v, probePN)).toPlainString();
    }

    /** Text of a snapshot value in meter unit unitCode, rounded as roundP. */
    public static String roundSdef(double v, int unitCode) {
        return roundS(v, 0);
    }

    /** Half-up rounding to d decimals; never gives -0.0. */
    private static double round(double v, int d) {
        double p = Math.pow(10, d);
        return Math.round(v * p) / p;
    }

    /** Time in microseconds as "12.5 us" below 1 ms, else "12.500 ms". */
    public static String formatTime(double micros) {
        return micros < 1000 ? String.format(Locale.ROOT, "%.1f us", micros)
                : String.format(Locale.ROOT, "%.3f ms", micros / 1000);
    }

    /** Frequency as the Fmax label shows it: Hz below 1000, else kHz with 1 to 3 decimals. */
    public static String formatFrequency(double hz) {
        if (hz < 1000) {
            return String.format(Locale.ROOT, "%4.1f Hz", hz);
        }
        int s = WavesJFrame.tscale & 3;
        return String.format(Locale.ROOT, s == 0 ? "%4.1f kHz" : s == 2 ? "%5.2f kHz" : "%5.3f kHz", hz / 1000);
    }

    // ---------------------------------------------------------------- units and temperature

    /** Converts a stored value (V/m, or uT for H probes) to the live display unit. */
    public static double convertForOneShot(double v, int probePN) {
        return toUnit(v, probePN, unitIndex(probePN, WavesJFrame.unit4RF, WavesJFrame.unit4E, WavesJFrame.unit4H));
    }

    /** As convertForOneShot, with the monitoring unit choice. */
    public static double convertForMonitoring(double v, int probePN) {
        return toUnit(v, probePN, unitIndex(probePN, WavesJFrame.unit4RFMon, WavesJFrame.unit4EMon, WavesJFrame.unit4HMon));
    }

    /** Converts a stored snapshot value to the meter unit it was stored with. */
    public static double convertForSnapshot(double v, int probePN, int unitCode) {
        return toUnit(v, probePN, unitCode);
    }

    /** Live unit label, three spaces when the probe has no unit. */
    public static String unitLabel(int probePN) {
        int u = unitIndex(probePN, WavesJFrame.unit4RF, WavesJFrame.unit4E, WavesJFrame.unit4H);
        return u < 0 ? "   " : UNITS[u];
    }

    public static String unitLabelMon(int probePN) {
        int u = unitIndex(probePN, WavesJFrame.unit4RFMon, WavesJFrame.unit4EMon, WavesJFrame.unit4HMon);
        return u < 0 ? "   " : UNITS[u];
    }

    public static String unitNameFromIndex(int unitCode) {
        return unitCode >= 0 && unitCode < UNITS.length ? UNITS[unitCode] : "Unknown";
    }

    /** Index into UNITS for the probe family and its unit choice, -1 for no unit. */
    private static int unitIndex(int pN, int rf, int e, int h) {
        if ((pN & 0x8000) != 0) {
            return rf == 1 ? 1 : rf == 2 ? 2 : rf >= 3 ? 3 : 0;
        } else if ((pN & 0xF000) == 0x5000) {
            return e == 0 ? 0 : 2;
        } else if (magneticH(pN)) {
            return h == 0 ? 4 : h == 1 ? 1 : 5;
        }
        return -1;
    }

    private static boolean magneticH(int pN) {
        return (pN & 0xF000) == 0x6000 || pN == 0x4207 || pN == 0x4307;
    }

    /** Applies unit u of UNITS; power units keep the sign so time traces stay centred. */
    private static double toUnit(double v, int pN, int u) {
        switch (u) {
            case 1:
                return v / (magneticH(pN) ? 1.256637 : 377.0);
            case 2:
                return v * Math.abs(v) / 377.0;
            case 3:
                return v * Math.abs(v) / 3770.0;
            case 5:
                return v / 1000.0;
            default:
                return v;
        }
    }

    /** Celsius to the user's temperature unit (unit4T non-zero means Fahrenheit). */
    public static float toDisplayTemperature(float celsius) {
        return WavesJFrame.unit4T != 0 ? celsius * 9f / 5f + 32f : celsius;
    }

    // ---------------------------------------------------------------- probe identity

    /** Probe key, upper case and zero-padded to three characters: "1E" gives "01E". */
    public static String padToThree(String key) {
        return pad(key.toUpperCase(Locale.ROOT), 3);
    }

    /** Serial digits zero-padded to four characters, never cut: "42" gives "0042". */
    public static String padToFour(String digits) {
        return pad(digits, 4);
    }

    private static String pad(String s, int n) {
        StringBuilder b = new StringBuilder(s);
        while (b.length() < n) {
            b.insert(0, '0');
        }
        return b.toString();
    }

    /** P/N text of a probe code: the code itself when known, else "Unknown". */
    public static String probeModelName(String code) {
        return probe(code) != null ? code : "Unknown";
    }

    /** Inverse of probeModelName, which shows the code itself. */
    public static String probeCodeFromModel(String name) {
        return name;
    }

    public static String probeType(String code) {
        String[] p = probe(code);
        return p != null ? p[1] : "Unknown";
    }

    public static String probeFrequencyRange(String code) {
        String[] p = probe(code);
        return p != null ? p[2] : "Unknown";
    }

    private static String[] probe(String code) {
        for (String[] p : PROBES) {
            if (p[0].equals(code)) {
                return p;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- GPS and map

    /** NMEA "ddmm.mmmmmH" or "dddmm.mmmmmH" as 42°54'05.588"N; bad input comes back trimmed. */
    public static String formatGpsCoordinate(String nmea) {
        String s = cleanNmea(nmea);
        double[] c = parseNmea(s);
        if (c == null) {
            return s;
        }
        int min = (int) c[1];
        return String.format(Locale.ROOT, "%d°%02d'%06.3f\"%s", (int) c[0], min, (c[1] - min) * 60,
                Character.isLetter(s.charAt(s.length() - 1)) ? s.substring(s.length() - 1) : "");
    }

    /** NMEA coordinate as signed decimal degrees, negative for S and W; 0 for bad input. */
    public static double toDegrees(String nmea) {
        String s = cleanNmea(nmea);
        double[] c = parseNmea(s);
        if (c == null) {
            return 0.0;
        }
        char h = s.charAt(s.length() - 1);
        return (h == 'S' || h == 'W' ? -1 : 1) * (c[0] + c[1] / 60);
    }

    private static String cleanNmea(String s) {
        return s == null ? "" : s.replace("\0", "").replace(" ", "").trim();
    }

    /** Degrees and minutes of a cleaned NMEA string, or null. */
    private static double[] parseNmea(String s) {
        try {
            String num = Character.isLetter(s.charAt(s.length() - 1)) ? s.substring(0, s.length() - 1) : s;
            int p = num.indexOf('.') < 0 ? num.length() : num.indexOf('.');
            return new double[] { Integer.parseInt(num.substring(0, p - 2)), Double.parseDouble(num.substring(p - 2)) };
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * GPS date ddmmyy and time hhmmss (UTC) plus gapMs, as a Date that the default-zone df/tf
     * print as that UTC wall clock. Bad input gives the epoch.
     */
    public static Date parseGpsDateTime(String ddmmyy, String hhmmss, long gapMs) {
        SimpleDateFormat f = new SimpleDateFormat("ddMMyyHHmmss", Locale.ROOT);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        f.setLenient(false);
        long t;
        try {
            t = f.parse(cleanNmea(ddmmyy) + cleanNmea(hhmmss)).getTime() + gapMs;
        } catch (ParseException e) {
            t = 0L;
        }
        return new Date(t - TimeZone.getDefault().getOffset(t));
    }

    /** Opens the position in a browser map, or shows the address when there is no browser. */
    public static void showOnMap(double lat, double lon, String label) {
        String url = String.format(Locale.ROOT, "https://maps.google.com/maps?q=%.6f,%.6f+(%s)", lat, lon, label);
        try {
            if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
                Desktop.getDesktop().browse(new URI(url));
                return;
            }
        } catch (IOException | URISyntaxException e) {
            // falls through to the message
        }
        JOptionPane.showMessageDialog(WavesJFrame.wJF, url, "Map", JOptionPane.INFORMATION_MESSAGE);
    }

    /** UTC text of a time, e.g. "ddMMyy" or "HHmmss" for the test-mode GPS fields. */
    private static String utc(String pattern, long ms) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.ROOT);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(ms));
    }

    // ---------------------------------------------------------------- test-mode and recovery data

    /** Meter state in test mode: odd testsel gives an LF electric probe, even an LF magnetic one. */
    public static void initOneShotVal() {
        OneShot o = WavesJFrame.oneShot;
        o.ProbePN = (WavesJFrame.testsel & 1) == 1 ? 0x5004 : 0x6001;
        o.ProbeSN = 40 + WavesJFrame.testsel;
        o.Span = WavesJFrame.tscale;
        o.RefLev = WavesJFrame.reflev;
        o.FlagFilter = (WavesJFrame.tscale & 4) != 0 || WavesJFrame.tscale == 1;
        o.Kcorr = 1f;
        o.Emin = 0.1f;
        o.Temper = 23.4f;
        o.tempCF = 0;
        WavesJFrame.unit4T = 0;
        WavesJFrame.unitT = "°C";
        o.FlagGps = true;
        o.GpsLocked = true;
        o.GpsLAT = "4254.09313N";
        o.GpsLONG = "01243.58922E";
        o.GpsDATE = utc("ddMMyy", BASE - ZONE);
        o.GpsTIME = utc("HHmmss", BASE - ZONE);
        o.GpsDate.setTime(BASE);
        o.RTC_Counter.setTime(BASE);
        o.DateMax.setTime(BASE);
        o.AlarmThreshE = 100f;
        o.AlarmThreshH = 100f;
        o.AlarmThreshRF = 61.4f;
        o.InfoSnap = 12;
        o.Nmonit = 3;
        o.FlagAcq = 0;
        o.BattLevel = 80;
        o.Tavg = 360;
        o.Tsample = 5;
        o.WaitBeforeAcq = 15;
        o.FlagAcqPrg = 0;
        o.StartDate.setTime(BASE + 86400000L);
        o.StopDate.setTime(BASE + 2 * 86400000L);
        o.CurrentUnit = 0;
        o.FwVer = 0x0203;
        o.MeterSN = 0x0123;
        o.MeterProdDate.setTime(BASE - 400 * 86400000L);
        o.MeterTestDate.setTime(BASE - 30 * 86400000L);
        o.ProbeProdDate.setTime(BASE - 300 * 86400000L);
        o.ProbeTestDate.setTime(BASE - 20 * 86400000L);
    }

    /** Fills the allocated snapshots with rows that show every table branch. */
    public static void initSnapShotVal() {
        int[] pns = { 0x5004, 0x6001, 0x8014, 0x4207, 0x5004, 0x6001, 0x8014, 0x4307, 0x5004, 0x6001, 0xA014, 0x4107 };
        int[] units = { 0, 4, 0, 5, 2, 1, 3, 4, 0, 5, 1, 0 };
        for (int i = 0; i < WavesJFrame.snapShot.length; i++) {
            OneShot s = WavesJFrame.snapShot[i];
            s.ProbePN = pns[i % pns.length];
            s.CurrentUnit = units[i % units.length];
            double b = (s.ProbePN & 0x8000) != 0 ? 6 : (s.ProbePN & 0xF000) == 0x5000 ? 40
                    : s.ProbePN == 0x4207 || s.ProbePN == 0x4307 ? 3000 : 12;
            double k = b * (1 + 0.13 * i);
            s.Ex = (float) (0.6 * k);
            s.Ey = (float) (0.5 * k);
            s.Ez = (float) (0.3 * k);
            s.Emax = (float) (1.2 * k);
            s.Eavg = (float) (0.75 * k);
            s.AvgGood = i % 3 == 0 ? 0 : 1;
            s.Espt = (float) (0.8 * k);
            s.SpatialCnt = i % 5;
            s.Index = i % 5;
            s.Wp10 = (float) (0.35 + 0.07 * i);
            s.Ib50 = (float) (1.2 + 0.11 * i);
            s.ShiftFlag = i % 4 == 1 ? 0x4000 : 0;
            s.Span = i % 3;
            s.RefLev = i % 2;
            s.FlagFilter = (i / 2) % 2 == 0;
            s.Temper = (float) (22.5 - 2.6 * i);
            s.tempCF = 0;
            s.Tavg = 60 * (1 + i % 3);
            s.Kcorr = 1f;
            s.ProbeSN = 100 + i;
            s.RTC_Counter.setTime(BASE + i * 5 * 3600000L);
            s.DateMax.setTime(s.RTC_Counter.getTime() - (i + 1) * 37000L);
            s.ProbeProdDate.setTime(BASE - (300 + i) * 86400000L);
            s.ProbeTestDate.setTime(BASE - (20 + i) * 86400000L);
            s.FlagGps = i % 3 != 0;
            s.GpsLocked = i % 3 == 2;
            s.GpsDate.setTime(s.RTC_Counter.getTime() - 60000L);
            if (s.GpsLocked) {
                s.GpsLAT = String.format(Locale.ROOT, "%02d%08.5fN", 42, 54.09313 + 0.01 * i);
                s.GpsLONG = String.format(Locale.ROOT, "%03d%08.5fE", 12, 43.58922 + 0.01 * i);
                s.GpsDATE = utc("ddMMyy", s.GpsDate.getTime() - ZONE);
                s.GpsTIME = utc("HHmmss", s.GpsDate.getTime() - ZONE);
            }
        }
    }

    /** Fills the three allocated monitorings (LF E, LF H in °F with user stop, RF) and their stats. */
    public static void initMonitoringVal() {
        int[] pns = { 0x5004, 0x6001, 0x8014 };
        int[] nSamples = { 1440, 500, 3000 };
        int[] tSamples = { 60, 10, 1 };
        int[] tavgs = { 360, 120, 360 };
        int[] keybStops = { 0x0000, 0x8001, 0x0002 };
        double[] bases = { 40, 12, 6 };
        for (int r = 0; r < WavesJFrame.monitDat.length; r++) {
            AcquDat d = WavesJFrame.monitDat[r];
            int j = r % pns.length;
            d.pN = pns[j];
            d.sN = 41 + r;
            d.nSample = nSamples[j];
            d.tSample = tSamples[j];
            d.tavg = tavgs[j];
            d.keybStop = keybStops[j];
            d.flagFilter = j != 1;
            d.flagGps = j != 2;
            d.gpsLocked = j == 0;
            d.span = new int[] { 0, 2, 1 }[j];
            d.reflev = j == 1 ? 1 : 0;
            d.index = j == 1 ? 2 : 0;
            d.acquDate.setTime(BASE - (WavesJFrame.monitDat.length - r) * 2 * 86400000L);
            d.gpsDate.setTime(d.acquDate.getTime());
            d.gpsLAT = d.gpsLocked ? String.format(Locale.ROOT, "%02d%08.5fN", 42, 54.09313 + 0.02 * r) : "";
            d.gpsLONG = d.gpsLocked ? String.format(Locale.ROOT, "%03d%08.5fE", 12, 43.58922 + 0.02 * r) : "";
            d.gpsDATE = d.gpsLocked ? utc("ddMMyy", d.acquDate.getTime() - ZONE) : "";
            d.gpsTIME = d.gpsLocked ? utc("HHmmss", d.acquDate.getTime() - ZONE) : "";
            d.prodDate.setTime(BASE - (300 + r) * 86400000L);
            d.testDate.setTime(BASE - (20 + r) * 86400000L);
            double w = 2 * Math.PI * 3 / d.nSample;
            for (int k = 0; k < d.nSample; k++) {
                d.x[k] = (float) (bases[j] * (0.55 + 0.2 * Math.sin(w * k) + 0.05 * Math.sin(k / 1.7)));
                d.y[k] = (float) (bases[j] * (0.45 + 0.15 * Math.cos(1.7 * w * k)));
                d.z[k] = (float) (bases[j] * (0.3 + 0.1 * Math.sin(0.6 * w * k + 1)));
                d.t[k] = (float) round2(21.5 + 4 * Math.sin(w * k / 3) - 0.5 * r);
                d.idx[k] = (float) round2(0.4 + 0.25 * Math.sin(w * k));
            }
            deriveStats(d);
            d.corrupted = false;
        }
    }

    /** iso, sliding rms (-1 until the window is full), rmsmax, min, max and median, as Comm does. */
    private static void deriveStats(AcquDat d) {
        int n = d.nSample;
        int delay = Math.max(1, d.tavg / d.tSample);
        double somma = 0.0;
        for (int k = 0; k < n; k++) {
            d.iso[k] = (float) Math.sqrt(d.x[k] * d.x[k] + d.y[k] * d.y[k] + d.z[k] * d.z[k]);
            somma += d.iso[k] * d.iso[k];
            if (k >= delay) {
                somma -= d.iso[k - delay] * d.iso[k - delay];
                d.rms[k] = (float) Math.sqrt(somma / delay);
            } else {
                d.rms[k] = -1.0F;
            }
        }
        float[] rms = Arrays.copyOf(d.rms, n);
        Arrays.sort(rms);
        d.rmsmax = rms[n - 1];
        float[] iso = Arrays.copyOf(d.iso, n);
        Arrays.sort(iso);
        d.min = iso[0];
        d.max = iso[n - 1];
        d.median = n % 2 == 1 ? iso[n / 2] : 0.5F * (iso[n / 2 - 1] + iso[n / 2]);
    }

    /** Resets a monitoring that failed to download to one empty, corrupted sample. */
    public static void initMon(int idx) {
        AcquDat d = new AcquDat();
        d.corrupted = true;
        d.nSample = 1;
        d.tSample = 1;
        d.rms[0] = -1f;
        d.rmsmax = -1f;
        d.gpsLAT = "";
        d.gpsLONG = "";
        d.gpsDATE = "";
        d.gpsTIME = "";
        WavesJFrame.monitDat[idx] = d;
    }

    // ---------------------------------------------------------------- views

    /** Builds the snapshot table from snapShot and shows its dialog. */
    public static void setupSnapshotTable() {
        if (WavesJFrame.snapShot == null || WavesJFrame.snapShot.length == 0
                || Arrays.asList(WavesJFrame.snapShot).contains(null)) {
            JOptionPane.showMessageDialog(WavesJFrame.wJF, "No data", "Info", JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        JTable table = WavesJFrame.snapshotDataTable;
        // The renderers index snapShot by view row, so the view must keep the model order.
        table.setAutoCreateRowSorter(false);
        table.setRowSorter(null);
        table.setModel(new SnapshotTableModel());
        TableColumnModel cm = table.getColumnModel();
        int[] widths = { 35, 120, 80, 80, 80, 80, 210, 140, 110, 90, 55, 45, 55, 45, 55, 55 };
        for (int c = 0; c < widths.length; c++) {
            cm.getColumn(c).setPreferredWidth(widths[c]);
            cm.getColumn(c).setCellRenderer(new DefCellRenderer());
        }
        for (int c = 2; c <= 5; c++) {
            cm.getColumn(c).setCellRenderer(new FieldRenderer(true));
        }
        cm.getColumn(6).setCellRenderer(new MaxRenderer());
        cm.getColumn(7).setCellRenderer(new AvgRenderer(true));
        cm.getColumn(8).setCellRenderer(new SptRenderer());
        cm.getColumn(9).setCellRenderer(new IndexRenderer());
        cm.getColumn(12).setCellRenderer(new TempRenderer(true));
        for (int c = 14; c <= 15; c++) {
            cm.getColumn(c).setCellRenderer(new ButtonRenderer());
            cm.getColumn(c).setCellEditor(new ButtonEditor(new JCheckBox()));
        }
        WavesJFrame.snapshotShowDialog.setTitle("Snapshot"
                + (WavesJFrame.snapTitle.isEmpty() ? "" : " - " + WavesJFrame.snapTitle));
        WavesJFrame.snapshotShowDialog.pack();
        WavesJFrame.snapshotShowDialog.setLocationRelativeTo(WavesJFrame.wJF);
        WavesJFrame.snapshotShowDialog.setVisible(true);
    }

    /** Set while refreshMonitoring runs, so spinner events it causes do not re-enter it. */
    private static boolean refreshing;

    /**
     * Rebuilds the monitoring table, labels and plot for the spinner's record. With reload the
     * spinner is reset to the first record and the dialog is shown.
     */
    public static void refreshMonitoring(boolean reload) {
        if (WavesJFrame.monitDat == null || WavesJFrame.monitDat.length == 0 || refreshing) {
            return;
        }
        refreshing = true;
        try {
            if (reload) {
                WavesJFrame.monitSpinner.setModel(new SpinnerNumberModel(1, 1, WavesJFrame.monitDat.length, 1));
                WavesJFrame.totMonLabel.setText("/ " + WavesJFrame.monitDat.length);
                if (WavesJFrame.plotPanel == null) {
                    WavesJFrame.plotPanel = new MonitPlotPanel();
                    WavesJFrame.graphScrollPane.setViewportView(WavesJFrame.plotPanel);
                }
            }
            int i = (Integer) WavesJFrame.monitSpinner.getValue() - 1;
            if (i < 0 || i >= WavesJFrame.monitDat.length) {
                return;
            }
            AcquDat d = WavesJFrame.monitDat[i];
            WavesJFrame.updateMonitStats();
            boolean plain = (d.pN & 0x8000) == 0 && (d.pN & 0xF000) != 0x4000;
            JTable table = WavesJFrame.monitDataTable;
            table.setModel(new MonitoringTableModel(!plain ? "" : d.index < 2 ? "WP" : d.index < 4 ? "Ib" : ""));
            TableColumnModel cm = table.getColumnModel();
            for (int c = 0; c < cm.getColumnCount(); c++) {
                cm.getColumn(c).setCellRenderer(c >= 2 && c <= 5 ? new FieldRenderer(false)
                        : c == 6 ? new Avg2Renderer(false) : c == 7 ? new TempRenderer(true) : new DefCellRenderer());
            }

            Date start = new Date(d.acquDate.getTime() - TimeZone.getDefault().getOffset(d.acquDate.getTime()));
            Date stop = new Date(start.getTime() + 1000L * (d.nSample - 1) * d.tSample);
            boolean special = (d.pN & 0xF000) == 0x4000;
            WavesJFrame.nsampLabel.setText("Nsample: " + d.nSample);
            WavesJFrame.sampTimeLabel.setText("Tsample: " + d.tSample + " s");
            WavesJFrame.tavgLabel.setText(WavesJFrame.avg24hCheckBox.isSelected() ? " Tavg: 24 h" : " Tavg: " + d.tavg + " s");
            WavesJFrame.startTimeMonitLabel.setText("Start: " + timeAndDate(start));
            WavesJFrame.stopTimeMonitLabel.setText("Stop: " + timeAndDate(stop));
            WavesJFrame.stopUserLabel.setText("UserStop: " + ((d.keybStop & 0x7FFF) != 0 ? "Yes" : "No"));
            WavesJFrame.filterStatLabel.setText("Filter: " + (!d.flagFilter ? "Off" : special ? "DC" : "50Hz"));
            WavesJFrame.spanMonitLabel.setText("Span: " + ((d.pN & 0x8000) != 0 ? "n/a"
                    : (d.span & 3) == 0 ? "400kHz" : (d.span & 3) == 2 ? "20kHz" : "1kHz"));
            WavesJFrame.refLevMonLabel.setText("RefLev: " + (!plain ? "n/a" : d.reflev == 0 ? "Occ" : "Pop"));
            WavesJFrame.minValLabel.setText("Min:  " + roundS(MonitoringTableModel.minIso, d.pN) + " " + WavesJFrame.unitEMon);
            WavesJFrame.maxValLabel.setText("Max: " + roundS(MonitoringTableModel.maxIso, d.pN) + " " + WavesJFrame.unitEMon);
            WavesJFrame.rmsMaxE = MonitoringTableModel.maxAvg;
            WavesJFrame.medianE = convertForMonitoring(d.median, d.pN);
            WavesJFrame.unitE = WavesJFrame.unitEMon;
            // Run again for the AvgMax and Median labels, which use the values just set.
            WavesJFrame.updateMonitStats();

            if (reload) {
                WavesJFrame.monitoringShowDialog.setTitle("Monitoring"
                        + (WavesJFrame.monitTitle.isEmpty() ? "" : " - " + WavesJFrame.monitTitle));
                WavesJFrame.monitoringShowDialog.pack();
                WavesJFrame.monitoringShowDialog.setLocationRelativeTo(WavesJFrame.wJF);
                WavesJFrame.monitoringShowDialog.setVisible(true);
            }
            if (WavesJFrame.plotPanel != null) {
                WavesJFrame.plotPanel.setMinMax();
                WavesJFrame.plotPanel.repaint();
            }
        } finally {
            refreshing = false;
        }
    }

    /** "HH:mm:ss  dd/MM/yy " as the monitoring labels show it. */
    private static String timeAndDate(Date date) {
        return WavesJFrame.tf.format(date).replace('.', ':') + "  " + WavesJFrame.df.format(date).replace('-', '/') + " ";
    }

    // ---------------------------------------------------------------- .xls files

    /** Exports the current acquisition: a Summary sheet, two Time sheets and a Spectrum sheet. */
    public static void exportOneShot(File f) {
        OneShot o = WavesJFrame.oneShot;
        String unit = WavesJFrame.unit.trim();
        double xUnit = (WavesJFrame.tscale & 3) == 2 ? 10 : (WavesJFrame.tscale & 1) != 0 ? 200 : 0.5;
        double freqUnit = (WavesJFrame.tscale & 3) == 2 ? 1.52587890625 : (WavesJFrame.tscale & 1) != 0 ? 0.0762939453125 : 30.517578125;
        String key = padToThree(Integer.toHexString(o.ProbePN >> 4 & 0xFF) + (char) ('A' + (o.ProbePN & 0xF)));
        HSSFWorkbook wb = new HSSFWorkbook();
        Sheet s = wb.createSheet("Summary");
        int r = 0;
        row(s, r++, "Date", WavesJFrame.df.format(WavesJFrame.wJF.acquDate) + " " + WavesJFrame.tf.format(WavesJFrame.wJF.acquDate));
        row(s, r++, "Probe", probeModelName(key));
        row(s, r++, "Probe SN", ((o.MeterSN & 0xC000) == 0 ? "058" : "059") + padToFour(Integer.toString(1 + (o.ProbeSN & 0xFFFF))));
        row(s, r++, "Span", (WavesJFrame.tscale & 3) == 0 ? "400kHz" : (WavesJFrame.tscale & 3) == 2 ? "20kHz" : "1kHz");
        row(s, r++, "Unit", unit);
        row(s, r++, "RMS", roundP(convertForOneShot(WavesJFrame.rms[0], o.ProbePN), o.ProbePN));
        row(s, r++, "Peak", roundP(convertForOneShot(WavesJFrame.max[0], o.ProbePN), o.ProbePN));
        row(s, r++, "Fmax (Hz)", WavesJFrame.fmax[0] < 0 ? "N/A" : round2(WavesJFrame.fmax[0]));
        row(s, r++, "WP", round2(WavesJFrame.wpval));
        row(s, r++, "Ib", round2(WavesJFrame.ib50val));
        row(s, r++, "T (" + WavesJFrame.unitT + ")", WavesJFrame.temperature);

        double[][] time = WavesJFrame.wJF.timeData;
        int n = time[0].length / 4;
        // BIFF8 holds 65536 rows per sheet, so the samples are split over two sheets.
        for (int part = 0; part < 2; part++) {
            s = wb.createSheet("Time " + (part + 1));
            row(s, 0, "t (ms)", "ISO (" + unit + ")", "X (" + unit + ")", "Y (" + unit + ")", "Z (" + unit + ")");
            for (int i = part * n / 2; i < (part + 1) * n / 2; i++) {
                Row row = s.createRow(i - part * n / 2 + 1);
                row.createCell(0).setCellValue(xUnit * i / 1000);
                for (int ch = 0; ch < 4; ch++) {
                    row.createCell(ch + 1).setCellValue(o.Kcorr * convertForOneShot(time[ch][4 * i], o.ProbePN));
                }
            }
        }
        double[][] freq = WavesJFrame.wJF.freqInterp;
        s = wb.createSheet("Spectrum");
        row(s, 0, "f (Hz)", "ISO (" + unit + ")", "X (" + unit + ")", "Y (" + unit + ")", "Z (" + unit + ")");
        for (int b = 0; b < (freq[0].length - 4) / 4; b++) {
            Row row = s.createRow(b + 1);
            row.createCell(0).setCellValue(freqUnit * b);
            for (int ch = 0; ch < 4; ch++) {
                row.createCell(ch + 1).setCellValue(convertForOneShot(o.Kcorr * freq[ch][4 * b], o.ProbePN));
            }
        }
        save(wb, f, WavesJFrame.wJF);
    }

    /** Writes the snapshot table: its 16 columns in the rows' units, then unit, Max time, Tavg, Spt count. */
    public static void writeSnapshotsXls(File f) {
        TableModel m = new SnapshotTableModel();
        HSSFWorkbook wb = new HSSFWorkbook();
        Sheet s = wb.createSheet("Snapshots");
        Row head = s.createRow(0);
        for (int c = 0; c < 16; c++) {
            head.createCell(c).setCellValue(m.getColumnName(c));
        }
        row(head, 16, "Unit", "Max time", "Tavg (s)", "Spt n");
        Date date = new Date();
        for (int r = 0; r < m.getRowCount(); r++) {
            OneShot o = WavesJFrame.snapShot[r];
            Object[] v = new Object[20];
            for (int c = 0; c < 16; c++) {
                v[c] = m.getValueAt(r, c);
            }
            for (int c = 2; c <= 8; c++) {
                double x = ((Number) v[c]).doubleValue();
                v[c] = c == 7 && x < 0 ? "n/a" : roundP(convertForSnapshot(x, o.ProbePN, o.CurrentUnit), 0);
            }
            float index = (Float) v[9];
            v[9] = index < 0 || o.Index >= 4 ? "n/a" : (o.Index < 2 ? "WP" : "Ib") + "=" + index;
            date.setTime(o.DateMax.getTime() - TimeZone.getDefault().getOffset(o.DateMax.getTime()));
            v[16] = unitNameFromIndex(o.CurrentUnit);
            v[17] = WavesJFrame.tf.format(date).replace('.', ':') + ", " + WavesJFrame.df.format(date).replace('-', '/');
            v[18] = o.Tavg;
            v[19] = o.SpatialCnt;
            row(s.createRow(r + 1), 0, v);
        }
        save(wb, f, WavesJFrame.snapshotShowDialog.isVisible() ? WavesJFrame.snapshotShowDialog : WavesJFrame.wJF);
    }

    /** Writes the monitoring shown by the spinner: its info labels, then the table. */
    public static void writeMonitXls(File f) {
        HSSFWorkbook wb = new HSSFWorkbook();
        Sheet s = wb.createSheet("Monitoring " + WavesJFrame.monitSpinner.getValue());
        int r = 0;
        row(s, r++, "Monitoring n." + WavesJFrame.monitSpinner.getValue());
        row(s, r++, WavesJFrame.startTimeMonitLabel.getText().trim(), WavesJFrame.stopTimeMonitLabel.getText().trim());
        row(s, r++, WavesJFrame.nsampLabel.getText(), WavesJFrame.sampTimeLabel.getText(), WavesJFrame.tavgLabel.getText().trim());
        row(s, r++, WavesJFrame.stopUserLabel.getText(), WavesJFrame.filterStatLabel.getText(),
                WavesJFrame.spanMonitLabel.getText(), WavesJFrame.refLevMonLabel.getText());
        row(s, r++, WavesJFrame.minValLabel.getText(), WavesJFrame.maxValLabel.getText(),
                WavesJFrame.rmsValLabel.getText(), WavesJFrame.medianValLabel.getText());
        r++;
        TableModel m = WavesJFrame.monitDataTable.getModel();
        Row head = s.createRow(r++);
        for (int c = 0; c < m.getColumnCount(); c++) {
            head.createCell(c).setCellValue(m.getColumnName(c));
        }
        for (int i = 0; i < m.getRowCount(); i++, r++) {
            Object[] v = new Object[m.getColumnCount()];
            for (int c = 0; c < v.length; c++) {
                v[c] = m.getValueAt(i, c);
            }
            if ((Float) v[6] < 0) {
                v[6] = "n/a";
            }
            row(s.createRow(r), 0, v);
        }
        save(wb, f, WavesJFrame.monitoringShowDialog.isVisible() ? WavesJFrame.monitoringShowDialog : WavesJFrame.wJF);
    }

    private static void row(Sheet s, int r, Object... values) {
        row(s.createRow(r), 0, values);
    }

    /** Writes values from column c on: numbers as numeric cells (float text kept exact), the rest as text. */
    private static void row(Row row, int c, Object... values) {
        for (Object v : values) {
            if (v instanceof Number) {
                row.createCell(c++).setCellValue(Double.parseDouble(v.toString()));
            } else {
                row.createCell(c++).setCellValue(String.valueOf(v));
            }
        }
    }

    private static void save(HSSFWorkbook wb, File f, Component parent) {
        try (HSSFWorkbook w = wb; OutputStream out = new FileOutputStream(f)) {
            w.write(out);
        } catch (IOException e) {
            JOptionPane.showMessageDialog(parent, "I/O Error!", "Error", JOptionPane.ERROR_MESSAGE);
        }
    }

    // ---------------------------------------------------------------- firmware

    /**
     * Writes a .rom file to a meter in firmware update mode. The file holds the 32-entry key
     * table (3 bytes each, low byte first) and then the image, sent in 4096-byte blocks with the
     * last one padded with 0xFF. Runs behind the modal progress dialog and reports the result.
     */
    public static void flashFirmware(File rom) {
        byte[] data;
        try {
            data = Files.readAllBytes(rom.toPath());
        } catch (IOException e) {
            JOptionPane.showMessageDialog(WavesJFrame.wJF, "I/O Error!", "Error", JOptionPane.ERROR_MESSAGE);
            return;
        }
        int nBlocks = (data.length - 96 + 4095) / 4096;
        AtomicBoolean done = new AtomicBoolean(false);
        if (data.length > 96 && nBlocks <= 256) {
            WavesJFrame frame = WavesJFrame.wJF;
            frame.progressLabel.setText("Firmware Update");
            frame.dwldProgressBar.setValue(0);
            frame.progressDialog.pack();
            frame.progressDialog.setLocationRelativeTo(frame);
            new Thread(() -> {
                done.set(writeRom(data, nBlocks));
                SwingUtilities.invokeLater(frame.progressDialog::dispose);
            }, "FirmwareUpdate").start();
            frame.progressDialog.setVisible(true);
        }
        if (done.get()) {
            JOptionPane.showMessageDialog(WavesJFrame.wJF, "Operation Done.", "Info", JOptionPane.INFORMATION_MESSAGE);
        } else {
            JOptionPane.showMessageDialog(WavesJFrame.wJF, "Operation Failed!", "Error", JOptionPane.ERROR_MESSAGE);
        }
    }

    /** The update sequence on a fast link: ping, serial, select, key table, blocks. */
    private static boolean writeRom(byte[] data, int nBlocks) {
        try {
            Comm.closeFTDI();
            if (!Comm.openFTDI(true)) {
                return false;
            }
            boolean alive = Comm.pingDevice();
            for (int i = 0; i < 10 && !alive; i++) {
                pause(500);
                alive = Comm.pingDevice();
            }
            long id = alive ? Comm.readSerial() : 0;
            if (id == 0) {
                return false;
            }
            int unique = (int) id;
            int[] table = new int[32];
            for (int i = 0; i < 32; i++) {
                table[i] = (data[3 * i] & 0xFF) | (data[3 * i + 1] & 0xFF) << 8 | (data[3 * i + 2] & 0xFF) << 16;
            }
            if (!Comm.selectMonitor(unique) || !Comm.writeKeyedTable(unique, table)) {
                return false;
            }
            byte[] block = new byte[4096];
            for (int b = 0; b < nBlocks; b++) {
                int from = 96 + b * 4096;
                Arrays.fill(block, (byte) 0xFF);
                System.arraycopy(data, from, block, 0, Math.min(4096, data.length - from));
                if (!Comm.writeBlock(unique, b, block)) {
                    return false;
                }
                WavesJFrame.wJF.dwldProgressBar.setValue(100 * (b + 1) / nBlocks);
            }
            return true;
        } finally {
            Comm.closeFTDI();
        }
    }
}
