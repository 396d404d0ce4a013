/*
 * Lets a presenter hand itself to the view it drives.
 */
package com.fenlatia.xqiao.feature.Firmware.update;

public interface BaseView<T> {
     void setPresenter(T presenter);
}
