/*
 * Robolectric tests that drive the app through its screens: each test starts from a fresh
 * MainActivity, clicks buttons by their label text, feeds fake scanner results back, follows the
 * intents an activity started into new activities, and reads table QR directly. The helpers find,
 * click and follow are used in that order; click idles the main looper so that a click's follow-up
 * work is done before the intents are read. Scans go through scan, which expects the scanner
 * request first and answers it with a SCAN_RESULT extra.
 */
package com.example.histrech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * Museum site address; scanned codes built on it count as museum codes, and the website and
     * home tests compare browser addresses against it.
     */
    private static final String SITE = "http://geschichte.inf.tu-dresden.de/";

    /**
     * JUnit makes a new AppTest for every test, so each test gets its own MainActivity, already
     * created, started and resumed by setup.
     */
    private final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

    /** The views of the activity's screen whose text contains the given one. */
    private static ArrayList<View> find(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<View>();
        // Matches views whose shown text contains the given text, ignoring case, so a label that
        // is part of a longer text also matches.
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found;
    }

    /** Clicks the button of the activity's screen that shows the given label. */
    private static void click(Activity activity, int label) {
        // Takes the first match and throws IndexOutOfBoundsException if no view shows the label.
        find(activity, activity.getString(label)).get(0).performClick();
        // Runs the tasks the click posted to the main looper, so started activities and dialogs
        // exist before the test checks them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the next activity that the given screen started, with the intent it was given. */
    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        // Takes the oldest intent not yet taken; a null here fails at the next line with a
        // NullPointerException rather than an assertion.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Building with the same intent hands its extras, such as exp_nr, to the new activity.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private void scan(String code) {
        click(main, R.string.scan);
        // The scan button must have called startActivityForResult; the result below is matched to
        // that request, so MainActivity sees its own request code.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals("com.google.zxing.client.android.SCAN", request.intent.getAction());
        // A scanner app returns the read text as the SCAN_RESULT extra with RESULT_OK.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", code));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void startShowsTheNumberField() {
        assertTrue(main.findViewById(R.id.ExpDirekt) instanceof EditText);
    }

    @Test
    public void scanStoresAMuseumCodeOnceAndOpensItsExhibit() {
        scan(SITE + "index.php?exp=12");
        // The first museum code opens its exhibit with the number after exp= as exp_nr, here 12.
        assertEquals("12", shadowOf(main).getNextStartedActivity().getStringExtra("exp_nr"));
        scan(SITE + "index.php?exp=12");
        scan(SITE + "index.php?exp=1");
        // Drops the intents of the first three scans, so the loop below sees only what the foreign
        // code, the bare site address and the cancelled scan started.
        shadowOf(main).clearNextStartedActivities();
        scan("http://example.org/index.php?exp=5");
        scan(SITE);
        click(main, R.string.scan);
        // A cancelled scan returns RESULT_CANCELED with no intent at all.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        // Only scanner requests may remain: none of the last three scans may open an exhibit.
        for (Intent started; (started = shadowOf(main).getNextStartedActivity()) != null; ) {
            assertEquals("com.google.zxing.client.android.SCAN", started.getAction());
        }

        Cursor rows = new MySQLiteHelper(main).getReadableDatabase().rawQuery("SELECT BARCODE, TIME FROM QR", null);
        // Five scans give two rows, 12 and then 1; the repeated 12, the foreign host and the
        // address without exp= are not stored.
        assertEquals(2, rows.getCount());
        rows.moveToFirst();
        assertEquals("12", rows.getString(0));
        // TIME is stored as hours, minutes and seconds with two digits each.
        assertTrue(rows.getString(1).matches("\\d\\d:\\d\\d:\\d\\d"));
        rows.moveToNext();
        assertEquals("1", rows.getString(0));
        rows.close();
    }

    @Test
    public void numberFieldOpensTheExhibitOnlyForDigits() {
        // A click with the empty field must start nothing either; the null check below also covers
        // it, since getNextStartedActivity takes the oldest intent.
        click(main, R.string.exp_zeigen);
        ((EditText) main.findViewById(R.id.ExpDirekt)).setText("abc");
        click(main, R.string.exp_zeigen);
        assertNull(shadowOf(main).getNextStartedActivity());

        ((EditText) main.findViewById(R.id.ExpDirekt)).setText("2");
        click(main, R.string.exp_zeigen);
        assertEquals("Exponat 2", text(follow(main, exp.class), R.id.text_exp));
    }

    @Test
    public void exhibitShowsItsTextsOrSaysItDoesNotExist() {
        exp known = Robolectric.buildActivity(exp.class, new Intent().putExtra("exp_nr", "1")).setup().get();
        assertEquals("Exponat 1", text(known, R.id.text_exp));
        assertEquals("Beispieltext zu Exponat 1.", text(known, R.id.text_exp_detail));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // 12345678901 is larger than the int maximum 2147483647, yet it must give the dialog like
        // any unknown number.
        Robolectric.buildActivity(exp.class, new Intent().putExtra("exp_nr", "12345678901")).setup();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        exp unknown = Robolectric.buildActivity(exp.class, new Intent().putExtra("exp_nr", "7000")).setup().get();
        // Latest dialog, so this is the one for exhibit 7000, not the one from the previous build.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains("existiert leider nicht"));
        // The screen stays open behind the dialog until its positive button is pressed.
        assertFalse(unknown.isFinishing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(unknown.isFinishing());
    }

    @Test
    public void exhibitWebsiteOpensThePaddedNumber() {
        exp exhibit = Robolectric.buildActivity(exp.class, new Intent().putExtra("exp_nr", "3")).setup().get();
        click(exhibit, R.string.website_exp);
        Intent browser = shadowOf(exhibit).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The number is padded with leading zeros to four digits: 3 gives 0003.
        assertEquals(SITE + "index.php?exp=0003", browser.getDataString());
    }

    @Test
    public void exhibitMenuHandlesSettings() {
        exp exhibit = Robolectric.buildActivity(exp.class, new Intent().putExtra("exp_nr", "1")).setup().get();
        Menu menu = new RoboMenu(exhibit);
        assertTrue(exhibit.onCreateOptionsMenu(menu));
        // Both return true: the menu is shown and the settings item counts as handled.
        assertTrue(exhibit.onOptionsItemSelected(menu.findItem(R.id.action_settings)));
    }

    @Test
    public void historyListsStoredNumbersAndOpensATappedOne() {
        // Rows are written straight through the data source before the history opens, in the order
        // 12 then 3.
        ScanListDataSource datasource = new ScanListDataSource(main);
        datasource.open();
        datasource.createScanItem("12", "10:00:00");
        datasource.createScanItem("3", "10:01:00");
        datasource.close();

        click(main, R.string.verlauf);
        qrverlauf history = follow(main, qrverlauf.class);
        ListView list = (ListView) history.findViewById(R.id.list);
        // The list keeps insertion order and shows each item's toString, which is the barcode.
        assertEquals("12", list.getItemAtPosition(0).toString());
        assertEquals("3", list.getItemAtPosition(1).toString());
        // Tapping position 1 must open exhibit 3, so the tapped item's text becomes exp_nr.
        shadowOf(list).performItemClick(1);
        assertEquals("Exponat 3", text(follow(history, exp.class), R.id.text_exp));
    }

    @Test
    public void historyStartEndsTheScreenAndDeleteEmptiesTheHistory() {
        scan(SITE + "index.php?exp=7");
        qrverlauf history = Robolectric.buildActivity(qrverlauf.class).setup().get();
        // One scanned code gives one history entry.
        assertEquals(1, ((ListView) history.findViewById(R.id.list)).getCount());
        click(history, R.string.verlauf_loeschen);
        // Delete comes first; start then only has to end the history screen.
        click(history, R.string.start);
        assertTrue(history.isFinishing());

        // A fresh history screen reads the table again; zero entries show that delete emptied the
        // stored rows, not only the list.
        history = Robolectric.buildActivity(qrverlauf.class).setup().get();
        assertEquals(0, ((ListView) history.findViewById(R.id.list)).getCount());
    }

    @Test
    public void imprintShowsItsText() {
        click(main, R.string.impressum);
        Impressum imprint = follow(main, Impressum.class);
        // Exactly one view shows the site line, so the line is not repeated on the screen.
        assertEquals(1, find(imprint, "Website des Museums: " + SITE).size());
    }

    @Test
    public void homeOpensTheMuseumsSite() {
        click(main, R.string.home);
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(SITE, browser.getDataString());
    }

    @Test
    public void backAfterAnotherScreenReloadsTheMainLayoutOtherwiseTheActivityHandlesIt() {
        View field = main.findViewById(R.id.ExpDirekt);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Back on the main layout itself reloads nothing: the field is still the same view object.
        assertSame(field, main.findViewById(R.id.ExpDirekt));

        click(main, R.string.verlauf);
        // After the history button, back is consumed and the main layout is inflated again, giving
        // a new field view, while MainActivity stays open.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertNotSame(field, main.findViewById(R.id.ExpDirekt));
        assertFalse(main.isFinishing());
    }
}
