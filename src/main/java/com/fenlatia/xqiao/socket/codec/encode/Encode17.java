/*
 * Builds the smallest frame: type 23 with a zero body length, two values and no payload, whatever
 * the model holds.
 */
package com.fenlatia.xqiao.socket.codec.encode;

import com.fenlatia.xqiao.socket.SocketUtil;

public class Encode17 implements EncodeInterface<CmdModel17> {

    @Override
    public byte[] encode(CmdModel17 model) {
        int[] array = new int[dataLength()];
        array[0] = dataCmd();
        array[1] = cmdLength();
        return SocketUtil.intArrayToByteArray(array);
    }

    @Override
    public int dataLength() {
        // 0 + 2 leaves room for just the type and length.
        return cmdLength() + 2;
    }

    @Override
    public int cmdLength() {
        return 0;
    }

    @Override
    public int dataCmd() {
        return 23;
    }
}
