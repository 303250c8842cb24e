/*
 * Right-aligned cell renderer with two modes. In unit mode it converts the value for the snapshot
 * on the same row, using that snapshot's probe and current unit, then rounds it and appends the
 * unit name. Otherwise it rounds the value for the monitoring chosen in the spinner.
 */
package waves;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

public class FieldRenderer extends JLabel implements TableCellRenderer {
	
	/**
	 * Fixed at construction; true selects the snapshot conversion path.
	 */
	private boolean unitMode;
	
	public FieldRenderer(boolean unitMode) {
        setHorizontalAlignment(SwingConstants.RIGHT);
        setOpaque(true);
        setFont(new Font("Tahoma",Font.PLAIN,12));
        this.unitMode = unitMode;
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
	          if (unitMode) {
	        	  // The value may arrive as Double or Float and is narrowed to float either way;
	        	  // the table row also indexes WavesJFrame.snapShot, so rows must follow snapshot
	        	  // order.
	        	  setText(Const.roundSdef(Const.convertForSnapshot((value.getClass()==Double.class) ? 
	        			  ((Double) value).floatValue() : ((Float) value).floatValue(),
	        			  WavesJFrame.snapShot[row].ProbePN,
	        			  WavesJFrame.snapShot[row].CurrentUnit),
	        			  WavesJFrame.snapShot[row].CurrentUnit) + " " +
	        			  Const.unitNameFromIndex(WavesJFrame.snapShot[row].CurrentUnit) + " ");
	          } else {
	        	  // The spinner is 1-based, hence the minus one when picking the monitoring.
	        	  setText(Const.roundS((Float) value,WavesJFrame.monitDat[(Integer) WavesJFrame.monitSpinner.getValue() - 1].pN) + " ");
	          };
	    	return this;
	  }
	}
