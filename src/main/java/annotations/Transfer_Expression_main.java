/*
 * Provides a main entry point that returns immediately, doing nothing.
 */
package annotations;

public class Transfer_Expression_main {

	public static void main(String[] args) {

	}

}
