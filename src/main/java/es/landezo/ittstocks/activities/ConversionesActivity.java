/*
 * Lets the user convert a quantity between an article's units. loadActivity reads the unit name,
 * article code and quantity from the intent and starts CargarListaUnidadesTask, which fetches the
 * article over REST and lists its unit conversions. Tapping a list entry calls getDatos. That
 * shows the starting quantity expressed in the chosen unit and records position and operacion,
 * which the text watcher then uses to convert a typed amount back into the original unit. The
 * Convertir button returns that converted amount, with a dot as decimal separator, as the
 * "conversion" result extra.
 */
package es.landezo.ittstocks.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.adapters.ConversionesAdapter;
import es.landezo.ittstocks.entities.CallRest;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittwsEntidades.params.ArticuloById;
import es.landezo.ittwsEntidades.params.Metodos;
import es.landezo.ittwsEntidades.wsAlmacen.ArticuloConsultaResponse;
import es.landezo.ittwsEntidades.wsAlmacen.ConversionUnidad;

import java.util.List;

import lr.utiles.Cadenas;

public class ConversionesActivity extends AppCompatActivity {

    private ProgressDialog dialog;

    private ListView lvFormatos;

    /**
     * Null until the load task succeeds; item clicks and the text watcher index into it.
     */
    private List<ConversionUnidad> listaConversion;

    private TextView lblFormatoSeleccionado;
    private TextView lblCantidad;
    private TextView lblUnidad;
    private TextView lbllUnidad;

    /**
     * operacion holds the chosen entry's "/" or "*" and stays null until an entry is tapped.
     */
    private String nombreUnidad, cantidad, codigoArticulo, operacion;
    /**
     * Index of the tapped entry, shared between getDatos and the text watcher.
     */
    private int position;

    private EditText txtIntroducir;

    private RelativeLayout lytInfo;
    private RelativeLayout lytCantidad;

