package waves;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FrameAction3700Listener implements ActionListener {

	private WavesJFrame frame;

	FrameAction3700Listener(WavesJFrame obj) {
		frame = obj;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {

		// Forwards to WavesJFrame.access$3700, passing the frame.
		WavesJFrame.access$3700(frame);

	}
}
