/*
 * Passes only key releases to WavesJFrame.handleKeyReleased; other key events keep KeyAdapter's
 * empty methods.
 */
package waves;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class FrameKeyListener extends KeyAdapter {

	@Override
	public final void keyReleased(KeyEvent keyEvent) {
		WavesJFrame.handleKeyReleased(keyEvent);
	}
}
