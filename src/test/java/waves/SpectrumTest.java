package waves;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The FFT scale and the spectrum that elabData draws from test signal 1. */
public class SpectrumTest {

    private static final int N = 65536;

    /** Blackman-Harris window of elabData. */
    private static double window(int j) {
        return 0.35875 - 0.48829 * Math.cos(2 * Math.PI * j / 65535) + 0.14128 * Math.cos(4 * Math.PI * j / 65535)
                - 0.01168 * Math.cos(6 * Math.PI * j / 65535);
    }

    /**
     * FFT.fft is an unnormalised forward DFT: a constant c gives c·N at bin 0, a sine of amplitude
     * A on bin k gives A·N/2 at k and N−k. With elabData's window, a sine of RMS 30.7 gives about
     * A·N·0.35875/2, which divided by 16384 reads 31.2.
     */
    @Test(timeout = 10000)
    public void fftIsUnnormalisedAndReadsRmsAfterTheWindow() {
        Complex[] x = new Complex[64];
        for (int n = 0; n < 64; n++) {
            x[n] = new Complex(0.5 + 2 * Math.sin(2 * Math.PI * 5 * n / 64), 0);
        }
        Complex[] spectrum = FFT.fft(x);
        assertEquals(64, spectrum.length);
        assertEquals(0.5 * 64, spectrum[0].abs(), 1e-9);
        assertEquals(2 * 64 / 2, spectrum[5].abs(), 1e-9);
        assertEquals(2 * 64 / 2, spectrum[59].abs(), 1e-9);
        assertEquals(0, spectrum[6].abs(), 1e-9);

        double amplitude = 30.7 * Math.sqrt(2);
        Complex[] windowed = new Complex[N];
        for (int j = 0; j < N; j++) {
            windowed[j] = new Complex(amplitude * Math.sin(2 * Math.PI * 5000 * j / N) * window(j), 0);
        }
        double line = FFT.fft(windowed)[5000].abs();
        assertEquals(amplitude * N * 0.35875 / 2, line, 1e-3 * line);
        assertEquals(31.15, line / 16384, 0.01);
    }

    /**
     * Test signal 1 is a sine of peak 30.7·√2 at 8 kHz, sampled at 100 kHz on the 20 kHz span: it
     * reads an RMS of 30.7 and its spectrum line falls on bin 8000 / (100000 / 65536) = 5243.
     */
    @Test(timeout = 60000)
    public void testSignalOneReadsItsRmsAndLine() throws Exception {
        WavesJFrame frame = Gui.start(true);
        Gui.waitFor("a running acquisition", 20000, () -> WavesJFrame.running && Acqu.acquiring);
        Gui.click(frame.stopToggleButton);
        // once stopped, the acquisition thread only waits; one more full acquisition is made here
        Gui.waitFor("the stop", 5000, () -> !WavesJFrame.tscale_ev && !WavesJFrame.elabrun);
        Thread.sleep(300);
        Gui.edt(() -> frame.loadData(false));

        assertEquals(1, WavesJFrame.testsel);
        assertEquals(2, WavesJFrame.tscale);
        assertEquals(30.7, WavesJFrame.rms[0], 0.3);
        int peak = 1;
        for (int j = 1; j < PlotPanel.spectrumLength; j++) {
            if (frame.spectrum[1][j] > frame.spectrum[1][peak]) {
                peak = j;
            }
        }
        assertEquals(5243, peak);
        assertEquals(31.15, frame.spectrum[1][peak] / 16384, 0.5);
        assertEquals(8000, WavesJFrame.fmax[0], 1);
    }
}
