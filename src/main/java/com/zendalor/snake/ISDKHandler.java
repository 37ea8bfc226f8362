/*
 * Defines the plug-in contract that MainActivity loads by class name and drives. Subclasses must
 * implement create, exit menu, payment, switch request and generic method dispatch. The lifecycle
 * hooks are no-ops by default, so subclasses only override the ones they need.
 */
package com.zendalor.snake;

public abstract class ISDKHandler {
	public abstract void onCreate(MainActivity activity, ICreateHandler handler);
	public abstract boolean ShowExitMenu(MainActivity activity, IExitHandler handler);
	public abstract void Pay(MainActivity activity, String productName, int price, String productId, IPayHandler handler);
	public abstract void requestSwitch(MainActivity activity, ISwitchHandler handler);
    public abstract boolean CallMethod(MainActivity activity, String name, String value);
    public void onResume(MainActivity activity)
    {
    	
    }
    
    public void onPause(MainActivity activity)
    {
    	
    }

    
    public void onDestroy(MainActivity activity) 
    {
    	
    }
    public void onRestart(MainActivity activity) 
    {
    	
    }
    public void onAttachedToWindow(MainActivity activity) 
    {
    	
    }
    public void onStart(MainActivity activity) 
    {
    	
    }
    public void onStop(MainActivity activity) 
    {
    	
    }

}
