/*
 * Decodes a 5-element array into DataModel09: the command, the length, one person value and a
 * two-element checksum, then logs the model. A null array or one of any other length returns null.
 */
package com.fenlatia.xqiao.socket.codec.decode;

import com.fenlatia.xqiao.socket.SocketUtil;
import com.fenlatia.xqiao.util.LogUtil;

import java.util.Arrays;

public class Decode09 implements DecodeInterface<DataModel09> {

    private static final String TAG = "Decode09";

    @Override
    public DataModel09 decode(int[] byteArray) {

        if ((byteArray != null) && (byteArray.length == 5)) {
            DataModel09 dataModel09Decode = new DataModel09();

            dataModel09Decode.setCmd(byteArray[0]);
            dataModel09Decode.setLength(byteArray[1]);
            dataModel09Decode.setPerson(byteArray[2]);
            // The range (3, 5) is end-exclusive, so it takes elements 3 and 4.
            int[] checksumBytes = Arrays.copyOfRange(byteArray, 3, 5);
            dataModel09Decode.setChecksum(SocketUtil.intArrayToInt(checksumBytes));
            LogUtil.i(TAG, dataModel09Decode.toString());

            return dataModel09Decode;
        }
        return null;
    }
}
