package waves;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Needs no frame reference because applySquare is static on WavesJFrame.
 */
final class StaticThirdActionListener implements ActionListener {

	/**
	 * 기본 생성자.
	 */
	StaticThirdActionListener() {
		super();
	}

	/**
	 * Square, impulse 관련 적용 메소드.
	 */
	@Override
	public final void actionPerformed(ActionEvent event) {
		WavesJFrame.applySquare();
	}

}
