/*
 * Starts a Wi-Fi provisioning task for the network the device is connected to. The SSID and BSSID
 * are read only once, in the constructor. Each execute call builds a new EsptouchAsyncTask and
 * passes it the SSID, BSSID, password, a "YES"/"NO" hidden flag and the result count, all as
 * strings. The listener is handed over when the task is created, so set it before execute.
 */
package xyz.zalvofen.library.config;

import android.content.Context;

public class EasyConfig {
    private Context mContext;

    private String mApSsid;

    private String mApBssid;

    private EsptouchAsyncTask mEsptouchAsyncTask;

    private EasyConfigListener mEasyConfigListener;

    public EasyConfig(Context context) {
        mContext = context;

        init();
    }

    private void init() {
        EspWifiAdminSimple espWifiAdmin = new EspWifiAdminSimple(mContext);
        mApSsid = espWifiAdmin.getWifiConnectedSsid();
        mApBssid = espWifiAdmin.getWifiConnectedBssid();
    }

    /**
     * If execute is called again, the field is replaced by the new task, and cancel then reaches
     * only that latest task.
     */
    public void execute(String pwd, boolean isSsidHidden, int taskResultCount) {
        String hiddenName = "NO";
        if (isSsidHidden) {
            hiddenName = "YES";
        }


        mEsptouchAsyncTask = new EsptouchAsyncTask(mContext);
        mEsptouchAsyncTask.setOnConfigListener(mEasyConfigListener);

        mEsptouchAsyncTask.execute(mApSsid, mApBssid, pwd, hiddenName, String.valueOf(taskResultCount));
    }

    public void setOnConfigListener(EasyConfigListener easyConfigListener) {
        mEasyConfigListener = easyConfigListener;
    }

    public void cancel() {
        if (mEsptouchAsyncTask != null) {
            mEsptouchAsyncTask.cancel(true);
        }
    }

    public String getApSsid() {
        return mApSsid;
    }
}
