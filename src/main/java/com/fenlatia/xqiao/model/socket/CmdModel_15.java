/*
 * Builds the 11-byte frame for command 0x15, which carries a one-byte data_cmd and a four-byte int
 * value. getByteArray lays out, in order, the command, the length, data_cmd, the data, a two-byte
 * checksum from SocketUtil and a trailing 0x0D 0x0A.
 */
package com.fenlatia.xqiao.model.socket;

import com.fenlatia.xqiao.socket.SocketUtil;

public class CmdModel_15 extends BaseCmdMode {

    private byte data_cmd;
    private int data;

    public CmdModel_15(byte data_cmd, int data) {
        this.data_cmd = data_cmd;
        this.data = data;
    }

    // cmd, length, data_cmd, 4 byte data, 2 byte checksum, 0x0D 0x0A
    @Override
    public byte[] getByteArray() {
        int length = 0;
        // The frame size is 1 + 1 + 1 + 4 + 2 + 2 = 11 bytes, so length briefly holds 11.
        byte[] byteArray = new byte[length = 1 + 1 + 1 + 4 + 2 + 2];

        // length is then reused as the write index: it is reset to 0 here and pre-incremented
        // before each later byte, ending at 10 after the final 0x0A.
        byteArray[length = 0] = getCmd();
        byteArray[++length] = getLength();
        byteArray[++length] = data_cmd;
        for (byte b : SocketUtil.intToByteArray(data, 4)) {
            byteArray[++length] = b;
        }
        // The checksum is taken over byteArray while indexes 7 to 10 are still zero, so only the
        // first seven bytes carry real data at this point.
        for (byte b : SocketUtil.intToByteArray(SocketUtil.getChecksum(byteArray), 2)) {
            byteArray[++length] = b;
        }
        byteArray[++length] = 0x0D;
        byteArray[++length] = 0x0A;

        return byteArray;
    }

    @Override
    public byte getCmd() {
        return 0x15;
    }

    @Override
    public byte getLength() {
        return 0x05;
    }
}
