/*
 * One row per liked partner post; the primary key stops a partner id from being stored twice.
 */
package com.fenlatia.xqiao.model.db;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 点过赞的运动伙伴
 */
public class DbPartnerPraise extends RealmObject {
    @PrimaryKey
    private int partner_id;

    public void setPartner_id(int partner_id) {
        this.partner_id = partner_id;
    }
}
