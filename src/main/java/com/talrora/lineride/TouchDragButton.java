/*
 * Button that stays highlighted while the finger is over it, dims when it drags outside, and opens
 * the icon bar only when released while inside.
 */
package com.talrora.lineride;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class TouchDragButton extends Rectangle {
	private boolean dragging;
	private boolean dragStarted;
	final LineRiding riding;

	TouchDragButton(LineRiding context, float pX, float pY, float pWidth, float pHeight, VertexBufferObjectManager pSpriteVertexBufferObject) {
		super(pX, pY, pWidth, pHeight, pSpriteVertexBufferObject);
		this.riding = context;
	}

	@Override
	public boolean onAreaTouched(TouchEvent pAction, float x, float y) {
		boolean touched = false;

		if (pAction.isActionDown()) {
			this.riding.highlightButton(this);
			dragging = true;
			dragStarted = true;
		}

		if (dragging) {
			touched = true;
			if (pAction.isActionUp()) {
				if (dragStarted) {
					this.riding.showIconBar();
				}
				dragging = false;
				dragStarted = false;
			}

			// This check also runs on the up event after the flags are cleared, so the button ends
			// highlighted or dimmed by where the finger lifted.
			if (this.riding.isTouchOutside(this, pAction)) {
				this.riding.dimButton(this);
				dragStarted = false;
			} else {
				this.riding.highlightButton(this);
				dragStarted = true;
			}
		}

		return touched;
	}
}
