package importacion;

//Para marcar mediante la importación que el pedido debe reservar unos sscc concretos
public class ImpPedidoClientePalet {
	private String sscc = ""; //VARCHAR(18)
	public String getSscc() {
		return sscc;
	}
	public void setSscc(String sscc) {
		this.sscc = sscc;
	}	
}
