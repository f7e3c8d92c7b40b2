/*
 * Runs a caller's callback around an interstitial ad at the point set by the subclass's getState
 * mode: before the show, after it, on dismissal, or on dismissal or failure. showInterstitial
 * stores the callback, and subclasses must report ad events through onAdDismissed and onAdFailed.
 * Each of these points also tells AdLoader that the interstitial has finished.
 */
package com.mivorio.dev235401.app369533;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

public abstract class InterstitialHelperBase
{
	private Runnable pendingAction;
	boolean canShow;

	public InterstitialHelperBase()
	{
		this.canShow = true;
	}

	/**
	 * The callback is cleared after running, so it fires at most once even if several triggers
	 * arrive.
	 */
	private void runPendingAction()
	{
		if (pendingAction != null)
		{
			pendingAction.run();
			pendingAction = null;
		}
	}

	public String getPlacementId()
	{
		return "developer_forgot_about_this_one";
	}

	protected abstract boolean canShowFor(Activity activity);

	public final boolean showInterstitial(Runnable onInterstitialFinishedCallback)
	{
		pendingAction = onInterstitialFinishedCallback;
		if (getState() == CallbackMode.BEFORE_SHOW)
		{
			runPendingAction();
			AdLoader.notifyInterstitialFinished();
		}

		boolean result = tryShow();
		// A failed show runs the callback whatever the mode, so the caller still continues. In
		// BEFORE_SHOW mode the callback has already run and been cleared, so only the AdLoader
		// notice repeats here.
		if (!result || getState() == CallbackMode.AFTER_SHOW)
		{
			runPendingAction();
			AdLoader.notifyInterstitialFinished();
		}
		return result;
	}

	protected abstract boolean isLoaded();
	protected abstract int getState();
	protected abstract boolean isShowing();
	protected abstract boolean tryShow();
	protected abstract void resetState();

	/**
	 * The notice is sent on every dismissal; the callback runs only in the two dismissal modes.
	 */
	protected final void onAdDismissed()
	{
		if (getState() == CallbackMode.ON_DISMISS || getState() == CallbackMode.ON_DISMISS_OR_FAIL)
			runPendingAction();
		AdLoader.notifyInterstitialFinished();
	}

	protected final void onAdFailed()
	{
		if (getState() == CallbackMode.ON_DISMISS_OR_FAIL)
			runPendingAction();
		AdLoader.notifyInterstitialFinished();
	}

	public static class AudioServiceReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			if (intent != null && "".equals(intent.getAction()))
			{
				String msgtype = intent.getStringExtra("");
				switch (AudioService.PlaybackState.valueOf(msgtype))
				{
					case Paused:
					{
						if (audioPaused)
						{
							currentAudioItem = (AudioItem) intent.getParcelableExtra("");
							audioPaused = false;
						}
						break;
					}
					default:
						break;
				}
			}
		}
	}

	static Context appContext;

	static AudioServiceReceiver audioReceiver;
	static LocalBroadcastManager localBroadcastManager;

	static AudioItem currentAudioItem;
	static boolean audioPaused;
}
