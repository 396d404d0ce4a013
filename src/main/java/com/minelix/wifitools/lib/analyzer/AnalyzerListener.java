/*
 * Callback set through which an analysis run reports each stage: its start, the router vendor,
 * Wi-Fi signal, gateway and external ping results, the count of answering local hosts, and a final
 * score with advice text.
 */
package com.minelix.wifitools.lib.analyzer;

import com.minelix.wifitools.lib.model.PingResultBean;
import com.minelix.wifitools.lib.model.WifiInfoBean;
import com.minelix.wifitools.lib.score.LocalNetworkScore;
import com.minelix.wifitools.lib.score.PingScore;
import com.minelix.wifitools.lib.score.SignalScore;

public interface AnalyzerListener {

    void analyzerStart();

    void routerBrand(String result);

    void wifiInfoResult(WifiInfoBean wifiInfo,SignalScore signalScore);

    void gatewayResult(PingResultBean pingResult,PingScore pingScore);

    void baiduResult(PingResultBean pingResult,PingScore pingScore);

    void localNetworkResult(int count,LocalNetworkScore localNetworkScore);

    void analyzerFinish(int score,String advise);
}
