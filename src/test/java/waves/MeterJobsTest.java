/*
 * Drives the real main frame in test mode through Gui, opening its dialogs by clicking the same
 * menu items and buttons a user would, then checking the labels, field values and recorded
 * messages they produce. Any click that opens a modal dialog goes through show, which posts the
 * click and then polls until the dialog is showing, while Gui's answerer thread closes message
 * boxes and records their texts. The checks on the meter-writing jobs depend on Gui.messages being
 * cleared right before the clicks they count. The alarm test changes static unit indices on
 * WavesJFrame and restores them in finally, because every test in the JVM shares one frame.
 */
package waves;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.util.Arrays;
import java.util.Collections;
import java.util.function.Predicate;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import org.junit.Test;

/** Job 8 (Meter Info, Probe, About) and the meter-writing jobs in test mode. */
public class MeterJobsTest {

    /**
     * The exact text Gui is expected to record for each job that would write to the meter.
     */
    private static final String NOT_AVAILABLE = "Not available in test mode.";

    @Test(timeout = 60000)
    public void meterInfoProbeAndAboutShowTheMeterData() throws Exception {
        WavesJFrame frame = Gui.start(true);
        show(WavesJFrame.meterShowDialog, item(frame, "Meter Info"));
        assertEquals("0580291", WavesJFrame.snMeterLabel.getText());
        assertEquals("24/05/09", WavesJFrame.prdDateMeterLabel.getText());
        assertEquals("v2.3", WavesJFrame.fwMeterLabel.getText());
        // This button sits inside the meter dialog, and the next assertion checks that opening the
        // probe view closes the meter dialog rather than stacking on it.
        show(WavesJFrame.probeShowDialog, frame.viewProbeButton);
        assertFalse(WavesJFrame.meterShowDialog.isShowing());
        assertEquals(Arrays.asList("00E", "0580042", "01/09/09", "08/06/10", "Electric Field LF", "up to 400KHz"),
                Arrays.asList(WavesJFrame.pnProbeLabel.getText(), WavesJFrame.snProbeLabel.getText(),
                        WavesJFrame.prdDateProbeLabel.getText(), WavesJFrame.calDateProbeLabel.getText(),
                        WavesJFrame.typProbeLabel.getText(), WavesJFrame.frqProbeLabel.getText()));
        // Closed through the frame's own static close method instead of dispose, as its close
        // button would.
        Gui.edt(WavesJFrame::closeProbeDialog);
        show(frame.aboutDialog, item(frame, "About"));
        // Matched by prefix because the about dialog holds other labels, and find returns the
        // first JLabel that passes the predicate.
        assertEquals("ARwaveSim 2.1", find(frame.aboutDialog, JLabel.class,
                label -> label.getText().startsWith("ARwave")).getText());
        Gui.edt(() -> WavesJFrame.closeAboutDialog(frame));
    }

    @Test(timeout = 60000)
    public void meterWritingJobsAreNotAvailableInTestMode() throws Exception {
        WavesJFrame frame = Gui.start(true);
        // Messages answered in earlier tests of the same JVM would otherwise be counted in the
        // comparison below.
        Gui.messages.clear();
        for (String text : new String[] {"Sync Clock", "Firmware Update", "Take Snapshot", "Clear Snapshots",
                "Start/Stop Monitoring", "Clear Monitorings"}) {
            // Gui.click waits on the event thread while the message box is open, and the answerer
            // closes it with OK, so each click returns after exactly one recorded message.
            Gui.click(item(frame, text));
        }
        // Six items, so six identical messages, in click order.
        assertEquals(Collections.nCopies(6, NOT_AVAILABLE), Gui.messages);
        // The settings dialogs grey their Apply button, or answer the same message when it is pressed.
        applyIn(frame.alarmDialog, item(frame, "Set Alarm Thresholds"), frame.alarmApplyButton);
        applyIn(frame.avgDialog, item(frame, "Set AVG Window"), frame.avgApplyButton);
        // The monitoring dialog's Apply button has no field on the frame, so it is found by its
        // text, including the two leading spaces.
        applyIn(frame.monitSettingsDialog, item(frame, "Set Monitoring"), find(frame.monitSettingsDialog,
                AbstractButton.class, b -> "  Apply".equals(b.getText())));
    }

