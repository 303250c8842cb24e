/*
 * Keeps no state, so one instance can be shared: every change event, whatever its source, calls
 * the static WavesJFrame.refreshMonitoringView.
 */
package waves;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/*-----------------------------------------
 Handler per eventi stateChanged frame
-----------------------------------------*/
final class MonitSpinnerChangeListener implements ChangeListener {

	@Override
	public final void stateChanged(ChangeEvent e) {
		WavesJFrame.refreshMonitoringView();
	}
}
