/*
 * Downloads a URL with GET on a new background thread into a fixed file under external storage. It
 * reports start, percentage progress and a result through an optional listener, and every callback
 * runs on that thread. The result is a success only for status 200. An IOException at any step is
 * reported as a failure with its message.
 */
package com.fenlatia.xqiao.util;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadUtil {

    private static final String TAG = "DownloadUtil";
    private static final String HOST_URL = "http://%s/update";

    /**
     * 根据url下载文件到手机
     *
     * @param url      文件地址
     * @param listener 进度监听器
     */
    public static void downloadFile(final String url, final DownloadFileProgressListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    //创建连接
                    HttpURLConnection urlConnection = (HttpURLConnection) new URL(url).openConnection();

                    //请求方式
                    urlConnection.setRequestMethod("GET");
                    //连接
                    urlConnection.connect();

                    // Fires only after connect() succeeds, so a failed connect yields only a
                    // failure result.
                    if (listener != null) {
                        listener.downloadStart();
                    }

                    //真实下载
                    InputStream inputStream = urlConnection.getInputStream();
                    try {
                    // This is -1 when the server sends no length; the file is then still written,
                    // but no progress is reported.
                    int fileSize = urlConnection.getContentLength();
                    Log.d(TAG, "file size: " + fileSize);

                    String filePath = Environment.getExternalStorageDirectory() + "/xqiao/";
                    File fileDir = new File(filePath);
                    if (!fileDir.exists()) {
                        fileDir.mkdir();
                    }
                    File file = new File(filePath, "xqiao_firmware.bin");
                    //文件已存在则删除后重新下载
                    if (file.exists()) {
                        file.delete();
                    }
                    //输出文件流
                    OutputStream outputStream = new FileOutputStream(file);
                    try {
                    //创建缓存区
                    byte[] buffer = new byte[1024 << 3];
                    int hasRead;
                    //已读文件大小，进度计算
                    int hasDownload = 0;
                    int progress = 0;
                    while ((hasRead = inputStream.read(buffer)) != -1) {
                        hasDownload += hasRead;
                        if (fileSize > 0) {
                            // Multiplying by 100f makes the math float, so hasDownload * 100
                            // cannot overflow an int. For example, 4096 of 8192 bytes gives 50.
                            // The callback fires on every chunk, even when the percentage has not
                            // changed.
                            progress = (int) (hasDownload * 100f / fileSize);
                            if (listener != null) {
                                listener.downloadProgress(progress);
                            }
                            Log.d(TAG, "download progress: " + progress);
                        }
                        //写出数据到文件
                        outputStream.write(buffer, 0, hasRead);
                    }

                    //状态码
                    int statusCode = urlConnection.getResponseCode();
                    String response = urlConnection.getResponseMessage();
                    Log.d(TAG, "status code:" + statusCode + ", response: " + urlConnection.getResponseMessage());

                    if (statusCode == HttpURLConnection.HTTP_OK) {
                        Log.d(TAG, "download success");
                        if (listener != null) {
                            listener.downloadResult(true, "下载成功， status code: " + statusCode + " ,response: " + response);
                        }
                    } else {
                        Log.d(TAG, "download failed");
                        if (listener != null) {
                            listener.downloadResult(false, "下载失败， status code: " + statusCode + " ,response: " + response);
                        }
                    }

                    } finally {
                        //关闭输出流
                        outputStream.close();
                    }
                    } finally {
                        //关闭输入流
                        inputStream.close();
                    }

                } catch (IOException e) {
                    if (listener != null) {
                        listener.downloadResult(false, "下载失败：" + e.getMessage());
                    }
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public interface DownloadFileProgressListener {

        void downloadStart();

        void downloadProgress(int progress);

        void downloadResult(boolean success, String result);
    }
}
