/*
 * Stand-in for the Qiniu Android SDK's UpCompletionHandler (com.qiniu:qiniu-android-sdk): told once,
 * on the main thread, how an upload of the stand-in UploadManager ended.
 */
package com.qiniu.android.storage;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

public interface UpCompletionHandler {
    void complete(String key, ResponseInfo info, JSONObject response);
}
