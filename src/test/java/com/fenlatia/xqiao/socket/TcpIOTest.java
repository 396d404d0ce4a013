/*
 * Tests TcpIO over a real loopback connection. Each test binds a server socket, connects TcpIO's
 * client socket to it, runs TcpIO on its own thread and drives it from the accepted peer socket.
 * An anonymous subclass hands received frames or a disconnect back to the test thread. init comes
 * before the thread starts, and stop runs before the try block closes the sockets.
 */
package com.fenlatia.xqiao.socket;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import com.fenlatia.xqiao.socket.tcp.TcpIO;

import org.junit.Test;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class TcpIOTest {

    @Test
    public void frameWhoseLastByteIsCrStillEndsAtCrLf() throws Exception {
        // The queue hands frames over from the reader thread. poll gives null after five seconds,
        // so a lost frame fails the assertion instead of hanging.
        final LinkedBlockingQueue<int[]> frames = new LinkedBlockingQueue<>();
        TcpIO io = new TcpIO() {
            @Override
            public void onReceive(int[] data) {
                frames.add(data);
            }

            @Override
            public void onDisconnect() {
            }
        };
        // Port 0 takes any free port, and backlog 1 is enough for the one client. The sockets
        // close in reverse order when the block ends.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
             Socket client = new Socket(InetAddress.getLoopbackAddress(), server.getLocalPort());
             Socket peer = server.accept()) {
            io.init(client);
            new Thread(io).start();
            OutputStream out = peer.getOutputStream();
            // 校验和低位是 13 的一帧，后面紧跟另一帧
            out.write(new byte[]{3, 1, 1, 0, 13, 13, 10, 4, 0, 0, 4, 13, 10});
            out.flush();

            // CR LF is stripped from each frame, but a 13 followed by a further 13 stays in the
            // data. Only 13 directly followed by 10 ends a frame, so 3,1,1,0,13 form one frame and
            // 4,0,0,4 the next.
            assertArrayEquals(new int[]{3, 1, 1, 0, 13}, frames.poll(5, TimeUnit.SECONDS));
            assertArrayEquals(new int[]{4, 0, 0, 4}, frames.poll(5, TimeUnit.SECONDS));
            io.stop();
        }
    }

    @Test
    public void theTreadmillClosingTheLinkIsADisconnect() throws Exception {
        final CountDownLatch disconnected = new CountDownLatch(1);
        TcpIO io = new TcpIO() {
            @Override
            public void onReceive(int[] data) {
            }

            @Override
            public void onDisconnect() {
                disconnected.countDown();
            }
        };
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
             Socket client = new Socket(InetAddress.getLoopbackAddress(), server.getLocalPort())) {
            io.init(client);
            new Thread(io).start();
            // The peer closes at once, so TcpIO's reader sees the link end and must call
            // onDisconnect.
            server.accept().close();

            assertTrue(disconnected.await(5, TimeUnit.SECONDS));
            io.stop();
        }
    }
}
