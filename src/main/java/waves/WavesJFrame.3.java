/*
 * Main Swing window of the meter program, and the holder of the static state that plot panels and
 * worker threads read: trace selections, the time scale code `tscale`, the trigger mode and the
 * running and stop flags. Button handlers update those fields and the button colours, then repaint
 * both plot panels. Before any modal step (export, print, save, download), the acquisition thread
 * is stopped, and it is restarted afterwards if it was running. Downloads run a worker thread
 * behind a progress dialog and then read that worker's `done` and `go` flags. `syncScaleSelection`
 * rebuilds the scale and probe buttons from `tscale`.
 */
package waves;

import java.awt.Color;
import java.awt.Font;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.File;
import java.text.MessageFormat;
import java.util.Arrays;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JToggleButton;
import javax.swing.filechooser.FileFilter;

@SuppressWarnings("serial")
public class WavesJFrame extends javax.swing.JFrame {

	/**
	 * `syncScaleSelection` calls instance methods through this static reference, so it must be
	 * assigned before that static method runs.
	 */
	public static WavesJFrame wJF;
	
	// variables for handling threads
	private static String statusText;
	/**
	 * These runnables are created once and wrapped in a new `Thread` on every start, so any state
	 * they hold carries over from one run to the next.
	 */
	private Acqu acquThread = new Acqu();
	private ChkComm chkCommThread = new ChkComm();
	private DwldSnap dwldSnapThread = new DwldSnap();
	private DwldMonit dwldMonitThread = new DwldMonit();
	/**
	 * Shared with other classes. The trace toggles repaint these panels, and `updatePlotLayout`
	 * reads their heights and margins.
	 */
	public static PlotPanel timePlotPanel;
	public static PlotPanel freqPlotPanel;
	/**
	 * `resetAccumulators` zeroes accR through accZ; this field, accD and accL are not touched
	 * there.
	 */
	private double accC;
	final static double SQRT3 = Math.sqrt(3.0);

	// selects the label shown by setIndexLabel (0..4)
	static int channelIndex = 0;
			
	private double accD = 0.0;
	private double accL, accR, accS, accT;
	private double accU, accV, accW;
	private double accX, accY, accZ;
	
	/**
	 * Cleared by `showExportDialog` each time before the export dialog is shown.
	 */
	boolean exportImagePending = false;
	
	/**
	 * The file chooser and `xlsFilter` are used together by `saveExcelData`; the filter decides
	 * whether `.xls` is appended to the chosen name.
	 */
	JFileChooser fileChooser;
	FileFilter xlsFilter;

	/**
	 * Indexed by the monitoring spinner value minus one, so spinner value 1 selects element 0.
	 */
	public static AcquDat[] monitDat;
	
	// snapshot and monitoring titles
	public static String snapTitle = "";
	
	/**
	 * Reset to empty after every successful monitoring download, as `snapTitle` is after a
	 * snapshot download.
	 */
	public static String monitTitle = "";
	
	// boolean variables for controlling different probe configurations

	// 'rfprobe' is true if the RF probe option is present, else false
	public static boolean rfprobe;
	// 'staticprobe' is true if the Static probe option is present, else false
	public static boolean staticprobe;
	// 'rfview' is true if the RF view option is enabled, else false
	public static boolean rfview;
	// 'test' is true in test mode
	public static boolean test = false;
	
	// true until the first plot layout update
	public static boolean first = true;
	
	// trigger mode (0 = off) and trigger value
	public static int triggermode = 0;
	/**
	 * This start value holds only until a scale or probe is selected, since every `selectScale`
	 * method sets it to 0.
	 */
	public static int triggerval = 80;

	// time scale selection
	public static int tscale = 2;

	// events raised when the acquisition is stopped
	public static boolean stop_ev = false, tscale_ev = false;
	
	// deferred stop request, set when an odd time scale is selected
	public static boolean memStop = false;
	
	// boolean variables to select the traces shown in the plots
	public static boolean isosel = true, xsel = true, ysel = true, zsel = true;
	
	// boolean variables to indicate whether data acquisition is running or not
	public static boolean running = false;
	
	// boolean variables for vertical and logarithmic frequency viewing
	public static boolean vZoom = true, logfscale = true;
	
