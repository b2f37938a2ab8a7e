/*
 * Passes a picked colour to the dialog's listener under the dialog's title, not the title given,
 * then dismisses the dialog.
 */
package com.talrora.lineride;

class NumberPickListener implements ColorChangeListener {
	final ColorPickerDialog dialog;

	NumberPickListener(ColorPickerDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onColorChanged(String title, int color) {
		dialog.listener.onColorChanged(dialog.title, color);
		
		dialog.dismiss();
	}
}
