package id.belvario.togod;

/**
 * Holds four strings, idl, judul, awal and reff, set once by the constructor and only readable
 * through getters, so an instance never changes after it is built.
 */
public class ListLagu {
    private String idl;
    private String judul;
    private String awal;
    private String reff;

    public ListLagu(String idl, String judul, String awal, String reff) {

        this.idl = idl;
        this.judul = judul;
        this.awal = awal;
        this.reff = reff;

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

    public String getReff() {
        return  reff;
    }
}
