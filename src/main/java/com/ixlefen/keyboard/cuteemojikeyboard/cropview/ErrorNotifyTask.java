/*
 * Wraps an error and its listener as a Runnable that calls onError when run, so the error can be
 * reported on whichever thread posts it.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.cropview;

import app.error.ErrorListener;

public class ErrorNotifyTask implements Runnable {

  public final ErrorListener listener;
  public final Throwable error;

  public ErrorNotifyTask(EAppCropImageView cropView, ErrorListener listener, Throwable error) {
    this.listener = listener;
    this.error = error;
  }

  @Override public void run() {
    listener.onError(error);
  }
}
