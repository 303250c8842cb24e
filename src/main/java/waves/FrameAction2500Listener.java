package waves;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FrameAction2500Listener implements ActionListener {

	private WavesJFrame frame;

	FrameAction2500Listener(WavesJFrame obj) {
		frame = obj;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {

		// Forwards to WavesJFrame.access$2500, passing the frame.
		WavesJFrame.access$2500(frame);

	}
}
