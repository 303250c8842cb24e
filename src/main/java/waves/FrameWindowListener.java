package waves;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closing goes through exitApplication, the same path as the close command.
 */
final class FrameWindowListener extends WindowAdapter {
	private WavesJFrame frame;

	FrameWindowListener(WavesJFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void windowClosing(WindowEvent windowEvent) {
		this.frame.exitApplication();
	}

	/**
	 * The open handler is static and ignores which frame opened.
	 */
	@Override
	public final void windowOpened(WindowEvent windowEvent) {
		WavesJFrame.showTestInfo();
	}
}
