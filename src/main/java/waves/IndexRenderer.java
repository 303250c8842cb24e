/*
 * Shows a snapshot's index value, labelled by the row's Index field: WP when Index is below 2, Ib
 * for 2 or 3, and n/a for a negative value or any higher Index.
 */
package waves;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

public class IndexRenderer extends JLabel implements TableCellRenderer {
	public IndexRenderer() {
        setHorizontalAlignment(SwingConstants.RIGHT);
        setOpaque(true);
        setFont(new Font("Tahoma",Font.PLAIN,12));
     }
	  public Component getTableCellRendererComponent(JTable table,
	      Object value, boolean isSelected, boolean hasFocus, int row, int col) {
	          if (isSelected) {
	            setForeground(table.getSelectionForeground());
	            setBackground(table.getSelectionBackground());
	          } else {
	            setForeground(table.getForeground());
	            setBackground(table.getBackground());
	          }
	          // A negative value shows n/a whatever the row's Index is.
	          if ((Float) value < 0) {
	        	  setText("n/a ");
	          } else {
	        	  if (WavesJFrame.snapShot[row].Index < 2) {
	        		  // Bit 0x4000 of ShiftFlag adds "(hold)"; for example, Index 1 with that bit
	        		  // set and value 3.5 gives "WP(hold)=3.5 ".
	        		  setText("WP" + ((WavesJFrame.snapShot[row].ShiftFlag & 0x4000) == 0x4000 ? "(hold)" : "") + "=" + value + " "); 
	        	  } else {
	        	  	  if (WavesJFrame.snapShot[row].Index < 4) {
	        		  	  	setText("Ib" + ((WavesJFrame.snapShot[row].ShiftFlag & 0x4000) == 0x4000 ? "(hold)" : "") + "=" + value + " "); 
	        	  	  } else {
	        	  			setText("n/a ");
	        	  	  };
	        	  };
	          };
	    	return this;
	  }
	}
