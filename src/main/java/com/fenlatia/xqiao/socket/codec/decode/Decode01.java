/*
 * Turns a 34-element array of byte values into a DataModel01. Each field is read at a fixed
 * offset, and multi-byte fields are combined by SocketUtil.intArrayToInt over copyOfRange slices.
 * The filled model is logged and returned, while a null array or one of any other length is logged
 * as an error and yields null.
 */
package com.fenlatia.xqiao.socket.codec.decode;

import com.fenlatia.xqiao.socket.SocketUtil;
import com.fenlatia.xqiao.util.LogUtil;

import java.util.Arrays;

public class Decode01 implements DecodeInterface<DataModel01> {
    private static final String TAG = "Decode01";

    @Override
    public DataModel01 decode(int[] byteArray) {

        // Only a length of exactly 34 is accepted, so an array of 33 or 35 elements returns null
        // instead of being decoded in part.
        if ((byteArray != null) && (byteArray.length == 34)) {
            DataModel01 dataModel01Decode = new DataModel01();
            dataModel01Decode.setCmd(byteArray[0]);
            dataModel01Decode.setLength(byteArray[1]);
            // The end index of copyOfRange is exclusive, so (2, 6) takes the four elements 2, 3, 4
            // and 5.
            int[] ints = Arrays.copyOfRange(byteArray, 2, 6);
            dataModel01Decode.setMileage(SocketUtil.intArrayToInt(ints));
            ints = Arrays.copyOfRange(byteArray, 6, 10);
            dataModel01Decode.setTime_start(SocketUtil.intArrayToInt(ints));
            ints = Arrays.copyOfRange(byteArray, 10, 14);
            dataModel01Decode.setTime_end(SocketUtil.intArrayToInt(ints));
            ints = Arrays.copyOfRange(byteArray, 14, 16);
            dataModel01Decode.setCalorie(SocketUtil.intArrayToInt(ints));
            ints = Arrays.copyOfRange(byteArray, 16, 18);
            dataModel01Decode.setDuration(SocketUtil.intArrayToInt(ints));
            dataModel01Decode.setHeart_rate(byteArray[18]);
            dataModel01Decode.setRest_time(byteArray[19]);
            dataModel01Decode.setSpeed(byteArray[20]);

            // The int is narrowed to a byte before the split, so only its low eight bits reach
            // byteToIntArray; index 0 becomes error and index 1 becomes power.
            int[] errors = SocketUtil.byteToIntArray((byte) byteArray[21]);
            dataModel01Decode.setError(errors[0]);
            dataModel01Decode.setPower(errors[1]);
            dataModel01Decode.setMode(byteArray[22]);
            dataModel01Decode.setMode_index(byteArray[23]);
            ints = Arrays.copyOfRange(byteArray, 24, 26);
            dataModel01Decode.setStep(SocketUtil.intArrayToInt(ints));
            dataModel01Decode.setPersonOn(byteArray[26]);
            dataModel01Decode.setFinish(byteArray[27]);
            dataModel01Decode.setPercentage(byteArray[28]);
            // Elements 29 to 31 are skipped, and the checksum is the final pair, 32 and 33.
            ints = Arrays.copyOfRange(byteArray, 32, 34);
            dataModel01Decode.setChecksum(SocketUtil.intArrayToInt(ints));
            LogUtil.i(TAG, dataModel01Decode.toString());

            return dataModel01Decode;

        } else {
            LogUtil.e(TAG, "return null");
            return null;
        }
    }
}
