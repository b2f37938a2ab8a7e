/*
 * Acts on a tap in the options menu by comparing the tapped label with fixed strings, so the
 * labels must match these exactly; a label that matches none does nothing.
 */
package com.talrora.lineride;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;

class MenuItemClickListener implements DialogInterface.OnClickListener {
	private final String[] items;
	final StarCollecting activity;
	
	MenuItemClickListener(StarCollecting activity, String[] items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (items[which].equals("Restart")) {
			// Restart only asks first; RestartConfirmListener performs the restart when Yes is
			// pressed.
			new AlertDialog.Builder(activity).setTitle("Restart Drawing Level?").setMessage("Would you like to restart this level from scratch?").setPositiveButton("Yes", new RestartConfirmListener(this)).setNegativeButton("No", new RestartCancelListener(this)).show();
		}
		else if (items[which].equals("Settings")) {
			Intent intent = new Intent(activity, StarPreferences.class);
			
			activity.startActivity(intent);
		}
		else if (items[which].equals("Full Version")) {
			// Full Version is sent through uiHandler with arg1 2, which MenuHandler turns into a
			// toast.
			Message msg = activity.uiHandler.obtainMessage();
			msg.arg1 = 2;
			activity.uiHandler.sendMessage(msg);			
		}
	}
}
