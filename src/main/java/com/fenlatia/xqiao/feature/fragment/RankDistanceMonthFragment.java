/*
 * Shows the monthly distance leaderboard in the same way as the daily one. initData sets up the
 * Realm query and its change listener, initView sets up the adapter and header, and then a network
 * request runs whose result is written to Realm and shown in the header. initData must run before
 * initView, because the adapter is built over the query results. The area name returned in mArea
 * becomes the menu title and selects the endpoint for the next request.
 */
package com.fenlatia.xqiao.feature.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenlatia.xqiao.R;
import com.fenlatia.xqiao.db.SharedPreferenceUtil;
import com.fenlatia.xqiao.feature.activity.SharePreviewActivity;
import com.fenlatia.xqiao.feature.adapter.RankDistanceMonthAdapter;
import com.fenlatia.xqiao.feature.share.ShareActivity;
import com.fenlatia.xqiao.http.MyCallBack;
import com.fenlatia.xqiao.http.RetrofitHelper;
import com.fenlatia.xqiao.model.db.DbRankDistanceMonthSelf;
import com.fenlatia.xqiao.model.db.DbRankDistanceMonthTop;
import com.fenlatia.xqiao.model.http.RankDistanceMonthBean;
import com.fenlatia.xqiao.model.parcelable.ShareDataParcelable;
import com.fenlatia.xqiao.share.RankShareBean;
import com.fenlatia.xqiao.share.ShareView;
import com.fenlatia.xqiao.share.WeixinShare;
import com.fenlatia.xqiao.util.AppUtils;
import com.fenlatia.xqiao.util.ImageLoader;
import com.fenlatia.xqiao.util.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import retrofit2.Call;

public class RankDistanceMonthFragment extends Fragment {
    private RankDistanceMonthAdapter mRankDistanceMonthAdapter;
    /**
     * All stored monthly top rows. Its listener is removed in onDestroyView ahead of
     * mRealm.close().
     */
    private RealmResults<DbRankDistanceMonthTop> mDbDistanceMonthTops;

    /**
     * The last enqueued request, kept so onDestroyView and onDestroy can cancel it.
     */
    private Call<RankDistanceMonthBean> mRankDistanceMonthBeanCall;

    private Realm mRealm;

    @BindView(R.id.rv_rank_distance_month)
    RecyclerView rvRankDistanceMonth;

    private ImageView mIvHeaderCover;
    private TextView mTvHeaderTitle;
    private TextView mTvHeaderSelfRank;
    private CircleImageView mIvHeaderSelfAvatar;
    private TextView mTvHeaderSelfPersist;

    /**
     * mSort 0 means no monthly rank, and the share button then only shows a toast. mArea stays
     * empty until the first successful response in this view.
     */
    private int mSort = 0;
    private int mTotal = 0;
    private String mArea = "";

