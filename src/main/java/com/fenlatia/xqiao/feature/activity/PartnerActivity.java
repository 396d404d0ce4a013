/*
 * Shows partner entries in a horizontally scrolling grid, filtered by a radio group into all,
 * video (type 1), music (type 2) or other (type 3). Pages fetched by getPartnerList are written
 * into Realm in an async transaction rather than handed straight to the adapter. The four live
 * RealmResults queries then fire their listeners, and only the listener matching the selected tab
 * (mLastTag) copies its results into mPartnerList and passes them to the adapter. praisePartner
 * posts a praise or un-praise, then records or deletes a local praise row and asks RealmHelper to
 * update the stored count. The Realm opened in onCreate must exist before init builds queries on
 * it, and onDestroy detaches the listeners before closing it.
 */
package com.fenlatia.xqiao.feature.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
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
import com.fenlatia.xqiao.feature.adapter.PartnerAdapter;
import com.fenlatia.xqiao.http.MyCallBack;
import com.fenlatia.xqiao.http.RetrofitHelper;
import com.fenlatia.xqiao.model.db.DbPartner;
import com.fenlatia.xqiao.model.db.DbPartnerPraise;
import com.fenlatia.xqiao.model.http.PartnerListBean;
import com.fenlatia.xqiao.model.http.PraiseBean;
import com.fenlatia.xqiao.model.http.PraiseBody;
import com.fenlatia.xqiao.util.ToastUtil;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 自豪合作页面
 */
