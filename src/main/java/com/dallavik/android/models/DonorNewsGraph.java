/*
 * Holds one graph point pairing a day label with a meal count, both kept as strings with no
 * parsing or checks.
 */
package com.dallavik.android.models;

public class DonorNewsGraph {

    private String day;
    private String meal_count;

    public DonorNewsGraph(String day, String meal_count) {
        this.day = day;
        this.meal_count = meal_count;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getMeal_count() {
        return meal_count;
    }

    public void setMeal_count(String meal_count) {
        this.meal_count = meal_count;
    }
}
