/*
 * Shows the codes of the lots passed in the "lotes" extra as a plain string list. The list is
 * filled only when cargarCreate returns true and the extra is present.
 */
package es.landezo.ittstocks.activities;

import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.adapters.StringSimpleListAdapter;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.ListaLotes;
import es.landezo.ittwsEntidades.wsAlmacen.Lote;

import java.util.ArrayList;
import java.util.List;

public class ExpedicionLotesBloqueadosActivity extends AppCompatActivity {

    private ListView lv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expedicion_lotes_bloqueados);

        Comun.orientacionPantalla(Comun.modeloId, this);

        if(Comun.cargarCreate(this)) {
            loadActivity();
        }
    }

    private void loadActivity() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setIcon(R.mipmap.ic_launcher);
            actionBar.setTitle(getString(R.string.lotes_bloqueados));
        }

        lv = (ListView) findViewById(R.id.lvLotesBloqueados);

        // With no extras or no "lotes" entry, no adapter is set and the list stays empty.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            ListaLotes lotes = (ListaLotes) bundle.getSerializable("lotes");

            if (lotes != null) {
                List<String> lista = new ArrayList<>();

                // Only each lot's code is shown, in the order the lots arrive.
                for (Lote lote : lotes.getLotes()) {
                    lista.add(lote.getCodigo());
                }

                lv.setAdapter(new StringSimpleListAdapter(getApplicationContext(), lista));
            }
        }
    }

}
