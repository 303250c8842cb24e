package waves;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FrameAction2800Listener implements ActionListener {

	private WavesJFrame frame;

	FrameAction2800Listener(WavesJFrame obj) {
		frame = obj;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {

		// Forwards to WavesJFrame.access$2800, passing the frame.
		WavesJFrame.access$2800(frame);

	}
}
