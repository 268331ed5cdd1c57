/*
 * Shows word cards in a grid and switches between all words and learned words. onCreate fills the
 * grid with getAllWords. The switch listener opens a new database adapter on each toggle, loads
 * getAllWordsLearned when on or getAllWords when off, swaps the grid adapter, updates the label
 * and closes the database. The Up arrow finishes the activity.
 */
package com.fenvotia.ssmphrasebookruen;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.Switch;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

public class ActivityShowWords extends AppCompatActivity {
    Switch switch_show_learned;
    GridView gridCard;
    DataBaseAdapter db;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_words);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);

        gridCard = findViewById(R.id.gridCard);

        switch_show_learned = findViewById(R.id.switch_show_learned);
        // The initial label matches the unchecked switch and the all-words grid loaded at the end
        // of onCreate.
        switch_show_learned.setText("Все слова");
        switch_show_learned.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Each toggle reassigns the shared db field and closes it before returning, so
                // nothing stays open between toggles.
                db = new DataBaseAdapter(ActivityShowWords.this);
                db.open();
                if (b == true) {
                    switch_show_learned.setText("Изученные слова");
                    String[] mas = db.getAllWordsLearned();

                    // When getAllWordsLearned returns null, the grid keeps its previous adapter
                    // and still shows the earlier cards, although the label reads learned.
                    if (mas != null) {
                        CustomAdapterGridCard customAdapterGridCard = new CustomAdapterGridCard(ActivityShowWords.this,mas);
                        gridCard.setAdapter(customAdapterGridCard );
                    }
                } else {
                    switch_show_learned.setText("Все слова");
                    CustomAdapterGridCard customAdapterGridCard = new CustomAdapterGridCard(ActivityShowWords.this,db.getAllWords());
                    gridCard.setAdapter(customAdapterGridCard );
                }
                db.close();
            }
        });

        // The listener was attached above but the switch has not changed, so only this initial
        // load runs during onCreate.
        db = new DataBaseAdapter(this);
        db.open();
        String[] mas = db.getAllWords();
        // A null result leaves the grid empty until the switch is toggled.
        if (mas != null) {
            CustomAdapterGridCard customAdapterGridCard = new CustomAdapterGridCard(this,mas);
            gridCard.setAdapter(customAdapterGridCard );
        }

        db.close();

    }
   @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                GoBack();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public void GoBack(){
        finish();
    }
}