	// unit of E and the max and median averaged values
	public static String unitE = "V/m";
	/**
	 * Shown by `updateMonitStats` only when bit 0x8000 of the record's `pN` is set and the value
	 * is positive; `medianE` is shown only when that bit is clear.
	 */
	public static double rmsMaxE;
	public static double medianE;

	// GUI declarations
	public static javax.swing.JCheckBox avg24hCheckBox;
	javax.swing.JRadioButton bmpRadioButton;
	public javax.swing.JProgressBar dwldProgressBar;
	public static javax.swing.JDialog exportImageDialog;
	/**
	 * When selected, the accumulators are reset and the label becomes bold red.
	 */
	public javax.swing.JToggleButton holdToggleButton;  
	private javax.swing.JLabel indexLabel;
	JButton buttonT;
	JButton buttonU;
	JRadioButton exportImageRadio;
	public javax.swing.JToggleButton isoToggleButton;
	private javax.swing.JLabel labelE;
	private javax.swing.JLabel labelF;
	private javax.swing.JLabel labelG;
	private javax.swing.JLabel labelH;
	private javax.swing.JLabel labelI;
	private javax.swing.JLabel labelJ;
	private javax.swing.JLabel labelK;
	private javax.swing.JLabel labelL;
	/**
	 * Despite its name, this button drives `logfscale` through `toggleLogFScale`.
	 */
	JToggleButton alarmToggleButton;
	private javax.swing.JLabel labelM;
	public javax.swing.JToggleButton manToggleButton;
	private javax.swing.JLabel labelN;
	public static javax.swing.JLabel medianValLabel;
	public static javax.swing.JSpinner monitSpinner;
	/**
	 * Carries the probe choice: selected means the red probe (`tscale` 6, 7 or 1), unselected
	 * means blue.
	 */
	JToggleButton dcToggleButton;
	public javax.swing.JToggleButton offToggleButton;
	JLabel labelO;
	public javax.swing.JDialog progressDialog;
	public javax.swing.JLabel progressLabel;
	private javax.swing.JLabel labelP;
	private javax.swing.JLabel fmaxLabel;
	public static javax.swing.JLabel rmsValLabel;
	public javax.swing.JToggleButton runToggleButton;
	public javax.swing.JToggleButton s1ToggleButton;
	public javax.swing.JToggleButton s2ToggleButton;
	public javax.swing.JToggleButton s3ToggleButton;
	private javax.swing.JLabel labelR;
	public javax.swing.JToggleButton stopToggleButton;
	/**
	 * Drives the `vZoom` flag through `toggleVZoom`.
	 */
	JToggleButton dcToggleButton2;
	private javax.swing.JLabel headerLabel;
	private javax.swing.JLabel displayLabel;
	public javax.swing.JToggleButton xToggleButton;
	public javax.swing.JToggleButton yToggleButton;
	public javax.swing.JToggleButton zToggleButton;

	/**
	 * The assignment inside the condition stores the button state in `xsel` and branches on it in
	 * one step. Both panels are repainted so they redraw with the new flag.
	 */
	final void toggleXTrace() {
		if (xsel = xToggleButton.isSelected()) {
			xToggleButton.setForeground(Color.YELLOW.darker());
		} else {
			xToggleButton.setForeground(Color.BLACK);
		}
		timePlotPanel.repaint();
		freqPlotPanel.repaint();
	}

	final void toggleYTrace() {
		if (ysel = yToggleButton.isSelected()) {
			yToggleButton.setForeground(Color.CYAN.darker());
		} else {
			yToggleButton.setForeground(Color.BLACK);
		}
		timePlotPanel.repaint();
		freqPlotPanel.repaint();
	}

	final void toggleZTrace() {
		if (zsel = zToggleButton.isSelected()) {
			zToggleButton.setForeground(Color.MAGENTA.darker());
		} else {
			zToggleButton.setForeground(Color.BLACK);
		}
		timePlotPanel.repaint();
		freqPlotPanel.repaint();
	}
	
	final void toggleIsoTrace() {
		if (isosel = isoToggleButton.isSelected()) {
			isoToggleButton.setForeground(Color.GREEN.darker());
		} else {
			isoToggleButton.setForeground(Color.BLACK);
		}
		timePlotPanel.repaint();
		freqPlotPanel.repaint();
	}
	
