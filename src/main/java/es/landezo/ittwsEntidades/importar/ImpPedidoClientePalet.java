/*
 * Wraps a single sscc string as one pallet entry in a customer-order line's palets list, bound to
 * XML by field access.
 */
package es.landezo.ittwsEntidades.importar;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)  
@XmlType(name = "impPedidoClientePalet", propOrder = {
    "sscc"
})
public class ImpPedidoClientePalet 
{
    
    protected String sscc;

    public String getSscc() {
        return sscc;
    }

    public void setSscc(String sscc) {
        this.sscc = sscc;
    }
    
    
}
