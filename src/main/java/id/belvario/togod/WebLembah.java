/*
 * An Online Songs page that loads the address its constructor sets.
 */
package id.belvario.togod;

public class WebLembah extends WebPage {

	public WebLembah() {
		alamat = "http://lembahpujian.com";
	}
}
