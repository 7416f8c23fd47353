package com.raltarix.common;

/**
 * Resets the preview to the blank bitmap, applies the vertical scale and rotation, and then hides
 * the overlay.
 */
final class ImageUpdateRunnable implements Runnable {
    final CameraOpener owner;
    private final float scale;
    private final int[] rotations;

    ImageUpdateRunnable(CameraOpener owner, float scale, int[] rotations) {
        this.owner = owner;
        this.scale = scale;
        this.rotations = rotations;
    }

    @Override
    public final void run() {
        owner.controller.previewView.setImageBitmap(owner.controller.emptyBitmap);
        owner.controller.previewView.setScaleY(scale);
        // Only rotations[0] is read, so the array must hold at least one element.
        owner.controller.previewView.setRotation(rotations[0]);
        owner.controller.activity.hideOverlay();
    }
}
