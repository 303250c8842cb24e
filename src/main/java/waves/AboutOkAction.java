package waves;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/*-----------------------------------------
 Implements ActionListener per comandi 
 WavesJFrame
-----------------------------------------*/
final class AboutOkAction implements ActionListener {

	private WavesJFrame frame;

	AboutOkAction(WavesJFrame p) {
		frame = p;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {

		// Forwards to WavesJFrame.closeAboutDialog with the frame given at construction; the event
		// itself is not used.
		WavesJFrame.closeAboutDialog(frame);

	} // actionPerformed
} // Classe listener
