package com.sylatix.mtp.jose;

import androidx.camera.core.impl.SessionConfig;

import common.ActionDispatcher;
import common.Callback;
import o.ConfigType;

public final class R
  implements SessionConfig.HWType
{
  public final ActionDispatcher dispatcher;
  public final String tag;
  public final ConfigType config;
  public final Callback callback;

  public R(ActionDispatcher dispatcher, String tag, ConfigType config, Callback callback)
  {
    this.dispatcher = dispatcher;
    this.tag = tag;
    this.config = config;
    this.callback = callback;
  }

  @Override
  public final void RemoteActionCompatParcelizer() {
    dispatcher.dispatch(tag, config, callback);
  }

  public static final class drawable
  {
    public static final int ic_launcher = 2131230958;

    private drawable()
    {
    }
  }

  public static final class string
  {
    public static final int app_name = 2131886155;

    private string()
    {
    }
  }

  public static final class style
  {
    public static final int AppBaseTheme = 2131951625;
    public static final int AppTheme = 2131951626;

    private style()
    {
    }
  }
}
