/*
 * Holds fixed, build-style constants as public static fields, along with two mutable public string
 * fields, name and title. A boolean flag is parsed from a literal string.
 */
package com.valtefen.xsoft.x6.features.contacts.util;

public final class AppConfig {

    public static final String packageName = "com.finddreams.sortedcontact";
    public static final String buildType = "debug";
    public static final String emptyText = "";
    public static final int versionCode = 1;
    public static final String versionName = "1.0";
    public static final boolean debuggable = Boolean.parseBoolean("true");
    public String name;
    public String title;

    private String getName() {
        return name;
    }

    private void setName(String name) {
        this.name = name;
    }

    private String getTitle() {
        return title;
    }

    private void setTitle(String title) {
        this.title = title;
    }

}
