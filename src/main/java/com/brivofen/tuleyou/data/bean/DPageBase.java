package com.brivofen.tuleyou.data.bean;

import java.io.Serializable;

/** The user's profile, cached under "userInfo". nvMember is the VIP level; expireTime is in milliseconds. */
public class DPageBase implements Serializable {
    private String avatar;
    private String nickName;
    private String mobile;
    private String nvMember;
    private long expireTime;

    public String getAvatar() {
        return avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNvMember() {
        return nvMember;
    }

    public long getExpireTime() {
        return expireTime;
    }
}
