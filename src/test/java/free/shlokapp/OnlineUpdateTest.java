/*
 * Drives the app's start against a local content server to check an online update. A first launch
 * prepared with false sets up the bundled content. A launch prepared with true must then fetch the
 * new stotra's JSON and texts, merge its master entry, record update dates, add a score row and
 * send one registration. A further online launch, with the server's dates unchanged, must rewrite
 * no file and register nothing new. The server is held in a field so the After method can stop it
 * even when an assertion fails.
 */
package free.shlokapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.ListView;

import contentserver.ContentServer;

import free.shlokapp.main.HelpScreen;
import free.shlokapp.main.LaunchActivity;
import free.shlokapp.main.MainActivity;
import free.shlokapp.main.R;
import free.shlokapp.scorecard.StotraWiseScore;
import free.shlokapp.util.JsonParser;
import free.shlokapp.util.UpdatePreference;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OnlineUpdateTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    private ContentServer server;

    /**
     * Runs after each test, pass or fail. The null check covers a test that failed before the
     * server existed, and the proxy host and port properties are cleared so no later test inherits
     * them.
     */
    @After
    public void stopServer() throws Exception {
        if (server != null) server.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /**
     * Creates missing parent folders first, so callers can pass nested paths such as
     * BHG/test/texts/shkdev.txt directly; an existing file is overwritten.
     */
    private static void write(File file, String text) throws Exception {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /** The server's folder: a new stotra "shkdev" and a stotra master that lists it, both newer. */
    private File serverFolder(Context context) throws Exception {
        File root = temp.newFolder("server");
        // The stotra and json dates are newer than the book, language and media ones; the test
        // later reads back a stored stotra date of 2020-01-01 while the book date stays
        // 2015-01-01.
        write(new File(root, "dates.properties"), "book=2015-01-01\nlanguage=2015-01-01\nstotra=2020-01-01\n"
                + "media=2015-01-01\njson=2020-01-01\njsonName=new_stotras.json\n");
        File jsons = new File(root, "BHG/test/jsons_android"), texts = new File(root, "BHG/test/texts");
        write(new File(jsons, "new_stotras.json"), "{\"stotras\":[{\"stotraId\":\"shkdev\"}]}");
        // The new stotra's JSON is a copy of the bundled shkgan.json asset, so it has a shape the
        // app already parses; try-with-resources closes the asset stream.
        try (InputStream in = context.getAssets().open("jsons/shkgan.json")) {
            write(new File(jsons, "shkdev.json"), new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        // The master lists the two bundled stotras plus SHKDEV, so after the merge the app is
        // expected to hold 3 stotra entries and show 3 list rows.
        write(new File(jsons, "stotra_master.json"), "{\"stotras\":["
                + "{\"stotraId\":\"SHKGAN\",\"bookId\":\"BK01\",\"languageId\":\"dev\",\"stotraName\":\"Ganapati Stuti\",\"isActive\":\"Y\"},"
                + "{\"stotraId\":\"SHKHAN\",\"bookId\":\"BK01\",\"languageId\":\"dev\",\"stotraName\":\"Hanumat Stuti\",\"isActive\":\"Y\"},"
                + "{\"stotraId\":\"SHKDEV\",\"bookId\":\"BK01\",\"languageId\":\"dev\",\"stotraName\":\"Devi Stuti\",\"isActive\":\"Y\"}]}");
        write(new File(texts, "shkdev.txt"), "devi\n");
        write(new File(texts, "shkdev_trl.txt"), "devi\n");
        return root;
    }

    @Test
    public void anOnlineStartDownloadsTheNewStotraAndRegistersAndANextStartDownloadsNothing() throws Exception {
        // This offline first launch builds the baseline that the online launch then updates.
        Context context = Host.prepare(false);
        Host.launch();

        server = Host.contentServer(serverFolder(context));
        Host.prepare(true);
        assertEquals(HelpScreen.class.getName(), Host.launch().getComponent().getClassName());
        assertFalse(LaunchActivity.isErrorOccur);
        File json = new File(context.getFilesDir(), "BHG/jsons/shkdev.json");
        File master = new File(context.getFilesDir(), "BHG/jsons/stotra_master.json");
        assertTrue(json.isFile());
        assertTrue(new File(context.getFilesDir(), "BHG/texts/shkdev_trl.txt").isFile());
        assertEquals(3, JsonParser.jsonArrStotra.length());
        assertEquals("2020-01-01", UpdatePreference.getStotraUpdateDate());
        assertEquals("2015-01-01", UpdatePreference.getBookUpdateDate());
        // The last JSON update date must be today's date in yyyy-MM-dd rather than the server's
        // 2020-01-01, so this check depends on the clock of the run.
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()), UpdatePreference.getLastJsonUpdateDate());
        // the new stotra has its score row, kept with the others
        assertEquals(3, StotraWiseScore.scoreStotraArrayList.size());
        // The new score row's id is "dev", not "shkdev". Storing 7 on shlok 23 of game PM for that
        // id must give it a total of 7.
        assertEquals("dev", StotraWiseScore.scoreStotraArrayList.get(2).getStotraId());
        StotraWiseScore.setShlokWiseScore("BK01", "dev", "PM", 3, 23, 7);
        assertEquals(7, StotraWiseScore.getTotalScoreStotraWise("BK01", "dev", "PM"));
        // the registration reached the server
        Host.waitFor(() -> server.registrations.size() == 1);
        String regId = context.getSharedPreferences(LaunchActivity.class.getSimpleName(), Context.MODE_PRIVATE)
                .getString(LaunchActivity.REG_ID, "");
        assertFalse(regId.isEmpty());
        assertEquals(regId, server.registrations.get(0).get("regId"));
        assertEquals("android", server.registrations.get(0).get("deviceType"));
        MainActivity main = org.robolectric.Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(3, ((ListView) main.findViewById(R.id.listViewStotra)).getCount());

        // nothing newer: nothing is downloaded again
        long jsonTime = json.lastModified(), masterTime = master.lastModified();
        // File timestamps may have one-second resolution, so sleeping 1.1 seconds lets a rewrite
        // show as a changed lastModified instead of an equal one.
        Thread.sleep(1100);
        Host.prepare(true);
        assertEquals(HelpScreen.class.getName(), Host.launch().getComponent().getClassName());
        assertEquals(jsonTime, json.lastModified());
        assertEquals(masterTime, master.lastModified());
        assertEquals(3, StotraWiseScore.scoreStotraArrayList.size());
        // Still one registration, so the second online start sent none.
        assertEquals(1, server.registrations.size());
    }
}
