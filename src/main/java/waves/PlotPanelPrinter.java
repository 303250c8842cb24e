/*
 * Prints a single page holding WavesJFrame.plotPanel's rendered image, scaled uniformly to fit the
 * imageable area of the page format stored at construction; any page index other than 0 returns
 * NO_SUCH_PAGE.
 */
package waves;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

final class PlotPanelPrinter implements Printable {
	private PageFormat pageFormat;

	PlotPanelPrinter(PageFormat pageFormat) {
		this.pageFormat = pageFormat;
	}

	@Override
	public final int print(Graphics graphics, PageFormat pageFormat, int num) {
		if (num == 0) {
			AffineTransform transform = new AffineTransform();
			BufferedImage image = WavesJFrame.plotPanel.renderImage(true);
			Graphics2D graphics2D = (Graphics2D) graphics;

			// A 1000x500 image on a 468x648 imageable area gets min(0.468, 1.296) = 0.468, so
			// width is the limiting side.
			double scale = Math.min(this.pageFormat.getImageableWidth() / image.getWidth(), this.pageFormat.getImageableHeight() / image.getHeight());

			transform.translate(this.pageFormat.getImageableX(), this.pageFormat.getImageableY());
			transform.scale(scale, scale);

			graphics2D.drawRenderedImage(WavesJFrame.plotPanel.renderImage(true), transform);
			return PAGE_EXISTS;
		} else {
			return NO_SUCH_PAGE;
		}
	}
}
