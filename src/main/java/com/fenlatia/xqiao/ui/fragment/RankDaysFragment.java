/*
 * Shows a daily ranking list with a header summarising the top entry and the user's own rank,
 * cached in Realm and refreshed from the server. Each response is written to Realm in an async
 * transaction that replaces both cached tables. The live RealmResults listener feeds the list
 * adapter, while the user's own entry updates the header directly. The menu item shows the area
 * returned by the server, and selecting any menu item fetches again, choosing the request from
 * that area and the stored city and ad codes. The Realm is opened in onCreateView and closed in
 * onDestroyView, so each view lifetime owns one instance.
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
import com.fenlatia.xqiao.model.db.DbRankDaySelf;
import com.fenlatia.xqiao.model.db.DbRankDayTop;
import com.fenlatia.xqiao.model.http.RankDayBean;
import com.fenlatia.xqiao.ui.activity.ShareBackgroundActivity;
import com.fenlatia.xqiao.ui.adapter.RankDayAdapter;
import com.fenlatia.xqiao.util.AppUtils;
import com.fenlatia.xqiao.util.ImageLoader;
import com.fenlatia.xqiao.util.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import retrofit2.Call;

public class RankDaysFragment extends Fragment {
    private static final String TAG = "RankDayFragment";
    @BindView(R.id.rv_rank_day)
    RecyclerView rvRankDay;
    private Realm mRealm;
    private RealmResults<DbRankDayTop> mDbRankDayTops;
    private RankDayAdapter mRankDayAdapter;
    private Call<RankDayBean> mRankingDayBeanCall;
    private ImageView mIvHeaderCover;
    private TextView mTvHeaderTitle;
    private TextView mTvHeaderSelfRank;
    private CircleImageView mIvHeaderSelfAvatar;
    private TextView mTvHeaderSelfPersist;

    /**
     * Own rank from the last loaded self entry; 0 means unranked and blocks sharing.
     */
    private int mSort = 0;
    /**
     * Total count paired with mSort, kept at 0 whenever mSort is 0.
     */
    private int mTotal = 0;
    /**
     * Area name last returned by the server; it is empty until then, which selects the city and
     * ad-code branch in getRankingDay.
     */
    private String mArea = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rank_day, container, false);
        ButterKnife.bind(this, view);
        mRealm = Realm.getDefaultInstance();
        // Reset so that a recreated view starts from the city and ad-code request rather than the
        // previous area.
        mArea = "";
        init();
        // init must run first, because the success handler fills header views that getHeader
        // creates.
        getRankingDay();
        return view;
    }

    @Override
    public void onDestroyView() {
        // The pending request is cancelled and listeners are removed before the Realm they use is
        // closed.
        RetrofitHelper.getInstance().cancel(mRankingDayBeanCall);
        mDbRankDayTops.removeAllChangeListeners();
        mRealm.close();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The pending request is also cancelled when the fragment itself is destroyed.
        RetrofitHelper.getInstance().cancel(mRankingDayBeanCall);
        super.onDestroy();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the framework does not call this fragment's menu callbacks.
        setHasOptionsMenu(true);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Until a response supplies an area the menu keeps its resource title;
        // invalidateOptionsMenu in the success handler brings this method back to apply the area.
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
        // The item itself is not inspected, so every menu selection sends the same fetch and only
        // mArea decides which request goes out.
        getRankingDay();
        return super.onOptionsItemSelected(item);
    }

    private void init() {
        mDbRankDayTops = mRealm.where(DbRankDayTop.class).findAll();
        // The listener uses mRankDayAdapter, which is assigned on the next lines, so it relies on
        // no change being delivered before then.
        mDbRankDayTops.addChangeListener(new RealmChangeListener<RealmResults<DbRankDayTop>>() {
            @Override
            public void onChange(RealmResults<DbRankDayTop> element) {
                mRankDayAdapter.setNewData(element);
            }
        });
        // The adapter is built on the live cached results, so the last stored ranking shows before
        // the network answers.
        mRankDayAdapter = new RankDayAdapter(R.layout.item_ranks, mDbRankDayTops);
        mRankDayAdapter.addHeaderView(getHeader());
        rvRankDay.setAdapter(mRankDayAdapter);
        rvRankDay.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    private View getHeader() {
        // Inflating with a null parent drops the root's layout params, so match-parent width and
        // wrap-content height are set explicitly.
        View header = getActivity().getLayoutInflater().inflate(R.layout.layout_rank_header, null);
        header.setLayoutParams(new DrawerLayout.LayoutParams(DrawerLayout.LayoutParams.MATCH_PARENT,
                DrawerLayout.LayoutParams.WRAP_CONTENT));
        mIvHeaderCover = (ImageView) header.findViewById(R.id.iv_ranking_header_cover);
        mTvHeaderTitle = (TextView) header.findViewById(R.id.tv_ranking_header);

        mTvHeaderSelfRank = (TextView) header.findViewById(R.id.tv_ranking_header_self_rank);
        ((TextView) header.findViewById(R.id.tv_ranking_header_self_unit)).setText(R.string.rank_unit_day);
        mIvHeaderSelfAvatar = (CircleImageView) header.findViewById(R.id.iv_ranking_header_self_avatar);
        mTvHeaderSelfPersist = (TextView) header.findViewById(R.id.tv_ranking_header_self_data);

        TextView share = (TextView) header.findViewById(R.id.tv_ranking_header_self_share);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An mSort of 0 means no rank, so a toast is shown instead of opening the share
                // screen.
                if (mSort == 0) {
                    ToastUtil.show("您当前没有排名");
                } else {
                    ShareBackgroundActivity.actionStart(getContext(), 2, mSort, mTotal, mArea, null);
                }
            }
        });
        // The header starts from the cached self entry; findFirst returns null on an empty table,
        // and setSelf then does nothing.
        setSelf((DbRankDaySelf) mRealm.where(DbRankDaySelf.class).findFirst());
        return header;
    }

    private void setSelf(DbRankDaySelf self) {
        if (self != null) {
            // The saved city id makes later getRankingDay calls take the nonzero city branch.
            SharedPreferenceUtil.putCityId(self.getCity_id());
            if (TextUtils.isEmpty(self.getTop1Cover())) {
                mIvHeaderCover.setBackgroundResource(R.drawable.rank_default_cover);
            } else {
                ImageLoader.loadFitCenter(getContext(), self.getTop1Cover(), 24, mIvHeaderCover);
            }

            // The title combines AppUtils.getDate() with the top entry's nickname, which the
            // success handler copied onto the self entry.
            mTvHeaderTitle.setText(AppUtils.getDate() + "  " + self.getTop1Nick() + "占领了封面");
            // A sort of 0 shows "--" and clears mSort and mTotal.
            if (self.getSort() == 0) {
                mTvHeaderSelfRank.setText("--");
                mSort = 0;
                mTotal = 0;
            } else {
                mTvHeaderSelfRank.setText("" + self.getSort());
                mSort = self.getSort();
                mTotal = self.getTotalCount();
            }
            String avatar;
            // An empty avatar in the entry falls back to the avatar stored in SharedPreferences.
            if (TextUtils.isEmpty(self.getAvatar())) {
                avatar = SharedPreferenceUtil.getUserAvatar();
            } else {
                avatar = self.getAvatar();
            }
            ImageLoader.loadFitCenter(getContext(), avatar, 24, mIvHeaderSelfAvatar);

            // The max persist number is turned into a string and substituted into the
            // rank_day_dataStr format resource.
            String PersistStr = String.format(getResources().getString(R.string.rank_day_dataStr),"" + self.getMax_persist_number());
            mTvHeaderSelfPersist.setText(PersistStr);
        }
    }

    private void getRankingDay() {
        int cityId = SharedPreferenceUtil.getCityId();
        int adCode = SharedPreferenceUtil.getAdCode();
        // With mArea "" and stored cityId 0, adCode 0 gives topPersistNewType(2, 0) and adCode
        // 310100 gives topPersistNew(310100), while any nonzero cityId gives topPersistNew(0);
        // mArea "全国" gives topPersistNewType(1, 0) and any other area gives topPersistNewType(2,
        // 0).
        switch (mArea) {
            case "":
                if (cityId == 0) {
                    if (adCode == 0) {
                        mRankingDayBeanCall = RetrofitHelper.getInstance().getApiService().topPersistNewType(2, adCode);
                    } else {
                        mRankingDayBeanCall = RetrofitHelper.getInstance().getApiService().topPersistNew(adCode);
                    }
                } else {
                    mRankingDayBeanCall = RetrofitHelper.getInstance().getApiService().topPersistNew(0);
                }
                break;
            case "全国":
                mRankingDayBeanCall = RetrofitHelper.getInstance().getApiService().topPersistNewType(1, 0);
                break;
            default:
                mRankingDayBeanCall = RetrofitHelper.getInstance().getApiService().topPersistNewType(2, 0);
        }
        mRankingDayBeanCall.enqueue(new MyCallBack<RankDayBean>() {
            @Override
            public void onSuccess(Call<RankDayBean> call, final RankDayBean response) {
                // A response without lists changes neither the cache nor the header.
                if (response.getLists() != null) {
                    final DbRankDaySelf self = response.getLists().getSelf();
                    // The top entry's cover and nickname are copied onto the self object so they
                    // are stored and shown together with it.
                    self.setTop1Cover(response.getLists().getTop1cover());
                    self.setTop1Nick(response.getLists().getTop1nickName());
                    // Both tables are emptied before inserting, so the cache holds only the latest
                    // response; the list updates when the change listener fires after this
                    // background transaction commits.
                    mRealm.executeTransactionAsync(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            realm.delete(DbRankDaySelf.class);
                            realm.delete(DbRankDayTop.class);
                            realm.insert(self);
                            realm.insert(response.getLists().getTop());
                        }
                    });
                    // The header is filled from the response object right away, without waiting
                    // for the transaction.
                    setSelf(self);
                    // The stored area decides which request the next menu selection sends, and
                    // invalidateOptionsMenu makes onPrepareOptionsMenu show it as the menu title.
                    mArea = response.getLists().getArea();
                    getActivity().invalidateOptionsMenu();
                }
            }

            @Override
            public void onError(Call<RankDayBean> call, int code, String message) {
                // Only a 400 code produces a message, a fixed text rather than the server's; other
                // errors and all network failures are silent.
                if (code == 400) {
                    ToastUtil.show("无法获取当前城市");
                }
            }

            @Override
            public void onFail(Call<RankDayBean> call, Throwable t) {

            }
        });
    }

}
