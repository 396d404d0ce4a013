/*
 * Declares two no-argument callbacks, canConnect and notConnect, for an implementer to supply.
 */
package com.fenlatia.xqiao.util;

public interface IsConnectRunInterface {
	public void canConnect();
	public void notConnect();
}
