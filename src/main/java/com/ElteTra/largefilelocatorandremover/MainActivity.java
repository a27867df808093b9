/*
 * Sets up the search screen: it binds three spinners and a button from activity_main, and asks for
 * both storage permissions at once when either one is missing. On each click it passes the
 * spinners' current selections as text to a new SelecteFiles screen. The permission request is not
 * waited on, so the button works whether or not the user grants it.
 */
package com.ElteTra.largefilelocatorandremover;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Lets the user choose a category, a minimum size in MB and a number of files, then opens
 * SelecteFiles with them as the string extras "selected", "size" and "numb".
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Assigned in onCreate and null before it runs.
     */
    Spinner type_spinner, size_spinner, numb_spinner;
    Button search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        type_spinner = findViewById(R.id.type_spinner);
        size_spinner = findViewById(R.id.size_spinner);
        numb_spinner = findViewById(R.id.numb_spinner);
        search = findViewById(R.id.search);
        // SelecteFiles reads and deletes files under external storage.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Both permissions are requested together even when only one is missing; request code
            // 1 tags this request in any result callback.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, SelecteFiles.class);
                // Each spinner must have a selected item. The label text is sent as is, so size
                // and number arrive as strings such as "10" and "20", not as numbers.
                intent.putExtra("selected", type_spinner.getSelectedItem().toString());
                intent.putExtra("size", size_spinner.getSelectedItem().toString());
                intent.putExtra("numb", numb_spinner.getSelectedItem().toString());
                startActivity(intent);
            }
        });
    }
}
