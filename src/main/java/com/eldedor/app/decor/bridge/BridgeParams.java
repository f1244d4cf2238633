package com.eldedor.app.decor.bridge;

/**
 * A typed message from the page to its host's NativeInjection.
 */
public class BridgeParams {

    private String type;
    /** The message's fields as a JSON object text. */
    private String data;
    /** The page's callback function name. */
    private String callback;

    public String getType() {
        return type;
    }

    public String getData() {
        return data;
    }

    public String getCallback() {
        return callback;
    }
}
