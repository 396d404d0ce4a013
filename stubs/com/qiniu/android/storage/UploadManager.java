/*
 * Stand-in for the Qiniu Android SDK's UploadManager (com.qiniu:qiniu-android-sdk): the SDK uploads to
 * Qiniu's cloud storage, which cannot be had here, and an UploadManager made with no Configuration
 * asks https://uc.qbox.me where to upload, with no setting to change that. This one posts the file
 * to the upload address on this machine: the system property xqiao.qiniu.upload_url, else the app's
 * qiniu_upload_url setting (the server stand-in's qiniu/upload). The file is the body, the key is in
 * the query and the token in "Authorization: UpToken <token>"; the storage answers as the cloud
 * does, {"hash": ..., "key": ...}, or {"error": ...}. The handler hears of it on the main thread.
 */
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.fenlatia.xqiao.R;
import com.fenlatia.xqiao.app.MyApplication;
import com.qiniu.android.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Paths;

public final class UploadManager {

    public void put(final String filePath, final String key, final String token,
                    final UpCompletionHandler completionHandler, UploadOptions options) {
        final String url = System.getProperty("xqiao.qiniu.upload_url",
                MyApplication.getInstance().getString(R.string.qiniu_upload_url));
        new Thread(new Runnable() {
            @Override
            public void run() {
                int code = -1;
                String error = null;
                JSONObject reply = null;
                try {
                    byte[] file = Files.readAllBytes(Paths.get(filePath));
                    HttpURLConnection connection = (HttpURLConnection) new URL(url + "?key="
                            + URLEncoder.encode(key, "UTF-8")).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Authorization", "UpToken " + token);
                    connection.setRequestProperty("Content-Type", "application/octet-stream");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(file);
                    }
                    code = connection.getResponseCode();
                    InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
                    reply = new JSONObject(read(in));
                    error = reply.has("error") ? reply.getString("error") : null;
                } catch (IOException | JSONException e) {
                    error = e.toString();
                }
                final ResponseInfo info = new ResponseInfo(code, error);
                final JSONObject response = code == 200 ? reply : null;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        completionHandler.complete(key, info, response);
                    }
                });
            }
        }).start();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return bytes.toString("UTF-8");
    }
}