public class PartnerActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener,
        RadioGroup.OnCheckedChangeListener {

    //布局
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

    //数据
    private PartnerAdapter mPartnerAdapter;
    /**
     * The list the adapter shows, which the click handlers index by position; it is replaced by a
     * fresh snapshot each time the selected category's data changes.
     */
    private List<DbPartner> mPartnerList;
    /**
     * The four live queries are kept as fields so their change listeners stay registered and can
     * be removed again in onDestroy.
     */
    private RealmResults<DbPartner> mDbPartnerAll;
    private RealmResults<DbPartner> mDbPartnerVideo;
    private RealmResults<DbPartner> mDbPartnerMusic;
    private RealmResults<DbPartner> mDbPartnerOther;

    //接口回调
    private Call<PartnerListBean> mPartnerListBeanCall;
    private Call<PraiseBean> mPraiseBeanCall;
    private Realm mRealm;
    /**
     * Selected category: 0 all, 1 video, 2 music, 3 other, as set by onCheckedChanged and checked
     * by every change listener.
     */
    private int mLastTag = 0;
    /**
     * Page count (page_num) from the last successful list response.
     */
    private int mTotalPage;
    /**
     * Zero-based index of the last page requested or received.
     */
    private int mCurrentPage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opened before init because the queries and listeners in init are built on this instance.
        mRealm = Realm.getDefaultInstance();
        init();
    }

    @Override
    protected void onDestroy() {
        // Pending calls are cancelled before the Realm is closed below, since the list callback
        // starts a transaction on mRealm.
        RetrofitHelper.getInstance().cancel(mPraiseBeanCall);
        RetrofitHelper.getInstance().cancel(mPartnerListBeanCall);

        //需要手动移除监听和关闭Realm连接
        mDbPartnerAll.removeAllChangeListeners();
        mDbPartnerVideo.removeAllChangeListeners();
        mDbPartnerMusic.removeAllChangeListeners();
        mDbPartnerOther.removeAllChangeListeners();
        mRealm.close();
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_partner;
    }

    @Override
    public boolean isPortrait() {
        return false;
    }

    public void init() {

        //数据
        mPartnerList = new ArrayList<>();

        // The type filters use the same 1, 2, 3 codes that onCheckedChanged gives to the video,
        // music and other buttons.
        mDbPartnerAll = mRealm.where(DbPartner.class).findAll();
        mDbPartnerVideo = mRealm.where(DbPartner.class)
                .equalTo("type", 1).findAll();
        mDbPartnerMusic = mRealm.where(DbPartner.class)
                .equalTo("type", 2).findAll();
        mDbPartnerOther = mRealm.where(DbPartner.class)
                .equalTo("type", 3).findAll();
        //注册监听器，只刷新当前选中分类的数据
        mDbPartnerAll.addChangeListener(new RealmChangeListener<RealmResults<DbPartner>>() {
            @Override
            public void onChange(RealmResults<DbPartner> partners) {
                if (mLastTag == 0) {
                    mPartnerList.clear();
                    // Copying into an ArrayList gives the adapter a plain snapshot instead of the
                    // live results.
                    mPartnerList = new ArrayList<>(partners);
                    mPartnerAdapter.setNewData(mPartnerList);
                }
            }
        });
        mDbPartnerVideo.addChangeListener(new RealmChangeListener<RealmResults<DbPartner>>() {
            @Override
            public void onChange(RealmResults<DbPartner> partners) {
                if (mLastTag == 1) {
                    mPartnerList.clear();
                    mPartnerList = new ArrayList<>(partners);
                    mPartnerAdapter.setNewData(mPartnerList);
                }
            }
        });
        mDbPartnerMusic.addChangeListener(new RealmChangeListener<RealmResults<DbPartner>>() {
            @Override
            public void onChange(RealmResults<DbPartner> partners) {
                if (mLastTag == 2) {
                    mPartnerList.clear();
                    mPartnerList = new ArrayList<>(partners);
                    mPartnerAdapter.setNewData(mPartnerList);
                }
            }
        });
        mDbPartnerOther.addChangeListener(new RealmChangeListener<RealmResults<DbPartner>>() {
            @Override
            public void onChange(RealmResults<DbPartner> partners) {
                if (mLastTag == 3) {
                    mPartnerList.clear();
                    mPartnerList = new ArrayList<>(partners);
                    mPartnerAdapter.setNewData(mPartnerList);
                }
            }
        });

        //RadioGroup的监听
        rgPartner.setOnCheckedChangeListener(this);

        //RecyclerView的Adapter
        mPartnerAdapter = new PartnerAdapter(R.layout.item_partner, mPartnerList);
        mPartnerAdapter.setEmptyView(R.layout.layout_recycler_no_data, (ViewGroup) rvPartner.getParent());
        // Scrolling to the end of the list calls onLoadMoreRequested.
        mPartnerAdapter.setOnLoadMoreListener(this, rvPartner);

        //RecyclerView的属性设置
        rvPartner.setLayoutManager(new GridLayoutManager(this,
                4, GridLayoutManager.HORIZONTAL, false));
        rvPartner.setAdapter(mPartnerAdapter);

        //RecyclerView的子项监听
        rvPartner.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped entry's url is opened with ACTION_VIEW in whatever app handles it.
                String url = mPartnerList.get(position).getUrl();
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            }
        });
        rvPartner.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Child-view clicks toggle praise; the clicked view's selected state decides
                // whether praisePartner adds or removes it.
                praisePartner(position, view);
            }
        });


        //SwipeRefreshLayout
        srlPartner.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull refresh asks for page 0 again; onSuccess then clears the cached table
                // before inserting, so stale entries go away.
                getPartnerList(0);
            }
        });

        //first item
        rbPartnerAll.setChecked(true);
        // Fetches the first page; the cached rows are already on screen through the setChecked
        // call above.
        getPartnerList(0);
    }

    /**
     * Chooses the action from the clicked view: selected means "del", otherwise "add".
     */
    private void praisePartner(final int position, View view) {
        String type = "add";
        if (view.isSelected()) {
            type = "del";
        }
        final int id = mPartnerList.get(position).getId();
        mPraiseBeanCall = RetrofitHelper.getInstance().getApiService().
                partnerPraise(new PraiseBody(id, type));
        // type is reassigned above, so a final copy is needed for the anonymous callback to
        // capture it.
        final String finalType = type;
        mPraiseBeanCall.enqueue(new MyCallBack<PraiseBean>() {
            @Override
            public void onSuccess(Call<PraiseBean> call, PraiseBean body) {
                // The count comes from the server response, not a local plus or minus one, so the
                // stored value follows the server.
                int praise_quantity = body.getData().getPraise_quantity();

                //点赞记录
                if (finalType.equals("add")) {
                    DbPartnerPraise dbPartnerPraise = new DbPartnerPraise();
                    dbPartnerPraise.setPartner_id(id);
                    RealmHelper.copyToRealmOrUpdate(dbPartnerPraise);
                } else if (finalType.equals("del")) {
                    RealmHelper.deletePartnerPraise(id);
                }

                //更新DbPartner中的数据
                RealmHelper.updatePartner(id, praise_quantity);
            }

            @Override
            public void onError(Call<PraiseBean> call, int code, String msg) {
                ToastUtil.show(msg);
            }

            @Override
            public void onFail(Call<PraiseBean> call, Throwable t) {
            }
        });
    }

    /**
     * On success the spinners are stopped and the page is written to Realm; the screen updates
     * later through the change listeners, not here.
     */
    private void getPartnerList(final int page) {
        mPartnerListBeanCall = RetrofitHelper.getInstance().getApiService().
                partnerList(page);
        mPartnerListBeanCall.enqueue(new MyCallBack<PartnerListBean>() {
            @Override
            public void onSuccess(Call<PartnerListBean> call, PartnerListBean body) {
                dismissRefresh();
                mPartnerAdapter.loadMoreComplete();

                final PartnerListBean.ListsBeanX listsBeanX = body.getLists();

                //Realm.io的“异步”事务
                mRealm.executeTransactionAsync(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        // Page 0 replaces the whole cache: for current_page 0 all DbPartner rows
                        // are deleted and the new ones inserted, while current_page 2 only inserts
                        // or updates its own rows.
                        if (listsBeanX.getCurrent_page() == 0) {
                            realm.delete(DbPartner.class);
                        }
                        realm.insertOrUpdate(listsBeanX.getLists());
                    }
                });

                // These are set as soon as the response arrives, without waiting for the async
                // transaction to finish.
                mCurrentPage = listsBeanX.getCurrent_page();
                mTotalPage = listsBeanX.getPage_num();
            }

            @Override
            public void onError(Call<PartnerListBean> call, int code, String msg) {
                // For example, a failed request for page 2 sets mCurrentPage back to 1, while a
                // failed page 0 leaves it unchanged.
                if (page > 0) {
                    mCurrentPage = page - 1;
                }
                mPartnerAdapter.loadMoreFail();
                ToastUtil.show(msg);
                dismissRefresh();
            }

            @Override
            public void onFail(Call<PartnerListBean> call, Throwable t) {
                if (page > 0) {
                    mCurrentPage = page - 1;
                }
                mPartnerAdapter.loadMoreFail();
                dismissRefresh();
            }
        });
    }

    /**
     * srlPartner is checked for null because unbind in the view binding clears it, and network
     * callbacks can still arrive after that.
     */
    private void dismissRefresh() {
        if (srlPartner != null) {
            if (srlPartner.isRefreshing()) {
                srlPartner.setRefreshing(false);
            }
        }
    }

    /**
     * An unknown id, including the "all" button, falls to category 0; the new tab shows cached
     * rows at once, with no network request.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        switch (checkedId) {
            case R.id.rb_partner_video:
                mLastTag = 1;
                break;
            case R.id.rb_partner_music:
                mLastTag = 2;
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
     * Copies the selected live query into a new list and gives it to the adapter.
     */
    private void setNewData(int lastTag) {
        mPartnerList.clear();
        switch (lastTag) {
            case 0:
                mPartnerList = new ArrayList<>(mDbPartnerAll);
                break;
            case 1:
                mPartnerList = new ArrayList<>(mDbPartnerVideo);
                //数量较少时手动结束刷新和加载更多
                if (mDbPartnerVideo.size() < 13) {
                    dismissRefresh();
                    mPartnerAdapter.loadMoreEnd();
                }
                break;
            case 2:
                mPartnerList = new ArrayList<>(mDbPartnerMusic);
                break;
            case 3:
                mPartnerList = new ArrayList<>(mDbPartnerOther);
                break;
            default:
                break;
        }
        mPartnerAdapter.setNewData(mPartnerList);
    }

    @Override
    public void onLoadMoreRequested() {
        // Posting with a zero delay runs the paging check after the current call returns, on the
        // view's message queue.
        rvPartner.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Pages count from 0, so the last page is mTotalPage - 1. For example, with
                // mTotalPage = 3 this fetches pages 1 and 2 and then ends. mCurrentPage is raised
                // before the request is sent; a failed request puts it back, so the retry asks for
                // the same page.
                if (mCurrentPage < mTotalPage - 1) {
                    getPartnerList(++mCurrentPage);
                } else {
                    mPartnerAdapter.loadMoreEnd(false);
                }
            }
        }, 0);
    }
}
