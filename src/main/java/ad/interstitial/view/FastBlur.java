/*
 * gaussianBlur shrinks the source by SCALE. It then runs three rounds, each a horizontal boxBlur
 * from pixels into buffer followed by a vertical boxBlur back into pixels, and scales the result
 * up to the source size. boxBlur slides a window of 2*RADIUS+1 samples along each row or column
 * and keeps running channel sums. index turns a line and a position into the row-major offset for
 * either direction.
 */
package ad.interstitial.view;

import android.graphics.Bitmap;

/**
 * Blurs a bitmap: it is scaled down, box-blurred three times each way (close to a Gaussian blur) and scaled back.
 */
public class FastBlur {
    private static final int SCALE = 4;
    private static final int RADIUS = 8;

    public static Bitmap gaussianBlur(Bitmap source) {
        if (source == null) {
            return null;
        }
        // Dimensions never reach 0: a 3x2 source scales to 1x1.
        int width = Math.max(1, source.getWidth() / SCALE);
        int height = Math.max(1, source.getHeight() / SCALE);
        // The ARGB_8888 copy gives 32-bit pixels for the channel shifts, and it is mutable, which
        // setPixels needs.
        Bitmap small = Bitmap.createScaledBitmap(source, width, height, true).copy(Bitmap.Config.ARGB_8888, true);
        int[] pixels = new int[width * height];
        small.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] buffer = new int[pixels.length];
        // Each round ends with the result back in pixels, so setPixels after the loop reads the
        // finished blur.
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, buffer, width, height, RADIUS, true);
            boxBlur(buffer, pixels, width, height, RADIUS, false);
        }
        small.setPixels(pixels, 0, width, 0, 0, width, height);
        return Bitmap.createScaledBitmap(small, source.getWidth(), source.getHeight(), true);
    }

    // One box blur pass along rows (horizontal) or columns, from src into dst.
    private static void boxBlur(int[] src, int[] dst, int width, int height, int radius, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        for (int line = 0; line < lines; line++) {
            // The first window covers positions 0 to radius. Positions outside the line are
            // skipped, so windows at the edges average fewer pixels.
            int a = 0, r = 0, g = 0, b = 0, count = 0;
            for (int i = -radius; i <= radius; i++) {
                if (i >= 0 && i < length) {
                    int p = src[index(line, i, width, horizontal)];
                    a += p >>> 24; r += (p >> 16) & 0xFF; g += (p >> 8) & 0xFF; b += p & 0xFF;
                    count++;
                }
            }
            for (int i = 0; i < length; i++) {
                // With radius 8, position 0 averages 9 pixels. Each step then drops index i-8 and
                // adds index i+9, so from position 8 on the window holds 17 pixels.
                dst[index(line, i, width, horizontal)] = ((a / count) << 24) | ((r / count) << 16) | ((g / count) << 8) | (b / count);
                int out = i - radius;
                if (out >= 0) {
                    int p = src[index(line, out, width, horizontal)];
                    a -= p >>> 24; r -= (p >> 16) & 0xFF; g -= (p >> 8) & 0xFF; b -= p & 0xFF;
                    count--;
                }
                int in = i + radius + 1;
                if (in < length) {
                    int p = src[index(line, in, width, horizontal)];
                    a += p >>> 24; r += (p >> 16) & 0xFF; g += (p >> 8) & 0xFF; b += p & 0xFF;
                    count++;
                }
            }
        }
    }

    private static int index(int line, int i, int width, boolean horizontal) {
        return horizontal ? line * width + i : i * width + line;
    }
}
