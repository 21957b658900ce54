/*
 * An Online Songs page that loads the address its constructor sets.
 */
package id.belvario.togod;

public class WebRohani extends WebPage {

	public WebRohani() {
		alamat = "http://rohanimusic.blogspot.com";
	}
}
