/*
 * Keeps one process-wide TCP link to a server. It reconnects after drops and closes the link when
 * heartbeats go unanswered. connect hands a TcpConnection to a cached thread pool; onConnected
 * starts a TcpIO reader on the same pool and schedules heartbeats, and a failed reconnect
 * schedules the next try. Worker threads post Messages, and handler calls the TcpCallback on its
 * own thread. runFlag, set by disconnectAll, stops reconnecting; heartBeatTime, cleared by every
 * received frame, decides when a silent link is closed.
 */
package com.fenlatia.xqiao.socket.tcp;

import android.os.Handler;
import android.os.Message;

import com.fenlatia.xqiao.R;
import com.fenlatia.xqiao.app.MyApplication;
import com.fenlatia.xqiao.socket.codec.encode.EncodeHeaterBeat;
import com.fenlatia.xqiao.util.LogUtil;
import com.fenlatia.xqiao.util.ToastUtil;

import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TcpClient {

    /**
     * 用持有式单例
     */
    private static final TcpClient ourInstance = new TcpClient();

    private static final String TAG = "TcpClient";
    /**
     * 重连间隔，单位：ms
     */
    private static final long RECONNECT_INTERVAL = 3500;

    /**
     * 发送心跳包时长间隔, 单位：ms
     */
    private static final long HEARTBEAT_INTERVAL = 5000;

    /**
     * 未收到回应时允许发送心跳包的最大次数
     */
    private static final long HEARTBEAT_TIME = 1;

    /**
     * 连接套接字成功
     */
    private static final int CONNECT_SUCCEED = 1;
    /**
     * 断开套接字
     */
    private static final int DISCONNECTED = 2;
    /**
     * 接收数据
     */
    private static final int RECEIVED = 3;
    /**
     * 连接失败
     */
    private static final int CONNECT_FAILED = 4;


    /**
     * 存放服务器IP
     */
    private String mHostIP;

    /**
     * 存放服务器端口号
     */
    private int mPort;

    /**
     * 回调
     */
    private TcpCallback mSocketCallback;

    /**
     * 线程池
     */
    private ExecutorService executorService = Executors.newCachedThreadPool();

    /**
     * 用于标记主动关闭socket连接
     */
    private boolean runFlag = false;

    /**
     * 发送心跳包的次数
     */
    private int heartBeatTime = 0;

    /**
     * 标记是否连接成功
     */
    private boolean isConnected = false;

    /**
     * 是否重连,多数用于重连回调
     */
    private boolean reconnect = false;

    /**
     * Handler() binds to the Looper of the thread that loads this class, because the singleton is
     * built then. getInstance must therefore first run on a thread with a Looper, normally the
     * main thread. Callbacks, reconnects and heartbeat ticks all run there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CONNECT_SUCCEED:
                    if (mSocketCallback != null) {
                        mSocketCallback.onConnect(reconnect);
                    } else {
                        LogUtil.e(TAG, "SocketCallback is null");
                    }
                    LogUtil.e(TAG, "连接成功");
                    break;
                case DISCONNECTED:
                    if (mSocketCallback != null) {
                        mSocketCallback.onDisconnect();
                    } else {
                        LogUtil.e(TAG, "SocketCallback is null");
                    }
                    LogUtil.e(TAG, "连接已断开");
                    break;
                case CONNECT_FAILED:
                    if (mSocketCallback != null) {
                        mSocketCallback.onConnectFailed();
                    } else {
                        LogUtil.e(TAG, "SocketCallback is null");
                    }
                    // Only first-attempt failures show this toast; during reconnects the user sees
                    // the connecting toast from reconnect instead.
                    if (!reconnect) {
                        ToastUtil.show(MyApplication.getInstance().getString(R.string.tcp_client_connect_failed));
                    }
                    LogUtil.e(TAG, "连接失败");
                    break;
                case RECEIVED:
                    int[] array = (int[]) msg.obj;
                    // The first value of a frame is its type; received drops empty arrays, so
                    // index 0 always exists.
                    int cmd = array[0];
                    if (mSocketCallback != null) {
                        mSocketCallback.onReceived(cmd, array);
                    } else {
                        LogUtil.e(TAG, "SocketCallback is null");
                    }
                    break;
            }
        }
    };

    /**
     * 用于定时发送心跳包
     */
    private Runnable mHeartBeatRunnable;

    /**
     * 用于重连
     */
    private Runnable mReconnectRunnable;

    /**
     * TcpIO接口
     */
    private TcpIO mTcpIO = new TcpIO() {
        @Override
        public void onReceive(int[] IntData) {
            // 收到任何数据后，将心跳次数置0
            heartBeatTime = 0;
            received(IntData);
        }

        @Override
        public void onDisconnect() {
            // Runs on the reader thread when the stream ends or a read fails, including after
            // disconnectSocket closed it. isConnected is cleared first so queued sends are
            // skipped. Then heartbeats stop and a reconnect to the last address is tried unless
            // runFlag is set.
            isConnected = false;
            handler.removeCallbacks(mHeartBeatRunnable);
            disconnect();
            reconnect(mHostIP, mPort);
        }
    };

    /**
     * TcpConnection接口
     */
    private TcpConnection mSocketConnection = new TcpConnection() {
        @Override
        public void onConnected(Socket socket, boolean isReconnect) {
            reconnect = isReconnect;
            isConnected = true;
            // getHostAddress yields the connected IP, so later reconnects go to that address
            // rather than to a host name given to connect.
            mHostIP = socket.getInetAddress().getHostAddress();
            mPort = socket.getPort();
            // The same TcpIO object serves each connection: init arms it with the new socket
            // before it starts reading on the pool.
            mTcpIO.init(socket);
            executorService.execute(mTcpIO);

            // 没有主动关闭连接
            runFlag = false;
            heartBeatTime = 0;

            connected();

            // Must follow isConnected = true, since startHeartBeat returns at once while it is
            // false.
            startHeartBeat();
        }

        @Override
        public void onConnectFailed(String hostIP, int port, boolean isReconnect) {
            isConnected = false;
            reconnect = isReconnect;
            connectFailed();
            // A failed first connect ends here. A failed reconnect schedules another attempt 3.5 s
            // later, so retries go on until one succeeds or disconnectAll sets runFlag.
            if (isReconnect) {
                reconnect(hostIP, port);
            }
        }
    };

    private TcpClient() {
    }

    public static TcpClient getInstance() {
        return ourInstance;
    }

    /**
     * 连接失败
     */
    private void connectFailed() {
        Message msg = new Message();
        msg.what = CONNECT_FAILED;
        handler.sendMessage(msg);
    }

    /**
     * 连接成功
     */
    private void connected() {
        Message msg = new Message();
        msg.what = CONNECT_SUCCEED;
        handler.sendMessage(msg);
    }

    /**
     * 断开连接
     */
    private void disconnect() {
        Message msg = new Message();
        msg.what = DISCONNECTED;
        handler.sendMessage(msg);
    }

    /**
     * 接收数据
     */
    private void received(int[] array) {
        if (array.length > 0) {
            Message msg = new Message();
            msg.what = RECEIVED;
            msg.obj = array;
            handler.sendMessage(msg);
        }
    }

    /**
     * socket断开后重连
     *
     * @param hostIP 服务器IP地址
     * @param port   端口号
     */
    private void reconnect(final String hostIP, final int port) {
        // runFlag is checked only at scheduling time; disconnectAll also removes a runnable
        // already pending.
        if (runFlag) {
            LogUtil.e(TAG, "主动断开socket,不重连");
            return;
        }
        mReconnectRunnable = new Runnable() {
            @Override
            public void run() {
                ToastUtil.show(MyApplication.getInstance().getString(R.string.tcp_client_is_connecting));
                // true marks the attempt as a reconnect, so its failure schedules the next one.
                connect(hostIP, port, true);
            }
        };
        handler.postDelayed(mReconnectRunnable, RECONNECT_INTERVAL);
    }

    /**
     * 开始定时发心跳包
     */
    private void startHeartBeat() {
        if (!isConnected) {
            LogUtil.e(TAG, "已经断开连接，不再发送心跳包");
            return;
        }
        // Timeline: the link connects at 0 s, and the beat at 5 s raises the count to 1. If no
        // frame arrives by 10 s, the count equals HEARTBEAT_TIME and the socket is closed, which
        // ends the reader and so schedules a reconnect. Any received frame, not just a heartbeat
        // reply, clears the count.
        mHeartBeatRunnable = new Runnable() {
            @Override
            public void run() {
                // 如果发了一次心跳包，还没有收到心跳回应，断开连接
                if (heartBeatTime == HEARTBEAT_TIME) {
                    disconnectSocket();
                    LogUtil.e(TAG, "发送1次心跳包，没有收到心跳回应，断开连接...");
                    // The runnable is not reposted after closing; heartbeats resume only through
                    // the next onConnected.
                    heartBeatTime = 0;
                } else {
                    heartBeatOnce();
                    handler.postDelayed(this, HEARTBEAT_INTERVAL);
                }
            }
        };
        handler.postDelayed(mHeartBeatRunnable, HEARTBEAT_INTERVAL);
    }

    private void heartBeatOnce() {
        byte[] bytes = new EncodeHeaterBeat().encode("");
        // Counted before the send: the write happens on the pool, and on a fast link the answer,
        // which resets the count, can come back before a count made after it. It is counted even
        // when the write is skipped because the link is down.
        heartBeatTime++;
        send(bytes);
        LogUtil.w(TAG, "次数: " + heartBeatTime + " ,我是心跳包.....................................");
    }

    /**
     * 与服务器建立连接
     *
     * @param hostIP 服务器IP地址
     * @param port   服务器端口号
     */
    public void connect(String hostIP, int port) {
        connect(hostIP, port, false);
    }

    private void connect(String hostIP, int port, boolean isReconnect) {
        // One TcpConnection object is reinitialised for every attempt, so overlapping attempts
        // would share its fields; it runs on the pool because opening a socket blocks.
        mSocketConnection.init(hostIP, port, isReconnect);
        executorService.execute(mSocketConnection);
    }

    /**
     * 发送数据
     *
     * @param bytes 数据
     */
    public void send(final byte[] bytes) {
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                // isConnected is read when the task runs, not when send is called, so bytes queued
                // just before a drop are skipped with a log. Writing on the pool keeps the
                // blocking write off the caller's thread.
                if (isConnected) {
                    mTcpIO.send(bytes);
                } else {
                    LogUtil.e(TAG, "已经断开连接，不能再发送数据");
                }

            }
        });
    }

    /**
     * 主动断开socket连接
     */
    public void disconnectAll() {
        // Set before closing, so the reader's onDisconnect, triggered by that close, finds it and
        // skips the reconnect.
        runFlag = true;
        handler.removeCallbacks(mReconnectRunnable);
        disconnectSocket();
        LogUtil.e(TAG, "主动调用断开连接");
    }

    private void disconnectSocket() {
        // Closing the streams and the socket ends the reader's blocked read, which leads to
        // mTcpIO.onDisconnect.
        mTcpIO.stop();
        mSocketConnection.disconnectTcp();
    }

    public void setOnMessageRecListener(TcpCallback mSocketCallback) {
        // One listener at a time, replacing any earlier one; while it is null, events are only
        // logged.
        this.mSocketCallback = mSocketCallback;
    }
}
