package com.dallavik.android.models;

/**
 * One FAQ entry as sent by faq/list and cached in faq_list_master.
 */
public class DonorFaq {

    private String faq_id;
    private String question;
    private String answer;
    private String c_date;

    public DonorFaq(String faq_id, String question, String answer, String c_date) {
        this.faq_id = faq_id;
        this.question = question;
        this.answer = answer;
        this.c_date = c_date;
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }
}
