// Stand-in for the AdBuddiz ad SDK: how much it logs.
package com.purplebrain2.adbuddiz.sdk;

public enum AdBuddizLogLevel
{
  Info
}
