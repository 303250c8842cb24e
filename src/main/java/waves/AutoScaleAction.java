package waves;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Toggles the vertical zoom of the frame given at construction when the action fires.
 */
final class AutoScaleAction implements ActionListener {
	private WavesJFrame frame;

	AutoScaleAction(WavesJFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent actionEvent) {
		this.frame.toggleVZoom();
	}
}