	/**
	 * Even `tscale` values stop at once. Odd ones (1, 3, 7) only set `memStop` and turn the button
	 * orange, leaving the actual stop to code that reads the flag; any later scale or probe
	 * selection cancels that pending stop. If the click deselected the button, it is reselected,
	 * so the stop button cannot be released by clicking it.
	 */
	final void requestStop() {
		if (stopToggleButton.isSelected()) {
			if ((tscale & 1) == 0) {
				stopRun();
			} else {
				memStop = true;
				stopToggleButton.setForeground(Color.ORANGE);
			}
		} else {
			stopToggleButton.setSelected(true);
		}
	}

	/**
	 * Besides resetting the buttons, raises `tscale_ev` and `stop_ev` so code polling those flags
	 * sees that the run ended.
	 */
	private void stopRun() {
		running = false;
		stopToggleButton.setSelected(true);
		runToggleButton.setSelected(false);
		runToggleButton.setText("  START ");
		runToggleButton.setForeground(Color.BLACK);
		stopToggleButton.setForeground(Color.RED.darker());
		buttonT.setEnabled(false);
		buttonU.setEnabled(false);
		tscale_ev = true;
		stop_ev = true;
	}

	final void setTriggerOff() {
		offToggleButton.setSelected(true);
		manToggleButton.setSelected(false);
		triggermode = 0;
		offToggleButton.setForeground(Color.RED.darker());
		manToggleButton.setForeground(Color.BLACK);
	}
	
	/**
	 * On the first call only, `lastPlotHeight` is seeded from the current size, so the zoom shift
	 * below is zero. While zoomed, `scrollOffset` moves by zoomFactor times half the change in
	 * plot height, keeping the view centred. For example, zoom 2 and a plot 40 px taller gives
	 * +40. The offset must be computed before `lastPlotHeight` is overwritten.
	 */
	static void updatePlotLayout() {
		if (first) {
			first = false;
			// reset plot panel heights
			timePlotPanel.lastPlotHeight =
					timePlotPanel.getHeight() -
					timePlotPanel.topMargin -
					timePlotPanel.bottomMargin;
			freqPlotPanel.lastPlotHeight =
					freqPlotPanel.getHeight() -
					freqPlotPanel.topMargin -
					freqPlotPanel.bottomMargin;
		}
		// zoom in and out in place
		if (timePlotPanel.zoomFactor != 1.0) {
			// With `rfview` on, the time panel keeps its offset unchanged while zoomed.
			if (!rfview) {
				timePlotPanel.scrollOffset += timePlotPanel.zoomFactor *
						(timePlotPanel.getHeight() -
						timePlotPanel.topMargin -
						timePlotPanel.bottomMargin -
						  timePlotPanel.lastPlotHeight) * 0.5;
			}
		} else {
			// At zoom 1 no scroll is possible, so the offset is reset rather than adjusted.
			timePlotPanel.scrollOffset = 0.0;
		}
		timePlotPanel.lastPlotHeight = timePlotPanel.getHeight() -
				timePlotPanel.topMargin -
				timePlotPanel.bottomMargin;
		// zoom in and out in place
		if (freqPlotPanel.zoomFactor != 1.0) {
			freqPlotPanel.scrollOffset += freqPlotPanel.zoomFactor *
					(freqPlotPanel.getHeight() -
					freqPlotPanel.topMargin -
					freqPlotPanel.bottomMargin -
					freqPlotPanel.lastPlotHeight) * 0.5;
		} else {
			freqPlotPanel.scrollOffset = 0.0;
		}
		freqPlotPanel.lastPlotHeight = freqPlotPanel.getHeight() -
				freqPlotPanel.topMargin -
				freqPlotPanel.bottomMargin;
	}

	/**
	 * Resets the time panel zoom so the new vertical zoom mode starts from an unzoomed view.
	 */
	final void toggleVZoom() {
		vZoom = dcToggleButton2.isSelected();
		dcToggleButton2.setForeground(dcToggleButton2.isSelected() ?
				Color.RED.darker() : Color.BLACK);
		timePlotPanel.resetZoom();
	}
	
	final void toggleLogFScale() {	
		logfscale = alarmToggleButton.isSelected();
		alarmToggleButton.setForeground(alarmToggleButton.isSelected() ?
				Color.RED.darker() : Color.BLACK);
		freqPlotPanel.repaint();
	}
	
