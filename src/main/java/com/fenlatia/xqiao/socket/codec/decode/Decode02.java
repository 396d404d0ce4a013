/*
 * Decodes a 6-element array into DataModel02: the command, the length, a two-element wifi version
 * and a two-element checksum, with both pairs combined by SocketUtil.intArrayToInt. A null array
 * or one of any other length returns null without logging.
 */
package com.fenlatia.xqiao.socket.codec.decode;

import com.fenlatia.xqiao.socket.SocketUtil;
import com.fenlatia.xqiao.util.LogUtil;

import java.util.Arrays;

public class Decode02 implements DecodeInterface<DataModel02> {
    private static final String TAG = "Decode02";

    @Override
    public DataModel02 decode(int[] byteArray) {
        if ((byteArray != null) && (byteArray.length == 6)) {
            DataModel02 dataModel02Decode = new DataModel02();

            dataModel02Decode.setCmd(byteArray[0]);
            dataModel02Decode.setLength(byteArray[1]);
            //2 ~ 3 wifi版本号
            int[] ints = Arrays.copyOfRange(byteArray, 2, 4);
            dataModel02Decode.setWifiVersion(SocketUtil.intArrayToInt(ints));

            // The range (4, 6) is end-exclusive, so it takes elements 4 and 5.
            int[] checksumBytes = Arrays.copyOfRange(byteArray, 4, 6);
            dataModel02Decode.setChecksum(SocketUtil.intArrayToInt(checksumBytes));
            LogUtil.i(TAG, dataModel02Decode.toString());

            return dataModel02Decode;
        }
        return null;
    }
}
