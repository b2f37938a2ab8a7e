package com.talrora.lineride;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

/**
 * Dialog that holds a ColorPickerView starting at the given x and y and reports the result through
 * listener.
 */
public class ColorPickerDialog extends Dialog {

	ColorChangeListener listener;
	String title;
	private int initialX;
	private int initialY;

	public ColorPickerDialog(Context context, ColorChangeListener listener,
			String title, int x, int y) {
		super(context);
		this.listener = listener;
		this.title = title;
		this.initialX = x;
		this.initialY = y;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// NumberPickListener gets the dialog itself, so the picker can reach listener and title.
		this.setContentView(new ColorPickerView(this.getContext(), new NumberPickListener(this),
				initialX, initialY));
		this.setTitle("Pick a color");
	}

}
