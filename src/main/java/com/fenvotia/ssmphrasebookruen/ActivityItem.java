/*
 * Lists the entries of one category, whose id arrives as the "cat_id" intent extra. onCreate reads
 * the category name for the title and the item strings for the list, then closes the database.
 * When the "IsRememberPos" preference is true, the list jumps to the position stored under "posrd"
 * plus the category id. A scroll listener then calls rememberPosition each time the first visible
 * row changes, so each category keeps its own saved position.
 */
package com.fenvotia.ssmphrasebookruen;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

public class ActivityItem extends AppCompatActivity {
    ListView listItem;
    String cat_id;
    DataBaseAdapter db;
    SSMSharedPrefClass SSMSharedPrefClass;
    /**
     * This is read only in onCreate, so a change made in the settings screen takes effect the next
     * time this screen is created.
     */
    Boolean IsRememberPos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_item);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);

        listItem = findViewById(R.id.listItem);
        Intent intentActivity = getIntent();
        // The same id selects the title, the list contents and the preference key suffix.
        cat_id = intentActivity.getStringExtra("cat_id");

        db = new DataBaseAdapter(this);
        db.open();

        String cat_name = db.getCatname(cat_id);

        setTitle(cat_name);

        String [] mas = db.getCatItems(cat_id);

        if(mas != null )
        {
            CustomListAdapterItem adapter= new CustomListAdapterItem(this, mas);
            listItem.setAdapter(adapter);
        }
        db.close();

        SSMSharedPrefClass = new SSMSharedPrefClass(this);
        IsRememberPos = SSMSharedPrefClass .getSharedPreferenceBoolean("IsRememberPos", false);

        if (IsRememberPos) {
            // "no" is the default meaning nothing is stored yet for this category, for example
            // when the key "posrd7" is missing for cat_id "7".
            String posrd = SSMSharedPrefClass.getSharedPreferenceString("posrd" + cat_id, "no");
            if (posrd.equals("no") == false) {
                // The stored text comes from String.valueOf(int) in rememberPosition, so "12"
                // parses back to row 12.
                listItem.setSelection(Integer.parseInt(posrd));
            }

        }

        listItem.setOnScrollListener(new AbsListView.OnScrollListener() {
            // This starts at 0, so callbacks while the list sits at the top write nothing, and the
            // first move to row 3 saves.
            private int mLastFirstVisibleItem;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // save the position whenever the first visible item changes
                if(IsRememberPos)
                {
                    // Both scroll directions save. An unchanged first row skips the write, so
                    // repeated callbacks within one row do not touch preferences.
                    if (mLastFirstVisibleItem < firstVisibleItem) {
                        rememberPosition();
                    }

                    if (mLastFirstVisibleItem > firstVisibleItem) {
                        rememberPosition();
                    }

                    mLastFirstVisibleItem = firstVisibleItem;
                }
            }
        });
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

    /**
     * Reads the list's current first visible position rather than the callback argument. It stores
     * that value as text under the same key that onCreate reads.
     */
    public void rememberPosition(){
        int index = listItem.getFirstVisiblePosition() ;
        SSMSharedPrefClass.setSharedPreferenceString("posrd"+ cat_id, String.valueOf(index));

    }
}
