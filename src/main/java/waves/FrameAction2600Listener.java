package waves;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FrameAction2600Listener implements ActionListener {

	private WavesJFrame frame;

	FrameAction2600Listener(WavesJFrame obj) {
		frame = obj;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {

		// Forwards to WavesJFrame.access$2600, passing the frame.
		WavesJFrame.access$2600(frame);

	}
}
