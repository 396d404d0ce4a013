package xyz.zalvofen.library.config;

import java.util.List;

import xyz.zalvofen.library.IEsptouchResult;

/**
 * Result of an EasyConfig run, called on the main thread.
 */
public interface EasyConfigListener {
    /** At least one device took the Wi-Fi. The list also holds any failed results. */
    void onSucceed(List<IEsptouchResult> list);

    /** No device took the Wi-Fi before the timeout. */
    void onFailed(List<IEsptouchResult> list);

    /** The run was cancelled through EasyConfig.cancel(). */
    void onCanceled();
}
