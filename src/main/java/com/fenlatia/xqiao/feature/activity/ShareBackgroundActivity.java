/*
 * Builds a screen for sharing running stats over a chosen background photo. init reads the share
 * parameters from the launching Intent and, by type, fetches day, month or persist stats or
 * sign-in stats from the server, or shows stats passed in as a parcelable; each path fills one of
 * three data panels. Picking a background goes through
 * ShareBackgroundActivityPermissionsDispatcher to openAlbum or openCamera. onActivityResult sends
 * the picked image to a crop step, then loads the crop as the background. Confirm forwards the
 * parameters and the crop's URI string to SharePreviewActivity, and onDestroy cancels the pending
 * requests.
 */
package com.fenlatia.xqiao.feature.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenlatia.xqiao.R;
import com.fenlatia.xqiao.base.BaseActivity;
import com.fenlatia.xqiao.http.MyCallBack;
import com.fenlatia.xqiao.http.RetrofitHelper;
import com.fenlatia.xqiao.model.http.DataShareBean;
import com.fenlatia.xqiao.model.http.SignShareBean;
import com.fenlatia.xqiao.model.parcelable.RunShareDataParcelable;
import com.fenlatia.xqiao.util.LogUtil;
import com.fenlatia.xqiao.util.PhotoPicker;
import com.fenlatia.xqiao.util.ToastUtil;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

import retrofit2.Call;

@RuntimePermissions
public class ShareBackgroundActivity extends BaseActivity {

    /**
     * Intent extra keys shared by actionStart and init; init reads missing ints as 0 and a missing
     * AREA as null.
     */
    public static final String POSITION = "position";
    public static final String CITY = "city";
    public static final String TYPE = "type";
    public static final String SORT = "sort";
    public static final String TOTAL = "total";
    public static final String AREA = "area";

    /**
     * Values of the TYPE extra that init switches on: 0–2 fetch from dataShare, 3 from signShare,
     * and 4 and 5 read the "share_data" parcelable; any other value fills no panel.
     */
    public static final int TYPE_DAY = 0;
    public static final int TYPE_MONTH = 1;
    public static final int TYPE_PERSIST = 2;
    public static final int TYPE_SIGN_IN = 3;
    public static final int TYPE_CIRCLE = 4;
    public static final int TYPE_FRIEND = 5;

    /**
     * Request codes for PhotoPicker's picker and crop calls, matched in onActivityResult, so they
     * must stay distinct from each other.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_ALBUM = 2;
    private static final int REQUEST_CROP = 3;

    @BindView(R.id.iv_rank_share_camera)
    ImageView ivRunShareCamera;
    @BindView(R.id.tv_run_share_confirm)
    TextView tvRunShareConfirm;

    /**
     * Four-value panel, made visible for TYPE_MONTH and TYPE_PERSIST.
     */
    @BindView(R.id.ll_run_share_data_four)
    LinearLayout llRunShareDataFour;
    @BindView(R.id.ll_run_share_data_six)
    LinearLayout llRunShareDataSix;
    @BindView(R.id.tv_run_share_four_total_mileage)
    TextView tvRunShareFourTotalMileage;
    @BindView(R.id.tv_run_share_four_max_speed)
    TextView tvRunShareFourMaxSpeed;
    @BindView(R.id.tv_run_share_four_total_calorie)
    TextView tvRunShareFourTotalCalorie;
    @BindView(R.id.tv_run_share_four_keep_days)
    TextView tvRunShareFourKeepDays;

    /**
     * Six-value panel, made visible for TYPE_DAY and TYPE_SIGN_IN.
     */
    @BindView(R.id.tv_run_share_six_total_mileage)
    TextView tvRunShareSixTotalMileage;
    @BindView(R.id.tv_run_share_six_max_speed)
    TextView tvRunShareSixMaxSpeed;
    @BindView(R.id.tv_run_share_six_max_heart)
    TextView tvRunShareSixMaxHeart;
    @BindView(R.id.tv_run_share_six_total_calorie)
    TextView tvRunShareSixTotalCalorie;
    @BindView(R.id.tv_run_share_six_total_duration)
    TextView tvRunShareSixTotalDuration;
    @BindView(R.id.tv_run_share_six_keep_days)
    TextView tvRunShareSixKeepDays;
    /**
     * Per-run fields inside llRunShareData, filled from the parcelable for TYPE_CIRCLE and
     * TYPE_FRIEND.
     */
    @BindView(R.id.tv_run_mileage)
    TextView tvRunMileage;
    @BindView(R.id.tv_run_speed)
    TextView tvRunSpeed;
    @BindView(R.id.tv_run_heart_rate)
    TextView tvRunHeartRate;
    @BindView(R.id.tv_run_calorie)
    TextView tvRunCalorie;
    @BindView(R.id.tv_run_duration)
    TextView tvRunDuration;
    @BindView(R.id.tv_run_step)
    TextView tvRunStep;

