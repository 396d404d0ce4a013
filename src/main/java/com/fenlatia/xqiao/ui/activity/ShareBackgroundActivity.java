/*
 * Shows a share card whose statistics and background image the user prepares before going on to a
 * preview screen. actionStart packs the share type, sort, total, area and optional run data into
 * the intent. init reads them back and, by type, requests day, month or persistence statistics,
 * requests sign-in statistics, or shows the passed run data directly. Tapping the camera frame
 * picks an album or camera image through the permission dispatcher. onActivityResult then sends
 * that image through a crop step and shows the cropped file. Confirm forwards the same parameters
 * plus the cropped image's URI string to SharePreviewActivity, and onDestroy cancels the pending
 * requests.
 */
package com.fenlatia.xqiao.ui.activity;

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
import com.fenlatia.xqiao.model.bean.RunShareDataParcelable;
import com.fenlatia.xqiao.model.http.DataShareBean;
import com.fenlatia.xqiao.model.http.SignShareBean;
import com.fenlatia.xqiao.util.LogUtil;
import com.fenlatia.xqiao.util.PhotoPicker;
import com.fenlatia.xqiao.util.ToastUtil;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

import retrofit2.Call;

@RuntimePermissions
public class ShareBackgroundActivity extends BaseActivity {

    /**
     * These are activity-result request codes, a separate channel from the dispatcher's permission
     * request codes, so REQUEST_CROP and the dispatcher's album code both being 3 do not collide.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_ALBUM = 2;
    private static final int REQUEST_CROP = 3;

    @BindView(R.id.fl_run_share_camera)
    FrameLayout flRunShareCamera;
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
    @BindView(R.id.ll_run_share_data)
    LinearLayout llRunShareData;
    @BindView(R.id.tv_run_share_confirm)
    TextView tvRunShareConfirm;
    @BindView(R.id.iv_run_share_background)
    ImageView ivRunShareBackground;
    @BindView(R.id.ll_run_share_camera)
    LinearLayout llRunShareCamera;
    @BindView(R.id.ll_run_share_bottom)
    LinearLayout llRunShareBottom;
    @BindView(R.id.tv_run_share_four_total_mileage)
    TextView tvRunShareFourTotalMileage;
    @BindView(R.id.tv_run_share_four_max_speed)
    TextView tvRunShareFourMaxSpeed;
    @BindView(R.id.tv_run_share_four_total_calorie)
    TextView tvRunShareFourTotalCalorie;
    @BindView(R.id.ll_run_share_data_four)
    LinearLayout llRunShareDataFour;
    @BindView(R.id.tv_run_share_four_keep_days)
    TextView tvRunShareFourKeepDays;
    @BindView(R.id.tv_run_share_six_total_mileage)
    TextView tvRunShareSixTotalMileage;
    @BindView(R.id.tv_run_share_six_max_speed)
    TextView tvRunShareSixMaxSpeed;
    @BindView(R.id.tv_run_share_six_total_calorie)
    TextView tvRunShareSixTotalCalorie;
    @BindView(R.id.tv_run_share_six_total_duration)
    TextView tvRunShareSixTotalDuration;
    @BindView(R.id.tv_run_share_six_max_heart)
    TextView tvRunShareSixMaxHeart;
    @BindView(R.id.ll_run_share_data_six)
    LinearLayout llRunShareDataSix;
    @BindView(R.id.tv_run_share_six_keep_days)
    TextView tvRunShareSixKeepDays;

    private PhotoPicker mPhotoPicker;
    /**
     * Holds the cropped background's URI as a string; it stays empty until a crop returns and is
     * passed to the preview either way.
     */
    private String mUri = "";
    /**
     * Filled only for TYPE_CIRCLE and TYPE_FRIEND; for other types it stays null but is still
     * handed to the preview.
     */
    private RunShareDataParcelable mRunShareDataParcelable;

    /**
     * Chooses both which request init makes and which panel the response fills; the values are the
     * TYPE_ constants below.
     */
    private int mType;
    private int mSort;
    private int mTotal;
    private String mArea;
    private int mCity;

