/*
 * Confirms an overwrite. It saves the drawing under the name in the field, then runs at most one
 * follow-up, with a new drawing checked before the load dialog.
 */
package com.talrora.lineride;

import android.content.DialogInterface;
import android.widget.EditText;

class OverwriteClickListener implements DialogInterface.OnClickListener {
	private final EditText nameField;
	final SaveClickListener parent;

	OverwriteClickListener(SaveClickListener _parent, EditText _nameField) {
		this.parent = _parent;
		this.nameField = _nameField;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		// The name is read at click time, so the text in the field when Yes is pressed is what
		// gets used.
		parent.riding.saveName = nameField.getText().toString();
		parent.riding.saveDrawing(true);

		if (parent.riding.newDrawingAfterSave) {
			parent.riding.newDrawingSetup();
			// Each flag is cleared after it is acted on, so the follow-up runs once.
			parent.riding.newDrawingAfterSave = false;
		}
		else if (parent.riding.loadAfterSave) {
			parent.riding.showLoadDialog();
			parent.riding.loadAfterSave = false;
		}

	}
}
