package waves;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Calls showExportDialog, the same method ExportImagesAction uses, on the given frame.
 */
final class ExportImageMenuAction implements ActionListener {
	private WavesJFrame frame;

	ExportImageMenuAction(WavesJFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent actionEvent) {
		this.frame.showExportDialog();
	}
}
