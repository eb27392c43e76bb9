/*
 * Main screen after login: a TabActivity that hosts four tabs (messages, friends, groups and
 * more), each running its own activity. onCreate first checks the shared start flag. If the flag
 * is -1, it relaunches the app's launch entry and closes everything instead of building the UI.
 * Otherwise it registers with AppManager, builds the tabs and binds GeniusService through the
 * application context. onResume registers this instance's video-chat and voice-chat request
 * observers on the IM transport listener. onDestroy clears them, unbinds the service and removes
 * the activity from AppManager, and pressing back asks for confirmation before exiting the whole
 * app.
 */
package com.renvovan.rainbowchat.logic.launch;

import android.app.TabActivity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.sysaza.app.utils.AppManager;
import com.renvovan.rainbowchat.MyApplication;
import com.renvovan.rainbowchat.R;
import com.renvovan.rainbowchat.logic.alarm.AlarmsActivity;
import com.renvovan.rainbowchat.logic.chat_friend.FriendsListActivity;
import com.renvovan.rainbowchat.logic.chat_friend.impl.ObserverProvider;
import com.renvovan.rainbowchat.logic.more.MoreActivity;
import com.renvovan.rainbowchat.logic.sns_group.GroupsActivity;
import com.renvovan.rainbowchat.service.GeniusService;

import java.util.Observer;

/**
 * 程序运行主界面。
 * <p>
 * 这个界面主要显示4个Tab项：“消息”、“好友”、“群组”和“更多”。
 * 
 */
public class PortalActivity extends TabActivity
{
	private final String TAG = PortalActivity.class.getSimpleName();

	/**
	 * Assigned in init from getTabHost; getTabSpec reads it, so tabs can only be built after this
	 * field is set.
	 */
	private TabHost tabNavigator;
	
	/** 绑定的后台服务 */
	private GeniusService boundService;

	/**
	 * 视频聊天请求事件的观察者。
	 * <p>
	 * 由于在程序运行后IM框架是主动收到聊天请求后的信息，
	 * 所以UI在没有设置观察者时直接操作是没意义的，因为UI为了性能考虑可能已经销毁了。
	 * <p>
	 * 所以首先PortalActivity设置了消息观察者：当接到信息时，就显示提示信息！
	 */
	private Observer viodeoChatRequestObserver = new ObserverProvider.ViodeoChatRequestObserver(this);

	/**
	 * 实时语音对讲请求信息观察者。
	 * <p>
	 * 由于在程序运行后IM框架是主动收到聊天请求后的信息，
	 * 所以UI在没有设置观察者时直接操作是没意义的，因为UI为了性能考虑可能已经销毁了。
	 * <p>
	 * 所以首先PortalActivity设置了消息观察者：当接到信息时，就显示提示信息！
	 */
	private Observer 
		realTimeVoiceChatRequestForNotIntChatUIObserver = new ObserverProvider.RealTimeVoiceChatRequestForNotIntChatUIObserver(this);

	/** Callback for monitoring Service life cycle(监控Service生命周期的回调) */
	private ServiceConnection serviceConnection = new ServiceConnection() 
	{
		// Stores the service instance taken from the in-process LocalBinder; boundService stays
		// null until this callback runs, because binding is asynchronous.
		public void onServiceConnected(ComponentName className, IBinder service) {
			// This is called when the connection with the service has been
			// established, giving us the service object we can use to
			// interact with the service.  Because we have bound to a explicit
			// service that we know is running in our own process, we can
			// cast its IBinder to a concrete class and directly access it.		      
			boundService = ((GeniusService.LocalBinder) service).getService();
		}

		// Called only when the service connection is lost unexpectedly; clearing the reference
		// keeps a dead service instance from being used.
		public void onServiceDisconnected(ComponentName className) {
			// This is called when the connection with the service has been
			// unexpectedly disconnected -- that is, its process crashed.
			// Because it is running in our same process, we should never
			// see this happen.      
			boundService = null;
		}
	};
	
	@Override
	public void onBackPressed() 
	{
		// 显示确认退出的对话框
		LoginActivity.doLogout(this, true, null);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// Returning here skips addActivity, init and binding, so this instance is never registered
		// or bound; onDestroy still runs its cleanup when the activity is finished.
		if(appHearthCheckInvalid()) return;
		
		AppManager.getAppManager().addActivity(this);
		
		this.init();

		// 绑定GeniusService服务
		doBindService();
	}
	
