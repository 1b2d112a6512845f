/*
 * Shows a searchable list of articles received as a serialized ArticulosResponse under the extra
 * articulos, with a label counting the rows. The search box in the options menu passes each text
 * change to the adapter's filter and rewrites the count from the adapter's current item count.
 */
package es.landezo.ittstocks.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.adapters.recyclers.ConsultaArticuloRecyclerAdapter;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittwsEntidades.wsComun.Articulo;
import es.landezo.ittwsEntidades.wsComun.ArticulosResponse;

import java.util.List;

public class ArticulosActivity extends AppCompatActivity {

    private TextView lblNumero;
    private ConsultaArticuloRecyclerAdapter recyclerAdapter;
    private List<Articulo> articulos;
    private ListView lv;
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_articulos);
        Comun.orientacionPantalla(Comun.modeloId, this);
        if(Comun.cargarCreate(this)) {
            loadActivity();
        }
    }

    private void loadActivity(){
        lblNumero = findViewById(R.id.lblArticulosNumero);

        recyclerView = findViewById(R.id.rv_articulo);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // With no extra or a null response, no adapter is set and the label keeps its layout
            // text; the search callbacks test for that.
            ArticulosResponse respuesta = (ArticulosResponse)bundle.getSerializable("articulos");
            if(respuesta != null){
                articulos = respuesta.getArticulo();
                // The label is the count followed by the articulos string, so 12 rows show 12 and
                // that word.
                lblNumero.setText(articulos.size() + " " + getString(R.string.articulos));
                recyclerAdapter = new ConsultaArticuloRecyclerAdapter(articulos, this);
                recyclerView.setAdapter(recyclerAdapter);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_menu, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting does not filter again; it only refreshes the count label.
                if (recyclerAdapter == null) {
                    return false;
                }
                lblNumero.setText(recyclerAdapter.getItemCount() + " " + getString(R.string.articulos));
                // Returning false leaves the SearchView's own submit handling in place.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // recyclerAdapter is only set when the extra was present; without it, there is
                // nothing to filter.
                if (recyclerAdapter == null) {
                    return false;
                }
                recyclerAdapter.getFilter().filter(newText);
                lblNumero.setText(recyclerAdapter.getItemCount() + " " + getString(R.string.articulos));
                return false;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }
}
