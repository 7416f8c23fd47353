/*
 * Drives MainCameraActivity end to end under Robolectric, with two cameras, a recorder shadow that
 * counts its starts and generated NV21 frames. start builds the activity, delivers its preview
 * surface the way the system does, and then idles the camera thread and the main looper. Most
 * tests then click buttons, call idle again and read views, saved files, dialogs, broadcasts and
 * analytics hits. The static fields of DeviceCamera and DeviceRecorder are reset before each test,
 * so counts such as pictures taken start from zero.
 */
package com.raltarix.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.RadioGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DeviceCamera.class, CameraScreenTest.DeviceRecorder.class})
public class CameraScreenTest {
    static final int WIDTH = 640;
    static final int HEIGHT = 480;
    // Solid frames named after the colour the tests expect them to decode to; frame takes their Y,
    // U and V values in that order.
    static final byte[] RED = frame(82, 90, 240);
    static final byte[] BLUE = frame(41, 240, 110);

    ActivityController<MainCameraActivity> screen;
    MainCameraActivity activity;
    CameraController controller;
    ShadowSurfaceView.FakeSurfaceHolder holder;

    @Before
    public void addCameras() {
        // Clearing first stops cameras from an earlier test from adding up; addCamera gives both
        // an orientation of 90.
        ShadowCamera.clearCameraInfo();
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT);
        // Begins with FF D8 and ends with FF D9, the JPEG start and end markers, so saved files
        // can be compared byte for byte against it.
        DeviceCamera.jpeg = new byte[] {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};
        DeviceCamera.broken = false;
        DeviceCamera.pictures = 0;
        DeviceRecorder.stopFails = false;
        DeviceRecorder.starts = 0;
    }

    static void addCamera(int id, int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        info.orientation = 90;
        ShadowCamera.addCameraInfo(id, info);
    }

    /** Starts the launcher activity and delivers its preview surface as the system does. */
    void start(Intent intent) {
        screen = Robolectric.buildActivity(MainCameraActivity.class, intent).setup();
        activity = screen.get();
        controller = activity.cameraController;
        holder = shadowOf(activity.previewSurface).getFakeSurfaceHolder();
        // Each registered callback hears surfaceCreated before the size change, the same order a
        // real surface follows.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // The surface is reported at 1280x960, twice the frame size in each direction.
        holder.emitSurfaceChanged(PixelFormat.RGBA_8888, 2 * WIDTH, 2 * HEIGHT);
        idle();
    }

    void start() {
        start(new Intent(RuntimeEnvironment.getApplication(), MainCameraActivity.class));
    }

    /** Lets the camera thread, then the main thread, run what was posted to them. */
    void idle() {
        // The camera thread runs first, because its work may post follow-up work to the main
        // thread.
        shadowOf(controller.cameraHandler.getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** An NV21 frame of one colour. */
    static byte[] frame(int y, int u, int v) {
        // A 640x480 frame has 307200 Y bytes followed by 153600 interleaved chroma bytes, 460800
        // in all. Since 307200 is even, each even index past the Y plane holds V and each odd one
        // holds U, which is the NV21 order ColorImageTask reads.
        byte[] data = new byte[WIDTH * HEIGHT * 3 / 2];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) (i < WIDTH * HEIGHT ? y : (i % 2 == 0 ? v : u));
        }
        return data;
    }

    /** Hands a frame to the controller as the camera does, and waits until the preview shows one. */
    Bitmap showFrame(byte[] data) throws InterruptedException {
        // A frame counts as shown only once a different Bitmap object is on the button, so the
        // check is by identity.
        Bitmap before = shownBitmap();
        shadowOf(controller.camera).invokePreviewCallback(data);
        // Polls up to 300 times with 10 ms sleeps, about three seconds in all, and idles the main
        // looper each round; on timeout it returns the old bitmap instead of failing.
        for (int i = 0; i < 300 && shownBitmap() == before; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return shownBitmap();
    }

    Bitmap shownBitmap() {
        return ((BitmapDrawable) activity.captureButton.getDrawable()).getBitmap();
    }

    static File saveFolder() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "CommonCamera");
    }

    List<String> broadcasts() {
        List<String> actions = new ArrayList<>();
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            actions.add(intent.getAction());
        }
        return actions;
    }

    int drawableId(View button) {
        // Reads the resource a button's current image was created from, so icons can be compared
        // by id.
        return shadowOf(((android.widget.ImageView) button).getDrawable()).getCreatedFromResId();
    }

    boolean dispatchKey(int keyCode) {
        return activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void startsAndShowsLivePreviewWithGrid() throws Exception {
        // Written before start, so the screen reads the grid setting as it comes up.
        new CameraPreferences(RuntimeEnvironment.getApplication()).prefs.edit().putBoolean("GRID_ENABLED", true).commit();
        start();
        assertEquals(View.GONE, activity.overlayPanel.getVisibility());
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());

        // BLUE is shown first so that RED then has to replace an existing bitmap, which proves
        // that live frames keep updating.
        showFrame(BLUE);
        Bitmap shown = showFrame(RED);
        assertEquals(WIDTH, shown.getWidth());
        int pixel = shown.getPixel(10, 10);
        assertEquals(Color.RED, pixel);
        // A third of the way across, where a grid line would fall, the pixel must differ from the
        // red background.
        assertNotEquals(pixel, shown.getPixel(WIDTH / 3, 10));

        View decor = activity.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(picture));
        // The whole window is drawn into a PNG under target for a person to look at; no assertion
        // reads it.
        File png = new File("target/camera-screen.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Camera screen: " + png);
        screen.pause().stop().destroy();
    }

    @Test
    public void shutterSavesScansAndAnnouncesPicture() throws Exception {
        start();
        activity.shutterButton.performClick();
        idle();
        File[] saved = saveFolder().listFiles();
        // Exactly one file is expected, so the save folder must hold nothing else when the test
        // starts.
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("CommonCamera_\\d{8}_\\d{6}\\.jpg"));
        // The saved file holds exactly the bytes the camera returned; nothing is re-encoded.
        assertArrayEquals(DeviceCamera.jpeg, Files.readAllBytes(saved[0].toPath()));
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved[0].getAbsolutePath()));
        assertTrue(shadowOf(controller.camera).isPreviewing());
        assertEquals(View.GONE, activity.overlayPanel.getVisibility());
        assertEquals("PictureTaken", AppTest.lastHit().get("action"));
        // The label ends with the image task's name, "color", which comes from
        // ColorImageTask.getName.
        assertEquals("camera: back, flash: auto, color", AppTest.lastHit().get("label"));

        // The scan listener is called directly here; once told the scan has finished, it is
        // expected to send both new-picture broadcasts.
        new PictureScanListener(controller).onScanCompleted(saved[0].getAbsolutePath(), Uri.fromFile(saved[0]));
        assertTrue(broadcasts().contains("android.hardware.action.NEW_PICTURE"));
        assertTrue(broadcasts().contains("com.android.camera.NEW_PICTURE"));
    }

    @Test
    public void captureForAnotherAppWritesToExtraOutputAndFinishes() throws Exception {
        File out = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "out.jpg");
        // EXTRA_OUTPUT points at a public file; the picture must land there, and that file's URI
        // must come back as the result data.
        startCapture(Uri.fromFile(out));
        activity.shutterButton.performClick();
        idle();
        assertArrayEquals(DeviceCamera.jpeg, Files.readAllBytes(out.toPath()));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(Uri.fromFile(out), shadowOf(activity).getResultIntent().getData());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void captureToContentUriWritesToTheMediaStoreFile() throws Exception {
        File out = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "media.jpg");
        // Row 7 of the provider maps to media.jpg, so the content URI built from 7 below resolves
        // to that file.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY).add(false, 7, 0, out);
        startCapture(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7"));
        activity.shutterButton.performClick();
        idle();
        assertArrayEquals(DeviceCamera.jpeg, Files.readAllBytes(out.toPath()));
        // The result carries the resolved file URI, not the content URI the caller passed in.
        assertEquals(Uri.fromFile(out), shadowOf(activity).getResultIntent().getData());
    }

    void startCapture(Uri output) {
        start(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .setClass(RuntimeEnvironment.getApplication(), MainCameraActivity.class)
                .putExtra(MediaStore.EXTRA_OUTPUT, output));
    }

    @Test
    public void captureRefusesPrivateOrUnknownOutputAndCancels() throws Exception {
        // The file sits in the app's private files directory and holds the single byte 42, so any
        // write to it would show.
        File secret = new File(RuntimeEnvironment.getApplication().getFilesDir(), "secret");
        Files.write(secret.toPath(), new byte[] {42});
        Uri unknown = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "8");
        // No row is added, so id 8 has no file behind it.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        for (Uri output : new Uri[] {Uri.fromFile(secret), unknown}) {
            startCapture(output);
            activity.shutterButton.performClick();
            idle();
            // Both outputs are refused: the private file keeps its byte, an error dialog appears
            // and the result is RESULT_CANCELED.
            assertArrayEquals(new byte[] {42}, Files.readAllBytes(secret.toPath()));
            assertEquals("Can not create image file",
                    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
            assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        }
    }

    @Test
    public void timerCountsDownThenTakesPictureAndBackCancels() {
        start();
        activity.timerButton.performClick();
        assertEquals(View.VISIBLE, activity.timerDialog.getVisibility());
        // Clicking the dialog area hides it with INVISIBLE, not GONE.
        activity.timerDialog.performClick();
        assertEquals(View.INVISIBLE, activity.timerDialog.getVisibility());

        activity.timerButton.performClick();
        RadioGroup group = activity.findViewById(R.id.dialog_timer_radio_group);
        // The second choice gives a two-second countdown, as the steps below show, and choosing it
        // closes the dialog.
        group.check(group.getChildAt(1).getId());
        assertEquals(View.INVISIBLE, activity.timerDialog.getVisibility());
        assertEquals(R.drawable.ic_timer_white, drawableId(activity.timerButton));

        activity.shutterButton.performClick();
        assertEquals("2", activity.countdownText.getText().toString());
        // Each second of main-looper time lowers the count by one; the picture is taken only when
        // the count passes 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("1", activity.countdownText.getText().toString());
        assertEquals(0, DeviceCamera.pictures);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, DeviceCamera.pictures);
        assertEquals(View.INVISIBLE, activity.countdownOverlay.getVisibility());
        // Runs the camera thread's queued work so the first picture completes before the next
        // countdown starts.
        idle();

        activity.shutterButton.performClick();
        // Back during a countdown cancels it: three seconds later there is still no second
        // picture, and the activity keeps running.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, DeviceCamera.pictures);
        assertEquals(View.INVISIBLE, activity.countdownOverlay.getVisibility());
        assertFalse(activity.isFinishing());

        // Going back to the first choice switches the timer icon off again.
        group.check(group.getChildAt(0).getId());
        assertEquals(R.drawable.ic_timer_off_white, drawableId(activity.timerButton));
    }

    @Test
    public void flashButtonCyclesTheCamerasModes() {
        start();
        // The mode starts at auto; each click steps auto, off, on and back to auto, and the
        // camera's flash mode follows.
        assertEquals(R.drawable.ic_flash_auto_white, drawableId(activity.flashButton));
        activity.flashButton.performClick();
        assertEquals(R.drawable.ic_flash_off_white, drawableId(activity.flashButton));
        assertEquals("off", controller.camera.getParameters().getFlashMode());
        activity.flashButton.performClick();
        assertEquals(R.drawable.ic_flash_on_white, drawableId(activity.flashButton));
        activity.flashButton.performClick();
        assertEquals(R.drawable.ic_flash_auto_white, drawableId(activity.flashButton));
    }

    @Test
    public void switchCameraOpensTheOtherCamera() {
        // The front camera's parameters are edited and the camera is released before start, so
        // when the controller later opens camera 1 it finds no flash modes.
        Camera front = Camera.open(1);
        front.getParameters().remove("flash-mode-values");
        front.release();
        start();
        activity.switchCameraButton.performClick();
        idle();
        assertEquals(1, controller.getCameraId());
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        // the front camera has no flash
        assertEquals(R.drawable.ic_flash_off_white, drawableId(activity.flashButton));
        activity.switchCameraButton.performClick();
        idle();
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
    }

    @Test
    public void switchCameraHiddenWithOneCamera() {
        ShadowCamera.clearCameraInfo();
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
        start();
        // With only one camera, the switch button stays laid out but invisible.
        assertEquals(View.INVISIBLE, activity.switchCameraButton.getVisibility());
    }

    void addVideoProfile() {
        // Registers a high-quality profile for camera 0; without it recording can't start, as
        // failedRecordingStartRollsControlsBack shows.
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_HIGH, ShadowCamcorderProfile.createProfile(
                30, CamcorderProfile.QUALITY_HIGH, MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.VideoEncoder.H264,
                8000000, 30, 1280, 720, MediaRecorder.AudioEncoder.AAC, 96000, 44100, 2));
    }

    @Test
    public void recordsVideoUntilStopOrBack() {
        addVideoProfile();
        start();
        activity.startRecordingButton.performClick();
        assertEquals(View.VISIBLE, activity.stopRecordingButton.getVisibility());
        assertEquals(View.INVISIBLE, activity.idleControls.getVisibility());
        // The output file is chosen when recording starts and lives in the same save folder as
        // pictures.
        File video = controller.outputFile;
        assertEquals(saveFolder(), video.getParentFile());
        assertTrue(video.getName().endsWith(".mp4"));
        // After 100 ms the recording clock still shows zero minutes and zero seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("0:00", activity.recordingTimeText.getText().toString());

        activity.stopRecordingButton.performClick();
        assertEquals(View.INVISIBLE, activity.stopRecordingButton.getVisibility());
        assertEquals(View.VISIBLE, activity.idleControls.getVisibility());
        // Stopping hands the video to the media scanner; its listener is then called directly to
        // check the new-video broadcast.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(video.getAbsolutePath()));
        new VideoScanListener(controller).onScanCompleted(video.getAbsolutePath(), null);
        assertTrue(broadcasts().contains("android.hardware.action.NEW_VIDEO"));

        activity.startRecordingButton.performClick();
        assertEquals(View.VISIBLE, activity.stopRecordingButton.getVisibility());
        // Back while recording stops the recording instead of closing the screen.
        activity.onBackPressed();
        assertEquals(View.INVISIBLE, activity.stopRecordingButton.getVisibility());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void failedRecordingStartRollsControlsBack() {
        start();
        // No video profile is registered here, so starting fails and every control returns to its
        // idle state.
        activity.startRecordingButton.performClick();
        assertEquals(View.INVISIBLE, activity.stopRecordingButton.getVisibility());
        assertEquals(View.VISIBLE, activity.idleControls.getVisibility());
        assertEquals(View.VISIBLE, activity.timerButton.getVisibility());
        assertEquals(View.GONE, activity.overlayPanel.getVisibility());
    }

    @Test
    public void failedStopFreesTheRecorderForTheNextRecording() {
        addVideoProfile();
        start();
        // The first stop throws; the next start must still reach the recorder, which brings starts
        // to 2.
        DeviceRecorder.stopFails = true;
        activity.startRecordingButton.performClick();
        activity.stopRecordingButton.performClick();
        assertEquals(View.VISIBLE, activity.idleControls.getVisibility());
        DeviceRecorder.stopFails = false;
        activity.startRecordingButton.performClick();
        assertEquals(2, DeviceRecorder.starts);
    }

    /** The device's recorder: Robolectric's, except that it counts its starts and can fail to stop. */
    @Implements(MediaRecorder.class)
    public static class DeviceRecorder extends ShadowMediaRecorder {
        static boolean stopFails;
        static int starts;

        @Implementation
        @Override
        protected void start() {
            starts++;
            super.start();
        }

        @Implementation
        @Override
        protected void stop() {
            if (stopFails) {
                // Thrown before super.stop, so in this case the shadow's own stop never runs.
                throw new RuntimeException("stop failed.");
            }
            super.stop();
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void galleryShowsNewestImageAsFramedSquareAndOpensIt() throws Exception {
        // a 320x240 picture: blue side bands that the square crop drops, red in the middle
        Bitmap image = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.BLUE);
        // x runs from 40 to 279, the centred 240x240 square, since (320 - 240) / 2 = 40; a centre
        // crop therefore keeps only red.
        for (int x = 40; x < 280; x++) {
            for (int y = 0; y < 240; y++) {
                image.setPixel(x, y, Color.RED);
            }
        }
        saveFolder().mkdirs();
        File file = new File(saveFolder(), "newest.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MediaStoreProvider media = Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        // Row 5 must win over row 4, whose file lies outside the save folder, and over row 6, an
        // mp4 marked true with a smaller third value.
        media.add(false, 5, 2000, file);
        media.add(false, 4, 1000, new File("/elsewhere/CommonCamera/older.jpg"));
        media.add(true, 6, 500, new File(saveFolder(), "older.mp4"));
        start();

        assertEquals(View.VISIBLE, activity.galleryButton.getVisibility());
        Bitmap thumbnail = ((BitmapDrawable) activity.galleryButton.getDrawable()).getBitmap();
        // The thumbnail is 256x256, with a black pixel at the edge, white around x = 4 and the red
        // crop from x = 9 to at least x = 246, so the image sits inside a white border.
        assertEquals(256, thumbnail.getWidth());
        assertEquals(256, thumbnail.getHeight());
        assertEquals(Color.BLACK, thumbnail.getPixel(0, 0));
        assertEquals(Color.WHITE, thumbnail.getPixel(4, 128));
        assertEquals(Color.RED, thumbnail.getPixel(9, 128));
        assertEquals(Color.RED, thumbnail.getPixel(246, 128));

        activity.galleryButton.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        // The gallery opens with the REVIEW action on row 5's content URI, not on a file path.
        assertEquals("com.android.camera.action.REVIEW", opened.getAction());
        assertEquals(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 5), opened.getData());
    }

    @Test
    public void galleryWithoutMediaIsHiddenAndSaysSo() {
        start();
        // With no media rows the button is hidden, yet a click still gets an answer as a toast.
        assertEquals(View.INVISIBLE, activity.galleryButton.getVisibility());
        activity.galleryButton.performClick();
        assertEquals("You don't have any images yet", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tapFreezesPreviewAndSecondTapResumes() throws Exception {
        start();
        showFrame(RED);
        // The first tap freezes the preview on the frame already shown.
        activity.captureButton.performClick();
        Bitmap frozen = shownBitmap();
        shadowOf(controller.camera).invokePreviewCallback(BLUE);
        List<byte[]> buffers = shadowOf(controller.camera).getAddedCallbackBuffers();
        // While the preview is frozen, the incoming buffer goes straight back to the camera for
        // reuse: the last added callback buffer is that same BLUE array.
        assertSame(BLUE, buffers.get(buffers.size() - 1));
        // Gives any background conversion time to finish, so an unchanged bitmap really means the
        // frame was dropped.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(frozen, shownBitmap());
        assertEquals(Color.RED, frozen.getPixel(10, 10));

        activity.captureButton.performClick();
        Bitmap resumed = showFrame(BLUE);
        // The second tap resumes the preview, and the next frame arrives in a different Bitmap
        // object.
        assertNotEquals(frozen, resumed);
        assertEquals(Color.BLUE, resumed.getPixel(10, 10));
    }

    @Test
    public void controlsTurnWithTheDeviceInRightAngles() {
        start();
        CameraOrientationListener listener = new CameraOrientationListener(activity, activity);
        // 46 degrees is past the 45-degree boundary, so the rotation becomes 90; the shutter's
        // rotation reads 270, the opposite turn.
        listener.onOrientationChanged(46);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(90, activity.getCurrentRotation());
        assertEquals(270f, activity.shutterButton.getRotation(), 0.01f);

        // close to the 45 degree boundary nothing turns back
        listener.onOrientationChanged(44);
        assertEquals(90, activity.getCurrentRotation());

        listener.onOrientationChanged(265);
        // 400 ms of main-looper time passes before every rotating view must read 90.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(270, activity.getCurrentRotation());
        for (View view : activity.rotatingViews) {
            assertEquals(90f, view.getRotation(), 0.01f);
        }

        listener.onOrientationChanged(350);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(0, activity.getCurrentRotation());
        // Compared modulo 360, since turning back to 0 may leave a full turn in the rotation
        // value.
        assertEquals(0f, activity.moreButton.getRotation() % 360, 0.01f);
    }

    @Test
    public void keysOpenSettingsTakePicturesAndBackLeavesLast() {
        start();
        assertTrue(dispatchKey(KeyEvent.KEYCODE_MENU));
        assertEquals(CameraSettingsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        dispatchKey(KeyEvent.KEYCODE_CAMERA);
        idle();
        assertEquals(1, DeviceCamera.pictures);
        // Volume keys take pictures only while VOLUME_KEYS_TAKE_PHOTO is on; once it is set false,
        // volume down does nothing.
        dispatchKey(KeyEvent.KEYCODE_VOLUME_UP);
        idle();
        assertEquals(2, DeviceCamera.pictures);

        activity.cameraPreferences.prefs.edit().putBoolean("VOLUME_KEYS_TAKE_PHOTO", false).commit();
        dispatchKey(KeyEvent.KEYCODE_VOLUME_DOWN);
        idle();
        assertEquals(2, DeviceCamera.pictures);

        activity.timerButton.performClick();
        // The first back only closes the open timer dialog; the second one leaves the screen.
        activity.onBackPressed();
        assertEquals(View.INVISIBLE, activity.timerDialog.getVisibility());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cameraThatFailsToOpenShowsErrorWhoseOkCloses() {
        DeviceCamera.broken = true;
        start();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Fail to connect to camera service", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pictureFileThatCannotBeMadeShowsError() throws Exception {
        // the save folder is a link to nowhere, so it can't be made
        Files.createSymbolicLink(saveFolder().toPath(), new File("/nonexistent/folder").toPath());
        start();
        activity.shutterButton.performClick();
        idle();
        assertEquals("Can not create image file",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void settingsButtonPassesCameraAndItsSizes() {
        start();
        activity.moreButton.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CameraSettingsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(0, intent.getIntExtra("CAMERA_ID", -1));
        // The resolution is packed as height × 32768 + width, as the next test confirms: 32768 ×
        // 600 + 800 = 19661600 stands for 800x600.
        assertArrayEquals(new int[] {32768 * 600 + 800}, intent.getIntArrayExtra("PICTURE_RESOLUTION_"));
    }

    @Test
    public void openingUsesStoredSupportedSizeElseLargest() {
        Camera back = Camera.open(0);
        // picture-size-values lists three sizes; 640x480 is stored first and, since it is
        // supported, is used when the camera opens.
        back.getParameters().set("picture-size-values", "1280x720,1920x1080,640x480");
        back.release();
        CameraPreferences preferences = new CameraPreferences(RuntimeEnvironment.getApplication());
        preferences.setPictureResolution(0, 32768 * 480 + 640);
        start();
        assertEquals(640, controller.camera.getParameters().getPictureSize().width);

        // 1280x720 has the ratio of a larger size, so it is not offered
        preferences.setPictureResolution(0, 32768 * 720 + 1280);
        // Sending the surface change again makes the stored size be read once more.
        holder.emitSurfaceChanged(PixelFormat.RGBA_8888, 2 * WIDTH, 2 * HEIGHT);
        idle();
        assertEquals(1920, controller.camera.getParameters().getPictureSize().width);
        // The unusable stored size gives way to the largest one, 1920 wide, and the stored value
        // is reset to -1.
        assertEquals(-1, preferences.getPictureResolution(0));
    }
}
