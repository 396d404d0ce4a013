/*
 * Shows the user's collected partner entries in a paged, pull-to-refresh list backed by a Realm
 * cache. Each network page is written into Realm inside an async transaction, and the live
 * RealmResults change listener pushes the updated results into the adapter, so the list never
 * reads the network response directly. mCurrentPage and mTotalPage drive load-more paging, and a
 * refresh always restarts from page 0. Tapping a row's child view toggles a praise on the server
 * and mirrors the result in local praise records. The Realm instance opened in onActivityCreated
 * is shared by every callback and closed in onDestroy after pending calls are cancelled.
 */
package com.fenlatia.xqiao.ui.fragment;

import android.content.Intent;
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
import com.fenlatia.xqiao.http.MyCallBack;
import com.fenlatia.xqiao.http.RetrofitHelper;
import com.fenlatia.xqiao.model.db.DbPartnerCollect;
import com.fenlatia.xqiao.model.db.DbPartnerPraise;
import com.fenlatia.xqiao.model.http.PartnerCollectBean;
import com.fenlatia.xqiao.model.http.PraiseBean;
import com.fenlatia.xqiao.model.http.PraiseBody;
import com.fenlatia.xqiao.ui.adapter.PartnerCollectAdapter;
import com.fenlatia.xqiao.util.ToastUtil;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import retrofit2.Call;

public class PartnerFragment extends Fragment {
    @BindView(R.id.rv_collect_partner)
    RecyclerView rvPartner;
    @BindView(R.id.srl_collect_partner)
    SwipeRefreshLayout srlPartner;

    private Realm mRealm;
    /**
     * Live query over every cached DbPartnerCollect; the adapter's data and both click handlers
     * index into it by adapter position.
     */
    private RealmResults<DbPartnerCollect> mDbPartnerCollects;
    private PartnerCollectAdapter mPartnerCollectAdapter;
    private Call<PraiseBean> mPraiseBeanCall;
    private Call<PartnerCollectBean> mPartnerCollectBeanCall;
    /**
     * Zero-based index of the last page loaded; 0 until the first response, then taken from the
     * server's current_page.
     */
    private int mCurrentPage = 0;
    /**
     * Page count reported by the server as page_num; it stays 0 until a page loads, so a load-more
     * before that ends at once because 0 < -1 is false.
     */
    private int mTotalPage;

