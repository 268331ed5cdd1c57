/*
 * Shows each entry of a string array as a card with three texts, a play-voice button and a learned
 * checkmark. Each entry is "###"-separated: a numeric id, three display texts and a learned flag
 * of 0 or 1. getView gives each tappable view an id of its row position plus a fixed offset (1,
 * 2000 or 5000), and the listeners subtract that offset to find the row again. Toggling learned
 * writes the new flag to the database and back into the entry, so later redraws and taps see it.
 */
package com.fenvotia.ssmphrasebookruen;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

public class CustomAdapterGridCard extends BaseAdapter {
    /**
     * Static, assigned in the constructor and used by getView, so rows can only be built after an
     * adapter has been constructed.
     */
    private static LayoutInflater inflater = null;
    Context context;
    public SsmGetVc GetVoice;
    public SsmUniversalClass ssmUcl;
    /**
     * Holds the caller's array itself, not a copy, so flag rewrites done here are visible to the
     * caller.
     */
    String[] ItemArray;
    SSMSharedPrefClass SSMSharedPrefClass;
    DataBaseAdapter db;
    private int prevPosition;
    private int displayWidth;

    public CustomAdapterGridCard(Activity context, String[] gItem) {
        this.context = context;
        GetVoice = new SsmGetVc();
        ssmUcl = new SsmUniversalClass(this.context);

        ItemArray = gItem;
        SSMSharedPrefClass = new SSMSharedPrefClass(this.context);

        db = new DataBaseAdapter(this.context);

        inflater = (LayoutInflater) this.context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return ItemArray.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the entry string, so this matches getItemId.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class Holder {
        TextView txtWord, txtTran, txtTranslation;
        ImageButton btnPlayVoice, btnLearned;
        CardView carditem;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Holder holder = new Holder();
        View rowView;
        // A fresh row is inflated on every call and convertView is ignored, so each row's state
        // comes only from ItemArray.
        rowView = inflater.inflate(R.layout.row_grid_card, null);

        // An entry with fewer than five fields makes the index reads below throw.
        String[] parts = ItemArray[position].split("###");

        holder.carditem = rowView.findViewById(R.id.carditem);
        holder.btnPlayVoice = rowView.findViewById(R.id.btnPlayVoice);
        holder.btnLearned = rowView.findViewById(R.id.btnLearned);

        // The offsets let each click handler recover its row; for position 3 the ids are 4, 2003
        // and 5003.
        holder.btnPlayVoice.setId(position + 1);
        holder.carditem.setId(position + 2000);
        holder.btnLearned.setId(position + 5000);

        holder.txtWord = rowView.findViewById(R.id.txtWord);
        holder.txtTran = rowView.findViewById(R.id.txtTran);
        holder.txtTranslation = rowView.findViewById(R.id.txtTranslation);

        holder.txtWord.setText(parts[1]);
        holder.txtTran.setText(parts[2]);
        holder.txtTranslation.setText(parts[3]);

        // Uses the saved size under "fsizeItem", or 45 when unset, applied in raw pixels rather
        // than scaled units.
        int getFontSizeItem = SSMSharedPrefClass.getSharedPreferenceInt("fsizeItem", 45);

        holder.txtWord.setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSizeItem);
        holder.txtTran.setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSizeItem);
        holder.txtTranslation.setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSizeItem);

        // Must be an integer string, or parseInt throws NumberFormatException.
        int learnedFlag = Integer.parseInt(parts[4]);

        if (learnedFlag == 1) {
            holder.btnLearned.setBackgroundResource(R.drawable.ic_action_check_yes);
        } else {
            holder.btnLearned.setBackgroundResource(R.drawable.ic_action_check_no);
        }

        holder.btnLearned.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                int PosId = v.getId();
                // For id 5003 this gives position 3.
                int position = PosId - 5000;

                String[] item = ItemArray[position].split("###");
                int learnedFlag = Integer.parseInt(item[4]);

                // The database is opened only for this single update and closed after it.
                db.open();
                if (learnedFlag == 1) {
                    db.UpdateLearnedWord(item[0], "0");
                    //changing image from yes to no
                    v.setBackgroundResource(R.drawable.ic_action_check_no);
                    // Rebuilds the entry with the flipped flag so the next tap toggles back and a
                    // redrawn row shows the right icon.
                    ItemArray[position] = item[0] + "###" + item[1] + "###" + item[2] + "###" + item[3] + "###" + "0";
                } else {
                    db.UpdateLearnedWord(item[0], "1");
                    //changing image from no to yes
                    v.setBackgroundResource(R.drawable.ic_action_check_yes);
                    ItemArray[position] = item[0] + "###" + item[1] + "###" + item[2] + "###" + item[3] + "###" + "1";
                }
                db.close();
            }
        });
        holder.btnPlayVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int PosId = v.getId();
                int position = PosId - 1;
                // Tapping the card and tapping the play button both reach PlayIt for the same row.
                PlayIt(position);
            }
        });

        holder.carditem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int PosId = v.getId();
                int position = PosId - 2000;
                PlayIt(position);
            }
        });
        return rowView;
    }

    /**
     * Parses field 0 as the numeric id, passes it to GetVoice.getWd and plays the returned value
     * through ssmUcl.
     */
    public void PlayIt(int position) {
        String[] item = ItemArray[position].split("###");
        int getId = Integer.parseInt(item[0]);
        ssmUcl.playThisVoice(GetVoice.getWd(getId));
    }
}
