/*
 * Shows a paged list of articles for show_id 2, with a grid of tags that filters them, inline
 * audio playback and a like toggle. Network pages from getArticleList are written into Realm, and
 * the screen reads back from Realm: change listeners on the show_id 2 articles and tags push fresh
 * lists into the two adapters, reapplying the checked tag. Page 0 replaces the cached articles and
 * tags, and later pages only append. mCurrentPage and mTotalPage drive load-more, while mLastIndex
 * and isPause decide whether an audio tap starts, pauses or resumes. One Realm instance is opened
 * in onCreate and closed in onDestroy.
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

public class GeekActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Live query of every cached article with show_id 2; its listener republishes the list
     * whenever a transaction changes these rows.
     */
    private RealmResults<DbArticleInfo> mDbArticleInfos;
    /**
     * Live show_id 2 tags; the tag click handler reads positions from this list, which is also
     * what the tag adapter shows.
     */
    private RealmResults<DbArticleTag> mTags;
    @BindView(R.id.rv_geek)
    RecyclerView rvGeek;
    @BindView(R.id.rv_geek_tag)
    RecyclerView rvGeekTag;
    @BindView(R.id.srl_geek)
    SwipeRefreshLayout srlGeek;

    /**
     * The list that the article adapter and the click handlers index by position; it is replaced
     * rather than edited on each filter or data change.
     */
    private List<DbArticleInfo> mArticleInfoList;
    private TagAdapter mTagAdapter;

    private ArticleAdapter mArticleAdapter;

    /**
     * Position of the last child view tapped in an article row; playAudio compares against it
     * before the tap handler updates it.
     */
    private int mLastIndex;
    private Realm mRealm;
    /**
     * Page number from the latest response, or the page load-more has just requested; it starts at
     * 0.
     */
    private int mCurrentPage = 0;
    private MediaPlayer mMediaPlayer;
    /**
     * True after a user pause and false after playback completes, so a tap on the same row can
     * resume instead of restart.
     */
    private boolean isPause = false;
    /**
     * Base URL from the latest page response, passed to the article detail screen; it is null
     * until a page arrives.
     */
    private String mArticleHost;
    /**
     * Id of the selected tag, where 0 means no type filter.
     */
    private int mCheckedTagId = 0;

    private Call<ArticleBean> mArticleBeanCall;
    private Call<PraiseBean> mArticlePraiseBeanCall;

    /**
     * Page count from the latest response; load-more stops once mCurrentPage reaches mTotalPage -
     * 1.
     */
    private int mTotalPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRealm = Realm.getDefaultInstance();
        init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_geek;
    }

    public void init() {
        mArticleInfoList = new ArrayList<>();
        mDbArticleInfos = mRealm.where(DbArticleInfo.class).equalTo("show_id", 2).findAll();
        // The first list is the live result itself, so the adapter starts with whatever Realm
        // already caches before the first network reply.
        mArticleInfoList = mDbArticleInfos;
        mDbArticleInfos.addChangeListener(new RealmChangeListener<RealmResults<DbArticleInfo>>() {
            @Override
            public void onChange(RealmResults<DbArticleInfo> element) {
                LogUtil.e(TAG, "article size: " + element.size());
                // When a tag is checked, the listener re-queries with that type_id, so new pages
                // do not undo the user's filter.
                if (mCheckedTagId == 0) {
                    // Copied into an ArrayList so the adapter holds a snapshot rather than a live
                    // result.
                    mArticleInfoList = new ArrayList<>(element);
                } else {
                    RealmResults<DbArticleInfo> dbArticleInfos = element.where()
                            .equalTo("type_id", mCheckedTagId)
                            .equalTo("show_id", 2)
                            .findAll();

                    mArticleInfoList = new ArrayList<>(dbArticleInfos);
                }

                mArticleAdapter.setNewData(mArticleInfoList);
            }
        });

        mTags = mRealm.where(DbArticleTag.class).equalTo("show_id", 2).findAll();
        mTags.addChangeListener(new RealmChangeListener<RealmResults<DbArticleTag>>() {
            @Override
            public void onChange(RealmResults<DbArticleTag> element) {
                mTagAdapter.setNewData(element);
            }
        });

        mMediaPlayer = new MediaPlayer();
        // Clearing isPause here makes the next tap on the same row take the restart branch of
        // playAudio, so the clip plays from the start.
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                isPause = false;
            }
        });
        // Playback starts here, once prepareAsync in restartAudio has finished preparing.
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });

        mTagAdapter = new TagAdapter(R.layout.item_tag, mTags);
        rvGeekTag.setLayoutManager(new GridLayoutManager(this, 4));
        rvGeekTag.setAdapter(mTagAdapter);
        // Tapping a tag stops any video, records the tag and rebuilds the list from Realm. Tag 0
        // selects every show_id 2 article, and any other id also has to match type_id.
        rvGeekTag.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                JCVideoPlayer.releaseAllVideos();
                int currentId = mTags.get(position).getId();
                mCheckedTagId = currentId;
                mTagAdapter.setCheckedId(currentId);
                RealmResults<DbArticleInfo> articleInfos;
                if (currentId == 0) {
                    articleInfos =
                            mRealm.where(DbArticleInfo.class)
                                    .equalTo("show_id", 2)
                                    .findAll();
                } else {
                    articleInfos = mRealm.where(DbArticleInfo.class)
                            .equalTo("type_id", currentId)
                            .equalTo("show_id", 2)
                            .findAll();
                }

                mArticleInfoList = new ArrayList<>(articleInfos);
                mArticleAdapter.setNewData(mArticleInfoList);
            }
        });

        mArticleAdapter = new ArticleAdapter(R.layout.item_main, mArticleInfoList);
        mArticleAdapter.setOnLoadMoreListener(this, rvGeek);
        // Shown while the article list is empty, for example before any page is cached.
        mArticleAdapter.setEmptyView(R.layout.layout_recycler_no_data, (ViewGroup) rvGeek.getParent());
        // mLastIndex is set after the switch for every child tap, so playAudio compares the new
        // position with the previous tap. A tap on the video view only pauses audio that is
        // already running.
        rvGeek.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_item_main_audio:
                        JCVideoPlayer.releaseAllVideos();
                        playAudio(position);
                        break;
                    case R.id.video_view:
                        if (mMediaPlayer.isPlaying()) {
                            mMediaPlayer.pause();
                        }
                        break;
                    case R.id.ll_item_main_likes:
                        praiseArticle(position);
                        break;
                }

                mLastIndex = position;
            }
        });

        // Opens the detail screen for the tapped article, using the host from the most recent
        // page.
        rvGeek.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                DbArticleInfo object = mArticleInfoList.get(position);
                TBSX5Activity.actionStart(GeekActivity.this,
                        object.getId(),
                        object.getTitle(),
                        object.getAbstractX(),
                        mArticleHost);
            }
        });

        rvGeek.setLayoutManager(new LinearLayoutManager(this));
        rvGeek.setAdapter(mArticleAdapter);

        srlGeek.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getArticleList(0);
            }
        });

        // Fetches page 0 at startup; a swipe refresh does the same and so replaces the cache.
        getArticleList(0);

    }

    /**
     * Stamps each tag with show_id 2 before handing the list to RealmHelper, so the show_id 2
     * queries here can find it.
     */
    private void disposeTags(List<DbArticleTag> dbArticleTags) {
        for (DbArticleTag tag : dbArticleTags) {
            tag.setShow_id(2);
        }
        RealmHelper.insertTags(dbArticleTags);
    }

    /**
     * Stamps each article with show_id 2 before RealmHelper stores it, for the same reason as the
     * tags.
     */
    private void disposeArticles(List<DbArticleInfo> dbArticleInfos) {
        for (DbArticleInfo info : dbArticleInfos) {
            info.setShow_id(2);
        }

        RealmHelper.insertArticle(dbArticleInfos);
    }

    /**
     * Builds the catch-all tag with id 0. Page 0 inserts it next to the server tags, and tapping
     * it clears the type filter.
     */
    private DbArticleTag getTagAll() {
        final DbArticleTag tagAll = new DbArticleTag();
        tagAll.setId(0);
        tagAll.setShow_id(2);
        tagAll.setType_name("全部");
        return tagAll;
    }

    /**
     * Worked case: tapping row 3 while row 1 plays restarts on row 3. Tapping row 3 again while it
     * plays pauses it and sets isPause. A third tap resumes. After the clip completes, isPause is
     * false, so a further tap restarts it. Because mLastIndex starts at 0, a first tap on row 0
     * goes to the last branch.
     */
    private void playAudio(int position) {
        if (mLastIndex != position) {
            restartAudio(position);
        } else if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            isPause = true;
        } else if (isPause) {
            mMediaPlayer.start();
        } else {
            restartAudio(position);
        }
    }

    private void restartAudio(int position) {
        // reset puts the player back to idle, so a new data source can be set even while an
        // earlier clip is playing or paused.
        mMediaPlayer.reset();
        try {
            mMediaPlayer.setDataSource(this, Uri.parse(mArticleInfoList.get(position).getAudio()));
            // prepareAsync returns at once, and the prepared listener starts playback; an
            // IOException from setDataSource is only printed and nothing plays.
            mMediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Called when a page arrives, since the list is about to change under any row that is playing.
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

    /**
     * Requests one page for show_id 2. On success the articles are written in a background Realm
     * transaction, and the change listeners refresh the adapters rather than this callback.
     */
    private void getArticleList(final int request_page) {
        srlGeek.setRefreshing(true);
        mArticleBeanCall = RetrofitHelper.getInstance().getApiService().article(new ArticleBody(2, request_page));
        mArticleBeanCall.enqueue(new MyCallBack<ArticleBean>() {
            @Override
            public void onSuccess(Call<ArticleBean> call, final ArticleBean response) {
                dismissRefresh();
                stopMedia();
                mArticleAdapter.loadMoreComplete();

                final List<DbArticleInfo> dbArticleInfos = response.getData().getLists();
                final List<DbArticleTag> dbArticleTags = response.getData().getShow_id_tags();
                mRealm.executeTransactionAsync(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        // the first page replaces the cached articles and tags
                        if (response.getData().getCurrent_page() == 0) {
                            realm.where(DbArticleInfo.class)
                                    .equalTo("show_id", 2)
                                    .findAll()
                                    .deleteAllFromRealm();
                            realm.where(DbArticleTag.class)
                                    .equalTo("show_id", 2)
                                    .findAll()
                                    .deleteAllFromRealm();

                            // The id 0 tag is inserted again because the delete above removed it
                            // along with the other show_id 2 tags.
                            realm.insert(getTagAll());

                            for (DbArticleTag dbArticleTag : dbArticleTags) dbArticleTag.setShow_id(2);
                            realm.insert(dbArticleTags);
                        }

                        // Articles from every page are stamped with show_id 2 so they match the
                        // live query and appear in the next change notification.
                        for (DbArticleInfo dbArticleInfo : dbArticleInfos) dbArticleInfo.setShow_id(2);
                        realm.insert(dbArticleInfos);
                    }
                });

                // These fields are set straight away, while the async transaction may still be
                // running.
                mArticleHost = response.getData().getInfo_url();
                // The server's page number replaces the increment made in onLoadMoreRequested.
                mCurrentPage = response.getData().getCurrent_page();
                mTotalPage = response.getData().getPage_num();
            }

            @Override
            public void onError(Call<ArticleBean> call, int code, String message) {
                // Load-more moves mCurrentPage forward before requesting, so a failed page n rolls
                // it back to n - 1 and the next load-more tries page n again; failures on page 0
                // leave it unchanged.
                if (request_page > 0) {
                    mCurrentPage = request_page - 1;
                }
                mArticleAdapter.loadMoreFail();
                ToastUtil.show(message);
                dismissRefresh();
            }

            @Override
            public void onFail(Call<ArticleBean> call, Throwable t) {
                if (request_page > 0) {
                    mCurrentPage = request_page - 1;
                }
                mArticleAdapter.loadMoreFail();
                dismissRefresh();
            }
        });
    }

    private void dismissRefresh() {
        if (srlGeek != null && srlGeek.isRefreshing())
            srlGeek.setRefreshing(false);
    }

    /**
     * Sends "del" if Realm already records the article as liked and "add" otherwise, so repeated
     * taps toggle.
     */
    private void praiseArticle(int position) {
        String type = "add";
        if (RealmHelper.isArticlePraised(mArticleInfoList.get(position).getId())) {
            type = "del";
        }
        mArticlePraiseBeanCall =
                RetrofitHelper.getInstance()
                        .getApiService()
                        .articlePraise(new PraiseBody(mArticleInfoList.get(position).getId(), type));
        mArticlePraiseBeanCall.enqueue(new MyCallBack<PraiseBean>() {
            @Override
            public void onSuccess(Call<PraiseBean> call, PraiseBean response) {

                // Uses the type and id echoed by the server, not the local ones, to record or
                // remove the local like, and then stores the returned count on the cached article.
                final String type = response.getData().getType();
                final int id = response.getData().getId();
                final int quantity = response.getData().getPraise_quantity();

                if (type.equals("add")) {
                    DbArticlePraise dbArticlePraise = new DbArticlePraise();
                    dbArticlePraise.setArticle_id(id);
                    RealmHelper.copyToRealmOrUpdate(dbArticlePraise);
                } else if (type.equals("del")) {
                    RealmHelper.deleteArticlePraise(id);
                }

                // Changing the cached article fires the article change listener, which refreshes
                // the shown like count.
                mRealm.executeTransactionAsync(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        final DbArticleInfo dbArticleInfo = realm.where(DbArticleInfo.class)
                                .equalTo("id", id)
                                .equalTo("show_id", 2)
                                .findFirst();
                        dbArticleInfo.setPraise_quantity(quantity);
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
        // Posting with no delay moves the check to a later message on the UI thread instead of
        // running it inside the adapter's callback.
        rvGeek.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Pages count from 0. With mTotalPage 3 and mCurrentPage 1, page 2 is requested;
                // at page 2 the adapter is told there is nothing more. The increment happens
                // before the request, and onError and onFail undo it.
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
    protected void onDestroy() {
        super.onDestroy();
        // Cancels both pending requests and removes the article listeners before closing the Realm
        // they belong to; the media player is released last.
        RetrofitHelper.getInstance().cancel(mArticleBeanCall);
        RetrofitHelper.getInstance().cancel(mArticlePraiseBeanCall);
        mDbArticleInfos.removeAllChangeListeners();
        mRealm.close();
        mMediaPlayer.release();
    }

    @Override
    public void onBackPressed() {
        // Lets a full-screen video handle Back first; the activity closes only when no video took
        // the press.
        if (!JCVideoPlayer.backPress()) {
            super.onBackPressed();
        }
    }
}
