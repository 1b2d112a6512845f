/*
 * Shows the logged-in user's name, centre and warehouse, and lets them choose a default warehouse,
 * label printer, pallet printer and scale from lists already held in Comun.datos and
 * Comun.basculas. Spinners are filled and preselected to match the user's stored ids, and each
 * selection is parsed into a long field. Saving sends the four ids in one REST call. On success a
 * second task fetches the user data again, stores it back in Comun.datos and refreshes the text
 * fields. The fetch and the save each use their own progress dialog, and both are dismissed when
 * the activity is destroyed.
 */
package es.landezo.ittstocks.activities;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.adapters.ConfiguracionUsuarioAdapter;
import es.landezo.ittstocks.entities.CallRest;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittwsEntidades.params.Metodos;
import es.landezo.ittwsEntidades.wsAlmacen.DatosUsuario;
import es.landezo.ittwsEntidades.wsAlmacen.Respuesta;
import es.landezo.ittwsEntidades.wsAlmacen.Tabla;
import es.landezo.ittwsEntidades.wsAlmacen.UsuarioResponse;

/**
 * Clase para la actividad de la configuración de la impresora y el almacén predeterminado
 */
public class DatosUsuarioActivity extends AppCompatActivity {
    /**
     * Position counter reused by the three preselection loops in onCreate; it is reset to 0 before
     * each loop.
     */
    private int contador;

    private TextView txtUsuario, txtCentro, txtAlmacen;
    private Spinner spAlmacenes, spImpresoras, spImpresoraPalet, spBascula;
    private Button btnGuardar;
    /**
     * Ids sent on save. Each holds 0 until its spinner reports a selection, for example when its
     * adapter was never set because the shared data was null.
     */
    private long idAlmacen, idImpresora, idImpresoraPalet,  idBascula;

