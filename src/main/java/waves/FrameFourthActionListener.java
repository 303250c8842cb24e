package waves;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Delegates to the given frame; a null outer frame would throw on the first click.
 */
final class FrameFourthActionListener implements ActionListener {

	/** Main frame. */
	private WavesJFrame frame;
	
	/**
	 * 기본 생성자.
	 * @param outer Main frame
	 */
	FrameFourthActionListener(final WavesJFrame outer) {
		super();
		this.frame = outer;
	}

	/**
	 * A modular sawtooth wave 적용 메소드.
	 */
	@Override
	public final void actionPerformed(ActionEvent event) {
		this.frame.applyModule();
	}

}
