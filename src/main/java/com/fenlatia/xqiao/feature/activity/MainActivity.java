/*
 * Home screen that shows a paged list of articles, lets the user like them and play their audio,
 * and starts a run on a treadmill. Article pages come from the server through getArticleList and
 * are written to Realm with show_id 1. The change listener on that Realm query then replaces the
 * adapter data, so the list is only ever fed from the database and never straight from the
 * response. Scrolling slides the run button and menu out of view and back again. Tapping run first
 * listens on UDP for up to five seconds for the last used treadmill. If it is not found, the
 * screen falls back to the device search or first-use screens.
 */
package com.fenlatia.xqiao.feature.activity;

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
import com.fenlatia.xqiao.feature.adapter.ArticleAdapter;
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
import com.fenlatia.xqiao.model.parcelable.DeviceInfoParcelable;
import com.fenlatia.xqiao.socket.Port;
import com.fenlatia.xqiao.socket.tcp.TcpClient;
import com.fenlatia.xqiao.socket.udp.UdpClient;
import com.fenlatia.xqiao.socket.udp.UdpData;
import com.fenlatia.xqiao.socket.udp.UdpDataListener;
import com.fenlatia.xqiao.util.AppUtils;
import com.fenlatia.xqiao.util.LogUtil;
import com.fenlatia.xqiao.util.ProgressDialogUtil;
import com.fenlatia.xqiao.util.TimerUtil;
import com.fenlatia.xqiao.util.ToastUtil;
import com.fenlatia.xqiao.view.MainMenuLayout;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

import xyz.zalvofen.library.config.EasyConfig;

/**
 * home page
 */
