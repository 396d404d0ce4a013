/*
 * Decodes a 5-element array into DataModel08, splitting element 2 into error and power the same
 * way Decode01 splits element 21. The model is logged and returned, while a null array or one of
 * any other length returns null.
 */
package com.fenlatia.xqiao.socket.codec.decode;

import com.fenlatia.xqiao.socket.SocketUtil;
import com.fenlatia.xqiao.util.LogUtil;

import java.util.Arrays;

public class Decode08 implements DecodeInterface<DataModel08> {
    private static final String TAG = "Decode08";

    @Override
    public DataModel08 decode(int[] byteArray) {
        if ((byteArray != null) && (byteArray.length == 5)) {
            DataModel08 dataModel08Decode = new DataModel08();

            dataModel08Decode.setCmd(byteArray[0]);
            dataModel08Decode.setLength(byteArray[1]);
            // The cast keeps only the low eight bits; index 0 of the result becomes error and
            // index 1 becomes power.
            int[] ints = SocketUtil.byteToIntArray((byte) byteArray[2]);
            dataModel08Decode.setError(ints[0]);
            dataModel08Decode.setPower(ints[1]);
            int[] checksumBytes = Arrays.copyOfRange(byteArray, 3, 5);
            dataModel08Decode.setChecksum(SocketUtil.intArrayToInt(checksumBytes));

            LogUtil.i(TAG, dataModel08Decode.toString());

            return dataModel08Decode;
        }
        return null;
    }
}
