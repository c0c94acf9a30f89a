package dalmelix.gles.animation;

import dalmelix.gles.objects.GLESObject;

/**
 * Told once by each actor when it ends, with the actor's tag and its object.
 */
public interface AnimationActorListener {

    void onAnimationEnd(String tag, GLESObject obj);
}
