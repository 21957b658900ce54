/*
 * An Online Songs page that loads the address its constructor sets.
 */
package id.belvario.togod;

public class Webkristen extends WebPage {

	public Webkristen() {
		alamat = "http://www.liriklagukristiani.com";
	}
}
