/*
 * Posts local notifications through two channels: a default one and one with a bundled sound. The
 * singleton registers both channels on first use on API 26+, and each notification picks a channel
 * by its sound flag. A static counter gives every notification a new id. The same value serves as
 * its PendingIntent request code, so earlier notifications keep their own intents.
 */
package com.gartatra.dealer.push;

import android.annotation.TargetApi;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;

import com.gartatra.dealer.R;
import com.gartatra.dealer.app.App;
import com.gartatra.dealer.ui.main.MainActivity;

/**
 * Shows push notifications.
 */

public class PushNotifier {

    private static final String SOUND_CHANNEL_ID = "sound";

    private static final String MAIN_CHANNEL_ID = "main";

    /**
     * Starts at 0, grows by one per posted notification, and is shared by all notifications for
     * the life of the process.
     */
    private static int notificationId = 0;

    private static PushNotifier instance;

    /**
     * The first call builds the instance and registers the channels, so fetching the instance is
     * all that is needed before showing anything.
     */
    public static PushNotifier getInstance() {
        if (instance == null) {
            instance = new PushNotifier();
            instance.createChannels();
        }
        return instance;
    }

    private void createChannels() {
        // create android channel
        NotificationManager notificationManager = (NotificationManager) App.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            // Both channels are needed because showNotification chooses between their ids. On API
            // 26+ a notification sent to an unregistered channel is not shown.
            createMainChannel(notificationManager);
            createSoundChannel(notificationManager);
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    private void createMainChannel(NotificationManager notificationManager)
    {
        CharSequence name = App.getInstance().getString(R.string.channel_name);
        String description = App.getInstance().getString(R.string.channel_description);
        int importance = NotificationManager.IMPORTANCE_HIGH;
        // With no explicit sound set, this channel plays the system default notification sound.
        NotificationChannel channel = new NotificationChannel(MAIN_CHANNEL_ID, name, importance);
        channel.setDescription(description);
        // Configure the notification channel.
        channel.enableLights(true);
        channel.setLightColor(Color.RED);
        channel.enableVibration(true);
        if(notificationManager != null) {
            notificationManager.createNotificationChannel(channel);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void createSoundChannel(NotificationManager notificationManager) {
        CharSequence name = App.getInstance().getString(R.string.channel_name_sound);
        String description = App.getInstance().getString(R.string.channel_description_sound);
        int importance = NotificationManager.IMPORTANCE_HIGH;
        NotificationChannel channel = new NotificationChannel(SOUND_CHANNEL_ID, name, importance);
        // raw sound resource of the app
        Uri sound = Uri.parse("android.resource://" + App.getInstance().getPackageName() + "/2131230721");
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .build();
        channel.setSound(sound, audioAttributes);
        channel.setDescription(description);
        // Configure the notification channel.
        channel.enableLights(true);
        channel.setLightColor(Color.RED);
        channel.enableVibration(true);
        if(notificationManager != null) {
            notificationManager.createNotificationChannel(channel);
        }
    }

    public void showNotification(Context context, Intent targetIntent, String title, String subTitle, boolean sound) {
        NotificationManager notificationManager = (NotificationManager) App.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        // On API 26+, sound, vibration and lights come from the chosen channel. The builder's
        // sound, defaults and priority only take effect on older versions.
        String channelId = sound ? SOUND_CHANNEL_ID : MAIN_CHANNEL_ID;

        // build notification
        NotificationCompat.Builder builder = new NotificationCompat.Builder(App.getInstance(), channelId)
                .setContentTitle(title)
                .setContentText(subTitle)
                .setContentIntent(createActivityPendingIntent(context, targetIntent))
                .setTicker("")
                .setPriority(Notification.PRIORITY_MAX)
                .setOngoing(false)
                .setDefaults( Notification.DEFAULT_VIBRATE )
                .setSmallIcon(R.drawable.ic_notification_small);
        if (sound) {
            // Same URI as the sound channel, so devices below API 26 play the same sound.
            Uri soundUri = Uri.parse("android.resource://" + App.getInstance().getPackageName() + "/2131230721");
            builder.setSound(soundUri);
        }

        Notification notification = builder.build();

        // Plain assignment replaces any flags the builder set with auto-cancel alone, so tapping
        // the notification dismisses it.
        notification.flags = Notification.FLAG_AUTO_CANCEL;

        // display
        if( notificationManager != null) {
            // Post-increment means this id equals the request code used for the content
            // PendingIntent above. For example, the first notification uses 0 and leaves the
            // counter at 1.
            notificationManager.notify(notificationId ++, notification);
        }
    }

    public void showMessage(String title, String content, boolean sound) {
        App app = App.getInstance();
        // The Application context makes createMainIntent add the new-task and clear-task flags.
        showNotification(app, createMainIntent(app), title, content, sound);
    }

    public void showMessage(String title, String content) {
        showMessage(title, content, true);
    }

    /**
     * The caller supplies the PendingIntent flags. The request code is the id the next
     * notification will take.
     */
    private PendingIntent createMainPendingIntent(Context context, int flag) {
        Intent intent = new Intent(context, MainActivity.class);
        if (context instanceof Application) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        return PendingIntent.getActivity(context,
                notificationId,
                intent,
                flag);
    }

    public Intent createMainIntent(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        if (context instanceof Application) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        return intent;
    }

    /**
     * FLAG_ONE_SHOT lets this PendingIntent be sent only once.
     */
    private PendingIntent createPendingIntent(Context context, Class cls) {
        Intent intent = new Intent(context, cls);
        if (context instanceof Application) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        return PendingIntent.getActivity(context,
                notificationId,
                intent,
                PendingIntent.FLAG_ONE_SHOT);
    }

    /**
     * Mutates the given intent before wrapping it. Starting an activity from a non-activity
     * context needs FLAG_ACTIVITY_NEW_TASK, and CLEAR_TASK clears that task first.
     */
    private PendingIntent createActivityPendingIntent(Context context, Intent intent) {
        if (context instanceof Application) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        // FLAG_UPDATE_CURRENT replaces the extras of a matching PendingIntent. Extras are ignored
        // when matching, so the distinct request code per notification is what keeps their intents
        // apart.
        return PendingIntent.getActivity(context,
                notificationId,
                intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
