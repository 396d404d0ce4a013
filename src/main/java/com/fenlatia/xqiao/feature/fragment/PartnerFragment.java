/*
 * Shows a paged list of partner entries kept in Realm and lets the user open an entry's link or
 * toggle a praise on it. Pages fetched with Retrofit are written into Realm. The adapter is
 * refreshed by a change listener on the live query, not from the network response directly. Page
 * 0, from the first load or a pull-to-refresh, wipes the stored entries before inserting; later
 * load-more pages are added on top. mCurrentPage and mTotalPage, taken from each response, decide
 * whether load-more fetches another page or ends.
 */
package com.fenlatia.xqiao.feature.fragment;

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
import com.fenlatia.xqiao.feature.adapter.PartnerCollectAdapter;
import com.fenlatia.xqiao.http.MyCallBack;
import com.fenlatia.xqiao.http.RetrofitHelper;
import com.fenlatia.xqiao.model.db.DbPartnerCollect;
import com.fenlatia.xqiao.model.db.DbPartnerPraise;
import com.fenlatia.xqiao.model.http.PartnerCollectBean;
import com.fenlatia.xqiao.model.http.PraiseBean;
import com.fenlatia.xqiao.model.http.PraiseBody;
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

    /**
     * A live query result. It both backs the adapter and is indexed by click position, so
     * positions and entries match.
     */
    private RealmResults<DbPartnerCollect> mDbPartnerCollects;
    private PartnerCollectAdapter mPartnerCollectAdapter;

    /**
     * mCurrentPage is zero-based, while mTotalPage is a page count, so the last page index is
     * mTotalPage - 1.
     */
    private int mCurrentPage = 0;
    private int mTotalPage;

    private Realm mRealm;

    /**
     * Only the most recent call of each kind is kept, and that is the one canceled in onDestroy.
     */
    private Call<PraiseBean> mPraiseBeanCall;
    private Call<PartnerCollectBean> mPartnerCollectBeanCall;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_partner, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reuses an open instance when onActivityCreated runs again for the same fragment, since
        // onDestroy closes only one instance.
        if (mRealm == null) {
            mRealm = Realm.getDefaultInstance();
        }

        init();
    }

    private void init() {
        initData();
        initRecyclerView();

        // Each run of init starts over from the first page.
        getPartnerCollect(0);
    }

    @Override
    public void onDestroy() {
        RetrofitHelper.getInstance().cancel(mPraiseBeanCall);
        RetrofitHelper.getInstance().cancel(mPartnerCollectBeanCall);
        // Closed after the calls are canceled. Success callbacks that still arrive check isClosed
        // before using Realm.
        mRealm.close();
        super.onDestroy();
    }

    private void initData() {
        // An existing query is reused, so a repeated init does not add a second change listener.
        if (mDbPartnerCollects != null) {
            return;
        }
        mDbPartnerCollects = mRealm.where(DbPartnerCollect.class).findAll();
        mDbPartnerCollects.addChangeListener(new RealmChangeListener<RealmResults<DbPartnerCollect>>() {
            @Override
            public void onChange(RealmResults<DbPartnerCollect> element) {
                // Runs after each committed write to the table, such as the async transactions in
                // getPartnerCollect. The adapter exists by then because initRecyclerView follows
                // initData.
                mPartnerCollectAdapter.setNewData(element);
            }
        });
    }

    private void initRecyclerView() {
        mPartnerCollectAdapter = new PartnerCollectAdapter(R.layout.collect_item_partner,
                mDbPartnerCollects);
        mPartnerCollectAdapter.setEmptyView(R.layout.layout_recycler_no_data,
                (ViewGroup) rvPartner.getParent());
        mPartnerCollectAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Posting with zero delay runs the page check on a later pass of the main loop,
                // outside the adapter's own callback.
                rvPartner.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // For example, with mTotalPage 3 and mCurrentPage 1, 1 < 2 fetches page 2.
                        // At mCurrentPage 2 the test fails and loading ends. The pre-increment
                        // advances the page before any reply; the error paths roll it back.
                        if (mCurrentPage < mTotalPage - 1) {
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
                // The URL is parsed and handed to whatever activity handles ACTION_VIEW for it.
                String url = mDbPartnerCollects.get(position).getUrl();
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            }
        });
        rvPartner.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A child click toggles the praise; the clicked view's selected state carries the
                // current state.
                praisePartner(position, view);
            }
        });
        srlPartner.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getPartnerCollect(0);
            }
        });
    }

    private void getPartnerCollect(int page) {
        mPartnerCollectBeanCall = RetrofitHelper.getInstance().getApiService()
                .partnerCollectList(page);
        mPartnerCollectBeanCall.enqueue(new MyCallBack<PartnerCollectBean>() {

            @Override
            public void onSuccess(Call<PartnerCollectBean> call, final PartnerCollectBean response) {
                // A reply can arrive after onDestroy has closed Realm, and then nothing further is
                // touched.
                if (mRealm.isClosed()) {
                    return;
                }
                dismissRefresh();
                mPartnerCollectAdapter.loadMoreComplete();
                mRealm.executeTransactionAsync(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        // The page number the server reports, not the one requested, decides
                        // whether stored entries are wiped.
                        if (response.getLists().getCurrent_page() == 0) {
                            realm.delete(DbPartnerCollect.class);
                        }
                        realm.insertOrUpdate(response.getLists().getLists());
                    }
                });
                // These are set right away, before the async transaction commits.
                mCurrentPage = response.getLists().getCurrent_page();
                mTotalPage = response.getLists().getPage_num();
            }

            @Override
            public void onError(Call<PartnerCollectBean> call, int errorCode, String message) {
                // Undoes the load-more increment so a retry asks for the same page. For example, a
                // failed page 2 resets mCurrentPage to 1, and the next load-more asks for 2 again.
                if (page > 0) {
                    mCurrentPage = page - 1;
                }
                dismissRefresh();
                mPartnerCollectAdapter.loadMoreFail();
                ToastUtil.show(message);
            }

            @Override
            public void onFail(Call<PartnerCollectBean> call, Throwable t) {
                if (page > 0) {
                    mCurrentPage = page - 1;
                }
                dismissRefresh();
                mPartnerCollectAdapter.loadMoreFail();
                // Calls canceled in onDestroy fail silently, with no toast.
                if (!call.isCanceled()) {
                    ToastUtil.show(t.getMessage());
                }
            }
        });
    }

    private void dismissRefresh() {
        // The spinner is cleared only when it is showing, so load-more replies leave it alone.
        if (srlPartner != null && srlPartner.isRefreshing()) {
            srlPartner.setRefreshing(false);
        }
    }

    private void praisePartner(int position, View view) {
        // A selected view means the entry is already praised, so the tap sends "del" to remove the
        // praise.
        String type = "add";
        if (view.isSelected()) {
            type = "del";
        }
        // The id is read now because positions in the live results can shift before the reply
        // arrives.
        final int id = mDbPartnerCollects.get(position).getId();
        mPraiseBeanCall = RetrofitHelper.getInstance().getApiService()
                .partnerPraise(new PraiseBody(id, type));
        final String finalType = type;
        mPraiseBeanCall.enqueue(new MyCallBack<PraiseBean>() {

            @Override
            public void onSuccess(Call<PraiseBean> call, PraiseBean praiseBean) {
                int praiseQuantity = praiseBean.getData().getPraise_quantity();
                // On success, the local praise record is added or removed, and the stored count is
                // replaced by the server's count.
                if (finalType.equals("add")) {
                    DbPartnerPraise dbPartnerPraise = new DbPartnerPraise();
                    dbPartnerPraise.setPartner_id(id);
                    RealmHelper.copyToRealmOrUpdate(dbPartnerPraise);
                } else if (finalType.equals("del")) {
                    RealmHelper.deletePartnerPraise(id);
                }
                RealmHelper.updatePartnerCollect(id, praiseQuantity);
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
}
