package com.briledor.weddingphotoframe.model;

/** One of the maker's other apps: its name, icon URL and store link. */
public class MoreApp {
    private final String appName;
    private final String appImage;
    private final String appLink;

    /**
     * Values are kept exactly as given, and none of them is checked.
     */
    public MoreApp(String appName, String appImage, String appLink) {
        this.appName = appName;
        this.appImage = appImage;
        this.appLink = appLink;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppImage() {
        return appImage;
    }

    public String getAppLink() {
        return appLink;
    }
}
