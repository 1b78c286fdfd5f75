/*
 * Stand-in for material-dialogs' colour chooser (com.afollestad.materialdialogs.color): its served
 * build needs the old support library, which cannot load beside androidx. Shows a list of colours
 * with the preselected one checked; choosing one calls the activity's onColorSelection, and the
 * dialog's closing calls onColorChooserDismissed.
 */
package com.afollestad.materialdialogs.color;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

public class ColorChooserDialog {

    /**
     * This stub offers only these thirteen fixed colours, listed as rows of hex codes;
     * material-dialogs shows colour swatches with shade pages and an optional custom picker.
     */
    static final int[] COLORS = {Color.BLACK, Color.WHITE, 0xFFF44336, 0xFFE91E63, 0xFF9C27B0, 0xFF3F51B5,
            0xFF2196F3, 0xFF009688, 0xFF4CAF50, 0xFFFFEB3B, 0xFFFF9800, 0xFF795548, 0xFF9E9E9E};

    public interface ColorCallback {
        void onColorSelection(ColorChooserDialog dialog, int selectedColor);

        void onColorChooserDismissed(ColorChooserDialog dialog);
    }

    private final int title;
    private final int preselect;

    ColorChooserDialog(int title, int preselect) {
        this.title = title;
        this.preselect = preselect;
    }

    public void show(FragmentActivity activity) {
        final ColorCallback callback = (ColorCallback) activity;
        String[] names = new String[COLORS.length];
        int checked = -1;
        for (int i = 0; i < COLORS.length; i++) {
            names[i] = String.format("#%06X", COLORS[i] & 0xFFFFFF);
            if (COLORS[i] == preselect) {
                checked = i;
            }
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_single_choice, names) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setBackgroundColor(COLORS[position]);
                boolean light = Color.red(COLORS[position]) + Color.green(COLORS[position]) + Color.blue(COLORS[position]) > 3 * 150;
                view.setTextColor(light ? Color.BLACK : Color.WHITE);
                return view;
            }
        };
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setSingleChoiceItems(adapter, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onColorSelection(ColorChooserDialog.this, COLORS[which]);
                        dialog.dismiss();
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        callback.onColorChooserDismissed(ColorChooserDialog.this);
                    }
                })
                .show();
    }

    public static class Builder {
        private final int title;
        private int preselect;

        /**
         * The context is ignored here, whereas the library's builder keeps it for the dialog.
         */
        public Builder(Context context, int title) {
            this.title = title;
        }

        public Builder preselect(int color) {
            preselect = color;
            return this;
        }

        public ColorChooserDialog build() {
            return new ColorChooserDialog(title, preselect);
        }
    }
}
