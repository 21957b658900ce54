/*
 * An Online Songs page that loads the address its constructor sets.
 */
package id.belvario.togod;

public class WebTogod extends WebPage {

	public WebTogod() {
		alamat = "https://berjagajaga.wordpress.com";
	}
}
