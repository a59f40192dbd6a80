// Stand-in for the AdBuddiz ad SDK: why an ad was not shown.
package com.purplebrain2.adbuddiz.sdk;

public enum AdBuddizError
{
  NO_MORE_AVAILABLE_CACHED_ADS
}
