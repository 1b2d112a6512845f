/*
 * Shows a summary of the shipment lines stored in the local database. Every row of
 * ExpedicionLineasEnviadas is read, and each article gets its associated barcodes. The lines are
 * counted as total, verified, verified with matching units and verified with a difference, then
 * bound to a list through VerificarExpedicionAdapter. Loading only happens after the layout is set
 * and Comun.cargarCreate approves it. Back navigation is delegated to Comun.goVolver, and a "yes"
 * answer from the simple message dialog closes the screen.
 */
package es.landezo.ittstocks.activities;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.adapters.VerificarExpedicionAdapter;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.ConexionBD;
import es.landezo.ittstocks.fragments.fragment_dialogs.MensajeSimpleSiFragment;
import es.landezo.ittwsEntidades.wsAlmacen.Articulo;
import es.landezo.ittwsEntidades.wsAlmacen.CodigoBarras;
import es.landezo.ittwsEntidades.wsAlmacen.ExpedicionLineasEnviadas;

import java.util.ArrayList;
import java.util.List;

public class VerificarExpedicionCoanfeDetalleActivity extends AppCompatActivity implements
        MensajeSimpleSiFragment.MensajeFragmentSiListener {

    private ListView lv;
    private TextView lblArticulos, lblVerificados, lblVerifBien, lblVerifMal, lblTercero;
    private EditText txtConsulta;
    private LinearLayout lytTercero;
    /**
     * Created on the first load and cleared on later loads, so repeated calls to cargarLineas
     * reuse the same list instance.
     */
    private List<ExpedicionLineasEnviadas> lineas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(es.landezo.ittstocks.R.layout.activity_verificar_expedicion_coanfe_detalle);
        Comun.orientacionPantalla(Comun.modeloId, this);
        // When Comun.cargarCreate returns false, nothing is loaded and the control fields stay
        // null.
        if (Comun.cargarCreate(this)) {
            loadActivity();
        }
    }

    private void loadActivity() {

        // General
        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setIcon(es.landezo.ittstocks.R.mipmap.ic_launcher);
            actionBar.setTitle(getString(es.landezo.ittstocks.R.string.verificar_expedicion_short));
        }

        // Controles
        lv = findViewById(es.landezo.ittstocks.R.id.lvVerificarExpedicionLineas);
        lblArticulos = findViewById(es.landezo.ittstocks.R.id.lblVerificarExpedicionArticulos);
        lblVerificados = findViewById(es.landezo.ittstocks.R.id.lblVerificarExpedicionVerif);
        lblTercero = findViewById(es.landezo.ittstocks.R.id.lblVerificarExpedicionTercero);
        lytTercero = findViewById(es.landezo.ittstocks.R.id.lytVerificarExpedicionTercero);
        lblVerifBien = findViewById(es.landezo.ittstocks.R.id.lblVerificarExpedicionVerifBien);
        lblVerifMal = findViewById(es.landezo.ittstocks.R.id.lblVerificarExpedicionVerifMal);

        // Must run after the findViewById calls above, because it writes the counters into the
        // labels and sets the adapter on lv.
        cargarLineas();

        // Datos
        lblTercero.setText(getIntent().getStringExtra("tercero"));
        // The third-party block is hidden with GONE, so it takes no space in the layout, unlike
        // INVISIBLE.
        lytTercero.setVisibility(Comun.ocultarDatosTercero ? View.GONE : View.VISIBLE);
    }

    /**
     * Runs one query for all lines and then one barcode query per line, so the queries grow with
     * the row count. If the table is empty, every counter stays 0, the labels show "0" and the
     * adapter receives an empty list.
     */
    private void cargarLineas() {

        if (lineas == null) {
            lineas = new ArrayList<>();
        } else {
            lineas.clear();
        }

        ExpedicionLineasEnviadas linea;
        Articulo articulo;
        CodigoBarras barras;
        // i counts all rows, x counts verified rows, y counts verified rows whose units match and
        // z counts verified rows that differ. Unverified rows only raise i, so x always equals y +
        // z.
        int i = 0;
        int z = 0;
        int x = 0;
        int y = 0;

        ConexionBD db = new ConexionBD(getApplicationContext());
        db.openDataBase(true);
        Cursor datos = db.ejecutarConsulta("SELECT * FROM ExpedicionLineasEnviadas");

        if (datos.moveToFirst()) {

            do {
                linea = new ExpedicionLineasEnviadas();
                String sscc = datos.getString(datos.getColumnIndex("sscc"));
                String idArt = datos.getString(datos.getColumnIndex("idArticulo"));
                String ref = datos.getString(datos.getColumnIndex("referencia"));
                String cb = datos.getString(datos.getColumnIndex("codBarras"));
                String desc = datos.getString(datos.getColumnIndex("descripcion"));
                String lote = datos.getString(datos.getColumnIndex("lote"));
                String fechaCaducidad = datos.getString(datos.getColumnIndex("fechaCaducidad"));
                double unidades = datos.getDouble(datos.getColumnIndex("unidades"));
                double unidadesVerificadas = datos.getDouble(datos.getColumnIndex("unidadesVerificadas"));
                // The flag is stored as an integer, and only the value 1 is read as verified.
                boolean verificado = datos.getInt(datos.getColumnIndex("verificado")) == 1;

                articulo = new Articulo();
                articulo.setCodigo(idArt);
                articulo.setReferencia(ref);
                articulo.setCodigoBarras(cb);
                articulo.setDescripcion(desc);

                // Comillas escapadas para no romper la consulta
                Cursor datosCB = db.ejecutarConsulta("SELECT * FROM CodigoBarrasAsociados WHERE idArticulo = '"
                        + String.valueOf(idArt).replace("'", "''") + "'");
                if (datosCB.moveToFirst()) {
                    do {
                        barras = new CodigoBarras();
                        barras.setCodigo(datosCB.getString(datosCB.getColumnIndex("codigoBarras")));
                        articulo.getCodigoBarrasAsociado().add(barras);
                    } while (datosCB.moveToNext());
                }
                // Closed inside the loop so that each line's cursor is released before the next
                // query is opened.
                datosCB.close();

                linea.setSscc(sscc);
                linea.setLote(lote);
                linea.setFechaCaducidad(fechaCaducidad);
                linea.setUnidades(unidades);
                linea.setUnidadesVerificadas(unidadesVerificadas);
                linea.setVerificado(verificado);
                linea.setArticulo(articulo);
                lineas.add(linea);

                // Contador
                i++;
                if (linea.isVerificado()) {
                    double diferencia = linea.getUnidades() - linea.getUnidadesVerificadas();
                    // Exact double comparison, so 10 expected against 10 verified counts in y,
                    // while 10 against 8 gives a difference of 2 and counts in z.
                    if (diferencia == 0) {
                        y++;
                    } else {
                        z++;
                    }
                }
                if (linea.isVerificado()) {
                    x++;
                }
            } while (datos.moveToNext());
        }

        lblArticulos.setText(String.valueOf(i));
        lblVerificados.setText(String.valueOf(x));
        lblVerifBien.setText(String.valueOf(y));
        lblVerifMal.setText(String.valueOf(z));
        VerificarExpedicionAdapter adapter = new VerificarExpedicionAdapter(getApplicationContext(), lineas, true);
        lv.setAdapter(adapter);

        // Closed only after every row has been copied into ExpedicionLineasEnviadas objects, so
        // the adapter does not depend on the cursor.
        datos.close();
        db.close();
    }

    @Override
    public void onBackPressed() {
        // Back press does not simply finish; navigation is handed to Comun.goVolver.
        Comun.goVolver(this);
    }

    @Override
    public void onSi() {
        // Callback from MensajeSimpleSiFragment when the user confirms; it closes this activity.
        finish();
    }
}
