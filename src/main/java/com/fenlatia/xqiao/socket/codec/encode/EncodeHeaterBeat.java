/*
 * Builds the heartbeat frame TcpClient sends every 5 s: type 4, body length 1, and one zero value.
 */
package com.fenlatia.xqiao.socket.codec.encode;

import com.fenlatia.xqiao.socket.SocketUtil;

public class EncodeHeaterBeat implements EncodeInterface<String> {

    @Override
    public byte[] encode(String content) {
        int[] array = new int[dataLength()];
        array[0] = dataCmd();
        array[1] = cmdLength();
        array[2] = 0;
        return SocketUtil.intArrayToByteArray(array);
    }

    @Override
    public int dataLength() {
        return cmdLength() + 2;
    }

    @Override
    public int cmdLength() {
        return 1;
    }

    @Override
    public int dataCmd() {
        return 4;
    }
}
