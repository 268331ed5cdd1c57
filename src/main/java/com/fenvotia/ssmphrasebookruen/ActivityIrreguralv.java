/*
 * Shows the rows returned by getIV in a list through CustomListAdapterIrregular. They are loaded
 * once in onCreate between open and close of the database adapter. The Up arrow calls GoBack,
 * which only finishes the activity.
 */
package com.fenvotia.ssmphrasebookruen;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

public class ActivityIrreguralv extends AppCompatActivity {
    ListView listItem;
    DataBaseAdapter db;
    CustomListAdapterIrregular adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_irregural_v);
        listItem = findViewById(R.id.listItem);
        // enable the Up button
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);

        // This screen passes the base context to the database adapter, while the other screens
        // pass the activity itself.
        db = new DataBaseAdapter(getBaseContext());
        db.open();
        String[] mas =  db.getIV();

        // If getIV returns null, no adapter is set and the list stays empty.
        if(mas != null )
        {
            adapter= new CustomListAdapterIrregular(this, mas);
            listItem.setAdapter(adapter);
        }
        // Closing right after the query is enough, because the adapter only holds the string
        // array.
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
