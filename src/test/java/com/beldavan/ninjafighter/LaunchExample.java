package com.beldavan.ninjafighter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app in its host, Robolectric, as a phone would: not a test, and the test command
 * does not run it. Run: mvn -q test -Dtest=LaunchExample
 * The app's server is the stand-in on 127.0.0.1:8080. It prints the screen that comes up and
 * saves a picture of it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchExample {

    @Test
    public void start() throws Exception {
        // The address is stored before launch because the app reads its server setting.
        Host.setServer("http://127.0.0.1:8080/ninjafighterweb/");
        Activity screen = new Host().launch();
        System.out.println("screen up: " + screen.getClass().getName());

        View root = screen.getWindow().getDecorView();
        // The decor view has its size from setup's layout. A zero size would make createBitmap
        // throw.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        // The file goes under target, named after the screen, for example
        // target/TitleActivity.png.
        File file = new File("target", screen.getClass().getSimpleName() + ".png").getAbsoluteFile();
        FileOutputStream out = new FileOutputStream(file);
        picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("picture: " + file);
    }
}
