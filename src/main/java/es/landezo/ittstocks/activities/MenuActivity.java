/*
 * Main menu screen for a logged-in device: when Comun.cargarCreate(this) allows it, it wires the
 * four module buttons, starts the background notification services and shows only the modules
 * enabled in PdaPagina.menuConfig, sending each click to pda.entrarSubMenu. Exit goes through a
 * confirmation, then LogOutTask calls the REST logout with Comun.idPDA; if a task is still open,
 * CerrarTareaTask closes it before the screen finishes. The options menu can list bonded Bluetooth
 * devices into dispositivos, and DispositivosBluetoothFragment calls back onSelectDispositivo to
 * connect one. State is shared through static fields of Comun, LoginActivity.voz and
 * BarcodeActivity.bSerial, and onDestroy stops the services and may end the whole process.
 */
package es.landezo.ittstocks.activities;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.entities.CallRest;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.DatosBluetooth;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittstocks.entities.PdaPagina;
import es.landezo.ittstocks.fragments.fragment_dialogs.DispositivosBluetoothFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.FullScreenAlertDialog;
import es.landezo.ittstocks.pdas.BluetoothSerial;
import es.landezo.ittstocks.pdas.Voz;
import es.landezo.ittstocks.services.NotifyKillApp;
import es.landezo.ittstocks.services.NotifyService;
import es.landezo.ittstocks.services.NotifyTareasService;
import es.landezo.ittwsEntidades.params.Login;
import es.landezo.ittwsEntidades.params.Metodos;
import es.landezo.ittwsEntidades.params.Respuesta;
import es.landezo.ittwsEntidades.params.TareaUsuario;
import es.landezo.ittwsEntidades.wsAlmacen.MenuPda;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Implements both callbacks: onResultadoVoz for voice results and onSelectDispositivo for the
 * Bluetooth device picker.
 */
public class MenuActivity extends AppCompatActivity implements Voz.ResultadoVozListener, DispositivosBluetoothFragment.BluetoothListener {
    /**
     * Created only inside loadActivity, so it stays null when Comun.cargarCreate returns false;
     * the button listeners that use it are registered only in that same branch.
     */
    private PdaPagina pda;
    /**
     * Set only by initVoz; onPauseVoz treats a non-null value as proof that voice was started from
     * this screen.
     */
    private Voz.ResultadoVozListener vozListener;
    /**
     * Progress dialog shared by LogOutTask (built in onPreExecute, dismissed in onPostExecute) and
     * by onDestroy, which dismisses it if still showing.
     */
    private ProgressDialog dialog;
    //Componentes
    private Menu menu;
    private TextView txtUsuario,
            txtEmpresa;
    private Button btnRecepciones,
            btnExpediciones,
            btnUbicaciones,
            btnGestion,
            btnSalir;
    private ImageButton btnInfo;
    /**
     * Bonded devices as listed by the last comprobarDispositivosBluetooth call; the position
     * received in onSelectDispositivo indexes this list.
     */
    private List<DatosBluetooth> dispositivos;

    /**
     * Returns the field itself, so a caller holding it sees the next clear and refill.
     */
    public List<DatosBluetooth> getDispositivos() {
        return dispositivos;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        // Setup runs after setContentView because every findViewById in loadActivity needs the
        // inflated layout.
        loadActivity();
    }

