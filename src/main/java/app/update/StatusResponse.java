/*
 * Reads a response's outcome: status is SUCCESS when either the status field or the success field
 * equals ok, ignoring case; otherwise it is FAIL.
 */
package app.update;

import org.json.JSONObject;

/**
* 判断是否成功.(Response的一种)
* 
*/


public final class StatusResponse extends JsonResponse {
    public Status status;
    
    public StatusResponse( JSONObject json ) {
        super( json );
//      {"status":xx;}
        String value = json.optString("status");
        /*如果status字段与success字段都不为"ok",则认为状态是fail*/
        if ("ok".equalsIgnoreCase(value) || "ok".equalsIgnoreCase(json.optString("success")) ) {
            status = Status.SUCCESS;
        } else {
            status = Status.FAIL;
        }
    }
}
