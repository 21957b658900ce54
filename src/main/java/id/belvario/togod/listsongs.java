/*
 * Holds static song-list state shared across the process: a string list, a category string and
 * integer counters, all starting empty or zero.
 */
package id.belvario.togod;

import java.util.ArrayList;

public class listsongs {

	public static ArrayList<String> listsong = new ArrayList<String>();
	public static String kategorilagu = "";
	public static Integer jumlahlagu = 0;
	public static Integer idl = 0;
	public static Integer iddl = 0;
	public static Integer min = 0;
	public static Integer max = 0;
}