    /**
     * These intent extra keys are shared by actionStart and init; actionStart never sets CITY, so
     * mCity reads as the default 0 when launched through it.
     */
    public static final String CITY = "city";
    public static final String TYPE = "type";
    public static final String SORT = "sort";
    public static final String TOTAL = "total";
    public static final String AREA = "area";

    public static final int TYPE_DAY = 0;
    public static final int TYPE_MONTH = 1;
    public static final int TYPE_PERSIST = 2;
    public static final int TYPE_SIGN_IN = 3;
    public static final int TYPE_CIRCLE = 4;    //圈子
    public static final int TYPE_FRIEND = 5;    //好友

    /**
     * For any one type, at most one of these calls is created: types 0 to 2 create the data call,
     * type 3 creates the sign call, and 4 and 5 create neither.
     */
    private Call<DataShareBean> mDataShareBeanCall;
    private Call<SignShareBean> mSignShareBeanCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_share_background;
    }

    public void init() {
        Intent intent = getIntent();

        // Missing int extras fall back to 0, which makes a missing type act as TYPE_DAY; a missing
        // area comes back null and goes into the request as it is.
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
                // The parcelable travels under the literal key "share_data", which must match the
                // key actionStart writes into its bundle.
                mRunShareDataParcelable = intent.getParcelableExtra("share_data");
                setShareView(mRunShareDataParcelable);
                break;
            default:
                break;
        }
    }

    private void setShareView(RunShareDataParcelable shareData) {
        // With no run data the six-value panel stays hidden, because it is made visible only after
        // this check.
        if (shareData == null) {
            LogUtil.d(TAG, "RunShareDataParcelable is null");
            return;
        }
        llRunShareData.setVisibility(View.VISIBLE);

        tvRunMileage.setText(shareData.getMileage());
        tvRunSpeed.setText(shareData.getSpeed());
        tvRunHeartRate.setText(shareData.getHeartRate());
        tvRunCalorie.setText(shareData.getCalorie());
        tvRunDuration.setText(shareData.getDuration());
        tvRunStep.setText(shareData.getStep());
    }

    private void getSignShare() {
        // The response fills the six-value panel; each number is shown through String.valueOf, so
        // no unit or rounding is added here.
        mSignShareBeanCall = RetrofitHelper.getInstance().getApiService().signShare();
        mSignShareBeanCall.enqueue(new MyCallBack<SignShareBean>() {
            @Override
            public void onSuccess(Call<SignShareBean> call, SignShareBean response) {
                SignShareBean.DataBean data = response.getData();

                llRunShareDataSix.setVisibility(View.VISIBLE);
                String mileage = String.valueOf(data.getMileage());
                String maxSpeed = String.valueOf(data.getMax_speed());
                String totalCalorie = String.valueOf(data.getCalorie());
                String keepDays = String.valueOf(data.getPersist_number());
                String totalDuration = String.valueOf(data.getTime_consume());
                String maxHeart = String.valueOf(data.getMax_pulse());

                tvRunShareSixTotalMileage.setText(mileage);
                tvRunShareSixMaxSpeed.setText(maxSpeed);
                tvRunShareSixTotalCalorie.setText(totalCalorie);
                tvRunShareSixKeepDays.setText(keepDays);
                tvRunShareSixTotalDuration.setText(totalDuration);
                tvRunShareSixMaxHeart.setText(maxHeart);
            }

            @Override
            public void onError(Call<SignShareBean> call, int code, String msg) {
                ToastUtil.show(msg);
            }

            @Override
            public void onFail(Call<SignShareBean> call, Throwable t) {
                // A cancelled call, such as one cancelled in onDestroy, also reports through
                // onFail; this check keeps it from showing an error toast.
                if (!call.isCanceled()) {
                    ToastUtil.show("出现错误");
                }
            }
        });
    }

    private void getDataShare(int type, int sort, int total, String area) {
        // Sends type, sort, total and area to the server, then fills one panel from the matching
        // part of the response.
        mDataShareBeanCall = RetrofitHelper.getInstance().getApiService().dataShare(type, sort, total, area);
        mDataShareBeanCall.enqueue(new MyCallBack<DataShareBean>() {
            @Override
            public void onSuccess(Call<DataShareBean> call, DataShareBean response) {
                DataShareBean.DataBean data = response.getData();

                String mileage;
                String maxSpeed;
                String totalCalorie;
                String keepDays;

                // Switches on the field mType, which holds the same value init passed in as type,
                // so the parameter and the field agree.
                switch (mType) {
                    case TYPE_DAY:
                        // A day share uses the six-value panel, the same one the sign-in share
                        // fills.
                        llRunShareDataSix.setVisibility(View.VISIBLE);

                        DataShareBean.DataBean.TodayBean today = data.getToday();

                        mileage = String.valueOf(today.getMileage());
                        maxSpeed = String.valueOf(today.getMax_speed());
                        totalCalorie = String.valueOf(today.getCalorie());
                        keepDays = String.valueOf(today.getMax_persist_number());
                        String totalDuration = String.valueOf(today.getTime_consume());
                        String maxHeart = String.valueOf(today.getMax_pulse());

                        tvRunShareSixTotalMileage.setText(mileage);
                        tvRunShareSixMaxSpeed.setText(maxSpeed);
                        tvRunShareSixTotalCalorie.setText(totalCalorie);
                        tvRunShareSixKeepDays.setText(keepDays);
                        tvRunShareSixTotalDuration.setText(totalDuration);
                        tvRunShareSixMaxHeart.setText(maxHeart);
                        break;
                    case TYPE_MONTH:
                        // Month and persistence shares use the four-value panel, which has no
                        // slots for duration or heart rate.
                        llRunShareDataFour.setVisibility(View.VISIBLE);

                        DataShareBean.DataBean.MonthBean month = data.getMonth();

                        mileage = String.valueOf(month.getMileage());
                        maxSpeed = String.valueOf(month.getMax_speed());
                        // Month calorie already comes as a String in the response, so it is set
                        // without conversion.
                        totalCalorie = month.getCalorie();
                        keepDays = String.valueOf(month.getMax_persist_number());

                        tvRunShareFourTotalMileage.setText(mileage);
                        tvRunShareFourMaxSpeed.setText(maxSpeed);
                        tvRunShareFourTotalCalorie.setText(totalCalorie);
                        tvRunShareFourKeepDays.setText(keepDays);
                        break;
                    case TYPE_PERSIST:
                        llRunShareDataFour.setVisibility(View.VISIBLE);

                        DataShareBean.DataBean.PersistBean persist = data.getPersist();

                        // Persistence shows totals, so mileage and calorie come from the total_
                        // getters rather than the plain ones.
                        mileage = String.valueOf(persist.getTotal_mileage());
                        maxSpeed = String.valueOf(persist.getMax_speed());
                        totalCalorie = String.valueOf(persist.getTotal_calorie());
                        keepDays = String.valueOf(persist.getMax_persist_number());

                        tvRunShareFourTotalMileage.setText(mileage);
                        tvRunShareFourMaxSpeed.setText(maxSpeed);
                        tvRunShareFourTotalCalorie.setText(totalCalorie);
                        tvRunShareFourKeepDays.setText(keepDays);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onError(Call<DataShareBean> call, int code, String msg) {
                ToastUtil.show(msg);
            }

            @Override
            public void onFail(Call<DataShareBean> call, Throwable t) {
                if (!call.isCanceled()) {
                    ToastUtil.show("出现错误");
                }
            }
        });
    }

    @OnClick({R.id.fl_run_share_camera, R.id.tv_run_share_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            // Only the two ids bound in the OnClick annotation reach this switch.
            case R.id.fl_run_share_camera:
                showChooseDialog();
                break;
            case R.id.tv_run_share_confirm:
                // Confirm passes on everything the preview needs to rebuild the same card,
                // including mUri, which is still empty if no background was cropped.
                SharePreviewActivity.actionStart(this, mType, mSort, mTotal, mArea, mUri, mRunShareDataParcelable);
                break;
        }
    }

    /**
     * The run data always goes into the bundle, even when null, but init reads it back only for
     * TYPE_CIRCLE and TYPE_FRIEND.
     */
    public static void actionStart(Context context, int type, int sort, int total, String area, RunShareDataParcelable runShareDataParcelable) {
        Intent intent = new Intent(context, ShareBackgroundActivity.class);

        intent.putExtra(TYPE, type);
        intent.putExtra(SORT, sort);
        intent.putExtra(TOTAL, total);
        intent.putExtra(AREA, area);

        Bundle bundle = new Bundle();
        bundle.putParcelable("share_data", runShareDataParcelable);
        intent.putExtras(bundle);

        context.startActivity(intent);
    }

    private void showChooseDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setItems(R.array.personal_upload_type, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Item 0 of the upload-type array opens the album and item 1 opens the
                        // camera. Each goes through the dispatcher, so the permission is checked
                        // or requested first; any other index does nothing.
                        if (which == 0) {
                            ShareBackgroundActivityPermissionsDispatcher.openAlbumWithCheck(ShareBackgroundActivity.this);
                        } else if (which == 1) {
                            ShareBackgroundActivityPermissionsDispatcher.openCameraWithCheck(ShareBackgroundActivity.this);
                        }
                    }
                })
                .create();
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or failed pick leaves the current background and mUri unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CAMERA:
                    // The camera result's data intent is not read; the photo is looked up by the
                    // file name camera.jpg and sent to the crop step under REQUEST_CROP.
                    mPhotoPicker.startPhotoZoom(
                            REQUEST_CROP,
                            mPhotoPicker.getImageContentUri("camera.jpg"),
                            600,
                            800
                    );
                    break;
                case REQUEST_ALBUM:
                    // The album result's URI is cropped with the same 600 and 800 arguments as the
                    // camera path; a missing result intent shows an error toast instead.
                    if (data != null) {
                        Uri uri = data.getData();
                        mPhotoPicker.startPhotoZoom(REQUEST_CROP, uri, 600, 800);
                    } else {
                        ToastUtil.show("出现错误");
                    }
                    break;
                case REQUEST_CROP:
                    LogUtil.e(TAG, "crop return");
                    // The crop output is read back by its file name crop.jpg; its URI string is
                    // kept for the preview, and a scaled bitmap of it becomes the background.
                    mUri = mPhotoPicker.getFileUri("crop.jpg").toString();
                    Bitmap mBitmap = PhotoPicker.getScaleBitmap(this, Uri.parse(mUri));
                    ivRunShareBackground.setImageBitmap(mBitmap);
                    // Once a background is set, the camera prompt hides but keeps its layout
                    // space, and the frame gets a black overlay with alpha 0x60, which is 96 of
                    // 255, about 38 percent.
                    llRunShareCamera.setVisibility(View.INVISIBLE);
                    flRunShareCamera.setBackgroundColor(Color.parseColor("#60000000"));
                    llRunShareBottom.setBackgroundResource(R.drawable.bg_translucent_91_bottom);
                    // An alpha of 230 out of 255 leaves the bottom bar about 90 percent opaque
                    // over the image.
                    llRunShareBottom.getBackground().setAlpha(230);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so the dispatcher can run openAlbum or openCamera once the request
        // it made is granted.
        ShareBackgroundActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void openAlbum() {
        mPhotoPicker.openAlbum(REQUEST_ALBUM);
    }

    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void openCamera() {
        mPhotoPicker.openCamera(REQUEST_CAMERA);
    }

    @Override
    protected void onDestroy() {
        // Both call fields are passed to cancel, although for any one type at most one was created
        // and the other is still null.
        RetrofitHelper.getInstance().cancel(mDataShareBeanCall);
        RetrofitHelper.getInstance().cancel(mSignShareBeanCall);
        super.onDestroy();
    }
}
