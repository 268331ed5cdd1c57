/*
 * Builds one row per category entry, each a "###"-separated string whose field 0 is a numeric id
 * and field 1 the shown name. The row's icon is picked by list position, and the row view's id is
 * set to the category id.
 */
package com.fenvotia.ssmphrasebookruen;

import android.app.Activity;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class CustomListAdapterCategory extends ArrayAdapter<String> {
    private final Activity context;
    private final String[] itemname;
    SSMSharedPrefClass SSMSharedPrefClass;
    private int prevPosition;
    private int displayWidth;

    public CustomListAdapterCategory(Activity context, String[] itemname) {
        super(context, R.layout.row_category, itemname);
        this.context = context;
        this.itemname = itemname;
        SSMSharedPrefClass = new SSMSharedPrefClass(context);
    }

    public View getView(int position, View view, ViewGroup parent) {

        LayoutInflater inflater = context.getLayoutInflater();
        View rowView = inflater.inflate(R.layout.row_category, null, true);
        TextView txtCategory = rowView.findViewById(R.id.txtCategory);
        ImageView imageCategory = rowView.findViewById(R.id.imageCategory);

        String sentence = itemname[position];
        String[] parts = sentence.split("###");
        txtCategory.setText(parts[1]);
        // Uses the saved size under "fsizeCat", or 45 when unset, in raw pixels.
        int getFontSizeCat = SSMSharedPrefClass.getSharedPreferenceInt("fsizeCat", 45);
        txtCategory.setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSizeCat);

        // Position 0 looks up the drawable named "imgcat1" and position 1 "imgcat2", so the
        // drawables must follow list order.
        String mDrawableName = "imgcat" + String.valueOf(position + 1);
        int resID = getContext().getResources().getIdentifier(mDrawableName, "drawable", getContext().getPackageName());

        imageCategory.setImageResource(resID);
        // Field 0 must be an integer string, or parseInt throws.
        rowView.setId(Integer.parseInt(parts[0]));
        AnimationFactory.doCards(rowView, position, prevPosition);

        return rowView;

    }


}
