/*
 * Runs menu actions posted as messages: arg1 1 opens the options menu, arg1 2 shows a toast, and
 * any other value is ignored.
 */
package com.talrora.lineride;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class MenuHandler extends Handler {
	final StarCollecting activity;
	
	MenuHandler(StarCollecting activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (msg.arg1 == 1) {
			activity.showOptionsMenu();
		}
		else if (msg.arg1 == 2) {
			Toast.makeText(activity.getApplicationContext(), "Coming Soon!", Toast.LENGTH_SHORT).show();
		}
	}
}
