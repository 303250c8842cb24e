package waves;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Zooms in on the frame given at construction when the action fires.
 */
final class ZoomInCommand implements ActionListener {
	private WavesJFrame frame;

	ZoomInCommand(WavesJFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent actionEvent) {
		this.frame.zoomIn();
	}
}
