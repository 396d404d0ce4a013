/*
 * Plain stand-in for the Alink device SDK (cloud requests): the SDK is not served and needs Alibaba's cloud, which
 * cannot be had here. Without the cloud every request fails, and the listener hears so.
 */
package com.aliyun.alink.business.alink;

import com.aliyun.alink.sdk.net.anet.api.AError;
import com.aliyun.alink.sdk.net.anet.api.transitorynet.TransitoryRequest;
import com.aliyun.alink.sdk.net.anet.api.transitorynet.TransitoryResponse;

public class ALinkBusinessEx {
    public interface IListener {
        void onSuccess(TransitoryRequest request, TransitoryResponse response);

        void onFailed(TransitoryRequest request, AError error);
    }

    public void request(TransitoryRequest request, IListener listener) {
        listener.onFailed(request, new AError("Alink cloud unreachable: " + request.getMethod()));
    }
}
