/*
 * Shows the queues held by the host SeleccionTareasActivity as a read-only list in a dialog that
 * back presses and outside touches do not close. The host must be a SeleccionTareasActivity,
 * because onCreateDialog casts getActivity() to it and calls getColas() directly.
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
import es.landezo.ittstocks.activities.SeleccionTareasActivity;
import es.landezo.ittstocks.adapters.DetalleColaAdapter;

public class DetalleColasFragment extends DialogFragment {
    private ListView lv;

    public static DetalleColasFragment newInstance(String titulo) {
        DetalleColasFragment fragment = new DetalleColasFragment();
        Bundle args = new Bundle();
        args.putString("titulo", titulo);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.fragment_recuento_hueco, null);
        lv = view.findViewById(R.id.listFragmentRecuentoHueco);
        SeleccionTareasActivity activity = (SeleccionTareasActivity) getActivity();
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setPositiveButton(getResources().getString(R.string.volver), null)
                .setView(view)
                .create();

        // The adapter is set after the dialog is created. This works because the ListView belongs
        // to the inflated view the dialog already holds.
        lv.setAdapter(new DetalleColaAdapter(getActivity().getApplicationContext(),
                activity.getColas()));

        // Blocking outside touches and back presses leaves the Volver button, closed by
        // AlertDialog's default handling, as the way out.
        dialog.setCanceledOnTouchOutside(false);
        setCancelable(false);

        return dialog;
    }
}
