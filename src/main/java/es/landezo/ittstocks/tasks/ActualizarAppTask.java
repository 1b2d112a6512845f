/*
 * Downloads an APK of this app, checks that it carries this app's package name and signing
 * certificates, and then hands it to the system installer. onPreExecute shows a progress dialog.
 * doInBackground works out the file name, either from the version the caller passed or from the
 * production version the REST service reports, and streams the file to external storage while
 * updating the dialog in megabytes. It returns an error string that is empty on success.
 * onPostExecute closes the dialog and either starts an install intent for that same fixed file
 * path or opens the error screen.
 */
package es.landezo.ittstocks.tasks;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.FileProvider;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.entities.CallRest;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittwsEntidades.params.Metodos;
import es.landezo.ittwsEntidades.params.VersionParams;
import es.landezo.ittwsEntidades.wsComun.VersionRespuesta;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;

public class ActualizarAppTask extends AsyncTask<Void, Void, String > {

    /** Where the update packages are published: a setting (system property ittstocks.actualizacion.url). */
    public static String urlActualizacion = System.getProperty("ittstocks.actualizacion.url", "http://www.updates.example/files/PDA/repo/ITTStocks/Android/");

    private Activity activity;
    private ProgressDialog dialog;
    /**
     * Empty means the production version is asked from the service; otherwise it is appended to
     * the file name exactly as given.
     */
    private String version;

    public ActualizarAppTask(Activity activity){
        this.activity = activity;
        this.version = "";
    }

    public ActualizarAppTask(Activity activity, String version){

        this.activity = activity;
        this.version = version;
    }

    @Override
    protected void onPreExecute(){

        dialog = Comun.rellenaDialog(activity, dialog, true, activity.getResources().getString(R.string.descargando_actualizacion));

        // A dialog cannot be shown for an Activity that is already finishing, so it is only shown
        // while the Activity is still alive.
        if(!activity.isFinishing())
            dialog.show();

    }

    @Override
    protected String doInBackground(Void... params) {
        String url = "", error = "";

        if (version.isEmpty()) {

            // Version
            VersionParams vp = new VersionParams();
            vp.setVersion("0");

            // Call service
            VersionRespuesta rp = (VersionRespuesta) CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, Metodos.getVersion(), "", "", vp, VersionRespuesta.class);

            if (rp == null)
                error = activity.getResources().getString(R.string.error_actualizar_aplicacion);
            else {
                if (rp.getRespuesta() == null)
                    error = activity.getResources().getString(R.string.error_actualizar_aplicacion);
                else {
                    if (rp.getRespuesta().getId() != 1)
                        error = rp.getRespuesta().getMensaje();
                    else {

                        // Example: production version "25" gives base + "ITTStocks25", and ".apk"
                        // is added below; when no version comes back the plain name "ITTStocks" is
                        // used.
                        if (rp.getVersion() != null && rp.getVersion().getProduccion() != null)
                            url = urlActualizacion + "ITTStocks" + rp.getVersion().getProduccion();
                        else
                            url = urlActualizacion + "ITTStocks";
                    }
                }
            }
        } else {
            url = urlActualizacion + "ITTStocks" + version;
        }

        // Appended even when an error was set, but the URL is only opened when error is still
        // empty.
        url += ".apk";

        if (error.isEmpty()) {

            // The same fixed path is rebuilt in onPostExecute for installing, and every download
            // overwrites the previous file.
            String fileLocalName = Environment.getExternalStorageDirectory().getPath() + "/ITTStocks.apk";

            try {

                // Open connection with the URL providing the file
                URL requestURL = new URL(url);
                HttpURLConnection urlConnection = (HttpURLConnection) requestURL.openConnection();
                urlConnection.connect();

                // If there is an answer I continue to download the file, if not it will return Error
                if (urlConnection.getResponseCode() == 200) {

                    // getContentLength returns -1 when the server sends no length.
                    int totalSize = urlConnection.getContentLength();

                    // The maximum and the progress both go through Comun.bytesToMB, so the bar
                    // counts in the same unit at both ends.
                    dialog.setMax(Comun.bytesToMB(totalSize));

                    InputStream in = new BufferedInputStream(urlConnection.getInputStream());

                    // Download file
                    OutputStream output = new FileOutputStream(fileLocalName);

                    // The file is copied in 4096-byte chunks; total counts the bytes written in an
                    // int.
                    byte data[] = new byte[4096];
                    int count;
                    int total = 0;

                    while ((count = in.read(data)) != -1) {

                        output.write(data, 0, count);
                        total += count;

                        if (dialog != null)
                            dialog.setProgress(Comun.bytesToMB(total));

                    }

                    // Close
                    output.flush();
                    output.close();
                    in.close();

                } else {
                    error = urlConnection.getResponseMessage();
                }

                urlConnection.disconnect();

                // The downloaded package must be this app, signed with the same certificates
                if (error.isEmpty() && !firmaCoincide(fileLocalName)) {
                    // The rejected file is removed so nothing from the shared path gets installed
                    // later.
                    new File(fileLocalName).delete();
                    error = activity.getResources().getString(R.string.error_actualizar_aplicacion);
                }

            } catch (MalformedURLException e) {
                error = e.getMessage();
            } catch (IOException e) {
                error = e.getMessage();
            } catch (Exception e){
                error = e.getMessage();
            }
        }

        // Exception messages can be null, so that case becomes the generic update error;
        // onPostExecute therefore always gets a non-null string, with "" meaning success.
        return error != null ? error : activity.getResources().getString(R.string.error_actualizar_aplicacion);

    }

    /**
     * Fails on an archive that cannot be parsed, a different package name, missing signatures, or
     * an installed package that cannot be found. Arrays.equals compares the certificates in order,
     * so every entry must match at the same position.
     */
    private boolean firmaCoincide(String rutaApk) {
        PackageManager pm = activity.getPackageManager();
        String paquete = activity.getPackageName();
        PackageInfo descargado = pm.getPackageArchiveInfo(rutaApk, PackageManager.GET_SIGNATURES);
        if (descargado == null || descargado.signatures == null || !paquete.equals(descargado.packageName))
            return false;
        try {
            PackageInfo instalado = pm.getPackageInfo(paquete, PackageManager.GET_SIGNATURES);
            return instalado.signatures != null && instalado.signatures.length > 0
                    && Arrays.equals(instalado.signatures, descargado.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    protected void onPostExecute(String error){

        // Once the Activity is destroyed, no dialog or intent is touched.
        if(activity.isDestroyed())
            return;

        if (dialog != null && dialog.isShowing())
            dialog.dismiss();

        if (error.equals("")){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Intent intentApk = new Intent(Intent.ACTION_INSTALL_PACKAGE);
                Uri localFileUri = FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() +".entities.GenericFileProvider", new File(Environment.getExternalStorageDirectory().getPath() + "/ITTStocks.apk"));
                intentApk.setData(localFileUri);
                // setFlags replaces all flags, so the installer only gets read permission on the
                // Uri.
                intentApk.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                activity.startActivity(intentApk);
            }
            else{
                // Before N, the plain file Uri with the APK MIME type is used, opened in a new
                // task.
                Intent promptInstall = new Intent(Intent.ACTION_VIEW)
                        .setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory().getPath() + "/ITTStocks.apk")), "application/vnd.android.package-archive")
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(promptInstall);
            }
        }
        else {
            Pantallas.goMostrarMensajeError(activity, error);
        }
    }
}
