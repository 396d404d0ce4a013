/*
 * Runs the TcpClient singleton against mTreadmill on the local Port.TCP, records every callback
 * into mFrames and polls that list with await. Each test begins with a connect, the connected mark
 * and a type-3 status frame reporting Wi-Fi status 1. Each ends by disconnecting and waiting for
 * the disconnected mark before the treadmill stops. Commands go out as Encode11 or Encode12
 * frames, and live frames of type 1 are decoded with Decode01 to follow power, speed, stage and
 * finish through a free run, a plan run and idle heartbeat periods.
 */
package com.fenlatia.xqiao.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenlatia.xqiao.socket.codec.decode.DataModel01;
import com.fenlatia.xqiao.socket.codec.decode.Decode01;
import com.fenlatia.xqiao.socket.codec.decode.Decode03;
import com.fenlatia.xqiao.socket.codec.encode.CmdModel11;
import com.fenlatia.xqiao.socket.codec.encode.CmdModel12;
import com.fenlatia.xqiao.socket.codec.encode.Encode11;
import com.fenlatia.xqiao.socket.codec.encode.Encode12;
import com.fenlatia.xqiao.socket.tcp.TcpCallback;
import com.fenlatia.xqiao.socket.tcp.TcpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import standin.treadmill.StandInTreadmill;

@RunWith(RobolectricTestRunner.class)
public class TcpClientTest {

    /**
     * Negative markers, kept apart from the frame types the tests wait for (1, 3, 4, 8).
     */
    private static final int CONNECTED = -1;
    private static final int DISCONNECTED = -2;

    private final StandInTreadmill mTreadmill = new StandInTreadmill(20);
    // frames as TcpCallback gets them, on the main thread; CONNECTED and DISCONNECTED mark those calls
    private final List<int[]> mFrames = new ArrayList<>();

    @Before
    public void connect() throws Exception {
        mTreadmill.setAnnouncing(false);
        mTreadmill.start();
        // Set before connect, so the connected callback and the first status frame are recorded.
        TcpClient.getInstance().setOnMessageRecListener(new TcpCallback() {
            @Override
            public void onConnect(boolean reconnect) {
                mFrames.add(new int[]{CONNECTED});
            }

            @Override
            public void onDisconnect() {
                mFrames.add(new int[]{DISCONNECTED});
            }

            @Override
            public void onConnectFailed() {
            }

            @Override
            public void onReceived(int type, int[] data) {
                mFrames.add(data);
            }
        });
        TcpClient.getInstance().connect("127.0.0.1", Port.TCP);
        await(CONNECTED, f -> true);
        // 跑步机可以使用
        assertEquals(1, new Decode03().decode(await(3, f -> true)).getWifiStatus());
    }

    @After
    public void disconnect() throws Exception {
        // The client is fully down before the treadmill stops, which leaves the singleton ready
        // for the next test's connect.
        TcpClient.getInstance().disconnectAll();
        await(DISCONNECTED, f -> true);
        mTreadmill.stop();
    }

    /**
     * Waits for a frame of this type that matches, dropping the earlier ones of that type.
     */
    private int[] await(int type, Predicate<int[]> match) throws InterruptedException {
        // Polls for up to 5 seconds, sleeping 5 ms between passes; idling the main looper first
        // runs any callbacks queued there, which is how new entries reach mFrames.
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(5)) {
            ShadowLooper.idleMainLooper();
            for (Iterator<int[]> it = mFrames.iterator(); it.hasNext(); ) {
                int[] frame = it.next();
                if (frame[0] == type) {
                    // Frames of the awaited type are removed whether or not they match, so a later
                    // call never sees stale ones; frames of other types stay in the list.
                    it.remove();
                    if (match.test(frame)) {
                        return frame;
                    }
                }
            }
        }
        throw new AssertionError("no frame of type " + type);
    }

    private DataModel01 live(Predicate<DataModel01> match) throws InterruptedException {
        // Each candidate is decoded to test it, and the returned frame is decoded once more for
        // the caller.
        return new Decode01().decode(await(1, f -> match.test(new Decode01().decode(f))));
    }

    private static void send(int cmd, int data) {
        CmdModel11 model = new CmdModel11();
        model.setCmd(cmd);
        model.setData(data);
        TcpClient.getInstance().send(new Encode11().encode(model));
    }

    @Test
    public void freeRun() throws Exception {
        send(0, 0); // 查询状态
        assertEquals(0, live(m -> true).getPower());

        send(1, 2); // 开机
        await(8, f -> true); // 开机的回应
        send(2, 200);
        // Waits for a frame reporting a duration of 6 or more before checking that mileage,
        // calorie and step have risen above zero.
        DataModel01 run = live(m -> m.getDuration() >= 6);
        assertEquals(2, run.getPower());
        assertEquals(200, run.getSpeed());
        assertTrue(run.getMileage() > 0 && run.getCalorie() > 0 && run.getStep() > 0);

        send(1, 1); // 关机
        live(m -> m.getPower() == 0 && m.getSpeed() == 0);
    }

    @Test
    public void planRunFollowsItsStagesToTheEnd() throws Exception {
        CmdModel12 plan = new CmdModel12();
        plan.setModeId(33);
        plan.setUid(70000);
        plan.setLastSecond(57);
        // Two one-minute stages, 0 to 1 min at speed 5 and 1 to 2 min at 8.5, under mode 33.
        plan.setDetailBeanList(Arrays.asList(CodecTest.detail(1, 5f, 0, 1, 11), CodecTest.detail(2, 8.5f, 1, 2, 12)));
        TcpClient.getInstance().send(new Encode12().encode(plan));
        send(1, 2);

        DataModel01 second = live(m -> m.getMode_index() == 2);
        assertEquals(33, second.getMode());
        // Stage speed 8.5 is reported as 85, the same times-ten form the encoder sends.
        assertEquals(85, second.getSpeed());
        // When the plan ends the finish flag reads 1 at 100 percent, and the power then returns to
        // 0.
        assertEquals(100, live(m -> m.getFinish() == 1).getPercentage());
        live(m -> m.getPower() == 0);
    }

    @Test
    public void heartbeatKeepsAQuietSessionOpen() throws Exception {
        // Advancing the main looper's clock by 5 seconds runs the tasks due in that window; a
        // heartbeat reply of type 4, the heartbeat's command byte, must follow.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        await(4, f -> true); // 心跳回应
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);

        send(0, 0);
        live(m -> true);
        // await never removes DISCONNECTED marks here, so none in mFrames after ten idle seconds
        // shows the session stayed open.
        assertTrue(mFrames.stream().noneMatch(f -> f[0] == DISCONNECTED));
    }
}
