package dalmelix.gles.objects;

/**
 * An object with nothing to draw, used as the target of animations that only signal their end.
 */
public class EmptyObj extends GLESObject {
}
