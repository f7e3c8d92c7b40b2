/*
 * Opens a store page built from one string resource, with the store chosen by IntentHelper:
 * Amazon, another store, or Google Play. Each branch passes openUri a native URI plus a web
 * fallback, then logs a Market event.
 */
package com.mivorio.dev235401.app369533;

import android.content.Context;
import android.widget.Toast;

public class Googleplay_1578755160_b512733680
{
	public void runIntent(Context context)
	{
		String subLink = context.getApplicationContext().getResources().getString(R.string.Googleplay_1578755160_b512733680_sublink);

		if (IntentHelper.isAmazon())
		{
			String appId = IntentHelper.extractAppId(subLink);
			// An empty extracted id means no usable link, so a toast is shown instead of opening
			// anything.
			if (appId.length() > 0)
			{
				String amazonIntent = "amzn://apps/" + appId;
				String amazonLink = "http://www.amazon.com/gp/mas/dl/" + appId;
				IntentHelper.openUri(context, amazonIntent, amazonLink);
				AnalyticsTracker.trackEvent("Market", amazonIntent);
			}
			else
				Toast.makeText(context, R.string.unable_to_open_market_link, Toast.LENGTH_SHORT).show();
		}
		else if (IntentHelper.isOtherStore())
		{
			String windowsStoreLink = IntentHelper.getOtherStoreLink(context, subLink);
			if (windowsStoreLink != null && !windowsStoreLink.equals(""))
			{
				IntentHelper.openUri(context, windowsStoreLink, windowsStoreLink);
				AnalyticsTracker.trackEvent("Market", windowsStoreLink);
			}
		}
		else
		{
			String marketIntent = "market://" + subLink;

			String linkPrefix;
			if (subLink.startsWith("details?") || subLink.startsWith("developer?"))
				linkPrefix = "http://play.google.com/store/apps/";
			else if (subLink.startsWith("dev?"))
				linkPrefix = "https://play.google.com/store/apps/";
			else
				linkPrefix = "http://play.google.com/store/";

			String marketLink = linkPrefix + subLink;
			IntentHelper.openUri(context, marketIntent, marketLink);

			// Report landing to the tracker
			AnalyticsTracker.trackEvent("Market", marketIntent);
		}
	}
}
