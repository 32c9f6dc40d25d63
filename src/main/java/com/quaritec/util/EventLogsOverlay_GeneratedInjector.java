/*
 * The component implements this to fill an EventLogsOverlay's injected fields.
 */
package com.quaritec.util;

public interface EventLogsOverlay_GeneratedInjector {
  void injectEventLogsOverlay(EventLogsOverlay eventLogsOverlay);
}
