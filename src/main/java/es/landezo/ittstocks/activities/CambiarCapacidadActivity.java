/*
 * Edits the maximum capacity of an article, either for one location or for a location typology,
 * depending on a configuration setting. onCreate reads the intent extras (codigo, capacidad,
 * ubicacion, idTipologia), fills the labels and starts ConsultaArticuloIdTask to load the
 * article's description and reference. The conversion button needs that loaded article: it opens
 * the unit conversion screen, whose result comes back through onActivityResult into the capacity
 * field. The save button calls cambiarCapacidad, which picks one of two REST tasks, and a response
 * with id 1 returns RESULT_OK and finishes. onDestroy dismisses dialog and dialog2, which belong
 * to the per-location save task and the load task.
 */
package es.landezo.ittstocks.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.entities.CallRest;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittwsEntidades.params.ArticuloById;
import es.landezo.ittwsEntidades.params.ArticuloHueco;
import es.landezo.ittwsEntidades.params.CapacidadTipologia;
import es.landezo.ittwsEntidades.params.Metodos;
import es.landezo.ittwsEntidades.wsAlmacen.ArticuloConsultaResponse;
import es.landezo.ittwsEntidades.wsAlmacen.Respuesta;

public class CambiarCapacidadActivity extends AppCompatActivity {
    /**
     * Request code that onActivityResult matches to recognise the result of the conversion screen.
     */
    private final int CONVERSION_REQ = 10;
    private TextView lblDescripcion;
    private TextView lblCodigo;
    private TextView lblReferencia;
    private TextView lblGrupo;
    private EditText txtNuevaCapacidad;
    private Button btnGuardar;
    private ImageButton btnConversion;

