/*
 * Calls changeUnitMon on the frame given at construction each time the action fires; the call is
 * made on that instance rather than through a static method.
 */
package waves;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/*-----------------------------------------
 Classe listener per evento change unit.
 monitoring
-----------------------------------------*/
final class MonitUnitsAction implements ActionListener {

	private WavesJFrame frame;

	MonitUnitsAction(WavesJFrame obj) {
		frame = obj;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {

		frame.changeUnitMon();

	}

}
