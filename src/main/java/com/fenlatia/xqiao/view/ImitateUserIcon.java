/*
 * Compound view that inflates a layout holding two circular image views into itself. It exposes
 * setters for the background fill and the user picture.
 */
package com.fenlatia.xqiao.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.fenlatia.xqiao.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ImitateUserIcon extends RelativeLayout {
    private CircleImageView mCirBg;
    private CircleImageView mCirUserIcon;


    public ImitateUserIcon(Context context) {
        this(context, null);
    }

    public ImitateUserIcon(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors delegate here, so init runs once whether the view is built from
     * code or from XML.
     */
    public ImitateUserIcon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // attachToRoot true makes this layout the parent, so the findViewById calls below find the
        // inflated children.
        LayoutInflater.from(context).inflate(R.layout.layout_imitate_user_icon, this, true);
        mCirBg = findViewById(R.id.civ_bg);
        mCirUserIcon = findViewById(R.id.civ_user_icon);
    }

    public void setCirBg(ColorDrawable col) {
        mCirBg.setImageDrawable(col);
    }

    public void setCirUserIcon(Drawable drw) {
        mCirUserIcon.setImageDrawable(drw);
    }
}
