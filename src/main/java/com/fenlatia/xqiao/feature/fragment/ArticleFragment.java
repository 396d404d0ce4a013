/*
 * Shows a paged, pull-to-refresh list of collected articles backed by Realm. Pages fetched from
 * the server are written into Realm, and a change listener on the local query pushes the new
 * results into the adapter. Row taps open an article in TBSX5Activity; child taps toggle a like
 * through the server, or play and pause that article's audio with one shared MediaPlayer. Any
 * video is released before audio plays or an article opens. The Realm is opened in
 * onActivityCreated and closed, along with the player, in onDestroy.
 */
package com.fenlatia.xqiao.feature.fragment;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenlatia.xqiao.R;
import com.fenlatia.xqiao.db.RealmHelper;
import com.fenlatia.xqiao.db.SharedPreferenceUtil;
import com.fenlatia.xqiao.feature.activity.TBSX5Activity;
import com.fenlatia.xqiao.feature.adapter.ArticleCollectAdapter;
import com.fenlatia.xqiao.http.MyCallBack;
import com.fenlatia.xqiao.http.RetrofitHelper;
import com.fenlatia.xqiao.model.db.DbArticleCollect;
import com.fenlatia.xqiao.model.db.DbArticlePraise;
import com.fenlatia.xqiao.model.http.ArticleCollectBean;
import com.fenlatia.xqiao.model.http.PraiseBean;
import com.fenlatia.xqiao.model.http.PraiseBody;
import com.fenlatia.xqiao.util.ToastUtil;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.io.IOException;

import retrofit2.Call;

/**
 * 文章Fragment
 */
