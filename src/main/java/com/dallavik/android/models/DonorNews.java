package com.dallavik.android.models;

/**
 * One news item; c_date is the UTC time "yyyy-MM-dd hh:mm:ss" from the server.
 */
public class DonorNews {

    private String news_id;
    private String subject;
    private String message;
    private String c_date;

    public DonorNews(String news_id, String subject, String message, String c_date) {
        this.news_id = news_id;
        this.subject = subject;
        this.message = message;
        this.c_date = c_date;
    }

    public String getSubject() {
        return subject;
    }

    public String getMessage() {
        return message;
    }

    public String getC_date() {
        return c_date;
    }
}