    //Metodos Privados
    private void loadActivity() {
        // Orientation is applied before the cargarCreate check, so it holds even when the rest of
        // the setup is skipped.
        Comun.orientacionPantalla(Comun.modeloId, this);
        // When this returns false nothing below runs: no listeners, no services, no visible
        // modules, and pda stays null.
        if (Comun.cargarCreate(this)) {
            ActionBar supportActionBar = getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setDisplayShowHomeEnabled(true);
                supportActionBar.setIcon(R.mipmap.ic_launcher);
                supportActionBar.setTitle(getString(R.string.menu));
            }

            //Asignacion de Componentes
            this.btnRecepciones = (Button) findViewById(R.id.btnMenuRecepciones);
            this.btnExpediciones = (Button) findViewById(R.id.btnMenuExpediciones);
            this.btnUbicaciones = (Button) findViewById(R.id.btnMenuUbicaciones);
            this.btnGestion = (Button) findViewById(R.id.btnMenuGestion);
            this.btnSalir = (Button) findViewById(R.id.btnMenuSalir);
            this.btnInfo = (ImageButton) findViewById(R.id.btnMenuInfo);
            this.txtUsuario = (TextView) findViewById(R.id.txtMenuUsuario);
            this.txtEmpresa = (TextView) findViewById(R.id.txtMenuEmpresa);

            //Inicializacion de los servicios (Alertas, Tareas, Etc...)
            initNotifyService();
            //Obtenemos los datos del menú
            pda = new PdaPagina(this);
            //Pintamos el menú
            dibujaBotones();
            //Mostramos el usuario y la empresa
            if (Comun.login != null && Comun.login.getUsuario() != null) {
                // Builds "surname, name" when a surname exists; for surname "S" and name "N" the
                // text is "S, N", and with an empty surname it is just "N".
                String nombre = Comun.login.getUsuario().getApellidos().isEmpty() ? Comun.login.getUsuario().getNombre()
                        : Comun.login.getUsuario().getApellidos() + ", " + Comun.login.getUsuario().getNombre();
                if (this.txtUsuario != null)
                    this.txtUsuario.setText(nombre);
                if (this.txtEmpresa != null)
                    this.txtEmpresa.setText(Comun.login.getConfiguracion().getNombreEmpresa());
            }
            // Each module button passes a fixed menu id (1 to 4), the page count found by
            // getNumeroPaginas for that id, and its current label, which dibujaBotones may already
            // have replaced with the configured description.
            this.btnRecepciones.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    long idMenu = 1;
                    pda.entrarSubMenu(getNumeroPaginas(idMenu), idMenu, btnRecepciones.getText().toString());
                }
            });
            this.btnExpediciones.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    long idMenu = 2;
                    pda.entrarSubMenu(getNumeroPaginas(idMenu), idMenu, btnExpediciones.getText().toString());
                }
            });
            this.btnUbicaciones.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    long idMenu = 3;
                    pda.entrarSubMenu(getNumeroPaginas(idMenu), idMenu, btnUbicaciones.getText().toString());
                }
            });
            this.btnGestion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    long idMenu = 4;
                    pda.entrarSubMenu(getNumeroPaginas(idMenu), idMenu, btnGestion.getText().toString());
                }
            });
            this.btnSalir.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goSalir();
                }
            });
            this.btnInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Comun.getInfo(MenuActivity.this);
                }
            });

            // Arrancar directamente el submenu de gestión si se está en modo Voz
            if (Comun.modoVoz) {
                // performClick runs the same listener as a tap, so in voice mode the screen goes
                // straight into the submenu with id 4 once setup ends.
                btnGestion.performClick();
            }
        }
    }

    /**
     * Asks for confirmation before logging out; accepting starts LogOutTask with Comun.idPDA, and
     * cancelling leaves the screen as it is.
     */
    private void goSalir() {
        final FullScreenAlertDialog dialog = new FullScreenAlertDialog();
        dialog.showDialog(this,
                getString(R.string.salir_aplicacion),
                getString(R.string.desea_salir_aplicacion),
                FullScreenAlertDialog.TipoAdvertencia.INFO,
                FullScreenAlertDialog.TipoBotones.ACEPTAR_Y_CANCELAR);
        dialog.setOnSelectOption2(new FullScreenAlertDialog.SelectOption2() {
            @Override
            public void aceptar() {
                new LogOutTask().execute(Comun.idPDA);
            }

            @Override
            public void cancelar() {

            }
        });
    }

    /**
     * Reads two configuration values as seconds and stores them in milliseconds, e.g. "30" becomes
     * 30000; 0 skips the matching service, and a value that is not a whole number makes
     * Long.parseLong throw. NotifyKillApp has no interval check and is started whenever it is not
     * already running.
     */
    private void initNotifyService() {
        //Si el intervalo de alertas es 0 segundos, no se llama a las notificaciones
        Comun.refreshAlertas = Long.parseLong(Comun.comprobarConfiguracion("pda_alerta_segundos")) * 1000; //* 1000 para pasar a milisegundos
        Comun.refreshTareas = Long.parseLong(Comun.comprobarConfiguracion("pda_aviso_tareas")) * 1000; //* 1000 para pasar a milisegundos
        //Compruebo que no se esté llamando al proceso de notificacion y si no está el refresco se da a 0 desactiva manualmente
        if (Comun.refreshAlertas > 0 && !isServiceNotificationRunning()) {
            //Iniciar Servicio de alertas
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // startService is called from a new thread; it only sends the start request,
                    // and the service then runs on its own.
                    startService(new Intent(getApplicationContext(), NotifyService.class));
                }
            }).start();
        }
        //Compruebo que no se esté llamando al proceso de notificacion y si no está el refresco se da a 0 desactiva manualmente
        if (Comun.refreshTareas > 0 && !isServiceTareasRunning()) {
            //Iniciar Service de Tareas
            new Thread(new Runnable() {
                @Override
                public void run() {
                    startService(new Intent(getApplicationContext(), NotifyTareasService.class));
                }
            }).start();
        }
        // The running check keeps a repeated onCreate from sending a second start request to a
        // service that is already up.
        if (!isServiceKillAppRunning()) {
            //Iniciar Service de KillApp
            new Thread(new Runnable() {
                @Override
                public void run() {
                    startService(new Intent(getApplicationContext(), NotifyKillApp.class));
                }
            }).start();
        }
    }

    /**
     * Called from onDestroy; each of the three services is stopped only if the scan finds it
     * running.
     */
    private void stopAllServices() {
        //Detener ejecución Servicio de Alertas y Tareas
        if (isServiceNotificationRunning())
            stopService(new Intent(getApplicationContext(), NotifyService.class));
        if (isServiceTareasRunning())
            stopService(new Intent(getApplicationContext(), NotifyTareasService.class));
        //Detener ejecución Servicio de Autodestrucción de la app
        if (isServiceKillAppRunning())
            stopService(new Intent(getApplicationContext(), NotifyKillApp.class));

    }

    /**
     * Walks getRunningServices and compares each entry's class name with the fully qualified
     * service class name; the three is*Running methods differ only in the class they compare
     * against.
     */
    private boolean isServiceNotificationRunning() {
        ActivityManager manager = (ActivityManager) getSystemService(Activity.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo serviceInfo : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (NotifyService.class.getName().equals(serviceInfo.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    private boolean isServiceTareasRunning() {
        ActivityManager manager = (ActivityManager) getSystemService(Activity.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo serviceInfo : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (NotifyTareasService.class.getName().equals(serviceInfo.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    private boolean isServiceKillAppRunning() {
        ActivityManager manager = (ActivityManager) getSystemService(Activity.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo serviceInfo : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (NotifyKillApp.class.getName().equals(serviceInfo.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Creates or clears the list first, so positions always match the latest listing. Then it adds
     * one entry per bonded device and opens the picker dialog.
     */
    private void comprobarDispositivosBluetooth() {
        if (dispositivos == null) {
            dispositivos = new ArrayList<>();
        } else
            dispositivos.clear();
        BluetoothAdapter bAdapter = BluetoothAdapter.getDefaultAdapter();
        Set<BluetoothDevice> devices = bAdapter.getBondedDevices();
        for (BluetoothDevice device : devices) {
            DatosBluetooth datos = new DatosBluetooth();
            // The device's address, upper-cased, is stored as its MAC (its string form hides
            // part of it from Android 13 on). The list is refilled before the dialog is shown,
            // because the dialog reads it back through getDispositivos().
            datos.setMac(device.getAddress().toUpperCase());
            datos.setNombre(device.getName());
            dispositivos.add(datos);
        }
        // runOnUiThread runs the block at once when already on the UI thread, as it is when
        // reached from onOptionsItemSelected.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The tag lets the support fragment manager find this dialog instance again.
                DispositivosBluetoothFragment.newInstance(MenuActivity.this.getString(R.string.dispositivos), "menu")
                        .show(MenuActivity.this.getSupportFragmentManager(), "tagDispositivosBluetooth");
            }
        });
    }

    /**
     * Does nothing when the list is null or empty. For modeloId 3 every selection replaces
     * BarcodeActivity.bSerial with a new BluetoothSerial for the chosen MAC. For 4 an instance is
     * created only when none exists, so later picks keep the first device. Other model ids change
     * nothing.
     */
    private void conectarDispositivo(int posicion) {
        if (dispositivos != null && !dispositivos.isEmpty()) {
            String mac = dispositivos.get(posicion).getMac();
            switch (Comun.modeloId) {
                case 3:
                    BarcodeActivity.bSerial = new BluetoothSerial(getApplicationContext(), null, mac);
                    break;
                case 4:
                    if (BarcodeActivity.bSerial == null)
                        BarcodeActivity.bSerial = new BluetoothSerial(getApplicationContext(), null, mac);
                    break;
            }
        }
    }

    /**
     * Shows only entries with getActivado() == 1, mapping each menu number to a button through
     * pda.getIdBotonMenu and using its description in upper case; buttons with no enabled entry
     * keep the visibility the layout gives them.
     */
    private void dibujaBotones() {
        if (PdaPagina.menuConfig != null && PdaPagina.menuConfig.getMenuPda() != null) {
            for (MenuPda menuPda : PdaPagina.menuConfig.getMenuPda()) {
                if (menuPda.getActivado() == 1)
                    dibujaBoton(pda.getIdBotonMenu(menuPda.getMenu()), menuPda.getDescripcion().toUpperCase());
            }
        }
    }

    /**
     * An id matching none of the four cases is ignored, and btnSalir and btnInfo are never changed
     * here.
     */
    private void dibujaBoton(int idMenu, String texto) {
        switch (idMenu) {
            case R.id.btnMenuExpediciones:
                this.btnExpediciones.setVisibility(View.VISIBLE);
                this.btnExpediciones.setText(texto);
                break;
            case R.id.btnMenuGestion:
                this.btnGestion.setVisibility(View.VISIBLE);
                this.btnGestion.setText(texto);
                break;
            case R.id.btnMenuRecepciones:
                this.btnRecepciones.setVisibility(View.VISIBLE);
                this.btnRecepciones.setText(texto);
                break;
            case R.id.btnMenuUbicaciones:
                this.btnUbicaciones.setVisibility(View.VISIBLE);
                this.btnUbicaciones.setText(texto);
                break;
        }
    }

    /**
     * Returns the page count of the first entry whose menu equals idMenu, whether or not it is
     * enabled. For example, with one entry {menu 2, paginas 3}, id 2 gives 3 and id 1 gives 0; a
     * missing config also gives 0.
     */
    private long getNumeroPaginas(long idMenu) {
        if (PdaPagina.menuConfig != null && PdaPagina.menuConfig.getMenuPda() != null) {
            for (MenuPda menuPda : PdaPagina.menuConfig.getMenuPda()) {
                if (menuPda.getMenu() == idMenu)
                    return menuPda.getPaginas();
            }
        }
        return 0;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu1) {
        getMenuInflater().inflate(R.menu.menu_configuracion_usuario_botones, menu1);
        //Comprobamos en que estado está el menú con la voz
        if (Comun.modoVoz) {
            menu1.findItem(R.id.desactivarVoz).setVisible(true);
            menu1.findItem(R.id.activarVoz).setVisible(false);
        } else {
            menu1.findItem(R.id.desactivarVoz).setVisible(false);
            menu1.findItem(R.id.activarVoz).setVisible(true);
        }
        // The Bluetooth item is shown only for model ids 3 and 4, the same ids conectarDispositivo
        // handles.
        if (Comun.modeloId == 3 || Comun.modeloId == 4) {
            menu1.findItem(R.id.dispositivosBluetooth).setVisible(true);
        } else
            menu1.findItem(R.id.dispositivosBluetooth).setVisible(false);
        //Tapa los items que no se usan de momento
        menu1.findItem(R.id.desactivarVoz).setVisible(false);
        // These two calls run after the modoVoz branch and override it, so this method leaves both
        // voice items hidden; initVoz and desactivarVoz can show them later.
        menu1.findItem(R.id.activarVoz).setVisible(false);
        // Kept so initVoz and desactivarVoz can enable, disable, show and hide items later.
        this.menu = menu1;
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The itemGenerico view is registered for a context menu on every selection, before the
        // switch, so the itemGenerico case can open it with showContextMenu.
        View vistaContextual = this.findViewById(R.id.itemGenerico);
        this.registerForContextMenu(vistaContextual);
        Comun.eliminarLongPress(vistaContextual);
        switch (item.getItemId()) {
            case R.id.activarVoz:
                initVoz();
                return true;
            case R.id.desactivarVoz:
                desactivarVoz();
                return true;
            case R.id.dispositivosBluetooth:
                comprobarDispositivosBluetooth();
                return true;
            case R.id.itemGenerico:
                vistaContextual.showContextMenu();
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        getMenuInflater().inflate(R.menu.menu_configuracion_usuario, menu);
        if (Comun.modeloId == 3 || Comun.modeloId == 4) {
            return;
        } else if (Comun.modeloId == 2) {
            menu.findItem(R.id.activarModoWearable).setVisible(Comun.zebraWearable == 0);
            menu.findItem(R.id.desactivarModoWearable).setVisible(Comun.zebraWearable == 1);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.entrarConfiguracion:
                showConfig();
                return true;
            case R.id.activarModoWearable:
                activarModoWearable(true);
                return true;
            case R.id.desactivarModoWearable:
                activarModoWearable(false);
                return true;
            case R.id.rendimientoDia:
                Pantallas.goRendimientoDia(this);
                return true;
            default:
                return false;
        }
    }

    /**
     * Opens DatosUsuarioActivity on top of this screen without finishing the menu.
     */
    public void showConfig() {
        Intent intent = new Intent(MenuActivity.this, DatosUsuarioActivity.class);
        startActivity(intent);
    }

    /**
     * Only sets the static flag to 1 or 0; onCreateContextMenu reads it for item visibility, and
     * onDestroy reads it to decide whether to kill the process.
     */
    private void activarModoWearable(boolean activar) {
        if (activar)
            Comun.zebraWearable = 1;
        else
            Comun.zebraWearable = 0;
    }

    /**
     * Does nothing if LoginActivity.voz already exists. Otherwise it creates the shared instance
     * with this screen as listener, sets Comun.modoVoz and swaps which voice item is shown, which
     * needs menu to be set.
     */
    private void initVoz() {
        if (LoginActivity.voz == null) {
            vozListener = this;
            LoginActivity.voz = new Voz(this, vozListener, 5);
            Comun.modoVoz = true;
            menu.findItem(R.id.desactivarVoz).setEnabled(true);
            menu.findItem(R.id.desactivarVoz).setVisible(true);
            menu.findItem(R.id.activarVoz).setEnabled(false);
            menu.findItem(R.id.activarVoz).setVisible(false);
            Toast.makeText(getApplicationContext(), this.getString(R.string.voz_iniciada), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResultadoVoz(String mensajeFinal) {

    }

    /**
     * Forwards a screen change only when voice mode is on and a shared instance exists, passing
     * the same first argument initVoz uses to create it.
     */
    private void cambiarPantallaVoz(int pantalla) {
        if (Comun.modoVoz && LoginActivity.voz != null) {
            LoginActivity.voz.cambiaPantalla(5, pantalla, 0);
        }
    }

    //Pausamos la voz al pasar a segundo plano
    private void onPauseVoz() {
        // The check uses vozListener rather than LoginActivity.voz, so the pause is sent only when
        // initVoz ran on this screen.
        if (Comun.modoVoz && vozListener != null) {
            LoginActivity.voz.onPause();
        }
    }

    /**
     * Destroys the shared instance if any and clears both the flag and the field, so a later
     * initVoz builds a new one; like initVoz, it uses menu to swap the items.
     */
    public void desactivarVoz() {
        if (LoginActivity.voz != null) LoginActivity.voz.onDestroy();
        Comun.modoVoz = false;
        LoginActivity.voz = null;
        menu.findItem(R.id.desactivarVoz).setEnabled(false);
        menu.findItem(R.id.desactivarVoz).setVisible(false);
        menu.findItem(R.id.activarVoz).setEnabled(true);
        menu.findItem(R.id.activarVoz).setVisible(true);
        Toast.makeText(getApplicationContext(), this.getString(R.string.voz_desactivada), Toast.LENGTH_SHORT).show();
    }
    //Fin Metodos Privados

    //Inicio método AsyncTask
    private class LogOutTask extends AsyncTask<String, Void, es.landezo.ittwsEntidades.wsAlmacen.Respuesta> {
        /**
         * Reuses or builds the dialog through Comun.rellenaDialog. It is shown only when the
         * activity is not finishing, since showing a dialog on a closing window makes Android
         * throw.
         */
        @Override
        protected void onPreExecute() {
            dialog = Comun.rellenaDialog(MenuActivity.this, dialog, getString(R.string.desbloqueando_dispositivo));
            if (!MenuActivity.this.isFinishing()) {
                dialog.show();
            }
        }

        @Override
        protected es.landezo.ittwsEntidades.wsAlmacen.Respuesta doInBackground(String... params) {
            es.landezo.ittwsEntidades.wsAlmacen.Respuesta respuesta;
            Login login = new Login();
            // params[0] is Comun.idPDA from goSalir, sent as the login identifier of the logout
            // request built below.
            login.setIdentificador(params[0]);
            //LOGOUT
            respuesta = CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, Metodos.getLogOut(), Comun.usuario, Comun.password, login, es.landezo.ittwsEntidades.wsAlmacen.Respuesta.class);
            return respuesta;
        }

        protected void onPostExecute(es.landezo.ittwsEntidades.wsAlmacen.Respuesta respuesta) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            String mensajeError = "";
            boolean esFinal = true;
            // A null response shows a fixed error text and a response id other than 1 shows the
            // server message, both leaving the screen open. Id 1 with an open task (idTarea not 0)
            // hands over to CerrarTareaTask and returns, so finishing is left to it. Id 1 with no
            // open task finishes the screen.
            if (respuesta != null) {
                if (respuesta.getId() == 1) {
                    if (Comun.tarea != null && Comun.tarea.getIdTarea() != 0) {
                        new CerrarTareaTask().execute(String.valueOf(Comun.tarea.getIdTarea()));
                        return;
                    }
                } else {
                    mensajeError = respuesta.getMensaje();
                }
            } else {
                mensajeError = getString(R.string.error_desbloquear_dispositivo);
            }
            //Si no hubiera error al Logout, retornamos a la pantalla de login o al menu
            if (!mensajeError.equals(""))
                Pantallas.goMostrarMensajeError(MenuActivity.this, mensajeError);
            else if (esFinal)
                MenuActivity.this.finish();
        }
    }
    //Fin método AsyncTask

    //Inicio método AsyncTask
private class CerrarTareaTask extends AsyncTask<String, Void, Respuesta> {
    /**
     * No progress dialog here; LogOutTask has already dismissed its own before starting this task.
     */
    @Override
    protected void onPreExecute() {
    }

    @Override
    protected Respuesta doInBackground(String... params) {
        Respuesta respuesta;
        TareaUsuario tareaUsuario = new TareaUsuario();
        // The task id was passed as a string, so it is parsed back to a long and stored as the
        // TareaUsuario's task type id.
        tareaUsuario.setIdTareaTipo(Long.parseLong(params[0]));
        //ACTIVIDAD
        respuesta = CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, Metodos.setCerrarTarea(), Comun.usuario, Comun.password, tareaUsuario, Respuesta.class);
        return respuesta;
    }

    protected void onPostExecute(Respuesta respuesta) {
        String mensajeError = "";
        if (respuesta != null) {
            // On id 1 the screen finishes; on any failure an error sound plays, the message is
            // shown and the screen stays open.
            if (respuesta.getId() == 1) {
                //Comprobamos que no ha habido error al cerrar el menú, entonces cerramos el menú y volvemos al menu anterior
                MenuActivity.this.finish();
            } else {
                mensajeError = respuesta.getMensaje();
            }
        } else {
            mensajeError = getString(R.string.error_cerrar_tarea);
        }
        if (!mensajeError.isEmpty()) { //Si hay Error al cerrar la tarea mostramos un sonido y el mensaje de error
            Comun.sonidoError(MenuActivity.this);
            Pantallas.goMostrarMensajeError(MenuActivity.this, mensajeError);
        }
    }
}
    //Fin método AsyncTask

    @Override
    protected void onDestroy() {
        // Dismissing here keeps a showing progress dialog from outliving its window.
        super.onDestroy();
        if(dialog != null && dialog.isShowing())
            dialog.dismiss();
        stopAllServices();
        // killProcess ends the whole app process, including any other activities and services in
        // it, whenever cargarCreate is true again or wearable mode is on.
        if (Comun.cargarCreate(this) || Comun.zebraWearable == 1)
            android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses voice only under the conditions checked in onPauseVoz.
        onPauseVoz();
    }

    @Override
    public void onBackPressed() {
        goSalir();
    }

    @Override
    public void onSelectDispositivo(int posicion) {
        conectarDispositivo(posicion);
    }
}
