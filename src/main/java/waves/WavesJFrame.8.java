/*
 * Swing handlers for an acquisition front end. They cover threshold entry with unit conversion
 * before the thresholds are sent to the device, export, printing and detail dialogs for stored
 * monitoring records, and plot view toggles. Most handlers are static and take the frame, whose
 * fields and radio buttons they read; the widgets and the record array are mostly static, so every
 * handler shares one set. The record on show is always monitDat at the spinner value minus one.
 * Each threshold field keeps a byte code for the unit it currently shows, and changing the unit
 * rescales the field from that code to the new one.
 */
package waves;

import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.File;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Date;
import java.util.TimeZone;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.filechooser.FileFilter;

public class WavesJFrame extends JFrame {

	private static String ver;

	private double accC;

	static final double SQRT3 = Math.sqrt( 3 );

	private double accD = 0.0;
	private double lastValueH = 0.0;
	private double accM;

	boolean fullFftSelected;
	boolean cutFftSelected;

	boolean exportImagePending = false;

	JFileChooser fileChooser;
	FileFilter xlsFilter;

	public static OneShot oneShot = new OneShot();
	public static AcquDat[] monitDat;

	public static DateFormat df;
	public static DateFormat tf;

	/**
	 * Last values parsed from the threshold fields, expressed in whatever unit the matching unit
	 * code says the field is showing.
	 */
	float thresholdMagnitude;
	float thresholdDuration;
	float thresholdFactor;
	/**
	 * Unit codes 0 to 3 for magnitude, 0 to 2 for duration and 0 to 1 for the factor; code 0 is
	 * the base unit that applyThreshold sends, and each unit handler needs the old code to know
	 * which conversion to apply.
	 */
	byte magnitudeUnit;
	byte durationUnit;
	byte eUnitCode;

	public static MonitPlotPanel plotPanel;

	public Date acquDate = new Date();

	JDialog alarmDialog;
	JRadioButton durationScaledRadio;
	JRadioButton magnitudeScaledRadio;
	public static JCheckBox avg24hCheckBox;
	JRadioButton exportImageRadio;
	public static JLabel calDateProbeLabel;
	public static JDialog cutFftDialog;
	public static JLabel dateLabel;
	public static JDialog exportImageDialog;
	public static JLabel frqProbeLabel;
	public static JDialog gpsShowDialog;
	public static JCheckBox idxPlotCheckBox;
	JRadioButton bmpRadioButton;
	public static JLabel latLabel;
	public static JLabel longLabel;
	public static JTable monitDataTable;
	public static JSpinner monitSpinner;
	public static JDialog monitoringShowDialog;
	public static JLabel pnProbeLabel;
	public static JLabel prdDateProbeLabel;
	public static JDialog probeShowDialog;
	public static JLabel snProbeLabel;
	public static JTable snapshotDataTable;
	public static JCheckBox tPlotCheckBox;
	public static JTabbedPane tabbedPane;
	public static JLabel tavgLabel;
	JFormattedTextField factorField;
	JFormattedTextField durationField;
	JFormattedTextField magnitudeField;
	public static JLabel timeLabel;
	public static JLabel typProbeLabel;
	JRadioButton durationRawRadio;
	private JLabel infoLabel;
	JRadioButton magnitudeRawRadio;
	JRadioButton factorSqrtRadio;
	JRadioButton magnitudeSqrtRadio;

