/*
 * Lets the user type a place name, shows matching suggestions from the AMap input-tips service,
 * and returns the chosen suggestion's coordinates and name to the caller. onCreate calls init,
 * which reads the city from the intent, attaches a text watcher and an item-click listener, and
 * sets up the list adapter. Every text change sends a new asynchronous query. Its callback
 * replaces both mTipsList and the adapter's data. A tap on a list item reads from mTipsList, and
 * setActivityResult then finishes the activity.
 */
package com.fenlatia.xqiao.feature.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenlatia.xqiao.R;
import com.fenlatia.xqiao.base.BaseActivity;
import com.fenlatia.xqiao.feature.adapter.SearchTipsAdapter;
import com.fenlatia.xqiao.util.LogUtil;
import com.fenlatia.xqiao.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class LocationSearchActivity extends BaseActivity {

    @BindView(R.id.rv_search_result)
    RecyclerView rvSearchResult;
    @BindView(R.id.edtTxt_search_location)
    EditText edtTxtSearchLocation;
    @BindView(R.id.tv_search_my_location)
    TextView tvSearchMyLocation;

    /**
     * City taken from the launching intent's extra; it is null if the extra is absent, and it is
     * passed unchanged into every query.
     */
    private String mCity;
    private List<Tip> mTipsList;
    private SearchTipsAdapter mSearchTipsAdapter;

    public static final int START = 1;    // 起点
    public static final int END = 2;      // 终点


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init dereferences the bound views, so it has to run after super.onCreate.
        init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_location_search;
    }

    public void init() {
        mCity = getIntent().getStringExtra("current_city");
        LogUtil.d(TAG, "city: " + mCity);
        mTipsList = new ArrayList<>();
        edtTxtSearchLocation.requestFocus();
        edtTxtSearchLocation.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimming turns whitespace-only input, for example two spaces, into an empty
                // string, which sends no query and leaves the previous results on screen.
                String input = s.toString().trim();
                // A query goes out on every keystroke; callbacks run in the order responses
                // arrive, and the last successful one decides what is shown.
                getTips(input);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        rvSearchResult.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes mTipsList, which each successful tips callback replaces, so it follows the
                // latest results.
                Tip tip = mTipsList.get(position);
                String name = tip.getName();
                LatLonPoint point = tip.getPoint();
                // A suggestion with an empty name or no point is rejected with a toast, and the
                // activity stays open.
                if (!TextUtils.isEmpty(name) && point != null) {
                    double latitude = point.getLatitude();
                    double longitude = point.getLongitude();
                    setActivityResult(latitude, longitude, name);
                } else {
                    ToastUtil.show(getString(R.string.location_search_address_error));
                }
            }
        });

        // The adapter starts on the same empty list that mTipsList first refers to.
        mSearchTipsAdapter = new SearchTipsAdapter(R.layout.item_search, mTipsList);
        rvSearchResult.setLayoutManager(new LinearLayoutManager(this));
        rvSearchResult.setAdapter(mSearchTipsAdapter);
    }

    private void setActivityResult(double latitude, double longitude, String name) {
        Intent intent = new Intent();
        // The caller reads these three extras: latitude and longitude as doubles, plus the display
        // name.
        intent.putExtra("choose_latitude", latitude);
        intent.putExtra("choose_longitude", longitude);
        intent.putExtra("choose_name", name);
        this.setResult(RESULT_CANCELED, intent);
        finish();
    }

    /**
     * 查询POI
     */
    private void getTips(String keyword) {
        if (!TextUtils.isEmpty(keyword)) {
            InputtipsQuery inputtipsQuery = new InputtipsQuery(keyword, mCity);
            LogUtil.d(TAG, "query city: " + mCity);
            Inputtips inputtips = new Inputtips(this, inputtipsQuery);
            inputtips.setInputtipsListener(new Inputtips.InputtipsListener() {
                @Override
                public void onGetInputtips(List<Tip> tipList, int rCode) {
                    // Only a result code of 1000 updates the list; any other code silently leaves
                    // the previous suggestions in place.
                    if (rCode == 1000) {
                        mTipsList.clear();
                        mTipsList = tipList;
                        mSearchTipsAdapter.setNewData(tipList);
                    }
                }
            });
            // The listener is set before this call so the asynchronous result has a handler when
            // it arrives.
            inputtips.requestInputtipsAsyn();
        }
    }
    
    @Override
    public boolean isPortrait() {
        // Hands false to BaseActivity's isPortrait hook.
        return false;
    }
}