public class MainActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener,
        UdpDataListener {

    @BindView(R.id.srl_main)
    SwipeRefreshLayout srlMain;
    @BindView(R.id.rv_main)
    RecyclerView rvMain;
    @BindView(R.id.tv_main_tip)
    TextView tvMainTip;
    @BindView(R.id.iv_main_run)
    ImageView ivMainRun;
    @BindView(R.id.iv_main_menu)
    ImageView ivMainMenu;
    @BindView(R.id.tv_main_sport_partner)
    TextView tvMainSportPartner;
    @BindView(R.id.tv_main_ranking)
    TextView tvMainRanking;
    @BindView(R.id.tv_main_me)
    TextView tvMainMe;

    @BindView(R.id.view_main_menu)
    MainMenuLayout viewMainMenu;

    /**
     * Renders mArticleInfoList. After each Realm change it gets a fresh snapshot through
     * setNewData.
     */
    private ArticleAdapter mArticleAdapter;
    /**
     * Item clicks index into this list by adapter position, so it must hold the same data the
     * adapter shows.
     */
    private List<DbArticleInfo> mArticleInfoList;
    private Call<ArticleBean> mArticleBeanCall;
    private Call<PraiseBean> mArticlePraiseBeanCall;
    private Call<PraiseListBean> mArticleOperateBeanCall;

    private UdpClient    mUdpClient;
    private MediaPlayer  mMediaPlayer;

    /**
     * Number of pages reported by the last successful article response. Pages are counted from 0,
     * so the last page index is mTotalPage - 1.
     */
    private int mTotalPage;

    private float mCurRunTransX;
    private float mRunTransX;
    private float mCurMenuTransX;

    /** for animator */
    private ObjectAnimator mRunAnimator;
    private ObjectAnimator mMenuAnimator;
    private Animator mFirstTip;

    private Realm mRealm;
    private RealmResults<DbArticleInfo> mDbArticleInfos;
    /** show ProgressDialog */
    private ProgressDialog mProgressDialog;
    /** timeout for searching the last treadmill */
    private CountDownTimer mCountDownTimer;
    /**
     * Base address for article details, taken from the last article response and handed to
     * TBSX5Activity when an item is clicked.
     */
    private String         mArticleHost;
    /** for recyclerview scroll */
    private int mDy;
    /**
     * Runs on the main thread, where the delayed menu-show runnable is posted. onPause removes
     * that runnable.
     */
    private Handler  mHandler = new Handler();
    /**
     * Holds the latest pending showMenu runnable, so onPause can remove it before it fires.
     */
    private Runnable mMenuShowRunnable;
    /**
     * Used both as the slide/fade duration in startAnim and as the delay before the menu reappears
     * once a downward scroll stops.
     */
    public static final int ANIM_TIME = 200;
    /** 判断菜单是否已经隐藏 */
    private boolean isMenuHide = false;
    /**
     * MAC address of the last used treadmill, read in resumeLastRun and matched against each
     * incoming UDP packet.
     */
    private String mLastRunMac;
    /** if play the music, use it to control play */
    private boolean isPause = false;
    /** the last time click the back key */
    private long mLastTime;
    /** the index of which position play the music */
    private int mLastIndex;
    /** the current page of the article list */
    private int mCurrentPage = 0;
    /**
     * Set to true here but never read in this class.
     */
    private boolean isFirst = true;
    /**
     * Holds the first-use flag read in onResume; when it is true the tip animation is played.
     */
    private boolean mIfAnim;


    /**
     * start MainActivity
     */
    public static void actionStart(Context context) {
        // Plain launch with no extras; the screen loads everything itself in onCreate.
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // init must run before the two requests, because their callbacks use mRealm and
        // mArticleAdapter.
        init();
        setTitle("");

        getPraiseList();
        // Page 0 makes the success callback delete the cached articles first, so the first load
        // replaces old data.
        getArticleList(1,0);

        SharedPreferenceUtil.getUserId();
    }

    @Override
    protected void onDestroy() {
        // Pending calls are cancelled so their callbacks cannot touch the Realm or views after the
        // activity is gone.
        RetrofitHelper.getInstance().cancel(mArticleBeanCall);
        RetrofitHelper.getInstance().cancel(mArticlePraiseBeanCall);
        RetrofitHelper.getInstance().cancel(mArticleOperateBeanCall);
        // Listeners are removed before mRealm is closed, since the results belong to that Realm
        // instance.
        mDbArticleInfos.removeAllChangeListeners();
        mRealm.close();
        mMediaPlayer.release();
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public boolean isShowBackIcon() {
        return false;
    }

    public void init() {
        mArticleInfoList = new ArrayList<>();
        mRealm = Realm.getDefaultInstance();
        // Only rows tagged show_id 1 are shown here. getArticleList sets that tag on every article
        // it stores, so new pages appear through this query.
        mDbArticleInfos = mRealm.where(DbArticleInfo.class).equalTo("show_id", 1).findAll();
        // At first the list is the live Realm results. The listener below swaps it for an
        // ArrayList copy on every change.
        mArticleInfoList = mDbArticleInfos;

        // Fires after each async transaction commits, whether it is a page insert or a praise
        // count update. The adapter is therefore only refreshed through this callback.
        mDbArticleInfos.addChangeListener(new RealmChangeListener<RealmResults<DbArticleInfo>>() {
            @Override
            public void onChange(RealmResults<DbArticleInfo> articleInfos) {
                LogUtil.e(TAG,"article size: " +articleInfos.size());
                mArticleInfoList = new ArrayList<>(articleInfos);
                mArticleAdapter.setNewData(mArticleInfoList);
            }
        });


        // One player is shared by all list items; restartAudio resets it whenever the source
        // changes.
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // the player is reused; restartAudio resets it
            }
        });

        //init run button's x coordinate
        mRunTransX = ivMainRun.getTranslationX();

        mArticleAdapter =
                new ArticleAdapter(R.layout.item_main, mArticleInfoList);
        // Shown inside the RecyclerView's parent when the list has no items.
        mArticleAdapter.setEmptyView(R.layout.layout_recycler_no_data, (ViewGroup) rvMain.getParent());
        // BaseQuickAdapter calls onLoadMoreRequested when the user scrolls to the end of rvMain.
        mArticleAdapter.setOnLoadMoreListener(this, rvMain);

        rvMain.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.video_view:
                        if (mMediaPlayer.isPlaying()) {
                            // Starting a video pauses any article audio, so the two do not play at
                            // once.
                            mMediaPlayer.pause();
                        }
                        break;
                    case R.id.ll_item_main_likes:
                        praiseArticle(position);
                        break;
                    case R.id.iv_item_main_audio:
                        // Videos are released before audio starts, the reverse of the video_view
                        // case above.
                        JCVideoPlayer.releaseAllVideos();
                        //play audio
                        playAudio(position);
                        // Updated after playAudio, so it compares against the previous audio tap.
                        // It starts at 0.
                        mLastIndex = position;
                        break;
                    default:
                        break;
                }
            }
        });

        /* jump to article detail */
        rvMain.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Video and audio are stopped before leaving for the detail page.
                stopMedia();
                DbArticleInfo articleInfo = mArticleInfoList.get(position);
                TBSX5Activity.actionStart(MainActivity.this, articleInfo.getId(), articleInfo.getTitle(),
                        articleInfo.getAbstractX(), mArticleHost);
            }
        });

        rvMain.setLayoutManager(new LinearLayoutManager(this));
        rvMain.setAdapter(mArticleAdapter);

        rvMain.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The last dy is kept so onScrollStateChanged can tell whether the scroll that
                // just ended went down.
                mDy = dy;
                // A positive dy means the content moved up (the finger swiped up), so the menu
                // hides. Any other value, including 0, asks for it to be shown.
                if (dy > 0) {
                    //hide menu
                    hideMenu();
                } else {
                    showMenu();
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The menu comes back ANIM_TIME ms after a downward scroll settles, so it does not
                // stay hidden while the list is still.
                if (mDy > 0 && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mMenuShowRunnable = new Runnable() {
                        @Override
                        public void run() {
                            // show menu
                            showMenu();
                        }
                    };

                    mHandler.postDelayed(mMenuShowRunnable, ANIM_TIME);
                }
            }
        });

        srlMain.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads page 0, which replaces the cached list.
                getArticleList(1,0);
            }
        });

    }
    /**
     * Does nothing if the menu is already shown, so repeated scroll events do not restart the
     * animation.
     */
    private void showMenu() {
        if (!isMenuHide) {
            return;
        }
        // startAnim reads isMenuHide, so the flag must be flipped only after this call.
        startAnim();
        isMenuHide = false;
    }
    private void hideMenu() {
        if (isMenuHide) {
            return;
        }
        // An open menu is closed before it slides away.
        if (viewMainMenu.isMenuOpen()) {
            viewMainMenu.closeMenu();
        }
        startAnim();
        isMenuHide = true;
    }

    /**
     * Builds its targets from isMenuHide before the caller flips it. If the menu is shown, the
     * distance r is 72dp in pixels: the run button moves to -r, the menu moves to +r, and the tip
     * fades to alpha 0. If it is hidden, r is 0, so both views return to translation 0 and the tip
     * fades back to 1.
     */
    public void startAnim(){
        int r;
        if (isMenuHide){
            r = 0;
        }else {
            r = AppUtils.dp2px(this,72);
        }
        int i = isMenuHide?1:0;
        ObjectAnimator tvMainTipAnim = ObjectAnimator.ofFloat(tvMainTip, "alpha", i);
        ObjectAnimator ivMainRunAnim = ObjectAnimator.ofFloat(ivMainRun, "translationX", -r);
        ObjectAnimator viewMainMenuAnim = ObjectAnimator.ofFloat(viewMainMenu, "translationX", r);

        AnimatorSet set = new AnimatorSet();
        // All three animators start together and share ANIM_TIME.
        set.play(ivMainRunAnim).with(viewMainMenuAnim).with(tvMainTipAnim);
        set.setDuration(ANIM_TIME);
        set.start();
    }
    /** play the audio which in the RecyclerView positon of index */
    private void playAudio(int index) {
        // Checks the tapped index against mLastIndex, the previous tap. A different item always
        // reloads the source. Tapping the same item while it plays pauses it and sets isPause. If
        // it is not playing and isPause is set, playback resumes where it stopped. Otherwise the
        // source is loaded again from the start.
        if (mLastIndex != index) {
            //change to a new audio ,so change the data source
            restartAudio(index);
        } else if (mMediaPlayer.isPlaying()) {
            //stop
            mMediaPlayer.pause();
            isPause = true;
        } else if (isPause) {
            //start
            mMediaPlayer.start();
        } else {
            //prepare first
            restartAudio(index);
        }
    }

    /** change audio's source */
    private void restartAudio(int position) {
        // reset returns the player to its idle state, which setDataSource requires, whatever it
        // was doing before.
        mMediaPlayer.reset();
        try {
            // The URI comes from the article's audio field at this adapter position.
            mMediaPlayer.setDataSource(MainActivity.this,
                    Uri.parse(mArticleInfoList.get(position).getAudio()));
            //prepare
            mMediaPlayer.prepare();
            //start
            mMediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
            // On an IOException the player is left unprepared, and the user sees a toast.
            ToastUtil.show(getString(R.string.main_play_failed));
        }
    }

    private void praiseArticle(int index) {
        // The local praise table decides the request: an article already praised sends del,
        // otherwise add.
        boolean isPraised = RealmHelper.isArticlePraised(mArticleInfoList.get(index).getId());
        String type;
        if (isPraised) {
            type = "del";
        } else {
            type = "add";
        }
        mArticlePraiseBeanCall = RetrofitHelper.getInstance().getApiService().articlePraise(
                new PraiseBody(mArticleInfoList.get(index).getId(), type));

        mArticlePraiseBeanCall.enqueue(new MyCallBack<PraiseBean>() {
            @Override
            public void onSuccess(Call<PraiseBean> call, PraiseBean response) {
                // The local praise table follows the type the server returns, not the type that
                // was sent.
                final String type = response.getData().getType();
                final int id = response.getData().getId();
                final int quantity = response.getData().getPraise_quantity();
                if (type.equals("add")) {
                    DbArticlePraise articlePraise = new DbArticlePraise();
                    articlePraise.setArticle_id(id);
                    RealmHelper.copyToRealmOrUpdate(articlePraise);
                } else if (type.equals("del")) {
                    RealmHelper.deleteArticlePraise(id);
                }
                // The new praise count is written in an async transaction. Its commit fires the
                // results listener, which refreshes the list.
                mRealm.executeTransactionAsync(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        DbArticleInfo praiseArticle = realm.where(DbArticleInfo.class)
                                .equalTo("id", id).equalTo("show_id", 1).findFirst();
                        // The article may no longer be cached (for example after a refresh
                        // replaced the list). In that case only the praise record is updated.
                        if (praiseArticle != null) {
                            praiseArticle.setPraise_quantity(quantity);
                        }
                    }
                });
            }

            @Override
            public void onError(Call<PraiseBean> call, int error_code, String msg) {
                ToastUtil.show(msg);
            }

            @Override
            public void onFail(Call<PraiseBean> call, Throwable t) {

            }
        });
    }

    private void getPraiseList() {
        mArticleOperateBeanCall = RetrofitHelper.getInstance().getApiService().articleOperate();
        mArticleOperateBeanCall.enqueue(new MyCallBack<PraiseListBean>() {
            @Override
            public void onSuccess(Call<PraiseListBean> call, PraiseListBean response) {
                // Both local praise tables are emptied before the server lists are copied in, so
                // any praise missing from the response is dropped locally.
                RealmHelper.delete(DbArticlePraise.class);
                RealmHelper.delete(DbPartnerPraise.class);
                RealmHelper.copyToRealmOrUpdate(response.getData().getArticle());
                RealmHelper.copyToRealmOrUpdate(response.getData().getPartner());
            }

            @Override
            public void onError(Call<PraiseListBean> call, int error_code, String msg) {
                ToastUtil.show(msg);
            }

            @Override
            public void onFail(Call<PraiseListBean> call, Throwable t) {

            }
        });
    }

    @OnClick({R.id.iv_main_run, R.id.tv_main_clock, R.id.tv_main_sport_partner,
            R.id.tv_main_ranking, R.id.tv_main_me})
    public void onClick(View view) {
        // Stays null for the run and clock cases, which start their own screens, so only the other
        // cases reach startActivity.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.iv_main_run:
                //start run
                startRun();
                break;
            case R.id.tv_main_ranking:
                //rank
                intent = new Intent(MainActivity.this, RankingActivity.class);
                break;
            case R.id.tv_main_me:
                intent = new Intent(MainActivity.this, PersonalActivity.class);
                break;
            case R.id.tv_main_clock:
                String url = "https://www.app-host.example/doClock";
                // The stored token and a localized title are passed along with the address to
                // DoClockActivity.
                String token = SharedPreferenceUtil.getToken();
                String content = getString(R.string.main_clock_title);
                DoClockActivity.actionStart(MainActivity.this, content, token, url);
                break;
            case R.id.tv_main_sport_partner:
                intent = new Intent(MainActivity.this, PortraitPartnerActivity.class);
                break;
            default:
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    private void startXiaochengxu(){
        // 将该app注册到微信
        IWXAPI api = WXAPIFactory.createWXAPI(this,"WECHAT_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "MINI_PROGRAM_ORIGINAL_ID"; // 填小程序原始id
        req.miniprogramType = 0;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }

    private void startRun() {
        // Tapping run while the first-use tip is animating stops it and hides the tip.
        if (mFirstTip != null && mFirstTip.isRunning()) {
            mFirstTip.cancel();
            tvMainTip.setVisibility(View.INVISIBLE);
        }
        // Clears the first-use flag, so onResume no longer replays the tip.
        SharedPreferenceUtil.putFirstUse(false);

        resumeLastRun();
    }

    private void resumeLastRun() {
        mLastRunMac = SharedPreferenceUtil.getLastMac();
        LogUtil.d(TAG, "last mac: " + mLastRunMac);

        // A direct reconnect needs both a stored MAC and an active Wi-Fi connection.
        if (!TextUtils.isEmpty(mLastRunMac) && AppUtils.isWifiConnected(this)) {
            /** the last connect mac not null
             *  and  phone is connected a wifi*/
            cancelTask();
            startCountDownTimer();
            startUdp();
        } else if (mRealm.where(DbConnectedTreadmill.class).findAll().size() == 0) {

            startActivity(new Intent(MainActivity.this, FirstUseActivity.class));

        } else {
            // otherwise start normal search
            DeviceSearchActivity.actionStart(this, true);
        }

        // The dialog is shown in every branch. When another screen opens, onPause calls
        // cancelTask, which dismisses it.
        showWaiting();
    }

    /** stop all search task */
    public void cancelTask() {
        // Each step checks for null, so this can be called even when no search is running.
        closeUdp();

        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    private void startCountDownTimer() {
        // 5 * 1000 gives a 5000 ms window to hear from the last treadmill before falling back to
        // the normal device search.
        mCountDownTimer = TimerUtil.timer(5 * 1000, new TimerUtil.TimerListener() {
            @Override
            public void onTimerFinished() {
                LogUtil.e(TAG, "没有找到上次的跑步机");

                closeUdp();
                DeviceSearchActivity.actionStart(MainActivity.this, true);
            }
        });
    }

    private void startUdp() {
        // Listens on the shared UDP port. Each packet is delivered to onUdpDataReceived.
        mUdpClient = new UdpClient(Port.UDP);
        mUdpClient.receiveUdp();
        mUdpClient.setOnUdpDataReceived(MainActivity.this);
    }

    private void showWaiting() {

        mProgressDialog = ProgressDialogUtil.show(this);
    }

    /** close UDP */
    public void closeUdp() {
        if (mUdpClient != null) {
            // The listener is detached before close, and the field is set to null, so a second
            // call does nothing.
            mUdpClient.setOnUdpDataReceived(null);
            mUdpClient.close();
            mUdpClient = null;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onLoadMoreRequested() {
        // A zero delay posts the page step to rvMain's message queue instead of running it inside
        // the adapter's callback.
        rvMain.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Example: with mTotalPage 3 and mCurrentPage 1, the check 1 < 2 passes and page 2
                // is requested. On the next call 2 < 2 fails, so loadMoreEnd is called.
                if (mCurrentPage < mTotalPage - 1) {
                    mCurrentPage++;
                    getArticleList(1, mCurrentPage);
                } else {
                    mArticleAdapter.loadMoreEnd();
                }
                LogUtil.d(TAG, "current page:" + mCurrentPage);
            }
        }, 0);
    }

    private void getArticleList(int type, int page) {
        LogUtil.d(TAG, "");

        // Shows the refresh spinner for loads started by a swipe, by load-more or from onCreate.
        srlMain.setRefreshing(true);

        mArticleBeanCall = RetrofitHelper.getInstance().getApiService().article(
                new ArticleBody(type, page));
        mArticleBeanCall.enqueue(new MyCallBack<ArticleBean>() {
            @Override
            public void onSuccess(Call<ArticleBean> call, final ArticleBean response) {
                mArticleAdapter.loadMoreComplete();
                dismissRefresh();
                stopMedia();

                mRealm.executeTransactionAsync(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        // Page 0 deletes the shown articles before inserting, so a refresh
                        // replaces them. Later pages are added to what is cached.
                        if (response.getData().getCurrent_page() == 0) {
                            realm.where(DbArticleInfo.class).equalTo("show_id", 1)
                                    .findAll().deleteAllFromRealm();
                        }
                        // Each item is tagged show_id 1 so the query in init picks it up.
                        for (int i = 0; i < response.getData().getLists().size(); i++) {
                            response.getData().getLists().get(i).setShow_id(1);
                        }
                        realm.insert(response.getData().getLists());
                    }
                });

                mArticleHost = response.getData().getInfo_url();
                // The current page is taken from the server, which keeps it in step with what was
                // actually returned.
                mCurrentPage = response.getData().getCurrent_page();
                mTotalPage = response.getData().getPage_num();
            }

            @Override
            public void onError(Call<ArticleBean> call, int error_code, String msg) {
                // onLoadMoreRequested raised mCurrentPage before the request, so a failure rolls
                // it back. Example: if page 2 fails, it goes back to 1 and the next load-more asks
                // for page 2 again.
                if (page > 0) {
                    mCurrentPage = page - 1;
                }
                mArticleAdapter.loadMoreFail();
                ToastUtil.show(msg);
                dismissRefresh();
            }

            @Override
            public void onFail(Call<ArticleBean> call, Throwable error) {
                if (page > 0) {
                    mCurrentPage = page - 1;
                }
                mArticleAdapter.loadMoreFail();
                dismissRefresh();
            }
        });
    }

    private void dismissRefresh() {
        // Checks srlMain for null before using it.
        if (srlMain != null && srlMain.isRefreshing()) {
            srlMain.setRefreshing(false);
        }
    }

    private void stopMedia() {
        JCVideoPlayer.releaseAllVideos();
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
    }

    @Override
    public void onUdpDataReceived(UdpData data) {
        // Packets from other treadmills, or from the right one with wifiState 0 but another MAC,
        // are ignored. The countdown keeps running in that case.
        if (data != null) {
            // A non-zero wifiState stops the whole search and shows the in-use message.
            if (data.getWifiState() != 0) {
                /** has other phone connected */
                cancelTask();
                ToastUtil.show(getString(R.string.main_has_used));
            } else if (mLastRunMac.equals(data.getMac())) {
                //get  last connect mac
                closeUdp();
                directConnect(data);

            }
        }
    }

    private void directConnect(UdpData data) {
        DeviceInfoParcelable deviceInfo = new DeviceInfoParcelable();
        // Factory and model are joined with a comma into one model string.
        deviceInfo.setModel(data.getFactory() + "," + data.getModel());
        deviceInfo.setWifiType(data.getWifiType());
        deviceInfo.setVersionCode(data.getWifiVersion());
        deviceInfo.setMac(data.getMac());
        deviceInfo.setIp(data.getIp());
        deviceInfo.setName(SharedPreferenceUtil.getLastDeviceName());

        EasyConfig easyConfig = new EasyConfig(this);
        // The SSID is read through EasyConfig and sent along with the device info to
        // ConnectActivity.
        deviceInfo.setSsid(easyConfig.getApSsid());

        ConnectActivity.actionStart(this, deviceInfo);
    }

    @Override
    public void onUdpTimeout() {

    }

    @Override
    public void onBackPressed() {
        // A playing fullscreen video takes the back press first.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        long current = System.currentTimeMillis();
        // Two presses within 2000 ms exit. Example: presses at 0 and 1500 ms exit, but a second
        // press at 2500 ms only shows the toast again and restarts the window. mLastTime starts at
        // 0, so the first press always shows the toast.
        if ((current - mLastTime) < 2000) {
            super.onBackPressed();
        } else {
            ToastUtil.show(getString(R.string.main_click_again_exit));
            mLastTime = current;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Detaches this screen from TCP messages while it is in the background.
        TcpClient.getInstance().setOnMessageRecListener(null);
        JCVideoPlayer.releaseAllVideos();
        // Stops any treadmill search in progress, so the timer cannot open DeviceSearchActivity
        // later.
        cancelTask();
        mHandler.removeCallbacks(mMenuShowRunnable);
    }
    @Override
    protected void onResume() {
        super.onResume();
        showFirstUseTip();
        // Returning to the home screen drops every TCP connection.
        TcpClient.getInstance().disconnectAll();
    }

    private void showFirstUseTip() {
        // The first-use flag stays true until startRun stores false, so the tip replays on each
        // resume until then.
        mIfAnim = SharedPreferenceUtil.getFirstUse();
        if (!mIfAnim){
            LogUtil.d(TAG,"不是第一次登陆");
            return;
        }
        LogUtil.d(TAG,"第一次登陆");

        tvMainTip.setVisibility(View.VISIBLE);
        animTip();
    }

    private void animTip() {
        // A fresh animator is loaded on every call and kept in mFirstTip, so startRun can cancel
        // the one that is running.
        mFirstTip = AnimatorInflater.loadAnimator(this,R.animator.sss);
        mFirstTip.setTarget(tvMainTip);
        mFirstTip.setInterpolator(new AccelerateDecelerateInterpolator());
        mFirstTip.start();
        LogUtil.d(TAG,"anim start");
    }

}
