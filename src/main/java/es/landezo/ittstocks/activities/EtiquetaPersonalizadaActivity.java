/*
 * Gathers the data for a custom shipping label (an agency, a third party, an optional centre and a
 * delivery address, plus package count, reimbursement and remarks), then requests empty pallets
 * and passes their identifiers to a volumetry label screen. Each picker is opened with its own
 * request code, and onActivityResult routes the returned Intent to seleccionarLista, which stores
 * the chosen id and name. Choosing a third party or a centre clears the selections that depend on
 * it. The create button validates the ids and starts llamadas.crearPaletsVacios. Its asynchronous
 * result comes back through onAsyncTaskReturn to validarCrearContenedores, which opens the next
 * screen, and a RESULT_OK from that screen closes this activity.
 */
package es.landezo.ittstocks.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.DecimalsInputFilter;
import es.landezo.ittstocks.entities.LineasContenedorLogistico;
import es.landezo.ittstocks.entities.Llamadas;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittstocks.fragments.fragment_dialogs.MensajeSimpleSiFragment;
import es.landezo.ittstocks.tasks.EjecucionAsyncTask;
import es.landezo.ittwsEntidades.wsAlmacen.ContenedorLogistico;
import es.landezo.ittwsEntidades.wsAlmacen.PaletsVacios;

public class EtiquetaPersonalizadaActivity extends AppCompatActivity implements EjecucionAsyncTask.AsyncTaskListener, MensajeSimpleSiFragment.MensajeFragmentSiListener {

    /**
     * Request codes for startActivityForResult. They must stay distinct, because onActivityResult
     * tells results apart only by this value.
     */
    private final int AGENCIAS_REQ = 10;
    private final int TERCEROS_REQ = 100;
    private final int TERCERO_CENTROS_REQ = 101;
    private final int DIRECCION_ENVIO_REQ = 102;
    private final int IMPRIMIR_TRANSPORTE_REQ = 103;

    /**
     * Created lazily on the first create attempt, reused on later attempts, and dismissed in
     * onDestroy.
     */
    private ProgressDialog dialog;
    private Llamadas llamadas;

    private TextView lbllAgencia;
    private TextView lbllTercero;
    private TextView lbllDireccionEnvio;
    private TextView lbllBultos;
    private EditText txtAgencia;
    private EditText txtTercero;
    private EditText txtCentro;
    private EditText txtDireccionEnvio;
    private EditText txtObservaciones;
    private EditText txtReembolso;
    private EditText txtBultos;
    private ImageButton btnAgencia;
    private ImageButton btnTercero;
    private ImageButton btnCentro;
    private ImageButton btnDireccionEnvio;
    private Button btnCrear;
    private RelativeLayout lytCentro;
    private RelativeLayout lytDireccionEnvio;

