package free.shlokapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import free.shlokapp.main.HelpScreen;
import free.shlokapp.scorecard.StotraWiseScore;
import free.shlokapp.util.JsonParser;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

    @Test
    public void firstRunOfflineCopiesContentAndOpensHelpScreen() throws Exception {
        Context context = Host.prepare(false);
        Intent next = Host.launch();
        assertEquals(HelpScreen.class.getName(), next.getComponent().getClassName());
        assertTrue(new File(context.getFilesDir(), "BHG/jsons/shkgan.json").isFile());
        assertTrue(new File(context.getFilesDir(), "BHG/texts/SHKHAN_trl.txt").isFile());
        assertTrue(new File(context.getFilesDir(), "BHG/media/shkhan.wav").isFile());
        assertEquals(2, JsonParser.jsonArrStotra.length());
        assertEquals(2, JsonParser.jsonArrMedia.length());
        Host.waitFor(() -> StotraWiseScore.scoreStotraArrayList.size() == 2);
    }
}
