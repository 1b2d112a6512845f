/*
 * Lists loads (Carga) to be verified, one per row of the list_verificar_cargas layout. Each row
 * shows the load number, its date, the carrier and the route. Rows reuse their TextViews through a
 * static holder kept in the view tag, and even rows get a light background.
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
import es.landezo.ittwsEntidades.wsAlmacen.Carga;

import java.util.List;

public class VerificarCargasAdapter extends BaseAdapter {
	
	private Context context;
	private List<Carga> cargas;
	
	public VerificarCargasAdapter(Context context, List<Carga> cargas) {
	    this.context = context;
	    this.cargas = cargas;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows rather than an exception.
		if (cargas!=null){
	        return cargas.size();
		}else{
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		return cargas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are positions, so they change if the list is reordered.
		return position;
	}
	
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VerificarCargasHolder holder = null;

        // findViewById runs only when a row is inflated; recycled rows get the cached holder back
        // from their tag.
        if (convertView == null) {
  	      	LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  	    	convertView = inflater.inflate(R.layout.list_verificar_cargas, parent, false);  	
  	    	holder = new VerificarCargasHolder();
            holder.numero = (TextView) convertView.findViewById(R.id.lblVerificarCargasListNumero);
            holder.fecha = (TextView) convertView.findViewById(R.id.lblVerificarCargasListFecha);
            holder.agencia = (TextView) convertView.findViewById(R.id.lblVerificarCargasListAgencia);
            holder.ruta = (TextView) convertView.findViewById(R.id.lblVerificarCargasListRuta);
    		convertView.setTag(holder);
      	}else {
      		holder = (VerificarCargasHolder) convertView.getTag();
      	}
        // The number is turned into text with String.valueOf, because setText with an int would be
        // read as a string resource id.
        holder.numero.setText(String.valueOf(cargas.get(position).getNumero()));
        // The stored date goes through Comun.getFechaEspFromEng before display.
        holder.fecha.setText(Comun.getFechaEspFromEng(cargas.get(position).getFecha()));
        holder.agencia.setText(cargas.get(position).getAgencia());
        holder.ruta.setText(cargas.get(position).getRuta());
        // Even positions use #F6F8F9 and odd ones are reset to transparent, so recycled rows never
        // keep a stale colour.
        if (position%2==0){
        	convertView.setBackgroundColor(Color.parseColor("#F6F8F9"));
        }else{
        	convertView.setBackgroundColor(Color.TRANSPARENT);
        }
        return convertView;
    }	
	
	/**
	 * The holder is a static nested class, so it keeps no reference to the adapter instance.
	 */
	static class VerificarCargasHolder
    {
        TextView numero;
        TextView fecha;
        TextView agencia;
        TextView ruta;
    }
	
}
