package com.os12.lock.screen.module.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.c_2;
import com.bumptech.glide.load.b.y;
import com.bumptech.glide.n;
import com.os12.lock.screen.iphone12.R;

public final class AmbilightLoader {
	public static void loadAmbilight(Context context, String path, int width, int height, ImageView imageView, ImageView blurView) {
		((n) ((n) ((n) c_2.b(context).a(path).a(R.drawable.ambilight_01)).a(width, height)).g()).a(imageView);
		// The blurred layer loads at one fifth size, so 1080 by 1920 becomes 216 by 384, which is
		// cheaper to blur.
		if (blurView != null) {
			((n) ((n) ((n) c_2.b(context).a(path).a(width / 5, height / 5)).a(BlurTransformation.instance)).a(y.b))
					.a(new AmbilightTarget(width, context, blurView)).a(blurView);
		}

	}

	public static void loadImage(Context context, String path, ImageView imageView) {
		// The bundled default is set from its resource rather than loaded by path.
		if ("file:///android_asset/skin_img/ambilight/ambilight_01.webp".equals(path)) {
			imageView.setImageResource(R.drawable.ambilight_01);
		}
		else {
			((n) ((n) c_2.b(context).a(path).a(R.drawable.default_pic_v)).g()).a(imageView);
		}

	}
}
