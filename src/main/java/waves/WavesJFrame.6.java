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
package waves;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

// Main application window: switching between RF and LF layouts, probe selection,
// unit handling, saving and loading of snapshot and monitoring data, and exit.
public class WavesJFrame extends javax.swing.JFrame {
    public static WavesJFrame wJF;
    private static String statusText;
    public static PlotPanel timePlotPanel;
    public static PlotPanel freqPlotPanel;
    private double accC;
    static final double SQRT3 = Math.sqrt(3.0);
    static int channelIndex = 0;
    private double accD = 0.0;
    public static int magnetic;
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
    private javax.swing.JFileChooser snapFileChooser;
    private javax.swing.JFileChooser monitFileChooser;
    private javax.swing.filechooser.FileFilter waveFileFilter;
    private javax.swing.filechooser.FileFilter mdfFileFilter;
    public static OneShot oneShot = new OneShot();
    public static OneShot[] snapShot;
    public static AcquDat acquDat = new AcquDat();
    public static AcquDat[] monitDat;
    public static String snapTitle = "";
    public static String monitTitle = "";
    public static double valmax;
    public static boolean noprobe;
    public static boolean probe10H;
    public static boolean rfprobe;
    public static boolean staticprobe;

    public static boolean rfview;
    public static boolean canc_offs;
    /**
     * The pattern list is read left to right: classes directly in package waves, java.lang and
     * java.util are allowed, and the trailing !* rejects every other class, which makes readObject
     * fail with an IOException.
     */
    private static final java.io.ObjectInputFilter DATA_FILE_FILTER =
            java.io.ObjectInputFilter.Config.createFilter("waves.*;java.lang.*;java.util.*;!*");
    public static int triggermode = 0;
    public static int triggerval = 80;
    public static boolean running;
    public static int testsel;
    /**
     * unit4RF cycles through 0 to 3, while unit4H and unit4E toggle between 0 and 1; the Mon
     * copies hold the same choices for the monitoring view.
     */
    public static byte unit4RF = 0x00;
    public static byte unit4H = 0x00;
    public static byte unit4E = 0x00;
    public static byte unit4RFMon = 0x00;
    public static byte unit4HMon = 0x00;
    public static byte unit4EMon = 0x00;
    public static javax.swing.JScrollPane fftScrollPane;
    private javax.swing.JLabel freqLabel;
    private javax.swing.JLabel indexLabel;
    javax.swing.JButton buttonT;
    javax.swing.JButton buttonU;
    private javax.swing.JLabel thirdLabel;
    private javax.swing.JPanel plotContainer;
    public javax.swing.JPanel measurePanel;
    public static javax.swing.JDialog monitoringShowDialog;
    private javax.swing.JToolBar firstToolBar;
    private javax.swing.JLabel labelP;
    private javax.swing.JToolBar secondToolBar;
    public static javax.swing.JDialog snapshotShowDialog;
    private javax.swing.JLabel labelR;
    private javax.swing.JToolBar thirdToolBar;
    javax.swing.JMenuItem firstMenuItem;
    javax.swing.JMenuItem configMenuItem;
    public static javax.swing.JScrollPane timeScrollPane;
    private javax.swing.JLabel displayLabel;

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
        int h = plotContainer.getHeight();
        // The pane is hidden while it is resized and shown again afterwards, so the panel is laid
        // out once at its new size.
        timeScrollPane.setVisible(false);
        fftScrollPane.setVisible(false);
        timeScrollPane.setBounds(x, y, w, h);
        timeScrollPane.setVisible(true);
        // The plot height adds the pane's top and bottom insets and subtracts one, so the drawing
        // fills the bordered pane.
        timePlotPanel.setH(timeScrollPane.getHeight() +
                timeScrollPane.getInsets().bottom +
                timeScrollPane.getInsets().top - 1);
        // Zoom and markers are reset on both plots because their old scales do not fit the new
        // layout.
        timePlotPanel.resetZoom();
        freqPlotPanel.resetZoom();
        timePlotPanel.resetMarkers();
        freqPlotPanel.resetMarkers();
        displayLabel.setVisible(false);
        buttonT.setVisible(false);
        buttonU.setVisible(false);
        indexLabel.setVisible(false);
        freqLabel.setVisible(false);
        thirdLabel.setVisible(false);
        labelR.setVisible(false);
        thirdToolBar.setVisible(false);
        labelP.setVisible(false);
        secondToolBar.setVisible(false);
        firstToolBar.setVisible(false);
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
        buttonT.setVisible(true);
        buttonU.setVisible(true);
        indexLabel.setVisible(true);
        freqLabel.setVisible(true);
        thirdLabel.setVisible(true);
        labelR.setVisible(true);
        thirdToolBar.setVisible(true);
        labelP.setVisible(true);
        secondToolBar.setVisible(true);
        firstToolBar.setVisible(true);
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
                unit4RF = (byte) 1;
            } else {
                unit4RF = (byte) 0;
            }
            unit4H = (byte) 0;
            unit4E = (byte) 0;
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
            configMenuItem.setEnabled(true);
            firstMenuItem.setEnabled(true);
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
            if (!waveFileFilter.accept(file)) {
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
            } catch (ClassNotFoundException ne) {
                done = false;
            } finally {
                try {
                    if (oi != null) {
                        oi.close();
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
                fi = new FileInputStream(file);
                oi = new ObjectInputStream(fi);
                oi.setObjectInputFilter(DATA_FILE_FILTER);
                monitDat = (AcquDat[]) oi.readObject();
            } catch (java.io.FileNotFoundException fe) {
                done = false;
            } catch (java.io.IOException io) {
                done = false;
            } catch (ClassNotFoundException ne) {
                done = false;
            } finally {
                try {
                    if (oi != null) {
                        oi.close();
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
}
