/*
 * A Controller subclass that adds no behavior and only passes its constructor arguments on.
 */
package dalmelix.gles.controllers;

public class ControllerStick extends Controller
{
	public ControllerStick(GameControllers manager, int type, GameControllers.ControllersListener lnr) {
		super(manager, type, lnr);
	}
}
