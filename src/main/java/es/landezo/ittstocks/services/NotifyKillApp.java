/*
 * Forces a logout and ends the app on a fixed 12-hour cycle once the service is started. A Timer
 * task posts to a Handler. The handler ignores the first, immediate tick and on each later tick
 * runs LogOutTask against the REST endpoint with the PDA id from Comun. On a successful logout
 * with an open task in Comun.tarea, CerrarTareaTask closes that task before the process is killed;
 * otherwise the process is killed at once.
 */
package es.landezo.ittstocks.services;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import es.landezo.ittstocks.entities.CallRest;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.Tarea;
import es.landezo.ittwsEntidades.params.Login;
import es.landezo.ittwsEntidades.params.Metodos;
import es.landezo.ittwsEntidades.params.Respuesta;
import es.landezo.ittwsEntidades.params.TareaUsuario;

import java.util.Timer;
import java.util.TimerTask;

public class NotifyKillApp extends JobIntentService {
    /**
     * 12 h × 60 min × 60 s × 1000 ms = 43,200,000 ms, used as the timer period.
     */
    private final int TIME_KILL_APP = 43200000;// 43200000 -> 12h

    /**
     * One Timer thread runs every task scheduled by this service; it is created in onCreate and
     * cancelled in onDestroy.
     */
    private Timer timer;

    static final String STOP_SERVICE_BROADCAST_KEY = "StopServiceBroadcastKey";
    static final int RQS_STOP_SERVICE = 1;

    static final String ACTION = "NotifyServiceAction";

    /**
     * Does nothing; the work is driven from onStartCommand instead.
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

        // Each onStartCommand schedules another task on the same timer, and each of them keeps its
        // own killApp flag.
        timer.scheduleAtFixedRate(new TimerTask() {
            private boolean killApp = false;
            // Built without a Looper argument on the thread running onStartCommand, so
            // dispatchMessage and the AsyncTask launch happen on the main thread.
            private Handler updateUI = new Handler() {
                @Override
                public void dispatchMessage(Message msg) {
                    super.dispatchMessage(msg);
                    // The first tick fires immediately; logout happens from the second tick on
                    if (killApp) {
                        new LogOutTask().execute();
                    }
                    killApp = true;
                }
            };

            @Override
            public void run() {

                try {
                    // Runs on the Timer thread and only posts a message, handing the work to the
                    // handler.
                    updateUI.sendEmptyMessage(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 0, TIME_KILL_APP);

        // START_STICKY asks the system to recreate the service if it is killed.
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
     * Ends the app by killing its own process and then sending an intent to the home screen.
     */
    private void killApp() {
        android.os.Process.killProcess(android.os.Process.myPid());
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);
    }

    @SuppressLint("StaticFieldLeak")
    private class LogOutTask extends AsyncTask<String, Void, es.landezo.ittwsEntidades.wsAlmacen.Respuesta> {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected es.landezo.ittwsEntidades.wsAlmacen.Respuesta doInBackground(String... params) {
            Login login = new Login();
            login.setIdentificador(Comun.idPDA);
            return es.landezo.ittstocks.entities.CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST,
                    Metodos.getLogOut(),
                    Comun.usuario,
                    Comun.password,
                    login,
                    es.landezo.ittwsEntidades.wsAlmacen.Respuesta.class);
        }

        @Override
        protected void onPostExecute(es.landezo.ittwsEntidades.wsAlmacen.Respuesta resultado) {
            boolean cerrarApp = false;
            // A null response or an id other than 1 kills the app directly. Success with task id 0
            // or no task also kills directly. Only success with a real task id defers to
            // CerrarTareaTask.
            if (resultado != null && resultado.getId() == 1) {
                if (Comun.tarea != null && Comun.tarea.getIdTarea() != 0)
                    new CerrarTareaTask().execute(String.valueOf(Comun.tarea.getIdTarea()));
                else
                    cerrarApp = true;
            } else
                cerrarApp = true;
            if (cerrarApp)
                killApp();
        }
    }

    @SuppressLint("StaticFieldLeak")
    private class CerrarTareaTask extends AsyncTask<String, Void, Respuesta> {
        @Override
        protected void onPreExecute() {

        }

        /**
         * Parses the task id text into the type id of the request; a non-numeric string would
         * throw NumberFormatException.
         */
        @Override
        protected Respuesta doInBackground(String... params) {
            TareaUsuario tareaUsuario = new TareaUsuario();
            tareaUsuario.setIdTareaTipo(Long.parseLong(params[0]));
            return CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST,
                    Metodos.setCerrarTarea(),
                    Comun.usuario,
                    Comun.password,
                    tareaUsuario,
                    Respuesta.class);
        }

        @Override
        protected void onPostExecute(Respuesta resultado) {
            // Comun.tarea is reset only when the server reports id 1, but the app is killed in
            // every case.
            if (resultado != null && resultado.getId() == 1)
                Comun.tarea = new Tarea(getApplicationContext());
            killApp();
        }
    }
}
