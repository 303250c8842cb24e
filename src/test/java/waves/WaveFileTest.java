package waves;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.Date;
import javax.swing.AbstractButton;
import javax.swing.JLabel;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Job 5: Save Waveform, then Open Waveform restores data, toggles and title; the file's slots. */
public class WaveFileTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test(timeout = 60000)
    public void savedWaveformReopensWithItsDataTogglesAndTitle() throws Exception {
        WavesJFrame frame = Gui.start(true);
        // Non-default states: X and Z off, auto scale and log f off, hold on, index II98, unit
        // W/m² (the test probe is LF electric), FFT cut < 3 %.
        AbstractButton[] changed = {frame.xToggleButton, frame.zToggleButton,
            frame.autoScaleToggleButton, frame.logfToggleButton};
        for (AbstractButton button : changed) {
            Gui.click(button);
        }
        Gui.click(frame.holdToggleButton);
        Gui.click(frame.wpNextButton);
        Gui.click(Gui.field("unitsButton"));
        chooseFftCut(frame, "cut3pcButton", " <3% ");
        boolean[] saved = toggles(frame);
        File file = new File(tmp.getRoot(), "wave.w3d");
        Gui.answer(file);
        Gui.click(Gui.field("saveMenuItem"));

        // The file holds the slots in the order openWaveformFile reads them.
        double[][] rows = new double[3][];
        double wp100;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            for (int i = 0; i < 3; i++) {
                rows[i] = (double[]) in.readObject();
                assertEquals(65536, rows[i].length);
            }
            wp100 = (Double) in.readObject();
            assertTrue(in.readObject() instanceof Double);
            assertEquals(0x5004, ((OneShot) in.readObject()).ProbePN);
            boolean[] flags = new boolean[9];
            for (int i = 0; i < flags.length; i++) {
                flags[i] = (Boolean) in.readObject();
            }
            // iso, x, y, z, auto scale, log f, FFT < 10 %, FFT < 3 %, hold
            assertArrayEquals(new boolean[] {true, false, true, false, false, false, false, true, true}, flags);
            assertEquals(1, in.readObject());
            for (int i = 0; i < 4; i++) {
                assertTrue(in.readObject() instanceof Double);
            }
            // units: RF, H, temperature, E
            assertArrayEquals(new Object[] {(byte) 1, (byte) 1, (byte) 0, (byte) 1},
                    new Object[] {in.readObject(), in.readObject(), in.readObject(), in.readObject()});
            assertTrue(in.readObject() instanceof Date);
        }

        // Change the toggles back (the restarted acquisition also resets hold, index and unit).
        for (AbstractButton button : changed) {
            Gui.click(button);
        }
        chooseFftCut(frame, "noCutButton", "Fsup");
        Gui.answer(file);
        Gui.click(Gui.field("openMenuItem"));

        assertEquals("ARwavewARe  -  " + file.getPath(), frame.getTitle());
        for (int i = 0; i < 3; i++) {
            assertArrayEquals(rows[i], frame.rawData[i + 1], 0.0);
        }
        assertEquals(wp100, WavesJFrame.wp100, 0.0);
        assertArrayEquals(saved, toggles(frame));
        assertTrue(!WavesJFrame.xsel && !WavesJFrame.vZoom && !WavesJFrame.logfscale);
        assertTrue(frame.cutFftSelected && frame.pc10ToggleButton.isSelected());
        assertEquals(" <3% ", frame.pc10ToggleButton.getText());
        assertTrue(((JLabel) Gui.field("rmsValueLabel")).getText().endsWith("W/m²"));
        assertEquals("II98:", ((JLabel) Gui.field("indexLabel")).getText());
    }

    /** iso, x, y, z, auto scale, log f, hold. */
    private static boolean[] toggles(WavesJFrame frame) {
        return new boolean[] {frame.isoToggleButton.isSelected(), frame.xToggleButton.isSelected(),
            frame.yToggleButton.isSelected(), frame.zToggleButton.isSelected(),
            frame.autoScaleToggleButton.isSelected(), frame.logfToggleButton.isSelected(),
            frame.holdToggleButton.isSelected()};
    }

    /** Opens the FFT cut dialog with the Fsup toggle and picks one of its buttons. */
    private static void chooseFftCut(WavesJFrame frame, String button, String shown) throws Exception {
        EventQueue.invokeLater(frame.pc10ToggleButton::doClick);
        Gui.waitFor("the FFT cut dialog", 5000, WavesJFrame.cutFftDialog::isShowing);
        Gui.click(Gui.field(button));
        Gui.waitFor("the FFT choice", 5000, () -> frame.pc10ToggleButton.getText().equals(shown));
    }

}
