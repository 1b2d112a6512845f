/*
 * Shows a read-only detail of one order line, with every value taken from the launching intent's
 * extras, and closes as soon as the user touches the screen. The location and quantity are
 * formatted through Comun helpers; nothing is fetched or edited.
 */
package es.landezo.ittstocks.activities;

import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.MotionEventCompat;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.entities.Comun;

public class InfoExpedicionActivity extends AppCompatActivity {

    private TextView lblPedido;
    private TextView lblReferencia;
    private TextView lblCodigo;
    private TextView lblCodigoBarras;
    private TextView lblDescripcion;
    private TextView lblUbicacion;
    private TextView lblUnidadesPedidas;
    private TextView lblNumeroPedido;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_info_expedicion);
        Comun.orientacionPantalla(Comun.modeloId, this);

        if (Comun.cargarCreate(this)){
            loadActivity();
        }
    }

    private void loadActivity() {
        // The icon and title are set only when the theme provides an action bar.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setIcon(R.mipmap.ic_launcher);
            actionBar.setTitle(getString(R.string.info));
        }

        lblPedido = findViewById(R.id.lblInfoExpedicionPedido);
        lblReferencia = findViewById(R.id.lblInfoExpedicionReferencia);
        lblCodigo = findViewById(R.id.lblInfoExpedicionCodigo);
        lblCodigoBarras = findViewById(R.id.lblInfoExpedicionCodBarras);
        lblDescripcion = findViewById(R.id.lblInfoExpedicionDescripcion);
        lblUbicacion = findViewById(R.id.lblInfoExpedicionUbicacion);
        lblUnidadesPedidas = findViewById(R.id.lblInfoExpedicionUnidadesPedidas);
        lblNumeroPedido = findViewById(R.id.lblInfoExpedicionNumPedido);

        // Extras are used without a null check, so the caller must supply them; a missing numeric
        // key shows 0.
        Bundle extras = getIntent().getExtras();
        lblPedido.setText(String.valueOf(extras.getLong("pedido")));
        lblReferencia.setText(extras.getString("referencia"));
        lblCodigo.setText(extras.getString("codigo"));
        lblCodigoBarras.setText(extras.getString("codigoBarras"));
        lblDescripcion.setText(extras.getString("descripcion"));

        // The location text is formatted and then coloured by Comun helpers before it is
        // displayed.
        lblUbicacion.setText(Comun.colorearUbicacionExpedicion(Comun.formatearUbicacion(extras.getString("etiquetaOrden"), 1), getApplicationContext()));
        lblUnidadesPedidas.setText(Comun.getNumeroFormateado(extras.getDouble("unidades")));

        lblNumeroPedido.setText(extras.getString("numeroPedido"));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getActionMasked drops the pointer index, so a second finger going down gives
        // ACTION_POINTER_DOWN and does not match the case below.
        int action = MotionEventCompat.getActionMasked(event);

        switch(action) {
            case (MotionEvent.ACTION_DOWN) :
                // Any touch-down that reaches the activity without being consumed by a view closes
                // it at once.
                finish();
                return true;
            default :
                return super.onTouchEvent(event);
        }
    }
}
