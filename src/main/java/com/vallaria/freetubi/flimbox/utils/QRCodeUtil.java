/*
 * Builds square QR code bitmaps with ZXing. Each short overload supplies defaults (UTF-8, error
 * level H, margin 4, black on white) and calls the full createQRCodeBitmap. That method encodes
 * the text into a BitMatrix and gives each module a colour, or a pixel from a resized background
 * image. It then builds an ARGB_8888 bitmap and, if a logo is given, passes the result to addLogo,
 * which paints the logo over the centre. Empty text, a non-positive size or a WriterException from
 * the encoder all yield null.
 */
package com.vallaria.freetubi.flimbox.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.EncodeHintType;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.WriterException;

import java.util.Hashtable;

public class QRCodeUtil {

    /**
     * @param contents       二维码内容
     * @param widthAndHeight 二维码宽高
     * @return 二维码, 失败时为null
     */
    public static Bitmap createQRCodeBitmap(String contents, int widthAndHeight) {
        return createQRCodeBitmap(contents, widthAndHeight, "UTF-8", "H", "4", Color.BLACK, Color.WHITE, null, null, 0);
    }

    // 自定义黑白色块颜色
    public static Bitmap createQRCodeBitmap(String contents, int widthAndHeight, int color_black, int color_white) {
        return createQRCodeBitmap(contents, widthAndHeight, "UTF-8", "H", "4", color_black, color_white, null, null, 0);
    }

    // 在中心增加logo
    public static Bitmap createQRCodeBitmap(String contents, int widthAndHeight, Bitmap logoBitmap, float logoPercent) {
        // Error level H lets the code stay readable even though the logo hides part of its centre.
        return createQRCodeBitmap(contents, widthAndHeight, "UTF-8", "H", "4", Color.BLACK, Color.WHITE, null, logoBitmap, logoPercent);
    }

    // 用背景图替换黑色色块
    public static Bitmap createQRCodeBitmap(String contents, int widthAndHeight, Bitmap src_Bitmap) {
        return createQRCodeBitmap(contents, widthAndHeight, "UTF-8", "H", "4", Color.BLACK, Color.WHITE, src_Bitmap, null, 0);
    }

    /**
     * @param contents       二维码内容
     * @param widthAndHeight 二维码宽高
     * @param character_set  编码方式, 一般为UTF-8
     * @param error_Level    容错率
     * @param margin         空白边距, 可修改
     * @param color_black    黑色色块
     * @param color_white    白色色块
     * @param src_Bitmap     背景图, 用于填充黑色色块, 可为null
     * @return 二维码, 失败时为null
     */
    public static Bitmap createQRCodeBitmap(String contents, int widthAndHeight, String character_set,
                                            String error_Level, String margin, int color_black, int color_white, Bitmap src_Bitmap, Bitmap logoBitmap, float logoPercent) {
        // 字符串内容判空
        if (TextUtils.isEmpty(contents)) {
            return null;
        }

        // 宽和高>0
        if (widthAndHeight <= 0) {
            return null;
        }

        try {
            /** 1.设置二维码相关配置 */
            Hashtable<EncodeHintType, String> hst = new Hashtable<>();
            // Empty hint strings are left out, so the encoder keeps its own default for that
            // setting.
            if (!TextUtils.isEmpty(character_set)) {
                // 字符转码格式设置
                hst.put(EncodeHintType.CHARACTER_SET, character_set);
            }
            if (!TextUtils.isEmpty(error_Level)) {
                // 容错率设置
                hst.put(EncodeHintType.ERROR_CORRECTION, error_Level);
            }
            if (!TextUtils.isEmpty(margin)) {
                // 空白边距设置
                hst.put(EncodeHintType.MARGIN, margin);
            }

            /** 2.将配置参数传入到QRCodeWriter的encode方法生成BitMatrix(位矩阵)对象 */
            QRCodeWriter writer = new QRCodeWriter();
            // Requesting widthAndHeight on both sides makes the matrix the same size as the pixel
            // array below, so every get(x, y) stays in range.
            BitMatrix encode = writer.encode(contents, BarcodeFormat.QR_CODE, widthAndHeight, widthAndHeight, hst);
            Bitmap resImg = null;
            if (src_Bitmap != null) {
                // Resizing the background to the code's size keeps getPixel(x, y) within its
                // bounds. With filter set to false, pixels are sampled without smoothing.
                Bitmap scale = Bitmap.createScaledBitmap(src_Bitmap, widthAndHeight, widthAndHeight, false);
                src_Bitmap = scale;
            }
            /** 3.创建像素数组,并根据BitMatrix(位矩阵)对象为数组元素赋颜色值 */
            int[] pixels = new int[widthAndHeight * widthAndHeight];
            for (int y = 0; y < widthAndHeight; y++) {
                for (int x = 0; x < widthAndHeight; x++) {
                    //encode.get(x,y)方法返回true是黑色色块，false是白色色块
                    if (encode.get(x, y)) {
                        if (src_Bitmap != null) {
                            // Pixels are stored by row: with size 200, x 3 and y 2 land at 2*200+3
                            // = 403.
                            pixels[y * widthAndHeight + x] = src_Bitmap.getPixel(x, y);
                        } else {
                            pixels[y * widthAndHeight + x] = color_black;//黑色色块像素设置
                        }
                    } else {
                        pixels[y * widthAndHeight + x] = color_white;// 白色色块像素设置
                    }
                }
            }
            /** 4.创建Bitmap对象,根据像素数组设置Bitmap每个像素点的颜色值, 并返回Bitmap对象 */
            resImg = Bitmap.createBitmap(widthAndHeight, widthAndHeight, Bitmap.Config.ARGB_8888);
            // Stride widthAndHeight matches the row-by-row layout used to fill the array.
            resImg.setPixels(pixels, 0, widthAndHeight, 0, 0, widthAndHeight, widthAndHeight);

            if(logoBitmap != null) {
                resImg = addLogo(resImg, logoBitmap, logoPercent);
            }

            return resImg;
        } catch (WriterException e) {
            // Only WriterException is caught here. Other runtime exceptions, such as a rejected
            // hint value, reach the caller.
            e.printStackTrace();
        }
        return null;
    }

