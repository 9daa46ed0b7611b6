/*
 * Hosts the Cocos game and relays Android lifecycle events to the shared SDK platform. onCreate
 * first wires a helper listener that runs JavaScript strings inside the Cocos engine, then starts
 * the SDK with this activity. Each lifecycle callback notifies the platform before calling the
 * superclass, and the back key hands control to the platform's exit call.
 */
package com.lt.sdk.cocos;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.lt.sdk.base.common.log.Log;
import com.lt.sdk.base.pub.SDKPlatform;
import com.lt.sdk.cocos.helper.HelperInterface;
import com.lt.sdk.cocos.helper.HelperListener;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class MainActivity extends Cocos2dxActivity {
    private static final String TAG = "LTSDK-Cocos-MainActivity";

    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
    	SDKPlatform.getInstance().onActivityResult(requestCode, resultCode, data);
    	super.onActivityResult(requestCode, resultCode, data);
    }
	
    @Override
	protected void onCreate(Bundle savedInstanceState)
    {
		super.onCreate(savedInstanceState);

		HelperInterface.init(new HelperListener(){
			@Override
			public void callToCocos(String jsString) {
				// Cocos2d-x JavaScript must run on the GL thread, so calls arriving from other
				// threads are posted there rather than evaluated directly.
				MainActivity.this.runOnGLThread(new Runnable() {
					@Override
					public void run() {
						Cocos2dxJavascriptJavaBridge.evalString(jsString);
					}
				});
			}
		});
		
		// Runs after the helper is registered, so the bridge to JavaScript already exists when the
		// SDK starts.
		SDKPlatform.getInstance().initSDK(this, null);
	}
	
	@Override
	protected void onDestroy()
    {	
    	SDKPlatform.getInstance().onDestroy();
    	super.onDestroy();
	}

	@Override
	public boolean onKeyDown(final int keyCode, KeyEvent event) {
    	Log.d(TAG, "onKeyDown, keyCode:" + keyCode);
    	boolean handled = false;
    	switch(keyCode){
    		case KeyEvent.KEYCODE_BACK:
    			SDKPlatform.getInstance().exit(() -> {
				});
    			// Every branch returns false, so the key event is never reported as consumed.
    			handled = false;
    			break;
    		default:
    			handled = false;
    			break;
    	}
    	
    	return handled;
    }
	
	@Override
	protected void onPause()
    {
		SDKPlatform.getInstance().onPause();
		super.onPause();
	}
	
	@Override
	protected void onRestart()
    {
		SDKPlatform.getInstance().onRestart();
		super.onRestart();
	}
	
	@Override
	protected void onResume()
    {
		SDKPlatform.getInstance().onResume();
		super.onResume();
	}
	
	@Override
	protected void onStart()
    {
		SDKPlatform.getInstance().onStart();
		super.onStart();
	}

	@Override
	protected void onStop()
    {
    	SDKPlatform.getInstance().onStop();
    	super.onStop();
    }
}
