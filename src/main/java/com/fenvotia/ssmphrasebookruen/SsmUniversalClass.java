/*
 * Helps screens share text, copy to the clipboard, open store pages and play raw sounds through
 * the context given at construction. The store methods first try a market: URI and fall back to an
 * https page when no app handles it. Playback keeps one MediaPlayer in mp, and startPlaying stops
 * and releases the previous player before creating the next, so at most one sound plays at a time.
 */
package com.fenvotia.ssmphrasebookruen;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.Toast;

public class SsmUniversalClass {

    Context usingThisContext;
    /**
     * Null whenever nothing is playing or the last sound could not be loaded.
     */
    MediaPlayer mp = null;

    String devID="YOUR_DEVELOPER_ID";

    public SsmUniversalClass(Context context1) {
        usingThisContext = context1;


    }


    public void share_it(String text) {
        Intent theIntent = new Intent();
        theIntent.setAction(Intent.ACTION_SEND);
        theIntent.putExtra(Intent.EXTRA_TEXT, text);
        theIntent.setType("text/plain");
        // A plain ACTION_SEND with no chooser, so the system decides how to offer targets.
        usingThisContext.startActivity(theIntent);
    }

    public void copyToClip(String resp) {
        ClipboardManager plainclip = (ClipboardManager) usingThisContext
                .getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("text label", resp);
        // The clip replaces the current primary clip, and the toast confirms the copy.
        plainclip.setPrimaryClip(clip);
        Toast.makeText(usingThisContext.getApplicationContext(),
                "Скопировано в буфер", Toast.LENGTH_SHORT).show();
    }

    public void rateMyApp() {
        try {
            // The market: scheme needs a store app. Without one, ActivityNotFoundException sends
            // control to the https fallback.
            final Uri uri = Uri.parse("market://details?id=" + usingThisContext.getPackageName());
            final Intent rateAppIntent = new Intent(Intent.ACTION_VIEW, uri);
            usingThisContext.startActivity(rateAppIntent);
        } catch (ActivityNotFoundException e) {
            usingThisContext.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + usingThisContext.getPackageName())));
        }

    }




    public void goToDevPage(){
        try {
            // devID builds both the market URI and the fallback link from getDeveloperLink.
            final Uri uri = Uri.parse("market://dev?id="+devID);
            final Intent intentDev = new Intent(Intent.ACTION_VIEW, uri);
            usingThisContext.startActivity(intentDev);
        } catch (ActivityNotFoundException e) {
            usingThisContext.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(getDeveloperLink())));
        }

    }

    public void openMyAllApps(){

        try {
            final Uri uri = Uri.parse("market://search?q=pub:ExamplePublisher");
            final Intent intentDev = new Intent(Intent.ACTION_VIEW, uri);
            usingThisContext.startActivity(intentDev);
        } catch (ActivityNotFoundException e) {
            usingThisContext.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(getDeveloperLink())));
        }

    }


    /**
     * getLinkOfMyApp is the link MainActivity shares from the drawer.
     */
    public String getLinkOfMyApp(){
        return "https://play.google.com/store/apps/details?id="+usingThisContext.getPackageName();
    }


    public String getDeveloperLink(){
        return  "https://play.google.com/store/apps/dev?id="+devID;
    }



    /**
     * Opens the store page for any package id, with the same market-then-https fallback as
     * rateMyApp.
     */
    public void openMyOtherApp(String appId){

        try {
            final Uri uri = Uri.parse("market://details?id=" + appId);
            final Intent rateAppIntent = new Intent(Intent.ACTION_VIEW, uri);
            usingThisContext.startActivity(rateAppIntent);
        } catch (ActivityNotFoundException e) {
            usingThisContext.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + appId)));
        }

    }



    //sound

    // —> metod play audio
    protected void startPlaying(String mFileName) {

        // Stopping first frees the previous player, so a new sound never overlaps an old one.
        stopPlaying();
        // mFileName is a raw resource name without extension. A name with no matching resource
        // gives 0, and MediaPlayer.create returns null when it cannot create a player; either way
        // the sound is skipped.
        int soundResId = usingThisContext.getResources().getIdentifier(mFileName, "raw", usingThisContext.getPackageName());
        mp = soundResId == 0 ? null : MediaPlayer.create(usingThisContext, soundResId);
        if (mp != null) {
            mp.start();
        }

    }

    // —> metod stopy play audio
    protected void stopPlaying() {
        // stop, reset and release free the player; setting mp to null makes a later stopPlaying
        // skip it.
        if (mp != null) {
            mp.stop();
            mp.reset();
            mp.release();
            mp = null;
        }
    }







    /**
     * Callers pass the raw resource name; startPlaying resolves it and plays it.
     */
    public void playThisVoice(String soundname){
        startPlaying(soundname);


    }


}
