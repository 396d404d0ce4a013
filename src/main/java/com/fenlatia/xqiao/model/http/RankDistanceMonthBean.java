/*
 * Models the monthly distance ranking reply. A status code and a message wrap a ListsBean with the
 * caller's own entry, an area, the top list, and the first-place cover and nickname. It has the
 * same layout as RankDayBean, but self and top use the DbRankDistanceMonth types, so the two
 * ListsBean classes cannot stand in for each other. All members are getters and setters that store
 * and return references unchanged, and any unset field stays null or 0.
 */
package com.fenlatia.xqiao.model.http;

import com.fenlatia.xqiao.model.db.DbRankDistanceMonthSelf;
import com.fenlatia.xqiao.model.db.DbRankDistanceMonthTop;

import java.util.List;

public class RankDistanceMonthBean {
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
     * It is static, so it can be created on its own. Its accessors run in a different order from
     * the field declarations: the top pair comes before the top1cover and top1nickName pairs.
     */
    public static class ListsBean {

        private DbRankDistanceMonthSelf self;
        private String area;
        private String top1cover;
        private String top1nickName;
        /**
         * Elements are DbRankDistanceMonthTop, and the same list reference is stored and returned.
         */
        private List<DbRankDistanceMonthTop> top;

        public DbRankDistanceMonthSelf getSelf() {
            return self;
        }

        public void setSelf(DbRankDistanceMonthSelf self) {
            this.self = self;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public List<DbRankDistanceMonthTop> getTop() {
            return top;
        }

        public void setTop(List<DbRankDistanceMonthTop> top) {
            this.top = top;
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


    }
}
