/*
 * Shows a yes/no message. On yes, it returns the sscc string given at creation to the host through
 * SalidaLogisticoNoCoincidenteListener. No closes without a callback, and so does the back key,
 * since the dialog stays cancellable.
 */
package es.landezo.ittstocks.fragments.fragment_dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import es.landezo.ittstocks.R;

public class SalidaLogisticoNoCoincidenteFragment extends DialogFragment {

    public interface SalidaLogisticoNoCoincidenteListener {
        void onSiAdd(String sscc);
    }

    /**
     * The sscc is kept in the arguments so the yes handler can return it unchanged, even after
     * recreation.
     */
    public static SalidaLogisticoNoCoincidenteFragment newInstance(String titulo, String mensaje, String sscc) {
        SalidaLogisticoNoCoincidenteFragment f = new SalidaLogisticoNoCoincidenteFragment();
        Bundle args = new Bundle();
        args.putString("titulo", titulo);
        args.putString("sscc", sscc);
        args.putString("mensaje", mensaje);
        f.setArguments(args);
        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(getArguments().getString("mensaje"))
                .setPositiveButton(getResources().getString(R.string.si).toUpperCase(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        ((SalidaLogisticoNoCoincidenteListener)getActivity()).onSiAdd(getArguments().getString("sscc"));
                    }
                })
                .setNegativeButton(getResources().getString(R.string.no).toUpperCase(), null)
                .create();
    }

}
