/*
 * Loads the signed-in user's profile from the server and fills an edit form with it: a sex radio
 * group, three horizontal number pickers (age, weight, height), a fitness-goal picker and a
 * province/city picker. Every edit writes into the m* fields and enables the submit button, and
 * submitUser later reads those fields to build a UserBody. If the loaded profile is incomplete,
 * the form gets defaults and location permission is requested through
 * PersonalInfoActivityPermissionsDispatcher. A granted location fix then fills the zone with an
 * adcode. The zone picker and the location fix each overwrite the other's id (mCityId or mAdCode)
 * with 0, so the last one used decides what is sent.
 */
package com.fenlatia.xqiao.ui.activity;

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
import com.fenlatia.xqiao.ui.view.HorizontalNumberPicker;
import com.fenlatia.xqiao.util.GetJsonDataUtil;
import com.fenlatia.xqiao.util.ImageLoader;
import com.fenlatia.xqiao.util.ToastUtil;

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

@RuntimePermissions
public class PersonalInfoActivity extends BaseActivity {
  /**
   * Picker ranges: initData loops with i < MAX, so the upper bound is exclusive and each value
   * sits at index value - MIN; weight shows 25..149, height 120..219 and age 10..99, so weight 45
   * is at index 20.
   */
  private static final int MAX_WEIGHT = 150;
  private static final int MIN_WEIGHT = 25;
  private static final int MAX_HEIGHT = 220;
  private static final int MIN_HEIGHT = 120;
  private static final int MAX_AGE = 100;
  private static final int MIN_AGE = 10;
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
  @BindView(R.id.ll_personal_info_goal)
  LinearLayout llPersonalInfoGoal;
  @BindView(R.id.tv_personal_info_zone)
  TextView tvPersonalInfoZone;
  @BindView(R.id.ll_personal_info_zone)
  LinearLayout llPersonalInfoZone;
  @BindView(R.id.btn_personal_info_submit)
  Button btnPersonalInfoSubmit;
  @BindView(R.id.pb_loading)
  ProgressBar pbLoading;
  /**
   * -1 marks a field the user has not set yet, and submitUser rejects the form while any checked
   * field still holds it; mSex is 1 for male and 2 for female.
   */
  private int mSex = -1;
  private String mBirthday = "";
  private int mWeight = -1;
  private int mHeight = -1;
  private int mAimid = -1;
  /**
   * 0 means the zone came from the location fix instead of the picker, and submitUser then leaves
   * city_id out.
   */
  private int mCityId = -1; // 感兴趣的城市
  /**
   * 0 means the zone came from the picker, and -1 means no source set it; submitUser sends the
   * adcode only when it is neither.
   */
  private int mAdCode = -1; // 定位的城市
  
  //地区数据
  private Area mArea;
  /**
   * Parallel lists: mCityItems.get(i) holds the city names of province mProvinceItems.get(i), in
   * the same order as mArea's lists, so picker indexes map straight back to mArea.
   */
  private List<String> mProvinceItems = new ArrayList<>();
  private List<List<String>> mCityItems = new ArrayList<>();
  private List<String> mGoals = new ArrayList<>();
  
  /**
   * Both calls are kept so onDestroy can cancel them.
   */
  private Call<UserBean> mUpdateUserCall;
  private Call<UserBean> mUserBodyCall;
  
