package waves;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FrameAction3100Listener implements ActionListener {

	private WavesJFrame frame;

	FrameAction3100Listener(WavesJFrame obj) {
		frame = obj;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {

		// Forwards to WavesJFrame.access$3100, passing the frame.
		WavesJFrame.access$3100(frame);

	}
}
