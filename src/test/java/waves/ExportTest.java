/*
 * Checks the image, spreadsheet and print output of the main window and the unit conversions the
 * readouts use. All tests share one test-mode window, started once with the acquisition stopped.
 * Files go to a per-test temporary folder, and file choosers are answered ahead with Gui.answer.
 * The written files are read back with ImageIO and Apache POI and compared with the live
 * components and labels. The print test paints each page onto a sheet filled with BLANK and
 * measures the drawn box. The unit tests save and restore the static unit fields of WavesJFrame
 * they change.
 */
package waves;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.io.File;
import java.io.FileInputStream;
import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JLabel;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Job 6: Export Images, Export Tabular and the printed pages; job 7: live units and their rules. */
public class ExportTest {

    /**
     * This is the fill colour of each print sheet; any pixel whose RGB differs from it counts as
     * drawn.
     */
    private static final int BLANK = 0x010203;
    private static WavesJFrame frame;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Starts in test mode and stops the acquisition, so the readouts hold still. */
    @BeforeClass
    public static void startAndStop() throws Exception {
        frame = Gui.start(true);
        // The acquisition is stopped once for all tests, and the wait holds until running and
        // tscale_ev are both false.
        Gui.click(frame.stopToggleButton);
        Gui.waitFor("the stop", 5000, () -> !WavesJFrame.running && !WavesJFrame.tscale_ev);
    }

    @Test(timeout = 60000)
    public void exportImagesWritesTimeSpectrumAndWindowAsBmpAndJpg() throws Exception {
        // The name "a.bmp" gives a_time.bmp, a_freq.bmp and a.bmp, while "b" gets .jpg added: one
        // file each for the time plot, the spectrum and the whole window.
        exportImages("exportImagesButton", "bmpRadioButton", new File(tmp.getRoot(), "a.bmp"));
        exportImages("exportImageMenuItem", "jpgRadioButton", new File(tmp.getRoot(), "b"));
        Component[] shown = {WavesJFrame.timePlotPanel, WavesJFrame.freqPlotPanel, frame};
        String[] suffixes = {"_time", "_freq", ""};
        for (String name : new String[] {"a", "b"}) {
            for (int i = 0; i < 3; i++) {
                File file = new File(tmp.getRoot(), name + suffixes[i] + (name.equals("a") ? ".bmp" : ".jpg"));
                BufferedImage image = ImageIO.read(file);
                assertNotNull(file.getName(), image);
                // Each image must have the width of the component it shows.
                assertEquals(file.getName(), shown[i].getWidth(), image.getWidth());
            }
        }
        // Messages are cleared first, so only the error from this export is compared.
        Gui.messages.clear(); // a folder that is not there: the failed write is told
        exportImages("exportImagesButton", "bmpRadioButton", new File(tmp.getRoot(), "none/c.bmp"));
        assertEquals("[I/O Error!]", Gui.messages.toString());
    }

    private static void exportImages(String opener, String format, File answer) throws Exception {
        AbstractButton button = Gui.field(opener);
        // The click is queued so this thread can wait for the dialog and operate it while it
        // shows.
        EventQueue.invokeLater(button::doClick);
        Gui.waitFor("the export dialog", 5000, WavesJFrame.exportImageDialog::isShowing);
        Gui.click(Gui.field(format));
        // The file is set before Apply so it is ready when the export asks for a file.
        Gui.answer(answer);
        Gui.click(Gui.field("exportImageApplyButton"));
        Gui.waitFor("the export dialog to close", 5000, () -> !WavesJFrame.exportImageDialog.isShowing());
    }

    @Test(timeout = 60000)
    public void exportTabularWritesTheShownReadoutsToXls() throws Exception {
        // The answer "data" is saved as data.xls.
        Gui.answer(new File(tmp.getRoot(), "data"));
        Gui.click(Gui.field("exportTabularButton"));
        String unit = WavesJFrame.unit;
        try (HSSFWorkbook book = new HSSFWorkbook(new FileInputStream(new File(tmp.getRoot(), "data.xls")))) {
            Sheet summary = book.getSheet("Summary");
            assertEquals(unit, value(summary, "Unit").getStringCellValue());
            // A label shows the number as a float with the unit appended, so the cell value cast
            // to float and joined with the unit must equal the label text.
            assertEquals(label("rmsValueLabel"), (float) value(summary, "RMS").getNumericCellValue() + unit);
            assertEquals(label("peakValueLabel"), (float) value(summary, "Peak").getNumericCellValue() + unit);
            // Column 1 of the first time sheet is headed with the live unit; the first column of
            // the spectrum sheet is frequency in Hz.
            assertEquals("ISO (" + unit + ")", book.getSheet("Time 1").getRow(0).getCell(1).getStringCellValue());
            assertEquals("f (Hz)", book.getSheet("Spectrum").getRow(0).getCell(0).getStringCellValue());
        }
    }

