/*
 * Shows the signed-in user's profile page and acts as a menu for related screens. On creation it
 * fetches the user's cover, avatar, nickname, rank and mileage and fills the header views. Tapping
 * the avatar or cover records the target in mSelect, passes a camera and storage permission check,
 * then offers album or camera. onActivityResult then chains capture, crop, preview, upload token,
 * upload and profile update, with the request code carrying the target along the way. The other
 * rows open screens, check WiFi, request location, or log out, and onDestroy cancels the tracked
 * Retrofit calls.
 */
package com.fenlatia.xqiao.feature.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aliyun.alink.business.login.AlinkLoginBusiness;
import com.aliyun.alink.business.login.IAlinkLoginCallback;
import com.minelix.wifitools.lib.WifiAnalyzerActivity;
import com.fenlatia.xqiao.R;
import com.fenlatia.xqiao.base.BaseActivity;
import com.fenlatia.xqiao.db.SharedPreferenceUtil;
import com.fenlatia.xqiao.feature.Firmware.update.FirmwareUpgradeNewActivity;
import com.fenlatia.xqiao.http.MyCallBack;
import com.fenlatia.xqiao.http.RetrofitHelper;
import com.fenlatia.xqiao.model.http.AvatarUpdateBean;
import com.fenlatia.xqiao.model.http.AvatarUpdateBody;
import com.fenlatia.xqiao.model.http.CoverUpdateBean;
import com.fenlatia.xqiao.model.http.CoverUpdateBody;
import com.fenlatia.xqiao.model.http.QiniuTokenBean;
import com.fenlatia.xqiao.model.http.SignInBean;
import com.fenlatia.xqiao.model.http.UserDecorBean;
import com.fenlatia.xqiao.socket.tcp.TcpClient;
import com.fenlatia.xqiao.util.AlertDialogUtil;
import com.fenlatia.xqiao.util.AppUtils;
import com.fenlatia.xqiao.util.ImageLoader;
import com.fenlatia.xqiao.util.ImageUploader;
import com.fenlatia.xqiao.util.LogUtil;
import com.fenlatia.xqiao.util.NetWorkUtils;
import com.fenlatia.xqiao.util.PhotoPicker;
import com.fenlatia.xqiao.util.ProgressDialogUtil;
import com.fenlatia.xqiao.util.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import retrofit2.Call;

/**
 * PersonalActivityPermissionsDispatcher calls the package-private permission methods below by
 * name, so they must stay non-private and keep their signatures.
 */
@RuntimePermissions
public class PersonalActivity extends BaseActivity {

    @BindView(R.id.iv_personal_avatar)
    CircleImageView ivPersonalAvatar;
    @BindView(R.id.iv_person_cover)
    ImageView ivPersonCover;
    @BindView(R.id.tv_personal_sort)
    TextView tvPersonalSort;
    @BindView(R.id.tv_personal_distance)
    TextView tvPersonalDistance;
    @BindView(R.id.tv_personal_nick)
    TextView tvPersonalNick;

    /**
     * Values for mSelect; they only need to differ from each other and share no namespace with the
     * request codes.
     */
    private static final int COVER = 1;
    private static final int AVATAR = 2;
    /**
     * Activity-result codes: each camera or album code leads to a crop code, and each crop code
     * leads to an upload. REQUEST_CROP_AVATAR (5) equals the dispatcher's camera permission code,
     * but permission results arrive through onRequestPermissionsResult, so they do not collide.
     */
    private static final int REQUEST_CAMERA_AVATAR = 1;
    private static final int REQUEST_ALBUM_AVATAR = 2;
    private static final int REQUEST_CAMERA_COVER = 3;
    private static final int REQUEST_ALBUM_COVER = 4;
    private static final int REQUEST_CROP_AVATAR = 5;
    private static final int REQUEST_CROP_COVER = 6;

    private PhotoPicker mPhotoPicker;
    /**
     * Shared by getQiniuToken and uploadImage's callbacks and replaced on every getQiniuToken, so
     * only the latest upload chain's dialog is reachable here.
     */
    private ProgressDialog mProgressDialog;

