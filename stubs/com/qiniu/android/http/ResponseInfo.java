/*
 * Stand-in for the Qiniu Android SDK's ResponseInfo (com.qiniu:qiniu-android-sdk): the outcome of an
 * upload by the stand-in UploadManager. OK means the storage answered 200 with no error.
 */
package com.qiniu.android.http;

public final class ResponseInfo {
    private final int mStatusCode;
    private final String mError;

    public ResponseInfo(int statusCode, String error) {
        mStatusCode = statusCode;
        mError = error;
    }

    public boolean isOK() {
        return mStatusCode == 200 && mError == null;
    }
}
