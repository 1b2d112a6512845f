/*
 * Groups the lines of one shipment container under its sscc. Both fields start non-null: sscc as
 * an empty string and lineas as an empty list to append to.
 */
package es.landezo.ittwsEntidades.navision;

import java.util.ArrayList;
import java.util.List;

public class ContenedorExpedicion 
{
    private String sscc = "";
    private List<ContenedorExpedicionLinea> lineas = new ArrayList<>();

    public String getSscc() {
        return sscc;
    }

    public void setSscc(String sscc) {
        this.sscc = sscc;
    }

    public List<ContenedorExpedicionLinea> getLineas() {
        return lineas;
    }

    public void setLineas(List<ContenedorExpedicionLinea> lineas) {
        this.lineas = lineas;
    }
    
    
    
}
