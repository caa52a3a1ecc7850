/*
 * Holds an organization's id, name, photo, meal quota and meal type as strings and lets Android
 * pass it between components as a Parcel. writeToParcel writes the five strings in a fixed order.
 * The protected Parcel constructor reads them back in that same order, and CREATOR calls that
 * constructor when the system rebuilds the object.
 */
package com.dallavik.android.models;

import android.os.Parcel;
import android.os.Parcelable;

public class Organization implements Parcelable  {

    private String
            organizationId, name, photo, mealQuota, mealType;

    public Organization(String organizationId, String name, String photo, String mealQuota, String mealType) {
        this.organizationId = organizationId;
        this.name = name;
        this.photo = photo;
        this.mealQuota = mealQuota;
        this.mealType = mealType;
    }

    public String getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getMealQuota() {
        return mealQuota;
    }

    public void setMealQuota(String mealQuota) {
        this.mealQuota = mealQuota;
    }

    public String getMealType() {
        return mealType;
    }

    public void setMealType(String mealType) {
        this.mealType = mealType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here must match the read order in the Parcel constructor; adding or
     * reordering a field in one place only shifts every later value into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(organizationId);
        dest.writeString(name);
        dest.writeString(photo);
        dest.writeString(mealQuota);
        dest.writeString(mealType);

    }


    protected Organization(Parcel in) {
        organizationId = in.readString();
        name = in.readString();
        photo = in.readString();
        mealQuota = in.readString();
        mealType = in.readString();

    }

    /**
     * Android looks up this static field by name to rebuild instances; newArray gives an array of
     * nulls of the requested size.
     */
    public static final Creator<Organization> CREATOR = new Creator<Organization>() {
        @Override
        public Organization createFromParcel(Parcel in) {
            return new Organization(in);
        }

        @Override
        public Organization[] newArray(int size) {
            return new Organization[size];
        }
    };
}
