package id.belvario.togod;

/**
 * Rohani Methodist: the raw songs named nrm_..., listed by GetAllRawFiles without the prefix.
 */
public class GetNRM extends GetAllRawFiles {

    public GetNRM() {
        kategori = "nrm_";
    }
}
