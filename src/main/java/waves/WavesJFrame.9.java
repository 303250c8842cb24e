/*
 * Handles the main window's toolbar and menu actions for a waveform viewer: run, time scale,
 * trigger, reference level and DC toggles, stepping the channel index, the cut-FFT dialog, and
 * loading a saved waveform file. The actions talk to the acquisition side mainly through shared
 * static flags. They wait while stop_ev is set, then raise tscale_ev to signal that new settings
 * must be applied. In test mode with no run in progress, most toggles undo the click's selection
 * change and do nothing else. Opening a file reads a fixed sequence of serialized objects, replays
 * the saved view settings onto the buttons and panels, and disables the acquisition controls.
 */
package waves;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.util.Date;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.filechooser.FileFilter;

public class WavesJFrame extends JFrame {
    /**
     * Deserialization filter for waveform files: classes in the java.lang, java.util and waves
     * packages pass, and the trailing !* rejects any other class, so such a file fails with an
     * IOException and is not loaded.
     */
    private static final ObjectInputFilter WAVE_FILE_FILTER =
            ObjectInputFilter.Config.createFilter("java.lang.*;java.util.*;waves.*;!*");

    private static String statusText;

    public static PlotPanel timePlotPanel;

    /**
     * Frequency (FFT) plot
     */
    public static PlotPanel freqPlotPanel;
    /**
     * Cycled through 0 to 4 by previousIndex and nextIndex, and restored as-is from a loaded file.
     */
    static int channelIndex=0;
    /**
     * Four rows of 65536 samples; a file load copies rows 1 to 3 from loadedWaveData and leaves
     * row 0 untouched.
     */
    double rawData[][]=new double[4][65536];
    /**
     * Rows 1 to 3 are replaced by the arrays read from the file, so their length is whatever was
     * stored; the copy into rawData reads 65536 entries from each.
     */
    double loadedWaveData[][]=new double[4][65536];
    /**
     * Cleared together when the cut-FFT dialog closes and restored from a file; if either is set
     * after a load, setpc runs.
     */
    boolean fullFftSelected; 
    boolean cutFftSelected;
    /**
     * Set only at the end of a successful file load; runAction clears it.
     */
    boolean dataLoaded=false;
    public static double temperature;
    /**
     * max[0] is the peak that triggerManAction halves to pick the manual trigger level.
     */
    public static double max[]=new double[4];
    public static String unit="   ";
    FileInputStream fileInput;

    ObjectInputStream objectInput;
    private FileFilter waveFileFilter;
    /**
     * Current acquisition parameters; runAction needs ProbePN to be nonzero, and a file load
     * replaces this with a copy of the deserialized object.
     */
    public static OneShot oneShot = new OneShot();
    public static boolean staticprobe, canc_offs;
    public static int triggermode=0;
    public static int triggerval=80;
    /**
     * triggerManAction sets triggermode to 1 together with a computed triggerval.
     */
    public static byte reflev=0; //0=occ, 1=pop
    /**
     * Time-scale code; its low bit blocks manual triggering, and a file load takes it from
     * oneShot.Span.
     */
    public static int tscale=2;
    /**
     * Handshake flags: actions poll while stop_ev is set, then set tscale_ev to request that
     * settings be applied; runAction clears stop_ev.
     */
    public static boolean stop_ev,tscale_ev;
    /**
     * The mem_ values are filled while a file is read and copied into wp100 and wp150 only when
     * the load succeeds.
     */
    public static double wp100,
    wp150, mem_wp100, mem_wp150;
    public static boolean running;

