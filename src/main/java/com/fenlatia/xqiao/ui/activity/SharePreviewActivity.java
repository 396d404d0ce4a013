/*
 * Shows a preview of a shareable stats card and passes a screenshot of it to WXEntryActivity's
 * share methods. Callers start it through actionStart, which puts a type code, ranking inputs, an
 * optional background image URI and, for run shares, a RunShareDataParcelable into the intent. In
 * onCreate, init reads those extras and picks the card's data source by type. Types 0 to 2 fetch
 * from dataShare, type 3 from signShare, and types 4 and 5 use the parcelable directly; each path
 * fills and reveals one bottom panel. The menu action later captures the screen without the status
 * bar and shares it, and onDestroy cancels whichever request was started.
 */
package com.fenlatia.xqiao.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fenlatia.xqiao.R;
import com.fenlatia.xqiao.base.BaseActivity;
import com.fenlatia.xqiao.db.SharedPreferenceUtil;
import com.fenlatia.xqiao.http.MyCallBack;
import com.fenlatia.xqiao.http.RetrofitHelper;
import com.fenlatia.xqiao.model.bean.RunShareDataParcelable;
import com.fenlatia.xqiao.model.http.DataShareBean;
import com.fenlatia.xqiao.model.http.SignShareBean;
import com.fenlatia.xqiao.ui.fragment.BottomSheetShareFragment;
import com.fenlatia.xqiao.util.AppUtils;
import com.fenlatia.xqiao.util.ImageLoader;
import com.fenlatia.xqiao.util.LogUtil;
import com.fenlatia.xqiao.util.PhotoPicker;
import com.fenlatia.xqiao.util.ToastUtil;
import com.fenlatia.xqiao.wxapi.WXEntryActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import retrofit2.Call;

/**
 * Each instance shows one card, chosen by mType. The code only ever sets views to VISIBLE, so
 * which panels appear depends on the type path taken and on the layout's defaults.
 */
public class SharePreviewActivity extends BaseActivity {

    /**
     * These are intent extra keys shared by actionStart and init. The area and share_data keys are
     * written as literals in both places, so renaming one side must be mirrored on the other.
     */
    private static final String TYPE = "type";
    private static final String SORT = "sort";
    private static final String TOTAL = "total";
    private static final String URI = "uri";

    /**
     * A new fragment is created on every share tap in showBottomSheet.
     */
    private BottomSheetShareFragment mBottomSheetShareFragment;

    @BindView(R.id.fl_share_bottom_four)
    FrameLayout flShareBottomFour;
    @BindView(R.id.fl_share_bottom_six)
    FrameLayout flShareBottomSix;
    @BindView(R.id.fl_bottom_run_share)
    FrameLayout flBottomRunShare;

    @BindView(R.id.iv_run_share_avatar)
    CircleImageView ivRunShareAvatar;
    @BindView(R.id.iv_share_bottom_four_avatar)
    CircleImageView ivShareBottomFourAvatar;
    @BindView(R.id.iv_share_bottom_six_avatar)
    CircleImageView ivShareBottomSixAvatar;
    @BindView(R.id.iv_share_preview_background)
    ImageView ivSharePreviewBackground;

    @BindView(R.id.ll_share_bottom_run_share)
    LinearLayout llShareBottomRunShare;
    @BindView(R.id.ll_share_bottom_four)
    LinearLayout llShareBottomFour;
    @BindView(R.id.ll_share_bottom_six)
    LinearLayout llShareBottomSix;
    @BindView(R.id.ll_share_preview_rank)
    LinearLayout llSharePreviewRank;
    @BindView(R.id.ll_share_preview_percentage)
    LinearLayout llSharePreviewPercentage;
    @BindView(R.id.ll_share_preview_rank_layout)
    LinearLayout llSharePreviewRankLayout;

    @BindView(R.id.ll_share_preview_content)
    LinearLayout llSharePreviewContent;

