/*
 * Carries two independent lists, one of LineaFabricacionMP and one of LineaFabricacionPT. Both are
 * created empty, so a new instance never yields null from its getters. Setters replace a list by
 * reference.
 */
package es.landezo.ittwsEntidades.fabricacion;

import java.util.ArrayList;
import java.util.List;

public class LineasFabricacionNA {
	
	private List<LineaFabricacionMP> 	listaMP;
	private List<LineaFabricacionPT> 	listaPT;
	
	public LineasFabricacionNA() {
		listaMP = new ArrayList<LineaFabricacionMP>();
		listaPT = new ArrayList<LineaFabricacionPT>();
	}

	public List<LineaFabricacionMP> getListaMP() {
		return listaMP;
	}

	public void setListaMP(List<LineaFabricacionMP> listaMP) {
		this.listaMP = listaMP;
	}

	public List<LineaFabricacionPT> getListaPT() {
		return listaPT;
	}

	public void setListaPT(List<LineaFabricacionPT> listaPT) {
		this.listaPT = listaPT;
	}

}
