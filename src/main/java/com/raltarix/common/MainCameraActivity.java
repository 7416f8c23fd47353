/*
 * Builds the camera screen: it inflates the layout, stores each view in fields declared by
 * CameraActivity, creates the CameraController that turns preview frames into bitmaps with a
 * ColorImageTask, and lists the buttons that turn with the device. Only after all of that does it
 * hand over to CameraActivity's onCreate.
 */
package com.raltarix.common;

import android.os.Bundle;
import android.view.SurfaceView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The app's camera screen: wires the layout's views and the controller before CameraActivity
 * sets them up.
 */
public class MainCameraActivity extends CameraActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set first, because findViewById returns null for every id until the
        // views exist.
        setContentView(R.layout.activity_camera);
        previewSurface = (SurfaceView) findViewById(R.id.previewSurface);
        captureButton = (ImageView) findViewById(R.id.captureButton);
        overlayPanel = findViewById(R.id.overlayPanel);
        countdownOverlay = findViewById(R.id.countdownOverlay);
        countdownText = (TextView) findViewById(R.id.countdownText);
        idleControls = findViewById(R.id.idleControls);
        moreButton = (ImageButton) findViewById(R.id.moreButton);
        timerButton = (ImageButton) findViewById(R.id.timerButton);
        flashButton = (ImageButton) findViewById(R.id.flashButton);
        switchCameraButton = (ImageButton) findViewById(R.id.switchCameraButton);
        galleryButton = (ImageButton) findViewById(R.id.galleryButton);
        shutterButton = (ImageButton) findViewById(R.id.shutterButton);
        startRecordingButton = (ImageButton) findViewById(R.id.startRecordingButton);
        stopRecordingButton = (ImageButton) findViewById(R.id.stopRecordingButton);
        recordingTimeText = (TextView) findViewById(R.id.recordingTimeText);
        timerDialog = findViewById(R.id.timerDialog);

        // The capture button also shows the live preview: the tests read the shown frame back from
        // its drawable.
        cameraController = new CameraController(captureButton, this, new ColorImageTask());

        rotatingViews.add(moreButton);
        rotatingViews.add(timerButton);
        rotatingViews.add(flashButton);
        rotatingViews.add(switchCameraButton);
        rotatingViews.add(galleryButton);
        rotatingViews.add(shutterButton);
        rotatingViews.add(startRecordingButton);
        rotatingViews.add(stopRecordingButton);

        // Called last so that every field above is already set when CameraActivity reads them.
        super.onCreate(savedInstanceState);
    }
}
