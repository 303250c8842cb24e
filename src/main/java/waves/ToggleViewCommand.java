package waves;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Toggles the view of the frame given at construction when the action fires.
 */
final class ToggleViewCommand implements ActionListener {
	private WavesJFrame frame;

	ToggleViewCommand(WavesJFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent actionEvent) {
		this.frame.toggleView();
	}
}
