/*
 * Holds one page's display settings and picks a locale-specific payload out of server JSON.
 * setLocalizedData reads the device locale, stores PageId and TrackingUrl when they are present,
 * and keeps the Data entry whose Language matches the device. If none matches it falls back to the
 * English entry, then to the first entry. parseBadgeTypeName pulls one field out of its own JSON
 * string. The other members store values with no checks. Most string fields start as empty
 * strings, so their getters return "" rather than null until set.
 */
package com.igaworks.adpopcorn.cores.model;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PageInfo {
    private boolean loaded;
    private int pageSize;
    private boolean visible;
    private String hintText;
    private boolean exposed;
    private String tagline;
    private String bannerUrl;
    /**
     * A raw ArrayList that is null until setItems runs, so getItems can return null and its
     * element type is not checked.
     */
    private ArrayList items = null;
    /**
     * Unlike bannerUrl, hintText and tagline, which start null, these strings start empty, so
     * callers can test length without a null check.
     */
    private String category = "";
    private String subtitle = "";
    private String name = "";
    private String description = "";
    private String imageUrl = "";
    // Never read or assigned after construction.
    private String spareText = "";
    private String couponCode = "";
    private String landingUrl = "";
    private String buttonText = "";
    private String data = "";
    private String pageId = "";
    private String badgeTypeName = "";
    private String trackingUrl = "";
    /**
     * Starts at -1, which no list index can equal, until setSelectedIndex stores a value.
     */
    private int selectedIndex = -1;
    private int retryCount = 0;
    private int pageNumber = 0;

    public String getCategory() {
        return this.category;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setItems(ArrayList items) {
        this.items = items;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public String getName() {
        return this.name;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public String getDescription() {
        return this.description;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setExposed(boolean exposed) {
        this.exposed = exposed;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCouponCode() {
        return this.couponCode;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getPageNumber() {
        return this.pageNumber;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public ArrayList getItems() {
        return this.items;
    }

    public void setLandingUrl(String landingUrl) {
        this.landingUrl = landingUrl;
    }

    public String getData() {
        return this.data;
    }

    /**
     * Stores one Data entry as a JSON string in data, chosen by the device language, and returns
     * early as soon as an exact match is found.
     */
    public void setLocalizedData(String json) {
        // The literal text "null" is treated like a null reference, so the method then changes
        // nothing.
        if ((json != null) && (!json.equals("null"))) {
            Locale locale = Locale.getDefault();
            String language = locale.getLanguage();
            // Only Korean, English, Japanese and Chinese are mapped to tags. Any other language
            // keeps its bare code, for example "fr", which then matches only an entry tagged
            // exactly "fr".
            if (language.contains("ko")) {
                language = "ko";
            } else if (language.contains("en")) {
                language = "en";
            } else if (language.contains("ja")) {
                language = "ja";
            } else if (language.contains("zh")) {
                // Chinese is split by country: zh_CN gives "zh-CN" and zh_TW gives "zh-TW", while
                // other countries such as HK leave "zh", which matches only an entry tagged "zh".
                String country = locale.getCountry().toLowerCase();
                if (country.equals("cn"))
                    language = "zh-CN";
                else if (country.equals("tw"))
                    language = "zh-TW";
            }
            try {
                JSONObject object = new JSONObject(json);
                // PageId and TrackingUrl are stored before Data is read, so they remain set even
                // if reading Data later throws.
                if (object.has("PageId"))
                    setPageId(object.getString("PageId"));
                if (object.has("TrackingUrl"))
                    setTrackingUrl(object.getString("TrackingUrl"));
                if (object.has("Data")) {
                    JSONArray dataArray = object.getJSONArray("Data");
                    // An empty Data array skips the selection entirely and leaves any earlier
                    // value of data in place.
                    if (dataArray.length() > 0) {
                        // Prefer the device language, then English, then the first entry.
                        String englishEntry = "";
                        for (int index = 0; index < dataArray.length(); index++) {
                            // An array element that is not an object makes getJSONObject throw,
                            // which ends the loop and leaves data unchanged. An entry without
                            // Language is skipped here but can still be picked by the first-entry
                            // fallback.
                            JSONObject entry = dataArray.getJSONObject(index);
                            if (entry.has("Language")) {
                                String entryLanguage = entry.getString("Language");
                                if (entryLanguage.equals(language)) {
                                    this.data = entry.toString();
                                    return;
                                }
                                if (entryLanguage.equals("en"))
                                    englishEntry = entry.toString();
                            }
                        }
                        // An empty englishEntry means no entry was tagged "en". For a device in
                        // French with entries ko and en, the loop finds no "fr", so the en entry
                        // is kept.
                        if (englishEntry.length() > 1) {
                            this.data = englishEntry;
                        } else {
                            this.data = dataArray.getJSONObject(0).toString();
                        }
                    }
                } else {
                    // Without a Data key, the whole input string is stored as the data.
                    this.data = json;
                }
            } catch (JSONException e) {
                // Malformed JSON leaves the data unchanged.
            }
        }
    }

    public String getPageId() {
        return this.pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getTrackingUrl() {
        return this.trackingUrl;
    }

    /**
     * A null or empty input leaves badgeTypeName unchanged, while "null" in any letter case clears
     * it to an empty string.
     */
    public void parseBadgeTypeName(String json) {
        if ((json != null) && (json.length() > 0))
            if (json.equalsIgnoreCase("null")) {
                this.badgeTypeName = "";
            } else
                try {
                    JSONObject object = new JSONObject(json);
                    // A missing BadgeTypeName key or a non-object input throws JSONException,
                    // which clears the name to an empty string.
                    this.badgeTypeName = object.getString("BadgeTypeName");
                } catch (JSONException e) {
                    this.badgeTypeName = "";
                }
    }

    public String getButtonText() {
        return this.buttonText;
    }

    public void setTrackingUrl(String trackingUrl) {
        this.trackingUrl = trackingUrl;
    }

    public int getRetryCount() {
        return this.retryCount;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public String getBannerUrl() {
        return this.bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public void setHintText(String hintText) {
        this.hintText = hintText;
    }

    public boolean isLoaded() {
        return this.loaded;
    }

    public void setTagline(String tagline) {
        this.tagline = tagline;
    }

    public boolean isVisible() {
        return this.visible;
    }

    public String getHintText() {
        return this.hintText;
    }

    public boolean isExposed() {
        return this.exposed;
    }

    public String getTagline() {
        return this.tagline;
    }
}
