package waves;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Button handler that forwards to a static method of WavesJFrame, so it holds no frame reference.
 */
final class StaticFirstActionListener implements ActionListener {

	/**
	 * 기본 생성자.
	 */
	StaticFirstActionListener() {
		super();
	}

	/**
	 * Wave drawing 관련 적용 메소드.
	 */
	@Override
	public final void actionPerformed(ActionEvent event) {
		WavesJFrame.applyWaveDrawable();
	}

}
