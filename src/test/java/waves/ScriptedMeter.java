package waves;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import jd2xx.JD2XX;

/**
 * Test double for an attached adapter: every read is served from the reply bytes given, in order,
 * and every write is taken whole. It is put in place of Comm's port; Comm.closeFTDI takes it away.
 */
final class ScriptedMeter extends JD2XX {

    private final ByteArrayInputStream replies;

    private ScriptedMeter(byte[] replies) {
        this.replies = new ByteArrayInputStream(replies);
    }

    /** Attaches a meter that answers with the given parts one after another. */
    static void attach(byte[]... parts) throws Exception {
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            all.write(part);
        }
        Field port = Comm.class.getDeclaredField("port");
        port.setAccessible(true);
        port.set(null, new ScriptedMeter(all.toByteArray()));
    }

    @Override
    public int read(byte[] b, int off, int len) {
        return Math.max(0, replies.read(b, off, len));
    }

    @Override
    public int write(byte[] b, int off, int len) {
        return len;
    }
}
