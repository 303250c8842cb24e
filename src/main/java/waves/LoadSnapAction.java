package waves;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Calls loadSnapShot, the same method SnapLoadAction uses, on the frame given at
 * construction.
 */
final class LoadSnapAction implements ActionListener {
	private WavesJFrame frame;

	LoadSnapAction(WavesJFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent actionEvent) {
		this.frame.loadSnapShot();
	}
}
