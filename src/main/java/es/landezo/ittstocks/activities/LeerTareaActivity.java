/*
 * Lets the user set their current work task by scanning or typing a task barcode, and closes that
 * task on the way out. A scan broadcast or the query button reaches leer, which runs
 * confirmarLectura on the UI thread; a valid code starts SetTareaTask, which sends the task to the
 * REST service and, if the service accepts it, stores it in the shared Comun.tarea and shows its
 * name. Confirming the back dialog, or onSi, runs CerrarTareaTask, which closes Comun.tarea on the
 * server and then always finishes the activity with RESULT_OK. Credentials and the service URL
 * come from static fields on Comun.
 */
package es.landezo.ittstocks.activities;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.entities.CallRest;
import es.landezo.ittstocks.entities.CodigoBarras;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.ModeloPDA;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittstocks.entities.Tarea;
import es.landezo.ittstocks.fragments.fragment_dialogs.FullScreenAlertDialog;
import es.landezo.ittstocks.fragments.fragment_dialogs.MensajeSimpleSiFragment;
import es.landezo.ittwsEntidades.params.Metodos;
import es.landezo.ittwsEntidades.params.Respuesta;
import es.landezo.ittwsEntidades.params.TareaUsuario;

public class LeerTareaActivity extends BusquedaActivity implements MensajeSimpleSiFragment.MensajeFragmentSiListener {

    private boolean volver;
    private TextView lblTarea;
    private ProgressDialog dialog,dialog2;

