/*
 * Lists the entries for AppConfig.plateNumber read from AppConfig.trafficConfig and lets the user
 * tick them, with running sums and service charges shown in a list footer. onCreate sets instance,
 * callback, items and handler. setupPage then parses prices and entries, builds the TrafficAdapter
 * and footer, and may offer to add the plate to reminders. Ticks go through toggleItem, which
 * refreshes the footer via updateTotals. Replies reach onData, sorted by task type minus
 * pageIndex, and become SearchResultHandler messages. Money values are integer hundredths shown
 * with two decimals.
 */
package dadi.app.RechargePage;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import dadi.app.R;
import dadi.aouu.download2.DownloadManager;
import dadi.aouu.download2.DownloadTask;
import dadi.aouu.download2.TaskListener;
import dadi.aouu.json.ResponseParser;
import dadi.aouu.json.XmlBuilder;
import dadi.aouu.json.XmlNode;
import dadi.aouu.model.NetworkProfile;
import dadi.aouu.uiitem.BaseActivity;
import dadi.aouu.uiitem.DialogHelper;
import dadi.aouu.util.AppConfig;
import dadi.aouu.util.FileUtil;
import dadi.aouu.util.RechargePrefs;
import dadi.aouu.util.ResultCodes;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class TrafficSearch extends BaseActivity implements ItemCheckCallback,TaskListener{
	/**
	 * Set in onCreate before setupPage, which uses it as the adapter's context and to load
	 * resources.
	 */
	public static TrafficSearch instance=null;
	ListView listView;
	TrafficAdapter adapter;
	View footerView;
    /**
     * Created in onCreate, then filled with parsed NetworkProfile entries by setupPage.
     */
    List items;
    public TextView totalView;
    public TextView principalView;
    public TextView lateFeeView;
    public TextView agencyFeeView;
    public TextView actualPayView;
    public TextView feeLabelView;
    TextView selectAllView;
    /**
     * Set to this in onCreate; sendSave passes it to DownloadManager so the reply reaches onData.
     */
    public TaskListener callback=null;
    public Dialog passwordDialog=null;
    public Dialog progressDialog=null;
    public TrafficSearch() {
		super();
	}
    
	/**
	 * Needs items and instance set first. Integer.valueOf throws NumberFormatException if a price,
	 * fee, late_fee or trade_fee value is missing or not a whole number.
	 */
	private void setupPage(){
		Vector<XmlNode> children;
		XmlNode plistNode=AppConfig.trafficConfig;
		// The first pair applies to the first ticked entry and the next pair to each further one,
		// as updateTotals uses them.
		firstPrice = Integer.valueOf(plistNode.getChildText("service_price_first"));
		Log.i("trafficsearch","mFirstPrice::::"+firstPrice);
		firstFee =Integer.valueOf(plistNode.getChildText("service_fee_first"));
		Log.i("trafficsearch","mFirstFeePrice::::"+firstFee);
		nextPrice = Integer.valueOf(plistNode.getChildText("service_price_next"));
		Log.i("trafficsearch","mNextPrice::::"+nextPrice);
		nextFee = Integer.valueOf(plistNode.getChildText("service_fee_next"));
		Log.i("trafficsearch","mNextFeePrice::::"+nextFee);
		
        XmlNode listNode= plistNode.findChild("list");
        children = listNode.getChildren();
        // NetworkProfile fields carry the entry attributes: apnId holds id, status late_fee, apn
        // address, networkType trade_fee, proxyHost action and name date.
        NetworkProfile nItem;

        // A null child vector leaves items empty, so only the footer shows.
        if (children!=null){
        	for(int i=0; i<children.size(); i++) {	
				XmlNode subNode=children.elementAt(i);
				nItem=new NetworkProfile();
				nItem.apnId=subNode.getAttribute("id");
				Log.i("trafficsearch","id::::"+nItem.apnId);
				nItem.status=Integer.valueOf(subNode.getAttribute("late_fee"));
				Log.i("trafficsearch","nItem.late_fee::::"+nItem.status);
				nItem.apn=subNode.getAttribute("address");
				Log.i("trafficsearch","nItem.address::::"+nItem.apn);
				nItem.networkType=Integer.valueOf(subNode.getAttribute("trade_fee"));
				Log.i("trafficsearch","\tnItem.address::::"+nItem.apn);
				nItem.proxyHost=subNode.getAttribute("action");
				Log.i("trafficsearch","nItem.action::::"+nItem.proxyHost);
				nItem.name=subNode.getAttribute("date");
				Log.i("trafficsearch","nItem.date::::"+nItem.name);
				items.add(nItem);
			}
        }
		
        setContentView(R.layout.trafficsearchpage);
        listView =(ListView) findViewById(R.id.tslist);
        // Both arguments are this activity: one serves as context, the other as the
        // ItemCheckCallback answered by toggleItem.
        adapter = new TrafficAdapter( instance, this);
       
        listView.setCacheColorHint(0);
        listView.setDividerHeight(0);
        Bitmap aBitMap =BitmapFactory.decodeResource(instance.getResources(), R.drawable.line);
        BitmapDrawable aDrawable =new BitmapDrawable(aBitMap);
        listView.setDivider(aDrawable);
        listView.setScrollbarFadingEnabled(true);
        listView.setVerticalScrollBarEnabled(false);
        final ListView view = listView;
        LayoutInflater inflater= getLayoutInflater();
        footerView =inflater.inflate(R.layout.trafficlistfooter, null);
        principalView =(TextView)footerView.findViewById(R.id.textViewbj);
        lateFeeView =(TextView)footerView.findViewById(R.id.textViewzn);		
        agencyFeeView =(TextView)footerView.findViewById(R.id.textViewdbf);
        feeLabelView =(TextView)footerView.findViewById(R.id.textViewjf);
        actualPayView =(TextView)footerView.findViewById(R.id.textViewsj);
        // totalView and feeLabelView are the same TextView, so updateTotals writes the total into
        // that label.
        totalView = feeLabelView;
        selectAllView =(TextView)footerView.findViewById(R.id.allselected);
    	// The tag holds the select-all state as an Integer, 0 for off; toggleItem reads it.
    	selectAllView.setTag(0);
    	selectAllView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.unchecked, 0, 0, 0);
		selectAllView.setCompoundDrawablePadding(10);
		selectAllView.setClickable(true); 
		selectAllView.setOnClickListener(new SelectAllListener(this));
		
		Button viewButton =(Button)footerView.findViewById(R.id.button1);
        viewButton.setOnClickListener(new PayClickListener2(this));
        
        // Added before setAdapter, because older platform versions reject addFooterView once an
        // adapter is set.
        view.addFooterView(footerView);
        for (int i=0; i<items.size(); i++){
        	adapter.addItem(AppConfig.plateNumber,
        					((NetworkProfile)items.get(i)).apnId,
        			        ((NetworkProfile)items.get(i)).apn,
        			        ((NetworkProfile)items.get(i)).name,
        			        ((NetworkProfile)items.get(i)).proxyHost,
        			        ((NetworkProfile)items.get(i)).status,
        			        ((NetworkProfile)items.get(i)).networkType);
        }
        listView.setAdapter(adapter);
        listView.setClickable(false);	
        // Nothing is asked when RechargePrefs.instance is null, or when the plate is null or
        // empty, since reminderAdded starts true. Otherwise the plate counts as added if the prefs
        // hold it in upper or lower case: for plate xy12 the keys XY12 and xy12 are checked.
        if(RechargePrefs.instance!=null ){
			boolean reminderAdded=true;
			RechargePrefs pf=RechargePrefs.instance;
			if(AppConfig.plateNumber!=null && !AppConfig.plateNumber.equals("")){
				reminderAdded=pf.prefs.contains(AppConfig.plateNumber.toUpperCase()) || (pf.prefs.contains(AppConfig.plateNumber.toLowerCase()));
			}
			if(reminderAdded==false){
				String content= "是否添加到交通违章自动提醒服务?";
				//DialogInterface.OnClickListener 点击选项的时候要达到的目的，捕捉的是哪个事件
				DialogInterface.OnClickListener ok =this.yesListener;
				DialogInterface.OnClickListener cancel=this.noListener;
				//最后是按钮的内容
				String okLabel="是";
				String cancelLabel="否";
				DialogHelper.showChoiceDialog( this,content,ok,cancel,okLabel,cancelLabel);
			}
		}
	}

	 /**
	  * Field initializers run at construction, before onCreate, so both listeners exist when
	  * setupPage shows the dialog.
	  */
	 DialogInterface.OnClickListener noListener =new SearchDismissListener(this);
	 DialogInterface.OnClickListener yesListener =new SearchConfirmListener(this);
	    
	/**
	 * Read from config in setupPage, in hundredths like every amount updateTotals formats.
	 */
	int firstPrice;		//首次
	int firstFee;
	int nextPrice;		//非首次
	int nextFee;
	/**
	 * In whole units; set by updateTotals and 0 until it first runs.
	 */
	public float actualPayment=0;
	
	
	/**
	 * Status and progress reports are ignored; only onData acts.
	 */
	@Override
	public final int onStatus(DownloadTask aTask, int result){
		return 0;
	}
	
	@Override
	public final int onMessage(DownloadTask aTask, String result, int total){
		return 0;
	}
	
	/**
	 * The offset i = aTask.type - pageIndex names the request. Offset 0 reports success as message
	 * 0, 1 reports only failures, 2 (sendSave) reports success as message 2, and 6 to 99 are
	 * cached files; other offsets are dropped. Failures send the server msg if it is non-empty,
	 * else the describeCode text. res 0, 2 and 3 become -1, -2 and -3; other codes send nothing.
	 */
	@Override
	public final int onData(DownloadTask aTask, byte[] result){
		int i=aTask.type-pageIndex;
		XmlNode root;
		if (i==0){
			root=ResponseParser.fetch(new String(result));
			if(ResponseParser.isSuccess(root)){
				sendMessage(0,null);
			}else{
				String state =root.getChildText("res");
				String msg=root.getChildText("msg");
				int res=ResultCodes.parseCode(state);
				String content =ResponseParser.describeCode(res);
				
				Bundle aBundle =new Bundle();
				if (msg==null || msg.equals("")){
					aBundle.putString("content",content);
				}else{
					aBundle.putString("content",msg);
				}
				if (res==0){			
					sendMessage(-1,aBundle);
				}else if (res==2){
					sendMessage(-2,aBundle);
				}else if (res==3){
					sendMessage(-3,aBundle);
				}
			}
		}else if (i==1){
			root=ResponseParser.fetch(new String(result));
			if(!ResponseParser.isSuccess(root)){
				String state =root.getChildText("res");
				String msg=root.getChildText("msg");
				int res=ResultCodes.parseCode(state);
				String content =ResponseParser.describeCode(res);
				
				Bundle aBundle =new Bundle();
				if (msg==null || msg.equals("")){
					aBundle.putString("content",content);
				}else{
					aBundle.putString("content",msg);
				}
				
				if (res==0){					
					sendMessage(-1,aBundle);
				}else if (res==2){
					sendMessage(-2,aBundle);
				}else if(res==3){
					sendMessage(-3,aBundle);
				}			
			}
		}else if (i==2){
			root=ResponseParser.fetch(new String(result));
			if(ResponseParser.isSuccess(root)){
				sendMessage(2,null);
			}else{
				String state =root.getChildText("res");
				String msg=root.getChildText("msg");
				int res=ResultCodes.parseCode(state);
				String content =ResponseParser.describeCode(res);
				
				Bundle aBundle =new Bundle();
				if (msg==null || msg.equals("")){
					aBundle.putString("content",content);
				}else{
					aBundle.putString("content",msg);
				}
				
				if (res==0){					
					sendMessage(-1,aBundle);
				}else if (res==2){
					sendMessage(-2,aBundle);
				}else if(res==3){
					sendMessage(-3,aBundle);
				}
			}
		}else if (i>5 && i<100){
			// The id is the offset less 6, so a task at pageIndex + 8 gives id 2.
			String tempFile= FileUtil.resolvePath("cache/")+aTask.title;
			Bundle aBundle=new Bundle();
			aBundle.putInt("id",(aTask.type-pageIndex)-6);
			aBundle.putString("filename",tempFile);		
			Message msg = new Message();
			msg.what = 2;
			msg.setData(aBundle);
			handler.sendMessage(msg);
		}
		return 0;
	}
		
    /**
     * The request carries plateNumber, plateColor, vinCode and engineNumber from AppConfig at
     * offset 2, so onData's offset-2 branch handles the reply; the progress dialog stays reachable
     * through progressDialog.
     */
    public final void sendSave(){
    	progressDialog=ProgressDialog.show(this, "", "正在保存,请稍后...");
		progressDialog.setCancelable(true);
		String coded=XmlBuilder.buildAddTrafficReminder(AppConfig.plateNumber,AppConfig.plateColor,AppConfig.vinCode,AppConfig.engineNumber);
		DownloadManager.instance.addTask(AppConfig.sessionUrl, coded, this.callback, pageIndex+2);
    }

	/**
	 * Unticking while the select-all tag is 1 resets that control's text, icon and tag to off;
	 * totals are then rebuilt from the adapter before the list redraws.
	 */
	@Override
	public final void toggleItem(int index){		
        adapter.getItemAt(index).checked = !adapter.getItemAt(index).checked;
        if (adapter.getItemAt(index).checked==false){
        	if (((Integer) selectAllView.getTag()).intValue()==1){
        		selectAllView.setText("全选");
				selectAllView.setTag(0);
				selectAllView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.unchecked, 0, 0, 0);
        	}
        }
        updateTotals();
        adapter.notifyDataSetChanged();
	}
	
    /**
     * Builds a new dialog on each call and keeps it in passwordDialog; errorInfo fills the message
     * line, and confirm, cancel and forgot-password go to PayConfirmListener, CancelPayListener
     * and ResetPasswordListener.
     */
    public final void showPasswordDialog(String errorInfo){
    	View passwordView=LayoutInflater.from(this).inflate(R.layout.my_alert_editor_dialog,null);
        passwordDialog=new Dialog(this, R.style.dialog);
        TextView resetText=(TextView)passwordView.findViewById(R.id.resetps);
        resetText.setText("忘记密码?");
        resetText.setOnClickListener(new ResetPasswordListener(this));
        
        View mm=passwordView.findViewById(R.id.parentPanel);   
        EditText password=(EditText)passwordView.findViewById(R.id.EditText01);
        password.setHint("请输支付入密码");
        
        View buttonPanel=passwordView.findViewById(R.id.buttonPanel);
        TextView messageText=(TextView)passwordView.findViewById(R.id.message);
        messageText.setText(errorInfo);
        Button okButton=(Button)passwordView.findViewById(R.id.button1);
        okButton.setTypeface(Typeface.create(Typeface.SERIF, Typeface.BOLD));
        Button cancelButton=(Button)passwordView.findViewById(R.id.button2);
        cancelButton.setTypeface(Typeface.create(Typeface.SERIF, Typeface.BOLD));
        okButton.setText("确定");
        cancelButton.setText("取消");
        cancelButton.setOnClickListener(new CancelPayListener(this));
        okButton.setOnClickListener(new PayConfirmListener(this));
        passwordDialog.setContentView(passwordView);
		passwordDialog.show();
	}
    
    /**
     * Charges grow per ticked entry: agencyFee = firstPrice + (count - 1) * nextPrice, and fee is
     * built the same way from the fee pair. With 500, 300 and three ticks, agencyFee is 1100,
     * shown as 11.00. The shown total adds agencyFee but actualPayment adds fee, so total 12000
     * with fee 400 gives 131.00 and 124.00.
     */
    public final void updateTotals(){
    	int total=0;
    	int deposit=0;
    	int fine=0;
    	int agencyFee=0;
    	int fee=0;
    	int count= 0;
    	
    	count = adapter.checkedCount();
        total = adapter.totalAmount();
        deposit =adapter.checkedPrincipal();
        fine    =adapter.checkedFine();
        agencyFee= firstPrice+(count-1)*nextPrice;
        fee =firstFee+(count-1)*nextFee;
        // With no ticks the formulas would yield firstPrice - nextPrice, so both charges are
        // forced to 0.
        if (count==0){
        	agencyFee= 0;
        	fee =0;
        }
        String valueStr;
        
        valueStr = String.format("缴费总额：%1$.2f元",(float) ((total+agencyFee)/100.0F));
        totalView.setText(valueStr);
        valueStr = String.format("本金合计：%1$.2f元",deposit/100.0f);
        principalView.setText(valueStr);
        valueStr = String.format("滞纳金合计：%1$.2f元",fine/100.0f);
        lateFeeView.setText(valueStr);
        valueStr = String.format("代办费合计：%1$.2f元",agencyFee/100.0f);
        agencyFeeView.setText(valueStr);
        this.actualPayment=(total+fee)/100.0f;
        valueStr = String.format("实际支付：%1$.2f元",actualPayment);
        actualPayView.setText(valueStr);
    }
    
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Must come before setContentView in setupPage, or the platform throws; instance,
        // callback, items and handler are set first because setupPage reads instance and fills
        // items.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        instance=this;
        this.callback=this;
        items= new ArrayList();
    	handler =new SearchResultHandler(this);
		setupPage();
	}	
}
