/*
 * An Online Songs page that loads the address its constructor sets.
 */
package id.belvario.togod;

public class WebGoogle extends WebPage {

	public WebGoogle() {
		alamat = "http://www.lyricsforjesus.com";
	}
}
