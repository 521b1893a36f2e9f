/*
 * Gson maps the config JSON onto these fields by name: a status, two texts, an ads status,
 * nineteen ad id slots and a list of apps. There are only getters, so values come from
 * deserialization alone. A key missing from the JSON leaves its field null.
 */
package model;

import java.util.ArrayList;

/**
 * The config server's answer for one app id.
 */
public class AppListResponse {

    private String status;
    private String primaryText;
    private String secondaryText;
    /**
     * This stays a string as the JSON gives it; turning it into AdsManager's boolean switch is
     * left to the caller.
     */
    private String adsStatus;
    /**
     * These field names match AdsManager's preference key strings one to one.
     */
    private String firstAdId;
    private String facebookAdId;
    private String thirdAdId;
    private String fourthAdId;
    private String fifthAdId;
    private String sixthAdId;
    private String admobAppId;
    private String eighthAdId;
    private String ninthAdId;
    private String tenthAdId;
    private String eleventhAdId;
    private String twelfthAdId;
    private String thirteenthAdId;
    private String fourteenthAdId;
    private String fifteenthAdId;
    private String sixteenthAdId;
    private String seventeenthAdId;
    private String eighteenthAdId;
    private String nineteenthAdId;
    /**
     * Gson builds these AppItem objects from a JSON array. The list is null when the key is
     * absent, so callers check it before use.
     */
    private ArrayList<AppItem> apps;

    public String getStatus() {
        return status;
    }

    public String getPrimaryText() {
        return primaryText;
    }

    public String getSecondaryText() {
        return secondaryText;
    }

    public String getAdsStatus() {
        return adsStatus;
    }

    public String getFirstAdId() {
        return firstAdId;
    }

    public String getFacebookAdId() {
        return facebookAdId;
    }

    public String getThirdAdId() {
        return thirdAdId;
    }

    public String getFourthAdId() {
        return fourthAdId;
    }

    public String getFifthAdId() {
        return fifthAdId;
    }

    public String getSixthAdId() {
        return sixthAdId;
    }

    public String getAdmobAppId() {
        return admobAppId;
    }

    public String getEighthAdId() {
        return eighthAdId;
    }

    public String getNinthAdId() {
        return ninthAdId;
    }

    public String getTenthAdId() {
        return tenthAdId;
    }

    public String getEleventhAdId() {
        return eleventhAdId;
    }

    public String getTwelfthAdId() {
        return twelfthAdId;
    }

    public String getThirteenthAdId() {
        return thirteenthAdId;
    }

    public String getFourteenthAdId() {
        return fourteenthAdId;
    }

    public String getFifteenthAdId() {
        return fifteenthAdId;
    }

    public String getSixteenthAdId() {
        return sixteenthAdId;
    }

    public String getSeventeenthAdId() {
        return seventeenthAdId;
    }

    public String getEighteenthAdId() {
        return eighteenthAdId;
    }

    public String getNineteenthAdId() {
        return nineteenthAdId;
    }

    public ArrayList<AppItem> getApps() {
        return apps;
    }
}
