/*
 * Runnable that replaces a loading indicator with an image: it hides the progress bar with GONE,
 * which frees its layout space, and sets the bitmap on the ImageView; because it touches views, it
 * must run on the UI thread.
 */
package com.bririrex.game;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

final class ImageDisplayTask implements Runnable {
    final ImageDownloadTask outer;
    private final ProgressBar progressBar;
    private final ImageView imageView;
    private final Bitmap bitmap;

    ImageDisplayTask(ImageDownloadTask outer,
                     ProgressBar progressBar,
                     ImageView imageView,
                     Bitmap bitmap) {
        this.outer = outer;
        this.progressBar = progressBar;
        this.imageView = imageView;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        progressBar.setVisibility(View.GONE);
        imageView.setImageBitmap(bitmap);
    }
}
