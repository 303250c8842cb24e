package waves;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Saves the tabular data of the frame given at construction when the action fires.
 */
final class ExportTabularAction implements ActionListener {
	private WavesJFrame frame;

	ExportTabularAction(WavesJFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent actionEvent) {
		this.frame.saveExcelData();
	}
}
