package waves;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Calls loadSnapShot, the same method SnapShotLoadCommand uses, on the frame given at
 * construction.
 */
final class SnapShotReloadCommand implements ActionListener {
	private WavesJFrame frame;

	SnapShotReloadCommand(WavesJFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent actionEvent) {
		this.frame.loadSnapShot();
	}
}
