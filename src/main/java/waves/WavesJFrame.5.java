/*
 * Turns three axes of raw samples into the values shown on screen. elabData interpolates each axis
 * four times into timeData and stores the vector magnitude in channel 0. It then windows each
 * axis, runs an FFT on it, applies thresholds to the spectrum, interpolates it into freqInterp,
 * and derives peak, RMS and summed calibrated values. Those values can be held at their maxima,
 * are written to labels, and both plots are repainted. The raw data, wp100, wp150 and oneShot are
 * saved at the end, so a later tscale change can replay the acquisition. Setting the shared static
 * flag tscale_ev makes every loop stop early.
 */
package waves;

import java.awt.Color;

public class WavesJFrame extends javax.swing.JFrame {

    public static PlotPanel timePlotPanel;
    public static PlotPanel freqPlotPanel;
    private double accC;

    static final double SQRT2 = Math.sqrt(2);

    /**
     * Four rows of 4×65536 points, so each raw sample has four output points; row 0 is filled with
     * the magnitude of rows 1 to 3.
     */
    double timeData[][] = new double[4][65536 * 4];
    /**
     * Spectrum interpolated at four points per line, with the same row layout as timeData; row 0
     * holds the vector magnitude.
     */
    double freqInterp[][] = new double[4][4 * PlotPanel.spectrumLength + 4];

    /**
     * Selects which measured value elabData writes to displayLabel; the values 0 to 4 are handled
     * there.
     */
    static int channelIndex = 0;

    /**
     * Spline state shared by the time and frequency interpolation loops; the three in-between
     * points read whatever the last node point (j % 4 == 0) stored here.
     */
    private double accD = 0, curSample = 0, nextSample = 0;
    private double nextNextSample = 0, lastValueH = 0, tangentNext = 0, splineRatio = 0;
    /**
     * Multiplies the reference level to form the relative and calibrated cut thresholds in
     * elabData; the code's own comments call the relative cut -50 dB.
     */
    private double splineT, hermiteH00, hermiteH01, hermiteH10, hermiteH11, noiseFloor = 3.162278E-03; 
    private double normalized, accR, accS, accT, accU, accV, accW, accX, accY, accZ;

    double rawData[][] = new double[4][65536]; // raw data
    double loadedWaveData[][] = new double[4][65536]; // copy of the last raw data
    double spectrum[][] = new double[4][32768]; // frequency spectrum
    private double[][] thresholdedSpectrum = new double[4][PlotPanel.spectrumLength];
    double calibration[][][] = new double[3][4][65536]; // calibration data
    private double[] calibrationScale = new double[4];
    boolean cutFftSelected; // cut spectrum lines below the threshold relative to the peak

    public static double ii98[] = new double[4];
    public static double irss[] = new double[4];

    public static double rms[] = new double[4];
    public static double irms = 0;
    public static double wpval, ib50val, fmax[] = new double[4], max[] = new double[4], mx;
    public static Complex fftdat[] = new Complex[65536]; // fft input data
    public static Complex fftres[] = new Complex[65536]; // fft output
    public static int magnetic;
    public static String unit = "   ";
    public static OneShot oneShot = new OneShot(), mem_oneShot = new OneShot();
    public static boolean probe10H, rfprobe, staticprobe;
    public static boolean rfview;
    public static byte reflev = 0;
    public static int tscale = 2;
    /**
     * tscale_ev is checked in nearly every loop of elabData, so setting it from the UI makes the
     * current pass stop early, after which it is cleared and handled.
     */
    public static boolean stop_ev, tscale_ev, memStop;
    public static double wp100, wp150, mem_wp100, mem_wp150;
    public static boolean elabrun = false, running;
    public static boolean test = false; // per debug
    public javax.swing.JProgressBar battProgressBar;
    private javax.swing.JLabel freqLabel;
    private javax.swing.JPanel batteryPanel, batteryParentPanel;
    public javax.swing.JToggleButton holdToggleButton;
    private javax.swing.JLabel displayLabel, fmaxLabel, labelJ, labelN;