	/* Reads the threshold fields, converts them to the base units and sends them to the device. */
	static void applyThreshold( WavesJFrame frame ) {
		// The values are read as shown, so the conversions below use the radio buttons, not the
		// stored unit codes, to bring them back to unit 0.
		frame.thresholdMagnitude = Float.parseFloat( frame.magnitudeField.getValue().toString() );
		frame.thresholdDuration = Float.parseFloat( frame.durationField.getValue().toString() );
		frame.thresholdFactor = Float.parseFloat( frame.factorField.getValue().toString() );
		// Only when all three are non-negative does anything get sent; otherwise the error message
		// is shown and the dialog stays open for correction.
		if ( !( frame.thresholdMagnitude < 0.0F ) && !( frame.thresholdFactor < 0.0F ) && !( frame.thresholdDuration < 0.0F ) ) {
			// Both states are cleared before the device call; success sets the acquisition state
			// again, and failure sets the comm-check state instead.
			frame.acqClear();
			frame.chkCommClear();
			float magnitude;
			if ( frame.magnitudeRawRadio.isSelected() ) {
				magnitude = frame.thresholdMagnitude;
			} else if ( frame.magnitudeScaledRadio.isSelected() ) {
				// These inverse the magnitude conversions: a shown 0.1 in the scaled unit is sent
				// as 37.7, and a shown 3.77 in the square-root unit is sent as sqrt(3.77 * 377) =
				// 37.7.
				magnitude = frame.thresholdMagnitude * 377.0F;
			} else if ( frame.magnitudeSqrtRadio.isSelected() ) {
				magnitude = (float) Math.sqrt( frame.thresholdMagnitude * 377.0F );
			} else {
				magnitude = (float) Math.sqrt( frame.thresholdMagnitude * 3770.0F );
			}
			float duration;
			if ( frame.durationRawRadio.isSelected() ) {
				duration = frame.thresholdDuration;
			} else if ( frame.durationScaledRadio.isSelected() ) {
				duration = frame.thresholdDuration * 1.256637F;
			} else {
				duration = 1000.0F * frame.thresholdDuration;
			}
			float factor;
			if ( frame.factorSqrtRadio.isSelected() ) {
				factor = (float) Math.sqrt( frame.thresholdFactor * 377.0F );
			} else {
				factor = frame.thresholdFactor;
			}
			// Arguments go as factor, duration, magnitude, in that order; the boolean result picks
			// the info or error path, and the dialog is disposed in both cases.
			if ( Comm.setThreshold( factor, duration, magnitude ) ) {
				frame.acqSet();
				// JOptionPane type 1 is INFORMATION_MESSAGE and 0 is ERROR_MESSAGE.
				JOptionPane.showMessageDialog( frame.alarmDialog, "Operation Done.", "Info", 1 );
			} else {
				JOptionPane.showMessageDialog( frame.alarmDialog, "Operation Failed!", "Error", 0 );
				frame.chkCommSet();
			}
			frame.alarmDialog.dispose();
			return;
		}
		JOptionPane.showMessageDialog( frame.alarmDialog, "Threshold must be positive", "Error", 0 );
	}

	static void cancelThreshold( WavesJFrame frame ) {
		frame.alarmDialog.dispose();
	}

	/* Converts the magnitude field to unit 0. */
	static void magnitudeRawUnitSelected( WavesJFrame frame ) {
		frame.thresholdMagnitude = Float.parseFloat( frame.magnitudeField.getValue().toString() );
		// Brings any unit back to the base value, for example unit 2 showing 3.77 becomes
		// sqrt(3.77 * 377) = 37.7.
		if ( frame.magnitudeUnit == 1 ) {
			frame.thresholdMagnitude *= 377.0F;
		} else if ( frame.magnitudeUnit == 2 ) {
			frame.thresholdMagnitude = (float) Math.sqrt( frame.thresholdMagnitude * 377.0F );
		} else if ( frame.magnitudeUnit == 3 ) {
			frame.thresholdMagnitude = (float) Math.sqrt( frame.thresholdMagnitude * 3770.0F );
		}
		frame.magnitudeUnit = 0;
		if ( frame.thresholdMagnitude < 0.0F ) {
			frame.thresholdMagnitude = 0.0F;
		}
		// Rounds a non-negative value to two decimals: 3.14159 gives 314.659, truncated to 314,
		// shown as 3.14.
		frame.magnitudeField.setValue( (int) ( frame.thresholdMagnitude * 100.0F + 0.5F ) / 100.0F );
	}

