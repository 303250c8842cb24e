package waves;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Calls printGraph, the same method PrintAction uses, on the frame given at construction.
 */
final class PrintMenuAction implements ActionListener {
	private WavesJFrame frame;

	PrintMenuAction(WavesJFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent actionEvent) {
		this.frame.printGraph();
	}
}
