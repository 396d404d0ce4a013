/*
 * Shows a preview image of a user's running or ranking data and shares a screenshot of it. The
 * intent extras set by actionStart choose one of three stat cards. Day, month and persist types
 * fetch ranking data from the server, sign-in fetches sign data, and circle or friend types fill
 * the card from a parcelable passed in the intent. Every launch also reports the share position to
 * the server, and an optional image URI becomes the background. The share menu captures the screen
 * without the status bar and hands the bitmap to WXEntryActivity, directly or through a bottom
 * sheet. onDestroy cancels whichever request is still running.
 */
package com.fenlatia.xqiao.feature.activity;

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

import com.blankj.utilcode.util.LogUtils;
import com.fenlatia.xqiao.R;
import com.fenlatia.xqiao.base.BaseActivity;
import com.fenlatia.xqiao.db.SharedPreferenceUtil;
import com.fenlatia.xqiao.feature.fragment.BottomSheetShareFragment;
import com.fenlatia.xqiao.http.MyCallBack;
import com.fenlatia.xqiao.http.RetrofitHelper;
import com.fenlatia.xqiao.model.http.DataShareBean;
import com.fenlatia.xqiao.model.http.ErrorBean;
import com.fenlatia.xqiao.model.http.InfoShareBody;
import com.fenlatia.xqiao.model.http.SignShareBean;
import com.fenlatia.xqiao.model.parcelable.RunShareDataParcelable;
import com.fenlatia.xqiao.util.AppUtils;
import com.fenlatia.xqiao.util.ImageLoader;
import com.fenlatia.xqiao.util.LogUtil;
import com.fenlatia.xqiao.util.PhotoPicker;
import com.fenlatia.xqiao.util.ToastUtil;
import com.fenlatia.xqiao.wxapi.WXEntryActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import retrofit2.Call;

public class SharePreviewActivity extends BaseActivity {
    /**
     * ButterKnife-bound views from activity_share_preview. There are three stat cards:
     * flBottomRunShare for parcelable run data, flShareBottomSix for day and sign-in data, and
     * flShareBottomFour for month and persist data. At most one card is made visible for a given
     * type.
     */
    @BindView(R.id.ll_share_bottom_run_share)
    LinearLayout llShareBottomRunShare;
    @BindView(R.id.ll_share_bottom_four)
    LinearLayout llShareBottomFour;
    @BindView(R.id.ll_share_bottom_six)
    LinearLayout llShareBottomSix;
    @BindView(R.id.ll_share_preview_content)
    LinearLayout llSharePreviewContent;
    @BindView(R.id.iv_share_bottom_six_avatar)
    CircleImageView ivShareBottomSixAvatar;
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
    @BindView(R.id.tv_share_bottom_four_keep_days)
    TextView tvShareBottomFourKeepDays;
    @BindView(R.id.tv_share_bottom_four_total_calorie)
    TextView tvShareBottomFourTotalCalorie;
    @BindView(R.id.tv_share_bottom_four_max_speed)
    TextView tvShareBottomFourMaxSpeed;
    @BindView(R.id.tv_share_bottom_four_total_mileage)
    TextView tvShareBottomFourTotalMileage;
    @BindView(R.id.iv_share_bottom_four_avatar)
    CircleImageView ivShareBottomFourAvatar;
    @BindView(R.id.iv_run_share_avatar)
    CircleImageView ivRunShareAvatar;
    @BindView(R.id.tv_run_share_mileage)
    TextView tvRunShareMileage;
    @BindView(R.id.tv_run_share_speed)
    TextView tvRunShareSpeed;
    @BindView(R.id.tv_run_share_step)
    TextView tvRunShareStep;
    @BindView(R.id.tv_run_share_calorie)
    TextView tvRunShareCalorie;
    @BindView(R.id.tv_run_share_duration)
    TextView tvRunShareDuration;
    @BindView(R.id.tv_run_share_heart)
    TextView tvRunShareHeart;
    @BindView(R.id.fl_bottom_run_share)
    FrameLayout flBottomRunShare;
    @BindView(R.id.fl_share_bottom_four)
    FrameLayout flShareBottomFour;
    @BindView(R.id.fl_share_bottom_six)
    FrameLayout flShareBottomSix;
    /**
     * The rank header has two variants. llSharePreviewRank shows a raw rank and
     * llSharePreviewPercentage shows a computed percentage; getDataShare makes only one of them
     * visible.
     */
    @BindView(R.id.ll_share_preview_rank)
    LinearLayout llSharePreviewRank;
    @BindView(R.id.ll_share_preview_rank_layout)
    LinearLayout llSharePreviewRankLayout;
    @BindView(R.id.ll_share_preview_percentage)
    LinearLayout llSharePreviewPercentage;
    @BindView(R.id.tv_share_preview_header_rank)
    TextView tvSharePreviewHeaderRank;
    @BindView(R.id.tv_share_preview_header_percentage)
    TextView tvSharePreviewHeaderPercentage;
    @BindView(R.id.tv_share_preview_content_rank)
    TextView tvSharePreviewContentRank;
    @BindView(R.id.tv_share_preview_content_mileage)
    TextView tvSharePreviewContentMileage;
    @BindView(R.id.tv_share_preview_content_title)
    TextView tvSharePreviewContentTitle;
    @BindView(R.id.iv_share_preview_background)
    ImageView ivSharePreviewBackground;
    @BindView(R.id.tv_share_preview_content_date)
    TextView tvSharePreviewContentDate;

