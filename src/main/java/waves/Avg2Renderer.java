package waves;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

/**
 * Mezzo renderer per celle tabella.
 *
 */
public class Avg2Renderer extends JLabel
        implements TableCellRenderer {

    private boolean suppressValue = false;

    public Avg2Renderer(boolean sV) {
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
        // Negative values mean no data and are shown as "n/a". The value must be a Float, or the
        // cast fails.
        if ((Float) value < 0) {
            setText("n/a ");
        } else {
            // When suppressed, the value is not shown; the text is still cleared, since renderers
            // reuse one component and would keep the last cell's text.
            if (!suppressValue) {
                setText(Const.roundS(
                        (Float) value, WavesJFrame.monitDat[
                        (Integer) (WavesJFrame.monitSpinner.getValue()) - 1].pN));
            } else {
                setText("");
            }
        }
        return this;
    }
}