	/**
	 * Acquisition is restarted after `setVisible` returns, and only if it was running beforehand.
	 * Image and BMP are preselected on every opening.
	 */
	final void showExportDialog() {
		int wasAcquiring = 0;
		if (Acqu.acquiring) {
			wasAcquiring = 1;
			acqClear();
		}
		exportImagePending = false;
		bmpRadioButton.setSelected(true);
		exportImageRadio.setSelected(true);
		exportImageDialog.pack();
		exportImageDialog.setLocationRelativeTo(this);
		exportImageDialog.setVisible(true);
		if (wasAcquiring != 0) {
			acqSet();
		}
	}
	
	/**
	 * With an odd `tscale` while running, saving is refused. Otherwise acquisition is paused
	 * during the dialog and the export, and it resumes even if the dialog was cancelled. A name
	 * the filter rejects gets `.xls` appended, so "data" becomes "data.xls".
	 */
	final void saveExcelData() {
		if (((tscale & 1) == 1) && running) {
			JOptionPane.showMessageDialog(this,
					"Please stop the acquisition and then retry.",
					"Info", JOptionPane.INFORMATION_MESSAGE);
		} else {
			int wasAcquiring = 0;
			if (Acqu.acquiring) {
				wasAcquiring = 1;
				acqClear();
			}
			int returnVal = fileChooser.showSaveDialog(this);
			if (returnVal == JFileChooser.APPROVE_OPTION) {
				File file = fileChooser.getSelectedFile();
				if (!xlsFilter.accept(file)) {
					file = new File(file.getAbsolutePath() + ".xls");
				}
				Const.exportOneShot(file);
			}
			if (wasAcquiring != 0) {
				acqSet();
			}
		}
	}
	
	/**
	 * Prints in landscape on default paper, and only if the user confirms the print dialog. A
	 * `PrinterException` becomes an error message, and acquisition resumes in every case.
	 */
	final void printGraph() {
		int wasAcquiring = 0;
		if (Acqu.acquiring) {
			wasAcquiring = 1;
			acqClear();
		}
		MessageFormat footer = new MessageFormat("Page - {0}");
		PageFormat pageFormat = new PageFormat();
		Paper paper = new Paper();
		pageFormat.setPaper(paper);
		PrinterJob job = PrinterJob.getPrinterJob();
		try {
			job.setJobName("graph");
			pageFormat.setOrientation(PageFormat.LANDSCAPE);
			job.setPrintable(new PlotPagePrinter(pageFormat), pageFormat);
			if (job.printDialog()) {
				job.print();
			}
		} catch (PrinterException ex) {
			JOptionPane.showMessageDialog(this, "Print Error!",
					"Error", JOptionPane.ERROR_MESSAGE);
		}
		if (wasAcquiring != 0) {
			acqSet();
		}
	}
	
	/**
	 * The branch below sets the final colour. Selecting hold also clears the accumulators, so held
	 * values start fresh.
	 */
	final void toggleHold() {
		holdToggleButton.setForeground(!holdToggleButton.isSelected() ?
				Color.BLACK : Color.RED.darker());
		if (holdToggleButton.isSelected()) {
			holdToggleButton.setForeground(Color.RED.darker());
			holdToggleButton.setFont(holdToggleButton.getFont().deriveFont(Font.BOLD));
			resetAccumulators();
		} else {
			holdToggleButton.setForeground(Color.DARK_GRAY);
			holdToggleButton.setFont(holdToggleButton.getFont().deriveFont(Font.PLAIN));
		}
	}
	
