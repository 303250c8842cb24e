/*
 * Drives the main window in test mode through its buttons, key listeners and time-plot mouse
 * handlers. After each step it checks the static state of WavesJFrame, the Acqu flag and the shown
 * labels. Every test starts from runningAcquisition, which waits until the simulated acquisition
 * runs and the Run button is enabled. Input goes to listeners on the event thread through Gui.edt
 * and Gui.click. Values that change with the acquisition are polled with Gui.waitFor rather than
 * read once.
 */
package waves;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.awt.Font;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.util.function.BooleanSupplier;
import javax.swing.AbstractButton;
import javax.swing.JLabel;
import org.junit.Before;
import org.junit.Test;

/** Jobs 2 to 4 in test mode: the test waveforms, the acquisition controls and the view. */
public class DisplayTest {

    private WavesJFrame frame;

    @Before
    public void runningAcquisition() throws Exception {
        // true selects test mode, which gives the simulated waveforms every test here relies on.
        frame = Gui.start(true);
        Gui.waitFor("a running acquisition", 20000,
                () -> WavesJFrame.running && Acqu.acquiring && frame.runToggleButton.isEnabled());
    }

    /** Job 2: keys 1 to 8 switch the simulated waveform and the readouts follow it. */
    @Test(timeout = 60000)
    public void keysSwitchTheTestWaveform() throws Exception {
        // testsel changes as soon as the key is handled, but the readouts follow only on later
        // acquisitions, hence the wait.
        press(KeyEvent.VK_3);
        assertEquals(3, WavesJFrame.testsel);
        // three 5 kHz sines of peak 500, 300 and 140: RMS = sqrt(500² + 300² + 140²) / √2 = 424.0
        Gui.waitFor("waveform 3", 15000, () -> Math.abs(WavesJFrame.rms[0] - 424.0) < 2
                && text("fmaxValueLabel").equals(" 5.00 kHz") && text("rmsValueLabel").startsWith("424."));
        // The keypad digit selects the same waveform as the main-row key.
        press(KeyEvent.VK_NUMPAD1);
        assertEquals(1, WavesJFrame.testsel);
        // Waveform 1 reads about 30.7 RMS with its frequency readout at 8 kHz; the trigger and
        // restart checks below rest on this level.
        Gui.waitFor("waveform 1", 15000, () -> Math.abs(WavesJFrame.rms[0] - 30.7) < 0.5
                && text("fmaxValueLabel").equals(" 8.00 kHz") && text("rmsValueLabel").startsWith("30."));
    }

    /** Job 3: spans, trigger, OCC/POP while running, then Stop and Run. */
    @Test(timeout = 60000)
    public void runStopSpansTriggerAndReferenceLevel() throws Exception {
        // Each span button selects itself and clears the other two: s1 sets tscale 0, s3 sets 3
        // and s2 sets 2.
        Gui.click(frame.s1ToggleButton);
        assertEquals(0, WavesJFrame.tscale);
        assertSelected(frame.s1ToggleButton, frame.s2ToggleButton, frame.s3ToggleButton);
        Gui.click(frame.s3ToggleButton);
        assertEquals(3, WavesJFrame.tscale);
        assertSelected(frame.s3ToggleButton, frame.s1ToggleButton, frame.s2ToggleButton);
        Gui.click(frame.s2ToggleButton);
        assertEquals(2, WavesJFrame.tscale);
        assertSelected(frame.s2ToggleButton, frame.s1ToggleButton, frame.s3ToggleButton);

        // MAN is greyed in test mode, so its handler is run below the button: trigger at half the
        // peak of test signal 1 (30.7·√2 = 43.4, so 22)
        assertFalse(frame.manToggleButton.isEnabled());
        // The wait for a peak above 40 makes the handler take its level from the running waveform
        // and not from an empty maximum.
        Gui.waitFor("the peak", 10000, () -> WavesJFrame.max[0] > 40);
        Gui.edt(() -> WavesJFrame.triggerManAction(frame));
        assertEquals(1, WavesJFrame.triggermode);
        // Half of 43.4 is 21.7, so 22 is accepted within 1.
        assertEquals(22, WavesJFrame.triggerval, 1);
        assertSelected(frame.manToggleButton, frame.offToggleButton);
        Gui.click(frame.offToggleButton);
        assertEquals(0, WavesJFrame.triggermode);
        assertSelected(frame.offToggleButton, frame.manToggleButton);

        // POP sets reflev to 1 and OCC sets it back to 0, each clearing the other.
        Gui.click(frame.popToggleButton);
        assertEquals(1, WavesJFrame.reflev);
        assertSelected(frame.popToggleButton, frame.occToggleButton);
        Gui.click(frame.occToggleButton);
        assertEquals(0, WavesJFrame.reflev);
        assertSelected(frame.occToggleButton, frame.popToggleButton);

        Gui.click(frame.stopToggleButton);
        assertFalse(WavesJFrame.running);
        assertSelected(frame.stopToggleButton, frame.runToggleButton);
        assertEquals("  START ", frame.runToggleButton.getText());
        Gui.click(frame.s1ToggleButton); // stopped in test mode: the span click is undone
        assertEquals(2, WavesJFrame.tscale);
        assertFalse(frame.s1ToggleButton.isSelected());

        // Run restarts the acquisition; the wait confirms that samples flow again at the
        // waveform-1 level.
        Gui.click(frame.runToggleButton);
        assertTrue(WavesJFrame.running);
        assertSelected(frame.runToggleButton, frame.stopToggleButton);
        assertEquals("    RUN   ", frame.runToggleButton.getText());
        Gui.waitFor("the acquisition again", 20000, () -> Acqu.acquiring && frame.s1ToggleButton.isEnabled()
                && Math.abs(WavesJFrame.rms[0] - 30.7) < 0.5);
    }

