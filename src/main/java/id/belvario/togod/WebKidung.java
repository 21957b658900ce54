/*
 * An Online Songs page that loads the address its constructor sets.
 */
package id.belvario.togod;

public class WebKidung extends WebPage {

	public WebKidung() {
		alamat = "http://www.kidung.com";
	}
}
