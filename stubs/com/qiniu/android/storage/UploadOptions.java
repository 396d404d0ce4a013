/*
 * Stand-in for the Qiniu Android SDK's UploadOptions (com.qiniu:qiniu-android-sdk): the app passes
 * none (null), so it has no members.
 */
package com.qiniu.android.storage;

public final class UploadOptions {
}
