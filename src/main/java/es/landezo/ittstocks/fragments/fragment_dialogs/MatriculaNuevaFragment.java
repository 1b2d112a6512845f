/*
 * Yes/no confirmation dialog that forwards each answer to the hosting activity: yes calls
 * BotonSiListener.onBotonSi and no calls BotonNoListener.onBotonNo, so the host must implement
 * both interfaces. The dialog cannot be cancelled, so one of the two callbacks ends it. show is
 * overridden to commit the add transaction with state loss allowed, which lets the dialog be shown
 * even after the activity has saved its state.
 */
package es.landezo.ittstocks.fragments.fragment_dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import es.landezo.ittstocks.R;

public class MatriculaNuevaFragment extends DialogFragment {
    public static MatriculaNuevaFragment newInstance(String titulo, String mensaje){
        MatriculaNuevaFragment fragment = new MatriculaNuevaFragment();

        Bundle arg = new Bundle();
        arg.putString("titulo", titulo);
        arg.putString("mensaje", mensaje);
        fragment.setArguments(arg);

        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // getArguments() is dereferenced without a check, so the fragment must be built via
        // newInstance.
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setMessage(getArguments().getString("mensaje"))
                .setPositiveButton(getResources().getString(R.string.si).toUpperCase(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        ((BotonSiListener) getActivity()).onBotonSi();
                    }
                })
                .setNegativeButton(getResources().getString(R.string.no).toUpperCase(), new DialogInterface.OnClickListener() {
                    // Unlike the simpler dialogs, no also reports back, so the host can react to a
                    // refusal.
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        ((BotonNoListener) getActivity()).onBotonNo();
                    }
                })
                .create();

        dialog.setCanceledOnTouchOutside(false);
        setCancelable(false);
        return dialog;
    }


    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            // Unlike commit, commitAllowingStateLoss does not throw once the activity has saved
            // its state. The dialog may then be missing if the activity is restored from that
            // state.
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            /*The following method call is responsible for
             * committing this transaction, just after adding
             * a dialog fragment
             * */
            ft.commitAllowingStateLoss();

        } catch (IllegalStateException e) {
            // Any IllegalStateException from beginning, adding or committing is only logged at
            // debug level, and the dialog then does not appear.
            Log.d("ABSDIALOGFRAG", "Exception", e);
        }
    }

    /**
     * There is one interface per button. A host that implements only one of them gets a
     * ClassCastException when the other button is pressed.
     */
    public interface BotonSiListener{
        void onBotonSi();
    }

    public interface BotonNoListener{
        void onBotonNo();
    }
}