	/**
	 * Computes a sliding RMS over `iso` with a window of N samples. N is one day, or `tavg`,
	 * divided by `tSample`, using integer division and raised to at least 1. For example,
	 * `tSample` 60 with the 24 h box gives N = 1440. A running sum of squares adds each new sample
	 * and drops the one N places back.
	 */
	static void updateMonitStats() {
		double sumsq = 0;
		int i = ((Integer)monitSpinner.getValue()).intValue() - 1;
		int N;
		if (avg24hCheckBox.isSelected()) {
			N = 24*3600/monitDat[i].tSample;
		} else {
			N = monitDat[i].tavg/monitDat[i].tSample;
		}
		if (N == 0) {
			N = 1;
		}
		for (int j=0; j<monitDat[i].nSample; j++) {
			sumsq += (double)(monitDat[i].iso[j]*monitDat[i].iso[j]);
			// Entries before a full window get -1 as a marker. With N = 2 and iso 3, 4, 5, indexes
			// 0 and 1 are -1, and index 2 gets sqrt((16 + 25) / 2) ≈ 4.53.
			if (j >= N) {
				sumsq -= (double)(monitDat[i].iso[j-N]*monitDat[i].iso[j-N]);
				monitDat[i].rms[j] = (float)Math.sqrt(sumsq/(float)N);
			} else {
				monitDat[i].rms[j] = -1.0f;
			}
		}
		// Sorting a copy leaves `rms` in time order; the last element of the sorted copy is the
		// maximum.
		float[] array = Arrays.copyOf(monitDat[i].rms, monitDat[i].nSample);
		Arrays.sort(array);
		monitDat[i].rmsmax = array[monitDat[i].nSample - 1];
		// Bit 0x8000 of `pN` chooses which statistic is shown: average maximum when set, median
		// when clear. Both are rounded with `Const.roundS`.
		if ((monitDat[i].pN & 0x8000) != 0) {
			if (rmsMaxE > 0.0) {
				rmsValLabel.setText("AvgMax: " +
						Const.roundS(rmsMaxE, monitDat[i].pN) + " " + unitE);
			} else {
				rmsValLabel.setText("AvgMax: n/a");
			}
			medianValLabel.setText("Median: n/a");
		} else {
			rmsValLabel.setText("AvgMax: n/a");
			medianValLabel.setText("Median: " +
					Const.roundS(medianE, monitDat[i].pN) + " " + unitE);
		}
	}
	
