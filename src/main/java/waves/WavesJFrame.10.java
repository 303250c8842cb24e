/*
 * Static helpers that carry out the main window's menu actions for a field meter. They save the
 * loaded waveform and display settings to a serialized file, fill dialogs from the meter state
 * held in the shared oneShot, and send commands to the meter through Comm. Each command follows
 * one protocol: call acqClear and chkCommClear before talking to the meter. On success, call
 * acqSet. On failure, show "Operation Failed!" and call chkCommSet. The static fields are shared
 * by all frames, while each method reaches the frame's own widgets through its frame argument.
 */
package waves;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JToggleButton;
import javax.swing.filechooser.FileFilter;

public class WavesJFrame extends JFrame {

    private static String statusText;
    public static PlotPanel timePlotPanel;
    public static PlotPanel freqPlotPanel;
    static final double SQRT3 = Math.sqrt(3.0);
    /**
     * Saved into the waveform file as a boxed Integer.
     */
    static int channelIndex = 0;
    private double accD = 0.0;
    /**
     * Four rows of 65536 samples; saveWaveform writes only rows 1 to 3.
     */
    double[][] loadedWaveData = new double[4][65536];
    boolean plotFlag;
    boolean auxPlotFlag;
    boolean showFileInTitle = false;
    Calendar calendar;

    FileOutputStream fileOut;
    ObjectOutputStream objectOut;
    private FileFilter waveFileFilter;
    /**
     * oneShot holds the meter state read by the dialogs here; mem_oneShot is the copy written into
     * waveform files.
     */
    public static OneShot oneShot = new OneShot();
    public static OneShot mem_oneShot = new OneShot();
    /**
     * saveWaveform checks only bit 0: with tscale 2 a save is allowed even while running, with 3
     * it is refused.
     */
    public static int tscale = 2;
    public static double mem_wp100;
    public static double mem_wp150;

    /**
     * Formats the meter's production date; dashes in its output are replaced by slashes.
     */
    public static DateFormat df;
    /**
     * When true, saveWaveform calls acqSet at its end, whether or not a file was written.
     */
    public static boolean running;
    /**
     * When true, the device commands return at once, and the OK buttons of the averaging and alarm
     * dialogs are disabled.
     */
    public static boolean test = false;

    /**
     * Per-frame copies of unit4RF, unit4H and unit4E, taken each time the alarm dialog opens.
     */
    byte rfUnit, hUnit, eUnit;
    /**
     * Unit selections, written into the waveform file as boxed Bytes and read by showAlarmDialog
     * to choose radio buttons and convert thresholds.
     */
    public static byte unit4RF = 0, unit4H = 0, unit4T = 0, unit4E = 0;

    public Date acquDate = new Date();

