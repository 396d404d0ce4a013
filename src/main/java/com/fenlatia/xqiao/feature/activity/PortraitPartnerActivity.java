/*
 * Shows a list of partner items that the user can filter by type with radio buttons, plus
 * swipe-to-refresh, paged loading and a per-item praise toggle. Pages fetched from the server are
 * not shown directly. They are written into Realm, and change listeners on four Realm query
 * results push the rows matching the selected tab into the adapter. mPartnerList is the adapter's
 * current snapshot, and every click handler indexes into it. onCreate must open the Realm before
 * init runs, and onDestroy cancels calls and removes listeners before closing it.
 */
package com.fenlatia.xqiao.feature.activity;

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

public class PortraitPartnerActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, RadioGroup.OnCheckedChangeListener {

    @Override
    public int getLayoutId() {
        return R.layout.activity_portrait_partner;
    }

    @BindView(R.id.rg_partner)
    RadioGroup rgPartner;
    @BindView(R.id.rb_partner_all)
    RadioButton rbPartnerAll;
    @BindView(R.id.rb_partner_music)
    RadioButton rbPartnerMusic;
    @BindView(R.id.rb_partner_video)
    RadioButton rbPartnerVideo;
    @BindView(R.id.rv_collect_partner)
    RecyclerView rvPartner;
    @BindView(R.id.srl_collect_partner)
    SwipeRefreshLayout srlPartner;

