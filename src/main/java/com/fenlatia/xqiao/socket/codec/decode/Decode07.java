/*
 * Decodes a 5-element array into DataModel07: the command, the length, one order value and a
 * two-element checksum, then logs the model. A null array or one of any other length returns null
 * without logging.
 */
package com.fenlatia.xqiao.socket.codec.decode;

import com.fenlatia.xqiao.socket.SocketUtil;
import com.fenlatia.xqiao.util.LogUtil;

import java.util.Arrays;

public class Decode07 implements DecodeInterface<DataModel07> {
    private static final String TAG = "Decode07";

    @Override
    public DataModel07 decode(int[] byteArray) {
        if ((byteArray != null) && (byteArray.length == 5)) {
            DataModel07 dataModel07Decode = new DataModel07();

            dataModel07Decode.setCmd(byteArray[0]);
            dataModel07Decode.setLength(byteArray[1]);
            // The order value is element 2, taken whole with no narrowing or split.
            dataModel07Decode.setOrder(byteArray[2]);
            //3 ~ 4 校验和
            int[] ints = Arrays.copyOfRange(byteArray, 3, 5);
            dataModel07Decode.setChecksum(SocketUtil.intArrayToInt(ints));

            LogUtil.i(TAG, dataModel07Decode.toString());

            return dataModel07Decode;
        }
        return null;
    }
}
