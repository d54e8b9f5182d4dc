/*
 * Callback through which a chosen camera entry's URL is handed back.
 */
package com.dalnenia.copamovistar.delegates;

public abstract class DelegateMulticam {

	public abstract void getUrl(String url);
}