    public static boolean test=false; //simulated waveforms, selected with the keys 1 to 8
    public static byte unit4RF=0;
    public static byte unit4H=0;
    public static byte unit4T=0; //temperature unit: 0=°C, otherwise °F
    public static byte unit4E=0;
    /**
     * Kept in step with unit4T on load: nonzero gives °F, zero gives °C.
     */
    public static String unitT="°C";
    public Date acquDate=new Date();
    JMenuItem fileMenuItemB;
    JMenuItem connectMenuItem;
    JMenuItem fileMenuItemD;
    JMenuItem fileMenuItemE;
    public static JDialog cutFftDialog;
    JMenuItem readMenuItem;
    JMenuItem viewMenuItemG;
    public JMenu gpsMenu;
    public JToggleButton holdToggleButton;
    JButton buttonT;
    JButton buttonU;
    public JToggleButton isoToggleButton;
    private JLabel labelE;
    private JLabel labelF;
    private JLabel labelG;
    private JLabel labelH;
    private JLabel labelI;
    private JLabel labelK;
    JToggleButton alarmToggleButton;
    private JLabel labelM;
    public JToggleButton manToggleButton;
    private JLabel labelN;
    JMenuItem sessionMenuItem;
    JToggleButton dcToggleButton;
    public JToggleButton occToggleButton;
    public JToggleButton offToggleButton;
    JToolBar mainToolBar;
    public JToggleButton pc10ToggleButton;
    public JToggleButton popToggleButton;
    JMenuItem meterMenuItem;
    public JToggleButton runToggleButton;
    public JToggleButton s1ToggleButton;
    public JToggleButton s2ToggleButton;
    public JToggleButton s3ToggleButton;
    private JLabel labelR;
    JMenuItem firstMenuItem;
    public JToggleButton stopToggleButton;
    JMenuItem configMenuItem;
    public JMenu tempMenu;
    JToggleButton dcToggleButton2;
    public JToggleButton xToggleButton;
    public JToggleButton yToggleButton;
    public JToggleButton zToggleButton;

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
    static void handleKeyPressed(KeyEvent event) {
        if (event.isControlDown() && event.isShiftDown() && event.isAltDown()) {
            // Ctrl+Shift+Alt+5 toggles offset cancellation
            if (event.getKeyCode() == KeyEvent.VK_5) {
                canc_offs = !canc_offs;
            }
        } else if (test) {
            int keyCode = event.getKeyCode();
            if (keyCode == KeyEvent.VK_1 || keyCode == KeyEvent.VK_NUMPAD1) {
                selectTestWaveform(1);
            } else if (keyCode == KeyEvent.VK_2 || keyCode == KeyEvent.VK_NUMPAD2) {
                selectTestWaveform(2);
            } else if (keyCode == KeyEvent.VK_3 || keyCode == KeyEvent.VK_NUMPAD3) {
                selectTestWaveform(3);
            } else if (keyCode == KeyEvent.VK_4 || keyCode == KeyEvent.VK_NUMPAD4) {
                selectTestWaveform(4);
            } else if (keyCode == KeyEvent.VK_5 || keyCode == KeyEvent.VK_NUMPAD5) {
                selectTestWaveform(5);
            } else if (keyCode == KeyEvent.VK_6 || keyCode == KeyEvent.VK_NUMPAD6) {
                selectTestWaveform(6);
            } else if (keyCode == KeyEvent.VK_7 || keyCode == KeyEvent.VK_NUMPAD7) {
                selectTestWaveform(7);
            } else if (keyCode == KeyEvent.VK_8 || keyCode == KeyEvent.VK_NUMPAD8) {
                selectTestWaveform(8);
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
        if (!ChkComm.active) {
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
        frame.setScale3();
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
        frame.setScale2();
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
        frame.setScale1();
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
            frame.enableDc();
        } else {
            frame.disableDc();
        }
        tscale_ev = true;
    }

    /**
     * Sizes the dialog before placing it relative to the toolbar, so it is positioned at its final
     * size, then shows it and calls setpc.
     */
    static void cutFftAction(WavesJFrame frame) {
        cutFftDialog.pack();
        cutFftDialog.setLocationRelativeTo(frame.mainToolBar);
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
                frame.fileInput = new FileInputStream(selectedFile);
                frame.objectInput = new ObjectInputStream(frame.fileInput);
                // The filter is installed before the first readObject, so it covers every object
                // in the file.
                frame.objectInput.setObjectInputFilter(WAVE_FILE_FILTER);
                // These rows and the mem_ fields are assigned while reading, so a read that fails
                // later still leaves them changed.
                frame.loadedWaveData[1] = (double[]) frame.objectInput.readObject();
                frame.loadedWaveData[2] = (double[]) frame.objectInput.readObject();
                frame.loadedWaveData[3] = (double[]) frame.objectInput.readObject();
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
            } catch (IOException | ClassNotFoundException e) {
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
            }
            if (loaded) {
                // A running acquisition is stopped before the acquisition and communication state
                // are cleared and the loaded data is installed.
                if (frame.runToggleButton.isSelected()) {
                    frame.stopToggleButton.setSelected(true);
                    new ActionEvent(frame, 9999, "stop");
                    frame.stopAcquisition();
                }
                frame.acqClear();
                frame.chkCommClear();
                frame.enableAll(false, false);
                // A copy of the loaded OneShot is stored, and tscale and reflev are taken from it,
                // so the scale and reference level match the file.
                oneShot = shot.copy();
                tscale = oneShot.Span;
                reflev = (byte) oneShot.RefLev;
                timePlotPanel.resetPlot();
                freqPlotPanel.resetPlot();
                timePlotPanel.resetMarkers();
                freqPlotPanel.resetMarkers();
                frame.fullFftSelected = fullFft;
                frame.cutFftSelected = cutFft;
                channelIndex = index;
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
                    frame.rawData[1][i] = frame.loadedWaveData[1][i];
                    frame.rawData[2][i] = frame.loadedWaveData[2][i];
                    frame.rawData[3][i] = frame.loadedWaveData[3][i];
                }
                frame.setIndexLabel();
                frame.setProbe(false);
                timePlotPanel.unit = unit;
                freqPlotPanel.unit = unit;
                // Each view toggle is set to its saved state and then its apply method is called
                // directly, because setSelected does not fire the button's action listeners.
                frame.isoToggleButton.setSelected(isoSelected);
                new ActionEvent(frame, 2222, "iso_ev");
                frame.applyIsoToggle();
                frame.xToggleButton.setSelected(xSelected);
                new ActionEvent(frame, 3333, "x_ev");
                frame.applyXToggle();
                frame.yToggleButton.setSelected(ySelected);
                new ActionEvent(frame, 4444, "y_ev");
                frame.applyYToggle();
                frame.zToggleButton.setSelected(zSelected);
                new ActionEvent(frame, 5555, "z_ev");
                frame.applyZToggle();
                frame.dcToggleButton2.setSelected(vscSelected);
                new ActionEvent(frame, 6666, "vsc_ev");
                frame.applyVscToggle();
                frame.alarmToggleButton.setSelected(logSelected);
                new ActionEvent(frame, 7777, "log_ev");
                frame.applyLogToggle();
                // setpc runs only when an FFT mode was saved.
                if (frame.cutFftSelected || frame.fullFftSelected) {
                    frame.setpc();
                }
                frame.holdToggleButton.setSelected(holdSelected);
                new ActionEvent(frame, 11111, "hold_ev");
                frame.applyHoldToggle();
                // Examples: a converted 21.0 shows T:+21.0°C, -3.5 shows T:-3.5°C using the
                // number's own sign, and exactly 0 shows T:0.0°C.
                temperature = Const.round1(Const.convertTemperature(oneShot.Temper));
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
                frame.buttonU.setEnabled(false);
                frame.buttonT.setEnabled(false);
                frame.readMenuItem.setEnabled(false);
                frame.configMenuItem.setEnabled(false);
                frame.fileMenuItemD.setEnabled(false);
                frame.viewMenuItemG.setEnabled(false);
                frame.firstMenuItem.setEnabled(false);
                frame.connectMenuItem.setEnabled(false);
                frame.fileMenuItemB.setEnabled(false);
                frame.meterMenuItem.setEnabled(false);
                frame.sessionMenuItem.setEnabled(false);
                frame.fileMenuItemE.setEnabled(false);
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
}
