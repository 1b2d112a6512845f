/*
 * Loads the list of count types from the REST service behind a progress dialog, stores it in the
 * shared Comun.tiposRecuento and opens the count-types screen. Any failure opens the error screen
 * and also shows a toast.
 */
package es.landezo.ittstocks.tasks;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.entities.CallRest;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittwsEntidades.params.Metodos;
import es.landezo.ittwsEntidades.wsAlmacen.TablasResponse;

public class CargarTiposRecuentoTask extends AsyncTask<Void, Void, TablasResponse> {

    private AppCompatActivity activity;
    private ProgressDialog dialog;

    public CargarTiposRecuentoTask(AppCompatActivity activity){
        this.activity = activity;
    }

    @Override
    protected void onPreExecute(){

        dialog = Comun.rellenaDialog(activity, dialog, activity.getResources().getString(R.string.cargando_tipos_recuento));

        if (!activity.isFinishing())
            dialog.show();

    }

    @Override
    protected TablasResponse doInBackground(Void... params) {
        return CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, Metodos.ListaTiposRecuento(), Comun.usuario, Comun.password, null, TablasResponse.class);
    }

    @Override
    protected void onPostExecute(TablasResponse tr) {
        String error = "";

        if (tr != null) {
            // Only id 1 is success; any other id shows the server's own message.
            if (tr.getRespuesta().getId() != 1)
                error = tr.getRespuesta().getMensaje();
            else {

                // Cleared before the table is checked, so a missing or empty list leaves no stale
                // types from an earlier load.
                Comun.limpiarTiposRecuento();

                // A null table and an empty one both give the no-count-types message.
                if (tr.getTabla() == null || tr.getTabla().isEmpty())
                    error = activity.getResources().getString(R.string.no_tipos_recuento);
                else {

                    // The screen opened next reads the types from this shared field.
                    Comun.tiposRecuento = tr.getTabla();

                    Pantallas.goTiposRecuento(activity);
                }
            }
        }
        else
            error = activity.getResources().getString(R.string.error_cargar_tipos_recuento);

        if (!error.isEmpty()) {
            Pantallas.goMostrarMensajeError(activity, error);
            Toast.makeText(activity.getApplicationContext(), error, Toast.LENGTH_LONG).show();
        }

        // The dialog is closed last, after navigating or showing the error.
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }


}
