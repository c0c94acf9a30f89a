/*
 * An animation that ends on its first run call and does not use the elapsed time.
 */
package dalmelix.gles.animation;

import dalmelix.gles.objects.GLESObject;

public class AnimationOnesShot extends AnimationActor
{
	public AnimationOnesShot(GLESObject obj, AnimationActorListener lnr) {
		super(obj, lnr);
	}

	@Override
	public void run(float elapsedTime)
	{	
		end();
		return;
	}
	
}