    /**
     * Intent extras kept for the activity's whole life, because the save and conversion handlers
     * read codigo, ubicacion and capacidad from them again.
     */
    private Bundle datos;
    private ProgressDialog dialog;
    private ProgressDialog dialog2;
    /**
     * Stays null until the article load succeeds, and until then the conversion button does
     * nothing.
     */
    private ArticuloConsultaResponse articuloSeleccionado;
    /**
     * getInt gives 0 when the idTipologia extra is absent.
     */
    private int idHuecoTipologia;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cambiar_capacidad);

        Comun.orientacionPantalla(Comun.modeloId, this);
        if (Comun.cargarCreate(this)) {
            loadActivity();

            btnConversion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (articuloSeleccionado != null) {
                        // Passes the loaded article, the capacity first received in the extras
                        // (not the field's current text) and CONVERSION_REQ.
                        Comun.goConversion(CambiarCapacidadActivity.this, articuloSeleccionado.getArticuloConsulta().getArticulo(), datos.getString("capacidad"), CONVERSION_REQ);
                    }
                }
            });

            btnGuardar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cambiarCapacidad();
                }
            });
        }
    }

    private void loadActivity() {
        ActionBar ab = getSupportActionBar();
        // The action bar is set up only when the theme provides one.
        if(ab != null) {
            ab.setDisplayShowHomeEnabled(true);
            ab.setIcon(R.mipmap.ic_launcher);
            ab.setTitle(getString(R.string.cambiar_capacidad));
        }

        lblDescripcion = findViewById(R.id.lblCambiarCapacidadDescripcion);
        lblCodigo = findViewById(R.id.lblCambiarCapacidadCodigo);
        lblReferencia = findViewById(R.id.lblCambiarCapacidadReferencia);
        lblGrupo = findViewById(R.id.lblCambiarCapacidadGrupo);
        txtNuevaCapacidad = findViewById(R.id.txtCambiarCapacidadNuevaCapacidad);
        btnGuardar = findViewById(R.id.btnCambiarCapacidadGuardar);
        btnConversion = findViewById(R.id.btnCambiarCapacidadConversion);

        datos = getIntent().getExtras();

        if (datos != null) {
            lblCodigo.setText(datos.getString("codigo") != null ? datos.getString("codigo") : "");
            txtNuevaCapacidad.setText(datos.getString("capacidad") != null ? datos.getString("capacidad") : "");
            idHuecoTipologia = datos.getInt("idTipologia");
        }

        // Loads the article by its code so its description, reference and article object are
        // available. The request is sent with opcion 1.
        new ConsultaArticuloIdTask().execute(datos.getString("codigo"));
    }

    private class ConsultaArticuloIdTask extends AsyncTask<String, Void, ArticuloConsultaResponse> {
        @Override
        protected void onPreExecute() {
            dialog2 = Comun.rellenaDialog(CambiarCapacidadActivity.this, dialog2, getString(R.string.cargando_articulo));
            if (!isFinishing()) {
                dialog2.show();
            }
        }

        @Override
        protected ArticuloConsultaResponse doInBackground(String... datos) {
            ArticuloById articuloById = new ArticuloById();
            articuloById.setIdArticulo(datos[0]);
            articuloById.setOpcion(1);

            return CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, Metodos.getArticuloById(), Comun.usuario, Comun.password, articuloById, ArticuloConsultaResponse.class);
        }

        @Override
        protected void onPostExecute(ArticuloConsultaResponse result) {
            String msgError = "";

            if (result != null) {
                // Id 1 means the article was found, and the response is stored so that the
                // conversion button can use it.
                if (result.getRespuesta().getId() == 1) {
                    articuloSeleccionado = result;

                    lblDescripcion.setText(articuloSeleccionado.getArticuloConsulta().getArticulo().getDescripcion());
                    lblReferencia.setText(articuloSeleccionado.getArticuloConsulta().getArticulo().getReferencia());
                } else {
                    msgError = result.getRespuesta().getMensaje();
                }
            } else {
                msgError = getString(R.string.error_cargar_articulo);
            }

            if (!msgError.equals("")) {
                Pantallas.goMostrarMensajeError(CambiarCapacidadActivity.this, msgError);
            }

            // dialog2 is dismissed only here or in onDestroy.
            if (dialog2.isShowing()) {
                dialog2.dismiss();
            }
        }
    }

    private void cambiarCapacidad() {
        // An empty field is sent as "0", so clearing it stores a capacity of zero. For example, an
        // empty field becomes "0" and is sent as 0.0, while "12" is sent as 12.0.
        String nuevaCapacidad = txtNuevaCapacidad.getText().toString().isEmpty() ? "0" : txtNuevaCapacidad.getText().toString();

        // When the setting control_stock_maximo_por_hueco is "1", the capacity is stored per
        // location (ubicacion). Otherwise it is stored per typology using idHuecoTipologia. Both
        // tasks take the article code at index 0 and the capacity at index 2.
        if (Comun.comprobarConfiguracion("control_stock_maximo_por_hueco", "1")) {
            new CambiarCapacidadTask().execute(datos.getString("codigo"), datos.getString("ubicacion"), nuevaCapacidad);
        } else {
            // The typology id travels as a String because the task parameters are Strings, and
            // doInBackground parses it back with Integer.parseInt.
            new CambiarCapacidadTipologiaTask().execute(datos.getString("codigo"), String.valueOf(idHuecoTipologia), nuevaCapacidad);
        }
    }

    private class CambiarCapacidadTask extends AsyncTask<String, Void, Respuesta> {
        @Override
        protected void onPreExecute() {
            dialog = Comun.rellenaDialog(CambiarCapacidadActivity.this, dialog, getString(R.string.cambiando_capacidad_maxima));
            if (!isFinishing()) {
                dialog.show();
            }
        }

        @Override
        protected Respuesta doInBackground(String... datos) {
            ArticuloHueco articuloHueco = new ArticuloHueco();
            articuloHueco.setIdArticulo(datos[0]);
            articuloHueco.setUbicacion(datos[1]);
            articuloHueco.setUnidad1(Double.valueOf(datos[2]));

            return CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, Metodos.setCantidadArticuloHueco(), Comun.usuario, Comun.password, articuloHueco, Respuesta.class);
        }

        @Override
        protected void onPostExecute(Respuesta result) {
            String msgError = "";
            // The error flag chooses the display: the message screen for failures and a long Toast
            // for success.
            boolean error = true;

            if (result != null) {
                // Id 1 plays the success sound, returns RESULT_OK and finishes. The Toast is built
                // with the application context, so it still shows after the activity closes.
                if (result.getId() == 1) {
                    msgError = getString(R.string.capacidad_maxima_cambiada_correctamente);
                    error = false;

                    Comun.sonidoCorrecto(CambiarCapacidadActivity.this);

                    setResult(RESULT_OK);
                    finish();
                } else {
                    // Any other id shows the server's own message, and a null result gives the
                    // generic error text.
                    msgError = result.getMensaje();
                }
            } else {
                msgError = getString(R.string.error_cambiar_capacidad_maxima);
            }

            if (!msgError.equals("")) {
                if (error) {
                    Pantallas.goMostrarMensajeError(CambiarCapacidadActivity.this, msgError);
                } else {
                    Toast.makeText(getApplicationContext(), msgError, Toast.LENGTH_LONG).show();
                }
            }

            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    private class CambiarCapacidadTipologiaTask extends AsyncTask<String, Void, Respuesta> {
        /**
         * This task keeps its own progress dialog in this field, separate from the activity's
         * dialog and dialog2.
         */
        private ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            dialog = Comun.rellenaDialog(CambiarCapacidadActivity.this, dialog, getString(R.string.cambiando_capacidad_maxima));
            if (!isFinishing()) {
                dialog.show();
            }
        }

        @Override
        protected Respuesta doInBackground(String... datos) {
            CapacidadTipologia capacidadTipologia = new CapacidadTipologia();
            capacidadTipologia.setIdArticulo(datos[0]);
            // Both values are parsed from the string parameters: the typology id as an int and the
            // capacity as a double.
            capacidadTipologia.setIdHuecoTipologia(Integer.parseInt(datos[1]));
            capacidadTipologia.setUnidad1(Double.parseDouble(datos[2]));

            return CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, Metodos.setStockMaximoArticuloTipologia(), Comun.usuario, Comun.password, capacidadTipologia, Respuesta.class);
        }

        @Override
        protected void onPostExecute(Respuesta result) {
            String msgError = "";
            boolean error = true;

            if (result != null) {
                if (result.getId() == 1) {
                    msgError = getString(R.string.capacidad_maxima_cambiada_correctamente);
                    error = false;

                    Comun.sonidoCorrecto(CambiarCapacidadActivity.this);

                    setResult(RESULT_OK);
                    finish();
                } else {
                    msgError = result.getMensaje();
                }
            } else {
                msgError = getString(R.string.error_cambiar_capacidad_maxima);
            }

            if (!msgError.isEmpty()) {
                if (error) {
                    Pantallas.goMostrarMensajeError(CambiarCapacidadActivity.this, msgError);
                } else {
                    Toast.makeText(getApplicationContext(), msgError, Toast.LENGTH_LONG).show();
                }
            }

            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // Only CONVERSION_REQ is handled here, and other request codes leave the field
            // untouched.
            case CONVERSION_REQ:
                if (resultCode == RESULT_OK) {
                    // An empty "conversion" result is written as "0", which matches how an empty
                    // field is saved. For example, "" becomes "0", and "24" is kept as "24".
                    txtNuevaCapacidad.setText(data.getStringExtra("conversion").equals("")?"0":data.getStringExtra("conversion"));
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Dismisses any progress dialog that is still showing, so it does not outlive the window
        // it belongs to.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (dialog2 != null && dialog2.isShowing()) {
            dialog2.dismiss();
        }
    }
}
