/*
 * Holds one merchant store's twelve string fields and carries them through a Parcel so one screen
 * can pass it to another. Nothing is parsed or checked, so any field may be null. writeToParcel
 * and the Parcel constructor have to keep the same field order.
 */
package com.dallavik.android.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One store of merchant/list. All values are strings as the server or the cache gives them;
 * Parcelable so the map list can hand it to the details screen.
 */
public class Merchant implements Parcelable {

    /**
     * avg_rating, lat, lng and distance stay text as received; code that needs numbers has to
     * parse them itself.
     */
    private String
            merchant_id, store_name, logo, street, street2, city, state, postal_code, avg_rating, lat, lng, distance;

    /**
     * All twelve parameters are Strings taken by position, so swapping two of them, for example
     * lat and lng, still compiles.
     */
    public Merchant(String merchant_id, String store_name, String logo, String street, String street2, String city,
                    String state, String postal_code, String avg_rating, String lat, String lng, String distance) {
        this.merchant_id = merchant_id;
        this.store_name = store_name;
        this.logo = logo;
        this.street = street;
        this.street2 = street2;
        this.city = city;
        this.state = state;
        this.postal_code = postal_code;
        this.avg_rating = avg_rating;
        this.lat = lat;
        this.lng = lng;
        this.distance = distance;
    }

    public String getStore_name() {
        return store_name;
    }

    public String getLogo() {
        return logo;
    }

    public String getStreet() {
        return street;
    }

    public String getStreet2() {
        return street2;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getPostal_code() {
        return postal_code;
    }

    public String getAvg_rating() {
        return avg_rating;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getDistance() {
        return distance;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Writes the twelve strings in constructor order; the Parcel constructor reads them back in
     * the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString also accepts null, so a null field comes back as null.
        dest.writeString(merchant_id);
        dest.writeString(store_name);
        dest.writeString(logo);
        dest.writeString(street);
        dest.writeString(street2);
        dest.writeString(city);
        dest.writeString(state);
        dest.writeString(postal_code);
        dest.writeString(avg_rating);
        dest.writeString(lat);
        dest.writeString(lng);
        dest.writeString(distance);
    }

    /**
     * Reads in exactly the write order. A field added in only one of the two places shifts every
     * later value into the wrong field.
     */
    protected Merchant(Parcel in) {
        merchant_id = in.readString();
        store_name = in.readString();
        logo = in.readString();
        street = in.readString();
        street2 = in.readString();
        city = in.readString();
        state = in.readString();
        postal_code = in.readString();
        avg_rating = in.readString();
        lat = in.readString();
        lng = in.readString();
        distance = in.readString();
    }

    /**
     * Android finds this public static field by the name CREATOR when it rebuilds a Merchant from
     * a Parcel.
     */
    public static final Creator<Merchant> CREATOR = new Creator<Merchant>() {
        @Override
        public Merchant createFromParcel(Parcel in) {
            return new Merchant(in);
        }

        @Override
        public Merchant[] newArray(int size) {
            // The new array holds only nulls; the framework fills it when it unparcels a list or
            // array.
            return new Merchant[size];
        }
    };
}