    /**
     * Intent extra keys. They must match between actionStart, which writes them, and init, which
     * reads them. The "area" and "share_data" keys are written inline at both ends and must be
     * kept in step by hand.
     */
    private static final String URI = "uri";
    /**
     * Public position codes for callers. Whatever position arrives in the intent is sent to the
     * server as a string by infoShare.
     */
    public static final int POSITON_FREE_RUN = 2;
    public static final int POSITON_PLAN_RUN = 1;
    public static final int POSITON_IMITATE_RUN = 3;
    public static final int POSITION_DAY_RANK = 4;
    public static final int POSITION_MONTH_RANK = 5;
    public static final int POSITION_PERSIST_RANK = 6;
    private static final String TYPE = "type";
    private static final String SORT = "sort";
    private static final String TOTAL = "total";
    private static final String POSITION = "position";

    /**
     * Type from the intent. It selects which data source and card init uses, and which share path
     * onOptionsItemSelected takes.
     */
    private int mType;
    private int mPosition;
    private String mUri;
    /**
     * Rank and total from the intent. A rank below 100 is shown directly; otherwise both values
     * feed the percentage in getDataShare.
     */
    private int mSort;
    private int mTotal;
    /**
     * Area value passed unchanged to the dataShare request.
     */
    private String mArea;

    private BottomSheetShareFragment mBottomSheetShareFragment;

    private RunShareDataParcelable mRunShareDataParcelable;
    /**
     * Kept in fields only so onDestroy can cancel them. Each one stays null unless its type
     * started that request.
     */
    private Call<DataShareBean> mDataShareBeanCall;
    private Call<SignShareBean> mSignShareBeanCall;

    @Override
    public int getLayoutId() {
        return R.layout.activity_share_preview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.i(TAG, "onCreate");
        init();
        llShareBottomRunShare.getBackground().setAlpha(230);
        llShareBottomFour.getBackground().setAlpha(230);
        llShareBottomSix.getBackground().setAlpha(230);
        llSharePreviewRankLayout.getBackground().setAlpha(230);
    }

