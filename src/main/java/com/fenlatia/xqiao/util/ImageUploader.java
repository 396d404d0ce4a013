/*
 * Uploads a local file to Qiniu cloud storage under a new random key with the token the caller
 * supplies. Success or failure is reported to the listener along with the key.
 */
package com.fenlatia.xqiao.util;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.util.UUID;

import org.json.JSONObject;

/**
 * 上传图片
 */

public class ImageUploader {

    private static final String TAG = "ImageUploader";

    /**
     *
     * @param uploadToken 上传令牌
     * @param localImgUrl 本地图片地址
     * @param uploadListener 上传图片回调
     */
    public static void upload(String uploadToken, String localImgUrl, final uploadListener uploadListener) {
        //初始化七牛云服务器
        UploadManager uploadManager = new UploadManager();
        // Each call makes a new UUID string, so repeated uploads of the same file get different
        // keys.
        String key = "" + UUID.randomUUID();  //七牛云服务器上的图片名称
        // The null last argument uses the SDK's default upload options. uploadListener must not be
        // null, since the callback calls it without a check.
        uploadManager.put(localImgUrl, key, uploadToken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                //res包含hash、key等信息，具体字段取决于上传策略的设置
                LogUtil.d(TAG, "key: " + key);

                // info.isOK alone decides the outcome; the response JSON is not read.
                if (info.isOK()) {
                    //上传成功
                    uploadListener.onUploadSuccess(key);
                } else {
                    //上传失败
                    uploadListener.onUploadFail(key);
                }

            }
        }, null);
    }

    public interface uploadListener {
        void onUploadSuccess(String key);

        void onUploadFail(String key);
    }
}
