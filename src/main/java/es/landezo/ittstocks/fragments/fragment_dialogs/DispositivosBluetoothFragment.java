/*
 * Lists Bluetooth devices supplied by the host activity and reports the tapped row's position back
 * through BluetoothListener. The "clase" argument tells which activity hosts the dialog, because
 * the device list is read from LoginActivity or MenuActivity through each one's own
 * getDispositivos. The host must be the activity named by "clase" and must implement
 * BluetoothListener.
 */
package es.landezo.ittstocks.fragments.fragment_dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.activities.LoginActivity;
import es.landezo.ittstocks.activities.MenuActivity;
import es.landezo.ittstocks.adapters.DispositivosBluetoothAdapter;

public class DispositivosBluetoothFragment extends DialogFragment {
    private ListView lv;

    public static DispositivosBluetoothFragment newInstance(String titulo, String clase) {
        DispositivosBluetoothFragment fragment = new DispositivosBluetoothFragment();
        Bundle args = new Bundle();
        args.putString("titulo", titulo);
        args.putString("clase", clase);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.fragment_dispositivos_bluetooth, null);
        lv = view.findViewById(R.id.lvDispositivosBluetooth);

        // The match ignores case, so "Login" and "LOGIN" both take the login branch. Any other
        // value leaves the list without an adapter. The "clase" argument must be set, because
        // equalsIgnoreCase is called on the value read from the bundle.
        if (getArguments().getString("clase").equalsIgnoreCase("login")) {
            LoginActivity activity = (LoginActivity) getActivity();
            lv.setAdapter(new DispositivosBluetoothAdapter(getActivity().getApplicationContext(),
                    activity.getDispositivos()));
        } else if (getArguments().getString("clase").equalsIgnoreCase("menu")) {
            MenuActivity activity = (MenuActivity) getActivity();
            lv.setAdapter(new DispositivosBluetoothAdapter(getActivity().getApplicationContext(),
                    activity.getDispositivos()));
        }

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int elemento, long l) {
                final BluetoothListener listener = (BluetoothListener) getActivity();
                // The position is the row index in the adapter, so it indexes the list the host
                // returned from getDispositivos. The dialog is closed right after the host is
                // notified.
                listener.onSelectDispositivo(elemento);
                getDialog().dismiss();
            }
        });

        // This dialog stays cancelable, so a back press or an outside touch also closes it with no
        // callback, just as Volver does.
        builder.setView(view)
                .setPositiveButton(getResources().getString(R.string.volver), null);

        return builder.create();
    }

    public interface BluetoothListener {
        void onSelectDispositivo(int posicion);
    }
}
