/*
 * Pairs a question list with an answer list. The constructor creates both empty, so neither starts
 * null.
 */
package com.miberio.acme.model;

import java.util.ArrayList;
import java.util.List;

public class QuesandAnsDataModel {
    /**
     * The lists are public fields, so callers can replace either one directly, including with
     * null.
     */
    public List<QuestionDataModel> Questions;
    public List<AnswerDataModel> Answers;
    public QuesandAnsDataModel(){
        Questions = new ArrayList<>();
        Answers = new ArrayList<>();
    }
}
