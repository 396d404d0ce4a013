/*
 * Shows a monthly distance ranking: top rows stored in Realm fill a RecyclerView, below a header
 * with the cover, the user's rank, avatar and mileage. onCreateView opens a Realm, sets up the
 * live top-row query and its listener, builds the adapter and header from stored rows, then
 * requests fresh data. A successful response is written into Realm by an async transaction that
 * replaces both tables. The header is refreshed directly, and the listener hands the new rows to
 * the adapter. The returned area becomes the menu title and steers the next request, which any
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
import com.fenlatia.xqiao.model.db.DbRankDistanceMonthSelf;
import com.fenlatia.xqiao.model.db.DbRankDistanceMonthTop;
import com.fenlatia.xqiao.model.http.RankDistanceMonthBean;
import com.fenlatia.xqiao.share.RankShareBean;
import com.fenlatia.xqiao.share.ShareView;
import com.fenlatia.xqiao.share.WeixinShare;
import com.fenlatia.xqiao.ui.activity.ShareBackgroundActivity;
import com.fenlatia.xqiao.ui.adapter.RankDistanceMonthAdapter;
import com.fenlatia.xqiao.util.AppUtils;
import com.fenlatia.xqiao.util.ImageLoader;
import com.fenlatia.xqiao.util.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import retrofit2.Call;

public class RankDistanceMonthFragment extends Fragment {

    @BindView(R.id.rv_rank_distance_month)
    RecyclerView rvRankDistanceMonth;
    /**
     * 0 means no rank. Every self row overwrites it, and sharing is refused while it is 0.
     */
    private int mSort = 0;
    /**
     * Total handed to the share screen. It is updated only from a row with a non-zero sort, using
     * that row's total count.
     */
    private int mTotal = 0;
    private ImageView mIvHeaderCover;
    private TextView mTvHeaderTitle;
    private TextView mTvHeaderSelfRank;
    private CircleImageView mIvHeaderSelfAvatar;
    private TextView mTvHeaderSelfPersist;
    private Realm mRealm;
    /**
     * Unfiltered, unsorted live query over all stored top rows. The adapter and the change
     * listener set in initData share it.
     */
    private RealmResults<DbRankDistanceMonthTop> mDbDistanceMonthTops;
    private RankDistanceMonthAdapter mRankDistanceMonthAdapter;
    private Call<RankDistanceMonthBean> mRankDistanceMonthBeanCall;

    /**
     * Area from the last successful response, shown as the menu title. "" means none yet and
     * selects the location-based branch; each new view starts at "".
     */
    private String mArea = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rank_distance_month, container, false);
        ButterKnife.bind(this, view);
        // Opened per view and closed in onDestroyView. initData, getHeader and the response
        // transaction all use it.
        mRealm = Realm.getDefaultInstance();
        mArea = "";
        // initData must run before initView because the adapter is built on mDbDistanceMonthTops.
        // The request comes last so the header views exist when setSelf runs from the callback.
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
        // The listener is removed and the call cancelled before the Realm closes, so neither the
        // listener nor the callback touches a closed Realm or a dead view.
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
        // Until a response sets an area, the menu keeps the title from its resource.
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
        // Any selected item, whatever its id, reloads the ranking using the current mArea.
        getRankingDistanceMonth();
        return super.onOptionsItemSelected(item);
    }

    private void initView() {
        mRankDistanceMonthAdapter = new RankDistanceMonthAdapter(R.layout.item_ranks, mDbDistanceMonthTops);
        // getHeader also shows the last stored self row, so old data appears before the request
        // finishes.
        mRankDistanceMonthAdapter.addHeaderView(getHeader());
        rvRankDistanceMonth.setAdapter(mRankDistanceMonthAdapter);
        rvRankDistanceMonth.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    private void initData() {
        mDbDistanceMonthTops = mRealm.where(DbRankDistanceMonthTop.class).findAll();
        // The listener names the adapter, which is created later in initView. Realm delivers
        // changes asynchronously on the looper, so the field is set by then.
        mDbDistanceMonthTops.addChangeListener(new RealmChangeListener<RealmResults<DbRankDistanceMonthTop>>() {
            @Override
            public void onChange(RealmResults<DbRankDistanceMonthTop> element) {
                mRankDistanceMonthAdapter.setNewData(element);
            }
        });
    }

    private View getHeader() {
        // Inflating with a null parent drops the root's size attributes, so full width and wrapped
        // height are set explicitly.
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
                // mSort and mTotal are read at click time, together with the area from the last
                // response. The first argument is 1 here, where the day screen passes 0.
                if (mSort == 0) {
                    ToastUtil.show("您当前没有排名");
                } else {
                    ShareBackgroundActivity.actionStart(getContext(), 1, mSort, mTotal, mArea, null);
                }
            }
        });
        // null when no month data has been stored yet. setSelf then does nothing, leaving the
        // inflated header untouched.
        DbRankDistanceMonthSelf self = mRealm.where(DbRankDistanceMonthSelf.class).findFirst();
        setSelf(self);
        return view;
    }


    /**
     * Used for both the stored Realm row at startup and the unmanaged row from a response. Saving
     * its city id to preferences changes which endpoint getRankingDistanceMonth picks while mArea
     * is "".
     */
    private void setSelf(DbRankDistanceMonthSelf self) {
        if (self != null) {

            SharedPreferenceUtil.putCityId(self.getCity_id());

            if (TextUtils.isEmpty(self.getTop1cover())) {
                mIvHeaderCover.setBackgroundResource(R.drawable.rank_default_cover);
            } else {
                ImageLoader.loadFitCenter(getContext(), self.getTop1cover(), 24,
                        mIvHeaderCover);
            }

            mTvHeaderTitle.setText(AppUtils.getDate() + "  " + self.getTop1nickName() + "占领了封面");

            // A sort of 0 shows "--", clears mSort and leaves mTotal at its earlier value.
            if (self.getSort() == 0) {
                mTvHeaderSelfRank.setText("--");
                mSort = 0;
            } else {
                mTvHeaderSelfRank.setText(self.getSort() + "");
                mSort = self.getSort();
                mTotal = self.getTotalCount();
            }
            String avatar;
            // When the row has no avatar, the user's avatar saved in preferences is shown instead.
            if (TextUtils.isEmpty(self.getAvatar())) {
                avatar = SharedPreferenceUtil.getUserAvatar();
            } else {
                avatar = self.getAvatar();
            }
            ImageLoader.loadFitCenter(getContext(), avatar, 24, mIvHeaderSelfAvatar);

            String data;
            // Mileage is a string here. Null or empty becomes "0", so the formatted text never
            // shows a blank value.
            if (TextUtils.isEmpty(self.getMileage())) {
                data = "0";
            } else {
                data = self.getMileage();
            }
            String PersistStr = String.format(getResources()
                    .getString(R.string.rank_distance_dataStr), data);
            mTvHeaderSelfPersist.setText(PersistStr);
        }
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
     * Picks an endpoint from mArea and the stored ids. With mArea "": cityId 0 and adCode 0 give
     * topMonthType(2, 0), cityId 0 and adCode 3 give topMonthNew(3), and any non-zero cityId gives
     * topMonthNew(0). "全国" gives topMonthType(1, 0); any other area gives topMonthType(2, 0).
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
                    //cityId!=0
                    mRankDistanceMonthBeanCall = RetrofitHelper.getInstance().getApiService().topMonthNew(0);
                }
                break;
            case "全国":
                mRankDistanceMonthBeanCall = RetrofitHelper.getInstance().getApiService().topMonthType(1, 0);
                break;
            default:
                mRankDistanceMonthBeanCall = RetrofitHelper.getInstance().getApiService().topMonthType(2, 0);
                break;
        }

        // Only the newest call is kept in the field and cancelled in onDestroyView and onDestroy.
        mRankDistanceMonthBeanCall.enqueue(new MyCallBack<RankDistanceMonthBean>() {
            @Override
            public void onSuccess(Call<RankDistanceMonthBean> call, final RankDistanceMonthBean response) {
                // A response without lists changes nothing: header, stored rows and mArea stay as
                // they were.
                if (response.getLists() != null) {
                    final DbRankDistanceMonthSelf self =  response.getLists().getSelf();
                    // The top entry's cover and nickname come at list level. They are copied onto
                    // the self row before it is stored and shown, so a later restart shows them
                    // from Realm too.
                    self.setTop1cover(response.getLists().getTop1cover());
                    self.setTop1nickName(response.getLists().getTop1nickName());
                    // Runs on a background thread. Both tables are emptied first so only this
                    // response's rows remain, and the commit fires the listener that refreshes the
                    // list.
                    mRealm.executeTransactionAsync(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            realm.delete(DbRankDistanceMonthSelf.class);
                            realm.delete(DbRankDistanceMonthTop.class);
                            realm.insert(self);
                            realm.insert(response.getLists().getTop());
                        }
                    });
                    // Updates the header immediately from the unmanaged object, without waiting
                    // for the async write to finish.
                    setSelf(self);
                    // From now on the request follows the "全国" or default branch instead of the
                    // location branch. invalidateOptionsMenu makes onPrepareOptionsMenu put the
                    // area in the title.
                    mArea = response.getLists().getArea();
                    getActivity().invalidateOptionsMenu();
                }
            }

            @Override
            public void onError(Call<RankDistanceMonthBean> call, int code, String msg) {
                // Only status 400 is reported, with a toast saying the current city could not be
                // obtained; other codes and failures are ignored.
                if (code == 400) {
                    ToastUtil.show("无法获取当前城市");
                }
            }

            @Override
            public void onFail(Call<RankDistanceMonthBean> call, Throwable t) {

            }
        });
    }

}
