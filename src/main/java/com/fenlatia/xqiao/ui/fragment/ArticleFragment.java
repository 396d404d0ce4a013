/*
 * Shows the collected articles for one tag from a local Realm store, fetches them from the server
 * page by page, and plays each article's audio. Server pages are written to Realm in an async
 * transaction, and the live RealmResults change listener then pushes the rows into the adapter, so
 * the network callback never edits the list itself. One MediaPlayer is shared by every row, and
 * mLastIndex and isPause decide whether a tap pauses, resumes or restarts it.
 */
package com.fenlatia.xqiao.ui.fragment;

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
import com.fenlatia.xqiao.http.MyCallBack;
import com.fenlatia.xqiao.http.RetrofitHelper;
import com.fenlatia.xqiao.model.db.DbArticleCollect;
import com.fenlatia.xqiao.model.db.DbArticlePraise;
import com.fenlatia.xqiao.model.http.ArticleCollectBean;
import com.fenlatia.xqiao.model.http.PraiseBean;
import com.fenlatia.xqiao.model.http.PraiseBody;
import com.fenlatia.xqiao.ui.activity.TBSX5Activity;
import com.fenlatia.xqiao.ui.adapter.ArticleCollectAdapter;
import com.fenlatia.xqiao.util.ToastUtil;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.io.IOException;

import retrofit2.Call;

public class ArticleFragment extends Fragment {

