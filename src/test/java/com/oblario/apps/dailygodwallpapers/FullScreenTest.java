/*
 * Runs ActivityFullScreen against a loopback HTTP server that serves one fixed picture. open
 * inserts a row whose image and thumbnail point at the server, sets its offline flag, and starts
 * the screen with the row's url, id and name. The tests then wait on the status label, the row's
 * offline flag and the cached file at the path cached computes. Each test gets its own server on a
 * free port and its own database handle, and the server stops after each test.
 */
package com.oblario.apps.dailygodwallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.oblario.apps.dailygodwallpapers.activities.ActivityFullScreen;
import com.oblario.apps.dailygodwallpapers.database.MyDatabase;
import com.oblario.apps.dailygodwallpapers.model.ModelDatabase;
import com.sun.net.httpserver.HttpServer;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Random;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class FullScreenTest {

    private HttpServer server;
    private byte[] picture;
    private MyDatabase database;

    @Before
    public void serveAPicture() throws Exception {
        // Builds a 64 by 64 picture with pixels from a seed of 1, so the served bytes are the same
        // on every run.
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Random random = new Random(1);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) image.setRGB(x, y, random.nextInt());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        picture = png.toByteArray();
        // Port 0 lets the system choose a free port, which is read back later through getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/god/", exchange -> {
            // A path ending in empty.png gets a body of zero bytes.
            byte[] body = exchange.getRequestURI().getPath().endsWith("empty.png") ? new byte[0] : picture;
            // A length of -1 tells HttpServer there is no body. Any other length is sent as a
            // fixed size.
            exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
            // Closing the body stream ends the exchange.
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        database = new MyDatabase(Phone.app());
    }

    @After
    public void stopServing() {
        server.stop(0);
    }

    private ActivityFullScreen open(int id, String name) {
        // Defaults to a row that is not yet downloaded.
        return open(id, name, "0");
    }

    /** Opens the picture of a row made here, downloaded ("1") or not ("0"). */
    private ActivityFullScreen open(int id, String name, String offline) {
        ModelDatabase row = new ModelDatabase();
        row.setId(String.valueOf(id));
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/god/" + name;
        row.setImage(url);
        row.setThumbnail(url);
        row.setDayname("1");
        row.setGodname("Test god");
        row.setGodNameHindi("Test god");
        row.setGodNameTamil("Test god");
        row.setGodNameTelugu("Test god");
        row.setGodNameGujarati("Test god");
        row.setGodNameKannada("Test god");
        row.setGodNameMarathi("Test god");
        row.setGodNameBengali("Test god");
        // The flag is set after the insert so the row starts in the requested state. When the id
        // is already present, the insert adds nothing, but the flag still applies to the existing
        // row.
        database.insertDatabase(row);
        database.setOffline(id, offline);
        Intent intent = new Intent(Phone.app(), ActivityFullScreen.class)
                .putExtra("path", url).putExtra("godId", String.valueOf(id)).putExtra("GodName", "Test god");
        return Robolectric.buildActivity(ActivityFullScreen.class, intent).setup().get();
    }

    private static String status(Activity screen) {
        // The set-wallpaper label also shows the download status.
        return ((TextView) screen.findViewById(R.id.textViewSetWallPaper)).getText().toString();
    }

    private static File cached(int port, String name) {
        String file = ("http://127.0.0.1:" + port + "/god/" + name).replace("/", "slash").replace(":", "collon");
        return new File(Environment.getExternalStorageDirectory(), ".god/" + file);
    }

    @Test
    public void downloadsIntoGodFolderAndMarksTheRowOffline() throws Exception {
        ActivityFullScreen screen = open(100, "100.png");

        // Waits until the row is flagged as downloaded and the label offers to set the wallpaper.
        Phone.waitFor(() -> "1".equals(database.getOffline("100")) && status(screen).equals("Set Wallpaper"));

        assertEquals("Set Wallpaper", status(screen));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.textViewShare).getVisibility());
        File file = cached(server.getAddress().getPort(), "100.png");
        // The bytes are compared only once the file reaches the full served size.
        Phone.waitFor(() -> file.length() == picture.length);
        assertTrue(java.util.Arrays.equals(picture, Files.readAllBytes(file.toPath())));

        // Refresh downloads it again.
        file.delete();
        // Refresh clears the flag at once, before the new download marks it again.
        shadowOf(screen).clickMenuItem(R.id.itemRefresh);
        assertEquals("0", database.getOffline("100"));
        Phone.waitFor(() -> "1".equals(database.getOffline("100")) && file.length() == picture.length);
        assertEquals(picture.length, file.length());
    }

    @Test
    public void anEmptyResponseIsTemporarilyNotAvailable() throws Exception {
        // A 200 reply with no body counts as unavailable and leaves the row not downloaded.
        ActivityFullScreen screen = open(101, "empty.png");

        Phone.waitFor(() -> status(screen).equals("Temporary not available!"));

        assertEquals("Temporary not available!", status(screen));
        assertEquals("0", database.getOffline("101"));
    }

    @Test
    public void aFailedConnectionIsTemporarilyNotAvailable() throws Exception {
        // Stopping the server first makes the connection fail.
        server.stop(0);
        ActivityFullScreen screen = open(105, "105.png");

        Phone.waitFor(() -> status(screen).equals("Temporary not available!"));

        assertEquals("Temporary not available!", status(screen));
        assertEquals("0", database.getOffline("105"));
    }

    @Test
    public void offlineShowsOnlyACachedCopy() {
        ConnectivityManager connectivity = (ConnectivityManager) Phone.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, a row not yet downloaded reports no connection. The same id
        // flagged "1" shows the set label without fetching anything.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        assertEquals("Network connection not available!", status(open(102, "102.png")));

        assertEquals("Set Wallpaper", status(open(102, "102.png", "1")));
    }

    @Test
    public void setWallpaperCropsTheCachedCopyAndSetsIt() throws Exception {
        // The picture is written to the cache path before the screen opens, so the screen has a
        // local copy to crop.
        File file = cached(server.getAddress().getPort(), "103.png");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), picture);
        ActivityFullScreen screen = open(103, "103.png", "1");

        screen.findViewById(R.id.textViewSetWallPaper).performClick();
        // Set wallpaper starts the cropper for a result rather than setting the picture directly.
        ShadowActivity.IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(203, crop.requestCode);
        // Runs the cropper on the same intent and hands its result back to the screen, which then
        // sets the system wallpaper and shows a dialog.
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        shadowOf(screen).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

        assertNotNull(shadowOf(WallpaperManager.getInstance(Phone.app())).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertEquals("Wallpaper set successfully.", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void shareSendsThePictureFile() throws Exception {
        ActivityFullScreen screen = open(104, "104.png", "1");

        // Only the shared path is compared, so no file needs to be written for this row.
        screen.findViewById(R.id.textViewShare).performClick();

        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(cached(server.getAddress().getPort(), "104.png").getPath(), stream.getPath());
    }
}