    @BindView(R.id.tv_run_share_mileage)
    TextView tvRunShareMileage;
    @BindView(R.id.tv_run_share_speed)
    TextView tvRunShareSpeed;
    @BindView(R.id.tv_run_share_heart)
    TextView tvRunShareHeart;
    @BindView(R.id.tv_run_share_calorie)
    TextView tvRunShareCalorie;
    @BindView(R.id.tv_run_share_duration)
    TextView tvRunShareDuration;
    @BindView(R.id.tv_run_share_step)
    TextView tvRunShareStep;
    @BindView(R.id.tv_share_bottom_four_total_mileage)
    TextView tvShareBottomFourTotalMileage;
    @BindView(R.id.tv_share_bottom_four_max_speed)
    TextView tvShareBottomFourMaxSpeed;
    @BindView(R.id.tv_share_bottom_four_total_calorie)
    TextView tvShareBottomFourTotalCalorie;
    @BindView(R.id.tv_share_bottom_four_keep_days)
    TextView tvShareBottomFourKeepDays;
    @BindView(R.id.tv_share_bottom_six_mileage)
    TextView tvShareBottomSixMileage;
    @BindView(R.id.tv_share_bottom_six_max_speed)
    TextView tvShareBottomSixMaxSpeed;
    @BindView(R.id.tv_share_bottom_six_calorie)
    TextView tvShareBottomSixCalorie;
    @BindView(R.id.tv_share_bottom_six_keep_days)
    TextView tvShareBottomSixKeepDays;
    @BindView(R.id.tv_share_bottom_six_duration)
    TextView tvShareBottomSixDuration;
    @BindView(R.id.tv_share_bottom_six_max_heart)
    TextView tvShareBottomSixMaxHeart;
    @BindView(R.id.tv_share_preview_content_date)
    TextView tvSharePreviewContentDate;
    @BindView(R.id.tv_share_preview_content_rank)
    TextView tvSharePreviewContentRank;
    @BindView(R.id.tv_share_preview_content_mileage)
    TextView tvSharePreviewContentMileage;
    @BindView(R.id.tv_share_preview_content_title)
    TextView tvSharePreviewContentTitle;
    @BindView(R.id.tv_share_preview_header_rank)
    TextView tvSharePreviewHeaderRank;
    @BindView(R.id.tv_share_preview_header_percentage)
    TextView tvSharePreviewHeaderPercentage;

    /**
     * The card type from the intent: 0, 1 and 2 are server data cards, 3 is the sign card, and 4
     * and 5 are run cards. It also picks the share target in onOptionsItemSelected.
     */
    private int mType;
    /**
     * The rank is sent to the server and is also compared with 100 in getDataShare to choose
     * between the rank header and the percentage header.
     */
    private int mSort;
    private int mTotal;
    private String mArea;
    private String mUri;

    /**
     * These are kept so onDestroy can cancel them. At most one is assigned per instance: the data
     * call for types 0 to 2, the sign call for type 3, and neither for types 4 and 5.
     */
    private Call<DataShareBean> mDataShareBeanCall;
    private Call<SignShareBean> mSignShareBeanCall;

    /**
     * Only set for types 4 and 5; it stays null for every other type.
     */
    private RunShareDataParcelable mRunShareDataParcelable;


    /**
     * @param type:   生成截图的类型
     * @param sort:   该分享内容的排名
     * @param uri:    背景图片的地址
     */
    public static void actionStart(Context context, int type, int sort, int total, String area, String uri, RunShareDataParcelable parcelable) {
        // total and area go straight into the dataShare request. The parcelable is wrapped in its
        // own Bundle and merged into the intent extras, where init reads it back with
        // getParcelableExtra under the same key.
        Intent intent = new Intent(context, SharePreviewActivity.class);
        intent.putExtra(TYPE, type);
        intent.putExtra(SORT, sort);
        intent.putExtra(TOTAL, total);
        intent.putExtra("area", area);
        intent.putExtra(URI, uri);
        Bundle bundle = new Bundle();
        bundle.putParcelable("share_data", parcelable);
        intent.putExtras(bundle);
        context.startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init reads and writes the @BindView fields, so they must be bound by this point. It only
        // starts requests or fills views, and it does not wait for network results.
        init();

        // An alpha of 230 out of 255 leaves each panel background about 90% opaque, so the
        // background image shows faintly through. These calls run for every type, including panels
        // that stay hidden.
        llShareBottomRunShare.getBackground().setAlpha(230);
        llShareBottomFour.getBackground().setAlpha(230);
        llShareBottomSix.getBackground().setAlpha(230);
        llSharePreviewRankLayout.getBackground().setAlpha(230);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_share_preview;
    }


