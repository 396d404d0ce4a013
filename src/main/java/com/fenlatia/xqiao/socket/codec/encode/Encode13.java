/*
 * Builds a seven-value frame of type 19: type, body length 5, the model's mode, then the uid split
 * into four values by SocketUtil.intToIntArrayLowFirst.
 */
package com.fenlatia.xqiao.socket.codec.encode;

import com.fenlatia.xqiao.socket.SocketUtil;

public class Encode13 implements EncodeInterface<CmdModel13> {

    @Override
    public byte[] encode(CmdModel13 model) {

        int[] user = SocketUtil.intToIntArrayLowFirst(model.getUid(), 4);
        int[] array = new int[dataLength()];
        array[0] = dataCmd();
        array[1] = cmdLength();
        array[2] = model.getMode();
        array[3] = user[0];
        array[4] = user[1];
        array[5] = user[2];
        array[6] = user[3];
        return SocketUtil.intArrayToByteArray(array);
    }

    @Override
    public int dataLength() {
        // A body of 5 plus the type and length values gives 7, matching indexes 0 to 6 in encode.
        return cmdLength() + 2;
    }

    @Override
    public int cmdLength() {
        return 5;
    }

    @Override
    public int dataCmd() {
        return 19;
    }

}
