/*
 * Bundles the inputs for a coaching-plan command. These are the segment to resume from, the mode,
 * plan and user ids, the seconds already run, and the list of timed speed segments. It is a
 * mutable holder with getters and setters only. The list is stored by reference, so later changes
 * to the caller's list show through getDetailBeanList.
 */
package com.fenlatia.xqiao.socket.codec.encode;

import java.util.List;

/**
 * 计划（教练模式）：从第 index 段开始，lastSecond 为已跑秒数
 */
public class CmdModel12 {

    private int index;
    private int modeId;
    private int planId;
    private int uid;
    private int lastSecond;
    /**
     * Stays null until setDetailBeanList is called; nothing here checks it.
     */
    private List<PlanDetail> detailBeanList;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getModeId() {
        return modeId;
    }

    public void setModeId(int modeId) {
        this.modeId = modeId;
    }

    public int getPlanId() {
        return planId;
    }

    public void setPlanId(int planId) {
        this.planId = planId;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getLastSecond() {
        return lastSecond;
    }

    public void setLastSecond(int lastSecond) {
        this.lastSecond = lastSecond;
    }

    public List<PlanDetail> getDetailBeanList() {
        return detailBeanList;
    }

    public void setDetailBeanList(List<PlanDetail> detailBeanList) {
        this.detailBeanList = detailBeanList;
    }

    /**
     * 计划的一段：startMin ~ endMin 分钟内以 speed (km/h) 跑
     */
    public static class PlanDetail {

        private int index;
        private int infoId;
        /**
         * Kept as a float so fractional speeds such as 8.5 are not truncated.
         */
        private float speed;
        /**
         * The bounds are whole minutes. Nothing here checks that startMin is below endMin or that
         * segments do not overlap.
         */
        private int startMin;
        private int endMin;

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public int getInfoId() {
            return infoId;
        }

        public void setInfoId(int infoId) {
            this.infoId = infoId;
        }

        public float getSpeed() {
            return speed;
        }

        public void setSpeed(float speed) {
            this.speed = speed;
        }

        public int getStartMin() {
            return startMin;
        }

        public void setStartMin(int startMin) {
            this.startMin = startMin;
        }

        public int getEndMin() {
            return endMin;
        }

        public void setEndMin(int endMin) {
            this.endMin = endMin;
        }
    }
}
