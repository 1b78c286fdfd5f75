/*
 * Lets the user edit a text item's content, color and font, then hands all three back to the
 * caller as a result. Starting values come from the launching intent's "content", "color" and
 * "font" extras, and saveAndFinish returns them under the same keys, so an item can be reopened
 * and edited again. The color chooser dialog reports back through onColorSelection. The font list
 * is loaded off the main thread and only then attached to the spinner, whose selection listener
 * updates fontName and the preview typeface.
 */
package com.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.adsmodule.AdsManager;
import com.afollestad.materialdialogs.color.ColorChooserDialog;
import com.common.adapter.FontAdapter;
import com.common.model.FontItem;
import com.common.utils.FontUtils;
import com.briledor.weddingphotoframe.R;

import java.util.List;

public class AddTextItemActivity extends AppCompatActivity implements ColorChooserDialog.ColorCallback {
    private Button colorButton;
    private EditText textInput;
    private Spinner fontSpinner;
    private List<FontItem> fonts;
    /**
     * Black unless the intent supplies a "color" extra; kept in step with the button background
     * and the text color so the preview matches what is returned.
     */
    private int color = Color.BLACK;
    /**
     * Stays null when the intent has no "font" extra and no spinner item gets selected, and is
     * returned that way.
     */
    private String fontName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(getResources().getString(R.string.activity_text_name));
        }
        colorButton = findViewById(R.id.colorView);
        colorButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Open the color chooser dialog with the current color
                new ColorChooserDialog.Builder(AddTextItemActivity.this, R.string.app_name)
                        .preselect(color)
                        .build()
                        .show(AddTextItemActivity.this);
            }
        });

        fontSpinner = findViewById(R.id.spinner);
        textInput = findViewById(R.id.editText);
        // Passing the current value as the default keeps black when the extra is absent.
        color = getIntent().getIntExtra("color", color);
        fontName = getIntent().getStringExtra("font");
        String content = getIntent().getStringExtra("content");
        textInput.setTextColor(color);
        colorButton.setBackgroundColor(color);
        // Only a non-empty string fills the field, so a missing or empty extra leaves it blank.
        if (content != null && content.length() > 0) {
            textInput.setText(content);
        }
        fontSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // fonts is assigned only by the background task, and the spinner has no adapter,
                // and so nothing to select, until onPostExecute runs. The list is therefore filled
                // by the time this is called.
                fontName = fonts.get(i).getName();
                textInput.setTypeface(FontUtils.getTypeface(AddTextItemActivity.this, fontName));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Load the fonts in the background, then fill the spinner and select the current font
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                // Runs on a worker thread and only assigns the list; all view work waits for
                // onPostExecute on the main thread.
                fonts = FontUtils.getFonts(AddTextItemActivity.this);
                return null;
            }

            @Override
            protected void onPostExecute(Void unused) {
                super.onPostExecute(unused);
                FontAdapter adapter = new FontAdapter(AddTextItemActivity.this, fonts);
                fontSpinner.setAdapter(adapter);
                // Without a requested font the spinner keeps whatever selection the adapter gives
                // it.
                if (fontName == null || fontName.length() <= 0) {
                    return;
                }
                // Matching ignores case and stops at the first hit. Items with a null name are
                // skipped, and if nothing matches, no explicit selection is made.
                for (int i = 0; i < fonts.size(); i++) {
                    if (fonts.get(i).getName() != null && fonts.get(i).getName().equalsIgnoreCase(fontName)) {
                        fontSpinner.setSelection(i);
                        return;
                    }
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        // The cast requires the application object to be an AdsManager; the native ad is drawn
        // into the layout's ad container.
        AdsManager adsManager = (AdsManager) getApplicationContext();
        ViewGroup adContainer = findViewById(R.id.native_ad_container);
        adsManager.showNativeAd(adContainer);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        MenuItem save = menu.findItem(R.id.action_save);
        // Replaces the title defined by the shared save menu, so the same action reads "Done"
        // here.
        save.setTitle("Done");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        if (id == R.id.action_save) {
            saveAndFinish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void saveAndFinish() {
        // Surrounding whitespace is dropped, so input made only of spaces returns an empty
        // "content".
        String text = textInput.getText().toString().trim();
        Intent intent = new Intent();
        intent.putExtra("content", text);
        intent.putExtra("color", color);
        intent.putExtra("font", fontName);
        // The result is set only here; leaving through the up button or back never reaches this,
        // so the caller gets no extras in that case.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }



    @Override
    public void onColorSelection(ColorChooserDialog materialDialog, int selectedColor) {
        // Updates the stored value and both previews together; dismissing the chooser without a
        // selection leaves all three as they were.
        color = selectedColor;
        colorButton.setBackgroundColor(selectedColor);
        textInput.setTextColor(selectedColor);
    }

    @Override
    public void onColorChooserDismissed(ColorChooserDialog materialDialog) {

    }
}
