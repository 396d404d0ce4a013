/*
 * Shows the daily distance leaderboard. When the view is created, it opens Realm and binds a
 * RecyclerView adapter to every stored DbRankDistanceDayTop row, with a header for the user's own
 * rank, then requests fresh ranking data. A successful response replaces the stored self and top
 * rows in an async Realm transaction, whose change listener pushes the new rows into the adapter.
 * The header is filled straight from the response. The area name the server returns is kept in
 * mArea, shown as the options menu title, and decides which endpoint the next request from that
 * menu item calls.
 */
package com.fenlatia.xqiao.feature.fragment;

import android.annotation.SuppressLint;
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
import com.fenlatia.xqiao.feature.adapter.RankDistanceDayAdapter;
import com.fenlatia.xqiao.feature.share.ShareActivity;
import com.fenlatia.xqiao.http.MyCallBack;
import com.fenlatia.xqiao.http.RetrofitHelper;
import com.fenlatia.xqiao.model.db.DbRankDistanceDaySelf;
import com.fenlatia.xqiao.model.db.DbRankDistanceDayTop;
import com.fenlatia.xqiao.model.http.TopTodayBean;
import com.fenlatia.xqiao.model.parcelable.ShareDataParcelable;
import com.fenlatia.xqiao.util.AppUtils;
import com.fenlatia.xqiao.util.ImageLoader;
import com.fenlatia.xqiao.util.LogUtil;
import com.fenlatia.xqiao.util.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import retrofit2.Call;

public class RankDistanceDayFragment extends Fragment {
    private static final String TAG = "RankDistanceDayFragment";
    private RankDistanceDayAdapter mRankDistanceDayAdapter;
    /**
     * Live query over all stored top rows. It is created in init, and its listeners are removed in
     * onDestroyView before the Realm it belongs to is closed.
     */
    private RealmResults<DbRankDistanceDayTop> mDbRankDistanceDayTops;

    private ImageView mIvHeaderCover;
    private TextView mTvHeaderTitle;
    private TextView mTvHeaderSelfRank;
    private CircleImageView mIvHeaderSelfAvatar;
    private TextView mTvHeaderSelfPersist;
    /**
     * Opened per view in onCreateView and closed in onDestroyView, so Realm work is valid only
     * between those two callbacks.
     */
    private Realm mRealm;
    private Call<TopTodayBean> mTopTodayBeanCall;
    private Call<TopTodayBean> mTopTodayBeanTypeCall;

    /**
     * The user's rank from the last setSelf with a nonzero sort, plus the total sent with it. A
     * value of 0 means no rank yet, so the share button shows a toast instead of opening the share
     * screen.
     */
    private int mSort = 0;
    private int mTotal = 0;

    @BindView(R.id.rv_rank_distance_day)
    RecyclerView rvRankDistanceDay;

    /**
     * Empty until a request succeeds; after that it holds the server's area name, which selects
     * the endpoint in getRankingDistanceDay and replaces the menu title.
     */
    private String mArea = "";