    public PartnerFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_partner, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The Realm must exist before init, because initData queries it immediately.
        mRealm = Realm.getDefaultInstance();
        init();
    }

    private void init() {
        // initData must run first because the adapter is constructed over the RealmResults it
        // creates, and the page 0 request is sent only once the list is wired up.
        initData();
        initRecyclerView();
        getPartnerCollect(0);
    }

    @Override
    public void onDestroy() {
        // Both pending calls are cancelled before the Realm their callbacks write to is closed.
        RetrofitHelper.getInstance().cancel(mPraiseBeanCall);
        RetrofitHelper.getInstance().cancel(mPartnerCollectBeanCall);
        mRealm.close();
        super.onDestroy();
    }

    private void initData() {
        mDbPartnerCollects = mRealm.where(DbPartnerCollect.class).findAll();
        // The listener calls mPartnerCollectAdapter, which initRecyclerView assigns only after
        // this method returns, so it relies on no change being delivered before then.
        mDbPartnerCollects.addChangeListener(new RealmChangeListener<RealmResults<DbPartnerCollect>>() {
            @Override
            public void onChange(RealmResults<DbPartnerCollect> element) {
                mPartnerCollectAdapter.setNewData(element);
            }
        });
    }

    private void initRecyclerView() {
        // The adapter starts from the same live RealmResults, so cached rows show before the first
        // network reply.
        mPartnerCollectAdapter = new PartnerCollectAdapter(R.layout.item_partner, mDbPartnerCollects);
        mPartnerCollectAdapter.setEmptyView(R.layout.layout_recycler_no_data, (ViewGroup) rvPartner.getParent());
        mPartnerCollectAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Posting with zero delay runs the page check on a later message-loop pass instead
                // of inside the load-more callback itself.
                rvPartner.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // With page_num 3 the pages are 0 to 2: at mCurrentPage 1 the check 1 < 2
                        // requests page 2, and at mCurrentPage 2 the check fails and
                        // loadMoreEnd(false) reports that no further pages exist.
                        if (mCurrentPage < (mTotalPage - 1)) {
                            // The pre-increment requests the next page. On success, mCurrentPage
                            // is overwritten with the server's current_page anyway; a failure puts it back.
                            getPartnerCollect(++mCurrentPage);
                        } else {
                            mPartnerCollectAdapter.loadMoreEnd(false);
                        }
                    }
                }, 0);
            }
        }, rvPartner);
        rvPartner.setLayoutManager(new LinearLayoutManager(getContext()));
        rvPartner.setAdapter(mPartnerCollectAdapter);

        rvPartner.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row's URL is opened with a generic VIEW intent, so any app that handles the
                // URL's scheme can take it.
                String shareUrl = mDbPartnerCollects.get(position).getUrl();
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(shareUrl));
                startActivity(intent);
            }
        });
        rvPartner.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped child view's selected state tells praisePartner whether to add or
                // remove the praise.
                praisePartner(position, view);
            }
        });

        srlPartner.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh re-requests page 0, whose success handler clears the cache before
                // inserting.
                getPartnerCollect(0);
            }
        });
    }

    private void getPartnerCollect(int page) {
        mPartnerCollectBeanCall = RetrofitHelper.getInstance().getApiService().partnerCollectList(page);
        mPartnerCollectBeanCall.enqueue(new MyCallBack<PartnerCollectBean>() {
            @Override
            public void onSuccess(Call<PartnerCollectBean> call, final PartnerCollectBean response) {
                // The refresh spinner and the load-more footer are both reset here, since this one
                // callback serves the initial load, pull-to-refresh and load-more alike.
                dismissRefresh();
                mPartnerCollectAdapter.loadMoreComplete();
                // The insert runs on Realm's background thread, and the adapter sees the new rows
                // only when the change listener fires after commit, while the page counters below
                // are updated right away.
                mRealm.executeTransactionAsync(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        // the first page replaces all cached entries
                        if (response.getLists().getCurrent_page() == 0) {
                            realm.delete(DbPartnerCollect.class);
                        }
                        realm.insertOrUpdate(response.getLists().getLists());
                    }
                });
                mCurrentPage = response.getLists().getCurrent_page();
                mTotalPage = response.getLists().getPage_num();
            }

            @Override
            public void onError(Call<PartnerCollectBean> call, int code, String message) {
                // A failed page rolls mCurrentPage back to the page before it, so the next
                // load-more retries the same page; a failed page 0 leaves the counters as they
                // were.
                if (page > 0) {
                    mCurrentPage = page - 1;
                }
                dismissRefresh();
                mPartnerCollectAdapter.loadMoreFail();
                ToastUtil.show(message);
            }

            @Override
            public void onFail(Call<PartnerCollectBean> call, Throwable t) {
                // Same rollback as onError, but network failures show no message.
                if (page > 0) {
                    mCurrentPage = page - 1;
                }
                dismissRefresh();
                mPartnerCollectAdapter.loadMoreFail();
            }
        });

    }

    private void dismissRefresh() {
        // The null check guards against a response arriving after the bound view field has been
        // cleared.
        if (srlPartner != null) {
            if (srlPartner.isRefreshing()) {
                srlPartner.setRefreshing(false);
            }
        }
    }

    private void praisePartner(int position, View view) {
        // A selected view means the entry is already praised, so the request removes it with
        // "del"; otherwise it adds with "add".
        String type = "add";
        if (view.isSelected()) {
            type = "del";
        }
        // The id is captured as final so the callback updates the same entry whose id was sent.
        final int id = mDbPartnerCollects.get(position).getId();
        mPraiseBeanCall = RetrofitHelper.getInstance().getApiService().partnerPraise(new PraiseBody(id, type));
        final String finalType = type;
        mPraiseBeanCall.enqueue(new MyCallBack<PraiseBean>() {
            @Override
            public void onSuccess(Call<PraiseBean> call, PraiseBean response) {
                // The server's praise count replaces the cached one through
                // RealmHelper.updatePartnerCollect, and the local DbPartnerPraise record is
                // created or deleted to match the action that succeeded.
                int quantity = response.getData().getPraise_quantity();
                if (finalType.equals("add")) {
                    DbPartnerPraise dbPartnerPraise = new DbPartnerPraise();
                    dbPartnerPraise.setPartner_id(id);
                    RealmHelper.copyToRealmOrUpdate(dbPartnerPraise);
                } else if (finalType.equals("del")) {
                    RealmHelper.deletePartnerPraise(id);
                }
                RealmHelper.updatePartnerCollect(id, quantity);
            }

            @Override
            public void onError(Call<PraiseBean> call, int code, String message) {
                ToastUtil.show(message);
            }

            // Transport failures are ignored, leaving local praise state untouched.
            @Override
            public void onFail(Call<PraiseBean> call, Throwable t) {

            }
        });
    }
}
