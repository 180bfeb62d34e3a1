/*
 * Read-only holder of a district's code, display name and type.
 */
package com.app.sportsocial.model.district;

/**
 * A district of a city; type 0 stands for the whole city.
 */
public class DistrictBean {
    private String code;
    private String name;
    private int type;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