    /**
     * Container for the per-run fields; the views after it are restyled by onActivityResult once a
     * cropped background arrives.
     */
    @BindView(R.id.ll_run_share_data)
    LinearLayout llRunShareData;
    @BindView(R.id.ll_run_share_bottom)
    LinearLayout llRunShareBottom;
    @BindView(R.id.fl_run_share_camera)
    FrameLayout flRunShareCamera;
    @BindView(R.id.ll_run_share_camera)
    LinearLayout llRunShareCamera;
    @BindView(R.id.iv_run_share_background)
    ImageView ivRunShareBackground;

    /**
     * Created in init, so openAlbum, openCamera and onActivityResult rely on init having run.
     */
    private PhotoPicker mPhotoPicker;

    /**
     * Kept so onDestroy can cancel the request init started; the one not started stays null.
     */
    private Call<SignShareBean> mSignShareBeanCall;
    private Call<DataShareBean> mDataShareBeanCall;

    /**
     * String form of the cropped file's URI; it keeps its initial value until a crop returns, and
     * confirm forwards whatever it holds.
     */
    private String mUri = "";
    private int mPosition;
    private int mCity;
    private int mType;
    private int mSort;
    private int mTotal;
    private String mArea;
    /**
     * Set only for TYPE_CIRCLE and TYPE_FRIEND; for other types it is still null when forwarded to
     * the preview.
     */
    private RunShareDataParcelable mRunShareDataParcelable;

    @Override
    public int getLayoutId() {
        return R.layout.activity_share_background;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init writes to the bound views, so it runs only after super.onCreate.
        init();
    }

    public void init() {
        Intent intent = getIntent();
        // With no extras every int is 0, and a type of 0 is TYPE_DAY, so a bare launch fetches day
        // stats.
        mPosition = intent.getIntExtra(POSITION, 0);
        mCity = intent.getIntExtra(CITY, 0);
        mType = intent.getIntExtra(TYPE, 0);
        mSort = intent.getIntExtra(SORT, 0);
        mTotal = intent.getIntExtra(TOTAL, 0);
        mArea = intent.getStringExtra(AREA);
        mPhotoPicker = new PhotoPicker(this);
        switch (mType) {
            case TYPE_DAY:
            case TYPE_MONTH:
            case TYPE_PERSIST:
                getDataShare(mType, mSort, mTotal, mArea);
                break;
            case TYPE_SIGN_IN:
                getSignShare();
                break;
            case TYPE_CIRCLE:
            case TYPE_FRIEND:
                // The key must match the one actionStart writes; a missing extra gives null, which
                // setShareView logs and skips.
                mRunShareDataParcelable = intent.getParcelableExtra("share_data");
                setShareView(mRunShareDataParcelable);
                break;
        }
    }

    private void setShareView(RunShareDataParcelable runShareDataParcelable) {
        // A null parcelable leaves llRunShareData at its layout visibility and only logs.
        if (null == runShareDataParcelable) {
            LogUtil.d(TAG, "RunShareDataParcelable is null");
            return;
        }
        llRunShareData.setVisibility(View.VISIBLE);
        tvRunMileage.setText(runShareDataParcelable.getMileage());
        tvRunSpeed.setText(runShareDataParcelable.getSpeed());
        tvRunHeartRate.setText(runShareDataParcelable.getHeartRate());
        tvRunCalorie.setText(runShareDataParcelable.getCalorie());
        tvRunDuration.setText(runShareDataParcelable.getDuration());
        tvRunStep.setText(runShareDataParcelable.getStep());
    }

    /**
     * Requests sign-in share stats asynchronously and, on success, fills the six-value panel. A
     * server error shows its message as a toast, and a transport failure does nothing.
     */
    private void getSignShare() {
        mSignShareBeanCall = RetrofitHelper.getInstance().getApiService().signShare();
        mSignShareBeanCall.enqueue(new MyCallBack<SignShareBean>() {
            @Override
            public void onSuccess(Call<SignShareBean> call, SignShareBean response) {
                SignShareBean.DataBean data = response.getData();
                String totalMileage;
                String maxSpeed;
                String totalCalorie;
                String keepDays;
                String totalDuration;
                String maxHeart;
                llRunShareDataSix.setVisibility(View.VISIBLE);
                // String.valueOf prints each value as Java renders it, for example a double 3.5
                // becomes "3.5", with no rounding or units added.
                totalMileage = String.valueOf(data.getMileage());
                maxSpeed = String.valueOf(data.getMax_speed());
                totalCalorie = String.valueOf(data.getCalorie());
                keepDays = String.valueOf(data.getPersist_number());
                totalDuration = String.valueOf(data.getTime_consume());
                maxHeart = String.valueOf(data.getMax_pulse());
                tvRunShareSixTotalMileage.setText(totalMileage);
                tvRunShareSixMaxSpeed.setText(maxSpeed);
                tvRunShareSixTotalCalorie.setText(totalCalorie);
                tvRunShareSixKeepDays.setText(keepDays);
                tvRunShareSixTotalDuration.setText(totalDuration);
                tvRunShareSixMaxHeart.setText(maxHeart);
            }

            @Override
            public void onError(Call<SignShareBean> call, int errorCode, String msg) {
                ToastUtil.show(msg);
            }

            @Override
            public void onFail(Call<SignShareBean> call, Throwable t) {

            }
        });
    }

