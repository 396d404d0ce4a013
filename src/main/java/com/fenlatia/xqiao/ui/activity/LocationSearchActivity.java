/*
 * Lets the user type a place name, pick one of AMap's input tips, and return that tip's
 * coordinates and name to the caller. Each text change starts an asynchronous Inputtips request
 * for the city passed as "current_city". A reply replaces mTipsList and the adapter data only when
 * it belongs to mLatestQuery. A tapped row is looked up in mTipsList by adapter position, so
 * mTipsList and the adapter must always hold the same list.
 */
package com.fenlatia.xqiao.ui.activity;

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
import com.fenlatia.xqiao.ui.adapter.SearchTipsAdapter;
import com.fenlatia.xqiao.util.LogUtil;
import com.fenlatia.xqiao.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class LocationSearchActivity extends BaseActivity {
  public static final int START = 1;
  public static final int END = 2;

  @BindView(R.id.rv_search_result) RecyclerView rvSearchResult;
  @BindView(R.id.edtTxt_search_location) EditText edtTxtSearchLocation;
  @BindView(R.id.tv_search_my_location) TextView tvSearchMyLocation;

  private SearchTipsAdapter mSearchTipsAdapter;
  /**
   * May be null when the caller passes no "current_city" extra; it is handed to InputtipsQuery as
   * it is.
   */
  private String mCity;
  private List<Tip> mTipsList;
  /**
   * Text of the most recent request; replies for any other text are dropped.
   */
  private String mLatestQuery;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    init();
  }

  @Override public int getLayoutId() {
    return R.layout.activity_location_search;
  }

  public void init() {
    mCity = getIntent().getStringExtra("current_city");
    LogUtil.d(TAG, "city: " + mCity);

    // The same empty list is given to the adapter below, so list positions and rows match even
    // before the first reply.
    mTipsList = new ArrayList<>();

    edtTxtSearchLocation.requestFocus();
    edtTxtSearchLocation.addTextChangedListener(new TextWatcher() {

      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Trimming means whitespace-only input becomes "" and sends no request.
        String newText = s.toString().trim();
        getTips(newText);
      }

      @Override public void afterTextChanged(Editable s) {

      }
    });
    rvSearchResult.addOnItemTouchListener(new OnItemClickListener() {
      @Override public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view,
          int position) {

        // The adapter position indexes mTipsList, which is valid only because the reply handler
        // replaces mTipsList and the adapter data together.
        Tip tip = mTipsList.get(position);

        String name = tip.getName();
        LatLonPoint point = tip.getPoint();

        // A tip that lacks a name or a point shows a toast and keeps the screen open.
        if (! TextUtils.isEmpty(name) && point != null) {
          setActivityResult(point.getLatitude(), point.getLongitude(), name);
        } else {
          ToastUtil.show(getString(R.string.location_search_address_error));
        }
      }
    });
    mSearchTipsAdapter = new SearchTipsAdapter(R.layout.item_search, mTipsList);
    rvSearchResult.setLayoutManager(new LinearLayoutManager(this));
    rvSearchResult.setAdapter(mSearchTipsAdapter);
  }

  private void setActivityResult(double lat, double lng, String name) {
    Intent intent = new Intent();
    intent.putExtra("choose_latitude", lat);
    intent.putExtra("choose_longitude", lng);
    intent.putExtra("choose_name", name);

    // The extras go back under RESULT_CANCELED, so a caller that reads them only on RESULT_OK
    // would never see a choice.
    setResult(RESULT_CANCELED, intent);
    finish();
  }

  private void getTips(String newText) {

    // Empty text sends nothing and leaves mLatestQuery unchanged, so the old tips stay visible,
    // and a reply still pending for the last text is still applied.
    if (! TextUtils.isEmpty(newText)) {
      // Captured by the listener and compared at reply time. For example, if "ab" is typed and
      // then "abc", a late reply for "ab" finds mLatestQuery equal to "abc" and is discarded.
      final String query = newText;
      mLatestQuery = query;
      InputtipsQuery inputquery = new InputtipsQuery(newText, mCity);
      LogUtil.d(TAG, "query city: " + mCity);
      // A new Inputtips object and listener are created for each keystroke.
      Inputtips inputTips = new Inputtips(LocationSearchActivity.this, inputquery);

      inputTips.setInputtipsListener(new Inputtips.InputtipsListener() {
        @Override public void onGetInputtips(List<Tip> list, int rCode) {
          // The list and the adapter data are replaced only when rCode is 1000, the list is
          // present and the response belongs to the latest query.
          if (rCode == 1000 && list != null && query.equals(mLatestQuery)) {
            mTipsList = list;
            mSearchTipsAdapter.setNewData(list);
          }
        }
      });

      // Requests are asynchronous and one is sent per keystroke; responses for older text are
      // ignored.
      inputTips.requestInputtipsAsyn();
    }
  }
}
