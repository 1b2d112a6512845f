/*
 * Offers three print actions for an outbound order, each opening another screen with ids read from
 * the launching intent's extras. The button fields are assigned in loadActivity, so onCreate calls
 * it before attaching listeners, and does both only when Comun.cargarCreate returns true. Each
 * handler checks its ids are positive before navigating; otherwise the click does nothing and
 * shows no message.
 */
package es.landezo.ittstocks.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.Pantallas;

public class OpcionesImpresionActivity extends AppCompatActivity {

    /**
     * The ids stay 0 when there are no extras or a key is missing, since getLong returns 0 by
     * default, and 0 disables the matching button.
     */
    private long idPedidoSalida, idCarga, idExpedicion;
    private String sscc;

    private Button btnExpedicion, btnTransporte, btnFactura;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_opciones_impresion);

        // ORIENTACION PANTALLA
        Comun.orientacionPantalla(Comun.modeloId, this);

        // When this is false, the buttons never get listeners and taps have no effect.
        if (Comun.cargarCreate(OpcionesImpresionActivity.this)) {
            loadActivity();

            btnExpedicion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imprimirExpedicion();
                }
            });

            btnFactura.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imprimirFactura();
                }
            });

            btnTransporte.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imprimirTransporte();
                }
            });
        }
    }

    // region ***** INICIALIZACIONES *****

    private void loadActivity() {
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setIcon(R.mipmap.ic_launcher);
            actionBar.setTitle(getString(R.string.opciones_impresion));
        }

        btnExpedicion = findViewById(R.id.btnOpcionesImpresionExpedicion);
        btnTransporte = findViewById(R.id.btnOpcionesImpresionTransporte);
        btnFactura = findViewById(R.id.btnOpcionesImpresionFactura);

        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            idPedidoSalida = extras.getLong("idPedidoSalida");
            idCarga = extras.getLong("idCarga");
            idExpedicion = extras.getLong("idExpedicion");
            // A missing key becomes "", but with no extras at all sscc stays null and is passed on
            // as null.
            sscc = extras.getString("sscc") != null ? extras.getString("sscc") : "";
        }
    }

    // endregion

    // region ***** FUNCIONES *****

    private void imprimirExpedicion() {
        // Both ids must be positive. For example, idPedidoSalida 7 with idCarga 0 does nothing.
        if (idPedidoSalida > 0 && idCarga > 0) {
            Pantallas.goImprimirExpedicion(
                    OpcionesImpresionActivity.this, idPedidoSalida, idCarga, 0, sscc, 1, 0
            );
        }
    }

    private void imprimirFactura() {
        // Only the expedition id is required here, so this can work when the order or load id is
        // 0.
        if (idExpedicion > 0) {
            Pantallas.goImprimirFacturaExpedicion(
                    OpcionesImpresionActivity.this, idExpedicion, 0
            );
        }
    }

    private void imprimirTransporte() {
        // Uses the same guard as imprimirExpedicion, because this screen also needs both the order
        // and load ids.
        if (idPedidoSalida > 0 && idCarga > 0) {
            Pantallas.goContenedoresTransporteExpedicion(
                    OpcionesImpresionActivity.this, idPedidoSalida, idCarga, sscc, true, 0
            );
        }
    }

    // endregion
}
