/*
 * Stand-in for the RemoteImageLoader library: fetches an image from its URL into the picture of
 * the given view (the view itself when it is an ImageView, else its first ImageView that is not a
 * button) and gives back the address the image came from, after any redirects.
 */
package com.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class RemoteImageLoader {

	private final View view;

	public RemoteImageLoader(View view) {
		this.view = view;
	}

	/** Loads the image at imageUrl into the view; returns its final address, or null if it could not be fetched. */
	public String loadImage(String imageUrl) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(imageUrl.trim()).openConnection();
			InputStream in = connection.getInputStream();
			final Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			final ImageView imageView = findImage(view);
			if (bitmap != null && imageView != null) {
				imageView.post(new Runnable() {
					public void run() {
						imageView.setImageBitmap(bitmap);
					}
				});
			}
			return connection.getURL().toString();
		} catch (Exception e) {
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	private static ImageView findImage(View v) {
		if (v instanceof ImageView && !(v instanceof ImageButton)) {
			return (ImageView) v;
		}
		if (v instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) v;
			for (int i = 0; i < group.getChildCount(); i++) {
				ImageView found = findImage(group.getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
