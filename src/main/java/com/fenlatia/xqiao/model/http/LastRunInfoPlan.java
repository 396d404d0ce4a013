/*
 * Maps the reply holding the last plan the user ran and how far they got: seconds used, current
 * day and stage sort numbers, two over flags, the plan's id, name and day count, and the day's
 * stage list. It has the same shape as the run info reply, except that its plan detail has no
 * time_consumed field.
 */
package com.fenlatia.xqiao.model.http;

import com.fenlatia.xqiao.model.db.DbRunInfo;

import java.util.List;

/**
 * 上次跑的计划和进度
 */
public class LastRunInfoPlan {
    private int status_code;
    private String message;
    private ListsBean lists;

    public ListsBean getLists() {
        return lists;
    }

    public static class ListsBean {
        private int consumed_seconds;
        private int current_day_sort;
        private int current_info_sort;
        /**
         * ifDayOver and ifInfoOver are int flags; a missing value reads as 0.
         */
        private int ifDayOver;
        private int ifInfoOver;
        private CurrentPlanDetailBean current_plan_detail;
        /**
         * Stages use the stored stage class, so the same objects can be written to Realm; null if
         * the reply omits the list.
         */
        private List<DbRunInfo> run_info_list;

        public int getConsumed_seconds() {
            return consumed_seconds;
        }

        public int getCurrent_day_sort() {
            return current_day_sort;
        }

        public int getCurrent_info_sort() {
            return current_info_sort;
        }

        public int getIfDayOver() {
            return ifDayOver;
        }

        public int getIfInfoOver() {
            return ifInfoOver;
        }

        public CurrentPlanDetailBean getCurrent_plan_detail() {
            return current_plan_detail;
        }

        public List<DbRunInfo> getRun_info_list() {
            return run_info_list;
        }

        public static class CurrentPlanDetailBean {
            private int id;
            private String plan_name;
            private int days;

            public int getId() {
                return id;
            }

            public String getPlan_name() {
                return plan_name;
            }

            public int getDays() {
                return days;
            }
        }
    }
}
