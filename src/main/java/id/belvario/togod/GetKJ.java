package id.belvario.togod;

/**
 * Kidung Jemaat: the raw songs named kj_..., listed by GetAllRawFiles without the prefix.
 */
public class GetKJ extends GetAllRawFiles {

    public GetKJ() {
        kategori = "kj_";
    }
}
