/*
 * Builds a fixed 16-column Swing table model from WavesJFrame.snapShot, computing every cell once
 * in the constructor; the getters only index cellValues, so later changes to the snapshots show
 * only in a newly built model. While building, the global temperature unit is switched to the one
 * recorded in the first snapshot, so the T header and values use it, and is restored afterwards.
 * Only the probe column with a known model and the GPS column when locked report editable, which
 * is where ButtonEditorListener opens its dialogs.
 */
package waves;

import java.util.Date;
import java.util.TimeZone;

import javax.swing.table.AbstractTableModel;

/*----------------------------------
 Classe custom modello di tabella
----------------------------------*/
public class SnapshotTableModel extends AbstractTableModel {

	/**
	 * Fixed at construction from the snapshot array length.
	 */
	private int rowCount; // variabili private non ereditate da classi discendenti
	private Object[][] cellValues;
	/**
	 * Per-row scratch values, overwritten on each pass of the constructor loop.
	 */
	private float indexValue;
	private boolean plainProbe;
	private boolean specialProbe;
	/**
	 * Column types by index, returned by getColumnClass so the table can choose renderers.
	 */
	private Class[] columnClasses = { Integer.class, String.class, Float.class, Float.class, Float.class, Float.class,
			Float.class, Float.class, Float.class, Float.class, String.class, String.class, Float.class, String.class,
			String.class, String.class };

	private String[] columnNames = new String[16];

