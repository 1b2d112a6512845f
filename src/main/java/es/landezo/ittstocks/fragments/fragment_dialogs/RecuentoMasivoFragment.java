/*
 * Shows one of two article lists from the host RecuentoMasivoActivity in a non-cancellable dialog.
 * The mode depends on whether the "titulo" argument contains the "consulta" string resource. In
 * query mode the list is getListaConsulta(), and a row tap, when "principio" is false, reports the
 * position through RecuentoMasivoConsultaPaletHuecoListener and cancels the dialog. Otherwise the
 * list is getListaAddArticulos() and taps do nothing. A long press then opens a "Borrar" context
 * menu that removes the row from the host's list and rebuilds the adapter.
 */
package es.landezo.ittstocks.fragments.fragment_dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.activities.RecuentoMasivoActivity;
import es.landezo.ittstocks.adapters.RecuentoHuecoAdapter;

public class RecuentoMasivoFragment extends DialogFragment {

    private ListView lv;
    /**
     * Position of the row most recently deleted through the context menu.
     */
    private int indiceLinea;

    public interface RecuentoMasivoConsultaPaletHuecoListener {
        void onSelectArticulo(int posicion);
    }

    /**
     * flujo is stored under "principio". When it is true, row taps in query mode are ignored.
     */
    public static RecuentoMasivoFragment newInstance(String titulo, boolean flujo) {
        RecuentoMasivoFragment f = new RecuentoMasivoFragment();
        Bundle args = new Bundle();
        args.putString("titulo", titulo);
        args.putBoolean("principio", flujo);
        f.setArguments(args);
        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View v = inflater.inflate(R.layout.fragment_recuento_hueco, null);
        final RecuentoMasivoActivity activity = (RecuentoMasivoActivity) getActivity();

        lv = (ListView) v.findViewById(R.id.listFragmentRecuentoHueco);


        // The mode comes from a substring test of the title against the localized consulta text,
        // so callers must pass a title containing it to get query mode. A null titulo throws
        // NullPointerException.
        if(getArguments().getString("titulo").contains(getResources().getString(R.string.consulta))) {
            lv.setAdapter(new RecuentoHuecoAdapter(activity.getApplicationContext(), activity.getListaConsulta()));
        } else {
            lv.setAdapter(new RecuentoHuecoAdapter(activity.getApplicationContext(), activity.getListaAddArticulos()));
        }

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A tap acts only when both conditions hold. In query mode with "principio" true,
                // or in add mode with any flag, the tap is ignored.
                if(getArguments().getString("titulo").contains(getResources().getString(R.string.consulta)) && !getArguments().getBoolean("principio")) {
                    ((RecuentoMasivoConsultaPaletHuecoListener)getActivity()).onSelectArticulo(i);
                    getDialog().cancel();
                }

            }
        });

        // The context menu is registered only in add mode, so query lists cannot be edited.
        if(!getArguments().getString("titulo").contains(getResources().getString(R.string.consulta))) {
            lv.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
                @Override
                public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
                    // The item gets id 0, which the click handler below checks for.
                    contextMenu.add(0, 0, 0, "Borrar");

                    // Attaches the same handler to each item in the freshly built menu.
                    for(int i = 0; i < contextMenu.size(); i++) {
                        contextMenu.getItem(i).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem menuItem) {
                                // The menu is raised by the ListView, so its info is an
                                // AdapterContextMenuInfo whose position is the long-pressed row.
                                AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuItem.getMenuInfo();
                                int idEntrada = menuItem.getItemId();
                                if(idEntrada == 0) {
                                    indiceLinea = info.position;
                                    // Removes the row from the host's own list, so the deletion
                                    // stays in the activity after the dialog closes.
                                    activity.getListaAddArticulos().remove(indiceLinea);
                                    // A new adapter is set instead of refreshing the old one, so
                                    // the view redraws from the shortened list.
                                    lv.setAdapter(new RecuentoHuecoAdapter(activity.getApplicationContext(), activity.getListaAddArticulos()));

                                    return true;

                                }
                                // Returning false for other ids leaves them to the menu's default
                                // handling.
                                return false;
                            }
                        });
                    }
                }
            });
        }


            AlertDialog alert = new AlertDialog.Builder(getActivity())
                    .setPositiveButton(getResources().getString(R.string.volver), null)
                    .setView(v)
                    .create();
            // With back and outside taps blocked, only "volver" closes the dialog.
            alert.setCanceledOnTouchOutside(false);
            setCancelable(false);

            return alert;
    }
}
