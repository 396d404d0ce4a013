/*
 * Builds an Android-PickerView options picker and shows it at once, with the app's cancel and
 * confirm texts and colours. One list fills a single column, one position is preselected, and the
 * chosen position goes to the supplied listener.
 */
package com.fenlatia.xqiao.util;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.bigkoo.pickerview.OptionsPickerView;
import com.fenlatia.xqiao.R;

import java.util.List;

public class PickerUtil {

    public static <T> void showPersonalOptionPicker(Context context, List<T> optionsItems, int default_selected,
                                                    OptionsPickerView.OnOptionsSelectListener listener) {
        // The listener passed to the Builder receives the selected positions when the confirm
        // button is pressed.
        OptionsPickerView personalPickerView = new OptionsPickerView.Builder(context, listener)
                .setCancelText(context.getString(R.string.app_cancel))
                .setSubmitText(context.getString(R.string.app_enter))
                .setLineSpacingMultiplier(2f)
                .setSubmitColor(ContextCompat.getColor(context, R.color.color_tag_music))
                .setCancelColor(ContextCompat.getColor(context, R.color.color_picker_cancel))
                .setTextColorCenter(ContextCompat.getColor(context, R.color.app_black))
                .setTextColorOut(ContextCompat.getColor(context, R.color.color_picker_outer))
                .build();
        // default_selected is a position in optionsItems; it is applied after the list is loaded.
        personalPickerView.setPicker(optionsItems);
        personalPickerView.setSelectOptions(default_selected);
        personalPickerView.show();
    }
}
