/*
 * Serializable bean for firmware details: version, download URL, checksum, info text, device MAC
 * and type. It only stores the values it is given and checks none of them.
 */
package com.lannorix.lib.api2.model;

import java.io.Serializable;

/**
 * 车载设备固件信息
 */
public class HardwareRom implements Serializable {
    /**
     * Fixed explicitly so the serialized form does not depend on an id computed from the class
     * shape.
     */
    private static final long serialVersionUID = 1L;
    private String version;
    private String url;
    /**
     * The checksum is stored as given; nothing here checks its format or compares it with a file.
     */
    private String md5;
    private String info;
    private String carRadioMac;
    private int type;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getCarRadioMac() {
        return carRadioMac;
    }

    public void setCarRadioMac(String carRadioMac) {
        this.carRadioMac = carRadioMac;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
