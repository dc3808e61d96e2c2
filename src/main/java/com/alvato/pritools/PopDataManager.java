package com.alvato.pritools;

import java.util.ArrayList;
import java.util.List;

// the ads of the pop, which the host app fills
public class PopDataManager {

	private static PopDataManager popDataManager;
	private List items = new ArrayList();

	public static PopDataManager getInstance() {
		if (popDataManager == null) {
			popDataManager = new PopDataManager();
		}
		return popDataManager;
	}

	public List getItems() {
		return items;
	}
}