	@Override
	protected void onResume() 
	{
		// 再次为结束聊天观察者提供实现(每次resume时都重新注册一次监和替换掉之前老的实例是为了保证本地观察者中的实例是最新的)
		this.initObservers();
		
		super.onResume();
	}
	
	/**
	 * 初始化桌面主UI的各种界面元件、数据等。
	 */
	private void init()
	{
		this.setContentView(R.layout.main_portal);
		// 获取各个Tab项文本的显示文本
		String tabNoticeTitle = this.getString(R.string.portal_activity_news);
		String tabContactsTitle = this.getString(R.string.portal_activity_partner);
		String tabSpaceTitle = this.getString(R.string.portal_activity_group);
		String tabMoreTitle = this.getString(R.string.portal_activity_more);

		
		// Tabs are shown in the order they are added, so the messages tab, added first, is the one
		// selected at start, which matches the title set below.
		this.tabNavigator = this.getTabHost();
		
		// 为每个Tab设置标题和内容（标题和显示图片）
		tabNavigator.addTab(this.getTabSpec(tabNoticeTitle
											, R.drawable.main_portal_tab_bg_mynotice
											, new Intent(this, AlarmsActivity.class)));
		
		tabNavigator.addTab(this.getTabSpec(tabContactsTitle
						, R.drawable.main_portal_tab_bg_myfunctions
						, new Intent(this, FriendsListActivity.class)));		
		
		tabNavigator.addTab(this.getTabSpec(tabSpaceTitle
						, R.drawable.main_portal_tab_bg_groups
						, new Intent(this, GroupsActivity.class)));

		tabNavigator.addTab(this.getTabSpec(tabMoreTitle
				, R.drawable.main_portal_tab_bg_moreitems
				, new Intent(this, MoreActivity.class)));

		
		// 设置Tab项切换按扭的单击事件
		this.initListeners();
		
		this.initDatasForSystem();
		
		// 设置不同的标题
		setTitle(this.getString(R.string.portal_activity_news));
	}

	/**
	 * 为本Activity设置各种所需的观察者。
	 */
	private void initObservers()
	{

		// 观察者模式修改监听实例为本类中
		MyApplication.getInstance().getIMClientManager().getTransDataListener().setViodeoChatRequestObserver(viodeoChatRequestObserver);
		
		// 实时语音对讲请求信息观察者的感兴趣的事件只有一个：对讲请求。所以这里只需设置一个观察者就可以了
		MyApplication.getInstance().getIMClientManager().getTransDataListener().setRealTimeVoiceChatRequestForNotIntChatUIObserver(realTimeVoiceChatRequestForNotIntChatUIObserver);
	}
	
	/**
	 * 取消本Activity设置各种所需的观察者。
	 */
	private void clearObservers()
	{
		// Passes null in place of both observers that initObservers registered; those observers
		// were created with a reference to this activity.
		MyApplication.getInstance().getIMClientManager().getTransDataListener().setViodeoChatRequestObserver(null);
		// 实时语音对讲请求信息观察者的感兴趣的事件只有一个：对讲请求。所以这里只需设置一个观察者就可以了
		MyApplication.getInstance().getIMClientManager().getTransDataListener().setRealTimeVoiceChatRequestForNotIntChatUIObserver(null);
	}
	
	/**
	 * 根据所给的参数构建Tab标签项。
	 * 
	 * @param labelValue 显示的文本
	 * @param imageValue 显示的图片资源ID
	 * @param activityIntent 点击后所要转向的intent
	 * @return
	 */
	private TabHost.TabSpec getTabSpec(String labelValue, int imageValue, Intent activityIntent)
	{
		// 使用新创建的Intent对象初始化TabSpec对象并返回此对象
		return this.tabNavigator
					   .newTabSpec(labelValue)
					   .setIndicator(this.getTabItemView(imageValue, labelValue))
					   .setContent(activityIntent);
	}

    /**
     * 为管理Tab项切换的ImageView添加事件监听（目前为空实现）。
     */
	private void initListeners()
	{
	}
	
    /**
     * 返回切换Tab项的View控件。
     * 
     * @param drawableId 设置在ImageView控件上的图片资源ID
     * @param title 切换Tab项的title文本
     */
	private View getTabItemView(int drawableId, String title)
	{
		// Inflated without a parent view, because the TabHost attaches it as the tab's indicator;
		// the null checks below let a tab item layout that lacks either view still work.
		View view = LayoutInflater.from(this).inflate(R.layout.main_portal_tab_item, null);

		ImageView imageView = (ImageView)view.findViewById(R.id.main_portal_tab_item_iconView);
		if(imageView != null)
			imageView.setImageResource(drawableId);
		
		TextView textView = (TextView)view.findViewById(R.id.main_portal_tab_item_textView);
		if(textView != null)
			textView.setText(title);
		
		return view;
		
	}
	
