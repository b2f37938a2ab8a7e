package com.talrora.lineride;

import org.andengine.c.f.a_2;

/**
 * Icon-bar entry that spawns a rider of type index at the camera centre.
 */
class SpawnSprite extends a_2 {
	final LineRiding riding;
	private int index;

	SpawnSprite(LineRiding _riding, float pX, float pY, org.andengine.opengl.c.c.b pTextureRegion,
			org.andengine.opengl.d.e pTextureRegionBufferData) {
		super(pX, pY, pTextureRegion, pTextureRegionBufferData);
		this.riding = _riding;
		// The index is captured when the sprite is built, so a later change to iconBarIndex does not
		// affect it.
		this.index = riding.iconBarIndex;		
	}

	@Override
	public boolean onAreaTouched(org.andengine.input.a.a_2 pSceneTouchEvent,
			final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

		if (pSceneTouchEvent.isActionDown()) {
			riding.hideIconBar();
			RiderSprite sprite = new SpawnedSprite(
					this,
					riding.camera.getCenterX()
							- riding.objectRegions[index].getWidth() / 2,
					riding.camera.getCenterY() - riding.objectRegions[index].getHeight()
							/ 2, riding.objectRegions[index],
					this.getVertexBufferObjectManager(), riding.physicsWorld, index,riding.camera, riding.riderOrderCounter,riding.riderOrderCounter+1, true);
			riding.scene.registerTouchArea((org.andengine.c.d.d) sprite);
			riding.riderSpriteLayer.attachChild(sprite);

			riding.riderOrderCounter++;

			// Type 0 spawns a second, copied rider, so the counter moves forward twice.
			if (index==0) {
				RiderSprite sprite1 = sprite.createDraggableCopy(riding.physicsWorld, riding.camera);
				riding.scene.registerTouchArea((org.andengine.c.d.d) sprite1);
				riding.riderSpriteLayer.attachChild(sprite1);
				
				riding.riderOrderCounter++;
			}
		}

		return true;
	}

}
