package com.quaritec.model;

import org.json.JSONObject;

/**
 * A legacy category entry as GetJsonData writes it to Paper under the category's id.
 */
public class Category {
    private String viewType, title, subtitle, offersUpdatedAt, itemsUrl, info, id, iconUrl;
    private JSONObject moreInfoButton;
    private boolean highlighted;

    /**
     * Argument order differs from field order: moreInfoButton follows offersUpdatedAt. Swapped
     * String arguments still compile.
     */
    public Category(String viewType, String title, String subtitle, String offersUpdatedAt,
                    JSONObject moreInfoButton, String itemsUrl, String info, String id, String iconUrl,
                    boolean highlighted) {
        this.viewType = viewType;
        this.title = title;
        this.subtitle = subtitle;
        this.offersUpdatedAt = offersUpdatedAt;
        this.moreInfoButton = moreInfoButton;
        this.itemsUrl = itemsUrl;
        this.info = info;
        this.id = id;
        this.iconUrl = iconUrl;
        this.highlighted = highlighted;
    }

    public String getViewType() { return viewType; }

    public String getTitle() { return title; }

    public String getId() { return id; }

    public String getIconUrl() { return iconUrl; }
}