	/**
	 * Acquisition and the comm-check thread are stopped so the download thread has the link to
	 * itself. The `done` and `go` flags are read after `setVisible` returns. Only a successful
	 * download asks whether to clear the meter, rebuilds the snapshot table, restarts acquisition
	 * and returns true. The comm-check thread is restarted on neither path.
	 */
	final boolean downloadSnapshot() {
		acqClear();
		chkCommClear();
		progressLabel.setText("Download Progress");
		dwldProgressBar.setValue(1);
		progressDialog.pack();
		progressDialog.setLocationRelativeTo(this);
		new Thread(dwldSnapThread, "DownloadSnapShot").start();
		progressDialog.setVisible(true);
		if ((DwldSnap.done == true) && (DwldSnap.go == false)) {
			snapTitle = "";
			if (canClearSnapshot() && JOptionPane.showConfirmDialog(progressDialog,
					"Clear Snapshot data from Meter?", "Info", 
					JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
				// In test mode nothing is sent to the meter.
				if (test) {
					JOptionPane.showMessageDialog(null, "Not available in test mode.");
				} else {
					if (!Comm.clearSnap()) {
						JOptionPane.showMessageDialog(progressDialog,
								"Operation Failed!", "Error", JOptionPane.ERROR_MESSAGE);
					}
				}
			}
			Const.setupSnapshotTable();
			acqSet();
			return true;
		}
		return false;
	}

	/**
	 * Follows the same sequence as `downloadSnapshot`, but uses the monitoring worker, clear
	 * command and refresh.
	 */
	final boolean downloadMonitoring() {
		acqClear();
		chkCommClear();
		progressLabel.setText("Download Progress");
		dwldProgressBar.setValue(1);
		progressDialog.pack();
		progressDialog.setLocationRelativeTo(this);	
		new Thread(dwldMonitThread, "DownloadMonitoring").start();	
		progressDialog.setVisible(true);
		if ((DwldMonit.done == true) && (DwldMonit.go == false)) {
			monitTitle = "";
			if (canClearMonitoring() && JOptionPane.showConfirmDialog(progressDialog,
					"Clear Monitoring data from Meter?", "Info", 
					JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
				if (test) {
					JOptionPane.showMessageDialog(null, "Not available in test mode.");
				} else {
					if (!Comm.clearMonit()) {
						JOptionPane.showMessageDialog(progressDialog,
								"Operation Failed!", "Error", JOptionPane.ERROR_MESSAGE);
					}
				}
			}
			Const.refreshMonitoring(true);
			acqSet();
			return true;
		}
		return false;
	}

	private void resetAccumulators() {
		accR = 0.0;
		accS = 0.0;
		accT = 0.0;
		accU = 0.0;
		accV = 0.0;
		accW = 0.0;
		accX = 0.0;
		accZ = 0.0;
		accY = 0.0;
	}

	/**
	 * Blocks the caller by polling `ChkComm.running` every millisecond, and returns only once the
	 * thread has reported that it stopped.
	 */
	public void chkCommClear() {
		chkCommThread.setstop();
		while (ChkComm.running) {
			Const.pause(1L);
		}
	}

	/**
	 * A new `Thread` is started on every call, so calling this while a check is already running
	 * starts a second one on the same runnable.
	 */
	public void chkCommSet() {
		new Thread(chkCommThread, "CheckComm").start();
	}

	/**
	 * Values of `channelIndex` outside 0..4 leave the label text unchanged. The value display is
	 * always reset to N/A.
	 */
	public void setIndexLabel() {
		if (channelIndex == 0) {
			indexLabel.setText("WP:");
		} else if (channelIndex == 1) {
			indexLabel.setText("II98:");
		} else if (channelIndex == 2) {
			indexLabel.setText("Ib:");
		} else if (channelIndex == 3) {
			indexLabel.setText("IRSS:");
		} else if (channelIndex == 4) {
			indexLabel.setText("Irms:");
		}
		displayLabel.setText("N/A");
	}

	/**
	 * Like `chkCommClear`, this waits until the acquisition thread clears `Acqu.acquiring`, so a
	 * following `acqSet` never overlaps a running acquisition.
	 */
	public void acqClear() {
		acquThread.setstop();
		while (Acqu.acquiring) {
			Const.pause(1L);
		}
	}

	public void acqSet() {
		new Thread(acquThread, "Acq").start();
	}

	/**
	 * Each scale selection turns the trigger off, cancels a pending deferred stop and clears the
	 * plot markers. Scale 1 maps to `tscale` 0 and disables the probe button.
	 */
	final void selectScale1() {
		setTriggerOff();
		if (memStop) {
			memStop = false;
			stopToggleButton.setSelected(false);
			stopToggleButton.setForeground(Color.black);
		}
		tscale = 0;
		s1ToggleButton.setSelected(true);
		s2ToggleButton.setSelected(false);
		s3ToggleButton.setSelected(false);
		s1ToggleButton.setForeground(Color.RED.darker());
		if (s2ToggleButton.isEnabled()) {
			s2ToggleButton.setForeground(Color.BLACK);
		} else {
			s2ToggleButton.setForeground(Color.GRAY);
		}
		if (s3ToggleButton.isEnabled()) {
			s3ToggleButton.setForeground(Color.BLACK);
		} else {
			s3ToggleButton.setForeground(Color.GRAY);
		}
		dcToggleButton.setForeground(Color.GRAY);
		dcToggleButton.setSelected(false);
		dcToggleButton.setEnabled(false);
		timePlotPanel.resetMarkers();
		freqPlotPanel.resetMarkers();
		triggerval = 0;
		tscale = 0;
	}
	
	/**
	 * Maps to `tscale` 2. The probe button is enabled only with the RF probe, and it is
	 * deselected, which means blue.
	 */
	final void selectScale2() {
		setTriggerOff();
		if (memStop) {
			memStop = false;
			stopToggleButton.setSelected(false);
			stopToggleButton.setForeground(Color.black);
		}
		s2ToggleButton.setSelected(true);
		s1ToggleButton.setSelected(false);
		s3ToggleButton.setSelected(false);
		s2ToggleButton.setForeground(Color.RED.darker());
		if (s1ToggleButton.isEnabled()) {
			s1ToggleButton.setForeground(Color.BLACK);
		} else {
			s1ToggleButton.setForeground(Color.GRAY);
		}
		if (s3ToggleButton.isEnabled()) {
			s3ToggleButton.setForeground(Color.BLACK);
		} else {
			s3ToggleButton.setForeground(Color.GRAY);
		}	
		dcToggleButton.setForeground(Color.GRAY);
		dcToggleButton.setSelected(false);
		if (rfprobe) {
			dcToggleButton.setEnabled(true);
		} else {
			dcToggleButton.setEnabled(false);
		}
		timePlotPanel.resetMarkers();
		freqPlotPanel.resetMarkers();
		triggerval = 0;
		tscale = 2;
	}
	
	/**
	 * Maps to `tscale` 3. The probe button stays enabled and keeps its current selection, with the
	 * colour matching it.
	 */
	final void selectScale3() {
		setTriggerOff();
		if (memStop) {
			memStop = false;
			stopToggleButton.setSelected(false);
			stopToggleButton.setForeground(Color.black);
		}
		s3ToggleButton.setSelected(true);
		s1ToggleButton.setSelected(false);
		s2ToggleButton.setSelected(false);
		s3ToggleButton.setForeground(Color.RED.darker());
		dcToggleButton.setForeground(dcToggleButton.isSelected() ? Color.RED.darker() : Color.BLACK);
		dcToggleButton.setEnabled(true);
		if (s1ToggleButton.isEnabled()) {
			s1ToggleButton.setForeground(Color.BLACK);
		} else {
			s1ToggleButton.setForeground(Color.GRAY);
		}
		if (s2ToggleButton.isEnabled()) {
			s2ToggleButton.setForeground(Color.BLACK);
		} else {
			s2ToggleButton.setForeground(Color.GRAY);
		}
		timePlotPanel.resetMarkers();
		freqPlotPanel.resetMarkers();
		triggerval = 0;
		tscale = 3;
	}
	
	/**
	 * Meant to follow a scale selection, because it overrides `tscale` by probe type: RF gives 6,
	 * static gives 7, otherwise 1. All three are odd, so stop requests are deferred.
	 */
	final void selectProbeRed() {
		setTriggerOff();
		if (memStop) {
			memStop = false;
			stopToggleButton.setSelected(false);
			stopToggleButton.setForeground(Color.black);
		}
		dcToggleButton.setSelected(true);
		dcToggleButton.setForeground(Color.RED.darker());
		if (rfprobe) {
			tscale = 6;
			dcToggleButton.setIcon(new ImageIcon(
					getClass().getResource("/waves/img/f50r.png")));
		} else if (staticprobe) {
			tscale = 7;
			dcToggleButton.setIcon(new ImageIcon(
					getClass().getResource("/waves/img/dcr.png")));
		} else {
			tscale = 1;
			dcToggleButton.setIcon(new ImageIcon(
					getClass().getResource("/waves/img/f50r.png")));
		}
	}
	
	/**
	 * Resets `tscale` to the blue value for the probe type: 2 with RF, otherwise 3.
	 */
	final void selectProbeBlue() {
		setTriggerOff();
		if (memStop) {
			memStop = false;
			stopToggleButton.setSelected(false);
			stopToggleButton.setForeground(Color.black);
		}
		dcToggleButton.setSelected(false);
		if (dcToggleButton.isEnabled()) {
			dcToggleButton.setForeground(Color.BLACK);
		} else {
			dcToggleButton.setForeground(Color.GRAY);
		}
		if (rfprobe) {
			tscale = 2;
			dcToggleButton.setIcon(new ImageIcon(
					getClass().getResource("/waves/img/f50b.png")));
		} else if (staticprobe) {
			tscale = 3;
			dcToggleButton.setIcon(new ImageIcon(
					getClass().getResource("/waves/img/dcb.png")));
		} else {
			tscale = 3;
			dcToggleButton.setIcon(new ImageIcon(
					getClass().getResource("/waves/img/f50b.png")));
		}
	}
	
	/**
	 * Rebuilds the button state from `tscale`. Because the probe methods recompute `tscale` from
	 * the probe flags, the result can differ from the input; for example, 7 with `rfprobe` set
	 * ends as 6. Codes not listed fall back to scale 2.
	 */
	static void syncScaleSelection() {
		if (tscale == 7) {
			wJF.selectScale3();
			wJF.selectProbeRed();
		} else if (tscale == 6) {
			wJF.selectScale2();
			wJF.selectProbeRed();
		} else if (tscale == 3) {
			wJF.selectScale3();
			wJF.selectProbeBlue();
		} else if (tscale == 2) {
			wJF.selectScale2();
			if (rfprobe) {
				wJF.selectProbeBlue();
			}
		} else if (tscale == 1) {
			wJF.selectScale3();
			wJF.selectProbeRed();
		} else {
			if (tscale == 0) {
				wJF.selectScale1();
			} else {
				wJF.selectScale2();
			}
		}
	}
}
