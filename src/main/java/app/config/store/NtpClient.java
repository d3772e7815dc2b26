/*
 * Sends one SNTP client packet over UDP to a host and waits up to the given timeout for the server
 * packet in the same buffer. On a valid answer it stores the network time, the offset of the
 * server clock from the device clock, the round-trip delay and the elapsed-realtime tick of the
 * answer. Any failure, including a timeout, a wrong mode, a short packet or a zero transmit stamp,
 * returns false and leaves the earlier results in place.
 */
package app.config.store;

import android.os.SystemClock;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * SNTP (RFC 4330) client: asks one server for the time and keeps the answer.
 */
public class NtpClient {
    public static final String TAG = "NtpClient";
    public static final int NTP_PORT = 123;
    public static final int NTP_PACKET_SIZE = 48;
    public static final int NTP_MODE_CLIENT = 3;
    public static final int NTP_MODE_SERVER = 4;
    public static final int NTP_VERSION = 3;
    public static final int ORIGINATE_TIME_OFFSET = 24;
    public static final int RECEIVE_TIME_OFFSET = 32;
    public static final int TRANSMIT_TIME_OFFSET = 40;
    // seconds from 1900-01-01 (NTP epoch) to 1970-01-01
    public static final long OFFSET_1900_TO_1970 = ((365L * 70L) + 17L) * 24L * 60L * 60L;

    public int port = NTP_PORT;
    public long networkTime;
    public long responseTicks;
    public long clockOffset;
    public long roundTripTime;

    public boolean queryServer(String host, int timeout) {
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setSoTimeout(timeout);
            InetAddress address = InetAddress.getByName(host);
            byte[] buffer = new byte[NTP_PACKET_SIZE];
            DatagramPacket request = new DatagramPacket(buffer, buffer.length, address, port);
            // The first byte holds mode 3 in the low three bits and version 3 in the next three: 3
            // | 24 = 27.
            buffer[0] = NTP_MODE_CLIENT | (NTP_VERSION << 3);

            long requestTime = System.currentTimeMillis();
            long requestTicks = SystemClock.elapsedRealtime();
            // The device time goes in the transmit field; a server echoes it back in the originate
            // field, which the offset below uses.
            writeTimeStamp(buffer, TRANSMIT_TIME_OFFSET, requestTime);
            socket.send(request);

            DatagramPacket response = new DatagramPacket(buffer, buffer.length);
            socket.receive(response);
            long ticks = SystemClock.elapsedRealtime();
            // The arrival time is the send time plus elapsed-realtime ticks, so a wall-clock
            // change during the exchange does not skew it.
            long responseTime = requestTime + (ticks - requestTicks);

            // The answer has overwritten the request in buffer, so the mode read here is the
            // server's.
            int mode = buffer[0] & 0x7;
            if (mode != NTP_MODE_SERVER || response.getLength() < NTP_PACKET_SIZE) {
                LogUtil.warn(TAG, "untrusted answer from " + host);
                return false;
            }
            long originateTime = readTimeStamp(buffer, ORIGINATE_TIME_OFFSET);
            long receiveTime = readTimeStamp(buffer, RECEIVE_TIME_OFFSET);
            long transmitTime = readTimeStamp(buffer, TRANSMIT_TIME_OFFSET);
            if (transmitTime == 0) {
                LogUtil.warn(TAG, "zero transmit time from " + host);
                return false;
            }

            roundTripTime = (ticks - requestTicks) - (transmitTime - receiveTime);
            // Example: sent at 1000, server received at 1500 and sent at 1510, arrived after 100
            // ticks at 1100. Round trip is 100 - 10 = 90, offset is (500 + 410) / 2 = 455, and
            // network time is 1100 + 455 = 1555.
            clockOffset = ((receiveTime - originateTime) + (transmitTime - responseTime)) / 2;
            networkTime = responseTime + clockOffset;
            responseTicks = ticks;
            return true;
        } catch (Exception e) {
            LogUtil.warn(TAG, "request to " + host + " failed: " + e);
            return false;
        }
    }

    /** Time of the answer, in milliseconds since 1970, as the server gave it. */
    public long getNetworkTime() {
        return networkTime;
    }

    /** SystemClock.elapsedRealtime() when the answer came. */
    public long getResponseTicks() {
        return responseTicks;
    }

    /** Server clock minus this device's clock, in milliseconds. */
    public long getClockOffset() {
        return clockOffset;
    }

    public long getRoundTripTime() {
        return roundTripTime;
    }

    public static long read32(byte[] buffer, int offset) {
        return ((buffer[offset] & 0xffL) << 24) | ((buffer[offset + 1] & 0xffL) << 16)
                | ((buffer[offset + 2] & 0xffL) << 8) | (buffer[offset + 3] & 0xffL);
    }

    public static long readTimeStamp(byte[] buffer, int offset) {
        long seconds = read32(buffer, offset);
        long fraction = read32(buffer, offset + 4);
        if (seconds == 0 && fraction == 0) {
            return 0;
        }
        // The upper word is seconds since 1900 and the lower word a fraction of 2^32, so fraction
        // 0x80000000 adds 500 ms.
        return ((seconds - OFFSET_1900_TO_1970) * 1000) + ((fraction * 1000L) / 0x100000000L);
    }

    public static void writeTimeStamp(byte[] buffer, int offset, long time) {
        long seconds = time / 1000L;
        long milliseconds = time - seconds * 1000L;
        seconds += OFFSET_1900_TO_1970;
        buffer[offset++] = (byte) (seconds >> 24);
        buffer[offset++] = (byte) (seconds >> 16);
        buffer[offset++] = (byte) (seconds >> 8);
        buffer[offset++] = (byte) (seconds);
        // The reverse of readTimeStamp's fraction: 500 ms becomes 500 * 2^32 / 1000 = 0x80000000.
        long fraction = milliseconds * 0x100000000L / 1000L;
        buffer[offset++] = (byte) (fraction >> 24);
        buffer[offset++] = (byte) (fraction >> 16);
        buffer[offset++] = (byte) (fraction >> 8);
        buffer[offset] = (byte) (fraction);
    }
}
