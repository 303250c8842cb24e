package waves;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Needs no frame reference because closeGpsDialog is static on WavesJFrame.
 */
final class GpsCloseAction implements ActionListener {

	/**
	 * 기본 생성자.
	 */
	GpsCloseAction() {
		super();
	}

	/**
	 * GPS dialog 닫기 메소드.
	 */
	@Override
	public final void actionPerformed(ActionEvent event) {
		WavesJFrame.closeGpsDialog();
	}

}
