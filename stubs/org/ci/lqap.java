/*
 * Stand-in for org.ci.lqap, a companion class shipped with the China Unicom SMS pay SDK; LtProxy
 * calls lqap.cc() before each pay. Its purpose is not known from the callers, so it does nothing.
 */
package org.ci;

public class lqap {

	public static void cc() {
	}
}
