/*
 * One Robolectric test launches the app as a user would; NATIVE graphics mode makes Canvas draw
 * real pixels, which the saved PNG needs.
 */
package com.talmetro.pinggamer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

// Starts the launcher activity of the manifest, draws it to target/screen.png and prints the status text shown.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void start() throws Exception {
        String app = RuntimeEnvironment.getApplication().getPackageName();
        // Taken from the manifest's launcher entry, so no activity is named here; null when none
        // is declared, and the next line would then throw.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(app);
        // asSubclass fails fast if the component is not an Activity; setup runs the lifecycle up
        // to visible, so the views are measured.
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        View screen = activity.getWindow().getDecorView();
        // createBitmap throws on zero width or height, so this relies on setup having given the
        // decor view a size.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The cast assumes the launched layout has textView2 as a TextView.
        System.out.println(((TextView) activity.findViewById(R.id.textView2)).getText());
    }
}
