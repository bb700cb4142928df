/*
 * Shows the title and detail text of one exhibit chosen by the exp_nr extra. The number is
 * zero-padded to four digits and used to look up string resources named exp_ plus that number, and
 * the same name with _detail. If a lookup fails, a dialog closes the activity. The padded number
 * also forms the query of the category website link.
 */
package com.example.histrech;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import java.math.BigInteger;

public class exp extends ActionBarActivity  {
    /**
     * Padded form of the number, reused by the website button.
     */
    String exp_nr;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exp);

        //übergebe Exponatnummer
        Intent intent_exp = getIntent();
        // BigInteger accepts any length and drops leading zeros before padding: "7" becomes "0007"
        // and "12345" stays five digits. A null or non-numeric extra throws here, before the try
        // block.
        exp_nr= String.format("%04d",new BigInteger(intent_exp.getStringExtra("exp_nr")));
        String exp_dyn ="exp_"+ exp_nr; //erzeugt String zum suchen der Ressourcen

		try {
			//finde Exponattitel
			TextView tv = (TextView) findViewById(R.id.text_exp);
			// getIdentifier returns 0 for a missing name, and setText with resource id 0 throws,
			// which sends control to the dialog.
			tv.setText(getResources().getIdentifier(exp_dyn, "string", getPackageName()));
			//finde Exponattext
			TextView tv_detail = (TextView) findViewById(R.id.text_exp_detail);
			tv_detail.setText(getResources().getIdentifier(exp_dyn + "_detail", "string", getPackageName()));
		}catch(Exception e) {
			AlertDialog exdialog = new AlertDialog.Builder(this).create();
			exdialog.setMessage("Diese Exponatnummer existiert leider nicht. Bitte eine Exponatnummer zw. 1 und 210 wählen.");
			// The single button finishes the activity, returning to the screen that opened it.
			exdialog.setButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialogInterface, int which) {
					finish();
				}
	        });
			exdialog.show();
		}	
    }
 
	//button Website Kategorie
	public void onClickwebsite_cat (View view)
	{
		//öffne Browser
		Intent browser = new Intent(Intent.ACTION_VIEW,Uri.parse("http://geschichte.inf.tu-dresden.de/index.php?exp="+exp_nr));
		
		startActivity(browser);
	}
	
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.exp, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The settings item is consumed with no action; other items get the default handling.
        if (id == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
