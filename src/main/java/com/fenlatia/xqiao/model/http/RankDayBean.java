/*
 * Models the day ranking reply. A status code and a message wrap a nested ListsBean, which holds
 * the caller's own entry, an area, the first-place cover and nickname, and the top list. Every
 * member is a plain getter or setter with no logic, so nested objects and lists are returned as
 * the same references that were stored. Any field that is never set stays null or 0, so callers
 * need to check lists before reading into it.
 */
package com.fenlatia.xqiao.model.http;

import com.fenlatia.xqiao.model.db.DbRankDaySelf;
import com.fenlatia.xqiao.model.db.DbRankDayTop;

import java.util.List;

/**
 * desc: 当天排行榜的数据
 */
public class RankDayBean {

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
     * It is static, so it can be built without an outer RankDayBean. It uses the DbRankDaySelf and
     * DbRankDayTop types, not the month-distance ones.
     */
    public static class ListsBean {

        private DbRankDaySelf self;
        private String area;
        private String top1cover;
        private String top1nickName;
        /**
         * The list that was set is the one returned, so a caller's changes to it show through.
         */
        private List<DbRankDayTop> top;

        public DbRankDaySelf getSelf() {
            return self;
        }

        public void setSelf(DbRankDaySelf self) {
            this.self = self;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getTop1cover() {
            return top1cover;
        }

        public void setTop1cover(String top1cover) {
            this.top1cover = top1cover;
        }

        public String getTop1nickName() {
            return top1nickName;
        }

        public void setTop1nickName(String top1nickName) {
            this.top1nickName = top1nickName;
        }

        public List<DbRankDayTop> getTop() {
            return top;
        }

        public void setTop(List<DbRankDayTop> top) {
            this.top = top;
        }

    }
}