    public void init() {
        Intent intent = getIntent();
        // A missing type extra reads as 0, which sends the screen down the data request path with
        // sort 0.
        mType = intent.getIntExtra(TYPE, 0);
        mSort = intent.getIntExtra(SORT, 0);
        mTotal = intent.getIntExtra(TOTAL, 0);
        mArea = intent.getStringExtra("area");
        mUri = intent.getStringExtra(URI);

        // Cases 0 and 1 have no body, so they fall through to case 2 and share one request; case 4
        // likewise falls through to 5. Any other type loads nothing and leaves every panel as the
        // layout defines it.
        switch (mType) {
            case 0:

            case 1:

            case 2:
                getDataShare(mType, mSort, mTotal, mArea);
                break;

            case 3:
                getSignShare();
                break;

            case 4:

            case 5:
                mRunShareDataParcelable = intent.getParcelableExtra("share_data");
                setShareView(mRunShareDataParcelable);
                break;

        }

        // The background is applied for any type when a non-empty URI was passed. getScaleBitmap
        // is called synchronously here inside init.
        if (!TextUtils.isEmpty(mUri)) {
            ivSharePreviewBackground.setImageBitmap(PhotoPicker.getScaleBitmap(this, Uri.parse(mUri)));
        }

    }

    /**
     * Fills the run-share panel from local data without a network call. The avatar comes from the
     * stored user preference, not from the parcelable.
     */
    private void setShareView(RunShareDataParcelable mRunShareDataParcelable) {
        // A null parcelable, for example when the caller passed none, only logs and shows a toast.
        // The run panel is never made visible, but the share menu still captures whatever is on
        // screen.
        if (mRunShareDataParcelable == null) {
            LogUtil.e(TAG, "RunShareDataParcelable is null");
            ToastUtil.show("数据错误，请重试");
        } else {
            String avatarUrl = SharedPreferenceUtil.getUserAvatar();

            ImageLoader.loadFitCenter(this, avatarUrl, 0, ivRunShareAvatar);

            flBottomRunShare.setVisibility(View.VISIBLE);

            // Values are shown as the parcelable returns them, with no formatting or units added
            // here.
            tvRunShareMileage.setText(mRunShareDataParcelable.getMileage());
            tvRunShareSpeed.setText(mRunShareDataParcelable.getSpeed());
            tvRunShareHeart.setText(mRunShareDataParcelable.getHeartRate());
            tvRunShareCalorie.setText(mRunShareDataParcelable.getCalorie());
            tvRunShareDuration.setText(mRunShareDataParcelable.getDuration());
            tvRunShareStep.setText(mRunShareDataParcelable.getStep());
        }
    }


