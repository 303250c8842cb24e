package waves;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FrameAction300Listener implements ActionListener {

	private WavesJFrame frame;

	FrameAction300Listener(WavesJFrame obj) {
		frame = obj;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		
		// Forwards to WavesJFrame.access$300, passing the frame stored at construction.
		WavesJFrame.access$300(frame);
		
	} // actionPerformed
} // Classe listener
