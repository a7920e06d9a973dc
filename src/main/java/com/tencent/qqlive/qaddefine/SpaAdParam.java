/*
 * Declares SpaAdParam as a Serializable class with no fields or methods.
 */
package com.tencent.qqlive.qaddefine;

import java.io.Serializable;

public class SpaAdParam implements Serializable {
}
