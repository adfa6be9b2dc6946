/*
 * Turns a string into a black and white CODE_128 barcode bitmap with ZXing. It picks a character
 * set hint, encodes the string to a bit matrix, maps set cells to black and the rest to white, and
 * copies the pixels into a bitmap. Null input or any failure yields null instead of an exception.
 */
package com.selsalio.toshare.util.activity;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import java.util.EnumMap;
import java.util.Map;

import timber.log.Timber;

public class QRCodeUtil {

    /**
     글자 중 255 범위를 넘는 것이 있으면 "UTF-8", 없으면 "" 반환
     @param contents 검사할 문자열
     @return String 인코딩 이름
     */
    public String guessAppropriateEncoding(CharSequence contents) {
        try {
            for (int i = 0; i < contents.length(); i++) {
                // The scan stops at the first char above 0xFF. For example, é (0xE9) stays under
                // the limit, while a Hangul syllable (0xAC00) returns UTF-8 at once.
                if (contents.charAt(i) > 0xFF) {
                    return "UTF-8";
                }
            }
        } catch (Exception e) {
            Timber.e(e.toString());
        }
        return "";
    }

    /**
     문자열을 이용하여 CODE_128 바코드를 생성
     @param contentsToEncode String 인코딩할 값
     @return Bitmap 바코드 (실패 시 null)
     */
    public Bitmap encodeAsBitmap(String contentsToEncode) {
        if (contentsToEncode == null) {
            return null;
        }

        try {
            String encoding = guessAppropriateEncoding(contentsToEncode);


            Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, encoding);
            BitMatrix result;
            try {
                // 600 by 300 is the requested size; the bitmap takes the matrix's own width and
                // height, read below.
                result = new MultiFormatWriter().encode(contentsToEncode, BarcodeFormat.CODE_128,600,300, hints);
            } catch (IllegalArgumentException e) {
                // Unsupported format
                return null;
            }
            int width = result.getWidth();
            int height = result.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                // Row-major index: pixel (x, y) lands at y * width + x, which matches the stride
                // of width passed to setPixels.
                int offset = y * width;
                for (int x = 0; x < width; x++) {
                    pixels[offset + x] = result.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;


        }catch (Exception e){
            Timber.e(e.toString());
        }

        return null;
    }
}
