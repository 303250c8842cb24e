package waves;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Stateless handler delegating to the static FFT routine of WavesJFrame; one instance can be
 * shared.
 */
final class StaticSecondActionListener implements ActionListener {

	/**
	 * 기본 생성자.
	 */
	StaticSecondActionListener() {
		super();
	}

	/**
	 * FFT 관련 적용 메소드.
	 */
	@Override
	public final void actionPerformed(ActionEvent event) {
		WavesJFrame.applyFFT();
	}

}
