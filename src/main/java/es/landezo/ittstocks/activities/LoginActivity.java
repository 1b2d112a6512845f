/*
 * Reads the service URL and device model from a local file, then checks the user against the REST
 * service and loads the shared data that other screens use before opening the menu. LoginTask
 * makes the calls off the UI thread: login, menu configuration, configuration options and user
 * data must each succeed, or the sequence stops with a message. Scales, location data and article
 * data are stored only when they load. Results go into static fields of Comun and PdaPagina. The
 * options menu opens settings or, when Comun.modeloId is 3 or 4, a picker of paired Bluetooth
 * devices.
 */
package es.landezo.ittstocks.activities;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.entities.CallRest;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.DatosBluetooth;
import es.landezo.ittstocks.entities.PdaPagina;
import es.landezo.ittstocks.fragments.fragment_dialogs.DispositivosBluetoothFragment;
import es.landezo.ittstocks.pdas.BluetoothSerial;
import es.landezo.ittstocks.pdas.Voz;
import es.landezo.ittwsEntidades.params.Login;
import es.landezo.ittwsEntidades.params.Metodos;
import es.landezo.ittwsEntidades.rest.Peticion;
import es.landezo.ittwsEntidades.wsAlmacen.ConfiguracionAlmacenResponse;
import es.landezo.ittwsEntidades.wsAlmacen.DatosArticuloResponse;
import es.landezo.ittwsEntidades.wsAlmacen.DatosHuecoResponse;
import es.landezo.ittwsEntidades.wsAlmacen.DatosUsuario;
import es.landezo.ittwsEntidades.wsAlmacen.TablasResponse;
import es.landezo.ittwsEntidades.wsAlmacen.UsuarioResponse;
import es.landezo.ittwsEntidades.wsComun.LoginResponse;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Pantalla de entrada: lee la configuración (config.cfg), valida el usuario contra el servicio y
 * carga los datos que usan el resto de pantallas antes de abrir el menú.
 */
public class LoginActivity extends AppCompatActivity implements DispositivosBluetoothFragment.BluetoothListener {

    //Voz compartida por todas las pantallas
    public static Voz voz;

    private EditText txtUsuario,
            txtPassword;
    private Button btnEntrar;
    private ProgressDialog dialog;
    /**
     * Paired Bluetooth devices offered in the picker. The list is rebuilt each time the picker
     * opens, returned by getDispositivos, and indexed by the chosen position in
     * onSelectDispositivo.
     */
    private List<DatosBluetooth> dispositivos;

    public List<DatosBluetooth> getDispositivos() {
        return dispositivos;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // The device's Android id identifies this PDA in the login call. A null id becomes an
        // empty string, so later uses need no null check.
        Comun.idPDA = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        if (Comun.idPDA == null)
            Comun.idPDA = "";
        // The config file is read before orientation is set because it can change Comun.modeloId,
        // which orientacionPantalla uses.
        leerFicheroConfig();
        Comun.orientacionPantalla(Comun.modeloId, this);

        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayShowHomeEnabled(true);
            supportActionBar.setIcon(R.mipmap.ic_launcher);
        }

        txtUsuario = findViewById(R.id.txtLoginUsuario);
        txtPassword = findViewById(R.id.txtLoginPassword);
        btnEntrar = findViewById(R.id.btnLoginEntrar);
        TextView lblVersion = findViewById(R.id.lblLoginVersion);
        lblVersion.setText(Comun.version);

        btnEntrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                entrar();
            }
        });
    }

    //Lee la URL y el modelo que ConfiguracionActivity guarda con Comun.escribirFicheroConfig
    private void leerFicheroConfig() {
        // If the file is missing, the method returns early and leaves Comun.urlws and
        // Comun.modeloId as they were.
        File f = new File(getFilesDir().getAbsolutePath() + "/config.cfg");
        if (!f.exists())
            return;
        BufferedReader br = null;
        try {
            br = new BufferedReader(new FileReader(f));
            String linea;
            while ((linea = br.readLine()) != null) {
                // Each line is matched by prefix; for example, "MODELO: 4" leaves " 4" after the
                // prefix, which is trimmed and parsed to 4. Other lines are ignored, and a later
                // line with the same key overrides an earlier one.
                if (linea.startsWith("URL:")) {
                    Comun.urlws = linea.substring(4).trim();
                } else if (linea.startsWith("MODELO:")) {
                    try {
                        Comun.modeloId = Integer.parseInt(linea.substring(7).trim());
                    } catch (NumberFormatException e) {
                        // A non-numeric model is logged and the previous modeloId is kept, while
                        // the rest of the file is still read.
                        e.printStackTrace();
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closes the reader in finally so it is released both on a normal end and after a read
            // error.
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void entrar() {
        String usuario = txtUsuario.getText().toString().trim();
        // The user name is trimmed but the password is not, so spaces in a password are kept.
        String password = txtPassword.getText().toString();
        if (usuario.isEmpty() || password.isEmpty()) {
            Comun.sonidoError(this);
            Comun.mensajeSimpleNormal(this, getString(R.string.introduzca_usuario_password));
            return;
        }
        Comun.hideTeclado(getCurrentFocus(), this);
        // The two values reach LoginTask as params[0] and params[1], in that order.
        new LoginTask().execute(usuario, password);
    }

    private void goMenu() {
        // Clears the password so that coming back to this screen does not leave it filled in.
        txtPassword.setText("");
        startActivity(new Intent(this, MenuActivity.class));
    }

    private void comprobarDispositivosBluetooth() {
        // The list is cleared and refilled each time, so devices unpaired since the last opening
        // disappear.
        if (dispositivos == null)
            dispositivos = new ArrayList<>();
        else
            dispositivos.clear();
        BluetoothAdapter bAdapter = BluetoothAdapter.getDefaultAdapter();
        // With no Bluetooth adapter the list stays empty, but the picker still opens.
        if (bAdapter != null) {
            Set<BluetoothDevice> devices = bAdapter.getBondedDevices();
            for (BluetoothDevice device : devices) {
                DatosBluetooth datos = new DatosBluetooth();
                datos.setMac(device.getAddress());
                datos.setNombre(device.getName());
                dispositivos.add(datos);
            }
        }
        DispositivosBluetoothFragment.newInstance(getString(R.string.dispositivos), "login")
                .show(getSupportFragmentManager(), "tagDispositivosBluetooth");
    }

    @Override
    public void onSelectDispositivo(int posicion) {
        // Guards against an empty list. The chosen device's MAC opens a BluetoothSerial, which is
        // stored in the static BarcodeActivity.bSerial.
        if (dispositivos != null && !dispositivos.isEmpty())
            BarcodeActivity.bSerial = new BluetoothSerial(getApplicationContext(), null, dispositivos.get(posicion).getMac());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_login, menu);
        // The Bluetooth item is visible only when modeloId is 3 or 4.
        menu.findItem(R.id.dispositivosBluetooth).setVisible(Comun.modeloId == 3 || Comun.modeloId == 4);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.entrarConfiguracion:
                startActivity(new Intent(this, ConfiguracionActivity.class));
                return true;
            case R.id.dispositivosBluetooth:
                comprobarDispositivosBluetooth();
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    //Inicio método AsyncTask
    private class LoginTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            dialog = Comun.rellenaDialog(LoginActivity.this, dialog, getString(R.string.validando_usuario));
            // Shows the dialog only if the activity is not finishing.
            if (!isFinishing())
                dialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // Every call below goes to the same REST endpoint, built from the configured base URL.
            String url = Comun.urlws + Comun.METODO_PETICION_REST;
            String usuario = params[0], password = params[1];

            //LOGIN (la versión de la aplicación viaja en el parámetro 1)
            Peticion peticion = new Peticion();
            peticion.setMetodo(Metodos.getLoginVersion());
            peticion.setUsuario(usuario);
            peticion.setPassword(password);
            peticion.setTracking("");
            peticion.setParametro1(Comun.versionNum);
            Login login = new Login();
            // The PDA id is sent as the login identifier.
            login.setIdentificador(Comun.idPDA);
            LoginResponse respuesta = CallRest.call(url, peticion, login, LoginResponse.class);
            // A null response or Respuesta ends with the generic login error, and an id other than
            // 1 returns the server's message; in both cases nothing in Comun has been changed yet.
            if (respuesta == null || respuesta.getRespuesta() == null)
                return getString(R.string.error_login);
            if (respuesta.getRespuesta().getId() != 1)
                return respuesta.getRespuesta().getMensaje();

            // Session data is stored as soon as the login succeeds, before the remaining loads. If
            // a later step fails, onPostExecute resets only Comun.login, so the other fields keep
            // this attempt's values.
            Comun.login = respuesta;
            Comun.usuario = usuario;
            Comun.password = password;
            // cliente changes only when the reply carries a company code; otherwise the previous
            // value stays.
            if (respuesta.getConfiguracion() != null && respuesta.getConfiguracion().getCodigoEmpresa() != null)
                Comun.cliente = respuesta.getConfiguracion().getCodigoEmpresa();

            //MENÚ
            ConfiguracionAlmacenResponse menu = CallRest.call(url, Metodos.getConfiguracion(), usuario, password, null, ConfiguracionAlmacenResponse.class);
            // Menu, options and user data are required. Each failure returns the server's message
            // or a local load-error text and skips every step after it.
            if (menu == null || menu.getRespuesta() == null || menu.getRespuesta().getId() != 1)
                return menu != null && menu.getRespuesta() != null ? menu.getRespuesta().getMensaje() : getString(R.string.error_cargar_configuracion);
            PdaPagina.menuConfig = menu;

            //OPCIONES DE CONFIGURACIÓN
            TablasResponse configuracion = CallRest.call(url, Metodos.getConfiguracionOpciones(), usuario, password, null, TablasResponse.class);
            if (configuracion == null || configuracion.getRespuesta() == null || configuracion.getRespuesta().getId() != 1)
                return configuracion != null && configuracion.getRespuesta() != null ? configuracion.getRespuesta().getMensaje() : getString(R.string.error_cargar_configuracion);
            Comun.configuracion = configuracion;
            // Third-party data is hidden only when the option "pda_ocultar_datos_tercero" equals
            // "1"; any other value turns hiding off.
            Comun.ocultarDatosTercero = Comun.comprobarConfiguracion("pda_ocultar_datos_tercero").equals("1");

            //DATOS DEL USUARIO
            UsuarioResponse datos = CallRest.call(url, Metodos.getDatosUsuario(), usuario, password, new DatosUsuario(), UsuarioResponse.class);
            if (datos == null || datos.getRespuesta() == null || datos.getRespuesta().getId() != 1)
                return datos != null && datos.getRespuesta() != null ? datos.getRespuesta().getMensaje() : getString(R.string.error_cargar_datos_usuario);
            Comun.datos = datos;

            //TABLAS AUXILIARES (básculas, datos de huecos y de artículos)
            TablasResponse basculas = CallRest.call(url, Metodos.getBasculas(), usuario, password, null, TablasResponse.class);
            // The three auxiliary tables are optional. A failed load keeps the previous Comun
            // value and does not stop the login.
            if (basculas != null && basculas.getRespuesta() != null && basculas.getRespuesta().getId() == 1)
                Comun.basculas = basculas.getTabla();
            DatosHuecoResponse datosHueco = CallRest.call(url, Metodos.getDatosHueco(), usuario, password, null, DatosHuecoResponse.class);
            if (datosHueco != null && datosHueco.getRespuesta() != null && datosHueco.getRespuesta().getId() == 1)
                Comun.datosHueco = datosHueco;
            DatosArticuloResponse datosArticulo = CallRest.call(url, Metodos.getDatosArticulo(), usuario, password, null, DatosArticuloResponse.class);
            if (datosArticulo != null && datosArticulo.getRespuesta() != null && datosArticulo.getRespuesta().getId() == 1)
                Comun.datosArticulo = datosArticulo;

            // An empty string tells onPostExecute that every required step succeeded.
            return "";
        }

        @Override
        protected void onPostExecute(String mensajeError) {
            // Skips all UI work if the activity was destroyed while the task was running.
            if (isDestroyed())
                return;
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
            // A null or empty result opens the menu. Any other text clears Comun.login, plays the
            // error sound and shows the text.
            if (mensajeError == null || mensajeError.isEmpty()) {
                goMenu();
            } else {
                Comun.login = null;
                Comun.sonidoError(LoginActivity.this);
                Comun.mensajeSimpleNormal(LoginActivity.this, mensajeError);
            }
        }
    }
    //Fin método AsyncTask
}
