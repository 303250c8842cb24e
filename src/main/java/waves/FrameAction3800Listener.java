package waves;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FrameAction3800Listener implements ActionListener {

	private WavesJFrame frame;

	FrameAction3800Listener(WavesJFrame obj) {
		frame = obj;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {

		// Forwards to WavesJFrame.access$3800, passing the frame.
		WavesJFrame.access$3800(frame);

	}
}
