/*
 * Uploads one local file as a single-part multipart/form-data POST on a new background thread. It
 * reports start, percentage progress and a result through an optional listener. The body is an
 * opening boundary line, the part headers, a blank line, the raw file bytes, a CRLF and the
 * closing boundary. The finally block closes the streams and disconnects on every path.
 */
package com.fenlatia.xqiao.util;

import android.util.Base64;
import android.util.Log;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;

public class FirmwareUpdateUtil {

    private static final String CRLF = "\r\n";
    private static final String TAG = "util";

    /**
     * 上传文件到对应的固件服务器
     * @param serverUrl 固件服务器url
     * @param filePath 文件路径
     * @param listener 进度监听器
     */
    public static void updateFirmware(final String serverUrl, final String filePath, final UpdateListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Declared outside the try so the finally block can release whatever was opened
                // before a failure.
                HttpURLConnection httpUrl = null;
                FileInputStream inputStream = null;
                DataOutputStream dataOutputStream = null;
                try {
                    // Fires before any connection is made, so it comes before a failure too.
                    if (listener != null) {
                        listener.updateStart();
                    }

                    URL url = new URL(serverUrl);
                    httpUrl=(HttpURLConnection)url.openConnection();
                    //创建边界
                    Random random = new Random();
                    byte[] randomBytes = new byte[16];
                    random.nextBytes(randomBytes);
                    // 16 random bytes in Base64 with no wrapping give a 24-character boundary;
                    // that sequence must not appear in the file bytes.
                    String boundary = Base64.encodeToString(randomBytes,Base64.NO_WRAP);
                    //设置属性
                    httpUrl.setDoOutput(true);
                    httpUrl.setDoInput(true);
                    httpUrl.setUseCaches(false);
                    //设置请求头Post请求
                    httpUrl.setRequestMethod("POST");
                    httpUrl.setRequestProperty("Connection", "Keep-Alive");
                    // Request headers must be set before getOutputStream below, because that call
                    // opens the connection.
                    httpUrl.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
                    httpUrl.setRequestProperty("Cache-Control", "no-cache");
                    //传递文件读取
                    File file = new File(filePath);
                    inputStream = new FileInputStream(file);

                    //流的写入，向服务器传递文件绑定的字节流
                    dataOutputStream = new DataOutputStream(httpUrl.getOutputStream());
                    //第一部分：
                    StringBuilder sb = new StringBuilder();
                    // A part starts with "--" plus the boundary and CRLF, and its headers end with
                    // an empty CRLF line. Every line ending must be CRLF.
                    sb.append("--"+boundary+ CRLF);
                    sb.append("Content-Disposition: multipart/form-data; name=\"myfile\"; filename=\""+file.getName() + "\""+ CRLF);
                    sb.append("Content-Type: application/macbinary" + CRLF);
                    sb.append(CRLF);
                    //第一部门头文件写入到协议主体里面
                    dataOutputStream.writeBytes(sb.toString());

                    byte[] bytes = new byte[1024 << 3];
                    int length;
                    //已读文件大小，进度计算
                    int hasUpload = 0;
                    int progress = 0;
                    // For example, 8192 of 16384 bytes gives 50. Multiplying by 100f keeps the
                    // product from overflowing an int.
                    long fileLength = file.length();
                    while((length = inputStream.read(bytes)) != -1){
                        hasUpload += length;
                        if (fileLength > 0) {
                            progress = (int) (hasUpload * 100f / fileLength);
                            if (listener != null) {
                                listener.updateProgress(progress);
                            }
                            Log.d(TAG, "update progress: " + progress);
                        }
                        dataOutputStream.write(bytes, 0, length);
                        dataOutputStream.flush();
                    }
                    dataOutputStream.flush();      //刷新流
                    // This CRLF ends the file content; the closing delimiter that follows carries
                    // a trailing "--".
                    dataOutputStream.writeBytes(CRLF); //文件上传结束，写入文件结束间格

                    dataOutputStream.flush();

                    dataOutputStream.writeBytes("--"+boundary+"--"+ CRLF);//写入文件上传结束间格
                    dataOutputStream.flush();

                    // Closed early once reading is done; the finally block closes it again, which
                    // has no further effect.
                    inputStream.close();      //输入流关闭

                    //获取反馈还有状态
                    int statusCode = httpUrl.getResponseCode();
                    String response = httpUrl.getResponseMessage();
                    Log.d(TAG, "status code:" + statusCode + ", response: " + httpUrl.getResponseMessage());

                    if (statusCode == HttpURLConnection.HTTP_OK) {
                        Log.d(TAG, "update success");
                        if (listener != null) {
                            listener.updateResult(true, "更新成功， status code: " + statusCode + " ,response: " + response);
                        }
                        // Returns so the failure report below is skipped; the finally block still
                        // runs.
                        return;
                    }
                    Log.d(TAG, "update failed");
                    if (listener != null) {
                        listener.updateResult(false, "更新失败， status code: " + statusCode + " ,response: " + response);
                    }
                } catch (Exception e) {
                    if (listener != null) {
                        listener.updateResult(false, "更新失败：" + e.getMessage());
                    }
                    e.printStackTrace();
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException ignored) {
                        }
                    }
                    if (dataOutputStream != null) {
                        try {
                            dataOutputStream.close();
                        } catch (IOException ignored) {
                        }
                    }
                    if (httpUrl != null) {
                        httpUrl.disconnect();
                    }
                }
            }
        }).start();
    }

    public interface UpdateListener {

        void updateStart();

        void updateProgress(int progress);

        void updateResult(boolean success, String result);
    }

}
