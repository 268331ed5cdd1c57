/*
 * Runs a four-choice quiz over rows loaded once from the database. For each row the question text
 * is split on "###" and shown on two lines, and the row's wrong answers are fetched by id. The
 * correct answer is then added with the marker "##1", and the list is shuffled onto four buttons.
 * Each entry has the form "text##number", and only the marker 1 means correct. A tap disables
 * every button, tints the choice, updates a counter and calls setCurrentQuestion again 500 ms
 * later; after the last row the counts go to ActivityTestResult with fromActivity 1.
 */
package com.fenvotia.ssmphrasebookruen;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import java.util.ArrayList;
import java.util.Collections;

public class ActivityTest extends AppCompatActivity {

    private boolean doubleBackToExitPressedOnce = false;
    DataBaseAdapter db;
    SsmGetVc SsmGetVc;
    SsmUniversalClass ssmuCls;
    ImageView imgTestRight, imgTestWrong;
    TextView txtCountRight, txtCountWrong;
    CardView carditem;
    int countRight = 0; // указывает общее количество правильных ответов
    int countWrong = 0; // указывает общее количество неправильных ответов
    /**
     * Incremented only at the end of a question that was set up, so after the last row it stays
     * equal to the row count.
     */
    int numOfCurQuestion = 0; // указывает, какой вопрос передан ученику
    TextView txtQuestion;
    Button  btn_answer1, btn_answer2, btn_answer3, btn_answer4;
    ArrayList<String> current_four_answers;  // содержит целое число в слове "##"
    String[][] arrayQuestions; //номер вопроса+вопрос+правильный ответ
    View CorrectAnsShow; // правильный ответ, который будет показан пользователю при ошибке 1 раз

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);

        ActionBar mActionBar = getSupportActionBar();
        mActionBar.setHomeButtonEnabled(true);
        mActionBar.setDisplayHomeAsUpEnabled(true);

        SsmGetVc = new SsmGetVc(); // Get id voice
        ssmuCls = new SsmUniversalClass(this); // for play voice
        db = new DataBaseAdapter(getBaseContext());
        db.open();

        // Read once and the adapter is closed again; setCurrentQuestion opens its own adapter for
        // each question's wrong answers.
        arrayQuestions = db.getRandomtest60();
        db.close();

        imgTestRight = findViewById(R.id.imgTestRight);
        imgTestWrong = findViewById(R.id.imgTestWrong);
        txtCountRight = findViewById(R.id.txtCountRight);
        txtCountWrong = findViewById(R.id.txtCountWrong);

        carditem = findViewById(R.id.carditem);
        txtQuestion = findViewById(R.id.txtQuestion);
        btn_answer1 = findViewById(R.id.btn_answer1);
        btn_answer2 = findViewById(R.id.btn_answer2);
        btn_answer3 = findViewById(R.id.btn_answer3);
        btn_answer4 = findViewById(R.id.btn_answer4);

        txtCountRight.setText(": 0");
        txtCountWrong.setText(": 0");
        setCurrentQuestion();
    }

    public void setCurrentQuestion(){
        // True once every row has been shown; the four buttons stay disabled from the last
        // RightOrWrongAnswer call because this branch never re-enables them.
        if ((numOfCurQuestion + 1) > arrayQuestions.length) {
            Intent intent = new Intent();
            intent.setClass(getApplicationContext(), ActivityTestResult.class);
            intent.putExtra("fromActivity", 1);
            intent.putExtra("count_right", countRight);
            intent.putExtra("count_wrong", countWrong);
            startActivity(intent);
        }else {
            // Column 1 must contain "###" with text after it, because cur_qs[1] is read: "Where
            // is###the station" shows two lines, while text with no separator throws.
            String[] cur_qs = arrayQuestions[numOfCurQuestion][1].split("###");
            txtQuestion.setText(cur_qs[0] + "\n" + cur_qs[1]);

            // Empties the previous question's list before getWrongAns replaces it.
            if(current_four_answers != null){
                current_four_answers.clear();
            }
            // A fresh adapter is opened for this single lookup by the row id in column 0 and
            // closed right after.
            db = new DataBaseAdapter(getBaseContext());
            db.open();
            String id = arrayQuestions[numOfCurQuestion][0];
            // The buttons read entries 0 to 3, so the returned list must accept add and, with the
            // correct answer added, hold four "text##number" entries.
            current_four_answers = db.getWrongAns(id);
            db.close();

            AnimationFactory.doFade(carditem);

            current_four_answers.add(arrayQuestions[numOfCurQuestion][2] + "##1"); // 1 is int describing correct answer
            // Shuffling puts the correct answer on a random button; its position is found again
            // below through its marker.
            Collections.shuffle(current_four_answers);

            //set default staus
            btn_answer1.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_white));
            btn_answer2.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_white));
            btn_answer3.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_white));
            btn_answer4.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_white));

            // Re-enabled because RightOrWrongAnswer disabled all four on the previous answer; the
            // backgrounds above also clear the last green and red tints.
            btn_answer1.setEnabled(true);
            btn_answer2.setEnabled(true);
            btn_answer3.setEnabled(true);
            btn_answer4.setEnabled(true);

            // Each label is the text before "##", so "cat##1" shows "cat".
            btn_answer1.setText(SplitString(current_four_answers.get(0), "##"));
            btn_answer2.setText(SplitString(current_four_answers.get(1), "##"));
            btn_answer3.setText(SplitString(current_four_answers.get(2), "##"));
            btn_answer4.setText(SplitString(current_four_answers.get(3), "##"));

            // The marker after "##" decides which button is remembered as CorrectAnsShow, the
            // button shown green after a wrong tap.
            int i_btn1_right_wrong = SplitInt(current_four_answers.get(0), "##");
            int i_btn2_right_wrong = SplitInt(current_four_answers.get(1), "##");
            int i_btn3_right_wrong = SplitInt(current_four_answers.get(2), "##");
            int i_btn4_right_wrong = SplitInt(current_four_answers.get(3), "##");

            if(i_btn1_right_wrong == 1){
                CorrectAnsShow = btn_answer1;
            }else if(i_btn2_right_wrong == 1){
                CorrectAnsShow = btn_answer2;
            }else if(i_btn3_right_wrong == 1){
                CorrectAnsShow = btn_answer3;
            }else if(i_btn4_right_wrong == 1){
                CorrectAnsShow = btn_answer4;
            }

            // Listeners are attached again for each question. Each one reads its own slot of the
            // reshuffled list, so the value it checks matches the label set above.
            btn_answer1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int i_val = SplitInt(current_four_answers.get(0), "##");
                    RightOrWrongAnswer(i_val, btn_answer1);
                }
            });
            btn_answer2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int i_val = SplitInt(current_four_answers.get(1), "##");
                    RightOrWrongAnswer(i_val, btn_answer2);
                }
            });
            btn_answer3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int i_val = SplitInt(current_four_answers.get(2), "##");
                    RightOrWrongAnswer(i_val, btn_answer3);
                }
            });
            btn_answer4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int i_val = SplitInt(current_four_answers.get(3), "##");
                    RightOrWrongAnswer(i_val, btn_answer4);
                }
            });
            numOfCurQuestion++;
        }
    }

    /**
     * Returns the integer after the first "##"; "dog##0" gives 0. An entry without the separator
     * or with a non-numeric tail throws an exception.
     */
    public int SplitInt(String _str, String _split){
        String[] calc = _str.split(_split);
        return Integer.parseInt(calc[1]);
    }

    /**
     * Returns the text before the first "##"; a string without the separator comes back whole.
     */
    public String SplitString(String _str, String _split){
        String[] calc = _str.split(_split);
        return calc[0];
    }

    /**
     * _checkValue is the marker of the tapped slot, and _viewTmpOutPut is the tapped button that
     * gets tinted.
     */
    public void RightOrWrongAnswer(int _checkValue, View _viewTmpOutPut){
        // отключить все кнопки, чтобы не позволить пользователю продолжить викторину, пока не произошло следующее событие.
        btn_answer1.setEnabled(false);
        btn_answer2.setEnabled(false);
        btn_answer3.setEnabled(false);
        btn_answer4.setEnabled(false);

        // Only the marker 1 counts as right; any other value counts as wrong.
        if(_checkValue == 1){
            ++countRight;
            ssmuCls.playThisVoice(SsmGetVc.getWrongTrue(1));
            _viewTmpOutPut.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_green));
            // postDelayed returns at once, so the counter and animation lines below still run
            // immediately; only the next question waits 500 ms.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    setCurrentQuestion();
                }
            }, 500);
            AnimationFactory.doGrow(imgTestRight);
            txtCountRight.setText(": " + String.valueOf(countRight));
        }else{
            ++countWrong;
            ssmuCls.playThisVoice(SsmGetVc.getWrongTrue(0));
            _viewTmpOutPut.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_red));
            // On a wrong tap the correct button also turns green, so both tints stay visible until
            // the next question resets them.
            CorrectAnsShow.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_green));
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    setCurrentQuestion();
                }
            }, 500);
            AnimationFactory.doGrow(imgTestWrong);
            txtCountWrong.setText(": " + String.valueOf(countWrong));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if(id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Works like the spelling screen: two presses within 3 s finish the quiz, and the up arrow
        // goes through this path too.
        if (doubleBackToExitPressedOnce) {
            this.finish();
        }
        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, R.string.exit_press_back_twice_message, Toast.LENGTH_SHORT).show();
        new Handler().postDelayed(()-> doubleBackToExitPressedOnce=false, 3000);
    }

}
