/*
 * Feeds a Spinner with font choices, showing each font's name in that font in both the closed
 * spinner and its drop-down. Both views come from the stock ArrayAdapter and are then restyled by
 * showFont.
 */
package com.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.common.model.FontItem;
import com.common.utils.FontUtils;

import java.util.List;

/** The spinner's fonts, each name shown in its own typeface. */
public class FontAdapter extends ArrayAdapter<FontItem> {

    public FontAdapter(Context context, List<FontItem> fonts) {
        super(context, android.R.layout.simple_spinner_item, fonts);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The stock spinner layouts have a TextView as root, which makes this cast hold.
        return showFont((TextView) super.getView(position, convertView, parent), position);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return showFont((TextView) super.getDropDownView(position, convertView, parent), position);
    }

    private TextView showFont(TextView view, int position) {
        // The item's name serves both as the label and as the key passed to FontUtils to load the
        // typeface.
        String name = getItem(position).getName();
        view.setText(name);
        view.setTypeface(FontUtils.getTypeface(getContext(), name));
        return view;
    }
}
