/*
 * Animates the crop view's rotation and offset. onStart marks the view as animating. Each onUpdate
 * moves angle and offset linearly from their start values by the progress fraction and redraws.
 * onEnd snaps to the final values, rebuilds the layout and clears the flag.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.cropview;

import app.animation.AnimationCallback;

public class CropAnimationListener implements AnimationCallback {

  public final EAppCropImageView cropView;
  public final float angleDelta;
  public final float endAngle;
  public final float endOffset;
  public final float offsetDelta;
  public final float startAngle;
  public final float startOffset;

  public CropAnimationListener(EAppCropImageView cropView, float startAngle, float angleDelta,
      float startOffset, float offsetDelta, float endAngle, float endOffset) {
    this.cropView = cropView;
    this.startAngle = startAngle;
    this.angleDelta = angleDelta;
    this.startOffset = startOffset;
    this.offsetDelta = offsetDelta;
    this.endAngle = endAngle;
    this.endOffset = endOffset;
  }

  @Override public void onStart() {
    cropView.isAnimating = true;
  }

  @Override public void onEnd() {
    // The angle is normalised, so an end angle of 450 becomes 90. initialFrameRect is cleared
    // before setupLayout recomputes the layout from the stored view size.
    cropView.angle = endAngle % 360;
    cropView.offset = endOffset;
    cropView.initialFrameRect = null;
    cropView.setupLayout(cropView.viewWidth, cropView.viewHeight);
    cropView.isAnimating = false;
  }

  @Override public void onUpdate(float update) {
    // With startAngle 0, angleDelta 90 and update 0.5 the angle becomes 45. The matrix is updated
    // before invalidate so the redraw uses the new values.
    cropView.angle = startAngle + (angleDelta * update);
    cropView.offset = startOffset + (offsetDelta * update);
    cropView.updateMatrix();
    cropView.invalidate();
  }
}