    public JDialog aboutDialog;
    JDialog alarmDialog;
    JRadioButton hMicroTeslaRadio;
    JRadioButton rfHFieldRadio;
    JButton alarmSetButton;
    JButton tavgOkButton;
    JMenuItem menuItem;
    JComboBox dayCombo;
    JSpinner waitBeforeAcqSpinner;
    JCheckBox acqProgramCheck;
    public static JLabel fwMeterLabel;
    JSpinner startHourSpinner;
    JSpinner durationHoursSpinner;
    public JToggleButton holdToggleButton;
    public JToggleButton isoToggleButton;
    JToggleButton dcToggleButton;
    JSpinner startMinuteSpinner;
    JSpinner durationMinutesSpinner;
    public static JDialog meterShowDialog;
    JDialog acqProgramDialog;
    public static JDialog monitoringShowDialog;
    JComboBox monthCombo;
    JRadioButton hKiloRadio;
    JRadioButton rfPowerMwRadio;
    JLabel probeLabel;
    public static JLabel prdDateMeterLabel;
    JButton viewProbeButton;
    public JDialog progressDialog;
    JDialog avgDialog;
    public static JLabel snMeterLabel;
    public static JDialog snapshotShowDialog;
    JPanel leftPanel;
    JPanel rightPanel;
    JSpinner avgMinutesSpinner;
    JSpinner avgSecondsSpinner;
    JSpinner sampleSpinner;
    JFormattedTextField eThreshField;
    JFormattedTextField hThreshField;
    JFormattedTextField rfThreshField;
    JRadioButton hRawRadio;
    JToggleButton alarmToggleButton;
    JRadioButton eFieldRadio;
    JRadioButton rfFieldRadio;
    JRadioButton ePowerRadio;
    JRadioButton rfPowerRadio;
    public JToggleButton xToggleButton;
    public JToggleButton yToggleButton;
    JComboBox yearCombo;
    public JToggleButton zToggleButton;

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
                frame.objectOut.writeObject(frame.loadedWaveData[1]);
                frame.objectOut.writeObject(frame.loadedWaveData[2]);
                frame.objectOut.writeObject(frame.loadedWaveData[3]);
                frame.objectOut.writeObject(mem_wp100);
                frame.objectOut.writeObject(mem_wp150);
                frame.objectOut.writeObject(mem_oneShot);
                frame.objectOut.writeObject(frame.isoToggleButton.isSelected());
                frame.objectOut.writeObject(frame.xToggleButton.isSelected());
                frame.objectOut.writeObject(frame.yToggleButton.isSelected());
                frame.objectOut.writeObject(frame.zToggleButton.isSelected());
                frame.objectOut.writeObject(frame.alarmToggleButton.isSelected());
                frame.objectOut.writeObject(frame.dcToggleButton.isSelected());
                frame.objectOut.writeObject(frame.plotFlag);
                frame.objectOut.writeObject(frame.auxPlotFlag);
                frame.objectOut.writeObject(frame.holdToggleButton.isSelected());
                frame.objectOut.writeObject(channelIndex);
                frame.objectOut.writeObject(timePlotPanel.xScale);
                frame.objectOut.writeObject(timePlotPanel.yScale);
                frame.objectOut.writeObject(freqPlotPanel.xScale);
                frame.objectOut.writeObject(freqPlotPanel.yScale);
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
            snMeterLabel.setText(String.format("058%04d", Integer.valueOf(oneShot.MeterSN & 0x3fff)));
        } else {
            snMeterLabel.setText(String.format("059%04d", Integer.valueOf(oneShot.MeterSN & 0x3fff)));
        }
        // the meter stores local time; shift it back to UTC before formatting
        date.setTime(oneShot.MeterProdDate.getTime()
                - TimeZone.getDefault().getOffset(oneShot.MeterProdDate.getTime()));
        prdDateMeterLabel.setText(df.format(date).replace('-', '/'));
        // The high byte is the major number and the low byte the minor: FwVer 0x0203 shows "v2.3".
        fwMeterLabel.setText("v" + (oneShot.FwVer >> 8 & 0xff) + "." + (oneShot.FwVer & 0xff));
        // ProbePN 0 means no probe, so the view button is disabled.
        if (oneShot.ProbePN == 0) {
            frame.probeLabel.setText("No Probe.  ");
            frame.viewProbeButton.setEnabled(false);
        } else {
            frame.probeLabel.setText("View Probe:");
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
        frame.avgMinutesSpinner.setValue(oneShot.Tavg / 60);
        frame.avgSecondsSpinner.setValue(oneShot.Tavg % 60);
        if (test) {
            frame.tavgOkButton.setEnabled(false);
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
        frame.sampleSpinner.setValue(oneShot.Tsample);
        frame.waitBeforeAcqSpinner.setValue(oneShot.WaitBeforeAcq);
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
        frame.startMinuteSpinner.setValue(frame.calendar.get(Calendar.MINUTE));
        // Every control in both panels is enabled only when the program checkbox is ticked.
        for (int i = 0; i < frame.leftPanel.getComponentCount(); i++) {
            frame.leftPanel.getComponent(i).setEnabled(frame.acqProgramCheck.isSelected());
        }
        for (int i = 0; i < frame.rightPanel.getComponentCount(); i++) {
            frame.rightPanel.getComponent(i).setEnabled(frame.acqProgramCheck.isSelected());
        }
        // program duration in minutes, clamped to 1..10752
        int minutes = (int) ((oneShot.StopDate.getTime() - oneShot.StartDate.getTime()) / 60000L);
        if (minutes <= 0) {
            minutes = 1;
        } else if (minutes > 10752) {
            minutes = 10752;
        }
        frame.durationHoursSpinner.setValue(minutes / 60);
        frame.durationMinutesSpinner.setValue(minutes % 60);
        frame.acqProgramDialog.pack();
        frame.acqProgramDialog.setLocationRelativeTo(frame);
        frame.acqProgramDialog.setVisible(true);
    }

    /**
     * Copies the global units into the frame, then for each of H, E and RF selects the matching
     * radio button and converts the stored threshold into that unit.
     */
    static void showAlarmDialog(WavesJFrame frame) {
        frame.rfUnit = unit4RF;
        frame.hUnit = unit4H;
        frame.eUnit = unit4E;
        if (frame.hUnit == 0) {
            frame.hRawRadio.setSelected(true);
            frame.hThreshField.setValue(oneShot.AlarmThreshH);
        } else if (frame.hUnit == 1) {
            frame.hMicroTeslaRadio.setSelected(true);
            // Unit 1 divides by 1.256637: a stored 2.513274 shows as 2.0.
            frame.hThreshField.setValue(oneShot.AlarmThreshH / 1.256637F);
        } else {
            frame.hKiloRadio.setSelected(true);
            // Any H unit other than 0 or 1 divides by 1000: 5000 shows as 5.0.
            frame.hThreshField.setValue(oneShot.AlarmThreshH / 1000.0F);
        }
        if (frame.eUnit == 0) {
            frame.eFieldRadio.setSelected(true);
            frame.eThreshField.setValue(oneShot.AlarmThreshE);
        } else {
            frame.ePowerRadio.setSelected(true);
            // Any nonzero E unit shows the squared value over 377: a stored 61.4 shows as about
            // 10.0.
            frame.eThreshField.setValue(oneShot.AlarmThreshE * oneShot.AlarmThreshE / 377.0F);
        }
        if (frame.rfUnit == 0) {
            frame.rfFieldRadio.setSelected(true);
            frame.rfThreshField.setValue(oneShot.AlarmThreshRF);
        } else if (frame.rfUnit == 1) {
            frame.rfHFieldRadio.setSelected(true);
            // RF unit 1 is the stored value over 377.
            frame.rfThreshField.setValue(oneShot.AlarmThreshRF / 377.0F);
        } else if (frame.rfUnit == 2) {
            frame.rfPowerRadio.setSelected(true);
            frame.rfThreshField.setValue(oneShot.AlarmThreshRF * oneShot.AlarmThreshRF / 377.0F);
        } else {
            frame.rfPowerMwRadio.setSelected(true);
            // Units above 2 use a divisor ten times larger than unit 2: a stored 61.4 shows as
            // about 1.0 instead of 10.0.
            frame.rfThreshField.setValue(oneShot.AlarmThreshRF * oneShot.AlarmThreshRF / 3770.0F);
        }
        if (test) {
            frame.alarmSetButton.setEnabled(false);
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
        if (!frame.readSnapshots()) {
            // acqSet is called between attempts; chkCommSet only after the third failure.
            frame.acqSet();
            Const.pause(2000L);
            if (!frame.readSnapshots()) {
                frame.acqSet();
                Const.pause(2000L);
                if (!frame.readSnapshots()) {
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
        if (!frame.readMonitoring()) {
            frame.acqSet();
            Const.pause(2000L);
            if (!frame.readMonitoring()) {
                frame.acqSet();
                Const.pause(2000L);
                if (!frame.readMonitoring()) {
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
