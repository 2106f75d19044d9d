/*
 * Account screen that shows login controls when the app is not activated. When it is activated,
 * the screen requests the balance, level and bank details from AppConfig.sessionUrl. Requests go
 * through DownloadManager, with this page as TaskListener and pageIndex as the task type, and
 * onData tells replies apart by how far task.type is from pageIndex. Parsed values go into fields
 * and levelList, and results reach the handler as message codes: 0 for loaded data, 4 for the
 * second reply kind, and -1 to -3 for errors, with text under "content". Regaining window focus
 * while activated rebuilds the layout and sends the request again.
 */
package dadi.app.RechargePage;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import dadi.app.R;
import dadi.aouu.util.AppConfig;
import dadi.aouu.util.AppSettings;
import dadi.aouu.util.ResultCodes;
import dadi.aouu.model.Profile;
import dadi.aouu.download2.DownloadManager;
import dadi.aouu.download2.DownloadTask;
import dadi.aouu.download2.TaskListener;
import dadi.aouu.uiitem.BaseActivity;
import dadi.aouu.json.ResponseParser;
import dadi.aouu.json.XmlBuilder;
import dadi.aouu.json.XmlNode;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class MyAccountPage extends BaseActivity implements TaskListener {
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A back press is reported as not handled and never reaches the base class, so this
		// activity's own back handling is skipped for that key.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			return false;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning true marks every touch that reaches the activity as consumed.
		super.onTouchEvent(event);
		return true;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public final int onData( DownloadTask task, byte[] data )
	{
		// Offset 0 is the balance request, which onCreate and refreshView queue with type
		// pageIndex. Offset 4 replies only report success or failure, and any other offset is
		// ignored. Every path returns 0.
		int messageType = task.type;
		int messageNo = messageType - pageIndex;
		
		if( messageNo == 0 )
		{
			// The bytes are decoded with the platform default charset.
			String xmText = new String( data );
			XmlNode rootNode = ResponseParser.fetch( xmText );
			
			if( ResponseParser.isSuccess( rootNode ) )
			{
				balance = rootNode.getChildText( "balance" );
				level = rootNode.getChildText( "lv" );
				monthBuy = rootNode.getChildText( "m_buy" );
				totalBuy = rootNode.getChildText( "t_buy" );
				monthSave = rootNode.getChildText( "m_save" );
				
				// The bank and lv_list children are read without null checks, so a success reply
				// needs both nodes.
				XmlNode bankNode = rootNode.findChild( "bank" );
				
				bindBank = bankNode.getChildText( "bind_bank" );
				bankName = bankNode.getChildText( "bank_name" );
				bankRegion = bankNode.getChildText( "bank_region" );
				bankAccount = bankNode.getChildText( "bank_account" );
				payUser = bankNode.getChildText( "pay_user" );
				singleAmount = bankNode.getChildText( "single_amount" );
				totalAmount = bankNode.getChildText( "total_amount" );
				
				XmlNode childNodes = rootNode.findChild( "lv_list" );
				Vector nodes = childNodes.getChildren();
				
				// When lv_list has no children, message 0 is posted here and again after this
				// block, so the handler receives it twice; levelList keeps its previous contents
				// in that case.
				if( nodes == null )
				{
					this.sendMessage( 0, null );
				} else
				{
					
					// levelList is cleared here, so each successful reply replaces the levels.
					levelList.clear();
					for( int i = 0; i < nodes.size(); i++ )
					{
						// Profile fields carry level data: avatarUrl holds the name attribute,
						// nickname the requirement and bio the discount. LvIntroducePage reads
						// these from entry 0.
						Profile profile = new Profile();
						profile.avatarUrl = ( (XmlNode) nodes.elementAt( i ) )
							.getAttribute( "name" );
						profile.nickname = ( (XmlNode) nodes.elementAt( i ) )
							.getAttribute( "requirement" );
						profile.bio = ( (XmlNode) nodes.elementAt( i ) )
							.getAttribute( "discount" );
						levelList.add( profile );
					}
					
				}
				
				this.sendMessage( 0, null );
			} else
			{
				// The message text is the server's msg, falling back to
				// ResponseParser.describeCode when msg is null or empty. Only codes 0, 2 and 3
				// post a message (-1, -2, -3); any other code posts nothing. Example: res parsing
				// to 2 with an empty msg posts -2 carrying describeCode(2).
				String resultCodeValue = rootNode.getChildText( "res" );
				String serverContent = rootNode.getChildText( "msg" );
				int code = ResultCodes.parseCode( resultCodeValue );
				String desc = ResponseParser.describeCode( code );
				
				Bundle dataValue = new Bundle();
				
				if( serverContent != null && !serverContent.equals( "" ) )
					dataValue.putString( "content", serverContent );
				else
					dataValue.putString( "content", desc );
				
				if( code == 0 )
					this.sendMessage( -1, dataValue );
				else if( code == 2 )
					this.sendMessage( -2, dataValue );
				else if( code == 3 )
					this.sendMessage( -3, dataValue );
				
			}
		}
		else if( messageNo == 4 )
		{
			// Uses the same error mapping as the balance reply; a success posts 4 with no data.
			String xmText = new String( data );
			XmlNode rootNode = ResponseParser.fetch( xmText );
			
			if( ResponseParser.isSuccess( rootNode ) )
			{
				this.sendMessage( 4, null );
			} else
			{
				String resultCodeValue = rootNode.getChildText( "res" );
				String serverContent = rootNode.getChildText( "msg" );
				int code = ResultCodes.parseCode( resultCodeValue );
				String desc = ResponseParser.describeCode( code );
				
				Bundle dataValue = new Bundle();
				
				if( serverContent != null && !serverContent.equals( "" ) )
					dataValue.putString( "content", serverContent );
				else
					dataValue.putString( "content", desc );
				
				if( code == 0 )
					this.sendMessage( -1, dataValue );
				else if( code == 2 )
					this.sendMessage( -2, dataValue );
				else if( code == 3 )
					this.sendMessage( -3, dataValue );
			}
		}
		return 0;
	}
	
	/**
	 * Re-inflating the layout replaces every view, so each view field and listener is bound again
	 * here. The balance request is queued first, and its reply arrives through onData. The method
	 * leaves waitLayout visible, infoLayout invisible and privilegeText hidden.
	 */
	public final void refreshView() {
		
		setContentView( R.layout.myaccountpage);
		
		String xmText = XmlBuilder.buildBalanceRequest();
		DownloadManager.instance.addTask( AppConfig.sessionUrl, xmText, listener,
				pageIndex );
		
		TextView resetPs = (TextView) findViewById( R.id.resetps );
		resetPs.setOnClickListener( new MyAccountResetPsClick( this ) );
		
		nameText = (TextView) findViewById( R.id.nametext );
		nameText.setText( AppSettings.instance.getActivatedName() );
		
		refreshButton = (Button) findViewById( R.id.suaxinbt );
		refreshButton.setVisibility( View.VISIBLE );
		
		refreshButton.setOnClickListener( new MyAccountRefreshClick( this ) );
		
		layout02 = (LinearLayout) findViewById( R.id.layout02 );
		layout02.setVisibility( View.GONE );
		waitLayout = (LinearLayout) this.findViewById( R.id.waitlayout );
		infoLayout = (LinearLayout) this.findViewById( R.id.infolayout );
		waitLayout.setVisibility( View.VISIBLE );
		infoLayout.setVisibility( View.INVISIBLE );
		
		userNameText = (TextView) findViewById( R.id.usename );// 用户名
		levelText = (TextView) findViewById( R.id.lv );// 等级
		monthBuyText = (TextView) findViewById( R.id.m_buy );// 本月消费
		totalBuyText = (TextView) findViewById( R.id.t_buy );// 总共消费
		balanceText = (TextView) findViewById( R.id.balance );// 账户余额
		monthSaveText = (TextView) findViewById( R.id.m_save );// 本月优惠多少钱
		
		privilegeText = (TextView) findViewById( R.id.tequan );// 特权简介
		privilegeText.setVisibility( View.GONE );
		
		privilegeText.setOnClickListener( new MyAccountLvIntroduceClick(
				this ) );
		
		if( AppSettings.instance == null )
			AppSettings.instance = new AppSettings();
		userNameText.setText( AppSettings.instance.getActivatedName() );
		
		accountButton = (Button) findViewById( R.id.myaccountbutton );// 银行按钮
		accountButton.setOnClickListener( new MyAccountBindBankTapClick(
				this ) );
		
	}
	
	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		this.requestWindowFeature( Window.FEATURE_NO_TITLE );
		this.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON );
		instance = this;
		
		// listener must be set before any addTask call, because it is the TaskListener passed
		// there.
		listener = this;
		
		// levelList is created before any request is sent, so onData can clear and fill it.
		levelList = new ArrayList();
		
		handler = new MyAccountPageHandler( this );
		
		setContentView( R.layout.myaccountpage );
		
		nameText = (TextView) findViewById( R.id.nametext );
		refreshButton = (Button) findViewById( R.id.suaxinbt );
		// Activated users get their name, the refresh button and the reset-password link. Others
		// get a placeholder name that opens login through MyAccountLoginTapClick.
		if( AppSettings.getInstance().isActivated() )
		{
			nameText.setText( AppSettings.getInstance().getActivatedName() );
			refreshButton.setVisibility( View.VISIBLE );
			refreshButton.setBackgroundResource( R.drawable.shuaxin);
			refreshButton.setClickable( true );
			refreshButton.setOnClickListener( new MyAccountRefreshTapClick(
					this ) );
			
			TextView resetPs = (TextView) findViewById( R.id.resetps );
			resetPs.setOnClickListener( new MyAccountResetPsTapClick( this ) );
		} else
		{
			nameText.setText( "未登录" );
			refreshButton.setVisibility( View.INVISIBLE );
			nameText.setOnClickListener( new MyAccountLoginTapClick( this ) );
		}
		
		loginButton = (Button) findViewById( R.id.loginButton );
		layout01 = (LinearLayout) findViewById( R.id.layout01 );
		layout02 = (LinearLayout) findViewById( R.id.layout02 );
		
		// When activated, the info views are bound and layout02 is hidden. Otherwise layout02 is
		// shown, layout01 is hidden and the login button is wired.
		if( AppSettings.getInstance().isActivated() )
		{
			layout02.setVisibility( View.GONE );
			waitLayout = (LinearLayout) this.findViewById( R.id.waitlayout );
			infoLayout = (LinearLayout) this.findViewById( R.id.infolayout );
			waitLayout.setVisibility( View.VISIBLE );
			infoLayout.setVisibility( View.INVISIBLE );
			
			userNameText = (TextView) findViewById( R.id.usename );// 用户名
			levelText = (TextView) findViewById( R.id.lv );// 等级
			monthBuyText = (TextView) findViewById( R.id.m_buy );// 本月消费
			totalBuyText = (TextView) findViewById( R.id.t_buy );// 总共消费
			balanceText = (TextView) findViewById( R.id.balance );// 账户余额
			monthSaveText = (TextView) findViewById( R.id.m_save );// 本月优惠多少钱
			
			privilegeText = (TextView) findViewById( R.id.tequan );// 特权简介
			privilegeText.setVisibility( View.GONE );
			privilegeText.setOnClickListener( new MyAccountLvIntroduceTapClick(
					this ) );
			
			if( AppSettings.instance == null )
				AppSettings.instance = new AppSettings();
			userNameText.setText( AppSettings.instance.getActivatedName() );
			
			accountButton = (Button) findViewById( R.id.myaccountbutton );// 银行按钮
			accountButton.setOnClickListener( new MyAccountBindBankClick(
					this ) );
			
		} else
		{
			layout02.setVisibility( View.VISIBLE );
			layout01.setVisibility( View.GONE );
			loginButton.setOnClickListener( new MyAccountLoginClick( this ) );
		}
		// Only an activated app sends the first balance request from here.
		if( AppSettings.instance.isActivated() )
		{
			String xmText = XmlBuilder.buildBalanceRequest();
			DownloadManager.instance.addTask( AppConfig.sessionUrl, xmText, listener,
					pageIndex );
		}
	}
	
	@Override
	protected void onActivityResult( int requestCode, int resultCode,
			Intent data )
	{
		super.onActivityResult( requestCode, resultCode, data );
		// After any child activity returns while activated, the focus handler is called directly.
		// That rebuilds the view and sends another request unless AppConfig.suppressRefresh is
		// set.
		if( AppSettings.getInstance().isActivated() )
		{
			this.onWindowFocusChanged( true );
		}
	}
	
	@Override
	public void onWindowFocusChanged( boolean hasFocus )
	{
		super.onWindowFocusChanged( hasFocus );
		// Each focus gain while activated rebuilds the layout and sends another balance request,
		// unless AppConfig.suppressRefresh is set.
		if( hasFocus && AppConfig.suppressRefresh == false )
		{
			if( AppSettings.getInstance().isActivated() )
			{
				refreshView();
				Log.i( "aouu",
						"updateView();updateView();updateView();updateView();" );
				
			}
		}
	}
	
	public static MyAccountPage instance = null;
	public TextView nameText;
	List levelList; // 声明集合levelList， 用来放置用户的等革数据
	Button refreshButton;
	LinearLayout layout01;
	LinearLayout layout02;
	Button loginButton;
	public LinearLayout waitLayout;
	public LinearLayout infoLayout;
	TextView userNameText;
	TextView levelText;
	TextView monthBuyText;
	TextView totalBuyText;
	TextView monthSaveText;
	TextView balanceText;
	Button accountButton;
	TextView privilegeText;
	public TaskListener listener = null;
	/**
	 * These hold values from the last successful balance reply, kept as the strings the reply
	 * carried.
	 */
	String level;
	String balance;
	String monthBuy;
	String totalBuy;
	String monthSave;
	String bindBank;
	String bankName;
	String bankRegion;
	String bankAccount;
	String payUser;
	String singleAmount;
	String totalAmount;
	boolean flag = false;
	boolean flag2 = false;
	
	@Override
	public final int onStatus(DownloadTask task, int status)
	{
		return 0;
	}
	
	@Override
	public final int onMessage(DownloadTask task, String message, int typeId)
	{
		return 0;
	}
}
