// Stand-in for the Vungle ads SDK's listener: the callbacks that VideoPokerAnd overrides.
package com.vungle.publisher;

public interface EventListener {

	void onVideoView(boolean isCompletedView, int watchedMillis, int videoDurationMillis);

	void onAdStart();

	void onAdUnavailable(String reason);

	void onAdEnd(boolean wasCallToActionClicked);

	void onAdPlayableChanged(boolean isAdPlayable);
}
