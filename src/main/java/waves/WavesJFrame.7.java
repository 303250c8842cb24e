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
package waves;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.filechooser.FileFilter;

public class WavesJFrame extends javax.swing.JFrame {

    private static String statusText;
    
    /**
     * Both worker objects are created with the frame, so every frame instance owns its own pair.
     */
    private Acqu acquThread = new Acqu();
    private ChkComm chkCommThread = new ChkComm();
    
    // Display panels
    public static PlotPanel timePlotPanel;
    public static PlotPanel freqPlotPanel;
    
    private double accC;
    final static double SQRT3 = Math.sqrt(3.0);
    /**
     * Four rows, each with four slots per spectrum point plus four extra slots; with a
     * spectrumLength of 100, each row holds 404 doubles.
     */
    double freqInterp[][] = new double[4][4 * PlotPanel.spectrumLength + 4];
    private double accD = 0;
    private double curSample = 0;
    private double hermiteH11;
    
    /**
     * Selects the export path in exportImages: when true only the monitoring plot is written,
     * otherwise the time, frequency and screen images are written.
     */
    boolean exportImagePending = false;
    Calendar calendar;
    // Export goes via JFileChooser
    JFileChooser fileChooser;
    JFileChooser imageChooser;
    FileFilter xlsFilter;
    FileFilter bmpFilter;
    FileFilter jpgFilter;
    public static OneShot oneShot = new OneShot();
    /**
     * Stays null until filled elsewhere; exportSnapshots treats null and an empty array alike as
     * no data.
     */
    public static OneShot[] snapShot;  
    public static boolean rfprobe;
    public static boolean staticprobe;
    public static boolean rfview;
    /**
     * Reset to 0 by every enableAll call, whether controls are being enabled or disabled.
     */
    public static int triggermode = 0;
    public static DateFormat df;
    public static boolean running;
    public static boolean test = false;
    public static int testsel;
    public static MonitPlotPanel plotPanel;
    public javax.swing.JDialog aboutDialog;
    javax.swing.JMenuItem fileMenuItem;
    public javax.swing.JProgressBar battProgressBar;
    javax.swing.JRadioButton bmpRadioButton;
    public static javax.swing.JLabel calDateProbeLabel;
    javax.swing.JMenuItem connectMenuItem;
    javax.swing.JMenuItem openMenuItem;
    javax.swing.JMenuItem saveMenuItem;
    javax.swing.JComboBox dayCombo;
    javax.swing.JSpinner intervalSpinner;
    javax.swing.JMenuItem readMenuItem;
    javax.swing.JMenuItem viewMenuItem;
    javax.swing.JCheckBox acqProgramCheck;
    private javax.swing.JButton readButton;
    private javax.swing.JButton clearButton;
    private javax.swing.JMenuItem probeMenuItem;
    public static javax.swing.JDialog exportImageDialog;
    private javax.swing.JMenuItem exportMenuItem;
    public static javax.swing.JLabel frqProbeLabel;
    public javax.swing.JMenu gpsMenu;
    public static javax.swing.JDialog gpsShowDialog;
    javax.swing.JSpinner startHourSpinner;
    javax.swing.JSpinner durationHoursSpinner;
    public javax.swing.JToggleButton holdToggleButton;
    javax.swing.JButton avgSetupButton;
    javax.swing.JButton monitSetupButton;
    private javax.swing.JMenuItem calibrateMenuItem;
    javax.swing.JRadioButton exportImageRadio;
    public javax.swing.JToggleButton isoToggleButton;
    javax.swing.JToggleButton alarmToggleButton;
    javax.swing.JSpinner startMinuteSpinner;
    javax.swing.JSpinner durationMinutesSpinner;
    public javax.swing.JToggleButton manToggleButton;
    public static javax.swing.JDialog meterShowDialog;
    javax.swing.JDialog durationDialog;
    javax.swing.JMenuItem sessionMenuItem;
    javax.swing.JComboBox monthCombo;
    javax.swing.JToggleButton dcToggleButton;
    public javax.swing.JToggleButton occToggleButton;
    public javax.swing.JToggleButton offToggleButton;
    public javax.swing.JToggleButton pc10ToggleButton;
    public static javax.swing.JLabel pnProbeLabel;
    public javax.swing.JToggleButton popToggleButton;
    public static javax.swing.JLabel prdDateProbeLabel;
    private javax.swing.JButton exportButton;
    private javax.swing.JMenuItem snapshotMenuItem;
    public static javax.swing.JDialog probeShowDialog;
    javax.swing.JMenuItem meterMenuItem;
    javax.swing.JDialog avgDialog;
    public javax.swing.JToggleButton runToggleButton;
    public javax.swing.JToggleButton s1ToggleButton;
    public javax.swing.JToggleButton s2ToggleButton;
    public javax.swing.JToggleButton s3ToggleButton;
    private javax.swing.JMenuItem monitorMenuItem;
    public static javax.swing.JLabel snProbeLabel;
    public static javax.swing.JTable snapshotDataTable;
    public static javax.swing.JDialog snapshotShowDialog;
    javax.swing.JMenuItem firstMenuItem;
    javax.swing.JPanel leftPanel;
    javax.swing.JPanel rightPanel;
    public javax.swing.JToggleButton stopToggleButton;
    javax.swing.JSpinner avgMinutesSpinner;
    javax.swing.JSpinner avgSecondsSpinner;
    javax.swing.JSpinner sampleSpinner;
    javax.swing.JMenuItem configMenuItem;
    public javax.swing.JMenu tempMenu;
    public static javax.swing.JLabel typProbeLabel;
    private javax.swing.JButton printButton;
    private javax.swing.JMenuItem helpMenuItem;
    javax.swing.JToggleButton maxToggleButton;
    private javax.swing.JLabel displayLabel;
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
        alarmToggleButton.setEnabled(state);
        maxToggleButton.setEnabled(state);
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
        monitorMenuItem.setEnabled(state);
        probeMenuItem.setEnabled(state);
        exportMenuItem.setEnabled(state);
        snapshotMenuItem.setEnabled(state);
        helpMenuItem.setEnabled(state);
        readButton.setEnabled(state);
        clearButton.setEnabled(state);
        exportButton.setEnabled(state);
        printButton.setEnabled(state);
        holdToggleButton.setEnabled(state);
        monitSetupButton.setEnabled(state);
        avgSetupButton.setEnabled(state);
        readMenuItem.setEnabled(menuState || state);
        configMenuItem.setEnabled(state);
        openMenuItem.setEnabled(menuState || state);
        viewMenuItem.setEnabled(menuState || state);
        firstMenuItem.setEnabled(state);
        connectMenuItem.setEnabled(menuState || state);
        fileMenuItem.setEnabled(menuState || state);
        meterMenuItem.setEnabled(menuState || state);
        sessionMenuItem.setEnabled(menuState || state);
        saveMenuItem.setEnabled(menuState || state);
        calibrateMenuItem.setEnabled(menuState || state);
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
            alarmToggleButton.setForeground(Color.GRAY);
            maxToggleButton.setForeground(Color.GRAY);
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
            alarmToggleButton.setForeground(alarmToggleButton.isSelected() ? Color.RED.darker() : Color.BLACK);
            maxToggleButton.setForeground(maxToggleButton.isSelected() ? Color.RED.darker() : Color.BLACK);
            pc10ToggleButton.setForeground(pc10ToggleButton.isSelected() ? Color.RED.darker() : Color.BLACK);
            holdToggleButton.setSelected(false);
            holdToggleButton.setForeground(Color.BLACK);
            // Written again after the general enable above; inside this branch state is already
            // true, so the value set here is the same.
            avgSetupButton.setEnabled(true);
            monitSetupButton.setEnabled(true);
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
        if (frame.exportImagePending) {
            // With no monitoring panel there is nothing to export and no chooser is shown.
            if (plotPanel == null) {
                return;
            }
            mainImage = plotPanel.toImage(frame.exportImageRadio.isSelected());
        } else {
            mainImage = timePlotPanel.toImage(frame.exportImageRadio.isSelected());
            // In RF view no frequency image is made, and later no _freq file is written.
            if (!rfview) {
                freqImage = freqPlotPanel.toImage(frame.exportImageRadio.isSelected());
            }
            screenImage = PlotPanel.screenImage();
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
                if (frame.exportImagePending) {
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
                // write errors are ignored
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
            pnProbeLabel.setText(Const.probePartNumber(Const.probeKey(Integer.toHexString(oneShot.ProbePN >> 4 & 0xff)
                    + (char) (65 + (oneShot.ProbePN & 0xf)))));
            // The prefix is chosen by the top two bits of MeterSN, while the digits come from the
            // low 16 bits of ProbeSN plus one. A raw value of 41 is shown as serial 42 after
            // padding.
            if ((oneShot.MeterSN & 0xc000) == 0) {
                snProbeLabel.setText("058" + Const.padSerial(Integer.toString(1 + (oneShot.ProbeSN & 0xffff))));
            } else {
                snProbeLabel.setText("059" + Const.padSerial(Integer.toString(1 + (oneShot.ProbeSN & 0xffff))));
            }
            // Dashes in the formatted dates are replaced with slashes.
            prdDateProbeLabel.setText(df.format(prodDate).replace('-', '/'));
            calDateProbeLabel.setText(df.format(testDate).replace('-', '/'));
            typProbeLabel.setText(Const.probeType(Const.probeKey(Integer.toHexString(oneShot.ProbePN >> 4 & 0xff)
                    + (char) (65 + (oneShot.ProbePN & 0xf)))));
            frqProbeLabel.setText(Const.probeFrequency(Const.probeKey(Integer.toHexString(oneShot.ProbePN >> 4 & 0xff)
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

    static void exitApplication(WavesJFrame frame) {
        // The frame disconnects first, and Const.shutdown runs only after that.
        frame.disconnect();
        Const.shutdown();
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
            // whether the user prints or cancels.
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
            JOptionPane.showMessageDialog(frame, "Print Error!", "Error", JOptionPane.ERROR_MESSAGE);
        }
    }

    static void closeSnapshotDialog() {
        snapshotShowDialog.dispose();
    }

    static void showGpsLocation() {
        gpsShowDialog.dispose();
        // ButtonEditor.row picks the snapshot, and the map label numbers it from 1, so row 0 is
        // shown as "Snapshot+1".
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
        int seconds = ((Integer) frame.avgMinutesSpinner.getValue()).intValue() * 60
                + ((Integer) frame.avgSecondsSpinner.getValue()).intValue();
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

    static void closeDurationDialog(WavesJFrame frame) {
        frame.durationDialog.dispose();
    }

    static void applyMonitoringSettings(WavesJFrame frame) {
        // A zero duration is rejected before the clear calls, so on this early return nothing else
        // changes and the dialog stays open.
        if (((Integer) frame.durationHoursSpinner.getValue()).intValue() == 0
                && ((Integer) frame.durationMinutesSpinner.getValue()).intValue() == 0) {
            JOptionPane.showMessageDialog(frame.durationDialog, "Stop after 0s not alloewd!", "Error",
                    JOptionPane.ERROR_MESSAGE);
            return;
        }
        frame.acqClear();
        frame.chkCommClear();
        int sample = (Integer) frame.sampleSpinner.getValue();
        int interval = (Integer) frame.intervalSpinner.getValue();
        boolean programmed = frame.acqProgramCheck.isSelected();
        // The year list starts at 2010 (index 3 is 2013), the month index is already zero-based as
        // Calendar expects, and the day index is shifted by one. Seconds are set to 0; the
        // calendar's milliseconds are not reset, but the later division by 1000 drops them.
        frame.calendar.set(2010 + frame.yearCombo.getSelectedIndex(), frame.monthCombo.getSelectedIndex(),
                frame.dayCombo.getSelectedIndex() + 1, ((Integer) frame.startHourSpinner.getValue()).intValue(),
                ((Integer) frame.startMinuteSpinner.getValue()).intValue(), 0);
        Date start = new Date();
        // The added offset is taken at oneShot.StartDate rather than at the new start, so oneShot
        // must already hold a StartDate here.
        start.setTime(frame.calendar.getTime().getTime() + TimeZone.getDefault().getOffset(oneShot.StartDate.getTime()));
        Date stop = new Date();
        // For example 1 h 30 min adds 3600000 + 1800000 = 5400000 ms, so stop is 5400 seconds
        // after start once both are divided by 1000.
        stop.setTime(start.getTime() + 3600000 * ((Integer) frame.durationHoursSpinner.getValue()).intValue()
                + 60000 * ((Integer) frame.durationMinutesSpinner.getValue()).intValue());
        // Times are sent in seconds
        if (Comm.setMonitoring(sample, interval, programmed, start.getTime() / 1000L, stop.getTime() / 1000L)) {
            frame.acqSet();
            JOptionPane.showMessageDialog(frame.durationDialog, "Operation Done.", "Info",
                    JOptionPane.INFORMATION_MESSAGE);
        } else {
            JOptionPane.showMessageDialog(frame.durationDialog, "Operation Failed!", "Error",
                    JOptionPane.ERROR_MESSAGE);
            frame.chkCommSet();
        }
        // The monitoring dialog is closed whether the device accepted the settings or not.
        frame.durationDialog.dispose();
    }

    /**
     * Only the direct children of the two panels are enabled or disabled to match the program
     * checkbox; components nested deeper are left as they are.
     */
    static void updateProgramPanels(WavesJFrame frame) {
        for (int i = 0; i < frame.leftPanel.getComponentCount(); i++) {
            frame.leftPanel.getComponent(i).setEnabled(frame.acqProgramCheck.isSelected());
        }
        for (int i = 0; i < frame.rightPanel.getComponentCount(); i++) {
            frame.rightPanel.getComponent(i).setEnabled(frame.acqProgramCheck.isSelected());
        }
    }
}
