/*
 * Shows a tag grid and a paged article list built from Realm records marked with show_id 2, which
 * network responses refill. getArticleList fetches a page and writes it into Realm asynchronously.
 * Change listeners on the Realm results then rebuild mArticleInfoList, filtered by the selected
 * tag, and hand it to the adapter. Swipe-to-refresh and load-more both drive getArticleList
 * through mCurrentPage and mTotalPage. Row clicks open a detail screen, toggle a praise through
 * the network and Realm, or play the row's audio through one shared MediaPlayer. onCreate opens
 * mRealm before init runs, and onDestroy releases the player, the listeners and then Realm.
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
 * 极客部落
 */

public class GeekActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener{

    /**
     * Views from the activity_geek layout, filled by id through the companion binding class.
     */
    @BindView(R.id.rv_geek)
    RecyclerView rvGeek;
    @BindView(R.id.rv_geek_tag)
    RecyclerView rvGeekTag;
    @BindView(R.id.srl_geek)
    SwipeRefreshLayout srlGeek;

    private TagAdapter mTagAdapter;
    private ArticleAdapter mArticleAdapter;
    /**
     * The list the article adapter shows and that click handlers index by position. It is replaced
     * as a whole, first by the live Realm results and later by ArrayList snapshots of them.
     */
    private List<DbArticleInfo> mArticleInfoList;
    /**
     * Kept as a field so onDestroy can detach its change listener.
     */
    private RealmResults<DbArticleInfo> mDbArticleInfos;
    private Call<ArticleBean> mArticleBeanCall;
    private Call<PraiseBean> mArticlePraiseBeanCall;
    private Realm mRealm;
    /**
     * Zero-based page last loaded or being loaded. onLoadMoreRequested advances it before
     * requesting, and the error paths step it back.
     */
    private int mCurrentPage = 0;
    /**
     * Page count reported by the server; load-more ends once mCurrentPage reaches mTotalPage - 1.
     */
    private int mTotalPage;
    private RealmResults<DbArticleTag> mTags;
    /**
     * Host from the latest response, passed to the detail screen when a row is clicked.
     */
    private String mArticleHost;
    private MediaPlayer mMediaPlayer;
    /**
     * Position of the last audio click, starting at 0; playAudio compares against it.
     */
    private int mLastIndex;
    private boolean isPause = false; // 音频是否暂停
    /**
     * Id of the selected tag. 0 is the "all" tag built by getTagAll and means no type_id filter.
     */
    private int mCheckedTagId = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_geek;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Realm must be open before init, which queries it right away.
        mRealm = Realm.getDefaultInstance();
        init();
    }

    public void init() {
        mArticleInfoList = new ArrayList<>();
        mDbArticleInfos = mRealm.where(DbArticleInfo.class).equalTo("show_id", 2).findAll();
        mArticleInfoList = mDbArticleInfos;
        // Runs after writes that touch matching rows. Copying into an ArrayList gives the adapter
        // a snapshot, and the type_id filter keeps the tag selection across refreshes: with tag 5
        // selected, only articles with type_id 5 stay.
        mDbArticleInfos.addChangeListener(new RealmChangeListener<RealmResults<DbArticleInfo>>() {
            @Override
            public void onChange(RealmResults<DbArticleInfo> results) {
                LogUtil.e(TAG, "article size: " + results.size());
                if (mCheckedTagId == 0) {
                    mArticleInfoList = new ArrayList<>(results);
                } else {
                    RealmResults<DbArticleInfo> datas = results.where().equalTo("type_id", mCheckedTagId).equalTo("show_id", 2).findAll();
                    mArticleInfoList = new ArrayList<>(datas);
                }
                mArticleAdapter.setNewData(mArticleInfoList);
            }
        });

        mTags = mRealm.where(DbArticleTag.class).equalTo("show_id", 2).findAll();
        // Tag rows are passed through live, so the grid also picks up the "all" entry inserted for
        // page 0.
        mTags.addChangeListener(new RealmChangeListener<RealmResults<DbArticleTag>>() {
            @Override
            public void onChange(RealmResults<DbArticleTag> results) {
                mTagAdapter.setNewData(results);
            }
        });

        mMediaPlayer = new MediaPlayer();
        // Finishing clears the pause flag, so the next click on the same row restarts the audio
        // instead of resuming it.
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                isPause = false;
            }
        });

        mTagAdapter = new TagAdapter(R.layout.item_tag, mTags);
        rvGeekTag.setLayoutManager(new GridLayoutManager(this, 4));
        rvGeekTag.setAdapter(mTagAdapter);
        rvGeekTag.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Stops any video before the list behind it is swapped.
                JCVideoPlayer.releaseAllVideos();
                // position indexes the live tag results, the same collection the tag adapter
                // renders.
                mCheckedTagId = mTags.get(position).getId();
                mTagAdapter.setCheckedId(mCheckedTagId);
                // Same query the change listener uses, run here so the list changes at once
                // without waiting for a Realm write.
                RealmResults<DbArticleInfo> datas = mCheckedTagId == 0 ? mRealm.where(DbArticleInfo.class).equalTo("show_id", 2).findAll() : mRealm.where(DbArticleInfo.class).equalTo("type_id", mCheckedTagId).equalTo("show_id", 2).findAll();
                mArticleInfoList= new ArrayList<>(datas);
                mArticleAdapter.setNewData(mArticleInfoList);

            }
        });

        mArticleAdapter = new ArticleAdapter(R.layout.item_main, mArticleInfoList);
        mArticleAdapter.setOnLoadMoreListener(this, rvGeek);
        // The empty view goes into the RecyclerView's parent and shows when the list has no rows.
        mArticleAdapter.setEmptyView(R.layout.layout_recycler_no_data, (ViewGroup) rvGeek.getParent());
        rvGeek.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_item_main_likes:
                        praiseArticle(position);
                        break;
                    case R.id.video_view:
                        // Tapping a video pauses the audio so the two do not play together.
                        if (mMediaPlayer.isPlaying()) {
                            mMediaPlayer.pause();
                        }
                        break;
                    case R.id.iv_item_main_audio:
                        // Videos are released before audio starts, for the same reason.
                        JCVideoPlayer.releaseAllVideos();
                        playAudio(position);
                        // Every audio click records its position. playAudio compares against it to choose
                        // between toggling and restarting.
                        mLastIndex = position;
                        break;
                }
            }
        });
        rvGeek.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position matches the list the adapter was last given.
                DbArticleInfo dbArticleInfo = mArticleInfoList.get(position);
                TBSX5Activity.actionStart(GeekActivity.this, dbArticleInfo.getId(), dbArticleInfo.getTitle(), dbArticleInfo.getAbstractX(), mArticleHost);
            }
        });
        rvGeek.setLayoutManager(new LinearLayoutManager(this));
        rvGeek.setAdapter(mArticleAdapter);
        srlGeek.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh reloads page 0, which on success clears and rewrites this screen's
                // rows.
                getArticleList(0);
            }
        });
        getArticleList(0);
    }

    /**
     * 文章类别
     *
     * @param beanList
     */
    private void disposeTags(List<DbArticleTag> beanList) {
        for (DbArticleTag articleTag : beanList) {
            articleTag.setShow_id(2);
        }
        RealmHelper.insertTags(beanList);
    }

    /**
     * 文章列表
     *
     * @param beanList
     */
    private void disposeArticles(List<DbArticleInfo> beanList) {
        for (DbArticleInfo articleInfo : beanList) {
            articleInfo.setShow_id(2);
        }
        RealmHelper.insertArticle(beanList);
    }

    /**
     * Builds the "all" tag with id 0. It is inserted ahead of the server tags on page 0, and the
     * click handler maps its id to an unfiltered list.
     */
    private DbArticleTag getTagAll() {
        DbArticleTag all = new DbArticleTag();
        all.setId(0);
        all.setShow_id(2);
        all.setType_name(getString(R.string.geek_all));
        return all;
    }

    /**
     * A different row restarts playback with that row's audio. On the same row, playing audio
     * pauses, audio paused here resumes, and audio that finished restarts. Example: clicking row 3
     * three times plays, then pauses, then resumes.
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
        // reset returns the player to idle, so a new data source can be set whatever state it was
        // in.
        mMediaPlayer.reset();
        try {
            mMediaPlayer.setDataSource(this, Uri.parse(mArticleInfoList.get(position).getAudio()));
            // prepare is synchronous, so start runs only once the source is ready. An IOException
            // leaves the player unstarted and is only printed.
            mMediaPlayer.prepare();
            mMediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止音频和视频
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
     * 文章列表
     *
     * @param pageNum 页数
     */
    private void getArticleList(int pageNum) {
        // The spinner shows for every page fetch, load-more included, and each outcome calls
        // dismissRefresh.
        srlGeek.setRefreshing(true);
        mArticleBeanCall = RetrofitHelper.getInstance().getApiService().article(new ArticleBody(2, pageNum));
        mArticleBeanCall.enqueue(new MyCallBack<ArticleBean>() {
            @Override
            public void onSuccess(Call<ArticleBean> call, final ArticleBean response) {
                dismissRefresh();
                // Media stops because the rows behind it are about to be rewritten.
                stopMedia();
                mArticleAdapter.loadMoreComplete();
                final List<DbArticleInfo> dbArticleInfos = response.getData().getLists();
                final List<DbArticleTag> dbArticleTags = response.getData().getShow_id_tags();

                // The transaction runs on a background Realm passed in as realm; the listeners set
                // up in init then refresh the UI.
                mRealm.executeTransactionAsync(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        // Page 0 replaces this screen's articles and tags with the response; later
                        // pages only append articles.
                        if (response.getData().getCurrent_page() == 0) {
                            //首页，插入标签之前先清空表
                            realm.where(DbArticleInfo.class).equalTo("show_id", 2).findAll().deleteAllFromRealm();
                            realm.where(DbArticleTag.class).equalTo("show_id", 2).findAll().deleteAllFromRealm();
                            realm.insert(getTagAll());
                            for (DbArticleTag tag : dbArticleTags) {
                                tag.setShow_id(2);
                            }
                            realm.insert(dbArticleTags);
                        }
                        for (DbArticleInfo article : dbArticleInfos) {
                            article.setShow_id(2);
                        }
                        realm.insert(dbArticleInfos);
                    }
                });
                // The paging fields update right away, before the async write finishes.
                mArticleHost = response.getData().getInfo_url();
                mCurrentPage = response.getData().getCurrent_page();
                mTotalPage = response.getData().getPage_num();
            }

            @Override
            public void onError(Call<ArticleBean> call, int status, String message) {
                // A failed load-more steps mCurrentPage back so the next request retries the same
                // page. A failure on page 3 resets it to 2, and the retry increments it to 3
                // again. A failure on page 0 leaves it unchanged.
                if (pageNum > 0) {
                    mCurrentPage = pageNum - 1;
                }
                mArticleAdapter.loadMoreFail();
                ToastUtil.show(message);
                dismissRefresh();
            }

            @Override
            public void onFail(Call<ArticleBean> call, Throwable t) {
                if (pageNum > 0) {
                    mCurrentPage = pageNum - 1;
                }
                mArticleAdapter.loadMoreFail();
                dismissRefresh();
            }
        });
    }

    private void dismissRefresh() {
        if (srlGeek != null && srlGeek.isRefreshing()) {
            srlGeek.setRefreshing(false);
        }
    }

    /**
     * 点赞
     *
     * @param pos 位置
     */
    private void praiseArticle(int pos) {
        // The action comes from the local praise record: an already-praised article sends "del",
        // otherwise "add".
        String type = RealmHelper.isArticlePraised(mArticleInfoList.get(pos).getId()) ? "del" : "add";
        mArticlePraiseBeanCall = RetrofitHelper.getInstance().getApiService().articlePraise(new PraiseBody(mArticleInfoList.get(pos).getId(), type));
        mArticlePraiseBeanCall.enqueue(new MyCallBack<PraiseBean>() {
            @Override
            public void onSuccess(Call<PraiseBean> call, PraiseBean response) {
                // The response's type and id, not the request's, decide which local record is
                // added or removed.
                String type = response.getData().getType();
                final int id = response.getData().getId();
                final int quantity = response.getData().getPraise_quantity();
                if (type.equals("add")) {
                    DbArticlePraise praise = new DbArticlePraise();
                    praise.setArticle_id(id);
                    RealmHelper.copyToRealmOrUpdate(praise);
                } else if (type.equals("del")) {
                    RealmHelper.deleteArticlePraise(id);
                }
                // The new count is written to the matching article row, and the change listener
                // then redraws the list.
                mRealm.executeTransactionAsync(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        DbArticleInfo articleInfo = realm.where(DbArticleInfo.class).equalTo("id", id).equalTo("show_id", 2).findFirst();
                        if (articleInfo != null) {
                            articleInfo.setPraise_quantity(quantity);
                        }
                    }
                });
            }

            @Override
            public void onError(Call<PraiseBean> call, int status, String message) {
                ToastUtil.show(message);

            }

            @Override
            public void onFail(Call<PraiseBean> call, Throwable t) {

            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // Posted with zero delay, so the check runs on a later message-queue pass instead of
        // inside the adapter's callback.
        rvGeek.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Pages are zero-based. With mTotalPage 3, pages 1 and 2 are requested, and at
                // mCurrentPage 2 loading ends.
                if (mCurrentPage < mTotalPage - 1) {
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
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending calls are cancelled before the Realm their callbacks write to is closed.
        RetrofitHelper.getInstance().cancel(mArticleBeanCall);
        RetrofitHelper.getInstance().cancel(mArticlePraiseBeanCall);
        mMediaPlayer.release();
        // The listeners are removed before the Realm instance is closed.
        mDbArticleInfos.removeAllChangeListeners();
        mTags.removeAllChangeListeners();
        mRealm.close();
    }

    @Override
    public void onBackPressed() {
        // If the video player consumes the back press, the activity stays open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }
}
