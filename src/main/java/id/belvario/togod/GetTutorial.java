package id.belvario.togod;

/**
 * Penuntun WL Musik: the raw songs named penuntun_..., listed by GetAllRawFiles without the prefix.
 */
public class GetTutorial extends GetAllRawFiles {

    public GetTutorial() {
        kategori = "penuntun_";
    }
}
