/*
 * Supplies an AndEngine bitmap texture source that yields an all-zero (transparent) ARGB bitmap of
 * a fixed size at a given atlas position. The constructor passes position and size to the base
 * source and keeps its own copies. onLoadBitmap builds its pixel array from those copies and hands
 * it to Bitmap.createBitmap with the requested config.
 */
package com.talrora.lineride;

import android.graphics.Bitmap;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.source.BaseTextureAtlasSource;

public class BlankBitmapSource extends BaseTextureAtlasSource implements IBitmapTextureAtlasSource {

	// ===========================================================
	// Fields
	// ===========================================================

	private final int width;
	private final int height;
	private final int positionX;
	private final int positionY;

	// ===========================================================
	// Constructors
	// ===========================================================

	public BlankBitmapSource(final int width, final int height) {
		// Puts the region at the atlas origin, so BlankBitmapSource(64, 32) describes a 64 x 32
		// blank region at (0, 0).
		this(0, 0, width, height);
	}

	public BlankBitmapSource(final int positionX, final int positionY, final int width, final int height) {
		super(positionX, positionY, width, height);

		this.width = width;
		this.height = height;

		this.positionX = positionX;
		this.positionY = positionY;
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public Bitmap onLoadBitmap(Bitmap.Config pConfig) {
		// One int per pixel in row-major order; index width * y + x means that in a 4-wide bitmap
		// the pixel at x 1, y 2 is index 9.
		int[] colors = new int[this.width * this.height];
		for (int y = 0; y < this.height; y++) {
			for (int x = 0; x < this.width; x++) {
				colors[(this.width * y) + x] = 0;
			}
		}

		// The array is read as rows of width pixels, in the same row-major order it was filled.
		return Bitmap.createBitmap(colors, this.width, this.height, pConfig);
	}

	@Override
	public String toString() {
		// Gives e.g. "BlankBitmapSource(64 x 32)"; the position is not included.
		return this.getClass().getSimpleName() + "(" + this.width + " x " + this.height + ")";
	}
}
