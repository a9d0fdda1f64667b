/*
 * Starts the app through to the main screen, then checks that each of four info buttons opens its
 * screen, that the screen's text starts with its title line, that the background music keeps
 * playing, and that Back finishes the screen.
 */
package free.shlokapp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import free.shlokapp.info.About;
import free.shlokapp.info.AppInfo;
import free.shlokapp.info.Credits;
import free.shlokapp.info.Help;
import free.shlokapp.main.MainActivity;
import free.shlokapp.main.R;
import free.shlokapp.util.ModuleClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {

    @Test
    public void eachInfoScreenShowsItsTextWithTheMusicAndClosesOnBack() throws Exception {
        Host.prepare(false);
        MainActivity main = Host.startMain();
        // Each row: button id, screen class, text view id, and the title that the text must start
        // with, followed by a newline.
        Object[][] screens = { { R.id.buttonAbout, About.class, R.id.textViewAbout, "About" },
                { R.id.buttonAppInfo, AppInfo.class, R.id.textAppInfo, "App info" },
                { R.id.buttonCredits, Credits.class, R.id.textViewCredtis, "Credits" },
                { R.id.buttonHelp, Help.class, R.id.textControls, "How to use this app" } };
        for (Object[] screen : screens) {
            main.findViewById((Integer) screen[0]).performClick();
            @SuppressWarnings("unchecked")
            Activity info = Host.next(main, (Class<Activity>) screen[1]);
            String text = ((TextView) info.findViewById((Integer) screen[2])).getText().toString();
            assertTrue(text, text.startsWith((String) screen[3] + "\n"));
            assertTrue(ModuleClass.backgroundMusic.isPlaying());
            info.onBackPressed();
            assertTrue(info.isFinishing());
        }
    }
}
