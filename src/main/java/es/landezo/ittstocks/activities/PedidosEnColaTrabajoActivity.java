/*
 * Shows, read-only, the orders passed in through the pedidos extra, and closes when Aceptar is
 * pressed. No row click is handled and no result is set for the caller.
 */
package es.landezo.ittstocks.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.adapters.PedidosAdapter;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.ListaPedidos;
import es.landezo.ittwsEntidades.wsAlmacen.Pedido;

import java.util.ArrayList;
import java.util.List;

/**
 * Aviso con los pedidos del tercero que siguen en cola de trabajo (extra "pedidos", ListaPedidos).
 */
public class PedidosEnColaTrabajoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pedidos_en_cola_trabajo);
        Comun.orientacionPantalla(Comun.modeloId, this);
        if (!Comun.cargarCreate(this))
            return;

        ActionBar ab = getSupportActionBar();
        if (ab != null)
            ab.setTitle(getString(R.string.pedidos_en_cola_trabajo));

        List<Pedido> pedidos = new ArrayList<>();
        Bundle extras = getIntent().getExtras();
        // A missing bundle or extra leaves the list empty, so the screen still opens with no rows.
        // The extra is read twice, once for the null check and once for the cast.
        if (extras != null && extras.getSerializable("pedidos") != null)
            pedidos.addAll(((ListaPedidos) extras.getSerializable("pedidos")).getPedidos());

        ListView lv = findViewById(R.id.lvPedidosEnColaTrabajo);
        lv.setAdapter(new PedidosAdapter(getApplicationContext(), pedidos));

        Button btnAceptar = findViewById(R.id.btnPedidosEnColaTrabajoAceptar);
        btnAceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish is called with no setResult, so the caller receives the default
                // RESULT_CANCELED.
                finish();
            }
        });
    }
}
