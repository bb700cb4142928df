/*
 * Lists all stored scans and opens an exhibit when a row is tapped. onCreate opens the datasource,
 * reads every ScanItem and closes it again. It then binds the list to a ListView through a
 * one-line ArrayAdapter, which shows each item's toString() text. A tap passes that displayed text
 * as exp_nr to exp, so the row text must parse as a number there.
 */
package com.example.histrech;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class qrverlauf extends ActionBarActivity implements AdapterView.OnItemClickListener
{
    public boolean mainisopen = true;
    public ScanListDataSource datasource;
    public List<ScanItem> Verlauf=new ArrayList<ScanItem>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qrverlauf);
        datasource= new ScanListDataSource(this);
        mainisopen=false;
         //QR-Code einlesen
        try
        {
            System.out.println("QR-Codes aus Datenbank einlesen.");
            datasource.open();
            // If opening or reading throws, Verlauf stays the empty list it was initialised with,
            // so the list shows no rows and a toast shows the error.
            Verlauf = datasource.getAllScanItems(); // liest alle in der DB bestehenden Einträge aus
            datasource.close();
        }
        catch (Exception ex)
        {
            Toast.makeText(this, ex.toString(), Toast.LENGTH_LONG).show();
        }

        // The adapter holds this list, so rows reflect the database only as it was when the
        // activity was created.
        ArrayAdapter<ScanItem> adapterVerlauf= new ArrayAdapter<ScanItem>( this,
                android.R.layout.simple_list_item_1, Verlauf);
        ListView lVerlauf;
        lVerlauf = (ListView) findViewById(R.id.list);
        lVerlauf.setAdapter(adapterVerlauf);

        lVerlauf.setOnItemClickListener(this); // Listener aktivieren


    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
    {
        // A simple_list_item_1 row is a TextView, so the cast holds and the text is the item's
        // toString() output.
        String exp_nr = ((TextView) view).getText().toString(); // übergibt den String, der in der ListView angeklickt wurde.

        Intent exp_inf = new Intent(this, exp.class);
        exp_inf.putExtra("exp_nr", exp_nr); //Exponatnummer zu exp.
        startActivity(exp_inf);
    }

    //button start
    public void OnClickSTART(View view)
    {
        // Finishing returns to the activity below it in the back stack.
        finish();
    }

    //button delete
    public void OnClickDELETE(View view)
    {
        datasource.close();
        // Deletes the database file after closing the helper; the adapter keeps showing the old
        // rows until the activity is created again.
        deleteDatabase("QR.db");
    }
}
