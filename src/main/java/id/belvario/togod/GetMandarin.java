package id.belvario.togod;

/**
 * Mandarin: the raw songs named mandarin_..., listed by GetAllRawFiles without the prefix.
 */
public class GetMandarin extends GetAllRawFiles {

    public GetMandarin() {
        kategori = "mandarin_";
    }
}
