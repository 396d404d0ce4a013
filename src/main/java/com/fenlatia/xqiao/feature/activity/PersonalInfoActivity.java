/*
 * Lets the user view and edit a profile of sex, age, weight, height, goal and zone, then sends it
 * to the server. onCreate fills the number pickers, requests the current user and wires the change
 * listeners. When the reply arrives, setView copies it into the views and the m-prefixed fields;
 * for an incomplete profile it picks defaults and starts the location permission flow instead. The
 * zone comes either from a one-shot location fix (adcode set, city id 0) or from the area picker
 * (city id set, adcode 0). Any listener change enables the submit button, and submitUser sends the
 * fields once none still holds its -1 or empty marker.
 */
package com.fenlatia.xqiao.feature.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.fenlatia.xqiao.R;
import com.fenlatia.xqiao.base.BaseActivity;
import com.fenlatia.xqiao.db.SharedPreferenceUtil;
import com.fenlatia.xqiao.http.MyCallBack;
import com.fenlatia.xqiao.http.RetrofitHelper;
import com.fenlatia.xqiao.model.Area;
import com.fenlatia.xqiao.model.http.UserBean;
import com.fenlatia.xqiao.model.http.UserBody;
import com.fenlatia.xqiao.util.GetJsonDataUtil;
import com.fenlatia.xqiao.util.ImageLoader;
import com.fenlatia.xqiao.util.ToastUtil;
import com.fenlatia.xqiao.view.HorizontalNumberPicker;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import retrofit2.Call;

/**
 * Location permission goes through PersonalInfoActivityPermissionsDispatcher, which calls the
 * annotated methods below; the activity hands permission results back to it.
 */
@RuntimePermissions
public class PersonalInfoActivity extends BaseActivity {

  /**
   * Picker ranges are half-open: the lists hold MIN up to MAX minus one, so ages 10 to 99, weights
   * 25 to 149 and heights 120 to 219, and a value's picker index is the value minus MIN.
   */
  private static final int MAX_AGE = 100;
  private static final int MIN_AGE = 10;
  private static final int MAX_WEIGHT = 150;
  private static final int MIN_WEIGHT = 25;
  private static final int MAX_HEIGHT = 220;
  private static final int MIN_HEIGHT = 120;

  @BindView(R.id.iv_personal_info_avatar)
  CircleImageView ivPersonalInfoAvatar;
  @BindView(R.id.rb_personal_info_sex_male)
  RadioButton rbPersonalInfoSexMale;
  @BindView(R.id.rb_personal_info_sex_female)
  RadioButton rbPersonalInfoSexFemale;
  @BindView(R.id.rg_personal_info_sex)
  RadioGroup rgPersonalInfoSex;
  @BindView(R.id.hnp_personal_info_age)
  HorizontalNumberPicker hnpPersonalInfoAge;
  @BindView(R.id.hnp_personal_info_weight)
  HorizontalNumberPicker hnpPersonalInfoWeight;
  @BindView(R.id.hnp_personal_info_height)
  HorizontalNumberPicker hnpPersonalInfoHeight;
  @BindView(R.id.tv_personal_info_goal)
  TextView tvPersonalInfoGoal;
  @BindView(R.id.tv_personal_info_zone)
  TextView tvPersonalInfoZone;
  @BindView(R.id.ll_personal_info_goal)
  LinearLayout llPersonalInfoGoal;
  @BindView(R.id.ll_personal_info_zone)
  LinearLayout llPersonalInfoZone;
  @BindView(R.id.btn_personal_info_submit)
  Button btnPersonalInfoSubmit;
  @BindView(R.id.pb_loading)
  ProgressBar pbLoading;