	/* Converts the magnitude field to unit 2. */
	static void magnitudeSqrtUnitSelected( WavesJFrame frame ) {
		frame.thresholdMagnitude = Float.parseFloat( frame.magnitudeField.getValue().toString() );
		if ( frame.magnitudeUnit == 0 ) {
			// From base 37.7 this gives 37.7 * 37.7 / 377 = 3.77; from unit 1 showing 0.1 it gives
			// 0.1 * 0.1 * 377 = 3.77; from unit 3 it multiplies by ten.
			frame.thresholdMagnitude = frame.thresholdMagnitude * frame.thresholdMagnitude / 377.0F;
		} else if ( frame.magnitudeUnit == 1 ) {
			frame.thresholdMagnitude = frame.thresholdMagnitude * frame.thresholdMagnitude * 377.0F;
		} else if ( frame.magnitudeUnit == 3 ) {
			frame.thresholdMagnitude *= 10.0F;
		}
		frame.magnitudeUnit = 2;
		if ( frame.thresholdMagnitude < 0.0F ) {
			frame.thresholdMagnitude = 0.0F;
		}
		// Unlike the base unit, this value is stored without two-decimal rounding, so small
		// results such as 0.0377 keep their digits.
		frame.magnitudeField.setValue( frame.thresholdMagnitude );
	}

	/* Converts the magnitude field to unit 1. */
	static void magnitudeScaledUnitSelected( WavesJFrame frame ) {
		frame.thresholdMagnitude = Float.parseFloat( frame.magnitudeField.getValue().toString() );
		if ( frame.magnitudeUnit == 0 ) {
			frame.thresholdMagnitude /= 377.0F;
		} else if ( frame.magnitudeUnit == 2 ) {
			// From unit 2 showing 3.77 this is sqrt(3.77 / 377) = 0.1, matching base 37.7 divided
			// by 377; the 37.7 divisor for unit 3 follows from the ratio of 3770 to 377 squared.
			frame.thresholdMagnitude = (float) Math.sqrt( frame.thresholdMagnitude / 377.0F );
		} else if ( frame.magnitudeUnit == 3 ) {
			frame.thresholdMagnitude = (float) Math.sqrt( frame.thresholdMagnitude / 37.7F );
		}
		frame.magnitudeUnit = 1;
		if ( frame.thresholdMagnitude < 0.0F ) {
			frame.thresholdMagnitude = 0.0F;
		}
		frame.magnitudeField.setValue( frame.thresholdMagnitude );
	}

	/* Converts the magnitude field to unit 3. */
	static void magnitudeSqrtTenthUnitSelected( WavesJFrame frame ) {
		frame.thresholdMagnitude = Float.parseFloat( frame.magnitudeField.getValue().toString() );
		if ( frame.magnitudeUnit == 0 ) {
			// Unit 3 is one tenth of unit 2, so base 37.7 gives 37.7 * 37.7 / 3770 = 0.377.
			frame.thresholdMagnitude = frame.thresholdMagnitude * frame.thresholdMagnitude / 3770.0F;
		} else if ( frame.magnitudeUnit == 1 ) {
			frame.thresholdMagnitude = frame.thresholdMagnitude * frame.thresholdMagnitude * 37.7F;
		} else if ( frame.magnitudeUnit == 2 ) {
			frame.thresholdMagnitude /= 10.0F;
		}
		frame.magnitudeUnit = 3;
		if ( frame.thresholdMagnitude < 0.0F ) {
			frame.thresholdMagnitude = 0.0F;
		}
		frame.magnitudeField.setValue( frame.thresholdMagnitude );
	}

	/* Converts the duration field to unit 0. */
	static void durationRawUnitSelected( WavesJFrame frame ) {
		frame.thresholdDuration = Float.parseFloat( frame.durationField.getValue().toString() );
		if ( frame.durationUnit == 1 ) {
			// Base duration is unit 1 times 1.256637 or unit 2 times 1000, so a shown 2 in unit 2
			// becomes 2000.
			frame.thresholdDuration *= 1.256637F;
		} else if ( frame.durationUnit == 2 ) {
			frame.thresholdDuration *= 1000.0F;
		}
		frame.durationUnit = 0;
		if ( frame.thresholdDuration < 0.0F ) {
			frame.thresholdDuration = 0.0F;
		}
		frame.durationField.setValue( (int) ( frame.thresholdDuration * 100.0F + 0.5F ) / 100.0F );
	}

