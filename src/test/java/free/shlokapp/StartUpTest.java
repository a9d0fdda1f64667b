/*
 * Walks the app's first offline start from LaunchActivity through HelpScreen to MainActivity,
 * printing each screen reached. The first launch must copy the bundled JSON, text and media files
 * into the files folder and load two stotras, two media entries and two score rows. Tapping the
 * help text then finishes HelpScreen and opens MainActivity on shkgan. A second launch, with the
 * score list and language cleared first, must read them back. A launch whose splash video throws
 * on loading must still reach HelpScreen.
 */
package free.shlokapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import free.shlokapp.main.HelpScreen;
import free.shlokapp.main.MainActivity;
import free.shlokapp.main.R;
import free.shlokapp.scorecard.StotraWiseScore;
import free.shlokapp.util.JsonParser;
import free.shlokapp.util.ModuleClass;
import free.shlokapp.util.UpdatePreference;

import java.io.File;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The app's start, as the README's start command runs it: it prints each screen it reaches. */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

    @Test
    public void firstRunOfflineGoesThroughHelpToMainAndSecondRunReadsBack() throws Exception {
        Context context = Host.prepare(false);
        Intent next = Host.launch();
        System.out.println("LaunchActivity -> " + next.getComponent().getShortClassName());
        assertEquals(HelpScreen.class.getName(), next.getComponent().getClassName());
        // The copies land under BHG in the files folder; the transliteration text is named with an
        // upper-case SHKHAN_trl.txt.
        assertTrue(new File(context.getFilesDir(), "BHG/jsons/shkgan.json").isFile());
        assertTrue(new File(context.getFilesDir(), "BHG/texts/SHKHAN_trl.txt").isFile());
        assertTrue(new File(context.getFilesDir(), "BHG/media/shkhan.wav").isFile());
        assertEquals(2, JsonParser.jsonArrStotra.length());
        assertEquals(2, JsonParser.jsonArrMedia.length());
        assertEquals(2, StotraWiseScore.scoreStotraArrayList.size());

        HelpScreen help = Robolectric.buildActivity(HelpScreen.class, next).setup().get();
        TextView text = help.findViewById(R.id.textControls);
        System.out.println("HelpScreen shows: " + text.getText().toString().split("\n")[0]);
        assertTrue(text.getText().toString().startsWith("How to use this app"));
        // Tapping the help text is what finishes HelpScreen and starts MainActivity.
        text.performClick();
        assertTrue(help.isFinishing());
        MainActivity main = Host.next(help, MainActivity.class);
        ListView list = main.findViewById(R.id.listViewStotra);
        System.out.println("HelpScreen -> MainActivity listing " + list.getCount() + " stotras, current "
                + ModuleClass.currentStotraName);
        assertEquals(2, list.getCount());
        assertEquals("shkgan", ModuleClass.currentStotraId);

        // second start: the preferences and the score table are read back
        StotraWiseScore.scoreStotraArrayList.clear();
        ModuleClass.currentLangId = null;
        next = Host.launch();
        System.out.println("second start -> " + next.getComponent().getShortClassName());
        assertEquals(HelpScreen.class.getName(), next.getComponent().getClassName());
        assertEquals("dev", ModuleClass.currentLangId);
        assertEquals(2, StotraWiseScore.scoreStotraArrayList.size());
        assertFalse(UpdatePreference.getIsSuperPackPurchased());

        // a splash that cannot be played still leads on
        ShadowMediaPlayer.addException(DataSource.toDataSource(context,
                Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.gamindvideo)), new IOException("unplayable"));
        next = Host.launch();
        System.out.println("start with an unplayable splash -> " + next.getComponent().getShortClassName());
        assertEquals(HelpScreen.class.getName(), next.getComponent().getClassName());
    }
}
