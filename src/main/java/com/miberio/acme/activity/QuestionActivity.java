/*
 * Shows a list of questions one at a time and records the user's answers in a parallel list of
 * Answer objects, both passed in the launching intent. onCreate reads the two lists, hides every
 * input widget, draws index 0 with loadQuestion and wires the buttons through onNextPreviousClick.
 * The field qcount is the current index into both lists. Each button handler first copies the
 * on-screen input into answersList at qcount, then moves qcount and calls loadQuestion to redraw.
 * The question type ("edit", "radio" or "checkbox") decides whether the text box, the radio group
 * or the ten check boxes are used, and a COMPLETE press on the last question sets
 * CommomUtil.isQuestionCompleted and finishes the activity.
 */
package com.miberio.acme.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.miberio.acme.R;
import com.miberio.acme.model.QuesandAnsDataModel;
import com.miberio.acme.model.request.Answer;
import com.miberio.acme.model.response.QuestionList;
import com.miberio.acme.util.CommomUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class QuestionActivity extends AppCompatActivity {
    /**
     * Index of the question on screen, shared by loadQuestion and both click listeners. onCreate
     * resets it to 0, and the Next and Previous handlers keep it between 0 and questionList.size()
     * - 1 before each redraw.
     */
    public Integer qcount = 0;

    public String ExecutiveID, CaseID = "";
    public static Integer nAnswercount;

    public EditText etanswer;
    public RadioGroup rganswer;
    public RadioButton rbop1, rbop2, rbop3, rbop4, rbop5, rbop6, rbop7, rbop8, rbop9, rbop10;
    public RelativeLayout bottomLayoutQuestion;
    public RelativeLayout rl;
    public LinearLayout ll;
    public Button btnNext, btnPrevious;

    public TextView tvQuestion, tvQuestionNo;
    /**
     * questionList and answersList are parallel: answersList.get(i) holds the answer for
     * questionList.get(i), so answersList must be at least as long as questionList or
     * ArrayList.get throws when an index is reached. Both empty initial lists are replaced in
     * onCreate by the lists taken from the intent extras.
     */
    ArrayList<QuestionList> questionList = new ArrayList<>();
    ArrayList<Answer> answersList = new ArrayList<>();

    public static Boolean lupdate;
    private static final int ANSWER_STATUS_PREVERIFIED = 1;

    private static final int ANSWER_STATUS_INPROGRESS = 3;
    private static final int ANSWER_STATUS_VERIFIED = 5;
    private QuesandAnsDataModel listQuesandAnswers = new QuesandAnsDataModel();

    protected String latitude,longitude;
    protected Context context;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question);
        etanswer = findViewById(R.id.etanswer);
        rganswer = findViewById(R.id.rganswer);
        // Both inputs stay hidden until loadQuestion decides which one the current question's type
        // needs.
        rganswer.setVisibility(View.INVISIBLE);
        etanswer.setVisibility(View.INVISIBLE);
        Bundle b = getIntent().getExtras();
        // The lists come from the extras keys QuestionList and AnswerList, and all later reads and
        // writes go to these same list instances.
        questionList = b.getParcelableArrayList("QuestionList");
        answersList = b.getParcelableArrayList("AnswerList");
        Log.e("question list val", ":qu: " + questionList);

        Log.e("answer list val", ":: " + CommomUtil.answerArrayList);
        Toolbar toolbar = findViewById(R.id.topToolBarQuestion);
        bottomLayoutQuestion = findViewById(R.id.bottomLayoutQuestion);
        // The bottom bar holding Next and Previous is only made visible by loadQuestion, so with
        // an empty question list it stays hidden.
        bottomLayoutQuestion.setVisibility(View.INVISIBLE);
        setSupportActionBar(toolbar);
        final android.support.v7.app.ActionBar ab = getSupportActionBar();
        // The up arrow is handled in onOptionsItemSelected, which closes the screen without
        // marking the questions complete.
        ab.setDisplayHomeAsUpEnabled(true);
        // This local variable shadows the field of the same name; the field is only assigned in
        // onNextPreviousClick.
        Button btnPrevious = findViewById(R.id.btnPrevious);
        // The first question drawn is index 0, which has nothing before it.
        btnPrevious.setVisibility(View.INVISIBLE);
        final CheckBox checkBox1 = findViewById(R.id.checkBox1);
        final CheckBox checkBox2 = findViewById(R.id.checkBox2);
        final CheckBox checkBox3 = findViewById(R.id.checkBox3);
        final CheckBox checkBox4 = findViewById(R.id.checkBox4);
        final CheckBox checkBox5 = findViewById(R.id.checkBox5);
        final CheckBox checkBox6 = findViewById(R.id.checkBox6);
        final CheckBox checkBox7 = findViewById(R.id.checkBox7);
        final CheckBox checkBox8 = findViewById(R.id.checkBox8);
        final CheckBox checkBox9 = findViewById(R.id.checkBox9);
        final CheckBox checkBox10 = findViewById(R.id.checkBox10);
        // All ten boxes start hidden; loadQuestion shows only those that have option text, and
        // only for checkbox questions.
        checkBox1.setVisibility(View.INVISIBLE);
        checkBox2.setVisibility(View.INVISIBLE);
        checkBox3.setVisibility(View.INVISIBLE);
        checkBox4.setVisibility(View.INVISIBLE);
        checkBox5.setVisibility(View.INVISIBLE);
        checkBox6.setVisibility(View.INVISIBLE);
        checkBox7.setVisibility(View.INVISIBLE);
        checkBox8.setVisibility(View.INVISIBLE);
        checkBox9.setVisibility(View.INVISIBLE);
        checkBox10.setVisibility(View.INVISIBLE);

        Integer countofquestions = questionList.size();
        Log.e("que list", ":: " + countofquestions);
        Button btnNext = findViewById(R.id.btnNext);

        // Example: an empty question list gives a count of 0, so Next is hidden and loadQuestion
        // draws nothing because of its isEmpty guard.
        if (countofquestions <= 0) {
            btnNext.setVisibility(View.INVISIBLE);
            Log.e("if", ":que:");
        } else {
            Log.e("else", ":que:");

        }
        // qcount must be 0 before loadQuestion reads it, and the listeners are attached after the
        // first draw. Both listeners read questionList.get(qcount), so they depend on at least one
        // question existing.
        qcount = 0;
        loadQuestion();
        onNextPreviousClick();

    }

    /**
     * Redraws the whole screen for questionList[qcount] and restores the saved input from
     * answersList[qcount]. Nothing happens when the list is empty or qcount is negative. Every
     * widget is looked up again on each call, and all option widgets are hidden and reset first,
     * so nothing from the previous question carries over.
     */
    public void loadQuestion() {
        Integer countofquestions = questionList.size();
        rl = findViewById(R.id.relativelayout);
        if (qcount <= countofquestions && qcount >= 0 && !questionList.isEmpty()) {
            QuestionList objquesdb = questionList.get(qcount);
            Answer objansdb = answersList.get(qcount);
            Button btnPrevious = findViewById(R.id.btnPrevious);
            Button btnNext = findViewById(R.id.btnNext);

            bottomLayoutQuestion.setVisibility(View.VISIBLE);
            // Previous is shown from the second question on.
            if (qcount <= 0) {
                btnPrevious.setVisibility(View.INVISIBLE);
                Log.e("if", ":pre: " + (qcount <= 0));
            } else {
                Log.e("else", ":pre: " + (qcount <= 0));
                btnPrevious.setVisibility(View.VISIBLE);
            }
            // Example: with 5 questions, qcount 4 gives 4 >= 4 and the label COMPLETE, while
            // qcount 3 gives NEXT. The Next listener compares this label text to decide whether to
            // finish, so the label and that check must stay in step.
            if (qcount >= questionList.size() - 1) {
                Log.e("if", ":next: " + (qcount >= questionList.size() - 1));

                btnNext.setText("COMPLETE");
            } else {
                Log.e("else", ":next: " + (qcount >= questionList.size() - 1));

                btnNext.setText("NEXT");
            }
            tvQuestion = findViewById(R.id.textViewQuestion);
            tvQuestionNo = findViewById(R.id.textViewQuestionno);
            String question = objquesdb.getQQtext();
            tvQuestion.setText(question);
            // Converts the zero-based index to a one-based position, so qcount 0 of 3 questions
            // shows "1 out of 3".
            tvQuestionNo.setText((qcount + 1) + " out of " + questionList.size());
            etanswer = findViewById(R.id.etanswer);
            rganswer = findViewById(R.id.rganswer);

            etanswer.setText("");

            // The radio group and the text box are made visible but given a height of 0, which
            // collapses them. The type branches below restore WRAP_CONTENT height only for the
            // input the question needs.
            rganswer.setVisibility(View.VISIBLE);
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, 0);
            rganswer.setLayoutParams(params);
            etanswer.setVisibility(View.VISIBLE);
            RadioGroup.LayoutParams params1 = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, 0);
            etanswer.setLayoutParams(params1);
            etanswer.setText("");
            // The same ten boxes serve every checkbox question, so they are hidden on each redraw
            // and only re-shown below for a question that uses them.
            final CheckBox checkBox1 = findViewById(R.id.checkBox1);
            final CheckBox checkBox2 = findViewById(R.id.checkBox2);
            final CheckBox checkBox3 = findViewById(R.id.checkBox3);
            final CheckBox checkBox4 = findViewById(R.id.checkBox4);
            final CheckBox checkBox5 = findViewById(R.id.checkBox5);
            final CheckBox checkBox6 = findViewById(R.id.checkBox6);
            final CheckBox checkBox7 = findViewById(R.id.checkBox7);
            final CheckBox checkBox8 = findViewById(R.id.checkBox8);
            final CheckBox checkBox9 = findViewById(R.id.checkBox9);
            final CheckBox checkBox10 = findViewById(R.id.checkBox10);
            checkBox1.setVisibility(View.INVISIBLE);
            checkBox2.setVisibility(View.INVISIBLE);
            checkBox3.setVisibility(View.INVISIBLE);
            checkBox4.setVisibility(View.INVISIBLE);
            checkBox5.setVisibility(View.INVISIBLE);
            checkBox6.setVisibility(View.INVISIBLE);
            checkBox7.setVisibility(View.INVISIBLE);
            checkBox8.setVisibility(View.INVISIBLE);
            checkBox9.setVisibility(View.INVISIBLE);
            checkBox10.setVisibility(View.INVISIBLE);

            // useranswer ends as the saved answer text, or as an empty string when the saved
            // answer is null or empty. It pre-fills the text box and drives the radio match below.
            String useranswer = "";
            if (objansdb.getAAnswer() != null) {
                if (!objansdb.getAAnswer().equals(""))
                    useranswer = objansdb.getAAnswer();
                else
                    useranswer = "";
            } else {
                useranswer = "";
            }
            if (objansdb.getAAnswer() != null && !objansdb.getAAnswer().equals("") && !objansdb.getAAnswer().equals("null")) {
                useranswer = objansdb.getAAnswer();

            }
            // For an "edit" question the text box gets its height back and is filled with the
            // saved answer, or left empty when there is none.
            if (objquesdb.getQType().equals("edit")) {
                etanswer.setVisibility(View.VISIBLE);
                etanswer.setHint("Ans :");
                etanswer.setText(useranswer);
                RadioGroup.LayoutParams params2 = new RadioGroup.LayoutParams(
                        RadioGroup.LayoutParams.MATCH_PARENT,
                        RadioGroup.LayoutParams.WRAP_CONTENT);
                etanswer.setLayoutParams(params2);
            }


            // Each option getter is dereferenced with equals, so option fields must be non-null;
            // an empty string marks an unused slot. Example: options "Yes", "No" and eight empty
            // strings leave only rbop1 and rbop2 visible.
            if (objquesdb.getQType().equals("radio")) {
                rganswer.setVisibility((View.VISIBLE));
                RadioGroup.LayoutParams params2 = new RadioGroup.LayoutParams(
                        RadioGroup.LayoutParams.MATCH_PARENT,
                        RadioGroup.LayoutParams.WRAP_CONTENT);
                rganswer.setLayoutParams(params2);
                final RadioButton rbop1 = findViewById(R.id.rbop1);
                final RadioButton rbop2 = findViewById(R.id.rbop2);
                final RadioButton rbop3 = findViewById(R.id.rbop3);
                final RadioButton rbop4 = findViewById(R.id.rbop4);
                final RadioButton rbop5 = findViewById(R.id.rbop5);
                final RadioButton rbop6 = findViewById(R.id.rbop6);
                final RadioButton rbop7 = findViewById(R.id.rbop7);
                final RadioButton rbop8 = findViewById(R.id.rbop8);
                final RadioButton rbop9 = findViewById(R.id.rbop9);
                final RadioButton rbop10 = findViewById(R.id.rbop10);
                rbop1.setVisibility(View.INVISIBLE);
                rbop2.setVisibility(View.INVISIBLE);
                rbop3.setVisibility(View.INVISIBLE);
                rbop4.setVisibility(View.INVISIBLE);
                rbop5.setVisibility(View.INVISIBLE);
                rbop6.setVisibility(View.INVISIBLE);
                rbop7.setVisibility(View.INVISIBLE);
                rbop8.setVisibility(View.INVISIBLE);
                rbop9.setVisibility(View.INVISIBLE);
                rbop10.setVisibility(View.INVISIBLE);
                if (!objquesdb.getQOp1().equals("") && !objquesdb.getQOp1().equals(null)) {
                    rbop1.setText(objquesdb.getQOp1().toString());
                    rbop1.setVisibility(View.VISIBLE);
                }
                if (!objquesdb.getQOp2().equals("") && !objquesdb.getQOp2().equals(null)) {
                    rbop2.setText(objquesdb.getQOp2().toString());
                    rbop2.setVisibility(View.VISIBLE);
                }
                if (!objquesdb.getQOp3().equals("") && !objquesdb.getQOp3().equals(null)) {
                    rbop3.setText(objquesdb.getQOp3().toString());
                    rbop3.setVisibility(View.VISIBLE);
                }
                if (!objquesdb.getQOp4().equals("") && !objquesdb.getQOp4().equals(null)) {
                    rbop4.setText(objquesdb.getQOp4().toString());
                    rbop4.setVisibility(View.VISIBLE);
                }
                if (!objquesdb.getQOp5().equals("") && !objquesdb.getQOp5().equals(null)) {
                    rbop5.setText(objquesdb.getQOp5().toString());
                    rbop5.setVisibility(View.VISIBLE);
                }
                if (!objquesdb.getQOp6().equals("") && !objquesdb.getQOp6().equals(null)) {
                    rbop6.setText(objquesdb.getQOp6().toString());
                    rbop6.setVisibility(View.VISIBLE);
                }
                if (!objquesdb.getQOp7().equals("") && !objquesdb.getQOp7().equals(null)) {
                    rbop7.setText(objquesdb.getQOp7().toString());
                    rbop7.setVisibility(View.VISIBLE);
                }
                if (!objquesdb.getQOp8().equals("") && !objquesdb.getQOp8().equals(null)) {
                    rbop8.setText(objquesdb.getQOp8().toString());
                    rbop8.setVisibility(View.VISIBLE);
                }
                if (!objquesdb.getQOp9().equals("") && !objquesdb.getQOp9().equals(null)) {
                    rbop9.setText(objquesdb.getQOp9().toString());
                    rbop9.setVisibility(View.VISIBLE);
                }
                if (!objquesdb.getQOp10().equals("") && !objquesdb.getQOp10().equals(null)) {
                    rbop10.setText(objquesdb.getQOp10().toString());
                    rbop10.setVisibility(View.VISIBLE);
                }


                // Answers are stored as option text, not as an index. The choice of the previous
                // question is cleared, then the first option whose text equals the saved answer is
                // checked. If two options have the same text, only the earlier one is ever selected.
                rganswer.clearCheck();
                if (objquesdb.getQOp1().equals(useranswer))
                    rbop1.setChecked(true);
                else if (objquesdb.getQOp2().equals(useranswer))
                    rbop2.setChecked(true);
                else if (objquesdb.getQOp3().equals(useranswer))
                    rbop3.setChecked(true);
                else if (objquesdb.getQOp4().equals(useranswer))
                    rbop4.setChecked(true);
                else if (objquesdb.getQOp5().equals(useranswer))
                    rbop5.setChecked(true);
                else if (objquesdb.getQOp6().equals(useranswer))
                    rbop6.setChecked(true);
                else if (objquesdb.getQOp7().equals(useranswer))
                    rbop7.setChecked(true);
                else if (objquesdb.getQOp8().equals(useranswer))
                    rbop8.setChecked(true);
                else if (objquesdb.getQOp9().equals(useranswer))
                    rbop9.setChecked(true);
                else if (objquesdb.getQOp10().equals(useranswer))
                    rbop10.setChecked(true);
            }
            // Check boxes are shown for non-empty options, all checks are cleared, and then each
            // box is re-checked from the saved per-box AChop fields.
            if (objquesdb.getQType().equals("checkbox")) {
                if (!objquesdb.getQOp1().equals("") && !objquesdb.getQOp1().equals(null)) {
                    checkBox1.setText(objquesdb.getQOp1().toString());
                    checkBox1.setVisibility(View.VISIBLE);
                }
                if (!objquesdb.getQOp2().equals("") && !objquesdb.getQOp2().equals(null)) {
                    checkBox2.setText(objquesdb.getQOp2().toString());
                    checkBox2.setVisibility(View.VISIBLE);
                }
                if (!objquesdb.getQOp3().equals("") && !objquesdb.getQOp3().equals(null)) {
                    checkBox3.setText(objquesdb.getQOp3().toString());
                    checkBox3.setVisibility(View.VISIBLE);
                }
                if (!objquesdb.getQOp4().equals("") && !objquesdb.getQOp4().equals(null)) {
                    checkBox4.setText(objquesdb.getQOp4().toString());
                    checkBox4.setVisibility(View.VISIBLE);
                }
                if (!objquesdb.getQOp5().equals("") && !objquesdb.getQOp5().equals(null)) {
                    checkBox5.setText(objquesdb.getQOp5().toString());
                    checkBox5.setVisibility(View.VISIBLE);
                }
                if (!objquesdb.getQOp6().equals("") && !objquesdb.getQOp6().equals(null)) {
                    checkBox6.setText(objquesdb.getQOp6().toString());
                    checkBox6.setVisibility(View.VISIBLE);
                }
                if (!objquesdb.getQOp7().equals("") && !objquesdb.getQOp7().equals(null)) {
                    checkBox7.setText(objquesdb.getQOp7().toString());
                    checkBox7.setVisibility(View.VISIBLE);
                }
                if (!objquesdb.getQOp8().equals("") && !objquesdb.getQOp8().equals(null)) {
                    checkBox8.setText(objquesdb.getQOp8().toString());
                    checkBox8.setVisibility(View.VISIBLE);
                }
                if (!objquesdb.getQOp9().equals("") && !objquesdb.getQOp9().equals(null)) {
                    checkBox9.setText(objquesdb.getQOp9().toString());
                    checkBox9.setVisibility(View.VISIBLE);
                }
                if (!objquesdb.getQOp10().equals("") && !objquesdb.getQOp10().equals(null)) {
                    checkBox10.setText(objquesdb.getQOp10().toString());
                    checkBox10.setVisibility(View.VISIBLE);
                }

                // Clearing is needed because the boxes keep their checked state from the last
                // checkbox question shown.
                checkBox1.setChecked(false);
                checkBox2.setChecked(false);
                checkBox3.setChecked(false);
                checkBox4.setChecked(false);
                checkBox5.setChecked(false);
                checkBox6.setChecked(false);
                checkBox7.setChecked(false);
                checkBox8.setChecked(false);
                checkBox9.setChecked(false);
                checkBox10.setChecked(false);
                // Box states are restored only when AAnswer is non-null. For checkbox questions
                // only the Next handler writes AAnswer; the Previous handler writes just the AChop
                // fields.
                if (objansdb.getAAnswer() != null) {
                    // Matching is by position: box N is checked only when the saved AChopN equals
                    // option N's text and is non-empty. Example: option 3 "Red" with AChop3 "Red"
                    // checks checkBox3, while an AChop3 of "" leaves it unchecked.
                    if (objansdb.getAChop1().equals(objquesdb.getQOp1())) if (!objansdb.getAChop1().equals("") && !objansdb.getAChop1().equals(null))
                        checkBox1.setChecked(true);
                    if (objansdb.getAChop2().equals(objquesdb.getQOp2())) if (!objansdb.getAChop2().equals("") && !objansdb.getAChop2().equals(null))
                        checkBox2.setChecked(true);
                    if (objansdb.getAChop3().equals(objquesdb.getQOp3())) if (!objansdb.getAChop3().equals("") && !objansdb.getAChop3().equals(null))
                        checkBox3.setChecked(true);
                    if (objansdb.getAChop4().equals(objquesdb.getQOp4())) if (!objansdb.getAChop4().equals("") && !objansdb.getAChop4().equals(null))
                        checkBox4.setChecked(true);
                    if (objansdb.getAChop5().equals(objquesdb.getQOp5())) if (!objansdb.getAChop5().equals("") && !objansdb.getAChop5().equals(null))
                        checkBox5.setChecked(true);
                    if (objansdb.getAChop6().equals(objquesdb.getQOp6())) if (!objansdb.getAChop6().equals("") && !objansdb.getAChop6().equals(null))
                        checkBox6.setChecked(true);
                    if (objansdb.getAChop7().equals(objquesdb.getQOp7())) if (!objansdb.getAChop7().equals("") && !objansdb.getAChop7().equals(null))
                        checkBox7.setChecked(true);
                    if (objansdb.getAChop8().equals(objquesdb.getQOp8())) if (!objansdb.getAChop8().equals("") && !objansdb.getAChop8().equals(null))
                        checkBox8.setChecked(true);
                    if (objansdb.getAChop9().equals(objquesdb.getQOp9())) if (!objansdb.getAChop9().equals("") && !objansdb.getAChop9().equals(null))
                        checkBox9.setChecked(true);
                    if (objansdb.getAChop10().equals(objquesdb.getQOp10())) if (!objansdb.getAChop10().equals("") && !objansdb.getAChop10().equals(null))
                        checkBox10.setChecked(true);
                }

            }

        }
    }


    /**
     * Attaches both button listeners once, from onCreate, and stores the buttons in the fields.
     * Both listeners read and write answersList at qcount before changing the index.
     */
    public void onNextPreviousClick() {
        btnNext = findViewById(R.id.btnNext);
        btnPrevious = findViewById(R.id.btnPrevious);

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Answer obansdb = new Answer();
                etanswer = findViewById(R.id.etanswer);
                rganswer = findViewById(R.id.rganswer);
                String strAnswer = "";
                // The answer text is collected according to the current question's type; a type
                // other than the three handled leaves it empty.
                if (questionList.get(qcount).getQType().equals("edit")) {
                    strAnswer=etanswer.getText().toString();

                }
                if (questionList.get(qcount).getQType().equals("radio")) {
                    Integer selectedId = rganswer.getCheckedRadioButtonId();
                    // no option selected leaves the answer empty
                    if (selectedId >= 0) {
                        // The checked id is resolved to its button so that the stored answer is
                        // the option's label text, which is what loadQuestion matches against when
                        // restoring.
                        RadioButton selectedButton = findViewById(selectedId);
                        strAnswer=selectedButton.getText().toString();
                    }
                }


                // Each checked box writes its label to the matching AChop field and each unchecked
                // box writes "", so the per-box fields mirror the screen. The joined text puts a
                // comma after every checked label: boxes 1 and 3 checked as "A" and "C" give
                // "A,C,", and no checked box gives "".
                if (questionList.get(qcount).getQType().equals("checkbox")) {
                    final CheckBox checkBox1 = findViewById(R.id.checkBox1);
                    final CheckBox checkBox2 = findViewById(R.id.checkBox2);
                    final CheckBox checkBox3 = findViewById(R.id.checkBox3);
                    final CheckBox checkBox4 = findViewById(R.id.checkBox4);
                    final CheckBox checkBox5 = findViewById(R.id.checkBox5);
                    final CheckBox checkBox6 = findViewById(R.id.checkBox6);
                    final CheckBox checkBox7 = findViewById(R.id.checkBox7);
                    final CheckBox checkBox8 = findViewById(R.id.checkBox8);
                    final CheckBox checkBox9 = findViewById(R.id.checkBox9);
                    final CheckBox checkBox10 = findViewById(R.id.checkBox10);
                    String multicheck = "";
                    if (checkBox1.isChecked()) {
                        answersList.get(qcount).setAChop1(checkBox1.getText().toString());
                        multicheck = multicheck + checkBox1.getText().toString() + ",";
                    } else {
                        answersList.get(qcount).setAChop1("");
                    }
                    if (checkBox2.isChecked()) {
                        answersList.get(qcount).setAChop2(checkBox2.getText().toString());
                        multicheck = multicheck + checkBox2.getText().toString() + ",";
                    } else {
                        answersList.get(qcount).setAChop2("");
                    }
                    if (checkBox3.isChecked()) {
                        answersList.get(qcount).setAChop3(checkBox3.getText().toString());
                        multicheck = multicheck + checkBox3.getText().toString() + ",";
                    } else {
                        answersList.get(qcount).setAChop3("");
                    }
                    if (checkBox4.isChecked()) {
                        answersList.get(qcount).setAChop4(checkBox4.getText().toString());
                        multicheck = multicheck + checkBox4.getText().toString() + ",";
                    } else {
                        answersList.get(qcount).setAChop4("");
                    }
                    if (checkBox5.isChecked()) {
                        answersList.get(qcount).setAChop5(checkBox5.getText().toString());
                        multicheck = multicheck + checkBox5.getText().toString() + ",";
                    } else {
                        answersList.get(qcount).setAChop5("");
                    }
                    if (checkBox6.isChecked()) {
                        answersList.get(qcount).setAChop6(checkBox6.getText().toString());
                        multicheck = multicheck + checkBox6.getText().toString() + ",";
                    } else {
                        answersList.get(qcount).setAChop6("");
                    }
                    if (checkBox7.isChecked()) {
                        answersList.get(qcount).setAChop7(checkBox7.getText().toString());
                        multicheck = multicheck + checkBox7.getText().toString() + ",";
                    } else {
                        answersList.get(qcount).setAChop7("");
                    }
                    if (checkBox8.isChecked()) {
                        answersList.get(qcount).setAChop8(checkBox8.getText().toString());
                        multicheck = multicheck + checkBox8.getText().toString() + ",";
                    } else {
                        answersList.get(qcount).setAChop8("");
                    }
                    if (checkBox9.isChecked()) {
                        answersList.get(qcount).setAChop9(checkBox9.getText().toString());
                        multicheck = multicheck + checkBox9.getText().toString() + ",";
                    } else {
                        answersList.get(qcount).setAChop9("");
                    }
                    if (checkBox10.isChecked()) {
                        answersList.get(qcount).setAChop10(checkBox10.getText().toString());
                        multicheck = multicheck + checkBox10.getText().toString() + ",";
                    } else {
                        answersList.get(qcount).setAChop10("");
                    }
                    strAnswer = strAnswer+  multicheck;
                }
                // An empty answer keeps the user on the same question. For checkbox questions the
                // AChop fields were already updated above even when this branch rejects the
                // answer.
                if (strAnswer.length()==0){
                    Toast.makeText(getApplicationContext(), "Please answer the question to continue...", Toast.LENGTH_SHORT).show();

                }
                else {
                    // The collected text overwrites the saved answer for this index, so returning
                    // to the question later shows it again.
                    answersList.get(qcount).setAAnswer(strAnswer);
                    Answer answer = answersList.get(qcount);
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                    Date currentDate = new Date();
                    String timeStamp = sdf.format(currentDate);
                    answer.setAQid(answersList.get(qcount).getAQid());
                    // The decision uses the button label set by loadQuestion rather than the
                    // index. A COMPLETE press raises the shared completion flag and closes the
                    // screen without moving qcount.
                    if (btnNext.getText().equals("COMPLETE")) {
                        CommomUtil.isQuestionCompleted = true;
                        finish();
                    } else {
                        // While the label and index stay in step, the first case is reached only
                        // when qcount is already on the last question; it stays there and the
                        // screen is not redrawn.
                        if (qcount >= questionList.size() - 1)
                            qcount = questionList.size() - 1;
                        else {
                            qcount++;
                            loadQuestion();
                        }
                        // This stores a reference to the same list object, so answers saved after
                        // at least one NEXT step, including the last one, can be read through the
                        // static field.
                        CommomUtil.answerArrayList = answersList;
                    }
                }

            }
        });
        // Saves the current input without requiring an answer, then steps back one question. The
        // only exception is a radio question with nothing selected, which shows a toast and
        // returns before anything is saved or moved.
        btnPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etanswer = findViewById(R.id.etanswer);
                rganswer = findViewById(R.id.rganswer);
                if (questionList.get(qcount).getQType().equals("edit")) {
                    // Whatever is in the text box is stored, including an empty string, which
                    // replaces any earlier answer.
                    answersList.get(qcount).setAAnswer(etanswer.getText().toString());
                }
                if (questionList.get(qcount).getQType().equals("radio")) {
                    Integer selectedId = rganswer.getCheckedRadioButtonId();
                    if (selectedId < 0) {
                        Toast.makeText(getApplicationContext(), "Select Valid option",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    RadioButton selectedButton = findViewById(selectedId);
                    answersList.get(qcount).setAAnswer(selectedButton.getText().toString());
                }
                // Only the per-box AChop fields are updated here; AAnswer keeps whatever value it
                // had before.
                if (questionList.get(qcount).getQType().equals("checkbox")) {
                    final CheckBox checkBox1 = findViewById(R.id.checkBox1);
                    final CheckBox checkBox2 = findViewById(R.id.checkBox2);
                    final CheckBox checkBox3 = findViewById(R.id.checkBox3);
                    final CheckBox checkBox4 = findViewById(R.id.checkBox4);
                    final CheckBox checkBox5 = findViewById(R.id.checkBox5);
                    final CheckBox checkBox6 = findViewById(R.id.checkBox6);
                    final CheckBox checkBox7 = findViewById(R.id.checkBox7);
                    final CheckBox checkBox8 = findViewById(R.id.checkBox8);
                    final CheckBox checkBox9 = findViewById(R.id.checkBox9);
                    final CheckBox checkBox10 = findViewById(R.id.checkBox10);

                    if (checkBox1.isChecked()) {
                        answersList.get(qcount).setAChop1(checkBox1.getText().toString());
                    } else {
                        answersList.get(qcount).setAChop1("");
                    }
                    if (checkBox2.isChecked()) {
                        answersList.get(qcount).setAChop2(checkBox2.getText().toString());
                    } else {
                        answersList.get(qcount).setAChop2("");
                    }
                    if (checkBox3.isChecked()) {
                        answersList.get(qcount).setAChop3(checkBox3.getText().toString());
                    } else {
                        answersList.get(qcount).setAChop3("");
                    }
                    if (checkBox4.isChecked()) {
                        answersList.get(qcount).setAChop4(checkBox4.getText().toString());
                    } else {
                        answersList.get(qcount).setAChop4("");
                    }
                    if (checkBox5.isChecked()) {
                        answersList.get(qcount).setAChop5(checkBox5.getText().toString());
                    } else {
                        answersList.get(qcount).setAChop5("");
                    }
                    if (checkBox6.isChecked()) {
                        answersList.get(qcount).setAChop6(checkBox6.getText().toString());
                    } else {
                        answersList.get(qcount).setAChop6("");
                    }
                    if (checkBox7.isChecked()) {
                        answersList.get(qcount).setAChop7(checkBox7.getText().toString());
                    } else {
                        answersList.get(qcount).setAChop7("");
                    }
                    if (checkBox8.isChecked()) {
                        answersList.get(qcount).setAChop8(checkBox8.getText().toString());
                    } else {
                        answersList.get(qcount).setAChop8("");
                    }
                    if (checkBox9.isChecked()) {
                        answersList.get(qcount).setAChop9(checkBox9.getText().toString());
                    } else {
                        answersList.get(qcount).setAChop9("");
                    }
                    if (checkBox10.isChecked()) {
                        answersList.get(qcount).setAChop10(checkBox10.getText().toString());
                    } else {
                        answersList.get(qcount).setAChop10("");
                    }
                }
                // At index 0 the index stays 0 and the same question is redrawn; Previous is
                // hidden on the first question, so this case only arises if the button is pressed
                // anyway.
                if (qcount <= 0)
                    qcount = 0;
                else {
                    qcount--;

                }
                // The redraw reads the answers just saved, so the input of every visited question
                // reappears when the user returns to it.
                loadQuestion();
            }
        });

    }


    /**
     * The toolbar's up arrow closes the screen without setting CommomUtil.isQuestionCompleted.
     * Answers already written into answersList stay in that list object.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
