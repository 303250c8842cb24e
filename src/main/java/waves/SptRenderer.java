package waves;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Shows a snapshot value converted into the unit of that row, followed by the SpatialCnt point
 * count, e.g. "... n4 ".
 */
public class SptRenderer extends JLabel implements TableCellRenderer {

	public SptRenderer() { // costruttore
		setHorizontalAlignment(JLabel.RIGHT);
		setOpaque(true); // rende visibile il colore di background con il metodo
		setFont(new Font("Tahoma", Font.PLAIN, 12)); // setta un font che non sia
		// il defaultFont.
	}

	@Override
	public Component getTableCellRendererComponent(JTable tabella, Object oggetto, boolean isSelected, boolean hasFocus,
			int rigaParam, int coloneParam) {

		// Se la cella è selezionata, forgroundColor e backgroundColor
		// corrispondono ai colori di selezione del JTable

		if (isSelected) {
			setForeground(tabella.getSelectionForeground());
			setBackground(tabella.getSelectionBackground());

		} else {
			setForeground(tabella.getForeground());
			setBackground(tabella.getBackground());

		}

		String s;
		// The value must be a Double or a Float; anything else makes the cast in the else branch
		// throw.
		if (oggetto.getClass() == Double.class) {
			// The row index selects WavesJFrame.snapShot, so this renderer needs the view rows to
			// stay in model order.
			s = Const.roundSdef(Const.convertForSnapshot(((Double) oggetto).floatValue(), WavesJFrame.snapShot[rigaParam].ProbePN, WavesJFrame.snapShot[rigaParam].CurrentUnit), WavesJFrame.snapShot[rigaParam].CurrentUnit);
		} else { // Float
			s = Const.roundSdef(Const.convertForSnapshot(((Float) oggetto).floatValue(), WavesJFrame.snapShot[rigaParam].ProbePN, WavesJFrame.snapShot[rigaParam].CurrentUnit), WavesJFrame.snapShot[rigaParam].CurrentUnit);

		}
		s += " " + Const.unitNameFromIndex(WavesJFrame.snapShot[rigaParam].CurrentUnit);

		s += " n" + WavesJFrame.snapShot[rigaParam].SpatialCnt + " ";

		setText(s); // set testo della cella

		return this;

	}

}
