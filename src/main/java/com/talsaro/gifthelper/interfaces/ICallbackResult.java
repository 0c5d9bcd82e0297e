/*
 * Declares one callback, OnBackResult, that hands a result over as a plain Object.
 */
package com.talsaro.gifthelper.interfaces;

public interface ICallbackResult {

	public void OnBackResult(Object o);
}
