/*
 * Read-only venue with its id, name, extra data and bookable buckets; it is serializable, so it
 * can be returned as the "site" extra.
 */
package com.app.sportsocial.model.site;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A sports venue with its lowest price and the buckets it can book for the asked time.
 */
public class SiteBean implements Serializable {
    private String id;
    private String venueName;
    private Ext ext;
    private ArrayList<BucketBean> buckets;

    public String getId() {
        return id;
    }

    public String getVenueName() {
        return venueName;
    }

    public Ext getExt() {
        return ext;
    }

    public ArrayList<BucketBean> getBuckets() {
        return buckets;
    }

    /**
     * Extra venue data; minPrice is text shown in the venue's list row.
     */
    public static class Ext implements Serializable {
        private String minPrice;

        public String getMinPrice() {
            return minPrice;
        }
    }
}
