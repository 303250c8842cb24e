package waves;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.MenuElement;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Jobs 1 and 11 in plain mode: no meter is found, so the meter-writing jobs fail at their Comm call. */
public class NoMeterTest {

    private static final String FAILED = "Operation Failed!";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test(timeout = 60000)
    public void startsWithControlsGreyedAndOpenWaveformUsable() throws Exception {
        WavesJFrame frame = Gui.start(false);
        Gui.waitFor("the controls to grey", 10000,
                () -> !frame.runToggleButton.isEnabled() && !frame.syncClockMenuItem.isEnabled());
        for (AbstractButton b : Arrays.asList(frame.runToggleButton, frame.stopToggleButton, frame.s1ToggleButton,
                frame.isoToggleButton, frame.takeSnapMenuItem, frame.alarmMenuItem, frame.fwUpdateMenuItem)) {
            assertFalse(b.getText(), b.isEnabled());
        }
        JMenuItem open = menuItem(frame.getJMenuBar(), "Open Waveform");
        assertTrue(open.isEnabled());
        Gui.answer(Gui.CANCEL);
        Gui.click(open);
        assertFalse(frame.runToggleButton.isEnabled());
    }

    /** Open Waveform with no meter stops the selected RUN, and the replay that follows keeps the file's record. */
    @Test(timeout = 60000)
    public void openedWaveformShowsTheValuesItWasSavedWith() throws Exception {
        WavesJFrame frame = Gui.start(false);
        JLabel[] labels = {Gui.field("rmsValueLabel"), Gui.field("peakValueLabel"), Gui.field("fmaxValueLabel")};
        String[] shown = new String[3];
        Gui.edt(() -> {
            Const.initOneShotVal(); // a meter state with an LF probe
            frame.setProbe(false);
            for (int i = 0; i < 65536; i++) {
                frame.rawData[1][i] = 2000 * Math.sin(i / 20.0);
            }
            frame.elabData(false);
            for (int i = 0; i < 3; i++) {
                shown[i] = labels[i].getText();
            }
        });
        assertFalse(shown[0].startsWith("0.0"));
        File file = new File(tmp.getRoot(), "wave.w3d");
        Gui.answer(file);
        Gui.edt(() -> WavesJFrame.saveWaveform(frame));
        WavesJFrame.oneShot = new OneShot(); // blank records, as a program started afresh holds them
        WavesJFrame.mem_oneShot = new OneShot();
        Gui.answer(file);
        Gui.click(menuItem(frame.getJMenuBar(), "Open Waveform"));
        assertArrayEquals(shown, new String[] {labels[0].getText(), labels[1].getText(), labels[2].getText()});
        WavesJFrame.oneShot.ProbePN = 0; // no probe again, as the other test begins
    }

    @Test(timeout = 60000)
    public void meterWritingJobsEndInTheirFailurePath() throws Exception {
        WavesJFrame frame = Gui.start(false);
        assertAnswers(FAILED, () -> WavesJFrame.syncClock(frame));
        assertAnswers(FAILED, () -> WavesJFrame.clearSnapshots(frame));
        assertAnswers(FAILED, () -> WavesJFrame.clearMonitoring(frame));
        File rom = tmp.newFile("fw.rom");
        Files.write(rom.toPath(), new byte[96 + 5000]);
        Gui.answer(rom);
        assertAnswers(FAILED, () -> WavesJFrame.updateFirmware(frame));
        assertTrue(Gui.messages.get(0).startsWith("Power-up the SM400K"));
        assertAnswers("No Probe", () -> WavesJFrame.takeSnapshot(frame));
        WavesJFrame.oneShot.ProbePN = 0x5004; // the last probe seen before the meter went away
        assertAnswers(FAILED, () -> WavesJFrame.takeSnapshot(frame));
        assertAnswers(FAILED, () -> WavesJFrame.toggleMonitoring(frame));
        WavesJFrame.oneShot.ProbePN = 0;
        applyIn(frame.alarmDialog, () -> WavesJFrame.showAlarmDialog(frame), frame.alarmApplyButton::doClick);
        applyIn(frame.avgDialog, () -> WavesJFrame.showAvgDialog(frame), frame.avgApplyButton::doClick);
        applyIn(frame.monitSettingsDialog, () -> WavesJFrame.showAcqProgramDialog(frame),
                () -> WavesJFrame.applyMonitoringSettings(frame));
    }

    /** The firmware update's key table: a meter that reads back each entry as written, low byte first, passes. */
    @Test(timeout = 60000)
    public void keyTableReadBackMatchesTheTableWritten() throws Exception {
        int[] table = new int[32];
        byte[] readBack = new byte[96];
        for (int i = 0; i < 96; i++) {
            table[i / 3] |= (i + 1) << (8 * (i % 3));
            int b = i + 1; // the meter's encoding: rotated right by 3, then XOR 172
            readBack[i] = (byte) (((b >> 3) | (b << 5)) ^ 172);
        }
        ScriptedMeter.attach(new byte[] {1}, readBack);
        try {
            assertTrue(Comm.writeKeyedTable(7, table));
        } finally {
            Comm.closeFTDI();
        }
    }

    /** Runs a handler on the event thread, as its menu item does, and checks the last message it showed. */
    private static void assertAnswers(String expected, Runnable handler) throws Exception {
        Gui.messages.clear();
        Gui.edt(handler);
        assertEquals(Gui.messages.toString(), expected, Gui.messages.get(Gui.messages.size() - 1));
    }

    /** Opens a settings dialog as its menu item does, presses Apply, and checks the failure closes it. */
    private static void applyIn(JDialog dialog, Runnable show, Runnable apply) throws Exception {
        EventQueue.invokeLater(show);
        Gui.waitFor(dialog.getTitle(), 10000, dialog::isShowing);
        assertAnswers(FAILED, apply);
        assertFalse(dialog.isShowing());
    }

    static JMenuItem menuItem(MenuElement element, String text) {
        if (element instanceof JMenuItem && text.equals(((JMenuItem) element).getText())) {
            return (JMenuItem) element;
        }
        for (MenuElement sub : element.getSubElements()) {
            JMenuItem found = menuItem(sub, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
