/*
 * Stand-in for the FTDI D2XX driver class jd2xx.JD2XX, which this build cannot have. It holds only
 * the members Comm calls and loads no native library. No adapter is ever attached: opening the
 * device fails, so the program runs as it does with no meter plugged in.
 */
package jd2xx;

import java.io.IOException;

public class JD2XX {

    private boolean open;

    public void openByDescription(String description) throws IOException {
        throw new IOException("device not found: " + description);
    }

    public void resetDevice() throws IOException {
        check();
    }

    public void setBaudRate(int baudRate) throws IOException {
        check();
    }

    public void setTimeouts(int readTimeout, int writeTimeout) throws IOException {
        check();
    }

    public void setLatencyTimer(int timer) throws IOException {
        check();
    }

    public int read(byte[] b, int off, int len) throws IOException {
        check();
        return 0;
    }

    public int write(byte[] b, int off, int len) throws IOException {
        check();
        return 0;
    }

    /** Closing a device that was never opened does nothing. */
    public void close() throws IOException {
        open = false;
    }

    private void check() throws IOException {
        if (!open) {
            throw new IOException("device not open");
        }
    }
}
