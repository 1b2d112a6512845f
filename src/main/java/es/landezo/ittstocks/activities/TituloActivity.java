/*
 * Base activity that sets the action bar title and icon and controls whether the refresh and
 * filter menu items are visible. setTitulo can run before or after the menu exists, so it stores
 * both flags and setVisibleMenu applies them at once or when onCreateOptionsMenu keeps the menu.
 * The filter item opens the filter screen, and any other item is left unhandled.
 */
package es.landezo.ittstocks.activities;

import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.entities.Pantallas;

public class TituloActivity extends AppCompatActivity {
    private boolean visibleActualizar, visibleFiltro;

    private Menu menu;

    public void setTitulo(String titulo, boolean visibleActualizar, boolean visibleFiltro){
        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setIcon(R.mipmap.ic_launcher);
            actionBar.setTitle(titulo);
        }
        this.visibleActualizar = visibleActualizar;
        this.visibleFiltro = visibleFiltro;

        setVisibleMenu();
    }

    /**
     * Does nothing until onCreateOptionsMenu has stored the menu; that method then calls it again
     * with the saved flags.
     */
    private void setVisibleMenu() {
        if(menu != null) {
            menu.findItem(R.id.actualizar).setVisible(visibleActualizar);
            menu.findItem(R.id.filtrar).setVisible(visibleFiltro);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.menu = menu;
        getMenuInflater().inflate(R.menu.menu_actualizar_filtrar, this.menu);
        setVisibleMenu();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.filtrar) {
            Pantallas.goFiltroFragment(this);
        } else return false;

        return true;
    }
}
