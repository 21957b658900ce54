package id.belvario.togod;

/**
 * Songs Book: the raw songs named songbook_..., listed by GetAllRawFiles without the prefix.
 */
public class GetSongBook extends GetAllRawFiles {

    public GetSongBook() {
        kategori = "songbook_";
    }
}
