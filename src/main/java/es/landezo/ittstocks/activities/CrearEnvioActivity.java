/*
 * Lets the user register a shipment for a transport agency. The form holds driver name, DNI, plate
 * and tracking code, typed by hand or picked from lists downloaded from the web service. On start
 * it reads the agency id from the launching intent and runs a background load of drivers; only
 * when that succeeds does it start the load of plates. Creating goes through a confirmation dialog
 * and then a background REST call, and on success the activity returns RESULT_OK and closes. Both
 * background tasks share one progress dialog owned by the activity, and the picker and
 * confirmation fragments call back through the listener methods implemented here.
 */
package es.landezo.ittstocks.activities;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.entities.CallRest;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittstocks.fragments.fragment_dialogs.ConductoresMatriculasFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.CrearEnvioFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.MensajeSimpleSiFragment;
import es.landezo.ittwsEntidades.params.Conductores;
import es.landezo.ittwsEntidades.params.Metodos;
import es.landezo.ittwsEntidades.wsAlmacen.Envio;
import es.landezo.ittwsEntidades.wsAlmacen.EnvioRespuesta;
import es.landezo.ittwsEntidades.wsAlmacen.Tabla;
import es.landezo.ittwsEntidades.wsAlmacen.TablasResponse;

import java.util.ArrayList;
import java.util.List;

public class CrearEnvioActivity extends AppCompatActivity implements MensajeSimpleSiFragment.MensajeFragmentSiListener, CrearEnvioFragment.CrearEnvioListener, ConductoresMatriculasFragment.ConductoresMatriculasListener {
    //Variables para el diseño
    private EditText txtNombre, txtDNI, txtMatricula, txtSeguimiento;
    private Button btnCrear, btnConductores, btnMatriculas;

    //Variables de datos
    private String idAgencia;
    /**
     * Drivers returned by the server. When one is picked, its Tabla code goes into the DNI field
     * and its name into the name field. Starts as an empty list and is replaced as a whole by the
     * response list.
     */
    private List<Tabla> conductores;
    /**
     * Plates returned by the server; only the code of the picked entry is used. Stays empty if the
     * driver load fails, because plates are only requested after the drivers arrive.
     */
    private List<Tabla> matriculas;

    //Variables para mensajes al usuario
    private ProgressDialog dialog;

    /**
     * Exposes the current lists, so a caller sees the empty list until the matching load has
     * finished successfully.
     */
    public List<Tabla> getConductores() {
        return conductores;
    }

    public List<Tabla> getMatriculas() {
        return matriculas;
    }

