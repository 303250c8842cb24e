/*
 * Exercises the monitoring view of the frame in test mode. download fills WavesJFrame.monitDat and
 * the monitoring table, and the tests then click unit, averaging, probe, GPS, plot, save, load,
 * export and print controls, checking table cells, labels, rendered pixels or written files.
 * Private controls are reached by reflection through Gui.field. A file chooser is answered by
 * queuing a File with Gui.answer before the click that opens it. Files go into a TemporaryFolder
 * that is fresh for each test. The last two tests dispose the monitoring dialog and replace
 * monitDat and the spinner model directly instead of downloading.
 */
package waves;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static waves.SnapshotTest.clickModal;
import static waves.SnapshotTest.print;
import static waves.SnapshotTest.rendered;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;
import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.SpinnerNumberModel;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Job 10 (monitorings in test mode) and the rules of the monitoring table and its .xls export. */
public class MonitoringTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * clear is passed on together with the question it answers and the dialog to wait for; the
     * result is the frame's static table, which the download fills.
     */
    private static JTable download(String clear) throws Exception {
        SnapshotTest.download(Gui.start(true).downloadMonitMenuItem, clear, "Clear Monitoring data from Meter?",
                WavesJFrame.monitoringShowDialog);
        return WavesJFrame.monitDataTable;
    }

    private static int[] pixels(BufferedImage image) {
        // Only int-backed images work, since any other buffer makes the cast throw; the clone
        // keeps the compared pixels independent of later renderings.
        return ((DataBufferInt) image.getRaster().getDataBuffer()).getData().clone();
    }

    @Test(timeout = 60000)
    public void downloadShowsTheTableWithUnitsAverageProbeAndGps() throws Exception {
        JTable table = download("Yes");
        // Answering Yes to clearing is expected to produce the test-mode message.
        assertTrue(Gui.messages.toString(), Gui.messages.contains("Not available in test mode."));
        assertEquals("/ 3", WavesJFrame.totMonLabel.getText());
        // The first monitoring has 1440 rows; switching to the second one further down shows 500.
        assertEquals(1440, table.getRowCount());
        assertEquals("WP", table.getColumnName(8));
        assertEquals("n/a ", rendered(table, 0, 6)); // the 360 s average is not full yet
        assertEquals("22.0 ", rendered(table, 0, 2));

        // The units button toggles, so a second click returns the column to V/m.
        Gui.click(Gui.<AbstractButton>field("monitUnitsButton"));
        assertEquals("X (W/m²) 1.28 ", table.getColumnName(2) + " " + rendered(table, 0, 2)); // 22² / 377
        Gui.click(Gui.<AbstractButton>field("monitUnitsButton"));
        assertEquals("X (V/m)", table.getColumnName(2));

        Gui.click(WavesJFrame.avg24hCheckBox);
        assertEquals(" Tavg: 24 h", WavesJFrame.tavgLabel.getText());
        assertEquals("n/a ", rendered(table, 1439, 6)); // 1440 samples of 60 s never fill 24 h
        Gui.click(WavesJFrame.avg24hCheckBox);
        assertEquals(" Tavg: 360 s", WavesJFrame.tavgLabel.getText());
        assertFalse(rendered(table, 1439, 6).startsWith("n/a"));

        clickModal(WavesJFrame.prbButton, WavesJFrame.probeShowDialog);
        assertEquals("00E 0580042 Electric Field LF", WavesJFrame.pnProbeLabel.getText() + " "
                + WavesJFrame.snProbeLabel.getText() + " " + WavesJFrame.typProbeLabel.getText());
        Gui.edt(WavesJFrame.probeShowDialog::dispose);
        clickModal(WavesJFrame.gpsButton, WavesJFrame.gpsShowDialog);
        assertEquals("42°54'05.588\"N 22/06/10 UTC 12:33:05 UTC", WavesJFrame.latLabel.getText() + " "
                + WavesJFrame.dateLabel.getText() + " " + WavesJFrame.timeLabel.getText());
        Gui.messages.clear();
        Gui.click(Gui.<AbstractButton>field("mapsButton")); // no snapshots: the record itself is mapped
        assertEquals("[https://maps.google.com/maps?q=42.901552,12.726487+(Monitoring+1)]", Gui.messages.toString());

        Gui.edt(() -> WavesJFrame.monitSpinner.setValue(2));
        assertEquals(500, table.getRowCount());
        assertEquals("Temp (°F) UserStop: Yes", table.getColumnName(7) + " " + WavesJFrame.stopUserLabel.getText());
        Gui.messages.clear();
        // Records 2 and 3 each answer the GPS button with a message instead of the dialog; the
        // texts are trimmed before they are compared.
        Gui.click(WavesJFrame.gpsButton);
        Gui.edt(() -> WavesJFrame.monitSpinner.setValue(3));
        Gui.click(WavesJFrame.gpsButton);
        assertEquals("[GPS Unlocked, GPS Off]", Gui.messages.stream().map(String::trim).toList().toString());
    }

    /** Each track, scale, marker and zoom control changes the drawn plot. */
    @Test(timeout = 60000)
    public void plotFollowsTracksScaleMarkersAndZoom() throws Exception {
        // No leaves the meter data in place and adds no message.
        download("No");
        Gui.edt(() -> WavesJFrame.tabbedPane.setSelectedIndex(1));
        MonitPlotPanel plot = WavesJFrame.plotPanel;
        // Pixel comparisons need the plot laid out with a non-zero width, which only happens once
        // its tab is showing.
        Gui.waitFor("the plot", 5000, () -> plot.isShowing() && plot.getWidth() > 0);
        assertTrue(WavesJFrame.graphScrollPane.getViewport().getView() == plot);
        int width = plot.getWidth();
        // Every click must change the pixels, so X, clicked twice, must change the picture both
        // ways. Zoom in must double the preferred width, and zoom out must bring it back, which is
        // checked after the loop.
        for (AbstractButton control : new AbstractButton[] {WavesJFrame.isoPlotCheckBox, WavesJFrame.xPlotCheckBox,
            WavesJFrame.avgPlotCheckBox, WavesJFrame.tPlotCheckBox, WavesJFrame.idxPlotCheckBox,
            WavesJFrame.logScaleRadioButton, WavesJFrame.linScaleRadioButton, WavesJFrame.maxPlotCheckBox,
            WavesJFrame.minPlotCheckBox, WavesJFrame.xPlotCheckBox, Gui.<AbstractButton>field("zoomInButton"), Gui.<AbstractButton>field("zoomOutButton")}) {
            int[] before = pixels(plot.renderImage(true));
            Gui.click(control);
            assertFalse(control.getToolTipText() + control.getText(), Arrays.equals(before, pixels(plot.renderImage(true))));
            if (control == WavesJFrame.idxPlotCheckBox) {
                assertFalse(WavesJFrame.tPlotCheckBox.isSelected()); // Idx and T share the right axis
            }
            if (control == Gui.<AbstractButton>field("zoomInButton")) {
                assertEquals(2 * width, plot.getPreferredSize().width);
            }
        }
        assertEquals(width, plot.getPreferredSize().width);
    }

    @Test(timeout = 60000)
    public void saveThenLoadRestoresTheMonitorings() throws Exception {
        download("No");
        // The old array is kept so the test can check that loading builds a new one.
        AcquDat[] saved = WavesJFrame.monitDat;
        File mdf = new File(tmp.getRoot(), "monit.mdf");
        // Saved as monit but loaded as monit.mdf, so saving must add the extension.
        Gui.answer(new File(tmp.getRoot(), "monit"));
        Gui.click(Gui.<AbstractButton>field("monitSaveButton"));
        Gui.answer(mdf);
        Gui.click(Gui.<AbstractButton>field("monitLoadButton"));
        assertNotSame(saved, WavesJFrame.monitDat);
        assertEquals(3, WavesJFrame.monitDat.length);
        for (int i = 0; i < 3; i++) {
            assertEquals(saved[i].acquDate, WavesJFrame.monitDat[i].acquDate);
            assertTrue(Arrays.equals(saved[i].x, WavesJFrame.monitDat[i].x));
        }
        // The dialog title names the loaded file.
        assertEquals("Monitoring - " + mdf.getPath(), WavesJFrame.monitoringShowDialog.getTitle());
        assertEquals(1440, WavesJFrame.monitDataTable.getRowCount());
    }

    /** The .xls holds the info labels, then the table as its model holds it, with n/a for a missing average. */
    @Test(timeout = 60000)
    public void exportWritesTheLabelsAndTheTableToXls() throws Exception {
        JTable table = download("No");
        // Exported as monit and read as monit.xls, so the export adds the extension.
        Gui.answer(new File(tmp.getRoot(), "monit"));
        Gui.click(Gui.<AbstractButton>field("monitExportButton"));
        try (HSSFWorkbook wb = new HSSFWorkbook(new FileInputStream(new File(tmp.getRoot(), "monit.xls")))) {
            Sheet sheet = wb.getSheet("Monitoring 1");
            assertEquals("Monitoring n.1", sheet.getRow(0).getCell(0).getStringCellValue());
            assertEquals(WavesJFrame.maxValLabel.getText(), sheet.getRow(4).getCell(1).getStringCellValue());
            // Rows 0 to 4 hold the labels, row 5 is never created, row 6 is the header and samples
            // start at row 7, so the last sample sits at index 1446.
            assertEquals(5 + 1 + 1440, sheet.getPhysicalNumberOfRows()); // labels, header, samples
            for (int c = 0; c < 9; c++) {
                assertEquals(table.getColumnName(c), sheet.getRow(6).getCell(c).getStringCellValue());
            }
            // Rows 5 and 6 lie on either side of the first full average: row 5 must show n/a, and
            // row 6 must equal rms[6] of the record, as checked after the loop.
            for (int r : new int[] {0, 5, 6, 700, 1439}) {
                Row row = sheet.getRow(7 + r);
                // The time column is text and is compared as a string; the other columns must
                // match the model's float exactly.
                assertEquals(table.getValueAt(r, 1), row.getCell(1).getStringCellValue());
                for (int c : new int[] {0, 2, 3, 4, 5, 6, 7, 8}) {
                    float value = ((Number) table.getValueAt(r, c)).floatValue();
                    if (c == 6 && value < 0) {
                        assertEquals("n/a", row.getCell(c).getStringCellValue());
                    } else {
                        assertEquals(value, (float) row.getCell(c).getNumericCellValue(), 0f);
                    }
                }
            }
            assertEquals("n/a", sheet.getRow(7 + 5).getCell(6).getStringCellValue());
            assertEquals(WavesJFrame.monitDat[0].rms[6], (float) sheet.getRow(7 + 6).getCell(6).getNumericCellValue(), 0f);
        }
    }

    @Test(timeout = 60000)
    public void exportImageWritesThePlot() throws Exception {
        download("No");
        Gui.edt(() -> WavesJFrame.tabbedPane.setSelectedIndex(1));
        clickModal(Gui.<AbstractButton>field("plotExportImageButton"), WavesJFrame.exportImageDialog);
        Gui.answer(new File(tmp.getRoot(), "plot"));
        Gui.click(Gui.<AbstractButton>field("exportImageApplyButton"));
        // Apply is expected to close the dialog once the chooser is answered.
        assertFalse(WavesJFrame.exportImageDialog.isShowing());
        // The file named plot is expected to come out as plot_monit.bmp, with the same size as a
        // fresh rendering.
        BufferedImage image = ImageIO.read(new File(tmp.getRoot(), "plot_monit.bmp"));
        BufferedImage shown = WavesJFrame.plotPanel.renderImage(true);
        assertEquals(shown.getWidth() + "x" + shown.getHeight(), image.getWidth() + "x" + image.getHeight());
    }

    /** Print: the plot page (PlotPanelPrinter, landscape) and the first table page (portrait). */
    @Test(timeout = 60000)
    public void printDrawsThePlotAndTheTablePages() throws Exception {
        JTable table = download("No");
        Gui.edt(() -> WavesJFrame.isoPlotCheckBox.setSelected(true));
        PageFormat landscape = new PageFormat();
        landscape.setOrientation(PageFormat.LANDSCAPE);
        int[] plot = print(new PlotPanelPrinter(landscape), landscape, 0);
        assertTrue(plot[0] == Printable.PAGE_EXISTS && plot[1] > 1000);
        // Asking for a second page returns NO_SUCH_PAGE, so the plot prints on a single page.
        assertEquals(Printable.NO_SUCH_PAGE, print(new PlotPanelPrinter(landscape), landscape, 1)[0]);
        int[] rows = print(table.getPrintable(JTable.PrintMode.FIT_WIDTH, null, null), new PageFormat(), 0);
        assertTrue(rows[0] == Printable.PAGE_EXISTS && rows[1] > 1000);
    }

    /** An empty meter slot (header all zero, so no sample interval) downloads as invalid, and its statistics show. */
    @Test(timeout = 60000)
    public void emptySlotDownloadsAsInvalidData() throws Exception {
        Gui.start(true);
        // The dialog is closed before monitDat and the spinner model are replaced.
        Gui.edt(WavesJFrame.monitoringShowDialog::dispose);
        WavesJFrame.monitDat = new AcquDat[] {new AcquDat()};
        // The spinner is limited to monitoring 1, matching the one-element monitDat.
        Gui.edt(() -> WavesJFrame.monitSpinner.setModel(new SpinnerNumberModel(1, 1, 1, 1)));
        ScriptedMeter.attach(new byte[] {0x55}, new byte[128 + 16 * 24576]);
        Comm.deviceId = 1;
        try {
            assertTrue(Comm.downloadMonitoring(0, 1));
        } finally {
            // Closed in finally, so the connection is released even when the download throws.
            Comm.closeFTDI();
        }
        assertTrue(WavesJFrame.monitDat[0].corrupted);
        assertEquals(0, WavesJFrame.monitDat[0].tSample);
        Gui.edt(WavesJFrame::updateMonitStats);
        assertEquals(-1f, WavesJFrame.monitDat[0].rmsmax, 0f); // one sample: no full window
    }

    /** MonitoringTableModel: converted values, -1 for a missing average, the record's °F, one row per tSample. */
    @Test(timeout = 60000)
    public void tableValuesConvertTheRecord() throws Exception {
        Gui.start(true);
        Gui.edt(WavesJFrame.monitoringShowDialog::dispose);
        AcquDat d = new AcquDat();
        d.pN = 0x5004; d.nSample = 3; d.tSample = 10; d.keybStop = 0x8000; // LF E probe, 10 s, °F
        d.acquDate.setTime(1277735585000L);
        d.x = new float[] {37.7f, -37.7f, 0f};
        d.t = new float[] {20f, 25f, 30f};
        d.idx = new float[] {0.123f, 0.5f, 0.2f};
        WavesJFrame.monitDat = new AcquDat[] {d};
        Gui.edt(() -> WavesJFrame.monitSpinner.setModel(new SpinnerNumberModel(1, 1, 1, 1)));
        d.rms = new float[] {-1f, 37.7f, 75.4f};
        WavesJFrame.unit4EMon = 1;
        try {
            MonitoringTableModel m = new MonitoringTableModel("WP");
            assertEquals("X (W/m²) Temp (°F) WP", m.getColumnName(2) + " " + m.getColumnName(7) + " " + m.getColumnName(8));
            assertEquals("28/06/10, 14:33:05", m.getValueAt(0, 1)); // the meter's clock
            assertEquals("28/06/10, 14:33:15", m.getValueAt(1, 1));
            // Values in W/m² are x²/377 with the sign of x: 37.7 gives 3.77, -37.7 gives -3.77,
            // and an average of 75.4 gives 15.08.
            assertEquals(3.77f, (Float) m.getValueAt(0, 2), 1e-5f);
            assertEquals(-3.77f, (Float) m.getValueAt(1, 2), 1e-5f); // the sign is kept
            assertEquals(-1f, m.getValueAt(0, 6));
            assertEquals(15.08f, (Float) m.getValueAt(2, 6), 1e-4f);
            // The averages are -1, 37.7 and 75.4, so the minimum is taken from 37.7 alone.
            assertEquals(3.77f, MonitoringTableModel.minAvg, 1e-5f); // -1 is no minimum
            // The keybStop flag shows the stored °C in °F: 20 becomes 68, and the largest, 30,
            // becomes 86.
            assertEquals(68f, m.getValueAt(0, 7));
            assertEquals(86f, MonitoringTableModel.maxT, 0f);
            // The WP column shows 0.123 to two decimals.
            assertEquals(0.12f, m.getValueAt(0, 8));
            // Only the record's own flag selects °F, while the frame's global temperature unit
            // stays °C.
            assertEquals("°C", WavesJFrame.unitT);
        } finally {
            // Restored in finally because the unit index is a static that other tests read.
            WavesJFrame.unit4EMon = 0;
        }
    }
}
