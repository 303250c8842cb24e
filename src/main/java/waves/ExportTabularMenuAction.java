package waves;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Calls saveExcelData, the same method ExportTabularAction uses, on the given frame.
 */
final class ExportTabularMenuAction implements ActionListener {
	private WavesJFrame frame;

	ExportTabularMenuAction(WavesJFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent actionEvent) {
		this.frame.saveExcelData();
	}
}
