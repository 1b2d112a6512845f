/*
 * Shows a list of location strings, one per row of the list_simple_text layout. Each string goes
 * through Comun.formatearUbicacion with argument 1 and then Comun.colorearUbicacion before it is
 * set on the row's only TextView. Rows reuse recycled views through a one-field holder kept in the
 * tag, and even rows are striped grey.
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

import java.util.List;

public class UbicacionesAdapter extends BaseAdapter {
	
	private Context context;
	private List<String> lista;
	
	public UbicacionesAdapter(Context context, List<String> lista) {
	    this.context = context;
	    this.lista = lista;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view renders no rows.
		if (lista!=null){
	        return lista.size();
		}else{
			return 0;
		}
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
        Holder holder = null;

        // Only a freshly inflated row looks up its TextView. A recycled row gets the cached holder
        // back from its tag.
        if (convertView == null) {
  	      	LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  	    	convertView = inflater.inflate(R.layout.list_simple_text, parent, false);  	
  	    	holder = new Holder();
            holder.string = (TextView) convertView.findViewById(R.id.lblListSimpleText);
    		convertView.setTag(holder);  	        
      	}else {
      		holder = (Holder) convertView.getTag();
      	}
        String ubic = Comun.formatearUbicacion(lista.get(position), 1);
        holder.string.setText(Comun.colorearUbicacion(ubic, context));
        // Odd rows are set back to transparent so a recycled even row does not carry its grey into
        // an odd position.
        if (position%2==0){
        	convertView.setBackgroundColor(Color.parseColor("#D3D3D3"));
        }else{
        	convertView.setBackgroundColor(Color.TRANSPARENT);
        }
        return convertView;
    }	
	
	private class Holder
    {
		TextView string;
    }
	
}
