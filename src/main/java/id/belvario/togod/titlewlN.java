/*
 * Process-wide static strings shared between screens; shared2 starts empty, title12 null.
 */
package id.belvario.togod;

public class titlewlN {

	public static String title12;
	public static String shared2="";
}
