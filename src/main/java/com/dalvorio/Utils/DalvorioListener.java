package com.dalvorio.Utils;

/**
 * Listener to get the payment result.
 * 
 */
public interface DalvorioListener {
	/**
	 * This method will be called when the payment process finished.
	 * 
	 * @param status
	 *            The final payment status, e.g. {@link Dalvorio#DALVORIO_SUCCESS},
	 *            {@link Dalvorio#DALVORIO_CANCEL} or
	 *            {@link Dalvorio#DALVORIO_FAILED}.
	 * @param errMsg
	 *            A message describing the result, such as the cause of a
	 *            failure.
	 */
	void onProcessFinish(int status, String errMsg);
}
