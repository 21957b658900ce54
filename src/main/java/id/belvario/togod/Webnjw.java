/*
 * A WebPage whose constructor sets the one address its WebView loads.
 */
package id.belvario.togod;

public class Webnjw extends WebPage {

	public Webnjw() {
		alamat = "http://vendor.example/app";
	}
}
