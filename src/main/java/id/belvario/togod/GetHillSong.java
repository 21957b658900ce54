package id.belvario.togod;

/**
 * HillSong: the raw songs named hillsong_..., listed by GetAllRawFiles without the prefix.
 */
public class GetHillSong extends GetAllRawFiles {

    public GetHillSong() {
        kategori = "hillsong_";
    }
}
