/*
 * Provides the shared camera screen. Subclasses supply the views and the CameraController, and
 * onCreate connects each button to a small listener class that reads and writes this activity's
 * package-visible fields. The timer, countdown and recording listeners coordinate only through
 * view visibility and the timerIndex and countdownRemaining fields. isBusy reads the overlay and
 * countdown visibility, and the listeners that check it drop clicks while either is shown. A
 * CameraOrientationListener feeds device angles into animateRotation, which turns every view in
 * rotatingViews, and onResume refreshes the gallery thumbnail from the newest saved image or
 * video.
 */
package com.raltarix.common;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * An abstract base class upon which other camera-based activities can build.
 * Contains lifecycle methods and listeners for camera operations.
 *
 */
public abstract class CameraActivity extends Activity {
    /**
     * Enabled at the end of onCreate and disabled in onDestroy.
     */
    private OrientationEventListener orientationListener;

    /** Each element corresponds to the timer delay in ms (0 = no timer selected) */
    final int[] timerDelaysMs = new int[4];

    /** An array index pointing to a selected timer value in {@link #timerDelaysMs}. */
    int timerIndex;

    /** A snapshot of the number of milliseconds remaining in the current countdown. */
    int countdownRemaining;

    /**
     * Must be assigned by the subclass before this class's onCreate runs, because onCreate
     * registers it as the preview surface callback and asks it whether both cameras exist;
     * listeners later use it for capture, flash, recording and switching.
     */
    protected CameraController cameraController;
    protected CameraPreferences cameraPreferences;

    /**
     * Like the view fields below, must be set by the subclass before onCreate here runs, since
     * onCreate dereferences them straight away.
     */
    protected SurfaceView previewSurface;
    protected View placeholderView;
    protected View overlayPanel;
    /**
     * Visible while a timer countdown runs; isBusy treats that as busy, so a second shutter press
     * during a countdown is ignored.
     */
    protected View countdownOverlay;
    protected TextView countdownText;
    protected View idleControls;

    protected ImageButton moreButton;
    protected ImageButton timerButton;
    protected ImageButton flashButton;
    protected ImageButton switchCameraButton;
    protected ImageButton galleryButton;
    protected ImageButton shutterButton;
    protected ImageButton startRecordingButton;
    /**
     * Its visibility doubles as the recording flag: onPause, onBackPressed and RecordingTimerTask
     * all treat VISIBLE as a recording in progress.
     */
    protected ImageButton stopRecordingButton;
    protected TextView recordingTimeText;
    protected ImageView captureButton;
    protected View timerDialog;

    /** List of rotatable views to rotate on orientation change */
    protected ArrayList<View> rotatingViews = new ArrayList<>();

    /** The current UI rotation in degrees */
    int currentRotation = -1;


    /**
     * Set by refreshThumbnail once some media exists and read by GalleryClickListener; while null,
     * the gallery button shows a toast instead of opening anything.
     */
    Uri lastMediaUri = null;

    /**
     * Index 0 keeps the array's default of 0, meaning no timer, so timerIndex 0 takes an immediate
     * shot; countdownRemaining of -1 marks that no countdown is running.
     */
    public CameraActivity(){
        super();
        timerIndex = 0;
        timerDelaysMs[1] = 2000;
        timerDelaysMs[2] = 5000;
        timerDelaysMs[3] = 10000;
        countdownRemaining = -1;
    }



    public final int getCurrentRotation() {
        return currentRotation;
    }

    public final void showOverlay(){
        overlayPanel.setVisibility(View.VISIBLE);
    }

    public final void hideOverlay(){
        overlayPanel.setVisibility(View.GONE);
    }

    /**
     * True while the overlay panel (shown while a recording starts) or the countdown overlay is
     * visible.
     */
    public final synchronized boolean isBusy(){
        return overlayPanel.getVisibility() == View.VISIBLE || countdownOverlay.getVisibility() == View.VISIBLE;
    }

    public final String getSaveFolderPath(){
        return getString(Resources.StringRes.file_save_folder);
    }

    public final String getSaveFolderName(){
        return getString(Resources.StringRes.file_save_folder);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created before any key can arrive, since dispatchKeyEvent reads it for the volume-key
        // setting.
        cameraPreferences = new CameraPreferences(this);

        // Registering the controller as the holder callback lets it react when the preview surface
        // is created, changed and destroyed.
        previewSurface.getHolder().addCallback(cameraController);

        timerDialog.setOnClickListener(new DismissPanelListener(this));

        captureButton.setOnClickListener(new CaptureClickListener(this));

        flashButton.setOnClickListener(new FlashModeClickListener(this));

        timerButton.setOnClickListener(new TimerClickListener(this));

        switchCameraButton.setOnClickListener(new SwitchCameraClickListener(this));
        // With a single camera the switch button is hidden; INVISIBLE rather than GONE keeps its
        // layout space.
        if (!cameraController.hasBothCameras()) {
            switchCameraButton.setVisibility(View.INVISIBLE);
        }

        moreButton.setOnClickListener(new SettingsClickListener(this));

        shutterButton.setOnClickListener(new ShutterClickListener(this));

        galleryButton.setOnClickListener(new GalleryClickListener(this));

        // initialize video capture controls
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Video controls are only enabled on Lollipop and later; on older versions the start
            // button keeps the visibility the layout gave it.
            startRecordingButton.setVisibility(View.VISIBLE);
            startRecordingButton.setOnClickListener(new StartRecordingClickListener(this));

            stopRecordingButton.setOnClickListener(new StopRecordingListener(this));
        }

