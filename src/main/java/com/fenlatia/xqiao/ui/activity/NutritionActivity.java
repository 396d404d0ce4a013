/*
 * Shows a paged article list for show_id 3 with a tag filter, and uses Realm as the store that
 * both lists display. getArticleList fetches a page with Retrofit. On success an async Realm
 * transaction replaces the stored articles and tags when the server reports page 0, and appends
 * when it reports a later page. Realm change listeners then rebuild the adapter data, applying the
 * selected tag id. Row child clicks drive one shared MediaPlayer for audio and send like or unlike
 * requests, and load-more advances mCurrentPage while it is below mTotalPage - 1.
 */
package com.fenlatia.xqiao.ui.activity;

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
import com.fenlatia.xqiao.http.MyCallBack;
import com.fenlatia.xqiao.http.RetrofitHelper;
import com.fenlatia.xqiao.model.db.DbArticleInfo;
import com.fenlatia.xqiao.model.db.DbArticlePraise;
import com.fenlatia.xqiao.model.db.DbArticleTag;
import com.fenlatia.xqiao.model.http.ArticleBean;
import com.fenlatia.xqiao.model.http.ArticleBody;
import com.fenlatia.xqiao.model.http.PraiseBean;
import com.fenlatia.xqiao.model.http.PraiseBody;
import com.fenlatia.xqiao.ui.adapter.ArticleAdapter;
import com.fenlatia.xqiao.ui.adapter.TagAdapter;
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
 * 营养
 */
