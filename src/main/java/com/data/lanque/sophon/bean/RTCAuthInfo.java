package com.data.lanque.sophon.bean;

import java.io.Serializable;

/**
 * Live lesson call credentials, passed to StudyLiveActivity as a Serializable extra.
 */
public class RTCAuthInfo implements Serializable {
    public RTCAuthInfo_Data data;

    public static class RTCAuthInfo_Data implements Serializable {
        public String appid;
        public String userid;
        public String nonce;
        public int timestamp;
        public String token;
        public String[] gslb;
        public String ConferenceId;
    }
}
