/*
 * Counts calls to app_launched and stores the first-call time in private preferences, and shows a
 * rating dialog once both thresholds are met. The dialog's two buttons write to the same editor
 * app_launched used. One sets "dontshowagain", which stops all later counting. The other resets
 * the count and the start time, so the wait begins again.
 */
package com.fenvotia.ssmphrasebookruen;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Asks for a rating once both at least 15 launches and 3 days since the first launch have passed.
 * State is kept in the "FenvotiaRuEnapp" preferences.
 */
public class AppRater {
    private final static int DAYS_UNTIL_PROMPT = 3;
    private final static int LAUNCHES_UNTIL_PROMPT = 15;

    public static void app_launched(Context mContext) {
        SharedPreferences prefs = mContext.getSharedPreferences("FenvotiaRuEnapp", Context.MODE_PRIVATE);
        // Once "dontshowagain" is true, launches are no longer counted and the dialog never
        // appears.
        if (prefs.getBoolean("dontshowagain", false)) {
            return;
        }

        SharedPreferences.Editor editor = prefs.edit();

        // увеличение количества запусков
        long launch_count = prefs.getLong("launch_count", 0) + 1;
        editor.putLong("launch_count", launch_count);

        // Получите дату первого запуска
        Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
        // 0 means no first-launch time is stored yet, so this call records the current time.
        if (date_firstLaunch == 0) {
            date_firstLaunch = System.currentTimeMillis();
            editor.putLong("date_firstlaunch", date_firstLaunch);
        }

        // Подождите по крайней мере n запусков и дней, прежде чем показать диалог
        if (launch_count >= LAUNCHES_UNTIL_PROMPT) {
            // The wait is 3 * 24 * 60 * 60 * 1000 = 259,200,000 ms, which still fits in an int
            // before it is added to the long start time.
            if (System.currentTimeMillis() >= date_firstLaunch + (DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000)) {
                // The dialog is shown before the apply below, which still saves the count and date
                // written above.
                showRateDialog(mContext, editor);
            }
        }

        editor.apply();
    }

    /**
     * Builds the dialog's layout in code: a message and two full-width buttons. A null editor only
     * skips the preference writes.
     */
    public static void showRateDialog(final Context mContext, final SharedPreferences.Editor editor) {
        final Dialog dialog = new Dialog(mContext);
        dialog.setTitle("Rate " + mContext.getResources().getString(R.string.app_name)); // текст в заголовке диалогового окна
        // Not cancelable, so only the two buttons close the dialog.
        dialog.setCancelable(false);

        // A transparent window lets the border_dialogue background of the layout show as the
        // visible frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        LinearLayout ll = new LinearLayout(mContext);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setBackground(mContext.getResources().getDrawable(R.drawable.border_dialogue));

        // текст
        TextView tv = new TextView(mContext);
        tv.setText("Огромное спасибо за использование нашего приложения " + mContext.getResources().getString(R.string.app_name) + " . Поддержите нас поставив 5 звезд.");
        tv.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

        tv.setTextSize(23);
        tv.setPadding(10, 0, 10, 10);
        ll.setPadding(10,10,10,10);

        ll.addView(tv);
        // Кнопка рецензирования
        LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        btnParams.setMargins(2, 5, 2, 5);

        Button b1 = new Button(mContext);
        b1.setBackground(mContext.getResources().getDrawable(R.drawable.button_gradient_bg));
        b1.setText("Оценить");
        b1.setLayoutParams(btnParams);
        b1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (editor != null) {
                    // Stops every later prompt, because app_launched returns at once when this
                    // flag is set.
                    editor.putBoolean("dontshowagain", true);
                    editor.apply();
                }
                // Opens the store page, or the same page on the web when no store app is there.
                new SsmUniversalClass(mContext).rateMyApp();
                dialog.dismiss();
            }
        });
        ll.addView(b1);

        Button b2 = new Button(mContext);
        b2.setBackground(mContext.getResources().getDrawable(R.drawable.button_gradient_bg));
        b2.setText("Напомнить мне позже");
        b2.setLayoutParams(btnParams);
        b2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editor != null) {
                    // Resetting both values restarts the whole wait: 15 more counted launches and
                    // 3 more days from now.
                    editor.putLong("date_firstlaunch", System.currentTimeMillis());
                    editor.putLong("launch_count", 0);
                    editor.apply();
                }
                dialog.dismiss();
            }
        });
        ll.addView(b2);

        dialog.setContentView(ll);
        dialog.show();
    }

}
