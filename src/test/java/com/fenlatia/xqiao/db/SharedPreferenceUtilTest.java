/*
 * Checks that SharedPreferenceUtil treats a missing user id as logged out: the stored token reads
 * back empty and first use reads true again, while a stored id keeps the token.
 */
package com.fenlatia.xqiao.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SharedPreferenceUtilTest {

    @Test
    public void missingUserIdLogsOutAndClearsTheToken() {
        SharedPreferenceUtil.putToken("t1");
        SharedPreferenceUtil.putFirstUse(false);

        // No user id was stored, so the token and the first-use flag set just above are expected
        // to read back cleared, not as written.
        assertEquals(0, SharedPreferenceUtil.getUserId());
        assertEquals("", SharedPreferenceUtil.getToken());
        assertTrue(SharedPreferenceUtil.getFirstUse());
    }

    @Test
    public void storedUserIdKeepsTheSession() {
        SharedPreferenceUtil.putToken("t1");
        SharedPreferenceUtil.putUserId(7);

        assertEquals(7, SharedPreferenceUtil.getUserId());
        assertEquals("t1", SharedPreferenceUtil.getToken());
    }
}
