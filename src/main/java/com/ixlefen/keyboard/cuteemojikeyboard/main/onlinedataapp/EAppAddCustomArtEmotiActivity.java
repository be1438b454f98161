/*
 * Lets the user add, edit or delete one entry in one of two custom string lists kept in shared
 * preferences: "emoti_custom", whose entries are single-line, or "art_custom", whose entries may
 * span lines. The "from_custom" extra picks the list. A "mode" of "edit" loads the entry at
 * "editpos" and shows the update and delete buttons; any other mode shows only add. Each button
 * handler loads the list from preferences again, changes it and saves it back with
 * AppUtils.saveStringList through the one shared editor. The stored list is therefore the only
 * state kept between clicks. Update and delete both switch the screen back to add mode.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.onlinedataapp;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import app.util2.AppUtils;
import base.BaseActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.R;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import app.quarorex.PrefsHelper;

import java.util.ArrayList;

public class EAppAddCustomArtEmotiActivity extends BaseActivity {
    public ImageView addButton;
    public ImageView clearButton;
    public ImageView updateButton;
    public ImageView deleteButton;
    public EditText inputField;
    /**
     * Preferences file named by PrefsHelper; the editor below is created once and reused by every
     * save in this screen.
     */
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public ImageView backButton;

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On API level 26 the requested orientation is left unspecified; every other level locks
        // the screen to portrait.
        if (Build.VERSION.SDK_INT == 26)
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        else
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setContentView(R.layout.activity_add_custom_art_emoti);

        prefs = this.getSharedPreferences(
                PrefsHelper.getPrefsName(this), Context.MODE_PRIVATE);

        prefsEditor = prefs.edit();

        inputField = (EditText) findViewById(R.id.txt_input);
        backButton = (ImageView) findViewById(R.id.ic_back);
        addButton = (ImageView) findViewById(R.id.btn_add);
        clearButton = (ImageView) findViewById(R.id.btn_clear);
        deleteButton = (ImageView) findViewById(R.id.btn_delete);
        updateButton = (ImageView) findViewById(R.id.btn_update);

        // A "from_custom" of "emoti" selects the emoti list and any other value selects the art
        // list. "editpos" defaults to -1 when absent and is read only by the edit-mode paths,
        // whose buttons are hidden otherwise.
        final String from = getIntent().getStringExtra("from_custom");
        final String mode = getIntent().getStringExtra("mode");
        final int currentEditPos = getIntent().getIntExtra("editpos", -1);

        if(from.equals("emoti"))
        {
            // Emoticons are single-line entries; the art branch below allows multi-line text.
            inputField.setSingleLine(true);

            if(mode.equals("edit"))
            {
                // The field is pre-filled with the stored entry at editpos, which must be a valid
                // index into the loaded list or get throws IndexOutOfBoundsException.
                ArrayList<String> array = AppUtils.loadStringList(prefs, "emoti_custom");
                inputField.setText(array.get(currentEditPos));
                addButton.setVisibility(View.GONE);
                updateButton.setVisibility(View.VISIBLE);
                deleteButton.setVisibility(View.VISIBLE);
            }
            else
            {
                addButton.setVisibility(View.VISIBLE);
                updateButton.setVisibility(View.GONE);
                deleteButton.setVisibility(View.GONE);
            }

        }
        else
        {
            inputField.setSingleLine(false);

            if(mode.equals("edit"))
            {
                ArrayList<String> array = AppUtils.loadStringList(prefs, "art_custom");
                inputField.setText(array.get(currentEditPos));
                addButton.setVisibility(View.GONE);
                updateButton.setVisibility(View.VISIBLE);
                deleteButton.setVisibility(View.VISIBLE);
            }
            else
            {
                addButton.setVisibility(View.VISIBLE);
                updateButton.setVisibility(View.GONE);
                deleteButton.setVisibility(View.GONE);
            }
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EAppAddCustomArtEmotiActivity.this.onBackPressed();
            }
        });

        addButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The trimmed text decides whether anything was entered, so input made only of
                // whitespace counts as empty and shows the "Enter Text" toast.
                String inputText = inputField.getText().toString().trim();
                Toast message;
                if(inputText.length()>0 && !inputText.equals(""))
                {
                    if(from.equals("emoti"))
                    {
                        // Duplicates are rejected by exact string match against the freshly loaded
                        // list. A new entry is appended at the end and saved, and the field is
                        // cleared for the next one.
                        ArrayList<String> array = AppUtils.loadStringList(prefs, "emoti_custom");
                        if(array.contains(inputText))
                        {
                            message = Toast.makeText(getApplicationContext(), "Already Exist...!", Toast.LENGTH_SHORT);
                        }
                        else
                        {
                            array.add(inputText);
                            AppUtils.saveStringList(array, "emoti_custom", prefsEditor);

                            inputField.setText("");
                            message = Toast.makeText(getApplicationContext(), "Successfully Added in Custom Tab...!", Toast.LENGTH_SHORT);

                        }
                    }
                    else
                    {
                        // The art list checks and stores the untrimmed field text, so multi-line
                        // art keeps its leading and trailing whitespace and line breaks; the
                        // trimmed value only decides emptiness.
                        ArrayList<String> array = AppUtils.loadStringList(prefs, "art_custom");

                        if(array.contains(inputField.getText().toString()))
                        {
                            message = Toast.makeText(getApplicationContext(), "Already Exist...!", Toast.LENGTH_SHORT);
                        }
                        else
                        {
                            array.add(inputField.getText().toString());
                            AppUtils.saveStringList(array, "art_custom", prefsEditor);

                            inputField.setText("");
                            message = Toast.makeText(getApplicationContext(), "Successfully Added in Custom Tab...!", Toast.LENGTH_SHORT);

                        }
                    }
                }
                else
                {
                    message = Toast.makeText(getApplicationContext(), "Enter Text...!", Toast.LENGTH_SHORT);
                }
                // Every branch above assigns message, so exactly one toast shows per click.
                message.show();
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                inputField.setText("");
            }
        });

        updateButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String inputText = inputField.getText().toString().trim();

                if(inputText.length() > 0 && !inputText.equals(""))
                {
                    // The buttons return to add mode before saving, so this entry can't be updated
                    // or deleted a second time from this screen.
                    addButton.setVisibility(View.VISIBLE);
                    updateButton.setVisibility(View.GONE);
                    deleteButton.setVisibility(View.GONE);

                    if(from.equals("emoti"))
                    {
                        ArrayList<String> array = AppUtils.loadStringList(prefs, "emoti_custom");
                        // Removing and then inserting at the same index replaces the entry in
                        // place, e.g. [a, b, c] with editpos 1 and text x becomes [a, x, c].
                        // Unlike add, no duplicate check is made here.
                        array.remove(currentEditPos);
                        array.add(currentEditPos, inputText);
                        AppUtils.saveStringList(array, "emoti_custom", prefsEditor);
                    }
                    else
                    {
                        ArrayList<String> array = AppUtils.loadStringList(prefs, "art_custom");
                        array.remove(currentEditPos);
                        // Stores the untrimmed text, the same way art entries are added.
                        array.add(currentEditPos, inputField.getText().toString());
                        AppUtils.saveStringList(array, "art_custom", prefsEditor);
                    }

                    Toast message = Toast.makeText(getApplicationContext(), "Successfully Updated...!", Toast.LENGTH_SHORT);

                    message.show();
                    inputField.setText("");
                }
                else
                {
                    Toast message = Toast.makeText(getApplicationContext(), "Can't Update With Empty Text...!", Toast.LENGTH_SHORT);
                    message.show();
                }
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Delete needs no input. It clears the field and returns to add mode first, so the
                // removed position can't be acted on again from the visible buttons.
                inputField.setText("");
                addButton.setVisibility(View.VISIBLE);
                updateButton.setVisibility(View.GONE);
                deleteButton.setVisibility(View.GONE);

                if(from.equals("emoti"))
                {
                    ArrayList<String> array = AppUtils.loadStringList(prefs, "emoti_custom");
                    // Removing by index shifts later entries down by one, e.g. [a, b, c] with
                    // editpos 0 becomes [b, c].
                    array.remove(currentEditPos);
                    AppUtils.saveStringList(array, "emoti_custom", prefsEditor);
                }
                else
                {
                    ArrayList<String> array = AppUtils.loadStringList(prefs, "art_custom");
                    array.remove(currentEditPos);
                    AppUtils.saveStringList(array, "art_custom", prefsEditor);
                }

                Toast message = Toast.makeText(getApplicationContext(), "Successfully Deleted...!", Toast.LENGTH_SHORT);
                message.show();
            }
        });
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so view inflation in this activity passes through
        // ViewPump's interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
    @Override
    public void onBackPressed() {
        // Back only finishes this activity; anything already saved stays in preferences.
        finish();
    }
}
