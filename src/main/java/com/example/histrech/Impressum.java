/*
 * Shows the static imprint layout; its mainisopen flag is set false on creation and read nowhere
 * in this class.
 */
package com.example.histrech;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

public class Impressum extends ActionBarActivity {
    public boolean mainisopen = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.impressum);
        mainisopen = false;

    }
}
