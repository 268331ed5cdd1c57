/*
 * Runs the home screen. It sets up the toolbar and navigation drawer, makes sure the database
 * exists, and then fills the category list. Taps on the list and on drawer items become numeric
 * codes that GoToSecondActivity maps to screens. CreateDbThread posts the database creation and
 * the category load to the UI thread in that order, so the query runs after the file is in place.
 * A list tap stores the category in the static cat_id, which is passed on as an intent extra.
 */
package com.fenvotia.ssmphrasebookruen;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ListView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import java.io.IOException;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    ListView listcategory;
    SsmUniversalClass myClass;
    CustomListAdapterCategory adapter;
    /**
     * Static, so it is shared by every instance and keeps the most recently tapped category.
     */
    static String cat_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        listcategory = findViewById(R.id.listcategory);
        myClass = new SsmUniversalClass(this);

        // The categories fill in after onCreate returns, once the posted work runs.
        CreateDbThread();


        listcategory.setOnItemClickListener((parent, view, position, id) -> {

            // The tapped row's view id is used as the category id.
            cat_id = String.valueOf(view.getId());

            GoToSecondActivity(0);

        });

        AppRater.app_launched(this);


    }


    /**
     * Codes 0 to 7 choose the target screen; only code 0 adds an extra, "cat_id".
     */
    public void GoToSecondActivity(int thisactivity) {
        Intent intent = new Intent();

        if (thisactivity == 0) {
            intent.setClass(this, ActivityItem.class);
            intent.putExtra("cat_id", cat_id);
        } else if (thisactivity == 1) {
            intent.setClass(getApplicationContext(), ActivityShowWords.class);
        } else if (thisactivity == 2) {
            intent.setClass(getApplicationContext(), ActivityIrreguralv.class);
        } else if (thisactivity == 3) {
            intent.setClass(getApplicationContext(), ActivityTest.class);
        } else if (thisactivity == 4) {
            intent.setClass(getApplicationContext(), ActivitySpelling.class);
        } else if (thisactivity == 5) {
            intent.setClass(getApplicationContext(), ActivityFavorites.class);
        } else if (thisactivity == 6) {
            intent.setClass(getApplicationContext(), ActivitySearch.class);
        } else if (thisactivity == 7) {
            intent.setClass(getApplicationContext(), ActivitySettings.class);
        }




        startActivity(intent);
    }






    private void getDataCategories() {

        DataBaseAdapter db;
        db = new DataBaseAdapter(getBaseContext());
        // open must come before any query on the adapter.
        db.open();


        String[] alldata =  db.getCategories();


        // With no categories, the list keeps no adapter and stays empty.
        if(alldata!=null){
             adapter = new CustomListAdapterCategory(this, alldata);
            listcategory.setAdapter(adapter);
        }

        db.close();

    }


    ///////////////create db thread
    public void CreateDbThread() {

        // The background thread only posts two tasks. Both run on the main thread in the order
        // they were posted, so createDataBase finishes before getDataCategories reads the
        // database.
        Thread thread = new Thread(() -> {

            MainActivity.this.runOnUiThread(() -> {

                DataBaseHelper mDbHelper = new DataBaseHelper(getBaseContext());

                try {

                    mDbHelper.createDataBase();

                } catch (IOException e) {

                    // A copy failure is only printed; the category load still runs afterwards.
                    e.printStackTrace();
                }

            });

            MainActivity.this.runOnUiThread(this::getDataCategories);



        });
        thread.start();
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Back closes an open drawer first and leaves the activity only when the drawer is shut.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }






    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.nav_learnwords) {

            GoToSecondActivity(1);

        } else if (id == R.id.nav_iverbs) {

            GoToSecondActivity(2);

        }
        else if (id == R.id.nav_test) {

            GoToSecondActivity(3);

        }
        else if (id == R.id.nav_spelling) {
            GoToSecondActivity(4);
        }
        else if (id == R.id.nav_favorites) {
            GoToSecondActivity(5);
        }

        else if (id == R.id.nav_search) {
        GoToSecondActivity(6);
    }


        else if (id == R.id.nav_manage) {
            GoToSecondActivity(7);
        } else if (id == R.id.nav_share) {
            // Shares the app's https store link as plain text.
            myClass.share_it(myClass.getLinkOfMyApp());
        } else if (id == R.id.nav_rate) {
            myClass.rateMyApp();
        }
        else if (id == R.id.nav_otherapps) {
            myClass.openMyAllApps();
        }




        // The drawer closes after any item, and returning true marks the selection as handled.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }








}
