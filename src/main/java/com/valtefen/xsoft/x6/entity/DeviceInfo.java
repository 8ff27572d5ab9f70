/*
 * A device record filled by Gson, with an id and an OS string. It has no setters, so its values
 * come only from deserialization.
 */
package com.valtefen.xsoft.x6.entity;

import com.google.gson.annotations.Expose;

/**
 * <p> 描述：登录过的设备 </p>
 */
public class DeviceInfo {
    @Expose
    private long id;
    @Expose
    private String os;

    public DeviceInfo() {
    }

    public long getId() {
        return id;
    }

    public String getOs() {
        return os;
    }
}
