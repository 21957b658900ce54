package id.belvario.togod;

/**
 * Holds three strings, idl, judul and awal, given to the constructor and returned by getters; with
 * no setters the values stay fixed after construction.
 */
public class ListLaguAwalN {
    private String idl;
    private String judul;
    private String awal;
    private String reff;

    public ListLaguAwalN(String idl, String judul, String awal) {
        this.idl = idl;
        this.judul = judul;
        this.awal = awal;
    }

    public String getIdl() {
        return idl;
    }

    public String getJudul() {
        return judul;
    }

    public String getAwal() {
        return awal;
    }
}