    /**
     * Selected ids. A value of 0 means nothing is chosen, and crearPalets checks for that before
     * creating anything.
     */
    private long idAgencia;
    private long idTercero;
    private long idTerceroCentro;
    private long idDireccionEnvio;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_etiqueta_personalizada);

        Comun.orientacionPantalla(Comun.modeloId, this);

        // Views are looked up and listeners attached only when cargarCreate returns true;
        // otherwise the screen stays inert.
        if (Comun.cargarCreate(this)) {
            // Must run before the listeners are set, because it assigns the button fields;
            // otherwise setOnClickListener would be called on null.
            loadActivity();

            btnAgencia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Pantallas.goListaSeleccionar(EtiquetaPersonalizadaActivity.this, 1, 0, 0, AGENCIAS_REQ);
                }
            });

            btnTercero.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Pantallas.goListaSeleccionar(EtiquetaPersonalizadaActivity.this, 2, 0, 0, TERCEROS_REQ);
                }
            });

            btnCentro.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the current idTercero so the list relates to that third party; the
                    // value is still 0 if no third party has been picked yet.
                    Pantallas.goListaSeleccionar(EtiquetaPersonalizadaActivity.this, 3, idTercero, 0, TERCERO_CENTROS_REQ);
                }
            });

            btnDireccionEnvio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes both the third party and the centre. The centre is 0 when none was
                    // chosen, for example when the third party has no centres and the centre row
                    // is hidden.
                    Pantallas.goListaSeleccionar(EtiquetaPersonalizadaActivity.this, 4, idTercero, idTerceroCentro, DIRECCION_ENVIO_REQ);
                }
            });

            btnCrear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    crearPalets();
                }
            });

        }
    }

    private void loadActivity() {
        llamadas = new Llamadas(EtiquetaPersonalizadaActivity.this, EtiquetaPersonalizadaActivity.this);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setIcon(R.mipmap.ic_launcher);
            actionBar.setTitle(getString(R.string.etiqueta));
        }

        lbllAgencia = (TextView) findViewById(R.id.lbllEtiquetaPersonalizadaAgencia);
        lbllTercero = (TextView) findViewById(R.id.lbllEtiquetaPersonalizadaTercero);
        lbllDireccionEnvio = (TextView) findViewById(R.id.lbllEtiquetaPersonalizadaDireccionEnvio);
        lbllBultos = (TextView) findViewById(R.id.lbllEtiquetaPersonalizadaBultos);
        txtAgencia = (EditText) findViewById(R.id.txtEtiquetaPersonalizadaAgencia);
        txtTercero = (EditText) findViewById(R.id.txtEtiquetaPersonalizadaTercero);
        txtCentro = (EditText) findViewById(R.id.txtEtiquetaPersonalizadaCentro);
        txtDireccionEnvio = (EditText) findViewById(R.id.txtEtiquetaPersonalizadaDireccionEnvio);
        txtObservaciones = (EditText) findViewById(R.id.txtEtiquetaPersonalizadaObservaciones);
        txtReembolso = (EditText) findViewById(R.id.txtEtiquetaPersonalizadaReembolso);
        txtBultos = (EditText) findViewById(R.id.txtEtiquetaPersonalizadaBultos);
        btnAgencia = (ImageButton) findViewById(R.id.btnEtiquetaPersonalizadaAgencia);
        btnTercero = (ImageButton) findViewById(R.id.btnEtiquetaPersonalizadaTercero);
        btnCentro = (ImageButton) findViewById(R.id.btnEtiquetaPersonalizadaCentro);
        btnDireccionEnvio = (ImageButton) findViewById(R.id.btnEtiquetaPersonalizadaDireccionEnvio);
        btnCrear = (Button) findViewById(R.id.btnEtiquetaPersonalizadaCrear);
        lytCentro = (RelativeLayout) findViewById(R.id.lytEtiquetaPersonalizadaCentro);
        lytDireccionEnvio = (RelativeLayout) findViewById(R.id.lytEtiquetaPersonalizadaDireccionEnvio);

        idAgencia = 0;
        idTercero = 0;
        idTerceroCentro = 0;
        idDireccionEnvio = 0;

        // Appends an asterisk to the labels of the agency, third party, delivery address and
        // packages fields.
        lbllAgencia.setText(getString(R.string.agencia) + "*");
        lbllTercero.setText(getString(R.string.tercero) + "*");
        lbllDireccionEnvio.setText(getString(R.string.direccion_envio) + "*");
        lbllBultos.setText(getString(R.string.bultos) + "*");

        // The filter applies only to reimbursement. validarCrearContenedores parses this text
        // later and falls back to 0 when it is not a number.
        txtReembolso.setFilters(new InputFilter[]{new DecimalsInputFilter(6, 2)});
    }

    /**
     * tipo matches the list type passed to goListaSeleccionar (1 agency, 2 third party, 3 centre,
     * 4 address). A null Intent changes nothing.
     */
    private void seleccionarLista(Intent data, int tipo) {
        if (data != null) {
            switch (tipo) {
                case 1:
                    // Agency and third-party ids arrive as string extras and are parsed with
                    // Long.valueOf, which throws if the extra is missing or not numeric. Centre
                    // and address ids arrive as long extras that default to 0.
                    idAgencia = Long.valueOf(data.getStringExtra("id"));
                    txtAgencia.setText(data.getStringExtra("nombre"));
                    break;

                case 2:
                    // Clears first, so a centre and address picked for the previous third party
                    // cannot stay attached to the new one.
                    clearTerceroCentro();
                    idTercero = Long.valueOf(data.getStringExtra("id"));
                    txtTercero.setText(data.getStringExtra("nombre"));

                    long numeroCentros = data.getLongExtra("numeroCentros", 0);

                    // The centre row is hidden when the third party reports no centres
                    // (numeroCentros is 0 or absent). The address row becomes visible once any
                    // third party is chosen.
                    lytCentro.setVisibility(numeroCentros == 0 ? View.GONE : View.VISIBLE);
                    lytDireccionEnvio.setVisibility(View.VISIBLE);
                    break;

                case 3:
                    // A new centre invalidates the address, because the address picker is filtered
                    // by both the third party and the centre.
                    clearDireccionEnvio();
                    idTerceroCentro = data.getLongExtra("id", 0);
                    txtCentro.setText(data.getStringExtra("nombre"));
                    break;

                case 4:
                    idDireccionEnvio = data.getLongExtra("id", 0);
                    txtDireccionEnvio.setText(data.getStringExtra("nombre"));
                    break;
            }
        }
    }

    /**
     * Resets the centre and cascades to the delivery address, keeping the dependent selections
     * consistent.
     */
    private void clearTerceroCentro() {
        idTerceroCentro = 0;
        txtCentro.setText("");

        clearDireccionEnvio();
    }

    private void clearDireccionEnvio() {
        idDireccionEnvio = 0;
        txtDireccionEnvio.setText("");
    }

    /**
     * Checks agency, third party and delivery address in that order. The first missing one plays
     * the error sound and shows its message, and nothing is requested. A chosen centre is not
     * required.
     */
    private void crearPalets() {
        String mensaje = "";

        if (idAgencia == 0) {
            mensaje = getString(R.string.seleccione_agencia);
            Comun.sonidoError(this);
            Pantallas.goMostrarMensajeError(this, mensaje);
        }
        else if (idTercero == 0) {
            mensaje = getString(R.string.seleccione_tercero2);
            Comun.sonidoError(this);
            Pantallas.goMostrarMensajeError(this, mensaje);
        }
        else if (idDireccionEnvio == 0) {
            mensaje = getString(R.string.seleccione_direccion_envio);
            Comun.sonidoError(this);
            Pantallas.goMostrarMensajeError(this, mensaje);
        }
        else {
            int bultos = 0;

            // Empty or non-numeric package text leaves bultos at 0 instead of failing.
            try {
                bultos = Integer.parseInt(txtBultos.getText().toString());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            // For example, an empty field, "0" or "-3" all become 1, so at least one pallet is
            // always requested.
            if (bultos <= 0) {
                bultos = 1;
            }

            // The progress dialog is built once; on later attempts only its message is reset.
            if (dialog == null) {
                dialog = Comun.rellenaDialog(this, dialog, getString(R.string.creando_contenedores));
            }
            else {
                dialog.setMessage(getString(R.string.creando_contenedores));
            }

            // Asynchronous call. Its result arrives later in onAsyncTaskReturn under the task name
            // "crearPaletVacio".
            llamadas.crearPaletsVacios(3, bultos, dialog);
        }

    }

    /**
     * Turns the pallet-creation result into either the next screen or one error message. msg stays
     * empty on success, and also when pallets came back but idDireccionEnvio is not positive, so
     * no error is shown in either case.
     */
    private void validarCrearContenedores(Object object) {
        String msg = "";

        if (object != null) {
            PaletsVacios paletsVacios = (PaletsVacios)object;

            if (paletsVacios.getRespuesta() != null) {
                // A response id of 1 counts as success. Any other id shows the message returned by
                // the service.
                if (paletsVacios.getRespuesta().getId() == 1) {

                    // A success response with a null or empty pallet list is treated as a creation
                    // error.
                    if (paletsVacios.getPalets() != null && !paletsVacios.getPalets().isEmpty()) {
                        if (idDireccionEnvio > 0) {
                            Comun.sonidoCorrecto(EtiquetaPersonalizadaActivity.this);

                            LineasContenedorLogistico contenedores = new LineasContenedorLogistico();

                            // Each returned pallet identifier becomes a ContenedorLogistico with
                            // only its id set, in the order received.
                            for (String idPalet : paletsVacios.getPalets()) {
                                ContenedorLogistico contenedor = new ContenedorLogistico();
                                contenedor.setIdContenedorLogistico(idPalet);
                                contenedores.getContenedores().add(contenedor);
                            }

                            double reembolso = 0;

                            // An empty or unparsable reimbursement is sent as 0.
                            try {
                                reembolso = Double.parseDouble(txtReembolso.getText().toString());
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }

                            String observaciones = txtObservaciones.getText().toString();

                            // The outcome of this screen comes back to onActivityResult under
                            // IMPRIMIR_TRANSPORTE_REQ.
                            Pantallas.goVolumetriaEtiquetaPersonalizada(this, contenedores, idAgencia, 0, idDireccionEnvio, observaciones, reembolso, IMPRIMIR_TRANSPORTE_REQ);

                        }
                    } else {
                        msg = getString(R.string.error_crear_contenedores);
                    }
                } else {
                    msg = paletsVacios.getRespuesta().getMensaje();
                }
            } else {
                msg = getString(R.string.error_crear_contenedores);
            }
        } else {
            msg = getString(R.string.error_crear_contenedores);
        }

        // Single exit point for every error branch above.
        if (!msg.isEmpty()) {
            Pantallas.goMostrarMensajeError(EtiquetaPersonalizadaActivity.this, msg);
        }
    }

    /**
     * The checks avoid dismissing a dialog that was never created or is no longer showing.
     */
    private void dismissDialogs() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onAsyncTaskReturn(String tarea, Object result) {
        // Only the pallet-creation task is handled; results from any other task name are ignored.
        switch (tarea) {
            case "crearPaletVacio":
                validarCrearContenedores(result);
                break;
        }
    }

    @Override
    public void onSi() {
        finish();
    }


    @Override
    public void onBackPressed() {
        // Back navigation is delegated to Comun.goVolver instead of the default behaviour.
        Comun.goVolver(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses any progress dialog still showing so it is not left attached to a destroyed
        // activity.
        dismissDialogs();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch is a separate if, but only one can match because the request codes differ.
        // Pickers that return anything other than RESULT_OK leave the previous selection
        // untouched.
        if (requestCode == AGENCIAS_REQ) {
            if (resultCode == Activity.RESULT_OK) {
                seleccionarLista(data, 1);
            }
        }

        if (requestCode == TERCEROS_REQ) {
            if (resultCode == Activity.RESULT_OK) {
                seleccionarLista(data, 2);
            }
        }

        if (requestCode == TERCERO_CENTROS_REQ) {
            if (resultCode == Activity.RESULT_OK) {
                seleccionarLista(data, 3);
            }
        }

        if (requestCode == DIRECCION_ENVIO_REQ) {
            if (resultCode == Activity.RESULT_OK) {
                seleccionarLista(data, 4);
            }
        }

        // RESULT_OK from the label screen closes this screen. RESULT_CANCELED plays the error
        // sound and shows a message, keeping the user here. Other result codes are ignored.
        if (requestCode == IMPRIMIR_TRANSPORTE_REQ) {
            if (resultCode == Activity.RESULT_OK) {
                finish();
            } else if (resultCode == Activity.RESULT_CANCELED) {
                Comun.sonidoError(this);
                Pantallas.goMostrarMensajeError(this, getString(R.string.sin_contenedores));
            }
        }
    }
}
