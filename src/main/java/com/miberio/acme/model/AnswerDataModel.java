/*
 * Holds one answer record as plain mutable state. Each field is private and reached only through a
 * matching getter and setter that copies the value in or out. There is no validation and no logic
 * linking fields, so strings start as null and ints start at 0 until set. Keeping a_qid and
 * a_caseid consistent with the question and case they refer to is left to the callers that fill
 * and read the object.
 */
package com.miberio.acme.model;

public class AnswerDataModel {
    private String a_id;
    private String a_qid;
    /**
     * a_qid and a_caseid are plain strings and nothing here looks them up, so an answer can hold
     * IDs that match no question or case.
     */
    private String a_caseid;
    private String a_answer;
    private String a_company;
    /**
     * Ten separate slots, a_chop1 to a_chop10, each with its own accessor pair. There is no array
     * or count, so callers must address each slot by name, and an eleventh slot would need a new
     * field plus a getter and setter.
     */
    private String a_chop1;
    private String a_chop2;
    private String a_chop3;
    private String a_chop4;
    private String a_chop5;
    private String a_chop6;
    private String a_chop7;
    private String a_chop8;
    private String a_chop9;
    private String a_chop10;
    /**
     * Both dates are raw strings with no format enforced, so comparing or sorting them depends
     * entirely on the text the caller stores.
     */
    private String a_preverifieddate;
    private String a_updateddate;
    /**
     * Two independent int flags, one for the answer and one named for the question. Both read 0
     * until set, and their values carry meaning only in the code that sets them.
     */
    private int a_uploadstatus;
    private int q_uploadstatus;

    public String getA_id() {
        return a_id;
    }

    public void setA_id(String a_id) {
        this.a_id = a_id;
    }

    public String getA_qid() {
        return a_qid;
    }

    public void setA_qid(String a_qid) {
        this.a_qid = a_qid;
    }

    public String getA_caseid() {
        return a_caseid;
    }

    public void setA_caseid(String a_caseid) {
        this.a_caseid = a_caseid;
    }

    public String getA_answer() {
        return a_answer;
    }

    public void setA_answer(String a_answer) {
        this.a_answer = a_answer;
    }

    public String getA_company() {
        return a_company;
    }

    public void setA_company(String a_company) {
        this.a_company = a_company;
    }

    public String getA_chop1() {
        return a_chop1;
    }

    public void setA_chop1(String a_chop1) {
        this.a_chop1 = a_chop1;
    }

    public String getA_chop2() {
        return a_chop2;
    }

    public void setA_chop2(String a_chop2) {
        this.a_chop2 = a_chop2;
    }

    public String getA_chop3() {
        return a_chop3;
    }

    public void setA_chop3(String a_chop3) {
        this.a_chop3 = a_chop3;
    }

    public String getA_chop4() {
        return a_chop4;
    }

    public void setA_chop4(String a_chop4) {
        this.a_chop4 = a_chop4;
    }

    public String getA_chop5() {
        return a_chop5;
    }

    public void setA_chop5(String a_chop5) {
        this.a_chop5 = a_chop5;
    }

    public String getA_chop6() {
        return a_chop6;
    }

    public void setA_chop6(String a_chop6) {
        this.a_chop6 = a_chop6;
    }

    public String getA_chop7() {
        return a_chop7;
    }

    public void setA_chop7(String a_chop7) {
        this.a_chop7 = a_chop7;
    }

    public String getA_chop8() {
        return a_chop8;
    }

    public void setA_chop8(String a_chop8) {
        this.a_chop8 = a_chop8;
    }

    public String getA_chop9() {
        return a_chop9;
    }

    public void setA_chop9(String a_chop9) {
        this.a_chop9 = a_chop9;
    }

    public String getA_chop10() {
        return a_chop10;
    }

    public void setA_chop10(String a_chop10) {
        this.a_chop10 = a_chop10;
    }

    public int getA_uploadstatus() {
        return a_uploadstatus;
    }

    public void setA_uploadstatus(int a_uploadstatus) {
        this.a_uploadstatus = a_uploadstatus;
    }

    public String getA_preverifieddate() {
        return a_preverifieddate;
    }

    public void setA_preverifieddate(String a_preverifieddate) {
        this.a_preverifieddate = a_preverifieddate;
    }

    public String getA_updateddate() {
        return a_updateddate;
    }

    public void setA_updateddate(String a_updateddate) {
        this.a_updateddate = a_updateddate;
    }

    public int getQ_uploadstatus() {
        return q_uploadstatus;
    }

    public void setQ_uploadstatus(int q_uploadstatus) {
        this.q_uploadstatus = q_uploadstatus;
    }
}
