/*
 * Renders the main screen in Robolectric's native graphics mode, prints the text of its views in
 * layout order and writes a PNG picture of it.
 */
package com.example.histrech;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric, its host here: mvn -B -q test -Dtest=Start
 * Prints what the main screen shows and saves its picture to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View screen = activity.getWindow().getDecorView();
        print(screen);
        // The decor view has its size from the layout pass that setup ran; a width or height of
        // zero would make createBitmap throw IllegalArgumentException.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The target folder must already exist, as it does after a Maven build; otherwise
        // FileOutputStream throws FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Bild: target/start.png");
    }

    private static void print(View view) {
        // EditText is a subclass of TextView, so it is tested first; for it the hint is printed,
        // not the typed text.
        if (view instanceof EditText) {
            System.out.println("[Eingabefeld: " + ((EditText) view).getHint() + "]");
        } else if (view instanceof TextView) {
            System.out.println("[" + view.getClass().getSimpleName() + ": " + ((TextView) view).getText() + "]");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
