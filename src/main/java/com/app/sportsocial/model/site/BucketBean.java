/*
 * Read-only bookable slot with its id, price, venue and opening hours. All of it is serializable,
 * so lists of buckets can go into an Intent.
 */
package com.app.sportsocial.model.site;

import java.io.Serializable;

/**
 * One bookable time slot of a venue, with its price.
 */
public class BucketBean implements Serializable {
    private String id;
    private String price;
    private SiteBean venue;
    private OpeningHours openingHours;

    public String getId() {
        return id;
    }

    public String getPrice() {
        return price;
    }

    public SiteBean getVenue() {
        return venue;
    }

    public OpeningHours getOpeningHours() {
        return openingHours;
    }

    /**
     * The slot's start and end times as text, shown as they are in the bucket rows of
     * EventSelectBucketActivity.
     */
    public static class OpeningHours implements Serializable {
        private String openTime;
        private String closeTime;

        public String getOpenTime() {
            return openTime;
        }

        public String getCloseTime() {
            return closeTime;
        }
    }
}
