package waves;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closing goes through closeFrame, the same path as the close command.
 */
final class FrameWindowListener extends WindowAdapter {
	private WavesJFrame frame;

	FrameWindowListener(WavesJFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void windowClosing(WindowEvent windowEvent) {
		this.frame.closeFrame();
	}

	/**
	 * The open handler is static and ignores which frame opened.
	 */
	@Override
	public final void windowOpened(WindowEvent windowEvent) {
		WavesJFrame.access$5900();
	}
}
