/*
 * Collects filter criteria for third parties from seven text fields and a store-type spinner, and
 * hands them back to the calling activity as result extras. onCreate does the setup work (views,
 * spinner contents, listeners) only when Comun.cargarCreate returns true. After that, the spinner
 * listener keeps tipoTienda in step with the chosen entry. The filter button packs every value
 * into a Bundle and finishes with RESULT_OK. Pressing back asks for confirmation through
 * Comun.goVolver, and onSi closes the screen without setting a result.
 */
package es.landezo.ittstocks.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.adapters.FiltroTiendaAdapter;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.FiltroTienda;
import es.landezo.ittstocks.fragments.fragment_dialogs.MensajeSimpleSiFragment;

import java.util.ArrayList;
import java.util.List;

public class FiltroTercerosActivity extends AppCompatActivity
        implements MensajeSimpleSiFragment.MensajeFragmentSiListener {

    private EditText txtId;
    private EditText txtRazonSocial;
    private EditText txtNombreComercial;
    private EditText txtCodigoPostal;
    private EditText txtPoblacion;
    private EditText txtProvincia;
    private EditText txtDNI;
    private Spinner spTienda;
    private Button btnFiltrar;

    /**
     * Spinner entries in the same order the adapter shows them, so a spinner position indexes this
     * list directly.
     */
    private List<FiltroTienda> filtroTienda;

    /**
     * Type of the selected spinner entry, -1 to 2; it keeps the int default of 0 until the
     * selection listener first runs.
     */
    private int tipoTienda;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filtro_terceros);

        Comun.orientacionPantalla(Comun.modeloId, this);

        // When this returns false, no views are looked up and no listeners are attached.
        if (Comun.cargarCreate(this)) {

            loadActivity();
            spTienda.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Guards the lookup so that an empty or missing list is never indexed;
                    // position 0 maps to the entry with tipo -1.
                    if (filtroTienda != null && !filtroTienda.isEmpty()) {
                        tipoTienda = filtroTienda.get(position).getTipo();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            btnFiltrar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    seleccionarFiltros();
                }
            });
        }
    }

    private void loadActivity() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setIcon(R.mipmap.ic_launcher);
            actionBar.setTitle(getString(R.string.filtrar));
        }
        txtId = findViewById(R.id.txtFiltroTercerosIdentificacion);
        txtRazonSocial = findViewById(R.id.txtFiltroTercerosRazonSocial);
        txtNombreComercial = findViewById(R.id.txtFiltroTercerosNombreComercial);
        txtCodigoPostal = findViewById(R.id.txtFiltroTercerosCodigoPostal);
        txtPoblacion = findViewById(R.id.txtFiltroTercerosPoblacion);
        txtProvincia = findViewById(R.id.txtFiltroTercerosProvincia);
        txtDNI = findViewById(R.id.txtFiltroTercerosDNI);
        spTienda = findViewById(R.id.spFiltroTercerosTienda);
        btnFiltrar = findViewById(R.id.btnFiltroTercerosFiltrar);

        // Must run after spTienda is assigned above, because it sets the adapter on that spinner.
        rellenarTipoTienda();
    }

    private void rellenarTipoTienda() {
        String nombre;

        filtroTienda = new ArrayList<>();

        // Builds four entries with tipo -1, 0, 1 and 2, each paired with its string resource;
        // position equals tipo + 1, so position 3 gives tipo 2.
        for (int i=-1;i<=2;i++) {

            switch (i) {
                case -1:
                    nombre = getString(R.string.seleccione);
                    break;
                case 0:
                    nombre = getString(R.string.todos);
                    break;
                case 1:
                    nombre = getString(R.string.no_son_tiendas);
                    break;
                case 2:
                    nombre = getString(R.string.solo_tiendas);
                    break;
                // Not reached, since the loop only produces -1 to 2.
                default:
                    nombre = "";
            }

            FiltroTienda ft = new FiltroTienda();

            ft.setTipo(i);
            ft.setNombre(nombre);

            filtroTienda.add(ft);
        }

        spTienda.setAdapter(new FiltroTiendaAdapter(getApplicationContext(), filtroTienda));
    }

    /**
     * Reads the raw text of each field with no trimming or checking, so an untouched field is sent
     * as an empty string; the bundle keys below are what the caller must read.
     */
    private void seleccionarFiltros() {
        String id = txtId.getText().toString();
        String razonSocial = txtRazonSocial.getText().toString();
        String nombreComercial = txtNombreComercial.getText().toString();
        String codigoPostal = txtCodigoPostal.getText().toString();
        String poblacion = txtPoblacion.getText().toString();
        String provincia = txtProvincia.getText().toString();
        String dni = txtDNI.getText().toString();

        Bundle b = new Bundle();

        b.putString("id", id);
        b.putString("razonSocial", razonSocial);
        b.putString("nombreComercial", nombreComercial);
        b.putString("codigoPostal", codigoPostal);
        b.putString("poblacion", poblacion);
        b.putString("provincia", provincia);
        b.putString("dni", dni);
        // Can be -1 when the first spinner entry is left selected.
        b.putInt("tipoTienda", tipoTienda);

        Intent i = new Intent();

        i.putExtras(b);

        setResult(RESULT_OK, i);
        finish();
    }

    @Override
    public void onBackPressed() {
        Comun.goVolver(this, getString(R.string.desea_volver_sin_filtrar));
    }

    /**
     * Runs when the user confirms the back prompt; finishing without setResult leaves the caller
     * with RESULT_CANCELED.
     */
    @Override
    public void onSi() {
        finish();
    }
}