    /** The value cell of a Summary row. */
    private static Cell value(Sheet sheet, String name) {
        // Rows are matched by the string in column 0, which every row must have; a name that is
        // not found fails with AssertionError.
        for (Row row : sheet) {
            if (row.getCell(0).getStringCellValue().equals(name)) {
                return row.getCell(1);
            }
        }
        throw new AssertionError("no row " + name);
    }

    /**
     * Pages 0 to 2 fit the time plot, the spectrum and the window into the imageable area, each
     * scaled by its own image's size; the wide area makes the height decide the scale.
     */
    @Test(timeout = 60000)
    public void printedPagesFitEachPlotIntoTheImageableArea() throws Exception {
        Paper paper = new Paper();
        paper.setSize(3040, 1060);
        // The imageable area is 3000 by 1000 at (20, 30). A fresh sheet for each page means each
        // page is measured on its own.
        paper.setImageableArea(20, 30, 3000, 1000);
        PageFormat format = new PageFormat();
        format.setPaper(paper);
        PlotPagePrinter printer = new PlotPagePrinter(format);
        Component[] printed = {WavesJFrame.timePlotPanel, WavesJFrame.freqPlotPanel, frame};
        // Page 3 is one past the three printed pages, so it must draw nothing.
        for (int page = 0; page < 4; page++) {
            BufferedImage sheet = new BufferedImage(3040, 1060, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = sheet.createGraphics();
            g.setColor(new java.awt.Color(BLANK));
            g.fillRect(0, 0, 3040, 1060);
            int[] result = new int[1];
            int number = page;
            Gui.edt(() -> result[0] = printer.print(g, format, number));
            int[] box = drawnBox(sheet);
            if (page == 3) {
                assertEquals(Printable.NO_SUCH_PAGE, result[0]);
                assertEquals(-1, box[0]);
                continue;
            }
            assertEquals(Printable.PAGE_EXISTS, result[0]);
            double w = printed[page].getWidth();
            double h = printed[page].getHeight();
            // The scale keeps the aspect ratio: a 900 by 500 panel gives min(3.33, 2.0) = 2.0, so
            // its box runs from (20, 30) to (1820, 1030). The 1.5 pixels of slack cover rounding
            // at the far edges.
            double scale = Math.min(3000 / w, 1000 / h);
            assertEquals("page " + page, 20, box[0]);
            assertEquals("page " + page, 30, box[1]);
            assertEquals("page " + page, 20 + w * scale, box[2], 1.5);
            assertEquals("page " + page, 30 + h * scale, box[3], 1.5);
        }
    }

    /**
     * A marker on the printed spectrum sits on the trace, which keeps its place in RF view, so the
     * spectrum with a marker at its peak prints the same in RF view as out of it.
     */
    @Test(timeout = 60000)
    public void spectrumMarkerPrintsOnTheTraceInRfView() throws Exception {
        PlotPanel plot = WavesJFrame.freqPlotPanel;
        boolean rfview = WavesJFrame.rfview;
        int[][] pixels = new int[2][];
        Gui.edt(() -> {
            double[] iso = WavesJFrame.wJF.freqInterp[0];
            // The search starts at index 4 and stops 4 short of the end, so the peak is never at
            // an edge of freqInterp.
            int peak = 4;
            for (int i = 4; i < 4 * PlotPanel.spectrumLength - 4; i++) {
                peak = iso[i] > iso[peak] ? i : peak;
            }
            // The search covers 4 × spectrumLength points, four for each marker position, so index
            // 402 puts the marker at 100.5.
            plot.marker1Pos = peak / 4.0;
            for (int rf = 0; rf < 2; rf++) {
                // The same capture, with rfview off and then on, must give identical pixels.
                WavesJFrame.rfview = rf == 1;
                BufferedImage image = plot.captureImage(true);
                pixels[rf] = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
            }
            // rfview and the markers are restored inside the same event-thread task that changed
            // them.
            WavesJFrame.rfview = rfview;
            plot.resetMarkers();
        });
        assertArrayEquals(pixels[0], pixels[1]);
    }

    /** Left, top, right and bottom (exclusive) of the pixels that are not blank, or -1s. */
    private static int[] drawnBox(BufferedImage image) {
        int[] box = {-1, -1, -1, -1};
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                // Only the low 24 bits are compared, so alpha does not count.
                if ((image.getRGB(x, y) & 0xffffff) != BLANK) {
                    box[0] = box[0] < 0 ? x : Math.min(box[0], x);
                    // Rows are scanned from the top down, so the first drawn row gives the top and
                    // the last drawn row sets the bottom; left is the least x, and right is the
                    // greatest x plus one.
                    box[1] = box[1] < 0 ? y : box[1];
                    box[2] = Math.max(box[2], x + 1);
                    box[3] = y + 1;
                }
            }
        }
        return box;
    }

    /** Job 7: the Units button and menu item cycle the live unit of the readouts and plots. */
    @Test(timeout = 60000)
    public void unitsButtonAndMenuCycleTheLiveUnit() throws Exception {
        // settle lets the restarted acquisition thread reset the units before the readout is
        // taken.
        settle();
        String before = label("rmsValueLabel");
        assertTrue(before, before.endsWith("V/m"));
        double volts = Double.parseDouble(before.replace("V/m", ""));
        Gui.click(Gui.field("unitsButton"));
        String after = label("rmsValueLabel");
        assertTrue(after, after.endsWith("W/m²"));
        // W/m² is the square of V/m divided by 377, so 61.4 V/m reads as 10.0 W/m².
        assertEquals(volts * volts / 377, Double.parseDouble(after.replace("W/m²", "")), 0.01);
        assertEquals("W/m²", WavesJFrame.timePlotPanel.unit);
        // The menu item moves on from W/m² and brings the readout back to its V/m text; the plots
        // take the new unit as well.
        Gui.click(Gui.field("unitsMenuItem"));
        assertEquals(before, label("rmsValueLabel"));
        assertEquals("V/m", WavesJFrame.freqPlotPanel.unit);
        assertEquals(2, WavesJFrame.unit4RF);
    }

    /**
     * Stored values (V/m, uT for H) in the live and monitoring units of each
     * probe family (the snapshot units and temperature are ConstTest's).
     */
    @Test(timeout = 10000)
    public void constConvertsStoredValuesToTheChosenUnits() throws Exception {
        settle();
        byte[] saved = {WavesJFrame.unit4RF, WavesJFrame.unit4E, WavesJFrame.unit4H, WavesJFrame.unit4EMon};
        try {
            String[] rfUnits = {"V/m", "A/m", "W/m²", "mW/cm²"};
            // 61.4 in each RF unit: unchanged, 61.4 / 377 ≈ 0.163, 61.4² / 377 = 10.0, and a tenth
            // of that, 1.0.
            double[] rf61 = {61.4, 61.4 / 377, 10.0, 1.0};
            for (byte u = 0; u < 4; u++) {
                WavesJFrame.unit4RF = u;
                assertEquals(rfUnits[u], Const.unitLabel(0x8014));
                assertEquals(rf61[u], Const.convertForOneShot(61.4, 0x8014), 1e-3);
            }
            // The one-shot and monitoring units are set apart: unit4E = 1 gives W/m² while
            // unit4EMon = 0 keeps V/m.
            WavesJFrame.unit4E = 1;
            WavesJFrame.unit4EMon = 0;
            assertEquals("W/m²", Const.unitLabel(0x5014));
            assertEquals(10.0, Const.convertForOneShot(61.4, 0x5014), 1e-3);
            // The sign of the input carries over, so -61.4 gives -10.0.
            assertEquals(-10.0, Const.convertForOneShot(-61.4, 0x5014), 1e-3);
            assertEquals("V/m", Const.unitLabelMon(0x5014));
            assertEquals(61.4, Const.convertForMonitoring(61.4, 0x5014), 0);
            String[] hUnits = {"uT", "A/m", "mT"};
            // 5000 uT in each H unit: unchanged, 5000 / 1.256637 ≈ 3978.9 A/m, and 5 mT. Both
            // codes below share the same labels.
            double[] h = {5000, 5000 / 1.256637, 5.0};
            for (byte u = 0; u < 3; u++) {
                WavesJFrame.unit4H = u;
                assertEquals(hUnits[u], Const.unitLabel(0x6011));
                assertEquals(hUnits[u], Const.unitLabel(0x4207));
                assertEquals(h[u], Const.convertForOneShot(5000, 0x6011), 1e-6);
            }
            WavesJFrame.unit4H = 1;
            // 2.513274 / 1.256637 = 2.0 A/m.
            assertEquals(2.0, Const.convertForOneShot(2.513274, 0x6011), 1e-9);
            // Three spaces and no conversion for a probe with no unit.
            assertEquals("   ", Const.unitLabel(0x4107));
            assertEquals(7.5, Const.convertForOneShot(7.5, 0x4107), 0);
        } finally {
            WavesJFrame.unit4RF = saved[0];
            WavesJFrame.unit4E = saved[1];
            WavesJFrame.unit4H = saved[2];
            WavesJFrame.unit4EMon = saved[3];
        }
    }

    /** An export restarts the acquisition thread, which first resets the units for the probe. */
    private static void settle() throws Exception {
        Gui.waitFor("the acquisition thread", 5000, () -> Acqu.acquiring);
        // The 300 ms pause gives the unit reset time to finish after acquiring turns true.
        Thread.sleep(300);
    }

    private static String label(String name) throws Exception {
        return ((JLabel) Gui.field(name)).getText();
    }

}