	/* Converts the duration field to unit 1. */
	static void durationScaledUnitSelected( WavesJFrame frame ) {
		frame.thresholdDuration = Float.parseFloat( frame.durationField.getValue().toString() );
		if ( frame.durationUnit == 0 ) {
			frame.thresholdDuration /= 1.256637F;
		} else if ( frame.durationUnit == 2 ) {
			// Dividing by 0.001256637 is the same as multiplying by 1000 and dividing by 1.256637:
			// a shown 1 in unit 2 becomes about 795.77.
			frame.thresholdDuration /= 0.001256637F;
		}
		frame.durationUnit = 1;
		if ( frame.thresholdDuration < 0.0F ) {
			frame.thresholdDuration = 0.0F;
		}
		frame.durationField.setValue( (int) ( frame.thresholdDuration * 100.0F + 0.5F ) / 100.0F );
	}

	/* Converts the duration field to unit 2. */
	static void durationMilliUnitSelected( WavesJFrame frame ) {
		frame.thresholdDuration = Float.parseFloat( frame.durationField.getValue().toString() );
		if ( frame.durationUnit == 0 ) {
			frame.thresholdDuration /= 1000.0F;
		} else if ( frame.durationUnit == 1 ) {
			// The exact inverse of the step above, so a shown 795.77 in unit 1 returns to about
			// 1.0; the result is not rounded to two decimals, which keeps sub-unit values intact.
			frame.thresholdDuration *= 0.001256637F;
		}
		frame.durationUnit = 2;
		if ( frame.thresholdDuration < 0.0F ) {
			frame.thresholdDuration = 0.0F;
		}
		frame.durationField.setValue( frame.thresholdDuration );
	}

	/* Converts the factor field to unit 0. */
	static void factorRawUnitSelected( WavesJFrame frame ) {
		frame.thresholdFactor = Float.parseFloat( frame.factorField.getValue().toString() );
		if ( frame.eUnitCode == 1 ) {
			// Factor unit 1 maps to base as sqrt(v * 377), the same rule as magnitude unit 2, so a
			// shown 3.77 becomes 37.7.
			frame.thresholdFactor = (float) Math.sqrt( frame.thresholdFactor * 377.0F );
		}
		frame.eUnitCode = 0;
		if ( frame.thresholdFactor < 0.0F ) {
			frame.thresholdFactor = 0.0F;
		}
		frame.factorField.setValue( (int) ( frame.thresholdFactor * 100.0F + 0.5F ) / 100.0F );
	}

	/* Converts the factor field to unit 1. */
	static void factorSqrtUnitSelected( WavesJFrame frame ) {
		frame.thresholdFactor = Float.parseFloat( frame.factorField.getValue().toString() );
		if ( frame.eUnitCode == 0 ) {
			// Inverse of the square-root rule: base 37.7 gives 37.7 * 37.7 / 377 = 3.77; both
			// factor units are rounded to two decimals.
			frame.thresholdFactor = frame.thresholdFactor * frame.thresholdFactor / 377.0F;
		}
		frame.eUnitCode = 1;
		if ( frame.thresholdFactor < 0.0F ) {
			frame.thresholdFactor = 0.0F;
		}
		frame.factorField.setValue( (int) ( frame.thresholdFactor * 100.0F + 0.5F ) / 100.0F );
	}

	static void loadMonitoring( WavesJFrame frame ) {
		// Loads the data before the refresh, and passes true here, while the view-only handlers
		// below pass false.
		frame.loadMonitoringData();
		Const.refreshMonitoring( true );
	}

