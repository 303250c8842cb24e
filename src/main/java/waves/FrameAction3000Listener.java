package waves;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FrameAction3000Listener implements ActionListener {

	private WavesJFrame frame;

	FrameAction3000Listener(WavesJFrame obj) {
		frame = obj;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {

		// Forwards to WavesJFrame.access$3000, passing the frame.
		WavesJFrame.access$3000(frame);

	}
}
