/*
 * Table model built once from the monitoring selected in WavesJFrame.monitSpinner. Each sample
 * becomes a row with its number, a timestamp, converted X, Y, Z, Iso and Avg values, a
 * temperature, and an optional index column titled by the label. While filling the rows it records
 * per-column minima and maxima in static fields. Both the extremes and the static data array are
 * replaced by the next instance. The global temperature unit is switched during construction and
 * restored afterwards.
 */
package waves;

import java.util.Date;
import java.util.TimeZone;

import javax.swing.table.AbstractTableModel;

public class MonitoringTableModel extends AbstractTableModel {
	
	private int columnCount = 8;
	private int rowCount;
	
	private String [] columnNames = {"Nr", "Time", "X", "Y", "Z", "Iso", "Avg", "Temp"};
	private Class [] columnClasses = {Integer.class, String.class, Float.class, Float.class,
			Float.class, Float.class, Float.class, Float.class};
	public static Object[][] data;
	
	/**
	 * Filled by the constructor; the Avg extremes stay -1 when no sample has a non-negative
	 * average.
	 */
	public static float maxIso,maxAvg,maxX ,maxY,maxZ,maxT,maxIdx;
	public static float minIso,minAvg,minX ,minY,minZ,minT,minIdx;
	
	/**
	 * An empty label keeps the eight base columns; any other label adds a ninth Float column with
	 * that title, filled from the monitoring's idx values.
	 */
	MonitoringTableModel(String label) {		
		if (!label.equals("")) {
			columnCount = 9;
			columnNames = new String[] {"Nr", "Time", "X", "Y", "Z", "Iso", "Avg", "Temp", label};
			columnClasses = new Class[] {Integer.class, String.class, Float.class, Float.class,
				Float.class, Float.class, Float.class, Float.class, Float.class};
		};
		
		// The monitoring's pN chooses the unit label appended to the X, Y, Z, Iso and Avg titles.
		WavesJFrame.unitEMon = Const.unitLabelMon(WavesJFrame.monitDat[(Integer) WavesJFrame.monitSpinner.getValue()-1].pN);
		columnNames[2] += " (" + WavesJFrame.unitEMon + ")";
		columnNames[3] += " (" + WavesJFrame.unitEMon + ")";
		columnNames[4] += " (" + WavesJFrame.unitEMon + ")";
		columnNames[5] += " (" + WavesJFrame.unitEMon + ")";
		columnNames[6] += " (" + WavesJFrame.unitEMon + ")";
		
		// Temporarily switch to the monitoring's own temperature unit; restored at the end
		byte temp = WavesJFrame.unit4T;
		// Bit 0x8000 of keybStop selects Fahrenheit for this monitoring; unit4T and unitT keep
		// this setting only until the end of the constructor.
		if ((WavesJFrame.monitDat[(Integer) WavesJFrame.monitSpinner.getValue()-1].keybStop & 0x8000) != 0x0000) {
			WavesJFrame.unit4T = 1;
	    	WavesJFrame.unitT = "\u00b0F";
		} else {
			WavesJFrame.unit4T = 0;
	    	WavesJFrame.unitT = "\u00b0C";
		};
		columnNames[7] += " (" + WavesJFrame.unitT + ")";
		
		// With zero samples the loop does nothing, and the static extremes keep their values from
		// the previous build.
		rowCount = WavesJFrame.monitDat[(Integer) WavesJFrame.monitSpinner.getValue() - 1].nSample;
		data = new Object[rowCount][columnCount];
		Date d = new Date();
		// The start time is acquDate shifted back by the default zone's offset, the same
		// adjustment MaxRenderer applies.
		d.setTime(WavesJFrame.monitDat[(Integer) WavesJFrame.monitSpinner.getValue() - 1].acquDate.getTime() -
				  TimeZone.getDefault().getOffset(WavesJFrame.monitDat[(Integer) WavesJFrame.monitSpinner.getValue() - 1].acquDate.getTime()));
		
		for (int i=0; i < rowCount; i++) {
			data[i][0] = i+1;
			data[i][1] = WavesJFrame.df.format(d).replace('-', '/') + ", " + WavesJFrame.tf.format(d).replace('.', ':');
			// Each row is formatted before the clock advances, so with tSample 60 the rows read
			// start, start+1 min, start+2 min.
			d.setTime(d.getTime() + 1000 * WavesJFrame.monitDat[(Integer) WavesJFrame.monitSpinner.getValue() - 1].tSample);
			
			data[i][2] = (float) Const.convertForMonitoring(WavesJFrame.monitDat[(Integer) WavesJFrame.monitSpinner.getValue() - 1].x[i],WavesJFrame.monitDat[(Integer) WavesJFrame.monitSpinner.getValue()-1].pN);
			data[i][3] = (float) Const.convertForMonitoring(WavesJFrame.monitDat[(Integer) WavesJFrame.monitSpinner.getValue() - 1].y[i],WavesJFrame.monitDat[(Integer) WavesJFrame.monitSpinner.getValue()-1].pN);
			data[i][4] = (float) Const.convertForMonitoring(WavesJFrame.monitDat[(Integer) WavesJFrame.monitSpinner.getValue() - 1].z[i],WavesJFrame.monitDat[(Integer) WavesJFrame.monitSpinner.getValue()-1].pN);
			data[i][5] = (float) Const.convertForMonitoring(WavesJFrame.monitDat[(Integer) WavesJFrame.monitSpinner.getValue() - 1].iso[i],WavesJFrame.monitDat[(Integer) WavesJFrame.monitSpinner.getValue()-1].pN);
			// A negative rms is stored as -1 instead of being converted, and the Avg min/max
			// updates skip it.
			if (WavesJFrame.monitDat[(Integer) WavesJFrame.monitSpinner.getValue() - 1].rms[i]>=0f) {
				data[i][6] = (float) Const.convertForMonitoring(WavesJFrame.monitDat[(Integer) WavesJFrame.monitSpinner.getValue() - 1].rms[i],WavesJFrame.monitDat[(Integer) WavesJFrame.monitSpinner.getValue()-1].pN);
			} else {
				data[i][6] = -1f;
			};
			data[i][7] = Const.toDisplayTemperature(WavesJFrame.monitDat[(Integer) WavesJFrame.monitSpinner.getValue() - 1].t[i]);
			if (!label.equals("")) data[i][8] = (float) Const.round2(WavesJFrame.monitDat[(Integer) WavesJFrame.monitSpinner.getValue() - 1].idx[i]);
			
			// The first row seeds every extreme, and later rows only widen them.
			if (i==0) {
				maxX = (Float) data[0][2];
				minX = (Float) data[0][2];
				maxY = (Float) data[0][3];
				minY = (Float) data[0][3];
				maxZ = (Float) data[0][4];
				minZ = (Float) data[0][4];
				maxIso = (Float) data[0][5];
				minIso = (Float) data[0][5];
				
				if ((Float) data[0][6]>=0)	maxAvg = (Float) data[0][6];
				else maxAvg = -1;
				
				if ((Float) data[0][6]>=0)	minAvg = (Float) data[0][6];
				else minAvg = -1; 
				
				maxT = (Float) data[0][7];
				minT = (Float) data[0][7];
				if (!label.equals("")) {
					maxIdx = (Float) data[0][8];
					minIdx = (Float) data[0][8];
				};
			} else {
				if ((Float) data[i][2]>maxX) maxX = (Float) data[i][2];
				if ((Float) data[i][2]<minX) minX = (Float) data[i][2];
				if ((Float) data[i][3]>maxY) maxY = (Float) data[i][3];
				if ((Float) data[i][3]<minY) minY = (Float) data[i][3];
				if ((Float) data[i][4]>maxZ) maxZ = (Float) data[i][4];
				if ((Float) data[i][4]<minZ) minZ = (Float) data[i][4];
				if ((Float) data[i][5]>maxIso) maxIso = (Float) data[i][5];
				if ((Float) data[i][5]<minIso) minIso = (Float) data[i][5];
				
				if ((Float) data[i][6]>=0)	{ if ((Float) data[i][6]>maxAvg) maxAvg = (Float) data[i][6]; };
				// A negative minAvg means no valid average has been seen yet. For example,
				// averages -1, 2.0 and 1.5 end with minAvg 1.5 and maxAvg 2.0.
				if ((Float) data[i][6]>=0) { if (((Float) data[i][6]<minAvg) || (minAvg<0)) minAvg = (Float) data[i][6]; };
				
				if ((Float) data[i][7]>maxT) maxT = (Float) data[i][7];
				if ((Float) data[i][7]<minT) minT = (Float) data[i][7];
				if (!label.equals("")) {
					if ((Float) data[i][8]>maxIdx) maxIdx = (Float) data[i][8];
					if ((Float) data[i][8]<minIdx) minIdx = (Float) data[i][8];
				};
			};
		};
		
		// Restores the caller's temperature unit, saved before the loop, together with its
		// matching symbol.
		WavesJFrame.unit4T = temp;
		if (WavesJFrame.unit4T==1) 
			WavesJFrame.unitT = "\u00b0F";
		else
			WavesJFrame.unitT = "\u00b0C";
	};
	
	@Override
	public int getRowCount() {
		return rowCount;
	}

	@Override
	public int getColumnCount() {
		return columnCount;
	}
	
	@Override
	public String getColumnName(int columnIndex) {
		return columnNames[columnIndex];
	}

	/**
	 * Reads the static array, so it returns the contents of whichever instance was built last.
	 */
	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		return data[rowIndex][columnIndex];
	};
	
	@Override
	public Class<?> getColumnClass(int columnIndex) {
		return columnClasses[columnIndex];
	};
}
