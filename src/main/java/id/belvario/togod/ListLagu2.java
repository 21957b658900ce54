package id.belvario.togod;

/**
 * Wraps one string, idl, fixed at construction and read through getIdl.
 */
public class ListLagu2 {
    private String idl;

    public ListLagu2(String idl) {

        this.idl = idl;
    }

    public String getIdl() {
        return idl;
    }
}
