/*
 * Shows the privileges of a membership level, starting with the first entry in
 * MyAccountPage.instance.levelList. A radio group lets the user switch levels through
 * LvIntroduceCheckListener. It needs a live MyAccountPage whose levelList already holds at least
 * one entry, because onCreate reads entry 0 directly.
 */
package dadi.app.RechargePage;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import dadi.app.R;
import dadi.aouu.model.Profile;
import dadi.aouu.uiitem.BaseActivity;

public class LvIntroducePage extends BaseActivity
{
	
	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		this.requestWindowFeature( Window.FEATURE_NO_TITLE );
		this.getWindow().setFlags(
			WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
			WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON );
		instance = this;
		handler = new LvIntroduceHandler( this );
		setContentView( R.layout.lvintroducepage );
		
		backImage = (ImageView) findViewById( R.id.backimage );
		
		backImage.setOnClickListener( new LvIntroduceBackListener( this ) );
		
		titleText = (TextView) findViewById( R.id.title );
		
		ruleText = (TextView) findViewById( R.id.ruhe );
		
		discountText = (TextView) findViewById( R.id.discount );
		
		requirementText = (TextView) findViewById( R.id.requirement );
		
		titleText.setText( "普通用户享受特权:" );
		
		// bio holds the level's discount attribute and nickname its requirement, as
		// MyAccountPage.onData fills each Profile.
		discountText.setText( ( (Profile) MyAccountPage.instance.levelList
			.get( 0 ) ).bio );
		
		ruleText.setText( "如何成为普通用户？" );
		
		requirementText.setText( ( (Profile) MyAccountPage.instance.levelList
			.get( 0 ) ).nickname );
		
		// The four buttons are kept as fields, and changes in the group are passed to
		// LvIntroduceCheckListener with this page.
		radioGroup = (RadioGroup) findViewById( R.id.RadioGroup01 );
		radio1 = (RadioButton) findViewById( R.id.RadioButton1 );
		radio2 = (RadioButton) findViewById( R.id.RadioButton2 );
		radio3 = (RadioButton) findViewById( R.id.RadioButton3 );
		radio4 = (RadioButton) findViewById( R.id.RadioButton4 );
		radioGroup.setOnCheckedChangeListener( new LvIntroduceCheckListener(
			this ) );
		
	}
	
	TextView titleText;
	ImageView backImage;
	TextView ruleText;
	TextView discountText;
	TextView requirementText;
	public static LvIntroducePage instance = null;
	RadioButton radio1;
	RadioButton radio2;
	RadioButton radio3;
	RadioButton radio4;
	RadioGroup radioGroup;
	boolean initialized = false;
	
}
