// Stand-in for the Vungle ads SDK. There is no ad network here: init readies a placeholder ad,
// and playAd plays it, after which no ad is playable until the next init.
package com.vungle.publisher;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class VunglePub {

	private static final VunglePub instance = new VunglePub();
	private final List<EventListener> listeners = new ArrayList<EventListener>();
	private boolean adPlayable;

	public static VunglePub getInstance() {
		return instance;
	}

	public void init(Context context, String appId) {
		adPlayable = true;
	}

	public void setEventListeners(EventListener... eventListeners) {
		for (EventListener listener : eventListeners) {
			if (!listeners.contains(listener)) {
				listeners.add(listener);
			}
			listener.onAdPlayableChanged(adPlayable);
		}
	}

	public void removeEventListeners(EventListener... eventListeners) {
		for (EventListener listener : eventListeners) {
			listeners.remove(listener);
		}
	}

	public void onPause() {
	}

	public void onResume() {
	}

	public void playAd() {
		adPlayable = false;
		for (EventListener listener : new ArrayList<EventListener>(listeners)) {
			listener.onAdStart();
			listener.onAdEnd(false);
			listener.onAdPlayableChanged(false);
		}
	}
}
