package waves;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FrameAction2300Listener implements ActionListener {

	private WavesJFrame frame;

	FrameAction2300Listener(WavesJFrame obj) {
		frame = obj;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {

		// Forwards to WavesJFrame.access$2300, passing the frame.
		WavesJFrame.access$2300(frame);

	}
}
