/*
 * Checks NtpClient.queryServer against a one-shot SNTP server on loopback whose clock runs an hour
 * ahead. A server-mode reply must yield a clock offset and a network time one hour ahead, within 2
 * s. A reply in client mode, or no reply before the timeout, must make queryServer return false.
 */
package app.config.store;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NtpClientTest {
    /**
     * One hour in milliseconds, the lead of the server's clock.
     */
    private static final long HOUR = 3_600_000L;

    /** A loopback SNTP server whose clock runs one hour ahead; answers once, with the given mode. */
    private static DatagramSocket server(final int mode) throws Exception {
        final DatagramSocket socket = new DatagramSocket(0, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(() -> {
            try {
                byte[] buf = new byte[48];
                DatagramPacket request = new DatagramPacket(buf, buf.length);
                socket.receive(request);
                byte[] reply = new byte[48];
                // First byte: mode in the low three bits, version 3 in bits 3 to 5, leap indicator
                // 0.
                reply[0] = (byte) (mode | (3 << 3));
                System.arraycopy(buf, 40, reply, 24, 8); // originate = client's transmit
                long now = System.currentTimeMillis() + HOUR;
                // Receive (32) and transmit (40) times both carry the shifted clock, so the
                // computed offset comes out at about one hour.
                NtpClient.writeTimeStamp(reply, 32, now);
                NtpClient.writeTimeStamp(reply, 40, now);
                socket.send(new DatagramPacket(reply, reply.length, request.getSocketAddress()));
            } catch (Exception ignored) {
            }
        });
        // Daemon, so a server thread still waiting in receive cannot keep the JVM alive.
        thread.setDaemon(true);
        thread.start();
        return socket;
    }

    @Test
    public void learnsClockOffsetFromServer() throws Exception {
        try (DatagramSocket server = server(NtpClient.NTP_MODE_SERVER)) {
            NtpClient client = new NtpClient();
            // Points the client at the ephemeral port the server bound.
            client.port = server.getLocalPort();
            assertTrue(client.queryServer("127.0.0.1", 5000));
            assertTrue(String.valueOf(client.getClockOffset()), Math.abs(client.getClockOffset() - HOUR) < 2000);
            assertTrue(Math.abs(client.getNetworkTime() - System.currentTimeMillis() - HOUR) < 2000);
        }
    }

    @Test
    public void refusesNonServerAnswerAndSilence() throws Exception {
        try (DatagramSocket server = server(NtpClient.NTP_MODE_CLIENT)) {
            NtpClient client = new NtpClient();
            client.port = server.getLocalPort();
            assertFalse(client.queryServer("127.0.0.1", 5000));
        }
        try (DatagramSocket silent = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
            NtpClient client = new NtpClient();
            client.port = silent.getLocalPort();
            // Nothing answers on this socket, so the query waits out its 300 ms timeout and must
            // return false.
            assertFalse(client.queryServer("127.0.0.1", 300));
        }
    }
}
