/*
 * Acts on a choice from the options menu by matching the chosen label from items against fixed
 * strings, so a label with any other text does nothing. An empty saveName marks a drawing never
 * saved: New and Load then ask first, with the Yes and No handlers carrying on, and Save falls
 * back to asking for a name.
 */
package com.talrora.lineride;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;

class MenuClickHandler implements DialogInterface.OnClickListener {
	final LineRiding riding;
	private final String[] items;

	MenuClickHandler(LineRiding context, String[] optionsList) {
		this.riding = context;
		this.items = optionsList;
	}

	@Override
	public void onClick(DialogInterface dialog, int optionIndex) {
		if (this.items[optionIndex].equals("New Drawing")) {
			// With a known name the drawing is saved under it before the new one is set up,
			// without asking.
			if (!riding.saveName.equals("")) {
				riding.saveDrawing(true);
				riding.newDrawingSetup();
			} else {
				new AlertDialog.Builder(this.riding)
						.setTitle("Save Drawing")
						.setMessage("Would you like to save your Current Drawing before starting a new one?")
						.setPositiveButton("Yes", new SaveYesHandler(this))
						.setNegativeButton("No", new NewWithoutSaveHandler(this))
						.show();
			}
		} else if (this.items[optionIndex].equals("Save")) {
			if (!riding.saveName.equals("")) {
				riding.saveDrawing(true);
			} else {
				riding.promptSaveName();
			}
		} else if (this.items[optionIndex].equals("Save as")) {
			riding.promptSaveName();
		} else if (this.items[optionIndex].equals("Load")) {
			if (!riding.saveName.equals("")) {
				riding.showLoadDialog();
			} else {
				new AlertDialog.Builder(this.riding)
						.setTitle("Save Drawing")
						.setMessage("Would you like to save your Current Drawing?")
						.setPositiveButton("Yes", new SaveThenLoadHandler(this))
						.setNegativeButton("No", new LoadWithoutSaveHandler(this))
						.show();
			}
		} else if (this.items[optionIndex].equals("Settings")) {
			final Intent settingsScreen = new Intent(this.riding, Preferences.class);
			riding.startActivity(settingsScreen);
		} else if (this.items[optionIndex].equals("Full Version")) {
			// The request goes to the activity's handler as a message with arg1 set to 2 rather
			// than being acted on here.
			Message msg = riding.handler.obtainMessage();
			msg.arg1 = 2;
			riding.handler.sendMessage(msg);
		}
	}
}
