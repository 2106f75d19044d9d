/*
 * Activity for the unbindbankpage layout. onCreate sets the static instance, callback and
 * UnBindBankHandler, hides the title and keeps the screen on. It also wires the confirm text and
 * the bank image to their click listeners. Replies reach onData, sorted by task type minus
 * pageIndex, and become handler messages; bitmapToBytes turns a Bitmap into PNG bytes.
 */
package dadi.app.RechargePage;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import dadi.app.R;
import dadi.aouu.download2.DownloadTask;
import dadi.aouu.download2.TaskListener;
import dadi.aouu.json.ResponseParser;
import dadi.aouu.json.XmlNode;
import dadi.aouu.uiitem.BaseActivity;
import dadi.aouu.util.FileUtil;
import dadi.aouu.util.ResultCodes;

import java.io.ByteArrayOutputStream;

public class UnBindBank extends BaseActivity implements TaskListener {
	public static UnBindBank instance=null;
	public TaskListener callback=null;
	TextView confirmButton;
	ImageView bankImage;
	public UnBindBank() {
		super();
	}
	
	// 将图片压缩为PNG字节数组
	static byte[] bitmapToBytes(Bitmap bitmap){
		// PNG is lossless, so the quality of 100 is ignored; the array comes straight from the
		// in-memory stream.
		ByteArrayOutputStream stream=new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
		return stream.toByteArray();
	}
	
	@Override
	public final int onStatus(DownloadTask aTask, int result){
		return 0;
	}
	
	@Override	
	public final int onMessage(DownloadTask aTask, String result, int total){
		return 0;
	}
	
	@Override	
	public final int onData(DownloadTask aTask, byte[] result){
		// Offset 0 reports only failures, offset 4 reports success as message 4, and 6 to 99 are
		// cached files; other offsets are dropped. Failures carry the server msg if it is
		// non-empty, else the describeCode text, with res 0, 2 and 3 mapped to -1, -2 and -3.
		int i=aTask.type-pageIndex;
		final XmlNode root;
		if (i==0){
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
				}else if (res==3){
					sendMessage(-3,aBundle);
				}
			}
		}else if (i==4){
			root=ResponseParser.fetch(new String(result));
			if(ResponseParser.isSuccess(root)){
				sendMessage(4,null);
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
			// The cached file's id is the offset less 6, so type pageIndex + 7 gives id 1, sent
			// with what 2.
			String tempFile= FileUtil.resolvePath("cache/")+aTask.title;
			Bundle aBundle=new Bundle();
			aBundle.putInt("id",(aTask.type-pageIndex)-6);
			aBundle.putString("filename",tempFile);		
			Message msg = new Message();
			msg.what =2;
			msg.setData(aBundle);
			handler.sendMessage(msg);
		}
					
		return 0;
	}	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Must precede setContentView below, since the platform only accepts window features
        // before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);	
        instance=this;
		this.callback=this;
		handler=new UnBindBankHandler(this);
		setContentView(R.layout.unbindbankpage);
		ScrollView scrollView=(ScrollView)findViewById(R.id.ScrollView01);
		scrollView.setVerticalScrollBarEnabled(false);
		
		confirmButton=(TextView)findViewById(R.id.chick);
		bankImage=(ImageView)findViewById(R.id.banksmallImage);
		confirmButton.setOnClickListener(new ViewBankImageListener(this));		
		bankImage.setOnClickListener(new ViewBankImageAltListener (this));		
	}
	
}
