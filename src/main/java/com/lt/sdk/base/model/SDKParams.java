/*
 * Typed reads over the properties that ServerManager loads from the assets config file.
 */
package com.lt.sdk.base.model;

import java.util.Properties;

/**
 * SDK 配置参数 (assets 中的配置文件)
 */
public class SDKParams {
    private final Properties properties;

    public SDKParams(Properties properties) {
        this.properties = properties;
    }

    public boolean contains(String key) {
        return properties.containsKey(key);
    }

    public String getString(String key) {
        return properties.getProperty(key);
    }

    public int getInt(String key) {
        // Surrounding spaces are trimmed first, so " 5 " gives 5. A missing key throws
        // NullPointerException, and non-numeric text throws NumberFormatException.
        return Integer.parseInt(getString(key).trim());
    }

    public boolean getBoolean(String key) {
        // Any text other than true, in any case, gives false; a missing key throws
        // NullPointerException.
        return Boolean.parseBoolean(getString(key).trim());
    }
}
