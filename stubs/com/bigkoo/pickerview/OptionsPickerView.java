/*
 * Stand-in for Android-PickerView 3.x's OptionsPickerView (com.bigkoo.pickerview), which is not served: a dialog
 * with one or two linked wheels (the second follows the first) and cancel/submit buttons; submit reports the
 * chosen indexes to the listener.
 */
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.List;

public class OptionsPickerView<T> {
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context mContext;
        private final OnOptionsSelectListener mListener;
        private String mCancelText = "Cancel";
        private String mSubmitText = "Submit";
        private int mSubmitColor = 0xFF000000;
        private int mCancelColor = 0xFF000000;
        private int mTextColorCenter = 0xFF000000;
        private float mLineSpacingMultiplier = 1f;

        public Builder(Context context, OnOptionsSelectListener listener) {
            mContext = context;
            mListener = listener;
        }

        public Builder setCancelText(String text) {
            mCancelText = text;
            return this;
        }

        public Builder setSubmitText(String text) {
            mSubmitText = text;
            return this;
        }

        /**
         * Unlike Android-PickerView, where this multiplier spaces the rows of the wheels, this
         * stub only uses it to scale the 12-pixel padding of the cancel and submit buttons, so 1.5
         * gives 18 pixels.
         */
        public Builder setLineSpacingMultiplier(float multiplier) {
            mLineSpacingMultiplier = multiplier;
            return this;
        }

        public Builder setSubmitColor(int color) {
            mSubmitColor = color;
            return this;
        }

        public Builder setCancelColor(int color) {
            mCancelColor = color;
            return this;
        }

        public Builder setTextColorCenter(int color) {
            mTextColorCenter = color;
            return this;
        }

        /** The wheels show only the selected row clearly; the outer rows keep the platform colour. */
        public Builder setTextColorOut(int color) {
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }

    private final Builder mBuilder;
    private final Dialog mDialog;
    private final NumberPicker mWheel1;
    private final NumberPicker mWheel2;
    private List<T> mOptions1;
    private List<List<T>> mOptions2;

    private OptionsPickerView(final Builder builder) {
        mBuilder = builder;
        Context context = builder.mContext;
        mDialog = new Dialog(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        final TextView cancel = button(context, builder.mCancelText, builder.mCancelColor);
        final TextView submit = button(context, builder.mSubmitText, builder.mSubmitColor);
        bar.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(bar);
        LinearLayout wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        mWheel1 = new NumberPicker(context);
        mWheel2 = new NumberPicker(context);
        mWheel2.setVisibility(View.GONE);
        wheels.addView(mWheel1);
        wheels.addView(mWheel2);
        root.addView(wheels);
        mDialog.setContentView(root);
        mWheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillSecondWheel();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int second = mOptions2 == null ? 0 : mWheel2.getValue();
                // The third index is always 0 here, because this stub has only two wheels, whereas
                // the library can show a third linked level.
                builder.mListener.onOptionsSelect(mWheel1.getValue(), second, 0, v);
                mDialog.dismiss();
            }
        });
    }

    private TextView button(Context context, String text, int color) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(color);
        button.setGravity(Gravity.CENTER);
        int padding = (int) (12 * mBuilder.mLineSpacingMultiplier);
        button.setPadding(padding, padding, padding, padding);
        return button;
    }

    public void setPicker(List<T> options1) {
        setPicker(options1, null);
    }

    public void setPicker(List<T> options1, List<List<T>> options2) {
        mOptions1 = options1;
        mOptions2 = options2;
        setValues(mWheel1, options1);
        mWheel2.setVisibility(options2 == null ? View.GONE : View.VISIBLE);
        fillSecondWheel();
    }

    public void setSelectOptions(int option1) {
        mWheel1.setValue(option1);
        fillSecondWheel();
    }

    public void show() {
        mDialog.show();
    }

    private void fillSecondWheel() {
        if (mOptions2 != null && mWheel1.getValue() < mOptions2.size()) {
            setValues(mWheel2, mOptions2.get(mWheel1.getValue()));
        }
    }

    private void setValues(NumberPicker wheel, List<T> items) {
        String[] labels = new String[Math.max(items.size(), 1)];
        labels[0] = "";
        for (int i = 0; i < items.size(); i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(labels.length - 1);
        wheel.setDisplayedValues(labels);
        wheel.setValue(0);
        // NumberPicker.setTextColor exists only from API 29, so on older devices this stub ignores
        // the centre colour; the library applies it on every version.
        if (android.os.Build.VERSION.SDK_INT >= 29) {
            wheel.setTextColor(mBuilder.mTextColorCenter);
        }
    }
}
