package waves;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FrameAction3200Listener implements ActionListener {

	private WavesJFrame frame;

	FrameAction3200Listener(WavesJFrame obj) {
		frame = obj;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {

		// Forwards to WavesJFrame.access$3200, passing the frame.
		WavesJFrame.access$3200(frame);

	}
}