    @Test(timeout = 60000)
    public void alarmUnitRadiosConvertTheThresholds() throws Exception {
        WavesJFrame frame = Gui.start(true);
        // An acquisition (re)start resets the units (setProbe), so the units are chosen once it runs.
        Gui.waitFor("the acquisition", 10000, () -> Acqu.acquiring && !ChkComm.running);
        // Set before the dialog opens so its fields appear in these units: 61.4 V/m is 61.4²/377 ≈
        // 10.0 W/m², 100 uT is 100e-6/μ0 ≈ 79.58 A/m, and 100 V/m is 100²/377 ≈ 26.53 W/m².
        WavesJFrame.unit4RF = 2;
        WavesJFrame.unit4H = 1;
        WavesJFrame.unit4E = 1;
        try {
            // The stored 61.4 V/m, 100 uT and 100 V/m open in W/m², A/m and W/m².
            show(frame.alarmDialog, item(frame, "Set Alarm Thresholds"));
            assertValue(10.0, frame.rfThresholdField);
            assertValue(79.58, frame.hThresholdField);
            assertValue(26.53, frame.eThresholdField);
            convert(frame.hfVmRadioButton, 61.4, frame.rfThresholdField);
            convert(frame.utRadioButton, 100.0, frame.hThresholdField);
            convert(frame.lfVmRadioButton, 100.0, frame.eThresholdField);
            // A small base value keeps its digits in the square-root unit, and returns as it was.
            Gui.edt(() -> frame.eThresholdField.setValue(5f));
            // 5 V/m in W/m² is 5²/377 ≈ 0.0663; converting back must give 5.0 again, not a value
            // rounded away.
            convert(frame.lfWm2RadioButton, 0.0663, frame.eThresholdField);
            convert(frame.lfVmRadioButton, 5.0, frame.eThresholdField);
            // A value typed in one unit shows converted when another unit is clicked.
            Gui.edt(() -> frame.rfThresholdField.setValue(37.7f));
            // 37.7 V/m gives 37.7²/377 = 3.77 W/m², then 37.7/377 = 0.1 A/m, then 3.77 W/m² ÷ 10 =
            // 0.377 mW/cm².
            convert(frame.hfWm2RadioButton, 3.77, frame.rfThresholdField);
            convert(frame.hfAmRadioButton, 0.1, frame.rfThresholdField);
            convert(frame.hfMwcm2RadioButton, 0.377, frame.rfThresholdField);
            Gui.edt(() -> frame.hThresholdField.setValue(2000f));
            // 2000 uT is 2 mT, and 2e-3/μ0 ≈ 1591.55 A/m.
            convert(frame.mtRadioButton, 2.0, frame.hThresholdField);
            convert(frame.lfAmRadioButton, 1591.55, frame.hThresholdField);
        } finally {
            // Restored even when an assertion fails, so later tests see the default units and no
            // open alarm dialog.
            WavesJFrame.unit4RF = 0;
            WavesJFrame.unit4H = 0;
            WavesJFrame.unit4E = 0;
            Gui.edt(frame.alarmDialog::dispose);
        }
    }

    private static void convert(AbstractButton radio, double expected, JFormattedTextField field) throws Exception {
        // The radio is clicked on the event thread and its listeners finish before the field is
        // read.
        Gui.click(radio);
        assertValue(expected, field);
    }

    private static void assertValue(double expected, JFormattedTextField field) {
        // The 0.015 tolerance covers expected values written to two decimals, such as 79.58.
        assertEquals(expected, ((Number) field.getValue()).doubleValue(), 0.015);
    }

    /**
     * Passes when Apply is greyed out, or when pressing it produced exactly one message and that
     * message is NOT_AVAILABLE; the failure text names the dialog and lists what was recorded.
     */
    private static void applyIn(JDialog dialog, JMenuItem menuItem, AbstractButton apply) throws Exception {
        show(dialog, menuItem);
        // Cleared only after the dialog shows, so only the Apply click's messages are counted.
        Gui.messages.clear();
        Gui.click(apply);
        assertTrue(dialog.getTitle() + " " + Gui.messages,
                !apply.isEnabled() || Gui.messages.equals(Collections.singletonList(NOT_AVAILABLE)));
        Gui.edt(dialog::dispose);
    }

    /** Clicks what opens a modal dialog, as a user does, and waits for the dialog to show. */
    private static void show(JDialog dialog, AbstractButton opener) throws Exception {
        assertTrue(opener.getText(), opener.isEnabled());
        // invokeLater rather than invokeAndWait, because doClick does not return while the modal
        // dialog it opens stays open.
        EventQueue.invokeLater(opener::doClick);
        Gui.waitFor(dialog.getTitle(), 10000, dialog::isShowing);
    }

    private static JMenuItem item(WavesJFrame frame, String text) {
        return NoMeterTest.menuItem(frame.getJMenuBar(), text);
    }

    private static <T> T find(Container container, Class<T> type, Predicate<T> wanted) {
        for (Component c : container.getComponents()) {
            // A component of the right type that fails the predicate is still searched into if it
            // is a Container; the first match in depth-first order wins, and null means none.
            T found = type.isInstance(c) && wanted.test(type.cast(c)) ? type.cast(c)
                    : c instanceof Container ? find((Container) c, type, wanted) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
