package waves;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Calls zoomOut, the same method ZoomOutCommand uses, on the given frame.
 */
final class ZoomOutRepeatCommand implements ActionListener {
	private WavesJFrame frame;

	ZoomOutRepeatCommand(WavesJFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent actionEvent) {
		this.frame.zoomOut();
	}
}