public class NutritionActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.rv_nutrition)
    RecyclerView rvNutrition;
    @BindView(R.id.rv_nutrition_tag)
    RecyclerView rvNutritionTag;
    @BindView(R.id.srl_nutrition)
    SwipeRefreshLayout srlNutrition;

    /**
     * The list the article adapter shows; click positions index into it, so it must be replaced
     * together with setNewData to stay aligned with the rows.
     */
    private List<DbArticleInfo> mArticleInfoList;
    private ArticleAdapter mArticleAdapter;
    private TagAdapter mTagAdapter;
    /*已保存的数据*/
    private RealmResults<DbArticleInfo> mDbArticleInfos;
    /**
     * Live tags for show_id 3; a tag click position indexes into these results, which are also the
     * data given to TagAdapter.
     */
    private RealmResults<DbArticleTag> mTags;
    private Realm mRealm;

    /**
     * Both calls are kept only so onDestroy can cancel them; each new request overwrites the
     * field, so only the latest one is cancelled.
     */
    private Call<ArticleBean> mArticleBeanCall;
    private Call<PraiseBean> mArticlePraiseBeanCall;

    /**
     * info_url from the latest successful page, passed to TBSX5Activity on an article tap; it
     * stays null until a page has loaded.
     */
    private String mArticleHost;
    /*当前页*/
    private int mCurrentPage = 0;
    /*总页数*/
    private int mTotalPage;
    /*上一个被选择的标签位置*/
    private int mLastSelectedPos = 0;

    private MediaPlayer mMediaPlayer;
    /**
     * Position of the previous audio tap; it starts at 0, so a first tap on row 0 takes the
     * same-row branch of playAudio and, with nothing paused, restarts.
     */
    private int mLastIndex;
    /**
     * True only after a user pause on the same row; playAudio uses it to choose between resuming
     * and restarting.
     */
    private boolean isPause = false;

    /**
     * Id 0 is the "全部" tag added by getTagAll and means no type_id filter.
     */
    private int mCheckedTagId = 0;//选择的标签ID

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opened before init because init queries Realm at once; it is closed last in onDestroy.
        mRealm = Realm.getDefaultInstance();
        init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_nutrition;
    }

    public void init() {
        mArticleInfoList = new ArrayList<>();
        mDbArticleInfos = mRealm.where(DbArticleInfo.class)
                .equalTo("show_id", 3)
                .findAll();
        // Until the first change notification, the adapter list is the live RealmResults itself;
        // later it is replaced by ArrayList copies.
        mArticleInfoList = mDbArticleInfos;
        // Fires after the async writes in getArticleList and praiseArticle commit, so new pages
        // and like counts reach the list here rather than in the network callbacks.
        mDbArticleInfos.addChangeListener(new RealmChangeListener<RealmResults<DbArticleInfo>>() {
            @Override
            public void onChange(RealmResults<DbArticleInfo> element) {
                LogUtil.e(TAG, "article size: " + element.size());
                if (mCheckedTagId == 0) {
                    mArticleInfoList = new ArrayList<>(element);//转换为ArrayList
                } else {
                    //从DB获取指定的标签分类
                    element = element.where().equalTo("type_id", mCheckedTagId).equalTo("show_id", 3).findAll();
                    mArticleInfoList = new ArrayList<>(element);//转换为ArrayList
                }
                // mArticleAdapter is assigned further down in init; this works because Realm
                // delivers the notification later on the looper, not during registration.
                mArticleAdapter.setNewData(mArticleInfoList);
            }
        });

        mTags = mRealm.where(DbArticleTag.class).equalTo("show_id", 3).findAll();
        mTags.addChangeListener(new RealmChangeListener<RealmResults<DbArticleTag>>() {
            @Override
            public void onChange(RealmResults<DbArticleTag> element) {
                mTagAdapter.setNewData(element);
            }
        });

        // Created before any click handler can call playAudio or stopMedia on it.
        initMediaPlayer();
        mTagAdapter = new TagAdapter(R.layout.item_tag, mTags);
        mTagAdapter.setCheckedId(mCheckedTagId);
        // Tags are laid out four per row.
        rvNutritionTag.setLayoutManager(new GridLayoutManager(this, 4));
        rvNutritionTag.setAdapter(mTagAdapter);
        rvNutritionTag.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                JCVideoPlayer.releaseAllVideos();//先释放视频播放
                // The position maps into mTags; for example, tapping the first tag, which is the
                // "全部" tag with id 0, selects the unfiltered query below.
                mCheckedTagId = mTags.get(i).getId();
                mTagAdapter.setCheckedId(mCheckedTagId);
                RealmResults<DbArticleInfo> temps;
                if (mCheckedTagId == 0) {
                    temps = mRealm.where(DbArticleInfo.class)
                            .equalTo("show_id", 3)
                            .findAll();
                } else {
                    temps = mRealm.where(DbArticleInfo.class)
                            .equalTo("type_id", mCheckedTagId)
                            .equalTo("show_id", 3)
                            .findAll();
                }
                // A fixed snapshot of the query, so the row count only changes when a listener or
                // a later tap replaces the list.
                mArticleInfoList = new ArrayList<>(temps);//转换为ArrayList
                mArticleAdapter.setNewData(mArticleInfoList);
            }
        });

        mArticleAdapter = new ArticleAdapter(R.layout.item_main, mArticleInfoList);
        // The empty layout is attached to the RecyclerView's parent and shows while the list has
        // no rows.
        mArticleAdapter.setEmptyView(R.layout.layout_recycler_no_data, (ViewGroup) rvNutrition.getParent());
        // Registers this activity's onLoadMoreRequested for the article list.
        mArticleAdapter.setOnLoadMoreListener(this, rvNutrition);

        /*控件的点击事件*/
        rvNutrition.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // An audio tap first releases any video so only one medium plays; a video tap
                // pauses the audio player instead.
                switch (view.getId()) {
                    case R.id.iv_item_main_audio:
                        JCVideoPlayer.releaseAllVideos();
                        playAudio(i);
                        break;
                    case R.id.video_view:
                        if (mMediaPlayer.isPlaying()) {
                            mMediaPlayer.pause();
                        }
                        break;
                    case R.id.ll_item_main_likes:
                        praiseArticle(i);
                        break;
                }
                // Recorded only for audio clicks, so a like or video tap between two taps on the
                // same audio row keeps the toggle.
                if (view.getId() == R.id.iv_item_main_audio) {
                    mLastIndex = i;
                }
            }
        });
        /*文章点击*/
        rvNutrition.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Valid because mArticleInfoList is always the list last passed to setNewData.
                DbArticleInfo dbArticleInfo = mArticleInfoList.get(i);
                TBSX5Activity.actionStart(NutritionActivity.this, dbArticleInfo.getId(), dbArticleInfo.getTitle(), dbArticleInfo.getAbstractX(), mArticleHost);
            }
        });

        rvNutrition.setLayoutManager(new LinearLayoutManager(this));
        rvNutrition.setAdapter(mArticleAdapter);

        // Pull-to-refresh asks for page 0, which makes the success path delete and reinsert this
        // screen's data.
        srlNutrition.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getArticleList(0);
            }
        });
        getArticleList(0);
    }

    /**
     * The completion listener clears isPause so the next tap on the same row restarts from the
     * beginning instead of calling start on a finished player.
     */
    private void initMediaPlayer() {
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                isPause = false;
            }
        });
    }

    /**
     * Because the click handler updates mLastIndex after this call, the comparison is against the
     * previous tap. Example: row 2 tapped after row 0 restarts with row 2's audio; a second tap on
     * row 2 while it plays pauses it and sets isPause; a third resumes it.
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

    /**
     * reset returns the player to its idle state so setDataSource is accepted for a new path;
     * prepare blocks until the source is ready. On IOException the trace is printed and playback
     * does not start.
     */
    private void restartAudio(int position) {
        mMediaPlayer.reset();
        try {
            String path = mArticleInfoList.get(position).getAudio();
            mMediaPlayer.setDataSource(this, Uri.parse(path));
            mMediaPlayer.prepare();
            mMediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Pauses rather than stops and leaves isPause unchanged, so a later tap on the same row
     * restarts unless the user had paused it.
     */
    private void stopMedia() {
        /*释放所有播放器*/
        JCVideoPlayer.releaseAllVideos();

        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 获取文章列表
     */
    private void getArticleList(int request_page) {
        // The spinner shows for refreshes and load-more alike; all three callbacks hide it.
        srlNutrition.setRefreshing(true);
        mArticleBeanCall = RetrofitHelper.getInstance().getApiService()
                .article(new ArticleBody(3, request_page));
        mArticleBeanCall.enqueue(new MyCallBack<ArticleBean>() {
            @Override
            public void onSuccess(Call<ArticleBean> call, final ArticleBean response) {
                dismissRefresh();
                // Media is paused on every successful load because the rows are about to be
                // replaced.
                stopMedia();
                mArticleAdapter.loadMoreComplete();
                final List<DbArticleInfo> dbArticleInfos = response.getData().getLists();/*新文章列表*/
                final List<DbArticleTag> dbArticleTags = response.getData().getShow_id_tags();
                /*写入数据库*/
                mRealm.executeTransactionAsync(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        // Page 0 deletes all articles and tags for show_id 3 and reinserts the
                        // "全部" tag before the server's tags, so it is always the first tag.
                        if (response.getData().getCurrent_page() == 0) {//只在第一页时删除旧数据
                            realm.where(DbArticleInfo.class).equalTo("show_id", 3).findAll().deleteAllFromRealm();//删除全部
                            realm.where(DbArticleTag.class).equalTo("show_id", 3).findAll().deleteAllFromRealm();//删除全部
                            /*添加“全部”标签*/
                            realm.insert(getTagAll());

                            for (DbArticleTag tag : dbArticleTags) {
                                // Stamping show_id 3 is what makes the screen's show_id queries
                                // find these records.
                                tag.setShow_id(3);
                            }
                            realm.insert(dbArticleTags);
                        }
                        for (DbArticleInfo info : dbArticleInfos) {
                            /*用于分辨是哪个界面的文章数据体*/
                            info.setShow_id(3);
                        }
                        realm.insert(dbArticleInfos);
                    }
                });
                // These fields are set at once, before the async transaction has finished writing.
                mArticleHost = response.getData().getInfo_url();
                // The server's page number becomes the current page once the request succeeds.
                mCurrentPage = response.getData().getCurrent_page();
                // Pages count from 0, so the last page index is mTotalPage - 1; for example,
                // page_num 5 means pages 0 to 4.
                mTotalPage = response.getData().getPage_num();

            }

            @Override
            public void onError(Call<ArticleBean> call, int code, String message) {
                // onLoadMoreRequested increments mCurrentPage before requesting; this undoes it so
                // the next scroll asks for the same page again. Example: at page 2 the load of
                // page 3 fails and mCurrentPage goes back to 2.
                if (request_page > 0) {
                    mCurrentPage = request_page - 1;
                }
                dismissRefresh();
                mArticleAdapter.loadMoreFail();
                ToastUtil.show(message);
            }

            @Override
            public void onFail(Call<ArticleBean> call, Throwable t) {
                // Same rollback as onError, but no message is shown.
                if (request_page > 0) {
                    mCurrentPage = request_page - 1;
                }
                dismissRefresh();
                mArticleAdapter.loadMoreFail();
            }
        });
    }

    /*获取标签全部对象*/
    private DbArticleTag getTagAll() {
        // Id 0 matches the default mCheckedTagId, so this tag selects the unfiltered article
        // query.
        DbArticleTag dbArticleTag = new DbArticleTag();
        dbArticleTag.setId(0);
        dbArticleTag.setShow_id(3);
        dbArticleTag.setType_name("全部");
        return dbArticleTag;
    }

    private void dismissRefresh() {
        // Checked for null because the callback can arrive when the view field is no longer set.
        if (srlNutrition != null && srlNutrition.isRefreshing()) {
            srlNutrition.setRefreshing(false);
        }
    }

    /**
     * Sends "del" if the article has a local praise record and "add" otherwise. The server's reply
     * type, not the sent flag, decides whether that record is saved or deleted.
     */
    private void praiseArticle(int position) {
        String flag = "add";
        final int id = mArticleInfoList.get(position).getId();//文章id
        /*添加赞或取消赞*/
        if (RealmHelper.isArticlePraised(id)) {//已赞过则取消赞
            flag = "del";
        }
        mArticlePraiseBeanCall = RetrofitHelper.getInstance().getApiService()
                .articlePraise(new PraiseBody(id, flag));
        mArticlePraiseBeanCall.enqueue(new MyCallBack<PraiseBean>() {
            @Override
            public void onSuccess(Call<PraiseBean> call, PraiseBean response) {
                String type = response.getData().getType();//操作类型：赞add\取消赞del
                final int id = response.getData().getId();//操作的ID
                final int quantity = response.getData().getPraise_quantity();//赞总数

                if (type.equals("add")) {//成功赞过后保存本地，用于判断是否已赞过。
                    DbArticlePraise dbArticlePraise = new DbArticlePraise();
                    dbArticlePraise.setArticle_id(id);
                    RealmHelper.copyToRealmOrUpdate(dbArticlePraise);
                } else if (type.equals("del")) {//删除存在的id
                    RealmHelper.deleteArticlePraise(id);
                }

                /*更新点赞数量*/
                mRealm.executeTransactionAsync(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        DbArticleInfo dbArticleInfo = realm.where(DbArticleInfo.class)
                                .equalTo("id", id)
                                .equalTo("show_id", 3)
                                .findFirst();
                        // Null when the article is no longer stored, for example after a refresh
                        // deleted it.
                        if (dbArticleInfo != null) {
                            dbArticleInfo.setPraise_quantity(quantity);
                        }
                    }
                });
            }

            @Override
            public void onError(Call<PraiseBean> call, int code, String message) {
                ToastUtil.show(message);
            }

            @Override
            public void onFail(Call<PraiseBean> call, Throwable t) {
            }
        });


    }

    @Override
    public void onLoadMoreRequested() {
        // Example: with mTotalPage 3 and mCurrentPage 1, 1 < 2, so page 2 is requested; at page 2,
        // 2 < 2 fails and load-more ends.
        rvNutrition.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mCurrentPage < (mTotalPage - 1)) {//未到最后一页
                    mCurrentPage += 1;
                    getArticleList(mCurrentPage);
                } else {
                    mArticleAdapter.loadMoreEnd();
                }
            }
        }, 0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Videos are released whenever the screen leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending calls are cancelled and listeners removed before mRealm.close, so no callback or
        // notification uses a closed Realm.
        RetrofitHelper.getInstance().cancel(mArticleBeanCall);
        RetrofitHelper.getInstance().cancel(mArticlePraiseBeanCall);
        mDbArticleInfos.removeAllChangeListeners();
        mMediaPlayer.release();
        mRealm.close();
    }

    @Override
    public void onBackPressed() {
        // When the video player consumes the back press itself, the activity is not finished.
        if (!JCVideoPlayer.backPress()) {
            super.onBackPressed();
        }
    }
}
