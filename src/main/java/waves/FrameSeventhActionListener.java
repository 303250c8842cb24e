package waves;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Runs the sine pulse routine on the frame passed in; that frame must be non-null.
 */
final class FrameSeventhActionListener implements ActionListener {

	/** Main frame. */
	private WavesJFrame frame;
	
	/**
	 * 기본 생성자.
	 * @param outer Main frame
	 */
	FrameSeventhActionListener(final WavesJFrame outer) {
		super();
		this.frame = outer;
	}

	/**
	 * A sine pulse 적용 메소드.
	 */
	@Override
	public final void actionPerformed(ActionEvent event) {
		this.frame.applySinePulse();
	}

}
