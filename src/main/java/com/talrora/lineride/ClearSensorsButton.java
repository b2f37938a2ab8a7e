/*
 * Turns this rectangle into a button that resets single-ride lines and sends the rider back to the
 * start flag. It uses the same pressed/dragging gesture tracking as the other buttons: the reset
 * runs only when a gesture that began here ends over the button. The reset empties
 * riding.sensorFixtures and sets flags and a pending rider position on riding for other code to
 * act on.
 */
package com.talrora.lineride;

import com.badlogic.gdx.physics.box2d.Fixture;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class ClearSensorsButton extends Rectangle {
	final LineRiding riding;
	private boolean pressed;
	private boolean dragging;
	
	ClearSensorsButton(LineRiding lineRiding, float pX, float pY, float pWidth, float pHeight,VertexBufferObjectManager pVertexBufferObjectManager){
	       super(pX, pY, pWidth, pHeight, pVertexBufferObjectManager);
	       riding = lineRiding;
	}
	
    @Override
    public boolean onAreaTouched(TouchEvent pEvent, float Xinput,
			float Yinput) {
		boolean returnValue = false;
		if (pEvent.isActionDown()) {
			riding.highlightButton(this);
			pressed = true;
			dragging = true;
		}
		if (pressed){
			if (pEvent.isActionUp()) {
				if (dragging){
					// Every listed fixture is switched back to a solid, non-sensor fixture before
					// the list is cleared; clearing first would leave them all as sensors.
					for(int i=0; i < riding.sensorFixtures.size(); i++) {
					    ((Fixture) riding.sensorFixtures.get(i)).setSensor(false);
					}
					riding.sensorFixtures.clear();
					riding.singleRideTouched = false;
					riding.rebuildSprites = true;
					// Places the rider's horizontal middle at the flag's x, with its bottom level
					// with the flag's bottom. For example, a flag at y 100 with height 64 and a
					// rider 32 high gives y 100 + (64 - 32) = 132.
					riding.pendingRiderPosition = new float[]{riding.startFlag.getX() - riding.rider.getWidth()/2, riding.startFlag.getY()+(riding.startFlag.getHeight()-riding.rider.getHeight())};		
				}
				pressed = false;
				dragging = false;
			} 
			if (riding.isTouchOutside(this, pEvent)) {
				riding.dimButton(this);
				dragging = false;
			}
			else{
				riding.highlightButton(this);
				dragging = true;
			}
			returnValue = true;
		} 

		return returnValue;
	}
}
