/*
 * Decodes a 5-element array into DataModel03: the command, the length, one wifi status element and
 * a two-element checksum. A null array or one of any other length returns null without logging.
 */
package com.fenlatia.xqiao.socket.codec.decode;

import com.fenlatia.xqiao.socket.SocketUtil;
import com.fenlatia.xqiao.util.LogUtil;

import java.util.Arrays;

public class Decode03 implements DecodeInterface<DataModel03> {
    private static final String TAG = "Decode03";

    @Override
    public DataModel03 decode(int[] byteArray) {
        if ((byteArray != null) && (byteArray.length == 5)) {
            DataModel03 dataModel03Decode = new DataModel03();

            dataModel03Decode.setCmd(byteArray[0]);
            dataModel03Decode.setLength(byteArray[1]);
            // Element 2 is copied as it is, with no range check on the status value.
            dataModel03Decode.setWifiStatus(byteArray[2]);
            //3 ~ 4 校验和
            int[] ints = Arrays.copyOfRange(byteArray, 3, 5);
            dataModel03Decode.setChecksum(SocketUtil.intArrayToInt(ints));
            LogUtil.i(TAG, dataModel03Decode.toString());

            return dataModel03Decode;
        }
        return null;
    }
}
