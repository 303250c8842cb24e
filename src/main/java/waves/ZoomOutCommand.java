package waves;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Zooms out on the frame given at construction when the action fires.
 */
final class ZoomOutCommand implements ActionListener {
	private WavesJFrame frame;

	ZoomOutCommand(WavesJFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent actionEvent) {
		this.frame.zoomOut();
	}
}
