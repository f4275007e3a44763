/*
 * Blurs a bitmap in place with RenderScript's built-in Gaussian blur. It builds an input
 * allocation from the bitmap and an output of the same type, runs the intrinsic, then copies the
 * result back into the bitmap. Every RenderScript object it creates is destroyed in the finally
 * block, including when an exception propagates to the caller.
 */
package com.os12.lock.screen.module.image;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public final class RenderScriptBlur {
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
	public static Bitmap blurBitmap(Context context, Bitmap bitmap, int radius) {
		RenderScript script = null;
		Allocation input = null;
		Allocation output = null;
		ScriptIntrinsicBlur blur = null;
		try {
			script = RenderScript.create(context);
			script.setMessageHandler(new RenderScript.RSMessageHandler());
			// Element U8_4 expects four bytes per pixel, matching an ARGB_8888 bitmap.
			input = Allocation.createFromBitmap(script, bitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
			output = Allocation.createTyped(script, input.getType());
			blur = ScriptIntrinsicBlur.create(script, Element.U8_4(script));
			blur.setInput(input);
			blur.setRadius(radius);
			blur.forEach(output);
			// The result overwrites the caller's bitmap, and that same object is returned.
			output.copyTo(bitmap);
			return bitmap;
		} finally {
			if (script != null) {
				script.destroy();
			}

			if (input != null) {
				input.destroy();
			}

			if (output != null) {
				output.destroy();
			}

			if (blur != null) {
				blur.destroy();
			}
		}
	}
}