    private PartnerAdapter mPartnerAdapter;
    /**
     * The list is replaced, not edited, on each data change, and the new instance is handed to the
     * adapter, so list positions always match the rows on screen.
     */
    private List<DbPartner> mPartnerList;
    /**
     * Pages are zero-based; a response whose current_page is 0 wipes the stored partners before
     * inserting.
     */
    private int mCurrentPage = 0; // 当前页码值
    private int mTotalPage; // 总页码值
    /**
     * Selects which result set feeds the adapter: 0 all, 1 type 1, 2 type 2, 3 type 3.
     */
    private int mLastTag = 0; // rg tag
    /**
     * These are live Realm results that follow later writes, so a change listener attached once
     * keeps firing for the life of the screen.
     */
    private RealmResults<DbPartner> mDbPartnerAll,mDbPartnerVideo,mDbPartnerMusic,mDbPartnerOther;
    private Realm mRealm;
    private Call<PartnerListBean> mPartnerListBeanCall;
    private Call<PraiseBean> mPraiseBeanCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This instance is used by all queries and transactions here and is closed in onDestroy.
        mRealm = Realm.getDefaultInstance();
        init();
    }

    @Override
    protected void onDestroy() {
        RetrofitHelper.getInstance().cancel(mPraiseBeanCall);
        RetrofitHelper.getInstance().cancel(mPartnerListBeanCall);
        // Pending calls are cancelled first so their callbacks do not write through a closed
        // Realm, and listeners are removed before the Realm is closed.
        mDbPartnerAll.removeAllChangeListeners();
        mDbPartnerVideo.removeAllChangeListeners();
        mDbPartnerMusic.removeAllChangeListeners();
        mDbPartnerOther.removeAllChangeListeners();
        mRealm.close();
        super.onDestroy();
    }

    public void init(){

        // The list must exist before the adapter is built from it below.
        mPartnerList = new ArrayList<>();
        // 获取数据库中保存的数据
        mDbPartnerAll = mRealm.where(DbPartner.class).findAll();
        // The numeric type values here match the tag numbers used by setNewData and the listeners.
        mDbPartnerVideo = mRealm.where(DbPartner.class).equalTo("type",1).findAll();
        mDbPartnerMusic = mRealm.where(DbPartner.class).equalTo("type",2).findAll();
        mDbPartnerOther = mRealm.where(DbPartner.class).equalTo("type",3).findAll();
        // 监听
        mDbPartnerAll.addChangeListener(new RealmChangeListener<RealmResults<DbPartner>>() {
            @Override
            public void onChange(RealmResults<DbPartner> dbPartners) {
                if (mLastTag==0){
                    mPartnerList.clear();
                    // Copying the results gives the adapter a plain list snapshot instead of the
                    // live Realm collection.
                    mPartnerList = new ArrayList<>(dbPartners);
                    mPartnerAdapter.setNewData(mPartnerList);
                }
            }
        });
        mDbPartnerVideo.addChangeListener(new RealmChangeListener<RealmResults<DbPartner>>() {
            @Override
            public void onChange(RealmResults<DbPartner> dbPartners) {
                if (mLastTag==1){
                    mPartnerList.clear();
                    mPartnerList = new ArrayList<>(dbPartners);
                    mPartnerAdapter.setNewData(mPartnerList);
                }
            }
        });
        mDbPartnerMusic.addChangeListener(new RealmChangeListener<RealmResults<DbPartner>>() {
            @Override
            public void onChange(RealmResults<DbPartner> dbPartners) {
                if (mLastTag==2){
                    mPartnerList.clear();
                    mPartnerList = new ArrayList<>(dbPartners);
                    mPartnerAdapter.setNewData(mPartnerList);
                }
            }
        });
        mDbPartnerOther.addChangeListener(new RealmChangeListener<RealmResults<DbPartner>>() {
            @Override
            public void onChange(RealmResults<DbPartner> dbPartners) {
                if (mLastTag==3){
                    mPartnerList.clear();
                    mPartnerList = new ArrayList<>(dbPartners);
                    mPartnerAdapter.setNewData(mPartnerList);
                }
            }
        });

        // rg 设置监听
        rgPartner.setOnCheckedChangeListener(this);

        // rv  PartnerAdapter
        mPartnerAdapter = new PartnerAdapter(R.layout.item_portrait_partner, mPartnerList);
        // The empty-state layout is attached using the RecyclerView's parent and shows while the
        // list has no rows.
        mPartnerAdapter.setEmptyView(R.layout.layout_recycler_no_data, (ViewGroup) rvPartner.getParent());
        // Reaching the end of the list calls onLoadMoreRequested.
        mPartnerAdapter.setOnLoadMoreListener(this, rvPartner);
        rvPartner.setLayoutManager(new LinearLayoutManager(this));
        rvPartner.setAdapter(mPartnerAdapter);

        // 落地页跳转
        rvPartner.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes mPartnerList, which matches the adapter because both always
                // get the same instance.
                String url = mPartnerList.get(position).getUrl();
                Intent intent =new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            }
        });

        // 点赞
        rvPartner.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                praisePartner(position,view);
            }
        });

        // 下拉刷新
        srlPartner.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh asks for page 0, which makes the write transaction clear all stored
                // partners before inserting.
                getPartnerList(0);
            }
        });

        // 默认 rbPartnerAll
        rbPartnerAll.setChecked(true);
        // 开启刷新
        srlPartner.setRefreshing(true);
        getPartnerList(0);

    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {

        // Any id not listed, including rb_partner_all, falls to tag 0.
        switch (checkedId){
            case R.id.rb_partner_music:
                mLastTag = 2;
                break;
            case R.id.rb_partner_video:
                mLastTag = 1;
                break;
            default:
                mLastTag= 0;
        }

        setNewData(mLastTag);

    }

    private void setNewData(int tag){

        // Takes a snapshot of the chosen live results; for example, tag 1 copies the rows whose
        // type equals 1.
        mPartnerList.clear();
        switch (tag){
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
            default:
                break;
        }
        mPartnerAdapter.setNewData(mPartnerList);

    }

    // 获取数据
    private void getPartnerList(final int page){
        // The call is kept in a field so onDestroy can cancel it.
        mPartnerListBeanCall =  RetrofitHelper.getInstance().getApiService().partnerList(page);
        mPartnerListBeanCall.enqueue(new MyCallBack<PartnerListBean>() {

            @Override
            public void onSuccess(Call<PartnerListBean> call, PartnerListBean bean) {
                dismissRefresh();
                mPartnerAdapter.loadMoreComplete();
                final PartnerListBean.ListsBeanX listsBeanX = bean.getLists();
                // The write runs on a background thread and does not touch the adapter; the
                // resulting Realm change reaches the screen through the listeners in init.
                // insertOrUpdate merges later pages into the stored rows and updates any row with
                // a matching primary key.
                mRealm.executeTransactionAsync(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        if (listsBeanX.getCurrent_page()==0){
                            realm.delete(DbPartner.class);
                        }
                        realm.insertOrUpdate(listsBeanX.getLists());
                    }
                });
                // Page bookkeeping is set straight from the response, without waiting for the
                // transaction to finish.
                mCurrentPage = listsBeanX.getCurrent_page();
                mTotalPage = listsBeanX.getPage_num();
            }

            @Override
            public void onError(Call<PartnerListBean> call, int errorCode, String message) {
                // Undoes the advance made in onLoadMoreRequested: if page 3 fails, mCurrentPage
                // returns to 2 and the next load-more asks for 3 again. A failed page 0 leaves it
                // at 0.
                if (page > 0) {
                    mCurrentPage = page - 1;
                }
                mPartnerAdapter.loadMoreFail();
                ToastUtil.show(message);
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

    // 关闭 Refresh
    private void dismissRefresh(){
        // The field is checked for null because this runs from network callbacks rather than from
        // the view itself.
        if (srlPartner!=null && srlPartner.isRefreshing()){
            srlPartner.setRefreshing(false);
        }
    }

    private void praisePartner(final int position,View view){

        // A selected praise control means the item is already praised, so "del" is sent; otherwise
        // "add" is sent.
        String praiseType = "add";

        if (view.isSelected()){
            praiseType = "del";
        }

        // The id is read now, so a later replacement of mPartnerList cannot change which partner
        // the response updates.
        final int id = mPartnerList.get(position).getId();
        mPraiseBeanCall = RetrofitHelper.getInstance().getApiService().partnerPraise(new PraiseBody(id,praiseType));
        final String finalType = praiseType;
        mPraiseBeanCall.enqueue(new MyCallBack<PraiseBean>() {
            @Override
            public void onSuccess(Call<PraiseBean> call, PraiseBean bean) {
                // The server's count is written to the stored partner; that Realm change then
                // reaches the list through the listeners in init.
                int praise_quantity = bean.getData().getPraise_quantity();
                if (finalType.equals("add")){
                    DbPartnerPraise praise = new DbPartnerPraise();
                    praise.setPartner_id(id);
                    RealmHelper.copyToRealmOrUpdate(praise);
                }else if (finalType.equals("del")){
                    RealmHelper.deletePartnerPraise(id);
                }
                RealmHelper.updatePartner(id,praise_quantity);
            }

            @Override
            public void onError(Call<PraiseBean> call, int errorCode, String message) {
                ToastUtil.show(message);
            }

            @Override
            public void onFail(Call<PraiseBean> call, Throwable t) {

            }
        });

    }

    // 加载更多
    @Override
    public void onLoadMoreRequested() {
        // Posting with zero delay runs the page check as a later message on the main thread
        // instead of inside the adapter's callback.
        rvPartner.postDelayed(new Runnable() {
            @Override
            public void run() {
                // With mTotalPage 3 (pages 0 to 2): at page 1 the test 1 < 2 passes and page 2 is
                // requested; at page 2 it fails and the list is marked as finished.
                if (mCurrentPage < (mTotalPage - 1)) {
                    // The pre-increment advances the page before the request is sent. A successful
                    // response then overwrites it with the server's current_page; a failure puts it back.
                    getPartnerList(++mCurrentPage);
                } else {
                    // Passing false keeps the end-of-list footer visible and stops further
                    // load-more requests.
                    mPartnerAdapter.loadMoreEnd(false);
                }
            }
        }, 0);
    }


}
