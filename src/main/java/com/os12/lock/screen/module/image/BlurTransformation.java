/*
 * Blurs bitmaps, either as a Glide transformation or through the static blur method used directly.
 * transform first center-crops to the target size, then blurs with the fixed radius of 20. blur
 * first tries RenderScriptBlur on API 18 and later. If that throws a RenderScript runtime
 * exception, or on older devices, it runs a two-pass software stack blur that writes into the same
 * bitmap. The radius is mixed into Glide's disk cache key, so results cached under different radii
 * stay apart.
 */
package com.os12.lock.screen.module.image;

import android.graphics.Bitmap;
import android.os.Build;
import android.renderscript.RSRuntimeException;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.lb.library.AppContext;

import java.security.MessageDigest;

public final class BlurTransformation extends CenterCrop {
	/**
	 * Shared single instance, because the constructor is private and the radius cannot change.
	 */
	public static final BlurTransformation instance = new BlurTransformation();
	private int radius = 20;

	private BlurTransformation() {
		super();
	}

	/**
	 * Returns the blurred bitmap. Both paths modify the passed bitmap in place, so the software
	 * path needs a mutable bitmap.
	 */
	public static Bitmap blur(Bitmap bitmap, int radius) {
		if (bitmap.getConfig() == null) {
			Bitmap.Config config = Bitmap.Config.ARGB_8888;
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			try {
				// ScriptIntrinsicBlur accepts only radii above 0 and up to 25. Values outside that
				// range make it throw, which also leads to the fallback below.
				bitmap = RenderScriptBlur.blurBitmap(AppContext.getInstance().getContext(), bitmap, radius);
				return bitmap;
			} catch (RSRuntimeException e) {
				// falls back to the software stack blur below
			}
		}

		// A non-positive radius that reaches this branch yields null instead of a bitmap.
		if (radius <= 0) {
			bitmap = null;
		}
		else {
			// Stack blur: a horizontal pass into separate channel arrays, then a vertical pass back into the pixels.
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			int pixelCount = width * height;
			int[] pixels = new int[pixelCount];
			bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
			int widthMax = width - 1;
			int heightMax = height - 1;
			// The stack holds 2r+1 samples, for example 41 when the radius is 20.
			int div = radius + radius + 1;
			int[] red = new int[pixelCount];
			int[] green = new int[pixelCount];
			int[] blue = new int[pixelCount];
			int[] offsets = new int[Math.max(width, height)];
			// The triangular weights sum to (r+1) squared. With radius 20 that is 441, and this
			// value is the divisor that turns a weighted sum into an average.
			int divSum = div + 1 >> 1;
			divSum *= divSum;
			// The largest weighted sum is 255 times divSum, which is below tableSize. So every
			// divTable lookup below stays in range; with radius 20 the table has 112896 entries.
			int tableSize = divSum * 256;
			int[] divTable = new int[tableSize];

			for (int n = 0; n < tableSize; ++n) {
				divTable[n] = n / divSum;
			}

			// Circular buffer of the r, g and b values for the 2r+1 pixels currently under the
			// kernel.
			int[][] stack = new int[div][3];
			int radiusPlusOne = radius + 1;
			int yi = 0;
			int yw = 0;

			for (int y = 0; y < height; ++y) {
				int rSum = 0;
				int gSum = 0;
				int bSum = 0;
				int rInSum = 0;
				int gInSum = 0;
				int bInSum = 0;
				int rOutSum = 0;
				int gOutSum = 0;
				int bOutSum = 0;

				for (int i = -radius; i <= radius; ++i) {
					// Left edge clamp: the negative offsets all read the first pixel of the row,
					// so edges repeat their border color.
					int pixel = pixels[yi + Math.min(widthMax, Math.max(i, 0))];
					int[] entry = stack[i + radius];
					entry[0] = (pixel & 0xff0000) >> 16;
					entry[1] = (pixel & 0xff00) >> 8;
					entry[2] = pixel & 0xff;
					// Weight rises from 1 at the kernel ends to r+1 at the center.
					int weight = radiusPlusOne - Math.abs(i);
					rSum += entry[0] * weight;
					gSum += entry[1] * weight;
					bSum += entry[2] * weight;
					// Samples right of center go into the in sums and the rest into the out sums.
					// Each step of the slide uses these to update the weighted sum in constant
					// time.
					if (i > 0) {
						rInSum += entry[0];
						gInSum += entry[1];
						bInSum += entry[2];
					}
					else {
						rOutSum += entry[0];
						gOutSum += entry[1];
						bOutSum += entry[2];
					}
				}

				int stackPointer = radius;

				// Each step writes the current average, drops the leaving samples from the sum,
				// reuses the oldest stack slot for the pixel entering on the right, and moves the
				// centre forward.
				for (int x = 0; x < width; ++x) {
					red[yi] = divTable[rSum];
					green[yi] = divTable[gSum];
					blue[yi] = divTable[bSum];
					rSum -= rOutSum;
					gSum -= gOutSum;
					bSum -= bOutSum;
					int[] entry = stack[(stackPointer - radius + div) % div];
					rOutSum -= entry[0];
					gOutSum -= entry[1];
					bOutSum -= entry[2];
					if (y == 0) {
						// Right-edge indices are computed on the first row only and reused for
						// every later row, because they depend only on x.
						offsets[x] = Math.min(x + radius + 1, widthMax);
					}

					int pixel = pixels[yw + offsets[x]];
					entry[0] = (pixel & 0xff0000) >> 16;
					entry[1] = (pixel & 0xff00) >> 8;
					entry[2] = pixel & 0xff;
					rInSum += entry[0];
					gInSum += entry[1];
					bInSum += entry[2];
					rSum += rInSum;
					gSum += gInSum;
					bSum += bInSum;
					stackPointer++;
					stackPointer %= div;
					entry = stack[stackPointer % div];
					rOutSum += entry[0];
					gOutSum += entry[1];
					bOutSum += entry[2];
					rInSum -= entry[0];
					gInSum -= entry[1];
					bInSum -= entry[2];
					++yi;
				}

				yw += width;
			}

			// The vertical pass reads the horizontally blurred channel arrays and writes the final
			// colors back into pixels.
			for (int x = 0; x < width; ++x) {
				int i = -radius;
				int yp = i * width;
				int rSum = 0;
				int gSum = 0;
				int bSum = 0;
				int rInSum = 0;
				int gInSum = 0;
				int bInSum = 0;
				int rOutSum = 0;
				int gOutSum = 0;
				int bOutSum = 0;

				for (; i <= radius; ++i) {
					// Top edge clamp: rows above the image map to row 0.
					int index = Math.max(0, yp) + x;
					int[] entry = stack[i + radius];
					entry[0] = red[index];
					entry[1] = green[index];
					entry[2] = blue[index];
					int weight = radiusPlusOne - Math.abs(i);
					rSum += red[index] * weight;
					gSum += green[index] * weight;
					bSum += blue[index] * weight;
					if (i > 0) {
						rInSum += entry[0];
						gInSum += entry[1];
						bInSum += entry[2];
					}
					else {
						rOutSum += entry[0];
						gOutSum += entry[1];
						bOutSum += entry[2];
					}

					// yp stops advancing at the last row, so an image shorter than the kernel
					// repeats its bottom row.
					if (i < heightMax) {
						yp += width;
					}
				}

				int stackPointer = radius;
				int pixelIndex = x;

				for (int y = 0; y < height; ++y) {
					// The original alpha byte is kept and only the color bytes are replaced.
					pixels[pixelIndex] = pixels[pixelIndex] & ~0xffffff | divTable[rSum] << 16 | divTable[gSum] << 8 | divTable[bSum];
					rSum -= rOutSum;
					gSum -= gOutSum;
					bSum -= bOutSum;
					int[] entry = stack[(stackPointer - radius + div) % div];
					rOutSum -= entry[0];
					gOutSum -= entry[1];
					bOutSum -= entry[2];
					if (x == 0) {
						// Holds the row offset of the sample entering below, clamped to the last
						// row. It is computed for column 0 and reused for every other column.
						offsets[y] = Math.min(y + radiusPlusOne, heightMax) * width;
					}

					int source = offsets[y] + x;
					entry[0] = red[source];
					entry[1] = green[source];
					entry[2] = blue[source];
					rInSum += entry[0];
					gInSum += entry[1];
					bInSum += entry[2];
					rSum += rInSum;
					gSum += gInSum;
					bSum += bInSum;
					stackPointer++;
					stackPointer %= div;
					entry = stack[stackPointer];
					rOutSum += entry[0];
					gOutSum += entry[1];
					bOutSum += entry[2];
					rInSum -= entry[0];
					gInSum -= entry[1];
					bInSum -= entry[2];
					pixelIndex += width;
				}
			}

			// Writes the result into the same bitmap, which is why a mutable bitmap is required.
			bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		}

		return bitmap;
	}

	@Override
	protected final Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
		toTransform = super.transform(pool, toTransform, outWidth, outHeight);
		// Glide's CenterCrop sizes the bitmap first, so the blur runs on the final output
		// dimensions.
		return this.radius <= 0 ? toTransform : blur(toTransform, this.radius);
	}

	@Override
	public final void updateDiskCacheKey(MessageDigest digest) {
		// Mixing the radius into the key keeps Glide's cached results for different radii apart.
		digest.update(("BlurTransformation.com.example" + this.radius).getBytes());
	}
}