	static void exportMonitData( WavesJFrame frame ) {
		// The null and length checks short-circuit, so the spinner index is only used when records
		// exist; a record with zero samples is also refused.
		if ( monitDat == null || monitDat.length == 0
				|| monitDat[ ( (Integer) monitSpinner.getValue() ).intValue() - 1 ].nSample == 0 ) {
			// The error is parented to the monitoring dialog when it is open, so the message
			// appears over it instead of behind.
			JOptionPane.showMessageDialog( monitoringShowDialog.isVisible() ? monitoringShowDialog : frame,
					"No data to Export!", "Error", 0 );
			return;
		}
		// Return value 0 is JFileChooser.APPROVE_OPTION; cancelling writes nothing.
		if ( frame.fileChooser.showSaveDialog( monitoringShowDialog.isVisible() ? monitoringShowDialog : frame ) == 0 ) {
			File selectedFile = frame.fileChooser.getSelectedFile();
			// If the filter rejects the chosen name, ".xls" is appended, so "run1" is written as
			// "run1.xls".
			if ( !frame.xlsFilter.accept( selectedFile ) ) {
				selectedFile = new File( selectedFile.getAbsolutePath() + ".xls" );
			}
			Const.writeMonitXls( selectedFile );
		}
	}

	static void printMonitoring( WavesJFrame frame ) {
		MessageFormat footerFormat = new MessageFormat( "Page - {0}" );
		PageFormat pageFormat;
		( pageFormat = new PageFormat() ).setPaper( new Paper() );
		PrinterJob printerJob = PrinterJob.getPrinterJob();
		try {
			// Tab 0 prints the table and tab 1 prints the plot; the job name appends the spinner
			// value, for example "monitoring data3".
			if ( tabbedPane.getSelectedIndex() == 0 ) {
				printerJob.setJobName( new StringBuilder( "monitoring data" ).append( (Integer) monitSpinner.getValue() )
						.toString() );
				// The grid is hidden only for the printed table and shown again after the print
				// dialog closes, whether or not the user printed.
				monitDataTable.setShowGrid( false );
				// Orientation 1 is PageFormat.PORTRAIT for the table, and 0 is LANDSCAPE for the
				// plot.
				pageFormat.setOrientation( 1 );
				printerJob.setPrintable( monitDataTable.getPrintable( JTable.PrintMode.FIT_WIDTH, null, footerFormat ), pageFormat );
			} else if ( tabbedPane.getSelectedIndex() == 1 ) {
				printerJob.setJobName( new StringBuilder( "monitoring graph" ).append( (Integer) monitSpinner.getValue() )
						.toString() );
				pageFormat.setOrientation( 0 );
				printerJob.setPrintable( new MonitPlotPrintable( pageFormat ), pageFormat );
			}
			// Printing only happens if the user confirms the system print dialog.
			if ( printerJob.printDialog() ) {
				printerJob.print();
			}
			if ( tabbedPane.getSelectedIndex() == 0 ) {
				monitDataTable.setShowGrid( true );
				return;
			}
			if ( tabbedPane.getSelectedIndex() == 0 ) {
				monitDataTable.setShowGrid( true );
			}
			return;
		} catch ( PrinterException ex ) {
			JOptionPane.showMessageDialog( frame, "Print Error!", "Error", 0 );
			return;
		}
	}

	static void closeMonitoringDialog() {
		monitoringShowDialog.dispose();
	}

	static void selectPlotOnMouse() {
		// Selection needs a plot to exist and at least two table rows; with one row or none the
		// event is ignored.
		if ( plotPanel != null && monitDataTable.getRowCount() > 1 ) {
			plotPanel.select();
		}
	}

	static void selectPlotOnKey() {
		if ( plotPanel != null && monitDataTable.getRowCount() > 1 ) {
			plotPanel.select();
		}
	}

