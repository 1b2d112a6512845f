/*
 * Shows the height and weight of an EmpaquetadoVolumetria passed under the "empaquetadoVolumetria"
 * extra. onCreate applies the screen orientation. If Comun.cargarCreate allows it, loadActivity
 * sets up the action bar and passes the object to cargarDatos.
 */
package es.landezo.ittstocks.activities;

import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.EmpaquetadoVolumetria;

public class EmpaquetadoVolumetriaActivity extends AppCompatActivity {

    private ActionBar actionBar;
    TextView txtVolumenLogisticoAltura;
    TextView txtVolumenLogisticoPeso;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empaquetado_volumetria);
        Comun.orientacionPantalla(Comun.modeloId, EmpaquetadoVolumetriaActivity.this);
        //visualizamos el contenido
        if (Comun.cargarCreate(this))
            loadActivity();
    }

    private void loadActivity() {
        // Obtener el ActionBar
        actionBar = getSupportActionBar();
        // getSupportActionBar returns null when the theme has no action bar, and the title and
        // icon setup is then skipped.
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(true);
            // Poner ícono del logo
            actionBar.setIcon(R.mipmap.ic_launcher);
            actionBar.setTitle(getString(R.string.almacenes));
        }

        // Compruebo si se inicia la actividad con un Bundle
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {

            // Read with the untyped Bundle.get and cast, then logged before use.
            EmpaquetadoVolumetria almacen = (EmpaquetadoVolumetria) bundle.get("empaquetadoVolumetria");

            Log.i("EmpaquetadoVolumetria", almacen.toString());

            cargarDatos(almacen);
        }

    }

    private void cargarDatos(EmpaquetadoVolumetria empaquetadoVolumetria) {

        txtVolumenLogisticoAltura = (TextView) findViewById(R.id.txtVolumenLogisticoAltura);
        txtVolumenLogisticoPeso = (TextView) findViewById(R.id.txtVolumenLogisticoPeso);

        double alto = empaquetadoVolumetria.getAlto();
        double peso = empaquetadoVolumetria.getPeso();


        // Zero values are not written, so the field keeps the text the layout gives it.
        if (alto != 0)
            txtVolumenLogisticoAltura.setText(Comun.getNumeroFormateado(alto));

        if (peso != 0)
            txtVolumenLogisticoPeso.setText(Comun.getNumeroFormateado(peso));

    }

}
