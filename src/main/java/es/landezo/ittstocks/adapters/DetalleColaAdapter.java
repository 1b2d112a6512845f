/*
 * Lists work-queue entries, one inflated row each, showing the third party's name, the document
 * reference, the packaging description and its formatted quantity. Rows are recycled through a
 * holder kept in the view's tag, and alternate rows are striped grey.
 */
package es.landezo.ittstocks.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittwsEntidades.wsAlmacen.ColaTrabajo;

import java.util.List;

public class DetalleColaAdapter extends BaseAdapter {
    private Context context;
    private List<ColaTrabajo> lista;

    public DetalleColaAdapter(Context context, List<ColaTrabajo> lista){
        this.context = context;
        this.lista = lista;
    }

    @Override
    public int getCount() {
        // A null list reads as empty, so no row is ever requested.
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
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        DetalleColaHolder holder;

        if (view == null) {
            final LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(R.layout.list_detalle_cola, parent, false);
            holder = new DetalleColaHolder();

            holder.nombre = (TextView) view.findViewById(R.id.listColasNombre);
            holder.documento = (TextView) view.findViewById(R.id.listColasDocumento2);
            holder.embalaje = (TextView) view.findViewById(R.id.listColasEmbalaje2);
            holder.numero = (TextView) view.findViewById(R.id.listColasNumero2);

            view.setTag(holder);
        } else {
            holder = (DetalleColaHolder) view.getTag();
        }

        // A missing name becomes empty text, so a recycled row does not keep the previous entry's
        // name.
        holder.nombre.setText((lista.get(position).getNombreTercero() != null) ? lista.get(position).getNombreTercero() : "");
        // With a series, the document reads series, space, number: for example, "A" and 15 give "A
        // 15". Without a series, only the number is shown.
        holder.documento.setText((lista.get(position).getSerie() != null) ? (lista.get(position).getSerie() + " " + lista.get(position).getNumero()) : String.valueOf(lista.get(position).getNumero()));
        holder.embalaje.setText((lista.get(position).getEmbalaje() != null) ? lista.get(position).getEmbalaje().getDescripcion() : "");
        // When the entry has no packaging, the quantity shows "0" rather than blank; otherwise
        // Comun formats the packaging's quantity.
        holder.numero.setText((lista.get(position).getEmbalaje() != null) ? Comun.getNumeroFormateado(lista.get(position).getEmbalaje().getCantidad()) : "0");

        // Both branches set the background so a recycled row takes the right stripe for its new
        // position.
        if (position % 2 == 0) {
            //par
            view.setBackgroundColor(Color.parseColor("#D3D3D3"));
        } else {
            view.setBackgroundColor(Color.TRANSPARENT);
        }

        return view;
    }

    private class DetalleColaHolder {
        TextView nombre, documento, embalaje, numero;
    }
}
