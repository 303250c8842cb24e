/*
 * Renders a numeric table cell as right-aligned text, coloured from the table's selection state.
 * Negative values show n/a. Otherwise the suppressValue flag set at construction chooses the text:
 * either the value formatted for the snapshot picked by monitSpinner, or the value converted to
 * the row's own snapshot unit with its unit name. Both forms end with the snapshot's averaging
 * time.
 */
package waves;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

/**
 * Renderer per celle tabella.
 *
 */
public class AvgRenderer extends JLabel
        implements TableCellRenderer {

    private boolean suppressValue = false;

    public AvgRenderer(boolean sV) {
        suppressValue = sV;
        setHorizontalAlignment(SwingConstants.RIGHT);
        setOpaque(true);
        setFont(new Font("Tahoma", Font.PLAIN, 12));
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {

        if (isSelected) {
            setForeground(table.getSelectionForeground());
            setBackground(table.getSelectionBackground());
        } else {
            setForeground(table.getForeground());
            setBackground(table.getBackground());
        }

        // Negative means no data; the value may be a Float or a Double, as in the branch below.
        if (((Number) value).floatValue() < 0) {
            setText("n/a ");
        } else {
            if (!suppressValue) {
                // The spinner is 1-based, hence the -1; spinner value 1 reads snapShot[0].
                setText(Const.roundS((Float) value, WavesJFrame.snapShot[(Integer) (
                        WavesJFrame.monitSpinner.getValue()) - 1].ProbePN)
                        + " @Tavg=" + WavesJFrame.snapShot[(Integer) (
                        WavesJFrame.monitSpinner.getValue()) - 1].Tavg + "s ");
            } else {
                // The row index goes straight into snapShot, so table rows must line up with
                // snapshot entries.
                setText(Const.roundSdef(Const.convertForSnapshot(
                        value.getClass() == Double.class ? ((Double) value).floatValue()
                        : ((Float) value).floatValue(),
                        WavesJFrame.snapShot[row].ProbePN,
                        WavesJFrame.snapShot[row].CurrentUnit),
                        WavesJFrame.snapShot[row].CurrentUnit)
                        + " " + Const.unitNameFromIndex(WavesJFrame.snapShot[row].CurrentUnit)
                        + " @Tavg=" + WavesJFrame.snapShot[row].Tavg + "s ");
            }
        }
        return this;
    }
}
