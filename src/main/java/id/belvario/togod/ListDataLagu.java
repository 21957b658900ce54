package id.belvario.togod;

/**
 * One song row of table lagu, as the database song lists show it.
 */
public class ListDataLagu {

	private String idl;
	private String judul;

	public ListDataLagu(String idl, String judul) {
		this.idl = idl;
		this.judul = judul;
	}

	public String getIdl() {
		return idl;
	}

	public String getJudul() {
		return judul;
	}
}
