/*
 * Common contract by which each decoder maps an int array frame to a typed model; the
 * implementations here return null for a null or wrongly sized array.
 */
package com.fenlatia.xqiao.socket.codec.decode;

public interface DecodeInterface<T> {
    T decode(int[] byteArray);
}