    public RankDistanceDayFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rank_distance_day, container, false);
        ButterKnife.bind(this, view);
        // The Realm must be opened before init, because init queries it. mArea is reset so the
        // first request of a new view goes through the stored city and area codes.
        mRealm = Realm.getDefaultInstance();
        mArea = "";
        init();
        getRankingDistanceDay();
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onDestroyView() {
        // The listener is removed before the Realm is closed, since the results it watches belong
        // to that Realm.
        mDbRankDistanceDayTops.removeAllChangeListeners();
        RetrofitHelper.getInstance().cancel(mTopTodayBeanCall);
        mRealm.close();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        RetrofitHelper.getInstance().cancel(mTopTodayBeanCall);
        super.onDestroy();
    }

    private void init() {
        mDbRankDistanceDayTops = mRealm.where(DbRankDistanceDayTop.class).findAll();
        // Runs when the async transaction in getRankingDistanceDay commits new top rows. It reads
        // the adapter field, which is assigned a few lines below within the same setup.
        mDbRankDistanceDayTops.addChangeListener(new RealmChangeListener<RealmResults<DbRankDistanceDayTop>>() {
            @Override
            public void onChange(RealmResults<DbRankDistanceDayTop> element) {
                mRankDistanceDayAdapter.setNewData(element);
            }
        });
        // The adapter starts with whatever rows are already stored, so the list from an earlier
        // response is visible before the new request returns.
        mRankDistanceDayAdapter = new RankDistanceDayAdapter(R.layout.item_ranks, mDbRankDistanceDayTops);
        mRankDistanceDayAdapter.addHeaderView(getHeader());
        rvRankDistanceDay.setAdapter(mRankDistanceDayAdapter);
        rvRankDistanceDay.setLayoutManager(new LinearLayoutManager(getContext()));

    }

    /**
     * Inflates the rank header, keeps its views in fields for setSelf to fill later, and wires the
     * share button. The button reads mSort, mTotal and mArea when clicked, not when the header is
     * built.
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
            public void onClick(View view) {
                if (mSort == 0) {
                    ToastUtil.show(getString(R.string.fragment_rank_distance_no_ranking));
                } else {
                    Intent intent = new Intent(getActivity(), ShareActivity.class);
                    ShareDataParcelable shareDataParcelable = new ShareDataParcelable();
                    shareDataParcelable.setPosition(SharePreviewActivity.POSITION_DAY_RANK);
                    // Type 0 with POSITION_DAY_RANK marks the daily list, while the month fragment
                    // sends type 1. The parcel travels under the extra key share_date.
                    shareDataParcelable.setType(0);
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

    @SuppressLint("SetTextI18n")
    private void setSelf(DbRankDistanceDaySelf self) {
        if (self == null) return;

        SharedPreferenceUtil.putCityId(self.getCity_id());

        // With no top-1 cover URL, the local rank_new_bg drawable is shown instead.
        if (TextUtils.isEmpty(self.getTop1cover())) {
            ImageLoader.loadLocalFitCenter(getContext(), R.drawable.rank_new_bg, mIvHeaderCover);
        } else {
            ImageLoader.loadFitCenter(getContext(), self.getTop1cover(), 24, mIvHeaderCover);
        }
        mTvHeaderTitle.setText(AppUtils.getDate() + "  " + self.getTop1nickName() + getString(R.string.fragment_rank_distance_occupy_conver));

        // Sort 0 shows "--" and keeps the previous mSort. For example, sort 12 shows "12", sets
        // mSort to 12 and copies the record's total into mTotal.
        if (self.getSort() == 0) {
            mTvHeaderSelfRank.setText("--");
        } else {
            mTvHeaderSelfRank.setText("" + self.getSort());
            mSort = self.getSort();
            mTotal = self.getTotal();
        }

        String avatar;
        // Falls back to the avatar saved in preferences when the server sends an empty one.
        if (TextUtils.isEmpty(self.getAvatar())) {
            avatar = SharedPreferenceUtil.getUserAvatar();
        } else {
            avatar = self.getAvatar();
        }

        LogUtil.d(TAG, "avatar:" + avatar);

        ImageLoader.loadFitCenter(getContext(), avatar, 24, mIvHeaderSelfAvatar);

        // The mileage is turned into a string by concatenation and inserted into the
        // rank_distance_dataStr format.
        String main = String.format(getResources().getString(R.string.rank_distance_dataStr), self.getMileage() + "");
        mTvHeaderSelfPersist.setText(main);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Until the first successful response, the menu keeps its inflated title.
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
            // Re-requests using the current mArea, so the endpoint follows the area shown in the
            // title.
            case R.id.menu_rank:
                getRankingDistanceDay();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Chooses the request from mArea and the stored codes, then handles the reply. With mArea
     * empty: cityId 0 and adCode 0 call topTodayType(2, 0), cityId 0 and adCode 5 call
     * topTodayNew(5), and any nonzero cityId calls topTodayNew(0). mArea "全国" calls
     * topTodayType(1, 0), and any other area calls topTodayType(2, 0). The call is kept so the
     * lifecycle callbacks can cancel it.
     */
    private void getRankingDistanceDay() {
        int cityId = SharedPreferenceUtil.getCityId();
        int adCode = SharedPreferenceUtil.getAdCode();
        switch (mArea) {
            case "":
                if (cityId == 0) {
                    if (adCode == 0) {
                        mTopTodayBeanCall = RetrofitHelper.getInstance().getApiService().topTodayType(2, adCode);
                    } else {
                        mTopTodayBeanCall = RetrofitHelper.getInstance().getApiService().topTodayNew(adCode);
                    }
                } else {
                    mTopTodayBeanCall = RetrofitHelper.getInstance().getApiService().topTodayNew(0);
                }
                break;
            case "全国":
                mTopTodayBeanCall = RetrofitHelper.getInstance().getApiService().topTodayType(1, 0);
                break;
            default:
                mTopTodayBeanCall = RetrofitHelper.getInstance().getApiService().topTodayType(2, 0);
        }

        mTopTodayBeanCall.enqueue(new MyCallBack<TopTodayBean>() {
            @Override
            public void onSuccess(Call<TopTodayBean> call, final TopTodayBean response) {
                if (response.getLists() != null) {
                    final DbRankDistanceDaySelf self = response.getLists().getSelf();

                    // Copies the top-1 cover and nickname onto the self record, so the stored copy
                    // and setSelf both read them from one object.
                    if (self != null) {
                        self.setTop1cover(response.getLists().getTop1cover());
                        self.setTop1nickName(response.getLists().getTop1nickName());
                    }

                    // Deletes both tables and inserts the new rows asynchronously, so the list
                    // holds only the latest response. The top-row change listener then refreshes
                    // the adapter.
                    mRealm.executeTransactionAsync(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            realm.delete(DbRankDistanceDaySelf.class);
                            realm.delete(DbRankDistanceDayTop.class);
                            if (self != null) {
                                realm.insert(self);
                            }
                            realm.insert(response.getLists().getTop());
                        }
                    });

                    // The header is filled from the in-memory response right away, without waiting
                    // for the transaction to finish.
                    setSelf(self);

                    // Storing the returned area and invalidating the menu makes
                    // onPrepareOptionsMenu show it as the title.
                    mArea = response.getLists().getArea();
                    getActivity().invalidateOptionsMenu();
                }
            }

            @Override
            public void onError(Call<TopTodayBean> call, int ret, String msg) {
                // Only status 400 is reported to the user, with the cant_city message. Other error
                // codes, and failures reaching onFail, produce no feedback.
                if (ret == 400) {
                    ToastUtil.show(getString(R.string.fragment_rank_distance_cant_city));
                }
            }

            @Override
            public void onFail(Call<TopTodayBean> call, Throwable t) {

            }
        });
    }
}
