/*
 * Runs on the timer's thread and only posts SHOW_KEYBOARD, leaving the view work to the
 * main-thread handler.
 */
package com.easy.fast.scanner;

import java.util.TimerTask;

public class RenameTimerTask extends TimerTask {
	private MainActivity activity;

	public RenameTimerTask(MainActivity activity){
		this.activity = activity;
	}

	@Override
	public void run(){
		activity.handler.sendEmptyMessage(MainHandler.SHOW_KEYBOARD);
	}
}
