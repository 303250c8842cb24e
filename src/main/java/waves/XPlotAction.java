/*
 * Listener that holds no frame and only calls the static WavesJFrame.xPlotToggled.
 */
package waves;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class XPlotAction implements ActionListener {

	@Override
	public final void actionPerformed(ActionEvent e) {
		WavesJFrame.xPlotToggled();
	}
}
