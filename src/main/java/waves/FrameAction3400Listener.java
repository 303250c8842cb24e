package waves;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FrameAction3400Listener implements ActionListener {

	FrameAction3400Listener() {
	}

	@Override
	public final void actionPerformed(ActionEvent e) {

		// A static call, so no frame reference is held.
		WavesJFrame.access$3400();

	}
}
