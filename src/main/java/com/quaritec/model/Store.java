package com.quaritec.model;

import org.json.JSONObject;

/**
 * A legacy store entry as GetJsonData writes it to Paper under the store's id.
 */
public class Store {
    private String webUrl, viewType, title, subtitle, offersUpdatedAt, itemsUrl, info, id, iconUrl;
    private JSONObject moreInfoButton;
    private boolean highlighted;

    /**
     * Like Category, but webUrl comes first. The run of String parameters means a swapped argument
     * compiles without warning.
     */
    public Store(String webUrl, String viewType, String title, String subtitle, String offersUpdatedAt,
                 JSONObject moreInfoButton, String itemsUrl, String info, String id, String iconUrl,
                 boolean highlighted) {
        this.webUrl = webUrl;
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

    public String getOffersUpdatedAt() { return offersUpdatedAt; }

    public String getId() { return id; }

    public String getIconUrl() { return iconUrl; }

    /**
     * The only accessor for highlighted.
     */
    public boolean isHighlighted() { return highlighted; }
}