  /**
   * Form state read by submitUser, where -1 means not yet chosen; sex is 1 for male and 2 for
   * female.
   */
  private int mSex = -1;
  /**
   * Birthday text, either the server's value or a year-01-01 string built by getBirthday; empty
   * until one is set, and submitUser refuses to send while it is.
   */
  private String mBirthday = "";
  private int mWeight = -1;
  private int mHeight = -1;
  /**
   * Index into the goal_list string array, the same index getGoal reads and the goal picker
   * stores.
   */
  private int mAimid = -1;
  /**
   * The zone is sent as either a city id or an adcode. Whichever path set the zone writes 0 into
   * the other field, and submitUser skips a 0. Both start at -1, and submit is refused while the
   * city id is still -1.
   */
  private int mCityId = -1;
  private int mAdCode = -1;

  /**
   * Picker columns rebuilt from area.json each time the zone picker opens; mCityItems.get(i) holds
   * the city names of province i.
   */
  private List<String> mProvinceItems = new ArrayList<>();
  private List<List<String>> mCityItems = new ArrayList<>();
  private List<String> mGoals = new ArrayList<>();

  /**
   * Kept so onDestroy can cancel requests still in flight.
   */
  private Call<UserBean> mUserBodyCall, mUpdateUserCall;
  private AMapLocationClient mLocationClient = null;
  private AMapLocationClientOption mLocationOption = null;

  /**
   * Parsed area.json; its list order matches the picker columns, so picker indices map straight to
   * a city id.
   */
  private Area mArea;

  @Override
  public int getLayoutId() {
    return R.layout.activity_personal_info;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    init();
  }