	SnapshotTableModel() {

		rowCount = WavesJFrame.snapShot.length;
		cellValues = new Object[rowCount][16];
		// Needs at least one snapshot, because the unit is then read from snapShot[0].
		byte unit4T = WavesJFrame.unit4T; // memorizza temporaneamente lo stato
		// unità di misura della temperatura
		if (WavesJFrame.snapShot[0].tempCF != 0) { // setta le unità di misura della temperatura dai dati ricevuti

			WavesJFrame.unit4T = 1;
			WavesJFrame.unitT = "°F";
		} else {
			WavesJFrame.unit4T = 0;
			WavesJFrame.unitT = "°C";
		}

		// nomi
		columnNames[0] = "Nr";
		columnNames[1] = "Time";
		columnNames[2] = "X";
		columnNames[3] = "Y";
		columnNames[4] = "Z";
		columnNames[5] = "Iso";
		columnNames[6] = "Max";
		columnNames[7] = "Avg";
		columnNames[8] = "Spt";
		columnNames[9] = "Index";
		columnNames[10] = "Span";
		columnNames[11] = "Level";
		// Built while the snapshot's unit is in place, so the header matches the stored values.
		columnNames[12] = "T(" + WavesJFrame.unitT + ")";
		columnNames[13] = "Filter";
		columnNames[14] = "Probe";
		columnNames[15] = "Gps";

		Date data = new Date();

		for (int riga = 0; riga < rowCount; riga++) {

			// Same default-zone offset shift that ButtonEditorListener applies to probe dates.
			data.setTime(WavesJFrame.snapShot[riga].RTC_Counter.getTime()
					- TimeZone.getDefault().getOffset(WavesJFrame.snapShot[riga].RTC_Counter.getTime()));

			// Bit 15 clear marks a plain probe; a top nibble of 4 also has bit 15 clear, so every
			// special probe is also plain.
			plainProbe = (WavesJFrame.snapShot[riga].ProbePN & 0x8000) == 0x0000;
			specialProbe = (WavesJFrame.snapShot[riga].ProbePN & 0xF000) == 0x4000;
			// -1 means no index; it is kept unless the probe is plain, not special, and Index is 0
			// to 3.
			indexValue = -1.0f;

			// indice arrotondato a 2 decimali, -1 se non disponibile
			if (plainProbe && !specialProbe) {
				// Index 0–1 uses Wp10 and 2–3 uses Ib50, rounded to two decimals, e.g. 1.234
				// becomes (int) 123.9 = 123, then 1.23.
				if (WavesJFrame.snapShot[riga].Index < 2) {
					indexValue = (int) (WavesJFrame.snapShot[riga].Wp10 * 100.0f + 0.5f) / 100.0f;
				} else if (WavesJFrame.snapShot[riga].Index < 4) {
					indexValue = (int) (WavesJFrame.snapShot[riga].Ib50 * 100.0f + 0.5f) / 100.0f;
				}
			}

			cellValues[riga][0] = riga + 1;

			cellValues[riga][1] = WavesJFrame.df.format(data).replace('-', '/') + ", "
					+ WavesJFrame.tf.format(data).replace('.', ':');

			cellValues[riga][2] = WavesJFrame.snapShot[riga].Ex;

			cellValues[riga][3] = WavesJFrame.snapShot[riga].Ey;

			cellValues[riga][4] = WavesJFrame.snapShot[riga].Ez;

			// Vector magnitude of the three axes, e.g. 3, 4, 0 gives 5.0; Math.sqrt returns a
			// Double here.
			cellValues[riga][5] = Math.sqrt(WavesJFrame.snapShot[riga].Ex * WavesJFrame.snapShot[riga].Ex
					+ WavesJFrame.snapShot[riga].Ey * WavesJFrame.snapShot[riga].Ey
					+ WavesJFrame.snapShot[riga].Ez * WavesJFrame.snapShot[riga].Ez);

			cellValues[riga][6] = WavesJFrame.snapShot[riga].Emax;

			// Zero AvgGood stores -1 instead of Eavg.
			if (WavesJFrame.snapShot[riga].AvgGood != 0) {
				cellValues[riga][7] = WavesJFrame.snapShot[riga].Eavg;
			} else {
				cellValues[riga][7] = -1.0f;
			}

			cellValues[riga][8] = WavesJFrame.snapShot[riga].Espt;

			if (plainProbe && !specialProbe) {
				cellValues[riga][9] = indexValue;
			} else {
				cellValues[riga][9] = -1.0f;
			}

			if (plainProbe) {
				// Low two Span bits: 00 gives 400kHz, 10 gives 20kHz, and 01 or 11 give 1kHz.
				cellValues[riga][10] = (WavesJFrame.snapShot[riga].Span & 0x03) == 0x00 ? "400kHz"
						: (((WavesJFrame.snapShot[riga].Span & 0x03) == 0x02) ? "20kHz" : "1kHz");
			} else {
				cellValues[riga][10] = "n/a";
			}

			if (plainProbe && !specialProbe) {
				cellValues[riga][11] = (WavesJFrame.snapShot[riga].RefLev == 0) ? "Occ" : "Pop";
			} else {
				cellValues[riga][11] = "n/a";
			}

			// Converted for the temporarily selected unit and rounded to one decimal, then cast to
			// float to match the column's Float type.
			cellValues[riga][12] = (float) (Const.round1(Const.toDisplayTemperature(WavesJFrame.snapShot[riga].Temper)));

			if (specialProbe) {
				// Labels are padded to four characters; special probes show DC where others show
				// 50Hz.
				cellValues[riga][13] = (WavesJFrame.snapShot[riga].FlagFilter) ? "DC  " : "Off ";
			} else {
				cellValues[riga][13] = (WavesJFrame.snapShot[riga].FlagFilter) ? "50Hz" : "Off ";
			}

			// Model code is bits 4–11 in hex plus a letter from the low nibble (0 is 'A'), e.g.
			// ProbePN 0x0123 gives "12D".
			cellValues[riga][14] = Const.probeModelName(Const.padToThree(
					Integer.toHexString((WavesJFrame.snapShot[riga].ProbePN >> 4) & 0xFF) + (char) (65 + (WavesJFrame.snapShot[riga].ProbePN & 0x000F))));

			cellValues[riga][15] = (WavesJFrame.snapShot[riga].FlagGps) ? ((WavesJFrame.snapShot[riga].GpsLocked)?"Lock":"Unlock") : "Off";
		} // for

		// Puts back the unit saved before the loop so the rest of the application is unaffected.
		WavesJFrame.unit4T = unit4T; // ripristina lo stato iniziale

		if (unit4T == 1) {
			WavesJFrame.unitT = "°F";
		} else {
			WavesJFrame.unitT = "°C";
		}
	}

	@Override
	public int getRowCount() {
		return rowCount;
	}

	@Override
	public int getColumnCount() {
		return 16;
	}

	@Override
	public String getColumnName(int coloneParam) {
		return columnNames[coloneParam];
	}

	@Override
	public Object getValueAt(int rigaParam, int coloneParam) {
		return cellValues[rigaParam][coloneParam];
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		// Probe cells open a dialog unless the model is "Unknown"; GPS cells only when "Lock".
		if (columnIndex == 14) {
			if (!cellValues[rowIndex][columnIndex].toString().equals("Unknown")) {
				return true;
			}
		} else if (columnIndex == 15) {
			if (cellValues[rowIndex][columnIndex].toString().equals("Lock")) {
				return true;
			}
		}

		return false;

	}

	@Override
	public Class getColumnClass(int coloneParam) {
		return columnClasses[coloneParam];
	}

} // public class