public class ArticleFragment extends Fragment {
    @BindView(R.id.rv_collect_article)
    RecyclerView rvCollectArticle;
    @BindView(R.id.srl_collect_article)
    SwipeRefreshLayout srlCollectArticle;
    /**
     * Latest list request, kept so onDestroy can cancel it; each getCollectList call overwrites
     * it.
     */
    private Call<ArticleCollectBean> mCollectListBeanCall;
    private RealmResults<DbArticleCollect> mDbArticleCollects;
    private Call<PraiseBean> mPraiseBeanCall;
    /**
     * Zero-based page last loaded; set from the server response, and moved back one when a
     * load-more request fails.
     */
    private int mCurrentPage = 0;
    /**
     * Page count reported by the server; load more stops once mCurrentPage reaches mTotalPage - 1.
     */
    private int mTotalPage;
    private int mTag;
    /**
     * Base URL from the latest list response, passed to TBSX5Activity when an article is opened.
     */
    private String mArticleHost;
    private ArticleCollectAdapter mArticleCollectAdapter;
    /**
     * Position of the previous audio tap; it starts at 0, so a first tap on row 0 counts as a
     * repeat tap on the same item.
     */
    private int mLastIndex;
    private MediaPlayer mMediaPlayer;
    /**
     * Set by a tap that pauses the current track so the next tap resumes it; restarting or
     * completing a track clears it, and the pauses done by stopMedia or the video view leave it as
     * it was.
     */
    private boolean isPause = false;
    private Realm mRealm;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_article, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The null check reuses the open Realm if the view is created again while the fragment
        // lives on, because only onDestroy closes it.
        if (mRealm == null) {
            mRealm = Realm.getDefaultInstance();
        }
        // Requires an arguments bundle; with none set, getArguments() returns null and this line
        // throws.
        mTag = getArguments().getInt("tag");
        init();
    }

    @Override
    public void onDestroy() {
        // Requests are cancelled and the player and Realm released only when the fragment itself
        // is destroyed, not when its view is.
        RetrofitHelper.getInstance().cancel(mPraiseBeanCall);
        RetrofitHelper.getInstance().cancel(mCollectListBeanCall);
        mMediaPlayer.release();
        mRealm.close();
        super.onDestroy();
    }

    private void init() {
        // initData must run first because it builds the Realm results that initRecyclerView hands
        // to the adapter.
        initData();
        initRecyclerView();
    }


    private void initData() {
        // contains() matches substrings, so any show_id containing 3 or 2 passes; the results stay
        // live and update when the table changes.
        mDbArticleCollects = mRealm.where(DbArticleCollect.class).contains("show_id", String.valueOf(3)).or().contains("show_id", "2").findAll();
        // When an async write in getCollectList commits, this listener passes the refreshed
        // results to the adapter, which initRecyclerView creates right after this method returns.
        mDbArticleCollects.addChangeListener(new RealmChangeListener<RealmResults<DbArticleCollect>>() {
            @Override
            public void onChange(RealmResults<DbArticleCollect> element) {
                mArticleCollectAdapter.setNewData(element);
            }
        });
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
        }
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                isPause = false;
            }
        });
        // Requests page 0 at once; a successful page 0 also replaces every stored article.
        getCollectList(0);

    }

    private void initRecyclerView() {
        mArticleCollectAdapter = new ArticleCollectAdapter(R.layout.item_main, mDbArticleCollects);
        mArticleCollectAdapter.setEmptyView(R.layout.layout_recycler_no_data, (ViewGroup) rvCollectArticle.getParent());
        mArticleCollectAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Posting with no delay runs the page check on a later main-thread pass instead of
                // inside the adapter's callback.
                rvCollectArticle.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // With 3 pages (0 to 2), having page 1 loaded requests page 2, and once
                        // page 2 is loaded loadMoreEnd stops further requests.
                        if (mCurrentPage < mTotalPage - 1) {
                            // The counter moves forward before the request; onError and onFail
                            // move it back if the request fails.
                            getCollectList(++mCurrentPage);
                        } else {
                            mArticleCollectAdapter.loadMoreEnd();
                        }
                    }
                }, 0);
            }
        }, rvCollectArticle);

        rvCollectArticle.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                stopMedia();
                // The position indexes the same Realm results the adapter shows, so the tapped row
                // and the opened article match.
                DbArticleCollect collect = mDbArticleCollects.get(position);
                TBSX5Activity.actionStart(getContext(), collect.getId(), collect.getTitle(), collect.getAbstractX(),mArticleHost);
            }
        });
        rvCollectArticle.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_item_main_likes:
                        praiseArticle(position);
                        break;
                    case R.id.iv_item_main_audio:
                        JCVideoPlayer.releaseAllVideos();
                        playAudio(position);
                        // Recorded after playAudio so it compares this tap with the previous audio tap.
                        mLastIndex = position;
                        break;
                    case R.id.video_view:
                        // Pauses without touching isPause, so the next tap on the same audio
                        // button resumes or restarts depending on how isPause was last left.
                        if (mMediaPlayer.isPlaying()) {
                            mMediaPlayer.pause();
                        }
                        break;
                }
            }
        });
        rvCollectArticle.setLayoutManager(new LinearLayoutManager(getContext()));
        rvCollectArticle.setAdapter(mArticleCollectAdapter);
        // Pull to refresh reloads page 0, which replaces every stored article once the response
        // arrives.
        srlCollectArticle.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getCollectList(0);
            }
        });

    }

    /**
     * Fetches one page of collected articles; on success it ends the loading indicators, stops any
     * playing media and writes the page into Realm in a background transaction.
     */
    private void getCollectList(int page) {
        mCollectListBeanCall = RetrofitHelper.getInstance().getApiService().articleCollectList(page);
        mCollectListBeanCall.enqueue(new MyCallBack<ArticleCollectBean>() {
            @Override
            public void onSuccess(Call<ArticleCollectBean> call, final ArticleCollectBean response) {

                mArticleCollectAdapter.loadMoreComplete();
                dismissRefresh();
                stopMedia();
                mRealm.executeTransactionAsync(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        // A page 0 response first deletes every stored DbArticleCollect, so a
                        // refresh replaces the list while later pages are appended to it.
                        if (response.getData().getCurrent_page() == 0) {
                            realm.where(DbArticleCollect.class).findAll().deleteAllFromRealm();
                        }
                        realm.insert(response.getData().getLists());
                    }
                });
                // These fields are set on the main thread straight away, possibly before the
                // background Realm write has finished.
                mArticleHost = response.getData().getInfo_url();
                SharedPreferenceUtil.putInfoUrl(response.getData().getInfo_url());
                // The page number comes from the response, not the request, so the counter follows
                // whatever page the server reports.
                mCurrentPage = response.getData().getCurrent_page();
                mTotalPage = response.getData().getPage_num();

            }

            @Override
            public void onError(Call<ArticleCollectBean> call, int code, String message) {
                // Undoes the increment made by the load-more handler; a failed page 0 leaves the
                // counter unchanged.
                if (page > 0) {
                    mCurrentPage = page - 1;
                }
                mArticleCollectAdapter.loadMoreFail();
                dismissRefresh();
            }

            @Override
            public void onFail(Call<ArticleCollectBean> call, Throwable t) {
                if (page > 0) {
                    mCurrentPage = page - 1;
                }
                mArticleCollectAdapter.loadMoreFail();
                dismissRefresh();
            }
        });
    }

    private void praiseArticle(int position) {
        // Asks to remove the like if a DbArticlePraise for this article is stored locally, and to
        // add one otherwise.
        String type = RealmHelper.isArticlePraised(mDbArticleCollects.get(position).getId()) ? "del" : "add";
        mPraiseBeanCall = RetrofitHelper.getInstance().getApiService().articlePraise(new PraiseBody(mDbArticleCollects.get(position).getId(), type));
        mPraiseBeanCall.enqueue(new MyCallBack<PraiseBean>() {
            @Override
            public void onSuccess(Call<PraiseBean> call, final PraiseBean response) {

                // Local state follows the type the server returns rather than the one sent: add
                // stores a DbArticlePraise, del deletes it, and updateCollect receives the
                // returned count in both cases.
                String type = response.getData().getType();
                int id = response.getData().getId();
                int praise_quantity = response.getData().getPraise_quantity();

                if (type.equals("add")) {
                    DbArticlePraise articlePraise = new DbArticlePraise();
                    articlePraise.setArticle_id(id);
                    RealmHelper.copyToRealmOrUpdate(articlePraise);
                } else if (type.equals("del")) {
                    RealmHelper.deleteArticlePraise(id);
                }
                RealmHelper.updateCollect(id, praise_quantity);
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

    private void dismissRefresh() {
        // Only a showing refresh indicator is turned off, so load-more responses leave the swipe
        // layout alone.
        if (srlCollectArticle.isRefreshing()) {
            srlCollectArticle.setRefreshing(false);
        }
    }

    /**
     * Chooses an action per tap. Example: tap row 4 restarts it from its URL, a second tap pauses
     * it and sets isPause, and a third tap resumes it.
     */
    private void playAudio(int position) {

        if (mLastIndex != position) {//两次点击的不是同一条音频，重新开始播放
            restartAudio(position);
        } else {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
                isPause = true;
            } else {
                if (isPause) {
                    // isPause stays true after resuming, so a later pause by stopMedia or the
                    // video view is resumed, not restarted, on the next tap.
                    mMediaPlayer.start();
                } else {
                    // Reached when nothing is playing and isPause is false, as after the track has
                    // completed.
                    restartAudio(position);

                }
            }
        }
    }

    private void restartAudio(int position) {
        // reset() returns the player to its idle state from any earlier state, as setDataSource
        // requires, and isPause is cleared because a new track begins.
        mMediaPlayer.reset();
        isPause = false;
        try {
            mMediaPlayer.setDataSource(getContext(), Uri.parse(mDbArticleCollects.get(position).getAudio()));
            // prepareAsync() returns at once; playback starts when the audio source is ready.
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            mMediaPlayer.prepareAsync();
        } catch (IOException e) {
            // If the source cannot be set, the player stays reset and nothing plays.
            e.printStackTrace();
        }
    }

    /**
     * Used before opening an article and after each list load; it pauses rather than releases the
     * player, so later taps reuse it, and leaves isPause as it was.
     */
    private void stopMedia() {
        //释放jcvideoplayer视频资源
        JCVideoPlayer.releaseAllVideos();
        //停止语音
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
    }
}
