/*
 * Loads images into ImageViews with Glide: a URL with centre-crop or fit-centre, or a local
 * resource with fit-centre. It also converts dp to pixels and rescales a bitmap into a drawable.
 */
package com.fenlatia.xqiao.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fenlatia.xqiao.app.MyApplication;

public class ImageLoader {
    /**
     SCALE_CROP
     将图片或视频的一个拷贝，缩放到指定的大小和范围，并根据需要进行裁剪，
     使得图片或视频尺寸适应imageView的边界，而水平或垂直多余的不需要的部分无法显示。

     FIT_CENTER
     缩放图片，使图片的长边等于mImageView的长边，然后根据imageView的大小，
     来确定缩放的大小，最后把缩放后的图片居中放到imageView当中。
     */
    /**
     * 显示图片，裁剪图片中心部位
     *
     * @param context
     * @param url
     * @param size    暂时没用,这里是默认宽高相同
     * @param image
     */
    public static void loadCenterCrop(Context context, String url,
                                      int size, ImageView image) {
        // url must not be null. An empty string returns without starting a request, so the view
        // keeps whatever image it already shows.
        if (url.isEmpty()) {
            return;
        }
        dp2px(context, size);
        // Glide.with(context) ties the request to that context's lifecycle.
        Glide.with(context).load(url).centerCrop().into(image);
    }

    /**
     * 显示图片，按照原比例图片中心部位
     *
     * @param context
     * @param url
     * @param size    暂时没用,这里是默认宽高相同
     * @param image
     */
    public static void loadFitCenter(Context context, String url,
                                     int size, ImageView image) {
        if (url.isEmpty()) {
            return;
        }
        dp2px(context, size);
        Glide.with(context).load(url).fitCenter().into(image);
    }

    /**
     * 加载本地图片
     * @param context
     * @param localResID
     * @param image
     */
    public static void loadLocalFitCenter(Context context, int localResID, ImageView image) {
        Glide.with(context).load(localResID).fitCenter().into(image);
    }

    public static int dp2px(Context context, int dp) {
        // 48 dp at density 3.0 gives 144 px. The cast truncates, so 10 dp at density 1.33 gives
        // 13, not 13.3.
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * 将静态的图片重新放大/缩小图片
     * @param bitmap
     * @param w
     * @param h
     * @return
     */
    public static Drawable resizeImage(Bitmap bitmap, int w, int h) {

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // The cast to float avoids integer division (100 / 200 would be 0). The two axes scale
        // separately, so 200x100 to 100x100 uses 0.5 and 1.0 and does not keep the aspect ratio.
        float scaleWidth = ((float) w / width);
        float scaleHeight = ((float) h / height);
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height,
                matrix, true);
        // Using the application's resources gives the drawable the app's display density.
        return new BitmapDrawable(MyApplication.getInstance().getResources(), newBitmap);
    }
}
