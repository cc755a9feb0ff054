/*
 * Encodes a string as a QR code of the given pixel size with ZXing and turns the bit matrix into a
 * Bitmap. The one-argument overload fixes the size at 400 by 400, and the two-argument one uses
 * one side for both.
 */
package com.gartatra.dealer.util;

import android.graphics.Bitmap;
import android.support.v4.util.ArrayMap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.journeyapps.barcodescanner.BarcodeEncoder;

import java.util.Map;

/**
 * 生成二维矩阵码
 */
public class QrCodeUtils {
    public static Bitmap createQrCode(String str, final int width, final int height) {
        Bitmap qrBitmap = null;
        MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
        // A WriterException or an IllegalArgumentException ends with null, so callers must check
        // the returned Bitmap.
        try {
            Map<EncodeHintType, Object> hints = new ArrayMap<>();
            // 设置边距为0
            hints.put(EncodeHintType.MARGIN, 0);
            BitMatrix matrix = multiFormatWriter.encode(str, BarcodeFormat.QR_CODE, width, height, hints);
            qrBitmap = new BarcodeEncoder().createBitmap(matrix);
        } catch (WriterException e) {
            e.printStackTrace();
            qrBitmap = null;
        } catch (IllegalArgumentException e) {
        }
        return qrBitmap;
    }

    public static Bitmap createQrCode(String str) {
        return createQrCode(str, 400, 400);
    }

    public static Bitmap createQrCode(String str, final int widthAndHeight) {
        return createQrCode(str, widthAndHeight, widthAndHeight);
    }

}
