/*
 * Callback by which ColorPickerView reports a chosen color as an ARGB int along with a key string.
 */
package com.talrora.lineride;

public interface ColorChangeListener{
	public void onColorChanged(String key, int clr);
}
