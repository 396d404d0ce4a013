/*
 * Starts the album, camera and crop screens for an activity, and decodes a chosen image scaled
 * against the screen width. startPhotoZoom takes any image uri, such as one from the album result
 * or the camera file, and each result comes back in onActivityResult under its request code. Files
 * handed to other apps are exposed through FileProvider content uris with read and write grants.
 * getFileUri gives the plain file uri of the same file for in-app reading.
 */
package com.fenlatia.xqiao.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * 选图：从相册选或用相机拍，再裁剪。结果在 onActivityResult 里按请求码取回。
 * 文件都在外部存储的 xqiao/ 下（拍照 camera.jpg，裁剪结果 crop.jpg），交给别的应用时用 BuglyFileProvider 的 uri。
 */
public class PhotoPicker {
    /**
     * Both grants are added so that the camera or crop app can write the output file, not only
     * read it.
     */
    private static final int GRANT = Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;

    private final Activity mActivity;

    public PhotoPicker(Activity activity) {
        mActivity = activity;
    }

    /** 打开相册，选中的图片在返回 intent 的 data 里 */
    public void openAlbum(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        mActivity.startActivityForResult(intent, requestCode);
    }

    /** 打开相机，照片存到 camera.jpg */
    public void openCamera(int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getImageContentUri("camera.jpg"));
        intent.addFlags(GRANT);
        mActivity.startActivityForResult(intent, requestCode);
    }

    /** 把 uri 的图片裁成 width x height，存到 crop.jpg */
    public void startPhotoZoom(int requestCode, Uri uri, int width, int height) {
        Uri output = getImageContentUri("crop.jpg");
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", width);
        intent.putExtra("aspectY", height);
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", height);
        intent.putExtra("scale", true);
        // With return-data false, the crop result is written to crop.jpg rather than returned in
        // the intent.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        // 裁剪程序要能写 crop.jpg：输出放进 ClipData 才会被授权
        intent.setClipData(ClipData.newRawUri("", output));
        intent.addFlags(GRANT);
        mActivity.startActivityForResult(intent, requestCode);
    }

    /** xqiao/ 下文件的 file:// uri，本应用自己读 */
    public Uri getFileUri(String name) {
        return Uri.fromFile(getFile(name));
    }

    /** xqiao/ 下文件的 content:// uri，交给相机、裁剪程序 */
    public Uri getImageContentUri(String name) {
        return FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".fileprovider", getFile(name));
    }

    private static File getFile(String name) {
        File dir = new File(Environment.getExternalStorageDirectory(), "xqiao");
        // Creates the xqiao folder on first use; an existing folder is left as it is.
        dir.mkdirs();
        return new File(dir, name);
    }

    /** 读出 uri 的图片，按 2 的倍数缩小到不宽于屏幕；读不出时为 null */
    public static Bitmap getScaleBitmap(Context context, Uri uri) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size: with inJustDecodeBounds true, decodeStream returns
        // no bitmap and only fills outWidth.
        options.inJustDecodeBounds = true;
        try {
            decode(context, uri, options);
            int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            options.inSampleSize = 1;
            // Halves until one more halving would drop below the screen width. With outWidth 4000
            // and a screen of 1080, 4000/2 = 2000 ≥ 1080 gives 2, then 4000/4 = 1000 < 1080 stops,
            // so the image decodes 2000 px wide. An image narrower than twice the screen width
            // keeps inSampleSize 1.
            while (options.outWidth / (options.inSampleSize * 2) >= screenWidth) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            // A fresh stream is opened for the second decode because the first one was consumed
            // and closed.
            return decode(context, uri, options);
        } catch (IOException e) {
            LogUtil.e("PhotoPicker", "getScaleBitmap: " + e.getMessage());
            return null;
        }
    }

    private static Bitmap decode(Context context, Uri uri, BitmapFactory.Options options) throws IOException {
        InputStream in = context.getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }
}
