/*
 * Encodes text into a square QR bitmap with ZXing, using black modules on white, sized from the
 * screen density.
 */
package com.galnolix.plugin.core.lib.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Map;

/**
 * Draws text as a QR code bitmap of 200dp a side.
 */
public class QRCodeUtil {

    public static Bitmap generateQrCodeBitmap(Context context, String content, Map<EncodeHintType, ?> hints) throws WriterException {
        // 200dp turned into pixels: at density 3.0 the bitmap is 600 by 600 pixels.
        int size = (int) (200 * context.getResources().getDisplayMetrics().density);
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
        // Row-major pixel array: index y*size+x holds the pixel at column x, row y.
        int[] pixels = new int[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                // BitMatrix.get takes x (column) first and y (row) second, so this loop order
                // matches the array index.
                pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
    }
}
