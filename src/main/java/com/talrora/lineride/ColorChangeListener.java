package com.talrora.lineride;

/**
 * Receives a color picked in ColorPickerView. ColorPickerView passes an empty key.
 */
public interface ColorChangeListener{
	public void onColorPicked(String key, int clr);
}
