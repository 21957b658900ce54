/*
 * An Online Songs page that loads the address its constructor sets.
 */
package id.belvario.togod;

public class WebLirik extends WebPage {

	public WebLirik() {
		alamat = "http://liriklagurohanikristen.blogspot.com";
	}
}
