/*
 * Contract for outgoing commands: subclasses supply the command byte, the length byte and the full
 * encoded frame.
 */
package com.fenlatia.xqiao.model.socket;

public abstract class BaseCmdMode {
    public abstract byte[] getByteArray();

    public abstract byte getCmd();

    public abstract byte getLength();
}
