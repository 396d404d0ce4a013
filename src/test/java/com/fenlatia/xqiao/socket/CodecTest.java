/*
 * Pins the byte layout of the treadmill socket codec: each encoder's output is compared byte for
 * byte with a hand-built frame, and decoders are fed int arrays shaped like received frames. Every
 * expected outgoing frame has the same shape: command byte, length byte, payload, two checksum
 * bytes high byte first holding the sum of all earlier bytes, then 13, 10. The detail helper also
 * builds plan stages for TcpClientTest.
 */
package com.fenlatia.xqiao.socket;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.fenlatia.xqiao.socket.codec.decode.DataModel01;
import com.fenlatia.xqiao.socket.codec.decode.Decode01;
import com.fenlatia.xqiao.socket.codec.decode.Decode03;
import com.fenlatia.xqiao.socket.codec.decode.Decode08;
import com.fenlatia.xqiao.socket.codec.encode.CmdModel11;
import com.fenlatia.xqiao.socket.codec.encode.CmdModel12;
import com.fenlatia.xqiao.socket.codec.encode.CmdModel13;
import com.fenlatia.xqiao.socket.codec.encode.CmdModel15;
import com.fenlatia.xqiao.socket.codec.encode.CmdModel17;
import com.fenlatia.xqiao.socket.codec.encode.Encode11;
import com.fenlatia.xqiao.socket.codec.encode.Encode12;
import com.fenlatia.xqiao.socket.codec.encode.Encode13;
import com.fenlatia.xqiao.socket.codec.encode.Encode15;
import com.fenlatia.xqiao.socket.codec.encode.Encode17;
import com.fenlatia.xqiao.socket.codec.encode.EncodeHeaterBeat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CodecTest {

    private static byte[] bytes(int... values) {
        byte[] bytes = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            // Narrows each int to a byte, so values over 127 such as 188 or 132 can be written as
            // plain ints and still match the encoder's signed bytes.
            bytes[i] = (byte) values[i];
        }
        return bytes;
    }

    static CmdModel12.PlanDetail detail(int index, float speed, int startMin, int endMin, int infoId) {
        CmdModel12.PlanDetail detail = new CmdModel12.PlanDetail();
        detail.setIndex(index);
        detail.setSpeed(speed);
        detail.setStartMin(startMin);
        detail.setEndMin(endMin);
        detail.setInfoId(infoId);
        return detail;
    }

    @Test
    public void speedCommandEndsWithChecksumAndCrLf() {
        CmdModel11 model = new CmdModel11();
        model.setCmd(2);
        model.setData(100);

        // The length byte 4 covers cmd 2 and the bytes 100, 0, 0; the checksum 17 + 4 + 2 + 100 =
        // 123 is sent as 0, 123.
        assertArrayEquals(bytes(17, 4, 2, 100, 0, 0, 0, 123, 13, 10), new Encode11().encode(model));
    }

    @Test
    public void planFrameGrowsByEightBytesPerStage() {
        // The length byte 28 is 12 fixed payload bytes plus 8 per stage. Each stage holds its
        // index, speed times ten truncated (3.25 to 32, 6 to 60), start and end in seconds high
        // byte first (15 min is 3, 132 = 900) and a two-byte info id. The checksum bytes 2, 3 make
        // 515, the sum of every earlier byte.
        CmdModel12 model = new CmdModel12();
        model.setIndex(1);
        model.setModeId(33);
        model.setPlanId(300);
        model.setUid(0x01020304);
        model.setLastSecond(300);
        model.setDetailBeanList(Arrays.asList(detail(1, 3.25f, 0, 5, 7), detail(2, 6f, 5, 15, 8)));

        // plan id and uid low byte first, seconds high byte first, minutes sent as seconds
        assertArrayEquals(bytes(18, 28, 1, 33, 0x2c, 1, 4, 3, 2, 1, 0, 0, 1, 44,
                1, 32, 0, 0, 1, 44, 0, 7,
                2, 60, 1, 44, 3, 132, 0, 8,
                2, 3, 13, 10), new Encode12().encode(model));
    }

    @Test
    public void fixedLengthCommands() {
        CmdModel13 user = new CmdModel13();
        user.setMode(34);
        user.setUid(70000);
        CmdModel15 time = new CmdModel15();
        time.setCmd(1);
        time.setData(1800);

        // Uid 70000 = 0x011170 goes low byte first as 0x70, 0x11, 1, 0; the checksum is 19 + 5 +
        // 34 + 0x70 + 0x11 + 1 = 188.
        assertArrayEquals(bytes(19, 5, 34, 0x70, 0x11, 1, 0, 0, 188, 13, 10), new Encode13().encode(user));
        // Time 1800 = 0x0708 appears as 7, 8 high byte first, followed by two zeros; the checksum
        // is 21 + 5 + 1 + 7 + 8 = 42.
        assertArrayEquals(bytes(21, 5, 1, 7, 8, 0, 0, 0, 42, 13, 10), new Encode15().encode(time));
        // With length 0 the checksum equals the command byte, 23; the heartbeat has length 1 with
        // one zero byte, so its checksum is 4 + 1 = 5.
        assertArrayEquals(bytes(23, 0, 0, 23, 13, 10), new Encode17().encode(new CmdModel17()));
        assertArrayEquals(bytes(4, 1, 0, 0, 5, 13, 10), new EncodeHeaterBeat().encode(""));
    }

    @Test
    public void liveFrameReadsMultiByteValuesHighByteFirst() {
        // 34 entries, the only length Decode01 accepts; unset entries stay 0.
        int[] frame = new int[34];
        frame[0] = 1;
        frame[1] = 30;
        frame[3] = 1;
        frame[4] = 2;
        frame[5] = 3;      // mileage 0x010203
        frame[14] = 1;
        frame[15] = 2;     // calorie
        frame[16] = 0x0e;
        frame[17] = 0x10;  // duration 3600
        frame[20] = 100;
        // 0xc2 splits into a high nibble of 12, read as the error, and a low nibble of 2, read as
        // the power.
        frame[21] = 0xc2;  // error 12, power 2
        frame[22] = 33;
        frame[23] = 2;
        frame[24] = 3;
        frame[25] = 232;   // step 1000
        frame[28] = 50;
        frame[32] = 4;
        frame[33] = 5;

        DataModel01 model = new Decode01().decode(frame);

        assertEquals(0x010203, model.getMileage());
        // Calorie from entries 14 and 15, high byte first: 1 * 256 + 2 = 258.
        assertEquals(258, model.getCalorie());
        assertEquals(3600, model.getDuration());
        assertEquals(100, model.getSpeed());
        assertEquals(12, model.getError());
        assertEquals(2, model.getPower());
        assertEquals(33, model.getMode());
        assertEquals(2, model.getMode_index());
        // Step from entries 24 and 25: 3 * 256 + 232 = 1000.
        assertEquals(1000, model.getStep());
        assertEquals(50, model.getPercentage());
        assertEquals(0x0405, model.getChecksum());
    }

    @Test
    public void framesOfTheWrongLengthAreDropped() {
        // One entry short of 34, so Decode01 returns null rather than reading past the end.
        assertNull(new Decode01().decode(new int[33]));
        assertNull(new Decode03().decode(new int[]{3, 1, 1, 0, 5, 0}));
        // Null input also yields null rather than an exception.
        assertNull(new Decode08().decode(null));
    }
}
