/*
 * Lets the user add a new text template, or edit or delete an existing one, in a string list
 * stored in shared preferences under "templates_key" through AppUtils. The "mode" extra picks the
 * screen: "edit" loads the entry at index "editpos" and shows update and delete buttons, while any
 * other value shows only add. Every button reloads the list from preferences, changes it and saves
 * it back, so no copy of the list is kept between clicks.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.templatesapp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.ixlefen.keyboard.cuteemojikeyboard.R;

import app.util2.AppUtils;

import base.BaseActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;

import app.quarorex.PrefsHelper;

public class EAppAddCustomTemplatesActivity extends BaseActivity {

    public EditText textInput;
    public ImageView backButton;
    public ImageView addButton;
    public ImageView clearButton;
    public ImageView deleteButton;
    public ImageView updateButton;

    public SharedPreferences prefs;
    /**
     * Created once in onCreate and reused for every save.
     */
    public SharedPreferences.Editor prefsEditor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only on API 26 is orientation left unspecified; every other version is locked to
        // portrait.
        if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.O)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        else
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_addcustomtemplates);
        prefs = getSharedPreferences(PrefsHelper.getPrefsName(this), MODE_PRIVATE);
        prefsEditor = prefs.edit();
        textInput = (EditText) findViewById(R.id.editText);
        backButton = (ImageView) findViewById(R.id.backButton);
        addButton = (ImageView) findViewById(R.id.addButton);
        clearButton = (ImageView) findViewById(R.id.clearButton);
        deleteButton = (ImageView) findViewById(R.id.deleteButton);
        updateButton = (ImageView) findViewById(R.id.updateButton);
        String mode = getIntent().getStringExtra("mode");
        final Intent editpos = getIntent();
        // Defaults to -1 when absent; edit mode, update and delete all index the stored list with
        // it, so it must be a valid index there.
        final int position = editpos.getIntExtra("editpos",-1);
        textInput.setSingleLine(false);

        if (mode.equals("edit")){
            // Edit mode fills the box with the stored text at position and swaps the add button
            // for update and delete.
            ArrayList<String> savedclip = AppUtils.loadStringList(prefs, "templates_key");
            textInput.setText(savedclip.get(position));
            addButton.setVisibility(View.GONE);
            updateButton.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.VISIBLE);
        } else {
            addButton.setVisibility(View.VISIBLE);
            updateButton.setVisibility(View.GONE);
            deleteButton.setVisibility(View.GONE);
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Blank or whitespace-only input is rejected, but the text checked and stored is
                // the untrimmed field content, so " hi" and "hi" count as different templates.
                String inputText = textInput.getText().toString().trim();
                if (inputText.length() > 0 && !inputText.equals("")) {
                    ArrayList<String> clipboarditems = AppUtils.loadStringList(prefs, "templates_key");
                    // Exact duplicates are refused; a new template is appended to the end of the
                    // list.
                    if (!clipboarditems.contains(textInput.getText().toString())){
                        clipboarditems.add(textInput.getText().toString());
                        AppUtils.saveStringList(clipboarditems, "templates_key", prefsEditor);
                        textInput.setText("");
                        Toast.makeText(getApplicationContext(),"Successfully Added...!",Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(getApplicationContext(),"Already Exist...!",Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(getApplicationContext(),"Enter Text...!",Toast.LENGTH_SHORT).show();
                }
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                textInput.setText("");
            }
        });

        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String inputText = textInput.getText().toString().trim();
                if (inputText.length() > 0 && !inputText.equals("")) {
                    // After an update the screen returns to add mode, but position still refers to
                    // the edited index.
                    addButton.setVisibility(View.VISIBLE);
                    updateButton.setVisibility(View.GONE);
                    deleteButton.setVisibility(View.GONE);
                    ArrayList<String> savedclip = AppUtils.loadStringList(prefs, "templates_key");
                    // Removing and then inserting at the same index replaces in place, e.g. [a, b,
                    // c] with position 1 and text x gives [a, x, c]; no duplicate check is made
                    // here.
                    savedclip.remove(position);
                    savedclip.add(position,textInput.getText().toString());
                    AppUtils.saveStringList(savedclip, "templates_key", prefsEditor);
                    Toast.makeText(getApplicationContext(), "Successfully Updated...!", Toast.LENGTH_SHORT).show();
                    textInput.setText("");
                }else
                {
                    Toast.makeText(getApplicationContext(), "Can't Update With Empty Text...!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes the entry at position with no confirmation, e.g. [a, b, c] with position
                // 1 becomes [a, c], and switches back to add mode.
                textInput.setText("");
                addButton.setVisibility(View.VISIBLE);
                updateButton.setVisibility(View.GONE);
                deleteButton.setVisibility(View.GONE);
                ArrayList<String> savedclip = AppUtils.loadStringList(prefs, "templates_key");
                savedclip.remove(position);
                AppUtils.saveStringList(savedclip, "templates_key", prefsEditor);
                Toast.makeText(getApplicationContext(),"Successfully Deleted...!",Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onBackPressed() {
        EAppAddCustomTemplatesActivity.this.finish();
    }
}
