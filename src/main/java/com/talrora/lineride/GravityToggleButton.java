/*
 * Turns this rectangle into a button that switches between normal gravity and device-tilt gravity.
 * A gesture that starts on the button and ends over it flips riding.zeroGravity. Switching on
 * starts the acceleration sensor; switching off stops it and restores fixed downward gravity. Icon
 * sprites 15 and 16 are swapped to show which mode is on.
 */
package com.talrora.lineride;

import android.hardware.SensorManager;

import com.badlogic.gdx.math.Vector2;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class GravityToggleButton extends Rectangle {
	final LineRiding riding;
	private boolean pressed;
	private boolean dragging;
	
	GravityToggleButton(LineRiding lineRiding, float pX, float pY, float pWidth, float pHeight,VertexBufferObjectManager pVertexBufferObjectManager){
	       super(pX, pY, pWidth, pHeight, pVertexBufferObjectManager);
	       riding = lineRiding;
	}
	
    @Override
    public boolean onAreaTouched(TouchEvent pEvent, float Xinput,
			float Yinput) {
		boolean returnValue = true;
		if (pEvent.isActionDown()) {
			riding.highlightButton(this);
			pressed = true;
			dragging = true;
		}
		if (pressed){
			if (pEvent.isActionUp()) {
				if (dragging){
					// The flag is flipped first, so the branch below sets up the new mode, not the
					// old one.
					riding.zeroGravity = !riding.zeroGravity;
					if (riding.zeroGravity){
						riding.iconSprites[15].setVisible(false);
						riding.iconSprites[16].setVisible(true);
						riding.enableAccelerationSensor(riding);
					}
					else{
						riding.iconSprites[15].setVisible(true);
						riding.iconSprites[16].setVisible(false);
						riding.disableAccelerationSensor();
						// Sets gravity along positive y, the scene's downward direction, at
						// standard gravity. It is set after the sensor is stopped so no later
						// reading replaces it.
						riding.physicsWorld.setGravity(new Vector2(0,SensorManager.STANDARD_GRAVITY));
					}
				}
				pressed = false;
				dragging = false;
			} 
			if (riding.isTouchOutside(this, pEvent)) {
				// While zero gravity is on, the button is not dimmed when the finger leaves, so it
				// stays lit as the mode indicator.
				if (!riding.zeroGravity) riding.dimButton(this);
				dragging = false;
			}
			else{
				riding.highlightButton(this);
				dragging = true;
			}
		} else
			returnValue = false;
		return returnValue;
	}
}
