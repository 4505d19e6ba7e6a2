/*
 * Exercises QuestionActivity, which shows one question at a time with a counter and Next and
 * Previous buttons, and writes answers into CommomUtil.answerArrayList. open builds one empty
 * Answer per question and resets the shared static state in CommomUtil. It then passes both lists
 * as intent extras before setup. click presses a view and settles pending work. The tests check
 * three things: answers survive moving back and forth, the last question's button reads COMPLETE,
 * and a radio choice on one question does not carry over to the next.
 */
package com.miberio.acme;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;

import com.miberio.acme.activity.QuestionActivity;
import com.miberio.acme.model.request.Answer;
import com.miberio.acme.model.response.QuestionList;
import com.miberio.acme.util.CommomUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The questionnaire, one question at a time. */
public class QuestionTest extends AppTestBase {

    /**
     * Each Answer starts with only its question id, so index i of answerArrayList belongs to
     * question i. The static fields are reset here because they keep their values from one test to
     * the next.
     */
    private QuestionActivity open(ArrayList<QuestionList> questions) throws Exception {
        ArrayList<Answer> answers = new ArrayList<>();
        for (QuestionList question : questions) {
            Answer answer = new Answer();
            answer.setAQid(question.getQId());
            answers.add(answer);
        }
        CommomUtil.answerArrayList = answers;
        CommomUtil.isQuestionCompleted = false;
        Intent intent = new Intent(app, QuestionActivity.class)
                .putParcelableArrayListExtra("QuestionList", questions)
                .putParcelableArrayListExtra("AnswerList", answers);
        return Robolectric.buildActivity(QuestionActivity.class, intent).setup().get();
    }

    private void click(QuestionActivity activity, int id) throws Exception {
        activity.findViewById(id).performClick();
        settle();
    }

    @Test
    public void answersAreKeptAcrossNextAndPreviousUntilComplete() throws Exception {
        // Judging by the steps below, the three questions are a text answer, then a radio choice,
        // then checkboxes.
        QuestionActivity activity = open(serverQuestions());
        assertEquals("1 out of 3", text(activity, R.id.textViewQuestionno));
        // Next with the text box still empty is refused with a toast.
        click(activity, R.id.btnNext);
        assertEquals("Please answer the question to continue...", latestToast());
        ((EditText) activity.findViewById(R.id.etanswer)).setText("Father");
        click(activity, R.id.btnNext);
        assertEquals("Type of residence?", text(activity, R.id.textViewQuestion));
        ((RadioButton) activity.findViewById(R.id.rbop2)).setChecked(true);
        click(activity, R.id.btnNext);
        // On the last question the Next button is relabelled COMPLETE.
        assertEquals("COMPLETE", text(activity, R.id.btnNext));
        click(activity, R.id.btnPrevious);
        assertEquals("2 out of 3", text(activity, R.id.textViewQuestionno));
        assertTrue(((RadioButton) activity.findViewById(R.id.rbop2)).isChecked());
        click(activity, R.id.btnPrevious);
        assertEquals("Father", ((EditText) activity.findViewById(R.id.etanswer)).getText().toString());
        // Two presses of Next return to the third question. A checked box is stored as its option
        // text followed by a comma, which gives "ID card,".
        click(activity, R.id.btnNext);
        click(activity, R.id.btnNext);
        ((CheckBox) activity.findViewById(R.id.checkBox1)).setChecked(true);
        click(activity, R.id.btnNext);

        // Pressing COMPLETE sets the shared completion flag and finishes the activity.
        assertTrue(CommomUtil.isQuestionCompleted);
        assertTrue(activity.isFinishing());
        assertEquals("Father", CommomUtil.answerArrayList.get(0).getAAnswer());
        // The radio answer is stored as the chosen option's text, Rented for rbop2, not as its
        // position.
        assertEquals("Rented", CommomUtil.answerArrayList.get(1).getAAnswer());
        assertEquals("ID card,", CommomUtil.answerArrayList.get(2).getAAnswer());
    }

    @Test
    public void nextRadioQuestionStartsUnchecked() throws Exception {
        ArrayList<QuestionList> questions = serverQuestions();
        // Turns the third question into a radio question and fills all ten option setters by
        // reflection, so it shows the same rbop2 button that question two used.
        questions.get(2).setQType("radio");
        for (int i = 1; i <= 10; i++) {
            QuestionList.class.getMethod("setQOp" + i, String.class).invoke(questions.get(2), "Option " + i);
        }
        QuestionActivity activity = open(questions);
        ((EditText) activity.findViewById(R.id.etanswer)).setText("Father");
        click(activity, R.id.btnNext);
        ((RadioButton) activity.findViewById(R.id.rbop2)).setChecked(true);
        click(activity, R.id.btnNext);
        assertEquals("3 out of 3", text(activity, R.id.textViewQuestionno));
        // Moving forward clears the radio buttons, so question 3 starts with nothing checked even
        // though rbop2 was checked on question 2.
        assertFalse(((RadioButton) activity.findViewById(R.id.rbop2)).isChecked());
    }
}
