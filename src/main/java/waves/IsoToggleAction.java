package waves;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Toggles the iso trace on the frame given at construction when the action fires.
 */
final class IsoToggleAction implements ActionListener {
	private WavesJFrame frame;

	IsoToggleAction(WavesJFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent actionEvent) {
		this.frame.toggleIsoTrace();
	}
}
