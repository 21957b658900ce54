package id.belvario.togod;

/**
 * Immutable row of AlkitabList's Bible book list: number (idl), book name (judul), PL or PB (awal)
 * and chapter count (pasal), all strings, with getters only.
 */
public class ListLaguAwalPasal {
    private String idl;
    private String judul;
    private String awal;
    private String pasal;

    public ListLaguAwalPasal(String idl, String judul, String awal, String pasal) {

        this.idl = idl;
        this.judul = judul;
        this.awal = awal;
        this.pasal = pasal;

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

    public String getPasal() {
        return  pasal;
    }
}