        orientationListener = new CameraOrientationListener(this, this);
        // Enabling starts delivery of sensor angles to
        // CameraOrientationListener.onOrientationChanged.
        orientationListener.enable();
    }

    protected static void onCaptureRequested(){}



    /**
     * Hook for subclasses; does nothing by default.
     */
    public void onRecordingStopped(){}

    /**
     * Animates the rotation of all registered views. Views should be listed in the
     * {@link #rotatingViews} list.
     */
    protected final void animateRotation(int newUiRotation) {
        // Both angles become view rotations relative to the display; with the display at
        // ROTATION_0, a UI rotation of 90 becomes 270 and 0 stays 0.
        int oldRotation = getRelativeRotation(currentRotation);
        int newRotation = getRelativeRotation(newUiRotation);

        // avoid the 270 -> 0 degree rotation (and vice versa)
        // by setting angle to 360
        if(oldRotation == 270 && newRotation == 0) newRotation = 360;

        // The mirror case: going from 0 to 270 starts at 360, so the views turn back 90 degrees
        // instead of forward 270.
        if(oldRotation == 0 && newRotation == 270) oldRotation = 360 ;

        for(View view : rotatingViews){
            ObjectAnimator oa = ObjectAnimator.ofFloat(view, "rotation", oldRotation, newRotation);
            // A currentRotation of -1 means no angle has been applied yet (set at construction and
            // reset in onResume), so the first placement jumps with zero duration.
            oa.setDuration(currentRotation != -1 ? 300 : 0);
            oa.start();
        }

        // Stored in sensor-style UI degrees, which CameraOrientationListener compares against
        // incoming angles.
        currentRotation = newUiRotation;
    }

    private int getRelativeRotation(int uiRotation){
        // Subtracts the sum of display and UI rotation from 360 and wraps it into 0 to 359:
        // display 90 with UI 90 gives 180, and display 0 with UI 0 gives 360, which the outer
        // modulo turns into 0.
        return (360 - (getDisplayRotation() + uiRotation) % 360) % 360;
    }

    protected final int getDisplayRotation(){
        int rotation = 0;

        // A value outside the four Surface constants leaves rotation at 0.
        switch (getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_0:
                rotation = 0;
                break;
            case Surface.ROTATION_90:
                rotation = 90;
                break;
            case Surface.ROTATION_180:
                rotation = 180;
                break;
            case Surface.ROTATION_270:
                rotation = 270;
                break;
        }

        return rotation;
    }

    protected final void updateFlashIcon(final String flashMode){
        // Posted through runOnUiThread so callers on other threads can request the change;
        // FlashIconUpdater picks the drawable.
        runOnUiThread(new FlashIconUpdater(this, flashMode));
    }



    @Override
    protected void onPause() {
        // A visible stop button means a recording is active; clicking it stops the recorder and
        // restores the idle controls before the activity pauses.
        if(stopRecordingButton.getVisibility() == View.VISIBLE){
            stopRecordingButton.performClick();
        }

        super.onPause();
    }


    @Override
    protected void onResume() {
        // Reset so that the next orientation event is accepted whatever its delta and is applied
        // without animation.
        currentRotation = -1;
        refreshThumbnail();

        super.onResume();
    }

    @Override
    protected void onDestroy() {
        orientationListener.disable();
        super.onDestroy();
    }

    /**
     * Finds the most recent image or video in the save folder and creates a thumbnail.
     * This is then presented to the thumbnail gallery button for quick access.
     */
    protected final void refreshThumbnail() {
        MediaFiles.RecentMedia mostRecent;
        String folderName = getString(Resources.StringRes.file_save_folder);

        // One query for images and one for videos in the save folder; either may return null.
        MediaFiles.RecentMedia recentImage = MediaFiles.findRecentMedia(this, folderName, false);
        MediaFiles.RecentMedia recentVideo = MediaFiles.findRecentMedia(this, folderName, true);

        // Picks the newer of the two by dateTaken, and a tie goes to the image; the result is null
        // only when neither exists, and then lastMediaUri keeps its earlier value.
        if (recentImage != null) {
            if (recentVideo == null) {
                mostRecent = recentImage;
            } else if (recentImage.dateTaken >= recentVideo.dateTaken) {
                mostRecent = recentImage;
            } else {
                mostRecent = recentVideo;
            }
        } else if (recentVideo == null) {
            mostRecent = null;
        } else {
            mostRecent = recentVideo;
        }

        // store the most recent media uri so we can display it in gallery app
        if (mostRecent != null)
            lastMediaUri = mostRecent.uri;

        // create thumbnail of newly captured image or video
        final Bitmap bmp;
        if (mostRecent == null) {
            bmp = null;
        } else {
            // The thumbnail comes from MediaStore at MINI_KIND size for the matching media type,
            // looked up by the row id.
            if (mostRecent.isVideo)
                bmp = MediaStore.Video.Thumbnails.getThumbnail(getContentResolver(), mostRecent.id, MediaStore.Video.Thumbnails.MINI_KIND, null);
            else
                bmp = MediaStore.Images.Thumbnails.getThumbnail(getContentResolver(), mostRecent.id, MediaStore.Images.Thumbnails.MINI_KIND, null);
        }

        // When there is no media or no thumbnail, ThumbnailUpdater hides the gallery button.
        if (bmp == null) {
            runOnUiThread(new ThumbnailUpdater(this, null));
            return;
        }

        // rotate the image according to the orientation metadata
        Bitmap target = bmp;
        if (mostRecent.orientation != 0) {
            Matrix matrix = new Matrix();
            // Rotates about the bitmap's centre by the stored orientation; createBitmap with
            // filtering applies the matrix and sizes the result to the rotated bounds.
            matrix.setRotate(mostRecent.orientation, bmp.getWidth() * 0.5f, bmp.getHeight() * 0.5f);
            target = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
        }

        // maintain aspect square thumbnail
        // we scan the smallest dimension and use that as square's length
        // then we translate the source rect to center the thumbnail
        int len = Math.min(target.getWidth(), target.getHeight());
        // For a 512x384 thumbnail: len is 384, stroke is (int)11.52 + 1 = 12, left is 64, top is
        // 0, and the square is 12*2 + 384 = 408 pixels a side.
        int stroke = (int)(len * 0.03) + 1;
        int left = (target.getWidth() - len) / 2;
        int top = (target.getHeight() - len) / 2;
        int squareLen = stroke * 2 + len;


        final Bitmap square = Bitmap.createBitmap(squareLen, squareLen, target.getConfig());
        Rect dr = new Rect(stroke, stroke, stroke + len, stroke + len);
        Rect sr = new Rect(left, top, left + len, top + len);

        Canvas canvas = new Canvas(square);

        // A black fill, then a white rectangle inset by one pixel, leaves a one-pixel black
        // outline around a white frame about stroke pixels wide.
        canvas.drawColor(Color.BLACK);

        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        canvas.drawRect(new Rect(1 , 1, squareLen - 1 , squareLen - 1), paint);

        // Copies the centred len-by-len crop sr into dr, which sits stroke pixels in from every
        // edge.
        canvas.drawBitmap(target, sr, dr, null);

        runOnUiThread(new ThumbnailUpdater(this, square));
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Menu and camera keys are consumed on both key down and key up, but they act only on
        // ACTION_DOWN, so one press gives one click.
        boolean result = true;
        switch(event.getKeyCode()) {
            case KeyEvent.KEYCODE_MENU:
                if (event.getAction() == KeyEvent.ACTION_DOWN)
                    moreButton.callOnClick();
                break;
            case KeyEvent.KEYCODE_CAMERA:
                if (event.getAction() == KeyEvent.ACTION_DOWN)
                    shutterButton.callOnClick();
                break;
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                // With the preference on, volume keys are consumed entirely, so the volume does
                // not change, and they shoot on key down; with it off they fall through to default
                // handling.
                if (cameraPreferences.isVolumeKeysTakePhoto())
                    if (event.getAction() == KeyEvent.ACTION_DOWN)
                        shutterButton.callOnClick();
                    else
                        result = true; // NOP
                else
                    result = super.dispatchKeyEvent(event);
                break;
            default:
                result = super.dispatchKeyEvent(event);
                break;
        }
        return result;
    }

    @Override
    public void onBackPressed() {
        // Back is consumed by the first state that matches, in this order: close the timer dialog,
        // cancel a running countdown, stop a recording. Only when none applies does the default
        // handling run.
        if (timerDialog.getVisibility() == View.VISIBLE) {
            timerDialog.setVisibility(View.INVISIBLE);
        } else if (countdownRemaining > 0){
            // cancel picture countdown
            countdownRemaining = -1;
        } else if (stopRecordingButton.getVisibility() == View.VISIBLE) {
            // video is recording, stop it
            stopRecordingButton.performClick();
        } else {
            super.onBackPressed();
        }
    }

}
