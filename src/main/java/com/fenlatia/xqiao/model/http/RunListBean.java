/*
 * Models the run page list reply. A status code and a message wrap a ListsBean, which holds the
 * user's last position in a system plan and a list of DbRunPlan entries. LastInformationBean gives
 * that position as three ids (plan, day and info) plus a plan_part_consumed count. All members are
 * getters and setters with no logic. An absent object leaves its field null, and an absent int
 * leaves 0, so callers need to check last_information and plan_list for null.
 */
package com.fenlatia.xqiao.model.http;

import com.fenlatia.xqiao.model.db.DbRunPlan;

import java.util.List;

/**
 * desc: 跑步页面列表数据
 */

public class RunListBean {

    private int status_code;
    private String message;
    private ListsBean lists;

    public int getStatus_code() {
        return status_code;
    }

    public void setStatus_code(int status_code) {
        this.status_code = status_code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ListsBean getLists() {
        return lists;
    }

    public void setLists(ListsBean lists) {
        this.lists = lists;
    }

    /**
     * It is static, so it can be built without a RunListBean instance. Its two fields are
     * independent of each other.
     */
    public static class ListsBean {

        private LastInformationBean last_information;
        /**
         * The same list reference is returned as was set, so a caller's changes to it show
         * through.
         */
        private List<DbRunPlan> plan_list;

        public LastInformationBean getLast_information() {
            return last_information;
        }

        public void setLast_information(LastInformationBean last_information) {
            this.last_information = last_information;
        }

        public List<DbRunPlan> getPlan_list() {
            return plan_list;
        }

        public void setPlan_list(List<DbRunPlan> plan_list) {
            this.plan_list = plan_list;
        }

        /**
         * Nested static inside ListsBean, so outside code names it
         * RunListBean.ListsBean.LastInformationBean.
         */
        public static class LastInformationBean {

            private int last_system_plan_id;
            private int last_system_plan_day_id;
            private int last_system_plan_info_id;
            /**
             * Stored as an int, and no bound against the plan is checked here.
             */
            private int plan_part_consumed;

            public int getLast_system_plan_id() {
                return last_system_plan_id;
            }

            public void setLast_system_plan_id(int last_system_plan_id) {
                this.last_system_plan_id = last_system_plan_id;
            }

            public int getLast_system_plan_day_id() {
                return last_system_plan_day_id;
            }

            public void setLast_system_plan_day_id(int last_system_plan_day_id) {
                this.last_system_plan_day_id = last_system_plan_day_id;
            }

            public int getLast_system_plan_info_id() {
                return last_system_plan_info_id;
            }

            public void setLast_system_plan_info_id(int last_system_plan_info_id) {
                this.last_system_plan_info_id = last_system_plan_info_id;
            }

            public int getPlan_part_consumed() {
                return plan_part_consumed;
            }

            public void setPlan_part_consumed(int plan_part_consumed) {
                this.plan_part_consumed = plan_part_consumed;
            }
        }
    }
}
