/*
 * Draws a table cell as a zero-margin button labelled with the value's toString. It is enabled
 * only when the cell is editable and takes the selection colours or the default button background.
 */
package waves;

import java.awt.Component;
import java.awt.Font;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

/**
 * Renderer per bottoni in celle tabella.
 *
 */
public class ButtonRenderer extends JButton implements TableCellRenderer {

    public ButtonRenderer() {
        setOpaque(true);
        setFont(new Font("Tahoma", Font.PLAIN, 12));
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        setMargin(new Insets(0, 0, 0, 0));
        if (!table.isCellEditable(row, column)) {
            setEnabled(false);
        } else {
            setEnabled(true);
        }

        if (isSelected) {
            setForeground(table.getSelectionForeground());
            setBackground(table.getSelectionBackground());
        } else {
            setForeground(table.getForeground());
            setBackground(UIManager.getColor("Button.background"));
        }

        // The value must not be null, since toString is called on it directly.
        setText(value.toString());

        return this;
    }
}
