/*
 * Holds a ValueProvider as its dispatcher; one shared instance is created eagerly when the class
 * loads.
 */
package gms.connection;

import android.os.Looper;

import nfc.ValueProvider;

public final class MainThreadHandler {

	/**
	 * Built at class load with the main looper and a ValueProvider created from 27.
	 */
	public static final MainThreadHandler mainHandler = new MainThreadHandler(new ValueProvider(27), Looper.getMainLooper());
	public final ValueProvider dispatcher;
	
	public MainThreadHandler(ValueProvider dispatcher, Looper looper) {
		this.dispatcher = dispatcher;
	}

}
