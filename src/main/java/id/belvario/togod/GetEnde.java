package id.belvario.togod;

/**
 * Buku Ende: the raw songs named ende_..., listed by GetAllRawFiles without the prefix.
 */
public class GetEnde extends GetAllRawFiles {

    public GetEnde() {
        kategori = "ende_";
    }
}
