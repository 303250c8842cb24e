/*
 * Handles a click on a button inside a table cell editor by opening a detail dialog for that
 * cell's snapshot row. Editing is stopped first, the row is copied into the static
 * ButtonEditor.row, and then the editor's column decides the branch: column 14 fills the probe
 * dialog and column 15 fills the GPS dialog. Both branches read WavesJFrame.snapShot at
 * editor.rowIndex and write into labels and dialogs held statically on WavesJFrame, so that array
 * must already cover the row.
 */
package waves;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.TimeZone;

/*-----------------------------------------
 Classe listener per eventi button editor
-----------------------------------------*/
final class ButtonEditorListener implements ActionListener {

	private ButtonEditor editor;

	ButtonEditorListener(ButtonEditor buttonEditor) {
		editor = buttonEditor;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {

		// Ends the cell edit before any dialog is filled or shown.
		editor.fireEditingStopped();

		ButtonEditor.row = editor.rowIndex;

		if (editor.columnIndex == 14) { // probe
			// Subtracts the default zone offset at that instant, e.g. with a +1h offset a stored
			// 12:00 becomes 11:00, so the date printed by WavesJFrame.df is shifted back by that
			// offset.
			editor.createdDate
					.setTime(WavesJFrame.snapShot[editor.rowIndex].ProbeProdDate.getTime() - TimeZone.getDefault()
							.getOffset(WavesJFrame.snapShot[editor.rowIndex].ProbeProdDate.getTime()));
			editor.lastCalDate.setTime(WavesJFrame.snapShot[editor.rowIndex].ProbeTestDate.getTime() - TimeZone
					.getDefault().getOffset(WavesJFrame.snapShot[editor.rowIndex].ProbeTestDate.getTime()));

			WavesJFrame.pnProbeLabel.setText(editor.cellValue.toString());

			// Both top bits of the meter serial clear select the "058" prefix and any other value
			// selects "059"; the probe number is its low 16 bits plus one, e.g. ProbeSN 0x10029
			// gives 41 + 1 = 42 before padding.
			if ((WavesJFrame.oneShot.MeterSN & 0xC000) == 0x0000) {
				WavesJFrame.snProbeLabel.setText("058"
						+ Const.padToFour(Integer.toString((WavesJFrame.snapShot[editor.rowIndex].ProbeSN & 0xFFFF) + 1))); // Serial Number
			} else {
				WavesJFrame.snProbeLabel.setText("059"
						+ Const.padToFour(Integer.toString((WavesJFrame.snapShot[editor.rowIndex].ProbeSN & 0xFFFF) + 1))); // Serial Number
			}

			WavesJFrame.prdDateProbeLabel.setText(WavesJFrame.df.format(editor.createdDate).replace('-', '/')); // Created
			WavesJFrame.calDateProbeLabel.setText(WavesJFrame.df.format(editor.lastCalDate).replace('-', '/')); // Last Cal
			WavesJFrame.typProbeLabel.setText(Const.probeType(Const.probeCodeFromModel(editor.cellValue.toString()))); // Type
			WavesJFrame.frqProbeLabel.setText(Const.probeFrequencyRange(Const.probeCodeFromModel(editor.cellValue.toString()))); // Frequency Range

			// rowIndex is zero-based, so the title shows row 0 as "Snapshot 1".
			WavesJFrame.probeShowDialog.setTitle("Snapshot " + (editor.rowIndex + 1) + " Probe");
			WavesJFrame.probeShowDialog.pack();
			WavesJFrame.probeShowDialog.setLocationRelativeTo(editor.table);
			WavesJFrame.probeShowDialog.setVisible(true);

		} else if (editor.columnIndex == 15) { // gps

			// Replaces createdDate with a new object built from the GPS strings and the gap in
			// milliseconds between the RTC counter and GpsDate.
			editor.createdDate = Const.parseGpsDateTime(WavesJFrame.snapShot[editor.rowIndex].GpsDATE,
					WavesJFrame.snapShot[editor.rowIndex].GpsTIME,
					WavesJFrame.snapShot[editor.rowIndex].RTC_Counter.getTime()
							- WavesJFrame.snapShot[editor.rowIndex].GpsDate.getTime());

			WavesJFrame.latLabel.setText(Const.formatGpsCoordinate(WavesJFrame.snapShot[editor.rowIndex].GpsLAT)); // Latitude
			WavesJFrame.longLabel.setText(Const.formatGpsCoordinate(WavesJFrame.snapShot[editor.rowIndex].GpsLONG)); // Longitude
			WavesJFrame.dateLabel.setText(WavesJFrame.df.format(editor.createdDate).replace('-', '/') + " UTC"); // Date
			WavesJFrame.timeLabel.setText(WavesJFrame.tf.format(editor.createdDate).replace('.', ':') + " UTC"); // Time

			WavesJFrame.gpsShowDialog.setTitle("Snapshot " + (editor.rowIndex + 1));
			WavesJFrame.gpsShowDialog.pack();

			WavesJFrame.gpsShowDialog.setLocationRelativeTo(editor.table);
			WavesJFrame.gpsShowDialog.setVisible(true);
		}

	}

}
