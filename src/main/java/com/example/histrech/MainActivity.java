/*
 * Main screen that starts a QR scan, accepts a typed exhibit number, and opens the history, the
 * imprint or a website. A scan result comes back through onActivityResult. If the code contains a
 * fixed host string, it takes the last run of digits, stores that number with the current time
 * through ScanListDataSource unless it is already stored, and then opens the exp activity with it.
 * The datasource is created once in onCreate and must be opened before each use and closed
 * afterwards. The mainisopen flag decides whether Back restores the main layout or falls through
 * to the default handling.
 */
package com.example.histrech;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.zxing.integration.android.IntentResult;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MainActivity extends Activity
        implements View.OnClickListener {
    /**
     * Set false when history or the imprint is launched; onKeyDown sets it back to true on the
     * next Back press.
     */
    public boolean mainisopen = true;
    public ScanListDataSource datasource;
    /**
     * Refilled from the database on each valid scan so that a number already stored can be
     * detected.
     */
    public List<ScanItem> Verlauf=new ArrayList<ScanItem>();

    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		// Back is consumed only while mainisopen is false; it reloads the main layout and re-arms
		// the flag, so a second Back goes to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && !mainisopen) 
		{
			mainisopen = true;
			setContentView(R.layout.activity_main);
			return true;
		} 
		else 
		{
	        return super.onKeyDown(keyCode, event);
		}
	}
	  
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

        // Only constructs the helper; no database connection exists until open() is called.
        datasource=new ScanListDataSource(this);
	}
	
	@Override
	public void onClick(View v)
	{
	}
//--------------------------------------MENU-----------------------------------------------------	
	//start screen
	public void onClickSCAN (View view)
	{
		//QR Code Scanner 
		IntentIntegrator qrscanner = new IntentIntegrator();
		qrscanner.initiateScan(MainActivity.this, "QR-Scanner benötigt",
				"Bitte laden Sie sich den zxing-QR-Scanner auf der folgenden Seite herunter.",
				"Weiter", "Abbruch");
	}	
	
	//button history
	public void onClickHISTORY (View view)
	{		
		mainisopen=false;
		Intent qrverlauf = new Intent(this, qrverlauf.class);
		qrverlauf.putExtra("mainisopen", mainisopen );
		startActivity(qrverlauf);
	}
	
	//button start
	public void OnClickSTART(View view)
	{	
        setContentView(R.layout.activity_main);
	}
	
	//button delete
	public void OnClickDELETE(View view)
	{	
        datasource.close();
        // The helper is closed first so this activity holds no connection on the file named QR.db
        // when it is deleted.
        deleteDatabase("QR.db");
	}
	
	//button exp
	public void onClickEXP (View view)
	{
		Intent exp_inf = new Intent(this, exp.class);

		EditText inputtext = (EditText) findViewById (R.id.ExpDirekt);
		String Sinputtext = inputtext.getText().toString();
		//Exponatnummer übergeben
		if (Sinputtext.matches("[0-9]+")) {
			exp_inf.putExtra("exp_nr", Sinputtext);
			startActivity(exp_inf);

		} else{
			System.err.println("Der QR-Code ist keine zulässige Zahl." );
		}
	}
	
	//show saved exp.
	public void OnClickSHOWEXP(View view)
	{	
	}
	
    //button Impressum
	public void onClickImpressum (View view)
	{
		mainisopen=false;
		Intent Impressum = new Intent(this, Impressum.class);
		Impressum.putExtra("mainisopen", mainisopen );
		startActivity(Impressum);
	}
	
	//button HOME
	public void onClickHOME (View v)
	{
		//öffne Browser
		Intent browser = new Intent(Intent.ACTION_VIEW,Uri.parse("http://geschichte.inf.tu-dresden.de/"));

		startActivity(browser);
	}

    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent)
	{     
        // Parses the scanner reply from the request code, result code and intent passed to this
        // callback.
        IntentResult scanningResult = IntentIntegrator.parseActivityResult(requestCode, 
				  resultCode,intent);			  
		String scanContent = scanningResult.getContents();
		
		// Local time of the result as hours, minutes and seconds, e.g. 14:05:09, with no date
		// part.
		SimpleDateFormat time = new SimpleDateFormat("HH:mm:ss");		
		String Uhrzeit = time.format(new Date());
	      //daten aufbereiten	      
	    String ExpNr = null;
        //prüfe ob der QR Code gültig ist --> QR-Code öffnet Browser mit TUD-Geschichte Portal
        if (scanContent != null && scanContent.contains("geschichte.inf.tu-dresden.de")){           
            // Every digit run is matched and the loop keeps the last one, so content with the
            // digit runs 3 and 17 in that order yields 17. Content with no digits leaves ExpNr
            // null.
            Pattern p = Pattern.compile("\\d+"); //liest Zahl aus QR-Code aus
            Matcher m = p.matcher(scanContent);   // get a matcher object
            while(m.find()) {
            	ExpNr = m.group();
            }            
            //In Datenbank speichern
            try{          	
                datasource.open();
                // The full table is read so that each stored item can be compared with the new
                // number.
                Verlauf = datasource.getAllScanItems();
                boolean gespeichert = false;
                for (ScanItem si : Verlauf) {
                	// A match needs a stored item's toString() text to equal the number exactly;
                	// the OR keeps the flag true once any item matches.
                	gespeichert |= si.toString().equals(ExpNr);
                }
            	// A code without a number is not stored either.
            	if (ExpNr == null || gespeichert) // testet ob die abgefrage QR im schon in der DB gespeichert ist
            	{
            		System.out.println("Dieser QR-Code exisitiert schon in der Datenbank.");
            		datasource.close();            	}
            	else
            	{
            		// Inserts the number with the time-of-day string; the helper is closed right
            		// after, so the next use must open it again.
            		datasource.createScanItem(ExpNr,Uhrzeit);
            		datasource.close();
            		System.out.println("QR-Code in Datenbank eingetragen.");
            	}
			}catch (Exception ex)	{
				// Any failure while opening, reading or inserting closes the helper and shows the
				// exception text in a toast, and control still reaches the exp launch below.
				datasource.close();
				Toast.makeText(this, ex.toString(), Toast.LENGTH_LONG).show();
			}

	    }else{
		    //Meldung ausgeben (QR-Code ist ungültig)
		    System.out.println("Dies ist kein valider QR-Code.");
	    }
        // Reached for every scan result; only a code with a number opens its exhibit.
        Intent exp_inf = new Intent( this,exp.class);
        exp_inf.putExtra("exp_nr",ExpNr);
        if (ExpNr != null)
            startActivity(exp_inf);
	}
}
