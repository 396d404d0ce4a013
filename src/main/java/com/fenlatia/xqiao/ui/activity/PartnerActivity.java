/*
 * Shows shared partner links filtered by category, with a local Realm store in between:
 * getPartnerList fetches a page and writes it into Realm in an async transaction, and change
 * listeners on four Realm queries push the matching rows into mPartnerList and the adapter. The
 * screen is therefore driven by the database rather than by the response itself. mLastTag, set by
 * onCheckedChanged, decides which listener may replace the list. Tapping a row opens its URL,
 * tapping a child view toggles a praise on the server and mirrors it locally, and load-more walks
 * mCurrentPage up towards mTotalPage.
 */
package com.fenlatia.xqiao.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenlatia.xqiao.R;
import com.fenlatia.xqiao.base.BaseActivity;
import com.fenlatia.xqiao.db.RealmHelper;
import com.fenlatia.xqiao.http.MyCallBack;
import com.fenlatia.xqiao.http.RetrofitHelper;
import com.fenlatia.xqiao.model.db.DbPartner;
import com.fenlatia.xqiao.model.db.DbPartnerPraise;
import com.fenlatia.xqiao.model.http.PartnerListBean;
import com.fenlatia.xqiao.model.http.PraiseBean;
import com.fenlatia.xqiao.model.http.PraiseBody;
import com.fenlatia.xqiao.ui.adapter.PartnerAdapter;
import com.fenlatia.xqiao.util.ToastUtil;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class PartnerActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.rb_partner_all)
    RadioButton rbPartnerAll;
    @BindView(R.id.rb_partner_music)
    RadioButton rbPartnerMusic;
    @BindView(R.id.rb_partner_video)
    RadioButton rbPartnerVideo;
    @BindView(R.id.rb_partner_other)
    RadioButton rbPartnerOther;
    @BindView(R.id.rg_partner)
    RadioGroup rgPartner;
    @BindView(R.id.rv_collect_partner)
    RecyclerView rvPartner;
    @BindView(R.id.srl_collect_partner)
    SwipeRefreshLayout srlPartner;

    /**
     * Opened in onCreate before init, which builds every query on it, and closed in onDestroy; the
     * list callback checks isClosed on it before touching anything.
     */
    private Realm mRealm;
    /**
     * Live query over all stored DbPartner rows; the three below filter on type, where 1 is video,
     * 2 music and 3 other, the same values the radio buttons map to.
     */
    private RealmResults<DbPartner> mDbPartnerAll;
    private RealmResults<DbPartner> mDbPartnerVideo;
    private RealmResults<DbPartner> mDbPartnerMusic;
    private RealmResults<DbPartner> mDbPartnerOther;
    private Call<PartnerListBean> mPartnerListBeanCall;
    private Call<PraiseBean> mPraiseBeanCall;
    /**
     * Copy of whichever query mLastTag selects, replaced by a new ArrayList on each update; click
     * handlers index it by adapter position to find the tapped DbPartner.
     */
    private List<DbPartner> mPartnerList;
    private PartnerAdapter mPartnerAdapter;

    /**
     * Page index of the last successful response, starting at 0; mTotalPage is the page count from
     * that same response.
     */
    private int mCurrentPage = 0;
    private int mTotalPage;
    /**
     * Selected category: 0 all, 1 video, 2 music, 3 other.
     */
    private int mLastTag = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRealm = Realm.getDefaultInstance();
        init();
    }

    @Override
    protected void onDestroy() {
        RetrofitHelper.getInstance().cancel(mPraiseBeanCall);
        RetrofitHelper.getInstance().cancel(mPartnerListBeanCall);
        mDbPartnerAll.removeAllChangeListeners();
        mRealm.close();
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_partner;
    }

    /**
     * Builds the queries and their listeners, then the adapter and view listeners, then selects
     * the all tab and requests page 0; the Realm listeners run on later change notifications, by
     * which time mPartnerAdapter is set.
     */
    public void init() {
        mPartnerList = new ArrayList<>();
        mDbPartnerAll = mRealm.where(DbPartner.class).findAll();
        mDbPartnerVideo = mRealm.where(DbPartner.class).equalTo("type", 1).findAll();
        mDbPartnerMusic = mRealm.where(DbPartner.class).equalTo("type", 2).findAll();
        mDbPartnerOther = mRealm.where(DbPartner.class).equalTo("type", 3).findAll();
        //数据观察者
        mDbPartnerAll.addChangeListener(new RealmChangeListener<RealmResults<DbPartner>>() {
            @Override
            public void onChange(RealmResults<DbPartner> element) {
                //全部
                if (mLastTag == 0) {
                    // Only the listener whose category equals mLastTag rebuilds the list, so a
                    // network write refreshes just the visible tab; the live results are copied
                    // into a new ArrayList before going to the adapter.
                    mPartnerList.clear();
                    mPartnerList = new ArrayList<>(element);
                    mPartnerAdapter.setNewData(mPartnerList);
                }
            }
        });
        // The next three listeners repeat the pattern for video (1), music (2) and other (3).
        mDbPartnerVideo.addChangeListener(new RealmChangeListener<RealmResults<DbPartner>>() {
            @Override
            public void onChange(RealmResults<DbPartner> element) {
                //视频
                if (mLastTag == 1) {
                    mPartnerList.clear();
                    mPartnerList = new ArrayList<>(element);
                    mPartnerAdapter.setNewData(mPartnerList);
                }
            }
        });
        mDbPartnerMusic.addChangeListener(new RealmChangeListener<RealmResults<DbPartner>>() {
            @Override
            public void onChange(RealmResults<DbPartner> element) {
                //音乐
                if (mLastTag == 2) {
                    mPartnerList.clear();
                    mPartnerList = new ArrayList<>(element);
                    mPartnerAdapter.setNewData(mPartnerList);
                }
            }
        });
        mDbPartnerOther.addChangeListener(new RealmChangeListener<RealmResults<DbPartner>>() {
            @Override
            public void onChange(RealmResults<DbPartner> element) {
                //其它
                if (mLastTag == 3) {
                    mPartnerList.clear();
                    mPartnerList = new ArrayList<>(element);
                    mPartnerAdapter.setNewData(mPartnerList);
                }
            }
        });

        // Attached before rbPartnerAll.setChecked(true) below, so that call, when it changes the
        // checked state, goes through onCheckedChanged and fills the list from rows Realm already
        // holds before the network answers.
        rgPartner.setOnCheckedChangeListener(this);
        mPartnerAdapter = new PartnerAdapter(R.layout.item_partner, mPartnerList);
        // Shown by the adapter whenever the current list is empty, e.g. a category with no stored
        // rows.
        mPartnerAdapter.setEmptyView(R.layout.layout_recycler_no_data, (ViewGroup) rvPartner.getParent());
        mPartnerAdapter.setOnLoadMoreListener(this, rvPartner);
        rvPartner.setLayoutManager(new LinearLayoutManager(this));
        rvPartner.setAdapter(mPartnerAdapter);
        // A row tap sends ACTION_VIEW for that row's url; position i is valid for mPartnerList
        // because it is the list last given to the adapter.
        rvPartner.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                String shareUrl = mPartnerList.get(i).getUrl();
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(shareUrl));
                startActivity(intent);
            }
        });
        // Child taps go to praisePartner with the tapped view, whose selected state decides
        // between adding and removing the praise.
        rvPartner.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                praisePartner(i, view);
            }
        });
        srlPartner.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh requests page 0, which makes the transaction clear the table before
                // inserting, so rows gone from the server disappear.
                getPartnerList(0);
            }
        });
        rbPartnerAll.setChecked(true);
        getPartnerList(0);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        switch (checkedId) {
            case R.id.rb_partner_music:
                mLastTag = 2;
                break;
            case R.id.rb_partner_video:
                mLastTag = 1;
                break;
            case R.id.rb_partner_other:
                mLastTag = 3;
                break;
            default:
                mLastTag = 0;
                break;
        }
        setNewData(mLastTag);
    }

    /**
     * A tag outside 0–3 matches no case, so the adapter receives the just-cleared list and shows
     * the empty view.
     */
    private void setNewData(int tag) {
        mPartnerList.clear();
        switch (tag) {
            case 0:
                mPartnerList = new ArrayList<>(mDbPartnerAll);
                break;
            case 1:
                mPartnerList = new ArrayList<>(mDbPartnerVideo);
                break;
            case 2:
                mPartnerList = new ArrayList<>(mDbPartnerMusic);
                break;
            case 3:
                mPartnerList = new ArrayList<>(mDbPartnerOther);
                break;
        }
        mPartnerAdapter.setNewData(mPartnerList);
    }

    /**
     * The response is never shown directly: it is written to Realm and the change listeners update
     * the list.
     */
    private void getPartnerList(int request_page) {
        srlPartner.setRefreshing(true);
        mPartnerListBeanCall = RetrofitHelper.getInstance().getApiService().partnerList(request_page);
        mPartnerListBeanCall.enqueue(new MyCallBack<PartnerListBean>() {
            @Override
            public void onSuccess(Call<PartnerListBean> call, PartnerListBean response) {
                // The activity may have been destroyed while the request was in flight, and a
                // closed Realm cannot run a transaction, so the response is dropped.
                if (mRealm.isClosed()) {
                    return;
                }
                dismissRefresh();
                mPartnerAdapter.loadMoreComplete();
                final PartnerListBean.ListsBeanX listsBeanX = response.getLists();
                //更新到数据库
                mRealm.executeTransactionAsync(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        // Page 0 replaces the whole table; later pages are merged into it with
                        // insertOrUpdate.
                        if (listsBeanX.getCurrent_page() == 0) {
                            realm.delete(DbPartner.class);
                        }
                        realm.insertOrUpdate(listsBeanX.getLists());
                    }
                });

                // Set right after queuing the async transaction, possibly before the rows are
                // stored; onLoadMoreRequested reads them to pick the next page.
                mCurrentPage = listsBeanX.getCurrent_page();
                mTotalPage = listsBeanX.getPage_num();
            }

            @Override
            public void onError(Call<PartnerListBean> call, int code, String message) {
                // onLoadMoreRequested pre-increments mCurrentPage, so this rolls it back for a
                // retry of the same page, e.g. a failed page 3 leaves it at 2; page 0 requests
                // change nothing.
                if (request_page > 0) {
                    mCurrentPage = request_page - 1;
                }
                mPartnerAdapter.loadMoreFail();
                ToastUtil.show(message);
                dismissRefresh();
            }

            @Override
            public void onFail(Call<PartnerListBean> call, Throwable t) {
                // Same rollback as onError, without a toast.
                if (request_page > 0) {
                    mCurrentPage = request_page - 1;
                }
                mPartnerAdapter.loadMoreFail();
                dismissRefresh();
            }
        });
    }

    private void dismissRefresh() {
        // The null check covers the binding's unbind, which sets the view fields to null.
        if (srlPartner != null && srlPartner.isRefreshing()) {
            srlPartner.setRefreshing(false);
        }
    }

    /**
     * A selected child view means the row is already praised, so the request removes it ("del");
     * otherwise it adds it ("add"). On success the local praise record is inserted or deleted to
     * match, and the partner's count is updated from the server's praise_quantity.
     */
    private void praisePartner(int i, View view) {
        String type = "add";
        if (view.isSelected()) {
            type = "del";
        }
        // id and type are captured before the async call so the callback uses the tapped row's
        // values even if mPartnerList is replaced meanwhile.
        final int id = mPartnerList.get(i).getId();
        mPraiseBeanCall = RetrofitHelper.getInstance().getApiService().partnerPraise(new PraiseBody(id, type));
        final String finalType = type;
        mPraiseBeanCall.enqueue(new MyCallBack<PraiseBean>() {
            @Override
            public void onSuccess(Call<PraiseBean> call, PraiseBean response) {
                int praise_quantity = response.getData().getPraise_quantity();
                //点赞成功，则插入DbPartnerPraise
                if (finalType.equals("add")) {
                    DbPartnerPraise dbPartnerPraise = new DbPartnerPraise();
                    dbPartnerPraise.setPartner_id(id);
                    RealmHelper.copyToRealmOrUpdate(dbPartnerPraise);
                } else if (finalType.equals("del")) {
                    RealmHelper.deletePartnerPraise(id);
                }
                RealmHelper.updatePartner(id, praise_quantity);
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
     * Posted with zero delay, so the check runs on a later pass of the main loop rather than
     * inside the adapter's callback. While mCurrentPage < mTotalPage - 1 the next page is
     * requested, e.g. with 5 pages, pages 1 to 4 load in turn after page 0; after that load-more
     * is ended.
     */
    @Override
    public void onLoadMoreRequested() {
        rvPartner.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mCurrentPage < mTotalPage - 1) {
                    getPartnerList(++mCurrentPage);
                } else {
                    mPartnerAdapter.loadMoreEnd(false);
                }
            }
        }, 0);
    }
}
