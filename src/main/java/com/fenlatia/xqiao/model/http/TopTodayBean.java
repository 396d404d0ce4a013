/*
 * Maps today's mileage ranking reply: the user's own entry, an area, the top entry's cover and
 * nickname, and the list of top entries. The self and top entries use the stored ranking classes,
 * so they share shape with saved data.
 */
package com.fenlatia.xqiao.model.http;

import com.fenlatia.xqiao.model.db.DbRankDistanceDaySelf;
import com.fenlatia.xqiao.model.db.DbRankDistanceDayTop;

import java.util.List;

/**
 * 当天里程排行
 */
public class TopTodayBean {
    private int status_code;
    private String message;
    private ListsBean lists;

    public ListsBean getLists() {
        return lists;
    }

    public static class ListsBean {
        private DbRankDistanceDaySelf self;
        private String area;
        private String top1cover;
        private String top1nickName;
        /**
         * Null when the reply omits the list.
         */
        private List<DbRankDistanceDayTop> top;

        public DbRankDistanceDaySelf getSelf() {
            return self;
        }

        public String getArea() {
            return area;
        }

        public String getTop1cover() {
            return top1cover;
        }

        public String getTop1nickName() {
            return top1nickName;
        }

        public List<DbRankDistanceDayTop> getTop() {
            return top;
        }
    }
}
