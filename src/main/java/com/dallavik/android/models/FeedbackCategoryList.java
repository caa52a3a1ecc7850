/*
 * Holds one feedback category as an id and a display name, both strings.
 */
package com.dallavik.android.models;

public class FeedbackCategoryList {

    private String feedback_category_id;
    private String name;

    //empty constructor
    public FeedbackCategoryList() {
    }

    /**
     * Sets both fields at once; the no-argument constructor leaves them null until the setters
     * fill them.
     */
    public FeedbackCategoryList(String feedback_category_id, String name) {
        this.feedback_category_id = feedback_category_id;
        this.name = name;
    }

    public String getFeedback_category_id() {
        return feedback_category_id;
    }

    public void setFeedback_category_id(String feedback_category_id) {
        this.feedback_category_id = feedback_category_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
