/*
 * Holds one question: its ID, text, type, ten option strings, a sort order and a status. Each
 * accessor only copies a value in or out. Nothing here validates the type against the options or
 * keeps questions in order; callers handle both.
 */
package com.miberio.acme.model;

public class QuestionDataModel {
    private String q_id;
    private String q_qtext;
    /**
     * q_type is free text that nothing restricts or ties to the number of options filled in.
     */
    private String q_type;
    /**
     * The options are ten separate fields, q_op1 to q_op10, each with its own accessors, and unset
     * options stay null. Declaring q_op6 after q_op8 has no effect because every option is reached
     * by name.
     */
    private String q_op1;
    private String q_op2;
    private String q_op3;
    private String q_op4;
    private String q_op5;
    private String q_op7;
    private String q_op8;
    private String q_op6;
    private String q_op9;
    private String q_op10;
    /**
     * q_sortorder defaults to 0, so questions never given an order all tie at 0 when callers sort
     * by it. With orders 2, 0 and 1, an ascending sort yields 0, 1, 2.
     */
    private int q_sortorder;
    /**
     * q_status is a string, unlike the int upload flags in AnswerDataModel, so checks against it
     * compare text.
     */
    private String q_status;


    public String getQ_id() {
        return q_id;
    }

    public void setQ_id(String q_id) {
        this.q_id = q_id;
    }

    public String getQ_qtext() {
        return q_qtext;
    }

    public void setQ_qtext(String q_qtext) {
        this.q_qtext = q_qtext;
    }

    public String getQ_type() {
        return q_type;
    }

    public void setQ_type(String q_type) {
        this.q_type = q_type;
    }

    public String getQ_op1() {
        return q_op1;
    }

    public void setQ_op1(String q_op1) {
        this.q_op1 = q_op1;
    }

    public String getQ_op2() {
        return q_op2;
    }

    public void setQ_op2(String q_op2) {
        this.q_op2 = q_op2;
    }

    public String getQ_op3() {
        return q_op3;
    }

    public void setQ_op3(String q_op3) {
        this.q_op3 = q_op3;
    }

    public String getQ_op4() {
        return q_op4;
    }

    public void setQ_op4(String q_op4) {
        this.q_op4 = q_op4;
    }

    public String getQ_op5() {
        return q_op5;
    }

    public void setQ_op5(String q_op5) {
        this.q_op5 = q_op5;
    }

    public String getQ_op7() {
        return q_op7;
    }

    public void setQ_op7(String q_op7) {
        this.q_op7 = q_op7;
    }

    public String getQ_op8() {
        return q_op8;
    }

    public void setQ_op8(String q_op8) {
        this.q_op8 = q_op8;
    }

    public String getQ_op6() {
        return q_op6;
    }

    public void setQ_op6(String q_op6) {
        this.q_op6 = q_op6;
    }

    public String getQ_op9() {
        return q_op9;
    }

    public void setQ_op9(String q_op9) {
        this.q_op9 = q_op9;
    }

    public String getQ_op10() {
        return q_op10;
    }

    public void setQ_op10(String q_op10) {
        this.q_op10 = q_op10;
    }

    public int getQ_sortorder() {
        return q_sortorder;
    }

    public void setQ_sortorder(int q_sortorder) {
        this.q_sortorder = q_sortorder;
    }

    public String getQ_status() {
        return q_status;
    }

    public void setQ_status(String q_status) {
        this.q_status = q_status;
    }
}
