package com.bridavio.check;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;

/**
 * Fetches a picture off the UI thread, then shows it in the view; a failed fetch leaves the view
 * as it was.
 */
public class ImageDownloader {

	public void download(final String url, final ImageView imageView, Context con) {
		final Handler ui = new Handler(con.getMainLooper());
		new Thread(new Runnable() {
			public void run() {
				try {
					final Bitmap bitmap = ImageDownload.DownloadImage(url);
					ui.post(new Runnable() {
						public void run() {
							if (bitmap != null) {
								imageView.setImageBitmap(bitmap);
							}
						}
					});
				} catch (Exception e) {
					Log.d("Image download failed ", url);
				}
			}
		}).start();
	}
}