    public RankDistanceMonthFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rank_distance_month, container, false);
        ButterKnife.bind(this, view);
        // Realm is opened before initData, which queries it. mArea is reset so the first request
        // uses the stored city and area codes.
        mRealm = Realm.getDefaultInstance();
        mArea = "";
        initData();
        initView();
        getRankingDistanceMonth();
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onDestroyView() {
        // The listener is removed and the pending request cancelled before the Realm closes, since
        // the results belong to it.
        mDbDistanceMonthTops.removeAllChangeListeners();
        RetrofitHelper.getInstance().cancel(mRankDistanceMonthBeanCall);
        mRealm.close();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        RetrofitHelper.getInstance().cancel(mRankDistanceMonthBeanCall);
        super.onDestroy();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Keeps the inflated menu title until an area is known.
        if ("".equals(mArea)) return;
        menu.findItem(R.id.menu_rank).setTitle(mArea);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_rank, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_rank:
                // Re-requests with the current mArea, so the title's area picks the endpoint.
                getRankingDistanceMonth();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void initView() {
        // Built over the stored rows, so the list from an earlier response shows before the new
        // request returns.
        mRankDistanceMonthAdapter = new RankDistanceMonthAdapter(R.layout.item_ranks, mDbDistanceMonthTops);
        mRankDistanceMonthAdapter.addHeaderView(getHeader());
        rvRankDistanceMonth.setAdapter(mRankDistanceMonthAdapter);
        rvRankDistanceMonth.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    private void initData() {
        mDbDistanceMonthTops = mRealm.where(DbRankDistanceMonthTop.class).findAll();
        // Receives each commit of new top rows from the transaction in getRankingDistanceMonth and
        // hands them to the adapter. It reads the adapter field that initView sets next.
        mDbDistanceMonthTops.addChangeListener(new RealmChangeListener<RealmResults<DbRankDistanceMonthTop>>() {
            @Override
            public void onChange(RealmResults<DbRankDistanceMonthTop> element) {
                mRankDistanceMonthAdapter.setNewData(element);
            }
        });
    }

    /**
     * Inflates the shared rank header, keeps its views for setSelf, and wires the share button,
     * which reads mSort, mTotal and mArea when clicked.
     */
    private View getHeader() {
        View headerView = getActivity().getLayoutInflater().inflate(R.layout.layout_rank_header, null);
        headerView.setLayoutParams(new DrawerLayout.LayoutParams(DrawerLayout.LayoutParams.MATCH_PARENT, DrawerLayout.LayoutParams.WRAP_CONTENT));
        mIvHeaderCover = headerView.findViewById(R.id.iv_ranking_header_cover);
        mTvHeaderTitle = headerView.findViewById(R.id.tv_ranking_header);

        mTvHeaderSelfRank = headerView.findViewById(R.id.tv_ranking_header_self_rank);

        TextView tvHeaderSelfUnit = headerView.findViewById(R.id.tv_ranking_header_self_unit);
        tvHeaderSelfUnit.setText(R.string.rank_unit_meter);
        mIvHeaderSelfAvatar = headerView.findViewById(R.id.iv_ranking_header_self_avatar);
        mTvHeaderSelfPersist = headerView.findViewById(R.id.tv_ranking_header_self_data);

        TextView tvSelfShare = headerView.findViewById(R.id.tv_ranking_header_self_share);
        tvSelfShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSort == 0) {
                    ToastUtil.show(R.string.fragment_rank_distance_no_ranking);
                } else {
                    Intent intent = new Intent(getActivity(), ShareActivity.class);
                    ShareDataParcelable shareDataParcelable = new ShareDataParcelable();
                    // Type 1 with POSITION_MONTH_RANK marks the monthly list, while the daily
                    // fragment sends type 0. The parcel travels under the extra key share_date.
                    shareDataParcelable.setType(1);
                    shareDataParcelable.setPosition(SharePreviewActivity.POSITION_MONTH_RANK);
                    shareDataParcelable.setSort(mSort);
                    shareDataParcelable.setTotal(mTotal);
                    shareDataParcelable.setCity(mArea);
                    intent.putExtra("share_date", shareDataParcelable);
                    startActivity(intent);
                }
            }
        });

        return headerView;
    }

    /**
     * Fills the header from the monthly self record and stores its city id in preferences; a null
     * record changes nothing.
     */
    private void setSelf(DbRankDistanceMonthSelf self) {
        if (self == null) return;

        SharedPreferenceUtil.putCityId(self.getCity_id());

        if (TextUtils.isEmpty(self.getTop1cover())) {
            ImageLoader.loadLocalFitCenter(getContext(), R.drawable.rank_new_bg, mIvHeaderCover);
        } else {
            ImageLoader.loadFitCenter(getContext(), self.getTop1cover(), 24, mIvHeaderCover);
        }
        mTvHeaderTitle.setText(AppUtils.getDate() + "  " + self.getTop1nickName() + getString(R.string.fragment_rank_distance_occupy_conver));

        // Sort 0 shows "--" and keeps the previous mSort. For example, sort 12 shows "12" and
        // records 12 and the total for sharing.
        if (self.getSort() == 0) {
            mTvHeaderSelfRank.setText("--");
        } else {
            mTvHeaderSelfRank.setText("" + self.getSort());
            mSort = self.getSort();
            mTotal = self.getTotal();
        }

        String avatar;
        // An empty server avatar falls back to the one saved in preferences.
        if (TextUtils.isEmpty(self.getAvatar())) {
            avatar = SharedPreferenceUtil.getUserAvatar();
        } else {
            avatar = self.getAvatar();
        }
        ImageLoader.loadFitCenter(getContext(), avatar, 24, mIvHeaderSelfAvatar);

        String str;
        // Empty mileage becomes "0" in the rank_distance_dataStr format; for example, "" gives "0"
        // and "3200" stays "3200".
        if (TextUtils.isEmpty(self.getMileage())) {
            str = "0";
        } else {
            str = self.getMileage();
        }
        String main = String.format(getResources().getString(R.string.rank_distance_dataStr), str);
        mTvHeaderSelfPersist.setText(main);
    }

    private void share() {
        ShareView shareView = new ShareView(getContext());
        RankShareBean rankShareBean = new RankShareBean();
        rankShareBean.setRank("5");
        shareView.setShareData(rankShareBean, null);
        shareView.getRankShareRankLayout().setVisibility(View.VISIBLE);
        shareView.getRankShareBottomFourLayout().setVisibility(View.VISIBLE);
        WeixinShare.shareImageCircle(getContext(), shareView.getShareView());
    }

    /**
     * Chooses the monthly endpoint the same way as the daily list. With mArea empty: cityId 0 and
     * adCode 0 call topMonthType(2, 0), cityId 0 and adCode 5 call topMonthNew(5), and a nonzero
     * cityId calls topMonthNew(0). mArea "全国" calls topMonthType(1, 0), and any other area calls
     * topMonthType(2, 0).
     */
    private void getRankingDistanceMonth() {
        int cityId = SharedPreferenceUtil.getCityId();
        int adCode = SharedPreferenceUtil.getAdCode();
        switch (mArea) {
            case "":
                if (cityId == 0) {
                    if (adCode == 0) {
                        mRankDistanceMonthBeanCall = RetrofitHelper.getInstance().getApiService().topMonthType(2, adCode);
                    } else {
                        mRankDistanceMonthBeanCall = RetrofitHelper.getInstance().getApiService().topMonthNew(adCode);
                    }
                } else {
                    mRankDistanceMonthBeanCall = RetrofitHelper.getInstance().getApiService().topMonthNew(0);
                }
                break;
            case "全国":
                mRankDistanceMonthBeanCall = RetrofitHelper.getInstance().getApiService().topMonthType(1, 0);
                break;
            default:
                mRankDistanceMonthBeanCall = RetrofitHelper.getInstance().getApiService().topMonthType(2, 0);
        }
        mRankDistanceMonthBeanCall.enqueue(new MyCallBack<RankDistanceMonthBean>() {
            @Override
            public void onSuccess(Call<RankDistanceMonthBean> call, final RankDistanceMonthBean response) {
                if (response.getLists() != null) {
                    final DbRankDistanceMonthSelf self = response.getLists().getSelf();
                    // Puts the top-1 cover and nickname onto the self record, so both the stored
                    // row and setSelf have them.
                    if (self != null) {
                        self.setTop1cover(response.getLists().getTop1cover());
                        self.setTop1nickName(response.getLists().getTop1nickName());
                    }

                    // Replaces every stored monthly self and top row with this response, off the
                    // main thread; the change listener then updates the list.
                    mRealm.executeTransactionAsync(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            realm.delete(DbRankDistanceMonthSelf.class);
                            realm.delete(DbRankDistanceMonthTop.class);
                            if (self != null) {
                                realm.insert(self);
                            }
                            realm.insert(response.getLists().getTop());
                        }
                    });

                    // The header uses the in-memory record immediately instead of waiting for the
                    // transaction.
                    setSelf(self);

                    // The returned area is stored and the menu invalidated so onPrepareOptionsMenu
                    // can set it as the title.
                    mArea = response.getLists().getArea();
                    getActivity().invalidateOptionsMenu();
                }
            }

            @Override
            public void onError(Call<RankDistanceMonthBean> call, int ret, String msg) {
                // Only status 400 shows the cant_city toast. Other error codes, and failures
                // reaching onFail, are silent.
                if (ret == 400) {
                    ToastUtil.show(R.string.fragment_rank_distance_cant_city);
                }
            }

            @Override
            public void onFail(Call<RankDistanceMonthBean> call, Throwable throwable) {

            }
        });
    }
}