    /**
     * Reads every extra written by actionStart, with 0 or null when a key is absent. A type that
     * matches no case fills no card, but the position report and the background image still go
     * ahead.
     */
    public void init() {
        Intent intent = getIntent();
        mPosition = intent.getIntExtra(POSITION, 0);
        mType = intent.getIntExtra(TYPE, 0);
        mSort = intent.getIntExtra(SORT, 0);
        mTotal = intent.getIntExtra(TOTAL, 0);
        mArea = intent.getStringExtra("area");
        mUri = intent.getStringExtra(URI);
        switch (mType) {
            case ShareBackgroundActivity.TYPE_DAY:
            case ShareBackgroundActivity.TYPE_MONTH:
            case ShareBackgroundActivity.TYPE_PERSIST:
                getDataShare(mType, mSort, mTotal, mArea);
                break;
            case ShareBackgroundActivity.TYPE_SIGN_IN:
                getSignShare();
                break;
            case ShareBackgroundActivity.TYPE_CIRCLE:
            case ShareBackgroundActivity.TYPE_FRIEND:
                // The parcelable can be null if the caller passed none. setShareView handles that
                // case with an error toast.
                mRunShareDataParcelable = intent.getParcelableExtra("share_data");
                setShareView(mRunShareDataParcelable);
                break;
        }
        // Reported for every type, independently of the data fetches above.
        infoShare(mPosition);
        // No URI means the layout's own background stays.
        if (TextUtils.isEmpty(mUri)) {
            return;
        }
        // PhotoPicker.getScaleBitmap decodes the picked image as a scaled bitmap rather than
        // loading the raw URI into the view.
        ivSharePreviewBackground.setImageBitmap(PhotoPicker.getScaleBitmap(SharePreviewActivity.this,
                Uri.parse(mUri)));
    }

    /**
     * Fire-and-forget report of which position was shared. The result is only logged, and a
     * network failure is ignored, so it never blocks the preview.
     */
    private void infoShare(int position) {
        InfoShareBody infoShareBody = new InfoShareBody();
        infoShareBody.setPosition(String.valueOf(position));
        RetrofitHelper.getInstance().getApiService().infoShare(infoShareBody).enqueue(new MyCallBack<ErrorBean>() {
            @Override
            public void onSuccess(Call<ErrorBean> call, ErrorBean response) {
                LogUtils.i("info shareData success");
            }

            @Override
            public void onError(Call<ErrorBean> call, int errorCode, String errorMessage) {
                LogUtils.e("info shareData error");
            }

            @Override
            public void onFail(Call<ErrorBean> call, Throwable t) {
            }
        });
    }

    /**
     * Fills the run card from intent data without any network call. The avatar comes from the
     * locally stored user avatar in SharedPreferenceUtil, not from the parcelable. The card
     * becomes visible before its texts are set, but all of this happens on the same UI pass.
     */
    private void setShareView(RunShareDataParcelable shareDataParcelable) {
        if (shareDataParcelable == null) {
            LogUtil.e(TAG, "RunShareDataParcelable is null");
            ToastUtil.show(getString(R.string.share_preview_data_failed_retry));
            return;
        }
        ImageLoader.loadFitCenter(this, SharedPreferenceUtil.getUserAvatar(), 0, ivRunShareAvatar);
        flBottomRunShare.setVisibility(View.VISIBLE);
        tvRunShareMileage.setText(shareDataParcelable.getMileage());
        tvRunShareSpeed.setText(shareDataParcelable.getSpeed());
        tvRunShareHeart.setText(shareDataParcelable.getHeartRate());
        tvRunShareCalorie.setText(shareDataParcelable.getCalorie());
        tvRunShareDuration.setText(shareDataParcelable.getDuration());
        tvRunShareStep.setText(shareDataParcelable.getStep());
    }

