/*
 * Turns Firebase data messages into alerts. An OTP message posts a notification and, one second
 * later, broadcasts the code inside the app. A booking notice becomes a notification while the app
 * is in the background and a broadcast otherwise. onMessageReceived hands the data map to
 * sendNotification, which branches on "type" and asks isAppOnForeground only for booking notices.
 */
package com.mibero.messaging;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.mibero.wticabs.OTPActivity;
import com.mibero.wticabs.R;
import com.mibero.wticabs.SplashWTi;

import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class MyAndroidFirebaseMsgService extends FirebaseMessagingService {

    /**
     * Action of the OTP broadcast; the code travels in the "otp" extra.
     */
    public static final String OPT_ACTION = "com.mibero.otp";
    /**
     * Action of the booking broadcast sent while the app is in the foreground; it carries no
     * extras.
     */
    public static final String BOOKING_NOTICTION_ACTION = "com.mibero.otp.booking";
    private static final String TAG = "MyFirebaseMsgService";

    @Override
    public void onMessageReceived(final RemoteMessage remoteMessage) {

        // Only the data payload is read; a notification title or body in the message is not used
        // here.
        Map<String, String> params = remoteMessage.getData();
        sendNotification(params);


    }


    /**
     * Reads "type", "text", "title" and "OTP" from the data payload. Type "1" is an OTP alert and
     * type "2" is a booking notice; any other type, or none, does nothing.
     */
    private void sendNotification(Map<String, String> params) {
        final String type = params.get("type");
        String body = params.get("text");
        String title = params.get("title");
        final String otp = params.get("OTP");
        if ("1".equalsIgnoreCase(type)) {
            Intent intent = new Intent(this, OTPActivity.class);
            intent.putExtra("otp", otp);
            // CLEAR_TOP clears activities above an existing OTPActivity in the task so that it
            // ends up on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // FLAG_ONE_SHOT lets the tap be used once, and FLAG_IMMUTABLE stops the otp extra from
            // being altered by whoever fires the intent.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "WTI_Chauffer_01")
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setContentTitle(title)
                    .setContentText(body)
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setContentIntent(pendingIntent);

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Notification channels exist only from Android 8.0 (API 26). Creating one that
            // already exists leaves its importance unchanged, so repeating this for each message
            // is harmless.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel("WTI_Chauffer_01", "WTI_Chauffer", NotificationManager.IMPORTANCE_HIGH);
                notificationManager.createNotificationChannel(channel);
            }
            // Notification id 0 is shared with the booking branch, so a new alert replaces
            // whichever one is still shown.
            notificationManager.notify(0, notificationBuilder.build());

            // The broadcast runs on the Timer's own thread 1000 ms after the notification is
            // posted.
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    Intent intent = new Intent(OPT_ACTION);
                    // setPackage limits delivery to receivers in this app.
                    intent.setPackage(getPackageName());
                    intent.putExtra("otp", otp);
                    sendBroadcast(intent);
                    // One task only, so the timer's thread ends with it
                    timer.cancel();
                }
            }, 1000);

        }
        if ("2".equalsIgnoreCase(type)) {
            if (!isAppOnForeground(MyAndroidFirebaseMsgService.this)) {
                Intent intent = new Intent(this, SplashWTi.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
                Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "WTI_Chauffer_01")
                        .setSmallIcon(R.drawable.ic_launcher)
                        .setContentTitle(title)
                        .setContentText(body)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

                // No channel is created in this branch. On Android 8.0 and later the alert appears
                // only once channel WTI_Chauffer_01 exists, for example after an earlier OTP
                // message.
                NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
                notificationManager.notify(0, notificationBuilder.build());

            } else {
                Intent intent = new Intent(BOOKING_NOTICTION_ACTION);
                sendBroadcast(intent);
            }
        }
    }

    /**
     * Returns true only when a running process whose name equals the package name has
     * IMPORTANCE_FOREGROUND; a process with a suffixed name does not match.
     */
    private boolean isAppOnForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        // A null process list counts as background, so the booking notice then becomes a
        // notification.
        if (appProcesses == null) {
            return false;
        }
        final String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && appProcess.processName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }
}
