/*
 * Shows the packing containers (EmpaquetadoVolumetria) for the third party and order passed in the
 * extras, and lets the user add, delete and measure them. loadActivity fills the labels, sets up
 * the scan receiver, then adds two fixed containers. The options-menu add item appends empty
 * containers whose SSCC comes from the ssccGenerado counter. Deleting takes two steps:
 * onEliminarEmpaquetado stores the row index and asks for confirmation, then onSi removes that
 * index. Every change to listEmpaquetado is followed by refrescarLista.
 */
package es.landezo.ittstocks.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.adapters.EmpaquetadoVolumetriaAdapter;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.EmpaquetadoVolumetria;
import es.landezo.ittstocks.entities.ModeloPDA;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittstocks.fragments.fragment_dialogs.MensajeSimpleSiFragment;

import java.util.ArrayList;
import java.util.List;

public class EmpaquetadoActivity extends BusquedaActivity
        implements MensajeSimpleSiFragment.MensajeFragmentSiListener, EmpaquetadoVolumetriaAdapter.EmpaquetadoVolumetriaListener {

    private ListView lvEmpaquetado;

    private TextView lblTercero, lblPedidosNumero;

    /**
     * limpiarLista clears this list in place instead of assigning a new one, so the object passed
     * to the adapter is the same one later edited.
     */
    public List<EmpaquetadoVolumetria> listEmpaquetado;

    private String tercero, pedido, codigo;
    private boolean volver;

    /**
     * Counter for new SSCC strings, incremented before use. After the two fixed containers, the
     * first container added from the menu gets "3".
     */
    private int ssccGenerado = 0;
    /**
     * Set by onEliminarEmpaquetado and read by onSi; it is meaningful only between the
     * confirmation prompt and its answer.
     */
    private int empaquetadoSeleccionado;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empaquetado);
        Comun.orientacionPantalla(Comun.modeloId, EmpaquetadoActivity.this);
        //visualizamos el contenido
        if (Comun.cargarCreate(this))
            loadActivity();
    }

    private void initScanner(boolean sesVolver) {
        setDestroyBarcodes(sesVolver);
        scanReceiver = new ScannerResultReceiver();
    }

    private void loadActivity() {
        lblTercero = (TextView) findViewById(R.id.lblTercero);
        lblPedidosNumero = (TextView) findViewById(R.id.lblPedidosNumero);

        lvEmpaquetado = (ListView) findViewById(R.id.lvVolumetriaEmpaquetado);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            volver = extras.getBoolean("volver");
            // Missing string extras become "", so the labels never receive null.
            codigo = (extras.getString("codigo") != null) ? extras.getString("codigo") : "";
            tercero = (extras.getString("tercero") != null) ? extras.getString("tercero") : "";
            pedido = (extras.getString("pedido") != null) ? extras.getString("pedido") : "";

            lblTercero.setText(tercero);
            lblPedidosNumero.setText(pedido);
        }

        // volver is false when the extra is absent or there are no extras at all.
        initScanner(volver);

        limpiarLista();

        addDatosPrueba();
    }

    private void limpiarLista() {
        if (listEmpaquetado == null)
            listEmpaquetado = new ArrayList<>();
        else
            listEmpaquetado.clear();
    }

    private void refrescarLista() {
        // The first call creates the adapter; later calls only notify it, because the list object
        // never changes.
        if (lvEmpaquetado.getAdapter() == null) {
            lvEmpaquetado.setAdapter(new EmpaquetadoVolumetriaAdapter(getApplicationContext(), listEmpaquetado, EmpaquetadoActivity.this));
        } else {
            EmpaquetadoVolumetriaAdapter resultsAdapter = (EmpaquetadoVolumetriaAdapter) lvEmpaquetado.getAdapter();
            if (resultsAdapter != null) {
                resultsAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_empaquetado, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.add) {
            crearContenedor();
            return true;
        }

        // Any other menu item is left to default handling.
        return false;
    }

    private void crearContenedor() {
        EmpaquetadoVolumetria empaquetado;
        ssccGenerado++;
        // New containers start with all four measures at 0.0 and the last value at 0.
        empaquetado = new EmpaquetadoVolumetria(String.valueOf(ssccGenerado), 0.0, 0.0, 0.0, 0.0, 0);

        listEmpaquetado.add(empaquetado);
        refrescarLista();
    }

    @Override
    public void onEliminarEmpaquetado(EmpaquetadoVolumetria empaquetado) {
        // indexOf matches by equals and stores the index of the first matching entry.
        empaquetadoSeleccionado = listEmpaquetado.indexOf(empaquetado);
        Comun.mensajeSimpleSi(EmpaquetadoActivity.this, getString(R.string.desea_eliminar_empaquetado) + " " + empaquetado.getSscc() + "?");
    }

    @Override
    public void onCubicarEmpaquetado(EmpaquetadoVolumetria empaquetado) {
        Pantallas.goEmpaquetarVolumetria(EmpaquetadoActivity.this, empaquetado, true, 1);
    }

    @Override
    public void onSi() {
        // Removes by int index, not by object, using the position stored before the prompt.
        listEmpaquetado.remove(empaquetadoSeleccionado);
        refrescarLista();
    }

    /**
     * Adds two containers with fixed values, each taking the next SSCC number (1 and 2 on first
     * load).
     */
    private void addDatosPrueba() {
        EmpaquetadoVolumetria empaquetado;
        ssccGenerado++;
        empaquetado = new EmpaquetadoVolumetria(String.valueOf(ssccGenerado), 4.0, 2.4, 2.7, 4.1, 1);
        listEmpaquetado.add(empaquetado);

        ssccGenerado++;
        empaquetado = new EmpaquetadoVolumetria(String.valueOf(ssccGenerado), 1.0, 1.0, 1.0, 1.0, 3);
        listEmpaquetado.add(empaquetado);

        refrescarLista();
    }

    /**
     * Handles the "android.intent.action.SCANRESULT" broadcast. It reads the scanned text from
     * "value" and, when that is empty, reads the "enter" extra.
     */
    private class ScannerResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, final Intent intent) {
            if (intent.getAction() != null) {
                if (intent.getAction().equals("android.intent.action.SCANRESULT")) {
                    //LLEGA DATOS DEL SCAN EN: value
                    if (intent.getStringExtra("value") != null && !intent.getStringExtra("value").isEmpty())
                        ModeloPDA.isControlEAN(Comun.modeloId);
                    else {
                        String intro = intent.getStringExtra("enter");
                        if (intro != null) {
                            intro.equals("1");
                        }
                    }
                }
            }
        }
    }

    private void leer(final String value) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    private void limpiarInputs() {
        txtConsulta.setText("");
    }

    private void pulsarEnter() {
        // The query field is read only when it has focus.
        if (txtConsulta.isFocused()) {
            leer(txtConsulta.getText().toString());
        }
    }
}
