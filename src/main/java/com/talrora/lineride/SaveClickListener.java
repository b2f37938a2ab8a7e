/*
 * Handles the save dialog's confirm button. It builds the path lineride/saves/<name>.lne under
 * external storage. If no file is there, it saves under the typed name and runs at most one
 * follow-up. If a file exists, it asks first: Yes goes to OverwriteClickListener, which saves, and
 * No goes to CancelClickListener, which does nothing.
 */
package com.talrora.lineride;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.widget.EditText;

import java.io.File;

class SaveClickListener implements DialogInterface.OnClickListener {
	final LineRiding riding;
	private final EditText nameField;

	SaveClickListener(LineRiding _LineRiding, EditText _nameField) {
		this.riding = _LineRiding;
		this.nameField = _nameField;
	}

	public void onClick(DialogInterface dialog, int which) {
		// The name is used as typed: track gives <storage>/lineride/saves/track.lne.
		File saveFile = new File(Environment.getExternalStorageDirectory()
				.getPath()
				+ "/lineride/saves/"
				+ nameField.getText() + ".lne");
		if (!saveFile.exists()) {
			riding.saveName = nameField.getText().toString();
			riding.saveDrawing(true);

			// newDrawingAfterSave takes priority over loadAfterSave, so only one follow-up action runs per save.
			if (riding.newDrawingAfterSave) {
				riding.newDrawingSetup();
				riding.newDrawingAfterSave = false;
			}

			else if (riding.loadAfterSave) {
				riding.showLoadDialog();
				riding.loadAfterSave = false;
			}

		} else {

			// Nothing is saved on this path until the user answers, and riding serves as the
			// dialog's context.
			new AlertDialog.Builder(riding)
					.setTitle(nameField.getText() + " already exists")
					.setMessage(
							"Would you like to overrite your previous "
									+ nameField.getText() + " save?")
					.setPositiveButton("Yes",
							new OverwriteClickListener(this, nameField))
					.setNegativeButton("No", new CancelClickListener(this))
					.show();

		}
	}
}
