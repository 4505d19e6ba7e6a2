/*
 * Server reply to a case status query; Gson fills message from the JSON array Message, and it
 * stays null when that key is absent.
 */
package com.miberio.acme.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CaseStatusResponse {
    @Expose
    @SerializedName("Message")
    private List<Message> message;

    public List<Message> getMessage() {
        return message;
    }
}
