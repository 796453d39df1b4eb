/*
 * Drives the app's activities under Robolectric. setUp marks external storage as mounted and names
 * the cards folder. The helpers build activities and read which screen a click started, and each
 * test checks one screen's navigation, toasts, files or ad slots. Screens count as online through
 * Robolectric's default connected network until offline() clears it, and the camera exists only
 * where a test turns on the camera feature.
 */
package com.raldavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

/** Tests of the app's screens, through its real activities. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * One card payload given as XML attributes. The scanner test encodes it as a QR code and
     * expects Result to show uid, name, gender, yob, house with vtc and dist, state and pc from
     * it.
     */
    static final String CARD = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><PrintLetterBarcodeData"
            + " uid=\"123456789012\" name=\"Asha Rao\" gender=\"F\" yob=\"1990\" co=\"D/O Ravi\""
            + " house=\"12\" street=\"Main Road\" loc=\"Central\" vtc=\"Kothrud\" po=\"Kothrud\""
            + " dist=\"Pune\" state=\"Maharashtra\" pc=\"411001\"/>";

    Context app;
    File cards;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The folder where saved card images are expected; saveCard writes into it, and the save
        // and delete tests read it back.
        cards = new File(Environment.getExternalStorageDirectory(), "cards");
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() runs create, start, postCreate, resume and visible, so views, listeners and ad
        // slots are in place before a test clicks.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static <T extends Activity> T start(Class<T> type) {
        return start(type, null);
    }

    /** Clicks the view and gives the activity that the screen then started. */
    static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // getNextStartedActivity takes the intent off a queue, so each start is returned once, and
        // the result is null when the click started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    static String target(Intent intent) {
        // The short name carries a leading dot because the activities are in the app's own
        // package, as in ".Selectadar".
        return intent.getComponent().getShortClassName();
    }

    void offline() {
        // A null active network makes AppStatus.isOnline() false for every screen started later in
        // the same test.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    File saveCard(String name) throws Exception {
        cards.mkdirs();
        File file = new File(cards, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank 40x30 JPEG is enough for the screens to list and load a file; its content is
            // never checked.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    @Test
    public void startOpensIntroAndBackOpensExitPrompt() {
        Startadharactivity activity = start(Startadharactivity.class);
        assertEquals(".aboutadharactivity", target(click(activity, R.id.start)));
        // Back both finishes the launcher and queues the exit prompt, and the next two lines check
        // each effect.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(".Exitadharactivity", target(shadowOf(activity).getNextStartedActivity()));
    }

    @Test
    public void introOpensMenuAndBackHidesPolicyFirst() {
        aboutadharactivity activity = start(aboutadharactivity.class);
        assertEquals(".Selectadar", target(click(activity, R.id.next)));
        // privacy is clickable here because the default network is online;
        // adSlotsHoldStripOnlyWhenOnline checks the offline case.
        assertTrue(activity.privacy.isClickable());
        click(activity, R.id.privacy);
        assertEquals(View.VISIBLE, activity.policy_webView.getVisibility());
        assertEquals("https://policy.example/", shadowOf(activity.policy_webView).getLastLoadedUrl());
        // The first Back only hides the visible policy view and keeps the screen open; the second
        // Back finishes it and returns to the launcher.
        activity.onBackPressed();
        assertEquals(View.INVISIBLE, activity.policy_webView.getVisibility());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(".Startadharactivity", target(shadowOf(activity).getNextStartedActivity()));
    }

    @Test
    public void menuOpensItsScreens() {
        Selectadar activity = start(Selectadar.class);
        assertEquals(".Matchoutline", target(click(activity, R.id.scanaadhar)));
        assertEquals(".Savedfiles", target(click(activity, R.id.savedfiles)));
        // like goes through Ads.rateMe. Robolectric records the first intent without resolving it,
        // so the market: form comes back rather than the web fallback.
        assertEquals("market://details?id=com.raldavik", click(activity, R.id.like).getData().toString());
        assertNull(click(activity, R.id.moreapp));
        activity.onBackPressed();
        assertEquals(".Startadharactivity", target(shadowOf(activity).getNextStartedActivity()));
    }

    @Test
    public void scanWithoutCameraToastsIt() {
        // Without the camera feature, Matchoutline toasts instead of starting a scan.
        assertNull(click(start(Matchoutline.class), R.id.next));
        assertEquals("Rear Facing Camera Unavailable", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void scannedQrCodeOpensCardDetails() throws Exception {
        // Declares a camera so that Matchoutline starts Scannerpage for a result instead of
        // toasting.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        Matchoutline match = start(Matchoutline.class);
        match.findViewById(R.id.next).performClick();
        // The scan is started for a result, so it is read from the for-result queue rather than
        // with getNextStartedActivity.
        Intent request = shadowOf(match).getNextStartedActivityForResult().intent;
        assertEquals(".Scannerpage", target(request));
        assertTrue(Arrays.equals(new int[] {64}, request.getIntArrayExtra(Constants.SCAN_MODES)));

        // Building Scannerpage from the same request keeps its SCAN_MODES, so the reader is
        // limited to QR codes. setup() runs onResume, which opens the camera the frames are sent
        // through.
        ActivityController<Scannerpage> controller = Robolectric.buildActivity(Scannerpage.class, request).setup();
        Scannerpage scanner = controller.get();
        BitMatrix code = new QRCodeWriter().encode(CARD, BarcodeFormat.QR_CODE, 400, 400);
        // 640*480*3/2 = 460800 bytes, the size of an NV21 frame for a 640x480 preview. Every byte
        // starts at 128, and only the first 307200 luminance bytes are drawn over.
        byte[] frame = new byte[640 * 480 * 3 / 2];
        Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < 480; y++) {
            for (int x = 0; x < 640; x++) {
                // The 400x400 code has its corner at (120,40), which leaves 120 px of margin left
                // and right and 40 px above and below. Light modules and the margin are 255, and
                // dark modules are 0.
                boolean dark = x >= 120 && x < 520 && y >= 40 && y < 440 && code.get(x - 120, y - 40);
                frame[y * 640 + x] = dark ? 0 : (byte) 255;
            }
        }
        android.hardware.Camera camera = scanner.camera;
        // An all-zero frame holds no code, so the decode throws ReaderException and the scanner
        // keeps running.
        shadowOf(camera).invokePreviewCallback(new byte[frame.length]);
        assertFalse(scanner.isFinishing());
        shadowOf(camera).invokePreviewCallback(frame);
        assertTrue(scanner.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        Intent answer = shadowOf(scanner).getResultIntent();
        // 64 is read back from SYMBOLS at QR_CODE's index in FORMATS.
        assertEquals(64, answer.getIntExtra(Constants.SCAN_RESULT_TYPE, 0));
        // pause() runs onPause, which has to release the camera.
        controller.pause();
        assertTrue(shadowOf(camera).isReleased());

        // The answer is fed back to Matchoutline, which is expected to open Result with the
        // scanned text.
        shadowOf(match).receiveResult(request, Activity.RESULT_OK, answer);
        Intent details = shadowOf(match).getNextStartedActivity();
        assertEquals(".Result", target(details));
        Result result = start(Result.class, details);
        // The first seven adapter items hold the formatted fields in the order checked below.
        String[] shown = new String[7];
        for (int k = 0; k < 7; k++) {
            shown[k] = (String) result.list.getAdapter().getItem(k);
        }
        assertEquals(Arrays.asList("UID: 123456789012", "NAME : Asha Rao", "GENDER : F", "DOB : 1990",
                "Address : 12 Kothrud Pune", "STATE: Maharashtra", "PINCODE: 411001"), Arrays.asList(shown));
    }

    @Test
    public void scanCancelledWithErrorToastsIt() {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        Matchoutline match = start(Matchoutline.class);
        Intent request = click(match, R.id.next);
        // A cancelled scan that carries ERROR_INFO must toast that text and start nothing.
        shadowOf(match).receiveResult(request, Activity.RESULT_CANCELED,
                new Intent().putExtra(Constants.ERROR_INFO, "Camera busy"));
        assertEquals("Camera busy", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(match).getNextStartedActivity());
    }

    @Test
    public void emptyScanToastsNoData() {
        start(Result.class, new Intent().putExtra("DATAID", ""));
        assertEquals("nodata Found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveWritesCardImageAndOpensMenu() {
        Result result = start(Result.class, new Intent().putExtra("DATAID", CARD));
        // back saves the card image before returning to the menu. Only the Image<digits>.jpg
        // pattern is checked, not an exact name.
        assertEquals(".Selectadar", target(click(result, R.id.back)));
        assertEquals("saved", ShadowToast.getTextOfLatestToast());
        String[] names = cards.list();
        assertEquals(1, names.length);
        assertTrue(names[0], names[0].matches("Image\\d+\\.jpg"));
        assertTrue(new File(cards, names[0]).length() > 0);
    }

    @Test
    public void shareWritesImageAndOpensChooser() {
        Result result = start(Result.class, new Intent().putExtra("DATAID", CARD));
        // share writes temporary_file.jpg at the storage root and opens a chooser.
        Intent chooser = click(result, R.id.share_btn_id);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share with", chooser.getStringExtra(Intent.EXTRA_TITLE));
        assertTrue(new File(Environment.getExternalStorageDirectory(), "temporary_file.jpg").length() > 0);
        assertEquals("market://details?id=com.raldavik", click(result, R.id.like).getData().toString());
    }

    @Test
    public void savedFilesShowEmptyStateOrGrid() throws Exception {
        Savedfiles empty = start(Savedfiles.class);
        // With no cards folder, the empty-state view shows and the grid is hidden.
        assertEquals(View.VISIBLE, empty.rel.getVisibility());
        assertEquals(View.INVISIBLE, empty.gridimg.getVisibility());
        assertEquals(".Selectadar", target(click(empty, R.id.next)));

        saveCard("Image1.jpg");
        saveCard("Image2.jpg");
        // A second Savedfiles is started after the files are written, so its grid is built from
        // the two files.
        Savedfiles activity = start(Savedfiles.class);
        GridView grid = activity.gridimg;
        assertEquals(View.INVISIBLE, activity.rel.getVisibility());
        assertEquals(2, grid.getAdapter().getCount());
        View cell = grid.getAdapter().getView(1, null, grid);
        assertNotNull(((ImageView) cell.findViewById(R.id.imageView1)).getDrawable());
        // Clicking position 1 must open Displayfile with POS 1, the file's index in the grid.
        grid.performItemClick(cell, 1, 1);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(".Displayfile", target(open));
        assertEquals(1, open.getIntExtra("POS", 0));
    }

    @Test
    public void savedCardShowsSharesAndDeletes() throws Exception {
        saveCard("Image1.jpg");
        // POS 0 selects the first saved image.
        Displayfile activity = start(Displayfile.class, new Intent().putExtra("POS", 0));
        assertNotNull(activity.img.getDrawable());
        Intent chooser = click(activity, R.id.share);
        assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        assertEquals(".Startadharactivity", target(click(activity, R.id.home)));
        // delete removes the file, toasts and returns to Savedfiles.
        assertEquals(".Savedfiles", target(click(activity, R.id.delete)));
        assertEquals("File Deleted", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(cards, "Image1.jpg").exists());
        activity.onBackPressed();
        assertEquals(".Selectadar", target(shadowOf(activity).getNextStartedActivity()));

        // With storage unmounted, the same start must toast the no-storage message.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        start(Displayfile.class, new Intent().putExtra("POS", 0));
        assertEquals("Error! No SDCARD Found!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exitPromptOnlineShowsAppWall() {
        Exitadharactivity activity = start(Exitadharactivity.class);
        // When online, the app wall layout is added to recleview as its only child.
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.recleview)).getChildCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.wth_net).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.wthot_net).getVisibility());
        assertEquals(".Startadharactivity", target(click(activity, R.id.no)));
        activity.onBackPressed();
        // Back alone does not leave the prompt; only exit finishes it.
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.exit).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitPromptOfflineHidesAppWall() {
        offline();
        Exitadharactivity activity = start(Exitadharactivity.class);
        // When offline, recleview is GONE and the offline buttons no1 and exit1 are the ones that
        // work.
        assertEquals(View.GONE, activity.findViewById(R.id.recleview).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.wth_net).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.wthot_net).getVisibility());
        assertEquals(".Startadharactivity", target(click(activity, R.id.no1)));
        activity.findViewById(R.id.exit1).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitPromptTurnsOnetimeOneIntoTwoAndOpensStart() {
        Ads ads = new Ads();
        // onetime is stored as 1 before the start; the prompt must change it to 2 and go straight
        // to the launcher.
        ads.sharedPreferenceAccepting(app, "onetime", 1);
        Exitadharactivity activity = start(Exitadharactivity.class);
        assertEquals(2, ads.sharedPreferenceReturning(app, "onetime"));
        assertEquals(".Startadharactivity", target(shadowOf(activity).getNextStartedActivity()));
    }

    @Test
    public void adSlotsHoldStripOnlyWhenOnline() {
        // Each slot gets exactly one strip child when online and none when offline.
        assertEquals(1, ((ViewGroup) start(Selectadar.class).findViewById(R.id.add1)).getChildCount());
        assertEquals(1, ((ViewGroup) start(Matchoutline.class).findViewById(R.id.revmob)).getChildCount());
        offline();
        assertEquals(0, ((ViewGroup) start(Selectadar.class).findViewById(R.id.add1)).getChildCount());
        assertEquals(0, ((ViewGroup) start(Savedfiles.class).findViewById(R.id.Ad)).getChildCount());
        aboutadharactivity intro = start(aboutadharactivity.class);
        assertEquals(0, ((ViewGroup) intro.findViewById(R.id.admobssAD)).getChildCount());
        assertFalse(intro.privacy.isClickable());
    }
}
