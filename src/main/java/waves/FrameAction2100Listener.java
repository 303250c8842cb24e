package waves;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FrameAction2100Listener implements ActionListener {

	private WavesJFrame frame;

	FrameAction2100Listener(WavesJFrame obj) {
		frame = obj;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {

		// Forwards to WavesJFrame.access$2100, passing the frame.
		WavesJFrame.access$2100(frame);

	}
}
