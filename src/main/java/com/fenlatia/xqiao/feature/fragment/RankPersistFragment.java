/*
 * Shows a persistence ranking list with a header describing the current user's own rank.
 * onCreateView binds the views, opens a Realm, builds an adapter over a live query of stored
 * DbRankDayTop rows, and then requests ranking data. A successful response replaces the stored
 * self and top rows in an async Realm transaction. The query's change listener then pushes the new
 * rows to the adapter, while setSelf fills the header directly from the response. mArea, taken
 * from the response, picks the endpoint for the next request and becomes the menu title, and mSort
 * and mTotal feed the share screen.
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
import com.fenlatia.xqiao.feature.adapter.RankDayAdapter;
import com.fenlatia.xqiao.feature.share.ShareActivity;
import com.fenlatia.xqiao.http.MyCallBack;
import com.fenlatia.xqiao.http.RetrofitHelper;
import com.fenlatia.xqiao.model.db.DbRankDaySelf;
import com.fenlatia.xqiao.model.db.DbRankDayTop;
import com.fenlatia.xqiao.model.http.RankDayBean;
import com.fenlatia.xqiao.model.parcelable.ShareDataParcelable;
import com.fenlatia.xqiao.util.AppUtils;
import com.fenlatia.xqiao.util.ImageLoader;
import com.fenlatia.xqiao.util.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import retrofit2.Call;

public class RankPersistFragment extends Fragment {

    private static final String TAG = "RankDayFragment";
    @BindView(R.id.rv_rank_day)
    RecyclerView rvRankDay;
    /**
     * Opened in onCreateView and closed in onDestroyView; the network callback checks isClosed
     * before writing to it.
     */
    private Realm mRealm;
    private RankDayAdapter mRankDayAdapter;
    /**
     * Live results kept as a field so the change listener can be removed in onDestroyView.
     */
    private RealmResults<DbRankDayTop> mDbRankDayTops;
    /**
     * Holds only the latest request, so onDestroy cancels only the call made last.
     */
    private Call<RankDayBean> mRankingDayBeanCall;
    private ImageView mIvHeaderCover;
    private TextView mTvHeaderTitle;
    private TextView mTvHeaderSelfRank;
    private CircleImageView mIvHeaderSelfAvatar;
    private TextView mTvHeaderSelfPersist;
    /**
     * Own rank from the last response that had a nonzero rank; 0 blocks sharing.
     */
    private int mSort = 0;
    private int mTotal = 0;
    /**
     * Empty until a response supplies an area, and empty selects the location-based branch in
     * getRankingDay.
     */
    private String mArea="";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rank_day, container, false);
        ButterKnife.bind(this, view);
        mRealm = Realm.getDefaultInstance();
        // Reset on every view creation, so the first request after recreation uses the
        // location-based branch.
        mArea="";
        init();
        getRankingDay();
        return view;
    }

    @Override
    public void onDestroyView() {
        // The listener is detached before the Realm that owns the query is closed.
        mDbRankDayTops.removeAllChangeListeners();
        mRealm.close();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        RetrofitHelper.getInstance().cancel(mRankingDayBeanCall);
        super.onDestroy();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, the menu callbacks below are not called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Until a response has set an area, the item keeps the title from menu_rank.
        if ("".equals(mArea))return;
        menu.findItem(R.id.menu_rank).setTitle(mArea);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_rank,menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Refetches using the current mArea, so the switch in getRankingDay picks an endpoint from
        // the last response's area.
        if (item.getItemId()==R.id.menu_rank){
            getRankingDay();
        }
        return super.onOptionsItemSelected(item);
    }

    private void init() {
        // The listener is registered before mRankDayAdapter is assigned. It only fires on a later
        // commit, such as the transaction in getRankingDay, so by then the adapter exists.
        mDbRankDayTops = mRealm.where(DbRankDayTop.class).findAll();
        mDbRankDayTops.addChangeListener(new RealmChangeListener<RealmResults<DbRankDayTop>>() {
            @Override
            public void onChange(RealmResults<DbRankDayTop> dbRankDayTops) {
                mRankDayAdapter.setNewData(dbRankDayTops);
            }
        });
        mRankDayAdapter = new RankDayAdapter(R.layout.item_ranks, mDbRankDayTops);
        // The header is the adapter's first item, above the ranking rows.
        mRankDayAdapter.addHeaderView(getHeader());
        rvRankDay.setAdapter(mRankDayAdapter);
        rvRankDay.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    private View getHeader() {
        View header = getActivity().getLayoutInflater().inflate(R.layout.layout_rank_header, null);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the header spans the full width and
        // takes its content's height.
        header.setLayoutParams(new DrawerLayout.LayoutParams(-1, -2));
        mIvHeaderCover = header.findViewById(R.id.iv_ranking_header_cover);
        mTvHeaderTitle = header.findViewById(R.id.tv_ranking_header);
        mTvHeaderSelfRank = header.findViewById(R.id.tv_ranking_header_self_rank);
        TextView unit =  header.findViewById(R.id.tv_ranking_header_self_unit);
        unit.setText(R.string.rank_unit_day);
        mIvHeaderSelfAvatar = header.findViewById(R.id.iv_ranking_header_self_avatar);
        mTvHeaderSelfPersist =  header.findViewById(R.id.tv_ranking_header_self_data);
        TextView share =  header.findViewById(R.id.tv_ranking_header_self_share);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mSort stays 0 until some response carried a nonzero rank, so sharing is refused
                // before the user has a rank.
                if (mSort==0){
                    ToastUtil.show(getString(R.string.fragment_rank_persist_no_ranking));
                    return;
                }
                Intent  intent=new Intent(getActivity(), ShareActivity.class);
                ShareDataParcelable dataParcelable = new ShareDataParcelable();
                dataParcelable.setType(2);
                dataParcelable.setPosition(SharePreviewActivity.POSITION_PERSIST_RANK);
                dataParcelable.setSort(mSort);
                dataParcelable.setTotal(mTotal);
                dataParcelable.setCity(mArea);
                intent.putExtra("share_date",dataParcelable);
                startActivity(intent);
            }
        });
        return header;
    }

    private void setSelf(DbRankDaySelf self) {
        if (self!=null){
            // Stores the server's city id; getRankingDay reads it on the next request to choose
            // between its branches.
            SharedPreferenceUtil.putCityId(self.getCity_id());
            if (TextUtils.isEmpty(self.getTop1Cover())){
                ImageLoader.loadLocalFitCenter(getContext(),R.drawable.rank_new_bg,mIvHeaderCover);
            }else {
                ImageLoader.loadFitCenter(getContext(),self.getTop1Cover(), 24,mIvHeaderCover);
            }

            mTvHeaderTitle.setText(AppUtils.getDate()+"  "+self.getTop1Nick()+getString(R.string.fragment_rank_persist_occupy));
            // A rank of 0 shows "--" and leaves mSort and mTotal at their previous values.
            if (self.getSort()==0){
                mTvHeaderSelfRank.setText("--");
            }else {
                mTvHeaderSelfRank.setText(""+self.getSort());
                mSort =self.getSort();
                mTotal = self.getTotal();
            }

            // Falls back to the stored user avatar when the response has none.
            String avatar = TextUtils.isEmpty(self.getAvatar())?SharedPreferenceUtil.getUserAvatar():self.getAvatar();
            ImageLoader.loadFitCenter(getContext(),avatar, 24,mIvHeaderSelfAvatar);

            String dataStr = String.format(getResources().getString(R.string.rank_day_dataStr),""+self.getMax_persist_number());
            mTvHeaderSelfPersist.setText(dataStr);
        }
    }

    private void getRankingDay() {
        int city_id = SharedPreferenceUtil.getCityId();
        int ad_code = SharedPreferenceUtil.getAdCode();
        // The first case compares mArea against a fixed literal. Example: with mArea empty and
        // stored city id 5, the call is topPersistNew(0). With city id 0 and ad code 310000, it is
        // topPersistNew(310000), and with both 0 it is topPersistNewType(2,0). Any other non-empty
        // area also leads to topPersistNewType(2,0).
        switch (mArea){
            case "全国":
                mRankingDayBeanCall = RetrofitHelper.getInstance().getApiService().topPersistNewType(1,0);
                break;
            case "":
                if (city_id != 0) {
                    mRankingDayBeanCall = RetrofitHelper.getInstance().getApiService().topPersistNew(0);
                }else {
                    if (ad_code != 0) {
                        mRankingDayBeanCall = RetrofitHelper.getInstance().getApiService().topPersistNew(ad_code);
                    } else {
                        mRankingDayBeanCall = RetrofitHelper.getInstance().getApiService().topPersistNewType(2,ad_code);
                    }
                }
                break;
            default:
                mRankingDayBeanCall = RetrofitHelper.getInstance().getApiService().topPersistNewType(2,0);
                break;
        }

        mRankingDayBeanCall.enqueue(new MyCallBack<RankDayBean>() {
            @Override
            public void onSuccess(Call<RankDayBean> call, final RankDayBean response) {
                // A closed Realm means the view was destroyed, so the response is dropped.
                if (mRealm.isClosed()) return;
                if (response.getLists() != null) {
                    final DbRankDaySelf self = response.getLists().getSelf();
                    if (self != null) {
                        // The top-ranked cover and nick are copied onto the self record, so
                        // setSelf and the stored row can show them.
                        self.setTop1Cover(response.getLists().getTop1cover());
                        self.setTop1Nick(response.getLists().getTop1nickName());
                    }
                    // Runs off the UI thread. Deleting before inserting leaves only this
                    // response's rows stored, and the commit triggers the change listener set in
                    // init.
                    mRealm.executeTransactionAsync(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            realm.delete(DbRankDaySelf.class);
                            realm.delete(DbRankDayTop.class);
                            if (self != null) realm.insert(self);
                            realm.insert(response.getLists().getTop());
                        }
                    });

                    // Fills the header right away from the response object rather than waiting for
                    // the transaction to commit.
                    setSelf(self);
                    mArea = response.getLists().getArea();
                    // Makes onPrepareOptionsMenu run again, which shows the new area as the menu
                    // title.
                    getActivity().invalidateOptionsMenu();
                }
            }

            @Override
            public void onError(Call<RankDayBean> call, int code, String msg) {
                // Only code 400 produces a message; other error codes are ignored.
                switch (code){
                    case 400:
                        ToastUtil.show(getString(R.string.fragment_rank_persist_cant_city));
                        break;
                    default:
                        break;
                }
            }

            // Network failures leave the list and header unchanged.
            @Override
            public void onFail(Call<RankDayBean> call, Throwable t) {

            }
        });
    }
}
