/*
 * Lists the entries returned by getCatItemsSaved. onCreate opens the database adapter, reads those
 * entries as a string array, binds them through CustomListAdapterItem and closes the database
 * before returning. The action bar Up arrow finishes the activity.
 */
package com.fenvotia.ssmphrasebookruen;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

public class ActivityFavorites extends AppCompatActivity {
    ListView ListItemFavorites;
    DataBaseAdapter db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorites);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);

        ListItemFavorites = findViewById(R.id.ListItemFavorites);

        db = new DataBaseAdapter(this);
        db.open();

        String[] mas =  db.getCatItemsSaved();

        // A null result leaves the list without an adapter, so the screen shows an empty list.
        if(mas != null )
        {
            CustomListAdapterItem adapter= new CustomListAdapterItem(this, mas);
            ListItemFavorites.setAdapter(adapter);
        }
        // The adapter gets a finished array, so the database can be closed while the list is still
        // showing.
        db.close();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // The Up arrow finishes this screen. The call still falls through to the superclass
            // handler afterwards.
            case android.R.id.home:
                finish();
                break;

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
