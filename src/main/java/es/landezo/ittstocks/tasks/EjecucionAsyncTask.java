/*
 * Runs one web-service request off the main thread and hands its result to a listener. Each
 * constructor captures the request up front: all but one target Comun.urlws +
 * Comun.METODO_PETICION_REST and take the non-GET path, while the constructor that takes a url
 * sets isGet. onPreExecute shows the optional progress dialog, doInBackground sends the request
 * through CallRest, and onPostExecute dismisses the dialog and reports back. Credentials come from
 * Comun unless the usuario/password constructor supplies them.
 */
package es.landezo.ittstocks.tasks;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import androidx.appcompat.app.AppCompatActivity;

import es.landezo.ittstocks.entities.CallRest;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittwsEntidades.rest.Peticion;

/**
 * The String arguments given to execute are never read; every input comes from the constructor,
 * and the result is whatever CallRest returns.
 */
public class EjecucionAsyncTask extends AsyncTask<String , Void, Object > {

    private AppCompatActivity activity;
    private ProgressDialog dialog;
    private AsyncTaskListener mListener;
    private String url;
    private Object parametros;
    private Class clase;
    private String metodo;
    private boolean isGet;
    /**
     * Only the Peticion-based constructors fill these, so with any other constructor they stay
     * null and doInBackground copies nulls into the outgoing Peticion.
     */
    private String parametro1, parametro2, parametro3, parametro4, parametro5;
    private String ticket;
    private String password;
    private String usuario;

    /**
     * Same as the next constructor with an empty ticket, so the request is sent with an empty
     * tracking value.
     */
    public EjecucionAsyncTask(AppCompatActivity activity, AsyncTaskListener listener, Peticion peticion, Class clase, ProgressDialog dialog) {
        this(activity, listener, peticion, clase,"", dialog);
    }

    public EjecucionAsyncTask(AppCompatActivity activity, AsyncTaskListener listener, Peticion peticion, Class clase, String ticket, ProgressDialog dialog) {

        this.activity = activity;
        this.mListener = listener;
        this.url = Comun.urlws + Comun.METODO_PETICION_REST;
        // The parametros object is kept apart from the Peticion and passed to CallRest.call as its
        // own argument.
        this.parametros = peticion.getParametros();
        this.parametro1 = peticion.getParametro1();
        this.parametro2 = peticion.getParametro2();
        this.parametro3 = peticion.getParametro3();
        this.parametro4 = peticion.getParametro4();
        this.parametro5 = peticion.getParametro5();
        this.clase = clase;
        this.metodo = peticion.getMetodo();
        this.dialog = dialog;
        this.ticket = ticket;
        this.isGet = false;
        // Read from Comun once, at construction, so later changes to Comun do not affect a task
        // already built.
        this.usuario = Comun.usuario;
        this.password = Comun.password;
    }

    public EjecucionAsyncTask(AppCompatActivity activity, AsyncTaskListener listener, String metodo, Object parametros, Class clase, String ticket, ProgressDialog dialog) {
        this.activity = activity;
        this.mListener = listener;
        this.url = Comun.urlws + Comun.METODO_PETICION_REST;
        this.parametros = parametros;
        this.clase = clase;
        this.metodo = metodo;
        this.dialog = dialog;
        this.ticket = ticket;
        this.isGet = false;
        this.usuario = Comun.usuario;
        this.password = Comun.password;
    }

    public EjecucionAsyncTask(AppCompatActivity activity, AsyncTaskListener listener, String metodo, Object parametros, Class clase, ProgressDialog dialog) {
        this.activity = activity;
        this.mListener = listener;
        this.url = Comun.urlws + Comun.METODO_PETICION_REST;
        this.parametros = parametros;
        this.clase = clase;
        this.metodo = metodo;
        this.dialog = dialog;
        this.ticket = "";
        this.isGet = false;
        this.usuario = Comun.usuario;
        this.password = Comun.password;
    }

    /**
     * Only this constructor sets isGet, and parametros must hold a String because doInBackground
     * casts it before calling CallRest.get.
     */
    public EjecucionAsyncTask(AppCompatActivity activity, AsyncTaskListener listener, String url, String metodo, String parametros, Class clase, ProgressDialog dialog) {
        this.activity = activity;
        this.mListener = listener;
        this.url = url;
        this.parametros = parametros;
        this.clase = clase;
        this.metodo = metodo;
        this.dialog = dialog;
        this.ticket = "";
        this.isGet = true;
        this.usuario = Comun.usuario;
        this.password = Comun.password;
    }

    public EjecucionAsyncTask(AppCompatActivity activity, AsyncTaskListener listener, String usuario, String password, String metodo, Object parametros, Class clase, ProgressDialog dialog) {
        this.activity = activity;
        this.mListener = listener;
        this.url = Comun.urlws + Comun.METODO_PETICION_REST;
        this.parametros = parametros;
        this.clase = clase;
        this.metodo = metodo;
        this.dialog = dialog;
        this.ticket = "";
        this.isGet = false;
        this.usuario = usuario;
        this.password = password;
    }

    @Override
    protected void onPreExecute(){

        // The isShowing check keeps a dialog shared between tasks from being shown twice, and the
        // isFinishing check avoids attaching it to an activity that is closing.
        if (dialog != null && !dialog.isShowing() && !activity.isFinishing())
            dialog.show();

    }

    /**
     * Runs on a worker thread, so it must not touch the activity or the dialog.
     */
    @Override
    protected Object doInBackground(String... params) {
        Object resultado;

        if (isGet)
            resultado =  CallRest.get(url, metodo, (String) parametros, clase);
        else {
            // A new Peticion is built on each run from the stored fields, with the ticket sent as
            // its tracking value.
            Peticion peticion = new Peticion();
            peticion.setMetodo(metodo);
            peticion.setUsuario(usuario);
            peticion.setPassword(password);
            peticion.setTracking(ticket);
            peticion.setParametro1(parametro1);
            peticion.setParametro2(parametro2);
            peticion.setParametro3(parametro3);
            peticion.setParametro4(parametro4);
            peticion.setParametro5(parametro5);
            resultado = CallRest.call(url, peticion, parametros, clase);
        }

        return resultado;

    }

    @Override
    protected void onPostExecute(Object resultado){

        // When the activity is destroyed, this returns before doing anything else, so neither the
        // dialog nor the listener is touched.
        if(activity.isDestroyed())
            return;

        if (dialog != null && dialog.isShowing())
            dialog.dismiss();

        // The metodo name is passed along so a single listener serving several tasks can tell
        // which request this result belongs to.
        if (mListener != null)
            mListener.onAsyncTaskReturn(metodo, resultado);

    }

    /**
     * Implemented by callers and invoked on the main thread once the request finishes.
     */
    public interface AsyncTaskListener {
        void onAsyncTaskReturn(String metodo, Object respuesta);
    }

}
