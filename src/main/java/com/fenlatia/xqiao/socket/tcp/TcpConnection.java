/*
 * Opens a blocking client socket and reports the outcome through two abstract callbacks, along
 * with the reconnect flag given to init. The object is reused, so init must come before each run.
 * The opened socket is kept so disconnectTcp can close it later.
 */
package com.fenlatia.xqiao.socket.tcp;

import com.fenlatia.xqiao.util.LogUtil;

import java.io.IOException;
import java.net.Socket;

public abstract class TcpConnection implements Runnable {

    private static final String TAG = "TcpConnection";

    private Socket mSocket;

    private String hostIP;
    private int port;

    /**
     * 是否重连,多数用于重连回调
     */
    private boolean reconnected = false;

    public void init(String hostIP, int port, boolean reConnect) {
        this.hostIP = hostIP;
        this.port = port;
        this.reconnected = reConnect;
    }

    @Override
    public void run() {
        if (reconnected) {
            LogUtil.e(TAG, "reconnecting socket...");
        } else {
            LogUtil.i(TAG, "connecting socket ...");
        }
        LogUtil.i(TAG , "host ip: " + hostIP + " ,port: " + port);
        try {
            // Blocks until connected or an exception is thrown, which is why run belongs on a
            // worker thread.
            mSocket = new Socket(hostIP, port);
            onConnected(mSocket, reconnected);
            LogUtil.i(TAG, "connect succeed, reconnected: " + reconnected);
        } catch (Exception e) {
            e.printStackTrace();
            onConnectFailed(hostIP, port, reconnected);
            LogUtil.e(TAG, "connect failed, reconnected: " + reconnected);
            mSocket = null;
        }
    }

    /**
     * 连接成功
     *
     * @param socket      套接字
     * @param isReconnect 是否重连
     */
    public abstract void onConnected(Socket socket, boolean isReconnect);

    /**
     * 连接失败
     *
     * @param hostIP      服务器IP地址
     * @param port        端口号
     * @param isReconnect 是否重连
     */
    public abstract void onConnectFailed(String hostIP, int port, boolean isReconnect);

    /**
     * 关闭套接字
     */
    public void disconnectTcp() {
        // mSocket is null before any successful connect and after a failed attempt.
        if (mSocket != null) {
            try {
                mSocket.close();
                LogUtil.e(TAG, "close socket");
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            LogUtil.e(TAG, "socket is null!");
        }
    }
}
