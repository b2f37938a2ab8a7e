/*
 * Rectangle button that selects one line type: a touch down sets it as the current lineType, moves
 * the border sprite onto the button and, when hints are on, shows a hint to the button's left.
 */
package com.talrora.lineride;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class ToolSelectButton extends Rectangle {
	private LineType tool;
	private boolean pressed;
	final LineRiding riding;

	ToolSelectButton(LineRiding context, float pX, float pY, float pWidth, float pHeight, VertexBufferObjectManager pSpriteVertexBufferObject, LineType[] lineTypesList) {
		super(pX, pY, pWidth, pHeight, pSpriteVertexBufferObject);
		this.riding = context;
		// The tool is fixed at construction from the current lineTypeIndex; later changes to lineTypeIndex
		// do not affect existing buttons.
		this.tool = lineTypesList[this.riding.lineTypeIndex];
	}

	@Override
	public boolean onAreaTouched(TouchEvent pAction, float x, float y) {
		boolean touched = false;

		if (pAction.isActionDown()) {
			touched = true;
			pressed = true;
			this.riding.lineType = tool;
			this.riding.colorBorderSprite.setPosition(this.getX(), this.getY());
			if (GameConfig.showHints) {
				this.riding.showLineHint(this.getX() - this.riding.tooltipSprite.getWidth(), this.getY(), tool);
			}
		}

		// Returning true for the down, the up and every event between while pressed keeps the
		// gesture with this button.
		if (pAction.isActionUp()) {
			pressed = false;
			touched = true;
		} else if (pressed) {
			touched = true;
		}

		return touched;
	}
}
