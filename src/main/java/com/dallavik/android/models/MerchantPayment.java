/*
 * Holds one payment entry that MerchantStatement groups by date: the meal time plus the first
 * name, last name and user_dynamic_id of a user, all kept as unchecked strings.
 */
package com.dallavik.android.models;

public class MerchantPayment {

    private String meal_time;
    private String first_name;
    private String last_name;
    private String user_dynamic_id;


    /**
     * Takes the values in the order meal time, first name, last name, user_dynamic_id; all four
     * are strings, so swapped arguments still compile.
     */
    public MerchantPayment(String meal_time, String first_name, String last_name, String user_dynamic_id) {
        this.meal_time = meal_time;
        this.first_name = first_name;
        this.last_name = last_name;
        this.user_dynamic_id = user_dynamic_id;
    }

    public String getMeal_time() {
        return meal_time;
    }

    public void setMeal_time(String meal_time) {
        this.meal_time = meal_time;
    }

    public String getFirst_name() {
        return first_name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public String getUser_dynamic_id() {
        return user_dynamic_id;
    }

    public void setUser_dynamic_id(String user_dynamic_id) {
        this.user_dynamic_id = user_dynamic_id;
    }
}
