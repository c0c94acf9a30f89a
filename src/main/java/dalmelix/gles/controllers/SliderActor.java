/*
 * Turns a rotation reading into slide events: an x component above 0.6 calls onSlideRight, one
 * below -0.6 calls onSlideLeft, and anything else does nothing.
 */
package dalmelix.gles.controllers;

public class SliderActor
{
	private SliderActions listener;

	public SliderActor(float t, SliderActions lnr)
	{
		listener = lnr;
	}

	public void moveByVRForward(float rotXYZ[])
	{
		if (rotXYZ[0] > 0.6f)
			listener.onSlideRight();
		else
		if (rotXYZ[0] < -0.6f)
			listener.onSlideLeft();
	}

	public static interface SliderActions {
		public void onSlideLeft();
		public void onSlideRight();
	}

}
