/*
 * Shows a paged list of articles for show id 3, with a grid of category tags above it, and caches
 * each server page in Realm. The list is drawn from live Realm queries. getArticleList fetches a
 * page, and its async transaction rewrites the cache. The RealmChangeListeners then push the
 * cached rows, filtered by the selected tag, into the two adapters. Tag clicks query Realm again
 * by type_id, where id 0 means no filter. Child clicks toggle praise or drive one shared
 * MediaPlayer for audio, and onDestroy releases the player and closes the Realm instance opened in
 * onCreate.
 */
package com.fenlatia.xqiao.feature.activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenlatia.xqiao.R;
import com.fenlatia.xqiao.base.BaseActivity;
import com.fenlatia.xqiao.db.RealmHelper;
import com.fenlatia.xqiao.feature.adapter.ArticleAdapter;
import com.fenlatia.xqiao.feature.adapter.TagAdapter;
import com.fenlatia.xqiao.http.MyCallBack;
import com.fenlatia.xqiao.http.RetrofitHelper;
import com.fenlatia.xqiao.model.db.DbArticleInfo;
import com.fenlatia.xqiao.model.db.DbArticlePraise;
import com.fenlatia.xqiao.model.db.DbArticleTag;
import com.fenlatia.xqiao.model.http.ArticleBean;
import com.fenlatia.xqiao.model.http.ArticleBody;
import com.fenlatia.xqiao.model.http.PraiseBean;
import com.fenlatia.xqiao.model.http.PraiseBody;
import com.fenlatia.xqiao.util.LogUtil;
import com.fenlatia.xqiao.util.ToastUtil;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Implements RequestLoadMoreListener so the article adapter calls onLoadMoreRequested when the
 * list is scrolled to its end.
 */