	static void showProbeDialog( WavesJFrame frame ) {
		Date prodDate = new Date();
		Date testDate = new Date();
		/* Dates are shown as UTC */
		prodDate.setTime( monitDat[ ( (Integer) monitSpinner.getValue() ).intValue() - 1 ].prodDate.getTime()
				- TimeZone.getDefault()
				.getOffset( monitDat[ ( (Integer) monitSpinner.getValue() ).intValue() - 1 ].prodDate.getTime() ) );
		// With a default zone at UTC+2, 12:00 UTC is moved to 10:00 UTC, which a formatter using
		// that zone prints as 12:00.
		testDate.setTime( monitDat[ ( (Integer) monitSpinner.getValue() ).intValue() - 1 ].testDate.getTime()
				- TimeZone.getDefault()
				.getOffset( monitDat[ ( (Integer) monitSpinner.getValue() ).intValue() - 1 ].testDate.getTime() ) );
		// The part number is bits 4 to 11 of pN in lowercase hex followed by a letter from the low
		// four bits: pN 0x2A3 gives "2a" plus 'A' + 3, so "2aD", which is then formatted.
		pnProbeLabel.setText( Const.formatPartNumber( Integer.toHexString( monitDat[ ( (Integer) monitSpinner.getValue() ).intValue() - 1 ].pN
				>> 4 & 0xff ) + (char) ( 65 + ( monitDat[ ( (Integer) monitSpinner.getValue() ).intValue() - 1 ].pN & 0xf ) ) ) );
		// The serial prefix depends only on the top two bits of the meter serial; the number shown
		// is the low 16 bits of the record's serial plus one, so 4 is shown as 5 before padding.
		if ( ( oneShot.MeterSN & 0xc000 ) == 0 ) {
			snProbeLabel.setText( new StringBuilder( "058" )
					.append( Const.padSerialNumber( Integer.toString( 1
					+ ( monitDat[ ( (Integer) monitSpinner.getValue() ).intValue() - 1 ].sN & 0xffff ) ) ) ).toString() );
		} else {
			snProbeLabel.setText( new StringBuilder( "059" )
					.append( Const.padSerialNumber( Integer.toString( 1
					+ ( monitDat[ ( (Integer) monitSpinner.getValue() ).intValue() - 1 ].sN & 0xffff ) ) ) ).toString() );
		}
		prdDateProbeLabel.setText( df.format( prodDate ).replace( '-', '/' ) );
		calDateProbeLabel.setText( df.format( testDate ).replace( '-', '/' ) );
		// Type and frequency are looked up from the same formatted part number string built for
		// the first label.
		typProbeLabel.setText( Const.probeType( Const.formatPartNumber( Integer.toHexString( monitDat[ ( (Integer) monitSpinner.getValue() )
				.intValue() - 1 ].pN >> 4 & 0xff )
				+ (char) ( 65 + ( monitDat[ ( (Integer) monitSpinner.getValue() ).intValue() - 1 ].pN & 0xf ) ) ) ) );
		frqProbeLabel.setText( Const.probeFrequency( Const.formatPartNumber( Integer.toHexString( monitDat[ ( (Integer) monitSpinner.getValue() )
				.intValue() - 1 ].pN >> 4 & 0xff )
				+ (char) ( 65 + ( monitDat[ ( (Integer) monitSpinner.getValue() ).intValue() - 1 ].pN & 0xf ) ) ) ) );
		probeShowDialog.setTitle( "Monitoring Probe" );
		probeShowDialog.pack();
		probeShowDialog.setLocationRelativeTo( frame );
		probeShowDialog.setVisible( true );
	}

	static void showGpsDialog( WavesJFrame frame ) {
		// A record with GPS off or not locked shows only a message; coordinates and time are
		// filled only when both flags hold.
		if ( !monitDat[ ( (Integer) monitSpinner.getValue() ).intValue() - 1 ].flagGps ) {
			JOptionPane.showMessageDialog( frame, "                  GPS Off", "GPS Data", 1 );
			return;
		}
		if ( !monitDat[ ( (Integer) monitSpinner.getValue() ).intValue() - 1 ].gpsLocked ) {
			JOptionPane.showMessageDialog( frame, "                GPS Unlocked", "GPS Data", 1 );
			return;
		}
		// Passes the record's GPS date and time fields plus the acquisition time minus the GPS
		// time in milliseconds.
		Date date = Const.gpsToDate( monitDat[ ( (Integer) monitSpinner.getValue() ).intValue() - 1 ].gpsDATE,
				monitDat[ ( (Integer) monitSpinner.getValue() ).intValue() - 1 ].gpsTIME,
				monitDat[ ( (Integer) monitSpinner.getValue() ).intValue() - 1 ].acquDate.getTime()
				- monitDat[ ( (Integer) monitSpinner.getValue() ).intValue() - 1 ].gpsDate.getTime() );
		latLabel.setText( Const.formatGpsCoordinate( monitDat[ ( (Integer) monitSpinner.getValue() ).intValue() - 1 ].gpsLAT ) );
		longLabel.setText( Const.formatGpsCoordinate( monitDat[ ( (Integer) monitSpinner.getValue() ).intValue() - 1 ].gpsLONG ) );
		// Separators are changed to slashes in dates and colons in times.
		dateLabel.setText( df.format( date ).replace( '-', '/' ) + " UTC" );
		timeLabel.setText( tf.format( date ).replace( '.', ':' ) + " UTC" );
		gpsShowDialog.setTitle( "Monitoring" );
		gpsShowDialog.pack();
		gpsShowDialog.setLocationRelativeTo( frame );
		gpsShowDialog.setVisible( true );
	}

