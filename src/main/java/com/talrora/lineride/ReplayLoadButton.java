/*
 * Undoes the newest line group on touch-down. It removes every child of lineLayer tagged with the
 * current lineGroupId and destroys each one's physics body. It then rebuilds lines from the tail
 * of lineHistory for as long as entries carry that same group id, and finally steps lineGroupId
 * down. Each history entry is comma-separated text: the type name, four coordinates, the group id,
 * then an integer passed as DrawnLine's last argument.
 */
package com.talrora.lineride;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class ReplayLoadButton extends Sprite {

	final StarCollecting collecting;
	
	ReplayLoadButton(StarCollecting collecting, float pX, float pY,
			ITextureRegion region, VertexBufferObjectManager vertexBufferObjectManager) {
		super(pX, pY, region, vertexBufferObjectManager);
		this.collecting = collecting;
	}

	/*
	 * (non-Javadoc)
	 * @see org.andengine.entity.sprite.Sprite#onAreaTouched(org.andengine.input.touch.TouchEvent, float, float)
	 */
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// Does nothing while introStep is 1 to 6; the touch is consumed either way.
		if(pSceneTouchEvent.isActionDown() && (collecting.introStep == 0 ||collecting.introStep>=7)){
			// Remove the lines that belong to the current group
			for(int i=0;i<collecting.lineLayer.getChildCount();i++) {
				if(collecting.lineLayer.getChildByIndex(i).getTag() == collecting.lineGroupId){
					DrawnLine line = (DrawnLine) collecting.lineLayer.getChildByIndex(i);
					collecting.physicsWorld.destroyBody(line.getBody());
					collecting.lineLayer.detachChild(line);
					collecting.dirty = true;
					// Steps back because detaching shifts the next child into index i.
					i--;
				}
			}
			// Re-create the lines stored in the history for this group
			if(collecting.lineHistory.size()!=0){
				System.out.println(collecting.lineHistory.getLast());
				String[] lineData = collecting.lineHistory.getLast().split(",");
				// The tail entry is removed only if it belongs to this group; otherwise it stays,
				// and the loop below does not run.
				if(Integer.valueOf(lineData[5]) == collecting.lineGroupId)
					collecting.lineHistory.removeLast();
				while(Integer.valueOf(lineData[5]) == collecting.lineGroupId){
					// Each entry is removed from history before its line is rebuilt, so a restored
					// line's entry is no longer in the history.
					DrawnLine line = new DrawnLine(Float.valueOf(lineData[1]),Float.valueOf(lineData[2]),Float.valueOf(lineData[3]),Float.valueOf(lineData[4]),3,getVertexBufferObjectManager(),collecting.physicsWorld,false,LineType.valueOf(lineData[0]),Integer.valueOf(lineData[6]));
					collecting.lineLayer.attachChild(line);
					// Stops once the history is empty, so getLast is never called on an empty
					// list, which would throw.
					if(collecting.lineHistory.size()<=0) break;
					lineData = collecting.lineHistory.getLast().split(",");
					if(Integer.valueOf(lineData[5]) == collecting.lineGroupId)
						collecting.lineHistory.removeLast();
				}
			}
			// Stops at 0; for example, from group 2 the next undo targets group 1.
			if(collecting.lineGroupId > 0) collecting.lineGroupId--;
		}
		return true;
	}

}
