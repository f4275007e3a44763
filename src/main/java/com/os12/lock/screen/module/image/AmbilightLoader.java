/*
 * Loads images into views with Glide. loadAmbilight draws the sharp image center-cropped at the
 * requested size. If a second view is given, it also loads a one-fifth-size blurred copy, handled
 * by an AmbilightTarget that sets the result itself and blurs a bundled picture on failure.
 * loadImage shows either a bundled resource or a Glide-loaded picture.
 */
package com.os12.lock.screen.module.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.os12.lock.screen.iphone12.R;

public final class AmbilightLoader {
	public static void loadAmbilight(Context context, String path, int width, int height, ImageView imageView, ImageView blurView) {
		// The bundled ambilight drawable is shown as a placeholder until the real image arrives.
		Glide.with(context).load(path).apply(new RequestOptions().placeholder(R.drawable.ambilight_01).override(width, height).centerCrop()).into(imageView);
		if (blurView != null) {
			// The blur runs on a fifth of the size, so 1080 by 1920 becomes 216 by 384, which
			// keeps the blur cheap. Skipping the disk cache means each call decodes and blurs
			// again.
			Glide.with(context).load(path).apply(new RequestOptions().override(width / 5, height / 5).transform(BlurTransformation.instance).diskCacheStrategy(DiskCacheStrategy.NONE))
					.listener(new AmbilightTarget(width, context, blurView)).into(blurView);
		}

	}

	public static void loadImage(Context context, String path, ImageView imageView) {
		// This one bundled asset path is mapped straight to the matching drawable resource, which
		// skips Glide entirely.
		if ("file:///android_asset/skin_img/ambilight/ambilight_01.webp".equals(path)) {
			imageView.setImageResource(R.drawable.ambilight_01);
		}
		else {
			Glide.with(context).load(path).apply(new RequestOptions().placeholder(R.drawable.default_pic_v).centerCrop()).into(imageView);
		}

	}
}