    //Metodos override
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crear_envio);
        Comun.orientacionPantalla(Comun.modeloId, CrearEnvioActivity.this);
        // The views, the button listeners and the data load are only set up when
        // Comun.cargarCreate returns true; otherwise the view fields stay null.
        if (Comun.cargarCreate(CrearEnvioActivity.this)) {
            loadActivity();
            btnConductores.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goConductores();
                }
            });
            btnMatriculas.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goMatriculas();
                }
            });
            // Pressing Crear only opens the confirmation dialog; the shipment is sent from onCrear
            // once the user accepts.
            btnCrear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goCrear();
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not close directly: it asks for confirmation, and onSi then finishes without
        // setting a result.
        goAtras();
    }

    @Override
    public void onSi() {
        finish();
    }

    @Override
    public void onCrear() {
        crear();
    }

    @Override
    public void onSelectConductor(int posicion) {
        // posicion is an index into conductores, delivered by the picker fragment opened from
        // goConductores.
        selectConductor(posicion);
    }

    @Override
    public void onSelectMatricula(int posicion) {
        selectMatricula(posicion);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the shared progress dialog so one still showing is not left attached to a
        // destroyed activity.
        dismissDialogs();
    }

    //Metodos comunes
    //Metodos para cargar los datos iniciales
    private void loadActivity() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setIcon(R.mipmap.ic_launcher);
            actionBar.setTitle(getString(R.string.crear_envio));
        }
        //Diseño
        txtNombre = (EditText) findViewById(R.id.txtCrearEnvioNombre);
        txtDNI = (EditText) findViewById(R.id.txtCrearEnvioDNI);
        txtMatricula = (EditText) findViewById(R.id.txtCrearEnvioMatricula);
        txtSeguimiento = (EditText) findViewById(R.id.txtCrearEnvioCodigoSeguimiento);
        btnCrear = (Button) findViewById(R.id.btnCrearEnvioCrear);
        btnConductores = (Button) findViewById(R.id.btnCrearEnvioConductores);
        btnMatriculas = (Button) findViewById(R.id.btnCrearEnvioMatriculas);
        //Datos
        idAgencia = getIntent().getStringExtra("idAgencia") == null ? "" : getIntent().getStringExtra("idAgencia");
        conductores = new ArrayList<>();
        matriculas = new ArrayList<>();
        //Cargamos los conductores y despues las matriculas
        try {
            // Option 1 loads drivers, and its onPostExecute chains the plate load (option 2), so
            // on this path the two requests run one after the other.
            new CargarConductoresMatriculasTask(1).execute(Long.valueOf(idAgencia));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            Pantallas.goMostrarMensajeError(CrearEnvioActivity.this, getString(R.string.error_cargar_conductores));
        }
    }

    //Metodo para ir atras y preguntar si se quiere cancelar
    private void goAtras() {
        String titulo = getString(R.string.volver);
        String mensaje = getString(R.string.desea_volver_sin_crear_envio);
        MensajeSimpleSiFragment fragment = MensajeSimpleSiFragment.newInstance(titulo, mensaje);
        fragment.show(getSupportFragmentManager(), "tagAtras");
    }


    //Metodo para crear el envio en el servidor, se pasa la agencia, el conductor, el dni, la matricula y el seguimiento
    private EnvioRespuesta crearEnvio(String... info) {
        // info must hold, in order, agency id, driver name, DNI, plate and tracking code, as
        // passed from crear(). An exception here, such as a non-numeric agency id or one thrown by
        // the REST call, is printed and turned into null, which the task reports as a generic
        // creation error.
        Envio envio = new Envio();
        try {
            envio.setIdAgenciaTransporte(Long.valueOf(info[0]));
            envio.setConductorNombre(info[1]);
            envio.setConductorDni(info[2]);
            envio.setMatricula(info[3]);
            envio.setCodigoSeguimiento(info[4]);
            return CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, Metodos.SetEnvio(), Comun.usuario, Comun.password, envio, EnvioRespuesta.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    //Metodo para preguntar si se quiere crear envio
    private void goCrear() {
        String titulo = getString(R.string.crear);
        String mensaje = getString(R.string.desea_crear_envio);
        CrearEnvioFragment fragment = CrearEnvioFragment.newInstance(titulo, mensaje);
        fragment.show(getSupportFragmentManager(), "tagCrearEnvio");
    }

    //Metodo para cerrar los dialogs
    private void dismissDialogs() {
        // The dialog is created by the first task that runs, so it can still be null here, for
        // example when no task has started.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    //Metodo para crear el envio
    private void crear() {
        // Values are sent as typed, with no trimming or validation; empty fields go out as empty
        // strings.
        String nombre = txtNombre.getText().toString();
        String dni = txtDNI.getText().toString();
        String matricula = txtMatricula.getText().toString();
        String seguimiento = txtSeguimiento.getText().toString();
        // Runs on the UI thread after confirmation; the agency id string is parsed later, in the
        // background.
        new CrearEnvioTask().execute(idAgencia, nombre, dni, matricula, seguimiento);
    }

    //Metodos para manejar los conductores y las matriculas
    //Metodo ir a conductores
    private void goConductores() {
        // hayDatos and mensaje act independently: the list dialog opens only when there is data,
        // and a non-empty message shows a toast with an error sound.
        boolean hayDatos = false;
        String mensaje = "";
        //Comprobamos si la lista de conductores no es nula
        if (conductores != null) {
            //Comprobamos si la lista está vacia
            if (!conductores.isEmpty()) {
                //La lista tiene datos
                hayDatos = true;
            } else {
                //La lista está vacía
                mensaje = getString(R.string.no_hay_conductores);
            }
        } else {
            //La lista es nula
            mensaje = getString(R.string.no_hay_conductores);
        }
        if (hayDatos) {
            //Abrimos el dialog con la lista de conductores
            ConductoresMatriculasFragment fragment = ConductoresMatriculasFragment.newInstance(getString(R.string.conductores_matriculas), 1);
            fragment.show(getSupportFragmentManager(), "tagConductores");
        }
        //Mostramos un mensaje con el error
        if (!mensaje.isEmpty()) {
            Comun.sonidoError(CrearEnvioActivity.this);
            Toast.makeText(getApplicationContext(), mensaje, Toast.LENGTH_LONG).show();
        }
    }

    //Metodo ir a matriculas
    private void goMatriculas() {
        boolean hayDatos = false;
        String mensaje = "";
        //Comprobamos si la lista de matriculas no es nula
        if (matriculas != null) {
            //Comprobamos si la lista está vacia
            if (!matriculas.isEmpty()) {
                //La lista tiene datos
                hayDatos = true;
            } else {
                //La lista está vacía
                mensaje = getString(R.string.no_hay_conductores);
            }
        } else {
            //La lista es nula
            mensaje = getString(R.string.no_hay_conductores);
        }
        if (hayDatos) {
            //Abrimos el dialog con la lista de matriculas
            ConductoresMatriculasFragment fragment = ConductoresMatriculasFragment.newInstance(getString(R.string.conductores_matriculas), 2);
            fragment.show(getSupportFragmentManager(), "tagConductores");
        }
        //Mostramos un mensaje con el error
        if (!mensaje.isEmpty()) {
            Comun.sonidoError(CrearEnvioActivity.this);
            Toast.makeText(getApplicationContext(), mensaje, Toast.LENGTH_LONG).show();
        }
    }

    //Metodo para seleccionar el conductor
    private void selectConductor(int posicion) {
        // Only emptiness is checked, so posicion must be a valid index from the picker; an
        // out-of-range value makes get throw.
        if (conductores != null && !conductores.isEmpty()) {
            txtDNI.setText(conductores.get(posicion).getCodigo());
            txtNombre.setText(conductores.get(posicion).getNombre());
        }
    }

    //Metodo para seleccionar la matricula
    private void selectMatricula(int posicion) {
        if (matriculas != null && !matriculas.isEmpty()) {
            // Only the plate code is copied; the other fields keep their values.
            txtMatricula.setText(matriculas.get(posicion).getCodigo());
        }
    }

    //Clases locales
    //Clase para cargar los conductores y las matriculas
    private class CargarConductoresMatriculasTask extends AsyncTask<Long, Void, TablasResponse> {
        //1: conductores, 2: matriculas
        private int opcion;

        public CargarConductoresMatriculasTask(int opcion) {
            this.opcion = opcion;
        }

        @Override
        protected void onPreExecute() {
            // One ProgressDialog is shared by every task of the activity: it is created on first
            // use, and after that only its message is swapped.
            if (dialog == null) {
                dialog = Comun.rellenaDialog(CrearEnvioActivity.this, dialog, getMensajeInicio());
            } else {
                //Lo cambiamos por si el dialog es distinto según el metodo usado
                dialog.setMessage(getMensajeInicio());
            }
            // Skips showing while the activity is finishing, so no dialog is put on a closing
            // window.
            if (!isFinishing()) {
                dialog.show();
            }
        }

        @Override
        protected TablasResponse doInBackground(Long... info) {
            Conductores datos = new Conductores();
            datos.setIdAgenciaTransporte(info[0]);
            // Runs off the UI thread; onPostExecute treats a null result from CallRest as a failed
            // load.
            return CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, getMetodo(), Comun.usuario, Comun.password, datos, TablasResponse.class);
        }

        @Override
        protected void onPostExecute(TablasResponse respuesta) {
            //Cerramos el dialog
            dismissDialogs();
            String mensaje = "";
            if (respuesta != null) {
                //Comprobamos que haya ido todo correcto
                if (respuesta.getRespuesta().getId() == 1) {
                    if (respuesta.getTabla() != null) {
                        //Cargamos los datos
                        cargarDatos(respuesta.getTabla());
                    }
                } else {
                    //Mostramos el mensaje de error
                    mensaje = respuesta.getRespuesta().getMensaje();
                }
            } else {
                //Mostramos el mensaje de error
                mensaje = getMensajeFinal();
            }
            // The error screen appears only for a non-empty message; an empty server message or an
            // unknown option shows nothing.
            if (!mensaje.isEmpty()) {
                Pantallas.goMostrarMensajeError(CrearEnvioActivity.this, mensaje);
            }
        }

        //Metodo privados
        private String getMensajeInicio() {
            String mensaje;
            switch (opcion) {
                case 1:
                    mensaje = getString(R.string.cargando_conductores);
                    break;
                case 2:
                    mensaje = getString(R.string.cargando_matriculas);
                    break;
                default:
                    mensaje = "";
                    break;
            }
            return mensaje;
        }

        private String getMensajeFinal() {
            String mensaje;
            switch (opcion) {
                case 1:
                    mensaje = getString(R.string.error_cargar_conductores);
                    break;
                case 2:
                    mensaje = getString(R.string.error_cargar_matriculas);
                    break;
                default:
                    mensaje = "";
                    break;
            }
            return mensaje;
        }

        private String getMetodo() {
            String metodo;
            switch (opcion) {
                case 1:
                    metodo = Metodos.getVehiculosConductores();
                    break;
                case 2:
                    metodo = Metodos.getVehiculosMatricula();
                    break;
                default:
                    metodo = "";
                    break;
            }
            return metodo;
        }

        private void cargarDatos(List<Tabla> tablas) {
            switch (opcion) {
                case 1:
                    conductores = tablas;
                    // Plates are requested only here, after the driver list has arrived, with the
                    // same agency id. This parse cannot fail, because the same string was already
                    // parsed for the first request.
                    new CargarConductoresMatriculasTask(2).execute(Long.valueOf(idAgencia));
                    break;
                case 2:
                    matriculas = tablas;
                    break;
            }
        }
    }

    //Clase para crear el envio
    private class CrearEnvioTask extends AsyncTask<String, Void, EnvioRespuesta> {
        @Override
        protected void onPreExecute() {
            // Same shared-dialog handling as the loading task: create once, otherwise only replace
            // the message.
            if (dialog == null) {
                dialog = Comun.rellenaDialog(CrearEnvioActivity.this, dialog, getString(R.string.creando_envio));
            } else {
                //Lo cambiamos por si el dialog es distinto según el metodo usado
                dialog.setMessage(getString(R.string.creando_envio));
            }
            if (!isFinishing()) {
                dialog.show();
            }
        }

        @Override
        protected EnvioRespuesta doInBackground(String... info) {
            // Receives idAgencia, nombre, dni, matricula and seguimiento, in that order, from
            // crear().
            return crearEnvio(info);
        }

        @Override
        protected void onPostExecute(EnvioRespuesta respuesta) {
            dismissDialogs();
            String mensaje;
            boolean error;
            if (respuesta != null) {
                // Only id 1 counts as created: it plays the success sound and shows a toast
                // instead of the error screen.
                if (respuesta.getRespuesta().getId() == 1) {
                    error = false;
                    mensaje = getString(R.string.envio_creado_correctamente);
                    Comun.sonidoCorrecto(CrearEnvioActivity.this);
                } else {
                    error = true;
                    mensaje = respuesta.getRespuesta().getMensaje();
                }
            } else {
                error = true;
                mensaje = getString(R.string.error_crear_envio);
            }
            if (!mensaje.isEmpty()) {
                if (error) {
                    Pantallas.goMostrarMensajeError(CrearEnvioActivity.this, mensaje);
                } else {
                    Toast.makeText(getApplicationContext(), mensaje, Toast.LENGTH_LONG).show();
                }
            }
            // Closing depends on the message text. When it contains the correctamente string, the
            // activity returns RESULT_OK to its caller and finishes; otherwise it stays open and
            // keeps the form contents.
            if (mensaje.contains(getString(R.string.correctamente))) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }
}
