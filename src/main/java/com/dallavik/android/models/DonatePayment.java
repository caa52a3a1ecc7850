package com.dallavik.android.models;

/**
 * One donation of a history date: id, time as sent by the server, currency and amount.
 */
public class DonatePayment {

    private String payment_id;
    private String payment_time;
    private String currency_code;
    private String payment_amount;

    public DonatePayment(String payment_id, String payment_time, String currency_code, String payment_amount) {
        this.payment_id = payment_id;
        this.payment_time = payment_time;
        this.currency_code = currency_code;
        this.payment_amount = payment_amount;
    }

    public String getPayment_time() {
        return payment_time;
    }

    public String getCurrency_code() {
        return currency_code;
    }

    public String getPayment_amount() {
        return payment_amount;
    }
}
