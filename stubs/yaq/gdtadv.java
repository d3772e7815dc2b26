// Stand-in for the outside native protector bridge: no native library here, so every call gives the empty answer (null, 0, false) and is counted.
package yaq;

import java.util.concurrent.atomic.AtomicInteger;

public class gdtadv {
    public static final AtomicInteger calls = new AtomicInteger();

    public static Object getobjresult(int id, int kind, Object... args) {
        calls.incrementAndGet();
        return null;
    }

    public static void getVresult(int id, int kind, Object... args) {
        calls.incrementAndGet();
    }

    public static int getIresult(int id, int kind, Object... args) {
        calls.incrementAndGet();
        return 0;
    }

    public static boolean getZresult(int id, int kind, Object... args) {
        calls.incrementAndGet();
        return false;
    }
}
