package waves;

/**
 * Forward discrete Fourier transform X[k] = sum over n of x[n]*e^(-2*pi*i*k*n/N), with no
 * normalisation: a sine of amplitude A that falls exactly on bin k gives |X[k]| = A*N/2. elabData
 * supplies its own scale (it divides the magnitudes by 16384), so a 1/N factor here would push
 * every line below the cut thresholds.
 */
public final class FFT {

    private FFT() {
    }

    /**
     * Iterative radix-2 decimation-in-time transform. The length must be a power of two (elabData
     * uses 65536); the input is left unchanged and a new array of the same length is returned.
     */
    public static Complex[] fft(Complex[] x) {
        int n = x.length;
        if (n == 0) {
            return new Complex[0];
        }
        if ((n & (n - 1)) != 0) {
            throw new IllegalArgumentException("FFT length is not a power of two: " + n);
        }
        double[] re = new double[n];
        double[] im = new double[n];

        // Copy in bit-reversed order, so the butterflies below work in place and in natural
        // order.
        int bits = Integer.numberOfTrailingZeros(n);
        for (int i = 0; i < n; i++) {
            int j = bits == 0 ? 0 : Integer.reverse(i) >>> (32 - bits);
            re[j] = x[i].re;
            im[j] = x[i].im;
        }

        // Twiddle factors e^(-2*pi*i*k/n) for k < n/2; a stage of span len uses every
        // (n/len)-th one.
        int half = n / 2;
        double[] cos = new double[half];
        double[] sin = new double[half];
        for (int k = 0; k < half; k++) {
            double angle = -2 * Math.PI * k / n;
            cos[k] = Math.cos(angle);
            sin[k] = Math.sin(angle);
        }

        for (int len = 2; len <= n; len <<= 1) {
            int step = n / len;
            int h = len >> 1;
            for (int start = 0; start < n; start += len) {
                for (int k = 0, t = 0; k < h; k++, t += step) {
                    int a = start + k;
                    int b = a + h;
                    double wr = cos[t];
                    double wi = sin[t];
                    double br = re[b] * wr - im[b] * wi;
                    double bi = re[b] * wi + im[b] * wr;
                    re[b] = re[a] - br;
                    im[b] = im[a] - bi;
                    re[a] += br;
                    im[a] += bi;
                }
            }
        }

        Complex[] out = new Complex[n];
        for (int i = 0; i < n; i++) {
            out[i] = new Complex(re[i], im[i]);
        }
        return out;
    }
}
