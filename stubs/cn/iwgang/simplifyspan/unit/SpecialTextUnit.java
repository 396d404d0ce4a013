/*
 * Stand-in for SimplifySpan's SpecialTextUnit (cn.iwgang.simplifyspan.unit), which is not served: a piece of
 * text with its colour.
 */
package cn.iwgang.simplifyspan.unit;

public class SpecialTextUnit {
    private final String mText;
    private final int mTextColor;

    public SpecialTextUnit(String text, int textColor) {
        mText = text;
        mTextColor = textColor;
    }

    public String getText() {
        return mText;
    }

    public int getTextColor() {
        return mTextColor;
    }
}
