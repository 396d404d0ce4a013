/*
 * Builds a six-value frame of type 17: the type, body length 4, the model's cmd and data, and two
 * zeros, turned into bytes by SocketUtil.
 */
package com.fenlatia.xqiao.socket.codec.encode;

import com.fenlatia.xqiao.socket.SocketUtil;

public class Encode11 implements EncodeInterface<CmdModel11> {

    @Override
    public byte[] encode(CmdModel11 model) {
        int[] array = new int[dataLength()];
        array[0] = dataCmd();
        array[1] = cmdLength();
        array[2] = model.getCmd();
        array[3] = model.getData();
        array[4] = 0;
        array[5] = 0;
        return SocketUtil.intArrayToByteArray(array);
    }

    @Override
    public int dataLength() {
        // The 2 covers the type and length values ahead of the body, so 4 + 2 = 6 slots.
        return cmdLength() + 2;
    }

    @Override
    public int cmdLength() {
        return 4;
    }

    @Override
    public int dataCmd() {
        return 17;
    }
}
