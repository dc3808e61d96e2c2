package com.alvato.viewtool;

import com.alvato.andtool.PrefStore;
import com.alvato.andtool.QConnect;
import com.alvato.pritools.PopDataManager;
import com.alvato.pritools.PopItem;

// counts the clicks of an ad, by its id
final class AdClickStatTask implements Runnable
{
	private final int position;

	AdClickStatTask(ItemClickListener listener, int position)
	{
		this.position = position;
	}

	public final void run()
	{
		String id = ((PopItem) PopDataManager.getInstance().getItems().get(this.position)).getId();
		PrefStore clickPrefStore = new PrefStore(QConnect.ctx, "qcpclick");
		clickPrefStore.writeInt(id, Math.max(clickPrefStore.readIntOrMinusOne(id), 0) + 1);
	}
}
