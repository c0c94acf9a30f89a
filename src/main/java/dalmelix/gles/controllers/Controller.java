/*
 * Holds the screen position, type and enabled state of one input controller. enable and disable
 * switch the state and tell the listener, while move only updates the position. getGlPositions
 * turns screen coordinates into GL coordinates using the manager's scale factors and half-extents.
 */
package dalmelix.gles.controllers;

public abstract class Controller
{
	public float x, y, z;
	public int type;
	
	private GameControllers manager;
	GameControllers.ControllersListener listener;
	
	private boolean enable = false;
	/*
	 * Выходной объект, выделяем место заранее.
	 */
	protected float[] mReturnGlPosition = new float[3];
	
	public Controller(GameControllers manager, int type)
	{
		this.type = type;
		
		this.manager = manager;
	}
	public Controller(GameControllers manager, int type, GameControllers.ControllersListener lnr)
	{
		this(manager, type);
		
		listener = lnr;
	}
	
	public void disable()
	{
		enable = false;
		
		if(listener != null)
			listener.controllerDisable(this);
	}
	
	public void enable(int id, float x, float y)
	{
		this.x = x;
		this.y = y;
		
		enable = true;
		if(listener != null)
			listener.controllerEnable(this);
	}
	
	public boolean isEnable()
	{
		return enable;
	}
	
	public float[] getGlPositions()
	{
		//Начало (0,0) находится в левом верхнем углу!!!
		
		mReturnGlPosition[0] = x*manager.glKoefWidth - manager.glWidth;
		// Y is negated because screen y grows downward and GL y grows upward.
		mReturnGlPosition[1] = -y*manager.glKoefHeight + manager.glHeight;
		mReturnGlPosition[2] = 0.f;
		
		// The same array comes back on every call, so each call overwrites the last result.
		return mReturnGlPosition;
	}

	public void move(float x, float y)
	{
		this.x = x;
		this.y = y;
	}
	public void setListener(GameControllers.ControllersListener lnr)
	{
		this.listener = lnr;
	}
}
