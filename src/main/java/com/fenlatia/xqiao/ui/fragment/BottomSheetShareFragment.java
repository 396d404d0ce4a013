/*
 * Bottom sheet with two share targets that reports the tapped target to a listener as FRIEND or
 * CIRCLE. The caller registers the listener through setOnClickListener, and without a listener
 * taps do nothing. Views are bound in onCreateView and unbound in onDestroyView.
 */
package com.fenlatia.xqiao.ui.fragment;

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
     * Codes passed to OnShareClicked: 1 for the friend icon and 2 for the circle icon.
     */
    public static final int FRIEND = 1;
    public static final int CIRCLE = 2;
    @BindView(R.id.iv_share_friend)
    ImageView ivShareFriend;
    @BindView(R.id.iv_share_circle)
    ImageView ivShareCircle;
    Unbinder unbinder;
    private ClickShareListener mClickShareListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated with no parent, so the layout params of the layout's root element
        // are not applied.
        View view = inflater.inflate(R.layout.layout_bottom_sheet_share, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    public void setOnClickListener(ClickShareListener clickListener) {
        this.mClickShareListener = clickListener;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields once the view is destroyed, so the fragment does not hold
        // on to those views.
        unbinder.unbind();
    }

    @OnClick({R.id.iv_share_friend, R.id.iv_share_circle})
    public void onViewClicked(View view) {
        if (mClickShareListener != null) {
            switch (view.getId()) {
                case R.id.iv_share_friend:
                    mClickShareListener.OnShareClicked(FRIEND);
                    break;
                case R.id.iv_share_circle:
                    mClickShareListener.OnShareClicked(CIRCLE);
                    break;
                default:
                    break;
            }
        }
    }

    public interface ClickShareListener {
        void OnShareClicked(int shareType);
    }
}
