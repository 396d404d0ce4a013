/*
 * Lets the user submit a link as a new partner entry with a title and a category. init fills the
 * URL box from the first URL in the launching intent's shared text and keeps the chosen category
 * in mType as the radio group changes. onClick checks the three inputs in order and posts a
 * PartnerAddBody, closing the screen on success. onDestroy cancels a request still pending.
 */
package com.fenlatia.xqiao.feature.activity;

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

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;

public class PartnerShareActivity extends BaseActivity {

    //URL正则
    private static final String URL_REG = "(http[s]?:\\/\\/([\\w-]+\\.)+[\\w-]+([\\w-./?%&*=]*))";

    @BindView(R.id.edtTxt_partner_share_url)
    EditText edtTxtShareUrl;
    @BindView(R.id.edtTxt_partner_share_theme)
    EditText edtTxtShareTheme;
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
    @BindView(R.id.tv_partner_share_partner_choose_tag)
    TextView tvShareChooseTag;

    private Call<PartnerAddBean> mPartnerAddBeanCall;

    private String mTheme, mUrl;
    /**
     * -1 means no category chosen yet, and onClick refuses to submit until a radio button sets 1,
     * 2 or 3.
     */
    private int mType = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    protected void onDestroy() {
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
        Intent intent = getIntent();
        // The link is the first URL (URL_REG) in EXTRA_TEXT of the launching intent, such as a
        // text share. It fills the URL box, and submit sends what the box holds then.
        Matcher matcher = Pattern.compile(URL_REG).matcher(String.valueOf(intent.getStringExtra(Intent.EXTRA_TEXT)));
        mUrl = matcher.find() ? matcher.group() : null;
        edtTxtShareUrl.setText(mUrl);
        edtTxtShareTheme.requestFocus();
        rgShareTag.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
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
                    // Any other id leaves mType unchanged.
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Both boxes are read at submit time, so edits to a prefilled URL count. Checks run URL, then
     * category, then title, and only the first missing one is reported: an empty URL with no
     * category shows just the URL toast.
     */
    @OnClick(R.id.btn_partner_share_submit)
    public void onClick() {
        mTheme = edtTxtShareTheme.getText().toString();
        mUrl = edtTxtShareUrl.getText().toString();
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

            mPartnerAddBeanCall = RetrofitHelper.getInstance().getApiService().partnerAdd(partnerAddBody);
            mPartnerAddBeanCall.enqueue(new MyCallBack<PartnerAddBean>() {
                @Override
                public void onSuccess(Call<PartnerAddBean> call, PartnerAddBean body) {
                    ToastUtil.show(R.string.partner_share_toast_share_success);
                    finish();
                }

                @Override
                public void onError(Call<PartnerAddBean> call, int code, String msg) {
                    ToastUtil.show(msg);
                }

                @Override
                public void onFail(Call<PartnerAddBean> call, Throwable t) {
                    // A cancelled call, such as one cancelled in onDestroy, shows nothing;
                    // otherwise the throwable's message is shown, or its toString when the message
                    // is empty.
                    if (!call.isCanceled()) {
                        ToastUtil.show(TextUtils.isEmpty(t.getMessage()) ? t.toString() : t.getMessage());
                    }
                }
            });
        }
    }
}
