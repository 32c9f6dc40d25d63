/*
 * Static setters that write an injected EventLogsHolder and Settings straight into BaseActivity's
 * fields. Those fields must therefore be visible within this package.
 */
package com.quaritec.activity;

import com.quaritec.domain.EventLogsHolder;
import com.quaritec.util.Settings;

public abstract class BaseActivity_MembersInjector {
  public static void injectEventLogsHolder(BaseActivity instance,
      EventLogsHolder eventLogsHolder) {
    instance.eventLogsHolder = eventLogsHolder;
  }

  public static void injectSettings(BaseActivity instance, Settings settings) {
    instance.settings = settings;
  }
}
