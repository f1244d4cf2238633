package com.eldedor.app.model.system.bean;

import androidx.annotation.NonNull;

public enum ProxyType {
    PROXY_DEV("101", "开发环境 - 101"),
    PROXY_BETA("105", "测试环境 - 105"),
    PROXY_IDL("", "线上环境 - null");

    @NonNull
    public final String host;
    @NonNull
    public final String description;

    ProxyType(String host, String description) {
        this.host = host;
        this.description = description;
    }

    /**
     * Scans the constants in declaration order for an exact, case-sensitive host match. A null
     * argument throws NullPointerException, since equals is called on it.
     */
    public static ProxyType proxyOfHost(@NonNull String host) {
        for (ProxyType type : values()) {
            if (host.equals(type.host)) {
                return type;
            }
        }
        // Any host that matches no constant falls back to PROXY_IDL.
        return PROXY_IDL;
    }

}
