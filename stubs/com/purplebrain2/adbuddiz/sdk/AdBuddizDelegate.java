// Stand-in for the AdBuddiz ad SDK: the events that it reports.
package com.purplebrain2.adbuddiz.sdk;

public interface AdBuddizDelegate
{
  void didClick();

  void didCacheAd();

  void didFailToShowAd(AdBuddizError error);

  void didShowAd();

  void didHideAd();
}
