/*
 * Downloads snapshots in test mode and checks what the snapshot table shows, exports, saves,
 * reloads and prints, then builds a SnapshotTableModel directly from hand-made records. Most tests
 * begin with download, which fills the static WavesJFrame.snapShot and snapshotDataTable that the
 * later steps read. Gui.messages is shared across steps, so it is cleared before each check.
 * Anything that touches Swing runs through Gui.edt, and buttons that open modal dialogs are posted
 * with invokeLater so the test thread can keep polling.
 */
package waves;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Graphics2D;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.File;
import java.io.FileInputStream;
import java.text.MessageFormat;
import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Job 9 (snapshots in test mode) and the rules of the snapshot table and its .xls export. */
public class SnapshotTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Runs a download menu item behind its progress dialog and answers the clear question. */
    static void download(AbstractButton menuItem, String clear, String question, Window shown) throws Exception {
        Gui.start(true);
        // Clearing after start means the contains check below sees only the messages this download
        // produced.
        Gui.messages.clear();
        // The answer is queued before the click, since the clear question is asked while the click
        // is being handled.
        Gui.answer(clear);
        Gui.click(menuItem);
        assertTrue(Gui.messages.toString(), Gui.messages.contains(question));
        // The window must still be open after the question is answered, so the download reached
        // its result view.
        assertTrue(shown.isShowing());
    }

    private static JTable download(String clear) throws Exception {
        // The shared dialog is passed as the window to check, and the table the download filled is
        // returned from its static field.
        download(Gui.start(true).downloadSnapMenuItem, clear, "Clear Snapshot data from Meter?", WavesJFrame.snapshotShowDialog);
        return WavesJFrame.snapshotDataTable;
    }


    /** The text a table cell shows. */
    static String rendered(JTable table, int row, int column) throws Exception {
        String[] text = new String[1];
        // prepareRenderer applies the cell's renderer as painting does, so the text keeps the unit
        // and trailing space, as in "8.14 uT ". The cast relies on every renderer here being
        // label-based, and the one-element array carries the text out of the lambda.
        Gui.edt(() -> text[0] = ((JLabel) table.prepareRenderer(table.getCellRenderer(row, column), row, column)).getText());
        return text[0];
    }

    /** Clicks a button that opens a modal dialog (not answered by Gui) and waits for the dialog. */
    static void clickModal(AbstractButton button, Window dialog) throws Exception {
        // A modal dialog's setVisible blocks until the dialog closes, so a synchronous click would
        // hang the test; the click is posted and the test thread waits for isShowing instead.
        EventQueue.invokeLater(button::doClick);
        Gui.waitFor("the dialog", 5000, dialog::isShowing);
    }

    /** Prints a page on a white image; returns the print result and the count of dark pixels. */
    static int[] print(Printable printable, PageFormat page, int index) throws Exception {
        // One pixel per page point, so the image covers the whole page at its reported size.
        BufferedImage image = new BufferedImage((int) page.getWidth(), (int) page.getHeight(), BufferedImage.TYPE_INT_RGB);
        int[] result = new int[2];
        Gui.edt(() -> {
            Graphics2D g = image.createGraphics();
            // A white background means only what the printable draws counts as dark.
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, image.getWidth(), image.getHeight());
            try {
                result[0] = printable.print(g, page, index);
            } catch (java.awt.print.PrinterException e) {
                // Runnable cannot throw checked exceptions, so PrinterException is wrapped to
                // surface through Gui.edt.
                throw new IllegalStateException(e);
            }
        });
        // (p & 0xFF) is the blue channel of an RGB int; below 128 counts as dark, which black text
        // and grid lines meet.
        result[1] = (int) java.util.Arrays.stream(image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth()))
                .filter(p -> (p & 0xFF) < 128).count();
        return result;
    }

    private static void clickCell(JTable table, int row, int column, Window dialog) throws Exception {
        // editCellAt installs the cell's button editor, which getEditorComponent then returns so
        // it can be clicked.
        Gui.edt(() -> table.editCellAt(row, column));
        clickModal((AbstractButton) table.getEditorComponent(), dialog);
    }

    @Test(timeout = 60000)
    public void downloadShowsTheTableWithItsProbeGpsAndMapButtons() throws Exception {
        // Answering Yes takes the clear branch, which in test mode only reports that clearing is
        // not available.
        JTable table = download("Yes");
        assertTrue(Gui.messages.toString(), Gui.messages.contains("Not available in test mode."));
        assertEquals(12, table.getRowCount());
        for (int r = 0; r < 12; r++) {
            for (int c = 0; c < 14; c++) {
                // Columns 0 to 13 must all show text; columns 14 and 15 hold the probe and GPS
                // buttons.
                assertFalse(r + "," + c, rendered(table, r, c).trim().isEmpty());
            }
        }
        assertEquals("8.14 uT ", rendered(table, 1, 2));
        assertEquals("3.53 W/m² ", rendered(table, 4, 2)); // 36.48 V/m shown in the row's W/m²
        assertFalse(table.isCellEditable(11, 14)); // an unknown probe has no details

        // Column 14 opens the probe details of the row's probe.
        clickCell(table, 0, 14, WavesJFrame.probeShowDialog);
        assertEquals("00E 0580101 Electric Field LF up to 400KHz", WavesJFrame.pnProbeLabel.getText() + " "
                + WavesJFrame.snProbeLabel.getText() + " " + WavesJFrame.typProbeLabel.getText() + " " + WavesJFrame.frqProbeLabel.getText());
        // Disposing closes the modal so the next posted click is not blocked behind it.
        Gui.edt(WavesJFrame.probeShowDialog::dispose);

        clickCell(table, 2, 15, WavesJFrame.gpsShowDialog);
        assertEquals("42°54'06.788\"N 12°43'36.553\"E 28/06/10 UTC 22:33:05 UTC", WavesJFrame.latLabel.getText() + " "
                + WavesJFrame.longLabel.getText() + " " + WavesJFrame.dateLabel.getText() + " " + WavesJFrame.timeLabel.getText());
        Gui.messages.clear();
        Gui.click(Gui.<AbstractButton>field("mapsButton")); // no browser under Xvfb: the map address is shown instead
        Gui.waitFor("the map message", 5000, () -> !Gui.messages.isEmpty());
        // Pressing the maps button also closes the GPS dialog.
        assertFalse(WavesJFrame.gpsShowDialog.isShowing());
        String url = Gui.messages.get(0);
        // The coordinates are the shown degrees in decimal: 42 + 54/60 + 6.788/3600 = 42.901886
        // and 12 + 43/60 + 36.553/3600 = 12.726820; row 2 is labelled Snapshot 3.
        assertTrue(url, url.startsWith("https://maps.google.com/maps?q=42.90188") && url.endsWith(",12.726820+(Snapshot+3)"));

        Gui.click(Gui.<AbstractButton>field("snapExitButton"));
        assertFalse(WavesJFrame.snapshotShowDialog.isShowing());
    }

    @Test(timeout = 60000)
    public void saveThenLoadRestoresTheSnapshots() throws Exception {
        // Answering No leaves the meter's data untouched.
        download("No");
        OneShot[] saved = WavesJFrame.snapShot;
        File sdf = new File(tmp.getRoot(), "snaps.sdf");
        // Save is given a name without an extension and the load reads snaps.sdf, so the save adds
        // the extension.
        Gui.answer(new File(tmp.getRoot(), "snaps"));
        Gui.click(Gui.<AbstractButton>field("snapSaveButton"));
        Gui.answer(sdf);
        Gui.click(Gui.<AbstractButton>field("snapLoadButton"));
        // A different array proves the load built new records rather than keeping the downloaded
        // ones.
        assertNotSame(saved, WavesJFrame.snapShot);
        assertEquals(saved.length, WavesJFrame.snapShot.length);
        for (int i = 0; i < saved.length; i++) {
            // The delta is zero: the float must come back bit for bit.
            assertEquals(saved[i].Ex, WavesJFrame.snapShot[i].Ex, 0f);
            assertEquals(saved[i].RTC_Counter, WavesJFrame.snapShot[i].RTC_Counter);
            assertEquals(saved[i].GpsLAT, WavesJFrame.snapShot[i].GpsLAT);
        }
        // After a load, the dialog title names the file it came from.
        assertEquals("Snapshot - " + sdf.getPath(), WavesJFrame.snapshotShowDialog.getTitle());
    }

    /** The .xls holds the table as shown: the rendered numbers, n/a averages, the texts and the unit. */
    @Test(timeout = 60000)
    public void exportWritesTheTableAsShownToXls() throws Exception {
        JTable table = download("No");
        Gui.answer(new File(tmp.getRoot(), "snaps"));
        Gui.click(Gui.<AbstractButton>field("snapExportButton"));
        try (HSSFWorkbook wb = new HSSFWorkbook(new FileInputStream(new File(tmp.getRoot(), "snaps.xls")))) {
            Sheet sheet = wb.getSheet("Snapshots");
            // One header row plus the twelve snapshot rows.
            assertEquals(13, sheet.getPhysicalNumberOfRows());
            for (int c = 0; c < 16; c++) {
                assertEquals(table.getColumnName(c), sheet.getRow(0).getCell(c).getStringCellValue());
            }
            for (int r = 0; r < 12; r++) {
                Row row = sheet.getRow(r + 1);
                // These columns hold text and are written as the model's values.
                for (int c : new int[] {1, 10, 11, 13, 14, 15}) {
                    assertEquals(table.getValueAt(r, c), row.getCell(c).getStringCellValue());
                }
                for (int c = 2; c <= 8; c++) {
                    // The unit is cut off after the first space, e.g. "8.14 uT " becomes "8.14". A
                    // text cell such as "n/a" is compared as text, and a number with delta zero,
                    // so the sheet holds the rounded figure that is shown.
                    String shown = rendered(table, r, c).trim().split(" ")[0];
                    Cell cell = row.getCell(c);
                    if (cell.getCellType() == CellType.STRING) {
                        assertEquals(r + "," + c, shown, cell.getStringCellValue());
                    } else {
                        assertEquals(r + "," + c, Double.parseDouble(shown), cell.getNumericCellValue(), 0);
                    }
                }
            }
            assertEquals("n/a", sheet.getRow(1).getCell(7).getStringCellValue()); // AvgGood 0
            // The unit sits in column 16, past the sixteen table columns; sheet row 5 is table row
            // 4, the W/m² row checked in the download test.
            assertEquals("W/m²", sheet.getRow(5).getCell(16).getStringCellValue());
        }
    }

    /** The Avg renderer takes a Double as the other snapshot renderers do; a null cell shows blank. */
    @Test(timeout = 60000)
    public void avgRendererTakesDoublesAndDefaultRendererNulls() throws Exception {
        JTable table = download("No");
        String[] text = new String[4];
        Gui.edt(() -> {
            // A Float and a Double of the same value must render alike.
            text[0] = label(new AvgRenderer(true), table, 5f, 4);
            text[1] = label(new AvgRenderer(true), table, 5.0, 4);
            // -1 marks an absent average and renders as n/a.
            text[2] = label(new AvgRenderer(true), table, -1.0, 4);
            text[3] = label(new DefCellRenderer(), table, null, 4);
        });
        assertEquals(text[0], text[1]);
        assertEquals("n/a ", text[2]);
        assertEquals(" ", text[3]);
    }

    private static String label(TableCellRenderer renderer, JTable table, Object value, int row) {
        // Column 7 is passed for every value, so each renderer works as the Avg column.
        return ((JLabel) renderer.getTableCellRendererComponent(table, value, false, false, row, 7)).getText();
    }

    /** Print goes through the table's own printable: twelve rows on one landscape page. */
    @Test(timeout = 60000)
    public void printDrawsTheTableOnOnePage() throws Exception {
        JTable table = download("No");
        PageFormat page = new PageFormat();
        page.setOrientation(PageFormat.LANDSCAPE);
        // FIT_WIDTH scales all sixteen columns to the page width; the header is null and each
        // footer reads "Page - " and the page number.
        Printable printable = table.getPrintable(JTable.PrintMode.FIT_WIDTH, null, new MessageFormat("Page - {0}"));
        int[] first = print(printable, page, 0);
        assertEquals(Printable.PAGE_EXISTS, first[0]);
        // Over a thousand dark pixels shows that the rows and grid were actually drawn.
        assertTrue("dark pixels: " + first[1], first[1] > 1000);
        // Page index 1 does not exist, so all twelve rows fit on the first page.
        assertEquals(Printable.NO_SUCH_PAGE, print(printable, page, 1)[0]);
    }

    /** SnapshotTableModel: the index, level, span, filter, average and GPS cells follow the probe and flags. */
    @Test(timeout = 60000)
    public void tableValuesFollowTheProbeAndTheFlags() throws Exception {
        Gui.start(true);
        // Disposing the dialog shows the model below does not depend on it.
        Gui.edt(WavesJFrame.snapshotShowDialog::dispose);
        OneShot plain = new OneShot(), special = new OneShot(), rf = new OneShot();
        plain.ProbePN = 0x5004; // plain LF: index from Wp10, level, span, 50 Hz filter
        plain.Ex = 3; plain.Ey = 4; plain.Ez = 12;
        plain.Index = 1; plain.Wp10 = 1.236f; plain.Span = 2; plain.RefLev = 1; plain.Temper = 20f; plain.tempCF = 1;
        plain.FlagFilter = plain.FlagGps = plain.GpsLocked = true;
        special.ProbePN = 0x4207; // special: no index nor level, DC filter
        special.Index = 2;
        special.FlagFilter = special.FlagGps = true;
        rf.ProbePN = 0x8014; // RF: no index, level nor span
        rf.Index = 2; rf.AvgGood = 1; rf.Eavg = 5;
        // The model reads the static array, so it must be set before the model is built.
        WavesJFrame.snapShot = new OneShot[] {plain, special, rf};
        WavesJFrame.unit4T = 0;
        SnapshotTableModel m = new SnapshotTableModel();
        assertEquals("T(°F)", m.getColumnName(12)); // the unit recorded in the data, not the user's
        assertEquals("°C", WavesJFrame.unitT);
        // Column 5 is the total field: √(3² + 4² + 12²) = √169 = 13.
        assertEquals(13.0, (Double) m.getValueAt(0, 5), 1e-6);
        // -1 marks an absent average or index, and Wp10 1.236 is rounded to 1.24. Temperatures
        // show in °F: 20 °C with tempCF 1 gives 20·9/5 + 32 = 68, and a zero reading gives 32.
        Object[][] expected = {
            {-1f, 1.24f, "20kHz", "Pop", 68f, "50Hz", "00E", "Lock"},
            {-1f, -1f, "400kHz", "n/a", 32f, "DC  ", "20H", "Unlock"},
            {5f, -1f, "n/a", "n/a", 32f, "Off ", "01E", "Off"}};
        int[] columns = {7, 9, 10, 11, 12, 13, 14, 15};
        for (int r = 0; r < 3; r++) {
            for (int i = 0; i < columns.length; i++) {
                assertEquals(r + "," + columns[i], expected[r][i], m.getValueAt(r, columns[i]));
            }
        }
        // The GPS button is editable only when the fix is locked, as "Unlock" in the special row
        // shows, while its probe button stays editable.
        assertTrue(m.isCellEditable(0, 15) && m.isCellEditable(1, 14) && !m.isCellEditable(1, 15));
    }
}