    /** Job 4: traces, scales, notch, FFT cut, Hold, WP index, then markers and zoom with the mouse. */
    @Test(timeout = 60000)
    public void viewTogglesAndPlotMouse() throws Exception {
        // Two rounds turn each toggle on and then off, so the view ends as it began and both
        // directions are checked.
        for (int twice = 0; twice < 2; twice++) {
            toggles(frame.isoToggleButton, () -> WavesJFrame.isosel);
            toggles(frame.xToggleButton, () -> WavesJFrame.xsel);
            toggles(frame.yToggleButton, () -> WavesJFrame.ysel);
            toggles(frame.zToggleButton, () -> WavesJFrame.zsel);
            toggles(frame.autoScaleToggleButton, () -> WavesJFrame.vZoom);
            toggles(frame.logfToggleButton, () -> WavesJFrame.logfscale);
        }

        // On span 3, selecting DC sets tscale to 1 and deselecting it returns to 3.
        Gui.click(frame.s3ToggleButton); // the 50 Hz notch is offered on the 1 kHz span
        Gui.click(frame.dcToggleButton);
        assertTrue(frame.dcToggleButton.isSelected());
        assertEquals(1, WavesJFrame.tscale);
        Gui.click(frame.dcToggleButton);
        assertEquals(3, WavesJFrame.tscale);
        Gui.click(frame.s2ToggleButton);

        // Each choice relabels the Fsup button; only "No suppression" deselects it and clears both
        // FFT flags.
        chooseCut("< 3%");
        assertEquals(" <3% ", frame.pc10ToggleButton.getText());
        assertTrue(frame.pc10ToggleButton.isSelected() && frame.cutFftSelected);
        chooseCut("< 10%");
        assertEquals(" <10%", frame.pc10ToggleButton.getText());
        chooseCut("No suppression");
        assertEquals("Fsup", frame.pc10ToggleButton.getText());
        assertFalse(frame.pc10ToggleButton.isSelected() || frame.cutFftSelected || frame.fullFftSelected);

        // Hold shows its state by font: bold when on, plain when off.
        Gui.click(frame.holdToggleButton);
        assertTrue(frame.holdToggleButton.getFont().isBold());
        Gui.click(frame.holdToggleButton);
        assertEquals(Font.PLAIN, frame.holdToggleButton.getFont().getStyle());

        // The index label cycles Irms, WP, II98. Next from WP gives II98, two previous steps go
        // back to Irms, and next returns to WP.
        assertEquals("WP:", text("indexLabel"));
        Gui.click(frame.wpNextButton);
        assertEquals("II98:", text("indexLabel"));
        // The II98 value is polled until it shows as digits with two decimals.
        Gui.waitFor("the II98 value", 10000, () -> text("displayLabel").matches(" *\\d+\\.\\d\\d"));
        Gui.click(frame.wpPrevButton);
        Gui.click(frame.wpPrevButton);
        assertEquals("Irms:", text("indexLabel"));
        Gui.click(frame.wpNextButton);
        assertEquals("WP:", text("indexLabel"));

        PlotPanel plot = WavesJFrame.timePlotPanel;
        // The visible width less 66 pixels spans 65536 samples. With a width of 1066 that is
        // 65.536 samples per pixel, so a 200-pixel drag puts marker 1 near sample 13107.
        double samplesPerPixel = 65536.0 / (plot.getVisibleRect().width - 66);
        // The plot height used here is the panel height less 24 pixels; the zoom check below
        // divides by this same figure.
        int plotHeight = plot.getHeight() - 24;
        double[] zoom = new double[2];
        // All the events run in one event-thread task, so zoomFactor can be read between the
        // rectangle and the right click.
        Gui.edt(() -> {
            // drag marker 1 from its handle at the left axis 200 pixels to the right
            mouse(MouseEvent.MOUSE_MOVED, 56, 5, 0);
            mouse(MouseEvent.MOUSE_PRESSED, 56, 5, MouseEvent.BUTTON1);
            mouse(MouseEvent.MOUSE_DRAGGED, 256, 5, MouseEvent.BUTTON1);
            mouse(MouseEvent.MOUSE_RELEASED, 256, 5, MouseEvent.BUTTON1);
            // select a rectangle a quarter of the plot high: four times the vertical zoom
            zoom[0] = plot.zoomFactor;
            // The rectangle is plotHeight / 4 tall in integer division: for a plotHeight of 300
            // the factor grows by 300 / 75 = 4.
            mouse(MouseEvent.MOUSE_MOVED, 150, 60, 0);
            mouse(MouseEvent.MOUSE_PRESSED, 100, 20, MouseEvent.BUTTON1);
            mouse(MouseEvent.MOUSE_DRAGGED, 300, 20 + plotHeight / 4, MouseEvent.BUTTON1);
            mouse(MouseEvent.MOUSE_RELEASED, 300, 20 + plotHeight / 4, MouseEvent.BUTTON1);
            zoom[1] = plot.zoomFactor;
            mouse(MouseEvent.MOUSE_CLICKED, 150, 60, MouseEvent.BUTTON3);
        });
        assertEquals(200 * samplesPerPixel, plot.marker1Pos, samplesPerPixel);
        // The expected factor uses the same integer division as the drag, so it still matches when
        // plotHeight is not a multiple of four.
        assertEquals(zoom[0] * plotHeight / (plotHeight / 4), zoom[1], 1e-6 * zoom[1]);
        // The right-click restore is polled rather than read at once, because it is not checked
        // inside the event task.
        Gui.waitFor("the right button to restore the zoom", 5000, () -> plot.zoomFactor == zoom[0]);
    }

