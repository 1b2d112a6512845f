/*
 * Supplies a plain single-text list of Tabla entries, showing each entry's code in
 * list_simple_text rows. A holder in the row tag keeps the one TextView, so recycled rows skip the
 * lookup. Unlike the other list adapters here, rows get no alternating background.
 */
package es.landezo.ittstocks.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import es.landezo.ittstocks.R;
import es.landezo.ittwsEntidades.wsAlmacen.Tabla;

import java.util.List;

public class MatriculasAdapter extends BaseAdapter {

	private Context context;
    /**
     * A null list is reported as zero rows by getCount; the other methods expect a list.
     */
    private List<Tabla> matriculas;
    
    public MatriculasAdapter (Context context, List<Tabla> matriculas) {
    	
    	this.context = context;
		this.matriculas = matriculas;
    }
    
	@Override
	public int getCount() {
		
		if (matriculas != null)
			return matriculas.size();
		else
			return 0;
	}

	@Override
	public Object getItem(int position) {
		
		return matriculas.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}
	
	private class MatriculasHolder {
		
		TextView matricula;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		MatriculasHolder holder;
		// Only a fresh row is inflated; a recycled row reuses the holder stored in its tag.
		if (convertView == null) {
			
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.list_simple_text, parent, false);
			holder = new MatriculasHolder();
			
			holder.matricula = (TextView) convertView.findViewById(R.id.lblListSimpleText);
			
			convertView.setTag(holder);
		} else{
			holder = (MatriculasHolder) convertView.getTag();
		}

		// Only the text changes between binds, so a recycled row needs nothing else reset.
		holder.matricula.setText(matriculas.get(position).getCodigo());
		
		return convertView;
	}
}
