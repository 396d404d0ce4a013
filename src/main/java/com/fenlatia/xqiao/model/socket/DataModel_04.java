/*
 * The constructor takes a ByteBuffer but neither reads nor stores it.
 */
package com.fenlatia.xqiao.model.socket;

import java.nio.ByteBuffer;

public class DataModel_04 {
    private static final String TAG = "DataModel02";

    public DataModel_04(ByteBuffer buffer) {
    }
}
