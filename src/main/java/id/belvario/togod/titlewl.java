/*
 * Process-wide static strings shared between screens; shared2 starts empty, the others null.
 */
package id.belvario.togod;

public class titlewl {

	public static String title12;
	public static String shared2="";
	public static String nama;
	public static String titledelete;
}
