package com.mivorio.dev235401.app369533;

/**
 * Has no members; the preference change handler is AnalyticsPrefs$1.
 */
final class AnalyticsPrefs {
}
