/*
 * Base class for animations that act on a GLESObject. The constructor marks the object as
 * animated, and start records its current position as the start point. end clears the animated
 * flag and stops the actor, puts the object back at the start point if returnToStart is set, and
 * passes the tag to the listener. Subclasses move the object forward in run.
 */
package dalmelix.gles.animation;

import dalmelix.gles.objects.GLESObject;

public abstract class AnimationActor {
	
	protected float timeEnd;
	protected float timeLeft;
	protected AnimationActorListener listener;
	protected String tag;
	protected GLESObject obj;
	
	public boolean isRun = false;
	public boolean destroy = false;
	protected float delay = 0.f;
	
	protected float sx,sy,sz;
	protected float ex,ey,ez;
	
	protected boolean reverse = false;
	
	protected boolean returnToStart = false;
	
	private boolean needDestroy = true;
	
	public AnimationActor(GLESObject obj, AnimationActorListener lnr)
	{
		this.obj = obj;
		this.listener = lnr;
		
		obj.setAnimated(true);
	}
	
	public void setTag(String tag)
	{
		this.tag = tag;
	}
	
	public void start()
	{
		sx = obj.position[0];
		sy = obj.position[1];
		sz = obj.position[2];
		
		isRun = true;
		timeLeft = 0;
	}
	
	public void end()
	{
		obj.setAnimated(false);
		
		isRun = false;
		// needDestroy starts true and nothing here changes it, so end always sets destroy to true.
		destroy = needDestroy;
		
		if(returnToStart)
			obj.setPositionI(sx,sy,sz);
		
		if(listener != null)
			listener.onAnimationEnd(tag, obj);
	}

	public abstract void run(float elapsedTime);
	
	public void setReturnToStart(boolean returnToStart)
	{
		this.returnToStart = returnToStart;
	}
}
