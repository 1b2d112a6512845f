/*
 * Polls a REST service on a fixed schedule for the number of pending jobs in queues and, when that
 * number is positive, posts a system notification showing it with the current date and time.
 * onCreate builds the Timer. onStartCommand schedules a TimerTask whose only job is to post a
 * message to a Handler, and the Handler starts a GetTrabajosTask so the network call runs on the
 * AsyncTask background thread. Polling is gated by the shared static settings Comun.refreshTareas
 * and Comun.inTareas, which are read when scheduling and again on every tick. onDestroy cancels
 * the Timer, which ends every scheduled tick.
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

import androidx.core.app.JobIntentService;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.entities.CallRest;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittwsEntidades.params.Metodos;
import es.landezo.ittwsEntidades.wsAlmacen.Respuesta;

import java.util.Timer;
import java.util.TimerTask;

import lr.utiles.Fecha;

public class NotifyTareasService extends JobIntentService {

    /**
     * Created once per service instance in onCreate; each call to onStartCommand schedules one
     * more fixed-rate task on this same Timer, and cancelling it in onDestroy stops all of them.
     */
    private Timer timer;
    static final String ACTION = "NotifyServiceAction";
    static final String STOP_SERVICE_BROADCAST_KEY = "StopServiceBroadcastKey";
    static final int RQS_STOP_SERVICE = 1;

    /**
     * Nothing is done per enqueued work item; the polling comes only from the Timer set up in
     * onStartCommand.
     */
    @Override
    protected void onHandleWork(Intent intent) {

    }

    // Run only when the Service has been created
    @Override
    public void onCreate() {
        super.onCreate();
        timer = new Timer();
    }

    // Run every time the service is started
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        startForeground(0, null);

        super.onStartCommand(intent, flags, startId);

        // Only schedule when a refresh interval is configured
        if (Comun.refreshTareas > 0) {

            // Schedule
            timer.scheduleAtFixedRate(new TimerTask() {

                // This field is initialised when the TimerTask is constructed inside
                // onStartCommand, so the no-argument Handler is bound to that thread's Looper and
                // dispatchMessage, and with it the AsyncTask creation, runs there rather than on
                // the Timer thread.
                private Handler updateUI = new Handler() {
                    @Override
                    public void dispatchMessage(Message msg) {
                        super.dispatchMessage(msg);

                        // Only fetch while refresh is enabled and inTareas is 0
                        if (Comun.refreshTareas > 0 && Comun.inTareas == 0)
                            new NotifyTareasService.GetTrabajosTask().execute();
                    }
                };

                // Runs on the Timer's own thread, first at delay 0 and then every
                // Comun.refreshTareas milliseconds: with 60000 the ticks come at 0 s, 60 s, 120 s,
                // and fixed-rate scheduling fires late ticks in quick succession to keep that
                // pace.
                @Override
                public void run() {

                    try {
                        // Only an empty message is posted, so a tick that arrives while
                        // Comun.inTareas is not 0, or after refreshTareas was set to 0, is dropped
                        // in dispatchMessage without any request.
                        updateUI.sendEmptyMessage(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 0, Comun.refreshTareas);

        }

        // START_STICKY has the system recreate the service after it is killed, which calls
        // onStartCommand again and schedules polling anew.
        return (START_STICKY);
    }

    // Run just before the service stops
    @Override
    public void onDestroy() {
        // A cancelled Timer cannot take new tasks; a later start gets a fresh one because onCreate
        // runs for each new service instance.
        timer.cancel();
        super.onDestroy();
    }

    // Binding is not supported
    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    /**
     * Fetches the number of pending jobs
     */
    private class GetTrabajosTask extends AsyncTask<Void, Void, Respuesta> {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Respuesta doInBackground(Void... params) {
            // Runs off the main thread with the shared credentials; the result is handed to
            // onPostExecute.
            return CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, Metodos.getTrabajosPendientesEnColas(), Comun.usuario, Comun.password, null, Respuesta.class);
        }

        @Override
        protected void onPostExecute(Respuesta rtc) {
            String error = "";

            // A null response produces neither toast nor notification, so a poll with no answer is
            // silent; only a reply whose id is not 1 shows its message.
            if (rtc != null) {
                if (rtc.getId() != 1)
                    error = rtc.getMensaje();
                else {
                    // The message holds the number of pending jobs
                    try {
                        // Example: message "3" parses to 3, which is above 0, so notificar("3")
                        // runs; "0" does nothing; text that is not a number lands in the catch and
                        // is only logged.
                        int numTrabajos = Integer.parseInt(rtc.getMensaje());
                        if (numTrabajos > 0) {
                            // Create a notification - Number of jobs
                            notificar(rtc.getMensaje());
                        }
                    } catch (NumberFormatException nfe) {
                        nfe.printStackTrace();
                    }

                }
            }

            // error stays empty on success and on a null response, so the toast appears only for a
            // failure the server reported.
            if (!error.isEmpty())
                Toast.makeText(getApplicationContext(), error, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shows a notification with the number of new jobs
     */
    private void notificar(String noTrabajos) {

        try {
            // Datos
            String fechaHora = Fecha.fecha() + " " + Fecha.hora();
            // The text is built as "<count> <jobs string> --> <date> <time>", e.g. "3 ... --> date
            // time" for noTrabajos "3".
            String titulo = getResources().getString(R.string.nuevos_trabajos);
            String texto = noTrabajos + " " + getResources().getString(R.string.trabajos) + " --> " + fechaHora;

            // PendingIntent so that it does not do anything
            PendingIntent pIntent = PendingIntent.getActivity(getApplicationContext(), 0, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);

            // Vibration
            final long[] VIBRATE1 = {500, 500, 500, 500, 500, 500, 500, 500, 500};

            // Sound URI
            Uri sonido = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            // Notification
            Notification.Builder miNotification;
            Notification notificacion;
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // From Android O on, a notification must name a channel; once the channel exists,
            // calling createNotificationChannel again can only update its name, so changes to
            // vibration or importance here do not reach an already created channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String NOTIFICATION_CHANNEL_ID = "my_channel_01";
                CharSequence name = getResources().getString(R.string.numero_trabajos);
                int importancia = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel mChanel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, name, importancia);
                mChanel.setVibrationPattern(VIBRATE1);
                mChanel.enableVibration(true);
                mNotificationManager.createNotificationChannel(mChanel);

                miNotification = new Notification.Builder(this, NOTIFICATION_CHANNEL_ID)
                        .setContentTitle(titulo)
                        .setVibrate(VIBRATE1)
                        .setSound(sonido)
                        .setAutoCancel(true)
                        .setContentText(texto)
                        .setSmallIcon(R.mipmap.ic_notify)
                        .setContentIntent(pIntent)
                        .setOngoing(false)
                        .setChannelId(NOTIFICATION_CHANNEL_ID);//Channel ID
                notificacion = miNotification.build();
            } else {
                // Before O there are no channels, so vibration and sound are taken from the
                // builder itself.
                miNotification = new Notification.Builder(this)
                        .setContentTitle(titulo)
                        .setVibrate(VIBRATE1)
                        .setSound(sonido)
                        .setAutoCancel(true)
                        .setContentText(texto)
                        .setSmallIcon(R.mipmap.ic_notify)
                        .setContentIntent(pIntent)
                        .setOngoing(false);

                notificacion = miNotification.build();
            }

            // Extra settings
            notificacion.flags |= Notification.FLAG_ONGOING_EVENT;
            // These flags are OR-ed into the already built notification, so they apply on top of
            // what the builder set, including FLAG_ONGOING_EVENT despite setOngoing(false) above.
            notificacion.flags |= Notification.FLAG_AUTO_CANCEL;

            // Display notification
            mNotificationManager.notify(1, notificacion);   // Fixed id so that a new notification replaces the previous one

        } catch (Exception e) {
            // Any failure while building or posting is only logged, so one bad tick does not stop
            // later ones.
            e.printStackTrace();
        }

    }
}
