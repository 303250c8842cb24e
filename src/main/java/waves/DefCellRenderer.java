/*
 * Renders a table cell as a right-aligned, opaque label in a fixed font, coloured from the table's
 * selection or normal colours and showing the value's text.
 */
package waves;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

public class DefCellRenderer extends JLabel implements TableCellRenderer {
	public DefCellRenderer() {
        setHorizontalAlignment(SwingConstants.RIGHT);
        // Opaque is needed for the per-cell background colour to be painted at all.
        setOpaque(true);
        setFont(new Font("Tahoma",Font.PLAIN,12));
     }
	  public Component getTableCellRendererComponent(JTable table,
	      Object value, boolean isSelected, boolean hasFocus, int row, int col) {
	          // One label instance serves every cell, so both colours are reset on each call.
	          if (isSelected) {
	            setForeground(table.getSelectionForeground());
	            setBackground(table.getSelectionBackground());
	          } else {
	            setForeground(table.getForeground());
	            setBackground(table.getBackground());
	          }
	        // A null value shows a blank cell; the trailing space keeps right-aligned text off the
	        // cell border.
	        setText((value == null ? "" : value.toString()) + " ");
	    	return this;
	  }
	}
