/*
 * Stand-in for SimplifySpan's SimplifySpanBuild (cn.iwgang.simplifyspan), which is not served: builds a
 * SpannableStringBuilder from plain text and coloured text units.
 */
package cn.iwgang.simplifyspan;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

/**
 * Appends plain text and coloured units to one shared builder; build returns that same builder, so
 * later appends still change it.
 */
public class SimplifySpanBuild {
    private final SpannableStringBuilder mBuilder = new SpannableStringBuilder();

    public SimplifySpanBuild() {
    }

    public SimplifySpanBuild(String text) {
        mBuilder.append(text);
    }

    public SimplifySpanBuild append(String text) {
        mBuilder.append(text);
        return this;
    }

    public SimplifySpanBuild append(SpecialTextUnit unit) {
        int start = mBuilder.length();
        mBuilder.append(unit.getText());
        mBuilder.setSpan(new ForegroundColorSpan(unit.getTextColor()), start, mBuilder.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpannableStringBuilder build() {
        return mBuilder;
    }
}
