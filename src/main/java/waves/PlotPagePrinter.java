/*
 * Prints up to three pages, each an image scaled to fit the imageable area of the page format
 * stored at construction, not the one passed to print. Page 0 holds the time plot panel's capture,
 * page 1 the frequency plot panel's, and page 2 the image from PlotPanel.captureWindow. Any other
 * page index returns NO_SUCH_PAGE, which ends the print job.
 */
package waves;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

final class PlotPagePrinter implements Printable {
	private PageFormat pageFormat;

	PlotPagePrinter(PageFormat pageFormat) {
		this.pageFormat = pageFormat;
	}

	@Override
	public final int print(Graphics graphics, PageFormat pageFormat, int num) {
		if (num == 0) {
			AffineTransform transform = new AffineTransform();
			BufferedImage image = WavesJFrame.timePlotPanel.captureImage(true);
			Graphics2D graphics2D = (Graphics2D) graphics;

			// Taking the smaller ratio keeps the aspect ratio and fits both axes; an 800x600 image
			// on a 468x648 imageable area gives min(0.585, 1.08) = 0.585.
			double scale = Math.min(this.pageFormat.getImageableWidth() / image.getWidth(), this.pageFormat.getImageableHeight() / image.getHeight());

			// Translating before scaling keeps the margin offset in page units while the image is
			// scaled about the imageable origin.
			transform.translate(this.pageFormat.getImageableX(), this.pageFormat.getImageableY());
			transform.scale(scale, scale);

			graphics2D.drawRenderedImage(WavesJFrame.timePlotPanel.captureImage(true), transform);
			return PAGE_EXISTS;
		} else if (num == 1) {
			AffineTransform transform = new AffineTransform();
			BufferedImage image = WavesJFrame.freqPlotPanel.captureImage(true);
			Graphics2D graphics2D = (Graphics2D) graphics;

			double scale = Math.min(this.pageFormat.getImageableWidth() / image.getWidth(), this.pageFormat.getImageableHeight() / image.getHeight());

			transform.translate(this.pageFormat.getImageableX(), this.pageFormat.getImageableY());
			transform.scale(scale, scale);

			graphics2D.drawRenderedImage(WavesJFrame.freqPlotPanel.captureImage(true), transform);
			return PAGE_EXISTS;
		} else if (num == 2) {
			AffineTransform transform = new AffineTransform();
			BufferedImage image = PlotPanel.captureWindow();
			Graphics2D graphics2D = (Graphics2D) graphics;

			double scale = Math.min(this.pageFormat.getImageableWidth() / image.getWidth(), this.pageFormat.getImageableHeight() / image.getHeight());

			transform.translate(this.pageFormat.getImageableX(), this.pageFormat.getImageableY());
			transform.scale(scale, scale);

			graphics2D.drawRenderedImage(PlotPanel.captureWindow(), transform);
			return PAGE_EXISTS;
		} else {
			return NO_SUCH_PAGE;
		}
	}
}
