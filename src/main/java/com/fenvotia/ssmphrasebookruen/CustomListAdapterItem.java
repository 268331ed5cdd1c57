/*
 * Shows phrase entries as numbered cards with two texts and buttons to copy, share, play the voice
 * and toggle a favorite. Each entry is "###"-separated: a numeric id, a favorite flag of 0 or 1,
 * and a field holding two texts joined by "##". Controls carry ids made of the row position plus
 * an offset, which their listeners subtract to re-read the entry. Toggling the favorite updates
 * the database and rewrites the entry in the shared array, so a later redraw or tap sees the new
 * flag.
 */
package com.fenvotia.ssmphrasebookruen;

import android.app.Activity;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

public class CustomListAdapterItem extends ArrayAdapter<String> {
    private final Activity context;
    private final String[] itemname;
    SsmUniversalClass myClass;
    SsmGetVc myClassVoice;
    SSMSharedPrefClass SSMSharedPrefClass;
    DataBaseAdapter db;
    /**
     * Index 0 is the not-favorite icon and index 1 the favorite icon; the favorite listener reads
     * this field at click time.
     */
    Integer[] imgFavorite;
    private int prevPosition;
    private int displayWidth;

    public CustomListAdapterItem(Activity context, String[] itemname) {
        super(context, R.layout.row_item_card, itemname);
        this.context = context;
        // The same array is given to the ArrayAdapter and kept here, so favorite rewrites change
        // the caller's array too.
        this.itemname = itemname;
        myClass = new SsmUniversalClass(context);
        myClassVoice = new SsmGetVc();
        SSMSharedPrefClass = new SSMSharedPrefClass(context);
        db = new DataBaseAdapter(context);
    }

    public View getView(int position, View view, ViewGroup parent) {

        LayoutInflater inflater = context.getLayoutInflater();
        // Each call inflates a new row and ignores the passed view, so the row's look depends only
        // on itemname.
        View rowView = inflater.inflate(R.layout.row_item_card, null, true);
        imgFavorite = new Integer[]{R.drawable.ic_action_favorite_no, R.drawable.ic_action_favorite_yes};
        TextView txtContent = rowView.findViewById(R.id.txtContent);
        TextView txtContent2 = rowView.findViewById(R.id.txtContent2);
        CardView carditem = rowView.findViewById(R.id.carditem);
        ImageButton btnCopy = rowView.findViewById(R.id.btnCopy);
        ImageButton btnFavorite = rowView.findViewById(R.id.btnFavorite);
        ImageButton btnShare = rowView.findViewById(R.id.btnShare);
        ImageButton btnPlayVoice = rowView.findViewById(R.id.btnPlayVoice);
        Button txtItemNumber = rowView.findViewById(R.id.txtItemNumber);

        int getNumInt = position + 1;
        txtItemNumber.setText("#" + String.valueOf(getNumInt));

        String sentence = itemname[position];
        String[] parts = sentence.split("###");

        String allContent = parts[2];

        // Splitting on "###" first keeps its separators from being split by this "##" pattern; the
        // field needs at least one "##" or parts2[1] throws.
        String[] parts2 = allContent.split("##");
        txtContent.setText(parts2[0]);
        txtContent2.setText(parts2[1]);

        int getFontSizeItem = SSMSharedPrefClass.getSharedPreferenceInt("fsizeItem", 45);

        txtContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSizeItem);
        txtContent2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSizeItem);
        txtItemNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSizeItem);

        // The default icon is set first and replaced only when the flag is exactly 1, so any other
        // integer shows as not favorite.
        btnFavorite.setBackgroundResource(imgFavorite[0]);

        if (Integer.parseInt(parts[1]) == 1) {
            btnFavorite.setBackgroundResource(imgFavorite[1]);
        }

        // The offsets are card 30000, copy 40000, favorite 10000 and voice 20000, and share uses
        // the one-based number; position 4 gives 30004, 40004, 10004, 20004 and 5.
        carditem.setId(position + 30000);
        btnCopy.setId(position + 40000);
        btnFavorite.setId(position + 10000);
        btnShare.setId(getNumInt);
        btnPlayVoice.setId(position + 20000);

        btnCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int PosId = v.getId();
                int position = PosId - 40000;
                String sentence = itemname[position];
                String[] parts = sentence.split("###");
                String allContent = parts[2];
                String[] parts2 = allContent.split("##");
                myClass.copyToClip(parts2[0] + "\n" + parts2[1]);
            }
        });

        btnFavorite.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                int PosId = v.getId();
                int position = PosId - 10000;
                String sentence = itemname[position];
                String[] parts = sentence.split("###");
                int favoriteFlag = Integer.parseInt(parts[1]);

                // The database is opened only around this one update and closed afterwards.
                db.open();

                if (favoriteFlag == 1) {
                    db.UpdateRecord(parts[0], "0");
                    //changing image from yes to no
                    v.setBackgroundResource(imgFavorite[0]);
                    // Rebuilds the entry with the flipped flag and the text field unchanged, so
                    // the next tap toggles back.
                    itemname[position] = parts[0] + "###" + "0" + "###" + parts[2];
                } else {
                    db.UpdateRecord(parts[0], "1");
                    //changing image from no to yes
                    v.setBackgroundResource(imgFavorite[1]);
                    itemname[position] = parts[0] + "###" + "1" + "###" + parts[2];
                }

                db.close();
            }
        });

        btnPlayVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int PosId = v.getId();
                int position = PosId - 20000;
                String sentence = itemname[position];
                String[] parts = sentence.split("###");
                int getVoiceId = Integer.parseInt(parts[0]);
                // Field 0 as an integer goes through getVcPb, and card taps below play the same
                // voice.
                myClass.playThisVoice(myClassVoice.getVcPb(getVoiceId));
            }
        });
        carditem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int PosId = v.getId();
                int position = PosId - 30000;
                String sentence = itemname[position];
                String[] parts = sentence.split("###");
                int getVoiceId = Integer.parseInt(parts[0]);
                myClass.playThisVoice(myClassVoice.getVcPb(getVoiceId));
            }
        });

        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int PosId = v.getId();
                int position = PosId - 1;
                String sentence = itemname[position];
                String[] parts = sentence.split("###");
                String allContent = parts[2];
                String[] parts2 = allContent.split("##");
                // Copy and share both produce the two texts on separate lines.
                myClass.share_it(parts2[0] + "\n" + parts2[1]);
            }
        });

        return rowView;

    }

}