    /**
     * Set before the permission check because the choose dialog may open only after an
     * asynchronous permission grant, and it must still know the target.
     */
    private int mSelect = AVATAR;   // 1 : Cover, 2 : Avatar

    private IAlinkLoginCallback mIAlinkLoginCallback;

    /**
     * Each field keeps only the most recent call of its kind so onDestroy can cancel it.
     */
    private Call<QiniuTokenBean> mQiniuTokenBeanCall;
    private Call<SignInBean> mSignInBeanCall;
    private Call<AvatarUpdateBean> mAvatarUpdateBeanCall;
    private Call<CoverUpdateBean> mCoverUpdateBeanCall;
    private Call<UserDecorBean> mUserDecorBeanCall;

    /**
     * True only when the decor response's sign-in flag is exactly 1.
     */
    private boolean isSignIn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The decor callback writes into the @BindView fields, so init runs after the base class's
        // onCreate.
        init();
    }

    @Override
    public int getLayoutId() {

        return R.layout.activity_personal;
    }

    public void init() {

        // Order against the picker creation does not matter, because the decor callback never uses
        // mPhotoPicker.
        getUserDecor();

        mPhotoPicker = new PhotoPicker(this);
    }

    /**
     * 获取用户装饰信息
     */
    private void getUserDecor() {

        mUserDecorBeanCall = RetrofitHelper.getInstance().getApiService().userDecor();
        mUserDecorBeanCall.enqueue(new MyCallBack<UserDecorBean>() {

            @Override
            public void onSuccess(Call<UserDecorBean> call, UserDecorBean response) {

                setUserDocor(response.getData());
            }

            // Server errors and network failures are ignored, so the header keeps its layout
            // defaults.
            @Override
            public void onError(Call<UserDecorBean> call, int code, String message) {

            }

            @Override
            public void onFail(Call<UserDecorBean> call, Throwable t) {

            }
        });
    }

    /**
     * Fills the header from the decor data; only the cover has a fallback, while the avatar is
     * loaded whatever value arrives.
     */
    private void setUserDocor(UserDecorBean.DataBean response) {

        // TextUtils.isEmpty is true for both null and "", so either falls back to the bundled
        // cover drawable, set as the background.
        if (TextUtils.isEmpty(response.getCover()))
            ivPersonCover.setBackgroundResource(R.drawable.rank_default_cover);
        else
            ImageLoader.loadFitCenter(this, response.getCover(), 0, ivPersonCover);
        ImageLoader.loadFitCenter(this, response.getAvatar(), 0, ivPersonalAvatar);
        if (response.getIfSignIn() == 1)
            isSignIn = true;
        else
            isSignIn = false;
        tvPersonalNick.setText(response.getNickname());
        // The rank text is parsed as HTML, so markup sent by the server is rendered as styled text
        // rather than shown raw.
        tvPersonalSort.setText(Html.fromHtml(response.getMyRank()));
        tvPersonalDistance.setText(response.getMyMileage());
    }

    @Override
    protected void onDestroy() {

        // Cancelling before super.onDestroy keeps late callbacks from touching views or the
        // dialog; the onFail handlers check isCanceled, so these cancellations produce no toast.
        RetrofitHelper.getInstance().cancel(mQiniuTokenBeanCall);
        RetrofitHelper.getInstance().cancel(mSignInBeanCall);
        RetrofitHelper.getInstance().cancel(mAvatarUpdateBeanCall);
        RetrofitHelper.getInstance().cancel(mCoverUpdateBeanCall);
        RetrofitHelper.getInstance().cancel(mUserDecorBeanCall);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d(TAG, "resultCode: " + resultCode);

        // Any other result code, such as a cancelled camera or crop screen, is dropped with
        // nothing shown.
        if (resultCode == RESULT_OK) {  // RESULT_OK : -1
            Uri uri = null;
            // Camera cases ignore data and rebuild the URI from the fixed name camera.jpg. Crops
            // use 200x200 (square) for the avatar and 960x640 (3:2) for the cover.
            switch (requestCode) {
                // 拍一张照片(头像)
                case REQUEST_CAMERA_AVATAR:
                    // 调用系统裁剪头像程序
                    mPhotoPicker.startPhotoZoom(REQUEST_CROP_AVATAR, mPhotoPicker.getImageContentUri("camera.jpg"),
                            200, 200);
                    break;
                // 取一张照片(头像)
                case REQUEST_ALBUM_AVATAR:
                    // A null intent here does nothing, while the cover album case below shows a
                    // failure toast instead.
                    if (null != data) {
                        uri = data.getData();
                        mPhotoPicker.startPhotoZoom(REQUEST_CROP_AVATAR, uri, 200, 200);
                    }
                    break;
                // 拍一张照片(封面)
                case REQUEST_CAMERA_COVER:
                    // 调用系统裁剪程序
                    mPhotoPicker.startPhotoZoom(REQUEST_CROP_COVER,
                            mPhotoPicker.getImageContentUri("camera.jpg"), 960, 640);
                    break;
                // 取一张照片(封面)
                case REQUEST_ALBUM_COVER:
                    if (null != data) {
                        uri = data.getData();
                        mPhotoPicker.startPhotoZoom(REQUEST_CROP_COVER, uri, 960, 640);
                    } else {
                        ToastUtil.show(getString(R.string.personal_appear_failed));
                    }
                    break;
                // 处理结果(头像)
                case REQUEST_CROP_AVATAR:
                    // The crop output is read from the file crop.jpg rather than from data; both
                    // crop cases share this name, so each crop overwrites the last.
                    uri = mPhotoPicker.getFileUri("crop.jpg");
                    // The preview is shown before the upload starts, so the view keeps the new
                    // image even if the upload or the profile update later fails.
                    Bitmap avatar = PhotoPicker.getScaleBitmap(this, uri);
                    ivPersonalAvatar.setImageBitmap(avatar);
                    // The absolute file path is what ImageUploader reads, and the crop request
                    // code is passed on so uploadImage can pick the avatar or cover endpoint.
                    String path = Environment.getExternalStorageDirectory() + "/xqiao/crop.jpg";
                    getQiniuToken(path, REQUEST_CROP_AVATAR);
                    break;
                // 处理结果(封面)
                case REQUEST_CROP_COVER:
                    uri = mPhotoPicker.getFileUri("crop.jpg");
                    Bitmap cover = PhotoPicker.getScaleBitmap(this, uri);
                    ivPersonCover.setImageBitmap(cover);
                    // Reuses the path variable declared in the avatar case; Java scopes it to the
                    // whole switch, but it must be assigned again here before use.
                    path = Environment.getExternalStorageDirectory() + "/xqiao/crop.jpg";
                    getQiniuToken(path, REQUEST_CROP_COVER);
                    break;
            }
        }
    }

    @Override
    protected void onResume() {

        // Every time this screen comes to the foreground, all TcpClient connections are dropped
        // before the base class resumes.
        TcpClient.getInstance().disconnectAll();
        super.onResume();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to the dispatcher, which maps permission codes 5 and 6 to the grant or
        // denial callbacks below.
        PersonalActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Qiniu
     */
    private void getQiniuToken(final String filePath, final int requestCode) {

        // Starts the chain token, then upload, then profile update. This dialog is dismissed in
        // the token error callbacks below or in the upload callbacks inside uploadImage.
        mProgressDialog = ProgressDialogUtil.show(this);

        // On success the token data goes to uploadImage with the same path and request code; the
        // dialog stays open until the upload finishes.
        mQiniuTokenBeanCall = RetrofitHelper.getInstance().getApiService().qiniuToken();
        mQiniuTokenBeanCall.enqueue(new MyCallBack<QiniuTokenBean>() {

            @Override
            public void onSuccess(Call<QiniuTokenBean> call, QiniuTokenBean response) {

                uploadImage(response.getData(), filePath, requestCode);
            }

            @Override
            public void onError(Call<QiniuTokenBean> call, int code, String message) {

                // The server's own message is shown here, while network failures below show a
                // generic upload-failed string.
                mProgressDialog.dismiss();
                ToastUtil.show(message);
            }

            @Override
            public void onFail(Call<QiniuTokenBean> call, Throwable t) {

                // A cancelled call means onDestroy ran, so touching the dialog or toasting is
                // skipped.
                if (!call.isCanceled()) {
                    mProgressDialog.dismiss();
                    ToastUtil.show(getString(R.string.personal_upload_fail));
                }
            }
        });
    }

    /**
     * Uploads the file with the token's upToken. The dialog is dismissed before the profile update
     * starts, so that request runs without a progress dialog. Only codes 5 and 6 trigger an
     * update; any other code uploads the file and stops there.
     */
    private void uploadImage(QiniuTokenBean.DataBean data, String path, final int requestCode) {

        ImageUploader.upload(data.getUpToken(), path, new ImageUploader.uploadListener() {

            @Override
            public void onUploadSuccess(String url) {

                mProgressDialog.dismiss();
                if (requestCode == REQUEST_CROP_AVATAR)
                    updateAvatar(url);
                else if (requestCode == REQUEST_CROP_COVER)
                    updateCover(url);
            }

            @Override
            public void onUploadFail(String message) {

                mProgressDialog.dismiss();
                ToastUtil.show(getString(R.string.personal_upload_fail));
            }
        });
    }

    /**
     * Saves the uploaded URL as the avatar. The local preview is already shown, so success only
     * toasts, and on failure the preview stays even though the server kept the old avatar.
     */
    private void updateAvatar(String avatar) {

        AvatarUpdateBody body = new AvatarUpdateBody();
        body.setAvatar(avatar);
        mAvatarUpdateBeanCall = RetrofitHelper.getInstance().getApiService().avatarUpdate(body);
        mAvatarUpdateBeanCall.enqueue(new MyCallBack<AvatarUpdateBean>() {

            @Override
            public void onSuccess(Call<AvatarUpdateBean> call, AvatarUpdateBean response) {

                ToastUtil.show(getString(R.string.personal_edit_success));
            }

            @Override
            public void onError(Call<AvatarUpdateBean> call, int code, String message) {

                ToastUtil.show(message);
            }

            @Override
            public void onFail(Call<AvatarUpdateBean> call, Throwable t) {

                if (!call.isCanceled()) {
                    ToastUtil.show(getString(R.string.personal_upload_fail));
                }
            }
        });
    }

    /**
     * Cover counterpart of updateAvatar, with the same toasts and the same preview behaviour on
     * failure.
     */
    private void updateCover(String cover) {

        CoverUpdateBody body = new CoverUpdateBody();
        body.setCover(cover);
        mCoverUpdateBeanCall = RetrofitHelper.getInstance().getApiService().coverUpdate(body);
        mCoverUpdateBeanCall.enqueue(new MyCallBack<CoverUpdateBean>() {

            @Override
            public void onSuccess(Call<CoverUpdateBean> call, CoverUpdateBean response) {

                ToastUtil.show(getString(R.string.personal_edit_success));
            }

            @Override
            public void onError(Call<CoverUpdateBean> call, int code, String message) {

                ToastUtil.show(message);
            }

            @Override
            public void onFail(Call<CoverUpdateBean> call, Throwable t) {

                if (!call.isCanceled()) {
                    ToastUtil.show(getString(R.string.personal_upload_fail));
                }
            }
        });
    }

    /**
     * Navigation rows only set intent and share the single startActivity at the end. Rows that act
     * directly leave intent null, so nothing is started for them.
     */
    @OnClick({R.id.ll_personal_logout, R.id.ll_personal_treadmill, R.id.iv_personal_avatar, R.id.ll_personal_cover,
            R.id.ll_personal_personal_info, R.id.ll_personal_topic, R.id.ll_personal_message, R.id.ll_personal_collect,
            R.id.ll_personal_box, R.id.ll_personal_wifi_analyzer, R.id.ll_personal_device_update,
            R.id.ll_personal_about})
    public void onClick(View view) {

        Intent intent = null;
        switch (view.getId()) {
            case R.id.iv_personal_avatar:
                // The permission check either calls needCameraPermission at once or defers to a
                // rationale or system dialog, so mSelect must be set first.
                mSelect = AVATAR;
                PersonalActivityPermissionsDispatcher.needCameraPermissionWithPermissionCheck(this);
                break;
            case R.id.ll_personal_cover:
                mSelect = COVER;
                PersonalActivityPermissionsDispatcher.needCameraPermissionWithPermissionCheck(this);
                break;
            case R.id.ll_personal_personal_info:
                intent = new Intent(this, PersonalInfoActivity.class);
                break;
            case R.id.ll_personal_topic:
                intent = new Intent(this, TopicActivity.class);
                break;
            case R.id.ll_personal_message:
                intent = new Intent(this, MessageActivity.class);
                break;
            case R.id.ll_personal_collect:
                intent = new Intent(this, CollectActivity.class);
                break;
            case R.id.ll_personal_box:
                intent = new Intent(this, MagicBoxActivity.class);
                break;
            case R.id.ll_personal_about:
                intent = new Intent(this, AboutActivity.class);
                break;
            case R.id.ll_personal_treadmill:
                // needLocation runs only after both location permissions are granted, and it then
                // checks the WiFi state.
                PersonalActivityPermissionsDispatcher.needLocationWithPermissionCheck(this);
                break;

            case R.id.ll_personal_wifi_analyzer:
                // Fully qualified because the imported AppUtils is the project's own class; this
                // one supplies the app version name passed to the analyzer with the user id.
                WifiAnalyzerActivity.actionStart(PersonalActivity.this,  SharedPreferenceUtil.getUserId(),
                        com.blankj.utilcode.util.AppUtils.getAppVersionName());
                break;
            case R.id.ll_personal_device_update:
                // Without WiFi the method returns early, so no firmware screen opens and the user
                // is sent to wireless settings instead.
                if (!AppUtils.isWifiConnected(this)) {
                    ToastUtil.show(getString(R.string.personal_connect_wifi));
                    AppUtils.openWirelessSettings(this);
                    return;
                }

                intent = new Intent(this, FirmwareUpgradeNewActivity.class);
                break;
            case R.id.ll_personal_logout:
                showLogoutDialog();
                break;
        }
        if (null != intent)
            startActivity(intent);
    }

    /**
     * On confirm, local login state is cleared before the Alink SDK logout. Both SDK callbacks are
     * empty, so the SDK's result changes nothing here, and this activity is not finished by this
     * code.
     */
    private void showLogoutDialog() {

        AlertDialogUtil.showInfo(this, getString(R.string.personal_logout_title),
                new AlertDialogUtil.DialogCallBack() {

                    @Override
                    public void onPositiveClicked() {

                        AppUtils.logout();
                        AlinkLoginBusiness.getInstance().logout(PersonalActivity.this, new IAlinkLoginCallback() {

                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onFailure(int result, String s) {

                            }
                        });
                    }

                    @Override
                    public void onNegativeClicked() {

                    }
                });
    }

    /**
     * ********** 拍照功能需要用到的权限，包括 CAMERA, READ_EXTERNAL_STORAGE 和 WRITE_EXTERNAL_STORAGE ***********
     */
    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void needCameraPermission() {

        // Reached only when the dispatcher has confirmed all three permissions, either at once or
        // after the user grants them.
        showChooseDialog();
    }

    /**
     * Item index 0 opens the album and 1 opens the camera, in the order of the
     * personal_upload_type array. Other indices do nothing, and the request code chosen depends on
     * mSelect.
     */
    private void showChooseDialog() {

        String title = getString(R.string.personal_dialog_title_choose_icon);
        if (mSelect == COVER)
            title = getString(R.string.personal_dialog_title_choose_cover);

        new AlertDialog.Builder(this)
                .setTitle(title)
                .setItems(R.array.personal_upload_type, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        if (mSelect == COVER) {
                            if (which == 0)
                                mPhotoPicker.openAlbum(REQUEST_ALBUM_COVER);
                            else if (which == 1)
                                mPhotoPicker.openCamera(REQUEST_CAMERA_COVER);
                        } else {
                            if (which == 0)
                                mPhotoPicker.openAlbum(REQUEST_ALBUM_AVATAR);
                            else if (which == 1)
                                mPhotoPicker.openCamera(REQUEST_CAMERA_AVATAR);
                        }
                    }
                })
                .create().show();
    }

    /**
     * Non-cancelable, so the user must answer. proceed re-issues the system request, and cancel
     * ends up in onCameraPermissionDenied through the dispatcher's request object.
     */
    @OnShowRationale({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onShowCameraRationale(final PermissionRequest request) {

        String message = getString(R.string.personal_permission_album);
        if (mSelect == COVER)
            message = getString(R.string.personal_permission_album);

        new AlertDialog.Builder(this)
                .setPositiveButton(R.string.first_use_dialog_agree, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        request.proceed();
                    }
                })
                .setNegativeButton(R.string.first_use_dialog_refuse, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        request.cancel();
                    }
                })
                .setCancelable(false)
                .setMessage(message)
                .show();
    }

    @OnPermissionDenied({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onCameraPermissionDenied() {

        ToastUtil.show(getString(R.string.personal_permission_denied));
    }

    /**
     * Reached when a denial comes back and the system will no longer show a rationale, so asking
     * again here would have no effect.
     */
    @OnNeverAskAgain({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onCameraNeverAskAgain() {

        ToastUtil.show(getString(R.string.personal_permission_ask_again));
    }

    /**
     * Three outcomes: no WiFi shows a dialog offering wireless settings, WiFi that fails the
     * isWifi24G check shows a dialog offering to switch networks, and otherwise device search
     * starts with true.
     */
    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void needLocation() {

        if (!AppUtils.isWifiConnected(this)) {
            new AlertDialog.Builder(this)
                    .setPositiveButton(R.string.connect_dialog_positive, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            AppUtils.openWirelessSettings(PersonalActivity.this);
                        }
                    })
                    .setNegativeButton(R.string.app_cancel, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .setCancelable(false)
                    .setMessage(R.string.personal_dialog_wifi_message)
                    .show();
        } else if (!NetWorkUtils.isWifi24G(this)) {
            new AlertDialog.Builder(this)
                    .setPositiveButton(R.string.personal_dialog_wifi_switch, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            AppUtils.openWirelessSettings(PersonalActivity.this);
                        }
                    })
                    .setNegativeButton(R.string.app_cancel, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .setCancelable(false)
                    .setMessage(R.string.personal_dialog_wifi_unsupport)
                    .show();
        } else {
            DeviceSearchActivity.actionStart(this, true);
        }
    }

    /**
     * Same pattern as the camera rationale: proceed requests the location permissions again, and
     * cancel leads to onLocationDenied.
     */
    @OnShowRationale({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void showLocationRationale(final PermissionRequest request) {

        new AlertDialog.Builder(this)
                .setPositiveButton(R.string.first_use_dialog_agree, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        request.proceed();
                    }
                })
                .setNegativeButton(R.string.first_use_dialog_refuse, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        request.cancel();
                    }
                })
                .setCancelable(false)
                .setMessage(R.string.personal_dialog_message_location)
                .show();
    }

    /**
     * A plain denial, so the system will still show the prompt the next time the treadmill row is
     * tapped.
     */
    @OnPermissionDenied({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void onLocationDenied() {

        ToastUtil.show(getString(R.string.personal_permission_retry));
    }

    @OnNeverAskAgain({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void onLocationNeverAsk() {

        ToastUtil.show(getString(R.string.personal_permission_never_ask));
    }
}