    /**
     * This is the type 3 path. It requests the sign summary, fills the six-stat panel (the same
     * panel type 0 uses), and then reveals it.
     */
    private void getSignShare() {

        mSignShareBeanCall = RetrofitHelper.getInstance().getApiService().signShare();

        mSignShareBeanCall.enqueue(new MyCallBack<SignShareBean>() {
            @Override
            public void onSuccess(Call<SignShareBean> call, SignShareBean response) {

                SignShareBean.DataBean signShare = response.getData();

                // Each field is turned into display text with String.valueOf, with no rounding or
                // units added.
                String maxPersistMileage = String.valueOf(signShare.getMileage());
                String maxSpeed = String.valueOf(signShare.getMax_speed());
                String totalCalorie = String.valueOf(signShare.getCalorie());
                String keepDays = String.valueOf(signShare.getPersist_number());
                String totalDuration = String.valueOf(signShare.getTime_consume());
                String maxHeart = String.valueOf(signShare.getMax_pulse());

                // Here the avatar comes from the response, unlike the run card, which uses the
                // stored preference.
                ImageLoader.loadFitCenter(SharePreviewActivity.this, signShare.getAvatar(), 0, ivShareBottomSixAvatar);
                tvShareBottomSixMileage.setText(maxPersistMileage);
                tvShareBottomSixMaxSpeed.setText(maxSpeed);
                tvShareBottomSixCalorie.setText(totalCalorie);
                tvShareBottomSixKeepDays.setText(keepDays);
                tvShareBottomSixDuration.setText(totalDuration);
                tvShareBottomSixMaxHeart.setText(maxHeart);

                flShareBottomSix.setVisibility(View.VISIBLE);

            }

            @Override
            public void onFail(Call<SignShareBean> call, Throwable t) {
                // onDestroy cancels pending calls. Returning early for a canceled call keeps an
                // error toast from appearing after the screen is gone.
                if (call.isCanceled()) {
                    return;
                }
                LogUtil.e(TAG, "signShare request failed: " + t.getMessage());
                ToastUtil.show("网络错误，请重试");
            }

            @Override
            public void onError(Call<SignShareBean> call, int code, String message) {
                // This handles the case separate from a transport failure in onFail; only the
                // message is shown and the code is ignored.
                ToastUtil.show(message);
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_share, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // item is never inspected, so any menu item gives the same result. Types 0 to 3 open the
        // share sheet so the user can pick a target, type 4 captures and shares straight to
        // circle, and type 5 straight to friend.
        if (mType == 0 || mType == 1 || mType == 2 || mType == 3) {
            showBottomSheet();
        }

        if (mType == 4) {
            Bitmap bitmap = AppUtils.captureWithoutStatusBar(this);
            WXEntryActivity.shareImageCircle(bitmap);
        }

        if (mType == 5) {
            Bitmap bitmap = AppUtils.captureWithoutStatusBar(this);
            WXEntryActivity.shareImageFriend(bitmap);
        }


        return super.onOptionsItemSelected(item);
    }


    /**
     * Builds a fresh BottomSheetShareFragment on each call and shares a screenshot once the user
     * picks a target in it.
     */
    private void showBottomSheet() {
        mBottomSheetShareFragment = new BottomSheetShareFragment();
        mBottomSheetShareFragment.setOnClickListener(new BottomSheetShareFragment.ClickShareListener() {
            @Override
            public void OnShareClicked(int position) {

                // The screenshot is taken when a target is tapped, so for types 0 to 3 it shows
                // whatever has loaded by then. It is captured for every position, even though only
                // positions 1 and 2 use it.
                Bitmap bitmap = AppUtils.captureWithoutStatusBar(SharePreviewActivity.this);

                // Position 2 goes to circle and position 1 to friend. Any other position does
                // nothing after the capture.
                if (position == 2) {
                    WXEntryActivity.shareImageCircle(bitmap);
                } else if (position == 1) {
                    WXEntryActivity.shareImageFriend(bitmap);
                }

            }
        });

        mBottomSheetShareFragment.show(getSupportFragmentManager(), "share");

    }

    /**
     * This is the path for types 0 to 2. The server receives type, sort, total and area, and the
     * response's today, month or persist block is shown depending on the type.
     */
    private void getDataShare(int type, int sort, int total, String area) {


        mDataShareBeanCall = RetrofitHelper.getInstance().getApiService().dataShare(type, sort, total, area);

        mDataShareBeanCall.enqueue(new MyCallBack<DataShareBean>() {
            @Override
            public void onSuccess(Call<DataShareBean> call, DataShareBean response) {

                DataShareBean.DataBean shareData = response.getData();

                String todayMileage, todaySpeed, todayCalorie, todayKeepDays, todayDuration, todayHeart;
                String totalMileage, totalSpeed, totalCalorie, totalKeepDays;
                String maxPersistMileage, maxSpeed, totalPersistCalorie, persistKeepDays;


                // Switches on the mType field, not the type argument. init passes mType in, so the
                // two always match.
                switch (mType) {
                    // Type 0 fills the six-stat panel from today's block, while types 1 and 2 use
                    // the four-stat panel.
                    case 0:
                        DataShareBean.DataBean.TodayBean todayData = shareData.getToday();

                        todayMileage = String.valueOf(todayData.getMileage());
                        todaySpeed = String.valueOf(todayData.getMax_speed());
                        todayCalorie = String.valueOf(todayData.getCalorie());
                        todayKeepDays = String.valueOf(todayData.getMax_persist_number());
                        todayDuration = String.valueOf(todayData.getTime_consume());
                        todayHeart = String.valueOf(todayData.getMax_pulse());


                        ImageLoader.loadFitCenter(SharePreviewActivity.this, todayData.getAvatar(), 0, ivShareBottomSixAvatar);
                        tvShareBottomSixMileage.setText(todayMileage);
                        tvShareBottomSixMaxSpeed.setText(todaySpeed);
                        tvShareBottomSixCalorie.setText(todayCalorie);
                        tvShareBottomSixKeepDays.setText(todayKeepDays);
                        tvShareBottomSixDuration.setText(todayDuration);
                        tvShareBottomSixMaxHeart.setText(todayHeart);


                        flShareBottomSix.setVisibility(View.VISIBLE);

                        // The header choice uses the sort from the intent, not the response. With
                        // sort 42 the rank header shows the response's sort value. With sort 150
                        // the percentage header shows that value followed by a percent sign, so a
                        // value of 12 becomes 12%.
                        if (mSort < 100) {
                            llSharePreviewRank.setVisibility(View.VISIBLE);
                            tvSharePreviewHeaderRank.setText(todayData.getSort());
                        } else {
                            llSharePreviewPercentage.setVisibility(View.VISIBLE);
                            tvSharePreviewHeaderPercentage.setText(String.format("%s%%", todayData.getSort()));
                        }

                        // The date comes from AppUtils.getDate with a year-month-day pattern whose
                        // literal characters separate the three parts.
                        tvSharePreviewContentDate.setText(AppUtils.getDate("yyyy年MM月dd日"));

                        // The three slogan strings are parsed with Html.fromHtml, so markup from
                        // the server styles them. A missing slogan block only logs a warning and
                        // leaves those texts unchanged.
                        DataShareBean.DataBean.TodayBean.TitlesloganBean titleslogan = todayData.getTitleslogan();
                        if (titleslogan != null) {
                            tvSharePreviewContentRank.setText(Html.fromHtml(titleslogan.getMyRank()));
                            tvSharePreviewContentMileage.setText(Html.fromHtml(titleslogan.getMyMileage()));
                            tvSharePreviewContentTitle.setText(Html.fromHtml(titleslogan.getMySlogan()));
                        } else {
                            Log.w(TAG, "Titleslogan is null");
                        }

                        break;
                    case 1:
                        DataShareBean.DataBean.MonthBean monthData = shareData.getMonth();
                        totalMileage = String.valueOf(monthData.getMileage());
                        totalSpeed = String.valueOf(monthData.getMax_speed());
                        // Calorie is used exactly as returned, with no String.valueOf, unlike the
                        // other month fields.
                        totalCalorie = monthData.getCalorie();
                        totalKeepDays = String.valueOf(monthData.getMax_persist_number());

                        ImageLoader.loadFitCenter(SharePreviewActivity.this, monthData.getAvatar(), 0, ivShareBottomFourAvatar);
                        tvShareBottomFourTotalMileage.setText(totalMileage);
                        tvShareBottomFourMaxSpeed.setText(totalSpeed);
                        tvShareBottomFourTotalCalorie.setText(totalCalorie);
                        tvShareBottomFourKeepDays.setText(totalKeepDays);

                        flShareBottomFour.setVisibility(View.VISIBLE);

                        if (mSort < 100) {
                            llSharePreviewRank.setVisibility(View.VISIBLE);
                            tvSharePreviewHeaderRank.setText(monthData.getSort());
                        } else {
                            llSharePreviewPercentage.setVisibility(View.VISIBLE);
                            tvSharePreviewHeaderPercentage.setText(String.format("%s%%", monthData.getSort()));
                        }


                        tvSharePreviewContentDate.setText(AppUtils.getDate("yyyy年MM月dd日"));
                        DataShareBean.DataBean.MonthBean.TitlesloganBean month = monthData.getTitleslogan();
                        if (month != null) {
                            tvSharePreviewContentRank.setText(Html.fromHtml(month.getMyRank()));
                            tvSharePreviewContentMileage.setText(Html.fromHtml(month.getMyMileage()));
                            tvSharePreviewContentTitle.setText(Html.fromHtml(month.getMySlogan()));
                        } else {
                            Log.w(TAG, "Titleslogan is null");
                        }


                        break;

                    case 2:
                        // The persist block uses total mileage and total calorie rather than
                        // period values. It shares the four-stat panel and the header logic with
                        // type 1.
                        DataShareBean.DataBean.PersistBean persistData = shareData.getPersist();

                        maxPersistMileage = String.valueOf(persistData.getTotal_mileage());
                        maxSpeed = String.valueOf(persistData.getMax_speed());
                        totalPersistCalorie = String.valueOf(persistData.getTotal_calorie());
                        persistKeepDays = String.valueOf(persistData.getMax_persist_number());


                        ImageLoader.loadFitCenter(SharePreviewActivity.this, persistData.getAvatar(), 0, ivShareBottomFourAvatar);
                        tvShareBottomFourTotalMileage.setText(maxPersistMileage);
                        tvShareBottomFourMaxSpeed.setText(maxSpeed);
                        tvShareBottomFourTotalCalorie.setText(totalPersistCalorie);
                        tvShareBottomFourKeepDays.setText(persistKeepDays);


                        flShareBottomFour.setVisibility(View.VISIBLE);

                        if (mSort < 100) {
                            llSharePreviewRank.setVisibility(View.VISIBLE);
                            tvSharePreviewHeaderRank.setText(persistData.getSort());
                        } else {
                            llSharePreviewPercentage.setVisibility(View.VISIBLE);
                            tvSharePreviewHeaderPercentage.setText(String.format("%s%%", persistData.getSort()));
                        }

                        tvSharePreviewContentDate.setText(AppUtils.getDate("yyyy年MM月dd日"));
                        DataShareBean.DataBean.PersistBean.TitlesloganBean persist = persistData.getTitleslogan();
                        if (persist != null) {
                            tvSharePreviewContentRank.setText(Html.fromHtml(persist.getMyRank()));
                            tvSharePreviewContentMileage.setText(Html.fromHtml(persist.getMyMileage()));
                            tvSharePreviewContentTitle.setText(Html.fromHtml(persist.getMySlogan()));
                        } else {
                            Log.w(TAG, "Titleslogan is null");
                        }


                        break;
                }

                // These two are revealed after every successful data response, even when the
                // slogan block was missing.
                llSharePreviewRankLayout.setVisibility(View.VISIBLE);
                llSharePreviewContent.setVisibility(View.VISIBLE);

            }

            @Override
            public void onFail(Call<DataShareBean> call, Throwable t) {
                if (call.isCanceled()) {
                    return;
                }
                LogUtil.e(TAG, "dataShare request failed: " + t.getMessage());
                ToastUtil.show("网络错误，请重试");
            }

            @Override
            public void onError(Call<DataShareBean> call, int code, String message) {
                ToastUtil.show(message);
            }
        });


    }

    @Override
    protected void onDestroy() {
        // Both calls are passed to cancel, although at most one was started. onFail checks
        // isCanceled and returns early for a canceled call.
        RetrofitHelper.getInstance().cancel(mDataShareBeanCall);
        RetrofitHelper.getInstance().cancel(mSignShareBeanCall);
        super.onDestroy();
    }
}
