/*
 * Shows the pallets held by the host ConsultaAltaPaletsActivity in a read-only list, using
 * RecuentoHuecoAdapter over the fragment_recuento_hueco layout. The dialog takes the list from the
 * activity rather than from its arguments, so the host must be alive and of exactly that type when
 * the dialog is built.
 */
package es.landezo.ittstocks.fragments.fragment_dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.activities.ConsultaAltaPaletsActivity;
import es.landezo.ittstocks.adapters.RecuentoHuecoAdapter;

public class AltaPaletFragment extends DialogFragment {
    private AlertDialog builder;
    private ListView lv;

    public static AltaPaletFragment newInstance(String titulo) {
        AltaPaletFragment fragment = new AltaPaletFragment();

        Bundle args = new Bundle();
        args.putString("titulo", titulo);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflated with a null parent because the dialog supplies the container.
        View rootView = inflater.inflate(R.layout.fragment_recuento_hueco, null);

        lv = rootView.findViewById(R.id.listFragmentRecuentoHueco);

        ConsultaAltaPaletsActivity activity  = (ConsultaAltaPaletsActivity) getActivity();

        builder = new AlertDialog.Builder(getActivity())
                .setPositiveButton(getResources().getString(R.string.volver), null)
                .setView(rootView)
                .create();

        // The adapter gets the application context and the activity's list when the dialog is
        // built, so the rows show the list as it stands at that moment.
        RecuentoHuecoAdapter recuentoHuecoAdapter = new RecuentoHuecoAdapter(getActivity().getApplicationContext(), activity.getListaPalet());
        lv.setAdapter(recuentoHuecoAdapter);

        builder.setCanceledOnTouchOutside(false);
        setCancelable(false);
        return builder;
    }
}
