/*
 * List dialog that reuses the host activity's own adapter for the pallet or cart lines, so it
 * shows the host's data without copying it and a tapped position maps straight onto that data. The
 * cliente argument decides which host class the activity is cast to, and a tap passes the position
 * to VerCarroPaletListener and closes the dialog.
 */
package es.landezo.ittstocks.fragments.fragment_dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.activities.UbicacionMercanciaActivity;
import es.landezo.ittstocks.activities.UbicacionMercanciaMPapelActivity;

/**
 * Muestra las líneas del palet o carro que se está ubicando, con el adaptador de la pantalla que lo
 * abre (UbicacionMercanciaMPapelActivity si "cliente" es MPAPEL, UbicacionMercanciaActivity si no).
 */
public class VerCarroPaletFragment extends DialogFragment {

    public interface VerCarroPaletListener {
        void onSelectArticulo(int posicion);
    }

    /**
     * Passes an empty cliente, which takes the UbicacionMercanciaActivity branch.
     */
    public static VerCarroPaletFragment newInstance(String titulo) {
        return newInstance(titulo, "");
    }

    public static VerCarroPaletFragment newInstance(String titulo, String cliente) {
        VerCarroPaletFragment f = new VerCarroPaletFragment();
        Bundle args = new Bundle();
        args.putString("titulo", titulo);
        args.putString("cliente", cliente);
        f.setArguments(args);
        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_ver_carro_palet, null);
        ListView lv = view.findViewById(R.id.lvVerCarroPalet);
        // Calling equalsIgnoreCase on the literal makes "mpapel" match as well, and a null cliente
        // falls to the else branch instead of throwing.
        if ("MPAPEL".equalsIgnoreCase(getArguments().getString("cliente")))
            lv.setAdapter(((UbicacionMercanciaMPapelActivity) getActivity()).getVerPaletAdapter());
        else
            lv.setAdapter(((UbicacionMercanciaActivity) getActivity()).getVerPaletAdapter());

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int posicion, long l) {
                ((VerCarroPaletListener) getActivity()).onSelectArticulo(posicion);
                // Row taps in a custom list view do not close an AlertDialog on their own, hence
                // the explicit dismiss.
                getDialog().dismiss();
            }
        });

        return new AlertDialog.Builder(getActivity())
                .setTitle(getArguments().getString("titulo"))
                .setView(view)
                .setPositiveButton(getResources().getString(R.string.volver), null)
                .create();
    }
}
