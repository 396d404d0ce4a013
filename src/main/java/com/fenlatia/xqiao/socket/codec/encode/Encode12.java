/*
 * Builds a variable-length frame of type 18 from a plan. It holds a 12-value header (index, mode,
 * plan id, uid, last second), then 8 values for each plan detail. encode sets size before it reads
 * dataLength, because both lengths depend on it.
 */
package com.fenlatia.xqiao.socket.codec.encode;

import com.fenlatia.xqiao.socket.SocketUtil;

import java.util.List;

/**
 * 可变长
 */
public class Encode12 implements EncodeInterface<CmdModel12> {

    /**
     * Detail count from the latest encode call; lengths read before any encode, or for a different
     * model, reflect that earlier call.
     */
    private int size;

    @Override
    public byte[] encode(CmdModel12 model) {
        List<CmdModel12.PlanDetail> planDetailList = model.getDetailBeanList();
        size = planDetailList.size();
        int[] array = new int[dataLength()];

        int[] planId = SocketUtil.intToIntArrayLowFirst(model.getPlanId(), 2);
        int[] uid = SocketUtil.intToIntArrayLowFirst(model.getUid(), 4);
        // The two ids are split with intToIntArrayLowFirst, but this value and every per-detail
        // time field use intToIntArray.
        int[] second = SocketUtil.intToIntArray(model.getLastSecond(), 4);

        int position = 0;
        array[position++] = dataCmd();
        array[position++] = cmdLength();
        array[position++] = model.getIndex();
        array[position++] = model.getModeId();
        array[position++] = planId[0];
        array[position++] = planId[1];
        array[position++] = uid[0];
        array[position++] = uid[1];
        array[position++] = uid[2];
        array[position++] = uid[3];
        array[position++] = second[0];
        array[position++] = second[1];
        array[position++] = second[2];
        array[position++] = second[3];

        for (int i = 0; i < planDetailList.size(); i++) {
            CmdModel12.PlanDetail item = planDetailList.get(i);
            // Minutes are sent as seconds in two values, e.g. 90 min gives 5400.
            int[] startSecond = SocketUtil.intToIntArray(item.getStartMin() * 60, 2);
            int[] endSecond = SocketUtil.intToIntArray(item.getEndMin() * 60, 2);
            int[] trendId = SocketUtil.intToIntArray(item.getInfoId(), 2);
            array[position++] = item.getIndex();
            // Speed is sent in tenths and truncated, so 1.25 becomes 12.
            array[position++] = (int) (item.getSpeed() * 10);
            array[position++] = startSecond[0];
            array[position++] = startSecond[1];
            array[position++] = endSecond[0];
            array[position++] = endSecond[1];
            array[position++] = trendId[0];
            array[position++] = trendId[1];
        }

        return SocketUtil.intArrayToByteArray(array);
    }

    @Override
    public int dataLength() {
        return cmdLength() + 2;
    }

    @Override
    public int cmdLength() {
        // 12 header values plus 8 per detail: three details give 36, and dataLength 38.
        return 12 + size * 8;
    }

    @Override
    public int dataCmd() {
        return 18;
    }
}
