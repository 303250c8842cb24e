package waves;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Calls zoomIn, the same method ZoomInCommand uses, on the given frame.
 */
final class ZoomInRepeatCommand implements ActionListener {
	private WavesJFrame frame;

	ZoomInRepeatCommand(WavesJFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent actionEvent) {
		this.frame.zoomIn();
	}
}
