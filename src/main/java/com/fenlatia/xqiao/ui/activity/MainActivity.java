/*
 * Home screen that shows a paged article list, plays item audio, toggles praise on articles,
 * slides the run button and menu away while scrolling down, and starts the run flow by looking for
 * the previously used device. Articles reach the list only through Realm: getArticleList writes
 * each fetched page into Realm tagged show_id 1, and the change listener on mDbArticleInfos copies
 * the results into mArticleInfoList and resets the adapter. Praise state is also kept in Realm:
 * getPraiseList replaces the stored records, and praiseArticle reads them to choose between add
 * and del. The run flow goes from startRun to resumeLastRun, which either opens a device screen or
 * starts a 5-second timer and a UDP listener whose packets can lead to ConnectActivity. cancelTask
 * and closeUdp tear that search down, and onPause calls cancelTask.
 */
package com.fenlatia.xqiao.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenlatia.xqiao.R;
import com.fenlatia.xqiao.base.BaseActivity;
import com.fenlatia.xqiao.db.RealmHelper;
import com.fenlatia.xqiao.db.SharedPreferenceUtil;
import com.fenlatia.xqiao.http.MyCallBack;
import com.fenlatia.xqiao.http.RetrofitHelper;
import com.fenlatia.xqiao.model.db.DbArticleInfo;
import com.fenlatia.xqiao.model.db.DbArticlePraise;
import com.fenlatia.xqiao.model.db.DbConnectedTreadmill;
import com.fenlatia.xqiao.model.db.DbPartnerPraise;
import com.fenlatia.xqiao.model.http.ArticleBean;
import com.fenlatia.xqiao.model.http.ArticleBody;
import com.fenlatia.xqiao.model.http.PraiseBean;
import com.fenlatia.xqiao.model.http.PraiseBody;
import com.fenlatia.xqiao.model.http.PraiseListBean;
import com.fenlatia.xqiao.socket.tcp.TcpClient;
import com.fenlatia.xqiao.socket.udp.UdpClient;
import com.fenlatia.xqiao.socket.udp.UdpData;
import com.fenlatia.xqiao.socket.udp.UdpDataListener;
import com.fenlatia.xqiao.ui.adapter.ArticleAdapter;
import com.fenlatia.xqiao.ui.view.MainMenuLayout;
import com.fenlatia.xqiao.util.AppUtils;
import com.fenlatia.xqiao.util.LogUtil;
import com.fenlatia.xqiao.util.ProgressDialogUtil;
import com.fenlatia.xqiao.util.TimerUtil;
import com.fenlatia.xqiao.util.ToastUtil;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class MainActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, UdpDataListener {
    @BindView(R.id.srl_main)
    SwipeRefreshLayout srlMain;
    @BindView(R.id.rv_main)
    RecyclerView rvMain;

    @BindView(R.id.iv_main_run)
    ImageView ivMainRun;
    @BindView(R.id.view_main_menu)
    MainMenuLayout viewMainMenu;
    @BindView(R.id.iv_main_menu)
    ImageView ivMainMenu;
    @BindView(R.id.tv_main_tip)
    TextView tvMainTip;

    @BindView(R.id.tv_main_ranking)
    TextView tvMainRanking;
    @BindView(R.id.tv_main_nutrition)
    TextView tvMainNutrition;
    @BindView(R.id.tv_main_geek)
    TextView tvMainGeek;
    @BindView(R.id.tv_main_sport_partner)
    TextView tvMainSportPartner;
    @BindView(R.id.tv_main_me)
    TextView tvMainMe;

    /**
     * Built in init over mArticleInfoList and reset with a fresh copy on every Realm change.
     */
    private ArticleAdapter mArticleAdapter;
    /**
     * List the adapter shows and the click handlers index by position; it is replaced by a new
     * ArrayList copy on each Realm change, so positions match the adapter's data.
     */
    private List<DbArticleInfo> mArticleInfoList;
    /**
     * info_url from the last successful page response, passed along when an item is opened.
     */
    private String mArticleHost;
    private MediaPlayer mMediaPlayer;
    /**
     * Position of the last child click; playAudio compares against it to decide between toggling
     * the current track and loading a new one.
     */
    private int mLastIndex;
    /**
     * Zero-based page last loaded; load more increments it before requesting, and the request's
     * error paths roll it back.
     */
    private int mCurrentPage = 0;
    /**
     * Page count reported by the server; more pages are requested while mCurrentPage < mTotalPage
     * - 1, so page_num 3 allows pages 1 and 2 after page 0.
     */
    private int mTotalPage;
    /**
     * True only after the user pauses the current track; completion clears it, so tapping a
     * finished track restarts it instead of resuming.
     */
    private boolean isPause = false;
    private Call<ArticleBean> mArticleBeanCall;
    private Call<PraiseBean> mArticlePraiseBeanCall;
    private Call<PraiseListBean> mArticleOperateBeanCall;
    private UdpClient mUdpClient;
    /**
     * Last vertical scroll delta, read when scrolling settles to decide whether to schedule the
     * menu's return.
     */
    private int mDy;
    /**
     * Time of the previous back press, used for the two-second double-press exit.
     */
    private long mLastTime;
    private Handler mHandler = new Handler();
    /**
     * Pending delayed showMenu call; onPause removes it so it cannot run while the screen is
     * paused.
     */
    private Runnable mMenuShowRunnable;
    /**
     * Whether the run button and menu are slid out; startAnim reads it before showMenu or hideMenu
     * flips it.
     */
    private boolean isMenuHide = false;
    private float mRunTransX;
    private ObjectAnimator mRunAnimator;
    private ObjectAnimator mMenuAnimator;
    private float mCurMenuTransX;
    private float mCurRunTransX;
    /**
     * Duration in milliseconds of the slide and fade animation.
     */
    public final static int ANIM_TIME = 200;
    /**
     * First-use flag, re-read from preferences on each resume.
     */
    private boolean mIfAnim;
    /**
     * Tip animator; startRun cancels it if it is still running.
     */
    private Animator mFirstTip;
    private Realm mRealm;
    /**
     * Live query of stored articles with show_id 1; its listeners are removed in onDestroy before
     * the Realm is closed.
     */
    private RealmResults<DbArticleInfo> mDbArticleInfos;
    private ProgressDialog mProgressDialog;
    private CountDownTimer mCountDownTimer;

    /**
     * init runs first because it creates the Realm query, its listener and the adapter that the
     * two requests' results feed into; page 0 of show_id 1 is then fetched.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        setTitle("");
        getPraiseList();
        getArticleList(1, 0);
        SharedPreferenceUtil.getUserId();
    }

    @Override
    protected void onResume() {
        // Each return to the foreground disconnects every connection of the shared TCP client,
        // then may replay the first-use tip.
        TcpClient.getInstance().disconnectAll();
        showFirstUseTip();
        super.onResume();
    }

    /**
     * The flag stays true until startRun clears it, so the tip is shown on every resume until the
     * user taps the run button.
     */
    private void showFirstUseTip() {
        mIfAnim = SharedPreferenceUtil.getFirstUse();

        if (!mIfAnim) {
            LogUtil.d(TAG, "不是第一次登陆");
        } else {
            LogUtil.d(TAG, "第一次登陆");
            tvMainTip.setVisibility(View.VISIBLE);
            animTip();
        }
    }

    /**
     * Loads the animator resource and runs it on the tip text view.
     */
    private void animTip() {
        mFirstTip = AnimatorInflater.loadAnimator(this, R.animator.sss);
        mFirstTip.setTarget(tvMainTip);
        mFirstTip.setInterpolator(new AccelerateDecelerateInterpolator());
        mFirstTip.start();
        LogUtil.d(TAG, "anim start");
    }

    @Override
    protected void onPause() {
        // Clears the TCP listener, releases videos, and stops any device search (UDP, timer and
        // dialog) through cancelTask; the pending menu reshow is removed so it cannot fire while
        // paused.
        TcpClient.getInstance().setOnMessageRecListener(null);
        JCVideoPlayer.releaseAllVideos();
        cancelTask();
        mHandler.removeCallbacks(mMenuShowRunnable);

        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // In-flight requests are cancelled first so their callbacks do not touch the Realm or
        // player released below; the listeners are removed before the Realm closes.
        RetrofitHelper.getInstance().cancel(mArticleBeanCall);
        RetrofitHelper.getInstance().cancel(mArticlePraiseBeanCall);
        RetrofitHelper.getInstance().cancel(mArticleOperateBeanCall);
        mDbArticleInfos.removeAllChangeListeners();
        mRealm.close();
        mMediaPlayer.release();
        super.onDestroy();
    }

    @Override
    public boolean isShowBackIcon() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * The list starts as the live Realm results, so the adapter first shows articles stored by
     * earlier runs before any network response arrives.
     */
    public void init() {
        mArticleInfoList = new ArrayList<>();
        mRealm = Realm.getDefaultInstance();
        mDbArticleInfos = mRealm.where(DbArticleInfo.class)
                .equalTo("show_id", 1)
                .findAll();
        mArticleInfoList = mDbArticleInfos;
        // Fires after any write that touches the query, including inserted pages and praise count
        // updates, and rebuilds the adapter from a copy of the results.
        mDbArticleInfos.addChangeListener(new RealmChangeListener<RealmResults<DbArticleInfo>>() {
            @Override
            public void onChange(RealmResults<DbArticleInfo> element) {
                LogUtil.e(TAG, "article size: " + element.size());
                mArticleInfoList = new ArrayList<>(element);
                mArticleAdapter.setNewData(mArticleInfoList);
            }
        });

        mMediaPlayer = new MediaPlayer();
        // Clearing isPause on completion makes the next tap on the same item restart the track.
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                isPause = false;
            }
        });
        // restartAudio prepares asynchronously, so playback starts here once the source is ready.
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });

        mRunTransX = ivMainRun.getTranslationX();

        mArticleAdapter = new ArticleAdapter(R.layout.item_main, mArticleInfoList);
        mArticleAdapter.setEmptyView(R.layout.layout_recycler_no_data, (ViewGroup) rvMain.getParent());
        mArticleAdapter.setOnLoadMoreListener(this, rvMain);
        // Audio taps stop videos and toggle audio, taps on the video area pause audio, and like
        // taps toggle praise; mLastIndex is updated after the switch so playAudio still sees the
        // previous index.
        rvMain.addOnItemTouchListener(new OnItemChildClickListener() {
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

        // Tapping the item itself stops all media and opens the article with its id, title,
        // abstract and the host from the last response.
        rvMain.addOnItemTouchListener(new OnItemClickListener() {
            @Override

            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                stopMedia();
                DbArticleInfo articleInfo = (DbArticleInfo) mArticleInfoList.get(position);
                TBSX5Activity.actionStart(MainActivity.this, articleInfo.getId(), articleInfo.getTitle(), articleInfo.getAbstractX(), mArticleHost);
            }
        });
        rvMain.setLayoutManager(new LinearLayoutManager(this));
        rvMain.setAdapter(mArticleAdapter);

        // A downward drag (dy > 0) hides the run button and menu, and any other delta shows them
        // again.
        rvMain.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                mDy = dy;
                if (dy > 0) {
                    hideMenu();
                } else {
                    showMenu();
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // When scrolling settles after a downward move, the menu is brought back 200 ms
                // later.
                if (mDy > 0 && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mMenuShowRunnable = new Runnable() {
                        @Override
                        public void run() {
                            showMenu();
                        }
                    };
                    mHandler.postDelayed(mMenuShowRunnable, 200);
                }
            }
        });

        // Pull to refresh requests page 0, which makes onSuccess clear the stored list before
        // inserting.
        srlMain.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getArticleList(1, 0);
            }
        });
    }

    /**
     * Animates only when currently hidden; startAnim runs before the flag flips because it picks
     * its targets from the current state.
     */
    private void showMenu() {
        if (isMenuHide) {
            startAnim();
            isMenuHide = false;
        }
    }

    /**
     * An expanded menu is closed before it slides away.
     */
    private void hideMenu() {
        if (!isMenuHide) {
            if (viewMainMenu.isMenuOpen()) {
                viewMainMenu.closeMenu();
            }
            startAnim();
            isMenuHide = true;
        }
    }

    /**
     * While shown (isMenuHide false) the targets are 72dp converted to pixels: the run button
     * moves left by it, the menu right by it, and the tip fades to alpha 0. While hidden, both go
     * back to translation 0 and the tip to alpha 1; transY holds that alpha target.
     */
    public void startAnim() {
        int transX = isMenuHide ? 0 : AppUtils.dp2px(this, 72);
        float transY = isMenuHide ? 1f : 0f;

        ObjectAnimator tipAnimator = ObjectAnimator.ofFloat(tvMainTip, "alpha", transY);

        ObjectAnimator leftAnimator = ObjectAnimator.ofFloat(ivMainRun, "translationX", -transX);

        ObjectAnimator rightAnimator = ObjectAnimator.ofFloat(viewMainMenu, "translationX", transX);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(leftAnimator).with(rightAnimator).with(tipAnimator);
        animatorSet.setDuration(ANIM_TIME);
        animatorSet.start();
    }

    /**
     * Pauses without setting isPause, so a later tap on the same audio item restarts the track
     * from the beginning rather than resuming.
     */
    private void stopMedia() {
        JCVideoPlayer.releaseAllVideos();
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
    }

    /**
     * 播放音乐
     *
     * @param position 点击item的position
     */
    private void playAudio(int position) {
        // Different item: load it. Same item and playing: pause and mark paused. Same item,
        // stopped after a user pause: resume. Otherwise, for example after completion or
        // stopMedia: restart it.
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
     * 重新播放音乐
     *
     * @param position 播放音乐item的position
     */
    private void restartAudio(int position) {
        // reset is required before a new data source can be set on a player that already played
        // something; prepareAsync returns at once and onPrepared starts playback.
        mMediaPlayer.reset();
        try {
            mMediaPlayer.setDataSource(this, Uri.parse(mArticleInfoList.get(position).getAudio()));
            mMediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.show("播放失败！");
        }
    }

    /**
     * 点赞文章
     *
     * @param position 点赞item的position
     */
    private void praiseArticle(int position) {
        // add is sent unless a local praise record exists for the article, in which case del is
        // sent.
        String praise = "add";
        if (RealmHelper.isArticlePraised(mArticleInfoList.get(position).getId())) {
            praise = "del";
        }
        mArticlePraiseBeanCall = RetrofitHelper.getInstance().getApiService()
                .articlePraise(new PraiseBody(mArticleInfoList.get(position).getId(), praise));
        mArticlePraiseBeanCall.enqueue(new MyCallBack<PraiseBean>() {
            @Override
            public void onSuccess(Call<PraiseBean> call, PraiseBean response) {
                // The local record follows the type the server returns, not the one that was sent.
                String type = response.getData().getType();
                final int id = response.getData().getId();
                final int quantity = response.getData().getPraise_quantity();
                if (type.equals("add")) {
                    DbArticlePraise dbArticlePraise = new DbArticlePraise();
                    dbArticlePraise.setArticle_id(id);
                    RealmHelper.copyToRealmOrUpdate(dbArticlePraise);
                } else if (type.equals("del")) {
                    RealmHelper.deleteArticlePraise(id);
                }

                // Writing the new count into the stored article fires the query listener, which
                // refreshes the list.
                mRealm.executeTransactionAsync(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        DbArticleInfo articleInfo = realm.where(DbArticleInfo.class)
                                .equalTo("id", id)
                                .equalTo("show_id", 1)
                                .findFirst();
                        articleInfo.setPraise_quantity(quantity);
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

    /**
     * Both local praise tables are emptied and refilled from the server's article and partner
     * lists, so the stored state matches the server's state.
     */
    private void getPraiseList() {
        mArticleOperateBeanCall = RetrofitHelper.getInstance().getApiService()
                .articleOperate();
        mArticleOperateBeanCall.enqueue(new MyCallBack<PraiseListBean>() {
            @Override
            public void onSuccess(Call<PraiseListBean> call, PraiseListBean response) {
                RealmHelper.delete(DbArticlePraise.class);
                RealmHelper.delete(DbPartnerPraise.class);
                RealmHelper.copyToRealmOrUpdate(response.getData().getArticle());
                RealmHelper.copyToRealmOrUpdate(response.getData().getPartner());
            }

            @Override
            public void onError(Call<PraiseListBean> call, int code, String message) {
                ToastUtil.show(message);
            }

            @Override
            public void onFail(Call<PraiseListBean> call, Throwable t) {

            }
        });
    }

    /**
     * 获取网络首页视频资讯列表
     */
    private void getArticleList(int show_id, int request_page) {
        // The refresh spinner is turned on for load-more requests as well as for refreshes.
        LogUtil.d(TAG, "");
        srlMain.setRefreshing(true);
        mArticleBeanCall = RetrofitHelper.getInstance().getApiService()
                .article(new ArticleBody(show_id, request_page));
        mArticleBeanCall.enqueue(new MyCallBack<ArticleBean>() {
            @Override
            public void onSuccess(Call<ArticleBean> call, final ArticleBean response) {
                // Ends the load-more footer and spinner, and stops any audio or video before the
                // list is rewritten.
                mArticleAdapter.loadMoreComplete();
                dismissRefresh();
                stopMedia();
                mRealm.executeTransactionAsync(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        // Page 0 replaces the stored list; later pages are appended. Each item is
                        // tagged show_id 1 so the query picks it up.
                        if (response.getData().getCurrent_page() == 0) {
                            realm.where(DbArticleInfo.class)
                                    .equalTo("show_id", 1)
                                    .findAll()
                                    .deleteAllFromRealm();
                        }
                        for (int i = 0; i < response.getData().getLists().size(); i++) {
                            response.getData().getLists().get(i).setShow_id(1);
                        }
                        realm.insert(response.getData().getLists());
                    }
                });

                // Set right after the write is queued, so these fields can change before the list
                // itself updates.
                mArticleHost = response.getData().getInfo_url();
                mCurrentPage = response.getData().getCurrent_page();
                mTotalPage = response.getData().getPage_num();
            }

            @Override
            public void onError(Call<ArticleBean> call, int code, String message) {
                // Undoes the increment made before the request: a failed page 2 sets the page back
                // to 1, so the next load more asks for page 2 again. A page 0 refresh leaves it
                // unchanged.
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

    /**
     * Guarded so it does nothing when the spinner is not showing.
     */
    private void dismissRefresh() {
        if (srlMain != null && srlMain.isRefreshing()) {
            srlMain.setRefreshing(false);
        }
    }

    @OnClick({R.id.tv_main_ranking, R.id.tv_main_me, R.id.tv_main_nutrition, R.id.tv_main_geek, R.id.tv_main_sport_partner, R.id.iv_main_run})
    public void onClick(View view) {
        Intent intent = null;
        // The run button has no intent and starts the run flow; each other button opens its
        // screen.
        switch (view.getId()) {
            case R.id.iv_main_run:
                startRun();
                break;
            case R.id.tv_main_ranking:
                intent = new Intent(this, RankingActivity.class);

                break;
            case R.id.tv_main_me:
                intent = new Intent(this, PersonalActivity.class);
                break;
            case R.id.tv_main_nutrition:
                intent = new Intent(this, NutritionActivity.class);

                break;
            case R.id.tv_main_geek:
                intent = new Intent(this, GeekActivity.class);

                break;
            case R.id.tv_main_sport_partner:
                intent = new Intent(this, PartnerActivity.class);

                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    private void startRun() {
        // A running tip animation is cancelled and the tip hidden at once.
        if (mFirstTip != null && mFirstTip.isRunning()) {
            mFirstTip.cancel();
            tvMainTip.setVisibility(View.INVISIBLE);
        }
        // Clearing the first-use flag stops showFirstUseTip from replaying the tip on later resumes.
        SharedPreferenceUtil.putFirstUse(false);

        resumeLastRun();
    }

    /**
     * MAC of the last used device, read from preferences in resumeLastRun and compared with each
     * UDP packet.
     */
    private String mLastRunMac;

    private void resumeLastRun() {
        mLastRunMac = SharedPreferenceUtil.getLastMac();
        LogUtil.d(TAG, "last mac: " + mLastRunMac);
        // Without a stored MAC or Wi-Fi, the screen opened depends on stored devices: none opens
        // FirstUseActivity, otherwise DeviceSearchActivity. Otherwise a 5-second timer starts and
        // UDP packets are received on port 19032.
        if (TextUtils.isEmpty(mLastRunMac) || !AppUtils.isWifiConnected(this)) {
            RealmResults<DbConnectedTreadmill> connectedTreadmills = mRealm
                    .where(DbConnectedTreadmill.class)
                    .findAll();
            if (connectedTreadmills.size() == 0) {
                startActivity(new Intent(this, FirstUseActivity.class));
            } else {
                DeviceSearchActivity.actionStart(this, false);
            }
        } else {
            startCountDownTimer();
            mUdpClient = new UdpClient(19032);
            mUdpClient.receiveUdp();
            mUdpClient.setOnUdpDataReceived(this);
        }
        // The waiting dialog is shown in both branches; cancelTask dismisses it.
        showWaiting();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    private void showWaiting() {
        mProgressDialog = ProgressDialogUtil.show(this);
    }

    private void startCountDownTimer() {
        // After 5000 ms with no matching device, the UDP search stops and the device search screen
        // opens.
        mCountDownTimer = TimerUtil.timer(5 * 1000, new TimerUtil.TimerListener() {
            @Override
            public void onTimerFinished() {
                LogUtil.e(TAG, "没有找到上次的跑步机");
                closeUdp();
                DeviceSearchActivity.actionStart(MainActivity.this, false);
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // Posted to the list's queue rather than run inline. With mTotalPage 3, current page 1
        // requests page 2, and current page 2 ends loading.
        rvMain.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mCurrentPage < mTotalPage - 1) {
                    getArticleList(1, ++mCurrentPage);
                } else {
                    mArticleAdapter.loadMoreEnd();
                }
                LogUtil.d(TAG, "current page:" + mCurrentPage);
            }
        }, 0);
    }

    @Override
    public void onBackPressed() {
        // Only handled when the video player does not take the press; a second press within 2000
        // ms exits, otherwise a hint is shown and the time stored.
        if (!JCVideoPlayer.backPress()) {
            long curTime = System.currentTimeMillis();
            if (curTime - mLastTime < 2 * 1000) {
                super.onBackPressed();
            } else {
                ToastUtil.show(getString(R.string.main_click_again_exit));
                mLastTime = curTime;
            }
        }
    }

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    /**
     * A nonzero wifi state stops the search and reports the device as in use; a zero state with
     * the remembered MAC closes UDP and connects using the packet's MAC and IP. Other packets are
     * ignored while the timer keeps running.
     */
    @Override
    public void onUdpDataReceived(UdpData udpData) {
        if (udpData != null) {
            if (udpData.getWifiState() != 0) {
                cancelTask();
                ToastUtil.show("跑步机有人使用");
            } else if (mLastRunMac.equals(udpData.getMac())) {
                closeUdp();
                ConnectActivity.actionStart(this, udpData.getMac(), udpData.getIp());
            }
        }
    }

    @Override
    public void onUdpTimeout() {

    }

    /**
     * The listener is detached before the socket closes, so no further packets reach this
     * activity.
     */
    public void closeUdp() {
        if (mUdpClient != null) {
            mUdpClient.setOnUdpDataReceived(null);
            mUdpClient.close();
        }
    }

    /**
     * Stops the UDP listener, the countdown and the waiting dialog; called from onPause and when
     * the device reports it is in use.
     */
    public void cancelTask() {
        closeUdp();
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }
}
