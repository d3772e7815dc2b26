package app.apk.channel.util;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * Reads the install channel written into an APK: as the zip comment, or as an ID-value pair of the APK signing block.
 */
public final class Utils {

    // End of central directory record
    public static final int EOCD_SIGNATURE = 0x06054b50;
    public static final int EOCD_MIN_SIZE = 22;
    public static final int MAX_COMMENT_SIZE = 0xffff;

    // APK signing block ("APK Sig Block 42") and the ID of the pair that holds the channel
    public static final long APK_SIG_BLOCK_MAGIC_LO = 0x20676953204b5041L;
    public static final long APK_SIG_BLOCK_MAGIC_HI = 0x3234206b636f6c42L;
    public static final int CHANNEL_BLOCK_ID = 0x71777777;

    private Utils() {
    }

    /**
     * The zip comment of the file as text, or null when it has none.
     */
    public static String getZipComment(File file) throws IOException {
        try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
            long eocd = findEocd(raf);
            if (eocd < 0) {
                return null;
            }
            raf.seek(eocd + 20);
            int length = readShortLE(raf);
            if (length == 0) {
                return null;
            }
            byte[] comment = new byte[length];
            raf.readFully(comment);
            return new String(comment, StandardCharsets.UTF_8).trim();
        }
    }

    /**
     * The channel held in the APK signing block, or null when the file has no such block or pair.
     */
    public static String getChannelBySdkV4(File file) throws IOException {
        try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
            long eocd = findEocd(raf);
            if (eocd < 0) {
                return null;
            }
            raf.seek(eocd + 16);
            long cdOffset = readIntLE(raf) & 0xffffffffL;
            if (cdOffset < 32 || cdOffset > eocd) {
                return null;
            }
            ByteBuffer footer = read(raf, cdOffset - 24, 24);
            long blockSize = footer.getLong();
            if (footer.getLong() != APK_SIG_BLOCK_MAGIC_LO || footer.getLong() != APK_SIG_BLOCK_MAGIC_HI) {
                return null;
            }
            long blockStart = cdOffset - blockSize - 8;
            if (blockSize < 24 || blockStart < 0) {
                return null;
            }
            ByteBuffer pairs = read(raf, blockStart + 8, (int) (blockSize - 24));
            while (pairs.remaining() >= 12) {
                long pairLength = pairs.getLong();
                if (pairLength < 4 || pairLength > pairs.remaining()) {
                    return null;
                }
                int id = pairs.getInt();
                byte[] value = new byte[(int) pairLength - 4];
                pairs.get(value);
                if (id == CHANNEL_BLOCK_ID) {
                    return new String(value, StandardCharsets.UTF_8).trim();
                }
            }
            return null;
        }
    }

    /**
     * Offset of the end of central directory record, or -1.
     */
    public static long findEocd(RandomAccessFile raf) throws IOException {
        long fileLength = raf.length();
        if (fileLength < EOCD_MIN_SIZE) {
            return -1;
        }
        int maxComment = (int) Math.min(MAX_COMMENT_SIZE, fileLength - EOCD_MIN_SIZE);
        long tailStart = fileLength - EOCD_MIN_SIZE - maxComment;
        ByteBuffer tail = read(raf, tailStart, EOCD_MIN_SIZE + maxComment);
        for (int commentLength = 0; commentLength <= maxComment; commentLength++) {
            int pos = maxComment - commentLength;
            if (tail.getInt(pos) == EOCD_SIGNATURE && (tail.getShort(pos + 20) & 0xffff) == commentLength) {
                return tailStart + pos;
            }
        }
        return -1;
    }

    public static ByteBuffer read(RandomAccessFile raf, long offset, int length) throws IOException {
        byte[] bytes = new byte[length];
        raf.seek(offset);
        raf.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }

    public static int readIntLE(RandomAccessFile raf) throws IOException {
        return read(raf, raf.getFilePointer(), 4).getInt();
    }

    public static int readShortLE(RandomAccessFile raf) throws IOException {
        return read(raf, raf.getFilePointer(), 2).getShort() & 0xffff;
    }
}
