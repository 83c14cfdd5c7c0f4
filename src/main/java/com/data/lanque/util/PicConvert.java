/*
 * Rescales bitmaps toward a 960x640 reference in two ways. convertSize scales an image so it just
 * covers the reference box, which is turned to 640x960 for portrait shapes. It returns null when
 * both sides fall below the 854x480 minimum. convertTotalSize shrinks only images whose pixel
 * count exceeds 960x640 and keeps their aspect ratio. Both methods recycle the source once a
 * scaled bitmap is made, so callers must switch to the returned bitmap.
 */
package com.data.lanque.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.Log;

import java.io.IOException;

public class PicConvert {
    private static final String TAG = "PicConvert";
    private static int baseWidth = 960;
    private static int baseHeight = 640;

    private static int miniWidth = 854;

    private static int miniHeight = 480;

    private static int ratio = 60;

    /**
     * 按 960*640 的基准缩放图片<br>
     * 宽高都小于 854*480 时返回 null<br>
     *
     * @param bmp
     * @return
     * @throws IOException
     */
    public static Bitmap convertSize(Bitmap bmp) throws IOException {
        float scall;
        float srcWidth = bmp.getWidth();
        float srcHeight = bmp.getHeight();
        Log.i(TAG, "the source size:" + srcWidth + "*" + srcHeight);
        Bitmap resultBmp = null;

        // Images taller than wide compare their width with 640 and their height with 960; square
        // images take the landscape branch.
        if (srcHeight > srcWidth) {
            if (srcWidth >= baseHeight && srcHeight >= baseWidth) {
                // 如果需要影响宽度或者高度像素，则采用此处的代码
                float scallWidth = baseHeight / srcWidth;
                float scallHeight = baseWidth / srcHeight;
                scall = scallWidth > scallHeight ? scallWidth : scallHeight;

                Matrix matrix = new Matrix();
                matrix.postScale(scall, scall);
                resultBmp = Bitmap.createBitmap(bmp, 0, 0, (int) srcWidth, (int) srcHeight, matrix, true);
            } else if (srcWidth >= miniHeight || srcHeight >= miniWidth) {
                float scallWidth = baseHeight / srcWidth;
                float scallHeight = baseWidth / srcHeight;
                scall = scallWidth > scallHeight ? scallWidth : scallHeight;
                Matrix matrix = new Matrix();
                matrix.postScale(scall, scall);
                resultBmp = Bitmap.createBitmap(bmp, 0, 0, (int) srcWidth, (int) srcHeight, matrix, true);
            } else {
                return null;
            }
        } else {
            if (srcWidth >= baseWidth && srcHeight >= baseHeight) {
                // 如果需要影响宽度或者高度像素，则采用此处的代码
                float scallWidth = baseWidth / srcWidth;
                float scallHeight = baseHeight / srcHeight;
                // Taking the larger ratio makes one side meet its target and the other meet or
                // exceed it. For 1920x1080 the ratios are 0.5 and 0.593, so the result is about
                // 1138x640.
                scall = scallWidth > scallHeight ? scallWidth : scallHeight;
                Matrix matrix = new Matrix();
                matrix.postScale(scall, scall);
                resultBmp = Bitmap.createBitmap(bmp, 0, 0, (int) srcWidth, (int) srcHeight, matrix, true);
            } else if (srcWidth >= miniWidth || srcHeight >= miniHeight) {
                float scallWidth = baseWidth / srcWidth;
                float scallHeight = baseHeight / srcHeight;
                scall = scallWidth > scallHeight ? scallWidth : scallHeight;
                Matrix matrix = new Matrix();
                matrix.postScale(scall, scall);
                resultBmp = Bitmap.createBitmap(bmp, 0, 0, (int) srcWidth, (int) srcHeight, matrix, true);
            } else {
                // When both dimensions are below the minimum, as with 800x400, nothing is scaled
                // and the source is not recycled.
                return null;
            }
        }

        // The source is recycled once a separate scaled copy exists (at scale 1 createBitmap may
        // return the source itself), so callers must not use bmp after a non-null result.
        if (resultBmp != bmp && !bmp.isRecycled()) {
            bmp.recycle();
        }

        return resultBmp;
    }


    /**
     * 保证压缩后的图片总像素不大于 960*640=614400
     *
     * @param bmp
     * @return
     * @throws IOException
     */
    public static Bitmap convertTotalSize(Bitmap bmp) throws IOException {
        float scall;
        float srcWidth = bmp.getWidth();
        float srcHeight = bmp.getHeight();


        Log.i(TAG, "the source size:" + srcWidth + "*" + srcHeight);
        // Images already within the area limit are returned as the same object and are not
        // recycled.
        Bitmap resultBmp = bmp;

        float ss = srcWidth * srcHeight;
        float as = baseWidth * baseHeight;
        if (ss > as) {
            // 保证总面积一定
            scall = (float) Math.sqrt(as / ss);
            Matrix matrix = new Matrix();
            matrix.postScale(scall, scall);
            resultBmp = Bitmap.createBitmap(bmp, 0, 0, (int) srcWidth, (int) srcHeight, matrix, true);
            if (!bmp.isRecycled()) {
                bmp.recycle();
            }
        }

        Log.i(TAG, "the source size:" + resultBmp.getWidth() + "*" + resultBmp.getHeight());
        return resultBmp;
    }
}
