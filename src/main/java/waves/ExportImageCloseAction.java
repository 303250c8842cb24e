package waves;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Button handler that forwards to a static method of WavesJFrame, so it holds no frame reference.
 */
final class ExportImageCloseAction implements ActionListener {

	/**
	 * 기본 생성자.
	 */
	ExportImageCloseAction() {
		super();
	}

	/**
	 * Export image dialog 닫기 메소드.
	 */
	@Override
	public final void actionPerformed(ActionEvent event) {
		WavesJFrame.closeExportImageDialog();
	}

}
