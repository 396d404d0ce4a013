/*
 * Encoder contract; the encoders here make dataLength cmdLength plus 2, for the type and length
 * values.
 */
package com.fenlatia.xqiao.socket.codec.encode;

public interface EncodeInterface<T> {
    byte[] encode(T content);

    /**
     * 数据的长度
     */
    int dataLength();

    /**
     * 数据中间的命令字节长度
     */
    int cmdLength();

    /**
     * 数据的类型
     */
    int dataCmd();
}