    private void press(int keyCode) throws Exception {
        // A KEY_RELEASED event is handed to every key listener of the frame on the event thread,
        // so keyboard focus plays no part.
        KeyEvent key = new KeyEvent(frame, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, keyCode,
                KeyEvent.CHAR_UNDEFINED);
        Gui.edt(() -> {
            for (KeyListener listener : frame.getKeyListeners()) {
                listener.keyReleased(key);
            }
        });
    }

    private static void mouse(int id, int x, int y, int button) {
        // Only a left-button event carries BUTTON1_DOWN_MASK; moves and the right click carry no
        // modifier.
        int modifiers = button == MouseEvent.BUTTON1 ? InputEvent.BUTTON1_DOWN_MASK : 0;
        // The event is dispatched on the time plot itself, so x and y are in the panel's
        // coordinates, with a click count of 1.
        WavesJFrame.timePlotPanel.dispatchEvent(new MouseEvent(WavesJFrame.timePlotPanel, id,
                System.currentTimeMillis(), modifiers, x, y, 1, false, button));
    }

    /** Opens the suppression dialog from the Fsup button and picks the choice that starts with text. */
    private void chooseCut(String text) throws Exception {
        // The click is queued on the event thread so this thread stays free to wait for the dialog
        // and pick a choice while it shows.
        EventQueue.invokeLater(frame.pc10ToggleButton::doClick);
        Gui.waitFor("the suppression dialog", 5000, WavesJFrame.cutFftDialog::isShowing);
        AbstractButton choice = null;
        // If several button texts match, the last one wins; if none match, choice stays null.
        for (AbstractButton button : new AbstractButton[] {Gui.field("cut3pcButton"), Gui.field("cut10pcButton"),
                Gui.field("noCutButton")}) {
            if (button.getText().trim().startsWith(text)) {
                choice = button;
            }
        }
        Gui.click(choice);
        Gui.waitFor("the dialog to close", 5000, () -> !WavesJFrame.cutFftDialog.isShowing());
        // An empty event-thread task, so work queued while the dialog closed has run before the
        // caller's asserts.
        Gui.edt(() -> { });
    }

    private static void toggles(AbstractButton button, BooleanSupplier flag) throws Exception {
        // The click must flip the button, and the static flag read by flag must then agree with
        // the new selection; the button text names the failure.
        boolean was = button.isSelected();
        Gui.click(button);
        assertEquals(!was, button.isSelected());
        assertEquals(button.getText(), button.isSelected(), flag.getAsBoolean());
    }

    /**
     * One button of a group must be selected and the rest not, with each button's text as the
     * failure message.
     */
    private static void assertSelected(AbstractButton on, AbstractButton... off) {
        assertTrue(on.getText(), on.isSelected());
        for (AbstractButton button : off) {
            assertFalse(button.getText(), button.isSelected());
        }
    }

    private String text(String label) {
        return Gui.<JLabel>field(label).getText();
    }

}
