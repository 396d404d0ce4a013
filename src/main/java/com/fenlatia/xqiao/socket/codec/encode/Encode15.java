/*
 * Builds a seven-value frame of type 21: type, body length 5, the model's cmd, its data split into
 * two values by SocketUtil.intToIntArray, and two trailing zeros.
 */
package com.fenlatia.xqiao.socket.codec.encode;

import com.fenlatia.xqiao.socket.SocketUtil;

public class Encode15 implements EncodeInterface<CmdModel15> {

    @Override
    public byte[] encode(CmdModel15 model) {
        int[] data = SocketUtil.intToIntArray(model.getData(), 2);
        int[] array = new int[dataLength()];
        // position ends at 7, equal to dataLength, so every slot is written once.
        int position = 0;
        array[position++] = dataCmd();
        array[position++] = cmdLength();
        array[position++] = model.getCmd();
        array[position++] = data[0];
        array[position++] = data[1];
        array[position++] = 0;
        array[position++] = 0;
        return SocketUtil.intArrayToByteArray(array);
    }

    @Override
    public int dataLength() {
        return cmdLength() + 2;
    }

    @Override
    public int cmdLength() {
        return 5;
    }

    @Override
    public int dataCmd() {
        return 21;
    }
}
