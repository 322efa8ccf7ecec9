/*
 * Base for requests that HttpServer posts: it reads the public URL, serializes the body with
 * toJson, chooses the response handling by CommandID and passes that id to callback when done.
 */
package com.galtato.advertiser.http;

import java.io.Serializable;

import org.json.JSONException;

public abstract class BaseRequest implements IRequest, Serializable {
    private static final long serialVersionUID = -9180717551766679151L;

    public int CommandID;

    public String URL;
    
    public LoadDataCallback callback;

    public BaseRequest(int CommandID, String URL, LoadDataCallback callback) {
        super();
        this.CommandID = CommandID;
        this.URL = URL;
        this.callback = callback;
    }


    /*
     * 将HTTP请求内容序列化为Json字符串
     */
    @Override
    public abstract String toJson() throws JSONException;

}
