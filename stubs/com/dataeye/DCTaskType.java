/*
 * Stand-in for the DataEye analytics SDK's DCTaskType (no jar is served for it): the kind of a
 * task, only passed through to DCTask.begin. The constants are this project's own.
 */
package com.dataeye;

public enum DCTaskType {
	MAIN, BRANCH, OTHER
}
