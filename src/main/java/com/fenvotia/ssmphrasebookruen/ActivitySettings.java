/*
 * Edits preferences: "IsRememberPos", which ActivityItem reads, and the pixel text sizes
 * "fsizeCat" and "fsizeItem". onCreate loads the stored values (35 px and false when unset) into
 * the two sample texts, the seek bars and the switch, then attaches listeners. The switch writes
 * its state at once. Each seek bar resizes its sample while it moves and saves the sample's size
 * only when the touch ends. Leaving by Up or Back finishes this screen and starts MainActivity
 * with FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.fenvotia.ssmphrasebookruen;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MenuItem;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

public class ActivitySettings extends AppCompatActivity {
    SSMSharedPrefClass SSMSharedPrefClass;
    Switch switch_pos_control;
    private TextView txtExampleCategory;
    private TextView txtExampleItem;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        SSMSharedPrefClass = new SSMSharedPrefClass(this);
        // enable the Up button
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);

        ///seekbars
        SeekBar seekBarCat = findViewById(R.id.seekBarCatSize);
        SeekBar seekBarItem = findViewById(R.id.seekBarItemSize);


        switch_pos_control = findViewById(R.id.switch_pos_control);

        // example texts
        txtExampleCategory  = findViewById(R.id.txtExampleCategory);
        txtExampleItem  = findViewById(R.id.txtExampleItem);
        // Seek bar progress and text size share one pixel scale, so a stored 35 shows a 35 px
        // sample with the bar at 35.
        int fontCat = SSMSharedPrefClass.getSharedPreferenceInt("fsizeCat", 35);
        int fontItem = SSMSharedPrefClass.getSharedPreferenceInt("fsizeItem", 35);

        txtExampleCategory.setTextSize(TypedValue.COMPLEX_UNIT_PX,fontCat);
        txtExampleItem.setTextSize(TypedValue.COMPLEX_UNIT_PX,fontItem);

        // The progress is set before any seek bar listener is attached, so this initial move
        // neither resizes nor saves anything.
        seekBarCat.setProgress(fontCat);
        seekBarItem.setProgress(fontItem);

        boolean bln = SSMSharedPrefClass.getSharedPreferenceBoolean("IsRememberPos", false);
        // The label and checked state are set before the switch listener exists, so this initial
        // setChecked writes nothing back.
        if(bln == true)
        {
            switch_pos_control.setText("Запомнить");
            switch_pos_control.setChecked(true);
        }
        else if (bln == false)
        {
            switch_pos_control.setText("Не запомнить");
            switch_pos_control.setChecked(false);
        }
            switch_pos_control.setOnCheckedChangeListener (new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // The label and the stored flag change together, so the text matches what
                    // ActivityItem will read.
                    if (b == true) {
                        switch_pos_control.setText("Запомнить");
                        SSMSharedPrefClass.setSharedPreferenceBoolean("IsRememberPos", true);
                    } else if(b == false){
                        switch_pos_control.setText("Не запомнить");
                        SSMSharedPrefClass.setSharedPreferenceBoolean("IsRememberPos", false);
                    }
                }
            });

        /////SeekBars

        seekBarCat.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // When Progress value changed.
            public void onProgressChanged(SeekBar seekBar, int progressValue, boolean fromUser) {
                // Values of 15 and below are ignored. Dragging to 10 leaves the sample at its last
                // size above 15, for example 16.
                if(progressValue > 15)
                {
                    txtExampleCategory.setTextSize(TypedValue.COMPLEX_UNIT_PX,progressValue);
                }
            }
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            // Called when user stops the Seekbar progress
            public void onStopTrackingTouch(SeekBar seekBar) {
                // This saves the sample's actual size, not the bar value, so releasing at 10
                // stores the last accepted size, such as 16. The float in pixels is cast down to
                // an int.
                int fsize = (int) txtExampleCategory.getTextSize();
                SSMSharedPrefClass.setSharedPreferenceInt("fsizeCat",fsize);
            }
        });

        seekBarItem.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // When Progress value changed.
            public void onProgressChanged(SeekBar seekBar, int progressValue, boolean fromUser) {
                // The same floor of 15 px as the category bar applies to the item sample.
                if(progressValue > 15)
                    txtExampleItem.setTextSize(TypedValue.COMPLEX_UNIT_PX,progressValue);
            }
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            // Called when user stops the Seekbar progress
            public void onStopTrackingTouch(SeekBar seekBar) {
                // As with the category bar, the saved value is the sample's size in pixels after
                // the floor was applied.
                int fsize = (int) txtExampleItem.getTextSize();
                SSMSharedPrefClass.setSharedPreferenceInt("fsizeItem",fsize);
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up is routed through onBackPressed so that both exits reopen MainActivity.
                onBackPressed();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed() {
        // The superclass call finishes this screen. The new intent then closes any activities
        // above an existing MainActivity in the task.
        super.onBackPressed();
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
