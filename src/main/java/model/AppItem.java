/*
 * Holds one promoted app's name, icon address and link as Gson reads them, and prints itself as
 * JSON through toString.
 */
package model;

import com.google.gson.Gson;

/**
 * One promoted app. toString gives the item as JSON, so a list's toString is a JSON array.
 */
public class AppItem {

    private String appName;
    private String iconUrl;
    private String appLink;

    public String getAppName() {
        return appName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getAppLink() {
        return appLink;
    }

    @Override
    public String toString() {
        // A new Gson is made on each call; by Gson's default, null fields are left out of the
        // output.
        return new Gson().toJson(this);
    }
}
