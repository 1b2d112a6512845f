/*
 * Lets the user view and edit the app's settings: the web service URL and the PDA model. It also
 * triggers app updates and loads settings remotely. Saving writes both values to config.cfg,
 * closes the screen and, through cerrarApp, ends the whole process in onDestroy. The update button
 * opens VersionesFragment. Its onDownloadVersion callback stores the chosen version and asks for
 * confirmation, and onSi then runs the update only if write permission is granted. The menu item
 * opens ConfiguracionIDFragment, whose callback starts CargarConfiguracionTask. That task fetches
 * a "#"-separated reply for a company id and fills in the URL field and the spinner.
 */
package es.landezo.ittstocks.activities;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.adapters.IdNombreAdapter;
import es.landezo.ittstocks.entities.CallRest;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.IdNombre;
import es.landezo.ittstocks.entities.ModeloPDA;
import es.landezo.ittstocks.entities.Permisos;
import es.landezo.ittstocks.fragments.fragment_dialogs.ConfiguracionIDFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.MensajeSimpleSiFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.VersionesFragment;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class ConfiguracionActivity extends AppCompatActivity implements
        VersionesFragment.VersionesListener, MensajeSimpleSiFragment.MensajeFragmentSiListener,
        ConfiguracionIDFragment.CargarConfiguracionListener {

    private TextView lblConfiguracionVersion;
    private EditText txtConfiguracionURL;
    private Spinner spModelo;
    private Button btnActualizar;

    private ProgressDialog dialog;

    private Typeface letraTitulo;

    /**
     * Set to 0 in onCreate and to 1 only after a save; onDestroy kills the process when it is 1.
     */
    private int cerrarApp;

    /**
     * Filled once in onCreate. The spinner position is what gets saved and what Comun.modeloId
     * selects, so the order of entries here defines which model each stored number refers to.
     */
    private List<IdNombre> modeloPDA = new ArrayList<>();

    private Permisos mPermisos;

    /* Identificador de cada petición de permiso */
    private final int PERMISSION_REQ = 10;

    /**
     * Written by onDownloadVersion and read later by onSi, which carries the chosen version across
     * the confirmation dialog.
     */
    private String version;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_configuracion);

        Comun.orientacionPantalla(Comun.modeloId, this);

        final ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayShowHomeEnabled(true);
            ab.setIcon(R.mipmap.ic_launcher);
            ab.setTitle(getString(R.string.configuracion));
        }

        lblConfiguracionVersion = findViewById(R.id.lblConfiguracionVersion);
        txtConfiguracionURL=findViewById(R.id.txtConfiguracionURL);
        spModelo=findViewById(R.id.spConfiguracionModelo);
        btnActualizar=findViewById(R.id.btnConfiguracionActualizar);

        mPermisos = new Permisos(this);

        cerrarApp = 0;

        // Asked for up front because actualizarApp refuses to update without this permission.
        checkPermiso(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        letraTitulo = Typeface.createFromAsset(getAssets(), "font/NeoSansStd-BlackItalic.otf");

        lblConfiguracionVersion.setTypeface(letraTitulo);

        // Keeps the text from index 19 onward; a Comun.version shorter than 19 characters throws
        // StringIndexOutOfBoundsException here.
        String versionCode = Comun.version.substring(19);

        String nombre = "ITTStocks " + versionCode;

        lblConfiguracionVersion.setText(nombre);
        txtConfiguracionURL.setText(Comun.urlws);

        // Must run before the adapter is built, because the adapter is created over this list.
        rellenarListaModeloPDA();

        spModelo.setAdapter(new IdNombreAdapter(getApplicationContext(), modeloPDA, false));
        // Uses the stored model id directly as the spinner position.
        spModelo.setSelection(Comun.modeloId);

        btnActualizar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                goVersiones();
            }
        });
    }

    /* Lanzamos el fragmento de ventana diálogo */
    private void goVersiones() {

        // Posting to the UI thread lets the dialog be shown from any thread; from the click
        // handler it runs at once.
        this.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                FragmentManager fragmentManager = getSupportFragmentManager();

                VersionesFragment.newInstance("Versiones").show(fragmentManager, "tagVersiones");

            }
        });
    }

    /**
     * Called only after the user confirms in onSi; without the permission it shows a message and
     * does nothing else.
     */
    private void actualizarApp(String version) {

        if (mPermisos.checkPermisoConcedido(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

            Comun.actualizarApp(this, version);
        }
        else {

            Toast.makeText(getApplicationContext(), R.string.sin_permiso_actualizar_aplicacion, Toast.LENGTH_LONG).show();
        }
    }

    /* Este método comprueba uno a uno si se tiene permiso concedido */
    private void checkPermiso(String permiso) {

        // Only WRITE_EXTERNAL_STORAGE is handled; any other permission string is ignored.
        switch (permiso) {

            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                if (ContextCompat.checkSelfPermission(this, permiso) != PackageManager.PERMISSION_GRANTED)
                    ActivityCompat.requestPermissions(this, new String[]{permiso}, PERMISSION_REQ);
                break;
        }
    }

    /* Este método carga en una respuesta del usuario al ventana de permiso */
    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {

        switch (requestCode) {

            case PERMISSION_REQ:
                // Only the first result is checked. An empty array, as when the request is
                // interrupted, produces no message.
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {

                    Toast.makeText(getApplicationContext(), R.string.permiso_denegado, Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    private void rellenarListaModeloPDA() {

        modeloPDA.add(new IdNombre(ModeloPDA.GENERICA, getString(R.string.generica)));
        modeloPDA.add(new IdNombre(ModeloPDA.HONEYWELL, getString(R.string.honeywell)));
        modeloPDA.add(new IdNombre(ModeloPDA.ZEBRA, getString(R.string.zebra)));
        modeloPDA.add(new IdNombre(ModeloPDA.BTSERIAL_VERTICAL, getString(R.string.scanner_bluetooth_serial_vertical)));
        modeloPDA.add(new IdNombre(ModeloPDA.BTSERIAL_HORIZONTAL, getString(R.string.scanner_bluetooth_serial_horizontal)));
        modeloPDA.add(new IdNombre(ModeloPDA.CONTROLEAN_VERTICAL, getString(R.string.unitech_ms652_vertical)));
        modeloPDA.add(new IdNombre(ModeloPDA.CONTROLEAN_HORIZONTAL, getString(R.string.unitech_ms652_horizontal)));
        modeloPDA.add(new IdNombre(ModeloPDA.IDATA, getString(R.string.idata)));
        modeloPDA.add(new IdNombre(ModeloPDA.SEUIC, getString(R.string.seuic)));
        modeloPDA.add(new IdNombre(ModeloPDA.HONEYWELL_WEARABLE, getString(R.string.honeywell_wearable)));
    }

    /**
     * Dispatches on the clicked view's id; ids other than the two buttons do nothing.
     */
    public void botonesConfiguracion(View v) throws IOException {

        switch (v.getId()) {

            case R.id.btnConfiguracionGuardar:
                // Stores the URL text and the spinner position, not the model id from the list
                // item.
                Comun.escribirFicheroConfig(getApplicationContext(), "config.cfg", txtConfiguracionURL.getText().toString(), spModelo.getSelectedItemPosition());

                // Flags onDestroy to end the process once finish() destroys this screen.
                cerrarApp = 1;

                finish();
                break;
            case R.id.btnConfiguracionInfo:

                Comun.getInfo(this);

                break;
        }
    }

    private void cargarConfiguracion(String idEmpresa) {

        // Null or empty ids are dropped without any feedback.
        if (idEmpresa != null && !idEmpresa.isEmpty())
            new CargarConfiguracionTask().execute(idEmpresa);
    }

    private class CargarConfiguracionTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {

            if (!isFinishing()) {

                // The dialog is created once and reused for later loads.
                if (dialog == null) {

                    dialog = Comun.rellenaDialog(ConfiguracionActivity.this, dialog, getString(R.string.cargando_configuracion));
                }
                dialog.show();
            }
        }

        @Override
        protected String doInBackground(String... idEmpresas) {

            // The id is URL-encoded so that characters like "&" or spaces cannot break the query
            // parameter.
            return CallRest.getConfiguracion("idEmpresa=" + URLEncoder.encode(idEmpresas[0]));
        }

        @Override
        protected void onPostExecute(String respuesta) {

            // The reply can arrive after the screen is gone; touching views or the dialog then
            // must be avoided.
            if (isDestroyed()) {

                return;
            }

            if (dialog != null && dialog.isShowing())
                dialog.dismiss();

            if (respuesta != null) {

                // Expected shape is status#url#model. For example, "1#X#2" sets the URL field to X
                // and selects spinner position 2.
                String[] data = respuesta.split("#");
                String id = data[0];

                // A status other than "1", or fewer than three parts, leaves the screen unchanged.
                if (id != null && id.equals("1") && data.length >= 3) {

                    txtConfiguracionURL.setText(data[1]);

                    // -1 marks "no valid model"; a non-numeric third part keeps it and the spinner
                    // stays as it was.
                    int modelo = -1;

                    try {

                        modelo = Integer.parseInt(data[2]);
                    } catch (NumberFormatException e) {

                        e.printStackTrace();
                    }

                    if (modelo != -1) {

                        spModelo.setSelection(modelo);
                    }
                }
            }
        }
    }

    private void goEscribirConfiguracion() {

        this.runOnUiThread(new Runnable() {

            @Override
            public void run() {

                FragmentManager fragmentManager = getSupportFragmentManager();
                ConfiguracionIDFragment.newInstance("Configuración").show(fragmentManager, "tagConfiguracion");
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_configuracion, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.configuracion) {

            goEscribirConfiguracion();

            return true;
        }

        // Returning false lets other menu items fall through to default handling.
        return false;
    }

    @Override
    public void onDestroy() {

        super.onDestroy();

        // Dismissing here keeps a still-showing dialog from outliving the activity window.
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();

        // Ends the whole app process, not just this screen, after a save.
        if (cerrarApp == 1)
            android.os.Process.killProcess(android.os.Process.myPid());
    }

    /* Este método se llama desde VersionesFragment.java */
    @Override
    public void onDownloadVersion(String version) {

        this.version = version;

        // Shows a yes/no prompt; a yes answer arrives through onSi.
        Comun.goVolver(this, getString(R.string.desea_actualizar_version) + " " + version + "?");
    }

    @Override
    public void onSi() {

        actualizarApp(version);
    }

    @Override
    public void onCargarConfiguracion(String idEmpresa) {

        cargarConfiguracion(idEmpresa);
    }
}
