/*
 * Parses ROM update data (version, file URL, MD5, info and MAC) into a HardwareRom. The result is
 * stamped with the ROM type given to the constructor rather than a value from the response. On
 * failure it prints nothing and instead forces the code to -1.
 */
package com.lannorix.lib.api2.parser;

import com.lannorix.lib.api2.ApiResponse;
import com.lannorix.lib.api2.ResponseParser;
import com.lannorix.lib.api2.model.HardwareRom;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车载ROM信息Parser
 */
public final class HardwareRomParser implements ResponseParser {
    
    /**
     * Set once per instance, so one parser applies the same type to every response it parses.
     */
    private int romType;
    
    @Override
    public final ApiResponse parse(String json) {
        ApiResponse<HardwareRom> response = new ApiResponse<>();
        try {
            JSONObject root = new JSONObject(json);
            response.code = root.optInt("error_code", -1);
            response.message = root.optString("error_msg", "");
            JSONObject dataJson = root.optJSONObject("data");

            HardwareRom data = new HardwareRom();
            data.setVersion(dataJson.optString("version"));
            data.setUrl(dataJson.optString("file_url"));
            data.setMd5(dataJson.optString("md5"));
            data.setInfo(dataJson.optString("info"));
            data.setCarRadioMac(dataJson.optString("carradio_mac"));
            new StringBuilder("version: ").append(data.getVersion())
                    .append("file_url: ").append(data.getUrl())
                    .append("md5: ").append(data.getMd5())
                    .append("info: ").append(data.getInfo())
                    .append("carradio_mac: ").append(data.getCarRadioMac());

            // 类型10按0处理
            data.setType(romType == 10 ? 0 : romType);
            response.data = data;
        } catch (NullPointerException e) {
            // A missing data object lands here; the code becomes -1 even if the response reported
            // success, and data stays null.
            response.code = -1;
        } catch (JSONException e) {

            response.code = -1;
        }
        return response;
    }
    
    /**
     * Private so that every instance must be built with a ROM type.
     */
    private HardwareRomParser() {

    }
    
    public HardwareRomParser(int romType) {
        this.romType = romType;
    }
}
