/*
 * Runs an Android camera preview through a small pipeline of threads, and also takes pictures and
 * records video. The camera is opened on a dedicated handler thread. Each preview frame arrives in
 * onPreviewFrame, which keeps only the newest one in a one-slot frame queue. A FrameProcessor
 * thread pairs that frame with a free bitmap, lets the image task fill it, and posts it to the
 * main thread. A SurfaceRenderer thread moves bitmaps between the two bitmap queues and copies
 * each one into the recorder surface while recording. releaseCamera ends the pipeline by nulling
 * the queue fields and sending endFrame, and FrameProcessor then passes emptyBitmap on to the
 * renderer.
 */
package com.raltarix.common;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.ArrayBlockingQueue;

public final class CameraController
		implements Camera.ErrorCallback,
		Camera.PictureCallback, Camera.PreviewCallback,
		SurfaceHolder.Callback {

	/**
	 * The open camera, or null while it is closed. The camera, processing and main threads all
	 * touch it, so reads and writes go through the controller's lock.
	 */
	Camera camera = null;

	/**
	 * surfaceChanged sets the requested preview size to half the surface, and CameraOpener
	 * overwrites it with the size the camera accepted.
	 */
	int previewWidth = 640;
	int previewHeight = 480;

	private final int backCameraId;
	final int frontCameraId;
	/**
	 * Camera in use. If the device reports neither a back nor a front camera, it stays at its
	 * default 0.
	 */
	int cameraId;

	private MediaRecorder recorder = null;
	/**
	 * The recorder's input surface. It is non-null exactly while recording, which is what
	 * isRecording checks.
	 */
	private Surface recordingSurface = null;
	final TonePlayer tonePlayer = new TonePlayer();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	private boolean showGrid = false;
	/**
	 * Volatile because toggleCapture flips it without the lock while the camera callback thread
	 * reads it.
	 */
	private volatile boolean previewFrozen = false;

	private Camera.ShutterCallback shutterCallback = new EmptyShutterCallback(this);
	/**
	 * End marker that FrameProcessor hands to the renderer after it sees endFrame; only this
	 * instance is checked for.
	 */
	final Bitmap emptyBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
	/**
	 * End marker for the frame queue. It is matched by identity, since array equals compares
	 * references.
	 */
	final byte[] endFrame = new byte[0];
	int previewFormat;
	ArrayList<String> flashModes = new ArrayList<>();
	/**
	 * Index into flashModes of the active mode. CameraOpener sets it to -1 so that its
	 * cycleFlashMode call lands on index 0.
	 */
	int flashModeIndex;
	File outputFile = null;

	SurfaceHolder surfaceHolder;
	/**
	 * Holds at most one pending preview frame. It is null while the camera is closed, and
	 * onPreviewFrame then drops frames.
	 */
	ArrayBlockingQueue<byte[]> frameQueue;
	/**
	 * Free bitmaps waiting for FrameProcessor. Together with displayQueue it forms a loop around
	 * which the bitmaps created by CameraOpener circulate.
	 */
	ArrayBlockingQueue<Bitmap> scaledQueue;
	ArrayBlockingQueue<Bitmap> displayQueue;
	/**
	 * Runs CameraOpener and the picture-taken work on the "camera" thread started in the
	 * constructor.
	 */
	Handler cameraHandler;
	/**
	 * Bound to the looper of the thread that builds the controller; bitmaps and UI updates are
	 * posted here.
	 */
	Handler mainHandler;
	private FrameRateCounter previewFpsCounter;
	private FrameRateCounter workFpsCounter;
	ErrorHandler errorHandler;

	final ImageView previewView;
	final CameraActivity activity;
	private final ImageTask imageTask;

	public CameraController(
			ImageView previewView,
			CameraActivity activity,
			ImageTask imageTask) {

		this.previewView = previewView;
		this.activity = activity;
		this.imageTask = imageTask;

		backCameraId = CameraUtils.getBackCameraId();
		frontCameraId = CameraUtils.getFrontCameraId();
		if (backCameraId != -1) {
			cameraId = backCameraId;
		} else if (frontCameraId != -1) {
			cameraId = frontCameraId;
		}

		// Camera.open and setup run on their own looper thread, so the thread that posts the work
		// is not held up by them.
		HandlerThread cameraThread = new HandlerThread("camera");
		cameraThread.start();
		cameraHandler = new Handler(cameraThread.getLooper());
		mainHandler = new Handler();
		errorHandler = new ErrorHandler(activity);
	}

	@Override
	public final void onPreviewFrame(byte[] frameData, Camera camera) {
		if (frameData == null) {
			AppLog.warn("onPreviewFrame: frameData is null");
			return;
		}

		String fpsMessage = "input fps = "
				+ (int) previewFpsCounter.getFps();

		if (previewFormat != ImageFormat.NV21) {
			throw new RuntimeException(
					"onPreviewFrame: not NV21 image format");
		}

		if (frameQueue == null) {
			return;
		}

		// A frozen preview keeps its frame; the buffer goes straight back to the camera
		if (previewFrozen) {
			// The lock keeps releaseCamera from nulling the camera between the null check and
			// addCallbackBuffer.
			synchronized (this) {
				if (this.camera != null) {
					this.camera.addCallbackBuffer(frameData);
				}
			}
			return;
		}

		// Replace the pending frame with the newest one and give the old buffer back to the camera
		byte[] frameToRecycle = frameQueue.poll();
		try {
			// With one slot, a frame not yet taken by FrameProcessor is replaced by the newer one.
			// A slow processor therefore skips frames instead of queueing them.
			frameQueue.put(frameData);
		} catch (InterruptedException ex) {
			AppLog.error(ex);
			Analytics.sendException(activity, ex);
		}

		synchronized (this) {
			// The camera was given only three buffers, so the replaced one must go back or
			// delivery would run dry.
			if (frameToRecycle != null && this.camera != null) {
				this.camera.addCallbackBuffer(frameToRecycle);
			}
		}
	}

	@Override
	public final synchronized void surfaceCreated(SurfaceHolder holder) {
		AppLog.info("surfaceCreated");
	}

	@Override
	public final synchronized void surfaceChanged(
			SurfaceHolder holder,
			int pixelFormat,
			int width,
			int height) {

		AppLog.info("surfaceChanged: w = " + width + ", h = " + height);
		// Saved so CameraOpener can pass it to setPreviewDisplay.
		surfaceHolder = holder;
		workFpsCounter = new FrameRateCounter();
		previewFpsCounter = new FrameRateCounter();

		// For example, a 1080x1920 surface asks for 540x960. CameraOpener then reads back the size
		// the camera actually chose.
		previewWidth = width / 2;
		previewHeight = height / 2;
		showGrid = activity.cameraPreferences.isGridEnabled();

		if (this.camera != null) {
			AppLog.error("surfaceChanged called while camera is open");
			releaseCamera();
		}
		// Posted rather than run here. CameraOpener takes this same lock, so it starts only after
		// this method returns.
		openCameraInBackground();
	}

	public final synchronized int[] getPictureSizes() {
		// Returns an empty array while the camera is closed.
		return (camera != null) ? CameraUtils.getEncodedPictureSizes(camera) : new int[0];
	}


	private void openCameraInBackground() {
		cameraHandler.post(new CameraOpener(this));
	}

	final synchronized void releaseCamera() {
		if (isRecording()) {
			stopRecording();
		}

		if (camera != null) {
			camera.stopPreview();
			camera.setPreviewCallback(null);
			camera.release();
			this.camera = null;
		}

		// The field is nulled before the marker goes in, so onPreviewFrame stops adding frames.
		// The local copy still reaches the queue FrameProcessor holds.
		ArrayBlockingQueue<byte[]> queue = frameQueue;
		frameQueue = null;
		scaledQueue = null;
		displayQueue = null;

		if (queue != null) {
			try {
				// Clearing the single slot leaves room, so put stores the marker without waiting.
				queue.clear();
				// The end marker stops the frame processing thread
				queue.put(endFrame);
			} catch (InterruptedException ex) {
				AppLog.error(ex);
				Analytics.sendException(activity, ex);
			}
		}
	}

	public final boolean hasBothCameras() {
		return (frontCameraId != -1) && (backCameraId != -1);
	}

	public final synchronized void switchCamera() {
		activity.showOverlay();
		releaseCamera();
		// Toggle between the front and the back camera
		cameraId ^= frontCameraId;
		// For example, with back 0 and front 1: starting at 0, 0^1^0 gives 1; starting at 1, 1^1^0
		// gives 0.
		cameraId ^= backCameraId;
		openCameraInBackground();
	}

	@Override
	public final synchronized void surfaceDestroyed(SurfaceHolder holder) {
		AppLog.info("surfaceDestroyed");
		releaseCamera();
		imageTask.release();
	}

	/**
	 * Returns the rotation for a picture or video, or -1 when the activity reports none. The angle
	 * is negated for a front camera. For example, a front camera at 270 with device angle 90 gives
	 * (270-90+360)%360 = 180, and a back camera at 90 with angle 270 gives 0.
	 */
	private int computeDisplayRotation() {
		Camera.CameraInfo info = new Camera.CameraInfo();
		Camera.getCameraInfo(cameraId, info);
		int degrees = activity.getCurrentRotation();
		int rotation = -1;
		if (degrees != -1) {
			if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
				degrees = -degrees;
			}
			rotation = (info.orientation + degrees + 360) % 360;
			AppLog.info("camera rotation = " + rotation);
		}
		return rotation;
	}

	/**
	 * Starts a fresh focus pass only in FOCUS_MODE_AUTO, cancelling any running pass first. Errors
	 * are logged and reported, not thrown.
	 */
	public final synchronized void triggerAutoFocus() {
		try {
			if ((camera != null)
					&& Camera.Parameters.FOCUS_MODE_AUTO.equals(camera.getParameters().getFocusMode())) {

				camera.cancelAutoFocus();
				camera.autoFocus(new AutoFocusListener(this));
			}
		} catch (Exception ex) {
			AppLog.error(ex);
			Analytics.sendException(activity, ex);
		}
	}

	public final synchronized void takePicture() {
		// Ignored while recording or while the camera is closed. The JPEG comes back through
		// onPictureTaken on this object.
		if (!isRecording() && (camera != null)) {
			activity.showOverlay();
			int rotation = computeDisplayRotation();
			if (rotation != -1) {
				Camera.Parameters parameters = camera.getParameters();
				parameters.setRotation(rotation);
				camera.setParameters(parameters);
			}
			// No raw callback is set; this object receives the JPEG.
			camera.takePicture(shutterCallback, null, this);
		}
	}

	private boolean isRecording() {
		return recordingSurface != null;
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public final synchronized void startRecording() throws IOException {
		if (recorder == null) {
			// FrameProcessor draws the grid into the bitmaps that SurfaceRenderer copies into the
			// video, so it is turned off to keep it out of the recording. stopRecording restores
			// it from the preferences.
			showGrid = false;
			recorder = new MediaRecorder();
			recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
			recorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
			CamcorderProfile profile = CamcorderProfile.get(
					cameraId,
					CamcorderProfile.QUALITY_HIGH);

			recorder.setProfile(profile);
			outputFile = MediaFiles.createTimestampedFile(
					activity.getSaveFolderPath(),
					activity.getSaveFolderName(),
					".mp4");

			recorder.setOutputFile(outputFile.getAbsolutePath());
			int rotation = computeDisplayRotation();
			if (rotation != -1) {
				recorder.setOrientationHint(rotation);
			}
			tonePlayer.playTone();
			recorder.prepare();
			SystemClock.sleep(50L);

			// Published only after prepare, so the renderer draws into a surface that is ready.
			// From here on isRecording is true.
			recordingSurface = recorder.getSurface();
			recorder.start();
		}
	}

	/**
	 * Expects an existing recorder; releaseCamera calls it only while recording.
	 */
	public final synchronized void stopRecording() {
		// Cleared first, so isRecording is false even if stop throws.
		recordingSurface = null;
		try {
			recorder.stop();
			recorder.reset();
			recorder.release();
			recorder = null;
			tonePlayer.playTone();

			MediaScannerConnection.scanFile(
					activity,
					new String[] { outputFile.getAbsolutePath() },
					null,
					new VideoScanListener(this));
		} catch (Exception ex) {
			AppLog.error(ex);
			Analytics.sendException(activity, ex);
			// A failed stop still frees the recorder, so that the next recording can start
			if (recorder != null) {
				recorder.release();
				recorder = null;
			}
		}
		showGrid = activity.cameraPreferences.isGridEnabled();
	}

	/**
	 * Returns true when the path resolves inside the app's data directory, or when a path cannot
	 * be resolved, so the file is refused. The added separator keeps a sibling such as /d/app2/x
	 * from matching /d/app.
	 */
	private boolean isPrivatePath(String filePath) {
		try {
			String dataDir = new File(activity.getApplicationInfo().dataDir).getCanonicalPath();
			return new File(filePath).getCanonicalPath().startsWith(dataDir + File.separator);
		} catch (IOException ex) {
			AppLog.error(ex);
			return true;
		}
	}

	@Override
	public final void onPictureTaken(byte[] data, Camera camera) {
		boolean success = true;
		if (this.camera == null) {
			AppLog.error("camera is null");
			success = false;
		}

		if ((data == null) || (data.length == 0)) {
			AppLog.error("data is empty or null");
			success = false;
		}


		// Only an ACTION_IMAGE_CAPTURE intent may choose its own output location.
		boolean sentFromIntent = MediaStore.ACTION_IMAGE_CAPTURE.equals(activity.getIntent().getAction());
		Uri fileSaveUri = null;
		if (sentFromIntent) {
			Bundle extras = activity.getIntent().getExtras();
			if (extras != null) {
				fileSaveUri = extras.getParcelable(MediaStore.EXTRA_OUTPUT);
			}
		}
		File file;
		if (fileSaveUri != null) {
			String filePath = null;
			// A content URI is mapped to a file path through its DATA column; other URIs use their
			// path as is.
			if (ContentResolver.SCHEME_CONTENT.equals(fileSaveUri.getScheme())) {
				String[] pathSource = { MediaStore.Images.Media.DATA };
				Cursor pathCursor = activity.getContentResolver().query(fileSaveUri, pathSource, null, null, null);
				if (pathCursor != null) {
					try {
						if (pathCursor.moveToFirst()) {
							int pathIndex = pathCursor.getColumnIndex(pathSource[0]);
							filePath = pathCursor.getString(pathIndex);
						}
					} finally {
						pathCursor.close();
					}
				}
			} else {
				filePath = fileSaveUri.getPath();
			}
			// The caller's location may not point into this app's private storage
			file = (filePath != null) && !isPrivatePath(filePath) ? new File(filePath) : null;
		} else {
			file = MediaFiles.createTimestampedFile(
					activity.getSaveFolderPath(),
					activity.getSaveFolderName(),
					".jpg");
		}

		// Any null file ends here, including a caller location that is unresolved or private.
		if (file == null) {
			success = false;
			errorHandler.handleError("Can not create image file");
		}

		if (success) {
			imageTask.onFile(data, file);
			// Flash is reported as off when the camera offers no flash modes.
			Analytics.sendEvent(
					activity,
					"PictureTaken",
					"camera: "
							+ ((cameraId == backCameraId) ? "back" : "front")
							+ ", flash: "
							+ (flashModes.size() > 0 ? flashModes.get(flashModeIndex) : Camera.Parameters.FLASH_MODE_OFF)
							+ ", "
							+ imageTask.getName());
			MediaScannerConnection.scanFile(
					activity,
					new String[] { file.getAbsolutePath() },
					null,
					new PictureScanListener(this));
		}
		// Posted whether or not the save succeeded, so file may be null here.
		cameraHandler.post(new PictureTakenRunnable(this, sentFromIntent, file));
	}

	@Override
	public final void onError(int error, Camera camera) {
		AppLog.error("CameraPreview.onError(" + error + ")");
	}

	public final synchronized void cycleFlashMode() {
		if (flashModes.size() > 0) {
			// Wraps around. With three modes, index 2 goes back to 0, and the -1 set after opening
			// becomes 0.
			flashModeIndex = (flashModeIndex + 1) % flashModes.size();
			String flashMode = flashModes.get(flashModeIndex);
			CameraUtils.trySetFlashMode(camera, flashMode);
			activity.updateFlashIcon(flashMode);
		} else {
			// Without flash support the camera is left untouched and only the icon shows off.
			String flashMode = Camera.Parameters.FLASH_MODE_OFF;
			activity.updateFlashIcon(flashMode);
		}
	}

	/** Freezes the preview on its current frame, or resumes it. */
	public final void toggleCapture() {
		previewFrozen = !previewFrozen;
	}

	public final int getCameraId() {
		return cameraId;
	}

	/**
	 * Consumer thread for preview frames. It keeps its own references to the queues, so it still
	 * drains them after releaseCamera nulls the controller's fields.
	 */
	final class FrameProcessor implements Runnable {

		final CameraController controller = CameraController.this;
		ArrayBlockingQueue<byte[]> frameQueue;
		private ArrayBlockingQueue<Bitmap> scaledQueue;
		ArrayBlockingQueue<Bitmap> displayQueue;

		public FrameProcessor(
				ArrayBlockingQueue<byte[]> frameQueue,
				ArrayBlockingQueue<Bitmap> scaledQueue,
				ArrayBlockingQueue<Bitmap> displayQueue) {

			this.frameQueue = frameQueue;
			this.scaledQueue = scaledQueue;
			this.displayQueue = displayQueue;
		}

		@Override
		public final void run() {
			while (true) {
				try {
					byte[] frameData = this.frameQueue.take();
					// On the marker it empties its queues and passes emptyBitmap on to stop the
					// renderer.
					if (frameData.equals(endFrame)) {
						frameQueue.clear();
						scaledQueue.clear();
						displayQueue.clear();
						displayQueue.put(emptyBitmap);
						return;
					}

					String fpsMessage = "work fps = " + (int) workFpsCounter.getFps();

					// Waits for a free bitmap, so processing runs no faster than bitmaps return
					// around the loop.
					Bitmap bitmap = scaledQueue.take();
					imageTask.onBitmap(frameData, bitmap);
					synchronized (CameraController.this) {
						if (camera != null) {
							// The buffer goes back only after onBitmap has read it. The camera may
							// already be null after a release.
							camera.addCallbackBuffer(frameData);
						}
					}
					if (showGrid) {
						// Rule-of-thirds grid: dark wide lines under thin white ones
						float h = bitmap.getHeight();
						float w = bitmap.getWidth();
						Canvas c = new Canvas(bitmap);
						Paint colorPaint = new Paint();
						colorPaint.setColor(Color.WHITE);
						colorPaint.setStrokeWidth(1.0f);
						Paint blackPaint = new Paint();
						blackPaint.setColor(Color.argb(64,64,64,64));
						blackPaint.setStrokeWidth(3.0f);
						// Lines fall at one and two thirds of each side, for example at 160 and
						// 320 on a 480-high bitmap.
						c.drawLine(0, h / 3.0f, w, h / 3.0f, blackPaint);
						c.drawLine(0, 2.0f * h / 3.0f, w, 2.0f * h / 3.0f, blackPaint);
						c.drawLine(w / 3.0f, 0, w / 3.0f, h, blackPaint);
						c.drawLine(2.0f * w / 3.0f, 0, 2.0f * w / 3.0f, h, blackPaint);
						c.drawLine(0, h / 3.0f, w, h / 3.0f, colorPaint);
						c.drawLine(0, 2.0f * h / 3.0f, w, 2.0f * h / 3.0f, colorPaint);
						c.drawLine(w / 3.0f, 0, w / 3.0f, h, colorPaint);
						c.drawLine(2.0f * w / 3.0f, 0, 2.0f * w / 3.0f, h, colorPaint);

					}
					mainHandler.post(new BitmapReturnTask(this, bitmap));
				} catch (InterruptedException ex) {
					AppLog.error(ex);
					Analytics.sendException(activity, ex);
				}
			}
		}
	}

	/**
	 * Takes bitmaps from the queue given as its second argument and puts them into the one given
	 * as its first. CameraOpener passes the controller's scaledQueue first and displayQueue
	 * second, so this thread refills the bitmaps FrameProcessor waits for.
	 */
	final class SurfaceRenderer implements Runnable {
		private ArrayBlockingQueue<Bitmap> displayQueue;
		private ArrayBlockingQueue<Bitmap> scaledQueue;

		public SurfaceRenderer(
				ArrayBlockingQueue<Bitmap> displayQueue,
				ArrayBlockingQueue<Bitmap> scaledQueue) {
			this.displayQueue = displayQueue;
			this.scaledQueue = scaledQueue;
		}

		@Override
		public final void run() {
			while (true) {
				try {
					Bitmap bitmap = scaledQueue.take();
					if (bitmap.equals(emptyBitmap)) {
						displayQueue.clear();
						scaledQueue.clear();
						return;
					}

					synchronized (CameraController.this) {
						// Checked under the lock, so stopRecording cannot clear the surface in the
						// middle of a draw.
						if (recordingSurface != null) {
							// Draw the frame into the recorder surface, letterboxed to keep its aspect ratio
							Canvas canvas = recordingSurface.lockCanvas(null);
							Rect rect = canvas.getClipBounds();
							float bmpWidth = rect.width();
							float bmpHeight = rect.height();
							// Example: a 1280x720 clip with a 480x640 bitmap gives 640*1280 >
							// 480*720, so the width becomes 480*720/640 = 540. The 740 spare
							// pixels split into 370 on each side.
							if (bitmap.getHeight() * bmpWidth > bitmap.getWidth() * bmpHeight) {
								bmpWidth = bitmap.getWidth() * bmpHeight
										/ bitmap.getHeight();
							} else {
								bmpHeight = bitmap.getHeight() * bmpWidth
										/ bitmap.getWidth();
							}
							float discardedWidth = canvas.getWidth() - bmpWidth;
							float discardedHeight = canvas.getHeight() - bmpHeight;
							RectF rect2 = new RectF(
									rect.left + discardedWidth / 2,
									rect.top + discardedHeight / 2,
									rect.right - discardedWidth / 2,
									rect.bottom - discardedHeight / 2);
							canvas.drawBitmap(bitmap, null, rect2, paint);
							recordingSurface.unlockCanvasAndPost(canvas);
						}
					}
					displayQueue.put(bitmap);
				} catch (InterruptedException ex) {
					AppLog.error(ex);
					Analytics.sendException(activity, ex);
				}
			}
		}
	}
}
