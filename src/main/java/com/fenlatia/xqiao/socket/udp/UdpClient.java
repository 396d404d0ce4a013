/*
 * Listens for UDP datagrams on one port on a background thread and hands each decoded packet to a
 * UdpDataListener on the Handler's thread. The constructor only builds the thread, receiveUdp
 * starts it, and close stops it. close sets isClose and closes the socket, which makes the
 * blocking receive throw and ends the loop. The flag check and the socket creation share the
 * instance lock, so a close that comes before the socket is opened stops it from opening.
 */
package com.fenlatia.xqiao.socket.udp;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.blankj.utilcode.util.LogUtils;
import com.fenlatia.xqiao.socket.Port;
import com.fenlatia.xqiao.util.LogUtil;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketTimeoutException;

public class UdpClient {

    private static final String TAG = "UdpClient";
    private static final String XQIAO_SIGN = "XJiang_xq-1";
    private UdpDataListener mUdpDataListener;
    private DatagramSocket mSocket;
    private Thread mThread;
    private int mPort;
    /**
     * Written only under the instance lock in close(). It is read under that lock before the
     * socket opens, and again before each receive.
     */
    private boolean isClose = false;

    public UdpClient() {
        this.mPort = Port.UDP;
        initUdp();
    }

    public UdpClient(int port) {
        this.mPort = port;
        initUdp();
    }

    private void initUdp() {
        mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                LogUtil.d(TAG, "initSearch receive udp...");
                // A datagram longer than 30 bytes is cut to 30 bytes. decode reads only the first
                // 19 bytes.
                byte[] buf = new byte[30];
                try {
                    // If close() ran first, no socket is opened. Otherwise mSocket is assigned
                    // before close() can take the lock, so close() finds it and closes it.
                    synchronized (UdpClient.this) {
                        if (isClose) {
                            return;
                        }
                        mSocket = new DatagramSocket(mPort);
                    }
                    DatagramPacket dp = new DatagramPacket(buf, buf.length);
                    while (!isClose) {
                        mSocket.receive(dp);

                        LogUtil.d(TAG, "udp received");

                        // decode copies the received bytes, so reusing buf for the next receive
                        // does not change data already sent on. A packet that fails the header
                        // check yields null, which is still posted and then logged by the handler.
                        UdpData udpData = UdpData.decode(dp);
                        Message message = new Message();
                        message.what = 1;
                        message.obj = udpData;
                        handler.sendMessage(message);
                    }
                } catch (IOException e) {
                    if (e instanceof SocketTimeoutException) {
                        // Only a SocketTimeoutException reaches the listener, and it is called
                        // here on the receive thread. Any other IOException, including the one
                        // close() causes, ends the thread with just a stack trace.
                        if (mUdpDataListener != null) {
                            mUdpDataListener.onUdpTimeout();
                        }
                    }
                    e.printStackTrace();
                }
            }
        });
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                UdpData data = (UdpData) msg.obj;
                if (mUdpDataListener != null ) {
                    if (data == null) {
                        LogUtils.e("udp data is null");
                        return;
                    }
                    mUdpDataListener.onUdpDataReceived(data);

                } else {
                    LogUtil.e(TAG, "please set udpDataListener");
                }
            }
        }
    };

    public void setOnUdpDataReceived(UdpDataListener listener) {
        mUdpDataListener = listener;
        LogUtil.d(TAG, "set udp listener");
    }

    /**
     * A Thread can be started only once. Once the loop has ended, isAlive is false and start would
     * throw, so listening again needs a new UdpClient.
     */
    public void receiveUdp() {
        if (!mThread.isAlive()) {
            mThread.start();
            LogUtil.i(TAG, "initSearch udp...");
        }
    }

    public void close(){
        synchronized (this) {
            isClose = true;
            if (mSocket != null) {
                LogUtil.d(TAG, "close socket");
                mSocket.close();
            }
        }
    }
}
