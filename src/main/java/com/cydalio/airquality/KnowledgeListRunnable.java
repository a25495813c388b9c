/*
 * When run, calls the knowledge screen's loadData with "List", the mode KnowledgeDataTask treats
 * as an article-list load.
 */
package com.cydalio.airquality;

final class KnowledgeListRunnable 
implements Runnable
{

final ActivityKnowledge knowledgeActivity;

KnowledgeListRunnable(ActivityKnowledge knowledgeActivity)
{
   super();
   this.knowledgeActivity = knowledgeActivity;
}

public final void run()
{
   knowledgeActivity.loadData("List");
}

}
