/*
 * An Online Songs page that loads the address its constructor sets.
 */
package id.belvario.togod;

public class WebMansinam extends WebPage {

	public WebMansinam() {
		alamat = "http://chord-lagu-rohani.mansinam.com";
	}
}
