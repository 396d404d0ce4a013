/*
 * Maps the reply with everything the user has liked, split into two lists, articles and workout
 * partners, each typed as the matching stored class.
 */
package com.fenlatia.xqiao.model.http;

import com.fenlatia.xqiao.model.db.DbArticlePraise;
import com.fenlatia.xqiao.model.db.DbPartnerPraise;

import java.util.List;

/**
 * 点过赞的文章和运动伙伴
 */
public class PraiseListBean {
    private int status_code;
    private String message;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<DbArticlePraise> article;
        /**
         * Either list is null if the reply leaves it out.
         */
        private List<DbPartnerPraise> partner;

        public List<DbArticlePraise> getArticle() {
            return article;
        }

        public List<DbPartnerPraise> getPartner() {
            return partner;
        }
    }
}
