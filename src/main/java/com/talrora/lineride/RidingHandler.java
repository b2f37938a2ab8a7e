/*
 * Dispatches messages by arg1. A value of 1 opens the options menu on riding, 2 shows a short
 * toast, and any other value is ignored. Built with the no-argument Handler constructor, so it
 * runs on the looper of the thread that creates it.
 */
package com.talrora.lineride;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class RidingHandler extends Handler {

	final LineRiding riding;
	
	RidingHandler(LineRiding lineRiding) {
		this.riding = lineRiding;
	}
	
    @Override
    public void handleMessage(Message msg)
    {
    	if (msg.arg1 == 1) {
    		riding.showOptionsMenu();
    	}
    	else if (msg.arg1 == 2) {
    		Toast.makeText(riding.getApplicationContext(), "Premium? Come on, this game is always free! =)", Toast.LENGTH_SHORT).show();
    	}
    }
}
