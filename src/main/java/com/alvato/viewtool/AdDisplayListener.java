package com.alvato.viewtool;

import com.alvato.andtool.PrefStore;

// records the ad now shown, and moves the indicator
final class AdDisplayListener implements PageChangeListener
{
	private final Relaview view;

	AdDisplayListener(Relaview view)
	{
		this.view = view;
	}

	public final void onPageChanged(int page)
	{
		new PrefStore(view.context, "qcpdisptime").writeString("laidis",
				(String) view.scrollLayout.getChildAt(page).getTag());
		if (view.pageControl != null)
		{
			view.pageControl.highlightPage(page);
		}
	}
}
