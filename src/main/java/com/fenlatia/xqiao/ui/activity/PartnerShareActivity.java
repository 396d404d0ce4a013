/*
 * Lets the user submit a link received from another app as a partner share. init puts the intent's
 * EXTRA_TEXT into the URL field and records the chosen category in mType from the radio group; the
 * submit click validates the fields and posts them with partnerAdd, closing the screen on success.
 * The pending call is kept so onDestroy can cancel it.
 */
package com.fenlatia.xqiao.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenlatia.xqiao.R;
import com.fenlatia.xqiao.base.BaseActivity;
import com.fenlatia.xqiao.http.MyCallBack;
import com.fenlatia.xqiao.http.RetrofitHelper;
import com.fenlatia.xqiao.model.http.PartnerAddBean;
import com.fenlatia.xqiao.model.http.PartnerAddBody;
import com.fenlatia.xqiao.util.ToastUtil;

import retrofit2.Call;

public class PartnerShareActivity extends BaseActivity {

    private static final String URL_REG = "(http[s]?:\\/\\/([\\w-]+\\.)+[\\w-]+([\\w-./?%&*=]*))";
    @BindView(R.id.edtTxt_partner_share_url)
    EditText edtTxtShareUrl;
    @BindView(R.id.edtTxt_partner_share_theme)
    EditText edtTxtShareTheme;
    @BindView(R.id.tv_partner_share_partner_choose_tag)
    TextView tvShareChooseTag;
    @BindView(R.id.rb_partner_share_tag_video)
    RadioButton rbShareTagVideo;
    @BindView(R.id.rb_partner_share_tag_music)
    RadioButton rbShareTagMusic;
    @BindView(R.id.rb_partner_share_tag_other)
    RadioButton rbShareTagOther;
    @BindView(R.id.rg_partner_share_tag)
    RadioGroup rgShareTag;
    @BindView(R.id.btn_partner_share_submit)
    Button btnShareSubmit;

    private String mUrl;
    private String mTheme;
    /**
     * -1 means no category picked yet; otherwise 1 video, 2 music, 3 other, the same type values
     * the partner list filters on.
     */
    private int mType = -1;
    private Call<PartnerAddBean> mPartnerAddBeanCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    protected void onDestroy() {
        // Null until the first submit that passes validation.
        if (mPartnerAddBeanCall != null) {
            mPartnerAddBeanCall.cancel();
        }
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_partner_share;
    }

    public void init() {
        // Null when the activity starts without EXTRA_TEXT; setText then leaves the field empty
        // and the user can still type a URL.
        String sharedText = getIntent().getStringExtra(Intent.EXTRA_TEXT);
        mUrl = sharedText;
        edtTxtShareUrl.setText(mUrl);
        // Focus starts on the theme field, since the URL is prefilled from the intent.
        edtTxtShareTheme.requestFocus();
        rgShareTag.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Ids not listed here leave mType unchanged.
                switch (checkedId) {
                    case R.id.rb_partner_share_tag_video:
                        mType = 1;
                        break;
                    case R.id.rb_partner_share_tag_music:
                        mType = 2;
                        break;
                    case R.id.rb_partner_share_tag_other:
                        mType = 3;
                        break;
                }
            }
        });
    }

    @OnClick(R.id.btn_partner_share_submit)
    public void onClick() {
        mTheme = edtTxtShareTheme.getText().toString();
        mUrl = edtTxtShareUrl.getText().toString();
        // Checks run in this order and stop at the first failure with its own toast. mUrl is the
        // current contents of edtTxtShareUrl.
        if (TextUtils.isEmpty(mUrl)) {
            ToastUtil.show(R.string.partner_share_toast_url);
        } else if (mType == -1) {
            ToastUtil.show(R.string.partner_share_toast_tag);
        } else if (TextUtils.isEmpty(mTheme)) {
            ToastUtil.show(R.string.partner_share_toast_theme);
        } else {
            PartnerAddBody partnerAddBody = new PartnerAddBody();
            partnerAddBody.setShares_url(mUrl);
            partnerAddBody.setTitle(mTheme);
            partnerAddBody.setType(mType);
            // Stored so onDestroy can cancel the request if the screen closes before it answers.
            mPartnerAddBeanCall = RetrofitHelper.getInstance().getApiService().partnerAdd(partnerAddBody);
            mPartnerAddBeanCall.enqueue(new MyCallBack<PartnerAddBean>() {
                @Override
                public void onSuccess(Call<PartnerAddBean> call, PartnerAddBean response) {
                    ToastUtil.show(R.string.partner_share_toast_share_success);
                    // The screen closes only on success; onError shows the server's message and
                    // keeps the fields for another try, and onFail does nothing here.
                    finish();
                }

                @Override
                public void onError(Call<PartnerAddBean> call, int code, String message) {
                    ToastUtil.show(message);
                }

                @Override
                public void onFail(Call<PartnerAddBean> call, Throwable t) {

                }
            });
        }
    }
}
