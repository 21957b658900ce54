/*
 * An Online Songs page that loads the address its constructor sets.
 */
package id.belvario.togod;

public class WebLaguPujian extends WebPage {

	public WebLaguPujian() {
		alamat = "http://www.lagupujian.com";
	}
}