    @BindView(R.id.rv_collect_article)
    RecyclerView rvCollectArticle;
    @BindView(R.id.srl_collect_article)
    SwipeRefreshLayout srlCollectArticle;
    /**
     * Read from the "tag" argument and matched as text against each stored row's show_id.
     */
    private int mTag;
    private Realm mRealm;
    /**
     * Live query results. The same object backs the adapter and is used to look up a clicked row
     * by its position.
     */
    private RealmResults<DbArticleCollect> mDbArticleCollects;
    private ArticleCollectAdapter mArticleCollectAdapter;
    /**
     * Zero-based index of the page last loaded or being requested. mTotalPage holds the server's
     * page count.
     */
    private int mCurrentPage = 0;
    private int mTotalPage;
    /**
     * Row of the last child click. playAudio reads it to tell a second tap on the same row from a
     * tap on a new row.
     */
    private int mLastIndex;
    /**
     * True after the user pauses the current row, so the next tap on that row resumes instead of
     * restarting. It is cleared when playback completes or fails to start.
     */
    private boolean isPause = false;
    private String mArticleHost;
    private MediaPlayer mMediaPlayer;
    /**
     * Only the latest call of each kind is kept, so onDestroy cancels only those.
     */
    private Call<PraiseBean> mPraiseBeanCall;
    private Call<ArticleCollectBean> mCollectListBeanCall;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_article, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mRealm = Realm.getDefaultInstance();
        // The fragment needs an arguments bundle, and a missing "tag" key yields 0.
        mTag = getArguments().getInt("tag");
        init();

    }

    @Override
    public void onDestroy() {
        // Pending requests are cancelled before the Realm is closed, because a success callback
        // starts a transaction on mRealm.
        RetrofitHelper.getInstance().cancel(mPraiseBeanCall);
        RetrofitHelper.getInstance().cancel(mCollectListBeanCall);
        mMediaPlayer.release();
        mRealm.close();
        super.onDestroy();
    }

    private void init() {
        // initData must run first because it creates mDbArticleCollects, which initRecyclerView
        // hands to the adapter. The change listener and the page 0 request that initData sets up
        // reach the adapter only later, from callbacks.
        initData();
        initRecyclerView();
    }


    private void initData() {
        // Realm keeps these results live and calls the listener below after each committed
        // transaction that changes them.
        mDbArticleCollects = mRealm.where(DbArticleCollect.class)
                .contains("show_id", String.valueOf(mTag))
                .findAll();
        mDbArticleCollects.addChangeListener(new RealmChangeListener<RealmResults<DbArticleCollect>>() {
            @Override
            public void onChange(RealmResults<DbArticleCollect> element) {
                mArticleCollectAdapter.setNewData(element);
            }
        });

        // One player serves the whole fragment. onCompletion clears isPause, so the next tap on a
        // finished row restarts the clip instead of resuming it.
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                isPause = false;
            }
        });
        getCollectList(0);
    }

    private void initRecyclerView() {
        mArticleCollectAdapter = new ArticleCollectAdapter(R.layout.item_main, mDbArticleCollects);
        mArticleCollectAdapter.setEmptyView(R.layout.layout_recycler_no_data, (ViewGroup) rvCollectArticle.getParent());
        mArticleCollectAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // A zero delay still moves the request out of the adapter's load-more callback and
                // onto a later pass of the main loop.
                rvCollectArticle.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Pages are zero-based. With page_num 3, page 1 loaded requests page 2,
                        // and page 2 loaded ends load-more. The counter is raised before the
                        // request and rolled back on failure.
                        if (mCurrentPage < mTotalPage - 1) {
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
                DbArticleCollect item = mDbArticleCollects.get(position);
                TBSX5Activity.actionStart(getContext(),
                        item.getId(),
                        item.getTitle(),
                        item.getAbstractX(),
                        mArticleHost);
            }
        });
        rvCollectArticle.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_item_main_audio:
                        // Videos are released before audio starts, and the video case below pauses
                        // audio.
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
                    default:
                        break;
                }
                // This is set after the switch so playAudio still sees the previously clicked row.
                // Any child click, including a like, updates it.
                mLastIndex = position;
            }
        });

        rvCollectArticle.setLayoutManager(new LinearLayoutManager(getContext()));
        rvCollectArticle.setAdapter(mArticleCollectAdapter);
        srlCollectArticle.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh reloads page 0, and its success clears the stored rows before inserting
                // the new ones.
                getCollectList(0);
            }
        });
    }

    private void getCollectList(int request_page) {
        mCollectListBeanCall = RetrofitHelper.getInstance().getApiService().articleCollectList(request_page);
        mCollectListBeanCall.enqueue(new MyCallBack<ArticleCollectBean>() {
            @Override
            public void onSuccess(Call<ArticleCollectBean> call, final ArticleCollectBean response) {
                mArticleCollectAdapter.loadMoreComplete();
                dismissRefresh();
                stopMedia();
                mRealm.executeTransactionAsync(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        // Page 0 replaces the store: every DbArticleCollect row is deleted, not
                        // only this tag's rows, before the page is inserted. Later pages are
                        // appended.
                        if (response.getData().getCurrent_page() == 0) {
                            realm.where(DbArticleCollect.class).findAll().deleteAllFromRealm();
                        }
                        realm.insert(response.getData().getLists());
                    }
                });
                mArticleHost = response.getData().getInfo_url();
                SharedPreferenceUtil.putInfoUrl(response.getData().getInfo_url());
                // Page state comes from the response, not from request_page.
                mCurrentPage = response.getData().getCurrent_page();
                mTotalPage = response.getData().getPage_num();
            }

            @Override
            public void onError(Call<ArticleCollectBean> call, int code, String message) {
                // Rolls back the raise done by load-more: a failed request for page 2 sets
                // mCurrentPage to 1, so the next attempt asks for page 2 again. A page 0 failure
                // leaves the counter unchanged.
                if (request_page > 0) {
                    mCurrentPage = request_page - 1;
                }
                mArticleCollectAdapter.loadMoreFail();
                dismissRefresh();
            }

            @Override
            public void onFail(Call<ArticleCollectBean> call, Throwable t) {
                if (request_page > 0) {
                    mCurrentPage = request_page - 1;
                }
                mArticleCollectAdapter.loadMoreFail();
                dismissRefresh();
            }
        });
    }


    private void praiseArticle(int position) {
        // The action is chosen from the local praise record: an article already praised sends
        // "del", and any other article sends "add".
        String type = "add";
        if (RealmHelper.isArticlePraised(mDbArticleCollects.get(position).getId())) {
            type = "del";
        }
        mPraiseBeanCall = RetrofitHelper.getInstance().getApiService().articlePraise(
                new PraiseBody(mDbArticleCollects.get(position).getId(), type));
        mPraiseBeanCall.enqueue(new MyCallBack<PraiseBean>() {
            @Override
            public void onSuccess(Call<PraiseBean> call, PraiseBean response) {
                // Local state follows the type the server returns, not the type that was sent. The
                // server's praise count then updates the stored article.
                String type = response.getData().getType();
                int id = response.getData().getId();
                int quantity = response.getData().getPraise_quantity();
                if (type.equals("add")) {
                    DbArticlePraise dbArticlePraise = new DbArticlePraise();
                    dbArticlePraise.setArticle_id(id);
                    RealmHelper.copyToRealmOrUpdate(dbArticlePraise);
                } else if (type.equals("del")) {
                    RealmHelper.deleteArticlePraise(id);
                }
                RealmHelper.updateCollect(id, quantity);
            }

            @Override
            public void onError(Call<PraiseBean> call, int code, String message) {
                ToastUtil.show(message);
            }

            // Transport failures change nothing locally and show no message.
            @Override
            public void onFail(Call<PraiseBean> call, Throwable t) {
            }
        });
    }

    private void dismissRefresh() {
        // The spinner is stopped only when it is running, since load-more results also pass
        // through here.
        if (srlCollectArticle.isRefreshing()) {
            srlCollectArticle.setRefreshing(false);
        }
    }


    private void playAudio(int position) {
        // A tap on a different row restarts. On the same row, a tap pauses if the clip is playing,
        // resumes if the user paused it, and otherwise starts the clip from the beginning.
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
        // reset returns the player to the idle state that setDataSource requires. prepare is
        // synchronous, so the main thread waits while the source loads.
        mMediaPlayer.reset();
        try {
            mMediaPlayer.setDataSource(getContext(), Uri.parse(mDbArticleCollects.get(position).getAudio()));
            mMediaPlayer.prepare();
            mMediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
            mMediaPlayer.reset();
            isPause = false;
            ToastUtil.show(String.valueOf(e.getMessage()));
        }
    }

    private void stopMedia() {
        // Pauses rather than resets, and leaves isPause as it is.
        JCVideoPlayer.releaseAllVideos();
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
    }
}
