/*
 * Reads frames ended by 13 10 from a socket on its own thread and writes outgoing bytes to it.
 * init stores the socket and arms runFlag. run opens both streams and passes the bytes before each
 * terminator to onReceive. End of stream or an I/O error, including one caused by stop closing the
 * streams, clears runFlag and calls onDisconnect.
 */
package com.fenlatia.xqiao.socket.tcp;

import com.fenlatia.xqiao.util.LogUtil;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class TcpIO implements Runnable {
    private static final String TAG = "TcpIO";
    private DataInputStream in;
    private DataOutputStream out;
    private Socket socket;
    private boolean runFlag;

    /**
     * 指令结尾
     */
    private int[] Suffix = {13, 10};

    private int data;

    public void init(Socket s) {
        runFlag = true;
        this.socket = s;
    }

    public void stop() {
        // Before run has opened the streams, this returns without clearing runFlag.
        if (in == null || out == null) {
            return;
        }
        runFlag = false;
        try {
            in.close();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void send(byte[] c) {
        StringBuilder sb = new StringBuilder();
        // c must hold at least one element, because the log line reads its last one.
        for (int i = 0; i < c.length - 1; i++) {
            sb.append(c[i]).append(" ");
        }
        sb.append(c[c.length - 1]);
        LogUtil.i("send: ", sb.toString());

        // out stays null until run opens it, so bytes sent earlier are logged but not written.
        if (out != null) {
            try {
                out.write(c);
                out.flush();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void run() {
        try {
            in = new DataInputStream(socket.getInputStream());
            out = new DataOutputStream(socket.getOutputStream());
        } catch (IOException e) {
            e.printStackTrace();
            runFlag = false;
        }
        while (runFlag) {
            try {
                List<Integer> listData = new ArrayList<>();
                int i = 0;
                // read returns one byte as 0 to 255, or -1 at end of stream; the check below the
                // loop sees the last value read.
                while (-1 != (data = in.read())) {
                    listData.add(data);
                    // i counts terminator bytes matched in a row. Another byte resets it, but a
                    // CR that breaks a match may itself start the terminator (13 13 10).
                    if (data == Suffix[i]) {
                        i++;
                    } else {
                        i = data == Suffix[0] ? 1 : 0;
                    }
                    if (i == Suffix.length) {
                        // Example: 5 7 13 10 leaves length 2 and onReceive gets {5, 7}; a bare 13
                        // 10 gives 0 and is dropped.
                        int length = listData.size() - Suffix.length;
                        if (length > 0) {
                            int[] IntData = new int[length];
                            Iterator<Integer> l = listData.iterator();
                            for (int j = 0; j < length; j++) {
                                IntData[j] = l.next();
                            }
                            onReceive(IntData);

                            PrintData(IntData);
                        }
                        break;
                    }
                }
                // After a complete frame, data holds 10, so only end of stream reaches this
                // branch.
                if (data == -1) {
                    runFlag = false;
                    onDisconnect();
                }

            } catch (IOException e) {
                e.printStackTrace();
                runFlag = false;
                onDisconnect();
            }
        }
    }


    public abstract void onReceive(int[] data);

    public abstract void onDisconnect();

    private void PrintData(int[] data) {
    }
}
