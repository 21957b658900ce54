package id.belvario.togod;

/**
 * Sekolah Minggu: the raw songs named sm_..., listed by GetAllRawFiles without the prefix.
 */
public class GetSM extends GetAllRawFiles {

    public GetSM() {
        kategori = "sm_";
    }
}
