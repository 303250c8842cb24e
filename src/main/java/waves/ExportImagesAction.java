package waves;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Shows the export dialog of the frame given at construction when the action fires.
 */
final class ExportImagesAction implements ActionListener {
	private WavesJFrame frame;

	ExportImagesAction(WavesJFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent actionEvent) {
		this.frame.showExportDialog();
	}
}