    /**
     * Sign-in type. Loads the user's sign summary and shows it on the six-stat card, the same card
     * the day ranking uses.
     */
    private void getSignShare() {
        mSignShareBeanCall = RetrofitHelper.getInstance().getApiService().signShare();
        mSignShareBeanCall.enqueue(new MyCallBack<SignShareBean>() {
            @Override
            public void onSuccess(Call<SignShareBean> call, SignShareBean response) {
                // Numeric fields are converted with String.valueOf because TextView.setText(int)
                // would treat an int as a resource id.
                SignShareBean.DataBean data = response.getData();
                String mileage = String.valueOf(data.getMileage());
                String maxSpeed = String.valueOf(data.getMax_speed());
                String calorie = String.valueOf(data.getCalorie());
                String keepDays = String.valueOf(data.getPersist_number());
                String duration = String.valueOf(data.getTime_consume());
                String maxHeart = String.valueOf(data.getMax_pulse());
                ImageLoader.loadFitCenter(SharePreviewActivity.this, data.getAvatar(), 0, ivShareBottomSixAvatar);
                tvShareBottomSixMileage.setText(mileage);
                tvShareBottomSixMaxSpeed.setText(maxSpeed);
                tvShareBottomSixCalorie.setText(calorie);
                tvShareBottomSixKeepDays.setText(keepDays);
                tvShareBottomSixDuration.setText(duration);
                tvShareBottomSixMaxHeart.setText(maxHeart);
                // The card is revealed only after every field is set, so a failed request leaves
                // it hidden.
                flShareBottomSix.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(Call<SignShareBean> call, int errorCode, String errorMessage) {
                // A server-reported error shows the server's own message. A transport failure in
                // onFail shows nothing.
                ToastUtil.show(errorMessage);

            }

            @Override
            public void onFail(Call<SignShareBean> call, Throwable t) {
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
        if (item.getItemId() == R.id.menu_share) {
            if (mType == 0 || mType == 1 || mType == 2 || mType == 3) {
                showBottomSheet();
            }
            if (mType == 4) {
                WXEntryActivity.shareImageCircle(AppUtils.captureWithoutStatusBar(SharePreviewActivity.this));
            }
            if (mType == 5) {
                WXEntryActivity.shareImageFriend(AppUtils.captureWithoutStatusBar(SharePreviewActivity.this));
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A new fragment is created on every tap. The screenshot is taken only when a target is
     * chosen, after the sheet is shown, and any position other than CIRCLE or FRIEND is ignored.
     */
    private void showBottomSheet() {
        mBottomSheetShareFragment = new BottomSheetShareFragment();
        mBottomSheetShareFragment.setOnClickListener(new BottomSheetShareFragment.ClickShareListener() {
            @Override
            public void OnShareClicked(int position) {
                Bitmap bitmap = AppUtils.captureWithoutStatusBar(SharePreviewActivity.this);
                if (position == BottomSheetShareFragment.CIRCLE) {
                    WXEntryActivity.shareImageCircle(bitmap);
                } else if (position == BottomSheetShareFragment.FRIEND) {
                    WXEntryActivity.shareImageFriend(bitmap);
                }
            }
        });
        mBottomSheetShareFragment.show(getSupportFragmentManager(), "shareData");
    }

    /**
     * Entry point that packs every value init reads. The parcelable goes into a separate Bundle
     * under "share_data" and is merged into the extras. It may be null for types that do not use
     * it.
     */
    public static void actionStart(Context context, int position, int type, int sort, int total, String area, String uri, RunShareDataParcelable shareDataParcelable) {
        Intent intent = new Intent(context, SharePreviewActivity.class);
        intent.putExtra(POSITION, position);
        intent.putExtra(TYPE, type);
        intent.putExtra(SORT, sort);
        intent.putExtra(TOTAL, total);
        intent.putExtra("area", area);
        intent.putExtra(URI, uri);
        Bundle bundle = new Bundle();
        bundle.putParcelable("share_data", shareDataParcelable);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Ranking types. Requests data for the given type, rank, total and area, then fills either the
     * six-stat card (day) or the four-stat card (month, persist), plus the shared rank header,
     * date and slogan block. The switch in onSuccess reads the mType field rather than the type
     * parameter; both hold the same value because init passes mType here.
     */
    private void getDataShare(int type, int sort, int total, String area) {
        LogUtil.e(TAG, "sort:" + sort + " ,total: " + total);
        mDataShareBeanCall = RetrofitHelper.getInstance().getApiService().dataShare(type, sort, total, area);
        mDataShareBeanCall.enqueue(new MyCallBack<DataShareBean>() {
            @Override
            public void onSuccess(Call<DataShareBean> call, DataShareBean response) {
                // Each case reads only the sub-object that belongs to its type: today, month or
                // persist.
                DataShareBean.DataBean data = response.getData();
                switch (mType) {
                    case ShareBackgroundActivity.TYPE_DAY:
                        DataShareBean.DataBean.TodayBean todayBean = data.getToday();
                        String mileage = String.valueOf(todayBean.getMileage());
                        String maxSpeed = String.valueOf(todayBean.getMax_speed());
                        String calorie = String.valueOf(todayBean.getCalorie());
                        String keepDays = String.valueOf(todayBean.getMax_persist_number());
                        String duration = String.valueOf(todayBean.getTime_consume());
                        String maxHeart = String.valueOf(todayBean.getMax_pulse());
                        ImageLoader.loadFitCenter(SharePreviewActivity.this, todayBean.getAvatar(), 0, ivShareBottomSixAvatar);
                        tvShareBottomSixMileage.setText(mileage);
                        tvShareBottomSixMaxSpeed.setText(maxSpeed);
                        tvShareBottomSixCalorie.setText(calorie);
                        tvShareBottomSixKeepDays.setText(keepDays);
                        tvShareBottomSixDuration.setText(duration);
                        tvShareBottomSixMaxHeart.setText(maxHeart);
                        flShareBottomSix.setVisibility(View.VISIBLE);
                        // A rank below 100 is shown as a number. Otherwise the header shows the
                        // share of users ranked behind this one. For example, total 500 and sort
                        // 120 give (500 - 120) * 100 / 500 = 76, displayed as "76%". The multiply
                        // by 100f makes the division floating point before the cast truncates
                        // toward zero.
                        if (mSort < 100) {
                            llSharePreviewRank.setVisibility(View.VISIBLE);
                            tvSharePreviewHeaderRank.setText(todayBean.getSort());
                        } else {
                            llSharePreviewPercentage.setVisibility(View.VISIBLE);
                            int percent = (int) (((total - sort) * 100f) / total);
                            LogUtil.e(TAG, "percent:" + percent);
                            tvSharePreviewHeaderPercentage.setText(String.format("%s%%", percent));
                        }
                        // The date text comes from AppUtils.getDate using the year-month-day
                        // pattern resource, so the format can vary by locale.
                        String date = AppUtils.getDate(getString(R.string.share_pattern_year_month_day));
                        tvSharePreviewContentDate.setText(date);
                        // Slogan strings carry HTML markup and are rendered through Html.fromHtml.
                        // When the slogan object is missing, the three content texts keep their
                        // layout values and only a warning is logged.
                        DataShareBean.DataBean.TodayBean.TitlesloganBean todayBeanTitleslogan = todayBean.getTitleslogan();
                        if (todayBeanTitleslogan != null) {
                            tvSharePreviewContentRank.setText(Html.fromHtml(todayBeanTitleslogan.getMyRank()));
                            tvSharePreviewContentMileage.setText(Html.fromHtml(todayBeanTitleslogan.getMyMileage()));
                            tvSharePreviewContentTitle.setText(Html.fromHtml(todayBeanTitleslogan.getMySlogan()));
                        } else {
                            Log.w(TAG, "Titleslogan is null");
                        }
                        break;
                    case ShareBackgroundActivity.TYPE_MONTH:
                        DataShareBean.DataBean.MonthBean monthBean = data.getMonth();
                        String runMileage = String.valueOf(monthBean.getMileage());
                        String runMaxSpeed = String.valueOf(monthBean.getMax_speed());
                        // Unlike the other cases, the month calorie value is already a String, so
                        // it needs no conversion.
                        String runCalorie = monthBean.getCalorie();
                        String runKeepDays = String.valueOf(monthBean.getMax_persist_number());
                        ImageLoader.loadFitCenter(SharePreviewActivity.this, monthBean.getAvatar(), 0, ivShareBottomFourAvatar);
                        tvShareBottomFourTotalMileage.setText(runMileage);
                        tvShareBottomFourMaxSpeed.setText(runMaxSpeed);
                        tvShareBottomFourTotalCalorie.setText(runCalorie);
                        tvShareBottomFourKeepDays.setText(runKeepDays);
                        flShareBottomFour.setVisibility(View.VISIBLE);
                        if (mSort < 100) {
                            llSharePreviewRank.setVisibility(View.VISIBLE);
                            tvSharePreviewHeaderRank.setText(monthBean.getSort());
                        } else {
                            llSharePreviewPercentage.setVisibility(View.VISIBLE);
                            int percent = (int) (((total - sort) * 100f) / total);
                            LogUtil.e(TAG, "percent:" + percent);
                            tvSharePreviewHeaderPercentage.setText(String.format("%s%%", percent));
                        }
                        // Reuses the date variable declared in the day case. Java switch cases
                        // share one scope, and assignment is allowed even though the day case did
                        // not run.
                        date = AppUtils.getDate(getString(R.string.share_pattern_year_month_day));
                        tvSharePreviewContentDate.setText(date);
                        DataShareBean.DataBean.MonthBean.TitlesloganBean monthBeanTitleslogan = monthBean.getTitleslogan();
                        if (monthBeanTitleslogan != null) {
                            tvSharePreviewContentRank.setText(Html.fromHtml(monthBeanTitleslogan.getMyRank()));
                            tvSharePreviewContentMileage.setText(Html.fromHtml(monthBeanTitleslogan.getMyMileage()));
                            tvSharePreviewContentTitle.setText(Html.fromHtml(monthBeanTitleslogan.getMySlogan()));
                        } else {
                            Log.w(TAG, "Titleslogan is null");
                        }
                        break;
                    case ShareBackgroundActivity.TYPE_PERSIST:
                        DataShareBean.DataBean.PersistBean persistBean = data.getPersist();
                        // The persist case shows lifetime totals (total mileage and total calorie)
                        // where the month case shows monthly values. Both use the same four-stat
                        // card.
                        String totalMileage = String.valueOf(persistBean.getTotal_mileage());
                        String runsMaxSpeed = String.valueOf(persistBean.getMax_speed());
                        String totalCalorie = String.valueOf(persistBean.getTotal_calorie());
                        String totalKeepDays = String.valueOf(persistBean.getMax_persist_number());
                        ImageLoader.loadFitCenter(SharePreviewActivity.this, persistBean.getAvatar(), 0, ivShareBottomFourAvatar);
                        tvShareBottomFourTotalMileage.setText(totalMileage);
                        tvShareBottomFourMaxSpeed.setText(runsMaxSpeed);
                        tvShareBottomFourTotalCalorie.setText(totalCalorie);
                        tvShareBottomFourKeepDays.setText(totalKeepDays);
                        flShareBottomFour.setVisibility(View.VISIBLE);
                        if (mSort < 100) {
                            llSharePreviewRank.setVisibility(View.VISIBLE);
                            tvSharePreviewHeaderRank.setText(persistBean.getSort());
                        } else {
                            llSharePreviewPercentage.setVisibility(View.VISIBLE);
                            int percent = (int) (((total - sort) * 100f) / total);
                            LogUtil.e(TAG, "percent:" + percent);
                            tvSharePreviewHeaderPercentage.setText(String.format("%s%%", percent));
                        }
                        date = AppUtils.getDate(getString(R.string.share_pattern_year_month_day));
                        tvSharePreviewContentDate.setText(date);
                        DataShareBean.DataBean.PersistBean.TitlesloganBean persistBeanTitleslogan = persistBean.getTitleslogan();
                        if (persistBeanTitleslogan != null) {
                            tvSharePreviewContentRank.setText(Html.fromHtml(persistBeanTitleslogan.getMyRank()));
                            tvSharePreviewContentMileage.setText(Html.fromHtml(persistBeanTitleslogan.getMyMileage()));
                            tvSharePreviewContentTitle.setText(Html.fromHtml(persistBeanTitleslogan.getMySlogan()));
                        } else {
                            Log.w(TAG, "Titleslogan is null");
                        }
                        break;
                }
                // The rank header layout and content block are revealed for every ranking type,
                // but only after the data is in. While the request runs or after it fails, they
                // stay in their layout state.
                llSharePreviewRankLayout.setVisibility(View.VISIBLE);
                llSharePreviewContent.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(Call<DataShareBean> call, int errorCode, String errorMessage) {
                ToastUtil.show(errorMessage);
            }

            @Override
            public void onFail(Call<DataShareBean> call, Throwable t) {
                // A cancelled call, such as one cancelled in onDestroy, is logged but shows no
                // retry toast, because the activity is already going away.
                LogUtil.e(TAG, "dataShare failed: " + t);
                if (!call.isCanceled()) {
                    ToastUtil.show(getString(R.string.share_preview_data_failed_retry));
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both calls are passed to cancel even though at most one was started, so
        // RetrofitHelper.cancel receives a null call for the other. Cancelling keeps callbacks
        // from touching views after the activity is destroyed.
        RetrofitHelper.getInstance().cancel(mDataShareBeanCall);
        RetrofitHelper.getInstance().cancel(mSignShareBeanCall);
        LogUtils.i(TAG, "finish");
    }
}
