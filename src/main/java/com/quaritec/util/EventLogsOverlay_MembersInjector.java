/*
 * Static setters that write injected values straight into EventLogsOverlay's non-private fields
 * when the component injects the overlay.
 */
package com.quaritec.util;

import com.quaritec.domain.EventLogsHolder;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public abstract class EventLogsOverlay_MembersInjector {
  public static void injectEventLogsHolder(EventLogsOverlay instance, EventLogsHolder eventLogsHolder) {
    instance.eventLogsHolder = eventLogsHolder;
  }

  public static void injectSettings(EventLogsOverlay instance, Settings settings) {
    instance.settings = settings;
  }
}
