/*
 * Runs under Robolectric and checks the three static helpers of NbUtilsPluginApiModelOutline:
 * building a notification channel, stopping a foreground service, and casting an object to
 * Toast.Callback. Each test calls a helper and inspects the resulting Android object or the shadow
 * state.
 */
package com.nb.nb_utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.widget.Toast;

import com.baseflow.geolocator.GeolocatorLocationService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NbUtilsPluginApiModelOutlineTest {
    @Test
    public void createNotificationChannelMakesThatChannel() {
        // The id, name and importance given are expected back unchanged on the channel.
        NotificationChannel channel = NbUtilsPluginApiModelOutline.createNotificationChannel("geo", "Location", NotificationManager.IMPORTANCE_LOW);
        assertEquals("geo", channel.getId());
        assertEquals("Location", channel.getName());
        assertEquals(NotificationManager.IMPORTANCE_LOW, channel.getImportance());
    }

    @Test
    public void stopForegroundTakesTheServiceOutOfTheForeground() {
        // setupService creates the service and runs its onCreate; it must then be put in the
        // foreground, or there would be nothing to stop.
        GeolocatorLocationService service = Robolectric.setupService(GeolocatorLocationService.class);
        service.startForeground(1, new Notification.Builder(service, "geo").build());
        NbUtilsPluginApiModelOutline.stopForeground(service, Service.STOP_FOREGROUND_REMOVE);
        // The shadow records that stopForeground was called; STOP_FOREGROUND_REMOVE also asks for
        // the notification to be removed.
        assertTrue(shadowOf(service).isForegroundStopped());
    }

    @Test
    public void castToToastCallbackTakesOnlyACallback() {
        Toast.Callback callback = new Toast.Callback() {
        };
        assertSame(callback, NbUtilsPluginApiModelOutline.castToToastCallback(callback));
        // A String is not a Toast.Callback, so the cast inside the helper throws
        // ClassCastException.
        assertThrows(ClassCastException.class, () -> NbUtilsPluginApiModelOutline.castToToastCallback("toast"));
    }
}
