package waves;

/**
 * Immutable complex number. elabData builds the FFT input from real windowed samples and reads
 * only the modulus of the result, so nothing beyond the constructor and abs() is offered.
 */
public final class Complex {

    /**
     * Package-private so FFT can read the parts; no accessors are offered outside the package.
     */
    final double re;
    final double im;

    public Complex(double re, double im) {
        this.re = re;
        this.im = im;
    }

    /**
     * Modulus, computed with Math.hypot so very large or very small parts do not overflow or
     * underflow.
     */
    public double abs() {
        return Math.hypot(re, im);
    }
}
