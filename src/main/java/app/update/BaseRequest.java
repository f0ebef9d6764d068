/*
 * Abstract base for requests: each subclass supplies a JSON body and a path, and url is a public
 * field that starts as null.
 */
package app.update;

import org.json.JSONObject;

public abstract class BaseRequest {
    
    protected static String methodPost = "POST";
    
    protected static String methodGet = "GET";

    public String url = null;

    protected static String getPostMethod() {
        return methodPost;
    }
    public abstract JSONObject getJson() ;
    
    public abstract String getPath();
    
}
