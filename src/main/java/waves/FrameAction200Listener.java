package waves;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FrameAction200Listener implements ActionListener {

	private WavesJFrame frame;

	FrameAction200Listener(WavesJFrame obj) {
		frame = obj;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {

		// Forwards to WavesJFrame.access$200, passing the frame.
		WavesJFrame.access$200(frame);

	}
}
