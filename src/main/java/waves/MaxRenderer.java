/*
 * Renders a snapshot's maximum: the value is converted with the row's probe and unit, rounded and
 * given its unit name, then followed by the time and date taken from the row's DateMax.
 */
package waves;

import java.awt.Component;
import java.awt.Font;
import java.util.Date;
import java.util.TimeZone;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

public class MaxRenderer extends JLabel implements TableCellRenderer {
	
	/**
	 * Reused for every cell; each call overwrites its time before formatting.
	 */
	private Date date = new Date();
	
	public MaxRenderer() {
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
	          // Shifts the instant back by the default zone's offset at that moment before
	          // formatting, e.g. one hour earlier at UTC+1.
	          date.setTime(WavesJFrame.snapShot[row].DateMax.getTime() - TimeZone.getDefault().getOffset(WavesJFrame.snapShot[row].DateMax.getTime()));
	          setText(Const.roundSdef(Const.convertForSnapshot((value.getClass()==Double.class) ? 
				    			  ((Double) value).floatValue() : ((Float) value).floatValue(),
				    			  WavesJFrame.snapShot[row].ProbePN,
				    			  WavesJFrame.snapShot[row].CurrentUnit),
				    			  WavesJFrame.snapShot[row].CurrentUnit) + " " +
				    			  Const.unitNameFromIndex(WavesJFrame.snapShot[row].CurrentUnit) +
	          " @" + WavesJFrame.tf.format(date).replace('.',':') + ", " +
	          WavesJFrame.df.format(date).replace('-','/') + " ");
	    	return this;
	  }
	}