    /**
     * Request code for the manual task picker; onActivityResult checks for it to handle that
     * picker's reply.
     */
    private final int TAREA_MANUAL_REQ = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_leer_tarea);

        Comun.orientacionPantalla(Comun.modeloId,this);

        // The view wiring and click listener are only set up when Comun.cargarCreate returns true.
        if (Comun.cargarCreate(this)) {
            loadActivity();

            btnConsulta.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    leer(txtConsulta.getText().toString());
                }
            });
        }

    }

    private void loadActivity() {
        lblTarea = (TextView) findViewById(R.id.lblLeerTareaActual);

        //recogemos los parámetros
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // This flag goes to initScanner, which passes it to setDestroyBarcodes.
            volver = bundle.getBoolean("volver");

        }

        //creamos el filtro
        initScanner(volver);
        //cargamos la tarea actual si la tiene

        if (Comun.tarea!=null)
            lblTarea.setText(Comun.tarea!=null?Comun.tarea.getNombreTarea():getString(R.string.sin_tarea_activa));

    }

    private void initScanner(boolean destroyBarcodes) {
        setDestroyBarcodes(destroyBarcodes);
        // This receiver turns scanner broadcasts into calls to leer.
        scanReceiver = new ScannerResultReceiver();
    }

    private void confirmarLectura(String codigo) {
        // A code that CodigoBarras.esTarea rejects is ignored, with no sound or message.
        if (CodigoBarras.esTarea(codigo)) {
            int tarea = -1;

            try {
                // The first character is dropped and the rest is parsed, so "X12" gives 12. A
                // non-numeric rest leaves -1, which leads to the error branch. A code whose rest
                // is "-1" also leads there.
                tarea = Integer.parseInt(codigo.substring(1));
            } catch (NumberFormatException ex) {
                ex.printStackTrace();
            }

            if (tarea != -1) {
                // The id goes to the constructor for naming the result, and as a string for the
                // request body.
                new SetTareaTask(tarea).execute(String.valueOf(tarea));
            } else {
                Comun.sonidoError(this);
                Pantallas.goMostrarMensajeError(this, getString(R.string.lea_tarea));
            }
        }
    }

    private void leer(final String data) {
        // Every read is posted to the UI thread, so the dialog and the AsyncTask always start
        // there, whoever calls leer.
        runOnUiThread(new Runnable() {
            public void run() {
                confirmarLectura(data);
            }
        });
    }

    private void limpiarInputs() {
        txtConsulta.setText("");
    }

    private void pulsarEnter() {
        // An enter signal from the scanner only counts while the text field has focus.
        if (txtConsulta.isFocused()) leer(txtConsulta.getText().toString());
    }

    //asynctask que guarda la tarea en webservice y en local si todo OK
    private class SetTareaTask extends AsyncTask<String, Void, Respuesta> {

        /**
         * Kept so onPostExecute can tell the start-of-day and end-of-day types apart from the
         * others.
         */
        private int idTipoTarea;

        public SetTareaTask(int idTipoTarea) {
            this.idTipoTarea = idTipoTarea;
        }

        @Override
        protected void onPreExecute() {
             if (!LeerTareaActivity.this.isFinishing()) {
                 // The progress dialog is created once and reused by later runs.
                 if (dialog == null) {
                     //creamos el diálogo con su mensaje
                     dialog = Comun.rellenaDialog(LeerTareaActivity.this, dialog, getString(R.string.guardando_tarea));
                 }
                 dialog.show();
             }
        }

        @Override
        protected Respuesta doInBackground(String... strings) {
            TareaUsuario tarea = new TareaUsuario();
            // The id comes back from its string form as a long for the request.
            tarea.setIdTareaTipo(Long.parseLong(strings[0]));

            return CallRest.call(
                    Comun.urlws + Comun.METODO_PETICION_REST,
                    Metodos.setTarea(),
                    Comun.usuario,
                    Comun.password,
                    tarea,
                    Respuesta.class
            );
        }

        @Override
        protected void onPostExecute(Respuesta respuesta) {

            // Once the activity is destroyed, the result is dropped so that no dialog or view is
            // touched.
            if (isDestroyed()) return;

            if (dialog != null && dialog.isShowing()) dialog.dismiss();

            String msgError = "";
            if (respuesta != null) {
                // A reply id of 0 means the service refused the task, and its message is shown as
                // the error. Any other id is treated as success.
                if (respuesta.getId() == 0) {
                    msgError = respuesta.getMensaje();
                } else {
                    //actualizamos la tarea
                    Tarea tarea = new Tarea(getApplicationContext());

                    // Day start and end take their name from local strings and keep the scanned id;
                    // every other type takes both id and name from the server reply.
                    if (idTipoTarea==Comun.EMPIEZO_JORNADA || idTipoTarea==Comun.FINALIZO_JORNADA) {
                        tarea.setIdTarea(idTipoTarea);
                        tarea.setNombreTarea((idTipoTarea==Comun.EMPIEZO_JORNADA?getString(R.string.empiezo_jornada):getString(R.string.finalizo_jornada)));
                    } else {
                        tarea.setIdTarea(respuesta.getId());
                        tarea.setNombreTarea(respuesta.getMensaje());
                    }

                    // Comun.tarea is shared state, so other screens see the new task as soon as it
                    // is set here.
                    Comun.tarea = tarea;

                    //informamos la tarea actual
                    lblTarea.setText(Comun.tarea.getNombreTarea());

                    msgError = "";
                }
            } else {
                // A null reply comes from a failed call, so a local error text is used instead.
                msgError = getString(R.string.error_guardar_tarea);
            }

            // The error sound and alert only happen when some error text was set above.
            if (!msgError.isEmpty()) {
                Comun.sonidoError(LeerTareaActivity.this);
                FullScreenAlertDialog dialogInfo = new FullScreenAlertDialog();
                dialogInfo.showDialogAceptar(LeerTareaActivity.this, getString(R.string.error), msgError, FullScreenAlertDialog.TipoAdvertencia.ERROR);
            }

        }
    }

    //asyntask que cierra la tarea en webservice y en local si todo OK
    private class CerrarTareaTask extends AsyncTask<Integer, Void, Respuesta> {

        @Override
        protected void onPreExecute() {
            // The closing task uses its own dialog, dialog2, which is also created once and
            // reused.
            if (!LeerTareaActivity.this.isFinishing()) {
                if (dialog2 == null) {
                    //creamos el diálogo con su mensaje
                    dialog2 = Comun.rellenaDialog(LeerTareaActivity.this, dialog2, getString(R.string.cerrando_tarea));
                }
                dialog2.show();
            }
        }

        @Override
        protected Respuesta doInBackground(Integer... params) {
            TareaUsuario tarea = new TareaUsuario();
            tarea.setIdTareaTipo(params[0]);

            return CallRest.call(
                    Comun.urlws + Comun.METODO_PETICION_REST,
                    Metodos.setCerrarTarea(),
                    Comun.usuario, Comun.password,
                    tarea,
                    Respuesta.class
            );
        }

        @Override
        protected void onPostExecute(Respuesta respuesta) {

            if (isDestroyed()) return;

            if (dialog2 != null && dialog2.isShowing()) dialog2.dismiss();

            String msgError = "";
            if (respuesta != null) {
                // Here success is an id of exactly 1, unlike SetTareaTask. On success the current
                // task becomes a new empty Tarea rather than null.
                if (respuesta.getId() == 1) {
                    Comun.tarea = new Tarea(getApplicationContext());
                } else {
                    msgError = respuesta.getMensaje();
                }
            } else {
                msgError = getString(R.string.error_cerrar_tarea);
            }

            if (!msgError.isEmpty()) {
                Comun.sonidoError(LeerTareaActivity.this);
                FullScreenAlertDialog dialogInfo = new FullScreenAlertDialog();
                dialogInfo.showDialogAceptar(LeerTareaActivity.this, getString(R.string.error), msgError, FullScreenAlertDialog.TipoAdvertencia.ERROR);
            }

            // The activity exits whether or not the close worked. Any error alert is shown just
            // before finishing.
            salir();

        }
    }

    //salimos con resultado OK
    private void salir() {
        // The caller always gets RESULT_OK, even after a failed close.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Called from onDestroy so that neither progress dialog stays shown after the activity is
     * gone.
     */
    private void dismissDialogs() {
        //si existe el diálogo lo cerramos
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (dialog2 != null && dialog2.isShowing()) {
            dialog2.dismiss();
        }
    }

    //cerramos la tarea actual si es posible
    private void cerrarTarea() {
        // With no current task nothing happens at all. Since salir only runs from CerrarTareaTask,
        // the activity stays open in that case.
        if (Comun.tarea != null) {
            new CerrarTareaTask().execute(Comun.tarea.getIdTarea());
        }
    }

    //salir al pulsar back
    @Override
    public void onBackPressed() {

        FullScreenAlertDialog fs = new FullScreenAlertDialog();
        // The back key never calls super. Leaving only happens through the accept button, which
        // closes the task first.
        fs.showDialog(this, getString(R.string.advertencia), getString(R.string.desea_volver), FullScreenAlertDialog.TipoAdvertencia.DANGER, FullScreenAlertDialog.TipoBotones.ACEPTAR_Y_CANCELAR);

        fs.setOnSelectOption2(new FullScreenAlertDialog.SelectOption2() {
            @Override
            public void aceptar() {
                cerrarTarea();
            }

            @Override
            public void cancelar() {
            }
        });

    }

    @Override
    public void onSi() {
        // The yes answer from MensajeSimpleSiFragment takes the same close-and-exit path as the
        // back dialog.
        cerrarTarea();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissDialogs();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_generico, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        View itemGenerico = findViewById(R.id.itemGenerico);
        // The generic toolbar item is registered for a context menu each time a menu option is
        // picked. Its own selection then opens that menu.
        registerForContextMenu(itemGenerico);

        Comun.eliminarLongPress(itemGenerico);

        switch (item.getItemId()) {
            case R.id.itemGenerico:
                itemGenerico.showContextMenu();
                return true;
        }

        return false;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_leer_tarea, menu);

    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.tareaManual:
                // The picker's result comes back in onActivityResult under TAREA_MANUAL_REQ.
                Pantallas.goSeleccionarTarea(this, TAREA_MANUAL_REQ);
                return true;
        }

        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case TAREA_MANUAL_REQ:
                if (resultCode == RESULT_OK) {
                    // On RESULT_OK the picker's data is used without a null check. Only the label
                    // is updated here; Comun.tarea is not set.
                    String nombreTarea = data.getStringExtra("nombreTarea");

                    lblTarea.setText(nombreTarea);

                }
                break;
        }

    }

    private class ScannerResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Broadcasts with no action are ignored, so the equals call below never runs on null.
            if (intent.getAction() == null) return;

            if (intent.getAction().equals("android.intent.action.SCANRESULT")) {
                String leido = intent.getStringExtra("value");

                // A non-empty value is read as a code. Otherwise an "enter" extra of "1" triggers
                // a read of the text field instead.
                if (leido != null && !leido.isEmpty()) {
                    leer(leido);

                    //si es control ean limpiamos el input
                    if (ModeloPDA.isControlEAN(Comun.modeloId)) {
                        // On models where ModeloPDA.isControlEAN is true, the text field is
                        // cleared after each scan, so leftover text is never read by a later
                        // enter.
                        limpiarInputs();
                    }

                } else {
                    String enter = intent.getStringExtra("enter");
                    if (enter != null && enter.equals("1")) {
                        pulsarEnter();
                    }
                }
            }

        }
    }
}