	static void refreshMonitoringView() {
		updateMonitoring();
		Const.refreshMonitoring( false );
	}

	static void avg24hChanged() {
		if ( avg24hCheckBox.isSelected() ) {
			// Otherwise the label shows the record's averaging time, for example " Tavg: 60 s";
			// either way the view is updated and refreshed without reloading.
			tavgLabel.setText( " Tavg: 24 h" );
		} else {
			tavgLabel.setText( new StringBuilder( " Tavg: " )
					.append( monitDat[ ( (Integer) monitSpinner.getValue() ).intValue() - 1 ].tavg ).append( " s" ).toString() );
		}
		updateMonitoring();
		Const.refreshMonitoring( false );
	}

	static void repaintOnAxisChange() {
		plotPanel.repaint();
	}

	static void repaintOnGridChange() {
		plotPanel.repaint();
	}

	static void repaintOnLegendChange() {
		plotPanel.repaint();
	}

	static void repaintOnColorChange() {
		plotPanel.repaint();
	}

	static void repaintOnMarkerChange() {
		plotPanel.repaint();
	}

	static void tPlotToggled() {
		// The time and index plot options exclude each other: ticking one clears the other, while
		// both may be off.
		if ( tPlotCheckBox.isSelected() ) {
			idxPlotCheckBox.setSelected( false );
		}
		plotPanel.repaint();
	}

	static void idxPlotToggled() {
		if ( idxPlotCheckBox.isSelected() ) {
			tPlotCheckBox.setSelected( false );
		}
		plotPanel.repaint();
	}

	static void rescalePlotOnMin() {
		// Limits are recomputed before the repaint so the redraw uses the new min and max.
		plotPanel.setMinMax();
		plotPanel.repaint();
	}

	static void rescalePlotOnMax() {
		plotPanel.setMinMax();
		plotPanel.repaint();
	}

	static void zoomInX() {
		plotPanel.xZoomPlus();
	}

	static void zoomOutX() {
		plotPanel.xZoomMinus();
	}

	static void showExportImageDialog( WavesJFrame frame ) {
		// Marks an image export as pending and resets the dialog to its default options each time
		// before it is shown.
		frame.exportImagePending = true;
		frame.exportImageRadio.setSelected( true );
		frame.bmpRadioButton.setSelected( true );
		exportImageDialog.pack();
		exportImageDialog.setLocationRelativeTo( frame );
		exportImageDialog.setVisible( true );
	}

	static void repaintOnExportOption() {
		plotPanel.repaint();
	}

	static void repaintOnScaleOption() {
		plotPanel.repaint();
	}

	static void selectCutFft( WavesJFrame frame ) {
		// The two FFT flags are kept opposite, one true and one false, and the choice closes the
		// dialog.
		frame.fullFftSelected = false;
		frame.cutFftSelected = true;
		cutFftDialog.dispose();
	}

	static void selectFullFft( WavesJFrame frame ) {
		frame.fullFftSelected = true;
		frame.cutFftSelected = false;
		cutFftDialog.dispose();
	}

}