	/**
	 * 检查当前Activity是否正进行着异常重启或外到进程的内存回收，如是则重启到闪屏界面
	 * 
	 * @return true表示正有异常重启或外部内存回收发生并做了相应处理了，否则没有发生并不需要做什么额外事情
	 */
    private boolean appHearthCheckInvalid()
	{
	    try 
	    {
	    	final String CLS = PortalActivity.this.getClass().getSimpleName();
	    	// Only -1 triggers the restart; AppStart sets the flag to 1, and any other value is
	    	// just logged and treated as healthy.
	    	if(MyApplication.appHearthCheckFlag == -1)
	    	{
	    		Log.w(TAG, "【APP异常现场检查-主】已在"+CLS+"中检测到APP异常现场，马上进入异常重启逻辑（即接力跳转到闪屏入口界面【第2/2步】）。。。");
	    		
	    		MyApplication tmp = MyApplication.getInstance();
	    		// The launch intent is started from the application context, which requires
	    		// FLAG_ACTIVITY_NEW_TASK; CLEAR_TOP removes any activities above an existing
	    		// instance of the target.
	    		Intent Intent = tmp
	        		.getPackageManager()
	        		.getLaunchIntentForPackage(tmp.getPackageName());
	    		Intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
    		          | Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    		tmp.startActivity(Intent);
	    		
	    		// 退出系统，让异常现场彻底清理干净哦
	    		LoginActivity.systemExit(tmp, false);
	    		
	    		// systemExit finishes the activities that AppManager holds, and this instance has
	    		// not been added yet, so it has to finish itself here.
	    		finish();
	    		
	    		return true;
	    	}
	    	else
	    	{
	    		Log.d(TAG, "【APP异常现场检查-主】在"+CLS+"中未检测到APP异常现场，什么也不需要做！（MyApplication.appHearthCheckFlag="+MyApplication.appHearthCheckFlag+"）");
	    	}
		} 
	    catch (Exception e) 
	    {
			// Any exception, such as a null launch intent, is logged and the method returns false,
			// so onCreate goes on to build the UI normally.
			Log.w(TAG, e);
		}
	    return false;
	}
	
    
    
    
	/**
	 * 本Activity公共的初始化数据等（目前为空实现）。
	 */
	private void initDatasForSystem()
	{
	}
    
    /**
	 * 为本Activity提供绑定后台service、并实现实现与后台交互的方法。
	 */
    protected void doBindService()
    {
    	// Binding through the application context ties the binding to the app rather than to this
    	// activity, so unbinding must use that same context; BIND_AUTO_CREATE creates the service
    	// if it is not already running.
    	getApplicationContext().bindService(new Intent(getApplicationContext(), GeniusService.class)
				 , serviceConnection
				 , Context.BIND_AUTO_CREATE); 
    }

	/**
	 * 解绑Service，在onDestroy()中调用。
	 */
    protected void doUnbindService()
    {
    	try
    	{
    		// Unbinding a connection that was never bound throws, as happens when onCreate
    		// returned early after a failed start check; the exception is printed and then
    		// ignored.
    		getApplicationContext().unbindService(serviceConnection);
    	}
    	catch (Exception e)
    	{
			e.printStackTrace();
		}
    }
    
    @Override
    public void onDestroy()
    {
        Log.i(TAG, "onDestroy\uff1f\uff1f\uff1f\uff1f\uff1f\uff1f\uff1f\uff1f\uff1f\uff1f\uff1f\uff1f\uff1f\uff1f\uff1f\uff1f\uff1f\uff1f\uff1f\uff1f\uff1f\uff1f\uff1f\uff1f\uff1f\uff1f\uff1f\uff1f\uff1f\uff1f\uff1f\uff1f\uff1f\uff1f\uff1f");

		// Cleanup undoes onResume and onCreate in turn: first the observers, then the service
		// binding, and last the AppManager entry.
		this.clearObservers();

        // 解绑Service
        this.doUnbindService();
        
		AppManager.getAppManager().removeActivity(this);
        
        super.onDestroy();
    }
}
