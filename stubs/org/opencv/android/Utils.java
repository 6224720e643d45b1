// Stand-in for org.opencv.android.Utils (OpenCV's Android-only helper, not in the JVM OpenCV
// binding org.openpnp:opencv): the Bitmap <-> Mat conversions, done through the bitmap's pixels.
package org.opencv.android;

import android.graphics.Bitmap;

import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.imgproc.Imgproc;

public final class Utils {

    private Utils() {
    }

    /** Fills mat with the bitmap as 8-bit RGBA (CV_8UC4), one row per bitmap row. */
    public static void bitmapToMat(Bitmap bitmap, Mat mat) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        byte[] data = new byte[pixels.length * 4];
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            data[i * 4] = (byte) ((c >> 16) & 0xff);
            data[i * 4 + 1] = (byte) ((c >> 8) & 0xff);
            data[i * 4 + 2] = (byte) (c & 0xff);
            data[i * 4 + 3] = (byte) ((c >>> 24) & 0xff);
        }
        mat.create(height, width, CvType.CV_8UC4);
        mat.put(0, 0, data);
    }

    /**
     * Writes mat (CV_8UC4 RGBA, CV_8UC3 RGB or CV_8UC1 gray) into a bitmap of the same size.
     */
    public static void matToBitmap(Mat mat, Bitmap bitmap) {
        Mat rgba = mat;
        if (mat.channels() == 1) {
            rgba = new Mat();
            Imgproc.cvtColor(mat, rgba, Imgproc.COLOR_GRAY2RGBA);
        } else if (mat.channels() == 3) {
            rgba = new Mat();
            Imgproc.cvtColor(mat, rgba, Imgproc.COLOR_RGB2RGBA);
        }
        int width = rgba.cols();
        int height = rgba.rows();
        byte[] data = new byte[width * height * 4];
        rgba.get(0, 0, data);
        int[] pixels = new int[width * height];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = ((data[i * 4 + 3] & 0xff) << 24) | ((data[i * 4] & 0xff) << 16)
                    | ((data[i * 4 + 1] & 0xff) << 8) | (data[i * 4 + 2] & 0xff);
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    }
}