    /**
     *在原有的二维码上增加一个logo图片
     *@param QR_Bitmap 二维码
     *@param Logo_Bitmap 需要放到中心位置的Logo
     *@param LogoPercent logo占二维码的百分比 0-1
     *@return 二维码
     */
    private static Bitmap addLogo(Bitmap QR_Bitmap, Bitmap Logo_Bitmap, float LogoPercent) {
        if ( QR_Bitmap == null ) {
            return null;
        }
        if ( Logo_Bitmap == null ) {
            return QR_Bitmap;
        }
        // A fraction outside 0 to 1 falls back to a logo one fifth of the code's size.
        if ( LogoPercent < 0 || LogoPercent > 1 ) {
            LogoPercent = 0.20f;
        }
        int QR_Bitmap_width = QR_Bitmap.getWidth();
        int QR_Bitmap_height = QR_Bitmap.getHeight();
        int Logo_Bitmap_width = Logo_Bitmap.getWidth();
        int Logo_Bitmap_height = Logo_Bitmap.getHeight();

        // Drawing onto a new bitmap leaves the passed-in QR bitmap unchanged.
        Bitmap newQR_BitmapBimap = Bitmap.createBitmap(QR_Bitmap_width, QR_Bitmap_height,
                Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(newQR_BitmapBimap);
        canvas.drawBitmap(QR_Bitmap, 0, 0, null);
        int centerX = QR_Bitmap_width / 2;
        int centerY = QR_Bitmap_height / 2;
        // Scales about the centre so the logo's width becomes QR width times LogoPercent. With a
        // 400 px code, a 100 px logo and 0.2, the factor is 0.8 and the logo ends up 80 px wide.
        canvas.scale(QR_Bitmap_width * LogoPercent / Logo_Bitmap_width,
                QR_Bitmap_height * LogoPercent / Logo_Bitmap_height, centerX, centerY);

        // The logo is drawn centred at its own size, and the scale above shrinks it around the
        // same centre. In the example it starts at 150 and maps to 200+(150-200)*0.8 = 160,
        // spanning 160 to 240.
        canvas.drawBitmap(Logo_Bitmap, centerX - Logo_Bitmap_width / 2,
                centerY - Logo_Bitmap_height / 2, null);
        return newQR_BitmapBimap;
    }
}