    /**
     * Fetches stats for types 0–2 with the sort, total and area values from the Intent. The
     * callback chooses the panel from mType, not from the type argument; both hold the same value
     * because init passes mType.
     */
    private void getDataShare(int type, int sort, int total, String area) {
        mDataShareBeanCall = RetrofitHelper.getInstance().getApiService().dataShare(type, sort, total, area);
        mDataShareBeanCall.enqueue(new MyCallBack<DataShareBean>() {
            @Override
            public void onSuccess(Call<DataShareBean> call, DataShareBean response) {
                String keepDays;
                String maxSpeed;
                String totalDuration;
                String totalMileage;
                String totalCalorie;
                String maxHeart;
                DataShareBean.DataBean data = response.getData();
                switch (mType) {
                    case TYPE_DAY:
                        llRunShareDataSix.setVisibility(View.VISIBLE);
                        // Day stats come from the nested today object and go to the six-value
                        // panel; keep-days uses its max persist number.
                        DataShareBean.DataBean.TodayBean today = data.getToday();
                        totalMileage = String.valueOf(today.getMileage());
                        maxSpeed = String.valueOf(today.getMax_speed());
                        totalCalorie = String.valueOf(today.getCalorie());
                        keepDays = String.valueOf(today.getMax_persist_number());
                        totalDuration = String.valueOf(today.getTime_consume());
                        maxHeart = String.valueOf(today.getMax_pulse());
                        tvRunShareSixTotalMileage.setText(totalMileage);
                        tvRunShareSixMaxSpeed.setText(maxSpeed);
                        tvRunShareSixTotalCalorie.setText(totalCalorie);
                        tvRunShareSixKeepDays.setText(keepDays);
                        tvRunShareSixTotalDuration.setText(totalDuration);
                        tvRunShareSixMaxHeart.setText(maxHeart);
                        break;
                    case TYPE_MONTH:
                        llRunShareDataFour.setVisibility(View.VISIBLE);
                        DataShareBean.DataBean.MonthBean month = data.getMonth();
                        totalMileage = String.valueOf(month.getMileage());
                        maxSpeed = String.valueOf(month.getMax_speed());
                        // The month calorie is set as returned by the model, without the
                        // String.valueOf conversion used for the other fields.
                        totalCalorie = month.getCalorie();
                        keepDays = String.valueOf(month.getMax_persist_number());
                        tvRunShareFourTotalMileage.setText(totalMileage);
                        tvRunShareFourMaxSpeed.setText(maxSpeed);
                        tvRunShareFourTotalCalorie.setText(totalCalorie);
                        tvRunShareFourKeepDays.setText(keepDays);
                        break;
                    case TYPE_PERSIST:
                        llRunShareDataFour.setVisibility(View.VISIBLE);
                        DataShareBean.DataBean.PersistBean persist = data.getPersist();
                        // Persist stats read the total mileage and total calorie fields rather
                        // than per-period ones.
                        totalMileage = String.valueOf(persist.getTotal_mileage());
                        maxSpeed = String.valueOf(persist.getMax_speed());
                        totalCalorie = String.valueOf(persist.getTotal_calorie());
                        keepDays = String.valueOf(persist.getMax_persist_number());
                        tvRunShareFourTotalMileage.setText(totalMileage);
                        tvRunShareFourMaxSpeed.setText(maxSpeed);
                        tvRunShareFourTotalCalorie.setText(totalCalorie);
                        tvRunShareFourKeepDays.setText(keepDays);
                        break;
                }
            }

            @Override
            public void onError(Call<DataShareBean> call, int errorCode, String msg) {
                ToastUtil.show(msg);
            }

            @Override
            public void onFail(Call<DataShareBean> call, Throwable t) {
                // A cancelled call, such as one cancelled in onDestroy, shows no retry toast.
                if (!call.isCanceled()) {
                    ToastUtil.show(getString(R.string.share_preview_data_failed_retry));
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Both calls are cancelled before super.onDestroy so their callbacks stop writing to this
        // screen's views; the request never started is passed as null.
        RetrofitHelper.getInstance().cancel(mDataShareBeanCall);
        RetrofitHelper.getInstance().cancel(mSignShareBeanCall);
        super.onDestroy();
    }

    @OnClick({R.id.fl_run_share_camera, R.id.tv_run_share_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_run_share_camera:
                showChooseDialog();
                break;
            case R.id.tv_run_share_confirm:
                // Hands everything read in init, the cropped image URI and the parcelable to the
                // preview screen.
                SharePreviewActivity.actionStart(this, mPosition, mType, mSort, mTotal, mArea, mUri, mRunShareDataParcelable);
                break;
        }
    }

    /**
     * 其他界面跳转到分享背景界面
     */
    public static void actionStart(Context context, int position, int type, int sort, int total, String area, RunShareDataParcelable runShareDataParcelable) {
        // The parcelable goes in a separate Bundle under "share_data", the key init reads back
        // with getParcelableExtra.
        Intent intent = new Intent(context, ShareBackgroundActivity.class);
        intent.putExtra(POSITION, position);
        intent.putExtra(TYPE, type);
        intent.putExtra(SORT, sort);
        intent.putExtra(TOTAL, total);
        intent.putExtra(AREA, area);
        Bundle bundle = new Bundle();
        bundle.putParcelable("share_data",runShareDataParcelable);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    private void showChooseDialog() {
        // The order of R.array.personal_upload_type decides the action: index 0 opens the album, 1
        // opens the camera, and any other index does nothing.
        new AlertDialog.Builder(this).setItems(R.array.personal_upload_type, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    // 打开相册
                    ShareBackgroundActivityPermissionsDispatcher.openAlbumWithPermissionCheck(ShareBackgroundActivity.this);
                } else if (which == 1) {
                    // 打开相机
                    ShareBackgroundActivityPermissionsDispatcher.openCameraWithPermissionCheck(ShareBackgroundActivity.this);
                }
            }
        }).create().show();
    }

    /**
     * 相机相册操作的返回结果处理
     *
     * @param requestCode 请求码
     * @param resultCode  处理结果
     * @param data        携带数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled, so a cancelled pick or crop leaves the current background
        // unchanged.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CAMERA:
                    // The camera photo is found by the fixed name camera.jpg rather than read from
                    // data, so this name must match where the photo was saved.
                    Uri imageContentUri = mPhotoPicker.getImageContentUri("camera.jpg");
                    // Both sources feed the same crop request, called with 600 and 800, and its
                    // result comes back as REQUEST_CROP.
                    mPhotoPicker.startPhotoZoom(REQUEST_CROP, imageContentUri, 600, 800);
                    break;
                case REQUEST_ALBUM:
                    // An album result without data shows a failure toast instead of cropping.
                    if (null != data) {
                        Uri dataUri = data.getData();
                        mPhotoPicker.startPhotoZoom(REQUEST_CROP, dataUri, 600, 800);
                    } else {
                        ToastUtil.show(R.string.share_appear_failed);
                    }
                    break;
                case REQUEST_CROP:
                    LogUtil.e(TAG, "crop return");
                    // The crop is read back by the fixed name crop.jpg, and its URI string
                    // replaces any earlier one in mUri.
                    mUri = mPhotoPicker.getFileUri("crop.jpg").toString();
                    Bitmap pict_locaction = PhotoPicker.getScaleBitmap(this, Uri.parse(mUri));
                    ivRunShareBackground.setImageBitmap(pict_locaction);
                    // INVISIBLE hides the camera prompt but keeps its space in the layout, so the
                    // frame does not resize.
                    llRunShareCamera.setVisibility(View.INVISIBLE);
                    // #60000000 is black at alpha 0x60 out of 0xFF, which darkens the photo behind
                    // the frame.
                    flRunShareCamera.setBackgroundColor(Color.parseColor("#60000000"));
                    llRunShareBottom.setBackgroundResource(R.drawable.bg_translucent_91_bottom);
                    // setAlpha takes 0–255, so 230 makes the bottom bar about 90% opaque (230 /
                    // 255 ≈ 0.90).
                    llRunShareBottom.getBackground().setAlpha(230);
                    break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The dispatcher opens the album or camera only when the grant results for that request
        // all succeed.
        ShareBackgroundActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @NeedsPermission({Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void openAlbum() {
        mPhotoPicker.openAlbum(REQUEST_ALBUM);
    }

    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void openCamera() {
        mPhotoPicker.openCamera(REQUEST_CAMERA);
    }
}
