/*
 * Searches the database for the text typed into txtSearch and lists the matches. A tap checks that
 * the trimmed text is not empty (otherwise it shows a toast), shows the progress bar and starts a
 * SearchingAsync task. doInBackground opens its own database adapter, runs SearchForIt and stores
 * the array in resAsyncSearch. onPostExecute then runs on the UI thread, hides the progress bar,
 * and either binds that array or clears the list.
 */
package com.fenvotia.ssmphrasebookruen;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

public class ActivitySearch extends AppCompatActivity {
ImageButton btnSearch;
    EditText txtSearch;
    DataBaseAdapter db;
    ListView listItem;
    CustomListAdapterItem adapter;

    ProgressBar pb;
    /**
     * This is written on the background thread and read in onPostExecute. Null there clears the
     * list.
     */
    String[] resAsyncSearch = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);

        btnSearch = findViewById(R.id.btnSearch);
        txtSearch = findViewById(R.id.txtSearch);
        listItem = findViewById(R.id.listItem);

         pb = findViewById(R.id.progressWait);
        pb.setVisibility(View.GONE);

        btnSearch.setOnClickListener(v -> {
            // Whitespace-only input such as "  " trims to length 0 and gets the toast. The trim
            // only gates the search; the untrimmed text is what gets searched.
            if(txtSearch.getText().toString().trim().length() > 0) {
                pb.setVisibility(View.VISIBLE);
                // Each tap starts a new task. Results pass through the shared field
                // resAsyncSearch, so the last task to finish decides what is shown.
                new SearchingAsync().execute();
            }
            else
                Toast.makeText(getApplicationContext(), "Введите текст поиска",Toast.LENGTH_SHORT).show();
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                finish();
                break;

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    public class SearchingAsync extends AsyncTask<String, Integer, Double> {

        @Override
        protected Double doInBackground(String... params) {
            try {
                // Each run creates a new adapter and assigns it to the shared db field, then
                // closes it in the same call.
                db = new DataBaseAdapter(ActivitySearch.this);
                db.open();

                // The EditText is read when the background work runs, not when the button was
                // tapped.
                String[] mas = db.SearchForIt(txtSearch.getText().toString());
                if (mas != null) {
                    resAsyncSearch = mas;

                } else resAsyncSearch = null;
                db.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The Double result is unused. Matches travel through resAsyncSearch instead.
            return null;
        }

        @Override
        public void onPostExecute(Double result) {
            pb.setVisibility(View.GONE);

            // A null result sets a null adapter, which empties the list instead of leaving the
            // previous matches on screen.
            if (resAsyncSearch != null) {
                adapter = new CustomListAdapterItem(ActivitySearch.this, resAsyncSearch);
                listItem.setAdapter(adapter);
            } else
                listItem.setAdapter(null);

        }

        @Override
        public void onProgressUpdate(Integer... values) {
            pb.setProgress(values[0]);
        }
    }
}