  /**
   * Created when location starts and stopped, destroyed and nulled in onDestroy.
   */
  private AMapLocationClient mLocationClient = null;
  private AMapLocationClientOption mLocationOption = null;
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    init();
  }
  
  @Override
  public int getLayoutId() {
    return R.layout.activity_personal_info;
  }
  
  public void init() {
    // The picker data must exist before loadUser's callback calls setSelect on the pickers in
    // setView.
    initData();
    loadUser();
    // The radio group listener also fires when setView checks a button in code, so loading a
    // profile runs this and enables submit.
    rgPersonalInfoSex.setOnCheckedChangeListener(new
        RadioGroup.OnCheckedChangeListener() {
          @Override
          public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (checkedId == R.id.rb_personal_info_sex_male) {
              mSex = 1;
              rbPersonalInfoSexMale.setTextColor(ContextCompat.getColor
                  (PersonalInfoActivity.this, R.color.app_white));
              rbPersonalInfoSexFemale.setTextColor(ContextCompat.getColor
                  (PersonalInfoActivity.this, R.color.app_gray_deep));
            } else {
              mSex = 2;
              rbPersonalInfoSexFemale.setTextColor(ContextCompat.getColor
                  (PersonalInfoActivity.this, R.color.app_white));
              rbPersonalInfoSexMale.setTextColor(ContextCompat.getColor
                  (PersonalInfoActivity.this, R.color.app_gray_deep));
            }
            btnPersonalInfoSubmit.setEnabled(true);
          }
        });
    
    hnpPersonalInfoAge.setOnSelectListener(new HorizontalNumberPicker.OnSelectListener() {
      @Override
      public void onSelect(int position, String data) {
        // The age becomes a birthday on January 1 of (current year minus age), so picking 30
        // yields that year followed by "-01-01".
        mBirthday = getBirthday(data);
        btnPersonalInfoSubmit.setEnabled(true);
      }
    });
    
    hnpPersonalInfoWeight.setOnSelectListener(new HorizontalNumberPicker.OnSelectListener() {
      @Override
      public void onSelect(int position, String data) {
        // data is one of the decimal strings built in initData, so parseInt only ever sees digits
        // here.
        mWeight = Integer.parseInt(data);
        btnPersonalInfoSubmit.setEnabled(true);
      }
    });
    
    hnpPersonalInfoHeight.setOnSelectListener(new HorizontalNumberPicker.OnSelectListener() {
      @Override
      public void onSelect(int position, String data) {
        mHeight = Integer.parseInt(data);
        btnPersonalInfoSubmit.setEnabled(true);
      }
    });
  }
  
  /**
   * 高德定位
   */
  private void useLocationClient() {
    // Starts a single high-accuracy fix with address, and the result is only written to the log.
    AMapLocationListener mLocationListener = new AMapLocationListener() {
      @Override
      public void onLocationChanged(AMapLocation aMapLocation) {
        Log.d(TAG, aMapLocation.toString());
      }
    };
    
    //初始化定位
    mLocationClient = new AMapLocationClient(getApplicationContext());
    //设置定位回调监听
    mLocationClient.setLocationListener(mLocationListener);
    //初始化AMapLocationClientOption对象
    mLocationOption = new AMapLocationClientOption();
    //设置定位高精度模式
    mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
    //设置仅定位一次
    mLocationOption.setOnceLocation(true);
    //设置只获取上一次最新定位结果
    mLocationOption.setOnceLocationLatest(true);
    //设置需要返回省和市
    mLocationOption.setNeedAddress(true);
    //设置是否开启缓存
    mLocationOption.setLocationCacheEnable(true);
    //给定位客户端对象设置定位参数
    mLocationClient.setLocationOption(mLocationOption);
    //启动定位
    mLocationClient.startLocation();
  }
  
  private void initData() {
    List<String> mWeightList = new ArrayList<>();
    List<String> mHeightList = new ArrayList<>();
    List<String> mAgeList = new ArrayList<>();
    // Fills each picker with the whole numbers from MIN up to MAX - 1 as strings.
    for (int i = MIN_WEIGHT; i < MAX_WEIGHT; i++) {
      mWeightList.add(i + "");
    }
    for (int i = MIN_HEIGHT; i < MAX_HEIGHT; i++) {
      mHeightList.add(i + "");
    }
    for (int i = MIN_AGE; i < MAX_AGE; i++) {
      mAgeList.add(i + "");
    }
    
    hnpPersonalInfoAge.setData(mAgeList);
    hnpPersonalInfoWeight.setData(mWeightList);
    hnpPersonalInfoHeight.setData(mHeightList);
  }
  
  
  private void loadUser() {
    mUserBodyCall = RetrofitHelper.getInstance().getApiService().user();
    
    mUserBodyCall.enqueue(new MyCallBack<UserBean>() {
      @Override
      public void onSuccess(Call<UserBean> call, UserBean response) {
        // setView runs before the spinner is hidden.
        UserBean.DataBean userData = response.getData();
        setView(userData);
        
        // The spinner is hidden on success, error and failure.
        pbLoading.setVisibility(View.GONE);
      }

      @Override
      public void onError(Call<UserBean> call, int code, String message) {
        pbLoading.setVisibility(View.GONE);
        ToastUtil.show(message);
      }
      
      @Override
      public void onFail(Call<UserBean> call, Throwable t) {
        pbLoading.setVisibility(View.GONE);
        ToastUtil.show("网络连接失败");
      }
    });
  }
  
  /**
   * 设置view
   */
  private void setView(UserBean.DataBean user) {
    // 头像
    ImageLoader.loadFitCenter(this, user.getAvatar(), 0, ivPersonalInfoAvatar);
    // 性别 sex == 2 -> ♀   sex == 1 -> ♂
    if (user.getSex() == 2) {
      rbPersonalInfoSexFemale.setChecked(true);
      mSex = 2;
    } else {
      rbPersonalInfoSexMale.setChecked(true);
      mSex = 1;
    }
    // 体重 年龄 体重 高度 城市
    if (user.getCity_name() != null && !user.getCity_name().equals("")
        && user.getProvince_name() != null && !user.getProvince_name().equals("")
        && user.getWeight() > 0 && user.getHeight() > 0) {
      // Picker index is value minus MIN, so a stored weight of 60 selects index 35 and an age of
      // 30 selects index 20.
      hnpPersonalInfoAge.setSelect(getAge(user.getBirthday()) - MIN_AGE);
      hnpPersonalInfoWeight.setSelect(user.getWeight() - MIN_WEIGHT);
      hnpPersonalInfoHeight.setSelect(user.getHeight() - MIN_HEIGHT);
      tvPersonalInfoGoal.setText(getGoal(user.getAimid()));
      tvPersonalInfoZone.setText(user.getProvince_name() + user.getCity_name());
      mBirthday = user.getBirthday();
      mWeight = user.getWeight();
      mHeight = user.getHeight();
      mAimid = user.getAimid();
      mCityId = user.getCity_id();
      // Disabling comes after setChecked, because the radio listener fired by setChecked enables
      // the button; submit stays off until the user changes something.
      btnPersonalInfoSubmit.setEnabled(false);
    } else {
      // Incomplete profile: asks for location (or uses it if already granted) to fill the zone,
      // then preselects age 23 (index 13), weight 45 (index 20) and height 160 (index 40). mCityId
      // stays -1 until a location fix or the zone picker sets it.
      PersonalInfoActivityPermissionsDispatcher.needLocationPermissionWithCheck(this);
      hnpPersonalInfoAge.setSelect(23 - MIN_AGE);
      hnpPersonalInfoWeight.setSelect(45 - MIN_WEIGHT);
      hnpPersonalInfoHeight.setSelect(160 - MIN_HEIGHT);
      tvPersonalInfoGoal.setText(getGoal(0));
      mBirthday = getBirthday("23");
      mWeight = 45;
      mHeight = 160;
      mAimid = 0;
    }
  }
  
  /**
   * 获取健身目标
   */
  private String getGoal(int index) {
    // index is used directly as a position in goal_list, the same array and order the goal picker
    // shows, so a goal picked at position n is stored and displayed as aimid n.
    return getResources().getStringArray(R.array.goal_list)[index];
  }
  
  /**
   * 计算年龄
   */
  private int getAge(String birthday) {
    // Only the text before the first "-" is used, so a birthday whose year is 30 below the current
    // year gives 30 whatever its month and day.
    int year = Calendar.getInstance().get(Calendar.YEAR);
    return year - Integer.parseInt(TextUtils.split(birthday, "-")[0]);
  }
  
  /**
   * 得到生日
   */
  private String getBirthday(String age) {
    // Inverse of getAge: getAge(getBirthday("23")) returns 23 in the same calendar year.
    int ageInt = Integer.parseInt(age);
    int year = Calendar.getInstance().get(Calendar.YEAR);
    return year - ageInt + "-01-01";
  }
  
  /**
   * 提交用户信息
   */
  private void submitUser() {
    // Checks run in this order, and only the first unset field is reported; nothing is sent until
    // every checked field is set.
    if (mBirthday.equals("")) {
      ToastUtil.show(getString(R.string.personal_info_pick_birthday));
    } else if (mWeight == -1) {
      ToastUtil.show(getString(R.string.personal_info_pick_weight));
    } else if (mHeight == -1) {
      ToastUtil.show(getString(R.string.personal_info_pick_height));
    } else if (mAimid == -1) {
      ToastUtil.show(getString(R.string.personal_info_run_aim));
    } else if (mCityId == -1) {
      ToastUtil.show(getString(R.string.personal_info_run_zone));
    } else {
      UserBody userBody = new UserBody();
      userBody.setSex(mSex);
      userBody.setBirthday(mBirthday);
      userBody.setWeight(mWeight);
      userBody.setHeight(mHeight);
      userBody.setAimid(mAimid);
      // Adcode is sent only when it came from a location fix: 0 means the picker chose the zone
      // and -1 means nothing did.
      if (mAdCode != 0 && mAdCode != -1) {
        userBody.setAdcode(mAdCode);
      }
      // A city id of 0 means the location fix replaced the picked city, so only the adcode
      // identifies the zone.
      if (mCityId != 0) {
        userBody.setCity_id(mCityId);
      }
      
      mUpdateUserCall = RetrofitHelper.getInstance().getApiService().userEdit(userBody);
      mUpdateUserCall.enqueue(new MyCallBack<UserBean>() {
        @Override
        public void onSuccess(Call<UserBean> call, UserBean response) {
          // Saves the city id even when it is 0, and the adcode whenever some source set it,
          // including the 0 written by the zone picker.
          SharedPreferenceUtil.putCityId(mCityId);
          if (mAdCode != -1) {
            SharedPreferenceUtil.putAdCode(mAdCode);
          }
          ToastUtil.show("修改成功");
          finish();
        }
        
        @Override
        public void onError(Call<UserBean> call, int code, String message) {
          ToastUtil.show(message);
        }
        
        @Override
        public void onFail(Call<UserBean> call, Throwable t) {
          ToastUtil.show("网络连接失败");
        }
      });
    }
  }
  
  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Cancels both requests so their callbacks don't touch the views of this finished activity.
    RetrofitHelper.getInstance().cancel(mUpdateUserCall);
    RetrofitHelper.getInstance().cancel(mUserBodyCall);
    if (mLocationClient != null) {
      // The location client is stopped and released only if location was started, and nulling it
      // prevents a second release.
      mLocationClient.stopLocation();
      mLocationClient.onDestroy();
      mLocationClient = null;
    }
  }
  
  @OnClick({R.id.ll_personal_info_goal, R.id.ll_personal_info_zone, R.id.btn_personal_info_submit})
  public void onViewClicked(View view) {
    // Clicks are routed by view id; each case opens a picker or submits the form.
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
  
  /**
   * 显示地区选择器
   */
  private void showZonePicker() {
    // Area data is parsed again on every open, so the lists always match mArea.
    initAreaData();
    
    //条件选择器
    OptionsPickerView zonePickerView = new OptionsPickerView.Builder(this,
        new OptionsPickerView.OnOptionsSelectListener() {
          @Override
          public void onOptionsSelect(int options1, int option2, int options3, View v) {
            //返回的分别是三个级别的选中位置
            String zone = mProvinceItems.get(options1) + mCityItems.get(options1).get(option2);
            tvPersonalInfoZone.setText(zone);
            mCityId = mArea.getLists().get(options1).getCity().get(option2).getId();
            // Resets the location adcode so submitUser sends the picked city id instead.
            mAdCode = 0;
            btnPersonalInfoSubmit.setEnabled(true);
          }
        })
        .setCancelText("取消")
        .setSubmitText("确认")
        .setLineSpacingMultiplier(2.0f)
        .setSubmitColor(ContextCompat.getColor(this, R.color.color_picker_submit))
        .setCancelColor(ContextCompat.getColor(this, R.color.color_picker_cancel))
        .setTextColorCenter(ContextCompat.getColor(this, R.color.color_picker_center))
        .setTextColorOut(ContextCompat.getColor(this, R.color.color_picker_outer))
        .build();
    
    //省市二级联动
    zonePickerView.setPicker(mProvinceItems, mCityItems);
    zonePickerView.show();
  }
  
  /**
   * 初始化城市数据
   */
  private void initAreaData() {
    // Reads area.json through GetJsonDataUtil and parses it with Gson into Area.
    String areaData = new GetJsonDataUtil().getJson(this, "area.json");
    //获得Json字符串
    mArea = new Gson().fromJson(areaData, Area.class); //用Gson将json字符串转换成对象
    
    // Clearing first keeps repeated opens from duplicating entries; if parsing yields null, both
    // lists stay empty.
    mProvinceItems.clear();
    mCityItems.clear();
    if (mArea != null) {
      for (int i = 0; i < mArea.getLists().size(); i++) {
        List<String> citys = new ArrayList<>();
        mProvinceItems.add(mArea.getLists().get(i).getName());
        
        for (int j = 0; j < mArea.getLists().get(i).getCity().size(); j++) {
          citys.add(mArea.getLists().get(i).getCity().get(j).getName());
        }
        mCityItems.add(citys);
      }
    }
  }
  
  /**
   * 显示健身目标选择对话框
   */
  private void showGoalPicker() {
    initGoals();
    OptionsPickerView goalPickerView = new OptionsPickerView.Builder(this,
        new OptionsPickerView.OnOptionsSelectListener() {
          @Override
          public void onOptionsSelect(int options1, int option2, int options3, View v) {
            // The goal id is the selected position in goal_list, which getGoal reverses when a
            // profile loads.
            mAimid = options1;
            String goal = mGoals.get(options1);
            tvPersonalInfoGoal.setText(goal);
            btnPersonalInfoSubmit.setEnabled(true);
          }
        })
        .setCancelText("取消")
        .setSubmitText("确认")
        .setLineSpacingMultiplier(2)
        .setSubmitColor(ContextCompat.getColor(this, R.color.color_picker_submit))
        .setCancelColor(ContextCompat.getColor(this, R.color.color_picker_cancel))
        .setTextColorCenter(ContextCompat.getColor(this, R.color.color_picker_center))
        .setTextColorOut(ContextCompat.getColor(this, R.color.color_picker_outer))
        .build();
    
    goalPickerView.setPicker(mGoals);
    goalPickerView.show();
  }
  
  /**
   * 设置健身目标
   */
  private void initGoals() {
    // Rebuilt from resources on every open.
    String[] goals = getResources().getStringArray(R.array.goal_list);
    mGoals.clear();
    Collections.addAll(mGoals, goals);
  }
  
  /**
   * 需要定位权限
   */
  @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission
      .ACCESS_COARSE_LOCATION})
  void needLocationPermission() {
    // Runs once location permission is held or granted. A fix with error code 0 shows province
    // plus city, zeroes mCityId so the picked city is not sent, and stores the numeric adcode. Any
    // other error code passes the location text to appErrorUpload and shows a failure toast.
    AMapLocationListener mLocationListener = new AMapLocationListener() {
      @Override
      public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation.getErrorCode() == 0) {
          tvPersonalInfoZone.setText(aMapLocation.getProvince() + aMapLocation.getCity());
          mCityId = 0;
          mAdCode = Integer.parseInt(aMapLocation.getAdCode());
        } else {
          appErrorUpload(aMapLocation.toString());
          ToastUtil.show("定位失败");
        }
      }
    };
    
    //初始化定位
    mLocationClient = new AMapLocationClient(getApplicationContext());
    //设置定位回调监听
    mLocationClient.setLocationListener(mLocationListener);
    //初始化AMapLocationClientOption对象
    AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
    //设置定位高精度模式
    mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
    //设置只获取上一次最新定位结果
    mLocationOption.setOnceLocationLatest(true);
    //设置需要返回省和市
    mLocationOption.setNeedAddress(true);
    //设置是否开启缓存
    mLocationOption.setLocationCacheEnable(true);
    //给定位客户端对象设置定位参数
    mLocationClient.setLocationOption(mLocationOption);
    //启动定位
    mLocationClient.startLocation();
  }
  
  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                         @NonNull int[] grantResults) {
    // Hands the result to the dispatcher, which acts only on its own location request code.
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    PersonalInfoActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode,
        grantResults);
  }
  
  @OnShowRationale({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission
      .ACCESS_COARSE_LOCATION})
  void onShowLocationRationale(final PermissionRequest request) {
    // The dialog cannot be dismissed, so the user must pick: agree calls request.proceed to show
    // the system prompt, refuse calls request.cancel, which ends in onLocationPermissionDenied.
    new AlertDialog.Builder(this)
        .setPositiveButton("同意", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialogInterface, int i) {
            request.proceed();
          }
        })
        .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialogInterface, int i) {
            request.cancel();
          }
        })
        .setCancelable(false)
        .setMessage("为保证APP功能的正常运行，需要您同意我们获取您所在的位置。")
        .show();
  }
  
  @OnPermissionDenied({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission
      .ACCESS_COARSE_LOCATION})
  void onLocationPermissionDenied() {
    // The zone stays empty until the user picks one.
    ToastUtil.show("您拒绝了定位请求");
  }
  
  @OnNeverAskAgain({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission
      .ACCESS_COARSE_LOCATION})
  void onNeverAskLocationAgain() {
    // Shown when the system will no longer prompt, so the user can only enable location in the
    // app's settings.
    new AlertDialog.Builder(this)
        .setPositiveButton("好的", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialogInterface, int i) {
            dialogInterface.cancel();
          }
        })
        .setCancelable(false)
        .setMessage("您拒绝了我们的定位请求，请打开APP的定位权限")
        .show();
  }
}
