package waves;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class TempRenderer extends JLabel implements TableCellRenderer {

	/**
	 * When true, both Double and Float values are accepted; when false, only Float is accepted.
	 */
	private boolean doubleValues;

	public TempRenderer(boolean doubleValuesParam) { // costruttore
		setHorizontalAlignment(JLabel.RIGHT);
		setOpaque(true); // rende visibile il colore di background con il metodo
		setFont(new Font("Tahoma", Font.PLAIN, 12)); // setta un font che non sia
		// il defaultFont.
		doubleValues = doubleValuesParam;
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
		if (doubleValues) {
			if (oggetto.getClass() == Double.class) {
				s = String.valueOf(Const.round1(((Double) oggetto).doubleValue()));
			} else { // Float
				s = String.valueOf(Const.round1(((Float) oggetto).floatValue()));
			}
		} else {
			// A Double arriving here would throw a ClassCastException.
			s = String.valueOf(Const.round1(((Float) oggetto).floatValue()));
		}

		setText(s + " "); // set testo della cella

		return this;

	}

}
