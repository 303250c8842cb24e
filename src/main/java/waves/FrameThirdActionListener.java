package waves;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Holds the owning frame so the cosine routine runs on that instance, not a static copy.
 */
final class FrameThirdActionListener implements ActionListener {

	/** Main frame. */
	private WavesJFrame frame;
	
	/**
	 * 기본 생성자.
	 * @param outer Main frame
	 */
	FrameThirdActionListener(final WavesJFrame outer) {
		super();
		this.frame = outer;
	}
	
	/**
	 * Cosine 관련 적용 메소드.
	 */
	@Override
	public final void actionPerformed(ActionEvent event) {
		this.frame.applyCosine();
	}

}
