/*
 * Lists stations as single text lines in a shared simple-text row layout, with alternating row
 * backgrounds. The row's only text view is cached in a holder stored as the view tag, so reused
 * rows skip the lookup.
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
import es.landezo.ittwsEntidades.wsAlmacen.Estacion;

import java.util.List;

public class EstacionesAdapter extends BaseAdapter {

  private Context context;
  private List<Estacion> lista;

  public EstacionesAdapter(Context context, List<Estacion> lista) {
    this.context = context;
    this.lista = lista;
  }

  @Override
  public int getCount() {
    // A null list is treated as empty.
    if (lista != null)
      return lista.size();
    else
      return 0;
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
  public View getView(int position, View convertView, ViewGroup parent) {
    View vi = convertView;
    Holder holder;

    if (convertView == null) {
      LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      vi = inflater.inflate(R.layout.list_simple_text, parent, false);

      holder = new Holder();

      holder.nombre = (TextView) vi.findViewById(R.id.lblListSimpleText);

      vi.setTag(holder);
    } else {
      holder = (Holder) vi.getTag();
    }

    // The line is built from the station id, " - " and the description: id 12 with description "A"
    // shows "12 - A".
    holder.nombre.setText(String.valueOf(lista.get(position).getIdEstacion()) + " - " + lista.get(position).getDescripcion());

    // Even rows are gray and odd rows transparent. Both colours are set explicitly because a
    // recycled row keeps its old background.
    if (position % 2 == 0) {
      vi.setBackgroundColor(Color.parseColor("#D3D3D3"));
    } else {
      vi.setBackgroundColor(Color.TRANSPARENT);
    }

    return vi;
  }

  private class Holder {
    TextView nombre;
  }
}
