package com.eldedor.app.decor.bridge;

/**
 * A typed message from the page to its host's NativeInjection.
 */
public class BridgeParams {

    private String type;

    public String getType() {
        return type;
    }
}
