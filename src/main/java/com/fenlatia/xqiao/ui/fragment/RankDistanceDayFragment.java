/*
 * Shows a daily distance ranking: a RecyclerView lists the top rows stored in Realm, under a
 * header with the cover, the user's own rank, avatar and mileage. onCreateView opens a Realm,
 * builds the list and header from whatever rows are already stored, then requests fresh data. A
 * successful response replaces the stored rows in an async transaction and refreshes the header at
 * once, and the Realm change listener pushes the new top rows into the adapter. The area name the
 * server returns becomes the menu title and picks the endpoint for the next request, which any
 * menu item starts.
 */
package com.fenlatia.xqiao.ui.fragment;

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
import com.fenlatia.xqiao.http.MyCallBack;
import com.fenlatia.xqiao.http.RetrofitHelper;
import com.fenlatia.xqiao.model.db.DbRankDistanceDaySelf;
import com.fenlatia.xqiao.model.db.DbRankDistanceDayTop;
import com.fenlatia.xqiao.model.http.TopTodayBean;
import com.fenlatia.xqiao.ui.activity.ShareBackgroundActivity;
import com.fenlatia.xqiao.ui.adapter.RankDistanceDayAdapter;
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

    /**
     * Own rank, taken from the last self row shown. 0 means no rank, and sharing is refused while
     * it stays 0.
     */
    private int mSort = 0;

    /**
     * Total handed to the share screen together with mSort; it is taken from the self row's total
     * only when that row's sort is non-zero.
     */
    private int mTotal = 0;

    @BindView(R.id.rv_rank_distance_day)
    RecyclerView rvRankDistanceDay;

    private ImageView mIvHeaderCover;
    private TextView mTvHeaderTitle;
    private TextView mTvHeaderSelfRank;
    private CircleImageView mIvHeaderSelfAvatar;
    private TextView mTvHeaderSelfPersist;

    /**
     * Live query over every stored top row with no filter or sort. It is the adapter's data, and
     * its change listener feeds later writes into the adapter.
     */
    private RealmResults<DbRankDistanceDayTop> mDbRankDistanceDayTops;
    private RankDistanceDayAdapter mRankDistanceDayAdapter;

    private Realm mRealm;
    private Call<TopTodayBean> mTopTodayBeanCall;
    private Call<TopTodayBean> mTopTodayBeanTypeCall;

    /**
     * Area name from the last successful response. "" means none yet and selects the
     * location-based branch in getRankingDistanceDay; it is reset to "" for each new view.
     */
    private String mArea = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_rank_distance_day, container, false);
        ButterKnife.bind(this, view);
        // The Realm lives as long as the view and is closed in onDestroyView. init and the
        // response callback both use it, so it must be opened before init.
        mRealm = Realm.getDefaultInstance();
        mArea = "";
        init();
        // Runs after init so that the header views setSelf writes to exist before any response can
        // arrive.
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
        // Cancelling keeps the callback, which writes into header views and this Realm, from
        // running after both are gone. The listener is removed before close because the results
        // belong to this Realm.
        RetrofitHelper.getInstance().cancel(mTopTodayBeanCall);
        mDbRankDistanceDayTops.removeAllChangeListeners();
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

        // The listener names the adapter before it is assigned below. This works because Realm
        // delivers changes later on the looper, after init has returned.
        mDbRankDistanceDayTops.addChangeListener(new RealmChangeListener<RealmResults<DbRankDistanceDayTop>>() {
            @Override
            public void onChange(RealmResults<DbRankDistanceDayTop> element) {
                mRankDistanceDayAdapter.setNewData(element);
            }
        });

        mRankDistanceDayAdapter = new RankDistanceDayAdapter(R.layout.item_ranks, mDbRankDistanceDayTops);
        // getHeader also fills the header from the stored self row, so the previous result shows
        // before the network answers.
        mRankDistanceDayAdapter.addHeaderView(getHeader());
        rvRankDistanceDay.setAdapter(mRankDistanceDayAdapter);
        rvRankDistanceDay.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    private View getHeader() {
        // Inflating with a null parent drops the root's size attributes, so explicit MATCH_PARENT
        // / WRAP_CONTENT parameters are set on the next line.
        View view = getActivity().getLayoutInflater().inflate(R.layout.layout_rank_header, null);
        view.setLayoutParams(new DrawerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        mIvHeaderCover = (ImageView) view.findViewById(R.id.iv_ranking_header_cover);
        mTvHeaderTitle = (TextView) view.findViewById(R.id.tv_ranking_header);
        mTvHeaderSelfRank = (TextView) view.findViewById(R.id.tv_ranking_header_self_rank);
        TextView tvHeaderSelfUnit = (TextView) view.findViewById(R.id.tv_ranking_header_self_unit);
        tvHeaderSelfUnit.setText(R.string.rank_unit_meter);
        mIvHeaderSelfAvatar = (CircleImageView) view.findViewById(R.id.iv_ranking_header_self_avatar);
        mTvHeaderSelfPersist = (TextView) view.findViewById(R.id.tv_ranking_header_self_data);
        TextView tvHeaderSelfShare = (TextView) view.findViewById(R.id.tv_ranking_header_self_share);
        tvHeaderSelfShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mSort and mTotal are read at click time, so sharing uses the values from the
                // latest setSelf. The first argument is 0 here, where the month screen passes 1.
                if (mSort == 0) {
                    ToastUtil.show("您当前没有排名");
                } else {
                    ShareBackgroundActivity.actionStart(getContext(), 0, mSort, mTotal, mArea, null);
                }
            }
        });
        // findFirst gives null when nothing is stored yet; setSelf then leaves the header as
        // inflated.
        DbRankDistanceDaySelf self = mRealm.where(DbRankDistanceDaySelf.class).findFirst();
        setSelf(self);
        return view;
    }

    /**
     * Fills the header from a self row, which is either the stored Realm copy or the unmanaged
     * object from a response. It also saves the row's city id to preferences, which decides the
     * branch taken on the next request while mArea is "".
     */
    private void setSelf(DbRankDistanceDaySelf self) {

        if (self != null) {

            SharedPreferenceUtil.putCityId(self.getCity_id());

            if (TextUtils.isEmpty(self.getTop1cover())) {
                mIvHeaderCover.setBackgroundResource(R.drawable.rank_default_cover);
            } else {
                ImageLoader.loadFitCenter(getContext(), self.getTop1cover(), 24,
                        mIvHeaderCover);
            }

            mTvHeaderTitle.setText(AppUtils.getDate() + "  " + self.getTop1nickName() + "占领了封面");

            // A sort of 0 shows "--" and clears mSort and mTotal.
            if (self.getSort() == 0) {
                mTvHeaderSelfRank.setText("--");
                mSort = 0;
                mTotal = 0;
            } else {
                mTvHeaderSelfRank.setText(self.getSort() + "");
                mSort = self.getSort();
                mTotal = self.getTotal();
            }
            String avatar;
            if (TextUtils.isEmpty(self.getAvatar())) {
                avatar = SharedPreferenceUtil.getUserAvatar();
            } else {
                avatar = self.getAvatar();
            }
            LogUtil.d(TAG, "avatar:" + avatar);
            ImageLoader.loadFitCenter(getContext(), avatar, 24, mIvHeaderSelfAvatar);

            // The mileage is concatenated into a string, so it is inserted as-is into the resource
            // format string.
            String PersistStr = String.format(getResources()
                    .getString(R.string.rank_distance_dataStr), self.getMileage() + "");
            mTvHeaderSelfPersist.setText(PersistStr);
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        if (!"".equals(mArea)) {
            menu.findItem(R.id.menu_rank).setTitle(mArea);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_rank, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        getRankingDistanceDay();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Cancels any earlier call, then picks an endpoint from mArea and the stored ids. With mArea
     * "": cityId 0 and adCode 0 give topTodayType(2, 0), cityId 0 and adCode 3 give
     * topTodayNew(3), and any non-zero cityId gives topTodayNew(0). "全国" gives topTodayType(1, 0),
     * and any other area gives topTodayType(2, 0).
     */
    private void getRankingDistanceDay() {
        int cityId = SharedPreferenceUtil.getCityId();
        int adCode = SharedPreferenceUtil.getAdCode();
        if (mTopTodayBeanCall != null) {
            RetrofitHelper.getInstance().cancel(mTopTodayBeanCall);
        }

        switch (mArea) {
            case "":
                if (cityId == 0) {
                    if (adCode == 0) {
                        mTopTodayBeanCall = RetrofitHelper.getInstance().getApiService().topTodayType(2, adCode);
                    } else {
                        mTopTodayBeanCall = RetrofitHelper.getInstance().getApiService().topTodayNew(adCode);
                    }
                } else {
                    //cityId!=0
                    mTopTodayBeanCall = RetrofitHelper.getInstance().getApiService().topTodayNew(0);
                }
                break;
            case "全国":
                mTopTodayBeanCall = RetrofitHelper.getInstance().getApiService().topTodayType(1, 0);
                break;
            default:
                mTopTodayBeanCall = RetrofitHelper.getInstance().getApiService().topTodayType(2, 0);
                break;
        }

        // The field keeps only the newest call; an earlier one is cancelled before it is replaced.
        mTopTodayBeanCall.enqueue(new MyCallBack<TopTodayBean>() {
            @Override
            public void onSuccess(Call<TopTodayBean> call, final TopTodayBean response) {

                // A response without lists leaves the header, the stored rows and mArea unchanged.
                if (response.getLists() != null) {
                    final DbRankDistanceDaySelf self =  response.getLists().getSelf();
                    // The top entry's cover and nickname arrive at list level. They are copied
                    // onto the self row so that both the stored row and the header carry them.
                    self.setTop1cover(response.getLists().getTop1cover());
                    self.setTop1nickName(response.getLists().getTop1nickName());
                    // The write runs on a background thread. Deleting both tables first leaves
                    // only this response's rows in the store, and the commit fires the change
                    // listener that refreshes the list.
                    mRealm.executeTransactionAsync(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            realm.delete(DbRankDistanceDaySelf.class);
                            realm.delete(DbRankDistanceDayTop.class);
                            realm.insert(response.getLists().getSelf());
                            realm.insert(response.getLists().getTop());
                        }
                    });
                    // Runs without waiting for the transaction and uses the unmanaged response
                    // object. The header therefore updates at once, and the list follows when the
                    // commit lands.
                    setSelf(self);
                    // Storing the server's area sends the next request down the "全国" or default
                    // branch instead of the location branch. invalidateOptionsMenu lets
                    // onPrepareOptionsMenu show the area as the title.
                    mArea = response.getLists().getArea();
                    getActivity().invalidateOptionsMenu();
                }
            }

            @Override
            public void onError(Call<TopTodayBean> call, int code, String msg) {
                // Only status 400 is reported, with a toast saying the current city could not be
                // obtained; other errors and network failures are silent.
                if (code == 400) {
                    ToastUtil.show("无法获取当前城市");
                }
            }

            @Override
            public void onFail(Call<TopTodayBean> call, Throwable t) {

            }
        });
    }
}
