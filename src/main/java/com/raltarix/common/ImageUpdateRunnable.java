/*
 * Resets the controller's preview to its empty bitmap, applies the vertical scale and rotation
 * captured when it was made, then hides the activity overlay.
 */
package com.raltarix.common;

final class ImageUpdateRunnable implements Runnable {
    final CameraOpener owner;
    private final float scale;
    private final int rotation;

    ImageUpdateRunnable(CameraOpener owner, float scale, int rotation) {
        this.owner = owner;
        this.scale = scale;
        this.rotation = rotation;
    }

    @Override
    public final void run() {
        owner.controller.previewView.setImageBitmap(owner.controller.emptyBitmap);
        // The values are fixed at construction, so the runnable can be posted and run later with
        // the same settings; a negative scale flips the view vertically.
        owner.controller.previewView.setScaleY(scale);
        owner.controller.previewView.setRotation(rotation);
        owner.controller.activity.hideOverlay();
    }
}
