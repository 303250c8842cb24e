/*
 * Calls loadMonitoring on the frame passed to the constructor each time the action fires; the
 * event is unused.
 */
package waves;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/*-----------------------------------------
 Classe listener per caricamento monitoring
-----------------------------------------*/
final class LoadMonitAction implements ActionListener {

	/**
	 * Set only by the constructor; a null frame would fail on the first event.
	 */
	private WavesJFrame frame;

	LoadMonitAction(WavesJFrame obj) {
		frame = obj;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {

		frame.loadMonitoring();

	}

}
