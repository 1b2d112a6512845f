/*
 * Lists Bluetooth devices, one inflated row each, showing the MAC and name stored in
 * DatosBluetooth. Rows are recycled through a holder in the view's tag, and no background striping
 * is applied.
 */
package es.landezo.ittstocks.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.entities.DatosBluetooth;

import java.util.List;

public class DispositivosBluetoothAdapter extends BaseAdapter {

    private Context context;
    private List<DatosBluetooth> lista;

    public DispositivosBluetoothAdapter(Context context, List<DatosBluetooth> lista){
        this.context = context;
        this.lista = lista;
    }

    @Override
    public int getCount() {
        // A null list is shown as an empty list.
        int cont = 0;
        if (lista != null) cont = lista.size();
        return cont;
    }

    @Override
    public Object getItem(int position) {
        return lista.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        BluetoothHolder holder;

        // Only a new row is inflated and has its two text views looked up; a recycled row supplies
        // them from its tag.
        if (view == null) {
            final LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(R.layout.list_dispositivos_bluetooth, parent, false);
            holder = new BluetoothHolder();

            holder.mac = (TextView) view.findViewById(R.id.listBluetoothMac);
            holder.nombre = (TextView) view.findViewById(R.id.listBluetoothNombre);

            view.setTag(holder);
        } else {
            holder = (BluetoothHolder) view.getTag();
        }

        // Both fields are rewritten on every bind, so a recycled row never keeps the previous
        // device's text.
        holder.mac.setText(lista.get(position).getMac());
        holder.nombre.setText(lista.get(position).getNombre());

        return view;
    }

    private class BluetoothHolder {
        TextView mac;
        TextView nombre;
    }
}
