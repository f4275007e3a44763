package com.os12.lock.screen.module.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.os12.lock.screen.iphone12.R;

final class AmbilightTarget implements RequestListener {

	/**
	 * Width of the target view; it sets the fallback's sample size.
	 */
	final int width;
	final Context context;
	final ImageView imageView;

	AmbilightTarget(int width, Context context, ImageView imageView) {
		super();
		this.width = width;
		this.context = context;
		this.imageView = imageView;
	}

	@Override
	public final boolean onResourceReady(Object drawable, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
		this.imageView.setImageDrawable((Drawable) drawable);
		return true;
	}

	// On failure the bundled default picture is blurred and shown instead.
	@Override
	public final boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = false;
		// The stack blur fallback writes the pixels back, which needs a mutable bitmap.
		options.inMutable = true;
		// With width 1080 this is 720 / 216 = 3 in integer division, so the image decodes at one
		// third scale.
		options.inSampleSize = 720 / (this.width / 5);
		Bitmap bitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.ambilight_01, options);
		this.imageView.setImageBitmap(BlurTransformation.blur(bitmap, 20));
		return true;
	}
}
