/*
 * Static helpers that let Java callers cast to Toast.Callback, build a NotificationChannel, and
 * stop a geolocator foreground service with given flags.
 */
package com.nb.nb_utils

import android.app.NotificationChannel
import android.widget.Toast
import com.baseflow.geolocator.GeolocatorLocationService

object NbUtilsPluginApiModelOutline {
  @JvmStatic
  fun castToToastCallback(obj: Any?): Toast.Callback {
    // The cast throws ClassCastException when obj is not a Toast.Callback, and also when obj is
    // null, since the target type is non-nullable.
    return obj as Toast.Callback
  }
  @JvmStatic
  fun noOp() {

  }
  @JvmStatic
  fun createNotificationChannel(id: String, name: CharSequence, importance: Int): NotificationChannel {
    return NotificationChannel(id, name, importance)
  }
  @JvmStatic
  fun stopForeground(service: GeolocatorLocationService, flags: Int) {
    service.stopForeground(flags)
  }
}
