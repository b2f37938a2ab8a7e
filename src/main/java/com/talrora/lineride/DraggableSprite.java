package com.talrora.lineride;

import org.andengine.c.f.a_2;

/**
 * Handle for dragging the start flag, kept inside the camera bounds.
 */
class DraggableSprite extends a_2 {
	final LineRiding riding;
	float dragX;
	float dragY;
	DraggableSprite(LineRiding _riding, float pX, float pY, org.andengine.opengl.c.c.b pTextureRegion,
			org.andengine.opengl.d.e pTextureRegionBufferData) {
		super(pX, pY, pTextureRegion, pTextureRegionBufferData);
		this.riding = _riding;
	}

	@Override
	public boolean a(org.andengine.input.a.a_2 pSceneTouchEvent,
			final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

		if (pSceneTouchEvent.f() && !this.riding.rideActive) {
			riding.startFlag.e(1.25f);
			riding.draggingStart = true;			
		} else if (pSceneTouchEvent.h() && riding.draggingStart) {
			// The flag is centred on the finger.
			dragX = pSceneTouchEvent.b() - riding.startFlag.h() / 2;
			dragY = pSceneTouchEvent.c() - riding.startFlag.i() / 2;
			// The right and bottom checks and clamps use the full width or height, so the flag stays
			// wholly inside.
			if (dragX < this.riding.camera.b())
				dragX = this.riding.camera.b();
			else if (dragX + riding.startFlag.h() > riding.camera.c())
				dragX = this.riding.camera.c() - riding.startFlag.h();

			if (dragY < this.riding.camera.d())
				dragY = this.riding.camera.d();

			else if (dragY + riding.startFlag.i() > riding.camera.e())
				dragY = this.riding.camera.e() - riding.startFlag.i();
			riding.startFlag.b(dragX, dragY);
		} else if (pSceneTouchEvent.g() && riding.draggingStart) {
			// On release the flag returns to normal scale and the drag ends.
			riding.startFlag.e(1);
			riding.draggingStart = false;
		} else {
			return false;
		}
		return true;
	}
}
