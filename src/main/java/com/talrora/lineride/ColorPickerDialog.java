package com.talrora.lineride;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

/**
 * Dialog that holds a ColorPickerView with the given initial and default colours and reports the result through
 * listener.
 */
public class ColorPickerDialog extends Dialog {

	ColorChangeListener listener;
	String title;
	private int initialColor;
	private int defaultColor;

	public ColorPickerDialog(Context context, ColorChangeListener listener,
			String title, int initialColor, int defaultColor) {
		super(context);
		this.listener = listener;
		this.title = title;
		this.initialColor = initialColor;
		this.defaultColor = defaultColor;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// NumberPickListener gets the dialog itself, so the picker can reach listener and title.
		this.setContentView(new ColorPickerView(this.getContext(), new NumberPickListener(this),
				initialColor, defaultColor));
		this.setTitle("Pick a color");
	}

}
