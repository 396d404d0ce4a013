/*
 * Holds one device announcement received over UDP, and provides the static decode that builds it
 * from a datagram. decode needs a packet of at least 19 bytes that starts with the ASCII letters
 * X, J, X, Q; any other packet gives null. Every packet is also logged as text, and each distinct
 * text is posted once per process to the server's error-log endpoint through RetrofitHelper.
 */
package com.fenlatia.xqiao.socket.udp;

import com.blankj.utilcode.util.LogUtils;
import com.fenlatia.xqiao.http.MyCallBack;
import com.fenlatia.xqiao.http.RetrofitHelper;
import com.fenlatia.xqiao.model.http.AppErrorBean;
import com.fenlatia.xqiao.model.http.AppErrorBody;
import com.fenlatia.xqiao.socket.SocketUtil;
import com.fenlatia.xqiao.util.LogUtil;

import java.io.Serializable;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;

public class UdpData implements Serializable{

    private static final String TAG = "UdpData";

    /**
     * Holds every packet text already posted. It is static and private, and entries are only ever
     * added, so each distinct packet is reported once for the life of the process.
     */
    private static List<String> mContents = new ArrayList<>();

    private int factory;  //工厂码：2byte
    private int model;  //被控设备型号码：2byte
    private String ip;  //发送方IP地址
    private String mac;  //mac地址: 6byte
    private int wifiVersion;  //WIFI模块软件版本：2byte
    /**
     * The last three fields are set from the single bytes 16, 17 and 18 as signed values, so a
     * byte above 127 becomes negative (0xFF gives -1).
     */
    private int wifiState;  //WIFI连接路由器状态
    private int updateState;  //可更新状态
    private int wifiType;  //模块类型

    public int getWifiType() {
        return wifiType;
    }

    public void setWifiType(int wifiType) {
        this.wifiType = wifiType;
    }

    public int getWifiState() {
        return wifiState;
    }

    public void setWifiState(int wifiState) {
        this.wifiState = wifiState;
    }

    public int getFactory() {
        return factory;
    }

    public void setFactory(int factory) {
        this.factory = factory;
    }

    public int getModel() {
        return model;
    }

    public void setModel(int model) {
        this.model = model;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public int getWifiVersion() {
        return wifiVersion;
    }

    public void setWifiVersion(int wifiVersion) {
        this.wifiVersion = wifiVersion;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getUpdateState() {
        return updateState;
    }

    public void setUpdateState(int updateState) {
        this.updateState = updateState;
    }

    public static UdpData decode(DatagramPacket packet) {
        // getData returns the whole receive buffer (30 bytes in UdpClient). Copying by offset and
        // length keeps leftover bytes from an earlier, longer packet out of the parse.
        byte[] data = Arrays.copyOfRange(packet.getData(), packet.getOffset(),
                packet.getOffset() + packet.getLength());

        // Builds the signed decimal value of each byte followed by "/", so bytes 88 and -1 become
        // "88/-1/". The same string is the log text and the dedup key.
        String dataByte= "";
        for (byte str: data) {
            dataByte += str + "/";
        }
        LogUtils.d("udp content: " + dataByte);
        //收集udp数据
        if (!mContents.contains(dataByte)) {
            AppErrorBody errorBody = new AppErrorBody();
            errorBody.setContext(dataByte);

            RetrofitHelper.getInstance().getApiService().errorLog(errorBody).enqueue(new MyCallBack<AppErrorBean>() {
                @Override
                public void onSuccess(Call<AppErrorBean> call, AppErrorBean response) {
                    LogUtil.d(TAG, "app error:" + response.toString());
                }

                @Override
                public void onError(Call<AppErrorBean> call, int errorCode, String error) {
                    LogUtil.e(TAG, "app error:code: " + errorCode + " ,message: " + error);
                }

                @Override
                public void onFail(Call<AppErrorBean> call, Throwable t) {
                    LogUtil.d(TAG, "app error:" + t.toString());
                }
            });

            mContents.add(dataByte);
        }

        // This is the sender of the received datagram, not an address taken from the payload.
        InetAddress address = packet.getAddress();
        String ip = address.getHostAddress();
        UdpData udpData = new UdpData();
        //xqiao
        if (data.length >= 19 && 'X' == (char) data[0] && 'J' == (char) data[1]  && 'X' == (char) data[2]
                && 'Q' == (char) data[3]) {
            udpData.setIp(ip);
            // Bytes 4–5, 6–7 and 14–15 are each combined into an int by
            // SocketUtil.byteArrayToIntLowFirst.
            udpData.setFactory(SocketUtil.byteArrayToIntLowFirst(Arrays.copyOfRange(data, 4, 6)));
            udpData.setModel(SocketUtil.byteArrayToIntLowFirst(Arrays.copyOfRange(data, 6, 8)));
            // For a Byte argument, %02x prints the unsigned value, so bytes 0x00 0x1A 0xFF 0x10
            // 0x20 0x30 give "001aff102030": 12 lowercase characters with no separators.
            udpData.setMac(String.format("%02x%02x%02x%02x%02x%02x", data[8], data[9],
                    data[10], data[11], data[12], data[13]));
            udpData.setWifiVersion(SocketUtil.byteArrayToIntLowFirst(Arrays.copyOfRange(data, 14, 16)));
            udpData.setWifiState(data[16]);
            udpData.setUpdateState(data[17]);
            udpData.setWifiType(data[18]);
            LogUtil.d(TAG, udpData.toString());
            return udpData;
        }

        // By this point the packet has already been logged and, if new, posted.
        return null;
    }

    @Override
    public String toString() {
        return "UdpData{" +
                "factory=" + factory +
                ", model=" + model +
                ", ip='" + ip + '\'' +
                ", mac='" + mac + '\'' +
                ", wifiVersion=" + wifiVersion +
                ", wifiState=" + wifiState +
                ", updateState=" + updateState +
                ", wifiType=" + wifiType +
                '}';
    }
}
