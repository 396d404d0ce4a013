/*
 * Bottom sheet with two share buttons that reports which was tapped. Clicks reach onViewClicked
 * through the ButterKnife binding, which maps the friend button to FRIEND (1) and the circle
 * button to CIRCLE (2) and passes that to the listener given to setOnClickListener.
 */
package com.fenlatia.xqiao.feature.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.fenlatia.xqiao.R;

public class BottomSheetShareFragment extends BottomSheetDialogFragment {
    /**
     * Binding from ButterKnife.bind in onCreateView; onDestroyView unbinds it, so the view fields
     * are null once the view is gone.
     */
    Unbinder unbinder;
    @BindView(R.id.iv_share_friend)
    ImageView ivShareFriend;
    @BindView(R.id.iv_share_circle)
    ImageView ivShareCircle;
    private ClickShareListener mClickShareListener;
    public static final int FRIEND = 1;
    public static final int CIRCLE = 2;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means layout parameters on the layout's root view are not
        // applied.
        View view = inflater.inflate(R.layout.layout_bottom_sheet_share, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * 设置分享按钮点击监听事件
     */
    public void setOnClickListener(ClickShareListener clickShareListener) {
        this.mClickShareListener = clickShareListener;
    }


    public interface ClickShareListener {
        /**
         * 点击分享
         *
         * @param type 分享类型 FRIEND 和CIRCLE
         */
        void OnShareClicked(int type);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.iv_share_friend, R.id.iv_share_circle})
    public void onViewClicked(View view) {
        // With no listener set, taps on either button are ignored.
        if (mClickShareListener != null) {
            switch (view.getId()) {
                case R.id.iv_share_friend:
                    mClickShareListener.OnShareClicked(FRIEND);
                    break;
                case R.id.iv_share_circle:
                    mClickShareListener.OnShareClicked(CIRCLE);
                    break;
            }
        }
    }
}
