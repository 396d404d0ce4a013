/*
 * Pairs the firmware-upgrade screen's callbacks with the presenter that drives it. The presenter
 * reports devices, progress, timeouts and errors to the View, and the View asks the Presenter to
 * upgrade a chosen device.
 */
package com.fenlatia.xqiao.feature.Firmware.update;

public interface FirmwareUpgradeContract {
    interface View extends BaseView<Presenter>{
        void showTcpConnectSucceed(boolean isSucceed);
        void showTcpConnectFailed();
        void showDeviceBusy();
        void showProgress(int type, int progress);
        void showSDSProgress(String type, String progress);
        void dismissCheckDialog();
        void showCheckDialog();
        void showUpgradeTimeout();
        void showUpdateError(String error);
        void showUdpTimeout();
        void addToList(UpgradeBean bean);

        void clearList();
    }

    interface Presenter extends BasePresenter{
        void upgrade(UpgradeBean bean);
    }
}
