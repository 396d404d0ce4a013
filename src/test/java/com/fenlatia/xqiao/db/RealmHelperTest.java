/*
 * Checks RealmHelper's static wrappers against the default Realm: praise and collect rows, the
 * single last-plan-run row, delete by class, and device lookup by MAC. Each test writes through
 * RealmHelper and then reads back, either through RealmHelper's own queries or straight from
 * Realm.getDefaultInstance(), so a write to the wrong class or key shows up as a failed read.
 */
package com.fenlatia.xqiao.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fenlatia.xqiao.model.db.DbArticleCollect;
import com.fenlatia.xqiao.model.db.DbArticlePraise;
import com.fenlatia.xqiao.model.db.DbDeviceInfo;
import com.fenlatia.xqiao.model.db.DbLastPlanRun;
import com.fenlatia.xqiao.model.db.DbPartnerPraise;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import io.realm.Realm;

@RunWith(RobolectricTestRunner.class)
public class RealmHelperTest {

    @Test
    public void praiseIsAddedOnceThenRemoved() {
        DbArticlePraise praise = new DbArticlePraise();
        praise.setArticle_id(5);
        RealmHelper.copyToRealmOrUpdate(praise);
        // Saving the same object twice must leave one praise for article 5 and must not fail; the
        // lookup of 6 then shows that the query matches on the id and not on any row.
        RealmHelper.copyToRealmOrUpdate(praise);
        assertTrue(RealmHelper.isArticlePraised(5));
        assertFalse(RealmHelper.isArticlePraised(6));

        RealmHelper.deleteArticlePraise(5);
        assertFalse(RealmHelper.isArticlePraised(5));
    }

    @Test
    public void collectUpdateChangesOnlyThatRow() {
        // Gson fills the DbArticleCollect objects from these JSON keys; both rows start with
        // praise_quantity 1, so a change can only come from the update below.
        List<DbArticleCollect> collects = new Gson().fromJson(
                "[{\"id\":3,\"title\":\"a\",\"praise_quantity\":1},{\"id\":4,\"title\":\"b\",\"praise_quantity\":1}]",
                new TypeToken<List<DbArticleCollect>>() { }.getType());
        RealmHelper.copyToRealmOrUpdate(collects);

        // Sets id 3's praise_quantity to 9; id 4 still holding 1 and a row count of 2 show that
        // the update neither touched other rows nor inserted one.
        RealmHelper.updateCollect(3, 9);

        Realm realm = Realm.getDefaultInstance();
        assertEquals(9, realm.where(DbArticleCollect.class).equalTo("id", 3).findFirst().getPraise_quantity());
        assertEquals(1, realm.where(DbArticleCollect.class).equalTo("id", 4).findFirst().getPraise_quantity());
        assertEquals(2, realm.where(DbArticleCollect.class).findAll().size());
    }

    @Test
    public void lastPlanRunIsReplacedByPlanId() {
        assertNull(RealmHelper.getLastPlanRun());
        DbLastPlanRun run = new DbLastPlanRun();
        run.setLastPlanId(4);
        run.setLastRunDayIndex(1);
        RealmHelper.copyToRealmOrUpdate(run);
        // The same object is saved again with day index 2 under lastPlanId 4, and the count of 1
        // below shows that this replaced the earlier row instead of adding one.
        run.setLastRunDayIndex(2);
        RealmHelper.copyToRealmOrUpdate(run);

        assertEquals(2, RealmHelper.getLastPlanRun().getLastRunDayIndex());
        assertEquals(1, Realm.getDefaultInstance().where(DbLastPlanRun.class).findAll().size());
    }

    @Test
    public void deleteByClassKeepsOtherClasses() {
        DbArticlePraise article = new DbArticlePraise();
        article.setArticle_id(1);
        DbPartnerPraise partner = new DbPartnerPraise();
        partner.setPartner_id(1);
        RealmHelper.copyToRealmOrUpdate(article);
        RealmHelper.copyToRealmOrUpdate(partner);

        // The article and partner praises both use id 1, so isArticlePraised(1) staying true shows
        // that only the DbPartnerPraise class was cleared.
        RealmHelper.delete(DbPartnerPraise.class);

        assertFalse(RealmHelper.isPartnerPraised(1));
        assertTrue(RealmHelper.isArticlePraised(1));
    }

    @Test
    public void devicesAreFoundByMac() {
        DbDeviceInfo device = new DbDeviceInfo();
        device.setMac("a0b1c2d3e4f5");
        device.setName("客厅");
        RealmHelper.copyToRealmOrUpdate(device);

        assertEquals("客厅", RealmHelper.findDeviceByMac("a0b1c2d3e4f5").getName());
        // An unknown MAC gives null, not an exception.
        assertNull(RealmHelper.findDeviceByMac("000000000000"));
        assertEquals(1, RealmHelper.findDeviceInfos().size());
    }
}
