/*
 * Shows the signed-in user's profile screen. On creation it fetches the cover, avatar, nickname,
 * title, rank, mileage and sign-in state from the API and fills the header. Each menu row either
 * opens another activity or runs an inline action. Tapping the cover or avatar stores the choice
 * in mSelect, passes through the camera and storage permission check in
 * PersonalActivityPermissionsDispatcher, and then offers album or camera. The picked image is
 * cropped, an upload token is fetched, the file is uploaded, and the returned key is sent to the
 * API as the new avatar or cover. Each pending request is kept in a field so onDestroy can cancel
 * it.
 */
package com.fenlatia.xqiao.ui.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenlatia.xqiao.R;
import com.fenlatia.xqiao.base.BaseActivity;
import com.fenlatia.xqiao.db.SharedPreferenceUtil;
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
 * The annotated permission methods near the end of the class are reached only through
 * PersonalActivityPermissionsDispatcher, never called directly from this class.
 */
@RuntimePermissions
public class PersonalActivity extends BaseActivity {
    @BindView(R.id.iv_person_cover)
    ImageView ivPersonCover;
    @BindView(R.id.iv_personal_avatar)
    CircleImageView ivPersonalAvatar;
    @BindView(R.id.tv_personal_title)
    TextView tvPersonalTitle;
    @BindView(R.id.tv_personal_nick)
    TextView tvPersonalNick;
    @BindView(R.id.tv_continuous_sign_in_day)
    TextView tvContinuousSignInDay;
    @BindView(R.id.tv_personal_sign_in)
    TextView tvPersonalSignIn;
    @BindView(R.id.tv_personal_date)
    TextView tvPersonalDate;
    @BindView(R.id.tv_personal_sort)
    TextView tvPersonalSort;
    @BindView(R.id.tv_personal_distance)
    TextView tvPersonalDistance;
    @BindView(R.id.ll_personal_cover)
    LinearLayout llPersonalCover;
    @BindView(R.id.ll_personal_personal_info)
    LinearLayout llPersonalPersonalInfo;
    @BindView(R.id.ll_personal_collect)
    LinearLayout llPersonalCollect;
    @BindView(R.id.ll_personal_treadmill)
    LinearLayout llPersonalTreadmill;
    @BindView(R.id.ll_personal_box)
    LinearLayout llPersonalBox;
    @BindView(R.id.ll_personal_topic)
    LinearLayout llPersonalTopic;
    @BindView(R.id.ll_personal_message)
    LinearLayout llPersonalMessage;
    @BindView(R.id.ll_personal_device_update)
    LinearLayout llPersonalDeviceUpdate;
    @BindView(R.id.abl_personal_cover)
    AppBarLayout ablPersonalCover;
    @BindView(R.id.content_personal)
    ScrollView contentPersonal;
    @BindView(R.id.ll_personal_about)
    LinearLayout llPersonalAbout;
    @BindView(R.id.ll_personal_logout)
    LinearLayout llPersonalLogout;

    /**
     * Created in init and used later by both the chooser dialog and onActivityResult, so it must
     * exist before any cover or avatar tap.
     */
    private PhotoPicker mPhotoPicker;
    /**
     * Shared by getQiniuToken and the upload listener in uploadImage; each call to getQiniuToken
     * overwrites it with a new dialog.
     */
    private ProgressDialog mProgressDialog;
    private boolean isSignIn;

    /**
     * Each field holds the latest call of its kind so onDestroy can cancel it; starting a request
     * of the same kind replaces the stored call.
     */
    private Call<QiniuTokenBean> mQiniuTokenBeanCall;
    private Call<SignInBean> mSignInBeanCall;
    private Call<AvatarUpdateBean> mAvatarUpdateBeanCall;
    private Call<CoverUpdateBean> mCoverUpdateBeanCall;
    private Call<UserDecorBean> mUserDecorBeanCall;

    /**
     * Request codes 1 to 6 go to PhotoPicker and come back in onActivityResult, so they must stay
     * distinct from each other.
     */
    private static final int REQUEST_CAMERA_AVATAR = 1;
    private static final int REQUEST_ALBUM_AVATAR = 2;
    private static final int REQUEST_CAMERA_COVER = 3;
    private static final int REQUEST_ALBUM_COVER = 4;
    private static final int REQUEST_CROP_AVATAR = 5;
    private static final int REQUEST_CROP_COVER = 6;
    /**
     * Values for mSelect only; they are compared with mSelect and never with the request codes
     * above, even though the numbers overlap.
     */
    private static final int COVER = 1;
    private static final int AVATAR = 2;

