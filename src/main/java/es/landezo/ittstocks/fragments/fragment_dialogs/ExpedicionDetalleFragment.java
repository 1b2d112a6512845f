/*
 * Shows the detail lines that the host ExpedicionMercanciaThirdActivity holds, and hands the unit
 * name from newInstance to the adapter along with them. The host must be that activity, because
 * getListaDetalleLinea is called on a direct cast of getActivity().
 */
package es.landezo.ittstocks.fragments.fragment_dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.activities.ExpedicionMercanciaThirdActivity;
import es.landezo.ittstocks.adapters.ExpedicionDetalleAdapter;

public class ExpedicionDetalleFragment extends DialogFragment {

    private ListView lvDetalle;

    public static ExpedicionDetalleFragment newInstance(String titulo, String nombreUnidad) {
        ExpedicionDetalleFragment fragment = new ExpedicionDetalleFragment();
        Bundle args = new Bundle();
        args.putString("titulo", titulo);
        args.putString("nombreUnidad", nombreUnidad);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog that super returns is not used; the AlertDialog built below is the one the
        // fragment shows.
        super.onCreateDialog(savedInstanceState);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.fragment_detalle_linea, null);
        lvDetalle = view.findViewById(R.id.lvDetalleLinea);
        ExpedicionMercanciaThirdActivity activity = ((ExpedicionMercanciaThirdActivity) getActivity());
        // The unit name is read from the arguments bundle, so it is still there after the fragment
        // is recreated.
        lvDetalle.setAdapter(new ExpedicionDetalleAdapter(getActivity().getApplicationContext(),
                activity.getListaDetalleLinea(), getArguments().getString("nombreUnidad")));


        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view)
                .setPositiveButton(getResources().getString(R.string.volver), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // cancel, unlike dismiss, also runs the DialogFragment's cancel handling
                        // before closing. The dialog stays cancelable, so a back press or an
                        // outside touch closes it the same way.
                        dialog.cancel();
                    }
                });

        return builder.create();
    }
}