public class NutritionActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.rv_nutrition)
    RecyclerView rvNutrition;
    @BindView(R.id.rv_nutrition_tag)
    RecyclerView rvNutritionTag;
    @BindView(R.id.srl_nutrition)
    SwipeRefreshLayout srlNutrition;

    private ArticleAdapter mArticleAdapter;
    private List<DbArticleInfo> mArticleInfoList;
    private TagAdapter mTagAdapter;

    private Call<ArticleBean> mArticleBeanCall;
    private Call<PraiseBean> mArticlePraiseBeanCall;
    private MediaPlayer mMediaPlayer;
    /**
     * Position of the last item whose audio icon was tapped; it starts at 0, so a first tap on
     * item 0 goes through the same-item branch of playAudio.
     */
    private int mLastIndex;
    private String mArticleHost;
    /**
     * Zero-based page last requested; it is raised before a load-more request and lowered again if
     * that request fails.
     */
    private int mCurrentPage = 0;
    /**
     * Page count reported by the server; loading more stops once mCurrentPage reaches mTotalPage -
     * 1.
     */
    private int mTotalPage;
    private int mLastSelectedPos = 0;
    /**
     * True only after the current item's audio was paused by a tap, so the next tap resumes it
     * instead of reloading the source.
     */
    private boolean isPause = false;
    /**
     * 0 selects the synthetic all tag built by getTagAll and means no type filter.
     */
    private int mCheckedTagId = 0;
    private RealmResults<DbArticleTag> mTags;
    /**
     * Held in fields so the live results and their change listeners last beyond init.
     */
    private RealmResults<DbArticleInfo> mDbArticleInfos;
    private Realm mRealm;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Opened before init because init queries it at once; it is closed in onDestroy.
        mRealm = Realm.getDefaultInstance();
        init();
    }

    public void init() {

        mArticleInfoList = new ArrayList<>();
        mDbArticleInfos = mRealm.where(DbArticleInfo.class)
                .equalTo("show_id", 3)
                .findAll();
        // The live results replace the empty list, so the adapter first shows whatever show 3 rows
        // were already cached.
        mArticleInfoList = mDbArticleInfos;
        mDbArticleInfos.addChangeListener(new RealmChangeListener<RealmResults<DbArticleInfo>>() {
            @Override
            public void onChange(RealmResults<DbArticleInfo> dbArticleInfos) {
                LogUtil.e(TAG, "article size: " + dbArticleInfos.size());
                // Realm reports the whole show 3 set, so the current tag filter is applied again
                // here. Copying the rows into an ArrayList gives the adapter a snapshot.
                if (mCheckedTagId == 0) {
                    mArticleInfoList = new ArrayList<>(dbArticleInfos);
                } else {
                    RealmResults<DbArticleInfo> dbArticleInfoList = dbArticleInfos.where()
                            .equalTo("type_id", mCheckedTagId)
                            .equalTo("show_id",3)
                            .findAll();
                    mArticleInfoList = new ArrayList<>(dbArticleInfoList);
                }

                mArticleAdapter.setNewData(mArticleInfoList);
            }
        });

        mTags = mRealm.where(DbArticleTag.class).equalTo("show_id", 3).findAll();
        mTags.addChangeListener(new RealmChangeListener<RealmResults<DbArticleTag>>() {
            @Override
            public void onChange(RealmResults<DbArticleTag> dbArticleTags) {
                mTagAdapter.setNewData(dbArticleTags);
            }
        });

        // Audio and video child clicks use mMediaPlayer, so it must exist before those listeners
        // can fire.
        initMediaPlayer();

        mTagAdapter = new TagAdapter(R.layout.item_tag, mTags);
        mTagAdapter.setCheckedId(mCheckedTagId);
        // Tags are laid out four per row.
        rvNutritionTag.setLayoutManager(new GridLayoutManager(this,4));
        rvNutritionTag.setAdapter(mTagAdapter);
        rvNutritionTag.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The article list is about to be replaced, so any playing video is stopped first.
                JCVideoPlayer.releaseAllVideos();
                mCheckedTagId = mTags.get(position).getId();
                mTagAdapter.setCheckedId(mCheckedTagId);
                RealmResults<DbArticleInfo> result;

                if (mCheckedTagId == 0) {
                    result = mRealm.where(DbArticleInfo.class)
                            .equalTo("show_id", 3)
                            .findAll();
                } else {
                    result = mRealm.where(DbArticleInfo.class)
                            .equalTo("type_id", mCheckedTagId)
                            .equalTo("show_id", 3)
                            .findAll();
                }

                // Same filter as the change listener, so a tag click and a later cache update show
                // the same rows.
                mArticleInfoList = new ArrayList<>(result);
                mArticleAdapter.setNewData(mArticleInfoList);
            }
        });

        mArticleAdapter = new ArticleAdapter(R.layout.item_main, mArticleInfoList);
        // Shown when the filtered list is empty, for example when a tag has no cached articles.
        mArticleAdapter.setEmptyView(R.layout.layout_recycler_no_data, (ViewGroup) rvNutrition.getParent());
        mArticleAdapter.setOnLoadMoreListener(this, rvNutrition);
        rvNutrition.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_item_main_likes:
                        praiseArticle(position);
                        break;
                    case R.id.iv_item_main_audio:
                        JCVideoPlayer.releaseAllVideos();
                        playAudio(position);
                        // Recorded after audio clicks only, so playAudio compares against
                        // the last item whose audio was touched.
                        mLastIndex = position;
                        break;
                    case R.id.video_view:
                        // Tapping the video pauses the audio so the two do not play together.
                        if (mMediaPlayer.isPlaying()) {
                            mMediaPlayer.pause();
                        }
                        break;
                }
            }
        });

        rvNutrition.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {


                // Reads from the list last handed to the adapter, so position matches the row on
                // screen.
                DbArticleInfo item = mArticleInfoList.get(position);
                // mArticleHost stays null until the first successful fetch.
                TBSX5Activity.actionStart(NutritionActivity.this, item.getId(), item.getTitle(),
                        item.getAbstractX(), mArticleHost);


            }

        });
        rvNutrition.setLayoutManager(new LinearLayoutManager(this));
        rvNutrition.setAdapter(mArticleAdapter);

        srlNutrition.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads page 0, which clears and rebuilds the cached articles and tags.
                getArticleList(0);
            }
        });

        getArticleList(0);

    }

    private void initMediaPlayer() {
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // the player is reused, so it stays alive; the next tap restarts the audio
                isPause = false;
            }
        });
    }

    /**
     * Works as a toggle. For example, with mLastIndex 0, tapping item 2 loads and plays item 2. A
     * second tap pauses it and sets isPause. A third tap resumes it. Tapping item 5 then loads
     * item 5's audio. Once playback completes, isPause is false, so tapping the same item restarts
     * it from the source.
     */
    private void playAudio(int position) {
        if (mLastIndex != position) {
            restartAudio(position);
        } else {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
                isPause = true;
            } else {
                if (isPause) {
                    mMediaPlayer.start();
                } else {
                    restartAudio(position);
                }
            }
        }

    }

    private void restartAudio(int position) {
        // Returns the player to the idle state, so setDataSource is allowed whatever state it was
        // in.
        mMediaPlayer.reset();
        try {
            mMediaPlayer.setDataSource(this, Uri.parse(mArticleInfoList.get(position).getAudio()));
            // prepare() is synchronous, so start() runs only after the source is ready. On
            // IOException the stack trace is printed and nothing plays.
            mMediaPlayer.prepare();
            mMediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Pauses rather than resets, so the loaded audio source stays in place.
     */
    private void stopMedia() {
        JCVideoPlayer.releaseAllVideos();
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }


    private void getArticleList(int page) {
        srlNutrition.setRefreshing(true);
        // The body asks for show 3 at the given page.
        mArticleBeanCall = RetrofitHelper.getInstance().getApiService().article(new ArticleBody(3, page));
        mArticleBeanCall.enqueue(new MyCallBack<ArticleBean>() {
            @Override
            public void onSuccess(Call<ArticleBean> call, ArticleBean response) {
                dismissRefresh();
                // The cached list is about to change, so media tied to the old row positions is
                // stopped.
                stopMedia();
                mArticleAdapter.loadMoreComplete();
                final List<DbArticleInfo> dbArticleInfos = response.getData().getLists();
                final List<DbArticleTag> dbArticleTags = response.getData().getShow_id_tags();
                // Writes run on a background thread; the change listeners redraw the lists once
                // the commit is seen.
                mRealm.executeTransactionAsync(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        // Page 0 is a full refresh: cached articles and tags for show 3 are
                        // deleted, then the all tag and the server's tags are inserted. Later
                        // pages only append articles.
                        if (response.getData().getCurrent_page() == 0) {
                            realm.where(DbArticleInfo.class).equalTo("show_id",3).findAll().deleteAllFromRealm();
                            realm.where(DbArticleTag.class).equalTo("show_id",3).findAll().deleteAllFromRealm();
                            realm.insert(getTagAll());
                            for (DbArticleTag dbtag : dbArticleTags) {
                                // The rows are given show_id 3 so the show_id queries in this
                                // class find them.
                                dbtag.setShow_id(3);
                            }
                            realm.insert(dbArticleTags);
                        }
                        for (DbArticleInfo articleInfo : dbArticleInfos) {
                            articleInfo.setShow_id(3);
                        }
                        realm.insert(dbArticleInfos);
                    }
                });
                // These fields are set right after the transaction is queued, without waiting for
                // the write to finish.
                mArticleHost = response.getData().getInfo_url();
                mCurrentPage = response.getData().getCurrent_page();
                mTotalPage = response.getData().getPage_num();
            }

            @Override
            public void onError(Call<ArticleBean> call, int errno, String errMsg) {
                // Undoes the increment made by onLoadMoreRequested. For example, if page 2 fails,
                // mCurrentPage goes back to 1, and the next load-more asks for page 2 again.
                if (page > 0) {
                    mCurrentPage = page - 1;
                }
                dismissRefresh();
                mArticleAdapter.loadMoreFail();
                ToastUtil.show(errMsg);
            }

            @Override
            public void onFail(Call<ArticleBean> call, Throwable t) {
                if (page > 0) {
                    mCurrentPage = page - 1;
                }
                dismissRefresh();
                mArticleAdapter.loadMoreFail();
            }
        });
    }

    /**
     * Builds the tag with id 0 that the tag click handler treats as no type filter.
     */
    private DbArticleTag getTagAll() {
        DbArticleTag dbArticleTag = new DbArticleTag();
        dbArticleTag.setId(0);
        dbArticleTag.setShow_id(3);
        dbArticleTag.setType_name(getString(R.string.nutrition_all));
        return dbArticleTag;
    }

    private void dismissRefresh() {
        // Checked for null so a callback that arrives after unbinding does nothing here.
        if (srlNutrition != null && srlNutrition.isRefreshing()) {
            srlNutrition.setRefreshing(false);
        }
    }

    /**
     * Sends del if a local praise record exists and add if not. It then follows the type and count
     * the server returns.
     */
    private void praiseArticle(int position) {
        String type;
        if (RealmHelper.isArticlePraised(mArticleInfoList.get(position).getId())) {
            type = "del";
        } else {
            type = "add";
        }
        mArticlePraiseBeanCall = RetrofitHelper.getInstance().getApiService().articlePraise(new PraiseBody(mArticleInfoList.get(position).getId(), type));
        mArticlePraiseBeanCall.enqueue(new MyCallBack<PraiseBean>() {
            @Override
            public void onSuccess(Call<PraiseBean> call, PraiseBean response) {

                final String type = response.getData().getType();
                final int id = response.getData().getId();
                final int quantity = response.getData().getPraise_quantity();

                // Follows the server's returned type, so the local praise record matches the
                // server even if it differs from what was sent.
                if (type.equals("add")) {
                    DbArticlePraise praise = new DbArticlePraise();
                    praise.setArticle_id(id);
                    RealmHelper.copyToRealmOrUpdate(praise);
                } else if (type.equals("del")) {
                    RealmHelper.deleteArticlePraise(id);
                }

                // Updates the praise count on the cached row; the article change listener then
                // refreshes the list.
                mRealm.executeTransactionAsync(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        DbArticleInfo info = realm.where(DbArticleInfo.class).equalTo("id", id)
                                .equalTo("show_id", 3)
                                .findFirst();
                        if (info != null) {
                            info.setPraise_quantity(quantity);
                        }
                    }
                });
            }

            @Override
            public void onError(Call<PraiseBean> call, int errno, String errMsg) {
                ToastUtil.show(errMsg);
            }

            @Override
            public void onFail(Call<PraiseBean> call, Throwable t) {

            }
        });

    }

    @Override
    public void onLoadMoreRequested() {
        // A delay of 0 defers the check until after the adapter's current callback returns.
        rvNutrition.postDelayed(new Runnable() {
            @Override
            public void run() {
                // For example, with mTotalPage 3 the pages are 0 to 2: from page 1 it loads page
                // 2, and at page 2 it calls loadMoreEnd.
                if (mCurrentPage < mTotalPage - 1) {
                    getArticleList(++mCurrentPage);
                } else {
                    mArticleAdapter.loadMoreEnd();
                }
            }
        }, 0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_nutrition;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The pending calls are cancelled before the Realm is closed, because their success
        // handlers write through mRealm.
        RetrofitHelper.getInstance().cancel(mArticleBeanCall);
        RetrofitHelper.getInstance().cancel(mArticlePraiseBeanCall);
        // Listeners are removed before close so none run against a closed Realm.
        mDbArticleInfos.removeAllChangeListeners();
        mRealm.close();
        mMediaPlayer.release();
    }

    @Override
    public void onBackPressed() {
        // A true result means the video player handled the back press itself.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }
}
