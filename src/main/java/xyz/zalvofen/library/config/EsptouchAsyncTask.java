package xyz.zalvofen.library.config;

import android.content.Context;
import android.os.AsyncTask;

import java.util.List;

import xyz.zalvofen.library.EsptouchTask;
import xyz.zalvofen.library.IEsptouchResult;

/**
 * Runs one Esptouch task off the main thread. The arguments are all Strings, in this order: SSID,
 * BSSID, password, "YES" or "NO" for a hidden SSID, and how many devices to wait for (0 waits for
 * every device that answers before the timeout).
 */
public class EsptouchAsyncTask extends AsyncTask<String, Void, List<IEsptouchResult>> {

    private EasyConfigListener mEasyConfigListener;

    public EsptouchAsyncTask(Context context) {
        // Sending the Wi-Fi details needs no context.
    }

    public void setOnConfigListener(EasyConfigListener easyConfigListener) {
        mEasyConfigListener = easyConfigListener;
    }

    @Override
    protected List<IEsptouchResult> doInBackground(String... params) {
        EsptouchTask esptouchTask = new EsptouchTask(params[0], params[1], params[2], "YES".equals(params[3]));
        // cancel(true) interrupts this thread, which ends the task with the results so far.
        return esptouchTask.executeForResults(Integer.parseInt(params[4]));
    }

    @Override
    protected void onPostExecute(List<IEsptouchResult> results) {
        if (mEasyConfigListener == null) {
            return;
        }
        // One device that took the Wi-Fi is enough for success.
        for (IEsptouchResult result : results) {
            if (result.isSuc()) {
                mEasyConfigListener.onSucceed(results);
                return;
            }
        }
        mEasyConfigListener.onFailed(results);
    }

    @Override
    protected void onCancelled() {
        if (mEasyConfigListener != null) {
            mEasyConfigListener.onCanceled();
        }
    }
}
