/*
 * A WebPage whose constructor sets the one address its WebView loads.
 */
package id.belvario.togod;

public class WebSite extends WebPage {

	public WebSite() {
		alamat = "http://catatanakhirzaman.com/";
	}
}
