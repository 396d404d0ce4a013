/*
 * Checks DataFormat's run figures and its string lookup through the Robolectric application's
 * resources.
 */
package com.fenlatia.xqiao.util;

import static org.junit.Assert.assertEquals;

import com.fenlatia.xqiao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataFormatTest {

    @Test
    public void formatsRunFigures() {
        // 3725 s is 1 h 2 min 5 s, with each part padded to two digits. 15586 gives 15.59, which
        // is 15.586 rounded. Pace 5.5 is 5 min 30 s.
        assertEquals("01:02:05", DataFormat.getFormatTime(3725));
        assertEquals("00:00:59", DataFormat.getFormatTime(59));
        assertEquals("15.59", DataFormat.getFormatMileage(15586));
        assertEquals("0.00", DataFormat.getFormatMileage(0));
        assertEquals("6.5", DataFormat.getFormatSPeed(65));
        assertEquals("05'30\"", DataFormat.getFormatSpeedAllocation(5.5));
    }

    @Test
    public void formatsStringResourcesFromTheApplication() {
        assertEquals("取消", DataFormat.formatString(R.string.app_cancel));
    }
}
