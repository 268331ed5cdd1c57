/*
 * Runs a typed spelling drill. onCreate loads all rows from the database once. Each row's question
 * text is shown and its word is played, and the typed answer is checked against the row's stored
 * answer while right and wrong counts are kept. Control loops from nextQuestion to the check
 * button, then checkAnswer, then nextQuestion again 500 ms later, until the index passes the array
 * length; the counts then go to ActivityTestResult with fromActivity 2.
 */
package com.fenvotia.ssmphrasebookruen;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

public class ActivitySpelling extends AppCompatActivity {

    /**
     * Set by the first back press and cleared by a handler 3 s later; a second press while it is
     * still set finishes the activity.
     */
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
     * Advanced at the end of every nextQuestion call, so while the user answers it equals the
     * shown row's index plus one; while row 0 is on screen it is 1.
     */
    int numOfCurQuestion = 0; // указывает, какой вопрос передан ученику
    TextView txtQuestion;
    EditText txtAnswer;
    ImageButton btnPlayVoice, btnCheckWrote;


    /**
     * Replaced in onCreate by the database's array, so the length of that array, not the 5 here,
     * sets how many questions are asked.
     */
    String[][] arrayQuestions = new String[5][3]; //номер слова+правильный ответ+вопрос

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spelling);

        ActionBar mActionBar = getSupportActionBar();
        mActionBar.setHomeButtonEnabled(true);
        mActionBar.setDisplayHomeAsUpEnabled(true);

        SsmGetVc = new SsmGetVc();
        ssmuCls = new SsmUniversalClass(this);
        db = new DataBaseAdapter(getBaseContext());
        // The database is opened only for this one read and closed right after; the rows then live
        // in arrayQuestions for the whole session.
        db.open();

        arrayQuestions = db.getRandomSpelling60();
        db.close();

        imgTestRight = findViewById(R.id.imgTestRight);
        imgTestWrong = findViewById(R.id.imgTestWrong);
        txtCountRight = findViewById(R.id.txtCountRight);
        txtCountWrong = findViewById(R.id.txtCountWrong);

        carditem = findViewById(R.id.carditem);
        txtQuestion = findViewById(R.id.txtQuestion);
        txtAnswer = findViewById(R.id.txtAnswer);
        btnCheckWrote = findViewById(R.id.btnCheckWrote);
        btnPlayVoice = findViewById(R.id.btnPlayVoice);

        txtCountRight.setText(": 0");
        txtCountWrong.setText(": 0");

        btnCheckWrote.setOnClickListener(v -> {
            String strTmp = txtAnswer.getText().toString().trim();
            // An empty or whitespace-only entry is ignored, so it counts as neither right nor
            // wrong and the question stays on screen.
            if(strTmp.length() > 0) {
                checkAnswer(strTmp);
            }
        });

        btnPlayVoice.setOnClickListener(view -> {
            // numOfCurQuestion already points past the shown row, so subtracting one replays the
            // current word; the card tap below does the same.
            playWord(numOfCurQuestion - 1);
        });
        carditem.setOnClickListener(v -> {
            playWord(numOfCurQuestion - 1);
        });
        nextQuestion();
    }

    public void nextQuestion(){
        // True once the index reaches the row count: with 5 rows, the call made with index 5 tests
        // 6 > 5 and ends the drill.
        if ((numOfCurQuestion + 1) > arrayQuestions.length){
            Intent intent = new Intent();
            intent.setClass(getApplicationContext(), ActivityTestResult.class);
            intent.putExtra("fromActivity", 2);
            intent.putExtra("count_right", countRight);
            intent.putExtra("count_wrong", countWrong);
            startActivity(intent);
            // Nothing is left to play or check, so a return to this screen finds the controls off.
            btnPlayVoice.setEnabled(false);
            btnCheckWrote.setEnabled(false);
            carditem.setEnabled(false);
        }else {

            AnimationFactory.doFade(carditem);
            txtQuestion.setText(arrayQuestions[numOfCurQuestion][2]);

            // Runs before the increment below, so here the index is the shown row itself and no
            // minus one is needed.
            playWord(numOfCurQuestion);
        }
        // Runs in both branches, so the index also moves past the end after the result screen is
        // started.
        numOfCurQuestion++;
    }

    /**
     * Called from the check button with the trimmed text; it compares it with column 1 of the row
     * on screen, updates one counter and its label, plays a feedback sound and schedules the next
     * question.
     */
    public void checkAnswer(String _strAns){
        // сравнение без учёта регистра
        if(_strAns.toUpperCase().equals(arrayQuestions[numOfCurQuestion - 1][1].trim().toUpperCase())) {
            // The stored answer is trimmed and the typed one was trimmed by the click handler, so
            // " Apple" typed against "apple " still counts as right.
            ++countRight;
            AnimationFactory.doGrow(imgTestRight);
            txtCountRight.setText(" :" + String.valueOf(countRight));
            ssmuCls.playThisVoice(SsmGetVc.getWrongTrue(1));
            // The next question comes 500 ms later, so the feedback sound and grow animation start
            // before the next word is played.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    nextQuestion();
                }
            }, 500);
        }else{
            ++countWrong;
            AnimationFactory.doGrow(imgTestWrong);
            txtCountWrong.setText(" :" + String.valueOf(countWrong));
            ssmuCls.playThisVoice(SsmGetVc.getWrongTrue(0));
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    nextQuestion();
                }
            }, 500);
        }
        // Cleared at once, before the delayed nextQuestion runs, so the field is empty for the
        // next word.
        txtAnswer.setText("");
    }

    public void playWord(int _numWord){
        // Column 0 must hold an integer; a non-numeric value makes parseInt throw
        // NumberFormatException. The parsed id is passed to SsmGetVc.getWd and the result is
        // played.
        int nId = Integer.parseInt(arrayQuestions[_numWord][0]);
        ssmuCls.playThisVoice(SsmGetVc.getWd(nId));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow goes through onBackPressed, so it needs the same two presses within 3 s to
        // leave.
        if(id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            this.finish();
        }
        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, R.string.exit_press_back_twice_message, Toast.LENGTH_SHORT).show();
        // After 3000 ms the flag resets, so presses further apart each only show the toast again.
        new Handler().postDelayed(()-> doubleBackToExitPressedOnce=false, 3000);
    }

}