  public void init() {
    // initData runs before loadUser so the pickers hold their lists before setView selects
    // positions in them.
    initData();
    loadUser();
    // Each listener stores the new value and enables submit, so the button turns on as soon as
    // anything changes.
    rgPersonalInfoSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any id other than the male button is treated as female.
        if (checkedId == R.id.rb_personal_info_sex_male) {
          mSex = 1;
          rbPersonalInfoSexMale.setTextColor(ContextCompat.getColor(PersonalInfoActivity.this, R.color.app_white));
          rbPersonalInfoSexFemale.setTextColor(ContextCompat.getColor(PersonalInfoActivity.this, R.color.app_gray_deep));
        } else {
          mSex = 2;
          rbPersonalInfoSexFemale.setTextColor(ContextCompat.getColor(PersonalInfoActivity.this, R.color.app_white));
          rbPersonalInfoSexMale.setTextColor(ContextCompat.getColor(PersonalInfoActivity.this, R.color.app_gray_deep));
        }
        btnPersonalInfoSubmit.setEnabled(true);
      }
    });
    hnpPersonalInfoAge.setOnSelectListener(new HorizontalNumberPicker.OnSelectListener() {
      @Override
      public void onSelect(int pos, String value) {
        // The picker offers an age but the server takes a birthday, so the age becomes January 1
        // of the current year minus that age.
        mBirthday = getBirthday(value);
        btnPersonalInfoSubmit.setEnabled(true);
      }
    });
    hnpPersonalInfoWeight.setOnSelectListener(new HorizontalNumberPicker.OnSelectListener() {
      @Override
      public void onSelect(int pos, String value) {
        // Picker values come from initData, so they parse as whole numbers.
        mWeight = Integer.parseInt(value);
        btnPersonalInfoSubmit.setEnabled(true);
      }
    });
    hnpPersonalInfoHeight.setOnSelectListener(new HorizontalNumberPicker.OnSelectListener() {
      @Override
      public void onSelect(int pos, String value) {
        mHeight = Integer.parseInt(value);
        btnPersonalInfoSubmit.setEnabled(true);
      }
    });
  }

  private void useLocationClient() {
    AMapLocationListener mLocationListener = new AMapLocationListener() {
      @Override
      public void onLocationChanged(AMapLocation aMapLocation) {
        Log.d(TAG, aMapLocation.toString());
      }
    };
    mLocationClient = new AMapLocationClient(getApplicationContext());
    mLocationClient.setLocationListener(mLocationListener);
    mLocationOption = new AMapLocationClientOption();
    mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
    mLocationOption.setOnceLocation(true);
    mLocationOption.setOnceLocationLatest(true);
    mLocationOption.setNeedAddress(true);
    mLocationOption.setLocationCacheEnable(true);
    mLocationClient.setLocationOption(mLocationOption);
    mLocationClient.startLocation();
  }

  private void initData() {
    ArrayList<String> weightList = new ArrayList<>();
    ArrayList<String> heightList = new ArrayList<>();
    ArrayList<String> ageList = new ArrayList<>();
    // Upper bounds are exclusive and index 0 holds MIN; for example, weight 45 sits at index 20.
    for (int i = MIN_WEIGHT; i < MAX_WEIGHT; i++) {
      weightList.add(i + "");
    }
    for (int i = MIN_HEIGHT; i < MAX_HEIGHT; i++) {
      heightList.add(i + "");
    }
    for (int i = MIN_AGE; i < MAX_AGE; i++) {
      ageList.add(i + "");
    }
    hnpPersonalInfoAge.setData(ageList);
    hnpPersonalInfoWeight.setData(weightList);
    hnpPersonalInfoHeight.setData(heightList);
  }

  /**
   * The loading indicator is hidden once the request finishes.
   */
  private void loadUser() {
    // Fetches the current profile; the call is saved so onDestroy can cancel it.
    mUserBodyCall = RetrofitHelper.getInstance().getApiService().user();
    mUserBodyCall.enqueue(new MyCallBack<UserBean>() {
      @Override
      public void onSuccess(Call<UserBean> call, UserBean response) {
        UserBean.DataBean data = response.getData();
        setView(data);
        pbLoading.setVisibility(View.GONE);
      }

      @Override
      public void onError(Call<UserBean> call, int errorCode, String message) {
        pbLoading.setVisibility(View.GONE);
        ToastUtil.show(message);
      }

      @Override
      public void onFail(Call<UserBean> call, Throwable t) {
        // A call cancelled in onDestroy also arrives here; it is ignored so a closing screen gets
        // no toast or view update.
        if (!call.isCanceled()) {
          pbLoading.setVisibility(View.GONE);
          ToastUtil.show(t.toString());
        }
      }
    });
  }

  /**
   * Copies the server profile into the views and fields; a sex other than 2 is shown as male. A
   * profile with no province or city name, or with weight or height at zero or below, counts as
   * incomplete. In that case location lookup starts and defaults are filled in, while the city id
   * and adcode stay -1 until a zone is located or picked.
   */
  private void setView(UserBean.DataBean data) {
    ImageLoader.loadFitCenter(this, data.getAvatar(), 0, ivPersonalInfoAvatar);
    if (data.getSex() == 2) {
      rbPersonalInfoSexFemale.setChecked(true);
      mSex = 2;
    } else {
      rbPersonalInfoSexMale.setChecked(true);
      mSex = 1;
    }
    if (data.getCity_name() == null || data.getCity_name().equals("") || data.getProvince_name() == null ||
        data.getProvince_name().equals("") || data.getWeight() <= 0 || data.getHeight() <=
        0) {
      // Either starts locating at once, or first shows the rationale dialog or the system prompt.
      PersonalInfoActivityPermissionsDispatcher.needLocationPermissionWithPermissionCheck
          (this);
      // Selection index is value minus MIN: 23 years gives index 13, 45 kg index 20 and 160 cm
      // index 40.
      hnpPersonalInfoAge.setSelect(23 - MIN_AGE);
      hnpPersonalInfoWeight.setSelect(45 - MIN_WEIGHT);
      hnpPersonalInfoHeight.setSelect(160 - MIN_HEIGHT);
      tvPersonalInfoGoal.setText(getGoal(0));
      mBirthday = getBirthday("23");
      mWeight = 45;
      mHeight = 160;
      mAimid = 0;
    } else {
      // getAge reads only the birth year, so someone born 30 calendar years back shows 30, at
      // index 20, whatever their month.
      hnpPersonalInfoAge.setSelect(getAge(data.getBirthday()) - MIN_AGE);
      hnpPersonalInfoWeight.setSelect(data.getWeight() - MIN_WEIGHT);
      hnpPersonalInfoHeight.setSelect(data.getHeight() - MIN_HEIGHT);
      tvPersonalInfoGoal.setText(getGoal(data.getAimid()));
      tvPersonalInfoZone.setText(data.getProvince_name() + data.getCity_name());
      // The server's birthday is kept as is rather than rebuilt from the age, so an untouched age
      // picker sends back the same date.
      mBirthday = data.getBirthday();
      mWeight = data.getWeight();
      mHeight = data.getHeight();
      mAimid = data.getAimid();
      mCityId = data.getCity_id();
      // Zero here means the loaded city id is sent without an adcode.
      mAdCode = 0;
      // Disabled last because the setChecked call above fires the sex listener, which enables the
      // button. An unedited complete profile therefore starts with nothing to submit. The
      // incomplete branch leaves the button enabled so the defaults can be sent.
      btnPersonalInfoSubmit.setEnabled(false);
    }
  }

  private String getGoal(int aimid) {
    String[] goal_list = getResources().getStringArray(R.array.goal_list);
    // aimid must lie inside goal_list or the lookup throws.
    return goal_list[aimid];
  }

  private int getAge(String birthday) {
    Calendar c = Calendar.getInstance();
    int year = c.get(Calendar.YEAR);
    // Only the text before the first dash is read as the year; month and day do not affect the
    // age.
    String[] split = TextUtils.split(birthday, "-");
    return year - Integer.parseInt(split[0]);
  }

  private String getBirthday(String age) {
    int real_age = Integer.parseInt(age);
    Calendar instance = Calendar.getInstance();
    int year = instance.get(Calendar.YEAR);
    // Always January 1: age 23 gives the current year minus 23 followed by -01-01.
    return year - real_age + "-01-01";
  }

  private void submitUser() {
    // Checks run in this order; the first unset field shows its message and stops the submit.
    if (mBirthday.equals("")) {
      ToastUtil.show(getString(R.string.personal_info_pick_birthday));
      return;
    }
    if (mWeight == -1) {
      ToastUtil.show(getString(R.string.personal_info_pick_weight));
      return;
    }
    if (mHeight == -1) {
      ToastUtil.show(getString(R.string.personal_info_pick_height));
      return;
    }
    if (mAimid == -1) {
      ToastUtil.show(getString(R.string.personal_info_run_aim));
      return;
    }
    if (mCityId == -1) {
      ToastUtil.show(getString(R.string.personal_info_run_zone));
      return;
    }
    UserBody body = new UserBody();
    body.setSex(mSex);
    body.setBirthday(mBirthday);
    body.setWeight(mWeight);
    body.setHeight(mHeight);
    body.setAimid(mAimid);
    // A 0 marks the unused zone field: a located zone sends only the adcode, and a loaded or
    // picked zone sends only the city id.
    if (mAdCode != 0) body.setAdcode(mAdCode);
    if (mCityId != 0) body.setCity_id(mCityId);
    mUpdateUserCall = RetrofitHelper.getInstance().getApiService().userEdit(body);
    mUpdateUserCall.enqueue(new MyCallBack<UserBean>() {
      @Override
      public void onSuccess(Call<UserBean> call, UserBean response) {
        // Stores both values locally, one of them 0, before closing the screen.
        SharedPreferenceUtil.putCityId(mCityId);
        SharedPreferenceUtil.putAdCode(mAdCode);
        ToastUtil.show(getString(R.string.personal_info_update_success));
        finish();
      }

      @Override
      public void onError(Call<UserBean> call, int errorCode, String message) {
        ToastUtil.show(message);
      }

      @Override
      public void onFail(Call<UserBean> call, Throwable t) {
        if (!call.isCanceled()) {
          ToastUtil.show(t.toString());
        }
      }
    });
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Cancelling makes pending callbacks take their cancelled path; the location client is stopped
    // only if one was created.
    RetrofitHelper.getInstance().cancel(mUpdateUserCall);
    RetrofitHelper.getInstance().cancel(mUserBodyCall);
    if (mLocationClient != null) {
      mLocationClient.onDestroy();
    }
  }

  @OnClick({R.id.ll_personal_info_goal, R.id.ll_personal_info_zone, R.id.btn_personal_info_submit})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.ll_personal_info_goal:
        showGoalPicker();
        break;
      case R.id.ll_personal_info_zone:
        showZonePicker();
        break;
      case R.id.btn_personal_info_submit:
        submitUser();
        break;
      default:
        break;
    }
  }

  private void showZonePicker() {
    // Reloads area.json on every open, so mArea and both name lists are rebuilt before the picker
    // binds them.
    initAreaData();
    OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView
        .OnOptionsSelectListener() {

      @Override
      public void onOptionsSelect(int options1, int options2, int options3, View v) {
        String province = mProvinceItems.get(options1);
        // options1 picks the province and options2 a city inside that province's list.
        String city = mCityItems.get(options1).get(options2);
        tvPersonalInfoZone.setText(province + city);
        // The same two indices read mArea because initAreaData built the name lists in its order.
        // The adcode is zeroed so the picked city id replaces any located zone.
        mCityId = mArea.getLists().get(options1).getCity().get(options2).getId();
        mAdCode = 0;
        btnPersonalInfoSubmit.setEnabled(true);
      }
    }).setCancelText(getString(R.string.app_cancel))//取消按钮文字
        .setSubmitText(getString(R.string.app_enter))//确认按钮文字
        .setLineSpacingMultiplier(2.0f)//条目距离
        .setSubmitColor(ContextCompat.getColor(this, R.color.color_picker_submit))//确定按钮文字颜色
        .setCancelColor(ContextCompat.getColor(this, R.color.color_picker_cancel))//取消按钮文字颜色
        .setTextColorCenter(ContextCompat.getColor(this, R.color.color_picker_center))//设置选中项的文字颜色
        .setTextColorOut(ContextCompat.getColor(this, R.color.color_picker_outer))//设置没有被选中项的文字颜色
        .build();
    pvOptions.setPicker(mProvinceItems, mCityItems);//设置数据
    pvOptions.show();
  }

  private void initAreaData() {
    // Cleared first; otherwise each open would append another copy of every province.
    mProvinceItems.clear();
    mCityItems.clear();
    String json = new GetJsonDataUtil().getJson(this, "area.json");//读取area.json数据
    Gson gson = new Gson();
    mArea = gson.fromJson(json, Area.class);
    // If parsing yields null, both lists stay empty.
    if (mArea != null) {
      for (int i = 0; i < mArea.getLists().size(); i++) {
        List<String> mCityItem = new ArrayList<>();
        mProvinceItems.add(mArea.getLists().get(i).getName());
        for (int j = 0; j < mArea.getLists().get(i).getCity().size(); j++) {
          mCityItem.add(mArea.getLists().get(i).getCity().get(j).getName());
        }
        mCityItems.add(mCityItem);
      }
    }
  }

  private void showGoalPicker() {
    initGoals();
    OptionsPickerView goalPicker = new OptionsPickerView.Builder(this, new OptionsPickerView
        .OnOptionsSelectListener() {

      @Override
      public void onOptionsSelect(int options1, int option2, int options3, View v) {
        // The row index itself is stored as the goal id, matching the array lookup in getGoal.
        mAimid = options1;
        String aim = mGoals.get(options1);
        tvPersonalInfoGoal.setText(aim);
        btnPersonalInfoSubmit.setEnabled(true);
      }
    }).setCancelText(getString(R.string.app_cancel))//取消按钮文字
        .setSubmitText(getString(R.string.app_enter))//确认按钮文字
        .setLineSpacingMultiplier(2.0f)//条目距离
        .setSubmitColor(ContextCompat.getColor(this, R.color.color_picker_submit))//确定按钮文字颜色
        .setCancelColor(ContextCompat.getColor(this, R.color.color_picker_cancel))//取消按钮文字颜色
        .setTextColorCenter(ContextCompat.getColor(this, R.color.color_picker_center))//设置选中项的文字颜色
        .setTextColorOut(ContextCompat.getColor(this, R.color.color_picker_outer))//设置没有被选中项的文字颜色
        .build();
    goalPicker.setPicker(mGoals);//设置数据
    goalPicker.show();
  }

  private void initGoals() {
    // Cleared before refilling so reopening the picker does not duplicate goals.
    mGoals.clear();
    String[] goals = getResources().getStringArray(R.array.goal_list);
    Collections.addAll(mGoals, goals);
  }

  /**
   * Called by the dispatcher only once location permission is held. It asks for one fresh
   * high-accuracy fix that includes address fields.
   */
  @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission
      .ACCESS_COARSE_LOCATION})
  void needLocationPermission() {
    AMapLocationListener mLocationListener = new AMapLocationListener() {
      @Override
      public void onLocationChanged(AMapLocation aMapLocation) {
        // Error code 0 is success: the zone shows province plus city, and the city id becomes 0 so
        // only the adcode, parsed as an int, is sent. On any other code, the location details are
        // uploaded as an error report and a toast is shown.
        if (aMapLocation.getErrorCode() == 0) {
          tvPersonalInfoZone.setText(aMapLocation.getProvince() + aMapLocation.getCity());
          mCityId = 0;
          mAdCode = Integer.parseInt(aMapLocation.getAdCode());
        } else {
          appErrorUpload(aMapLocation.toString());
          ToastUtil.show(getString(R.string.personal_info_locate_failed));
        }
      }
    };
    mLocationClient = new AMapLocationClient(getApplicationContext());
    mLocationClient.setLocationListener(mLocationListener);
    AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
    mLocationOption.setOnceLocation(true);
    mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
    mLocationOption.setOnceLocationLatest(true);
    mLocationOption.setNeedAddress(true);
    mLocationOption.setLocationCacheEnable(true);
    mLocationClient.setLocationOption(mLocationOption);
    mLocationClient.startLocation();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[]
      grantResults) {
    // Passes the result on so the dispatcher can match its request code and call the grant, denied
    // or never-ask handler.
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    PersonalInfoActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
  }

  @OnShowRationale({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission
      .ACCESS_COARSE_LOCATION})
  void onShowLocationRationale(final PermissionRequest request) {
    // The dialog cannot be dismissed, so the user must choose. Agreeing asks the system for the
    // permission again, and refusing reports it as denied.
    new AlertDialog.Builder(this).setPositiveButton(R.string.first_use_dialog_agree, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        request.proceed();
      }
    }).setNegativeButton(R.string.first_use_dialog_refuse, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        request.cancel();
      }
    }).setCancelable(false).setMessage(R.string.personal_info_dialog_message_location).show();
  }

  @OnPermissionDenied({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission
      .ACCESS_COARSE_LOCATION})
  void onLocationPermissionDenied() {
    // Reached when the system request is refused while a rationale is still advised, or when the
    // rationale dialog is refused.
    ToastUtil.show(getString(R.string.personal_info_permission_denied));
  }

  @OnNeverAskAgain({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission
      .ACCESS_COARSE_LOCATION})
  void onNeverAskLocationAgain() {
    // Reached when the request is refused and the system advises no further rationale.
    ToastUtil.show(getString(R.string.personal_info_never_ask));
  }

}
