/*
 * Shows the right and wrong counts sent by either quiz and offers two ways out. One restarts the
 * quiz that sent the counts, using the fromActivity extra, where 1 means ActivityTest and 2 means
 * ActivitySpelling. The other returns to MainActivity. Back also leads to MainActivity, after two
 * presses within 3 s.
 */
package com.fenvotia.ssmphrasebookruen;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class ActivityTestResult extends AppCompatActivity {
    Button btn_test_again, btn_finished;
    TextView txtCountRight, txtCountWrong;
    private boolean doubleBackToExitPressedOnce = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_result);

        btn_test_again = findViewById(R.id.btn_test_again);
        btn_finished = findViewById(R.id.btn_finished);
        txtCountRight = findViewById(R.id.txtCountRight);
        txtCountWrong = findViewById(R.id.txtCountWrong);

        Intent i = getIntent();
        // A missing extra shows up as -1 on screen.
        int count_right = i.getIntExtra("count_right", -1);
        int count_wrong = i.getIntExtra("count_wrong", -1);
        txtCountRight.setText(" :" + String.valueOf(count_right) + " правильных ответов");
        txtCountWrong.setText(" :" + String.valueOf(count_wrong) + " неправильных ответов");
        // With any other value, including the default 0, neither case matches and no class is set
        // on the intent.
        int fromEx = i.getIntExtra("fromActivity", 0);
        btn_test_again.setOnClickListener(v -> {
            Intent intent = new Intent();
            switch (fromEx) {
                case 1:
                    intent.setClass(getApplicationContext(), ActivityTest.class);
                    break;
                case 2:
                    intent.setClass(getApplicationContext(), ActivitySpelling.class);
                    break;
            }
            // When an instance of the target is already in the task, the activities above it, this
            // screen included, are removed.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        });

        btn_finished.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setClass(getApplicationContext(), MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        });
    }

    @Override
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            Intent intent = new Intent();
            intent.setClass(getApplicationContext(), MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            // Returning here skips setting the flag and showing the toast again.
            return;
        }
        this.doubleBackToExitPressedOnce = true;
        // Uses its own message string because here the second press goes to the main screen.
        Toast.makeText(this, R.string.exit_press_back_twice_message_tr, Toast.LENGTH_SHORT).show();
        new Handler().postDelayed(()-> doubleBackToExitPressedOnce=false, 3000);

    }
}
