/*
 * Plain serializable record of one entry: an ID string, a name, a latitude and longitude pair and
 * a sort-letters string. Each field is reached only through its own getter and setter, with no
 * checks.
 */
package com.example.sortlistview;

import java.io.Serializable;

public class SortModel implements Serializable {
    private String cityID;
    private String name;
    /**
     * Doubles start at 0.0 until set, so an unset coordinate reads as zero rather than null.
     */
    private double pointer_lat;
    private double pointer_lng;
    private String sortLetters;

    public String getCityID() {
        return this.cityID;
    }

    public void setCityID(String cityID) {
        this.cityID = cityID;
    }

    public double getPointer_lat() {
        return this.pointer_lat;
    }

    public void setPointer_lat(double pointer_lat) {
        this.pointer_lat = pointer_lat;
    }

    public double getPointer_lng() {
        return this.pointer_lng;
    }

    public void setPointer_lng(double pointer_lng) {
        this.pointer_lng = pointer_lng;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSortLetters() {
        return this.sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
