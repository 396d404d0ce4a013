/*
 * Static helpers over the default Realm database that store and read articles, tags, partners,
 * praises, collects, devices, run records and the user. Each method opens its own Realm instance,
 * wraps any write in a transaction, and closes the instance before it returns. Single-row and list
 * readers detach their results with copyFromRealm, so callers get objects that stay usable after
 * the close. Updates change managed objects inside the open transaction, and the commit persists
 * them. The praise deletes and updateArticle need the target row to exist already.
 */
package com.fenlatia.xqiao.db;

import com.fenlatia.xqiao.model.db.DbArticleCollect;
import com.fenlatia.xqiao.model.db.DbArticleInfo;
import com.fenlatia.xqiao.model.db.DbArticlePraise;
import com.fenlatia.xqiao.model.db.DbArticleTag;
import com.fenlatia.xqiao.model.db.DbDeviceInfo;
import com.fenlatia.xqiao.model.db.DbLastPlanRun;
import com.fenlatia.xqiao.model.db.DbPartner;
import com.fenlatia.xqiao.model.db.DbPartnerCollect;
import com.fenlatia.xqiao.model.db.DbPartnerPraise;
import com.fenlatia.xqiao.model.db.DbRunInfo;
import com.fenlatia.xqiao.model.db.DbUser;
import com.fenlatia.xqiao.util.LogUtil;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;

import java.util.List;

public class RealmHelper {
    private static final String TAG = "RealmHelper";

    /**
     * deleteAll empties every model class in the default Realm, not just the classes imported
     * here, inside a single transaction.
     */
    public static void removeAll() {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.deleteAll();
        realm.commitTransaction();
        realm.close();
        LogUtil.d(TAG, "remove all from realm!");
    }