    /**
     * dialog belongs to the data fetch and dialog2 to the save, so the reload started after a save
     * can show its own dialog while the save dialog is still up.
     */
    private ProgressDialog dialog, dialog2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_datos_usuario);
        Comun.orientacionPantalla(Comun.modeloId, DatosUsuarioActivity.this);
        if (Comun.cargarCreate(DatosUsuarioActivity.this)) {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayShowHomeEnabled(true);
                actionBar.setIcon(R.mipmap.ic_launcher);
                actionBar.setTitle(getString(R.string.configuracion_usuario));
            }

            txtUsuario = (TextView) findViewById(R.id.txtConfigUsuario);
            txtCentro = (TextView) findViewById(R.id.txtConfigCentro);
            txtAlmacen = (TextView) findViewById(R.id.txtConfigAlmacen);
            spAlmacenes = (Spinner) findViewById(R.id.spConfigAlmacenes);
            spImpresoras = (Spinner) findViewById(R.id.spConfigImpresoras);
            spImpresoraPalet = (Spinner) findViewById(R.id.spConfigImpresoraPalet);
            spBascula = (Spinner) findViewById(R.id.spConfigBascula);
            btnGuardar = (Button) findViewById(R.id.btnConfigDatosGuardar);

            //Creamos los adapter para los spinner y los cargamos
            if (Comun.datos != null) {
                spAlmacenes.setAdapter(new ConfiguracionUsuarioAdapter(getApplicationContext(), Comun.datos.getListaAlmacenes()));
                spImpresoras.setAdapter(new ConfiguracionUsuarioAdapter(getApplicationContext(), Comun.datos.getListaImpresoras()));
                // Both printer spinners are backed by the same printer list, so the pallet printer
                // is chosen from the same entries.
                spImpresoraPalet.setAdapter(new ConfiguracionUsuarioAdapter(getApplicationContext(), Comun.datos.getListaImpresoras()));
            }
            if (Comun.basculas != null) {
                spBascula.setAdapter(new ConfiguracionUsuarioAdapter(getApplicationContext(), Comun.basculas));
            }

            //Cargamos los datos del usuario
            if (Comun.datos != null) {
                txtUsuario.setText(Comun.datos.getUsuario().getNombre());
                txtCentro.setText(Comun.datos.getUsuario().getCentro());
                txtAlmacen.setText(Comun.datos.getUsuario().getAlmacen());
                //Seleccionamos el almacen
                contador = 0;
                for (Tabla tabla : Comun.datos.getListaAlmacenes()) {
                    if (tabla.getCodigo().equals(String.valueOf(Comun.datos.getUsuario().getIdAlmacen()))) {
                        spAlmacenes.setSelection(contador);
                        break;
                    }
                    contador++;
                }
                //Seleccionamos la impresora
                contador = 0;
                // No break here: one pass over the printer list sets both the label printer and
                // the pallet printer, which may be the same entry or different ones.
                for (Tabla tabla : Comun.datos.getListaImpresoras()) {
                    if (tabla.getCodigo().equals(String.valueOf(Comun.datos.getUsuario().getImpresora()))) {
                        spImpresoras.setSelection(contador);
                    }
                    if (tabla.getCodigo().equals(String.valueOf(Comun.datos.getUsuario().getImpresoraPalet()))) {
                        spImpresoraPalet.setSelection(contador);
                    }
                    contador++;
                }
                //Seleccionamos la bascula
                contador = 0;
                // Scales come from a separate shared list that may be null even when Comun.datos
                // is set; in that case nothing is preselected.
                if (Comun.basculas != null) {
                    for (Tabla tabla : Comun.basculas) {
                        if (tabla.getCodigo().equals(String.valueOf(Comun.datos.getUsuario().getBascula()))) {
                            spBascula.setSelection(contador);
                            break;
                        }
                        contador++;
                    }
                }
            }

            spAlmacenes.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The adapter items are Tabla objects whose code must be a decimal number; a
                    // non-numeric code makes parseLong throw on selection.
                    idAlmacen = Long.parseLong(((Tabla)parent.getAdapter().getItem(position)).getCodigo());
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            spImpresoras.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    idImpresora = Long.parseLong(((Tabla)parent.getAdapter().getItem(position)).getCodigo());
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            spImpresoraPalet.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    idImpresoraPalet = Long.parseLong(((Tabla)parent.getAdapter().getItem(position)).getCodigo());
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            spBascula.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    idBascula = Long.parseLong(((Tabla)parent.getAdapter().getItem(position)).getCodigo());
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            btnGuardar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the ids the listeners last stored, in the order warehouse, printer,
                    // pallet printer, scale, which doInBackground unpacks by index.
                    new GuardarAlmacenImpresoraTask().execute(idAlmacen, idImpresora, idImpresoraPalet, idBascula);
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (dialog2 != null && dialog2.isShowing()) {
            dialog2.dismiss();
        }
    }

    public class GuardarAlmacenImpresoraTask extends AsyncTask<Long, Void, Respuesta> {
        @Override
        protected void onPreExecute() {
            // The current dialog2 is passed to Comun.rellenaDialog and replaced by its result, and
            // the show and dismiss calls act on that returned instance.
            dialog2 = Comun.rellenaDialog(DatosUsuarioActivity.this, dialog2, getString(R.string.guardando_datos));
            if (!isFinishing()) {
                dialog2.show();
            }
        }

        @Override
        protected Respuesta doInBackground(Long... info) {
            DatosUsuario usuario = new DatosUsuario();
            usuario.setIdAlmacen(info[0]);
            usuario.setImpresora(info[1]);
            usuario.setImpresoraPalet(info[2]);
            usuario.setBascula(info[3]);
            // Only the four ids are set on the request body; a null result from CallRest is
            // reported as a save error.
            return CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, Metodos.setDatosUsuario(), Comun.usuario, Comun.password, usuario, Respuesta.class);
        }

        @Override
        protected void onPostExecute(Respuesta respuesta) {
            String mensaje;
            if (respuesta != null) {
                // Id 1 is success. The reload is needed because the labels on screen come from
                // Comun.datos, which the save alone does not update.
                if (respuesta.getId() == 1) {
                    Toast.makeText(getApplicationContext(), R.string.datos_guardados_correctamente, Toast.LENGTH_LONG).show();
                    Comun.sonidoCorrecto(DatosUsuarioActivity.this);
                    //Recargamos los datos del usuario
                    new ObtenerDatosUsuarioTask().execute();
                } else {
                    mensaje = respuesta.getMensaje();
                    //Mostramos el mensaje
                    Pantallas.goMostrarMensajeError(DatosUsuarioActivity.this, mensaje);
                }
            } else {
                mensaje = getString(R.string.error_guardar_datos);
                Pantallas.goMostrarMensajeError(DatosUsuarioActivity.this, mensaje);
            }
            // dialog2 is dismissed last, after the reload task has already shown its own dialog.
            if (dialog2.isShowing()) {
                dialog2.dismiss();
            }
        }
    }

    public class ObtenerDatosUsuarioTask extends AsyncTask<Void, Void, UsuarioResponse> {
        @Override
        protected void onPreExecute() {
            dialog = Comun.rellenaDialog(DatosUsuarioActivity.this, dialog, getString(R.string.obteniendo_datos));
            if (!isFinishing()) {
                dialog.show();
            }
        }

        @Override
        protected UsuarioResponse doInBackground(Void... info) {
            // An empty DatosUsuario is sent as the request body, so the call carries nothing of
            // its own besides the credentials and the method name.
            return CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, Metodos.getDatosUsuario(), Comun.usuario, Comun.password, new DatosUsuario(), UsuarioResponse.class);
        }

        @Override
        protected void onPostExecute(UsuarioResponse respuesta) {
            String mensaje;
            if (respuesta != null) {
                if (respuesta.getRespuesta().getId() == 1) {
                    // The response replaces the shared Comun.datos, which other code reads too. On
                    // this screen only the three text fields are refreshed; the spinners keep
                    // their adapters and selections.
                    Comun.datos = respuesta;
                    //Cargamos los datos del usuario
                    txtUsuario.setText(Comun.datos.getUsuario().getNombre());
                    txtCentro.setText(Comun.datos.getUsuario().getCentro());
                    txtAlmacen.setText(Comun.datos.getUsuario().getAlmacen());
                } else {
                    mensaje = respuesta.getRespuesta().getMensaje();
                    //Mostramos el mensaje
                    Pantallas.goMostrarMensajeError(DatosUsuarioActivity.this, mensaje);
                }
            } else {
                mensaje = getString(R.string.error_obtener_datos);
                Pantallas.goMostrarMensajeError(DatosUsuarioActivity.this, mensaje);
            }
            // dialog was assigned in onPreExecute, so it is not null here.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
}
