package waves;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards clicks to the frame instance passed in, which owns the wave drawing state.
 */
final class FrameSecondActionListener implements ActionListener {

	/** Main frame. */
	private WavesJFrame frame;

	/**
	 * 기본 생성자.
	 * @param outer Main frame
	 */
	FrameSecondActionListener(final WavesJFrame outer) {
		super();
		this.frame = outer;
	}

	/**
	 * Sawtooth 과 Triangular wave 적용 메소드.
	 */
	@Override
	public final void actionPerformed(ActionEvent event) {
		this.frame.applyWaves();
	}

}
