/*
 * Icon-bar sprite that, on a down touch, hides the icon bar and spawns a SpawnedSprite of its
 * object type at the camera centre. The new sprite is registered for touches and attached to
 * riderSpriteLayer, and nextObjectTag advances once per sprite made. Type 0 also gets a partner
 * from createDraggableCopy.
 */
package com.talrora.lineride;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class SpawnSprite extends Sprite {
	final LineRiding riding;
	private int index;

	SpawnSprite(LineRiding _riding, float pX, float pY, ITextureRegion pTextureRegion,
			VertexBufferObjectManager pTextureRegionBufferData) {
		super(pX, pY, pTextureRegion, pTextureRegionBufferData);
		this.riding = _riding;
		// The index is captured when the sprite is built, so a later change to iconBarIndex does not
		// affect it.
		this.index = riding.iconBarIndex;		
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

		if (pSceneTouchEvent.isActionDown()) {
			riding.hideIconBar();
			// Centring example: with the camera centre at (400, 240) and a 64x32 region, the
			// sprite lands at (368, 224). Its tag is nextObjectTag and its number is one more.
			RiderSprite sprite = new SpawnedSprite(
					this,
					riding.camera.getCenterX()
							- riding.objectRegions[index].getWidth() / 2,
					riding.camera.getCenterY() - riding.objectRegions[index].getHeight()
							/ 2, riding.objectRegions[index],
					this.getVertexBufferObjectManager(), riding.physicsWorld, index,riding.camera, riding.nextObjectTag,riding.nextObjectTag+1, true);
			riding.scene.registerTouchArea(sprite);
			riding.riderSpriteLayer.attachChild(sprite);

			// Advancing the counter gives the next sprite a new tag. Type 0 advances it twice,
			// once more for the partner.
			riding.nextObjectTag++;

			if (index==0) {
				RiderSprite partner = sprite.createDraggableCopy(riding.physicsWorld, riding.camera);
				riding.scene.registerTouchArea(partner);
				riding.riderSpriteLayer.attachChild(partner);
				
				riding.nextObjectTag++;
			}
		}

		// Every event type returns true, so touches on the icon always count as handled.
		return true;
	}

}