    /**
     * Upserts by primary key: an article whose key is already stored is overwritten, and any other
     * is added. The size is logged only after the commit.
     */
    public static void insertArticle(List<DbArticleInfo> articleInfos) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(articleInfos);
        realm.commitTransaction();
        realm.close();
        LogUtil.i(TAG, "insert articles,size=" + articleInfos.size());
    }

    public static void insertTags(List<DbArticleTag> articleTags) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(articleTags);
        realm.commitTransaction();
        realm.close();
        LogUtil.i(TAG, "insert tags,size=" + articleTags.size());
    }

    /**
     * Upserts a single object with insertOrUpdate, which writes without building a managed copy.
     * The list overload below uses copyToRealmOrUpdate and discards the managed copies it returns.
     */
    public static void copyToRealmOrUpdate(RealmObject obj) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.insertOrUpdate(obj);
        realm.commitTransaction();
        realm.close();
    }

    public static void copyToRealmOrUpdate(
            List<? extends RealmObject> objects) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(objects);
        realm.commitTransaction();
        realm.close();
    }

    /**
     * Removes every stored row of the given class, with no filter.
     */
    public static void delete(Class<? extends RealmObject> clazz) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.delete(clazz);
        realm.commitTransaction();
        realm.close();
    }

    /**
     * Only the existence of a matching praise row is checked. After close the code only compares
     * the reference with null and reads no managed field.
     */
    public static boolean isArticlePraised(int article_id) {
        Realm realm = Realm.getDefaultInstance();
        DbArticlePraise praise =
                realm.where(DbArticlePraise.class).equalTo("article_id",
                        article_id).findFirst();
        realm.close();
        return praise != null;
    }

    public static boolean isPartnerPraised(int partner_id) {
        Realm realm = Realm.getDefaultInstance();
        DbPartnerPraise praise =
                realm.where(DbPartnerPraise.class).equalTo("partner_id",
                        partner_id).findFirst();
        realm.close();
        return praise != null;
    }

    /**
     * Precondition: a praise row for article_id must exist, because the findFirst result is
     * deleted with no null check. Calling isArticlePraised first establishes this. The lookup and
     * the delete run in the same transaction.
     */
    public static void deleteArticlePraise(int article_id) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        DbArticlePraise praised = realm.where(DbArticlePraise.class).equalTo(
                "article_id", article_id).findFirst();
        praised.deleteFromRealm();
        realm.commitTransaction();
        realm.close();
    }

    /**
     * Same rule as deleteArticlePraise, for partner praise rows keyed by partner_id.
     */
    public static void deletePartnerPraise(int partner_id) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        DbPartnerPraise praised =
                realm.where(DbPartnerPraise.class).equalTo("partner_id",
                        partner_id).findFirst();
        praised.deleteFromRealm();
        realm.commitTransaction();
        realm.close();
    }

    /**
     * Changes only the praise count of the article whose "id" matches. The row must already exist;
     * the update methods below leave a row that a refresh removed alone.
     */
    public static void updateArticle(int article_id, int quantity) {
        // The object returned by findFirst is managed, so calling the setter inside the
        // transaction is enough for the commit to persist the new count. Unlike the three update
        // methods below, there is no null check here.
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        DbArticleInfo article =
                realm.where(DbArticleInfo.class).equalTo("id", article_id).findFirst();
        article.setPraise_quantity(quantity);
        realm.commitTransaction();
        realm.close();
    }

    public static void updateCollect(int collect_id, int quantity) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        DbArticleCollect article =
                realm.where(DbArticleCollect.class).equalTo("id", collect_id).findFirst();
        // When no collect row has this id, the setter is skipped and an empty transaction is
        // committed, so the call does nothing.
        if (article != null) {
            article.setPraise_quantity(quantity);
        }
        realm.commitTransaction();
        realm.close();
    }

    public static void updatePartner(int partner_id, int quantity) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        DbPartner partner = realm.where(DbPartner.class).equalTo("id",
                partner_id).findFirst();
        if (partner != null) {
            partner.setPraise_quantity(quantity);
        }
        realm.commitTransaction();
        realm.close();
    }

    public static void updatePartnerCollect(int collect_id, int quantity) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        DbPartnerCollect collect = realm.where(DbPartnerCollect.class).equalTo("id",
                collect_id).findFirst();
        if (collect != null) {
            collect.setPraise_quantity(quantity);
        }
        realm.commitTransaction();
        realm.close();
    }

    /**
     * The match is copied out before close, because a managed object can no longer be read once
     * its Realm is closed. Returns null when no device has this mac.
     */
    public static DbDeviceInfo findDeviceByMac(String mac) {
        Realm realm = Realm.getDefaultInstance();
        DbDeviceInfo device =
                realm.where(DbDeviceInfo.class).equalTo("mac",
                        mac).findFirst();
        device = device == null ? null : realm.copyFromRealm(device);
        realm.close();
        return device;
    }

    /**
     * Detaches every stored device into a plain list, which is empty when none are stored.
     */
    public static List<DbDeviceInfo> findDeviceInfos() {
        Realm realm = Realm.getDefaultInstance();
        List<DbDeviceInfo> infos =
                realm.copyFromRealm(realm.where(DbDeviceInfo.class).findAll());
        realm.close();
        return infos;
    }

    public static RealmResults<DbRunInfo> findAllRunInfo() {
        Realm realm = Realm.getDefaultInstance();
        RealmResults<DbRunInfo> infos =
                realm.where(DbRunInfo.class).findAll();
        realm.close();
        return infos;
    }

    public static List<DbPartner> findAllPartner() {
        Realm realm = Realm.getDefaultInstance();
        List<DbPartner> partners =
                realm.copyFromRealm(realm.where(DbPartner.class).findAll());
        realm.close();
        return partners;
    }

    /**
     * Deletes only the articles whose show_id equals showId, so rows under other show ids stay.
     * For example, showId 2 removes just the rows with show_id 2.
     */
    public static void deleteArticles(int showId) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.where(DbArticleInfo.class).equalTo("show_id",
                showId).findAll().deleteAllFromRealm();
        realm.commitTransaction();
        realm.close();
    }

    /**
     * Same show_id filter as deleteArticles, applied to tags.
     */
    public static void deleteTags(int showId) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.where(DbArticleTag.class).equalTo("show_id",
                showId).findAll().deleteAllFromRealm();
        realm.commitTransaction();
        realm.close();
    }

    /**
     * Unlike deleteArticles, this has no filter and removes every partner of every type.
     */
    public static void deletePartner() {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.where(DbPartner.class).findAll().deleteAllFromRealm();
        realm.commitTransaction();
        realm.close();
    }

    public static void insertPartners(List<DbPartner> partners) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(partners);
        realm.commitTransaction();
        realm.close();
    }

    /**
     * Filters on the "type" field equal to the argument and returns detached copies, or an empty
     * list when none match.
     */
    public static List<DbPartner> findPartnerByTag(int type) {
        Realm realm = Realm.getDefaultInstance();
        List<DbPartner> partners =
                realm.copyFromRealm(realm.where(DbPartner.class).equalTo("type", type).findAll());
        realm.close();
        return partners;
    }

    /**
     * Returns a detached copy of the first row the unsorted query yields, or null when no user is
     * stored.
     */
    public static DbUser getUser() {
        Realm realm = Realm.getDefaultInstance();
        DbUser userEdit = realm.where(DbUser.class).findFirst();
        userEdit = userEdit == null ? null : realm.copyFromRealm(userEdit);
        realm.close();
        return userEdit;
    }

    /**
     * Returns a detached copy of the first stored row, or null when none is stored.
     */
    public static DbLastPlanRun getLastPlanRun() {
        Realm realm = Realm.getDefaultInstance();
        DbLastPlanRun run = realm.where(DbLastPlanRun.class).findFirst();
        run = run == null ? null : realm.copyFromRealm(run);
        realm.close();
        return run;
    }
}
