/*
 * Routes Android messages to Handlers registered under integer keys, through one lazily created
 * shared instance. A caller registers a Handler under a key, then sends with that key, a sender id
 * carried in arg1, a what code and an object body. Unregistering removes the key, and destory
 * drops both the instance and the registry so the next getMessageInstance call starts empty.
 */
package com.velnofen.youyi.app;

import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;

public class MessageDispatcher {
	private static final String TAG = "MessageDispatcher";
	private static SparseArray<Handler> mHandlers;// 用来保存注册的Handler
	private static MessageDispatcher mMessageDispatcher = null;

	/**
	 * Builds the registry in the same step as the instance, so the first call always returns an
	 * instance with an empty map.
	 */
	public static MessageDispatcher getMessageInstance() {
		if (mMessageDispatcher == null) {
			mMessageDispatcher = new MessageDispatcher();
			mHandlers = new SparseArray<Handler>();
		}
		return mMessageDispatcher;
	}

	/**
	 * If no Handler is registered under targetFrom, the message is not sent and only a console
	 * notice is printed.
	 */
	public void sendMessage(int targetFrom, int from, int what, Object body) {
		// 根据target得到对应的Handler，然后发送一个消息
		Handler handler = mHandlers.get(targetFrom);
		if (handler == null) {
			System.out.println( "There is no Handler registered by target " + targetFrom);
		} else {
			Message msg = handler.obtainMessage();
			msg.what = what;
			msg.obj = body;
			msg.arg1 = from;
			handler.sendMessage(msg);
		}
	}
	
    /** 
     * 将注册好的handler添加到集合中 
     */  
	public void registerHandler(int key, Handler handler) {
		mHandlers.put(key, handler);
	}

	/**
	 * Unknown keys are ignored.
	 */
	public void unregiestHandler(int key) {
		if (mHandlers.get(key) != null) {
			mHandlers.delete(key);
		}
	}

	public void destory() {
		mHandlers = null;
		// 下次获取实例时重新创建Handler集合
		mMessageDispatcher = null;
	}
}
