package es.landezo.ittwsEntidades.params;

/**
 * The version of the application the handheld runs.
 */
public class VersionParams {
	/**
	 * Defaults to "", so an unset version reads as empty rather than null.
	 */
	private String version = "";

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