    private Button btnConvertir;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversiones);

        Comun.orientacionPantalla(Comun.modeloId, this);

        if (Comun.cargarCreate(this)) {

            loadActivity();

            lvFormatos.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                    position = i;

                    // An empty quantity counts as 0; text that is not a number makes
                    // Double.parseDouble throw NumberFormatException.
                    getDatos(listaConversion, cantidad.equals("") ? 0D : Double.parseDouble(cantidad), position);
                }
            });

            txtIntroducir.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int i, int i1, int i2) {

                    if (!txtIntroducir.getText().toString().equals("")) {

                        // Typing before any entry is chosen changes nothing, since operacion is
                        // still null.
                        if (operacion != null) {

                            double unidad = Cadenas.parseDouble(txtIntroducir.getText().toString(), 0D);

                            // This converts in the opposite direction from getDatos. For "/" with
                            // conversion 4, typing 3 shows 12; for "*" it shows 0.75. Either way
                            // the result is rounded to three decimals.
                            switch (operacion) {

                                case "/" :

                                    lblUnidad.setText(Comun.getNumeroFormateado((double) Math.round(unidad * listaConversion.get(position).getConversion() * 1000) / 1000).replace(".", ","));

                                    break;

                                case "*" :

                                    lblUnidad.setText(Comun.getNumeroFormateado((double) Math.round((unidad / listaConversion.get(position).getConversion()) * 1000) / 1000).replace(".", ","));

                                    break;
                            }
                        }
                    } else {

                        // Clearing the field also clears the result, so Convertir would return an
                        // empty string.
                        lblUnidad.setText("");
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });

            btnConvertir.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    Intent returnIntent = new Intent();
                    // The label uses a comma decimal separator for display; it is switched back to
                    // a dot so the caller receives a standard decimal string.
                    returnIntent.putExtra("conversion", lblUnidad.getText().toString().replace(",", "."));
                    setResult(Activity.RESULT_OK, returnIntent);

                    finish();
                }
            });
        }
    }

    private void loadActivity() {

        final ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayShowHomeEnabled(true);
            ab.setIcon(R.mipmap.ic_launcher);
            ab.setTitle(getString(R.string.conversiones));
        }

        lvFormatos = findViewById(R.id.lvConversionFormatos);
        lblFormatoSeleccionado = findViewById(R.id.lbllConversionSeleccionado);
        lblCantidad = findViewById(R.id.lblConversionCantidad);
        txtIntroducir = findViewById(R.id.txtConversionIntroducir);
        lbllUnidad = findViewById(R.id.lbllConversionUnidad);
        lblUnidad = findViewById(R.id.lblConversionUnidad);
        lytInfo = findViewById(R.id.lytConversionInfo);
        lytCantidad = findViewById(R.id.lytConversionCantidad);
        btnConvertir = findViewById(R.id.btnConversionConvertir);

        /* Obtenemos el nombre de la unidad, el código del artículo y la cantidad */
        Bundle extras = getIntent().getExtras();
        if (extras != null) {

            // Missing extras become empty strings rather than null.
            nombreUnidad = extras.getString("nombreUnidad") != null ? extras.getString("nombreUnidad") : "";
            codigoArticulo = extras.getString("codigoArticulo") != null ? extras.getString("codigoArticulo") : "";
            cantidad = extras.getString("cantidad") != null ? extras.getString("cantidad") : "";
        }

        lbllUnidad.setText(nombreUnidad);

        // The list is filled asynchronously, so it is empty until the task's onPostExecute runs.
        new CargarListaUnidadesTask().execute(codigoArticulo);
    }

    private void getListaNombres(List<ConversionUnidad> listaConversion) {

        lvFormatos.setAdapter(new ConversionesAdapter(getApplicationContext(), listaConversion));
    }

    /**
     * Resets the input and result, reveals the info area and button, and shows the start quantity
     * converted to the chosen unit.
     */
    private void getDatos(List<ConversionUnidad> listaConversion, double cantidad, int position) {

        if (listaConversion != null) {

            txtIntroducir.requestFocus();
            txtIntroducir.setText("");
            lblUnidad.setText("");
            lytInfo.setVisibility(View.VISIBLE);
            btnConvertir.setVisibility(View.VISIBLE);

            lblFormatoSeleccionado.setText(getString(R.string.seleccionado) + " " + listaConversion.get(position).getNombreUnidad());

            operacion = listaConversion.get(position).getOperacion();

            // For "/" the quantity is divided by the factor, for "*" multiplied. With 10 and
            // factor 4 this gives 2,5 or 40. round(x*1000)/1000 keeps three decimals, so 10/3
            // shows 3,333. Any other operation leaves the label unchanged.
            switch (operacion) {

                case "/" :

                    lblCantidad.setText(Comun.getNumeroFormateado((double) Math.round((cantidad / listaConversion.get(position).getConversion()) * 1000) / 1000).replace(".", ",") + " " + listaConversion.get(position).getNombreUnidad());

                    break;

                case "*" :

                    lblCantidad.setText(Comun.getNumeroFormateado((double) Math.round((cantidad * listaConversion.get(position).getConversion()) * 1000) / 1000).replace(".", ",") + " " + listaConversion.get(position).getNombreUnidad());

                    break;
            }
        }
    }

    /* Esta tarea se encarga de cargar los datos del artículo */
    private class CargarListaUnidadesTask extends AsyncTask<String, Void, ArticuloConsultaResponse> {

        @Override
        protected void onPreExecute() {

            // A fresh dialog setup is requested on each load; it is shown only while the activity
            // is not finishing.
            dialog = Comun.rellenaDialog(ConversionesActivity.this, dialog, getString(R.string.cargando_articulo));

            if (!isFinishing())
                dialog.show();
        }

        @Override
        protected ArticuloConsultaResponse doInBackground(String... extras) {

            ArticuloById protocoloPeticion = new ArticuloById();

            // Opcion 0 is sent with every request from this screen.
            protocoloPeticion.setIdArticulo(extras[0]);
            protocoloPeticion.setOpcion(0);

            return CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, Metodos.getArticuloById(), Comun.usuario, Comun.password, protocoloPeticion, ArticuloConsultaResponse.class);
        }

        @Override
        protected void onPostExecute(ArticuloConsultaResponse response) {

            String mensaje = "";

            // A null response or a missing respuesta both show the generic load error; a respuesta
            // with id other than 1 shows the server's own message.
            if (response != null) {

                if (response.getRespuesta() != null) {

                    if (response.getRespuesta().getId() == 1) {

                        listaConversion = response.getArticuloConsulta().getArticulo().getConversionUnidades();

                        getListaNombres(listaConversion);

                    } else {

                        mensaje = response.getRespuesta().getMensaje();
                    }
                } else {

                    mensaje = getString(R.string.error_cargar_articulo);
                }
            } else {

                mensaje = getString(R.string.error_cargar_articulo);
            }

            // An empty mensaje means the load succeeded, so no error screen is opened.
            if (!mensaje.equals("")) {

                Pantallas.goMostrarMensajeError(ConversionesActivity.this, mensaje);
            }

            if (dialog.isShowing())
                dialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {

        // Dismissed before super.onDestroy so the dialog does not outlive the activity window.
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();

        super.onDestroy();
    }
}
