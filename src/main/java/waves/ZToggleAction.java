package waves;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Toggles the Z trace on the frame given at construction when the action fires.
 */
final class ZToggleAction implements ActionListener {
	private WavesJFrame frame;

	ZToggleAction(WavesJFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent actionEvent) {
		this.frame.toggleZTrace();
	}
}
