/*
 * Polls the REST alerts endpoint and turns each non-empty result into a system notification that
 * opens NotificacionActivity. On each start the service schedules a fixed-rate Timer task whose
 * period is Comun.refreshAlertas milliseconds, with the first tick immediate. Each tick posts to a
 * Handler on the main thread, and the handler launches GetAlertasTask. The task posts a
 * notification with the alert count on success, or shows the server's message as a toast on a
 * reported failure. The Comun settings, URL and credentials are read at the time of each call.
 */
package es.landezo.ittstocks.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.activities.NotificacionActivity;
import es.landezo.ittstocks.entities.CallRest;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittwsEntidades.params.Metodos;
import es.landezo.ittwsEntidades.wsAlmacen.AlertasResponse;

import java.util.Timer;
import java.util.TimerTask;

public class NotifyService extends JobIntentService {

    /**
     * A single Timer is shared by every schedule this service makes and is cancelled in onDestroy.
     */
    private Timer timer;

    static final String STOP_SERVICE_BROADCAST_KEY = "StopServiceBroadcastKey";
    static final int RQS_STOP_SERVICE = 1;

    static final String ACTION = "NotifyServiceAction";

    /**
     * Does nothing; the polling is driven from onStartCommand.
     */
    @Override
    protected void onHandleWork(@NonNull Intent intent) {

    }
    @Override
    public void onCreate() {
        super.onCreate();
        timer = new Timer();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        startForeground(0, null);

        super.onStartCommand(intent, flags, startId);

        // Timer.scheduleAtFixedRate rejects a period of zero or less, so nothing is scheduled
        // unless refreshAlertas is positive.
        if (Comun.refreshAlertas > 0)
        timer.scheduleAtFixedRate(new TimerTask() {
            private Handler updateUI = new Handler() {
                @Override
                public void dispatchMessage(Message msg) {
                    super.dispatchMessage(msg);

                    // Checked again on each tick, so setting refreshAlertas to 0 later stops the
                    // requests while the timer keeps ticking.
                    if (Comun.refreshAlertas > 0)
                        new GetAlertasTask().execute();
                }
            };

            @Override
            public void run() {

                try {
                    // Runs on the Timer thread and only posts to the handler, whose thread
                    // launches the AsyncTask.
                    updateUI.sendEmptyMessage(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 0, Comun.refreshAlertas);

        // START_STICKY lets the system restart the service after killing it.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    /**
     * Builds the text as title plus "<se_han_detectado> <total> <alertas_nuevas>", so a total of 3
     * puts the number 3 between the two strings. Any exception is swallowed.
     */
    private void notificar(int total) {
        try {
            String titulo = getResources().getString(R.string.nuevas_alertas);
            String mensaje = getResources().getString(R.string.se_han_detectado) + " " + total + " " +
                    getResources().getString(R.string.alertas_nuevas);

            Intent intent = new Intent(getApplicationContext(), NotificacionActivity.class);

            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and updates it on
            // each call.
            PendingIntent contIntent = PendingIntent.getActivity(
                    getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            // Android reads a vibration pattern as alternating off and on durations, so this waits
            // 500 ms and then makes four 500 ms pulses with 500 ms gaps.
            long vibrar[] = {500, 500, 500, 500, 500, 500, 500, 500, 500};
            Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            Notification notification;
            // From API 26 a notification needs a channel; creating the channel again with the same
            // id keeps the existing one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                NotificationChannel mChannel = new NotificationChannel("my_channel_01",
                        getResources().getString(R.string.alertas_usuario), NotificationManager.IMPORTANCE_HIGH);

                mChannel.setVibrationPattern(vibrar);
                mChannel.enableVibration(true);
                notificationManager.createNotificationChannel(mChannel);

                notification = new Notification.Builder(this, "my_channel_01")
                        .setContentTitle(titulo)
                        .setAutoCancel(true)
                        .setContentText(mensaje)
                        .setVibrate(vibrar)
                                .setSound(uri)
                                .setSmallIcon(R.mipmap.ic_notify)
                                .setContentIntent(contIntent)
                                .setOngoing(false)
                                .setChannelId("my_channel_01")
                                .build();
            } else {
                notification = new Notification.Builder(this)
                        .setContentTitle(titulo)
                        .setVibrate(vibrar)
                        .setSound(uri)
                        .setAutoCancel(true)
                        .setContentText(mensaje)
                        .setSmallIcon(R.mipmap.ic_notify)
                        .setContentIntent(contIntent)
                        .setOngoing(false)
                        .build();
            }
            notification.flags |= Notification.FLAG_ONGOING_EVENT;
            notification.flags |= Notification.FLAG_AUTO_CANCEL;

            // The fixed id 0 makes each new alert notification replace the previous one.
            notificationManager.notify(0, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private class GetAlertasTask extends AsyncTask<Void, Void, AlertasResponse> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected AlertasResponse doInBackground(Void... params) {
            // Sends no request body, only the method and the stored credentials.
            return CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST,
                    Metodos.getAlertaUsuario(),
                    Comun.usuario,
                    Comun.password,
                    null,
                    AlertasResponse.class);
        }

        @Override
        protected void onPostExecute(AlertasResponse resultado) {
            // A missing response or missing inner response leaves error empty, so nothing is
            // shown. A reported failure shows the server message. Success with an empty or null
            // list also shows nothing.
            String error = "";
            if (resultado == null || resultado.getRespuesta() == null) {
                error = "";
            } else if (resultado.getRespuesta().getId() != 1)
                error = resultado.getRespuesta().getMensaje();
            else {
                if (resultado.getLista() != null && resultado.getLista().size() > 0)
                    notificar(resultado.getLista().size());
            }

            if (!error.isEmpty())
                Toast.makeText(getApplicationContext(), error, Toast.LENGTH_LONG).show();
        }
    }
}
