package com.alvato.viewtool;

import android.view.View;

import com.alvato.andtool.QConnect;

// the pop's close button
final class CloseAdListener implements View.OnClickListener
{
	CloseAdListener(Relaview view)
	{
	}

	public final void onClick(View view)
	{
		QConnect.closeads();
	}
}
