// Stand-in for LoadedParams of the IQzone postitial SDK, which no package
// registry serves: whether an ad was loaded, and the callback that shows it.
package com.IQzone.android.configuration;

import llc.ufwa.concurrency.Callback;

public class LoadedParams
{
  private final boolean loaded;
  private final Callback<Void, Void> showCallback;

  // the second flag is not read by this SDK
  public LoadedParams(boolean loaded, boolean flag, Callback<Void, Void> showCallback)
  {
    this.loaded = loaded;
    this.showCallback = showCallback;
  }

  public boolean isLoaded()
  {
    return loaded;
  }

  public Callback<Void, Void> getShowCallback()
  {
    return showCallback;
  }
}
