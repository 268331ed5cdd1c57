/*
 * Shows list entries as numbered cards with four texts and copy, share and play-voice buttons.
 * Each entry is "###"-separated: a numeric id, one text, and a third field holding three more
 * texts joined by "##". Every button and the card get an id of the row position plus an offset,
 * and each listener subtracts it to re-read the entry. Copy and share send the same four lines,
 * and tapping the card or the play button plays the same voice.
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

public class CustomListAdapterIrregular extends ArrayAdapter<String> {
    private final Activity context;
    private final String[] itemname;
    SsmUniversalClass myClass;
    SsmGetVc myClassVoice;
    SSMSharedPrefClass SSMSharedPrefClass;
    DataBaseAdapter db;
    private int prevPosition;
    private int displayWidth;

    public CustomListAdapterIrregular(Activity context, String[] itemname) {
        super(context, R.layout.row_item_card_irregular, itemname);
        this.context = context;
        this.itemname = itemname;
        myClass = new SsmUniversalClass(context);
        myClassVoice = new SsmGetVc();
        SSMSharedPrefClass = new SSMSharedPrefClass(context);
        db = new DataBaseAdapter(context);
    }

    public View getView(int position, View view, ViewGroup parent) {

        LayoutInflater inflater = context.getLayoutInflater();
        View rowView = inflater.inflate(R.layout.row_item_card_irregular, null, true);
        TextView txtContent = rowView.findViewById(R.id.txtContent);
        TextView txtContent2 = rowView.findViewById(R.id.txtContent2);
        TextView txtContent3 = rowView.findViewById(R.id.txtContent3);
        TextView txtContent4 = rowView.findViewById(R.id.txtContent4);
        CardView carditem = rowView.findViewById(R.id.carditem);

        ImageButton btnCopy = rowView.findViewById(R.id.btnCopy);
        ImageButton btnShare = rowView.findViewById(R.id.btnShare);
        ImageButton btnPlayVoice = rowView.findViewById(R.id.btnPlayVoice);
        Button txtItemNumber = rowView.findViewById(R.id.txtItemNumber);

        // The number shown on the card is one-based, so position 0 reads "#1".
        int getNumInt = position + 1;
        txtItemNumber.setText("#" + String.valueOf(getNumInt));

        String sentence = itemname[position];
        // Splitting on "###" must come before the "##" split below, since "##" would also match
        // inside each "###" separator.
        String[] parts = sentence.split("###");

        String allContent = parts[2];

        // The third field needs at least two "##" separators, or parts2[2] throws
        // ArrayIndexOutOfBoundsException.
        String[] parts2 = allContent.split("##");
        txtContent.setText(parts2[0]);
        txtContent2.setText(parts2[1]);
        txtContent3.setText(parts2[2]);

        txtContent4.setText(parts[1]);

        // Uses the same "fsizeItem" size, or 45 when unset, in raw pixels for all five labels.
        int getFontSizeItem = SSMSharedPrefClass.getSharedPreferenceInt("fsizeItem", 45);

        txtContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSizeItem);
        txtContent2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSizeItem);
        txtContent3.setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSizeItem);
        txtContent4.setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSizeItem);
        txtItemNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSizeItem);

        // The offsets per control are card 30000, copy 40000 and voice 20000, and share uses the
        // one-based number; for position 2 these are 30002, 40002, 20002 and 3.
        carditem.setId(position + 30000);
        btnCopy.setId(position + 40000);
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

                // Puts the three forms each on its own line, followed by field 1.
                String getAll = parts2[0] + "\n" + parts2[1] + "\n" + parts2[2] + "\n" + parts[1];

                myClass.copyToClip(getAll);
            }
        });

        btnPlayVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int PosId = v.getId();
                int position = PosId - 20000;
                String sentence = itemname[position];
                String[] parts = sentence.split("###");
                // Field 0 must parse as an integer; it is mapped through getVcNg and the result is
                // played.
                Integer getVoiceId = Integer.parseInt(parts[0]);

                myClass.playThisVoice(myClassVoice.getVcNg(getVoiceId));
            }
        });
        carditem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int PosId = v.getId();
                int position = PosId - 30000;
                String sentence = itemname[position];
                String[] parts = sentence.split("###");
                Integer getVoiceId = Integer.parseInt(parts[0]);
                myClass.playThisVoice(myClassVoice.getVcNg(getVoiceId));
            }
        });

        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int PosId = v.getId();
                // Share ids are one-based, so subtracting 1 restores the position.
                int position = PosId - 1;

                String sentence = itemname[position];
                String[] parts = sentence.split("###");
                String allContent = parts[2];

                String[] parts2 = allContent.split("##");

                String getAll = parts2[0] + "\n" + parts2[1] + "\n" + parts2[2] + "\n" + parts[1];

                myClass.share_it(getAll);
            }
        });


        return rowView;

    }

}
