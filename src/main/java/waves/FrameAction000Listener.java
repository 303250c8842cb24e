package waves;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/*-----------------------------------------
 Implements ActionListener per comandi 
 WavesJFrame
-----------------------------------------*/
final class FrameAction000Listener implements ActionListener {

	private WavesJFrame frame;

	FrameAction000Listener(WavesJFrame p) {
		frame = p;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {

		// Forwards to WavesJFrame.access$000 with the frame given at construction; the event
		// itself is not used.
		WavesJFrame.access$000(frame);

	} // actionPerformed
} // Classe listener
