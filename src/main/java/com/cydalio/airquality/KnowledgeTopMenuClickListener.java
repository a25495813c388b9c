/*
 * Click listener for the knowledge screen: a click on the top_menu view toggles the sliding panel,
 * and clicks on any other view are ignored.
 */
package com.cydalio.airquality;

import android.view.View;

final class KnowledgeTopMenuClickListener
implements View.OnClickListener
{

	final ActivityKnowledge knowledgeActivity;

	KnowledgeTopMenuClickListener(ActivityKnowledge knowledgeActivity)
	{
		super();
		this.knowledgeActivity = knowledgeActivity;
	}

	public final void onClick(View view)
	{
       switch (view.getId())
       {
	       default:
	    	   break;
	       case R.id.top_menu:
	    	   knowledgeActivity.slidePanel.toggle();
	    	   break;
       }
	}

}