    /**
     * Written by onClick before the permission check and read afterwards by the rationale dialog
     * and the chooser, which may run only after an asynchronous permission prompt; any value other
     * than COVER is treated as avatar.
     */
    private int mSelect = AVATAR;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init writes to the bound tvPersonalDate, so it runs only after super.onCreate.
        init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal;
    }


    public void init() {
        // The profile request is asynchronous: the header is filled later by setUserDocor, while
        // the date below is set at once.
        getUserDocor();
        mPhotoPicker = new PhotoPicker(this);
        //设置当前日期
        tvPersonalDate.setText(AppUtils.getDate("yyyy/MM/dd"));
    }

    private void getUserDocor() {
        mUserDecorBeanCall = RetrofitHelper.getInstance().getApiService().userDecor();
        // Only a successful response updates the views; the error and failure callbacks are empty,
        // so on either the header keeps its layout defaults.
        mUserDecorBeanCall.enqueue(new MyCallBack<UserDecorBean>() {
            @Override
            public void onSuccess(Call<UserDecorBean> call, UserDecorBean response) {
                setUserDocor(response.getData());
            }

            @Override
            public void onError(Call<UserDecorBean> call, int code, String message) {
            }

            @Override
            public void onFail(Call<UserDecorBean> call, Throwable t) {
            }
        });
    }

    /**
     * Writes one profile response into the header. The data is read without a null check, and only
     * cover and title have a fallback for empty values.
     */
    private void setUserDocor(UserDecorBean.DataBean data) {
        //封面
        if (TextUtils.isEmpty(data.getCover())) {
            // An empty or null cover sets a default drawable as the background rather than the
            // image, so an image loaded later into the view draws over it.
            ivPersonCover.setBackgroundResource(R.drawable.rank_default_cover);
        } else {
            ImageLoader.loadFitCenter(this, data.getCover(), 0, ivPersonCover);
        }
        //头像
        ImageLoader.loadFitCenter(this, data.getAvatar(), 0, ivPersonalAvatar);
        //签到情况
        if (data.getIfSignIn() == 1) {//已签到
            isSignIn = true;
            // The sign-in count fills the string resource's placeholder; a count of 5, for
            // example, is formatted into the continuous-days text as 5.
            tvContinuousSignInDay.setText(getString(R.string.personal_continuous_sign_in_day, data.getSignInCount()));
            tvPersonalSignIn.setEnabled(false);
            tvPersonalSignIn.setText(R.string.personal_already_sign_in);
        } else {//未签到
            isSignIn = false;
            tvContinuousSignInDay.setText(R.string.personal_not_sign_in_today);
            tvPersonalSignIn.setEnabled(true);
        }
        tvPersonalNick.setText(data.getNickname());
        //称号
        if (TextUtils.isEmpty(data.getMyTitle())) {
            // INVISIBLE rather than GONE keeps the title's space, so the nickname and other header
            // views do not shift.
            tvPersonalTitle.setVisibility(View.INVISIBLE);
        } else {
            tvPersonalTitle.setText(data.getMyTitle());
        }
        // The rank arrives as HTML markup and is shown styled through Html.fromHtml rather than as
        // raw tags.
        tvPersonalSort.setText(Html.fromHtml(data.getMyRank()));
        tvPersonalDistance.setText(data.getMyMileage());
    }

    @Override
    protected void onResume() {
        // Every return to the foreground tells TcpClient to drop all of its connections, and this
        // happens before super.onResume.
        TcpClient.getInstance().disconnectAll();
        super.onResume();
    }

    @OnClick({R.id.ll_personal_cover, R.id.iv_personal_avatar, R.id.ll_personal_personal_info,
            R.id.ll_personal_collect, R.id.ll_personal_treadmill, R.id.ll_personal_box,
            R.id.ll_personal_topic, R.id.ll_personal_message, R.id.ll_personal_device_update,
            R.id.ll_personal_about, R.id.ll_personal_logout, R.id.tv_personal_sign_in})
    public void onClick(View view) {
        // Cases that handle themselves (cover, avatar, sign-in, logout) leave this null, so the
        // startActivity at the end is skipped for them.
        Intent intent = null;
        switch (view.getId()) {
            //点击封面图片
            case R.id.ll_personal_cover:
                // mSelect must be set before the check, because the dispatcher may open the
                // chooser at once or only after the permission prompt returns.
                mSelect = COVER;
                PersonalActivityPermissionsDispatcher.needCameraPermissionWithCheck(this);
                break;
            //点击头像图片
            case R.id.iv_personal_avatar:
                mSelect = AVATAR;
                PersonalActivityPermissionsDispatcher.needCameraPermissionWithCheck(this);
                break;
            //签到
            case R.id.tv_personal_sign_in:
                // Sign-in is handed to DoClockActivity, with a title, the stored token and a fixed
                // page address.
                DoClockActivity.actionStart(this, "打卡", SharedPreferenceUtil.getToken(), "https://www.sample-host.example/doClock");
                break;
            //个人资料
            case R.id.ll_personal_personal_info:
                intent = new Intent(this, PersonalInfoActivity.class);
                break;
            //我的收藏
            case R.id.ll_personal_collect:
                intent = new Intent(this, CollectActivity.class);
                break;
            //连接跑步机
            case R.id.ll_personal_treadmill:
                // Treadmill search needs WiFi. Without it the user sees a toast and is sent to the
                // wireless settings, and the return skips startActivity.
                if (!AppUtils.isWifiConnected(this)) {
                    ToastUtil.show("请连接WiFi");
                    AppUtils.openWirelessSettings(this);
                    return;
                }
                intent = new Intent(this, DeviceSearchActivity.class);
                break;
            //魔盒
            case R.id.ll_personal_box:
                intent = new Intent(this, MagicBoxActivity.class);
                break;
            //参与的话题
            case R.id.ll_personal_topic:
                intent = new Intent(this, TopicActivity.class);
                break;
            //我的消息
            case R.id.ll_personal_message:
                intent = new Intent(this, MessageActivity.class);
                break;
            //更新
            case R.id.ll_personal_device_update:
                // The firmware update uses the same WiFi guard as the treadmill row.
                if (!AppUtils.isWifiConnected(this)) {
                    ToastUtil.show("请连接WiFi");
                    AppUtils.openWirelessSettings(this);
                    return;
                }
                intent = new Intent(this, FirmwareUpgradeActivity.class);
                break;
            //关于
            case R.id.ll_personal_about:
                intent = new Intent(this, AboutActivity.class);
                break;
            //退出登录
            case R.id.ll_personal_logout:
                showLogoutDialog();
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }


    /**
     * The dialog title and the request codes both follow mSelect. In the personal_upload_type
     * items, index 0 opens the album and index 1 the camera; any other index does nothing.
     */
    private void showChooseDialog() {
        String title = "选择头像";
        if (mSelect == COVER) {
            title = "选择封面";
        }
        new AlertDialog.Builder(this).setTitle(title)
                .setItems(R.array.personal_upload_type, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mSelect == COVER) {
                            if (which == 0) {
                                mPhotoPicker.openAlbum(REQUEST_ALBUM_COVER);
                            } else if (which == 1) {
                                mPhotoPicker.openCamera(REQUEST_CAMERA_COVER);
                            }
                        } else {
                            if (which == 0) {
                                mPhotoPicker.openAlbum(REQUEST_ALBUM_AVATAR);
                            } else if (which == 1) {
                                mPhotoPicker.openCamera(REQUEST_CAMERA_AVATAR);
                            }
                        }
                    }
                }).create().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d(TAG, "resultCode: " + resultCode);
        // Results other than RESULT_OK, such as backing out of the camera or the crop screen, fall
        // through without any action, so the displayed image is unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CAMERA_AVATAR:
                    // Camera results ignore data and take the photo from PhotoPicker's content URI
                    // for "camera.jpg". The avatar crop is a 200 by 200 square.
                    mPhotoPicker.startPhotoZoom(REQUEST_CROP_AVATAR, mPhotoPicker.getImageContentUri("camera.jpg"), 200, 200);
                    break;
                case REQUEST_ALBUM_AVATAR:
                    // An album result without data does nothing for the avatar, while the cover
                    // branch below shows an error toast instead.
                    if (data != null) {
                        Uri uriAlbum = data.getData();
                        mPhotoPicker.startPhotoZoom(REQUEST_CROP_AVATAR, uriAlbum, 200, 200);
                    }
                    break;
                case REQUEST_CAMERA_COVER:
                    // The cover crop is 960 by 640, a 3:2 frame, unlike the square avatar crop.
                    mPhotoPicker.startPhotoZoom(REQUEST_CROP_COVER, mPhotoPicker.getImageContentUri("camera.jpg"), 960, 640);
                    break;
                case REQUEST_ALBUM_COVER:
                    if (data != null) {
                        Uri uriCover = data.getData();
                        mPhotoPicker.startPhotoZoom(REQUEST_CROP_COVER, uriCover, 960, 640);
                    } else {
                        ToastUtil.show("出现错误");
                    }
                    break;
                case REQUEST_CROP_AVATAR:
                    //头像裁剪完成
                    Bitmap cropAvatar = PhotoPicker.getScaleBitmap(this, mPhotoPicker.getFileUri("crop.jpg"));
                    ivPersonalAvatar.setImageBitmap(cropAvatar);
                    // The crop request code is passed along unchanged; uploadImage uses it to
                    // decide whether the uploaded key updates the avatar or the cover.
                    getQiniuToken(Environment.getExternalStorageDirectory() + "/xqiao/crop.jpg", REQUEST_CROP_AVATAR);
                    break;
                case REQUEST_CROP_COVER:
                    //封面裁剪完成
                    Bitmap cropCover = PhotoPicker.getScaleBitmap(this, mPhotoPicker.getFileUri("crop.jpg"));
                    ivPersonCover.setImageBitmap(cropCover);
                    // Cover and avatar use the same crop path, and only the request code tells
                    // them apart downstream.
                    getQiniuToken(Environment.getExternalStorageDirectory() + "/xqiao/crop.jpg", REQUEST_CROP_COVER);
                    break;
            }
        }
    }

    /**
     * Fetches an upload token, then uploads the file. The progress dialog opened here is dismissed
     * when the token request fails, or else in uploadImage's listener.
     */
    private void getQiniuToken(final String filePath, final int requestCode) {
        mProgressDialog = ProgressDialogUtil.show(this);
        mQiniuTokenBeanCall = RetrofitHelper.getInstance().getApiService().qiniuToken();
        mQiniuTokenBeanCall.enqueue(new MyCallBack<QiniuTokenBean>() {
            @Override
            public void onSuccess(Call<QiniuTokenBean> call, QiniuTokenBean response) {
                // Success goes straight into the upload and leaves the progress dialog open for
                // the upload listener to close.
                uploadImage(response.getData(), filePath, requestCode);
            }

            @Override
            public void onError(Call<QiniuTokenBean> call, int code, String message) {
                mProgressDialog.dismiss();
                ToastUtil.show(message);
            }

            @Override
            public void onFail(Call<QiniuTokenBean> call, Throwable t) {
                mProgressDialog.dismiss();
                ToastUtil.show(getString(R.string.personal_upload_fail));
            }
        });
    }

    /**
     * Uploads the cropped file with the token's upload token. The listener dismisses the progress
     * dialog on both outcomes before anything else, so the later update request runs with no
     * dialog shown.
     */
    private void uploadImage(QiniuTokenBean.DataBean qiniuToken, String filePath, final int requestCode) {
        ImageUploader.upload(qiniuToken.getUpToken(), filePath, new ImageUploader.uploadListener() {
            @Override
            public void onUploadSuccess(String key) {
                mProgressDialog.dismiss();
                // Only the two crop codes lead to an update; any other code would upload the file
                // and update nothing.
                if (requestCode == REQUEST_CROP_AVATAR) {
                    updateAvatar(key);
                } else if (requestCode == REQUEST_CROP_COVER) {
                    updateCover(key);
                }
            }

            @Override
            public void onUploadFail(String key) {
                mProgressDialog.dismiss();
                ToastUtil.show(getString(R.string.personal_upload_fail));
            }
        });
    }


    /**
     * Sends the key returned by the uploader as the new avatar value. A server error shows its
     * message, while a network failure is silent, and the already-displayed image stays either
     * way.
     */
    private void updateAvatar(String key) {
        AvatarUpdateBody avatarUpdateBody = new AvatarUpdateBody();
        avatarUpdateBody.setAvatar(key);
        mAvatarUpdateBeanCall = RetrofitHelper.getInstance().getApiService().avatarUpdate(avatarUpdateBody);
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
            }
        });

    }


    /**
     * Works like updateAvatar but sets the cover field; on failure the cropped cover stays on
     * screen.
     */
    private void updateCover(String key) {
        CoverUpdateBody coverUpdateBody = new CoverUpdateBody();
        coverUpdateBody.setCover(key);
        mCoverUpdateBeanCall = RetrofitHelper.getInstance().getApiService().coverUpdate(coverUpdateBody);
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
            }
        });
    }

    private void signIn() {
        mSignInBeanCall = RetrofitHelper.getInstance().getApiService().signIn();
        mSignInBeanCall.enqueue(new MyCallBack<SignInBean>() {
            @Override
            public void onSuccess(Call<SignInBean> call, SignInBean response) {
                tvPersonalSignIn.setEnabled(false);
                tvPersonalSignIn.setText(R.string.personal_already_sign_in);
                tvContinuousSignInDay.setText(getString(R.string.personal_continuous_sign_in_day, response.getData().getSignInCount()));
            }

            @Override
            public void onError(Call<SignInBean> call, int code, String message) {
            }

            @Override
            public void onFail(Call<SignInBean> call, Throwable t) {
            }
        });
    }

    /**
     * Logout runs only on the positive button; the negative callback is empty, so cancelling
     * leaves the user signed in.
     */
    private void showLogoutDialog() {
        AlertDialogUtil.showInfo(this, getString(R.string.personal_logout_title), new AlertDialogUtil.DialogCallBack() {
            @Override
            public void onPositiveClicked() {
                AppUtils.logout();
            }

            @Override
            public void onNegativeClicked() {

            }
        });
    }


    @Override
    protected void onDestroy() {

        // Each stored call goes to cancel before super.onDestroy. Fields for requests never
        // started in this session are still null when they are passed.
        RetrofitHelper.getInstance().cancel(mQiniuTokenBeanCall);
        RetrofitHelper.getInstance().cancel(mSignInBeanCall);
        RetrofitHelper.getInstance().cancel(mAvatarUpdateBeanCall);
        RetrofitHelper.getInstance().cancel(mCoverUpdateBeanCall);
        RetrofitHelper.getInstance().cancel(mUserDecorBeanCall);
        super.onDestroy();
    }

    //===========================================相机、文件存储访问权限==================================================================

    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void needCameraPermission() {
        // Reached only once the camera and both storage permissions are all held, either already
        // or after the prompt.
        showChooseDialog();
    }

    /**
     * Shown when the system reports that an explanation is needed. The dialog cannot be dismissed,
     * so the user must choose: agreeing calls proceed, which prompts again, and refusing calls
     * cancel, which ends in onCameraPermissionDenied.
     */
    @OnShowRationale({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onShowCameraRationale(final PermissionRequest request) {
        String msg = "更换头像打开摄像头和访问相册权限。";
        // The message follows mSelect, just like the chooser title.
        if (mSelect == COVER) {
            msg = "更换封面打开摄像头和访问相册权限";
        }
        new AlertDialog.Builder(this).setPositiveButton("同意", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                request.proceed();
            }
        }).setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                request.cancel();
            }
        }).setCancelable(false).setMessage(msg).show();
    }

    @OnPermissionDenied({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onCameraPermissionDenied() {
        // On denial only a toast is shown; the chooser is not opened, and the next tap starts the
        // check again.
        ToastUtil.show("您拒绝了拍照请求");
    }

    @OnNeverAskAgain({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onCameraNeverAskAgain() {
        // Called when a refusal comes with no rationale to show, so the system will not prompt
        // again; the toast asks the user to grant the camera permission in the app's settings.
        ToastUtil.show("您拒绝了我们的打开摄像头的请求，请打开APP的摄像头权限");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards results to the dispatcher, which matches its own request code; without this
        // line a granted prompt would never open the chooser.
        PersonalActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
