/*
 * Lifecycle hooks a view calls to start and stop its presenter.
 */
package com.fenlatia.xqiao.feature.Firmware.update;

public interface BasePresenter {
    void start();
    void stop();
}