    /**
     * Elaboration routine. This method performs analysis and calculations on raw data for further
     * visualization.
     *
     * If fromLoad is true only the block of samples at Acqu.loadCount is interpolated. If
     * fromLoad is false the spectrum and the measured values are computed as well, the held
     * values are updated (if hold button is selected) and the values are shown on the UI.
     *
     * @param fromLoad flag for the data source
     */
    public void elabData(boolean fromLoad) {
        if (probe10H) return;
        elabrun = true;
        int endIndex = 65536;
        int startIndex = 0;
        int scaleIndex = 0;
        // Picks the first index into calibration from tscale: 2 or 6 give 1, odd values give 2,
        // and other values give 0; for example tscale = 3 gives 3 & 3 = 3, which is odd, so 2.
        if ((tscale & 3) == 2) scaleIndex = 1;
        else if ((tscale & 1) != 0) scaleIndex = 2;

        if (fromLoad) {
            // Blocks are 1024 raw samples long; for example loadCount = 3 gives startIndex 3072
            // and endIndex 4096. The loop below counts j in output points and reads raw sample j /
            // 4.
            startIndex = Acqu.loadCount << 10;
            endIndex = (Acqu.loadCount + 1) << 10;
        }

        for (int i = 1; i < 4 && !tscale_ev; i++) { // cubic spline interpolation of time data
            // in each segment the spline is defined by the piece-wise cubic Hermite interpolation
            // we use central differences to calculate tangents in the node points
            // two extra special cases are present at the start and at the end
            accD = rawData[i][startIndex];
            for (int j = startIndex; j < 4 * endIndex && !tscale_ev; j++) {
                if (j % 4 == 0) {
                    if (j > 1) accD = rawData[i][j / 4 - 1];
                    curSample = rawData[i][j / 4];
                    // Near the end the missing neighbours repeat the last raw sample, so no index
                    // goes past endIndex − 1.
                    if (j < 4 * (endIndex - 1)) nextSample = rawData[i][j / 4 + 1];
                    else
                        nextSample = rawData[i][endIndex - 1];

                    if (j < 4 * (endIndex - 2)) nextNextSample = rawData[i][j / 4 + 2];
                    else
                        nextNextSample = rawData[i][endIndex - 1];

                    timeData[i][j] = curSample;
                    // Central-difference tangents: tangentNext is the tangent at the next node,
                    // 0.5 × (s[k+2] − s[k]), and lastValueH is the tangent at the current node,
                    // 0.5 × (s[k+1] − s[k−1]).
                    tangentNext = 0.5 * (nextNextSample - curSample);
                    lastValueH = 0.5 * (nextSample - accD);
                    // splineRatio is the larger tangent magnitude divided by the smaller when both
                    // have the same sign; for example 0.1 and 0.5 give 0.2, which is inverted to
                    // 5. It is infinite when exactly one tangent is zero and 1 when both are zero
                    // or the signs differ.
                    if (tangentNext * lastValueH >= 0) {
                        if (lastValueH == 0) {
                            if (tangentNext != 0) splineRatio = Double.POSITIVE_INFINITY;
                            else
                                splineRatio = 1;
                        } else {
                            if (tangentNext == 0) {
                                if (lastValueH != 0) splineRatio = Double.POSITIVE_INFINITY;
                                else
                                    splineRatio = 1;
                            } else splineRatio = Math.abs(tangentNext / lastValueH);
                        }
                        if (splineRatio < 1) splineRatio = 1 / splineRatio;
                    } else
                        splineRatio = 1; // tangents of opposite sign
                } else
                    if (rfprobe || splineRatio >= 2500) // large tangent ratio -> switch to linear interpolation
                        timeData[i][j] = curSample + (nextSample - curSample) * 0.25 * (j % 4);
                    else {
                        splineT = 0.25 * (j % 4);
                        // Cubic Hermite basis at t = 0.25, 0.5 or 0.75; at t = 0.5 the four
                        // weights are 0.5, 0.5, 0.125 and −0.125, so the result is the average of
                        // the two samples plus an eighth of the tangent difference.
                        hermiteH00 = 2 * splineT * splineT * splineT - 3 * splineT * splineT + 1;
                        hermiteH01 = -2 * splineT * splineT * splineT + 3 * splineT * splineT;
                        hermiteH10 = splineT * splineT * splineT - 2 * splineT * splineT + splineT;
                        hermiteH11 = splineT * splineT * splineT - splineT * splineT;
                        timeData[i][j] = hermiteH00 * curSample + hermiteH01 * nextSample + hermiteH10 * lastValueH + hermiteH11 * tangentNext;
                    }
                // For an RF probe every point is clamped at zero, node points included, because
                // this check runs after both branches.
                if (rfprobe && timeData[i][j] < 0) timeData[i][j] = 0; // avoid negative values
            }
        }
        // The magnitude is computed over all 262144 points even when only one block was loaded.
        for (int i = 0; i < 65536 * 4 && !tscale_ev; i++)
            timeData[0][i] = Math.sqrt(timeData[1][i] * timeData[1][i] + timeData[2][i] * timeData[2][i] + timeData[3][i] * timeData[3][i]);

        if (!fromLoad) {
            if (!rfprobe) {
                //** FFT computation (except for RF acquisition)
                for (int i = 1; i < 4 && !tscale_ev; i++) {
                    for (int j = 0; j < 65536 && !tscale_ev; j++) {
                        // 4-term Blackman-Harris window
                        fftdat[j] = new Complex(rawData[i][j] * (0.35875 - 0.48829 * Math.cos(2 * Math.PI * j / 65535)
                                + 0.14128 * Math.cos(4 * Math.PI * j / 65535) - 0.01168 * Math.cos(6 * Math.PI * j / 65535)), 0);
                    }

                    // fftres keeps the previous result if the pass was stopped before the FFT.
                    if (!tscale_ev) fftres = FFT.fft(fftdat);

                    // starts at 0
                    spectrum[i][0] = fftres[0].abs() / SQRT2;

                    for (int j = 1; j < PlotPanel.spectrumLength && !tscale_ev; j++)
                        spectrum[i][j] = (fftres[j].abs()); // half spectrum
                }

                // mx is the largest magnitude before any cut, including bin 0, and is the
                // reference level for the relative cut below.
                mx = Double.NEGATIVE_INFINITY;
                for (int i = 0; i < PlotPanel.spectrumLength && !tscale_ev; i++) { //start at zero
                    spectrum[0][i] = Math.sqrt(spectrum[1][i] * spectrum[1][i] + spectrum[2][i] * spectrum[2][i] + spectrum[3][i] * spectrum[3][i]);
                    if (spectrum[0][i] > mx) {
                        mx = (spectrum[0][i]);
                    }
                }

                if (!staticprobe) {
                    for (int j = 1; j < PlotPanel.spectrumLength && !tscale_ev; j++) {
                        //=== do not take into account up to k=-50 dB if cutFftSelected == true
                        if (cutFftSelected && spectrum[0][j] < noiseFloor * mx) {
                            spectrum[0][j] = 0.0;
                            spectrum[1][j] = 0.0;
                            spectrum[2][j] = 0.0;
                            spectrum[3][j] = 0.0;
                        }
                        //=== do not take into account lines below the calibrated threshold
                        if (spectrum[0][j] < 16384 * (noiseFloor * calibration[scaleIndex][magnetic + reflev][2 * j]) / oneShot.Kcorr) {
                            spectrum[0][j] = 0.0;
                            spectrum[1][j] = 0.0;
                            spectrum[2][j] = 0.0;
                            spectrum[3][j] = 0.0;
                        }
                    }
                } else { // static probe: threshold 60 dB lower than for dynamic probes
                    for (int j = 1; j < PlotPanel.spectrumLength && !tscale_ev; j++) {
                        //=== do not take into account up to k=-110 dB if cutFftSelected == true
                        if (cutFftSelected && spectrum[0][j] < 0.001 * noiseFloor * mx) {
                            spectrum[0][j] = 0.0;
                            spectrum[1][j] = 0.0;
                            spectrum[2][j] = 0.0;
                            spectrum[3][j] = 0.0;
                        }
                        //=== do not take into account lines below the calibrated threshold
                        if (spectrum[0][j] < 16384 * (0.001 * noiseFloor * calibration[scaleIndex][magnetic + reflev][2 * j]) / oneShot.Kcorr) {
                            spectrum[0][j] = 0.0;
                            spectrum[1][j] = 0.0;
                            spectrum[2][j] = 0.0;
                            spectrum[3][j] = 0.0;
                        }
                    }
                }

                //** FREQUENCY PLOT INTERPOLATION
                //*************************************************************************************************
                for (int i = 1; i < 4 && !tscale_ev; i++) {  // cubic spline interpolation of spectrum (see above)
                    // Same Hermite scheme as the time data, applied to the cut spectrum; only the
                    // linear switch point (3 instead of 2500) and the absence of clamping differ.
                    accD = spectrum[i][0];
                    for (int j = 0; j < 4 * PlotPanel.spectrumLength && !tscale_ev; j++) {
                        if (j % 4 == 0) {
                            if (j > 1) accD = spectrum[i][j / 4 - 1];
                            curSample = spectrum[i][j / 4];
                            if (j < 4 * (PlotPanel.spectrumLength - 1)) nextSample = spectrum[i][j / 4 + 1];
                            else
                                nextSample = spectrum[i][PlotPanel.spectrumLength - 1];

                            if (j < 4 * (PlotPanel.spectrumLength - 2)) nextNextSample = spectrum[i][j / 4 + 2];
                            else
                                nextNextSample = spectrum[i][PlotPanel.spectrumLength - 1];

                            freqInterp[i][j] = curSample;
                            tangentNext = 0.5 * (nextNextSample - curSample);
                            lastValueH = 0.5 * (nextSample - accD);
                            if (tangentNext * lastValueH >= 0) {
                                if (lastValueH == 0) {
                                    if (tangentNext != 0) splineRatio = Double.POSITIVE_INFINITY;
                                    else
                                        splineRatio = 1;
                                } else
                                    if (tangentNext == 0) {
                                        if (lastValueH != 0) splineRatio = Double.POSITIVE_INFINITY;
                                        else
                                            splineRatio = 1;
                                    } else splineRatio = Math.abs(tangentNext / lastValueH);

                                if (splineRatio < 1) splineRatio = 1 / splineRatio;
                            } else splineRatio = 1; /* tangents of opposite sign */

                        } else
                            if (splineRatio >= 3) // large tangent ratio -> switch to linear interpolation
                                freqInterp[i][j] = curSample + (nextSample - curSample) * 0.25 * (j % 4);
                            else {
                                splineT = 0.25 * (j % 4);
                                hermiteH00 = 2 * splineT * splineT * splineT - 3 * splineT * splineT + 1;
                                hermiteH01 = -2 * splineT * splineT * splineT + 3 * splineT * splineT;
                                hermiteH10 = splineT * splineT * splineT - 2 * splineT * splineT + splineT;
                                hermiteH11 = splineT * splineT * splineT - splineT * splineT;
                                freqInterp[i][j] = hermiteH00 * curSample + hermiteH01 * nextSample + hermiteH10 * lastValueH + hermiteH11 * tangentNext;
                            }
                        // Every interpolated point, node points included, is scaled down by 16384.
                        freqInterp[i][j] = freqInterp[i][j] / 16384; // scale the FFT magnitude
                    }
                }
                for (int i = 0; i < 4 * PlotPanel.spectrumLength && !tscale_ev; i++)
                    freqInterp[0][i] = Math.sqrt(freqInterp[1][i] * freqInterp[1][i] + freqInterp[2][i] * freqInterp[2][i] + freqInterp[3][i] * freqInterp[3][i]);

                for (int i = 1; i < 4 && !tscale_ev; i++) // zero the lines of each axis below the calibrated threshold
                    if (!staticprobe)
                        for (int j = 0; j < PlotPanel.spectrumLength && !tscale_ev; j++) {
                            if (spectrum[i][j] < 16384 * (noiseFloor * calibration[scaleIndex][magnetic + reflev][2 * j]) / oneShot.Kcorr)
                                thresholdedSpectrum[i][j] = 0.0;

                            else
                                thresholdedSpectrum[i][j] = spectrum[i][j];
                        }
                    else
                        for (int j = 0; j < PlotPanel.spectrumLength && !tscale_ev; j++)
                            if (spectrum[i][j] < 16384 * (0.001 * noiseFloor * calibration[scaleIndex][magnetic + reflev][2 * j]) / oneShot.Kcorr)
                                thresholdedSpectrum[i][j] = 0.0;
                            else
                                thresholdedSpectrum[i][j] = spectrum[i][j];
            }

            //** PEAK TIME DOMAIN VALUE
            max[0] = Double.NEGATIVE_INFINITY;
            for (int i = 0; i < 65536 * 4 && !tscale_ev; i++)
                if (timeData[0][i] > max[0]) max[0] = timeData[0][i];

            // Peak of the time-domain magnitude, scaled by Kcorr.
            max[0] = oneShot.Kcorr * max[0];

            //** PEAK SPECTRUM VALUE (interpolated spectrum)
            fmax[0] = 0;
            mx = Double.NEGATIVE_INFINITY;
            if (!rfprobe) {
                for (int i = 0; i < 4 * PlotPanel.spectrumLength && !tscale_ev; i++) {
                    // fmax[0] is counted in interpolated points. When the right neighbour is not
                    // smaller than the left one, the peak moves half a point; for example a peak
                    // at 40 with neighbours 2 and 3 gives 40.5.
                    if (freqInterp[0][i] > mx) {
                        mx = freqInterp[0][i];
                        if (i > 0 && i < 4 * PlotPanel.spectrumLength - 1) {
                            if (!(freqInterp[0][i - 1] > freqInterp[0][i + 1]))
                                fmax[0] = i + .5; // peak moved half a point towards the higher neighbour
                            else
                                fmax[0] = i;
                        } else
                            fmax[0] = i;
                    }
                }

                // A peak below Emin makes fmax[0] equal to −1, which later makes irms −1 and shows
                // "N/A" for the frequency.
                if (mx * oneShot.Kcorr < oneShot.Emin)
                    // suppose no value below background spectrum level contains the peak
                    fmax[0] = -1;

                for (int j = 1; j < 4; j++) {
                    ii98[j] = 0;
                    irss[j] = 0;
                }
                for (int i = 1; i < 4 && !tscale_ev; i++) {
                    // start from line 13 if (tscale & 1) != 0
                    for (int j = (tscale & (1)) != 0 ? 13 : 1; j < PlotPanel.spectrumLength && !tscale_ev; j++) {
                        accC = calibration[scaleIndex][magnetic + reflev][2 * j];
                        normalized = thresholdedSpectrum[i][j] / accC;
                        ii98[i] += normalized; // sum of the calibrated lines
                        irss[i] += normalized * normalized; // sum of squares of the calibrated lines
                    }
                }

                // ii98 combines the three axis sums as a vector length. irss takes the square root
                // of the total sum of squares, with the factor 3.877. Both are scaled by Kcorr and
                // divided by 65536/√2.
                ii98[0] = (oneShot.Kcorr * Math.sqrt(ii98[1] * ii98[1] + ii98[2] * ii98[2] + ii98[3] * ii98[3])) / (65536 / SQRT2);
                irss[0] = oneShot.Kcorr * Math.sqrt(3.877 * (irss[1] + irss[2] + irss[3])) / (65536 / SQRT2);

                if (staticprobe) { // static field
                    ii98[0] = 1000 * ii98[0];
                    irss[0] = 1000 * irss[0];
                }

                if (!test) {
                    // wpval and ib50val come from wp100 and wp150, scaled by Kcorr and the
                    // calibrationScale entry at magnetic + reflev; ib50val carries an extra factor
                    // of √2.
                    wpval = 0.965 * oneShot.Kcorr * Math.sqrt(wp100) / calibrationScale[magnetic + reflev];
                    ib50val = 0.965 * SQRT2 * oneShot.Kcorr * Math.sqrt(wp150) / calibrationScale[magnetic + reflev];
                } else {
                    wpval = 0.99 * ii98[0]; // for test
                    ib50val = 0.99 * irss[0];
                }
            }
            //************************************************************
            //** RMS VALUE OF TIME SIGNALS */
            for (int i = 1; i < 4; i++) {
                rms[i] = 0;
                // Steps of 4 visit only node points, which are the raw samples, so the sum of
                // squares is divided by 65536.
                for (int j = 0; j < 65536 * 4 && !tscale_ev; j += 4)
                    rms[i] += timeData[i][j] * timeData[i][j];

                rms[i] = oneShot.Kcorr * Math.sqrt(rms[i] / 65536);
                if (rms[i] < oneShot.Emin) rms[i] = 0;
            }
            rms[0] = Math.sqrt(rms[1] * rms[1] + rms[2] * rms[2] + rms[3] * rms[3]);

            if (!rfprobe) {
                if (fmax[0] >= 0) {
                    // rms[0] is the magnitude of the vector of the axis values
                    irms = rms[0] / calibration[scaleIndex][magnetic + reflev][(int) fmax[0] / 2];
                    if (staticprobe) irms = 1000 * irms;
                } else irms = -1;
            }

            // When the total RMS is below Emin, all derived values are zeroed, so noise shows as
            // 0.00.
            if (rms[0] < oneShot.Emin) {
                wpval = 0.0;
                ii98[0] = 0.0;
                ib50val = 0.0;
                irss[0] = 0.0;
                irms = 0.0;
            }

            if (holdToggleButton.isSelected()) {
                if (tscale_ev) {
                    // A tscale change clears the held maxima, because values taken on different
                    // scales are not comparable.
                    resetAccumulators();
                } else {
                    // The acc fields keep the largest value seen while hold is on. accZ changes
                    // only together with accY, so the held frequency always belongs to the held
                    // spectral peak.
                    if (wpval > accR) accR = wpval;
                    if (ib50val > accS) accS = ib50val;
                    if (ii98[0] > accU) accU = ii98[0];
                    if (irss[0] > accV) accV = irss[0];
                    if (max[0] > accT) accT = max[0];
                    if (irms > accW) accW = irms;
                    if (rms[0] > accX) accX = rms[0];
                    if (mx > accY) {
                        accY = mx;
                        accZ = fmax[0];
                    }
                    // The held maxima replace the current values, so the display and the frequency
                    // conversion below use them.
                    wpval = accR;
                    ib50val = accS;
                    ii98[0] = accU;
                    irss[0] = accV;
                    max[0] = accT;
                    irms = accW;
                    rms[0] = accX;
                    fmax[0] = accZ;
                }
            }
        }
        if (tscale_ev) { // tscale changed from UI
            // When the run is stopped and stop_ev is set, the raw data and the saved wp100, wp150
            // and oneShot are restored and elabData runs again under the new tscale. The return
            // skips the save at the end because the recursive call already did it.
            tscale_ev = false;
            if (!running && stop_ev) {
                for (int i = 0; i < 65536; i++) {
                    rawData[1][i] = loadedWaveData[1][i]; // copy previous raw data
                    rawData[2][i] = loadedWaveData[2][i];
                    rawData[3][i] = loadedWaveData[3][i];
                }
                wp100 = mem_wp100;
                wp150 = mem_wp150;
                oneShot = mem_oneShot.copy();
                elabData(false); // update the values to the new tscale selection
                elabrun = false;
                return;
            }
            else initval();
        } else if (!fromLoad) { // show the measured values
            if (channelIndex == 0) {
                if (!staticprobe) {
                    // String.format uses the default locale, so any decimal comma is replaced with
                    // a point.
                    displayLabel.setText(String.format("%5.2f", wpval).replace(',', '.'));

                } else {
                    displayLabel.setText("N/A");
                }
            } else
                if (channelIndex == 1) {
                    displayLabel.setText(String.format("%5.2f", ii98[0]).replace(',', '.'));
                } else {
                    if (channelIndex == 2) {
                        if (!staticprobe) {
                            displayLabel.setText(String.format("%5.2f", ib50val).replace(',', '.'));
                        } else {
                            displayLabel.setText("N/A");
                        }
                    } else
                        if (channelIndex == 3) {
                            displayLabel.setText(String.format("%5.2f", irss[0]).replace(',', '.'));
                        } else {
                            if (channelIndex == 4) {
                                // A negative irms means no valid peak frequency was found, so
                                // "N/A" is shown.
                                if (irms >= 0) {
                                    displayLabel.setText(String.format("%5.2f", irms).replace(',', '.'));
                                } else {
                                    displayLabel.setText(String.format("N/A"));
                                }
                            }
                        }
                }
            // fmaxLabel shows the total RMS rms[0] and labelN shows the peak max[0], both
            // converted and rounded for the probe in oneShot. The unit is added only outside
            // rfview.
            fmaxLabel.setText(((float) Const.roundP(Const.convertForOneShot(rms[0], oneShot.ProbePN), oneShot.ProbePN) + (!rfview ? unit : "")).replace(',', '.'));
            labelN.setText(((float) Const.roundP(Const.convertForOneShot(max[0], oneShot.ProbePN), oneShot.ProbePN) + (!rfview ? unit : "")).replace(',', '.'));
            if (fmax[0] < 0) freqLabel.setText("N/A");
            else {
                // Converts interpolated points to Hz; for example 40.5 × 0.25 = 10.125 lines,
                // times freqUnit. From 1000 Hz upward the value is shown in kHz with one decimal
                // when (tscale & 3) == 0, otherwise with scaleIndex + 1 decimals.
                fmax[0] = fmax[0] * freqPlotPanel.freqUnit * 0.25; // frequency scale factor, 4 interpolated points per line
                if (fmax[0] < 1000)
                    freqLabel.setText(String.format("%4.1f", fmax[0]).replace(',', '.') + " Hz");
                else
                    freqLabel.setText(String.format(((tscale & 3) == 0) ? "%4.1f" : "%5." + (scaleIndex + 1) + "f", fmax[0] / 1000).replace(',', '.') + " kHz");
            }
        }
        elabrun = false;
        timePlotPanel.repaint();
        freqPlotPanel.repaint();
        // The saved raw data and oneShot copy are what the tscale branch above restores when
        // tscale changes after a stop.
        for (int i = 0; i < 65536; i++) {
            loadedWaveData[1][i] = rawData[1][i]; // keep a copy of the raw data
            loadedWaveData[2][i] = rawData[2][i];
            loadedWaveData[3][i] = rawData[3][i];
        }
        mem_wp100 = wp100;
        mem_wp150 = wp150;
        mem_oneShot = oneShot.copy();

        if (!fromLoad)
            if (memStop) {
                memStop = false;
                stopRun();
            }
    }

    public void setBattery() {
        // The panel turns red when BattLevel is below 5; otherwise it takes the background of its
        // parent panel.
        if (oneShot.BattLevel < 5) {
            batteryPanel.setBackground(Color.RED.brighter());
        } else {
            batteryPanel.setBackground(batteryParentPanel.getBackground());
        }
        battProgressBar.setValue(oneShot.BattLevel);
    }

}
