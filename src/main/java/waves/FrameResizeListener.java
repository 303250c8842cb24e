/*
 * Recomputes the plot layout through WavesJFrame.updatePlotLayout whenever the listened component
 * is moved or resized.
 */
package waves;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

final class FrameResizeListener extends ComponentAdapter {

	@Override
	public final void componentMoved(ComponentEvent componentEvent) {
		WavesJFrame.updatePlotLayout();
	}

	@Override
	public final void componentResized(ComponentEvent componentEvent) {
		WavesJFrame.updatePlotLayout();
	}
}
