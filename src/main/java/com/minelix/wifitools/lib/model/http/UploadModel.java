/*
 * The body of one uploaded test record, written by Gson with the field names as JSON keys, so
 * renaming a field changes the payload. It has setters only, and nested beans hold the router,
 * phone and ping values. The sign field is meant to be filled from SignUtils.sign over this class.
 * That signature sorts these top-level field names case-sensitively: channel, disturb, gate,
 * mobile, myPing, random, routeCount, routeType, rssi, signalQuality, speed, user_id, wifi_name.
 * It skips null fields and sign itself, so setting sign last or first gives the same value.
 */
package com.minelix.wifitools.lib.model.http;

/**
 * 上传的一次检测记录（Gson 按字段名写成 JSON）：路由器、手机、ping 结果、信号、连接数和签名
 */
public class UploadModel {
    private String channel;
    private String disturb;
    /**
     * In the signature text each nested object becomes one JSON value. Because Gson leaves out
     * null fields by default, unset inner fields change that JSON.
     */
    private GateBean gate;
    private MobileBean mobile;
    private MyPingBean myPing;
    /**
     * The value from SignUtils.random. A new one for each upload changes the signature even when
     * the data is the same.
     */
    private String random;
    private String routeCount;
    private String routeType;
    private String rssi;
    private String signalQuality;
    /**
     * Left out of the signature, so it can hold the result of signing the other fields.
     */
    private String sign;
    private String speed;
    /**
     * A primitive, so it is never null: it is always in the signature, and 0 when it was never
     * set.
     */
    private int user_id;
    /**
     * Written with the underscore as given, both as a JSON key and in the signature.
     */
    private String wifi_name;

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setDisturb(String disturb) {
        this.disturb = disturb;
    }

    public void setGate(GateBean gate) {
        this.gate = gate;
    }

    public void setMobile(MobileBean mobile) {
        this.mobile = mobile;
    }

    public void setMyPing(MyPingBean myPing) {
        this.myPing = myPing;
    }

    public void setRandom(String random) {
        this.random = random;
    }

    public void setRouteCount(String routeCount) {
        this.routeCount = routeCount;
    }

    public void setRouteType(String routeType) {
        this.routeType = routeType;
    }

    public void setRssi(String rssi) {
        this.rssi = rssi;
    }

    public void setSignalQuality(String signalQuality) {
        this.signalQuality = signalQuality;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setWifi_name(String wifi_name) {
        this.wifi_name = wifi_name;
    }

    /** 路由器：DNS、本机 IP、MAC、子网掩码 */
    public static class GateBean {
        /**
         * Field names here become JSON keys inside the gate value, and so are part of the signed
         * text.
         */
        private String dns1;
        private String dns2;
        /**
         * Set from WifiInfoBean, where this is the phone's address rather than the router's.
         */
        private String ip;
        /**
         * Here this is the access point's BSSID.
         */
        private String mac;
        private String mask;

        public void setDns1(String dns1) {
            this.dns1 = dns1;
        }

        public void setDns2(String dns2) {
            this.dns2 = dns2;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public void setMac(String mac) {
            this.mac = mac;
        }

        public void setMask(String mask) {
            this.mask = mask;
        }
    }

    /** 手机和应用版本 */
    public static class MobileBean {
        /**
         * The app's version, the one field not taken from PhoneInfoBean.
         */
        private String appVersion;
        private String brand;
        private String model;
        private String name;
        private String product;
        private String type;
        private String version;

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setProduct(String product) {
            this.product = product;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }

    /** ping 百度和网关的结果（毫秒、包数） */
    public static class MyPingBean {
        /**
         * Sent under the key baidu, and gateP holds the gateway result; either one may be left
         * null.
         */
        private BaiduBean baidu;
        private GatePBean gateP;

        public void setBaidu(BaiduBean baidu) {
            this.baidu = baidu;
        }

        public void setGateP(GatePBean gateP) {
            this.gateP = gateP;
        }

        /**
         * The numbers are text, so the JSON carries quoted values such as "12.5" rather than
         * numbers.
         */
        public static class BaiduBean {
            private String avg;
            private String count;
            private String max;
            private String min;

            public void setAvg(String avg) {
                this.avg = avg;
            }

            public void setCount(String count) {
                this.count = count;
            }

            public void setMax(String max) {
                this.max = max;
            }

            public void setMin(String min) {
                this.min = min;
            }
        }

        /**
         * Has the same four string fields as BaiduBean, for the gateway's ping.
         */
        public static class GatePBean {
            private String avg;
            private String count;
            private String max;
            private String min;

            public void setAvg(String avg) {
                this.avg = avg;
            }

            public void setCount(String count) {
                this.count = count;
            }

            public void setMax(String max) {
                this.max = max;
            }

            public void setMin(String min) {
                this.min = min;
            }
        }
    }
}
