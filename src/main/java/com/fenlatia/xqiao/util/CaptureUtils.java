/*
 * Renders a ScrollView's whole content, scrolled-off parts included, into one RGB_565 bitmap. It
 * also lowers the JPEG quality of a bitmap in steps until the encoded bytes fit a size limit, then
 * decodes those bytes back into a new Bitmap.
 */
package com.fenlatia.xqiao.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.widget.ScrollView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * 1、scrollview生成全屏截图
 * 2、对图片做指定大小的压缩
 */
public class CaptureUtils {

    private static final String TAG = "CaptureUtils";

    public static Bitmap getBitmapByView(ScrollView scrollView) {
        int h = 0;
        Bitmap bitmap;
        // Get the height of the ScrollView

        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
            scrollView.getChildAt(i).setBackgroundColor(
                    Color.parseColor("#ffffff"));
        }

        // A width or summed height of zero makes createBitmap throw, so call this only after the
        // view has been laid out.
        bitmap = Bitmap.createBitmap(scrollView.getWidth(), h,
                Bitmap.Config.RGB_565);
        final Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);

        return bitmap;
    }


    /**
     * 指定Bitmap图片大小
     *
     * @param image
     * @param maxSize 指定大小，单位为字节
     * @return
     */
    public static Bitmap compressImage(Bitmap image, int maxSize) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);     //质量压缩方法，把压缩后的数据存放到baos中 (100表示不压缩，0表示压缩到最小)
        // Quality goes 100, then 90, 80 and so on down to 0, at most 11 encodes. After the
        // quality-0 pass, options becomes -10 and the loop stops, so the result can still be
        // larger than maxSize.
        int options = 90;

        while (baos.toByteArray().length > maxSize && options >= 0) {     //循环判断如果压缩后图片是否大于maxSize,大于继续压缩
            baos.reset();     //重置baos即清空baos

            // 这里压缩options%，把压缩后的数据存放到baos中
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);

            //每次都减少10
            options -= 10;
            // Logged after the decrement, so it shows the next quality, not the one just used.
            LogUtil.d(TAG, "压缩options：" + options);
        }
        LogUtil.d(TAG, "压缩完成");
        //把压缩后的数据baos存放到ByteArrayInputStream中
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        //把ByteArrayInputStream数据生成图片
        return BitmapFactory.decodeStream(isBm, null, null);
    }


}
